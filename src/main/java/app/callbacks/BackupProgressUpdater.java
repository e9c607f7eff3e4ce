/*
 * Pushes one backup progress step into the backup dialog of the task's outer AppManager: the bar
 * value, the current app name and a percentage label. Each of the three views is looked up from
 * the dialog on first use and cached on the AppManager for later steps.
 */
package app.callbacks;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.AppManager;

public final class BackupProgressUpdater implements Runnable {
    public final AppManager.ExecutorConvert owner;
    /**
     * Only element 0 is read. For example, {42} sets the bar to 42 and the label to "42%".
     */
    public final Integer[] progressValues;

    @Override
    public final void run() {
        AppManager.ExecutorConvert task = this.owner;
        Integer[] progress = this.progressValues;
        if (task.outer.progressBackup == null) {
            AppManager appManager = task.outer;
            // The bar and name lookups read dialogBackup directly, so the dialog must already
            // exist; only the percentage label below checks for it.
            appManager.progressBackup = (ProgressBar) appManager.dialogBackup.findViewById(R.id.progress);
        }
        task.outer.progressBackup.setProgress(progress[0].intValue());
        if (task.outer.txtBackupAppName == null) {
            AppManager appManager = task.outer;
            appManager.txtBackupAppName = (TextView) appManager.dialogBackup.findViewById(R.id.txtBackupAppName);
        }
        task.outer.txtBackupAppName.setText(task.appName);
        String percentText = String.valueOf(progress[0]) + "%";
        if (task.outer.txtBackupPer == null && task.outer.dialogBackup != null) {
            AppManager appManager = task.outer;
            appManager.txtBackupPer = (TextView) appManager.dialogBackup.findViewById(R.id.txtBackupPer);
        }
        // The label is left alone when it could not be found in the dialog.
        if (task.outer.txtBackupPer != null) {
            task.outer.txtBackupPer.setText(percentText);
        }
    }

    public BackupProgressUpdater(AppManager.ExecutorConvert owner, Integer[] progressValues) {
        this.owner = owner;
        this.progressValues = progressValues;
    }
}
