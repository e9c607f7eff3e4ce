/*
 * Lists apps from the shared Constants.usageStatsList in a RecyclerView, each row showing an icon,
 * a name, a size text and a checkbox. Tapping a row's checkbox area flips that item's checked
 * flag, mirrors it on the CheckBox, and adds or removes the row position in Constants.hy_list.
 * After each tap the caller's button shows one background while hy_list is empty and another once
 * it holds a position. Both lists live on the Constants singleton, so other code reading them sees
 * the selection made here.
 */
package com.briletia.speedboosternewdesign.adepters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.AppIconRequestHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RarelyUsedAppsAdapter extends RecyclerView.Adapter<RarelyUsedAppsAdapter.MyHolder> {

    private final Context mContext;
    private final Picasso picasso;
    private final Constants constants;
    /**
     * Button owned by the caller; only its background is changed here.
     */
    private final AppCompatButton trace_bottomlyt;
    public RarelyUsedAppsAdapter(Context context,AppCompatButton trace_bottomlyt) {
        Picasso.Builder builder = new Picasso.Builder(context);
        builder.addRequestHandler(new AppIconRequestHandler(context));
        picasso = builder.build();
        mContext = context;
        constants = Constants.getInstance();
        // Resets the shared selection list on each construction, so a new adapter starts with no
        // recorded positions even if items in usageStatsList still carry checked flags.
        constants.hy_list=new ArrayList<>();
        this.trace_bottomlyt=trace_bottomlyt;

    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list's current size, so that list must stay in step with
        // any notify calls made elsewhere.
        return constants.usageStatsList.size();
    }

    @Override
    public void onBindViewHolder(final RarelyUsedAppsAdapter.MyHolder holder, final int position) {

        // Both branches load the same icon; on API 26 and above noFade() skips Picasso's fade-in
        // animation.
        if(Build.VERSION.SDK_INT < 26){
            // Picasso is asked for "pname:" followed by the package name; this instance has the
            // AppIconRequestHandler from the constructor registered.
            picasso.load(new StringBuilder().append("pname:").append(constants.usageStatsList.get(position).getPackageName()).toString())
                    .placeholder(R.drawable.ic_launcher)
                    .into(holder.imgIcon);
        }else{
            picasso.load(new StringBuilder().append("pname:").append(constants.usageStatsList.get(position).getPackageName()).toString())
                    .placeholder(R.drawable.ic_launcher)
                    .noFade()
                    .into(holder.imgIcon);
        }
        holder.txtAppName.setText(constants.usageStatsList.get(position).appName);
        // The second text field shows getApkSize(), whatever its view id suggests.
        holder.txtAppversion.setText(constants.usageStatsList.get(position).getApkSize());

        // Set on every bind because recycled holders keep the previous row's checked state.
        holder.checkBox.setChecked(constants.usageStatsList.get(position).isChecked());

        holder.relativeChkbox.setOnClickListener(v -> {
            // Taps do nothing unless Constants.allowTouch() returns true.
            if(constants.allowTouch()) {
                if (constants.usageStatsList.get(position).isChecked()) {
                     constants.usageStatsList.get(position).setChecked(false);
                    holder.checkBox.setChecked(false);

                    if(constants.hy_list.size()>0) {

                        // Drops recorded entries equal to this row's position.
                        for (int y = 0; y < constants.hy_list.size(); y++) {
                            if (constants.hy_list.get(y) == position) {
                                constants.hy_list.remove(y);
                            }
                        }
                    }
                }else {
                     constants.usageStatsList.get(position).setChecked(true);
                    holder.checkBox.setChecked(true);
                    // Records the adapter position, not the package name, so hy_list holds indices
                    // into usageStatsList.
                    constants.hy_list.add(position);

                }

                // Example: checking one row makes hy_list size 1 and switches to manager_backup;
                // unchecking it again brings the size back to 0 and manager_backup_de.
                if(constants.hy_list.size()==0){
                    trace_bottomlyt.setBackground(ContextCompat.getDrawable(mContext, R.drawable.manager_backup_de));
                }else {
                    trace_bottomlyt.setBackground(ContextCompat.getDrawable(mContext, R.drawable.manager_backup));

                }
            }
        });

    }



    @Override
    public RarelyUsedAppsAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //We'll want to use a layout inflater to create the View
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View mainGroup = inflater.inflate(R.layout.battrysaver_layout, parent, false);

        RarelyUsedAppsAdapter.MyHolder myHolder = new RarelyUsedAppsAdapter.MyHolder(mainGroup);
        return myHolder;
    }
    public static class MyHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout relativeChkbox;
        public final TextView txtAppName ,txtAppversion;
        public final ImageView imgIcon;

        public final CheckBox checkBox;
        public MyHolder(View itemView) {
            super(itemView);

            // Views are looked up once here so binding only sets their contents.
            relativeChkbox=(RelativeLayout)itemView.findViewById(R.id.relativeChkbox);
            txtAppName=(TextView) itemView.findViewById(R.id.txtAppName);
            txtAppversion=(TextView) itemView.findViewById(R.id.txtAppversion);

            imgIcon=(ImageView)itemView.findViewById(R.id.imgIcon);
            checkBox = (CheckBox)itemView.findViewById(R.id.chkBox);
        }
    }
}
