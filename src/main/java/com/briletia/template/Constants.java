/*
 * Keeps one lazily created instance holding app-wide state (context, cached resources, fonts,
 * preferences, feature flags, screen metrics, listener slots) plus helpers that measure RAM and
 * storage, enumerate installed packages and backup archives, and build notifications, dialogs,
 * toasts and ad views. Many methods read mContext, resources, preference, editor, provision1 and
 * the fonts, so those must be filled first. formatSize returns its result through the shared
 * fields size1 and suffix, which callers read right after each call. The nested loader fills app
 * groups off the UI thread after rebuilding the backup multimap that getBackupStat reads, then
 * swaps them into AppManagerFragment on the UI thread.
 */
package com.briletia.template;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.briletia.adapters.Adapter_Ignorelist_RAM;
import com.briletia.adapters.Adapter_Startup;
import com.briletia.adapters.Adapter_Task_RAM;
import com.briletia.receivers.BroadCastReceiver_JunkReminderAlarm;
import com.briletia.receivers.BroadcastReceiver_AutoKillAlarm;
import com.briletia.receivers.BroadcastReceiver_LowMemoryAlarm;
import com.briletia.receivers.BroadcastReceiver_LowSpace;
import com.briletia.receivers.BroadcastReceiver_SmartKillAlarm;
import com.briletia.receivers.NotificationAutokillDisableActivity;
import com.briletia.receivers.NotificationBarDisableActivity;
import com.briletia.receivers.NotificationJunkReminderDisableActivity;
import com.briletia.receivers.NotificationLowSpaceDisableActivity;
import com.briletia.receivers.NotificationMemoryReminderDisableActivity;
import com.briletia.services.ScreenOnService;
import com.briletia.speed_booster_junk_cleaner.AppManagerFragment;
import com.briletia.speed_booster_junk_cleaner.Fragment_Backup;
import com.briletia.speed_booster_junk_cleaner.LoadindData_Task;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speed_booster_junk_cleaner.StorageScreen_Notification;
import com.briletia.utils.BigFiles;
import com.briletia.utils.Child_Apps;
import com.briletia.utils.Child_Backup;
import com.briletia.utils.DetailProcess;
import com.briletia.utils.Group_Apps;
import com.briletia.utils.Group_Backup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Constants {
    public static String INAPPID = "com.briletia.speed_booster_junk_cleaner.removeads";
    /**
     * The single instance, created by getInstance. Several instance methods read their own state
     * through it, such as constants.checkOsVersion or constants.preference. This works because the
     * private constructor means any instance in use is this one.
     */
    private static Constants constants;

    /**
     * Static native ad that insertAdsInMenuItems places at every tenth row of a group in its
     * branch for an empty ad list.
     */
    public static UnifiedNativeAd nativeadfortips;
    /**
     * Context behind system services, preferences, inflaters and dialogs. It must be assigned
     * before getResources, getRamStatistics, the dialogs and the toasts, since most of them
     * dereference it without a null check.
     */
    public Context mContext;
    public Typeface robotoMedium, robotoLight, robotoRegular, robotoBold;
    public Resources resources;
    /**
     * Zero means not yet measured. setScreenSize fills both only while either is zero and stores
     * the smaller side as the width, so these hold portrait values even when measured in
     * landscape.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Feature switches mirrored in preferences: getFlags loads them and re-arms the matching
     * alarms and services, and setFlags writes them back. Of these, only isSwipeReleased starts
     * true; the rest start false until getFlags runs.
     */
    public boolean isAutoStartup, isNotificationBar, isNotificationRam, isTaskReminder, isSmartKill, isAutoKill, isJunkReminder, isLowSpace, isScreenoncleanner, isSwipeReleased = true, popupShown;
    public boolean showadinsettings = false;
    /**
     * The two install-location values are compared with PackageInfo.installLocation in
     * isAppMoveable. mTask_OccupiedRamPercentage holds the last RAM percentage computed by
     * getRamStatistics and starts at 1.
     */
    public int bigfileSize, INSTALL_LOCATION_AUTO = 0, INSTALL_LOCATION_PREFER_EXTERNAL = 2, mTask_OccupiedRamPercentage = 1;
    public PackageManager pm;
    public ActivityManager activityManager;
    /**
     * getRamStatistics fills the memory strings as a formatted size followed by its unit.
     * BackupFolderName is computed once, when the singleton is built, from the primary external
     * storage root, and every backup scan lists this folder.
     */
    public String mTotalMemoryString, mUsedMemoryString, mTotalStorageString, mOccupiedStorageString, BackupFolderName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SpeedBooster&JunkCleaner/BackupFolder";
    public ApplicationInfo ai;
    public String applicationName;
    public Dialog dialogCommon, dialogNeverAsk, dialogPermission;
    public int defultheight = 1920;
    public boolean isLikeButtonClicked = false, isLikeClicked = false, callMainWidget = true;
    public boolean isadlive = true, widgetTouchEnable = true;
    public int countExitMainScreen = 0, ramvisiblecount = 0, downloadvisiblecount = 0;
    public int ButtonAnimationDuration = 150;
    public Toast toast;
    /**
     * Set by setScreenSize: dpi is the display density, raised to at least 1. scaleX and scaleY
     * are the portrait width and height divided by it, so they hold the screen size in
     * density-independent units.
     */
    public float dpi = 0;
    public float scaleX = 0, scaleY = 0;
    public float mBoostRamSize = 0;
    public float mFreeableRamSize;
    public PendingIntent pendingIntent_SmartKill, pendingIntent_AutoKill, pendingIntent_JunkReminder, pendingIntent_LowMemory;
    public AlarmManager alarm_SmartKill, alarm_AutoKill, alarm_JunkReminder, alarm_LowMemory;
    public boolean isAnimationToCall = false;
    public Adapter_Ignorelist_RAM adapter_ignorelist;
    public Adapter_Task_RAM adapter_tasklist;
    public Adapter_Startup adapter_startup;
    public boolean isOnPausedCalledRam = false;
    /**
     * Default shared preferences and their editor. Several methods create both when preference is
     * null. getFlags, setFlags, setProvision1, getRunningProcess_AutoKill and the ad click
     * handlers use them directly, so one of the lazy initialisers, or code that assigns them, must
     * run first.
     */
    public SharedPreferences preference;
    public SharedPreferences.Editor editor;
    Dialog dialogStorageSpace;
    public boolean isRedirectToOtherScreen = false;
    /**
     * Parallel lists filled by addproductinlist: an entry in names is a language code, and the
     * entry at the same index in namefull_lang is its display name.
     */
    public ArrayList<String> names, namefull_lang;
    public boolean isSdcardScan = false, isapprunning = false;
    public String language;
    public int appcount, indexuninstall = -1, totalAppsCount = 0;
    public boolean isFromOneTouchClean = false;
    public boolean isSdcardDataExecuting = false;
    public boolean ispermissiongrantedjunk = false;
    public boolean allowBack = true;
    public boolean disableBack = false;
    public boolean sDisableFragmentAnimations;
    public double frameRate = 0.0;
    public String getButton = "";
    public boolean isInstallFromApp = false;
    public int systemAppCount;
    public List<String> getInstalledAppName;
    /**
     * getInstalledPackages fills the first list with the package names read from the "IgnoreList"
     * preference. The pre-installed list gains the package names of system apps each time the
     * app-manager loader runs.
     */
    public List<String> listIgnoredAppString = new ArrayList<>();
    public List<String> listPreinstalledApps = new ArrayList<>();
    public TextView txtMainScreenRamText, txtMainScreenAppManagerText;
    ProgressDialog progressDialog;
    String str2;
    public String currentScreen = "";
    /**
     * Gate for diagnostics: showException prints stack traces and showToast shows toasts only when
     * this is true.
     */
    public boolean DEBUG_BUILD = false;
    public List<DetailProcess> listdp = null;
    public List<String> listRunningAllApp = new ArrayList<>();
    public List<String> listTitleDownload, listAd, listHouseAd;
    public List<DetailProcess> listdpAllRunning = new ArrayList<>();
    public List<Integer> expandableListSizeAppManager = new ArrayList<>();
    public List<Integer> expandableListSizeBackup = new ArrayList<>();
    public String thumbnail = "";
    public String emptyfolder = "";
    public String logfiles = "";
    public String temperoryFiles = "";
    public String emptyFolders = "";
    /**
     * Listener slots. Each holds at most one callback, set by its setter, and null means no one is
     * notified.
     */
    public List<MinuteData_Ram> listMinuteData;
    public List<String> listProcessesBySmartKill;
    public MoveDataListener moveDatalistener = null;
    public MoveDataListenerSdcard moveDatalistenerSdcard = null;
    public RamDataListener ramDatalistener = null;
    public BoostServiceListener boostServiceListener = null;
    public TrashDataListenerNotification trashDatalistenerNotification = null;
    public TrashDataListener_MainScreen trashDatalistener_MainScreen = null;
    public TrashDataListener_Storage trashDatalistener = null;
    /**
     * Guard for loadRamData: a new LoadindData_Task starts only while this is true, and
     * loadRamData sets it to false as it starts one.
     */
    public boolean isExecutionFinished = true;
    public LoadindData_Task loadingDataTask = null;
    long mTotalMemory;
    /**
     * Unit text paired with size1 by formatSize; it is one of "B", "KB", "MB" or "GB".
     */
    public String suffix;
    /**
     * Touch debounce state for allowTouch: an accepted touch clears mAllowTouch, and mRunnable
     * sets it again after mTouchStopTime milliseconds, 500 by default. totalMemoryInMb is total
     * RAM in megabytes, taken from /proc/meminfo.
     */
    public boolean mAllowTouch = true;
    public long mTouchStopTime = 500, totalMemoryInMb;
    public String currentAd;
    public CustomView customView;
    public BillingManager billingManager;
    /**
     * Interstitial ad built by interstatitialAdsLoadconst or showInterstitialAd; each of them can
     * replace it with a new instance.
     */
    private InterstitialAd mInterstitialAd;
    public List<UnifiedNativeAd> nativeadlist = new ArrayList<>();
    public AppManagerDataLoaded dataLoaded = null;
    public boolean isStorageLoadingComplete = false;
    public RamPercentageLoaded ramPercentageListener;
    public boolean isAppManagerDataLoading = false;
    public boolean isAppManagerStartWaveCalled = false;
    /**
     * The loader sorts third-party apps into these lists by isAppMoveable: a result of 1 goes to
     * the phone list, 2 to the card list and 0 to neither. onPreExecute replaces both with empty
     * lists.
     */
    public List<Child_Apps> listAppInPhone = new ArrayList<>();
    public List<Child_Apps> listAppInSdCard = new ArrayList<>();
    /**
     * Scratch fields. getDataBackup reuses packageInfo for each archive. The two card sizes are
     * outputs of the isRemovableSdCard* methods, and getTotalExternalMemorySize and
     * getAvailableExternalMemorySize read them back right after the call that sets them.
     */
    PackageInfo packageInfo = null;
    int sysappcount = 0, priappcount = 0;
    int tempchildcount = 0, testchildcountthird = 0;
    float removableSdcardSize = 0;
    float removableSdcardusedsize = 0;
    /**
     * Used share of total storage in whole percent, written as a side effect of
     * getUsedStorageSize.
     */
    public int mStoragePercentage = 0;
    public List<DetailProcess> listIgnoredApp = new ArrayList<>();
    public int popBackStack = 0;
    String[] split;
    String[] files;
    public boolean isAllowCheck = true;
    /**
     * Numeric output of formatSize, already divided down to the unit held in suffix.
     */
    public double size1;
    BigFiles bigfile;
    String fileExtension;
    File[] dir;
    File file;
    AppManagerFragment fragmentApps;
    public FragmentManager fragmentManager;
    /**
     * The Handler binds to the looper of the thread that creates the singleton, so mRunnable,
     * which reopens touches, runs on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mAllowTouch = true;
        }
    };
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private Constants() {
    }

    /**
     * Each setter replaces the listener in its slot, so only the most recent caller is notified;
     * passing null clears the slot.
     */
    public void setOnBoostServiceListener(BoostServiceListener listener){
        boostServiceListener = listener;
    }

    public void setOnMoveDataListener(MoveDataListener listener) {
        this.moveDatalistener = listener;
    }

    public void setOnMoveDataListenerSdcard(MoveDataListenerSdcard listenerSdcard) {
        this.moveDatalistenerSdcard = listenerSdcard;
    }

    /**
     * The parameter type must implement TrashDataListenerNotification for this assignment to
     * compile, so only that screen type can register here.
     */
    public void setOnTrashDataLoadingListenerNotification(StorageScreen_Notification listener) {
        this.trashDatalistenerNotification = listener;
    }

    public void setOnRamDataLoadingListener(RamDataListener listener) {
        this.ramDatalistener = listener;
    }

    public void setOnTrashDataLoadingListener_MainScreen(TrashDataListener_MainScreen listener) {
        this.trashDatalistener_MainScreen = listener;
    }

    public void setOnTrashDataLoadingListener_Storage(TrashDataListener_Storage listener) {
        this.trashDatalistener = listener;
    }

    /**
     * Shows a short custom toast built from R.layout.toast. The color goes through
     * Color.parseColor, which accepts forms such as "#RRGGBB" or a named color and throws
     * IllegalArgumentException on anything else. Each call makes a new local Toast, so the toast
     * field is left untouched.
     */
    public void showCustomAlert(Context ctx, String text, String color) {
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast,
                null);
        TextView tvMsg = (TextView) layout.findViewById(R.id.txtMessage);
        tvMsg.setText(text);
        tvMsg.setTextColor(Color.parseColor(color));
        Toast toast = new Toast(ctx);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Replaces the app-manager completion callback. LoadingData_AppManager calls it in
     * onPostExecute with the number of third-party package names collected.
     */
    public void setOnAppManagerDataLoaded(AppManagerDataLoaded listener) {
        dataLoaded = listener;
    }

    /**
     * Replaces the callback that getRamStatistics notifies with the occupied RAM percentage.
     */
    public void setOnRamPercentage(RamPercentageLoaded listener) {
        ramPercentageListener = listener;
    }

    /**
     * Recomputes the total and used RAM strings and the occupied percentage, then notifies
     * ramPercentageListener. Available memory comes from ActivityManager and the total from
     * /proc/meminfo; used memory is their difference in megabytes.
     */
    public void getRamStatistics() {

        ActivityManager.MemoryInfo mi;
        activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        formatSize(mi.availMem);

        BufferedReader reader = null;
        try {
            FileReader fstream = new FileReader("/proc/meminfo");
            reader = new BufferedReader(fstream, 8192);
            // The first two lines of /proc/meminfo are joined, each preceded by a space. Splitting
            // on whitespace then yields an empty first token, then "MemTotal:", then the total in
            // kB at index 2. For example, " MemTotal: 3809560 kB MemFree: ..." gives moreMem[2] =
            // "3809560".
            String load = "";
            for (int i = 0; i < 2; i++) {
                load += " " + reader.readLine();
            }
            String[] moreMem = load
                    .split("\\s+");

            // From API 16, MemoryInfo carries totalMem directly; older versions parse the total
            // through getTotalMemory. Both paths take totalMemoryInMb from the same /proc value:
            // 3809560 / 1024 = 3720 in the example.
            if (checkOsVersion(16)) {
                mTotalMemory = mi.totalMem;
                formatSize(mTotalMemory);
                // String.format uses the default locale, so the decimal separator may be a comma.
                // The example total, 3809560 kB, formats as "3.63GB" or "3,63GB".
                mTotalMemoryString = String.format("%.02f", size1) + suffix;
                totalMemoryInMb = Integer.valueOf(moreMem[2]) / 1024;
            } else {
                mTotalMemory = getTotalMemory();
                formatSize(mTotalMemory);
                mTotalMemoryString = String.format("%.02f", size1) + suffix;
                totalMemoryInMb = Integer.valueOf(moreMem[2]) / 1024;
            }

            // Used megabytes are the total minus the available memory. With 3720 MB total and
            // 1610612736 bytes (1536 MB) available, this is 2184 MB, formatted as "2.13GB". The
            // percentage is (int)(2184 * 100 / 3720) = 58.
            float usedMem = totalMemoryInMb - (mi.availMem / 1048576L);
            formatSize(usedMem * 1048576f);
            mUsedMemoryString = String.format("%.02f", size1) + suffix;
            mTask_OccupiedRamPercentage = (int) ((usedMem * 100) / totalMemoryInMb);

            // The listener is told only after a successful read. An IOException skips both the
            // close and the callback and goes to showException.
            reader.close();
            if (ramPercentageListener != null) {
                ramPercentageListener.onRamPercentage(mTask_OccupiedRamPercentage);
            }
        } catch (IOException e) {
            showException(e);
        }
    }

    /**
     * Reads only the "MemTotal:" line, whose second token is in kilobytes, and scales it to bytes:
     * "MemTotal: 2048000 kB" gives 2048000 * 1024 = 2097152000. Returns -1 when the file cannot be
     * read.
     */
    public long getTotalMemory() {
        long res = -1;

        try {
            FileReader fstream = new FileReader("/proc/meminfo");
            BufferedReader in = new BufferedReader(fstream, 8192);
            String firstLine = in.readLine();
            String[] firstLineToks = firstLine.split("\\s+");
            res = Integer.valueOf(firstLineToks[1]) * 1024;
            in.close();
        } catch (IOException e) {
        }

        return res;
    }

    /**
     * Prints the stack trace only when DEBUG_BUILD is set; otherwise the exception is dropped
     * silently.
     */
    public void showException(Exception e) {

        if (DEBUG_BUILD)
            e.printStackTrace();
    }

    /**
     * Decides whether a second, removable storage is present. For a fixed list of device names,
     * only the sysfs scan in isRemovableSDCardAvailable decides. From API 23, a removable primary
     * storage counts when mounted, read-only included, and otherwise the sysfs scan decides. Older
     * versions look only at environment variables.
     */
    public boolean externalMemoryAvailable() {
        if (Build.DEVICE.equalsIgnoreCase("d2vzw") || Build.DEVICE.equalsIgnoreCase("konawifi") || Build.DEVICE.equalsIgnoreCase("P290") || Build.DEVICE.equalsIgnoreCase("Aqua_Ring")) {
            if (isRemovableSDCardAvailable() == null) {
                return false;
            } else
                return true;
        } else if (constants.checkOsVersion(23)) {
            if (Environment.isExternalStorageRemovable()) {
                String state = Environment.getExternalStorageState();
                return state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
            } else
                return isRemovableSDCardAvailable() != null;

        } else {
            try {
                // SECONDARY_STORAGE may hold several mount points separated by colons. When it is
                // unset or empty, EXTERNAL_SDCARD_STORAGE is tried instead. Only the first
                // colon-separated entry is kept, so "/storage/sdcard1:/storage/usb" yields
                // "/storage/sdcard1".
                String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
                String rawEmulatedStorageTarget = System.getenv("EXTERNAL_SDCARD_STORAGE");
                if ((rawSecondaryStoragesStr == null || rawSecondaryStoragesStr.length() == 0)) {
                    rawSecondaryStoragesStr = rawEmulatedStorageTarget;
                }
                String primaryExternalStorage;
                if (!TextUtils.isEmpty(rawSecondaryStoragesStr)) {
                    final String[] rawSecondaryStorages = rawSecondaryStoragesStr.split(":");
                    primaryExternalStorage = rawSecondaryStorages[0];
                } else {
                    primaryExternalStorage = rawSecondaryStoragesStr;
                }

                // Presence here means only that one of the variables named a path; the path is not
                // checked for existence or mount state.
                if (primaryExternalStorage == null) {
                    return false;
                } else
                    return true;


            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

    }

    /**
     * Walks every installed package through the hidden PackageManager method getPackageSizeInfo,
     * found by reflection, to drive a progress bar and a label showing app names. The method
     * lookup throws NoSuchMethodException when the platform lacks the method. Errors from the call
     * for a single package go to showException, and the loop continues.
     */
    public void getSystemCacheSize(final Context context, final ProgressBar mProgressBarBottom, final TextView txt, final FragmentActivity fragmentActivity) throws NoSuchMethodException {
        if (context == null) {
            return;
        }
        pm = context.getPackageManager();
        final List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_ACTIVITIES);
        systemAppCount = 0;
        appcount = 0;
        // The bar advances once every factor callbacks. With 250 packages, factor is 2, so it
        // steps on callbacks 0, 2, 4 and so on, 125 steps in all. With fewer than 100 packages,
        // factor is 0 and the bar never moves.
        final int factor = (packages.size()) / 100;
        Method mGetPackageSizeInfoMethod = pm.getClass().getMethod(
                "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        for (final ApplicationInfo info : packages) {
            try {
                mGetPackageSizeInfoMethod.invoke(pm, info.packageName,
                        new IPackageStatsObserver.Stub() {

                            // Runs on a binder thread once per package, and the 180 ms sleep
                            // delays each update. The label is looked up here, off the UI thread,
                            // into the shared field applicationName. The posted Runnable reads
                            // that field later, so the text shown is whatever name was stored
                            // last.
                            @Override
                            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                                if (fragmentActivity != null) {
                                    SystemClock.sleep(180);
                                    try {
                                        ai = pm.getApplicationInfo(info.packageName, 0);
                                    } catch (final PackageManager.NameNotFoundException e) {
                                        ai = null;
                                    }
                                    applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
                                    fragmentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // systemAppCount counts completed callbacks on the UI
                                            // thread. Once isStorageLoadingComplete is set, the
                                            // bar and label stop changing, though the count keeps
                                            // growing.
                                            if (factor != 0) {
                                                if (systemAppCount % factor == 0 && !isStorageLoadingComplete) {
                                                    appcount++;
                                                    mProgressBarBottom.setProgress(appcount);
                                                    if (applicationName != null) {
                                                        txt.setText(applicationName);
                                                    }
                                                }
                                            }
                                            systemAppCount++;
                                        }
                                    });
                                }
                            }

                            @Override
                            public void getPackageSizeInfo(String packageName, IPackageStatsObserver observer) {
                            }

                        });

            } catch (Exception e) {
                showException(e);
            }


        }
    }

    /**
     * Starts one LoadindData_Task at a time; while isExecutionFinished is false, further calls
     * return without doing anything.
     */
    public void loadRamData() {
        if (isExecutionFinished) {
            isExecutionFinished = false;
            loadingDataTask = new LoadindData_Task();
            loadingDataTask.execute();
        }
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; no lock guards
     * the null check.
     */
    public static Constants getInstance() {
        if (constants == null)
            constants = new Constants();
        return constants;
    }

    /**
     * On the first call, fills the cached resources and pm from mContext; it also fetches the
     * ActivityManager while that is still null. Returns the cached Resources, so locale or
     * configuration changes applied to that object are seen by every caller.
     */
    public Resources getResources() {
        if (resources == null) {
            resources = mContext.getResources();
            pm = mContext.getPackageManager();
        }

        ActivityManager.MemoryInfo mi;
        if (activityManager == null) {
            activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
        }

        return resources;
    }

    /**
     * Must run before showProgressDialog, which does nothing while progressDialog is null. The
     * dialog spins indefinitely and is bound to mContext.
     */
    public void createProgressDialog() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
    }

    /**
     * Debounces taps: the first call returns true, and later calls return false for the next
     * mTouchStopTime ms, until mRunnable reopens touches. With the default 500 ms, calls at 0, 200
     * and 600 ms return true, false and true.
     */
    public boolean allowTouch() {
        if (mAllowTouch) {
            mAllowTouch = false;
            mHandler.postDelayed(mRunnable, mTouchStopTime);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as allowTouch() but with a window chosen by the caller; the window passed to the
     * accepted call decides when touches reopen.
     */
    public boolean allowTouch(long delay) {
        if (mAllowTouch) {
            mAllowTouch = false;
            mHandler.postDelayed(mRunnable, delay);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Long toast shown only when DEBUG_BUILD is set; otherwise nothing appears.
     */
    public void showToast(String message) {
        if (DEBUG_BUILD) {
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requires resources to be set, since the metrics come from it. Example: 1920 x 1080 reported
     * in landscape is swapped to width 1080 and height 1920; with density 3 this gives scaleX 360
     * and scaleY 640. A density of 0.75 is raised to 1, so the scales equal the pixel counts.
     */
    public void setScreenSize(Context context) {
        if (screenWidth == 0 || screenHeight == 0) {

            DisplayMetrics metrics = resources.getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            if (screenWidth > screenHeight) {
                screenWidth = metrics.heightPixels;
                screenHeight = metrics.widthPixels;
            }
            dpi = metrics.density;
            if (dpi < 1)
                dpi = 1;

            scaleX = ((float) screenWidth / dpi);
            scaleY = ((float) screenHeight / dpi);
        }
    }

    /**
     * True when the running API level is at least num; for example, checkOsVersion(23) is true on
     * API 23 and above.
     */
    public boolean checkOsVersion(int num) {
        return (Build.VERSION.SDK_INT >= num);
    }

    /**
     * Presses a view by scaling it to 80% around the pivot over ButtonAnimationDuration ms. The
     * pivot is given as fractions of the view's own size, so 0.5, 0.5 is the centre. A second
     * animation, started from onAnimationEnd, scales the view back to 100%, so with the default
     * 150 ms the whole effect takes 300 ms.
     */
    public void buttonAnimation(final View view, final float pivotX, final float pivotY) {

        ScaleAnimation anim = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
        anim.setDuration(ButtonAnimationDuration);
        anim.setInterpolator(new LinearInterpolator());
        view.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                ScaleAnimation anim = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
                anim.setDuration(ButtonAnimationDuration);
                anim.setInterpolator(new LinearInterpolator());
                view.startAnimation(anim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Divides by 1024 at most three times, stopping once the value drops below 1024. It stores the
     * result in size1 and its unit in suffix, and also returns it. For example, 1023 stays 1023
     * "B", 1536 becomes 1.5 "KB" and 3221225472 becomes 3.0 "GB". Callers must read size1 and
     * suffix before any other formatSize call overwrites them.
     */
    public double formatSize(double bytes) {
        size1 = bytes;
        suffix = "B";

        if (size1 >= 1024) {
            suffix = "KB";
            size1 /= 1024;
            if (size1 >= 1024) {
                suffix = "MB";
                size1 /= 1024;
                if (size1 >= 1024) {
                    suffix = "GB";
                    size1 /= 1024;
                }
            }
        }

        return size1;
    }

    /**
     * Starts the app-manager loader only while AppManagerFragment has no root groups and no loader
     * is running. Since onPreExecute assigns a root at once, later calls do nothing until that
     * root is null again.
     */
    public void loadAppManagerData(String packageName) {
        if (AppManagerFragment.getInstance().root == null) {
            if (loadingDataAppManager == null || loadingDataAppManager.getStatus() != AsyncTask.Status.RUNNING) {
                loadingDataAppManager = new LoadingData_AppManager();
                loadingDataAppManager.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Child reused by the loader for the movable-app lists; each third-party package replaces it.
     */
    Child_Apps childMovableApps;

    /**
     * Recomputes the checked state of the third-party group (index 1) when the fragment holds
     * exactly two groups. Each app row's previous checked state feeds the all-checked test before
     * the row is reset to its isBackupAvail value. So the header is checked only if every row was
     * checked beforehand, and an empty group leaves isSelectAll true and the header checked.
     */
    void setCheckBoxHeader() {
        AppManagerFragment fragmentApps = AppManagerFragment.getInstance();
        if (fragmentApps != null && fragmentApps.root != null && fragmentApps.root.size() == 2) {
            boolean isSelectAll = true;
            fragmentApps.root.get(1).setChecked(false);
            for (int i = 0; i < fragmentApps.root.get(1).getChildrenCount(); i++) {
                if (fragmentApps.root.get(1).getChildItem(i) instanceof Child_Apps) {
                    if (((Child_Apps) fragmentApps.root.get(1).getChildItem(i)).getChecked() == false) {
                        isSelectAll = false;
                    }
                    ((Child_Apps) fragmentApps.root.get(1).getChildItem(i)).setChecked(((Child_Apps) fragmentApps.root.get(1).getChildItem(i)).isBackupAvail);
                }
            }
            if (isSelectAll == true)
                fragmentApps.root.get(1).setChecked(true);
            else
                fragmentApps.root.get(1).setChecked(false);

            if (fragmentApps.listAdapter != null)
                fragmentApps.listAdapter.notifyDataSetChanged();
        }
    }

    LoadingData_AppManager loadingDataAppManager;

    /**
     * Renders the app total as "N LABEL", with the number at full size and the rest at 70%. For 42
     * apps and the label "Apps", the text is "42 APPS", with span 0 to 2 at 1.0 and span 2 to 7 at
     * 0.7. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. An empty string array makes the index
     * throw, which is caught and leaves the text unchanged.
     */
    public void updateAppCount() {
        if (txtMainScreenAppManagerText != null) {
            try {
                SpannableString ss1 = new SpannableString(totalAppsCount + " " + resources.getStringArray(R.array.apps)[0].toUpperCase());
                int ss1length = ss1.length();
                String totalAppsCountString = String.valueOf(totalAppsCount);
                int totalAppsCountStringLength = totalAppsCountString.length();
                ss1.setSpan(new RelativeSizeSpan(1f), 0, totalAppsCountStringLength, 33);
                ss1.setSpan(new RelativeSizeSpan(0.7f), totalAppsCountStringLength, ss1length, 33);

                txtMainScreenAppManagerText.setText(ss1);
            } catch (IndexOutOfBoundsException ex) {
            }

        }
    }

    /**
     * FLAG_SYSTEM has the value 1, so comparing the masked flags with 1 tests that single bit.
     */
    public boolean isSystemPackage(PackageInfo pkgInfo) {
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) ? true : false;
    }

    /**
     * Spreads native ads through both app groups. The gap is the group's row count divided by the
     * number of ads, and ads are handed to setChildatpos starting from the last one. Example: 23
     * rows and 3 ads give a gap of 7, so rows 0, 7 and 14 get ads 2, 1 and 0. Row 21, with the
     * index already below zero, gets ad 0 again. A group with fewer rows than ads has a gap of 0
     * and gets none.
     */
    private void insertAdsInMenuItems() {
        // With no native ad loaded there is nothing to place, so the method returns before
        // touching any group.
        if (constants.nativeadlist.isEmpty()) {
            return;
        }

        // Creates preference and editor when still null, so the RemoveAds lookup below has a
        // source.
        if (constants.preference == null) {
            constants.preference = PreferenceManager.getDefaultSharedPreferences(mContext);
            constants.editor = getInstance().preference.edit();
        }
        if (!constants.preference.getBoolean("RemoveAds", false)) {

            constants.checkInternetConnection();
        }

        fragmentApps.root.get(0).getChildrenCount();
        if (fragmentApps != null && fragmentApps.root != null && fragmentApps.root.get(0).getChildrenCount() >= 0) {
            if (constants.nativeadlist != null && !constants.nativeadlist.isEmpty()) {
                int adGap = fragmentApps.root.get(0).getChildrenCount() / constants.nativeadlist.size();
                //AdGap = Total apps / total number of ads
                int j = constants.nativeadlist.size() - 1;
                //j for nativeadlist index

                if (0 != adGap) {
                    for (int i = 0; i < fragmentApps.root.get(0).getChildrenCount(); i++) {
                        if (i % adGap == 0) {
                            if (j < 0) {
                                fragmentApps.root.get(0).setChildatpos(constants.nativeadlist.get(0), i);

                            } else {
                                fragmentApps.root.get(0).setChildatpos(constants.nativeadlist.get(j), i);
                                --j;

                            }

                        }
                    }
                }
            } else {
                for (int i = 0; i < fragmentApps.root.get(0).getChildrenCount(); i++) {
                    if (i % 10 == 0) {
                        fragmentApps.root.get(0).setChildatpos(nativeadfortips, i);
                    }
                }
            }

        }

        if (fragmentApps != null && fragmentApps.root != null && fragmentApps.root.get(1).getChildrenCount() >= 0) {
            if (constants.nativeadlist != null && !constants.nativeadlist.isEmpty()) {
                int adGap = fragmentApps.root.get(1).getChildrenCount() / constants.nativeadlist.size();
                //AdGap = Total apps / total number of ads
                int j = constants.nativeadlist.size() - 1;
                //j for nativeadlist index

                if (0 != adGap) {
                    for (int i = 0; i < fragmentApps.root.get(1).getChildrenCount(); i++) {
                        if (i % adGap == 0) {
                            if (j < 0) {
                                fragmentApps.root.get(1).setChildatpos(constants.nativeadlist.get(0), i);

                            } else {
                                fragmentApps.root.get(1).setChildatpos(constants.nativeadlist.get(j), i);
                                --j;
                            }
                        }
                    }
                }

            } else {
                for (int i = 0; i < fragmentApps.root.get(1).getChildrenCount(); i++) {
                    if (i % 10 == 0) {
                        fragmentApps.root.get(1).setChildatpos(nativeadfortips, i);
                    }
                }
            }

        }

        // Refreshes the adapter so the rows changed by setChildatpos are redrawn.
        if (AppManagerFragment.getInstance() != null && AppManagerFragment.getInstance().listAdapter != null) {
            AppManagerFragment.getInstance().listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the given package if it has a launch intent, otherwise its store page. NEW_TASK lets a
     * non-Activity context start the screen, and NO_HISTORY keeps that screen out of the back
     * stack once the user leaves it.
     */
    public void widget_ad_play(Context context, String appPackageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Maps each package name to every versionName found among the backup archives, so one package
     * can map to several versions. getDataBackup_App, getDataBackup and getcount each rebuild it
     * from scratch.
     */
    Multimap<String, String> multiMap_Backup;

    /**
     * Reports whether a backup exists; multiMap_Backup must have been built first. A Guava
     * multimap returns an empty collection for an unknown key, so missing packages give false.
     * With backups {"p": ["1.0", "1.2"]}, ("p", "1.2") is true and ("p", "2.0") is false. ("p",
     * null) is true, because a null version accepts any backup.
     */
    public boolean getBackupStat(String packagename, String version) {
        boolean isBackupAvail = false;
        if (version != null) {
            Collection<String> list = multiMap_Backup.get(packagename);
            if (list.size() > 0) {
                Iterator<String> iterator = list.iterator();
                while (iterator.hasNext()) {
                    String tmpversion = iterator.next();
                    if (tmpversion.equals(version)) {
                        isBackupAvail = true;
                        break;
                    }
                }
            }
        } else if (multiMap_Backup.get(packagename).size() > 0) {
            isBackupAvail = true;
        }
        return isBackupAvail;
    }

    /**
     * Rebuilds only the backup multimap, for getBackupStat, without touching the backup screen. A
     * missing folder makes listFiles return null, leaving the map empty. Files that are not
     * readable APK archives give a null PackageInfo and are skipped. Uses the cached pm, so
     * getResources or another assignment of pm must have run.
     */
    public void getDataBackup_App() {
        File backupdir = new File(BackupFolderName);
        File[] listBackupFiles = backupdir.listFiles();
        multiMap_Backup = ArrayListMultimap.create();
        PackageInfo packageInfo;
        if (listBackupFiles == null)
            return;
        for (File f : listBackupFiles) {
            String filePath = f.toString();
            packageInfo = pm.getPackageArchiveInfo(filePath, 0);
            if (packageInfo != null) {
                multiMap_Backup.put(packageInfo.packageName, packageInfo.versionName);
            }
        }

    }

    /**
     * Rebuilds the backup multimap and fills the backup screen: group 0 takes archives whose
     * package is installed, and group 1 the rest. The two groups are created when the fragment has
     * none yet. Existing groups are only appended to; the loader's onPreExecute clears them before
     * its run.
     */
    public void getDataBackup() {
        if (mContext == null)
            return;

        File backupdir = new File(BackupFolderName);
        File[] listBackupFiles = backupdir.listFiles();
        multiMap_Backup = ArrayListMultimap.create();
        Fragment_Backup fragment_backup = Fragment_Backup.getInstance();
        if (fragment_backup.root == null) {
            fragment_backup.root = new ArrayList<Group_Backup>();
            Group_Backup group_backup3 = new Group_Backup(resources.getStringArray(R.array.thirdparty)[0], 0, null, false);
            fragment_backup.root.add(group_backup3);
            Group_Backup group_backup2 = new Group_Backup(resources.getStringArray(R.array.not_installed)[0], 0, null, false);
            fragment_backup.root.add(group_backup2);
            if (fragment_backup.root != null && fragment_backup.adapter != null) {
                fragment_backup.adapter.notifyDataSetChanged();
            }
        }

        if (listBackupFiles == null)
            return;

        int len = listBackupFiles.length;
        PackageManager pm = mContext.getPackageManager();
        for (int i = 0; i < len; i++) {
            String filePath = listBackupFiles[i].toString();
            packageInfo = pm.getPackageArchiveInfo(filePath, 0);

            if (packageInfo != null) {
                multiMap_Backup.put(packageInfo.packageName, packageInfo.versionName);
                boolean installedOrNot = appInstalledOrNot(packageInfo.packageName, mContext);
                // The row subtitle reads like "V 1.2, Size: 3.40MB", built from formatSize applied
                // to the archive's byte length.
                formatSize(listBackupFiles[i].length());
                String tempString = "V " + packageInfo.versionName + ", Size: " + String.format("%.02f", size1) + suffix;
                // Setting sourceDir and publicSourceDir to the archive path lets loadLabel and
                // loadIcon read the label and icon from the archive file.
                packageInfo.applicationInfo.sourceDir = filePath;
                packageInfo.applicationInfo.publicSourceDir = filePath;

                Child_Backup child_backup = new Child_Backup(packageInfo.applicationInfo.loadLabel(pm).toString(), packageInfo, packageInfo.applicationInfo, packageInfo.packageName, tempString, packageInfo.applicationInfo.loadIcon(pm), false, listBackupFiles[i].getAbsolutePath());
                if (fragment_backup != null) {
                    if (installedOrNot) {
                        fragment_backup.root.get(0).addChildrenItem(child_backup);
                    } else {
                        fragment_backup.root.get(1).addChildrenItem(child_backup);
                    }
                }

            }
        }
    }

    /**
     * Returns the number of files in the backup folder, counting every file whether or not it is
     * an APK, and 0 when the folder is missing. Like getDataBackup, it also resets the multimap,
     * here leaving it empty, and creates the two backup groups if they are absent.
     */
    public int getcount() {
        File backupdir = new File(BackupFolderName);
        File[] listBackupFiles = backupdir.listFiles();
        multiMap_Backup = ArrayListMultimap.create();
        Fragment_Backup fragment_backup = Fragment_Backup.getInstance();
        if (fragment_backup.root == null) {
            fragment_backup.root = new ArrayList<Group_Backup>();
            Group_Backup group_backup3 = new Group_Backup(resources.getStringArray(R.array.thirdparty)[0], 0, null, false);
            fragment_backup.root.add(group_backup3);
            Group_Backup group_backup2 = new Group_Backup(resources.getStringArray(R.array.not_installed)[0], 0, null, false);
            fragment_backup.root.add(group_backup2);
            if (fragment_backup.root != null && fragment_backup.adapter != null) {
                fragment_backup.adapter.notifyDataSetChanged();
            }
        }

        if (listBackupFiles == null)
            return 0;

        return listBackupFiles.length;
    }

    /**
     * Treats a package as pre-installed when its public source path contains "/system", as in
     * "/system/app/Foo/Foo.apk".
     */
    public boolean isPreInstallPackage(PackageInfo pkgInfo) {

        return pkgInfo.applicationInfo.publicSourceDir.contains("/system") ? true : false;
    }

    /**
     * App can be install in Phone or SDCard or none
     *
     * @param pkgInfo
     * @param mContext
     * @return 2 for SDCard, 1 for Phone , 0 for none
     */
    public int isAppMoveable(PackageInfo pkgInfo, Context mContext) {

        // Returns 0 unless a writable removable primary storage is mounted or SECONDARY_STORAGE
        // names a path whose total size is above zero. The mContext parameter shadows the field of
        // the same name.
        String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");

        pm = mContext.getPackageManager();

        boolean haveSDCard = false;

        if (rawSecondaryStoragesStr != null)
            haveSDCard = isRemovableSdCard(rawSecondaryStoragesStr);
        if ((Environment.isExternalStorageRemovable() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) || haveSDCard) {

            int installLoc = -1;

            try {
                // installLocation is read by reflection. Any reflection failure leaves -1, which
                // matches neither constant and so yields 0.
                Field f = PackageInfo.class.getField("installLocation");
                installLoc = f.getInt(pkgInfo);
            } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException e) {
                // Reflection error, do nothing. installLoc already set to
                // -1.
            }

            // Only install location 0 (auto) or 2 (prefer external) qualifies; any other value
            // gives 0.
            if (installLoc == INSTALL_LOCATION_AUTO
                    || (installLoc == INSTALL_LOCATION_PREFER_EXTERNAL
                    && pkgInfo != null && pkgInfo.packageName != null)) {
                try {
                    ai = pm.getApplicationInfo(pkgInfo.packageName, 0);
                } catch (final PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (ai != null) {
                    // Apps whose public source path lies under /data/app are on internal storage
                    // and return 1; any other path returns 2.
                    if (ai.publicSourceDir.contains("/data/app")) // /data/app location is internal storage
                        return 1;
                    else
                        return 2;
                }


            }
        }

        return 0;
    }

    /**
     * Reports whether the path is a volume with a total size above zero. It stores that size,
     * block size times block count, in removableSdcardSize; 4096-byte blocks times 7,600,000
     * blocks is about 31.1 billion bytes. StatFs throws IllegalArgumentException for a bad path.
     * The fallback then measures the probed card path through isRemovableSdCardother, which
     * updates removableSdcardSize, but this call still returns false.
     */
    public Boolean isRemovableSdCard(String Path) {

        File rootfile = null;
        boolean isRemovable = false;

        if (Path == null)
            return isRemovable;
        rootfile = new File(Path);
        StatFs stat = null;
        try {
            stat = new StatFs(rootfile.getAbsolutePath());
        } catch (IllegalArgumentException e) {
            String path = isRemovableSDCardAvailablemyapplication();
            isRemovableSdCardother(path);
            e.printStackTrace();
        }


        if (stat == null)
            return isRemovable;

        // API 18 added the long getters; older versions use the int ones. The product is kept as a
        // float, so very large sizes lose precision in their low digits.
        if (Build.VERSION.SDK_INT >= 18) {
            float block_size = stat.getBlockSizeLong();
            long totalblock = stat.getBlockCountLong();
            removableSdcardSize = block_size * totalblock;

        } else {
            float block_size = stat.getBlockSize();
            long totalblock = stat.getBlockCount();
            removableSdcardSize = block_size * totalblock;

        }
        if (removableSdcardSize > 0)
            isRemovable = true;

        return isRemovable;
    }

    /**
     * Same measurement as isRemovableSdCard, except that a null path measures the primary external
     * storage directory. A bad path returns false with no further fallback.
     */
    public Boolean isRemovableSdCardother(String Path) {

        File rootfile = null;
        boolean isRemovable = false;

        if (Path != null)
            rootfile = new File(Path);
        else
            rootfile = Environment.getExternalStorageDirectory();

        StatFs stat = null;
        try {
            stat = new StatFs(rootfile.getAbsolutePath());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (stat == null)
            return isRemovable;

        if (Build.VERSION.SDK_INT >= 18) {
            float block_size = stat.getBlockSizeLong();
            long totalblock = stat.getBlockCountLong();
            removableSdcardSize = block_size * totalblock;

        } else {
            float block_size = stat.getBlockSize();
            long totalblock = stat.getBlockCount();
            removableSdcardSize = block_size * totalblock;

        }
        if (removableSdcardSize > 0)
            isRemovable = true;

        return isRemovable;
    }
    /**
     * Despite the name, this stores available space, available blocks times block size, in
     * removableSdcardusedsize, and returns true when that is above zero. A bad path triggers the
     * same fallback as isRemovableSdCard, through isRemovableSdCardused123, and returns false.
     */
    public Boolean isRemovableSdCardused(String Path) {

        File rootfile = null;
        boolean isRemovable = false;

        if (Path == null)
            return isRemovable;
        rootfile = new File(Path);
        StatFs stat = null;
        try {
            stat = new StatFs(rootfile.getAbsolutePath());
        } catch (IllegalArgumentException e) {
            String path = isRemovableSDCardAvailablemyapplication();
            isRemovableSdCardused123(path);
            e.printStackTrace();
        }


        if (stat == null)
            return isRemovable;

        if (Build.VERSION.SDK_INT >= 18) {
            float block_size = stat.getBlockSizeLong();
            long totalblock = stat.getAvailableBlocksLong();
            removableSdcardusedsize = block_size * totalblock;

        } else {
            float block_size = stat.getBlockSize();
            long totalblock = stat.getAvailableBlocks();
            removableSdcardusedsize = block_size * totalblock;

        }
        if (removableSdcardusedsize > 0)
            isRemovable = true;

        return isRemovable;
    }

    /**
     * Available-space twin of isRemovableSdCardother: a null path measures the primary external
     * storage directory, and errors return false.
     */
    public Boolean isRemovableSdCardused123(String Path) {

        File rootfile = null;
        boolean isRemovable = false;

        if (Path != null)
            rootfile = new File(Path);
        else
            rootfile = Environment.getExternalStorageDirectory();

        StatFs stat = null;
        try {
            stat = new StatFs(rootfile.getAbsolutePath());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (stat == null)
            return isRemovable;

        if (Build.VERSION.SDK_INT >= 18) {
            float block_size = stat.getBlockSizeLong();
            long totalblock = stat.getAvailableBlocksLong();
            removableSdcardusedsize = block_size * totalblock;

        } else {
            float block_size = stat.getBlockSize();
            long totalblock = stat.getAvailableBlocks();
            removableSdcardusedsize = block_size * totalblock;

        }
        if (removableSdcardusedsize > 0)
            isRemovable = true;

        return isRemovable;
    }

    /**
     * Treats an app as movable when it already runs from external storage. It also counts as
     * movable when it is not a system app and its install location is prefer-external or auto. The
     * lookup stores its result in the shared ai field.
     */
    public boolean isAppMoveableOtherWay(PackageInfo pkgInfo) {
        pm = mContext.getPackageManager();
        boolean isAppMove = false;
        PackageInfo packageInfo = null;
        try {
            ai = pm.getApplicationInfo(pkgInfo.packageName, 0);
            packageInfo = pm.getPackageInfo(ai.packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (ai == null) {
            return isAppMove;
        }
        if ((ai.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
            return true;
        } else if ((((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) && packageInfo != null && (packageInfo.installLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL || packageInfo.installLocation == PackageInfo.INSTALL_LOCATION_AUTO))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns whether the package is installed. PackageManager throws NameNotFoundException for an
     * unknown name, which maps to false after the stack trace is printed.
     */
    public boolean appInstalledOrNot(String uri, Context context) {

        pm = context.getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * True when primary external storage is mounted read-write.
     */
    public boolean isSDCardAvailable() {
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY));
    }

    /**
     * Get used memory( Internal + External)
     *
     * @return
     */
    public float getUsedStorageSize() {
        // Used storage is the total capacity of internal plus external storage minus their free
        // space, and its whole percent is stored in mStoragePercentage. Example: 64 GB total with
        // 24 GB free gives 40 GB used and (int)(40 * 100 / 64) = 62. Each call stats the volumes
        // again, several times.
        float usedmemory;
        if (isSDCardAvailable()) {
            usedmemory = getTotalStorageSize() - (getAvailableExternalMemorySize() + getAvailableInternalMemorySize());
            mStoragePercentage = (int) (usedmemory * 100 / getTotalStorageSize());
        } else {
            usedmemory = getTotalStorageSize() - (getAvailableExternalMemorySize() + getAvailableInternalMemorySize());
            mStoragePercentage = (int) (usedmemory * 100 / getTotalStorageSize());
        }
        return usedmemory;
    }

    /**
     * Total Memory (Internal + External)
     *
     * @return float
     */
    public float getTotalStorageSize() {
        // Sum in bytes of the internal and external totals; the external part is 0 when
        // externalMemoryAvailable is false.
        return getTotalInternalMemorySize() + getTotalExternalMemorySize();
    }

    /**
     * Free Phone (Internal) memory
     *
     * @return
     */
    public float getAvailableInternalMemorySize() {
        // Free bytes on the /data partition, available blocks times block size, using the long
        // getters from API 18.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        if (checkOsVersion(18)) {
            long block_size = stat.getBlockSizeLong();
            long totalblock = stat.getAvailableBlocksLong();
            return block_size * totalblock;
        } else {
            long block_size = stat.getBlockSize();
            long totalblock = stat.getAvailableBlocks();
            return block_size * totalblock;
        }

    }

    /**
     * Total phone (Internal) memory
     *
     * @return
     */
    public float getTotalInternalMemorySize() {
        // Total bytes of the /data partition, block count times block size.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getAbsolutePath());
        if (checkOsVersion(18)) {
            long block_size = stat.getBlockSizeLong();
            long totalblock = stat.getBlockCountLong();
            return block_size * totalblock;
        } else {
            long block_size = stat.getBlockSize();
            long totalblock = stat.getBlockCount();
            return block_size * totalblock;
        }
    }

    /*
     * Free external memory
     * */
    public float getAvailableExternalMemorySize() {
        // Free external bytes. The result is 0 without external storage. When the sysfs scan finds
        // no card, the primary external directory is measured. Otherwise the card's free space is
        // measured by isRemovableSdCardused and read back from removableSdcardusedsize. On that
        // path the sysfs scan runs twice.
        if (Constants.getInstance().externalMemoryAvailable()) {
            if (isRemovableSDCardAvailable() == null) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                if (checkOsVersion(18)) {
                    long block_size = stat.getBlockSizeLong();
                    long totalblock = stat.getAvailableBlocksLong();
                    return block_size * totalblock;
                } else {
                    long block_size = stat.getBlockSize();
                    long totalblock = stat.getAvailableBlocks();
                    return block_size * totalblock;
                }
            } else {
                isRemovableSdCardused(isRemovableSDCardAvailable());

                return removableSdcardusedsize;
            }
        } else
            return 0;
    }

    /*
     * Total external memory
     * */
    public float getTotalExternalMemorySize() {

        // Total external bytes, chosen the same way as the free figure; in the card case the value
        // is read back from removableSdcardSize after isRemovableSdCard.
        if (Constants.getInstance().externalMemoryAvailable()) {
            if (isRemovableSDCardAvailable() == null) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                if (checkOsVersion(18)) {
                    long block_size = stat.getBlockSizeLong();
                    long totalblock = stat.getBlockCountLong();
                    return block_size * totalblock;
                } else {
                    long block_size = stat.getBlockSize();
                    long totalblock = stat.getBlockCount();
                    return block_size * totalblock;
                }
            } else {
                isRemovableSdCard(isRemovableSDCardAvailable());
                return removableSdcardSize;
            }
        } else
            return 0;
    }

    public String floatForm(double d) {
        // Up to two decimals with trailing zeros dropped, in the default locale: 1.5 gives "1.5",
        // 2.0 gives "2" and 1.236 gives "1.24".
        return new DecimalFormat("#.##").format(d);
    }

    /**
     * Picks the largest unit not above the size, with localized unit labels from string arrays.
     * For example, 500 gives "500 byte", 1536 gives "1.5" plus the KB label, and 3221225472 gives
     * "3" plus the GB label. Negative sizes fall into the byte branch. Only NaN fails every
     * comparison and reaches "???".
     */
    public String bytesToHuman(double size) {

        long Kb = 1 * 1024;
        long Mb = Kb * 1024;
        long Gb = Mb * 1024;

        if (size < Kb) {
            return floatForm(size) + " byte";
        } else if (size >= Kb && size < Mb) {
            return floatForm((double) size / Kb) + " " + resources.getStringArray(R.array.kb)[0];
        } else if (size >= Mb && size < Gb) {
            return floatForm((double) size / Mb) + " " + resources.getStringArray(R.array.mb)[0];
        } else if (size >= Gb) {
            return floatForm((double) size / Gb) + " " + resources.getStringArray(R.array.gb)[0];
        }
        return "???";
    }

    /**
     * Filename filter that matches the whole name against a regular expression. String.matches
     * needs a full match, so "mmcblk\\d$" accepts "mmcblk0" but not "mmcblk0p1" or "mmcblk10".
     */
    public static class MmcblkFilter implements FilenameFilter {
        private String pattern;

        public MmcblkFilter(String pattern) {
            this.pattern = pattern;
        }

        public boolean accept(File dir, String name) {
            return name.matches(pattern);
        }
    }

    /**
     * Free RAM in bytes, as reported by ActivityManager.MemoryInfo.availMem.
     */
    public double getAvailableRam() {
        ActivityManager.MemoryInfo mi;
        activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        return (double) mi.availMem;
    }

    public void showLog(String msg) {
        if (DEBUG_BUILD)
            ;
    }

    /**
     * Persists the list as a string set under "IgnoreList", so duplicates collapse and order is
     * not kept. A null list leaves the stored value untouched, while an empty one stores an empty
     * set.
     */
    public void setIgnoreList(List<String> listIgnore) {
        if (listIgnore != null) {
            if (preference == null) {
                preference = PreferenceManager.getDefaultSharedPreferences(mContext);
                editor = preference.edit();
            }
            Set<String> ignoreSet = new HashSet<String>();
            for (int i = 0; i < listIgnore.size(); i++) {
                ignoreSet.add(listIgnore.get(i));
            }

            editor.putStringSet("IgnoreList", ignoreSet);
            editor.apply();

        }

    }

    /**
     * Returns a new list of the stored "IgnoreList" entries in HashSet order, or an empty list
     * when nothing is stored; callers get their own copy to modify.
     */
    public List<String> getIgnoreList() {
        if (preference == null) {
            preference = PreferenceManager.getDefaultSharedPreferences(mContext);
            editor = preference.edit();
        }
        Set<String> ignoreSet = preference.getStringSet("IgnoreList", null);
        List<String> listIgnore = new ArrayList<String>();
        if (ignoreSet != null) {
            Iterator<String> listset = ignoreSet.iterator();

            while (listset.hasNext()) {
                String str = listset.next();
                listIgnore.add(str);
            }
        }
        return listIgnore;
    }

    /**
     * Same as getIgnoreList, but for the "StartupList" key.
     */
    public List<String> getStartUpList() {
        if (preference == null) {
            preference = PreferenceManager.getDefaultSharedPreferences(mContext);
            editor = preference.edit();
        }
        Set<String> ignoreSet = preference.getStringSet("StartupList", null);
        List<String> listIgnore = new ArrayList<String>();
        if (ignoreSet != null) {
            Iterator<String> listset = ignoreSet.iterator();

            while (listset.hasNext()) {
                String str = listset.next();
                listIgnore.add(str);
            }
        }
        return listIgnore;
    }

    /**
     * Same as setIgnoreList, but for the "StartupList" key.
     */
    public void setSatartupList(List<String> StartupList) {
        if (StartupList != null) {
            if (preference == null) {
                preference = PreferenceManager.getDefaultSharedPreferences(mContext);
                editor = preference.edit();
            }
            Set<String> ignoreSet = new HashSet<String>();
            for (int i = 0; i < StartupList.size(); i++) {
                ignoreSet.add(StartupList.get(i));
            }

            editor.putStringSet("StartupList", ignoreSet);
            editor.apply();

        }

    }

    /**
     * Refreshes the installed-app names, the ignore-list entries and the app total shown on the
     * main screen. Each package except "com.android.keyguard" becomes a DetailProcess. It is
     * checked when its package is in the stored ignore list, and left out when its label equals
     * this app's name.
     */
    public void getInstalledPackages() {

        List<PackageInfo> packList = null;
        pm = mContext.getPackageManager();
        packList = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);

        if (packList != null && packList.size() > 0) {
            getInstalledAppName = new ArrayList<String>();
            listIgnoredAppString = getIgnoreList();
            listIgnoredApp = new ArrayList<DetailProcess>();
            DetailProcess dp = new DetailProcess(mContext);
            totalAppsCount = 0;
            for (PackageInfo pack : packList) {
                try {
                    if (!pack.packageName.equalsIgnoreCase("com.android.keyguard")) {
                        ai = pm.getApplicationInfo(pack.packageName, 0);
                        Intent i = pm.getLaunchIntentForPackage(pack.packageName);

                        if (ai != null) {
                            applicationName = pm.getApplicationLabel(ai).toString();
                            getInstalledAppName.add(applicationName);
                            dp = new DetailProcess(mContext);
                            dp.title = applicationName;
                            dp.packageName = pack.packageName;
                            dp.pkginfo = pack;
                            if (listIgnoredAppString.contains(pack.packageName)) {
                                dp.setChecked(true);
                            } else {
                                dp.setChecked(false);
                            }
                            if (resources == null) {
                                resources = mContext.getResources();
                            }
                            if (!applicationName.equals(resources.getString(R.string.app_name))) {
                                listIgnoredApp.add(dp);
                            }
                            applicationName = null;

                            // The counting rules match the app-manager loader. Launchable system
                            // apps count, and so do launchable non-system apps other than this
                            // app's own package. Non-launchable apps count only when they are
                            // disabled by the user and marked system. updateAppCount runs after
                            // each increment, so the label climbs as packages are seen.
                            if (i != null) {
                                if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1) {
                                    continue;
                                }
                                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                                    if (ai != null) {
                                        totalAppsCount++;
                                        updateAppCount();
                                    }
                                } else {
                                    if (ai != null && pack != null && !pack.packageName.equals("com.briletia.speed_booster_junk_cleaner")) {
                                        totalAppsCount++;
                                        updateAppCount();
                                    }
                                }
                            } else {
                                if (pm.getApplicationEnabledSetting(pack.packageName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                                    if (ai != null && isSystemPackage(pack)) {
                                        totalAppsCount++;
                                        updateAppCount();
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    // An exception for one package is printed, and the loop moves on to the next
                    // package.
                    e.printStackTrace();
                }
            }
            // Leaves the shared applicationName null once the scan ends.
            applicationName = null;
        }
    }

    public boolean isTablet(Context ctx) {
        // Configuration.SCREENLAYOUT_SIZE_XLARGE has the value 4, so the result is true for large
        // and extra-large screen layouts.
        boolean xlarge = ((ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    public int getNavigationBarHeight() {
        // Looks up the platform dimension "navigation_bar_height" in the android package and
        // returns 0 when the identifier is not found; resources must already be set.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0)
            return resources.getDimensionPixelSize(id);
        else
            return 0;
    }

    public int getActionBarHeight(FragmentActivity fragmentActivity) {
        TypedValue tv = new TypedValue();
        // Resolves the theme's actionBarSize attribute and converts it to pixels with the cached
        // display metrics. Returns 0 for a null activity or an unresolved attribute.
        if (fragmentActivity != null && fragmentActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            return TypedValue.complexToDimensionPixelSize(tv.data, resources.getDisplayMetrics());
        else
            return 0;
    }

    /**
     * Percent values per language that setProvision1 copies into provision1. Text sizes are
     * computed as the array value times provision1 / 100, so a size of 18 becomes 14.4 at 80 and
     * stays 18 at 100.
     */
    public enum abc {EN(100), DA(90), NL(90), FI(80), FR(90), DE(80), IT(80), JA(80), KO(90), NO(100), PT(90), RU(80), ZHsi(90), ZHtr(100), ES(80), SV(90), AR(90), CS(80), TH(100), IN(90), VI(80), HU(80), RO(90), SK(80), PL(80), EL(80), TR(80), HE(100), MS(80),;
        private final int id;

        abc(int id) {
            this.id = id;
        }

        public int getValue() {
            return id;
        }
    }

    /**
     * Shows the dialog only when it exists and is not already showing, then dismisses it after
     * duration ms; a call made while it is showing is ignored. new Handler() needs a looper on the
     * calling thread, such as the UI thread.
     */
    public void showProgressDialog(long duration, String str) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setMessage(str);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            }, duration);
        }
    }

    public FragmentActivity fragmentActivity;

    /**
     * Launches the system installer for an APK file, setting isInstallFromApp first. From API 24,
     * passing a file URI to another app throws. So the file is shared through FileProvider, with
     * an authority built from the package name and a fixed suffix that must match a provider
     * declared in the manifest.
     */
    public void installApk(String path, FragmentActivity fragmentActivity) {
        isInstallFromApp = true;
        if (checkOsVersion(24)) {
            Intent promptInstall = new Intent(Intent.ACTION_VIEW);
            promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkURI = FileProvider.getUriForFile(fragmentActivity, fragmentActivity.getApplicationContext().getPackageName() + ".com.briletia.speed_booster_junk_cleaner.fileProvider", new File(path));
            promptInstall.setDataAndType(apkURI, "application/vnd.android.package-archive");
            promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragmentActivity.startActivity(promptInstall);
        } else {
            Intent promptInstall = new Intent(Intent.ACTION_VIEW);
            promptInstall.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            fragmentActivity.startActivity(promptInstall);
        }
    }

    /**
     * Decodes an image from the app assets at its stored size, with no density scaling, in
     * ARGB_8888. A missing asset throws IOException. The assets are reached through the
     * singleton's mContext.
     */
    public Bitmap getImagesFromAssets(String imageFileName) throws IOException {
        BitmapFactory.Options bitoption = new BitmapFactory.Options();
        bitoption.inDither = false;
        bitoption.inPurgeable = true;
        bitoption.inInputShareable = true;
        bitoption.inTempStorage = new byte[16 * 1024];
        bitoption.inScaled = false;
        bitoption.inPreferredConfig = Bitmap.Config.ARGB_8888;
        InputStream is = constants.mContext.getAssets().open(imageFileName);
        return new WeakReference<Bitmap>(BitmapFactory.decodeStream(is, null, bitoption)).get();
    }

    /**
     * The selected-state bitmap is added first because StateListDrawable picks the first matching
     * entry. The negative attribute makes the second entry match whenever the view is not
     * selected.
     */
    public StateListDrawable Selector(Bitmap selected, Bitmap normal) {

        StateListDrawable mStateListDrawable = new StateListDrawable();
        try {
            mStateListDrawable.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(resources, selected));
            mStateListDrawable.addState(new int[]{-android.R.attr.state_selected}, new BitmapDrawable(resources, normal));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mStateListDrawable;
    }

    /**
     * Builds, but does not show, the dialog that sends the user to system settings. Fonts,
     * resources and provision1 must already be set, since the layout step uses them.
     */
    public void setDialogNeverAsk(FragmentActivity fragmentActivity) {
        dialogNeverAsk = new Dialog(mContext, R.style.DialogCustomTheme);
        dialogNeverAsk.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNeverAsk.setContentView(R.layout.dialog_neverask);
        dialogNeverAsk.setCanceledOnTouchOutside(false);
        setLayoutNeverAskDialog(fragmentActivity);
    }

    /**
     * Each label takes its text from index 0 of a string array and its size from another index of
     * that array. The size is parsed as an integer and scaled by provision1, and a non-numeric
     * entry makes Integer.parseInt throw.
     */
    void setLayoutNeverAskDialog(final FragmentActivity fragmentActivity) {

        TextView txtClose = (TextView) dialogNeverAsk.findViewById(R.id.txtSettingsNeverAsk);
        txtClose.setText(resources.getStringArray(R.array.settings)[0]);
        txtClose.setTextSize(Integer.parseInt(resources.getStringArray(R.array.settings)[2]) * provision1 / 100.0f);
        txtClose.setTypeface(robotoMedium);

        TextView txtPermission = (TextView) dialogNeverAsk.findViewById(R.id.txtTitle);
        txtPermission.setTypeface(robotoMedium);
        txtPermission.setText(resources.getStringArray(R.array.permision_title)[0]);
        txtPermission.setTextSize(Integer.parseInt(resources.getStringArray(R.array.permision_title)[1]) * provision1 / 100.0f);

        TextView txtAppRet = (TextView) dialogNeverAsk.findViewById(R.id.txtAppRet);
        txtAppRet.setText(resources.getStringArray(R.array.apps)[0]);
        txtAppRet.setTextSize(Integer.parseInt(resources.getStringArray(R.array.apps)[2]) * provision1 / 100.0f);
        txtAppRet.setTypeface(robotoRegular);

        TextView txtAppName = (TextView) dialogNeverAsk.findViewById(R.id.txtAppName);
        txtAppName.setTypeface(robotoRegular);

        TextView txtPhoneCall = (TextView) dialogNeverAsk.findViewById(R.id.txtPermission);
        txtPhoneCall.setText(resources.getStringArray(R.array.permision_title)[0]);
        txtPhoneCall.setTextSize(Integer.parseInt(resources.getStringArray(R.array.permision_title)[2]) * provision1 / 100.0f);
        txtPhoneCall.setTypeface(robotoRegular);

        TextView txtMediaFile = (TextView) dialogNeverAsk.findViewById(R.id.txtHeader);
        txtMediaFile.setText(resources.getStringArray(R.array.permission_header1)[0]);
        txtMediaFile.setTextSize(Integer.parseInt(resources.getStringArray(R.array.permission_header1)[1]) * provision1 / 100.0f);
        txtMediaFile.setTypeface(robotoRegular);

        TextView txtPhone = (TextView) dialogNeverAsk.findViewById(R.id.txtPhone);
        txtPhone.setText(resources.getStringArray(R.array.phone)[0]);
        txtPhone.setTextSize(Integer.parseInt(resources.getStringArray(R.array.phone)[1]) * provision1 / 100.0f);
        txtPhone.setTypeface(robotoRegular);

        TextView txtStorage = (TextView) dialogNeverAsk.findViewById(R.id.txtStorage);
        txtStorage.setText(resources.getStringArray(R.array.media_file)[0]);
        txtStorage.setTextSize(Integer.parseInt(resources.getStringArray(R.array.media_file)[1]) * provision1 / 100.0f);
        txtStorage.setTypeface(robotoRegular);

        Button btnOk = (Button) dialogNeverAsk.findViewById(R.id.btnAllowAccess);
        btnOk.setTypeface(robotoRegular);
        btnOk.setText(resources.getStringArray(R.array.enablepermission)[0]);
        btnOk.setTextSize(Integer.parseInt(resources.getStringArray(R.array.enablepermission)[1]) * provision1 / 100.0f);
        // Opens the system details page for the package named in R.string.app_packagename, with
        // request code 11111. After 30 ms it shows the settings toast on top.
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", resources.getString(R.string.app_packagename), null));
                fragmentActivity.startActivityForResult(i, 11111);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showCustomToastSettings();
                    }
                }, 30);
            }
        });

        RelativeLayout viewClose = (RelativeLayout) dialogNeverAsk.findViewById(R.id.viewClose);
        viewClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialogNeverAsk != null && dialogNeverAsk.isShowing())
                    dialogNeverAsk.dismiss();
            }
        });
    }

    /**
     * Cancels every notification this app has posted, then posts one of five, each opening its own
     * screen when tapped, so at most one notification from here is visible at a time. On API 26
     * and above, the "channel-01" channel is created with high importance. Creating an existing
     * channel again does not change its importance.
     */
    public void notification(Context context, String headerText, String bodyText, int notificationId) {

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNM.cancelAll();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Default", importance);
                mNM.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder notBuilder;
            // Ids 1 to 5 select, in order, the notification-bar, auto-kill, low-space,
            // junk-reminder and memory-reminder disable activities as the tap target.
            if (notificationId == 1) {
                Intent intent = new Intent(context, NotificationBarDisableActivity.class);
                notBuilder = new NotificationCompat.Builder(context, "channel-01").a(R.drawable.notification_icon).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_popup)).a((CharSequence) headerText).b(bodyText);
                notBuilder.a(PendingIntent.getActivity(context, 0, intent, 0));
            } else if (notificationId == 2) {
                Intent mainIntent = new Intent(context, NotificationAutokillDisableActivity.class);
                notBuilder = new NotificationCompat.Builder(context, "channel-01").a(R.drawable.notification_icon).a((CharSequence) headerText).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_popup)).b(bodyText);
                TaskStackBuilder.a(context).a(mainIntent);
                notBuilder.a(PendingIntent.getActivity(context, 0, mainIntent, 0));
            } else if (notificationId == 3) {
                Intent mainIntent = new Intent(context, NotificationLowSpaceDisableActivity.class);
                notBuilder = new NotificationCompat.Builder(context, "channel-01").a(R.drawable.notification_icon).a((CharSequence) headerText).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_popup)).b(bodyText);
                TaskStackBuilder.a(context).a(mainIntent);
                notBuilder.a(PendingIntent.getActivity(context, 0, mainIntent, 0));
            } else if (notificationId == 4) {
                Intent mainIntent = new Intent(context, NotificationJunkReminderDisableActivity.class);
                notBuilder = new NotificationCompat.Builder(context, "channel-01").a(R.drawable.notification_icon).a((CharSequence) headerText).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_popup)).b(bodyText);
                TaskStackBuilder.a(context).a(mainIntent);
                notBuilder.a(PendingIntent.getActivity(context, 0, mainIntent, 0));
            } else if (notificationId == 5) {
                Intent mainIntent = new Intent(context, NotificationMemoryReminderDisableActivity.class);
                notBuilder = new NotificationCompat.Builder(context, "channel-01").a(R.drawable.notification_icon).a((CharSequence) headerText).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_popup)).b(bodyText);
                TaskStackBuilder.a(context).a(mainIntent);
                notBuilder.a(PendingIntent.getActivity(context, 0, mainIntent, 0));
            } else {
                notBuilder = null;
            }
            // Id 1 is always posted; higher ids are posted only while isapprunning is false.
            if (notificationId > 1) {
                if (!isapprunning)
                    mNM.notify(notificationId, notBuilder.c());
            } else {
                mNM.notify(notificationId, notBuilder.c());
            }

        } else {

            // Path for versions below API 26: it offers the same five choices. On these versions
            // the channel id passed to the builder has no effect.
            NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNM.cancelAll();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Default", importance);
                mNM.createNotificationChannel(notificationChannel);
            }
            NotificationCompat.Builder notBuilder = null;
            if (notificationId == 1) {
                Intent intent = new Intent(context, NotificationBarDisableActivity.class);
                notBuilder = new NotificationCompat.Builder(context, "channel-01").a(R.drawable.notification_icon).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_popup)).a((CharSequence) headerText).b(true).c(true).b(bodyText);
                notBuilder.b().flags |= Notification.FLAG_AUTO_CANCEL;
                notBuilder.a(PendingIntent.getActivity(context, 0, intent, 0));
            } else if (notificationId == 2) {
                Intent mainIntent = new Intent(context, NotificationAutokillDisableActivity.class);
                notBuilder = new NotificationCompat.Builder(context, "channel-01").a(R.drawable.notification_icon).a((CharSequence) headerText).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_popup)).b(bodyText);
                TaskStackBuilder.a(context).a(mainIntent);
                notBuilder.a(PendingIntent.getActivity(context, 0, mainIntent, 0));
            } else if (notificationId == 3) {
                Intent mainIntent = new Intent(context, NotificationLowSpaceDisableActivity.class);
                notBuilder = new NotificationCompat.Builder(context, "channel-01").a(R.drawable.notification_icon).a((CharSequence) headerText).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_popup)).b(bodyText);
                TaskStackBuilder.a(context).a(mainIntent);
                notBuilder.a(PendingIntent.getActivity(context, 0, mainIntent, 0));
            } else if (notificationId == 4) {
                Intent mainIntent = new Intent(context, NotificationJunkReminderDisableActivity.class);
                notBuilder = new NotificationCompat.Builder(context, "channel-01").a(R.drawable.notification_icon).a((CharSequence) headerText).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_popup)).b(bodyText);
                TaskStackBuilder.a(context).a(mainIntent);
                notBuilder.a(PendingIntent.getActivity(context, 0, mainIntent, 0));
            } else if (notificationId == 5) {
                Intent mainIntent = new Intent(context, NotificationMemoryReminderDisableActivity.class);
                notBuilder = new NotificationCompat.Builder(context, "channel-01").a(R.drawable.notification_icon).a((CharSequence) headerText).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_popup)).b(bodyText);
                TaskStackBuilder.a(context).a(mainIntent);
                notBuilder.a(PendingIntent.getActivity(context, 0, mainIntent, 0));
            }
            if (notificationId > 1) {
                if (!isapprunning)
                    mNM.notify(notificationId, notBuilder.c());
            } else {
                mNM.notify(notificationId, notBuilder.c());
            }
        }
    }

    /**
     * True whenever the system reports an active network, without checking whether that network is
     * connected.
     */
    public boolean checkInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null)
            return true;
        else
            return false;
    }

    /**
     * Shows a new generic dialog and stores it in dialogCommon, replacing the reference to any
     * earlier dialog without dismissing it. Touching outside never closes it, while isCancel
     * controls whether the back key does.
     */
    public void showCustomDialog(boolean isCancel, String header, String msg) {
        dialogCommon = new Dialog(mContext, R.style.DialogCustomTheme);
        dialogCommon.setContentView(R.layout.dialog_facebbok);
        dialogCommon.setCancelable(isCancel);
        setLayoutDialog(dialogCommon, header, msg);
        dialogCommon.setCanceledOnTouchOutside(false);
        dialogCommon.show();
    }
    /**
     * Same as showCustomDialog, but with the internet layout and its fonts.
     */
    public void showDialogInternet(boolean isCancel, String header, String msg) {
        dialogCommon = new Dialog(mContext, R.style.DialogCustomTheme);
        dialogCommon.setContentView(R.layout.dialog_internet);
        dialogCommon.setCancelable(isCancel);
        setLayout_DialogInternet(dialogCommon, header, msg);
        dialogCommon.setCanceledOnTouchOutside(false);
        dialogCommon.show();
    }
    /**
     * Side margins scale with screen width, 8 px per 320 px, so a 1080 px wide screen gives 8 *
     * 1080 / 320 = 27 px. The root's parent must be a FrameLayout, as the layout-params cast
     * requires. screenWidth must already be measured, or the margins are 0.
     */
    public void setLayoutDialog(final Dialog dialog, String header, String msg) {
        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.relativeFBFile);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
        params.setMargins(8 * screenWidth / 320, 0, 8 * screenWidth / 320, 0);
        relativeLayout.setLayoutParams(params);

        // The window background is made transparent, so only the layout's own shape is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView txtLabel = (TextView) dialog.findViewById(R.id.txtFbLabel);
        txtLabel.setTextColor(Color.rgb(58, 78, 89));
        txtLabel.setText(header);

        dialog.findViewById(R.id.viewBluefb).setBackgroundColor(Color.rgb(3, 169, 244));

        TextView txtMessage = (TextView) dialog.findViewById(R.id.txtFbMessage);
        txtMessage.setTextColor(Color.rgb(58, 78, 89));
        txtMessage.setText(msg);

        ViewGroup.LayoutParams paramslineargray10 = dialog.findViewById(R.id.viewGray10).getLayoutParams();
        // The divider view is given a height of 1 px.
        paramslineargray10.height = 1 * 1;

        Button btnOk = (Button) dialog.findViewById(R.id.btnFbOk);
        btnOk.setText(resources.getStringArray(R.array.ok)[0]);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Like setLayoutDialog, but with the internet layout's view ids and the Roboto fonts, which
     * getFlags must load first.
     */
    public void setLayout_DialogInternet(final Dialog dialog, String header, String msg) {
        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.relativeFBFile);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
        params.setMargins(8 * screenWidth / 320, 0, 8 * screenWidth / 320, 0);
        relativeLayout.setLayoutParams(params);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView txtLabel = (TextView) dialog.findViewById(R.id.txtTitle);
        txtLabel.setTextColor(Color.rgb(58, 78, 89));
        txtLabel.setText(header);
        txtLabel.setTypeface(robotoMedium);

        dialog.findViewById(R.id.viewBlue).setBackgroundColor(Color.rgb(3, 169, 244));

        TextView txtMessage = (TextView) dialog.findViewById(R.id.txtFbMessage);
        txtMessage.setTextColor(Color.rgb(58, 78, 89));
        txtMessage.setTypeface(robotoMedium);
        txtMessage.setText(msg);


        Button btnOk = (Button) dialog.findViewById(R.id.btnFbOk);
        btnOk.setText(resources.getStringArray(R.array.ok)[0]);
        btnOk.setTypeface(robotoRegular);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Writes the switch flags to preferences under their keys. editor must already exist, since it
     * is used without a null check.
     */
    public void setFlags() {

        editor.putBoolean("AutoStartUp", isAutoStartup);
        editor.putBoolean("NotificationBar", isNotificationBar);
        editor.putBoolean("NotificationRam", isNotificationBar);
        editor.putBoolean("TaskReminder", isTaskReminder);
        editor.putBoolean("JunkReminder", isJunkReminder);
        editor.putBoolean("SmartKill", isSmartKill);
        editor.putBoolean("AutoKill", isAutoKill);
        editor.putBoolean("LowSpace", isLowSpace);
        editor.putBoolean("ScreenOnCleanner", isScreenoncleanner);

        editor.apply();
    }

    /**
     * Loads the switch flags with their defaults: task reminder, smart kill, junk reminder and low
     * space on, the rest off. It also loads the big-file threshold, 10 by default, and the four
     * Roboto fonts, then re-arms every enabled feature. Requires preference and resources.
     * createFromAsset throws when a font file is missing.
     */
    public void getFlags(final Context context) {
        isAutoStartup = preference.getBoolean("AutoStartUp", false);
        isNotificationBar = preference.getBoolean("NotificationBar", false);
        isNotificationRam = preference.getBoolean("NotificationRam", false);
        isTaskReminder = preference.getBoolean("TaskReminder", true);
        isAutoKill = preference.getBoolean("AutoKill", false);
        isSmartKill = preference.getBoolean("SmartKill", true);
        isJunkReminder = preference.getBoolean("JunkReminder", true);
        isLowSpace = preference.getBoolean("LowSpace", true);
        isScreenoncleanner = preference.getBoolean("ScreenOnCleanner", false);
        bigfileSize = preference.getInt("BigFileSize", 10);

        robotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        robotoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        robotoMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        robotoLight = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");

        // Cancels notification 2 and posts the bar notification, id 1, unless the app is in the
        // foreground.
        if (isNotificationBar) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(2);
            if (!checkIfAppRunning())
                notification(context, resources.getStringArray(R.array.txtMainScreenTitle)[0], resources.getStringArray(R.array.notificationbar_notificationmessage)[0], 1);
        }
        // Each enabled alarm feature gets an explicit broadcast to its receiver.
        if (isAutoKill)
            context.sendBroadcast(new Intent(context, BroadcastReceiver_AutoKillAlarm.class));
        if (isSmartKill)
            context.sendBroadcast(new Intent(context, BroadcastReceiver_SmartKillAlarm.class));
        if (isJunkReminder)
            context.sendBroadcast(new Intent(context, BroadCastReceiver_JunkReminderAlarm.class));
        if (isTaskReminder)
            context.sendBroadcast(new Intent(context, BroadcastReceiver_LowMemoryAlarm.class));
        // The low-space receiver is enabled as a component; DONT_KILL_APP keeps the process alive
        // while its state changes.
        if (isLowSpace) {
            ComponentName receiver = new ComponentName(context, BroadcastReceiver_LowSpace.class);
            pm = context.getPackageManager();
            pm.setComponentEnabledSetting(receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
        // The screen-on service is stopped and started again 300 ms later. On API 26 and above,
        // startForegroundService is used, because starting a plain service from the background
        // there throws IllegalStateException.
        if (isScreenoncleanner) {
            context.stopService(new Intent(context, ScreenOnService.class));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(new Intent(context, ScreenOnService.class));
                    } else {
                        context.startService(new Intent(context, ScreenOnService.class));
                    }
                }
            }, 300);
            isScreenoncleanner = true;
        }
    }

    public List<DetailProcess> listdpAutoKill;

    /**
     * Creates an empty listdpAutoKill and builds a value list from the stored "autokillmode". Mode
     * 0 gives 1000 and 500, mode 1 adds 230, and mode 2 adds 230, 300 and 400. Any other mode
     * gives an empty list.
     */
    public void getRunningProcess_AutoKill(Context context) {
        listdpAutoKill = new ArrayList<>();
        List<Integer> listAutoKillMode = new ArrayList<>();
        int numMode = preference.getInt("autokillmode", 0);
        if (numMode == 0) {
            listAutoKillMode.add(1000);
            listAutoKillMode.add(500);
        } else if (numMode == 1) {
            listAutoKillMode.add(1000);
            listAutoKillMode.add(500);
            listAutoKillMode.add(230);
        } else if (numMode == 2) {
            listAutoKillMode.add(1000);
            listAutoKillMode.add(500);
            listAutoKillMode.add(230);
            listAutoKillMode.add(300);
            listAutoKillMode.add(400);
        }
    }

    /**
     * True only when a process named after this app's package has foreground importance. A null
     * process list counts as not running.
     */
    public boolean checkIfAppRunning() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo>
                procInfos = am.getRunningAppProcesses();

        if (procInfos != null) {
            String packageName = mContext.getPackageName();

            for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.importance
                        == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (processInfo.processName.equals(packageName))
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens a store page chosen by key: "ballon" and "flash" each pick one listing, and any other
     * value picks the developer page. startActivity is called without NEW_TASK, so mContext must
     * be an Activity context here.
     */
    public void showMoreApps(String value) {
        Intent intent;
        if (value.equals("ballon"))
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.match3_balloon_puzzle_game"));
        else if (value.equals("flash"))
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.flashlight"));
        else
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=RV+AppStudios"));
        mContext.startActivity(intent);
    }

    /**
     * Opens the store listing of this app's package and records 29 through
     * SharedPreferenceApplication.setRateus_versioncount. It sets "dontshowagain" only when a
     * network is active; it uses preference without a null check.
     */
    public void showRateUs() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.speed_booster_junk_cleaner"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        SharedPreferenceApplication spa = new SharedPreferenceApplication();
        spa.setRateus_versioncount(mContext, 29);
        if (checkInternetConnection()) {
            editor = preference.edit();
            editor.putBoolean("dontshowagain", true);
            editor.apply();
        }
    }

    /**
     * Opens a fixed store listing. Like showMoreApps, it starts the activity without NEW_TASK, so
     * mContext must be an Activity context.
     */
    public void showFlashlightAppLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.flashlight"));
        mContext.startActivity(intent);
    }

    /**
     * Opens a fixed store listing, with the same context requirement as showFlashlightAppLink.
     */
    public void showFlashAlertAppLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight"));
        mContext.startActivity(intent);
    }

    /**
     * Opens a fixed store listing, with the same context requirement as showFlashlightAppLink.
     */
    public void showMagnifyingAppLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.magnifyingglass"));
        mContext.startActivity(intent);
    }

    /**
     * Adds the size to the running total under "ram_cleandata", so a stored 120.5 plus 30 gives
     * 150.5. Preferences are created when preference or editor is null.
     */
    public void storeRamCleanData(float defDataSize) {
        if (preference == null || editor == null) {
            preference = PreferenceManager.getDefaultSharedPreferences(mContext);
            editor = preference.edit();
        }

        editor.putFloat("ram_cleandata", defDataSize + preference.getFloat("ram_cleandata", 0.0f));
        editor.apply();
    }

    /**
     * Same accumulation, under "junk_cleandata".
     */
    public void storeJunkCleanData(float defDataSize) {

        if (preference == null || editor == null) {
            preference = PreferenceManager.getDefaultSharedPreferences(mContext);
            editor = preference.edit();
        }
        editor.putFloat("junk_cleandata", defDataSize + preference.getFloat("junk_cleandata", 0.0f));
        editor.apply();
    }

    /**
     * Same accumulation, under "backup_cleandata".
     */
    public void storeBackupCleanData(float defDataSize) {
        if (preference == null || editor == null) {
            preference = PreferenceManager.getDefaultSharedPreferences(mContext);
            editor = preference.edit();
        }
        formatSize(preference.getFloat("backup_cleandata", 0.0f));
        editor.putFloat("backup_cleandata", defDataSize + preference.getFloat("backup_cleandata", 0.0f));
        editor.apply();
    }

    /**
     * Builds the toast that the never-ask dialog shows over system settings. Its labels come from
     * string arrays, with sizes scaled by provision1. The toast field is cleared after showing, so
     * it holds no reference afterwards.
     */
    public void showCustomToastSettings() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_settings, null);
        TextView txtPhone = (TextView) layout.findViewById(R.id.txtPhone);
        txtPhone.setText(resources.getStringArray(R.array.phone)[0]);

        txtPhone.setTextSize(Integer.parseInt(resources.getStringArray(R.array.phone)[1]) * provision1 / 100.0f);
        txtPhone.setTypeface(robotoRegular);
        TextView txtPermission = (TextView) layout.findViewById(R.id.txtPermissions);
        txtPermission.setText(resources.getStringArray(R.array.permision_title)[0]);
        txtPermission.setTextSize(Integer.parseInt(resources.getStringArray(R.array.permision_title)[2]) * provision1 / 100.0f);
        txtPermission.setTypeface(robotoRegular);
        TextView txtStorage = (TextView) layout.findViewById(R.id.txtStorage);
        txtStorage.setText(resources.getStringArray(R.array.txtMainScreenStorageLabel)[0]);
        txtStorage.setTextSize(Integer.parseInt(resources.getStringArray(R.array.txtMainScreenStorageLabel)[2]) * provision1 / 100.0f);
        txtStorage.setTypeface(robotoRegular);
        TextView txtTurnon = (TextView) layout.findViewById(R.id.txtTurnon);
        txtTurnon.setText(resources.getStringArray(R.array.turnon)[0]);
        txtTurnon.setTextSize(Integer.parseInt(resources.getStringArray(R.array.turnon)[1]) * provision1 / 100.0f);
        txtTurnon.setTypeface(robotoRegular);
        TextView txtContact = (TextView) layout.findViewById(R.id.txtContact);
        txtContact.setText(resources.getStringArray(R.array.contact)[0]);
        txtContact.setTextSize(Integer.parseInt(resources.getStringArray(R.array.contact)[1]) * provision1 / 100.0f);
        txtContact.setTypeface(robotoRegular);
        toast = new Toast(mContext);
        toast.setView(layout);
        toast.setDuration(2000);
        toast.show();
        toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 0);
        toast = null;
    }

    /**
     * Toast whose text size is parsed from the string resource toast_installappclean, which must
     * hold an integer.
     */
    public void ToastInstalledAppClean(String msg) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_installappclean, null);
        TextView text = (TextView) layout.findViewById(R.id.txtMessage);
        text.setTextColor(Color.BLACK);
        text.setText(msg);
        text.setTextSize(Integer.parseInt(resources.getString(R.string.toast_installappclean)));
        Toast toast = new Toast(mContext);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Shows the low-space dialog and stores it in dialogStorageSpace. Touching outside does not
     * close it, and isCancel controls whether the back key does.
     */
    public void showDialog_StorageSpace(boolean isCancel, String msg, String reason) {
        dialogStorageSpace = new Dialog(mContext, R.style.DialogCustomTheme);
        dialogStorageSpace.setContentView(R.layout.dialog_storagespace);
        dialogStorageSpace.setCancelable(isCancel);
        setLayoutDialogStorageSpace(dialogStorageSpace, msg, reason);
        dialogStorageSpace.setCanceledOnTouchOutside(false);
        dialogStorageSpace.show();
    }

    /**
     * Uses the same margin rule as setLayoutDialog. The title and message come from the low-space
     * string arrays, and the OK button gets the green drawable and only dismisses the dialog.
     */
    public void setLayoutDialogStorageSpace(final Dialog dialog, String msg, String reason) {
        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.relative);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
        params.setMargins(8 * screenWidth / 320, 0, 8 * screenWidth / 320, 0);
        relativeLayout.setLayoutParams(params);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView txtLabel = (TextView) dialog.findViewById(R.id.txtTitleStorage);
        txtLabel.setTextColor(Color.rgb(58, 78, 89));
        txtLabel.setText(resources.getStringArray(R.array.lowspace_title)[0]);
        txtLabel.setTextSize(Integer.parseInt(resources.getStringArray(R.array.lowspace_title)[1]) * provision1 / 100.0f);

        TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessageStorage);
        txtMessage.setTextColor(Color.rgb(58, 78, 89));
        txtMessage.setText(resources.getStringArray(R.array.lowspace_message)[0]);
        txtMessage.setTextSize(Integer.parseInt(resources.getStringArray(R.array.lowspace_message)[1]) * provision1 / 100.0f);

        Button btnOk = (Button) dialog.findViewById(R.id.btnOkStorage);
        btnOk.setBackgroundDrawable(resources.getDrawable(R.drawable.greenbtn));
        btnOk.setText(resources.getStringArray(R.array.ok)[0]);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills names and namefull_lang with each listed language whose code appears among the
     * device's DateFormat locales. The check is a substring search over the whole joined list,
     * such as "[en_US, fr_FR, ...]", not a comparison per locale. Entries are added in the fixed
     * order written here.
     */
    public void addproductinlist() {
        Locale locale[] = DateFormat.getAvailableLocales();
        List<Locale> list = new ArrayList<Locale>(Arrays.asList(locale));
        names = new ArrayList<String>();
        namefull_lang = new ArrayList<String>();
        if (list.toString().contains("en")) {
            names.add("en");
            namefull_lang.add("English");
        }
        if (list.toString().contains("pt")) {
            names.add("pt");
            namefull_lang.add("Portuguese");
        }
        if (list.toString().contains("ru")) {
            names.add("ru");
            namefull_lang.add("Russian");
        }
        if (list.toString().contains("fr")) {
            names.add("fr");
            namefull_lang.add("French");
        }
        if (list.toString().contains("de")) {
            names.add("de");
            namefull_lang.add("German");
        }
        if (list.toString().contains("es")) {
            names.add("es");
            namefull_lang.add("Spanish");
        }
        if (list.toString().contains("vi")) {
            names.add("vi");
            namefull_lang.add("Vietnamese");
        }
        if (list.toString().contains("ko")) {
            names.add("ko");
            namefull_lang.add("Korean");
        }
        if (list.toString().contains("it")) {
            names.add("it");
            namefull_lang.add("Italian");
        }
        if (list.toString().contains("ja")) {
            names.add("ja");
            namefull_lang.add("Japanese");
        }
        if (list.toString().contains("in")) {
            names.add("in");
            namefull_lang.add("Indonesia");
        }
        if (list.toString().contains("th")) {
            names.add("th");
            namefull_lang.add("Thai");
        }
        if (list.toString().contains("ms")) {
            names.add("ms");
            namefull_lang.add("Malay");
        }
        if (list.toString().contains("tr")) {
            names.add("tr");
            namefull_lang.add("Turkish");
        }

    }

    /**
     * Text-size percentage taken from abc. It is 0 until setProvision1 runs, so every size
     * multiplied by it is 0 until then.
     */
    public int provision1;

    /**
     * Maps the stored "language" preference, "en" by default, to a percentage; for example, "ja"
     * gives 80 and "ko" gives 90. A code with no branch here, such as "da", leaves provision1
     * unchanged.
     */
    public void setProvision1() {
        if (preference.getString("language", "en").equals("de")) {
            provision1 = abc.DE.getValue();
        } else if (preference.getString("language", "en").equals("es")) {
            provision1 = abc.ES.getValue();
        } else if (preference.getString("language", "en").equals("fr")) {
            provision1 = abc.FR.getValue();
        } else if (preference.getString("language", "en").equals("in")) {
            provision1 = abc.IN.getValue();
        } else if (preference.getString("language", "en").equals("it")) {
            provision1 = abc.IT.getValue();
        } else if (preference.getString("language", "en").equals("ja")) {
            provision1 = abc.JA.getValue();
        } else if (preference.getString("language", "en").equals("ko")) {
            provision1 = abc.KO.getValue();
        } else if (preference.getString("language", "en").equals("ms")) {
            provision1 = abc.MS.getValue();
        } else if (preference.getString("language", "en").equals("pt")) {
            provision1 = abc.PT.getValue();
        } else if (preference.getString("language", "en").equals("ru")) {
            provision1 = abc.RU.getValue();
        } else if (preference.getString("language", "en").equals("th")) {
            provision1 = abc.TH.getValue();
        } else if (preference.getString("language", "en").equals("tr")) {
            provision1 = abc.TR.getValue();
        } else if (preference.getString("language", "en").equals("vi")) {
            provision1 = abc.VI.getValue();
        } else if (preference.getString("language", "en").equals("en")) {
            provision1 = abc.EN.getValue();
        }
    }

    /**
     * Applies the stored language to the cached resources and to the resources of mContext.
     * getResources returns the same cached object, so the second block updates that object again,
     * this time with setLocale.
     */
    public void setLocale() {
        if (preference == null)
            preference = PreferenceManager.getDefaultSharedPreferences(mContext);
        showLog("language " + preference.getString("language", "en"));
        Locale locale2 = new Locale(preference.getString("language", "en"));
        if (resources == null)
            getResources();
        DisplayMetrics dm2 = resources.getDisplayMetrics();
        Configuration conf2 = resources.getConfiguration();
        conf2.locale = locale2;
        resources.updateConfiguration(conf2, dm2);

        Resources mainrsr = getResources();
        Configuration mainconf = mainrsr.getConfiguration();
        Locale mainlocale = new Locale(preference.getString("language", "en"));
        mainconf.setLocale(mainlocale);
        mainrsr.updateConfiguration(mainconf, mainrsr.getDisplayMetrics());

        Resources appresource = mContext.getResources();
        Configuration appconf = appresource.getConfiguration();
        appconf.setLocale(mainlocale);
        appresource.updateConfiguration(appconf, appresource.getDisplayMetrics());
    }

    /**
     * True when any running process has this app's package name, whatever its importance;
     * checkIfAppRunning, by contrast, requires foreground importance.
     */
    public boolean isAppRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        for (int i = 0; i < procInfos.size(); i++) {
            if (procInfos.get(i).processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds, but does not show, the permission dialog; it needs the same prior setup as
     * setDialogNeverAsk.
     */
    public void setDialogPermission(FragmentActivity fragmentActivity) {
        dialogPermission = new Dialog(mContext, R.style.DialogCustomTheme);
        dialogPermission.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPermission.setContentView(R.layout.dialog_permission);
        dialogPermission.setCanceledOnTouchOutside(false);
        setLayoutPermissionDialog(fragmentActivity);
    }

    void setLayoutPermissionDialog(final FragmentActivity fragmentActivity) {
        TextView txtPhoneCall = (TextView) dialogPermission.findViewById(R.id.txtPhoneCall);
        txtPhoneCall.setText(resources.getStringArray(R.array.phone_call)[0]);
        txtPhoneCall.setTextSize(Integer.parseInt(resources.getStringArray(R.array.phone_call)[1]) * provision1 / 100.0f);
        txtPhoneCall.setTypeface(robotoRegular);

        TextView txtMediaFile = (TextView) dialogPermission.findViewById(R.id.txtMediaFile);
        txtMediaFile.setText(resources.getStringArray(R.array.media_file)[0]);
        txtMediaFile.setTextSize(Integer.parseInt(resources.getStringArray(R.array.media_file)[1]) * provision1 / 100.0f);
        txtMediaFile.setTypeface(robotoRegular);

        TextView txtHaeder = (TextView) dialogPermission.findViewById(R.id.txtHeader);
        txtHaeder.setText(resources.getStringArray(R.array.permission_header)[0]);
        txtHaeder.setTextSize(Integer.parseInt(resources.getStringArray(R.array.permission_header)[1]) * provision1 / 100.0f);
        txtHaeder.setTypeface(robotoLight);

        TextView txtTitle = (TextView) dialogPermission.findViewById(R.id.txtTitle);
        txtTitle.setText(resources.getStringArray(R.array.permision_title)[0]);
        txtTitle.setTextSize(Integer.parseInt(resources.getStringArray(R.array.permision_title)[1]) * provision1 / 100.0f);
        txtTitle.setTypeface(robotoMedium);
        ViewGroup.LayoutParams paramsline = dialogPermission.findViewById(R.id.view).getLayoutParams();
        paramsline.height = 1 * 1;
        ViewGroup.LayoutParams paramsline1 = dialogPermission.findViewById(R.id.viewPhone).getLayoutParams();
        paramsline1.height = 1 * 1;
        Button btnOk = (Button) dialogPermission.findViewById(R.id.btnAllowAccess);
        btnOk.setTypeface(robotoRegular);
        btnOk.setText(resources.getStringArray(R.array.allow_accesss)[0]);
        btnOk.setTextSize(Integer.parseInt(resources.getStringArray(R.array.allow_accesss)[1]) * provision1 / 100.0f);
        // getButton picks the request code: "trash" gives 108, but only when storage write is not
        // yet granted; "ram" gives 109; "appmanager" and "onetouch_appmanager" give 110;
        // "onetouch_ignorelist" 111; "settings_ignorelist" 112; "settings_startupmanager" 113. Any
        // other value requests nothing. checkSelfPermission and requestPermissions exist from API
        // 23.
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getButton.equals("trash")) {
                    List<String> verifyPermission;
                    verifyPermission = new ArrayList<String>();
                    if (mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        verifyPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        String parr[] = new String[verifyPermission.size()];
                        verifyPermission.toArray(parr);
                        fragmentActivity.requestPermissions(parr, 108);
                    }
                } else if (getButton.equals("ram")) {
                    fragmentActivity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 109);
                } else if (getButton.equals("appmanager")) {
                    fragmentActivity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                } else if (getButton.equals("onetouch_appmanager")) {
                    fragmentActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                } else if (getButton.equals("onetouch_ignorelist")) {
                    fragmentActivity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                } else if (getButton.equals("settings_ignorelist")) {
                    fragmentActivity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
                } else if (getButton.equals("settings_startupmanager")) {
                    fragmentActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 113);
                }
            }
        });
        RelativeLayout viewClose = (RelativeLayout) dialogPermission.findViewById(R.id.viewClose);
        viewClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogPermission.dismiss();
            }
        });
    }

    /**
     * Probes candidate card directories in this order: SECONDARY_STORAGE, EXTERNAL_STORAGE_DOCOMO,
     * EXTERNAL_SDCARD_STORAGE, EXTERNAL_SD_STORAGE and EXTERNAL_STORAGE. It returns the first one
     * canCreateFile can write to. From API 19, the second app-specific external directory, when
     * present, replaces every candidate, so each pass tests that one path.
     */
    public String isRemovableSDCardAvailablemyapplication() {

        String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
        String secondaryStorage1 = System.getenv("EXTERNAL_STORAGE_DOCOMO");
        String secondaryStorage2 = System.getenv("EXTERNAL_SDCARD_STORAGE");
        String secondaryStorage3 = System.getenv("EXTERNAL_SD_STORAGE");
        String secondaryStorage4 = System.getenv("EXTERNAL_STORAGE");
        File externales[] = null;
        Map<Integer, String> map = new HashMap<Integer, String>();
        map.put(0, rawSecondaryStoragesStr);
        map.put(1, secondaryStorage1);
        map.put(2, secondaryStorage2);
        map.put(3, secondaryStorage3);
        map.put(4, secondaryStorage4);
        if (Build.VERSION.SDK_INT >= 19) {
            externales = mContext.getExternalFilesDirs(null);
        }
        String path = "";
        int size = map.size();
        for (int i = 0; i < size; i++) {
            if (externales != null && externales.length > 1 && externales[1] != null)
                path = externales[1].getAbsolutePath();
            else
                path = map.get(i);
            path = canCreateFile(path);
            if (path != null && path.length() != 0) {
                // The last candidate, EXTERNAL_STORAGE, is accepted only when its path contains
                // "mnt"; otherwise the method returns null.
                if (i == size - 1) {
                    if (path.contains("mnt")) {
                        return path;
                    } else {
                        return null;
                    }
                } else return path;

            }
        }
        return null;
    }

    // Returns the directory if a test file can be written into it, otherwise null
    public String canCreateFile(String dir) {
        File f = null;
        try {
            // Writes 1024 zero bytes to "probe.txt" inside dir. Any failure to open or write, such
            // as a missing or read-only directory, returns null.
            String filePath = dir + File.separator + "probe.txt";
            f = new File(filePath);
            FileOutputStream fos = new FileOutputStream(f);
            byte[] buffer = new byte[1024];
            fos.write(buffer);
            fos.flush();
            fos.close();
        } catch (Exception ex) {
            return null;
        } finally {
            if (f != null && f.exists()) f.isFile();
        }
        return dir;
    }

    /**
     * Finds the mount point of a removable card from kernel data. It picks the first mmcblkN block
     * device with a device/scr entry. It then reads the major:minor pair from the dev file of that
     * device's first listed partition. Finally it scans /proc/self/mountinfo for lines whose third
     * field is that pair.
     */
    public String isRemovableSDCardAvailable() {

        try {
            File mntDir = new File("/sys/class/block/");
            File[] mntFiles = mntDir.listFiles(new MmcblkFilter("mmcblk\\d$"));
            String mmc = null;
            for (File file : mntFiles) {
                File scrPath = new File(file, "device/scr");
                if (scrPath.exists()) {
                    mmc = file.getName();
                    break;
                }
            }

            if (mmc == null)
                return null;

            // listFiles gives no ordering guarantee, so mountFiles[0] is whichever partition is
            // listed first.
            File[] mountFiles = mntDir.listFiles(new MmcblkFilter(mmc + "p\\d+"));
            if (mountFiles.length > 0) {
                String devPath = null;
                File file = new File(mountFiles[0], "dev");
                if (file.exists()) {
                    InputStream is = new FileInputStream(file);
                    BufferedReader dis = new BufferedReader(new InputStreamReader(is));
                    devPath = dis.readLine();
                }

                if (devPath == null)
                    return null;

                String sdPath = null;
                File mountRecord = new File("/proc/self/mountinfo");
                if (mountRecord.exists()) {
                    InputStream is = new FileInputStream(mountRecord);
                    BufferedReader dis = new BufferedReader(new InputStreamReader(is));
                    String line;
                    while ((line = dis.readLine()) != null) {
                        String[] toks = line.split("\\s+");
                        // In a mountinfo line such as "36 25 179:33 / /storage/sdcard1 rw ...",
                        // toks[2] is the device pair and toks[4] the mount point. Secure-container
                        // mounts are skipped, and the last matching line wins.
                        if (toks.length > 6) {
                            if (toks[2].trim().equalsIgnoreCase(devPath) && !toks[4].contains(
                                    ".android_secure") && !toks[4].contains("asec")) {
                                sdPath = toks[4];
                            }
                        }
                    }
                    return sdPath;
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a null listing of /sys/class/block, falls back to
            // the probe based on environment variables and writable directories.
            e.printStackTrace();
            return isRemovableSDCardAvailablemyapplication();
        }
        return null;
    }

    /**
     * Adds a house-ad image to the view's relativeStaticAd container. A tap opens a store listing
     * and stores true under key. Each call adds another image to the container.
     */
    public void houseAd_FlashAlert(final String key, View v) {
        ScaleImageView_FlashalertHouseAd bannerAd = new ScaleImageView_FlashalertHouseAd(mContext);
        bannerAd.setBackgroundDrawable(getResources().getDrawable(R.drawable.housead_flashalert));
        RelativeLayout linearAd = v.findViewById(R.id.relativeStaticAd);
        linearAd.addView(bannerAd);
        linearAd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight"));
                mContext.startActivity(i);
                editor.putBoolean(key, true);
                editor.apply();
            }
        });
    }

    /**
     * Alternates the banner image between calls: 0 picks the first image and flips to 1, and 1
     * picks the second and flips back to 0.
     */
    int happylock = 0;

    public void houseAd_Happylock(final String key, View v) {
        ScaleImageView_HappylockHouseAd bannerAd = new ScaleImageView_HappylockHouseAd(mContext);
        if (happylock == 0) {
            happylock = 1;
            bannerAd.setBackgroundDrawable(getResources().getDrawable(R.drawable.housead_happylock_1));
        } else {
            happylock = 0;
            bannerAd.setBackgroundDrawable(getResources().getDrawable(R.drawable.housead_happylock_2));
        }
        RelativeLayout linearAd = v.findViewById(R.id.relativeStaticAd);
        linearAd.addView(bannerAd);
        linearAd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.child.lock.kids.parental.control.free"));
                mContext.startActivity(i);
                editor.putBoolean(key, true);
                editor.apply();
            }
        });
    }

    /**
     * Same pattern as houseAd_FlashAlert, with its own image and listing.
     */
    public void houseAd_AppLock(final String key, View v) {
        ScaleImageView_AppLockHouseAd bannerAd = new ScaleImageView_AppLockHouseAd(mContext);
        bannerAd.setBackgroundDrawable(getResources().getDrawable(R.drawable.housead_applock));
        RelativeLayout linearAd = v.findViewById(R.id.relativeStaticAd);
        linearAd.addView(bannerAd);
        linearAd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.applock.protect.lock.app"));
                mContext.startActivity(i);
                editor.putBoolean(key, true);
                editor.apply();
            }
        });
    }

    /**
     * Same pattern as houseAd_FlashAlert, with its own image and listing.
     */
    public void houseAd_FlashLight(final String key, View v) {
        ScaleImageView_FlashlightHouseAd bannerAd = new ScaleImageView_FlashlightHouseAd(mContext);
        bannerAd.setBackgroundDrawable(getResources().getDrawable(R.drawable.housead_flashlight));
        RelativeLayout linearAd = v.findViewById(R.id.relativeStaticAd);
        linearAd.addView(bannerAd);
        linearAd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.flashlight"));
                mContext.startActivity(i);
                editor.putBoolean(key, true);
                editor.apply();
            }
        });
    }

    /**
     * Same pattern as houseAd_FlashAlert, with its own image and listing.
     */
    public void houseAd_Magnifying(final String key, View v) {
        ScaleImageView_MagnifyingHouseAd bannerAd = new ScaleImageView_MagnifyingHouseAd(mContext);
        bannerAd.setBackgroundDrawable(getResources().getDrawable(R.drawable.housead_magnifying));
        RelativeLayout linearAd = v.findViewById(R.id.relativeStaticAd);
        linearAd.addView(bannerAd);
        linearAd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.magnifyingglass"));
                mContext.startActivity(i);
                editor.putBoolean(key, true);
                editor.apply();
            }
        });
    }

    /**
     * Same pattern as houseAd_FlashAlert, with its own image and listing.
     */
    public void houseAd_Mirror(final String key, View v) {
        ScaleImageView_MirrorHouseAd bannerAd = new ScaleImageView_MirrorHouseAd(mContext);
        bannerAd.setBackgroundDrawable(getResources().getDrawable(R.drawable.housead_mirror));
        RelativeLayout linearAd = v.findViewById(R.id.relativeStaticAd);
        linearAd.addView(bannerAd);
        linearAd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.mirror"));
                mContext.startActivity(i);
                editor.putBoolean(key, true);
                editor.apply();
            }
        });
    }

    /**
     * adCurrentCount counts taps across all of the ad_* banners below.
     */
    public int adCurrentCount = 0;
    public int adHouseBannerAdCount = 0;
    /**
     * Adds an ad image to the view's linearAd container. A tap increments adCurrentCount, opens a
     * store listing and stores true under key.
     */
    public void ad_FlashAlert(final String key, View v) {
        ScaleImageView_FlashAlert bannerAd = new ScaleImageView_FlashAlert(mContext);
        bannerAd.setBackgroundDrawable(getResources().getDrawable(R.drawable.flashalert_ad));
        LinearLayout linearAd = v.findViewById(R.id.linearAd);
        linearAd.addView(bannerAd);
        linearAd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adCurrentCount++;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight"));
                mContext.startActivity(i);
                editor.putBoolean(key, true);
                editor.apply();
            }
        });
    }

    /**
     * Same pattern as ad_FlashAlert, with the applock image and its listing.
     */
    public void ad_AppLock(final String key, View v) {
        ScaleImageView_AppLock bannerAd = new ScaleImageView_AppLock(mContext);
        bannerAd.setBackgroundDrawable(getResources().getDrawable(R.drawable.applock_ad));
        LinearLayout linearAd = v.findViewById(R.id.linearAd);
        linearAd.addView(bannerAd);
        linearAd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adCurrentCount++;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.applock.protect.lock.app"));
                mContext.startActivity(i);
                editor.putBoolean(key, true);
                editor.apply();
            }
        });
    }

    /**
     * Same pattern as ad_FlashAlert, reusing the ScaleImageView_FlashAlert view class with the
     * flashlight image.
     */
    public void ad_FlashLight(final String key, View v) {
        ScaleImageView_FlashAlert bannerAd = new ScaleImageView_FlashAlert(mContext);
        bannerAd.setBackgroundDrawable(getResources().getDrawable(R.drawable.flashlight_ad));
        LinearLayout linearAd = v.findViewById(R.id.linearAd);
        linearAd.addView(bannerAd);
        linearAd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adCurrentCount++;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.flashlight"));
                mContext.startActivity(i);
                editor.putBoolean(key, true);
                editor.apply();
            }
        });
    }

    /**
     * Same pattern as ad_FlashAlert, reusing the ScaleImageView_FlashAlert view class with the
     * magnifying image.
     */
    public void ad_Magnifying(final String key, View v) {
        ScaleImageView_FlashAlert bannerAd = new ScaleImageView_FlashAlert(mContext);
        bannerAd.setBackgroundDrawable(getResources().getDrawable(R.drawable.magnifying_ad));
        LinearLayout linearAd = v.findViewById(R.id.linearAd);
        linearAd.addView(bannerAd);
        linearAd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adCurrentCount++;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.magnifyingglass"));
                mContext.startActivity(i);
                editor.putBoolean(key, true);
                editor.apply();
            }
        });
    }

    /**
     * Forces the font scale to 1 and sets scaledDensity equal to density, so sp sizes render like
     * dp and ignore the user's font-size setting.
     */
    public void setfontscale(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Configuration config2 = getResources().getConfiguration();
        config2.fontScale = 1;
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = config2.fontScale * metrics.density;
        context.getResources().updateConfiguration(config2, metrics);
    }

    /**
     * Creates and loads an interstitial, using the live unit id when isadlive is true and the test
     * id otherwise. After a failure it reloads while adfailcount stays below 4, so three retries
     * follow the first failure. A successful load resets the count.
     */
    public void interstatitialAdsLoadconst(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        if (constants.isadlive)
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_id));
        else
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_testad));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adfailcount++;
                if (adfailcount < 4) {
                    AdRequest afterfail = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(afterfail);
                }
            }

            @Override
            public void onAdLoaded() {
                adfailcount = 0;
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Shows the interstitial when it is loaded. Otherwise it replaces the ad with a new one and
     * starts loading it without showing it on this call, so a later call can show it once loaded.
     */
    public void showInterstitialAd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mInterstitialAd = new InterstitialAd(mContext);
            if (constants.isadlive)
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_id));
            else
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_testad));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                }
            });
        }
    }

    /**
     * Count of consecutive interstitial load failures, kept by the listener in
     * interstatitialAdsLoadconst.
     */
    public int adfailcount;

    // Loads installed apps into the app manager groups (pre-installed and third party)
    public class LoadingData_AppManager extends AsyncTask<Void, Void, Void> {
        /**
         * Task state. packageList and apps are captured on the UI thread in onPreExecute.
         * loadedRoot collects the groups off the UI thread until onPostExecute hands it to the
         * fragment.
         */
        List<ApplicationInfo> apps;
        Intent intent;
        List<PackageInfo> packageList;
        PackageManager pm;
        int countDisableuser = 0;
        int countEnabledUser = 0;
        List<Group_Apps> loadedRoot;

        /**
         * Runs on the UI thread after each publishProgress, redrawing the list and the app-count
         * label from totalAppsCount as counted so far.
         */
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            if (AppManagerFragment.getInstance() != null && AppManagerFragment.getInstance().listAdapter != null) {
                AppManagerFragment.getInstance().listAdapter.notifyDataSetChanged();
            }
            updateAppCount();
        }

        /**
         * Runs on the UI thread before the scan. It empties the movable lists, captures the
         * package list and sets the loading flag. It gives the fragment two empty groups, which
         * also makes loadAppManagerData ignore further calls. It clears both backup groups, so
         * getDataBackup refills them without duplicates. A RuntimeException here is swallowed,
         * keeping whatever was set before it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            listAppInPhone = new ArrayList<>();
            listAppInSdCard = new ArrayList<>();
            try {
                isAppManagerDataLoading = true;
                pm = mContext.getPackageManager();
                packageList = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
                intent = null;
                apps = pm.getInstalledApplications(PackageManager.GET_ACTIVITIES);
                totalAppsCount = 0;
                tempchildcount = 0;
                testchildcountthird = 0;
                fragmentApps = AppManagerFragment.getInstance();
                fragmentApps.root = new ArrayList<>();
                Group_Apps preinstalledGroup = new Group_Apps(resources.getStringArray(R.array.preintall)[0], 0, null, false);
                fragmentApps.root.add(preinstalledGroup);
                Group_Apps thirdPartyGroup = new Group_Apps(resources.getStringArray(R.array.thirdparty)[0], 0, null, false);
                fragmentApps.root.add(thirdPartyGroup);
                sysappcount = 0;
                if (Fragment_Backup.getInstance().root != null) {
                    Fragment_Backup.getInstance().root.get(0).clearlist();
                    Fragment_Backup.getInstance().root.get(1).clearlist();
                }
            } catch (RuntimeException e) {
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The multimap must be rebuilt before the loop, since getBackupStat reads it for every
            // third-party app; getDataBackup also refills the backup screen groups.
            getDataBackup_App();
            getDataBackup();
            totalAppsCount = 0;
            fragmentApps = AppManagerFragment.getInstance();
            // The groups are filled here and handed to the fragment in onPostExecute, on the UI
            // thread, so its list never reads them while they grow.
            loadedRoot = new ArrayList<>();
            Group_Apps preinstalledGroup = new Group_Apps(resources.getStringArray(R.array.preintall)[0], 0, null, false);
            loadedRoot.add(preinstalledGroup);
            Group_Apps thirdPartyGroup = new Group_Apps(resources.getStringArray(R.array.thirdparty)[0], 0, null, false);
            loadedRoot.add(thirdPartyGroup);
            sysappcount = 0;
            // Launchable system apps go to group 0, and launchable non-system apps other than this
            // app go to group 1. Apps that cannot be launched are added to group 0 only when
            // disabled by the user and marked system. Each added row calls publishProgress.
            for (PackageInfo info : packageList) {
                intent = pm.getLaunchIntentForPackage(info.packageName);
                ai = null;
                try {
                    ai = pm.getApplicationInfo(info.packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (intent != null) {
                    if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1) {
                        continue;
                    }
                    if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                        if (ai != null) {
                            file = new File(ai.publicSourceDir);
                            long length = file.length();
                            formatSize(file.length());
                            // Subtitle such as "V 2.1, Size: 14.25MB", or null when the package
                            // has no versionName; size1 and suffix are read right after formatSize
                            // sets them.
                            String versionSize = info.versionName != null
                                    ? "V " + info.versionName + ", Size: " + String.format("%.02f", size1) + suffix
                                    : null;
                            Child_Apps child = new Child_Apps(pm.getApplicationLabel(ai).toString(), ai.enabled, ai, info, info.packageName, versionSize, length, null, false, false, 0, file.length());
                            totalAppsCount++;
                            loadedRoot.get(0).addChildrenItemApps(child);
                            tempchildcount++;
                            listPreinstalledApps.add(info.packageName);
                            publishProgress();
                        }
                        continue;
                    }
                    if (ai != null) {
                        file = new File(ai.publicSourceDir);
                        long length = file.length();
                        if (info != null && !info.packageName.equals("com.briletia.speed_booster_junk_cleaner")) {
                            totalAppsCount++;
                            formatSize(file.length());
                            String versionSize;
                            if (info.versionName != null) {
                                String version = "V " + info.versionName;
                                versionSize = version + ", Size: " + String.format("%.02f", size1) + suffix;
                            } else {
                                versionSize = null;
                            }
                            // Backup status uses the installed versionName, so a backup of a
                            // different version of the same app counts as absent.
                            boolean backupStat = getBackupStat(info.packageName, info.versionName);
                            int appMoveable = isAppMoveable(info, mContext);
                            Child_Apps child = new Child_Apps(pm.getApplicationLabel(ai).toString(), false, ai, info, info.packageName, versionSize, length, null, backupStat, backupStat, appMoveable, file.length());
                            loadedRoot.get(1).addChildrenItemApps(child);
                            testchildcountthird++;
                            // A second row with the same data, but false in place of the repeated
                            // backupStat, goes to the phone or card list by isAppMoveable: 1 for
                            // phone, 2 for card, 0 for neither.
                            childMovableApps = new Child_Apps(pm.getApplicationLabel(ai).toString(), false, ai, info, info.packageName, versionSize, length, null, backupStat, false, appMoveable, file.length());
                            if (appMoveable == 1) {
                                listAppInPhone.add(childMovableApps);
                            } else if (appMoveable == 2) {
                                listAppInSdCard.add(childMovableApps);
                            }
                            fragmentApps.listThirdPartyApps.add(info.packageName);
                            publishProgress();
                        }
                    }
                    continue;
                }
                if (pm.getApplicationEnabledSetting(info.packageName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER && ai != null) {
                    countDisableuser++;
                    file = new File(ai.publicSourceDir);
                    long length = file.length();
                    formatSize(file.length());
                    String versionSize = info.versionName != null
                            ? "V " + info.versionName + ", Size: " + String.format("%.02f", size1) + suffix
                            : null;
                    Child_Apps child = new Child_Apps(pm.getApplicationLabel(ai).toString(), ai.enabled, ai, info, info.packageName, versionSize, length, null, false, false, 0, file.length());
                    if (isSystemPackage(info)) {
                        totalAppsCount++;
                        loadedRoot.get(0).addChildrenItemApps(child);
                        listPreinstalledApps.add(info.packageName);
                        tempchildcount++;
                    }
                    publishProgress();
                }
            }
            return null;
        }

        /**
         * On the UI thread, swaps the collected groups into the fragment, clears the loading flag
         * and recomputes the third-party header checkbox. This happens before the listeners are
         * notified, so the callbacks see the final rows. Native ads are inserted only with an
         * active network and no "RemoveAds" preference.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            fragmentApps.root = loadedRoot;
            isAppManagerDataLoading = false;
            setCheckBoxHeader();
            if (dataLoaded != null) {
                dataLoaded.onAppsDataLoaded(fragmentApps.listThirdPartyApps.size());
            }
            if (moveDatalistener != null) {
                moveDatalistener.onMoveDataLoaded(7.0);
            }
            if (moveDatalistenerSdcard != null) {
                moveDatalistenerSdcard.onMoveDataLoadedSdcard(8.0);
            }
            Fragment_Backup fragment_backup = Fragment_Backup.getInstance();
            if (fragment_backup.root != null && fragment_backup.adapter != null) {
                fragment_backup.adapter.notifyDataSetChanged();
            }
            if (constants.checkInternetConnection() && !preference.getBoolean("RemoveAds", false)) {
                insertAdsInMenuItems();
                if (AppManagerFragment.getInstance().listAdapter != null)
                    AppManagerFragment.getInstance().listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Callback given the number of third-party package names the fragment holds when loading ends.
     */
    public interface AppManagerDataLoaded {
        void onAppsDataLoaded(int totalAppCount);
    }

    /**
     * Storage-screen callback, registered through setOnTrashDataLoadingListener_Storage, that
     * receives a size value.
     */
    public interface TrashDataListener_Storage {
        void onTrashDataLoaded_Storage(double size);
    }

    /**
     * Main-screen size callback, registered through setOnTrashDataLoadingListener_MainScreen.
     */
    public interface TrashDataListener_MainScreen {
        void onTrashDataLoaded_MainScreen(double size);
    }

    /**
     * Notification-screen size callback, registered through
     * setOnTrashDataLoadingListenerNotification.
     */
    public interface TrashDataListenerNotification {
        void onTrashDataLoadedNotification(double size);
    }

    /**
     * Move-data callback that LoadingData_AppManager calls when loading ends.
     */
    public interface MoveDataListener {
        void onMoveDataLoaded(double movableSize);
    }

    /**
     * Card move-data callback, which LoadingData_AppManager also calls when loading ends.
     */
    public interface MoveDataListenerSdcard {
        void onMoveDataLoadedSdcard(double movableSize);
    }

    /**
     * RAM data callback, registered through setOnRamDataLoadingListener.
     */
    public interface RamDataListener {
        void onRamDataLoaded(double size);
    }

    /**
     * Receives the occupied RAM percentage computed by getRamStatistics.
     */
    public interface RamPercentageLoaded {
        void onRamPercentage(int percentage);
    }


    /**
     * Callback slot set through setOnBoostServiceListener.
     */
    public interface BoostServiceListener{
        void onBoostServiceCalled();
    }
}
