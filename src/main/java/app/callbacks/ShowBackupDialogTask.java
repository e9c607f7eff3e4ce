/*
 * Shows the outer fragment's backup dialog with the backing-up header text. It then schedules
 * BackupDialogShownTask one second later to record the screen event.
 */
package app.callbacks;

import android.os.Handler;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.AppManagerNew;

public final class ShowBackupDialogTask implements Runnable {
    public final AppManagerNew.ExecutorSingleBackupBySwipe task;

    public ShowBackupDialogTask(AppManagerNew.ExecutorSingleBackupBySwipe task) {
        this.task = task;
    }

    @Override
    public final void run() {
        AppManagerNew.ExecutorSingleBackupBySwipe task = this.task;
        // The header TextView is looked up only once and cached in txtBackup, and only when the
        // dialog exists.
        if (task.outer.txtBackup == null && task.outer.dialogBackup != null) {
            task.outer.txtBackup = (TextView) task.outer.dialogBackup.findViewById(R.id.txtheader);
        }
        if (task.outer.dialogBackup != null) {
            task.outer.txtBackup.setText(task.outer.getResources().getString(R.string.backingup));
            // If show throws, the exception is printed and the delayed screen event is not
            // scheduled.
            try {
                task.outer.dialogBackup.show();
                // new Handler() binds to the calling thread's looper, so this must run on a thread
                // that has one.
                new Handler().postDelayed(new BackupDialogShownTask(task), 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
