/*
 * For the Oreo loading screen, swaps the image to the checkmark resource, sets level 7500 and
 * starts circleanim, reaching the screen through the owner's this$1.this$0 chain.
 */
package app.callbacks;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen_Oreo$9$2;

public final class ResourceCheckmarkTask implements Runnable {
    public final RAMLoading_Screen_Oreo$9$2 owner;

    @Override
    public final void run() {
        RAMLoading_Screen_Oreo$9$2 owner = this.owner;
        owner.this$1.this$0.imageview.setImageResource(R.drawable.checkmark_1);
        owner.this$1.this$0.imageview.setImageLevel(7500);
        owner.this$1.this$0.circleanim();
    }

    public ResourceCheckmarkTask(RAMLoading_Screen_Oreo$9$2 rAMLoading_Screen_Oreo$9$2) {
        this.owner = rAMLoading_Screen_Oreo$9$2;
    }
}
