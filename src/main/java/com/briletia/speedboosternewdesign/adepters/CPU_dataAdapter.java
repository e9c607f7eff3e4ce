/*
 * Lists Child_AdvancedCleaner items in a flat RecyclerView, showing name, icon, formatted size and
 * a checkbox, with the uninstall and backup actions of the child_trash layout hidden. Tapping the
 * checkbox area flips the checked flag on the list element itself, so code holding the same
 * childList reads the selection from those objects. Sizes are shown through formatSize, which
 * writes the unit into the suffix field that the bind reads right after.
 */
package com.briletia.speedboosternewdesign.adepters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;

import app.text.TextHelper;

import java.util.List;
import java.util.Locale;

public class CPU_dataAdapter extends RecyclerView.Adapter<CPU_dataAdapter.MyViewHolder> {
    private final Context mContext;
    private final List<Child_AdvancedCleaner> childList;
    /**
     * Written by formatSize and read immediately afterwards, so formatSize must run before suffix
     * is used for each row.
     */
    private String suffix;

    public CPU_dataAdapter(Context mContext, List<Child_AdvancedCleaner> childList) {
        this.mContext = mContext;
        this.childList = childList;
    }

    // Scales a byte count to B/KB/MB/GB and stores the unit in suffix
    private double formatSize(double size) {
        // Divides by 1024 while the value is at least 1024, stopping at GB: 1536 becomes 1.5 with
        // "KB", and values of 1024 GB or more stay in GB, such as 2048.00.
        suffix = "B";
        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
                if (size >= 1024) {
                    suffix = "GB";
                    size /= 1024;
                }
            }
        }
        return size;
    }


    @Override
    public int getItemCount() {
        return childList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Child_AdvancedCleaner child_shared_file = childList.get(position);
        holder.txtAppName.setText(child_shared_file.getFullname());

        // Items without an icon show the launcher icon.
        if (child_shared_file.getIcon() == null) {
            holder.imgIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_launcher));
        } else {
            holder.imgIcon.setImageDrawable(child_shared_file.getIcon());
        }


        // Locale.US keeps a dot as the decimal separator, and no space is added: 1536 bytes gives
        // "1.50KB".
        String size = String.format(Locale.US, "%.2f", formatSize(child_shared_file.getSize())) + suffix;
        holder.txtSize.setText(size);
        holder.chkBox.setChecked(child_shared_file.getChecked());

        holder.txtuninstall.setVisibility(View.GONE);
        holder.txtbackup.setVisibility(View.GONE);


        // Flips the item's flag and checkbox, and notifyItemChanged rebinds the row so the view
        // matches the model.
        holder.relativeChkbox.setOnClickListener(v -> {
            if (child_shared_file.getChecked()) {
                holder.chkBox.setChecked(false);
                child_shared_file.setChecked(false);
                notifyItemChanged(position);
                childList.get(position).setChecked(false);
            } else {

                child_shared_file.setChecked(true);
                holder.chkBox.setChecked(true);
                notifyItemChanged(position);
                childList.get(position).setChecked(true);

            }
        });

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = TextHelper.inflate(parent, R.layout.child_trash, parent,
                false);

        return new MyViewHolder(v);
    }

    /**
     * Caches the child_trash views, including the uninstall and backup texts that this adapter
     * hides.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView txtAppName;
        public final TextView txtSize;
        public final AppCompatCheckBox chkBox;
        public final ImageView imgIcon;
        public final RelativeLayout relativeChkbox;
        public final TextView txtuninstall;
        public final TextView txtbackup;

        public MyViewHolder(View view) {
            super(view);
            txtAppName = view.findViewById(R.id.txtAppName);
            imgIcon = view.findViewById(R.id.imgIcon);
            txtSize = view.findViewById(R.id.txtSize);
            chkBox = view.findViewById(R.id.chkBox);
            relativeChkbox = view.findViewById(R.id.relativeChkbox);
            txtuninstall = view.findViewById(R.id.txtuninstall);
            txtbackup = view.findViewById(R.id.txtbackup);

        }
    }
}
