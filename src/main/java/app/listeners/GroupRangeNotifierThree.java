/*
 * Runnable that rebinds adapter rows 0 through itemCount minus one, passing
 * Group_AdvancedCleaner.class as the payload.
 */
package app.listeners;

import com.briletia.speedboosternewdesign.RecycleExpandable.Group_AdvancedCleaner;
import com.briletia.speedboosternewdesign.adepters.Rec_Genric_Adapter;

public final class GroupRangeNotifierThree implements Runnable {
    public final Rec_Genric_Adapter adapter;
    /**
     * Number of rows from the top of the list to refresh.
     */
    public final int itemCount;

    public GroupRangeNotifierThree(Rec_Genric_Adapter rec_Genric_Adapter, int i) {
        this.adapter = rec_Genric_Adapter;
        this.itemCount = i;
    }

    @Override
    public final void run() {
        this.adapter.notifyItemRangeChanged(0, this.itemCount, Group_AdvancedCleaner.class);
    }
}
