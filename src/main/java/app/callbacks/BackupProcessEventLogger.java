/*
 * Records the "BackupProcessDialog" screen event on the outer AppManager's constants;
 * BackupDialogShower posts this one second after showing the dialog.
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.AppManager;

public final class BackupProcessEventLogger implements Runnable {
    public final AppManager.ExecutorConvert owner;

    @Override
    public final void run() {
        this.owner.outer.constants.addScreenEvent("BackupProcessDialog");
    }

    public BackupProcessEventLogger(AppManager.ExecutorConvert owner) {
        this.owner = owner;
    }
}
