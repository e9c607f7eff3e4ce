/*
 * Binds an expandable list of Genre groups, each wrapping a Group_AdvancedCleaner, and their
 * Child_AdvancedCleaner rows, showing a name, an icon, a formatted size and a checkbox. Group and
 * child check flags are kept in step: checking a group sets every child, unchecking a child clears
 * its group, and checking the last unchecked child checks the group. After a change, the affected
 * rows are refreshed through recyclerView.post, and the StorageLoading_Screen singleton is told to
 * recompute the size chosen for cleaning. formatSize writes the suffix field as a side effect, so
 * it is called right before suffix is read.
 */
package com.briletia.speedboosternewdesign.adepters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.ChildViewHolder;
import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.RecycleExpandable.Genre;
import com.briletia.speedboosternewdesign.RecycleExpandable.GenreViewHolder;
import com.briletia.speedboosternewdesign.RecycleExpandable.Group_AdvancedCleaner;
import com.briletia.speedboosternewdesign.RecycleExpandable.Rec_expandable_ViewAdapter;
import com.briletia.speedboosternewdesign.RecycleExpandable.Recycle_ExpandableGroup;
import com.briletia.speedboosternewdesign.fragment.StorageLoading_Screen;

import java.util.List;
import java.util.Locale;

public class Rec_Genric_Adapter extends Rec_expandable_ViewAdapter<GenreViewHolder, ChildViewHolder> {

    private final Context mContext;
    /**
     * Unit text for the most recent formatSize result; shared by all bindings, so it is read
     * immediately after each call.
     */
    private String suffix;
    private final StorageLoading_Screen storageLoading_screen;

    public Rec_Genric_Adapter(List<? extends Recycle_ExpandableGroup> groups,Context context) {
        super(groups);
        // Fetched once; both click handlers call it to refresh the total selected size.
        storageLoading_screen=StorageLoading_Screen.getInstance();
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

        // With no icon, the launcher drawable is loaded through Glide by resource id, so both
        // cases use the same loading path.
        if(song.getIcon()==null) {
            Integer drawable_id = R.drawable.ic_launcher;
            Glide.with(mContext).load(drawable_id).into(holder.imgIcon);

        }else {

            Glide.with(mContext).load(song.getIcon()).into(holder.imgIcon);
        }


        double finalsize = formatSize(song.getSize());
        // Example: a size of 1536 bytes gives 1.5 and "KB", shown as "1.50KB" with no space.
        String duration =  String.format(Locale.US,"%.2f",finalsize)+""+suffix;
        holder.txtSize.setText(duration);
        holder.chkBox.setChecked(song.getChecked());

        // The child_trash layout also has uninstall and backup labels; they are hidden in this
        // list.
        holder.txtuninstall.setVisibility(View.GONE);
        holder.txtbackup.setVisibility(View.GONE);
        holder.relativeChkbox.setOnClickListener(v -> {

            boolean temp=false;
            // Unchecking a child clears its group, then refreshes flat positions 0 through
            // flatPosition so the group row above redraws.
            if(song.getChecked()) {
                holder.chkBox.setChecked(false);
               song.setChecked(false);
               groupag.setChecked(false);

                // Notifications are posted, and skipped during a layout pass, because RecyclerView
                // rejects adapter changes while computing layout.
                if (!recyclerView.isComputingLayout()) {
                    recyclerView.post(() -> notifyItemRangeChanged(0, flatPosition + 1));
                }
            }else{
                temp=true;
                holder.chkBox.setChecked(true);
                song.setChecked(true);
            }
            // The group becomes checked once every child is checked.
            if (!groupag.getChecked()) {
                temp = true;
                List<Child_AdvancedCleaner> itemArr = ((Genre) group).getItems();

                // Scans children from last to first; setting m to 0 ends the loop after the first
                // unchecked child. Example: with three children and only the middle one unchecked,
                // temp stays false and the group is left unchecked.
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
                        recyclerView.post(() -> notifyItemRangeChanged(0, flatPosition + 1));
                    }
                }
            }else{
                // A group still checked at this point is cleared and the rows above are refreshed.
                groupag.setChecked(false);
                if (!recyclerView.isComputingLayout()) {
                    recyclerView.post(() -> notifyItemRangeChanged(0, flatPosition + 1));
                }
            }

            // Runs after every child tap, whichever branch was taken, so the screen's total
            // follows the new flags.
            storageLoading_screen.setcleandatasizeforClean();
        });


    }

    @Override
    public void onBindGroupViewHolder(final GenreViewHolder holder, final int flatPosition, final Recycle_ExpandableGroup group) {
        final Group_AdvancedCleaner ag = ((Genre) group).get_groupObject();
        holder.setGenreTitle(group);

        // An empty group drops the rel_Main and relativeChkbox click handlers and shows a fixed "0.00 B".
        if(ag.getChildrenCount()==0){
            holder.rel_Main.setOnClickListener(null);
            holder.relativeChkbox.setOnClickListener(null);
            holder.chkBox.setChecked(false);
            holder.txtSize.setText("0.00 B");

        }else{
            double finalsize = formatSize(ag.getSize());
            // "%.02f" prints two decimals, the same as "%.2f"; for example, 2097152 bytes shows as
            // "2.00MB".
            String duration = String.format(Locale.US,"%.02f",finalsize)+""+ suffix  ;
            holder.txtSize.setText(duration);
            holder.chkBox.setChecked(ag.getChecked());

            // Toggles the group flag, then copies it to every child.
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

                // Refreshes the group row and its children: the range starts at the group's flat
                // position and covers the child count plus one. Example: a group at flat position
                // 4 with 3 children rebinds positions 4 to 7.
                recyclerView.post(() -> notifyItemRangeChanged(flatPosition, ((Genre) group).getItems().size() + 1));

                storageLoading_screen.setcleandatasizeforClean();

            });

        }
    }

    /**
     * Divides by 1024 up to three times, stopping once the value is below 1024, and records the
     * unit in suffix; values of 1024 GB and above stay in GB. Values below 1024, including zero
     * and negatives, are returned unchanged with "B".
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
