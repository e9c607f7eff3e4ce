/*
 * Records the "BackupProcessDialog" screen event through the outer AppManagerNew's constants;
 * BackupDialogStarter posts it one second after the backup dialog appears.
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.AppManagerNew;

public final class BackupProcessEventRunnable implements Runnable {
    public final AppManagerNew.ExecutorBackupByButton owner;

    @Override
    public final void run() {
        owner.outer.constants.addScreenEvent("BackupProcessDialog");
    }

    public BackupProcessEventRunnable(AppManagerNew.ExecutorBackupByButton owner) {
        this.owner = owner;
    }
}
