/*
 * Expandable list adapter for StorageScreen_Notification, binding Genre groups and their
 * Child_AdvancedCleaner rows with an icon, a name, a formatted size and a checkbox. Checking a
 * group sets all its children, and checking the last unchecked child checks the group. A tap on a
 * child while its group is checked clears the group. After each tap the screen is reached through
 * the Adpaterlistner interface to update its clean-size display. formatSize stores the unit in the
 * suffix field, so each size text is built right after the call.
 */
package com.briletia.speedboosternewdesign.adepters;

import android.content.Context;
import android.view.LayoutInflater;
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
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.StorageScreen_Notification;
import com.briletia.speedboosternewdesign.util.Adpaterlistner;

import java.util.List;
import java.util.Locale;

public class Storage_NotificationList_adapter extends Rec_expandable_ViewAdapter<GenreViewHolder, ChildViewHolder> {

    private final Context mContext;
    private String suffix;
    /**
     * The screen passed to the constructor, kept only as its Adpaterlistner interface.
     */
    private final Adpaterlistner adpaterlistner;

    public Storage_NotificationList_adapter(List<? extends Recycle_ExpandableGroup> groups, Context context, StorageScreen_Notification storageScreen_notification) {
        super(groups);
        this.adpaterlistner =storageScreen_notification;
        mContext=context;
    }

    @Override
    public GenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.trash_group, parent, false);

        return new GenreViewHolder(view);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_trash, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(final ChildViewHolder holder, final int flatPosition, final Recycle_ExpandableGroup group, final int childIndex) {
        final Genre ag = ((Genre) group);
        final Child_AdvancedCleaner song = (Child_AdvancedCleaner) ag.getItems().get(childIndex);
        final Group_AdvancedCleaner groupag = (Group_AdvancedCleaner)ag.get_groupObject();
        holder.setArtistName(song.getFullname());

        // Icons are set directly as drawables, with the launcher drawable used when a child has
        // none.
        if(song.getIcon()==null) {
            holder.imgIcon.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_launcher));

        }else {

            holder.imgIcon.setImageDrawable(song.getIcon());
        }


        double finalsize = formatSize(song.getSize());
        // Example: 5242880 bytes becomes 5.0 with "MB", shown as "5.00MB".
        String duration =  String.format(Locale.US,"%.2f",finalsize)+""+suffix;
        holder.txtSize.setText(duration);
        holder.chkBox.setChecked(song.getChecked());


        holder.relativeChkbox.setOnClickListener(v -> {

            boolean temp=false;
            // This branch only flips the child; the group's state is decided below.
            if(song.getChecked()) {
                holder.chkBox.setChecked(false);
               song.setChecked(false);

            }else{
                temp=true;
                holder.chkBox.setChecked(true);
                song.setChecked(true);
            }
            // The group becomes checked once every child is checked.
            if (!groupag.getChecked()) {
                temp = true;
                List<Child_AdvancedCleaner> itemArr = ((Genre) group).getItems();

                // Walks children from last to first; setting m to 0 exits after the first
                // unchecked one and leaves temp false.
                for (int m = itemArr.size() - 1; m >= 0; m--) {
                    Child_AdvancedCleaner artist = itemArr.get(m);
                    if (!artist.getChecked()) {
                        temp = false;
                        m = 0;
                    }
                }
                if (temp) {
                    groupag.setChecked(true);
                    if (!recyclerView.isComputingLayout()) {
                        // Whole-list refresh, posted so it runs after the current event, and
                        // skipped while RecyclerView is computing layout, when changes would be
                        // rejected.
                        recyclerView.post(() -> notifyDataSetChanged());
                    }

                }
            }else{
                // A group that was checked is cleared on any child tap, including one that has
                // just checked the child.
                groupag.setChecked(false);
                if (!recyclerView.isComputingLayout()) {
                    recyclerView.post(() -> notifyDataSetChanged());
                }
            }

            adpaterlistner.setButtoncleandatasize();
        });


    }

    @Override
    public void onBindGroupViewHolder(final GenreViewHolder holder, final int flatPosition, final Recycle_ExpandableGroup group) {
        final Group_AdvancedCleaner ag = ((Genre) group).get_groupObject();
        holder.setGenreTitle(group);

        // A group with no children loses its click handlers and shows a fixed zero size.
        if(ag.getChildrenCount()==0){
            holder.rel_Main.setOnClickListener(null);
            holder.relativeChkbox.setOnClickListener(null);
            holder.chkBox.setChecked(false);
            holder.txtSize.setText("0.00 B");

        }else{
            double finalsize = formatSize(ag.getSize());
            // Group sizes put two spaces before the unit, for example "1.50  KB" for 1536 bytes.
            String duration = String.format(Locale.US,"%.02f",finalsize)+"  "+ suffix ;
            holder.txtSize.setText(duration);
            holder.chkBox.setChecked(ag.getChecked());

            holder.relativeChkbox.setOnClickListener(v -> {
                if(ag.getChecked()){
                    holder.chkBox.setChecked(false);
                    ag.setChecked(false);
                }else{
                    ag.setChecked(true);
                    holder.chkBox.setChecked(true);
                }
                List<Child_AdvancedCleaner> itemArr = ((Genre) group).getItems();
                if(ag.getChecked()) {
                    for (int m = itemArr.size() - 1; m >= 0; m--) {
                        itemArr.get(m).setChecked(true);
                    }
                }else{
                    for (int m = itemArr.size() - 1; m >= 0; m--) {
                        itemArr.get(m).setChecked(false);
                    }

                }


                // The list is notified only when isGroupExpanded(flatPosition) returns true;
                // otherwise only the group checkbox set above changes on screen.
                if(isGroupExpanded(flatPosition)) {

                    if (!recyclerView.isComputingLayout()) {
                        // The range covers every item, from 0 to getItemCount(), with ag passed as
                        // the change payload.
                        recyclerView.post(() -> notifyItemRangeChanged(0, getItemCount(), ag));
                    }

                }
                // Called after every group tap, whether or not the list was notified.
                adpaterlistner.setButtoncleandatasize();

            });

        }
    }

    /**
     * Divides by 1024 while the value is at least 1024, up to three times, ending in GB at most
     * and saving the unit in suffix; values below 1024 return unchanged with "B".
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

}
