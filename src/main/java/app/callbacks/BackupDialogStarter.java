/*
 * Shows the backup dialog of an AppManagerNew backup-by-button task with the "backing up" header.
 * One second after showing, it records the backup-process screen event via
 * BackupProcessEventRunnable.
 */
package app.callbacks;

import android.os.Handler;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.AppManagerNew;

public final class BackupDialogStarter implements Runnable {
    public final AppManagerNew.ExecutorBackupByButton owner;

    @Override
    public final void run() {
        AppManagerNew.ExecutorBackupByButton executorBackupByButton = this.owner;
        // The header TextView is fetched from the dialog once and stored on AppManagerNew, so
        // later runs skip the lookup.
        if (executorBackupByButton.outer.txtBackup == null && executorBackupByButton.outer.dialogBackup != null) {
            AppManagerNew appManagerNew = executorBackupByButton.outer;
            appManagerNew.txtBackup = (TextView) appManagerNew.dialogBackup.findViewById(R.id.txtheader);
        }
        if (executorBackupByButton.outer.dialogBackup != null) {
            executorBackupByButton.outer.txtBackup.setText(executorBackupByButton.outer.getResources().getString(R.string.backingup));
            try {
                executorBackupByButton.outer.dialogBackup.show();
                // The Handler uses the current thread's looper, so run needs a looper thread; the
                // event is scheduled only if show did not throw.
                new Handler().postDelayed(new BackupProcessEventRunnable(executorBackupByButton), 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public BackupDialogStarter(AppManagerNew.ExecutorBackupByButton owner) {
        this.owner = owner;
    }
}
