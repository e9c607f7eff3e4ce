/*
 * Reacts to a package broadcast whose data reads "package:<name>" by building a Child_Apps entry
 * for that package and pushing it into the shared lists of the app manager, backup, move-to-phone
 * and move-to-SD screens and the Constants singleton. All of this runs on one background thread in
 * a fixed order. The thread looks up the PackageInfo, stops if the app manager already lists the
 * package, and moves a matching backup entry between groups. It then builds the entry, posts the
 * app manager insert to the main looper, and files the entry by storage location through
 * isAppMoveable. Last, unless the install came from this app, it searches external storage for a
 * matching APK and may open AppInstallPopupActivity.
 */
package com.briletia.receivers;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.briletia.speed_booster_junk_cleaner.AppInstallPopupActivity;
import com.briletia.speed_booster_junk_cleaner.AppManagerFragment;
import com.briletia.speed_booster_junk_cleaner.Fragment_Backup;
import com.briletia.speed_booster_junk_cleaner.Fragment_MoveToInternal;
import com.briletia.speed_booster_junk_cleaner.Fragment_MoveToSdcard;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.template.CleanerData;
import com.briletia.template.Constants;
import com.briletia.utils.Child_Apps;
import com.briletia.utils.Child_Backup;

import java.io.File;
import java.lang.reflect.Field;

public class AppInstalledReceiver extends BroadcastReceiver {

    /**
     * Set on every onReceive and read when the version label is built, so it always holds the
     * context of the latest broadcast.
     */
    Context mContext;
    Constants _constants = Constants.getInstance();
    Resources resources;
    PackageInfo pi;

    WindowManager.LayoutParams params;
    WindowManager wm;
    public Dialog dialog;

    /**
     * Both fragment singletons are fetched once, when the receiver object is created, and may be
     * null; every use below checks for null first.
     */
    AppManagerFragment fragmentApp = AppManagerFragment.getInstance();
    Fragment_Backup fragmentBackup = Fragment_Backup.getInstance();

    String packageName;

    boolean isExternalStorageNotEmulated;
    boolean isSdWritable;
    /**
     * Free bytes found by the latest isRemovableSdCard call; it is overwritten on each probe and
     * is not reset when StatFs fails.
     */
    float removableSdcardSize = 0;

    /**
     * Matched against PackageInfo.installLocation in isAppMoveable; the values are those of the
     * platform's auto and prefer-external install locations.
     */
    final int INSTALL_LOCATION_AUTO = 0;
    final int INSTALL_LOCATION_PREFER_EXTERNAL = 2;


    @Override
    public void onReceive(Context context, final Intent intent) {

        mContext = context;
        // Broadcasts with no data are ignored. The package name is the text after the first colon,
        // so "package:com.example.app" gives "com.example.app".
        if (intent.getDataString() != null) {

            // All work runs on a new thread, so the fragment lists and adapters below are changed
            // off the main thread, except the app manager list, which is updated on the main thread.
            new Thread(new Runnable() {
                public void run() {

                    // Get the PackageManager
                    _constants.pm = context.getPackageManager();
                    // _constants.pm is set here before isAppMoveable is called further down, which
                    // reads it through _constants.
                    resources = context.getResources();

                    // Get our package info
                    try {
                        // A lookup failure is only printed, and pi keeps whatever value it had
                        // before.
                        pi = _constants.pm.getPackageInfo(intent.getDataString().split(":")[1], PackageManager.GET_ACTIVITIES);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    packageName = intent.getData().toString();
                    if (packageName == null)
                        return;
                    // Split again from getData() rather than reusing the lookup above; both take
                    // index 1 of the text split on ":".
                    packageName = packageName.split(":")[1];

                    // Stays null when the package can no longer be found, and every later step
                    // checks for that before using it.
                    PackageInfo appInstalled = null;
                    try {
                        appInstalled = _constants.pm.getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e1) {
                        e1.printStackTrace();
                    }

                    // The app manager root is expected to hold exactly two groups, with installed
                    // apps in group 1. If the package is already listed, the whole broadcast is
                    // dropped, including the backup, storage and popup steps, so a repeated
                    // broadcast adds nothing twice.
                    if (fragmentApp != null && fragmentApp.root != null && fragmentApp.root.size() == 2) {
                        for (int i = 0; i < fragmentApp.root.get(1).getChildrenCount(); i++) {

                            if ((fragmentApp.root.get(1).getChildItem(i) instanceof Child_Apps) && (((Child_Apps) fragmentApp.root.get(1).getChildItem(i)).packageName.equals(packageName)))
                                return;
                        }
                    }

                    boolean isAppMovedFromBackup = false;
                    // Only the first backup entry with this package name is moved from group 1 to
                    // group 0. The flag is then passed into the new Child_Apps so the entry
                    // records that it came from the backup list.
                    if (fragmentBackup != null && fragmentBackup.root != null && fragmentBackup.root.size() == 2) {
                        for (int i = 0; i < fragmentBackup.root.get(1).getChildrenCountBackup(); i++) {

                            Child_Backup item = fragmentBackup.root.get(1).getChildItem(i);
                            if ((item != null && item.packageName != null) && (item.packageName.equals(packageName))) {
                                fragmentBackup.root.get(1).removeChildrenItem(i);
                                fragmentBackup.root.get(0).addChildrenItem(item);
                                if (fragmentBackup.adapter != null) {
                                    fragmentBackup.adapter.notifyDataSetChanged();
                                }
                                isAppMovedFromBackup = true;
                                break;
                            }
                        }
                    }

                    Child_Apps child_Apps = null;
                    // apkSize is the byte length of the installed APK file and stays 0 when the
                    // source path is unknown.
                    float apkSize = 0;
                    String versionName = "";
                    if (appInstalled != null && appInstalled.applicationInfo != null) {
                        if (appInstalled.applicationInfo.publicSourceDir != null) {
                            File f_ = new File(appInstalled.applicationInfo.publicSourceDir);
                            apkSize = f_.length();
                            // The label below reads _constants.size1 and _constants.suffix right
                            // after this call. When publicSourceDir is null, they keep the values
                            // left by an earlier call.
                            _constants.formatSize(apkSize);
                        }

                        if (appInstalled.versionName != null) {
                            // For version "1.2" and size1 3.5 the label is "V 1.2, " + the first
                            // txtSize string + " 3.50" + suffix. "%.02f" always prints two
                            // decimals, using the default locale.
                            versionName = "V " + appInstalled.versionName + ", " + mContext.getResources().getStringArray(R.array.txtSize)[0] + " " + String.format("%.02f", _constants.size1) + _constants.suffix;
                        } else {
                            versionName = "V 0.0.0, " + mContext.getResources().getStringArray(R.array.txtSize)[0] + " " + String.format("%.02f", _constants.size1) + _constants.suffix;
                        }

                        try {

                            // getApplicationIcon throws NameNotFoundException if the package is
                            // gone by now, and child_Apps then stays null.
                            String appName = appInstalled.applicationInfo.loadLabel(_constants.pm).toString();
                            child_Apps = new Child_Apps(appName, false, appInstalled.applicationInfo, appInstalled, packageName, versionName, 0,
                                    context.getPackageManager().getApplicationIcon(packageName), isAppMovedFromBackup, false, isAppMoveable(appInstalled), apkSize);

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    // add object to list_apps
                    final PackageInfo installedForList = appInstalled;
                    final Child_Apps childForList = child_Apps;
                    // The anonymous Runnable can only capture final locals, so appInstalled and
                    // child_Apps are copied into finals before the insert is posted to the main
                    // thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            if (fragmentApp != null && fragmentApp.root != null && fragmentApp.root.size() == 2) {
                                if (installedForList != null && installedForList.applicationInfo != null) {
                                    // Only apps without FLAG_SYSTEM are added to the list.
                                    // totalAppsCount still rises by one whenever the root has two
                                    // groups.
                                    if ((installedForList.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                                        // childForList may still be null here if building it threw
                                        // NameNotFoundException.
                                        fragmentApp.root.get(1).addChildrenItemApps(childForList);
                                    }
                                }

                                _constants.totalAppsCount += 1;
                                if (fragmentApp.listAdapter != null) {
                                    fragmentApp.listAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });


                    // The SECONDARY_STORAGE environment variable is read as a single path and
                    // probed for free space; when it is unset, only the primary external storage
                    // is considered.
                    String secStore = System.getenv("SECONDARY_STORAGE");
                    Boolean sdCardMounted = false;
                    Boolean tSdCard = Environment.isExternalStorageRemovable();

                    if (secStore != null) {
                        sdCardMounted = _constants.isRemovableSdCard(secStore);
                    }

                    // Added for getting appInfo to movetointernal or movetosdcard
                    if ((tSdCard && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) ||
                            sdCardMounted) { // Application is moved To SdCard or Phone

                        // The move lists are updated only if at least one of the two move screens
                        // has been created.
                        Fragment_MoveToInternal fragmentMoveToInternal = Fragment_MoveToInternal.getInstance();
                        Fragment_MoveToSdcard fragmentMoveToSdcard = Fragment_MoveToSdcard.getInstance();

                        if (fragmentMoveToInternal != null || fragmentMoveToSdcard != null) {

                            // 1 means the app sits in internal storage, 2 means it is on external
                            // storage, and 0 means it is neither movable nor known.
                            int isAppMovable = isAppMoveable(appInstalled);

                            if (isAppMovable == 1) { // detecting app move to phone
                                if (fragmentMoveToInternal != null && _constants.listAppInPhone != null) {
                                    _constants.listAppInPhone.add(child_Apps);
                                    if (fragmentMoveToInternal.adapter != null) {
                                        fragmentMoveToInternal.adapter.notifyDataSetChanged();
                                        // After the adapter is notified, the count and total size
                                        // shown on the move screen are refreshed from the list
                                        // that has just grown.
                                        fragmentMoveToInternal.setApkCount();
                                        fragmentMoveToInternal.adapter.getApkTotalSize();
                                    }
                                }

                            } else if (isAppMovable == 2) { // detecting app move to Sd card
                                if (fragmentMoveToSdcard != null && _constants.listAppInSdCard != null) {
                                    _constants.listAppInSdCard.add(child_Apps);
                                    if (fragmentMoveToSdcard.adapter != null) {
                                        fragmentMoveToSdcard.adapter.notifyDataSetChanged();
                                        fragmentMoveToSdcard.setApkCount();
                                        fragmentMoveToSdcard.adapter.getApkTotalSize();
                                    }
                                }
                            }
                        }
                    }

                    // detect app installed from application or not
                    if (!_constants.isInstallFromApp) {

                        // The APK search starts from the root of primary external storage.
                        String sdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
                        File sdCardDir = new File(sdCardRoot);

                        CleanerData cleaner = CleanerData.getInstance();
                        String apkFileName = "";
                        if (appInstalled != null) {
                            if (appInstalled.applicationInfo != null) {

                                String appName = appInstalled.applicationInfo.loadLabel(_constants.pm).toString();

                                if (appInstalled.versionName != null) {
                                    // versionName is reused here. It now holds the raw version, or
                                    // "0.0.0" when there is none, and no longer the display label.
                                    versionName = appInstalled.versionName;
                                } else {
                                    versionName = "0.0.0";
                                }
                                // The search matches on app name and version. isApkFound is
                                // cleared right after each search.
                                apkFileName = cleaner.sdCardScanDownloadApkSearch(sdCardDir, appName, versionName);
                                cleaner.isApkFound = false;

                                // The preference and editor are created lazily, because this
                                // receiver can run before anything else has set them.
                                if (_constants.preference == null)
                                {
                                    _constants.preference = PreferenceManager
                                            .getDefaultSharedPreferences(context);
                                    _constants.editor = _constants.preference.edit();
                                }

                                // When "3dayafter" was never stored, the default of 1 ms is always
                                // in the past, so only the file name check decides. The single &
                                // evaluates both sides.
                                if (System.currentTimeMillis() >= _constants.preference.getLong("3dayafter",1)& apkFileName!=null)
                                {
                                    // From API 23 on, the popup opens only when
                                    // WRITE_EXTERNAL_STORAGE has been granted at run time; below
                                    // that, it opens without the check.
                                    if (Build.VERSION.SDK_INT >= 23)
                                    {
                                        if (context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                            Intent intentAppInstalled = new Intent(context, AppInstallPopupActivity.class);
                                            // FLAG_ACTIVITY_NEW_TASK is needed to start an
                                            // activity from a receiver's context. CLEAR_TASK and
                                            // EXCLUDE_FROM_RECENTS keep the popup in a fresh task
                                            // that does not show in recents.
                                            intentAppInstalled.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            intentAppInstalled.putExtra("appname", resources.getString(R.string.app_name));
                                            intentAppInstalled.putExtra("filename", apkFileName);
                                            context.startActivity(intentAppInstalled);
                                        }
                                    }else
                                    {
                                        Intent intentAppInstalled = new Intent(context, AppInstallPopupActivity.class);
                                        intentAppInstalled.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intentAppInstalled.putExtra("appname", resources.getString(R.string.app_name));
                                        intentAppInstalled.putExtra("filename", apkFileName);
                                        context.startActivity(intentAppInstalled);
                                    }
                                }
                            }
                        }
                    }
                }
            }).start();
        }
    }


    /**
     * Returns 0 unless external storage is usable and the app allows auto or prefer-external
     * install. In that case it returns 1 when the APK path contains "/data/app" and 2 for any
     * other path. A path such as "/data/app/com.x-1/base.apk" gives 1. It reads _constants.pm,
     * which onReceive must have set beforehand.
     */
    public int isAppMoveable(PackageInfo appInstalled) {

        int isAppMoveable = 0; // 1 => app in internal storage, 2 => app on Sdcard storage

        if (appInstalled != null) {
            String secStore = System.getenv("SECONDARY_STORAGE");
            Boolean sdCardMounted = false;

            if (secStore != null) {
                // This uses this class's own probe, which also overwrites removableSdcardSize.
                sdCardMounted = isRemovableSdCard(secStore);
            }

            if ((Environment.isExternalStorageRemovable() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) ||
                    sdCardMounted) {

                int result = -1;
                try {
                    // installLocation is read through reflection; any failure here is ignored and
                    // leaves result at -1, which yields 0.
                    Field field = PackageInfo.class.getField("installLocation");
                    result = field.getInt(appInstalled);
                } catch (IllegalArgumentException e1) {
                } catch (IllegalAccessException e1) {
                } catch (NoSuchFieldException e1) {
                }

                if (result == INSTALL_LOCATION_AUTO || result == INSTALL_LOCATION_PREFER_EXTERNAL) {

                    ApplicationInfo app = null;
                    try {
                        // The ApplicationInfo is fetched again by package name. A
                        // NameNotFoundException leaves app null and the result at 0.
                        app = _constants.pm.getApplicationInfo(appInstalled.packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    if (app != null) {
                        if (app.publicSourceDir.contains("/data/app")) {
                            isAppMoveable = 1;
                        } else {
                            isAppMoveable = 2;
                        }
                    }
                }
            }
        }
        return isAppMoveable;
    }


    /**
     * Returns true when StatFs can read the path and it reports more than 0 free bytes. A path
     * StatFs rejects raises IllegalArgumentException and gives false.
     */
    public Boolean isRemovableSdCard(String sdCardLocation) {

        Boolean isFoundMountedSdCard = false;

        File sdCard = new File(sdCardLocation);

        StatFs statFs = null;
        try {
            statFs = new StatFs(sdCard.getPath());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (statFs == null)
            return false;

        float blockSize;
        // From API 18 on, the long getters are used; older versions use the int ones. For example,
        // 1000 free blocks of 4096 bytes give 4,096,000, so the result is true.
        if (Build.VERSION.SDK_INT >= 18) {

            blockSize = statFs.getBlockSizeLong();
            removableSdcardSize = statFs.getAvailableBlocksLong() * blockSize;
        } else {
            blockSize = statFs.getBlockSize();
            removableSdcardSize = statFs.getAvailableBlocks() * blockSize;
        }

        if (removableSdcardSize > 0) {
            isFoundMountedSdCard = true;
        }

        return isFoundMountedSdCard;
    }
}
