/*
 * Renders groups of Child_AdvancedCleaner items as a display-only expandable list: group rows show
 * the group title and total size, and child rows show name, icon and size. Every checkbox area and
 * action button is hidden, so nothing here changes selection. Icons for the group whose title
 * matches the first entry of R.array.ramtitle are loaded through Picasso by package name, while
 * other groups use each item's own drawable. Sizes go through formatSize, which leaves the unit in
 * the suffix field for the next line to append.
 */
package com.briletia.speedboosternewdesign.adepters;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.ChildViewHolder;
import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.RecycleExpandable.Genre;
import com.briletia.speedboosternewdesign.RecycleExpandable.GenreViewHolder;
import com.briletia.speedboosternewdesign.RecycleExpandable.Group_AdvancedCleaner;
import com.briletia.speedboosternewdesign.RecycleExpandable.Rec_expandable_ViewAdapter;
import com.briletia.speedboosternewdesign.RecycleExpandable.Recycle_ExpandableGroup;
import com.briletia.speedboosternewdesign.util.AppIconRequestHandler;
import com.squareup.picasso.Picasso;

import app.text.TextHelper;

import java.util.List;
import java.util.Locale;

public class Completscreen_adapter extends Rec_expandable_ViewAdapter<GenreViewHolder, ChildViewHolder> {
    private final Context mContext;
    private final Picasso mPicasso;
    /**
     * Set by formatSize and read on the next line of each bind, so the two calls must stay
     * together.
     */
    private String suffix;


    public Completscreen_adapter(List<? extends Recycle_ExpandableGroup> genres, Context context) {
        super(genres);
        mContext = context;
        // Registers AppIconRequestHandler so the "pname:" package strings used for the RAM group
        // can be loaded as app icons.
        final Picasso.Builder builder = new Picasso.Builder(context);
        builder.addRequestHandler(new AppIconRequestHandler(context));
        mPicasso = builder.build();
    }

    // Scales a byte count to B/KB/MB/GB and stores the unit in suffix
    private double formatSize(double size) {
        // Divides by 1024 per step up to GB: 5,242,880 bytes becomes 5.0 with "MB".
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
    public GenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = TextHelper.inflate(parent, R.layout.trash_complete, parent,
                false);
        return new GenreViewHolder(v);
    }


    @Override
    public void onBindGroupViewHolder(GenreViewHolder holder, int flatPosition, final Recycle_ExpandableGroup group_list) {
        final Genre Genre = (Genre) group_list;

        Group_AdvancedCleaner object = Genre.get_groupObject();
        // The title is set before the empty check, so empty groups still show their name.
        holder.setGenreTitle(group_list);
        // Empty groups show the fixed text "0.00 B", with a space that formatted sizes such as
        // "5.00MB" lack, and return before the size formatting.
        if (object.getChildrenCount() == 0) {
            holder.rel_Main.setOnClickListener(null);
            holder.chkBox.setChecked(false);
            holder.relativeChkbox.setVisibility(View.GONE);
            holder.txtSize.setText("0.00 B");
            return;
        }

        // "%.02f" gives two decimals like "%.2f", so the total for the example above shows as
        // "5.00MB".
        String size = String.format(Locale.US, "%.02f", formatSize(object.getSize())) + suffix;
        holder.txtSize.setText(size);
        holder.relativeChkbox.setVisibility(View.GONE);

    }


    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = TextHelper.inflate(parent, R.layout.child_complete, parent,
                false);
        return new ChildViewHolder(v);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int position, Recycle_ExpandableGroup group, int childIndex) {

        Genre Genre = (Genre) group;
        final Child_AdvancedCleaner child_shared_file = (Child_AdvancedCleaner) Genre.getItems().get(childIndex);
        final Group_AdvancedCleaner parentGroup = Genre.get_groupObject();
        holder.setArtistName(child_shared_file.getFullname());
        // Only the group titled like the first R.array.ramtitle entry, ignoring case, loads icons
        // by package name; other groups use the item's drawable.
        if (parentGroup.getTitle().equalsIgnoreCase(mContext.getResources().getStringArray(R.array.ramtitle)[0])) {
            // For Android versions below Oreo (26)
            if (Build.VERSION.SDK_INT < 26) {
                mPicasso.load(TextHelper.newStringBuilder("pname:").append(child_shared_file.getPackagename()).toString()).placeholder(R.drawable.ic_launcher).into(holder.imgIcon);
            } else {
                // For Android Oreo (26) and above versions
                mPicasso.load(TextHelper.newStringBuilder("pname:").append(child_shared_file.getPackagename()).toString()).placeholder(R.drawable.ic_launcher).noFade().into(holder.imgIcon);
            }
        } else {

            // Falls back to the launcher icon when the item has none
            if (child_shared_file.getIcon() == null) {
                // Items without a drawable show the launcher icon.
                holder.imgIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_launcher));
            } else {
                holder.imgIcon.setImageDrawable(child_shared_file.getIcon());
            }
        }

        // Same formatting as the group row: 1536 bytes shows as "1.50KB".
        String size = String.format(Locale.US, "%.2f", formatSize(child_shared_file.getSize())) + suffix;
        holder.txtSize.setText(size);
        // The checkbox area and both action texts are hidden on every child row.
        holder.relativeChkbox.setVisibility(View.GONE);
        holder.txtuninstall.setVisibility(View.GONE);
        holder.txtbackup.setVisibility(View.GONE);

    }

}
