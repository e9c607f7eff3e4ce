/*
 * Delayed step that ShowBackupDialogTask posts one second after the backup dialog is shown. It
 * records a "BackupProcessDialog" screen event through the outer fragment's constants.
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.AppManagerNew;

public final class BackupDialogShownTask implements Runnable {
    public final AppManagerNew.ExecutorSingleBackupBySwipe task;

    public BackupDialogShownTask(AppManagerNew.ExecutorSingleBackupBySwipe task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.outer.constants.addScreenEvent("BackupProcessDialog");
    }
}
