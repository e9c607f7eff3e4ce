/*
 * Shows a list of Child_AdvancedCleaner files in a RecyclerView, either as grid tiles with media
 * thumbnails or as rows with a name, chosen once by the constructor's type. onCreateViewHolder
 * inflates a layout per view type, MyViewHolder looks up that layout's views, and onBindViewHolder
 * fills in the icon, the size text and the checkbox. Ticking or unticking a checkbox flips the
 * item's checked flag, updates the static counter and LargeFileActivity.selectedSize, and then
 * calls checkGroup. formatSize writes its unit into the suffix field, so suffix is only meaningful
 * right after a formatSize call.
 */
package com.briletia.speedboosternewdesign.adepters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.LargeFileActivity;
import com.briletia.speedboosternewdesign.template.Constants;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class LargeFileAdapter extends RecyclerView.Adapter<LargeFileAdapter.MyViewHolder> {
    private final List<Child_AdvancedCleaner> list;
    /**
     * A value of 0 makes every item GRID; any other value makes every item LIST.
     */
    private final int type;
    private final int GRID = 0;
    private final int LIST = 1;
    /**
     * Set as a side effect of formatSize and read on the same line that calls it.
     */
    private String suffix;
    private final Constants constants = Constants.getInstance();
    /**
     * Static, so it is shared by every adapter instance and keeps its value across them; it
     * changes by exactly one per checkbox toggle.
     */
    public static int counter = 0;

    public LargeFileAdapter(List<Child_AdvancedCleaner> list, int type) {
        this.list = list;
        this.type = type;
    }

    /**
     * Divides by 1024 at most three times, so units stop at GB. For example, 5,242,880 becomes
     * 5120 KB and then 5.0 MB, with suffix "MB"; sizes of 1024 GB or more stay in GB.
     */
    private double formatSize(double size) {
        suffix = "B";

        if(size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if(size >= 1024) {
                suffix = "MB";
                size /= 1024;
                if(size >= 1024) {
                    suffix = "GB";
                    size /= 1024;
                }
            }
        }

        return size;
    }


    public int getItemCount() {
        return list.size();
    }

    /**
     * All items share one view type, taken from the constructor argument rather than from the
     * position.
     */
    public int getItemViewType(int position) {
        if (type == 0)
            return GRID;
        else
            return LIST;
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (list.get(position) != null) {
            Child_AdvancedCleaner child_advancedCleaner = list.get(position);
        if (child_advancedCleaner.path != null) {
            if (holder.getItemViewType() == GRID) {
                // The extension checks are case-sensitive, so a path ending in ".MP4" falls
                // through to the generic-file branch.
                if (child_advancedCleaner.path.endsWith(".mp4")) {
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    holder.imageViewImageMedia.setVisibility(View.VISIBLE);
                    holder.file_extension.setVisibility(View.INVISIBLE);
                    Uri uri = Uri.fromFile(new File(child_advancedCleaner.getPath()));
                    Glide.with(constants.mContext).load(uri).into(holder.imageViewImageMedia);
                } else if (child_advancedCleaner.path.endsWith(".jpg") || child_advancedCleaner.path.endsWith(".jpeg") || child_advancedCleaner.path.endsWith(".png")) {
                    holder.videoIcon.setVisibility(View.GONE);
                    holder.imageViewImageMedia.setVisibility(View.VISIBLE);
                    holder.file_extension.setVisibility(View.INVISIBLE);
                    Uri uri = Uri.fromFile(new File(child_advancedCleaner.getPath()));
                    Glide.with(constants.mContext).load(uri).into(holder.imageViewImageMedia);
                } else {
                    holder.videoIcon.setVisibility(View.GONE);
                    holder.imageViewImageMedia.setVisibility(View.VISIBLE);
                    holder.file_extension.setVisibility(View.VISIBLE);
                    holder.imageViewImageMedia.setImageResource(R.drawable.ic_gradient);
                    Glide.with(constants.mContext).load(child_advancedCleaner.getIcon()).into(holder.file_extension);

                }

                // Locale.ENGLISH always gives a dot as the decimal separator. For example, 1536
                // bytes is formatted as "1.50 KB".
                String sizeToSet = String.format(Locale.ENGLISH, "%.02f", formatSize(list.get(position).getSize())) + " " + suffix;
                try {
                    holder.txtSize.setText(sizeToSet);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // A row shows either the image itself or the item's icon; when the icon is null,
                // no image is loaded.
                holder.imageViewImageMedia.setBackground(null);
                if (child_advancedCleaner.path.endsWith(".jpg") || child_advancedCleaner.path.endsWith(".jpeg") || child_advancedCleaner.path.endsWith(".png")) {
                    Uri uri = Uri.fromFile(new File(child_advancedCleaner.getPath()));
                    Glide.with(constants.mContext).load(uri).into(holder.imageViewImageMedia);
                } else if (child_advancedCleaner.getIcon() != null) {
                    Glide.with(constants.mContext).load(child_advancedCleaner.getIcon()).into(holder.imageViewImageMedia);

                }

                holder.txtAppName.setText(child_advancedCleaner.fullname);
                String sizeToSet = String.format(Locale.ENGLISH, "%.02f", formatSize(list.get(position).getSize())) + " " + suffix;
                try {
                    holder.txtSize.setText(sizeToSet);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // The checkbox is set from the model on every bind, so recycled holders show the state
            // of their current item.
            holder.radio.setChecked(list.get(position).getChecked());
            LargeFileActivity largeFileActivity = new LargeFileActivity();
            largeFileActivity.checkGroup();
            // The item flag and the checkbox change together, and the size is added or removed in
            // step with counter. For example, checking a 2048-byte file adds 1 to counter and 2048
            // to selectedSize, and unchecking it reverses both.
            holder.radio.setOnClickListener(v -> {
                if (list.get(position).getChecked()) {
                    list.get(position).setChecked(false);
                    holder.radio.setChecked(false);
                    --counter;
                    LargeFileActivity.selectedSize -= list.get(position).getSize();
                } else {
                    list.get(position).setChecked(true);
                    holder.radio.setChecked(true);
                    ++counter;
                    LargeFileActivity.selectedSize += list.get(position).getSize();
                }
                new LargeFileActivity().checkGroup();

            });
        }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Type 1 (LIST) inflates the column layout using the parent's context; GRID inflates the
        // row layout using constants.mContext.
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_media_column_item, parent, false);
        } else {
            itemView = LayoutInflater.from(constants.mContext).inflate(R.layout.recyclerview_media_row_item, parent, false);
        }

        return new MyViewHolder(itemView, viewType);
    }

    /**
     * Only the views of one layout are looked up: txtAppName stays null for GRID holders, and
     * videoIcon and file_extension stay null for LIST holders. onBindViewHolder only touches the
     * views that match its branch.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final int LIST = 1;
        public final ImageView imageViewImageMedia;
        public final TextView txtSize;
        public final AppCompatCheckBox radio;
        public TextView txtAppName;
        public ImageView videoIcon, file_extension;

        public MyViewHolder(View mediaImageView, int viewType) {
            super(mediaImageView);

            if (viewType == LIST) {
                imageViewImageMedia = mediaImageView.findViewById(R.id.imgIcon);
                radio = mediaImageView.findViewById(R.id.radio);
                txtSize = mediaImageView.findViewById(R.id.txtAppversion);
                txtAppName = mediaImageView.findViewById(R.id.txtAppName);
            } else {
                imageViewImageMedia = mediaImageView.findViewById(R.id.imageViewImageMedia);
                radio = mediaImageView.findViewById(R.id.radio);
                txtSize = mediaImageView.findViewById(R.id.txtSize);
                videoIcon = mediaImageView.findViewById(R.id.videoIcon);
                file_extension = mediaImageView.findViewById(R.id.file_extension);
            }
        }
    }
}
