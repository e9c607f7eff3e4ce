/*
 * Click handler that dismisses its dialog and then clears the static IUnderstadDialog.isAgree. An
 * agreement left by an earlier dialog instance therefore does not carry over.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.IUnderstadDialog;

public final class IUnderstandDeclineListener implements View.OnClickListener {
    public final IUnderstadDialog dialog;

    public IUnderstandDeclineListener(final IUnderstadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        IUnderstadDialog.isAgree = false;
    }
}
