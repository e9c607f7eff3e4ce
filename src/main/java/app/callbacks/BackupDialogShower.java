package app.callbacks;

import android.os.Handler;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.AppManager;
import com.briletia.speedboosternewdesign.fragment.AppManager$ExecutorConvert$1;

/**
 * Shows the backup dialog with the "backing up" header, then logs the screen event one second
 * later.
 */
public final class BackupDialogShower implements Runnable {
    public final AppManager$ExecutorConvert$1 owner;

    @Override
    public final void run() {
        AppManager$ExecutorConvert$1 task = this.owner;
        // Looks up the header view only once, and only if the dialog exists.
        if (task.this$1.this$0.txtBackup == null && task.this$1.this$0.dialogBackup != null) {
            AppManager appManager = task.this$1.this$0;
            appManager.txtBackup = (TextView) appManager.dialogBackup.findViewById(R.id.txtheader);
        }
        // Without a dialog, nothing is shown and no event is logged.
        if (task.this$1.this$0.dialogBackup != null) {
            task.this$1.this$0.txtBackup.setText(task.this$1.this$0.getResources().getString(R.string.backingup));
            // Exceptions from show() are printed and swallowed, and the event is then not posted.
            try {
                task.this$1.this$0.dialogBackup.show();
                new Handler().postDelayed(new BackupProcessEventLogger(task), 1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public BackupDialogShower(AppManager$ExecutorConvert$1 owner) {
        this.owner = owner;
    }
}
