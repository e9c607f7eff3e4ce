/*
 * Runs after a backup task ends. It updates the backup dialog of the task's outer AppManager and
 * resyncs that screen's group checkbox. If the task flagged low device space, it shows an alert
 * instead. Otherwise, while the dialog is showing, it replaces the progress views with a
 * completion message, the destination path and an OK button. It then marks group 1 checked only
 * when every Child_Apps child is checked, refreshes the system adapter and allows checkbox taps
 * again.
 */
package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.AppManager;
import com.briletia.speedboosternewdesign.util.Child_Apps;

import java.util.Objects;

public final class BackupCompletionUpdater implements Runnable {
    public final AppManager.ExecutorConvert owner;

    @Override
    public final void run() {
        AppManager.ExecutorConvert task = this.owner;
        Objects.requireNonNull(task);
        try {
            // Low space takes priority, so the completion views stay untouched and only the alert
            // appears.
            if (task.isDeviceSpaceLow) {
                task.outer.showAlert();
            } else if (task.outer.dialogBackup != null && task.outer.dialogBackup.isShowing()) {
                task.outer.txtBackup.setText(task.outer.getResources().getString(R.string.backupcompleted));
                task.outer.rel_btnok.setVisibility(View.VISIBLE);
                task.outer.imgIcon.setVisibility(View.VISIBLE);
                task.outer.txtBackupPer.setVisibility(View.GONE);
                task.outer.progressBackup.setVisibility(View.GONE);
                task.outer.txtBackupAppName.setText(task.outer.mContext.getResources().getString(R.string.path));
                task.outer.txt_path.setText(task.outer.destination);
                task.outer.txt_path.setVisibility(View.VISIBLE);
                // After completion the dialog becomes cancellable, so the back key can close it.
                task.outer.dialogBackup.setCancelable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This block runs even if the dialog update threw, so the checkbox state and the tap flag
        // are restored either way.
        try {
            boolean hasUnchecked = false;
            // Example: children checked, checked, unchecked stops at the third with hasUnchecked
            // true, so the group is unchecked. A group with no Child_Apps children, or none at
            // all, ends up checked.
            for (int i = 0; i < task.outer.root.get(1).getChildrenCount(); i++) {
                if ((task.outer.root.get(1).getChildItem(i) instanceof Child_Apps) && !((Child_Apps) task.outer.root.get(1).getChildItem(i)).getChecked()) {
                    hasUnchecked = true;
                    break;
                }
            }
            task.outer.root.get(1).setChecked(!hasUnchecked);
            RecyclerView.Adapter adapter = task.outer.sysadapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Taps are re-enabled only if nothing above threw; only IllegalArgumentException is
            // caught here, so other exceptions leave run.
            task.outer.allowCheckBoxTap = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public BackupCompletionUpdater(AppManager.ExecutorConvert owner) {
        this.owner = owner;
    }
}
