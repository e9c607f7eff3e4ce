/*
 * Turns the storage loading screen's imagecheck into the checkmark at level 7500, then calls
 * circleanim on that same screen.
 */
package app.callbacks;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.StorageLoading_Screen$5;

public final class StorageCheckmarkTask implements Runnable {
    public final StorageLoading_Screen$5 owner;

    @Override
    public final void run() {
        StorageLoading_Screen$5 owner = this.owner;
        // Clearing the background first leaves only the checkmark image shown, with no earlier
        // background drawn behind it.
        owner.this$0.imagecheck.setBackground(null);
        owner.this$0.imagecheck.setImageResource(R.drawable.checkmark_1);
        owner.this$0.imagecheck.setImageLevel(7500);
        owner.this$0.circleanim();
    }

    public StorageCheckmarkTask(StorageLoading_Screen$5 storageLoading_Screen$5) {
        this.owner = storageLoading_Screen$5;
    }
}
