/*
 * Runnable that rebinds only row 0 of the storage notification list, passing
 * Group_AdvancedCleaner.class as the payload.
 */
package app.listeners;

import com.briletia.speedboosternewdesign.RecycleExpandable.Group_AdvancedCleaner;
import com.briletia.speedboosternewdesign.adepters.Storage_NotificationList_adapter;

public final class StorageItemChangedTaskB implements Runnable {
    public final Storage_NotificationList_adapter adapter;

    public StorageItemChangedTaskB(Storage_NotificationList_adapter storage_NotificationList_adapter) {
        this.adapter = storage_NotificationList_adapter;
    }

    @Override
    public final void run() {
        this.adapter.notifyItemChanged(0, Group_AdvancedCleaner.class);
    }
}
