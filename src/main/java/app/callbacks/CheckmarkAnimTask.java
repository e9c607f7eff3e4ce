/*
 * Swaps the outer loading screen's image to the checkmark drawable, sets its level to 7500 and
 * then starts circleanim, reaching the screen through the owner's this$1.this$0 chain.
 */
package app.callbacks;

import androidx.core.content.ContextCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen1$10$2;

public final class CheckmarkAnimTask implements Runnable {
    public final RAMLoading_Screen1$10$2 owner;

    @Override
    public final void run() {
        RAMLoading_Screen1$10$2 owner = this.owner;
        // The drawable is loaded through ContextCompat with the context kept in
        // _constants.mContext, not the image view's own context.
        owner.this$1.this$0.imageview.setImageDrawable(ContextCompat.getDrawable(owner.this$1.this$0._constants.mContext, R.drawable.checkmark_1));
        owner.this$1.this$0.imageview.setImageLevel(7500);
        owner.this$1.this$0.circleanim();
    }

    public CheckmarkAnimTask(RAMLoading_Screen1$10$2 rAMLoading_Screen1$10$2) {
        this.owner = rAMLoading_Screen1$10$2;
    }
}
