/*
 * Restores the currently swiped item: it queues that position for recovery, sets swipedPos to -1
 * so no item counts as swiped, then asks the helper to recover.
 */
package app.background;

import com.briletia.speedboosternewdesign.template.SwipeHelper;

public final class SwipeRecoverTask implements SwipeHelper.RecoverSwipeListener {
    public final SwipeHelper swipeCallback;

    public SwipeRecoverTask(final SwipeHelper swipeCallback) {
        this.swipeCallback = swipeCallback;
    }

    @Override
    public final void recoverSwipe() {
        swipeCallback.recoverQueue.add(swipeCallback.swipedPos);
        swipeCallback.swipedPos = -1;
        swipeCallback.recoverSwipedItem();
    }
}
