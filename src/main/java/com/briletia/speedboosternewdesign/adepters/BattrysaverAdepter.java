/*
 * Shows the battery saver apps held in the shared Constants singleton, one row per listBattrySaver
 * entry with icon, name, size text and checkbox. Each toggle updates the entry's checked flag and
 * the shared bt_list of selected positions, then switches the bottom button background between
 * manager_backup_de when nothing is selected and manager_backup otherwise. The constructor
 * replaces bt_list with an empty list, so positions recorded before this adapter is created are
 * dropped from it while the entries keep their own checked flags.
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

import app.text.TextHelper;

import java.util.ArrayList;

public class BattrysaverAdepter extends RecyclerView.Adapter<BattrysaverAdepter.MyViewHolder> {
    private final Context mContext;
    private final AppCompatButton trace_bottomlyt;

    private final Constants constants;

    private final Picasso mPicasso;

    /**
     * Registers AppIconRequestHandler with a private Picasso so the "pname:" package strings in
     * onBindViewHolder can be loaded as app icons.
     */
    public BattrysaverAdepter(Context mContext, AppCompatButton trace_bottomlyt) {
        final Picasso.Builder builder = new Picasso.Builder(mContext);
        builder.addRequestHandler(new AppIconRequestHandler(mContext));

        mPicasso = builder.build();
        this.mContext = mContext;
        constants = Constants.getInstance();
        constants.bt_list = new ArrayList<>();
        this.trace_bottomlyt = trace_bottomlyt;

    }

    @Override
    public int getItemCount() {
        // The count follows listBattrySaver directly, so whoever changes that list must notify
        // this adapter.
        return constants.listBattrySaver.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // For Android versions below Oreo (26)
        if (Build.VERSION.SDK_INT < 26) {
            // Loading app icons via Picasso using the package name
            mPicasso.load(TextHelper.newStringBuilder("pname:").append(constants.listBattrySaver.get(position).getPackageName()).toString()).placeholder(R.drawable.ic_launcher).into(holder.imgIcon);
        } else {
            // For Android Oreo (26) and above versions
            mPicasso.load(TextHelper.newStringBuilder("pname:").append(constants.listBattrySaver.get(position).getPackageName()).toString()).placeholder(R.drawable.ic_launcher).noFade().into(holder.imgIcon);
        }

        holder.txtAppName.setText(constants.listBattrySaver.get(position).getAppName());
        // The txtAppversion view shows the entry's apk size text.
        holder.txtAppversion.setText(constants.listBattrySaver.get(position).getApkSize());
        holder.checkBox.setChecked(constants.listBattrySaver.get(position).isChecked());

        // Toggles the item and keeps the selected positions in bt_list
        holder.relativeChkbox.setOnClickListener(v -> {
            // Taps are ignored unless constants.allowTouch() returns true.
            if (constants.allowTouch()) {
                // The position is captured at bind time and is what gets stored in bt_list.
                if (constants.listBattrySaver.get(position).isChecked()) {
                    constants.listBattrySaver.get(position).setChecked(false);
                    holder.checkBox.setChecked(false);
                    // Unchecking removes the bt_list entries equal to this position; remove(i)
                    // takes an int index, so it removes by index rather than by value.
                    if (constants.bt_list.size() > 0) {
                        for (int i = 0; i < constants.bt_list.size(); i++) {
                            if (constants.bt_list.get(i) == position) {
                                constants.bt_list.remove(i);
                            }
                        }
                    }
                } else {
                    constants.listBattrySaver.get(position).setChecked(true);
                    holder.checkBox.setChecked(true);
                    // bt_list holds adapter positions, not package names, so consumers index back
                    // into listBattrySaver with them.
                    constants.bt_list.add(position);
                }

                // The button background depends only on whether any position remains selected.
                if (constants.bt_list.size() == 0) {
                    trace_bottomlyt.setBackground(ContextCompat.getDrawable(mContext, R.drawable.manager_backup_de));
                } else {
                    trace_bottomlyt.setBackground(ContextCompat.getDrawable(mContext, R.drawable.manager_backup));
                }
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View ITEM_VIEW = LayoutInflater.from(mContext).inflate(R.layout.battrysaver_layout, parent, false);

        return new MyViewHolder(ITEM_VIEW);
    }

    /**
     * Caches the views of battrysaver_layout; checkBox comes from the view with id chkBox.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView txtAppName;
        public final TextView txtAppversion;
        public final ImageView imgIcon;
        public final CheckBox checkBox;
        public final RelativeLayout relativeChkbox;

        public MyViewHolder(View view) {
            super(view);
            relativeChkbox = view.findViewById(R.id.relativeChkbox);
            txtAppName = view.findViewById(R.id.txtAppName);
            txtAppversion = view.findViewById(R.id.txtAppversion);
            imgIcon = view.findViewById(R.id.imgIcon);
            checkBox = view.findViewById(R.id.chkBox);

        }
    }
}
