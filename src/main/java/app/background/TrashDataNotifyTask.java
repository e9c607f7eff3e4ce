package app.background;

import com.briletia.speedboosternewdesign.template.CleanerData$1;

/**
 * Formats the cache total on the UI thread and tells the main screen the trash data is ready.
 */
public final class TrashDataNotifyTask implements Runnable {
    public final CleanerData$1 owner;

    public TrashDataNotifyTask(final CleanerData$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final CleanerData$1 callback = this.owner;
        // The formatted result is kept in the constants object, not returned, so this call must
        // run before the listener reads it.
        callback.this$0._constants.formatSize(callback.this$0.systemCacheSize);
        callback.this$0._constants.trashDatalistener_MainScreen.onTrashDataLoaded_MainScreen(0.0);
    }
}
