/*
 * Binds an expandable list of app groups for a backup screen: group rows carry a select-all
 * checkbox and a child count, and child rows show an app with clean, install and per-item check
 * actions. Selection state lives on each Group_Appmanager and Child_Apps, while the static
 * installcounter and noninstallcounter hold how many children are checked in the third-party group
 * and in the other group. Group clicks flip every child through setgrouplist and set the counter
 * to 0 or the full child count. checkListnerforChild moves a counter by one per child toggle and
 * checks the group once the counter reaches the child count. Results are reported back to
 * Fragment_Backup through setGroupselect, singleClean and installapp.
 */
package com.briletia.speedboosternewdesign.adepters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.ChildViewHolder;
import com.briletia.speedboosternewdesign.RecycleExpandable.GenreViewHolder;
import com.briletia.speedboosternewdesign.RecycleExpandable.Genre_Appmanager;
import com.briletia.speedboosternewdesign.RecycleExpandable.Group_AdvancedCleaner;
import com.briletia.speedboosternewdesign.RecycleExpandable.Group_Appmanager;
import com.briletia.speedboosternewdesign.RecycleExpandable.Rec_expandable_ViewAdapter;
import com.briletia.speedboosternewdesign.RecycleExpandable.Recycle_ExpandableGroup;
import com.briletia.speedboosternewdesign.fragment.Fragment_Backup;
import com.briletia.speedboosternewdesign.util.AppIconRequestHandler;
import com.briletia.speedboosternewdesign.util.Child_Apps;
import com.squareup.picasso.Picasso;

import app.listeners.BackupChildClickListener;
import app.text.TextHelper;

import java.util.List;

public class BackupAdapter extends Rec_expandable_ViewAdapter<GenreViewHolder, ChildViewHolder> {


    private final Context mContext;
    private final Fragment_Backup fragment_backup;
    private final Picasso mPicasso;
    /**
     * Overwritten on every group bind and in each group click handler; the runnable posted from
     * the click handler reads it later, so the refresh range uses whichever group was assigned
     * last.
     */
    private Group_Appmanager groupobj;


    // Number of checked children in the installed (third party) group
    public static int installcounter = 0;


    // Number of checked children in the non-installed group
    public static int noninstallcounter = 0;


    public BackupAdapter(List<? extends Recycle_ExpandableGroup> genres, Context context, Fragment_Backup fragment_backup) {
        super(genres);
        mContext = context;
        // A private Picasso instance with AppIconRequestHandler registered, used in
        // onBindChildViewHolder to load the "pname:"-prefixed package strings.
        final Picasso.Builder builder = new Picasso.Builder(context);
        builder.addRequestHandler(new AppIconRequestHandler(context));
        mPicasso = builder.build();
        this.fragment_backup = fragment_backup;
    }


    @Override
    public GenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = TextHelper.inflate(parent, R.layout.group_backup, parent,
                false);
        return new GenreViewHolder(v);
    }


    @Override
    public void onBindGroupViewHolder(GenreViewHolder holder, int flatPosition, final Recycle_ExpandableGroup group_list) {
        final Genre_Appmanager Genre = (Genre_Appmanager) group_list;

        groupobj = Genre.get_groupObject();
        // An empty group gets its click targets cleared and its checkbox unchecked and made
        // non-clickable; together with the early return below, no group click listener is attached
        // for it.
        if (groupobj.getChildrenCount() == 0) {
            holder.rel_Main.setOnClickListener(null);
            holder.relativeChkbox.setOnClickListener(null);
            holder.chkBox.setChecked(false);
            holder.chkBox.setClickable(false);
            holder.chkBox.setBackground(null);
        }

        holder.genreName.setText(groupobj.getTitle());
        if (groupobj.getChildrenCount() == 0) {
            // Shows a count of 0 and returns before the checkbox sync and the listener setup.
            holder.txtSize.setText("" + "0");
            return;
        } else {
            holder.txtSize.setVisibility(View.VISIBLE);
            // The count shown is the number of entries in the group's child list.
            holder.txtSize.setText(String.valueOf(groupobj.getchildlist().size()));
        }

        if (groupobj.getChecked()) {
            holder.chkBox.setChecked(true);
        } else {
            holder.chkBox.setChecked(false);
        }

        holder.relativeChkbox.setOnClickListener(v -> {
            int currentpos = flatPosition;
            // The group is identified by comparing its title with R.string.thirdparty, ignoring
            // case; that group drives installcounter and every other group drives
            // noninstallcounter.
            if (group_list.getTitle().equalsIgnoreCase(mContext.getResources().getString(R.string.thirdparty))) {
                installcounter = 0;
                Genre_Appmanager Genre1;
                Genre1 = (Genre_Appmanager) group_list;
                groupobj = Genre1.get_groupObject();
                // An empty group is disabled and the handler returns before any refresh is posted.
                if (groupobj.getchildlist().size() == 0) {
                    holder.rel_Main.setOnClickListener(null);
                    holder.chkBox.setChecked(false);
                    holder.chkBox.setClickable(false);
                    holder.relativeChkbox.setClickable(false);
                    return;
                } else {
                    // Toggles the whole group: a checked group unchecks all children and resets
                    // the counter to 0, an unchecked one checks all children and sets the counter
                    // to the child count, e.g. 5 children gives installcounter 5.
                    if (groupobj.getChecked()) {
                        holder.chkBox.setChecked(false);
                        groupobj.setChecked(false);
                        setgrouplist(groupobj, false);
                        installcounter = 0;
                    } else {
                        holder.chkBox.setChecked(true);
                        groupobj.setChecked(true);
                        setgrouplist(groupobj, true);
                        installcounter = groupobj.getchildlist().size();
                    }
                }
            } else {
                noninstallcounter = 0;
                Genre_Appmanager Genre2;
                Genre2 = (Genre_Appmanager) group_list;
                groupobj = Genre2.get_groupObject();
                if (groupobj.getchildlist().size() == 0) {
                    holder.rel_Main.setOnClickListener(null);
                    holder.chkBox.setChecked(false);
                    holder.chkBox.setClickable(false);
                    holder.relativeChkbox.setClickable(false);
                    return;
                } else {
                    if (groupobj.getChecked()) {
                        holder.chkBox.setChecked(false);
                        groupobj.setChecked(false);
                        setgrouplist(groupobj, false);
                        noninstallcounter = 0;
                    } else {
                        holder.chkBox.setChecked(true);
                        groupobj.setChecked(true);
                        setgrouplist(groupobj, true);
                        noninstallcounter = groupobj.getchildlist().size();
                    }
                }
            }

            // RecyclerView throws if notify methods run while it is computing a layout, so the
            // refresh is posted only outside that state; otherwise the model changes but no
            // refresh is queued.
            if (!recyclerView.isComputingLayout())
                recyclerView.post(() -> {
                    fragment_backup.setGroupselect();
                    // Refreshes the group row plus the rows after it, with Child_Apps.class as
                    // payload: a group at flat position 3 with 4 children refreshes positions 3 to
                    // 7.
                    notifyItemRangeChanged(currentpos, groupobj.getchildlist().size() + 1, Child_Apps.class);
                });
        });


    }


    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View v = TextHelper.inflate(parent, R.layout.child_appmgr, parent,
                false);
        return new ChildViewHolder(v);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, final int position, Recycle_ExpandableGroup group, int childIndex) {

        Genre_Appmanager Genre = (Genre_Appmanager) group;
        // The child is cast to Child_Apps, and the parent's Group_Appmanager supplies the title
        // and the checked flag that the counters update.
        final Child_Apps apps = (Child_Apps) Genre.getItems().get(childIndex);
        final Group_Appmanager ParentGroup = Genre.get_groupObject();

        if (holder.imgIcon != null && mPicasso != null) {
            // Skipped when the holder has no icon view; otherwise the icon is loaded from "pname:"
            // plus the package name, with the launcher icon as placeholder.
            mPicasso.load(TextHelper.newStringBuilder("pname:").append(apps.packageName).toString()).placeholder(R.drawable.ic_launcher).into(holder.imgIcon);
        }

        holder.txtAppversion.setText(apps.versionName);
        holder.txtAppName.setText(apps.appName);

        holder.txtSize.setVisibility(View.GONE);
        holder.chkBox.setChecked(apps.getChecked());


        // The listener receives this adapter, the group, the child index, the parent group, the
        // holder and the adapter position.
        holder.relativeChkbox.setOnClickListener(new BackupChildClickListener(this, group, childIndex, ParentGroup, holder, position));

        TextView text_clean = holder.txtuninstall;
        TextHelper.setTextFromRes(mContext, R.string.txtClean, text_clean);
        holder.txtuninstall.setOnClickListener(v -> {
            // The "Non-installed" substring in the parent title picks noninstallcounter and mode 1
            // for singleClean; other groups use installcounter and mode 0.
            if (ParentGroup.getTitle().contains("Non-installed")) {
                if (apps.getChecked()) {
                    // Cleaning a checked app takes it out of the counter, never going below 0.
                    if (noninstallcounter > 0) {
                        noninstallcounter = noninstallcounter - 1;
                    }
                }

                // Compares against the child count minus one, as the cleaned child is counted as
                // gone: with 4 children all checked, the counter drops to 3, 3 equals 4 minus 1,
                // and the group stays checked.
                ParentGroup.setChecked(ParentGroup.getchildlist().size() - 1 == noninstallcounter);
                fragment_backup.singleClean(apps.path, childIndex, 1);

            } else {
                if (apps.getChecked()) {
                    if (installcounter > 0) {
                        installcounter = installcounter - 1;
                    }
                }

                ParentGroup.setChecked(ParentGroup.getchildlist().size() - 1 == installcounter);

                fragment_backup.singleClean(apps.path, childIndex, 0);
            }
        });


        // Shows the install action for non-installed apps, hides it otherwise
        if (ParentGroup.getTitle().contains("Non-installed")) {
            TextView text_backup = holder.txtbackup;
            holder.txtbackup.setVisibility(View.VISIBLE);
            TextHelper.setTextFromRes(mContext, R.string.install, text_backup);
            holder.txtbackup.setOnClickListener(v -> fragment_backup.installapp(apps.path));

        } else {
            holder.txtbackup.setVisibility(View.GONE);
        }
    }

    /**
     * Flips one child. Unchecking always clears the group's check and lowers the matching counter,
     * floored at 0. Checking raises it and checks the group only when every child is counted.
     */
    public void checkListnerforChild(Child_Apps apps, Group_Appmanager parentGroup, ChildViewHolder holder, int position) {

        if (apps.getChecked()) {
            apps.setChecked(false);
            holder.chkBox.setChecked(false);
            parentGroup.setChecked(false);
            if (parentGroup.getTitle().equalsIgnoreCase(mContext.getResources().getString(R.string.thirdparty))) {
                if (installcounter > 0) {
                    installcounter = installcounter - 1;
                }
            } else {
                if (noninstallcounter > 0) {
                    noninstallcounter = noninstallcounter - 1;
                }
            }
            // Refreshes position rows starting at 0, that is the rows above this child, with
            // Group_AdvancedCleaner.class as payload.
            notifyItemRangeChanged(0, position, Group_AdvancedCleaner.class);
            fragment_backup.setGroupselect();

        } else {
            apps.setChecked(true);
            holder.chkBox.setChecked(true);
            List<?> childItemList = parentGroup.getchildlist();
            if (parentGroup.getTitle().equalsIgnoreCase(mContext.getResources().getString(R.string.thirdparty))) {
                // The increment is capped at the child count, so repeated checks cannot push the
                // counter past the list size.
                if (childItemList.size() > installcounter)
                    installcounter = installcounter + 1;

                // All children checked: mark the whole group as checked
                if (childItemList.size() == installcounter) {
                    parentGroup.setChecked(true);
                    fragment_backup.setGroupselect();
                    // The group refresh and setGroupselect run only when the last unchecked child
                    // becomes checked, e.g. 3 children with counter 2 going to 3.
                    notifyItemRangeChanged(0, position, Group_AdvancedCleaner.class);
                }
            } else {
                if (noninstallcounter < childItemList.size()) {
                    noninstallcounter = noninstallcounter + 1;
                }
                if (childItemList.size() == noninstallcounter) {
                    parentGroup.setChecked(true);
                    fragment_backup.setGroupselect();
                    notifyItemRangeChanged(0, position, Group_AdvancedCleaner.class);
                }
            }
        }
    }


    /**
     * Sets the checked flag on every Child_Apps in the group's child list; entries of other types
     * are left unchanged.
     */
    public void setgrouplist(Group_Appmanager Groupobj, boolean value) {
        List<?> childGenreList = Groupobj.getchildlist();
        for (int j = childGenreList.size() - 1; j >= 0; j--) {

            if (childGenreList.get(j) instanceof Child_Apps) {
                ((Child_Apps) childGenreList.get(j)).setChecked(value);
            }
        }
    }


}
