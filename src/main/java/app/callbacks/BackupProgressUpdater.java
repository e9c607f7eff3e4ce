package app.callbacks;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.AppManager;
import com.briletia.speedboosternewdesign.fragment.AppManager$ExecutorConvert$1;

/**
 * Pushes one backup progress value into the backup dialog. The progress bar and text views are
 * looked up lazily and cached on the fragment.
 */
public final class BackupProgressUpdater implements Runnable {
    public final AppManager$ExecutorConvert$1 owner;
    public final Integer[] progressValues;

    @Override
    public final void run() {
        AppManager$ExecutorConvert$1 task = this.owner;
        Integer[] progress = this.progressValues;
        // The first call finds the progress bar inside dialogBackup. Later calls reuse the cached
        // view.
        if (task.this$1.this$0.progressBackup == null) {
            AppManager appManager = task.this$1.this$0;
            appManager.progressBackup = (ProgressBar) appManager.dialogBackup.findViewById(R.id.progress);
        }
        // progressValues must hold at least one non-null value. Only index 0 is read.
        task.this$1.this$0.progressBackup.setProgress(progress[0].intValue());
        if (task.this$1.this$0.txtBackupAppName == null) {
            AppManager appManager = task.this$1.this$0;
            appManager.txtBackupAppName = (TextView) appManager.dialogBackup.findViewById(R.id.txtBackupAppName);
        }
        task.this$1.this$0.txtBackupAppName.setText(task.this$1.appName);
        // Example: a progress value of 42 gives "42%".
        String percentText = String.valueOf(progress[0]) + "%";
        // The percent view is looked up only when the dialog exists, and its text is set only if
        // the view was found.
        if (task.this$1.this$0.txtBackupPer == null && task.this$1.this$0.dialogBackup != null) {
            AppManager appManager = task.this$1.this$0;
            appManager.txtBackupPer = (TextView) appManager.dialogBackup.findViewById(R.id.txtBackupPer);
        }
        if (task.this$1.this$0.txtBackupPer != null) {
            task.this$1.this$0.txtBackupPer.setText(percentText);
        }
    }

    public BackupProgressUpdater(AppManager$ExecutorConvert$1 owner, Integer[] progressValues) {
        this.owner = owner;
        this.progressValues = progressValues;
    }
}
