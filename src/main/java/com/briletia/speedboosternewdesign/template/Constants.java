/*
 * Holds app-wide state and helpers in one lazily created singleton: storage and RAM measurement,
 * an installed-app scan that fills the app manager's preinstalled and third-party groups on a
 * worker thread, indexing of backed-up package archives, reminder notifications, toasts and
 * dialogs, locale and text-size scaling, and clickable banner views that open store pages. Most
 * methods read shared fields that callers must set first, chiefly mContext, resources, preference,
 * editor, the roboto typefaces and provision1. formatSize hands back its result through the shared
 * size1 and suffix fields, which the size text builders read right after each call. The app-list
 * load scans backups before it walks the installed packages, and it reports progress by posting
 * adapter refreshes to the main thread. Removable-card detection tries a block-device and
 * mount-table scan first and falls back to probing writable directories named by environment
 * variables.
 */
package com.briletia.speedboosternewdesign.template;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.RecycleExpandable.Group_Appmanager;
import com.briletia.speedboosternewdesign.fragment.AppManager;
import com.briletia.speedboosternewdesign.fragment.Fragment_Backup;
import com.briletia.speedboosternewdesign.receivers.BroadcastReceiver_LowSpace;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationAutokillDisableActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationBarDisableActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationJunkReminderDisableActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationLowSpaceDisableActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationMemoryReminderDisableActivity;
import com.briletia.speedboosternewdesign.util.Admobe_netive_controller;
import com.briletia.speedboosternewdesign.util.Child_Apps;
import com.briletia.speedboosternewdesign.util.DetailProcess;
import com.briletia.speedboosternewdesign.util.ExternalCachedAppInfo;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;
import com.briletia.speedboosternewdesign.util.LoadindData_Task;
import com.briletia.speedboosternewdesign.util.OtherInfo;
import com.briletia.speedboosternewdesign.util.battery_Apps;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.preference.PreferenceManager;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Arrays;
import com.briletia.template.MinuteData_Ram;
import com.briletia.speed_booster_junk_cleaner.AppManagerFragment;
import com.briletia.template.ScaleImageView_AppLock;
import com.briletia.template.ScaleImageView_AppLockHouseAd;
import com.briletia.template.ScaleImageView_FlashAlert;
import com.briletia.template.ScaleImageView_FlashalertHouseAd;
import com.briletia.template.ScaleImageView_FlashlightHouseAd;
import com.briletia.template.ScaleImageView_HappylockHouseAd;
import com.briletia.template.ScaleImageView_MagnifyingHouseAd;
import com.briletia.template.ScaleImageView_MirrorHouseAd;
import com.briletia.adapters.Adapter_Ignorelist_RAM;
import com.briletia.adapters.Adapter_Startup;
import com.briletia.adapters.Adapter_Task_RAM;

public class Constants {

	public static final String INAPPID = "com.briletia.speed_booster_junk_cleaner.removeads";

	public final boolean DEBUG_BUILD = false;
	/**
	 * The single instance returned by getInstance. Several methods reach fields through it
	 * (constants.resources, constants.scaleX) instead of through this; once getInstance has run,
	 * both refer to the same object.
	 */
	public static Constants constants;
	/**
	 * Filled lazily by getResources from mContext, or by setLocale. Most dialog, toast and
	 * text-size methods read it directly, so it must be set before they are called.
	 */
	public Resources resources;
	public ActivityManager activityManager;
	private ProgressDialog progressDialog;

	/**
	 * Output of formatSize: the scaled number and its unit (B, KB, MB or GB). Every formatSize
	 * call overwrites both, including calls made by the background app loader, so a caller must
	 * read them before the next call.
	 */
	public double size1;
	public String suffix;

	public boolean isEventAddedMainFrag=false;
	/**
	 * Written by getRamStatistics as number plus unit with no space between them, for example
	 * "3.63GB".
	 */
	public String mTotalMemoryString,mUsedMemoryString;
	public boolean isOneTouchAnim = false;
	public int callCount = 0;
	public boolean isShowinAppManager = true;
	public static boolean istablet;
	public boolean isLowMemoryRunning =false;
	public List<Integer> bt_list;
	public List<Integer> hy_list;
	public boolean adpaterSet = true;
	public PackageManager pm;
	private ApplicationInfo ai;
	private File file;
	private Child_Apps childMovableApps;
	public List<String> getInstalledAppName;
	public int countExitMainScreen = 0;
	/**
	 * Context used by almost every method here. Callers must assign it before calling methods that
	 * read it (setfontscale assigns it itself), or those methods fail on a null reference.
	 */
	public Context mContext;
	public FragmentManager fragmentManager;
	public View rootView,rootView2;
	public Activity activity;
	public MainActivity mainActivity;
	public BillingManager billingManager;
	public DrawerLayout drawer;
	/**
	 * Filled once by setScreenSize, with the shorter side stored as the width; 0 means not
	 * measured yet. Dialog side margins are computed from screenWidth.
	 */
	public int screenWidth = 0;
	public int screenHeight = 0;
	public static int lastID;
	/**
	 * Used RAM as a whole percentage, written by getRamStatistics; it holds 1 until the first
	 * measurement.
	 */
	public int mTask_OccupiedRamPercentage=1;
	public AppManager fragmentApps;
	/**
	 * totalAppsCount counts the apps the loader adds to either group and is shown by
	 * updateAppCount; the loader resets it and sysappcount to 0 before each scan.
	 */
	public int totalAppsCount=0,sysappcount=0,indexuninstall=-1;

	public int popBackStack=0;
	/**
	 * Used storage as a whole percentage, written by getUsedStorageSize.
	 */
	public int mStoragePercentage=0;
	public int mBoostRamSize=0,mFreeableRamSize=0,inAppUpdateVersionCode=1;
	public boolean sDisableFragmentAnimations;

	public RamscreenNotification ramscreenNotification;

	public boolean isNotFromPurchaseFail = true;
	public boolean isClickableView = true;
	public boolean allowBack = true;

	public boolean isapprunning = false;
	public boolean onetimeclean=false;
	public boolean isSdcardDataExecuting = false;
	public boolean isInstallFromApp = false;
	public boolean widgetTouchEnable =true;
	public boolean showadinsettings=false;

	/**
	 * mAllowTouch is the debounce gate shared by all three allowTouch overloads.
	 * isExecutionFinished stops loadRamData from starting a second RAM task; in this class only
	 * loadRamData changes it, and only to false.
	 */
	public boolean isSdcardScan = false,isExecutionFinished = true,mAllowTouch=true,isAnimationToCall = false;
	public boolean isSplacescreencalled= false;
	public boolean isOnPausedCalledRam = false;
	public boolean isStorageLoadingComplete = false;
	public boolean ispopupshown = false;
	public LoadingData_AppManager loadingDataAppManager;
	public boolean isRedirectToOtherScreen = false;
	public boolean isTaskReminder = false,isJunkReminder = true,isAutoKill = false,isScreenTurnoff = false,isRemoveAd = false;
	// Set while the new-feature screen may clear its old ad views.
	public boolean isAdShow = false;
	// Set once the screen-on cleaner service is running.
	public boolean isScreenoncleanner = false;
	public boolean clicktoPurchase = false;
	public boolean isDataLoadedForLargeFile = false,isWhatsAppDataLoaded = false;
	public long adscount = 0;

	public String thumbnail = "";
	public String emptyfolder = "";
	public String logfiles = "";
	public String temperoryFiles = "";
	public String currentScreen = "";
	public String whenToCallInApp = "ABC";
	public List<DetailProcess> listdp = null;
	public List<String> listRunningAllApp = new ArrayList<>();
	public final List<DetailProcess> listdpAllRunning = new ArrayList<>();
	public List<battery_Apps> listBattrySaver;
	public List<battery_Apps> usageStatsList;
	public List<String> listTitleDownload;
	public boolean lang_change = false;
	public boolean isLanguageChange = false;
	public List<Child_AdvancedCleaner> whatsAppDataList = new ArrayList<>();
	public boolean isCheckedForSdCard = false;
	/**
	 * Package names the loader put in the preinstalled group. Nothing in this class clears the
	 * list, so a second load appends the same names again.
	 */
	private final List<String> listPreinstalledApps = new ArrayList<>();
	public boolean isAppManagerDataLoading = false;
	/**
	 * True while an app-list load runs. It is set on the worker thread at the start and cleared
	 * through a main-thread post at the end; loadAppManagerData reads it to avoid starting a
	 * second load.
	 */
	public boolean isRunningLoadingDate = false;
	/**
	 * Screen sides in density-independent units, filled by setScreenSize.
	 */
	public float scaleX = 0;
	public float scaleY = 0;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private Constants(){}

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 * Creation is not synchronized.
	 */
	public static Constants getInstance() {
		if (constants == null) {
			constants = new Constants();
		}
		return constants;
	}

	/**
	 * Maps a package name to the version names of every backup archive found for it. It is a
	 * multimap because the folder may hold several versions of one package. Each backup scan
	 * rebuilds it from scratch, and getBackupStat reads it.
	 */
	private Multimap<String, String> multiMap_Backup;

	/**
	 * Rebuilds only multiMap_Backup from the backup folder and leaves the backup screen's groups
	 * alone. An empty or missing folder leaves an empty map, not null, because the map is created
	 * before the listing is checked for null.
	 */
	private void getDataBackup_App() {
		String mPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/SpeedBooster&JunkCleaner/BackupFolder";

		// listFiles returns null when the folder is missing or cannot be read, which is handled
		// just below.
		File[] file = new File(mPath).listFiles();

		multiMap_Backup = ArrayListMultimap.create();

		if (file == null) {
			return;
		}

		// pm may still be unset if neither getResources nor isAppMoveable has run, so it is
		// fetched here; mContext must already be set.
		if(pm==null){
			pm = mContext.getPackageManager();
		}
		for (File file2 : file) {

			String absoluteFile = file2.toString();

			// getPackageArchiveInfo returns null for files that are not readable package archives,
			// so stray files in the folder are skipped.
			PackageInfo pi = pm.getPackageArchiveInfo(absoluteFile, 0);

			if (pi != null) {
				multiMap_Backup.put(pi.packageName, pi.versionName);
			}
		}
	}

	/**
	 * Runs the same scan as getDataBackup_App and also fills the backup screen's two groups: group
	 * 0 for archives whose package is installed, group 1 for the rest. It falls back to activity
	 * when mContext is null. It appends to existing groups without clearing them, which is why the
	 * app loader clears both groups before it calls this.
	 */
	public void getDataBackup(){
		if(mContext==null){
			mContext=(Context)activity;
		}
		String mPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/SpeedBooster&JunkCleaner/BackupFolder";

		File[] file = new File(mPath).listFiles();

		multiMap_Backup = ArrayListMultimap.create();

		// The two groups are created only when the backup screen has none yet. Their titles come
		// from constants.resources, which must already be set.
		List<Group_Appmanager> l_data = Fragment_Backup.root;
		if (l_data == null) {
			Fragment_Backup.root = new ArrayList<Group_Appmanager>();
			Group_Appmanager apps4 = new Group_Appmanager(
					constants.resources.getString(R.string.thirdparty), false);
			Fragment_Backup.root.add(apps4);
			apps4 = new Group_Appmanager(constants.resources.getString(R.string.not_installed),
					false);
			Fragment_Backup.root.add(apps4);
		}

		// With a missing folder the empty groups are still left in place for the screen to show.
		if (file == null) {
			return;
		}

		PackageManager pm = mContext.getPackageManager();
		for (File file2 : file) {

			String absoluteFile = file2.toString();

			PackageInfo pi = pm.getPackageArchiveInfo(absoluteFile, 0);

			if (pi != null) {
				multiMap_Backup.put(pi.packageName, pi.versionName);

				boolean isAppInstalledForOpen = appInstalledOrNot(
						pi.packageName, mContext);
				// formatSize stores the archive size in size1 and suffix, which the next line
				// reads. For example, a 12,943,360-byte archive of version 2.1 gives "V 2.1, Size:
				// 12.34MB".
				formatSize(file2.length());
				String version = "V " + pi.versionName
						+ ", Size: "
						+ String.format(Locale.US, "%.02f", Constants.getInstance().size1)
						+ suffix;
				// Both source paths are pointed at the archive file so that loadLabel and loadIcon
				// below read the label and icon from the archive itself.
				pi.applicationInfo.sourceDir = absoluteFile;
				pi.applicationInfo.publicSourceDir = absoluteFile;
				Child_Apps childItem = new Child_Apps(
						pi.applicationInfo.loadLabel(pm).toString(),  pi, pi.applicationInfo,pi.packageName,
						version, pi.applicationInfo.loadIcon(pm), false, file2.getAbsolutePath());
				if (isAppInstalledForOpen) {
					Fragment_Backup.root.get(0).addChildrenItemApps(childItem);
				} else {
					Fragment_Backup.root.get(1).addChildrenItemApps(childItem);
				}
			}
		}
	}

	/**
	 * Returns true when a backup exists for the package. With a version, only an exact
	 * version-name match counts; with null, any backup counts. For backups 1.0 and 1.2 of one
	 * package, "1.2" gives true and "1.3" gives false. A backup scan must have built
	 * multiMap_Backup first. A Guava multimap returns an empty collection, not null, for an
	 * unknown package.
	 */
	public boolean getBackupStat(String packageName, String version) {
		Collection<String> list = multiMap_Backup.get(packageName);

		boolean flag = false;

		if (version != null) {
			if (list.size() > 0) {
				for (String aListBackup : list) {
					if (aListBackup.equals(version)) {
						return true;
					}
				}
			}
		} else {
			if (list.size() > 0)
				return true;
		}
		return flag;
	}

	/**
	 * Returns the startup list from the database helper for mContext; the empty list created first
	 * is replaced by the database result.
	 */
	public List<String> getStartUpList()
	{
		List<String> list = new ArrayList<String>();

		list = DatabaseHandler.getInstance(mContext).getStartupList();

		return list;
	}

	/**
	 * Fills a new MemoryInfo from the activity service; checkMemoryStatus reads its lowMemory
	 * flag.
	 */
	private ActivityManager.MemoryInfo getAvailableMemory()
	{
		ActivityManager actManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		actManager.getMemoryInfo(memInfo);
		return memInfo;
	}

	// 0: not movable, 1: installed in /data/app, 2: installed elsewhere
	public int isAppMoveable(PackageInfo packageInfo,Context mContext){

		// Storage is checked before the package. Unless primary external storage is removable and
		// mounted writable, or the SECONDARY_STORAGE path has a positive size according to
		// isRemovableSdCard, the result is 0. That check also stores the path's total size in
		// removableSdcardSize.
		String removableStorage = System.getenv("SECONDARY_STORAGE");
		pm = mContext.getPackageManager();
		boolean isRemovebleSD_applies_limit = false;
		if(removableStorage!=null) {
			isRemovebleSD_applies_limit = isRemovableSdCard(removableStorage);
		}
		if((Environment.isExternalStorageRemovable() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED ) && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) || isRemovebleSD_applies_limit){


			int installLocation=-1;
			int preferredLocation=-1;
			// installLocation is read by reflection, so a missing or inaccessible field leaves -1,
			// which falls through to 0.
			try {
				preferredLocation = PackageInfo.class.getField(
						"installLocation").getInt(packageInfo);
			} catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException e) {
			}


			// Only the auto and prefer-external install locations continue; every other preference
			// returns 0.
			if (preferredLocation == PackageInfo.INSTALL_LOCATION_AUTO
					|| (preferredLocation == PackageInfo.INSTALL_LOCATION_PREFER_EXTERNAL
					&& packageInfo != null && packageInfo.packageName != null)) {
				installLocation=0;
			}
			if(installLocation==0){
				try{
					// The lookup result goes into the shared ai field, which the app loader also
					// uses for the same package.
					ai = pm.getApplicationInfo(packageInfo.packageName, 0);
				}
				catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if (ai != null){
					// A publicSourceDir under /data/app, such as /data/app/<pkg>/base.apk, gives
					// 1; any other path gives 2.
					if(ai.publicSourceDir.contains("/data/app")){
						return 1;
					}else
						return 2;
				} else {
					return 0;
				}
			}else{
				return 0;
			}
		}
		return 0;
	}

	/**
	 * FLAG_SYSTEM has the bit value 1, so masking with it yields 1 exactly when the app carries
	 * the system flag.
	 */
	private boolean isSystemPackage(PackageInfo pkgInfo) {
		return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1 ? true
				: false;
	}


	/**
	 * Divides by 1024 up to three times while the value is at least 1024, stores the result and
	 * its unit in the singleton's size1 and suffix, and returns size1. For example, 1023 stays
	 * 1023 B, 1536 becomes 1.5 KB and 5,368,709,120 becomes 5.0 GB. Values of 1024 GB or more stay
	 * in GB, so 2 TiB gives 2048.0 GB.
	 */
	public double formatSize(double size) {


		Constants.getInstance().size1 = size;
		Constants.getInstance().suffix = "B";

		if (Constants.getInstance().size1 >= 1024) {
			Constants.getInstance().suffix = "KB";
			Constants.getInstance().size1 /= 1024;
			if (Constants.getInstance().size1 >= 1024) {
				Constants.getInstance().suffix = "MB";
				Constants.getInstance().size1 /= 1024;
				if (Constants.getInstance().size1 >= 1024) {
					Constants.getInstance().suffix = "GB";
					Constants.getInstance().size1 /= 1024;
				}
			}
		}

		return Constants.getInstance().size1;
	}

	/**
	 * Shows a short toast from the toast_installappclean layout with black 13sp text. It inflates
	 * and builds the toast with mContext, so mContext must be set.
	 */
	public void ToastInstalledAppClean(String message){

		LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


		View layout = li.inflate(R.layout.toast_installappclean, null);
		TextView txtMsg = (TextView) layout.findViewById(R.id.txtMessage);
		txtMsg.setTextColor(Color.BLACK);
		txtMsg.setText(message);
		txtMsg.setTextSize(13);
		Toast toast = new Toast(mContext);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_SHORT);

		toast.show();

	}

	/**
	 * Debounces taps. The first call returns true and closes the gate, and a main-thread post
	 * reopens it 500 ms later; calls in between return false. With taps at 0 and 200 ms the
	 * results are true then false, and a tap at 600 ms gives true again.
	 */
	public boolean allowTouch() {
		if (mAllowTouch) {
			mAllowTouch = false;
			new Handler(Looper.getMainLooper()).postDelayed(() -> mAllowTouch = true, 500L);
			return true;
		}
		return false;
	}

	/**
	 * Same gate with a delay in milliseconds chosen by the caller. An int argument resolves to
	 * this overload and a long argument resolves to allowTouch(long) further down, which shares
	 * the same gate.
	 */
	public boolean allowTouch(int delay) {
		if (mAllowTouch) {
			mAllowTouch = false;
			new Handler(Looper.getMainLooper()).postDelayed(() -> mAllowTouch = true, delay);
			return true;
		}
		return false;
	}

	/**
	 * Counts any package the package manager can resolve as installed; NameNotFoundException is
	 * the only case that gives false.
	 */
	public boolean appInstalledOrNot(String packageName, Context context) {
		boolean installed = true;
		try {
			context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			installed = false;
		}
		return installed;
	}

	/**
	 * From API 23 it reads the active network's capabilities and accepts a wifi, cellular,
	 * ethernet or bluetooth transport. This shows that a transport is connected, not that the
	 * internet can be reached. Older versions use the NetworkInfo connected state. No active
	 * network gives false.
	 */
	public boolean checkInternetConnection() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Network activeNetwork = connectivityManager.getActiveNetwork();
			if (activeNetwork == null) {
				return false;
			}
			NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
			return networkCapabilities != null
					&& (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
					|| networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
					|| networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
					|| networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
		}
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * On the first call with a context, caches mContext's Resources and PackageManager and looks
	 * up the activity service once. While mContext is null it returns whatever resources already
	 * holds, which may be null.
	 */
	public Resources getResources() {
		if (resources == null && mContext != null) {
			resources = mContext.getResources();
			pm = mContext.getPackageManager();
		}
		if (mContext != null) {
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			if (activityManager == null) {
				activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
				if (activityManager != null) {
					activityManager.getMemoryInfo(memoryInfo);
				}
			}
		}
		return resources;
	}

	// places the native ad at position 5 of each app group and after that every eighth item
	public void insertAdsInMenuItems() {
		Admobe_netive_controller nativeController = Admobe_netive_controller.getInstance();
		// Ads are placed only when nativeController.checkAddviewNull() returns true; the adapter
		// is refreshed in either case.
		if (nativeController.checkAddviewNull()) {
			int adCounter = 0;
			if (fragmentApps != null && fragmentApps.root != null
					&& fragmentApps.root.get(0).getChildrenCount() >= 0) {
				int counter = 0;
				// Worked positions: pos 5 places the ad and sets counter to 1. At each later pos
				// the counter equals pos - 5 before the check, so ads also go to 13, 21, 29 and so
				// on. The loop runs only when the group has at least 6 children.
				for (int pos = 5; pos < fragmentApps.root.get(0).getChildrenCount(); pos++) {
					if (pos == 5) {
						fragmentApps.root.get(0).setChildatpos(nativeController.nativeAd, pos);
						counter = 1;
					} else {
						if (counter != 0 && counter % 8 == 0) {
							fragmentApps.root.get(0).setChildatpos(nativeController.nativeAd, pos);
						}
						counter++;
					}
				}
			}
			if (fragmentApps != null && fragmentApps.root != null
					&& fragmentApps.root.get(1).getChildrenCount() >= 0) {
				// Group 1 follows the same pattern, using its own counter adCounter.
				for (int pos = 5; pos < fragmentApps.root.get(1).getChildrenCount(); pos++) {
					if (pos == 5) {
						fragmentApps.root.get(1).setChildatpos(nativeController.nativeAd, pos);
						adCounter = 1;
					} else {
						if (adCounter != 0 && adCounter % 8 == 0) {
							fragmentApps.root.get(1).setChildatpos(nativeController.nativeAd, pos);
						}
						adCounter++;
					}
				}
			}
		}
		if (AppManager.getInstance() != null && AppManager.getInstance().sysadapter != null) {
			AppManager.getInstance().sysadapter.notifyDataSetChanged();
		}
	}

	/**
	 * Worker for the app-list load. Each callExecutor call creates a new single-thread executor
	 * and stores it here, and terminateService shuts down whichever executor is stored.
	 */
	public ExecutorService executorService;
	/**
	 * Builds the app manager's two groups on a background thread: group 0 for preinstalled
	 * (system) apps and group 1 for third-party apps. It uses the outer singleton's fields
	 * (fragmentApps, totalAppsCount, ai, file, size1, suffix) as working storage, so those fields
	 * change while it runs.
	 */
	public class LoadingData_AppManager{
		public final Context mContext;
		public PackageManager pm;
		public List<PackageInfo> packageList;
		public List<ApplicationInfo> apps;
		public Intent intent;
		public int countDisableuser = 0;

		public LoadingData_AppManager(Context mContext) {
			this.mContext = mContext;
		}

		/**
		 * Runs the whole load on a new single-thread executor and posts an adapter refresh to the
		 * main thread after each app is added. The order is: set the flags and locale, build empty
		 * groups, scan backups so getBackupStat has data, rebuild empty groups, walk the installed
		 * packages, and finally clear the flags on the main thread.
		 */
		public void callExecutor(){
			executorService = Executors.newSingleThreadExecutor();
			Handler handler = new Handler(Looper.getMainLooper());
			executorService.execute(()-> {

				isRunningLoadingDate = true;
				// The locale is applied first so that the group titles below come from the
				// selected language's strings.
				setLocale(mContext);
				isAppManagerDataLoading = true;

					boolean flag = false;
					List<Child_Apps> listDataApp = new ArrayList<Child_Apps>();
					List<Child_Apps> listOtherApp = new ArrayList<Child_Apps>();

				String othertext=null;
				// Fetches the package lists and clears the backup screen's groups. A
				// RuntimeException here is printed and the load carries on.
				try{
					pm = mContext.getPackageManager();
					packageList = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
					intent = null;
					apps = pm.getInstalledApplications(PackageManager.GET_ACTIVITIES);
					totalAppsCount=0;
					fragmentApps = AppManager.getInstance();
					fragmentApps.root = new ArrayList<Group_Appmanager>();

					setLocale(mContext);
					Group_Appmanager apps3 = new Group_Appmanager(
							mContext.getResources().getString(R.string.preintall), 0, null,
							false, true);
					fragmentApps.root.add(apps3);
					apps3 = new Group_Appmanager(
							mContext.getResources().getString(R.string.thirdparty), 0, null,
							false, false);
					fragmentApps.root.add(apps3);

					sysappcount=0;
					// The backup groups are cleared before getDataBackup runs because that method
					// only appends; otherwise archives found by an earlier load would be listed
					// twice.
					if (Fragment_Backup.root != null) {
						Fragment_Backup.root.get(0).clearlist();
						Fragment_Backup.root.get(1).clearlist();
					}
				}
				catch(RuntimeException e)
				{
					e.printStackTrace();
				}

				// Both backup scans rebuild multiMap_Backup, which getBackupStat reads inside the
				// loop below, so these calls must stay ahead of the loop.
				getDataBackup_App();
				getDataBackup();
					totalAppsCount=0;
					// The groups are rebuilt from scratch here. If the fragment has no instance
					// yet, a new AppManager is created to hold them.
					fragmentApps = AppManager.getInstance();
					if (fragmentApps == null) {
						fragmentApps = new AppManager();
					}
					if(fragmentApps.root!=null) {
						fragmentApps.root.clear();
					}
					fragmentApps.root = new ArrayList<Group_Appmanager>();

					Group_Appmanager apps3 = new Group_Appmanager(
							mContext.getResources().getString(R.string.preintall), 0, null,
							false, true);
					fragmentApps.root.add(apps3);
					apps3 = new Group_Appmanager(
							mContext.getResources().getString(R.string.thirdparty), 0, null,
							false, false);

					fragmentApps.root.add(apps3);

					sysappcount=0;

					// Each package takes one of three paths: a launchable system app, a launchable
					// non-system app, or a non-launchable app that the user has disabled. All
					// other non-launchable packages are skipped.
					for (PackageInfo packageInfo : packageList) {

						intent = pm.getLaunchIntentForPackage(packageInfo.packageName);
						// ai is reset for each package so that a failed lookup leaves null instead
						// of the previous package's info.
						ai = null;
						try {
							ai = pm.getApplicationInfo(packageInfo.packageName, 0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						if (intent != null) {

							// Launchable system apps go to group 0 and are counted. The version
							// text stays null when the package has no version name.
							if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {

								file = new File(ai.publicSourceDir);
								// bytes is the size of the archive at publicSourceDir only; the
								// app's data and caches are not included.
								long bytes = file.length();

								formatSize(file.length());

								String version=null;
								if (packageInfo.versionName != null) {
									version = "V " + packageInfo.versionName
											+ ", Size: "
											+ String.format(Locale.US, "%.02f", Constants.getInstance().size1)
											+ suffix;
								}

								Child_Apps child_item = new Child_Apps(
										pm.getApplicationLabel(ai).toString(), ai.enabled, ai, packageInfo, packageInfo.packageName, version, bytes, null, false, false, file.length(), true);
								totalAppsCount++;

								fragmentApps.root.get(0).addChildrenItemApps(child_item);

								listPreinstalledApps.add(packageInfo.packageName);

								publishProgress();
							} else {
								file = new File(ai.publicSourceDir);
								long bytes = file.length();

								// The app's own package is left out of the third-party list and
								// the count.
								if ((!packageInfo.packageName.equals("com.briletia.speed_booster_junk_cleaner"))) {
									totalAppsCount++;

									formatSize(file.length());
									if (packageInfo.versionName != null) {
										othertext = "V " + packageInfo.versionName
												+ ", Size: "
												+ String.format(Locale.US, "%.02f", Constants.getInstance().size1)
												+ suffix;
									}

									// flag records whether a backup of this exact version exists.
									// The listed item receives it in both flag positions, while
									// the copy made for the move lists gets false in the second
									// position.
									flag = getBackupStat(packageInfo.packageName, packageInfo.versionName);
									// isAppMoveable sorts the copy: 1 adds it to the local
									// /data/app list, 2 adds it to the other list, and 0 adds it
									// to neither.
									int iAppAddedtoSpecificList = isAppMoveable(packageInfo, mContext);

									Child_Apps child_item = new Child_Apps(
											pm.getApplicationLabel(ai).toString(), false, ai, packageInfo, packageInfo.packageName, othertext, bytes, null, flag, flag, file.length(), false);
									fragmentApps.root.get(1).addChildrenItemApps(child_item);

									childMovableApps = new Child_Apps(
											pm.getApplicationLabel(ai).toString(), false, ai, packageInfo, packageInfo.packageName, othertext, bytes, null, flag, false, file.length(), false);
									if (iAppAddedtoSpecificList == 1) {
										listDataApp.add(childMovableApps);
									} else if (iAppAddedtoSpecificList == 2) {
										listOtherApp.add(childMovableApps);
									}
									fragmentApps.listThirdPartyApps.add(packageInfo.packageName);

									publishProgress();
								}
							}
						} else {
							// Non-launchable apps are handled only when the user has disabled
							// them. countDisableuser counts all of these, but only the system ones
							// are added to group 0 and to totalAppsCount.
							if (pm.getApplicationEnabledSetting(packageInfo.packageName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
									&& ai != null) {

								countDisableuser++;
								file = new File(ai.publicSourceDir);
								long bytes = file.length();

								formatSize(file.length());
								if (packageInfo.versionName != null) {
									othertext = "V " + packageInfo.versionName
											+ ", Size: "
											+ String.format(Locale.US, "%.02f", Constants.getInstance().size1)
											+ suffix;
								}

								Child_Apps child_item = new Child_Apps(
										pm.getApplicationLabel(ai).toString(), ai.enabled, ai, packageInfo, packageInfo.packageName, othertext, bytes, null, false, false, file.length(), true);

								if (isSystemPackage(packageInfo)) {
									totalAppsCount++;

									fragmentApps.root.get(0).addChildrenItemApps(child_item);

									listPreinstalledApps.add(packageInfo.packageName);
								}
								publishProgress();
							}
						}
						// othertext is declared outside the loop, so it is cleared for each
						// package; without this, a package with no version name would show the
						// previous package's text.
						othertext = null;
					}


				// The flags are cleared by a main-thread post queued after every progress post, so
				// main-thread code sees the load as finished only after the last refresh has been
				// queued.
				handler.post(() -> {
					isRunningLoadingDate = false;
					isAppManagerDataLoading = false;
				});
			});
		}

		/**
		 * Posts notifyDataSetChanged for the app manager's adapter to the main thread, one post
		 * per added app. Any exception during the refresh is printed and ignored.
		 */
		private void publishProgress() {
			new Handler(Looper.getMainLooper()).post(() -> {
			try {

				if (AppManager.getInstance() != null) {
					if(AppManager.getInstance().sysadapter!=null){
						AppManager.getInstance().sysadapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			});
		}

		/**
		 * Stops the stored executor with shutdownNow, which discards queued tasks and interrupts
		 * the running one, then clears the field; once the field is null, a further call does
		 * nothing.
		 */
		public void terminateService(){
			if(executorService!=null && !executorService.isShutdown()){
				executorService.shutdownNow();
				executorService = null;
			}
		}
	}


	public List<DetailProcess> detailProcesses_complete;
	public List<ExternalCachedAppInfo> externalcache_complete;
	public List<OtherInfo> otherinfo_complete;
	public LoadindData_Task loadingDataTask;
	public float boostRAMforShow=0;
	public float boostforonetouch=0;

	/**
	 * Starts a load only when the app manager has no groups and no load is marked running. When
	 * lang_change is set, it drops the groups and starts a new load even if one is already
	 * running, so titles and labels pick up the new language. Exceptions while starting a load
	 * through the first branch are ignored.
	 */
	public void loadAppManagerData(Context mContext){

		AppManager appManager = AppManager.getInstance();
		if (appManager == null) {
			appManager = new AppManager();
		}

		if(appManager.root==null && !isRunningLoadingDate) {
			try {
				loadingDataAppManager = new LoadingData_AppManager(mContext);
				loadingDataAppManager.callExecutor();
			}catch (Exception e){
			}
		}else if(lang_change){
			appManager.root = null;
			loadingDataAppManager = new LoadingData_AppManager(mContext);
			loadingDataAppManager.callExecutor();
		}
	}



	/**
	 * Starts a RAM task only when isExecutionFinished is true, and sets it to false at once.
	 * Nothing in this class sets it back to true.
	 */
	public void loadRamData() {
		if (isExecutionFinished) {
			isExecutionFinished = false;
			loadingDataTask = new LoadindData_Task();
			loadingDataTask.callExecuter();
		}
	}

	/**
	 * Total bytes of the removable card, written by isRemovableSdCard and its fallback and read by
	 * getTotalExternalMemorySize.
	 */
	public float removableSdcardSize=0;
	/**
	 * Fallback search for a writable secondary storage directory. It tries five environment
	 * variables in a fixed order and returns the first path where canCreateFile succeeds. The last
	 * candidate, EXTERNAL_STORAGE, is accepted only if its path contains "mnt". When the app has a
	 * second external files directory, that directory is probed on every pass instead of the
	 * variables.
	 */
	private String isRemovableSDCardAvailablemyapplication() {

		String secstorage = System.getenv("SECONDARY_STORAGE");
		String docomo = System.getenv("EXTERNAL_STORAGE_DOCOMO");
		String extsdcard = System.getenv("EXTERNAL_SDCARD_STORAGE");
		String external_storage = System.getenv("EXTERNAL_SD_STORAGE");
		String external_storage_emu = System.getenv("EXTERNAL_STORAGE");
		Map<Integer, String> Array = new HashMap<Integer, String>();
		Array.put(0, secstorage);
		Array.put(1, docomo);
		Array.put(2, extsdcard);
		Array.put(3, external_storage);
		Array.put(4, external_storage_emu);
		File[] paths = mContext.getExternalFilesDirs(null);
		int len = Array.size();
		for (int i = 0; i < len; i++) {
			// Example: if getExternalFilesDirs returns an internal directory and a card directory,
			// every pass probes the card directory, so a writable card is returned on the first
			// pass.
			String available = canCreateFile(paths != null && (paths.length > 1) && (paths[1] != null) ? paths[1].getAbsolutePath() : Array.get(i));
			if ((available != null) && (available.length() != 0)) {
				// On the last pass, a writable path without "mnt" in it gives null.
				if (i == len - 1) {
					if (available.contains("mnt")) {
						return available;
					} else {
						return null;
					}
				}
				return available;
			} else {
				continue;
			}
		}
		return null;
	}

	// finds the mount point of a removable mmc block device
	public String isRemovableSDCardAvailable() {

		try {
			File external = new File("/sys/class/block/");
			// The pattern matches whole disks named mmcblk followed by one digit; partitions such
			// as mmcblk0p1 and two-digit names such as mmcblk10 do not match.
			File[] children = external.listFiles(new MmcblkFilter("mmcblk\\d$"));
			if (children == null) {
				return null;
			}
			String mmcblk = null;
			for (File chaild : children) {
				// The first disk that has a device/scr file is taken as the card. If none has one,
				// the method returns null without trying the fallback.
				if ((new File(chaild, "device/scr")).exists()) {
					mmcblk = chaild.getName();
					break;
				}
			}
			if (mmcblk == null) { // sdcard not found
				return null;
			}

			// Only the first matching partition in the listing is used. Its dev file holds a
			// major:minor device number such as 179:65.
			File[] external_sd = external.listFiles(new MmcblkFilter(mmcblk + "p\\d+"));
			if (external_sd == null || external_sd.length <= 0) {
				return null;
			}
			String devine = null;
			File devinefile = new File(external_sd[0], "dev");
			if (devinefile.exists()) {
				FileInputStream instream = null;
				instream = new FileInputStream(devinefile);
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(instream));
				devine = bufferedReader.readLine();
			}
			if (devine == null) {
				return null;
			}

			// In /proc/self/mountinfo the third field is the mounted device's major:minor and the
			// fifth is the mount point. Every line whose device matches sets the result, except
			// mount points containing .android_secure or asec, so the last match in the file wins.
			// For example, "... 179:65 / /mnt/media_rw/card ..." gives /mnt/media_rw/card. If no
			// line matches, the result is null.
			File mountfile = new File("/proc/self/mountinfo");
			String line = null;
			String external_sdcard = null;
			if (mountfile.exists()) {
				FileInputStream instream = null;
				instream = new FileInputStream(mountfile);
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(instream));
				while ((line = bufferedReader.readLine()) != null) {

					String[] sections = line.split("\\s+");
					if (sections.length > 6) {
						if (sections[2].trim().equalsIgnoreCase(devine)) {
							if (sections[4].contains(".android_secure") || sections[4].contains("asec")) {

							} else {
								external_sdcard = sections[4];
							}
						}
					}
				}
			}
			return external_sdcard;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isRemovableSDCardAvailablemyapplication();
	}

	// returns the directory when a test file can be written into it
	private String canCreateFile(String s) {
		try {
			// Writes 1024 zero bytes to probe.txt in the directory. Any failure, such as a missing
			// directory or no write permission, returns null.
			File file = new File(s + File.separator + "probe.txt");
			FileOutputStream fos = new FileOutputStream(file);
			byte[] data = new byte[1024];
			fos.write(data);
			fos.flush();
			fos.close();
			return s;
		} catch (Exception ignored) {
			return null;
		}
	}

	/**
	 * Decides whether a second storage volume exists. Four device models always use the
	 * block-device scan. On API 23 and later, removable primary storage counts when it is mounted
	 * or mounted read-only; otherwise the block scan decides. Below API 23 only SECONDARY_STORAGE
	 * or EXTERNAL_SDCARD_STORAGE is checked.
	 */
	private boolean externalMemoryAvailable() {

		if (Build.DEVICE.equalsIgnoreCase("d2vzw") || Build.DEVICE.equalsIgnoreCase("konawifi") || Build.DEVICE.equalsIgnoreCase("P290") || Build.DEVICE.equalsIgnoreCase("Aqua_Ring")) {

			return isRemovableSDCardAvailable() == null ? false : true;
		} else {
			if (Build.VERSION.SDK_INT >= 23) {

				if (Environment.isExternalStorageRemovable()) {
					String state = Environment.getExternalStorageState();
					if (state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
						return true;
					} else {
						return false;
					}
				} else {

					return isRemovableSDCardAvailable() == null ? false : true;
				}

			} else {
				try {
					String secondaryStorage = System
							.getenv("SECONDARY_STORAGE");
					if (secondaryStorage == null
							|| secondaryStorage.length() == 0) {
						secondaryStorage = System
								.getenv("EXTERNAL_SDCARD_STORAGE");
					}
					if (secondaryStorage != null
							&& !TextUtils.isEmpty(secondaryStorage)) {
						// These variables may list several colon-separated paths, and only the
						// first is kept; "/storage/sdcard1:/storage/usb" gives "/storage/sdcard1".
						String[] split = secondaryStorage.split(":");
						secondaryStorage = split[0];
					}
					return secondaryStorage == null ? false : true;
				} catch (Exception ex) {
					ex.printStackTrace();
					return false;
				}
			}
		}
	}

	/**
	 * Returns 0 when there is no second volume. With no card mount point found, it reports the
	 * total bytes of primary external storage; with one, it measures the card through
	 * isRemovableSdCard and returns removableSdcardSize. isRemovableSDCardAvailable runs twice,
	 * once for the check and once for the path.
	 */
	private float getTotalExternalMemorySize() {
		if (externalMemoryAvailable()) {

			if (isRemovableSDCardAvailable() == null) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSizeLong();
				long totalBlocks = stat.getBlockCountLong();
				// Block count × block size is computed as a long and then converted to float;
				// 15,000,000 blocks of 4096 bytes give 61,440,000,000 bytes.
				float size = totalBlocks * blockSize;
				return size;
			} else {
				isRemovableSdCard(isRemovableSDCardAvailable());
				return removableSdcardSize;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Stores the total size of the path's file system in removableSdcardSize and returns true when
	 * that size is positive; null gives false. If StatFs rejects the path, the fallback
	 * directory's total size is stored instead, but the method still returns false.
	 */
	public Boolean isRemovableSdCard(String s) {
		if (s != null) {
			File f = new File(s);
			StatFs stat = null;
			try {
				stat = new StatFs(f.getAbsolutePath());
			} catch (IllegalArgumentException e) {
				isRemovableSdCardother(isRemovableSDCardAvailablemyapplication());
				e.printStackTrace();
			}
			if (stat == null) {
				return false;
			}
			long totalBlocks = stat.getBlockCountLong();
			long size = stat.getBlockSizeLong();
			removableSdcardSize = totalBlocks * size;
			return removableSdcardSize > 0;
		}
		return false;
	}

	/**
	 * Stores the total size of the given path, or of primary external storage when the path is
	 * null, in removableSdcardSize. A path that StatFs rejects leaves the field unchanged.
	 */
	private void isRemovableSdCardother(String s) {
		File f = null;
		if (s != null) {
			f = new File(s);
		} else {
			f = Environment.getExternalStorageDirectory();
		}
		StatFs stat = null;
		try {
			stat = new StatFs(f.getAbsolutePath());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		if (stat == null) {
			return;
		}
		long totalBlocks = stat.getBlockCountLong();
		long size = stat.getBlockSizeLong();
		removableSdcardSize = totalBlocks * size;
	}

	/**
	 * Total bytes of the data partition, where installed apps and their data live.
	 */
	private float getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getAbsolutePath());
		long blockSize = stat.getBlockSizeLong();
		long totalBlocks = stat.getBlockCountLong();
		float size = totalBlocks * blockSize;
		return size;
	}

	/**
	 * Computes used bytes across both volumes: the internal plus external total minus the free
	 * bytes of both. It also stores the whole percentage in mStoragePercentage; 64 GB total with
	 * 16 GB free gives 48 GB used and 75.
	 */
	public float getUsedStorageSize() {
		float totalSize = getTotalStorageSize();
		float availableExternalSize = getAvailableExternalMemorySize();
		float usedSize = totalSize
				- (getAvailableInternalMemorySize() + availableExternalSize);
		mStoragePercentage = (int) (usedSize * 100 / totalSize);
		return usedSize;
	}

	/**
	 * Counts only the blocks available to apps on the data partition.
	 */
	public float getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSizeLong();
		long availablebytes = stat.getAvailableBlocksLong();
		float size = availablebytes * blockSize;
		return size;
	}

	/**
	 * Free bytes of the card or of primary external storage, chosen the same way as in
	 * getTotalExternalMemorySize. On the card path the value comes from removableSdcardusedsize,
	 * which holds free bytes.
	 */
	public float getAvailableExternalMemorySize() {
		if (externalMemoryAvailable()) {

			if (isRemovableSDCardAvailable() == null) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSizeLong();
				long availableblock = stat.getAvailableBlocksLong();
				float size = availableblock * blockSize;
				return size;
			} else {
				isRemovableSdCardused(isRemovableSDCardAvailable());
				return removableSdcardusedsize;
			}
		} else {
			return 0;
		}
	}


	public float getTotalStorageSize() {
		return getTotalInternalMemorySize() + getTotalExternalMemorySize();
	}

	/**
	 * Stores available blocks × block size, that is free bytes, in removableSdcardusedsize. If
	 * StatFs rejects the path, the fallback directory's free bytes are stored instead.
	 */
	private void isRemovableSdCardused(String s) {
		if (s != null) {
			File f = new File(s);
			StatFs stat = null;
			try {
				stat = new StatFs(f.getAbsolutePath());
			} catch (IllegalArgumentException e) {
				isRemovableSdCardused123(isRemovableSDCardAvailablemyapplication());
				e.printStackTrace();
			}
			if (stat == null) {
				return;
			}
			long size = stat.getBlockSizeLong();
			long availableblock = stat.getAvailableBlocksLong();
			removableSdcardusedsize = availableblock * size;
			return;
		}
		return;
	}

	/**
	 * Stores the free bytes of the given path, or of primary external storage when the path is
	 * null, in removableSdcardusedsize. A rejected path leaves the field unchanged.
	 */
	private void isRemovableSdCardused123(String s) {
		File f = null;
		if (s != null) {
			f = new File(s);

		} else {
			f = Environment.getExternalStorageDirectory();
		}
		StatFs stat = null;
		try {
			stat = new StatFs(f.getAbsolutePath());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		if (stat == null) {
			return;
		}
		long size = stat.getBlockSizeLong();
		long availableblock = stat.getAvailableBlocksLong();
		removableSdcardusedsize = availableblock * size;
	}

	/**
	 * Free bytes of the removable card from the last measurement.
	 */
	public float removableSdcardusedsize=0;

	/**
	 * Combines two sources. The total-memory string comes from MemoryInfo.totalMem; used memory is
	 * the MemTotal line of /proc/meminfo minus MemoryInfo.availMem. It writes mTotalMemoryString,
	 * mUsedMemoryString and mTask_OccupiedRamPercentage, and leaves size1 and suffix holding the
	 * used value.
	 */
	public void getRamStatistics()
	{
		activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);
		formatSize(mi.availMem);
		String value = "";
		StringBuilder cpuUtilization = new StringBuilder();

		try {

			FileReader fstream = new FileReader("/proc/meminfo");
			BufferedReader in = new BufferedReader(fstream, 8192);

			//read first two lines of /proc/meminfo (memTotal,memFree)
			for (int count =0; count < 2; count++){
				// A space goes before each line so that splitting on whitespace yields an empty
				// first token; the MemTotal figure in kB is then token 2. For example, " MemTotal:
				// 3809036 kB MemFree: ..." gives "3809036".
				cpuUtilization.append(" ");
				cpuUtilization.append(in.readLine());
			}

			value = cpuUtilization.toString();
			String dummy[] = value.split("\\s+");
			formatSize(mi.totalMem);
			mTotalMemoryString = String.format(Locale.US,"%.02f", size1) + suffix;
			long buffers = Integer.parseInt(dummy[2]);
			// Worked example: 3809036 kB / 1024 = 3719 MB total; an availMem of 1,610,612,736
			// bytes / 1048576 = 1536 MB free; used is 2183 MB, shown as 2.13GB, and 2183 × 100 /
			// 3719 = 58.7, stored as 58.
			long total = buffers / 1024;
			long free = mi.availMem / 1048576L; //1048576 = 1024*1024
			float used = total - free;

			formatSize(used*1048576);
			mUsedMemoryString = String.format(Locale.US,"%.02f", size1) + suffix;
			mTask_OccupiedRamPercentage = (int)(used * 100 / total);

			in.close();//cleanup

		} catch (IOException ioex) {
			ioex.printStackTrace();

		}


		return;
	}

	/**
	 * Posts one of five notifications chosen by notifi_id, each opening a different screen when
	 * tapped; any other id posts nothing. Id 1 is always posted, while ids 2 to 5 are posted only
	 * while isapprunning is false. Every exception, including one from Crashlytics, is swallowed.
	 */
	public void notification(final Context context, String title, String content, final int notifi_id) {
		try {
			FirebaseCrashlytics.getInstance().setCustomKey("DEVICE_MODEL",Build.MODEL);

			int currentapiVersion = Build.VERSION.SDK_INT;
			if (currentapiVersion >= Build.VERSION_CODES.O){
				String channelId = "channel-01";

				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

				if (notificationManager != null) {
					// All of the app's notifications are cancelled before posting, so at most one
					// of these is visible after a call.
					notificationManager.cancelAll();

				}

				String channelName = "Default";
				// Low importance shows the notification without a sound.
				int importance = NotificationManager.IMPORTANCE_LOW;

				NotificationChannel notificationChannel = null;

				notificationChannel = new NotificationChannel(
						channelId, channelName, importance);
				if (notificationManager != null) {
					notificationManager.createNotificationChannel(notificationChannel);
				}


				NotificationCompat.Builder mBuilder = null;
					if (notifi_id == 1) {
						Intent intent=null;
						intent = new Intent(context, NotificationBarDisableActivity.class);
							mBuilder = new NotificationCompat.Builder(context, channelId);
							mBuilder.setSmallIcon(R.drawable.notification_icon);
							mBuilder.setContentTitle(title);

							mBuilder.setContentText(content);

						// From Android 12 a PendingIntent must state whether it is mutable, so
						// FLAG_IMMUTABLE is passed there and older versions pass 0. All five ids
						// use request code 0.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
							mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
						} else {
							mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));
						}

					} else if (notifi_id == 2) {
						Intent intent=null;
						intent = new Intent(context, NotificationAutokillDisableActivity.class);
							mBuilder = new NotificationCompat.Builder(context, channelId);
							mBuilder.setSmallIcon(R.drawable.notification_icon);
							mBuilder.setContentTitle(title);

							mBuilder.setContentText(content);
							ArrayList<Intent> intentList = new ArrayList<>();
							intentList.add(intent);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
							mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
						} else {
							mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));
						}
					} else if (notifi_id == 3) {
						Intent intent=null;
						intent = new Intent(context, NotificationLowSpaceDisableActivity.class);
							mBuilder = new NotificationCompat.Builder(context, channelId);
							mBuilder.setSmallIcon(R.drawable.notification_icon);
							mBuilder.setContentTitle(title);

							mBuilder.setContentText(content);
							ArrayList<Intent> intentList = new ArrayList<>();
							intentList.add(intent);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
								mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
							} else {
								mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));
							}

					} else if (notifi_id == 4) {
						Intent intent=null;
						intent = new Intent(context, NotificationJunkReminderDisableActivity.class);
							mBuilder = new NotificationCompat.Builder(context, channelId);
							mBuilder.setSmallIcon(R.drawable.notification_icon);
							mBuilder.setContentTitle(title);

							mBuilder.setContentText(content);
							ArrayList<Intent> intentList = new ArrayList<>();
							intentList.add(intent);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
								mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
							} else {
								mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));
							}

					} else if (notifi_id == 5) {
						Intent intent=null;
						intent = new Intent(context, NotificationMemoryReminderDisableActivity.class);
							mBuilder = new NotificationCompat.Builder(context, channelId);
							mBuilder.setSmallIcon(R.drawable.notification_icon);
							mBuilder.setContentTitle(title);

							mBuilder.setContentText(content);
							ArrayList<Intent> intentList = new ArrayList<>();
							intentList.add(intent);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
								mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
							} else {
								mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));
							}
					}

				if(mBuilder!=null ) {
					// Ids above 1 are held back while the app is marked running; id 1 is posted
					// regardless.
					if (notifi_id > 1) {
						if (!isapprunning && notificationManager != null) {
							notificationManager.notify(notifi_id, mBuilder.build());
						}
					} else {
						if (notificationManager != null) {
							notificationManager.notify(notifi_id, mBuilder.build());
						}

					}
				}

			}
			else {
				// Below Android 8 there are no channels, so the channel id given to the compat
				// builder has no effect; on this path id 1 is also marked ongoing.
				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				NotificationCompat.Builder builder = null;
					if (notifi_id == 1) {
						Intent intent=null;
						intent = new Intent(context, NotificationBarDisableActivity.class);
							builder = new NotificationCompat.Builder(context, "channel-01");
							builder.setSmallIcon(R.drawable.notification_icon);
							builder.setContentTitle(title);

							builder.setOngoing(true);
							builder.setAutoCancel(true);
							builder.setContentText(content);
							Notification n = builder.build();
							n.flags |= Notification.FLAG_AUTO_CANCEL;
							builder.setContentIntent(PendingIntent
									.getActivity(context, 0, intent, 0));

					} else if (notifi_id == 2) {
						Intent intent=null;
						intent = new Intent(context, NotificationAutokillDisableActivity.class);
							builder = new NotificationCompat.Builder(context, "channel-01");
							builder.setSmallIcon(R.drawable.notification_icon);
							builder.setContentTitle(title);

							builder.setContentText(content);

							ArrayList<Intent> intentList = new ArrayList<>();
							intentList.add(intent);

							builder.setContentIntent(PendingIntent
									.getActivity(context, 0, intent, 0));
					} else if (notifi_id == 3) {
						Intent intent=null;
						intent = new Intent(context, NotificationLowSpaceDisableActivity.class);
							builder = new NotificationCompat.Builder(context, "channel-01");
							builder.setSmallIcon(R.drawable.notification_icon);
							builder.setContentTitle(title);

							builder.setContentText(content);
							ArrayList<Intent> intentList = new ArrayList<>();
							intentList.add(intent);

							builder.setContentIntent(PendingIntent
									.getActivity(context, 0, intent, 0));

					} else if (notifi_id == 4) {
						Intent intent=null;
						intent = new Intent(context, NotificationJunkReminderDisableActivity.class);
							builder = new NotificationCompat.Builder(context, "channel-01");
							builder.setSmallIcon(R.drawable.notification_icon);
							builder.setContentTitle(title);

							builder.setContentText(content);
							ArrayList<Intent> intentList = new ArrayList<>();
							intentList.add(intent);

							builder.setContentIntent(PendingIntent
									.getActivity(context, 0, intent, 0));

					} else if (notifi_id == 5) {
						Intent intent=null;
						intent = new Intent(context, NotificationMemoryReminderDisableActivity.class);
							builder = new NotificationCompat.Builder(context, "channel-01");
							builder.setSmallIcon(R.drawable.notification_icon);
							builder.setContentTitle(title);

							builder.setContentText(content);
							ArrayList<Intent> intentList = new ArrayList<>();
							intentList.add(intent);

							builder.setContentIntent(PendingIntent
									.getActivity(context, 0, intent, 0));


					}

				if (builder != null) {

					if (notifi_id > 1) {
						if (!isapprunning && notificationManager != null) {
								notificationManager.notify(notifi_id, builder.build());
							}
					} else {
							if (notificationManager != null) {

								notificationManager.notify(notifi_id, builder.build());
							}

					}

				}

				}

		} catch (Exception e) {

		}
	}


	/**
	 * True when any running process uses the app's package name as its process name, whether in
	 * the foreground or not. It returns false when the process list is unavailable.
	 */
	public boolean isAppRunning(final Context context) {
		final String packageName = context.getPackageName();
		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (activityManager != null) {
			final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
			if (procInfos != null) {
				for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
						if (processInfo.processName.equals(packageName)) {
							return true;
						}

				}
			}
		}
		return false;
	}
	/**
	 * Stricter than isAppRunning: the app's process must also have foreground importance. It reads
	 * mContext instead of a passed context.
	 */
	public boolean checkIfAppRunning() {
		ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos;
		if (mActivityManager != null) {
			processInfos = mActivityManager.getRunningAppProcesses();
		}else{
			processInfos =null;
		}
		if (processInfos != null) {
			String pkgName =  mContext.getPackageName();
			for (ActivityManager.RunningAppProcessInfo process : processInfos) {
				if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && process.processName.equals(pkgName))
					return true;
			}
		}
		return false;
	}

	public UUID uuidAutoclean=null,uuidjunk=null,uuidMemoryuse=null;
	public boolean isNativeLoaded = false;
	public int junkReminderId=0,lowRamMemoryId=0,autoKillRamId=0;

	/**
	 * Single listener slot for RAM screen list updates; setOnRamscreenListner replaces any earlier
	 * listener.
	 */
	public interface RamscreenNotification{
		public void notificationlistupdate();
	}

	public void setOnRamscreenListner(RamscreenNotification mListener){
		ramscreenNotification=mListener;
	}


	public final List<String> HibernetedApp =  new ArrayList<String>();

	public List<DetailProcess> listIgnoredApp;
	public List<String> listIgnoredAppString = new ArrayList<String>();

	/**
	 * Same single-slot pattern for the boost service callback.
	 */
	public interface BoostServiceListener{
		void onBoostServiceCalled();
	}

	public BoostServiceListener boostServiceListener;

	public void setOnBoostServiceListener(BoostServiceListener mListener){
		boostServiceListener=mListener;
	}

	//Ram Data Loaded event

	public interface RamDataListener{
		public void onRamDataLoaded(double count);
	}

	public RamDataListener ramDatalistener;

	public void setOnRamDataLoadingListener(RamDataListener mListener){
		ramDatalistener=mListener;
	}
	public long whatsLargeCleanSize=0;


	//Trash Data Loaded in Main Screen

	public interface TrashDataListener_MainScreen{
		public void onTrashDataLoaded_MainScreen(double cleanable_cache_size);
	}

	/**
	 * No setter exists here for this listener; callers assign the field directly.
	 */
	public TrashDataListener_MainScreen trashDatalistener_MainScreen;


	//Trash Data Loaded in Storage

	public interface TrashDataListener_Storage{
		public void onTrashDataLoaded_Storage(double cleanable_cache_size);
	}

	public TrashDataListener_Storage trashDatalistener;

	public void setOnTrashDataLoadingListener_Storage(TrashDataListener_Storage mListener){
		trashDatalistener=mListener;
	}

	/**
	 * Accepts a file name only when it matches the regex in full, because String.matches anchors
	 * the whole name. "mmcblk\\d$" accepts mmcblk0 and mmcblk1 but not mmcblk0p1 or mmcblk10.
	 */
	public static class MmcblkFilter implements FilenameFilter {

		private final String pattern;

		public MmcblkFilter(String match) {
			pattern = match;
		}

		@Override
		public boolean accept(File dir, String filename) {
			if (filename.matches(pattern)) {
				return true;
			}
			return false;
		}
	}

	public boolean mainActivityStop = false;

	/**
	 * Records the screen the user is on for crash reports. The number only tells the callers apart
	 * and is not stored.
	 */
	public void firebaseCustomKey(int screenId, String screen) {
		FirebaseUtils.crashlyticsCurrentScreen(screen);
	}

	public void firebaseCustomLog(String message) {
		FirebaseUtils.crashlyticsLog(message);
	}

	/**
	 * Sets isLowMemoryRunning from the system's lowMemory flag. On low memory it also logs an
	 * analytics event with an empty parameter bundle and writes a Crashlytics log line. Errors are
	 * printed, and the flag keeps its previous value.
	 */
	public void checkMemoryStatus() {

		try {
			ActivityManager.MemoryInfo memoryInfo = getAvailableMemory();

			if (memoryInfo.lowMemory) {
				isLowMemoryRunning =true;
				FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
				Bundle param = new Bundle();

				mFirebaseAnalytics.logEvent("LowMeoryDetected", param);
				FirebaseUtils.crashlyticsLog("LowMeoryDetected");
			}else {
				isLowMemoryRunning =false;
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Opens the app's store page in a new task and stores the installed versionCode through
	 * setRateus_versioncount. The do-not-show flag is set only when a network transport is
	 * connected. checkInternetConnection reads the singleton's mContext, not the parameter.
	 */
	public void showRateUs(final Context mContext){

		SharedPreferenceApplication sharedPreff = SharedPreferenceApplication.getInstance();

		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.speed_booster_junk_cleaner"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);

		try {
			sharedPreff.setRateus_versioncount(mContext, mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (checkInternetConnection()) {
			sharedPreff.setDontshowRateus(mContext, true);
		}
	}

		// for checking tablet or phone
		public boolean isTablet(Context context) {
			// Size class 4 is SCREENLAYOUT_SIZE_XLARGE, so both large and extra-large screens
			// count as tablets.
			boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
			boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
			return (xlarge || large);
		}

	/**
	 * Measures only once; after that, a nonzero width and height skip the work. The width always
	 * ends up as the shorter side, so landscape 2340×1080 is stored as 1080×2340. scaleX and
	 * scaleY are those sides in dp, with density held at 1 or more: 1080/2.75 = 392.7 and
	 * 2340/2.75 = 850.9. resources must be set first.
	 */
	public void setScreenSize() {


		if(screenWidth == 0 || screenHeight == 0) {

			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			screenHeight = displayMetrics.heightPixels;
			screenWidth = displayMetrics.widthPixels;
			if (screenWidth > screenHeight) {
				screenWidth = screenHeight;
				screenHeight = displayMetrics.widthPixels;
			}

			float density = displayMetrics.density;
			if(density<1.0f)
				density = 1.0f;

			constants.scaleX = screenWidth/density;  //This value will be smaller
			constants.scaleY = screenHeight/density;


		}
	}

/**
 * Fixes the font scale at 1.0 and sets scaledDensity equal to density, so the user's font size
 * preference does not change text sizes. mContext is replaced by the given context first because
 * getResources reads it.
 */
public void setfontscale(Context context){
	mContext=context;
	WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
	Configuration configuration = getResources().getConfiguration();
	configuration.fontScale = (float) 1.0f; //0.85 small size, 1 normal size, 1,15 bigger etc
	DisplayMetrics metrics = new DisplayMetrics();
	if (wm != null) {
		wm.getDefaultDisplay().getMetrics(metrics);
	}
	metrics.scaledDensity = configuration.fontScale * metrics.density;
	mContext.getResources().updateConfiguration(configuration, metrics);
}

	/**
	 * Applies the saved language code to the given context's resources, including layout
	 * direction, and then to the singleton's cached resources, filling that cache first if it is
	 * empty.
	 */
	public void setLocale(Context mContext) {
		Locale locale = new Locale(SharedPreferenceApplication.getInstance().getSelLanguage(mContext));
		Resources res = mContext.getResources();
		DisplayMetrics displayMetrics = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = locale;
		// The condition admits API 18 and above.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR1){
			conf.setLayoutDirection(locale);
		}

		res.updateConfiguration(conf, displayMetrics);
		Constants c= Constants.getInstance();
		if(c.resources==null)
			c.resources = getResources();

		resources.updateConfiguration(conf, displayMetrics);
	}

	/**
	 * Shows a short toast with the message in the given color, which Color.parseColor reads (for
	 * example "#FF0000") and which throws if malformed. The text direction is forced to
	 * left-to-right, and the Urdu language code gets 18sp text.
	 */
	public void showCustomAlert(Context mContext, String msg,String color){
		LayoutInflater inflater = (LayoutInflater)mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.toast, null);
		TextView txtMsg = layout.findViewById(R.id.txtMessage);
		if (txtMsg != null) {
			txtMsg.setTextDirection(View.TEXT_DIRECTION_LTR);
		}
		txtMsg.setText(msg);
		txtMsg.setTextColor(Color.parseColor(color));

		if(SharedPreferenceApplication.getInstance().getSelLanguage(mContext).equalsIgnoreCase("ur"))
			txtMsg.setTextSize(18);

		txtMsg.setTypeface(ResourcesCompat.getFont(mContext, R.font.roboto_regular));
		Toast toast = new Toast(mContext);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_SHORT);

		toast.show();


	}

	/**
	 * Returns the database's ignore list, or an empty list if the database call throws
	 * NullPointerException.
	 */
	public List<String> getIgnoreList(Context context) {
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		List<String> listIgnore = new ArrayList<String>();
		try {

			listIgnore = db.getIgnoreList();
		} catch (NullPointerException ne) {
			ne.printStackTrace();
		}
		return listIgnore;
	}

	/**
	 * Enables or disables the low-space receiver in the manifest from the low-space reminder
	 * setting, without killing the app.
	 */
	public void getFlags(Context mContext){
		if (SharedPreferenceApplication.getInstance().getLowSpaceReminder(mContext) == true) {
			ComponentName receiver = new ComponentName(mContext, BroadcastReceiver_LowSpace.class);
			PackageManager pm = mContext.getPackageManager();

			pm.setComponentEnabledSetting(receiver,
					PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP);

		} else {

			ComponentName receiver = new ComponentName(mContext, BroadcastReceiver_LowSpace.class);
			PackageManager pm = mContext.getPackageManager();

			pm.setComponentEnabledSetting(receiver,
					PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
		}
	}

	/**
	 * Reuses one ProgressDialog created with the context of the first call. If the dialog is
	 * already showing, nothing happens: the message is not changed and no second timer starts.
	 * Otherwise it shows the dialog, sets the styled message and dismisses it after t ms on the
	 * main thread.
	 */
	public void showProgressDialog(Context context, long t, String msg) {

		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
		}
		if (!progressDialog.isShowing()) {

			try {

				// Shows the dialog for mainActivity only while that activity is not finishing. If
				// that throws, activity is tried the same way, and if that also throws the dialog
				// is shown without any check.
				if (mainActivity != null) {
					if (!mainActivity.isFinishing()) {
						progressDialog.show();
					}
				}
			}catch (Exception e){
				try{
					if (activity != null) {
						if (!activity.isFinishing()) {
							progressDialog.show();
						}
					}
				}catch (Exception e1){

					progressDialog.show();
				}

			}

				// The whole message is black and uses the bundled regular font through
				// CustomTypefaceSpan.
				SpannableString ss = new SpannableString(msg);
				ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss.length(), 0);
				Typeface font = ResourcesCompat.getFont(context, R.font.roboto_regular);
				ss.setSpan(new CustomTypefaceSpan("", font), 0, msg.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				progressDialog.setMessage(ss);


			Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(
					() -> {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}, t);
		}
	}

	public void addScreenEvent(String mTAG) {

	}

    public static UnifiedNativeAd nativeadfortips;

    public Typeface robotoMedium, robotoLight, robotoRegular, robotoBold;

    /**
     * Only isSwipeReleased starts true; the other four flags start false, and setFlags saves them.
     */
    public boolean isAutoStartup, isNotificationBar, isSmartKill, isLowSpace, isSwipeReleased = true;

    public int bigfileSize;

    /**
     * The same backup folder path that the backup scans build inline.
     */
    public String BackupFolderName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SpeedBooster&JunkCleaner/BackupFolder";

    public Dialog dialogCommon, dialogNeverAsk, dialogPermission;

    public boolean isadlive = true;

    public int ramvisiblecount = 0;

    public int ButtonAnimationDuration = 150;

    public Toast toast;

    public PendingIntent pendingIntent_SmartKill, pendingIntent_AutoKill, pendingIntent_JunkReminder, pendingIntent_LowMemory;

    public AlarmManager alarm_SmartKill, alarm_AutoKill, alarm_JunkReminder, alarm_LowMemory;

    /**
     * Default shared preferences and their editor. setFlags, the banner click handlers and
     * showRateUs() use editor directly and need it set, while storeRamCleanData and
     * storeJunkCleanData create both when they are missing.
     */
    public SharedPreferences preference;

    public SharedPreferences.Editor editor;

    Dialog dialogStorageSpace;

    public ArrayList<String> names, namefull_lang;

    public String language;

    public String getButton = "";

    public TextView txtMainScreenAppManagerText;

    public List<String> listAd, listHouseAd;

    public List<MinuteData_Ram> listMinuteData;

    public List<String> listProcessesBySmartKill;

    public MoveDataListener moveDatalistener = null;

    public MoveDataListenerSdcard moveDatalistenerSdcard = null;

    public long totalMemoryInMb;

    public String currentAd;

    public AppManagerDataLoaded dataLoaded = null;

    public boolean isAppManagerStartWaveCalled = false;

    public List<Child_Apps> listAppInPhone = new ArrayList<>();

    public List<Child_Apps> listAppInSdCard = new ArrayList<>();

    public boolean isAllowCheck = true;

    /**
     * One main-thread handler and one runnable reopen the touch gate for allowTouch(long). Posting
     * the same runnable again adds another delayed run without removing earlier ones.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mAllowTouch = true;
        }
    };

    public void setOnMoveDataListener(MoveDataListener listener) {
        this.moveDatalistener = listener;
    }

    public void setOnMoveDataListenerSdcard(MoveDataListenerSdcard listenerSdcard) {
        this.moveDatalistenerSdcard = listenerSdcard;
    }

    public void setOnAppManagerDataLoaded(AppManagerDataLoaded listener) {
        dataLoaded = listener;
    }

    /**
     * Uses the shared runnable instead of a new lambda; otherwise it is the same gate as the other
     * overloads.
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

    public boolean checkOsVersion(int num) {
        return (Build.VERSION.SDK_INT >= num);
    }

    /**
     * Shows totalAppsCount followed by the first entry of the apps string array in upper case,
     * with the digits at full size and the rest at 70%. If that entry is "Apps", a count of 57
     * shows "57 APPS" with "57" at 1.0 and " APPS" at 0.7. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. A
     * missing array entry is ignored.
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

    public void showLog(String msg) {
        if (DEBUG_BUILD)
            ;
    }

    /**
     * Resolves the theme's actionBarSize and converts it to pixels with the cached display
     * metrics; a null activity or an unresolved attribute gives 0.
     */
    public int getActionBarHeight(FragmentActivity fragmentActivity) {
        TypedValue tv = new TypedValue();
        if (fragmentActivity != null && fragmentActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            return TypedValue.complexToDimensionPixelSize(tv.data, resources.getDisplayMetrics());
        else
            return 0;
    }

    /**
     * Per-language percentages. setProvision1 copies one of them into provision1, and text sizes
     * are then computed as resource size × provision1 / 100.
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
     * Works only after the other overload has created the dialog. It shows the dialog if hidden
     * and dismisses it after duration ms. new Handler() binds to the calling thread's looper, so
     * this must be called on a looper thread such as the main thread.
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

    /**
     * Decodes an asset at its stored pixel size, with no density scaling, in ARGB_8888 using a 16
     * KB temporary buffer. BitmapFactory returns null for data it cannot decode, and a missing
     * asset throws IOException. The WeakReference is read back immediately, so the caller receives
     * an ordinary reference.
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
     * Builds a drawable that shows selected in the selected state and normal otherwise. The order
     * of the two states matters, because a StateListDrawable uses the first state set that
     * matches.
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
     * Creates the never-ask permission dialog without a title bar and fills it in. It needs
     * mContext, resources, the roboto typefaces and provision1 to be set. The dialog is stored in
     * dialogNeverAsk but not shown here.
     */
    public void setDialogNeverAsk(FragmentActivity fragmentActivity) {
        dialogNeverAsk = new Dialog(mContext, R.style.DialogCustomTheme);
        dialogNeverAsk.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNeverAsk.setContentView(R.layout.dialog_neverask);
        dialogNeverAsk.setCanceledOnTouchOutside(false);
        setLayoutNeverAskDialog(fragmentActivity);
    }

    void setLayoutNeverAskDialog(final FragmentActivity fragmentActivity) {

        TextView txtClose = (TextView) dialogNeverAsk.findViewById(R.id.txtSettingsNeverAsk);
        txtClose.setText(resources.getStringArray(R.array.settings)[0]);
        // Sizes follow resource value × provision1 / 100, so a size entry of "16" with provision1
        // 80 gives 12.8sp. provision1 stays 0 until setProvision1 matches a language, and at 0
        // every size becomes 0.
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
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens this app's details page in system settings, using the package name from
                // resources and request code 11111 for the activity result; the guidance toast
                // follows 30 ms later.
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
     * Builds and shows a new dialog on every call, replacing dialogCommon. isCancel controls only
     * the back button, because touches outside the dialog never cancel it.
     */
    public void showDialogInternet(boolean isCancel, String header, String msg) {
        dialogCommon = new Dialog(mContext, R.style.DialogCustomTheme);
        dialogCommon.setContentView(R.layout.dialog_internet);
        dialogCommon.setCancelable(isCancel);
        setLayout_DialogInternet(dialogCommon, header, msg);
        dialogCommon.setCanceledOnTouchOutside(false);
        dialogCommon.show();
    }

    public void setLayout_DialogInternet(final Dialog dialog, String header, String msg) {
        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.relativeFBFile);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Side margins scale from a 320-pixel reference width using integer arithmetic: a
        // screenWidth of 1080 gives 8 × 1080 / 320 = 27 px. If setScreenSize has not run, the
        // margins are 0.
        params.setMargins(8 * screenWidth / 320, 0, 8 * screenWidth / 320, 0);
        relativeLayout.setLayoutParams(params);

        // Makes the window background transparent so that only the layout's own drawing is
        // visible.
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
     * Saves the settings flags asynchronously with apply. isNotificationBar is written under both
     * NotificationBar and NotificationRam. editor must be set before calling.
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
     * Like showRateUs(Context), but it stores the fixed number 29 through a new
     * SharedPreferenceApplication and writes dontshowagain through the preference field.
     * preference must be set whenever a network is connected.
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
     * Adds to a running float total stored under ram_cleandata, so a stored 120.5 plus 30 saves
     * 150.5. preference and editor are created from mContext when either is missing.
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
     * Same running total for junk cleaning, stored under junk_cleandata.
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
     * Shows the settings guidance toast, built from several string arrays with each size scaled by
     * provision1. The toast field holds the toast only while it is being set up and is cleared
     * afterwards.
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
     * Builds and shows a new low-storage dialog on every call. msg and reason are passed on, but
     * the layout method takes its texts from string arrays.
     */
    public void showDialog_StorageSpace(boolean isCancel, String msg, String reason) {
        dialogStorageSpace = new Dialog(mContext, R.style.DialogCustomTheme);
        dialogStorageSpace.setContentView(R.layout.dialog_storagespace);
        dialogStorageSpace.setCancelable(isCancel);
        setLayoutDialogStorageSpace(dialogStorageSpace, msg, reason);
        dialogStorageSpace.setCanceledOnTouchOutside(false);
        dialogStorageSpace.show();
    }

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
     * Builds two parallel lists for up to 14 languages in a fixed order: codes in names and
     * display names in namefull_lang, which always share indexes. A code is added when it occurs
     * anywhere in the text of the available-locale list; "en" matches en_US, for example.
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
     * Percentage applied to text sizes, set by setProvision1; it is 0 until then.
     */
    public int provision1;

    /**
     * Reads the saved language (default "en") and copies the matching enum value, so "de" gives 80
     * and "th" gives 100. A code outside these 14 leaves provision1 unchanged. preference must be
     * set first.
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
     * Applies the saved language (default "en") to the cached resources and to mContext's
     * resources, creating preference from mContext if needed. After the first fill getResources
     * returns the cached object, so the first two updates act on the same Resources.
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
     * Creates the storage-permission dialog without a title bar and fills it in. It has the same
     * prerequisites as setDialogNeverAsk and is likewise not shown here.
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
        // The divider views are set to 1 pixel high by changing their layout params in place.
        paramsline.height = 1 * 1;
        ViewGroup.LayoutParams paramsline1 = dialogPermission.findViewById(R.id.viewPhone).getLayoutParams();
        paramsline1.height = 1 * 1;
        Button btnOk = (Button) dialogPermission.findViewById(R.id.btnAllowAccess);
        btnOk.setTypeface(robotoRegular);
        btnOk.setText(resources.getStringArray(R.array.allow_accesss)[0]);
        btnOk.setTextSize(Integer.parseInt(resources.getStringArray(R.array.allow_accesss)[1]) * provision1 / 100.0f);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // getButton selects the storage-permission request code: 108 for trash (only when
                // not yet granted), 109 for ram, 110 for both app manager entries, and 111, 112
                // and 113 for the ignore and startup lists. Any other value does nothing. The
                // result arrives in fragmentActivity's permission callback under that code.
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
     * Adds a scaled image view to the relativeStaticAd container and makes the container open
     * another app's store page. After a click the preference under key is set to true. Each call
     * adds one more view, and editor must be set.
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
     * Alternates between 0 and 1 so that successive houseAd_Happylock calls show the two banner
     * images in turn.
     */
    int happylock = 0;

    /**
     * Same as the other house banners, except that the image alternates: image 1 on the first
     * call, image 2 on the second, image 1 on the third.
     */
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
     * Same house banner pattern with its own image and store page.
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
     * Same house banner pattern with its own image and store page.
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
     * Same house banner pattern with its own image and store page.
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
     * Same house banner pattern with its own image and store page.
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
     * Incremented by each click on an ad_ banner; adHouseBannerAdCount is never changed in this
     * class.
     */
    public int adCurrentCount = 0;

    public int adHouseBannerAdCount = 0;

    /**
     * Like the house banners, but it uses the linearAd container and adds one to adCurrentCount on
     * each click before opening the store page.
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
     * Same counted banner pattern with its own image and store page.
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
     * Same counted banner pattern with its own image and store page.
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
     * Same counted banner pattern with its own image and store page.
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
     * Single-slot callbacks; each setter replaces the previous listener.
     */
    public interface AppManagerDataLoaded {
        void onAppsDataLoaded(int totalAppCount);
    }

    public interface MoveDataListener {
        void onMoveDataLoaded(double movableSize);
    }

    public interface MoveDataListenerSdcard {
        void onMoveDataLoadedSdcard(double movableSize);
    }

    /**
     * Starts a load only when AppManagerFragment has no groups and either no loader exists yet or
     * none is marked running.
     */
    public void loadAppManagerData(String packageName) {
        if (AppManagerFragment.getInstance().root == null) {
            if (loadingDataAppManager == null || !isRunningLoadingDate) {
                loadingDataAppManager = new LoadingData_AppManager(mContext);
                loadingDataAppManager.callExecutor();
            }
        }
    }

    public Adapter_Ignorelist_RAM adapter_ignorelist;
    public Adapter_Task_RAM adapter_tasklist;
    public Adapter_Startup adapter_startup;
}
