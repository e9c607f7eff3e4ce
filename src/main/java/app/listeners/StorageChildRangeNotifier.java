/*
 * Runnable that rebinds rows 0 through the group's child count in the storage notification list.
 * It passes Child_AdvancedCleaner.class as the payload, so holders can do a partial update.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.RecycleExpandable.Group_AdvancedCleaner;
import com.briletia.speedboosternewdesign.adepters.Storage_NotificationList_adapter;

public final class StorageChildRangeNotifier implements Runnable {
    public final Storage_NotificationList_adapter adapter;
    public final Group_AdvancedCleaner group;

    public StorageChildRangeNotifier(Storage_NotificationList_adapter storage_NotificationList_adapter, Group_AdvancedCleaner group_AdvancedCleaner) {
        this.adapter = storage_NotificationList_adapter;
        this.group = group_AdvancedCleaner;
    }

    @Override
    public final void run() {
        RecyclerView.Adapter<?> storage_NotificationList_adapter = this.adapter;
        Group_AdvancedCleaner group_AdvancedCleaner = this.group;
        // The row count is one more than the child count to include row 0 as well. For example, 3
        // children rebinds rows 0 to 3.
        storage_NotificationList_adapter.notifyItemRangeChanged(0, group_AdvancedCleaner.getChildrenCount() + 1, Child_AdvancedCleaner.class);
    }
}
