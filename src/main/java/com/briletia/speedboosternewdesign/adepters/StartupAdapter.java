/*
 * Shows a caller-supplied list of Startup entries with an app name, an icon and a checkbox, and
 * saves each checkbox change through the DatabaseHandler singleton. Checking a row sets the
 * entry's flag and adds its package name with addStartupList; unchecking clears the flag and calls
 * removeStarUpList. The list is held by reference, so the caller and this adapter work on the same
 * Startup objects.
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

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.DatabaseHandler;
import com.briletia.speedboosternewdesign.util.AppIconRequestHandler;
import com.briletia.speedboosternewdesign.util.Startup;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StartupAdapter extends RecyclerView.Adapter<StartupAdapter.MyViewHolder> {

    /**
     * Held by reference; the caller must notify the adapter after changing it.
     */
    private final List<Startup> startupList;
    private final Context mContext;
    private final Picasso picasso;
    private final Constants constants;
    private final DatabaseHandler databaseHandler;

    public StartupAdapter(Context context, List<Startup> startupList) {
        Picasso.Builder builder = new Picasso.Builder(context);
        builder.addRequestHandler(new AppIconRequestHandler(context));
        picasso = builder.build();
        this.startupList = startupList;
        mContext = context;
        constants = Constants.getInstance();
        // Singleton access; the click handler writes selections through it.
        databaseHandler = DatabaseHandler.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return startupList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.txtAppName.setText(startupList.get(position).getAppName());
        // Same icon request on both sides; API 26 and above adds noFade() to skip the fade-in.
        if (Build.VERSION.SDK_INT < 26) {
            picasso.load(new StringBuilder().append("pname:").append(startupList.get(position).getPackageName()).toString())
                    .placeholder(R.drawable.ic_launcher)
                    .into(holder.imgIcon);
        } else {
            picasso.load(new StringBuilder().append("pname:").append(startupList.get(position).getPackageName()).toString())
                    .placeholder(R.drawable.ic_launcher)
                    .noFade()
                    .into(holder.imgIcon);
        }

        // Reuses the child_trash row layout, whose size field is not used in this list.
        holder.txtSize.setVisibility(View.GONE);

        // Reset on each bind, since recycled holders keep the previous row's state.
        holder.checkBox.setChecked(startupList.get(position).isChecked());
        holder.relativeChkbox.setOnClickListener(v -> {
            // Taps are ignored unless Constants.allowTouch() returns true.
            if (constants.allowTouch()) {
                if (startupList.get(position).isChecked()) {
                    startupList.get(position).setChecked(false);
                    holder.checkBox.setChecked(false);
                    // The stored record follows the in-memory flag and is keyed by package name.
                    databaseHandler.removeStarUpList(startupList.get(position).getPackageName());

                } else {
                    startupList.get(position).setChecked(true);
                    holder.checkBox.setChecked(true);
                    databaseHandler.addStartupList(startupList.get(position).getPackageName());
                }
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated against parent without attaching; RecyclerView attaches the row itself.
        View mainGroup = inflater.inflate(R.layout.child_trash, parent, false);
        return new MyViewHolder(mainGroup);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout relativeChkbox;
        public final TextView txtAppName ,txtSize;
        public final ImageView imgIcon;
        public final CheckBox checkBox;
        public MyViewHolder(View itemView) {
            super(itemView);

            relativeChkbox=(RelativeLayout)itemView.findViewById(R.id.relativeChkbox);
            txtAppName=(TextView) itemView.findViewById(R.id.txtAppName);
            txtSize=(TextView) itemView.findViewById(R.id.txtSize);

            imgIcon=(ImageView)itemView.findViewById(R.id.imgIcon);
            checkBox = (CheckBox)itemView.findViewById(R.id.chkBox);
        }
    }
}
