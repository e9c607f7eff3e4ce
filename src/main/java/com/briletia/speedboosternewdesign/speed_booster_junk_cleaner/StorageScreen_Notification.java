/*
 * Shows a storage-cleaning screen: scan results held by the CleanerData singleton are copied into
 * three groups in root (index 0 app caches, 1 other junk, 2 leftover installer files), each group
 * is bound to its own RecyclerView, and the Clean button deletes the checked entries. prepareData
 * builds root, and setAdapterData binds it and computes the freeable total. The adapter reports
 * tick changes through setButtoncleandatasize, which recomputes the selected size. cleandata
 * starts cleanCheckedData on a new thread, which sends each group to its own cleaner by index.
 * Banner, static and interstitial ads are arranged around these steps.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.RecycleExpandable.Genre;
import com.briletia.speedboosternewdesign.RecycleExpandable.Group_AdvancedCleaner;
import com.briletia.speedboosternewdesign.adepters.Storage_NotificationList_adapter;
import com.briletia.speedboosternewdesign.template.Admobe_Banner_controller;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.InterstitialAD_plugin;
import com.briletia.speedboosternewdesign.template.Staticbanner_Controler;
import com.briletia.speedboosternewdesign.util.Adpaterlistner;
import com.briletia.speedboosternewdesign.util.ExternalCachedAppInfo;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;
import com.briletia.speedboosternewdesign.util.LeftOverApk;
import com.briletia.speedboosternewdesign.util.OtherInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements TrashDataListener_Storage so Constants can call onTrashDataLoaded_Storage when a
 * storage scan finishes, and Adpaterlistner so the list adapters can call setButtoncleandatasize
 * after a checkbox changes.
 */
public class StorageScreen_Notification extends FragmentActivity implements Constants.TrashDataListener_Storage, Adpaterlistner {

    /**
     * Shared singleton; its formatSize writes size1 and suffix, and the text setters below read
     * those fields straight after the call.
     */
    private Constants _constants = Constants.getInstance();
    private CleanerData cleanerData_Instance;
    private RecyclerView recycle_cache, recycle_other, recycle_apk;
    /**
     * Groups in a fixed order: 0 cache, 1 other, 2 leftover installers. The switch in
     * cleanCheckedData and the root.get(1) and root.get(2) calls in the cleaners depend on that
     * order.
     */
    private List<Group_AdvancedCleaner> root;
    /**
     * Sum of all group sizes, shown in cleantxtdata. The cleaners subtract from it, and
     * setFreeableMemory clamps it at 0.
     */
    private float totalFreeAble = 0;
    /**
     * Size of the checked children only, shown on the clean button by setCleanupMemory.
     */
    private float cleanupMemory = 0;
    /**
     * Written by the cleaners as rows are removed; it is not read anywhere in this class.
     */
    private float cleanDataSizeForStorage = 0;
    /**
     * Only assigned in onCreate when ads are not removed; loadbannerAd is only reached from the
     * onResume branch where isRemoveAd is false.
     */
    private Admobe_Banner_controller ads_controller;
    private RelativeLayout relativeProgressBar;

    /**
     * Cleans group 0. group_index is that group's child count. Files are only deleted when the
     * count equals the size of listExternalCachedAppInfo, because root children and that list must
     * line up index for index. Otherwise only the screen model is trimmed.
     */
    private void cleanCacheData(int group_index) {
        //for cache folder:
        if (cleanerData_Instance.listExternalCachedAppInfo.size() == group_index) {
            // Walks backwards so that removing index i does not shift indices still to be visited.
            // For example, with 3 children where 0 and 2 are checked, i=2 is removed, i=1 is
            // skipped, and i=0 is removed.
            for (int group_inner_index = group_index - 1; group_inner_index >= 0; group_inner_index--) {
                if (root.get(0).getChildItem(group_inner_index).getChecked()) {
                    ExternalCachedAppInfo app = cleanerData_Instance.listExternalCachedAppInfo.get(group_inner_index);
                    // The system-cache row is recognised by the first string of
                    // R.array.systemcache, the same name prepareData gives it, and it is cleared
                    // through CleanerData instead of by path.
                    if (app.appName.equals(_constants.resources.getStringArray(R.array.systemcache)[0])) {
                        cleanerData_Instance.cleanSystemCache();
                    } else {
                        //Clean memory here
                        if (app.cacheFilePath != null) {
                            for (int child_index = 0; child_index < app.cacheFilePath.size(); child_index++) {
                                try {
                                    // Each cache path gets its own rm -r process. If starting the
                                    // process throws IOException, the trace is printed and the
                                    // loop moves on to the next path.
                                    Runtime.getRuntime().exec("rm -r " + app.cacheFilePath.get(child_index));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Only non-system cache entries reduce CleanerData.externalCacheSize.
                        cleanerData_Instance.externalCacheSize -= root.get(0).getChildItem(group_inner_index).getSize();
                    }
                    cleanDataSizeForStorage = cleanDataSizeForStorage + root.get(0).getChildItem(group_inner_index).getSize();
                    totalFreeAble -= root.get(0).getChildItem(group_inner_index).getSize();
                    root.get(0).setSize(root.get(0).getSize() - root.get(0).getChildItem(group_inner_index).getSize());
                    // The row is removed from root and from the CleanerData list at the same
                    // index, which keeps the two lists aligned for the next pass.
                    root.get(0).removeChildrenItem(group_inner_index);
                    cleanerData_Instance.listExternalCachedAppInfo.remove(group_inner_index);
                }
            }
        } else {
            // The counts differ, so no files are touched and CleanerData is left as is; only
            // checked rows are dropped from group 0 and their sizes subtracted.
            for (int group_inner_index = group_index - 1; group_inner_index >= 0; group_inner_index--) {
                if (root.get(0).getChildItem(group_inner_index).getChecked()) {
                    cleanDataSizeForStorage = cleanDataSizeForStorage + root.get(0).getChildItem(group_inner_index).getSize();
                    totalFreeAble -= root.get(0).getChildItem(group_inner_index).getSize();
                    root.get(0).setSize(root.get(0).getSize() - root.get(0).getChildItem(group_inner_index).getSize());
                    root.get(0).removeChildrenItem(group_inner_index);
                }
            }
        }
    }

    /**
     * Runs on the thread started by cleandata. Only the child checked flags decide what is
     * removed; group checked flags are not read here.
     */
    private void cleanCheckedData() {

        boolean isExist = false;

        //looping through all groups
        for (int group_index = root.size() - 1; group_index >= 0; group_index--) {
            // Groups with no children are skipped, so none of the cleaners runs on an empty group.
            if (root.get(group_index).getChildrenCount() > 0) {

                switch (group_index) {
                    case 0: {
                        cleanCacheData(root.get(group_index).getChildrenCount());
                        break;
                    }
                    case 1: {
                        // root.get(1) is passed as group_inner_item, so it is the same object that
                        // cleanOtherData also reaches through root.get(1).
                        cleanOtherData(root.get(group_index).getChildrenCount(), root.get(group_index));

                        break;
                    }
                    case 2: {
                        cleanUselessInstallerData(root.get(group_index).getChildrenCount(), root.get(group_index));
                        break;
                    }
                }

            }
            // After cleaning, a group left with no children gets size 0 and is unchecked. Any
            // group that still has children marks that something remains.
            if (root.get(group_index).getChildrenCount() > 0) {
                isExist = true;
            } else {
                root.get(group_index).setSize(0);
                root.get(group_index).setChecked(false);
            }
        }

        // When every group is empty, the freeable total is forced to exactly 0 instead of keeping
        // whatever the subtractions left.
        if (!isExist) {
            totalFreeAble = 0;
        }
    }

    /**
     * Cleans group 1. group_inner_index is the child count, and it is compared with
     * listOtherInfo.size() to decide between really deleting and only trimming the model, as in
     * cleanCacheData.
     */
    private void cleanOtherData(int group_inner_index, Group_AdvancedCleaner group_inner_item) {

        //----- This is for Other:
        if (cleanerData_Instance.listOtherInfo.size() == group_inner_index) {
            for (int group_element_remove_index = group_inner_index - 1; group_element_remove_index >= 0; group_element_remove_index--) {
                if (group_inner_item.getChildItem(group_element_remove_index).getChecked()) {
                    OtherInfo otherfile = cleanerData_Instance.listOtherInfo.get(group_element_remove_index);
                    // Freeable, cleaned and CleanerData.otherInfoSize totals are adjusted as soon
                    // as the row is checked, before the path test below.
                    totalFreeAble -= group_inner_item.getChildItem(group_element_remove_index).getSize();
                    cleanDataSizeForStorage = cleanDataSizeForStorage + group_inner_item.getChildItem(group_element_remove_index).getSize();
                    cleanerData_Instance.otherInfoSize -= group_inner_item.getChildItem(group_element_remove_index).getSize();

                    if (otherfile.path != null) {

                        // The entry's label picks the CleanerData method of the same name that
                        // clears that category. Each case then subtracts the row's size from group
                        // 1 and drops the row.
                        switch (otherfile.label) {
                            case "emptyfolder":
                                cleanerData_Instance.cleanEmptyFolder();
                                root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(group_element_remove_index).getSize());
                                root.get(1).removeChildrenItem(group_element_remove_index);
                                break;
                            case "thumbnail":
                                cleanerData_Instance.cleanThumbnail();
                                root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(group_element_remove_index).getSize());
                                root.get(1).removeChildrenItem(group_element_remove_index);
                                break;

                            case "logfile":
                                cleanerData_Instance.cleanLogFile();
                                root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(group_element_remove_index).getSize());
                                root.get(1).removeChildrenItem(group_element_remove_index);
                                break;
                            case "ftgame":

                                cleanerData_Instance.cleanFtGame();
                                root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(group_element_remove_index).getSize());
                                root.get(1).removeChildrenItem(group_element_remove_index);
                                break;
                            case "cb":

                                cleanerData_Instance.cleanCb();
                                root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(group_element_remove_index).getSize());
                                root.get(1).removeChildrenItem(group_element_remove_index);
                                break;
                            case "tapjoy":

                                cleanerData_Instance.cleanTapJoy();
                                root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(group_element_remove_index).getSize());
                                root.get(1).removeChildrenItem(group_element_remove_index);
                                break;
                            case "millenial":

                                cleanerData_Instance.cleanMillenial();
                                root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(group_element_remove_index).getSize());
                                root.get(1).removeChildrenItem(group_element_remove_index);
                                break;
                            case "adc":

                                cleanerData_Instance.cleanAdc();
                                root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(group_element_remove_index).getSize());
                                root.get(1).removeChildrenItem(group_element_remove_index);
                                break;
                            case "applifier":

                                cleanerData_Instance.cleanApplifier();
                                root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(group_element_remove_index).getSize());
                                root.get(1).removeChildrenItem(group_element_remove_index);
                                break;
                            case "vungle":

                                cleanerData_Instance.cleanVungle();
                                root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(group_element_remove_index).getSize());
                                root.get(1).removeChildrenItem(group_element_remove_index);
                                break;
                            case "tempfile":

                                cleanerData_Instance.cleanTempFile();
                                root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(group_element_remove_index).getSize());
                                root.get(1).removeChildrenItem(group_element_remove_index);
                                break;
                            case "scoreloop":

                                cleanerData_Instance.cleanScoreloop();
                                root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(group_element_remove_index).getSize());
                                root.get(1).removeChildrenItem(group_element_remove_index);
                                break;
                            case "burstly":

                                cleanerData_Instance.cleanBurstly();
                                root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(group_element_remove_index).getSize());
                                root.get(1).removeChildrenItem(group_element_remove_index);
                                break;
                            case "adhub":

                                cleanerData_Instance.cleanAdHub();
                                root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(group_element_remove_index).getSize());
                                root.get(1).removeChildrenItem(group_element_remove_index);
                                break;
                            case "youmicache":

                                cleanerData_Instance.cleanYoumiCache();
                                root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(group_element_remove_index).getSize());
                                root.get(1).removeChildrenItem(group_element_remove_index);
                                break;
                        }
                        // Removed at the same index as the root row above, so listOtherInfo stays
                        // aligned with group 1.
                        cleanerData_Instance.listOtherInfo.remove(group_element_remove_index);
                    }

                }
            }
        } else {
            // Counts differ: only the model is updated, and no CleanerData cleaner runs.
            for (int group_element_remove_index = group_inner_index - 1; group_element_remove_index >= 0; group_element_remove_index--) {
                if (group_inner_item.getChildItem(group_element_remove_index).getChecked()) {
                    totalFreeAble -= group_inner_item.getChildItem(group_element_remove_index).getSize();
                    cleanDataSizeForStorage = group_inner_item.getChildItem(group_element_remove_index).getSize();

                    root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(group_element_remove_index).getSize());
                    root.get(1).removeChildrenItem(group_element_remove_index);
                }
            }
        }
    }

    /**
     * Cleans group 2. It deletes leftover installer paths when listLeftOverApk lines up with the
     * group's children, and otherwise only trims the model.
     */
    private void cleanUselessInstallerData(int group_inner_index, Group_AdvancedCleaner group_inner_item) {
        if (cleanerData_Instance.listLeftOverApk.size() == group_inner_index) {
            for (int group_element_remove_index = group_inner_index - 1; group_element_remove_index >= 0; group_element_remove_index--) {
                if (group_inner_item.getChildItem(group_element_remove_index).getChecked()) {
                    LeftOverApk leftOverAPK = cleanerData_Instance.listLeftOverApk.get(group_element_remove_index);
                    cleanDataSizeForStorage = group_inner_item.getChildItem(group_element_remove_index).getSize();
                    totalFreeAble -= group_inner_item.getChildItem(group_element_remove_index).getSize();
                    // CleanerData.apkLeftOverSize is reduced before the path check below.
                    cleanerData_Instance.apkLeftOverSize -= group_inner_item.getChildItem(group_element_remove_index).getSize();

                    if (leftOverAPK.apkPath != null) {
                        File file = new File(leftOverAPK.apkPath);
                        // Directories are removed recursively with commons-io deleteDirectory,
                        // whose IOException is printed. Plain files go through File.delete.
                        if (file.isDirectory()) {
                            try {
                                org.apache.commons.io.FileUtils.deleteDirectory(file);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            file.delete();
                        }
                        // Group size, root row and CleanerData entry are all updated at the same
                        // index, so later indices in this backward loop remain valid.
                        root.get(2).setSize(root.get(2).getSize() - root.get(2).getChildItem(group_element_remove_index).getSize());
                        root.get(2).removeChildrenItem(group_element_remove_index);
                        cleanerData_Instance.listLeftOverApk.remove(group_element_remove_index);
                    }
                }
            }
        } else {
            // Counts differ: the files stay in place, and the checked rows are removed from the
            // model only.
            for (int group_element_remove_index = group_inner_index - 1; group_element_remove_index >= 0; group_element_remove_index--) {
                if (group_inner_item.getChildItem(group_element_remove_index).getChecked()) {
                    totalFreeAble -= group_inner_item.getChildItem(group_element_remove_index).getSize();
                    cleanDataSizeForStorage = group_inner_item.getChildItem(group_element_remove_index).getSize();
                    root.get(2).setSize(root.get(2).getSize() - root.get(2).getChildItem(group_element_remove_index).getSize());

                    root.get(2).removeChildrenItem(group_element_remove_index);
                }
            }

        }
    }

    /**
     * Entry point of the clean action. A group that is checked itself, or has any checked child,
     * counts as a selection, and only then does cleaning start. With nothing selected, a toast is
     * shown instead.
     */
    public final void cleandata() {

        boolean isExistScreen = false;
        //looping through all groups
        for (int group_index = root.size() - 1; group_index >= 0; group_index--) {
            if (!root.get(group_index).getChecked()) {

                // This break only leaves the inner child loop. The outer loop keeps going, but
                // isExistScreen stays true.
                for (int group_inner_index = 0; group_inner_index < root.get(group_index).getChildrenCount(); group_inner_index++) {
                    if (root.get(group_index).getChildItem(group_inner_index).getChecked()) {
                        isExistScreen = true;
                        break;
                    }
                }
            } else {
                isExistScreen = true;
                break;
            }

        }

        if (isExistScreen) {

            // cleanCheckedData runs on a new plain thread. The lines after this return at once and
            // do not wait for it to finish.
            new Thread(() -> {
                cleanCheckedData();
            }).start();
            // The clean-button label is reset to zero right away, while the background deletion
            // may still be running.
            cleanupMemory = 0;
            setCleanupMemory();
        } else {
            Toast.makeText(this, getstring(R.string.noItemSelectedCleaner), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shorthand for reading a string resource from this activity.
     */
    private String getstring(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Shows the static banner in place of the live one and rotates through the static ads.
     * adscount wraps to 0 when it reaches GetListSize and is then incremented, so with 3 ads
     * successive calls show 1, 2, 3, 1.
     */
    private void loadStaticAd() {


        findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
        findViewById(R.id.ad).setVisibility(View.VISIBLE);

        Staticbanner_Controler staticbanner_controler = Staticbanner_Controler.getInstance();
        staticbanner_controler.init(this);

        if (_constants.adscount == staticbanner_controler.GetListSize()) {
            _constants.adscount = 0;
        }
        _constants.adscount = _constants.adscount + 1;
        staticbanner_controler.ShowStaticads(this, (RelativeLayout) findViewById(R.id.relativeStaticAd), _constants.adscount);

    }

    /**
     * Swaps the live banner into relativeNativeAd when it loads and falls back to the static ad
     * otherwise. Listeners log load, failure and click through FirebaseUtils.crashlyticsLog.
     */
    private void loadbannerAd() {

        if (ads_controller.checkAddviewNull() && _constants.checkInternetConnection()) {

            ads_controller.add_init(this);
            ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {

                @Override
                public void onAdLoaded() {

                    FirebaseUtils.crashlyticsLog("StorageNotifcationScreen_Banner_Loaded");
                    StorageScreen_Notification.this.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                    findViewById(R.id.ad).setVisibility(View.INVISIBLE);

                    ((RelativeLayout) StorageScreen_Notification.this.findViewById(R.id.relativeNativeAd)).removeAllViews();
                    ((RelativeLayout) StorageScreen_Notification.this.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    FirebaseUtils.crashlyticsLog("StorageNotifcationScreen_Banner_FailtoLoad");

                    StorageScreen_Notification.this.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                    findViewById(R.id.ad).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClick() {
                    FirebaseUtils.crashlyticsLog("StorageNotifcationScreen_Banner_Click");
                }
            });
        } else if (_constants.checkInternetConnection()) {
            if (ads_controller.checkAddviewNull()) {
                findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                findViewById(R.id.ad).setVisibility(View.INVISIBLE);
                ((RelativeLayout) findViewById(R.id.relativeNativeAd)).removeAllViews();

                // A View can have only one parent, and Android throws if addView is given a view
                // that is still attached elsewhere. mAdView is therefore detached from its old
                // container first.
                if (ads_controller.mAdView.getParent() != null) {
                    ((ViewGroup) ads_controller.mAdView.getParent()).removeView(ads_controller.mAdView);
                }
                ((RelativeLayout) findViewById(R.id.relativeNativeAd)).removeAllViews();
                ((RelativeLayout) findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);

            } else {

                // The native slot is hidden until the listener below reports a loaded banner.
                findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);

                ads_controller.add_init(this);
                ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {

                    @Override
                    public void onAdLoaded() {
                        FirebaseUtils.crashlyticsLog("StorageNotifcationScreen_Banner_Loaded");

                        StorageScreen_Notification.this.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                        findViewById(R.id.ad).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) StorageScreen_Notification.this.findViewById(R.id.relativeNativeAd)).removeAllViews();
                        ((RelativeLayout) StorageScreen_Notification.this.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        FirebaseUtils.crashlyticsLog("StorageNotifcationScreen_Banner_FailtoLoad");

                        StorageScreen_Notification.this.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                        findViewById(R.id.ad).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClick() {
                        FirebaseUtils.crashlyticsLog("StorageNotifcationScreen_Banner_Click");
                    }
                });
            }
        } else {

            // Without a connection, only the static ad stays visible.
            findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
            findViewById(R.id.ad).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Values up to 1 are shown as zero. formatSize must run right before the format, because size1
     * and suffix are shared fields on Constants. Two decimals are printed in US locale, so the
     * separator is always a dot.
     */
    private void setCleanupMemory() {

        if (cleanupMemory <= 1) {
            cleanupMemory = 0;
        }
        _constants.formatSize(cleanupMemory);
        String s = getstring(R.string.txtClean) + ": " + String.format(Locale.US, "%.02f", _constants.size1) + _constants.suffix;
        ((TextView) findViewById(R.id.appcompt_clean)).setText(s);
    }

    /**
     * Shows totalFreeAble, first clamping negatives that the cleaners' subtractions can produce.
     * On phones, the number's text size is reduced once size1 exceeds 100, and reduced further
     * above 1000. Exceptions are printed instead of propagating.
     */
    private void setFreeableMemory() {
        try {
            if (totalFreeAble < 0) {
                totalFreeAble = 0;
            }
            _constants.formatSize(totalFreeAble);
            String s = String.format(Locale.US, "%.02f", _constants.size1);

            ((TextView) findViewById(R.id.cleantxtdata)).setText(s);
            if (!Constants.istablet && _constants.size1 > 1000) {
                ((TextView) findViewById(R.id.cleantxtdata)).setTextSize(getResources().getDimension(R.dimen._14ssp));
            } else if (!Constants.istablet && _constants.size1 > 100) {
                ((TextView) findViewById(R.id.cleantxtdata)).setTextSize(getResources().getDimension(R.dimen._17ssp));
            }
            ((TextView) findViewById(R.id.txtGB)).setText(_constants.suffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the static ad slot and the ad container in proportion to screen width against a 320
     * baseline, using integer math. For a 1080-wide phone up to 1920 high: static 50*1080/320 =
     * 168, container 60*1080/320 = 202.
     */
    private void setheightofAD() {
        RelativeLayout ad = (RelativeLayout) findViewById(R.id.relativeStaticAd);

        RelativeLayout.LayoutParams adparems = (RelativeLayout.LayoutParams) ad.getLayoutParams();
        adparems.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Up to 1920 high, tablets get the smaller factors (34 and 44). Taller screens use 45 and
        // 55 whatever the device type.
        if (_constants.screenHeight <= 1920) {
            if (Constants.istablet) {
                adparems.height = (34 * _constants.screenWidth) / 320;
            } else {
                adparems.height = (50 * _constants.screenWidth) / 320;
            }
        } else {
            adparems.height = (45 * _constants.screenWidth) / 320;
        }
        ad.setLayoutParams(adparems);
        RelativeLayout admob = (RelativeLayout) findViewById(R.id.adslayout);

        RelativeLayout.LayoutParams admobparams = (RelativeLayout.LayoutParams) admob.getLayoutParams();
        admobparams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (_constants.screenHeight <= 1920) {
            if (Constants.istablet) {
                admobparams.height = (44 * _constants.screenWidth) / 320;
            } else {
                admobparams.height = (60 * _constants.screenWidth) / 320;
            }}
        else
            admobparams.height = (55 * _constants.screenWidth) / 320;
        admob.setLayoutParams(admobparams);
    }

    /**
     * Opens MainActivity with FLAG_ACTIVITY_NEW_TASK. Callers finish this activity themselves.
     */
    final void showMainscreen() {

        Intent i = new Intent(StorageScreen_Notification.this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * Back goes to MainActivity and closes this screen instead of doing the default back
     * behaviour.
     */
    @Override
    public void onBackPressed() {

        showMainscreen();
        finish();
    }

    /**
     * Font scale and locale are applied before the layout is inflated. setAdapterData calls
     * prepareData again, so root is built twice here. RecyclerViews are looked up inside
     * setAdapterData, because onStart has not yet assigned them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _constants.setfontscale(this);
        _constants.setLocale(this);
        setContentView(R.layout.ram_screen_notification);
        _constants.activity = this;
        cleanerData_Instance = CleanerData.getInstance();
        prepareData();
        setAdapterData();
        // A new external cache scan starts only if none is already running. Its completion comes
        // back through onTrashDataLoaded_Storage.
        if (!_constants.isSdcardDataExecuting) {
            cleanerData_Instance.getExternalCache();
        }
        if (!_constants.isRemoveAd) {


            ads_controller = Admobe_Banner_controller.getInstance();

        }
    }

    /**
     * Either removes the ad area and pins the clean bar to the bottom, or sizes the ad slots and
     * shows ads. The static ad is shown in both connection cases; with a connection, the live
     * banner is also attempted 500 ms later on the main looper.
     */
    @Override
    public void onResume() {
        super.onResume();

        FirebaseUtils.crashlyticsCurrentScreen("StorageScreen_Notification");


        if (_constants.isRemoveAd) {
            findViewById(R.id.adslayout).setVisibility(View.GONE);
            RelativeLayout mCleanData = (RelativeLayout) findViewById(R.id.rel_cleandata);

            RelativeLayout.LayoutParams mCleanDataparms = (RelativeLayout.LayoutParams) mCleanData.getLayoutParams();
            mCleanDataparms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mCleanData.setLayoutParams(mCleanDataparms);


        } else {
            setheightofAD();

            if (!_constants.checkInternetConnection()) {
                loadStaticAd();
            } else {
                loadStaticAd();
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    loadbannerAd();
                }, 500);

            }


        }
    }

    /**
     * Binds the list views, fills the header texts, and registers this activity for scan
     * completion. While a scan is still running, the clean button has no click listener and a
     * rotating loader is shown until onTrashDataLoaded_Storage.
     */
    @Override
    public void onStart() {
        super.onStart();
        recycle_apk = (RecyclerView) findViewById(R.id.recycler_apk);
        recycle_cache = (RecyclerView) findViewById(R.id.recycler_cache);
        recycle_other = (RecyclerView) findViewById(R.id.recycle_other11);
        findViewById(R.id.recycle_other11).setVisibility(View.VISIBLE);
        findViewById(R.id.recycler_apk).setVisibility(View.VISIBLE);
        findViewById(R.id.relativeStorageBody).setVisibility(View.VISIBLE);
        findViewById(R.id.rel_cleandata).setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.txtTitle)).setText(getstring(R.string.txtMainScreenCleanLabel));
        findViewById(R.id.rel_recom).setVisibility(View.GONE);

        setFreeableMemory();
        setCleanupMemory();
        _constants.allowBack = true;
        // The total-found label uses the same formatSize pattern, reading size1 and suffix
        // straight after the call.
        _constants.formatSize(_constants.getTotalStorageSize());
        String s = getstring(R.string.total_found) + ": " + String.format(Locale.US, "%.02f", _constants.size1) + _constants.suffix;
        ((TextView) findViewById(R.id.totaltext)).setText(s);

        _constants.setOnTrashDataLoadingListener_Storage(this);

        relativeProgressBar = (RelativeLayout) findViewById(R.id.relativeProgressBar);
        if (_constants.isSdcardDataExecuting) {
            findViewById(R.id.appcompt_clean).setOnClickListener(null);
            relativeProgressBar.setVisibility(View.VISIBLE);
            RelativeLayout relativeLoading = (RelativeLayout) findViewById(R.id.relativeLoading);
            Animation rotation = AnimationUtils.loadAnimation(StorageScreen_Notification.this, R.anim.rotate);
            relativeLoading.startAnimation(rotation);
        } else {
            setListnerforButtonClean();
            relativeProgressBar.setVisibility(View.GONE);
        }

        findViewById(R.id.relativeBackButton).setOnClickListener(v -> {
            showMainscreen();
            finish();
        });

    }

    /**
     * Called when the storage scan ends. It hides the loader if onStart has set it, enables the
     * clean button, and rebuilds root and the three adapters from the new CleanerData lists.
     */
    @Override
    public void onTrashDataLoaded_Storage(double totalTrash) {
        if (relativeProgressBar != null)
            relativeProgressBar.setVisibility(View.GONE);
        setListnerforButtonClean();
        prepareData();
        setAdapterData();
    }

    /**
     * Rebuilds root from scratch from CleanerData, always in the order cache, other, leftover.
     * Callers rely on root holding exactly these three groups afterwards.
     */
    @SuppressLint("RestrictedApi")
    public void prepareData() {

        if (_constants == null)
            _constants = Constants.getInstance();
        if (_constants.resources == null) {
            _constants.resources = _constants.getResources();
        }
        root = new ArrayList<>();// it saves an array of the groups

        //----- This is for cache -----
        Group_AdvancedCleaner group_cache = new Group_AdvancedCleaner(_constants.resources.getString(R.string.cache_label), 0);

        cleanerData_Instance = CleanerData.getInstance();
        Child_AdvancedCleaner cache_item_inner;
        // Every cache entry starts checked and marks the group checked. Entries flagged
        // isSystemCache take their size and name from the system cache values instead.
        if (cleanerData_Instance.listExternalCachedAppInfo != null) {
            for (int i = 0; i < cleanerData_Instance.listExternalCachedAppInfo.size(); i++) {
                cache_item_inner = new Child_AdvancedCleaner(cleanerData_Instance.listExternalCachedAppInfo.get(i).appName, cleanerData_Instance.listExternalCachedAppInfo.get(i).icon, cleanerData_Instance.listExternalCachedAppInfo.get(i).size, null, true);
                if (cleanerData_Instance.listExternalCachedAppInfo.get(i).isSystemCache) {
                    cache_item_inner.setSize(cleanerData_Instance.systemCacheSize);
                    cache_item_inner.fullname = _constants.resources.getStringArray(R.array.systemcache)[0];
                }
                cache_item_inner.setChecked(true);
                group_cache.setChecked(true);
                group_cache.addChildrenItem(cache_item_inner);
                group_cache.setSize(group_cache.getSize() + cache_item_inner.getSize());
            }
            // If only the system cache has a size, a row for it is inserted at index 0 in both the
            // group and listExternalCachedAppInfo. This keeps their sizes equal, so cleanCacheData
            // takes the deleting branch and calls cleanSystemCache.
            if ((cleanerData_Instance.systemCacheSize > 0) && (cleanerData_Instance.listExternalCachedAppInfo.size() == 0)) {
                group_cache.addChildrenItem(new Child_AdvancedCleaner(_constants.resources.getStringArray(R.array.systemcache)[0], ContextCompat.getDrawable(_constants.mContext, R.drawable.system_cache), cleanerData_Instance.systemCacheSize, null, true), 0);
                group_cache.setSize(group_cache.getSize() + cleanerData_Instance.systemCacheSize);
                Drawable d = ContextCompat.getDrawable(_constants.mContext, R.drawable.system_cache);

                ExternalCachedAppInfo d1 = new ExternalCachedAppInfo();
                d1.appName = _constants.resources.getStringArray(R.array.systemcache)[0];
                d1.icon = d;
                d1.size = cleanerData_Instance.systemCacheSize;
                d1.isCheckedToDelete = true;
                cleanerData_Instance.listExternalCachedAppInfo.add(0, d1);

            }
        }

        // A group with no entries, or a missing list, is unchecked so cleandata does not count it
        // as a selection.
        if (cleanerData_Instance.listExternalCachedAppInfo != null) {
            if (cleanerData_Instance.listExternalCachedAppInfo.size() == 0)
                group_cache.setChecked(false);
        } else {
            group_cache.setChecked(false);
        }
        root.add(group_cache);


        //----- This is for other -----
        Group_AdvancedCleaner group_other = new Group_AdvancedCleaner(_constants.resources.getString(R.string.other_label), 0);
        Child_AdvancedCleaner child_item_inner;
        if (cleanerData_Instance.listOtherInfo != null) {
            for (int i = 0; i < cleanerData_Instance.listOtherInfo.size(); i++) {
                child_item_inner = new Child_AdvancedCleaner(cleanerData_Instance.listOtherInfo.get(i).name, cleanerData_Instance.listOtherInfo.get(i).drawable, cleanerData_Instance.listOtherInfo.get(i).size, null, true);
                // An entry with an empty name gets the first string of R.array.thumbnail, written
                // back into CleanerData so later passes keep the label.
                if (cleanerData_Instance.listOtherInfo.get(i).name.equals("")) {
                    child_item_inner.fullname = _constants.resources.getStringArray(R.array.thumbnail)[0];
                    cleanerData_Instance.listOtherInfo.get(i).name = _constants.resources.getStringArray(R.array.thumbnail)[0];
                }
                if (cleanerData_Instance.listOtherInfo.get(i).name.equals("")) {
                    child_item_inner.fullname = _constants.resources.getStringArray(R.array.temperoryfiles_label)[0];
                    cleanerData_Instance.listOtherInfo.get(i).name = _constants.resources.getStringArray(R.array.temperoryfiles_label)[0];
                }
                if (cleanerData_Instance.listOtherInfo.get(i).name.equals("")) {
                    child_item_inner.fullname = _constants.resources.getStringArray(R.array.logfiles_label)[0];
                    cleanerData_Instance.listOtherInfo.get(i).name = _constants.resources.getStringArray(R.array.logfiles_label)[0];
                }
                if (cleanerData_Instance.listOtherInfo.get(i).name.equals("")) {
                    child_item_inner.fullname = _constants.resources.getStringArray(R.array.emptyfolders_label)[0];
                    cleanerData_Instance.listOtherInfo.get(i).name = _constants.resources.getStringArray(R.array.emptyfolders_label)[0];
                }
                group_other.addChildrenItem(child_item_inner);
                group_other.setSize(group_other.getSize() + cleanerData_Instance.listOtherInfo.get(i).size);
            }
            if (cleanerData_Instance.listOtherInfo.size() == 0)
                group_other.setChecked(false);
        } else {
            group_other.setChecked(false);
        }
        root.add(group_other);

        // Summed before the leftover group is added, so the initial clean-button size covers cache
        // and other only.
        cleanupMemory = 0;
        if (root != null) {
            for (int i = 0; i < root.size(); i++) {
                cleanupMemory = cleanupMemory + root.get(i).getSize();
            }
        }

        //----- This is for unused -----
        Group_AdvancedCleaner group_unused = new Group_AdvancedCleaner(_constants.resources.getString(R.string.apk_files), 0);
        Child_AdvancedCleaner child_unused_item_inner;
        if (cleanerData_Instance.listLeftOverApk != null) {
            for (int i = 0; i < cleanerData_Instance.listLeftOverApk.size(); i++) {
                child_unused_item_inner = new Child_AdvancedCleaner(cleanerData_Instance.listLeftOverApk.get(i).apkName, null, cleanerData_Instance.listLeftOverApk.get(i).longSize, null, false);
                group_unused.addChildrenItem(child_unused_item_inner);
                group_unused.setSize(group_unused.getSize() + cleanerData_Instance.listLeftOverApk.get(i).longSize);
            }
        }
        // The leftover installer group always starts unchecked, but its size still counts toward
        // totalFreeAble in setAdapterData.
        group_unused.setChecked(false);
        root.add(group_unused);

    }

    /**
     * Rebinds all three lists to freshly built groups, each wrapped in a single Genre with its own
     * adapter that reports back to this activity. Afterwards, totalFreeAble is the sum of all
     * three group sizes. For example, with cache 300, other 50 and leftover 200, freeable shows
     * 550 while the button shows 350.
     */
    @SuppressLint("RestrictedApi")
    public void setAdapterData() {
        List<Genre> genre_list;
        if (recycle_cache == null) {
            recycle_cache = (RecyclerView) findViewById(R.id.recycler_cache);
        }
        // Change animations are turned off only on the cache list's animator.
        RecyclerView.ItemAnimator animator = recycle_cache.getItemAnimator();
        if (animator instanceof SimpleItemAnimator)
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        prepareData();
        Group_AdvancedCleaner parent = root.get(0);
        ArrayList<Child_AdvancedCleaner> child_list = parent.getChildrenlist();
        genre_list = new ArrayList<>();
        genre_list.add(new Genre(parent.getTitle(), child_list, parent));
        Storage_NotificationList_adapter adapter = new Storage_NotificationList_adapter(genre_list, this, this);
        // Vertical scrolling and nested scrolling are disabled on each list, so the lists
        // themselves never scroll and scrolling is left to the enclosing layout.
        recycle_cache.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        });
        recycle_cache.setAdapter(adapter);
        recycle_cache.setNestedScrollingEnabled(false);

        Group_AdvancedCleaner parent_other = root.get(1);
        ArrayList<Child_AdvancedCleaner> child_list_other = parent_other.getChildrenlist();
        genre_list = new ArrayList<>();
        genre_list.add(new Genre(parent_other.getTitle(), child_list_other, parent_other));
        if (recycle_other == null) {
            recycle_other = (RecyclerView) findViewById(R.id.recycle_other11);
        }
        Storage_NotificationList_adapter adapter_other = new Storage_NotificationList_adapter(genre_list, this, this);

        recycle_other.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        });
        recycle_other.setAdapter(adapter_other);
        recycle_other.setNestedScrollingEnabled(false);////Disable Manual Scroll

        Group_AdvancedCleaner parent_apk = root.get(2);

        ArrayList<Child_AdvancedCleaner> child_list_apk = parent_apk.getChildrenlist();
        genre_list = new ArrayList<>();
        genre_list.add(new Genre(parent_apk.getTitle(), child_list_apk, parent_apk));
        if (recycle_apk == null) {
            recycle_apk = (RecyclerView) findViewById(R.id.recycler_apk);
        }
        Storage_NotificationList_adapter adapter_apk = new Storage_NotificationList_adapter(genre_list, this, this);
        recycle_apk.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        });
        recycle_apk.setAdapter(adapter_apk);
        recycle_apk.setNestedScrollingEnabled(false);
        totalFreeAble = 0;
        if (root != null) {
            for (int i = 0; i < root.size(); i++) {
                totalFreeAble = totalFreeAble + root.get(i).getSize();
            }
        }
        setFreeableMemory();
        setCleanupMemory();
    }

    /**
     * Adapter callback after a tick change. Each group's size becomes the sum of all its children,
     * while cleanupMemory sums only the checked ones. A group with children of 100 (checked) and
     * 40 (unchecked) gets size 140 and adds 100.
     */
    @Override
    public void setButtoncleandatasize() {
        cleanupMemory = 0;
        for (int i = 0; i < root.size(); i++) {
            float size = 0;
            for (int j = 0; j < root.get(i).getChildrenCount(); j++) {
                size = size + root.get(i).getChildItem(j).getSize();
                if (root.get(i).getChildItem(j).getChecked()) {
                    cleanupMemory = cleanupMemory + root.get(i).getChildItem(j).getSize();
                }
            }
            root.get(i).setSize(size);
        }
        setCleanupMemory();

    }

    /**
     * Every path opens MainActivity first, then runs cleandata and finishes 500 ms later on the
     * main looper. When ads are active, online, and an interstitial is loaded, that step waits for
     * onAdClosed instead.
     */
    public void setListnerforButtonClean() {
        if (findViewById(R.id.appcompt_clean) != null) {
            findViewById(R.id.appcompt_clean).setOnClickListener(v -> {

                if (_constants.isRemoveAd || !_constants.checkInternetConnection()) {
                    showMainscreen();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        cleandata();
                        finish();
                    }, 500);
                } else {
                    InterstitialAD_plugin interstitialAD_plugin = InterstitialAD_plugin.getInstance();

                    if (interstitialAD_plugin.mInterstitialAd != null) {
                        interstitialAD_plugin.showInterstitialAd();
                        // The listener is set after showInterstitialAd. onAdFailedToLoad is empty,
                        // so cleaning in this path happens only from onAdClosed.
                        interstitialAD_plugin.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                            @Override
                            public void onAdFailedToLoad() {

                            }

                            @Override
                            public void onAdClosed() {
                                FirebaseUtils.crashlyticsLog("StorageNotifcationScreen_Interstitial_Closed");

                                showMainscreen();
                                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                    cleandata();
                                    finish();
                                }, 500);
                            }

                            @Override
                            public void onAdLoaded() {

                                FirebaseUtils.crashlyticsLog("StorageNotifcationScreen_Interstitial_Loaded");
                            }
                        });
                    } else {
                        showMainscreen();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            cleandata();
                            finish();
                        }, 500);
                    }
                }
            });
        }
    }
}
