/*
 * Click handler for one child row in the backup list. It holds the values captured when the row
 * was bound. On a click it looks up the child app at the stored index in its group and passes it
 * to the adapter's child-check handler, together with the group holder, the row's view holder and
 * the stored position.
 */
package app.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.RecycleExpandable.ChildViewHolder;
import com.briletia.speedboosternewdesign.RecycleExpandable.Genre_Appmanager;
import com.briletia.speedboosternewdesign.RecycleExpandable.Group_Appmanager;
import com.briletia.speedboosternewdesign.RecycleExpandable.Recycle_ExpandableGroup;
import com.briletia.speedboosternewdesign.adepters.BackupAdapter;
import com.briletia.speedboosternewdesign.util.Child_Apps;

public final class BackupChildClickListener implements View.OnClickListener {
    public final BackupAdapter adapter;
    /**
     * Must be a Genre_Appmanager at click time, because onClick casts it to reach the child items.
     */
    public final Recycle_ExpandableGroup group;
    /**
     * Index into the group's item list; it picks which Child_Apps entry is passed on.
     */
    public final int childIndex;
    public final Group_Appmanager groupAppmanager;
    public final ChildViewHolder holder;
    /**
     * Position fixed at bind time, not re-read when the click happens.
     */
    public final int position;

    public BackupChildClickListener(BackupAdapter backupAdapter, Recycle_ExpandableGroup recycle_ExpandableGroup, int i, Group_Appmanager group_Appmanager, ChildViewHolder childViewHolder, int i2) {
        this.adapter = backupAdapter;
        this.group = recycle_ExpandableGroup;
        this.childIndex = i;
        this.groupAppmanager = group_Appmanager;
        this.holder = childViewHolder;
        this.position = i2;
    }

    @Override
    public final void onClick(View view) {
        BackupAdapter backupAdapter = this.adapter;
        Recycle_ExpandableGroup recycle_ExpandableGroup = this.group;
        int i = this.childIndex;
        Group_Appmanager group_Appmanager = this.groupAppmanager;
        ChildViewHolder childViewHolder = this.holder;
        int i2 = this.position;
        // The cast fails with ClassCastException if the group is another Recycle_ExpandableGroup
        // subtype.
        backupAdapter.checkListnerforChild((Child_Apps) ((Genre_Appmanager) recycle_ExpandableGroup).getItems().get(i), group_Appmanager, childViewHolder, i2);
    }
}
