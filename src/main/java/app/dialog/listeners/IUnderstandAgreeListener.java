/*
 * Click handler that records agreement in the static IUnderstadDialog.isAgree, which all instances
 * share, and then dismisses its dialog.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.IUnderstadDialog;

public final class IUnderstandAgreeListener implements View.OnClickListener {
    public final IUnderstadDialog dialog;

    public IUnderstandAgreeListener(final IUnderstadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        IUnderstadDialog.isAgree = true;
        dialog.dismiss();
    }
}
