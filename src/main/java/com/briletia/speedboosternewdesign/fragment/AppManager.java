/*
 * Lists installed apps in two groups from `root` and copies the APK files of chosen apps in group
 * 1 into a backup folder on external storage, showing a progress dialog with ads. It also opens
 * uninstall and app-settings screens and shows a one-time swipe-help overlay. `onResume` sets the
 * backup folder into `destination` and builds the settings dialog. When the enter animation ends,
 * the fragment loads data and builds the adapter. A backup click calls `takeBackup` or
 * `takebackup`, which build the dialog with `setDialogBackup` and start `ExecutorConvert` on a
 * background thread. That thread copies files with `backup`, reports progress through
 * `BackupProgressUpdater` and ends with a `BackupCompletionUpdater` posted to the main thread.
 * State is shared through the `Constants` and `SharedPreferenceApplication` singletons and through
 * the public dialog view fields, which the worker's callbacks receive via `ExecutorConvert.outer`.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Genre_Appmanager;
import com.briletia.speedboosternewdesign.RecycleExpandable.Group_Appmanager;
import com.briletia.speedboosternewdesign.adepters.AppmanagerAdapter;
import com.briletia.speedboosternewdesign.template.AdShowCode;
import com.briletia.speedboosternewdesign.template.Admobe_Banner_large_controller;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.InterstitialAD_plugin;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.Admobe_netive_controller;
import com.briletia.speedboosternewdesign.util.Child_Apps;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.callbacks.AdapterRefresher;
import app.callbacks.BackupCompletionUpdater;
import app.callbacks.BackupDialogShower;
import app.callbacks.BackupProgressUpdater;
import app.callbacks.CloseHelpClickListener;
import app.callbacks.DismissDialogClickListener;
import app.callbacks.DismissDialogOnTouchListener;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("deprecation")
public class AppManager extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach by casting the attached context, and used only to load the native ad in
     * onCreateView.
     */
    private FragmentActivity fragmentActivity;
    /**
     * The code expects exactly two groups. Group 0 is shown first. Group 1 holds the Child_Apps
     * rows that the backup worker scans and copies, and the size() == 2 checks guard that layout.
     */
    public List<Group_Appmanager> root;
    public final List<String> listThirdPartyApps = new ArrayList<>();
    /**
     * Both storage flags are read once, when the fragment object is built. They are not re-read
     * when storage state changes later.
     */
    private final Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    private final Boolean isSDReadOnly = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    /**
     * Stays false until an enter animation ends with storage mounted read-write. Both backup entry
     * points show the "sd card not available" alert while it is false.
     */
    private Boolean isSdWritable = false;
    private View rootview;
    private RecyclerView rec_systemapps;
    public AppmanagerAdapter sysadapter;
    /**
     * A new dialog is built on each backup request by setDialogBackup. The worker shows it and
     * attaches its dismiss listener.
     */
    public Dialog dialogBackup;
    public ImageView imgIcon;
    private Dialog dialogSettingsAppManager;
    public ProgressBar progressBackup;
    public final Constants constants = Constants.getInstance();
    private final SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
    private Admobe_Banner_large_controller ads_controller;
    private Dialog showhelp;
    private ExecutorConvert executorConvert;
    public Context mContext;
    private LinearLayoutManager manager;
    public InterstitialAD_plugin interstitialAD_plugin = InterstitialAD_plugin.getInstance();
    /**
     * Counts single backups and uninstall requests. From the third one onward, it sets the "like
     * us" preference on each call.
     */
    private int likecount_int = 0;
    /**
     * Cleared when a backup worker starts running.
     */
    public boolean allowCheckBoxTap = true;
    /**
     * Null until onResume resolves the backup folder. While it is null, the worker skips copying
     * and writes no file.
     */
    public String destination = null;
    /**
     * Kept as a field, so it holds the sourceDir of the most recent app the worker picked up.
     */
    private String source;
    public RelativeLayout rel_btnok;
    public TextView txtBackup, txtBackupAppName, txtBackupPer, txt_path;
    /**
     * Static shared instance. onCreateAnimation reads `root` from it when that instance has one.
     */
    public static AppManager instance;
    /**
     * Counter read from preferences and incremented on each backup dialog. It is passed to
     * AdShowCode to choose the big native ad.
     */
    long lounchcount;

    /**
     * Clears the main-fragment event flag and pops the back stack at once. After 150 ms it reads
     * the new top entry's name, uses that name as a fragment tag, marks the fragment as the
     * current screen and calls its onResume directly. An IllegalStateException from the pop is
     * printed and ignored.
     */
    private void backpress() {
        constants.isEventAddedMainFrag = false;
        // The flag is cleared before logging, so this first-launch event is sent at most once
        // while the launch count is 1.
        if (sh.getNewLounchAppcount(mContext) == 1 && sh.getAppManagerBackEventShow(mContext)) {
            sh.setAppManagerBackEventShow(mContext, false);
            FirebaseAnalytics.getInstance(mContext).logEvent("App_Manager_Back_Clk_ft", new Bundle());
        }
        try {
            final FragmentManager fm = constants.fragmentManager;
            fm.popBackStackImmediate();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A count of 0 means the stack is empty after the pop, so nothing is resumed.
                    if ((fm.getBackStackEntryCount() - 1 >= 0)) {
                        String tag1 = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName();
                        Fragment fragment = fm.findFragmentByTag(tag1);

                        if (fragment != null) {
                            constants.currentScreen = fragment.getTag();
                            fragment.onResume();
                        }

                    }
                }
            }, 150);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static AppManager getInstance() {
        if (instance == null)
            instance = new AppManager();
        return instance;
    }

    /**
     * Places ads_controller.mAdView into the dialog's relativeNativeAd container. When an ad
     * shows, the relativeAds view is made invisible. When an ad fails or there is no connection,
     * relativeAds is shown instead. The method picks between requesting a fresh ad and reusing the
     * current view, depending on checkAddviewNull(), mAdView and connectivity.
     */
    private void loadbannerAd(Dialog dialogBackup) {
        // First path: checkAddviewNull() is true, the device is online and mAdView exists. The
        // view is detached from its old parent, a new ad is requested, and the visible container
        // is swapped only in the listener callbacks.
        if (ads_controller.checkAddviewNull() && constants.checkInternetConnection()) {
            if (ads_controller.mAdView != null) {
                if (ads_controller.mAdView.getParent() != null) {
                    ((ViewGroup) ads_controller.mAdView.getParent()).removeAllViews();
                }
                ads_controller.add_init(getActivity());
                ads_controller.setOnAdsShowingListner(new Admobe_Banner_large_controller.AdmobeAdsListner() {
                    @Override
                    public void onAdLoaded() {
                        FirebaseUtils.crashlyticsLog("AppManager_BigBanner_Loaded");
                        //To display a native ad view
                        dialogBackup.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                        dialogBackup.findViewById(R.id.relativeAds).setVisibility(View.INVISIBLE);
                        //To remove all of the child views from the view hierarchy.
                        ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).removeAllViews();
                        ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
                    }


                    @Override
                    public void onAdFailedToLoad(int a) {
                        FirebaseUtils.crashlyticsLog("AppManager_BigBanner_FailtoLoad");
                        //To make the native ad view invisible
                        dialogBackup.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                        dialogBackup.findViewById(R.id.relativeAds).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked() {
                        FirebaseUtils.crashlyticsLog("AppManager_BigBanner_Click");
                    }
                });
                // The return keeps the fallback below from adding the same view a second time.
                return;
            }
        }
        // Fallback when the first path did not run. If online and checkAddviewNull() is true, the
        // existing view is moved into the dialog straight away. If online otherwise, a new ad is
        // requested. If offline, only the placeholder is shown.
        if (constants.checkInternetConnection()) {
            if (ads_controller.checkAddviewNull()) {
                dialogBackup.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                dialogBackup.findViewById(R.id.relativeAds).setVisibility(View.INVISIBLE);
                ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).removeAllViews();

                //Removes this view from its parent.
                if (ads_controller.mAdView.getParent() != null)
                    ((ViewGroup) ads_controller.mAdView.getParent()).removeView(ads_controller.mAdView);
                ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).removeAllViews();

                ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);//To add the native ad view

            } else {
                // The native container stays hidden until onAdLoaded makes it visible.
                dialogBackup.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                ads_controller.add_init(getActivity());
                ads_controller.setOnAdsShowingListner(new Admobe_Banner_large_controller.AdmobeAdsListner() {
                    @Override
                    public void onAdLoaded() {
                        FirebaseUtils.crashlyticsLog("AppManager_BigBanner_Loaded");
                        //To display a native ad view
                        dialogBackup.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                        dialogBackup.findViewById(R.id.relativeAds).setVisibility(View.INVISIBLE);
                        //To remove all of the child views from the view hierarchy.
                        ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).removeAllViews();
                        ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
                    }


                    @Override
                    public void onAdFailedToLoad(int a) {
                        FirebaseUtils.crashlyticsLog("AppManager_BigBanner_FailtoLoad");
                        //To make the native ad view invisible
                        dialogBackup.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                        dialogBackup.findViewById(R.id.relativeAds).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked() {
                        FirebaseUtils.crashlyticsLog("AppManager_BigBanner_Click");
                    }
                });
            }
        } else {
            // Offline: the native container is hidden and relativeAds is shown in its place.
            dialogBackup.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
            dialogBackup.findViewById(R.id.relativeAds).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a fresh backup dialog, bumps the stored native-ad counter and binds the dialog views.
     * It then either schedules the banner 100 ms later on the main looper or, when ads are
     * removed, hides the ad area and re-anchors the app-name text below R.id.view.
     */
    private void setDialogBackup() {
        dialogBackup = new Dialog(mContext, R.style.DialogCustomTheme);
        try {
            // requireActivity() throws when the fragment is not attached. The catch still sets the
            // same layout, so the dialog always gets its content view.
            if ((requireActivity().getWindow().getDecorView() != null) && (dialogBackup != null)) {
                dialogBackup.setContentView(R.layout.backupshow);
            }
        } catch (Exception e) {
            dialogBackup.setContentView(R.layout.backupshow);
        }
        // Example: a stored count of 4 becomes 5, is saved, and 5 is the value passed to
        // NativaadsshowBig.
        lounchcount = sh.getAdsCountNativeaAds(mContext);
        lounchcount += 1;
        sh.setAdsCountNativeaAds(mContext, lounchcount);
        setDialogBackupLayout(dialogBackup);
        // Not cancelable, so a back press cannot close it during a copy. The OK button's
        // DismissDialogOnTouchListener closes it.
        dialogBackup.setCancelable(false);
        if (!sh.getRemovedAds(mContext)) {
            Handler showAds = new Handler(Looper.getMainLooper());
            showAds.postDelayed(() -> loadbannerAd(dialogBackup), 100);
        } else {
            dialogBackup.findViewById(R.id.adslayout).setVisibility(View.GONE);
            TextView txtBackupAppName = dialogBackup.findViewById(R.id.txtBackupAppName);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtBackupAppName.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.view);
            txtBackupAppName.setLayoutParams(params);
        }
    }

    /**
     * The view lookups run on the UI thread through constants.activity, but they are queued from a
     * new single-thread executor. So txtBackup, progressBackup and the other fields are filled
     * after setDialogBackup has returned, not during it.
     */
    private void setDialogBackupLayout(Dialog dialog) {
        Executors.newSingleThreadExecutor().execute(() -> constants.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtBackup = (TextView) dialog.findViewById(R.id.txtheader);
                txtBackup.setText(getResources().getString(R.string.backingup));
                imgIcon = (ImageView) dialog.findViewById(R.id.imgIcon);
                rel_btnok = (RelativeLayout) dialog.findViewById(R.id.rel_btnok);
                txt_path = (TextView) dialog.findViewById(R.id.txt_path);
                txtBackupAppName = (TextView) dialog.findViewById(R.id.txtBackupAppName);
                ImageView nativeAd = (ImageView) dialog.findViewById(R.id.img_bigbanner);
                new AdShowCode(mContext, nativeAd).NativaadsshowBig(lounchcount);

                txtBackup.setVisibility(View.VISIBLE);
                txtBackupAppName.setVisibility(View.VISIBLE);
                progressBackup = (ProgressBar) dialog.findViewById(R.id.progress);
                progressBackup.setVisibility(View.VISIBLE);
                txtBackupPer = (TextView) dialog.findViewById(R.id.txtBackupPer);
                TextView txt_btnok = (TextView) dialog.findViewById(R.id.btnOk);

                // The OK button dismisses the dialog through a listener that also holds this
                // fragment.
                txt_btnok.setOnClickListener(new DismissDialogOnTouchListener(AppManager.this,dialog));
            }
        }));
    }

    /**
     * Builds the menu dialog whose only wired item is relativeBackup, routed to onClick. The
     * window is anchored top-end, or top-start for ar, iw, fa and ur. Offsets are scaled from a
     * 320x480 reference with integer division. For example, width 1080 gives x = 6480 / 320 = 20,
     * and height 1920 gives y = 15360 / 480 = 32.
     */
    private void setDialogSettings() {
        dialogSettingsAppManager = new Dialog(mContext, R.style.DialogCustomTheme);
        dialogSettingsAppManager.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSettingsAppManager.setContentView(R.layout.appmanager_settings);
        dialogSettingsAppManager.setCanceledOnTouchOutside(true);
        if (dialogSettingsAppManager.getWindow() != null) {
            dialogSettingsAppManager.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(constants.mContext, R.drawable.whitebackground_settings));
        }
        dialogSettingsAppManager.findViewById(R.id.relativeBackup).setOnClickListener(this);
        dialogSettingsAppManager.setCancelable(true);
        Window window = dialogSettingsAppManager.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        if (!sh.getSelLanguage(mContext).equalsIgnoreCase("ar") && !sh.getSelLanguage(mContext).equalsIgnoreCase("iw") && !sh.getSelLanguage(mContext).equalsIgnoreCase("fa") && !sh.getSelLanguage(mContext).equalsIgnoreCase("ur"))
            wlp.gravity = Gravity.END | Gravity.TOP;
        else
            wlp.gravity = Gravity.START | Gravity.TOP;
        wlp.x = constants.screenWidth*6/320;
        wlp.y = constants.screenHeight*8/480;
    }

    /**
     * Low-space alert. OK uses the shared DismissDialogClickListener, and Cancel passes no
     * listener.
     */
    public final void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.lowspace_title).setMessage(R.string.lowspace_message).setPositiveButton(android.R.string.ok, DismissDialogClickListener.instance).setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Shows the swipe-help overlay, keeping at most one instance by returning while it is already
     * showing. The close button uses CloseHelpClickListener, and hideHelp dismisses the overlay.
     */
    private void showHelp() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (showhelp != null && showhelp.isShowing()) {
            return;
        }
        showhelp = new Dialog(mContext, R.style.appmanagerhelp);
        showhelp.setContentView(R.layout.appmgr_swipehelp);
        showhelp.setCancelable(true);
        ((RelativeLayout) showhelp.findViewById(R.id.relbg)).setBackgroundResource(R.drawable.app_help);
        showhelp.setCanceledOnTouchOutside(false);

        showhelp.findViewById(R.id.close).setBackgroundResource(R.drawable.closebutton);
        showhelp.findViewById(R.id.close).setOnClickListener(new CloseHelpClickListener(this));
        // On dismissal, the help is marked as shown and ads are inserted into the menu items, but
        // only when online and ads are not removed.
        showhelp.setOnDismissListener(dialog -> {
            if (constants.checkInternetConnection() && !sh.getRemovedAds(mContext)) {
                sh.setshownAppmanagerHelp(mContext, true);
                constants.insertAdsInMenuItems();
            }
        });

        TextView helptext = showhelp.findViewById(R.id.text);
        // Text is reduced to 13 for the ml, ta and te languages.
        if (sh.getSelLanguage(mContext).equalsIgnoreCase("ml") || sh.getSelLanguage(mContext).equalsIgnoreCase("ta") || sh.getSelLanguage(mContext).equalsIgnoreCase("te"))
            helptext.setTextSize(13);
        showhelp.show();
    }

    /**
     * Batch backup entry point. It requires writable storage and at least one checked Child_Apps
     * row. If every checked row in group 1 already has a backup, it shows "backup taken" and
     * closes any open dialog. Otherwise it builds the dialog and starts the worker in batch mode,
     * with position -1.
     */
    private void takeBackup() {
        if (!isSdWritable) {
            constants.showCustomAlert(mContext, getResources().getString(R.string.sdcardnotavail), "#D9892B");
            return;
        }
        boolean bool = false;
        // The break leaves only the inner loop. Once bool is true it stays true, so the outer
        // loop's extra passes do not change the result.
        for (int i = 0; i < this.root.size(); i++) {
            for (int j = 0; j < root.get(i).getChildrenCount(); j++) {
                // A selection is searched for in every group, while the backed-up check below and
                // the worker read only group 1.
                if (this.root.get(i).getChildItem(j) instanceof Child_Apps && ((Child_Apps) this.root.get(i).getChildItem(j)).getChecked()) {
                    bool = true;
                    break;
                }
            }
        }
        // Example: group 1 has two checked rows, both with isBackupAvail true. allBackedUp stays
        // true, so the alert is shown and nothing is copied. If either row lacks a backup, the
        // loop stops with false.
        if (bool && root.size() == 2) {
            boolean allBackedUp = true;
            for (int i = 0; i < this.root.get(1).getChildrenCount(); i++) {
                if (this.root.get(1).getChildItem(i) instanceof Child_Apps) {
                    Child_Apps child_apps = (Child_Apps) this.root.get(1).getChildItem(i);
                    if (child_apps.getChecked() && !child_apps.isBackupAvail) {
                        allBackedUp = false;
                        break;
                    }
                }
            }
            if (allBackedUp) {
                constants.showCustomAlert(mContext, constants.resources.getString(R.string.backup_taken), "#F9A825");
                if (dialogBackup != null)
                    dialogBackup.dismiss();
                return;
            }
        }

        if (!bool)
            constants.showCustomAlert(constants.mContext, constants.resources.getString(R.string.noItemSelectedAppManager), "#D9892B");
        else {
            if (sh.getNewLounchAppcount(mContext) == 1 && sh.getAppBackUpEventShow(mContext)) {
                sh.setAppBackUpEventShow(mContext, false);
                FirebaseAnalytics.getInstance(mContext).logEvent("AppManager_Backup_Btn_Clk_ft", new Bundle());
            }
            setDialogBackup();
            // "dummyName" is only a placeholder. In batch mode the worker resets appName to "" and
            // then to the last checked app that needs a backup.
            executorConvert = new ExecutorConvert(false, -1, "dummyName");
            executorConvert.callExecutor();
        }
    }

    /**
     * One instance per backup request. It holds the progress counter and outcome flags and passes
     * itself to the dialog-shower, progress and completion callbacks, which reach the fragment
     * through `outer`.
     */
    @SuppressWarnings("unused")
    public class ExecutorConvert {
        public final AppManager outer = AppManager.this;
        /**
         * Index into group 1 of the single app to copy. It is -1 for batch runs, so it matches no
         * row.
         */
        private final int childPosition;
        public String appName;
        private final boolean isSingleBackup;
        private ApplicationInfo applicationInfo;
        private PackageManager pm = constants.mContext.getPackageManager();
        private String packageName;
        /**
         * Incremented once per row of group 1 visited, whatever the row type, and capped at 100.
         */
        private int myProgress = 0;
        /**
         * Cleared by each early-exit branch, so the copy loop is skipped for that run.
         */
        private boolean callDoInBackground = true;
        /**
         * Set when free space is below the batch total, or when getDeviceOK returns false before
         * or during the copy.
         */
        public boolean isDeviceSpaceLow = false;
        private Child_Apps child;
        private Drawable icon;
        private ExecutorService executorService;

        public ExecutorConvert(boolean isSingleBackup, int position, String appName) {
            this.isSingleBackup = isSingleBackup;
            this.childPosition = position;
            this.appName = appName;
        }
        /**
         * Runs the whole backup on a new single-thread executor. Each exit path posts a
         * BackupCompletionUpdater to the main thread after 50 ms.
         */
        public void callExecutor() {

            executorService = Executors.newSingleThreadExecutor(); // only one thread allowed at a time
            Handler handler = new Handler(Looper.getMainLooper());
            executorService.execute(new Runnable() {
                @Override
                public void run() { // background thread
                    pm = constants.mContext.getPackageManager();
                    // Free bytes on the external storage root. Casting the block count to float
                    // before multiplying keeps large volumes from overflowing int. Example:
                    // 1,000,000 blocks × 4096 = 4.096e9.
                    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    float bytesAvailable = (float) stat.getAvailableBlocks() * stat.getBlockSize();
                    allowCheckBoxTap = false;
                    float totalBytes = 0;
                    // Batch mode sums apkSize over checked rows of group 1 that have no backup
                    // yet. A single backup leaves totalBytes at 0, so only getDeviceOK can stop it
                    // at this stage.
                    if (!isSingleBackup) {
                        appName = "";
                        // With no root, or not exactly two groups, nothing is copied and
                        // isDeviceSpaceLow stays false.
                        if (root == null || root.size() != 2) {
                            callDoInBackground = false;
                            handler.postDelayed(new BackupCompletionUpdater(ExecutorConvert.this), 50);
                            return;
                        } else {
                            for (int i = 0; i < root.get(1).getChildrenCount(); i++) {
                                if (root.get(1).getChildItem(i) instanceof Child_Apps) {
                                    Child_Apps child_app = (Child_Apps) root.get(1).getChildItem(i);
                                    if (child_app.getChecked() && !child_app.isBackupAvail) {
                                        appName = child_app.appName;
                                        totalBytes += child_app.apkSize;
                                    }
                                }
                            }
                        }
                    }
                    // Either failure branch sets isDeviceSpaceLow, posts the completion update and
                    // returns. No file is written.
                    if (bytesAvailable < (totalBytes)) {
                        callDoInBackground = false;
                        isDeviceSpaceLow = true;
                        handler.postDelayed(new BackupCompletionUpdater(ExecutorConvert.this), 50);
                        return;
                    } else {
                        if (!sh.getDeviceOK(mContext)) {
                            callDoInBackground = false;
                            isDeviceSpaceLow = true;
                            handler.postDelayed(new BackupCompletionUpdater(ExecutorConvert.this), 50);
                            return;
                        } else {
                            // The dialog is shown on the UI thread only if it is not already
                            // showing. Its dismiss listener logs the screen event and then shows a
                            // loaded interstitial at most once per time isShowinAppManager is set,
                            // clearing that flag.
                            if ((dialogBackup != null) && (!dialogBackup.isShowing())) {
                                requireActivity().runOnUiThread(new BackupDialogShower(ExecutorConvert.this));
                                dialogBackup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        constants.addScreenEvent("AppManagerScreen");
                                        if (constants.isShowinAppManager && !(interstitialAD_plugin.mInterstitialAd == null)) {
                                            interstitialAD_plugin.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                                                @Override
                                                public void onAdLoaded() {
                                                }

                                                @Override
                                                public void onAdFailedToLoad() {
                                                }

                                                @Override
                                                public void onAdClosed() {
                                                }
                                            });
                                            interstitialAD_plugin.showInterstitialAd();
                                            constants.isShowinAppManager = false;
                                        }
                                    }
                                });
                            }
                        }
                    }
                    // Walks every row of group 1. Batch mode copies checked rows without a backup,
                    // and single mode copies only the row at childPosition.
                    if (callDoInBackground) {
                        for (int i = 0; i < root.get(1).getChildrenCount(); i++) {
                            myProgress++;
                            if (root.get(1).getChildItem(i) instanceof Child_Apps) {
                                if ((((Child_Apps) root.get(1).getChildItem(i)).getChecked() && !((Child_Apps) root.get(1).getChildItem(i)).isBackupAvail && !isSingleBackup) || (isSingleBackup && childPosition == i)) {
                                    child = (Child_Apps) root.get(1).getChildItem(i);
                                    applicationInfo = child.ai;
                                    // A failing device check mid-loop marks the run as low-space
                                    // and shuts down this run's executor.
                                    if (!sh.getDeviceOK(mContext)) {
                                        isDeviceSpaceLow = true;
                                        executorService.shutdownNow();
                                    }
                                    if (applicationInfo != null) {
                                        source = applicationInfo.sourceDir;
                                        appName = child.appName;
                                        packageName = child.packageName;
                                    }
                                    // Copying needs the backup folder from onResume plus a source
                                    // path and package name. Exceptions from the copy are printed,
                                    // and success is judged by parsing the written file.
                                    if (destination != null && source != null && packageName != null) {
                                        try {
                                            backup(source, destination, packageName);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Parses the copied file at
                                        // <destination>/<packageName>.apk with flag 1
                                        // (PackageManager.GET_ACTIVITIES). A null result or
                                        // missing applicationInfo leaves the row unmarked.
                                        PackageInfo info = pm.getPackageArchiveInfo(destination + "/" + packageName + ".apk", 1);
                                        if (info != null)
                                            if (info.applicationInfo != null) {
                                                // On a readable copy, the row is marked backed up
                                                // and kept checked. A new Child_Apps entry pointing
                                                // at the backup file is added to Fragment_Backup's
                                                // first group, provided that list exists and is not
                                                // empty.
                                                child.isBackupAvail = true;
                                                // The installed row's versionName overwrites the
                                                // parsed one before the new entry is built.
                                                info.versionName = child.versionName;
                                                icon = pm.getApplicationIcon(info.applicationInfo);
                                                Child_Apps ch_ap = new Child_Apps(appName, info, info.applicationInfo, info.packageName, info.versionName, icon, false, destination + "/" + packageName + ".apk");
                                                child.setChecked(true);

                                                if (Fragment_Backup.root != null && Fragment_Backup.root.size() > 0) {
                                                    Fragment_Backup.root.get(0).addChildrenItemApps(ch_ap);
                                                }
                                            }
                                    }
                                }
                            }
                            if (myProgress > 100)
                                myProgress = 100;
                            publishProgress(myProgress);
                        }
                        // Pads the bar to 100 when group 1 has at most 100 rows. Example: 30 rows
                        // leave myProgress at 30, more = 70, and i from 0 to 70 publishes 30
                        // through 100. With exactly 100 rows, 100 is published once.
                        if (root.get(1).getChildrenCount() <= 100) {
                            int more = 100 - root.get(1).getChildrenCount();
                            for (int i = 0; i <= more; i++) {
                                publishProgress(myProgress + i);
                            }
                        }
                    }


                    // Posted after a completed run, whether or not each copy succeeded.
                    handler.postDelayed(new BackupCompletionUpdater(ExecutorConvert.this), 50);
                }

                // Progress is posted only while an activity is attached. Any exception, such as
                // detachment between the check and requireActivity(), is ignored so the worker
                // keeps going.
                private void publishProgress(Integer... i) {
                    try {
                        if (getActivity() != null)
                            requireActivity().runOnUiThread(new BackupProgressUpdater(ExecutorConvert.this, i));
                    } catch (Exception ignored) {

                    }

                }

            });
        }


    }

    /**
     * Copies the APK at source to <thisBackupDir>/<third argument>.apk using commons-io. The
     * worker passes the package name as that argument. An IOException is printed and not rethrown,
     * so callers must check the result file.
     */
    public void backup(String source, String thisBackupDir, String appName) {
        if (source != null && appName != null) {
            File target = new File(source);
            File newBackup = new File(thisBackupDir + "/" + appName + ".apk");
            try {
                FileUtils.copyFile(target, newBackup);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single-app backup for a row index in group 1. The like counter is bumped before the
     * allowTouch gate. An already backed-up row shows an alert and refreshes the adapter.
     * Otherwise the dialog is built, its key views are forced visible, and the worker starts in
     * single mode.
     */
    public void takebackup(int position, String appName) {
        if (isSdWritable) {
            if (++likecount_int >= 3)
                sh.setShowLikeusforHappyMoment(mContext, true);
            if (!constants.allowTouch())
                return;

            if (root.get(1).getChildItem(position) instanceof Child_Apps) {
                Child_Apps child = (Child_Apps) root.get(1).getChildItem(position);
                if (child.isBackupAvail) {
                    constants.showCustomAlert(mContext, getResources().getString(R.string.backup_taken), "#F9A825");
                    sysadapter.notifyDataSetChanged();
                } else {

                    setDialogBackup();
                    // setDialogBackupLayout fills these fields asynchronously, so each one is
                    // looked up directly when it has not been set yet. Otherwise the fields keep
                    // the views from a previous dialog.
                    if (txtBackup == null)
                        if (dialogBackup != null)
                            txtBackup = dialogBackup.findViewById(R.id.txtheader);

                    if (txtBackup != null)
                        txtBackup.setVisibility(View.VISIBLE);

                    if (txtBackupAppName == null)
                        if (dialogBackup != null)
                            txtBackupAppName = dialogBackup.findViewById(R.id.txtBackupAppName);

                    if (txtBackupAppName != null)
                        txtBackupAppName.setVisibility(View.VISIBLE);

                    if (progressBackup == null)
                        if (dialogBackup != null)
                            progressBackup = dialogBackup.findViewById(R.id.progress);

                    if (progressBackup != null)
                        progressBackup.setVisibility(View.VISIBLE);
                    executorConvert = new ExecutorConvert(true, position, appName);
                    executorConvert.callExecutor();

                }

            }
        } else
            constants.showCustomAlert(mContext, getResources().getString(R.string.sdcardnotavail), "#D9892B");
    }

    /**
     * Shows rel_appmgr whenever group 0 is collapsed. When group 0 is expanded, it is shown only
     * if the last fully visible position is beyond group 0's child count. Example: with 5
     * children, it appears once lastpos is 6 or more.
     */
    public void checkToShowBackupButton() {
        RelativeLayout currentlayout = rootview.findViewById(R.id.rel_appmgr);
        int lastpos = manager.findLastCompletelyVisibleItemPosition();
        if (sysadapter.isGroupExpanded(0)) {
            if (lastpos > root.get(0).getchildlist().size())
                currentlayout.setVisibility(View.VISIBLE);
            else
                currentlayout.setVisibility(View.GONE);
        } else {
            currentlayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Launches the system uninstall screen for the package with EXTRA_RETURN_RESULT and request
     * code 90. The row index is stored in constants.indexuninstall first. A missing handler
     * activity is printed and ignored.
     */
    public void thirdpartyuninstall(int index, String packgeName) {
        if (++likecount_int >= 3)
            sh.setShowLikeusforHappyMoment(mContext, true);
        try {
            Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
            intent.setData(Uri.parse("package:" + packgeName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            constants.indexuninstall = index;
            startActivityForResult(intent, 90);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the app-details settings page for the package with request code 11.
     */
    public void disableSystemApp(String packgeName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packgeName));
        startActivityForResult(intent, 11);
    }

    /**
     * Requires showHelp to have created the dialog. onDestroy sets it back to null.
     */
    public void hideHelp() {
        showhelp.dismiss();
    }

    /**
     * Keeps the attaching context for all later calls and marks the adapter as needing setup.
     * setAdapter clears that mark.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        constants.adpaterSet = true;
        fragmentActivity = (FragmentActivity) context;
    }

    @Override
    public void onClick(View v) {
        // Central click handler for the menu, the settings dialog's backup item, the backup button
        // and the back arrow.
        switch (v.getId()) {
            case R.id.relativeMenu:

                if (dialogSettingsAppManager != null) {
                    if (constants.allowTouch())
                        dialogSettingsAppManager.show();
                }

                break;

            case R.id.relativeBackup:
                FirebaseUtils.crashlyticsLog("AppManager_BackupMenu_Clk");
                if (constants.allowTouch()) {
                    FragmentTransaction fr = constants.fragmentManager.beginTransaction();
                    // Clearing _instance makes getInstance build a new backup fragment. It
                    // receives this fragment's arguments and is added over containerMainScreen
                    // with the tag and back-stack name "appmanager_backup_f", which backpress
                    // later uses as a tag.
                    Fragment_Backup._instance = null;
                    Fragment instance = Fragment_Backup.getInstance();
                    Bundle args = getArguments();
                    instance.setArguments(args);
                    fr.add(R.id.containerMainScreen, instance, "appmanager_backup_f");
                    fr.addToBackStack("appmanager_backup_f");
                    fr.commitAllowingStateLoss();
                }

                if (dialogSettingsAppManager != null) {
                    dialogSettingsAppManager.dismiss();
                }

                break;
            case R.id.clean_mgr:
                FirebaseAnalytics.getInstance(mContext).logEvent("App_Manager_Backup_Clk", new Bundle());
                FirebaseUtils.crashlyticsLog("AppManager_BackupButton_Clk");

                // 500 ms after the tap, if getDeviceOK passes, back presses are blocked for
                // another 500 ms. That means roughly from 500 ms to 1000 ms after the tap.
                Handler showAds = new Handler(Looper.getMainLooper());
                showAds.postDelayed(() -> {
                    if (sh.getDeviceOK(mContext)) {

                        constants.allowBack = false;
                        Handler showAds1 = new Handler(Looper.getMainLooper());
                        showAds1.postDelayed(() -> constants.allowBack = true, 500);

                    }
                }, 500);
                // The batch backup starts at once, but only when root exists and group 1 has rows.
                if (!(root == null) && root.get(1).getChildrenCount() > 0)
                    takeBackup();
                break;
            case R.id.img_arrow:
                FirebaseUtils.crashlyticsLog("AppManager_BackButton_Clk");
                if (constants.allowTouch()) {
                    Handler showads = new Handler(Looper.getMainLooper());
                    // Back navigation runs 250 ms after an allowed tap.
                    showads.postDelayed(() -> backpress(), 250);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses among three transition modes. Disabled animations get a zero-length animation with
     * no side effects. When isAnimationToCall is set, a zero-length animation's end triggers the
     * data load and an adapter refresh. Otherwise the leftin or leftout slide runs on a hardware
     * layer and builds the adapter when it ends.
     */
    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, int nextAnim) {
        if (constants.sDisableFragmentAnimations) {
            Animation a = new Animation() {
            };
            a.setDuration(0);
            return a;
        }
        if (constants.isAnimationToCall) {
            Animation loadAnimation = new Animation() {
            };
            loadAnimation.setDuration(0);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (enter) {
                        rootview.setLayerType(View.LAYER_TYPE_NONE, null);

                        // Writable only when storage state is MEDIA_MOUNTED and not
                        // MEDIA_MOUNTED_READ_ONLY.
                        if (isSDPresent) {
                            if (!isSDReadOnly)
                                isSdWritable = true;
                        }
                        constants.loadAppManagerData(mContext);
                        // Takes root from the static instance when that one holds it.
                        // AdapterRefresher then runs 50 ms later on the main thread.
                        if (!(AppManager.getInstance().root == null)) {
                            root = AppManager.getInstance().root;
                        }
                        Handler showads = new Handler(Looper.getMainLooper());
                        showads.postDelayed(new AdapterRefresher(AppManager.this), 50);
                    }
                    // The listener is removed after its first run, so the load happens once per
                    // animation.
                    loadAnimation.setAnimationListener(null);
                }
            });
            return loadAnimation;
        } else { // used for UI animation
            // Enter uses leftin and exit uses leftout. Only an enter end loads the data and calls
            // setAdapter.
            final int animationId = enter ? R.anim.leftin : R.anim.leftout;
            final Animation anim = AnimationUtils.loadAnimation(getActivity(), animationId);
            if (getView() != null) {
                getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (enter) {
                        if (isSDPresent) {
                            if (!isSDReadOnly)
                                isSdWritable = true;
                        }
                        constants.loadAppManagerData(mContext);
                        setAdapter();
                    }
                    anim.setAnimationListener(null);
                }
            });
            return anim;
        }
    }

    /**
     * Inflates the layout, resets the pending uninstall index to -1 and records the screen. It
     * starts the native-ad load once, guarded by isNativeLoaded, and only when ads are not
     * removed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        constants.setfontscale(mContext);
        constants.setLocale(mContext);
        rootview = inflater.inflate(R.layout.appmanager, container, false);
        rec_systemapps = rootview.findViewById(R.id.systemapps);
        constants.indexuninstall = -1;
        constants.currentScreen = "appmanager_f";
        FirebaseUtils.crashlyticsCurrentScreen("AppManager");
        FirebaseAnalytics.getInstance(mContext).logEvent("AppManager_Open", new Bundle());



        if (!constants.isNativeLoaded) {
            if (!sh.getRemovedAds(mContext)) {
                Admobe_netive_controller.getInstance().loadNativeAd(fragmentActivity);
                constants.isNativeLoaded = true;
            }
        }
        return rootview;
    }

    /**
     * Dismisses a visible help overlay and drops the list and adapter references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (showhelp != null) {
            if (showhelp.isShowing())
                showhelp.dismiss();
            showhelp = null;
        }
        if (rec_systemapps != null)
            rec_systemapps = null;
        if(sysadapter!= null)
            sysadapter = null;


    }

    /**
     * Resets the adapter's static counter and removes the listeners set in onResume.
     * ads_controller must be non-null here, so onResume must have run. onResume fetches it again
     * on return.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        AppmanagerAdapter.counter = 0;
        rootview.setOnClickListener(null);
        rootview.setOnTouchListener(null);
        ads_controller.setOnAdsShowingListner(null);
        ads_controller = null;
        rootview.findViewById(R.id.clean_mgr).setOnClickListener(null);
        rootview.findViewById(R.id.relativeMenu).setOnClickListener(null);
        rootview.findViewById(R.id.img_arrow).setOnClickListener(null);
    }

    /**
     * Binds the click handlers and back-key handling, hides the action bar and ensures the backup
     * folder exists, setting `destination`. It also rebuilds the settings dialog and locks the
     * drawer closed on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        constants.addScreenEvent("AppManagerScreen");
        constants.setLocale(constants.mContext);
        ads_controller = Admobe_Banner_large_controller.getInstance();
        rootview.findViewById(R.id.clean_mgr).setOnClickListener(this);
        rootview.findViewById(R.id.relativeMenu).setOnClickListener(this);
        rootview.findViewById(R.id.img_arrow).setOnClickListener(this);
        if (getActivity() != null)
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).hide();
            }

        // The root view must hold focus for the key listener to receive the back key.
        rootview.setFocusableInTouchMode(true);
        rootview.requestFocus();
        // Handles back only on key down while allowBack is true. Otherwise it returns false, so
        // default handling proceeds.
        rootview.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (constants.allowBack) {
                    backpress();
                    return true;
                }
            }
            return false;
        });
        // destination is set to this folder path in both branches, whatever mkdirs returns.
        File backupFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SpeedBooster&JunkCleaner/BackupFolder");
        if (!backupFolder.exists()) {
            backupFolder.mkdirs();
            destination = backupFolder.getAbsolutePath();
        } else if (backupFolder.exists())
            destination = backupFolder.getAbsolutePath();
        setDialogSettings();
        constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Wraps groups 0 and 1 as Genre_Appmanager entries, creates the adapter with this fragment as
     * its callback, installs the layout manager and toggles group 1. Any exception, such as root
     * having fewer than two groups, is printed and leaves the list unchanged.
     */
    public void setAdapter() {
        try {
            if (root != null) {
                constants.adpaterSet = false;
                //ArrayList of Genre class
                final ArrayList<Genre_Appmanager> genre = new ArrayList<>();
                Group_Appmanager child1 = root.get(0);
                ArrayList<Object> child = child1.getchildlist();
                genre.add(new Genre_Appmanager(child1.getTitle(), child, child1));
                Group_Appmanager child2 = root.get(1);
                ArrayList<Object> child3 = child2.getchildlist();
                genre.add(new Genre_Appmanager(child2.getTitle(), child3, child2));
                sysadapter = new AppmanagerAdapter(genre, mContext, this);
                // After every layout pass, the help overlay is offered when the adapter has more
                // items than are visible.
                manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
                    @Override
                    public void onLayoutCompleted(RecyclerView.State state) {
                        super.onLayoutCompleted(state);
                        // Example: first visible is 0 and last is 7, so count = 8. With 12 items,
                        // the help appears if it was never shown, and the flag is then saved as
                        // true.
                        int position = findFirstVisibleItemPosition();
                        int count = findLastVisibleItemPosition() - position + 1;
                        if (sysadapter.getItemCount() > count) {
                            if (!sh.getshownAppmanagerHelp(mContext))
                                showHelp();
                            sh.setshownAppmanagerHelp(mContext, true);
                        }
                    }
                };
                rec_systemapps.setLayoutManager(manager);
                if (rec_systemapps == null)
                    rec_systemapps = rootview.findViewById(R.id.systemapps);
                rec_systemapps.setAdapter(sysadapter);
                sysadapter.toggleGroup(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
