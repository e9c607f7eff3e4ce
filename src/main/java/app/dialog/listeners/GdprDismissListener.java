/*
 * Dismiss listener with no per-dialog state, shared through instance. When any dialog it is
 * attached to closes, it reads a static Gdpr_dialog field and then records a "GDPRScreen" screen
 * event through the Constants singleton.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

import com.briletia.speedboosternewdesign.dialog.Gdpr_dialog;
import com.briletia.speedboosternewdesign.template.Constants;

public final class GdprDismissListener implements DialogInterface.OnDismissListener {
    public final static GdprDismissListener instance = new GdprDismissListener();

    public GdprDismissListener() {
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // Only touches Gdpr_dialog's static field; the value is unused.
        final int DEFAULT = Gdpr_dialog.DEFAULT_VALUE;
        Constants.getInstance().addScreenEvent("GDPRScreen");
    }
}
