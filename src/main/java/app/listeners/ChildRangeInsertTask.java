/*
 * Runnable that asks the adapter to rebind a group row and all of its children. It passes
 * Child_AdvancedCleaner.class as the payload, so bound holders receive a partial-update payload.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.RecycleExpandable.Genre;
import com.briletia.speedboosternewdesign.RecycleExpandable.Recycle_ExpandableGroup;
import com.briletia.speedboosternewdesign.adepters.Rec_Genric_Adapter;

public final class ChildRangeInsertTask implements Runnable {
    public final Rec_Genric_Adapter adapter;
    public final Recycle_ExpandableGroup group;
    public final int position;

    public ChildRangeInsertTask(Rec_Genric_Adapter rec_Genric_Adapter, Recycle_ExpandableGroup recycle_ExpandableGroup, int i) {
        this.adapter = rec_Genric_Adapter;
        this.group = recycle_ExpandableGroup;
        this.position = i;
    }

    @Override
    public final void run() {
        RecyclerView.Adapter<?> rec_Genric_Adapter = this.adapter;
        Recycle_ExpandableGroup recycle_ExpandableGroup = this.group;
        int i = this.position;
        // The count is the child count plus one, so the range covers the row at position and every
        // child after it. For example, position 4 with 3 children rebinds rows 4 to 7. The group
        // must be a Genre.
        rec_Genric_Adapter.notifyItemRangeChanged(i, ((Genre) recycle_ExpandableGroup).get_groupObject().getChildrenCount() + 1, Child_AdvancedCleaner.class);
    }
}
