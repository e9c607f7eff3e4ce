package app.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.AppManager$ExecutorConvert$1;
import com.briletia.speedboosternewdesign.util.Child_Apps;

import java.util.Objects;

/**
 * Runs when a backup ends. It updates the dialog to its finished state or shows the low-space
 * alert, then resyncs the group checkbox.
 */
public final class BackupCompletionUpdater implements Runnable {
    public final AppManager$ExecutorConvert$1 owner;

    @Override
    public final void run() {
        AppManager$ExecutorConvert$1 task = this.owner;
        Objects.requireNonNull(task);
        try {
            // On low device space the alert replaces the completion view, and the dialog is left
            // as it was.
            if (task.this$1.isDeviceSpaceLow) {
                task.this$1.this$0.showAlert();
            } else if (task.this$1.this$0.dialogBackup != null && task.this$1.this$0.dialogBackup.isShowing()) {
                task.this$1.this$0.txtBackup.setText(task.this$1.this$0.getResources().getString(R.string.backupcompleted));
                task.this$1.this$0.rel_btnok.setVisibility(View.VISIBLE);
                task.this$1.this$0.imgIcon.setVisibility(View.VISIBLE);
                task.this$1.this$0.txtBackupPer.setVisibility(View.GONE);
                task.this$1.this$0.progressBackup.setVisibility(View.GONE);
                task.this$1.this$0.txtBackupAppName.setText(task.this$1.this$0.mContext.getResources().getString(R.string.path));
                task.this$1.this$0.txt_path.setText(task.this$1.this$0.destination);
                task.this$1.this$0.txt_path.setVisibility(View.VISIBLE);
                task.this$1.this$0.dialogBackup.setCancelable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The group at index 1 becomes checked only if none of its Child_Apps children is
            // unchecked. An empty group ends up checked.
            boolean hasUnchecked = false;
            for (int i = 0; i < task.this$1.this$0.root.get(1).getChildrenCount(); i++) {
                if ((task.this$1.this$0.root.get(1).getChildItem(i) instanceof Child_Apps) && !((Child_Apps) task.this$1.this$0.root.get(1).getChildItem(i)).getChecked()) {
                    hasUnchecked = true;
                    break;
                }
            }
            task.this$1.this$0.root.get(1).setChecked(!hasUnchecked);
            RecyclerView.Adapter adapter = task.this$1.this$0.sysadapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Checkbox taps are allowed again only after the resync. An IllegalArgumentException
            // before this point leaves taps blocked.
            task.this$1.this$0.allowCheckBoxTap = true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public BackupCompletionUpdater(AppManager$ExecutorConvert$1 owner) {
        this.owner = owner;
    }
}
