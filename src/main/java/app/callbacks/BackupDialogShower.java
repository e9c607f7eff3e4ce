/*
 * Shows the backup dialog of the task's outer AppManager with the "backing up" header. One second
 * later it logs the backup-process screen event through BackupProcessEventLogger. The header view
 * is looked up from the dialog on first use and cached on the AppManager.
 */
package app.callbacks;

import android.os.Handler;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.AppManager;

public final class BackupDialogShower implements Runnable {
    public final AppManager.ExecutorConvert owner;

    @Override
    public final void run() {
        AppManager.ExecutorConvert task = this.owner;
        if (task.outer.txtBackup == null && task.outer.dialogBackup != null) {
            AppManager appManager = task.outer;
            appManager.txtBackup = (TextView) appManager.dialogBackup.findViewById(R.id.txtheader);
        }
        // Without a dialog nothing happens, including the event log; failures from show are
        // printed and swallowed.
        if (task.outer.dialogBackup != null) {
            task.outer.txtBackup.setText(task.outer.getResources().getString(R.string.backingup));
            try {
                task.outer.dialogBackup.show();
                // new Handler() binds to the calling thread's looper, so run must execute on a
                // looper thread.
                new Handler().postDelayed(new BackupProcessEventLogger(task), 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public BackupDialogShower(AppManager.ExecutorConvert owner) {
        this.owner = owner;
    }
}
