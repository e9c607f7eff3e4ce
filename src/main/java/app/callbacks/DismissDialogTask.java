/*
 * Closes the outer fragment's dialog only if it is showing. Any exception, such as one from a null
 * dialog, is caught and printed, not thrown.
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.BattrySeverFragment;

public final class DismissDialogTask implements Runnable {
    public final BattrySeverFragment.CreateAsync task;

    public DismissDialogTask(BattrySeverFragment.CreateAsync task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            if (task.outer.dialog.isShowing()) {
                task.outer.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
