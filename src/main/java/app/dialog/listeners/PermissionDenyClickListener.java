/*
 * Click handler that closes a PermissionDenyDialog after a delay, but only when
 * Constants.allowTouch() returns true; otherwise the click is ignored. Before scheduling the
 * close, it sets isClickableView on the Constants singleton.
 */
package app.dialog.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.briletia.speedboosternewdesign.dialog.PermissionDenyDialog;
import com.briletia.speedboosternewdesign.template.Constants;

public final class PermissionDenyClickListener implements View.OnClickListener {
    public final PermissionDenyDialog dialog;

    public PermissionDenyClickListener(final PermissionDenyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (Constants.getInstance().allowTouch()) {
            Constants.getInstance().isClickableView = true;
            // Posting to the main looper runs dismiss on the UI thread 300 ms after the click.
            new Handler(Looper.getMainLooper()).postDelayed(dialog::dismiss, 300L);
        }
    }
}
