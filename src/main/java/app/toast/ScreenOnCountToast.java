/*
 * Runnable that shows a toast of the count followed by the first entry of the
 * txtSettingsScreenonCleanner string array.
 */
package app.toast;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.Service.ScreenOnWorker;

public final class ScreenOnCountToast implements Runnable {
    public final ScreenOnWorker worker;
    public final int count;

    public ScreenOnCountToast(ScreenOnWorker worker, int i) {
        this.worker = worker;
        this.count = i;
    }

    @Override
    public final void run() {
        ScreenOnWorker worker = this.worker;
        int i = this.count;
        // A negative count is shown as its absolute value, so -3 and 3 both show "3 " plus the
        // label.
        if (i < 0) {
            worker.showToast(-i + " " + worker.getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
        } else {
            worker.showToast(i + " " + worker.getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
        }
    }
}
