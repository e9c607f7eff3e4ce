/*
 * Creates a new CleanTrashData_AsyncTask, stores it on the fragment and starts it with
 * callExecutor.
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.FragmentOneTouchCleaner_Animation;
import com.briletia.speedboosternewdesign.template.CleanTrashData_AsyncTask;

public final class CleanTrashTask implements Runnable {
    public final FragmentOneTouchCleaner_Animation.CleanAnimatorListener task;

    public CleanTrashTask(FragmentOneTouchCleaner_Animation.CleanAnimatorListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // This happens only while the fragment is attached to an activity and the static
        // cleancache flag is set. Otherwise nothing runs and the earlier cleanTrashData reference
        // stays.
        if (task.outer.getActivity() != null && FragmentOneTouchCleaner_Animation.cleancache) {
            task.outer.cleanTrashData = new CleanTrashData_AsyncTask();
            task.outer.cleanTrashData.callExecutor();
        }
    }
}
