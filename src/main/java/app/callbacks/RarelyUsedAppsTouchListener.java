/*
 * Touch listener that hands every touch event on its view to the fragment's handleTouchBack. It
 * returns false, so the event is not consumed and the view's own handling, such as clicks, still
 * runs.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.briletia.speedboosternewdesign.fragment.RarelyUsedApps;

public final class RarelyUsedAppsTouchListener implements View.OnTouchListener {
    public final RarelyUsedApps fragment;

    public RarelyUsedAppsTouchListener(RarelyUsedApps fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        fragment.handleTouchBack(view, motionEvent);
        return false;
    }
}
