/*
 * Reacts to a package broadcast by removing the named package from several in-memory lists that
 * other screens hold as statics. It takes the package name from the intent's data URI. In the
 * backup screen, a matching entry moves from its first group to its second. In the app manager, a
 * matching entry is deleted from the installed list and its row removal is announced. On the
 * rarely-used screen, the entry is dropped from the shared usage list and its size is added to
 * running totals. Each step first checks that its list exists, and a loaded interstitial ad may be
 * shown once, guarded by a shared flag.
 */
package com.briletia.speedboosternewdesign.receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briletia.speedboosternewdesign.fragment.AppManagerNew;
import com.briletia.speedboosternewdesign.fragment.Fragment_Backup;
import com.briletia.speedboosternewdesign.template.AppsDataInfo;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.InterstitialAD_plugin;
import com.briletia.speedboosternewdesign.util.Child_Apps;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;
import com.briletia.speedboosternewdesign.util.battery_Apps;

import java.util.Iterator;
import java.util.List;

public class AppUnInstalledReceiver extends BroadcastReceiver {

    /**
     * Running sum of the sizes of the rarely-used entries removed here; it is static, so it
     * accumulates across broadcasts, and nothing in this class resets it.
     */
    public static double total = 0;
    /**
     * Count of entries added to total, raised by one on each such removal.
     */
    public static int totalselect = 0;
    public InterstitialAD_plugin interstitialAD_plugin;

    /**
     * Fetches the shared ad helper once per receiver instance, so every ad branch in onReceive
     * goes through the same object.
     */
    public AppUnInstalledReceiver() {
        interstitialAD_plugin = InterstitialAD_plugin.getInstance();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseUtils.developmentCrashlyticsLog("DEV_App_Uninstall_Receiver_Call");
        if (intent.getData() != null) {
            // Keeps the text after the first colon: for a data URI of package:com.example.app the
            // name is com.example.app.
            String packageName = intent.getData().toString().split(":")[1];
            if(Fragment_Backup.root != null ) {
                Child_Apps child_apps = null;
                boolean isBreakOut = false;
                // Scans the first group's children. After the break, child_apps still holds the
                // matching child because the break skips the next reassignment, and isBreakOut
                // tells a match apart from simply ending on the last child.
                for (int j = 0; j < Fragment_Backup.root.get(0).getChildrenCountBackup(); j++) {
                    child_apps = (Child_Apps) Fragment_Backup.root.get(0).getChildItem(j);
                    if (child_apps.packageName.equals(packageName)) {
                        Fragment_Backup.root.get(0).removeChildrenItem(j);
                        if (Fragment_Backup.backupAdapter != null) {
                            Fragment_Backup.backupAdapter.notifyDataSetChanged();
                            // An ad is shown only while isShowinAppManager is true and an ad is
                            // loaded; clearing the flag afterwards makes the later ad checks in
                            // this call, and in later calls, skip until something sets it again.
                            if (Constants.getInstance().isShowinAppManager) {
                                    if (interstitialAD_plugin.mInterstitialAd != null) {
                                        interstitialAD_plugin.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                                            @Override
                                            public void onAdClosed() {

                                            }

                                            @Override
                                            public void onAdFailedToLoad() {

                                            }

                                            @Override
                                            public void onAdLoaded() {

                                            }
                                        });
                                        interstitialAD_plugin.showInterstitialAd();
                                        Constants.getInstance().isShowinAppManager = false;
                                    }
                            }
                        }
                        isBreakOut = true;
                        break;
                    }
                }
                if (isBreakOut) {
                    // The removed child is appended to the second group, so the entry moves
                    // between groups rather than disappearing.
                    Fragment_Backup.root.get(1).addChildrenItemApps(child_apps);
                    if (Fragment_Backup.backupAdapter != null) {
                        Fragment_Backup.backupAdapter.notifyDataSetChanged();
                        if (Constants.getInstance().isShowinAppManager) {
                                if (interstitialAD_plugin.mInterstitialAd != null) {
                                    interstitialAD_plugin.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                                        @Override
                                        public void onAdClosed() {

                                        }

                                        @Override
                                        public void onAdFailedToLoad() {

                                        }

                                        @Override
                                        public void onAdLoaded() {

                                        }
                                    });
                                    interstitialAD_plugin.showInterstitialAd();
                                    Constants.getInstance().isShowinAppManager = false;
                                }
                        }
                    }
                }
            }

            // isinstalled turns false on the first match and ends the loop, so at most one entry
            // with this name is removed.
            boolean isinstalled = true;
            if(AppManagerNew.getInstance() != null){
                if (!AppManagerNew.installedApps.isEmpty()) {
                    Iterator<AppsDataInfo> appListItr = AppManagerNew.installedApps.iterator();
                    while (appListItr.hasNext()) {
                        AppsDataInfo appsDataInfo = appListItr.next();
                        if (appsDataInfo != null){
                            if (appsDataInfo.getAppPackage().equalsIgnoreCase(packageName)) {
                                // The position is taken before removal so notifyItemRemoved gets
                                // the row the item occupied; after removal indexOf would no longer
                                // find it.
                                int delindex = AppManagerNew.installedApps.indexOf(appsDataInfo);
                                AppManagerNew.installedApps.remove(appsDataInfo);
                                if (AppManagerNew.installedNewAppManagerAdapter != null) {
                                    AppManagerNew.installedNewAppManagerAdapter.notifyItemRemoved(delindex);
                                }
                                // The shared app count drops by one for the single matched entry.
                                Constants.getInstance().totalAppsCount = Constants.getInstance().totalAppsCount - 1;
                                try {
                                    if (Constants.getInstance().isShowinAppManager) {
                                            if (interstitialAD_plugin.mInterstitialAd != null) {

                                                interstitialAD_plugin.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner
                                                        () {
                                                    @Override
                                                    public void onAdClosed() {

                                                    }
                                                    @Override
                                                    public void onAdFailedToLoad() {
                                                    }
                                                    @Override
                                                    public void onAdLoaded() {

                                                    }
                                                });
                                                interstitialAD_plugin.showInterstitialAd();
                                                Constants.getInstance().isShowinAppManager = false;
                                            }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                isinstalled = false;
                            }
                        }
                        // Leaving right after the removal means the iterator is never advanced
                        // over a list that was changed through the list rather than through the
                        // iterator.
                        if (!isinstalled) {
                            break;
                        }
                    }
                }
            }


            // Runs only while the current screen name equals rarelyused, ignoring case, and the
            // shared usage list is present and not empty.
            if (Constants.getInstance().currentScreen.equalsIgnoreCase("rarelyused") && Constants.getInstance().usageStatsList != null && !Constants.getInstance().usageStatsList.isEmpty()) {
                List<battery_Apps> usageStatsList = Constants.getInstance().usageStatsList;
                // Stops after the first removal, so the shift of later entries caused by remove(i)
                // never affects the scan.
                for (int i = 0; i < Constants.getInstance().usageStatsList.size(); i++) {
                    if (usageStatsList.get(i).packageName.equalsIgnoreCase(packageName)) {
                        // The size is read before the entry is removed; removing an entry of size
                        // 2048 raises total by 2048 and totalselect by 1.
                        total = total + (double) Constants.getInstance().usageStatsList.get(i).size;
                        totalselect = totalselect + 1;
                        Constants.getInstance().usageStatsList.remove(i);
                        break;
                    }
                }
            }
        }
    }
}
