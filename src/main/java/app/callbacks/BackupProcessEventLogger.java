package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.AppManager$ExecutorConvert$1;

/**
 * Records the backup dialog as a screen event. BackupDialogShower posts it one second after the
 * dialog appears.
 */
public final class BackupProcessEventLogger implements Runnable {
    public final AppManager$ExecutorConvert$1 owner;

    @Override
    public final void run() {
        this.owner.this$1.this$0.constants.addScreenEvent("BackupProcessDialog");
    }

    public BackupProcessEventLogger(AppManager$ExecutorConvert$1 owner) {
        this.owner = owner;
    }
}
