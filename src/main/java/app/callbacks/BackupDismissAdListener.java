/*
 * Dismiss listener for the swipe backup dialog. It records the return to "AppManagerScreen" as a
 * screen event and may show one interstitial ad.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.briletia.speedboosternewdesign.fragment.AppManagerNew;

public final class BackupDismissAdListener implements DialogInterface.OnDismissListener {
    public final AppManagerNew.ExecutorSingleBackupBySwipe task;

    public BackupDismissAdListener(AppManagerNew.ExecutorSingleBackupBySwipe task) {
        this.task = task;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AppManagerNew.ExecutorSingleBackupBySwipe task = this.task;
        task.outer.constants.addScreenEvent("AppManagerScreen");
        // The ad is shown only when the isShowinAppManager flag is set and an ad is loaded.
        // Clearing the flag afterwards stops later dismissals from showing another ad until the
        // flag is set again.
        if (task.outer.constants.isShowinAppManager && task.outer.interstitialAD_plugin.mInterstitialAd != null) {
            // The showing listener is registered before showInterstitialAd, so it is already in
            // place when the ad appears.
            task.outer.interstitialAD_plugin.setOnAdsShowingListner(new AppManagerNew.ExecutorSingleBackupBySwipe.AdsShowingListener(task));
            task.outer.interstitialAD_plugin.showInterstitialAd();
            task.outer.constants.isShowinAppManager = false;
        }
    }
}
