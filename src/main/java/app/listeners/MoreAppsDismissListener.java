/*
 * Dismiss listener that records a "MoreappsScreen" screen event through the adapter's constants
 * object when the dialog closes.
 */
package app.listeners;

import android.content.DialogInterface;

import com.briletia.speedboosternewdesign.adepters.MoreAppsAdpter;

public final class MoreAppsDismissListener implements DialogInterface.OnDismissListener {
    public final MoreAppsAdpter adapter;

    public MoreAppsDismissListener(MoreAppsAdpter moreAppsAdpter) {
        this.adapter = moreAppsAdpter;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.adapter.constants.addScreenEvent("MoreappsScreen");
    }
}
