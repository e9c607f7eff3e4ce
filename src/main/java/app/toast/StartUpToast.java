/*
 * Runnable for the start-up worker that shows a toast of the count followed by the first entry of
 * the txtSettingsScreenonCleanner string array.
 */
package app.toast;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.Service.StartUpWorker;

public final class StartUpToast implements Runnable {
    public final StartUpWorker worker;
    public final int count;

    public StartUpToast(StartUpWorker worker, int i) {
        this.worker = worker;
        this.count = i;
    }

    @Override
    public final void run() {
        StartUpWorker worker = this.worker;
        int i = this.count;
        // Any exception while building or showing the toast is printed and dropped, so the
        // runnable never throws.
        try {
            worker.showToast(i + " " + worker.getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
