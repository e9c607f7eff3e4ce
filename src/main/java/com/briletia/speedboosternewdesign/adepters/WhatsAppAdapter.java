/*
 * Shows a list of Child_AdvancedCleaner entries in a RecyclerView, either as a thumbnail grid or
 * as rows, depending on the type passed to the constructor. onCreateViewHolder inflates the layout
 * for that view type, and MyViewHolder looks up the views that layout contains. onBindViewHolder
 * then fills them in: it loads Glide thumbnails for .mp4, .jpg, .jpeg and .png paths, uses the
 * entry's icon for other files, and builds a size label with formatSize. Tapping a checkbox flips
 * the entry's checked flag and updates two static totals, WhatsAppCleanActivity.selectedSize and
 * counter. Because those totals are static, every adapter instance shares them.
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
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.WhatsAppCleanActivity;
import com.briletia.speedboosternewdesign.template.Constants;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class WhatsAppAdapter extends RecyclerView.Adapter<WhatsAppAdapter.MyViewHolder> {
    /**
     * Static and never reset here. Each tap that checks an entry adds one, and each tap that
     * unchecks an entry subtracts one.
     */
    public static int counter;
    private final int GRID = 0;
    private final int LIST = 1;
    private final List<Child_AdvancedCleaner> list;
    private final int type;
    private final Constants constants = Constants.getInstance();
    /**
     * Set as a side effect of formatSize, so it has to be read straight after that call and before
     * formatSize runs again.
     */
    private String suffix;

    public WhatsAppAdapter(List<Child_AdvancedCleaner> list, int type) {
        this.list = list;
        this.type = type;
    }

    /**
     * Divides by 1024 at most three times and records the unit reached in suffix. For example,
     * 5,242,880 becomes 5120 KB and then 5 MB, with suffix "MB". Anything of 1024 GB or more stays
     * in GB.
     */
    private double formatSize(double size) {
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
        if (list != null)
            return list.size();
        else
            return 0;
    }


    /**
     * Every position gets the same view type, fixed by the constructor. A type of 0 gives GRID,
     * and any other value gives LIST.
     */
    @Override
    public int getItemViewType(int position) {
        if (type == GRID) {
            return GRID;
        } else {
            return LIST;
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A null entry or a null path returns without binding, so a recycled holder keeps whatever
        // it showed before.
        if (list.get(position) != null) {
            Child_AdvancedCleaner data = list.get(position);
            if (data.path != null) {
                if (holder.getItemViewType() == GRID) {
                    if (data.path.endsWith(".mp4")) {
                        holder.videoIcon.setVisibility(View.VISIBLE);
                        holder.imageViewImageMedia.setVisibility(View.VISIBLE);
                        holder.file_extension.setVisibility(View.INVISIBLE);
                        Uri path = Uri.fromFile(new File(
                                data.getPath()));
                        // The fallback to constants.activity happens only in this video branch.
                        // The other branches pass constants.mContext to Glide unchanged.
                        if (constants.mContext == null) {
                            constants.mContext = constants.activity;
                        }

                        Glide.with(constants.mContext).load(path).into(holder.imageViewImageMedia);
                    } else if (data.path.endsWith(".jpg") || data.path.endsWith(".jpeg") || data.path.endsWith(".png")) {
                        holder.videoIcon.setVisibility(View.GONE);
                        holder.imageViewImageMedia.setVisibility(View.VISIBLE);
                        holder.file_extension.setVisibility(View.INVISIBLE);
                        Uri path = Uri.fromFile(new File(
                                data.getPath()));
                        Glide.with(constants.mContext).load(path).into(holder.imageViewImageMedia);
                    } else {
                        // For any file that is not a video or an image, the gradient drawable
                        // fills the thumbnail and the entry's icon goes into the separate
                        // file_extension view.
                        holder.videoIcon.setVisibility(View.GONE);
                        holder.imageViewImageMedia.setVisibility(View.VISIBLE);
                        holder.file_extension.setVisibility(View.VISIBLE);
                        holder.imageViewImageMedia.setImageResource(R.drawable.ic_gradient);
                        holder.imageViewImageMedia.setImageResource(R.drawable.ic_gradient);
                        Glide.with(constants.mContext).load(data.getIcon())
                                .into(holder.file_extension);

                    }
                    // The format "%.02f" gives two decimals, so 1536 bytes turns into "1.50 KB".
                    String sizeStr = String.format(Locale.ENGLISH, "%.02f", formatSize(list.get(position).getSize())) + " " + suffix;
                    holder.txtSize.setText(sizeStr);
                } else {
                    holder.imageViewImageMedia.setBackground(null);
                    if (data.path.endsWith(".jpg") || data.path.endsWith(".jpeg") || data.path.endsWith(".png")) {

                        Uri path = Uri.fromFile(new File(
                                data.getPath()));
                        Glide.with(constants.mContext).load(path).into(holder.imageViewImageMedia);
                    } else if (data.getIcon() != null) {
                        Glide.with(constants.mContext).load(data.getIcon())
                                .into(holder.imageViewImageMedia);
                    }
                    // txtAppName is looked up only for the LIST layout, which is why this line
                    // sits in the row branch.
                    holder.txtAppName.setText(data.fullname);
                    String sizeStr = String.format(Locale.ENGLISH, "%.02f", formatSize(list.get(position).getSize())) + " " + suffix;

                    holder.txtSize.setText(sizeStr);

                }
                // Holders are recycled, so the checkbox state is restored from the model on every
                // bind instead of being kept in the view.
                holder.radio.setChecked(list.get(position).getChecked());
                new WhatsAppCleanActivity().checkGroup();
                // Binding again replaces this listener. The position it captures is the one from
                // the bind that set it.
                holder.radio.setOnClickListener(v -> {
                    if (list.get(position).getChecked()) {
                        list.get(position).setChecked(false);
                        holder.radio.setChecked(false);

                        // Keeps selectedSize equal to the running sum of toggled sizes. Unchecking
                        // subtracts the entry's size, checking adds it, and the result is cast to
                        // long.
                        WhatsAppCleanActivity.selectedSize = (long) (WhatsAppCleanActivity.selectedSize - list.get(position).getSize());
                        counter--;
                    } else {
                        list.get(position).setChecked(true);
                        holder.radio.setChecked(true);

                        WhatsAppCleanActivity.selectedSize = (long) (WhatsAppCleanActivity.selectedSize + list.get(position).getSize());
                        counter++;
                    }
                    new WhatsAppCleanActivity().checkGroup();
                });
            }
        }
    }


    /**
     * A LIST type inflates the column item layout and anything else inflates the row item layout.
     * The view type is passed on so MyViewHolder knows which view ids to look up.
     */
    @Override
    public WhatsAppAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == LIST) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_media_column_item, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_media_row_item, parent, false);
        }
        return new MyViewHolder(itemView, viewType);
    }


    /**
     * Which fields get filled depends on the layout. In LIST holders, videoIcon and file_extension
     * stay null. In GRID holders, txtAppName stays null. onBindViewHolder only touches the fields
     * that match the holder's type.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView txtSize;
        public final ImageView imageViewImageMedia;
        public final AppCompatCheckBox radio;
        /**
         * This value must match the adapter's LIST constant, because the constructor's branch
         * compares the view type against it.
         */
        public final int LIST = 1;
        public ImageView videoIcon;
        public TextView txtAppName;
        public ImageView file_extension;

        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == LIST) {
                imageViewImageMedia = (ImageView) itemView.findViewById(R.id.imgIcon);
                radio = (AppCompatCheckBox) itemView.findViewById(R.id.radio);
                txtSize = (TextView) itemView.findViewById(R.id.txtAppversion);
                txtAppName = (TextView) itemView.findViewById(R.id.txtAppName);
            } else {
                imageViewImageMedia = (ImageView) itemView.findViewById(R.id.imageViewImageMedia);
                radio = (AppCompatCheckBox) itemView.findViewById(R.id.radio);
                txtSize = (TextView) itemView.findViewById(R.id.txtSize);
                videoIcon = (ImageView) itemView.findViewById(R.id.videoIcon);
                file_extension = (ImageView) itemView.findViewById(R.id.file_extension);
            }

        }
    }
}
