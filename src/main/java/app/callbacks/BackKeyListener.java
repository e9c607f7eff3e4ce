/*
 * Routes the back key to the owning complete screen: on the down press of the back key it calls
 * owner.back() and consumes the event.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.briletia.speedboosternewdesign.fragment.CleaneCompletescreen;

public final class BackKeyListener implements View.OnKeyListener {
    public final CleaneCompletescreen owner;

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean handled;
        // Back key (4) pressed down (action 0)
        if (i == 4 && keyEvent.getAction() == 0) {
            this.owner.back();
            handled = true;
        } else {
            handled = false;
        }
        // Returning false lets the key-up press and every other key pass on to the next handler.
        return handled;
    }

    public BackKeyListener(CleaneCompletescreen cleaneCompletescreen) {
        this.owner = cleaneCompletescreen;
    }
}
