/*
 * Same steps as CheckmarkAnimTask, but loads the checkmark with setImageResource and sets level
 * 8000 instead of 7500, then calls circleanim on the outer screen.
 */
package app.callbacks;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen1$10$2;

public final class RamCheckmarkTask implements Runnable {
    public final RAMLoading_Screen1$10$2 owner;

    @Override
    public final void run() {
        RAMLoading_Screen1$10$2 owner = this.owner;
        owner.this$1.this$0.imageview.setImageResource(R.drawable.checkmark_1);
        owner.this$1.this$0.imageview.setImageLevel(8000);
        owner.this$1.this$0.circleanim();
    }

    public RamCheckmarkTask(RAMLoading_Screen1$10$2 rAMLoading_Screen1$10$2) {
        this.owner = rAMLoading_Screen1$10$2;
    }
}
