/*
 * Lists the process entries in the shared Constants.listdp for the RAM boost screen. Each row
 * shows a title, a memory size with two decimals and a B/KB/MB/GB suffix, and an icon requested
 * from a process-wide Picasso as a "pname:" URI. Tapping a row's checkbox area, when
 * constants.allowTouch() permits, flips the entry's checked flag, adds or subtracts its memDetail
 * in constants.mBoostRamSize, and asks the owning RAMLoading_Screen1 to refresh. formatSize leaves
 * its results in size1 and suffix, which onBindViewHolder reads right after the call.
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
import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen1;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.AppIconRequestHandler;
import com.briletia.speedboosternewdesign.util.DetailProcess;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class PhoneBoosterAdapter extends RecyclerView.Adapter<PhoneBoosterAdapter.ViewHolder> {

    private final Constants constants = Constants.getInstance();
    private final RAMLoading_Screen1 ram_screen;

    /**
     * Outputs of formatSize, overwritten on every call, so they must be read before the next call.
     */
    private double size1;
    private String suffix;
    private final Picasso mPicasso;
    /**
     * Built once per process from the application context with AppIconRequestHandler added;
     * PhoneBoosterAdapter_notifi reuses it through getPicasso.
     */
    private static Picasso sPicasso;

    public PhoneBoosterAdapter(Context c, RAMLoading_Screen1 mainActivity) {
        mPicasso = getPicasso(c);
        ram_screen = mainActivity;
    }

    /**
     * Synchronized so that two first calls racing each other still build only one instance.
     */
    static synchronized Picasso getPicasso(Context c) {
        if (sPicasso == null) {
            Context app = c.getApplicationContext();
            Picasso.Builder builder = new Picasso.Builder(app);
            builder.addRequestHandler(new AppIconRequestHandler(app));
            sPicasso = builder.build();
        }
        return sPicasso;
    }

    /**
     * Divides by 1024 at most three times and sets suffix to match. For 5,242,880 it gives 5120
     * KB, then 5 MB, and returns 5.0. Values under 1024, negatives included, stay in "B". GB is
     * the largest unit, so 2048 GB stays 2048 GB.
     */
    public double formatSize(double size) {

        size1 = size;
        suffix = "B";

        if (size >= 1024) {
            suffix = "KB";
            size1 = size / 1024;
            if (size1 >= 1024) {
                suffix = "MB";
                size1 /= 1024;
                if (size1 >= 1024) {
                    suffix = "GB";
                    size1 /= 1024;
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
        // Locale.US keeps a dot as the decimal mark; 5.0 with suffix MB shows as "5.00MB".
        @SuppressLint("DefaultLocale") String str = String.format(Locale.US, "%.02f", size1) + suffix;


        holder.txtSize.setText(str);


        if (Build.VERSION.SDK_INT < 26) {
            // The package name goes behind a "pname:" scheme and is loaded through the Picasso
            // built with AppIconRequestHandler. From API 26 on the fade-in is turned off.
            mPicasso.load(new StringBuilder("pname:").append(d.packageName).toString())
                    .placeholder(R.drawable.ic_launcher).into(holder.imgIcon);
        } else {
            mPicasso.load(new StringBuilder("pname:").append(d.packageName).toString())
                    .placeholder(R.drawable.ic_launcher).noFade().into(holder.imgIcon);
        }
        holder.checkBox.setChecked(constants.listdp.get(position).getChecked());

        holder.relativeChkbox.setOnClickListener(v -> {
            if (constants.allowTouch()) {
                // Skips the click if the list has shrunk since this row was bound.
                if (position < constants.listdp.size()) {
                    if (constants.listdp.get(position).getChecked()) {
                        constants.listdp.get(position).setChecked(false);
                        holder.checkBox.setChecked(false);
                        // mBoostRamSize moves by memDetail in step with each flag change, so it
                        // stays the sum of checked entries only if it matched them before the
                        // click.
                        constants.mBoostRamSize -= constants.listdp.get(position).memDetail;
                    } else {
                        constants.listdp.get(position).setChecked(true);
                        holder.checkBox.setChecked(true);
                        constants.mBoostRamSize += (constants.listdp.get(position).memDetail);
                    }
                    ram_screen.setBoostRamSize();
                }

            }
        });


    }

    @Override
    public PhoneBoosterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_trash, parent, false);
        return new ViewHolder(v);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout relativeChkbox;
        public final TextView txtAppName;
        public final TextView txtSize;
        public final CheckBox checkBox;
        public final ImageView imgIcon;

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
