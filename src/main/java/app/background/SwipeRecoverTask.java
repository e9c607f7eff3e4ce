package app.background;

import com.briletia.speedboosternewdesign.template.SwipeHelper;
import com.briletia.speedboosternewdesign.template.SwipeHelper$2;

/**
 * Puts the last swiped item back when a swipe is cancelled, then clears the swiped position.
 */
public final class SwipeRecoverTask implements SwipeHelper.RecoverSwipeListener {
    public final SwipeHelper$2 swipeCallback;

    public SwipeRecoverTask(final SwipeHelper$2 swipeCallback) {
        this.swipeCallback = swipeCallback;
    }

    @Override
    public final void recoverSwipe() {
        // The current swiped position is added to the recover list before it is reset, so the
        // value is kept.
        SwipeHelper.access$300(swipeCallback.this$0).add(
                SwipeHelper.access$000(swipeCallback.this$0));
        // -1 marks that no item is being swiped.
        SwipeHelper.access$002(swipeCallback.this$0, -1);
        swipeCallback.this$0.recoverSwipedItem();
    }
}
