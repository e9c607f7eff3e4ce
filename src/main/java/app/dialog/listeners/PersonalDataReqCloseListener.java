/*
 * Click handler that dismisses the PersonalDataReqDialog passed to its constructor. It keeps no
 * state beyond that dialog reference.
 */
package app.dialog.listeners;

import android.view.View;

import com.briletia.speedboosternewdesign.dialog.PersonalDataReqDialog;

public final class PersonalDataReqCloseListener implements View.OnClickListener {
    public final PersonalDataReqDialog dialog;

    public PersonalDataReqCloseListener(final PersonalDataReqDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
