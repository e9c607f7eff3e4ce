/*
 * Same row logic as PhoneBoosterAdapter over the shared Constants.listdp, but it reports total
 * changes to a RamScreen_Notification. Each row shows title, two-decimal size with suffix and a
 * "pname:" icon. Toggling a row flips its flag, adjusts constants.mBoostRamSize by the entry's
 * memDetail, and calls setBoostRamSize on the screen. Icons come from the single Picasso instance
 * owned by PhoneBoosterAdapter.
 */
package com.briletia.speedboosternewdesign.adepters;

import android.annotation.SuppressLint;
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
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.RamScreen_Notification;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.DetailProcess;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class PhoneBoosterAdapter_notifi extends RecyclerView.Adapter<PhoneBoosterAdapter_notifi.ViewHolder> {

    private final Constants constants = Constants.getInstance();
    private final RamScreen_Notification ram_screen;
    private final Picasso mPicasso;
    private double size1;
    private String suffix;

    public PhoneBoosterAdapter_notifi(Context c, RamScreen_Notification mainActivity) {
        // Shares PhoneBoosterAdapter's lazily built Picasso, so both adapters use the same icon
        // request handler.
        mPicasso = PhoneBoosterAdapter.getPicasso(c);
        ram_screen = mainActivity;
    }

    /**
     * Leaves its results in size1 and suffix for the caller. 1536 becomes 1.5 with suffix "KB",
     * and 500 stays 500.0 "B".
     */
    public double formatSize(double size) {

        size1 = size;
        suffix = "B";

        if (size >= 1024) {
            suffix = "KB";
            size1 = size / 1024;
            if (size1 >= 1024) {
                suffix = "MB";
                size1 = size1 / 1024;
                if (size1 >= 1024) {
                    suffix = "GB";
                    size1 = size1 / 1024;
                }
            }
        }
        return size1;
    }

    @Override
    public int getItemCount() {
        return constants.listdp != null ? constants.listdp.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        DetailProcess d = constants.listdp.get(position);


        holder.txtAppName.setText(constants.listdp.get(position).title);


        formatSize(constants.listdp.get(position).memDetail);
        // With Locale.US the decimal mark is always a dot: 1.5 KB shows as "1.50KB".
        @SuppressLint("DefaultLocale") String str = String.format(Locale.US, "%.02f", size1) + suffix;


        holder.txtSize.setText(str);


        // The same "pname:" request is used on every API level; from API 26 on the fade-in is
        // turned off.
        if (Build.VERSION.SDK_INT < 26) {
            mPicasso.load(new StringBuilder("pname:").append(d.packageName).toString())
                    .placeholder(R.drawable.ic_launcher).into(holder.imgIcon);
        } else {
            mPicasso.load(new StringBuilder("pname:").append(d.packageName).toString())
                    .placeholder(R.drawable.ic_launcher).noFade().into(holder.imgIcon);
        }
        holder.checkBox.setChecked(constants.listdp.get(position).getChecked());

        holder.relativeChkbox.setOnClickListener(v -> {
            if (constants.allowTouch()) {
                // The total moves by memDetail in step with each flag flip, keeping mBoostRamSize
                // equal to the checked sum as long as it matched when the screen opened.
                if (constants.listdp.get(position).getChecked()) {
                    constants.listdp.get(position).setChecked(false);
                    holder.checkBox.setChecked(false);
                    constants.mBoostRamSize -= constants.listdp.get(position).memDetail;
                } else {
                    constants.listdp.get(position).setChecked(true);
                    holder.checkBox.setChecked(true);
                    constants.mBoostRamSize += (constants.listdp.get(position).memDetail);
                }
                // Lets the notification screen redraw the new total after every accepted toggle.
                ram_screen.setBoostRamSize();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_trash, parent, false);
        return new ViewHolder(v);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout relativeChkbox;
        public final TextView txtAppName;
        public final TextView txtSize;
        public final ImageView imgIcon;
        public final CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            relativeChkbox = view.findViewById(R.id.relativeChkbox);
            txtAppName = view.findViewById(R.id.txtAppName);
            txtSize = view.findViewById(R.id.txtSize);
            imgIcon = view.findViewById(R.id.imgIcon);
            checkBox = view.findViewById(R.id.chkBox);
        }

    }
}
