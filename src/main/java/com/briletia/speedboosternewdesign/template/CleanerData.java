/*
 * Holds the whole junk-cleaner scan state in one shared CleanerData and the steps that fill,
 * summarise and clean it. getExternalCache resets the per-scan totals, flags, category lists and
 * cache maps, then starts a single background executor whose SdCardScanTask receives the
 * LoadSdCardAsync and through it this instance. sdCardScanCache walks storage depth-first and
 * sorts each entry into SDK cache folders, empty folders, files of at least 1 MiB, log and temp
 * files, leftover APKs and per-app cache files. getSdCardData then turns those raw collections
 * into ExternalCachedAppInfo and OtherInfo rows with totals, and each clean method deletes what
 * its list holds and empties it. getSystemCacheSize requests every installed app's sizes by
 * reflection, with results arriving through PackageStatsObserver and PackageSizeTask threads,
 * while sdCardScanDownload and sdCardScanDownloadApkSearch list download entries and search for an
 * APK through the same scratch fields.
 */
package com.briletia.speedboosternewdesign.template;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen_Oreo;
import com.briletia.speedboosternewdesign.util.BigFiles;
import com.briletia.speedboosternewdesign.util.DownloadDetail;
import com.briletia.speedboosternewdesign.util.ExternalCachedAppInfo;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;
import com.briletia.speedboosternewdesign.util.LeftOverApk;
import com.briletia.speedboosternewdesign.util.LogFileInfo;
import com.briletia.speedboosternewdesign.util.OtherInfo;
import com.briletia.speedboosternewdesign.util.TemperoryFileInfo;

import app.background.PackageSizeTask;
import app.background.SdCardScanTask;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.FilenameUtils;
import androidx.fragment.app.FragmentActivity;
import org.apache.commons.io.FileUtils;

public class CleanerData {

    /**
     * Lazily created by getInstance and returned on every later call; the public constructor does
     * not touch it, so an instance made with new is a separate object with its own state.
     */
    private static CleanerData _instance = null;

    /**
     * Shared Constants object; this class reads its mContext, resources, activity and
     * currentScreen fields. mContext must already be set when a CleanerData is built, because the
     * pm field initializer below calls getPackageManager on it during construction.
     */
    public final Constants _constants = Constants.getInstance();

    /**
     * Replaced by a new LoadSdCardAsync on every getExternalCache call, so terminateService on
     * this field only reaches the executor of the latest scan.
     */
    public LoadSdCardAsync loadSdcardData;

    public TextView txtMainScreenCleanerText;

    /**
     * Byte totals are kept as float, which holds whole byte counts exactly only up to 16,777,216
     * (2^24); larger totals are stored approximately. getExternalCache resets these per-scan
     * totals and sdCardScanCache raises them; the clean methods leave them unchanged.
     */
    private float temperoryFileSize = 0;
    private float sizeMillenialMedia = 0;
    private float sizeVungle = 0;
    private float sizeThumbnail = 0;
    private float sizeBurstly = 0;
    private float sizeFtGame = 0;
    private float sizeAdc = 0;
    private float emptyFolderSize = 0;
    private float sizeScoreloop = 0;
    private float sizeApplifier = 0;
    private float sizeTapJoy = 0;
    private float sizeAdHub = 0;
    private float sizeYoumiCache = 0;
    private float sizeCb = 0;
    /**
     * Set to zero by getSystemCacheSize and by both cleanSystemCache overloads; getSdCardData adds
     * a system-cache row only while the value is above zero.
     */
    public float systemCacheSize = 0;
    public float sizeBigFile = 0;
    /**
     * Only increased in this class: each getSdCardData call adds every app group's freshly summed
     * cache size, and nothing here sets it back to zero.
     */
    public float phoneBoosterSize = 0;
    public float apkLeftOverSize = 0;
    /**
     * Sums only the lengths of regular files whose parent path contains cache; getSdCardData
     * computes its per-app sums separately from the stored paths.
     */
    public float externalCacheSize = 0;

    /**
     * Absolute paths of folders matched by the SDK name chain in sdCardScanCache, in depth-first
     * order, so a nested match comes after its parent. Only the matching clean method empties a
     * list; getExternalCache does not clear them, so scanning twice without cleaning records the
     * same paths twice.
     */
    private final List<String> listMillenialMediaPath = new ArrayList<>();
    private final List<String> listVunglePath = new ArrayList<>();
    private final List<String> listThumbnailPath = new ArrayList<>();
    private final List<String> listBurstlyPath = new ArrayList<>();
    private final List<String> listFtGamePath = new ArrayList<>();
    private final List<String> listAdcPath = new ArrayList<>();
    private final List<String> listTapJoyPath = new ArrayList<>();
    private final List<String> listAdHubPath = new ArrayList<>();
    private final List<String> listYoumiCachePath = new ArrayList<>();
    private final List<String> listCbPath = new ArrayList<>();
    private final List<String> listScoreloopPath = new ArrayList<>();
    private final List<String> listApplifierPath = new ArrayList<>();

    /**
     * Scratch value shared by sdCardScanCache, sdCardScanDownload and sdCardScanDownloadApkSearch.
     * Each sets it for an entry before reading it, and the APK branches set it to null once they
     * have used it.
     */
    private String fileExtension;
    /**
     * Scratch listing written by sdCardScanCache and deleteRecursive; each reads it directly after
     * filling it, before any recursive call overwrites it.
     */
    private String[] files;

    /**
     * Length of the storage root path plus one for the separator, computed once when the instance
     * is built. With a root of /storage/emulated/0 (19 characters) it is 20, so substring(20)
     * turns /storage/emulated/0/Android/data/x/cache/y into Android/data/x/cache/y.
     */
    private final int sdCardPathPrefixLength = Environment.getExternalStorageDirectory().getAbsolutePath().length() + 1;

    /**
     * Scratch ApplicationInfo that the scan methods reset and refill per entry; the external-cache
     * branch only dereferences it after a lookup in the same step has filled it.
     */
    public ApplicationInfo ai;
    /**
     * Scratch label used while building big-file, leftover and cache entries; it carries no
     * meaning between entries.
     */
    private String appName = null;

    public String applicationName;
    /**
     * Scratch result of the last getPackageArchiveInfo call made by any scan method in this class.
     */
    private PackageInfo packageInfo = null;
    private final PackageManager pm = _constants.mContext.getPackageManager();
    /**
     * Files of at least 1 MiB found by sdCardScanCache, in the order the walk meets them;
     * getExternalCache swaps in a new empty list before each scan.
     */
    public List<BigFiles> listBigFile = new ArrayList<>();

    private float logFileSize = 0;

    /**
     * Lowercase extension lists that pick icons for big files and download entries. They start
     * empty, so until prepareExtensionListDownload fills them every extension other than the five
     * tested by name (apk, ipa, xml, dll, txt) falls through to the default icon.
     */
    private List<String> listAudioExt = new ArrayList<String>();
    private List<String> listVideoExt = new ArrayList<String>();
    private List<String> listImageExt = new ArrayList<String>();
    private List<String> listDatabaseExt = new ArrayList<String>();
    private List<String> listWebFilesExt = new ArrayList<String>();
    private List<String> listCompressedFileExt = new ArrayList<String>();
    private List<String> listDiskFilesExt = new ArrayList<String>();
    private List<String> listBackupFilesExt = new ArrayList<String>();
    private List<String> listCodeFilesExt = new ArrayList<String>();
    private List<String> listExcelFilesExt = new ArrayList<String>();
    private List<String> listWordFilesExt = new ArrayList<String>();
    /**
     * Declared final and never replaced, so each prepareExtensionListDownload call appends its
     * extensions again; contains still answers the same way with the duplicates.
     */
    private final List<String> listPowerPointFilesExt = new ArrayList<String>();
    private List<String> listAccessFilesExt = new ArrayList<String>();
    private List<String> listWindowsFilesExt = new ArrayList<String>();
    private List<String> listExeFilesExt = new ArrayList<String>();
    private List<String> listFontFilesExt = new ArrayList<String>();
    /**
     * Result fields of sdCardScanDownloadApkSearch. isApkFound is only ever set to true there, so
     * a caller must set it back to false before a new search, or the search returns the previous
     * fileFoundName at its first loop step.
     */
    public boolean isApkFound = false;
    public String fileFoundName = "";
    public String fileFoundAppName = "ABC";
    public float fileFoundSize = 0;
    public Drawable fileFoundIcon;

    /**
     * Owns the single-thread executor that runs SdCardScanTask. The task is given this object,
     * whose cleanerData field leads back to the outer instance, and a Handler bound to the main
     * looper.
     */
    public class LoadSdCardAsync {
        public final CleanerData cleanerData = CleanerData.this;
        public ExecutorService executorService = null;

        /**
         * Each call builds a new executor without shutting down one it already holds, so
         * terminateService should run first when a scan may still be in progress.
         */
        public void callExecutor() {
            executorService = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            executorService.execute(new SdCardScanTask(this, handler));
        }

        /**
         * shutdownNow tries to interrupt the running task and discards queued ones; it does not
         * wait for the task to finish. Nulling the field afterwards makes a second call do
         * nothing.
         */
        public void terminateService() {
            if (executorService != null && !executorService.isShutdown())  {
                executorService.shutdownNow();
                executorService = null;
            }
        }
    }

    /**
     * Raw per-file cache data from sdCardScanCache, keyed by app label, package folder name or
     * top-level folder name. The name list receives one entry per file and so holds duplicates
     * until getSdCardData collapses them. externalCachedAppSize is filled during the scan, but
     * getSdCardData re-reads lengths from the stored paths instead.
     */
    private List<String> externalCachedAppName = new ArrayList<>();
    private Multimap<String, Float> externalCachedAppSize = ArrayListMultimap.create();
    private Multimap<String, String> externalCachedAppPath = ArrayListMultimap.create();
    /**
     * Icons are stored only for keys that are real app labels; folder-name keys have none, so
     * their rows get a null icon from this map.
     */
    private Map<String, Drawable> externalCachedAppIcon = new HashMap<>();

    /**
     * Rebuilt by getSdCardData: one row per cache group, plus a system-cache row at index 0 when
     * systemCacheSize is positive.
     */
    public ArrayList<ExternalCachedAppInfo> listExternalCachedAppInfo = new ArrayList<ExternalCachedAppInfo>();
    /**
     * These four lists start null and are created by getExternalCache. sdCardScanCache appends to
     * them and the clean methods walk them, so getExternalCache must have run before either.
     */
    private ArrayList<LogFileInfo> listLogFileInfo;
    private ArrayList<TemperoryFileInfo> listTemperoryFileInfo;
    /**
     * Sum of the sizes of the rows in listOtherInfo; getSdCardData rebuilds both together.
     */
    public float otherInfoSize = 0;
    public List<OtherInfo> listOtherInfo = new ArrayList<OtherInfo>();
    public List<LeftOverApk> listLeftOverApk;
    private ArrayList<EmptyFolderInfo> listEmptyFolderInfo;

    /**
     * Each flag is set by sdCardScanCache when its category receives at least one entry and
     * cleared by getExternalCache. getSdCardData adds an OtherInfo row only for flagged
     * categories, even when the category's total is zero, for example a single empty log file.
     */
    private boolean isAdHub = false;
    private boolean isMillenialMedia = false;
    private boolean isVungle = false;
    private boolean isThumbnail = false;
    private boolean isAdc = false;
    private boolean isTapJoyAd = false;
    private boolean isYoumiCache = false;
    private boolean isCb = false;
    private boolean isScoreloop = false;
    private boolean isLogFile = false;
    private boolean isEmptyFolder = false;
    private boolean isTempFile = false;
    private boolean isBurstlyAd = false;
    private boolean isFtGameAd = false;
    private boolean isApplifier = false;

    /**
     * Cleared by getSystemCacheSize before it requests new sizes.
     */
    public final List<String> listSystemCache = new ArrayList<>();
    /**
     * Counts installed apps walked by getSystemCacheSize, the skipped keyguard package included.
     * It reaches the app count as soon as the loop ends, before the asynchronous size callbacks
     * have necessarily arrived.
     */
    public int counter = 0;
    /**
     * Appended to by sdCardScanDownload for every entry it lists; nothing in this class clears it,
     * so listing a folder twice gives duplicate entries.
     */
    public List<DownloadDetail> listDownloadDetail = new ArrayList<>();

    public CleanerData(){
    }

    /**
     * Creates the shared instance on first use and returns the same object afterwards; no lock is
     * taken around the check.
     */
    public static CleanerData getInstance(){
        if(_instance == null ){
            _instance=new CleanerData();
        }
        return _instance;
    }

    /**
     * Tells whether a package of this name is installed by requesting its PackageInfo, which
     * throws NameNotFoundException when it is not. API 33 and up use the PackageInfoFlags overload
     * and older levels the int-flag one. Any exception, not only not-found, yields false, and a
     * stack trace is printed on every such call.
     */
    private boolean appInstalledOrNot(String uri, Context context){
        PackageManager pm = context.getPackageManager();
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(uri, PackageManager.PackageInfoFlags.of(0));
            } else {
                pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            }
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

	/**
	 * Climbs from a just-deleted path, deleting each parent folder that has become empty. It takes
	 * the text before the last slash, lists that folder, and if the listing is an empty array
	 * deletes it and repeats one level higher. A non-empty or unlistable folder stops the climb.
	 * Example: after /s/a/b/c is removed, /s/a/b goes if empty, then /s/a is checked. The path
	 * must contain a slash.
	 */
	private void deleteRecursive(String path) {
		String filePath=path.substring(0,path.lastIndexOf("/"));
		File file=new File(filePath);
		files = file.list();
		if (files != null) {
			if (files.length == 0) {
				file.delete();
				deleteRecursive(filePath);
			}
		}
	}

    /**
     * Turns the collections filled by sdCardScanCache into rows for display. It resets
     * otherInfoSize and both row lists, builds one ExternalCachedAppInfo per distinct cache key,
     * places a system-cache row first, then appends one OtherInfo row per flagged category in a
     * fixed order: log, temp, empty folder, then the SDK folders. It reads but never clears the
     * raw scan data.
     */
    public final void getSdCardData() {
        FirebaseUtils.developmentCrashlyticsLog("DEV_CleanerData_getSdCardData_call");
        otherInfoSize = 0.0f;
        listExternalCachedAppInfo = new ArrayList<ExternalCachedAppInfo>();
        listOtherInfo = new ArrayList<OtherInfo>();
        try {
            // sdCardScanCache adds a name once per cached file, so passing the list through a
            // HashSet leaves one entry per key; the set also discards the original order, so rows
            // come out in hash order.
            externalCachedAppName = new ArrayList<String>(new HashSet<String>(externalCachedAppName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        _constants.getResources();
        if (externalCachedAppName.size() > 0) {
            // For each distinct key, every stored path is read back and its current length summed,
            // so a file that changed since the scan counts its present size and a vanished one
            // counts 0. Example: stored files of 300 and 700 bytes give a row of 1000 bytes.
            for (int i = 0; i < externalCachedAppName.size(); i++) {
                ExternalCachedAppInfo externalCachedInfo = new ExternalCachedAppInfo();
                try {
                    externalCachedInfo.appName = externalCachedAppName.get(i);
                    externalCachedInfo.icon = externalCachedAppIcon.get(externalCachedAppName.get(i));
                    // ArrayListMultimap.get returns a List view, which makes the cast hold; for a
                    // key with no paths that list is empty rather than null.
                    List<String> adArrayList = (List<String>) externalCachedAppPath.get(externalCachedAppName.get(i));
                    ArrayList<String> paths = new ArrayList<String>();
                    float cacheSize = 0;
                    if (adArrayList != null) {
                        for (int j = 0; j < adArrayList.size(); j++) {
                            paths.add(adArrayList.get(j));
                            File f = new File(adArrayList.get(j));
                            cacheSize = cacheSize + (float) f.length();
                        }
                        externalCachedInfo.cacheFilePath = paths;
                        externalCachedInfo.size = cacheSize;
                        externalCachedInfo.isCheckedToDelete = false;
                        externalCachedInfo.isSystemCache = false;
                        // Added on every call, so calling this method twice after one scan adds
                        // each group's size twice.
                        phoneBoosterSize += cacheSize;
                    }
                    listExternalCachedAppInfo.add(externalCachedInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Read after the getResources call at the top of this method; the row titles below come
        // from its string arrays.
        Resources resources = _constants.resources;

        // ** SYSTEM CACHE **
        if (systemCacheSize > 0) {
            // Inserted at index 0 so this row leads the list; it has no paths and isSystemCache
            // marks it apart from the per-app rows.
            ExternalCachedAppInfo externalCachedInfo = new ExternalCachedAppInfo();
            externalCachedInfo.appName = resources.getStringArray(R.array.systemcache)[0];
            externalCachedInfo.icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.system_cache);
            externalCachedInfo.size = systemCacheSize;
            externalCachedInfo.isCheckedToDelete = false;
            externalCachedInfo.isSystemCache = true;
            listExternalCachedAppInfo.add(0, externalCachedInfo);
        }

        // ** LOGFILE **
        if (isLogFile) {
            // Each category row takes the first item of its string array as title, a fixed label
            // string naming the category, and the total gathered by the scan. Log, temp and
            // empty-folder rows get the path nopath, while the SDK rows further down get a path of
            // two spaces.
            OtherInfo otherInfo = new OtherInfo();
            otherInfo.name = resources.getStringArray(R.array.logfiles_label)[0];
            otherInfo.size = logFileSize;
            otherInfo.path = "nopath";
            otherInfo.label = "logfile";
            otherInfo.drawable = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
            listOtherInfo.add(otherInfo);
            // otherInfoSize grows row by row: log files of 2,048 bytes followed by temp files of
            // 512 bytes leave it at 2,560 before any later rows are added.
            otherInfoSize = otherInfoSize + otherInfo.size;
        }

        // ** TEMPFILE **
        if (isTempFile) {
            OtherInfo otherInfo = new OtherInfo();
            otherInfo.name = resources.getStringArray(R.array.temperoryfiles_label)[0];
            otherInfo.size = temperoryFileSize;
            otherInfo.path = "nopath";
            otherInfo.label = "tempfile";
            otherInfo.drawable = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
            listOtherInfo.add(otherInfo);
            otherInfoSize = otherInfoSize + otherInfo.size;
        }

        // ** EMPTY FOLDER **
        if (isEmptyFolder) {
            OtherInfo otherInfo = new OtherInfo();
            otherInfo.name = resources.getStringArray(R.array.emptyfolders_label)[0];
            otherInfo.size = emptyFolderSize;
            otherInfo.path = "nopath";
            otherInfo.label = "emptyfolder";
            otherInfo.drawable = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
            listOtherInfo.add(otherInfo);
            otherInfoSize = otherInfoSize + otherInfo.size;
        }

        // ** MILLENIAL **
        if (isMillenialMedia) {
            // From here on each row stands for one SDK cache folder type, present only when the
            // scan matched at least one folder of that type; its size counts matched folders at
            // their top level only, as topLevelSize decides.
            OtherInfo otherInfo = new OtherInfo();
            otherInfo.name = resources.getStringArray(R.array.millenialad)[0];
            otherInfo.size = sizeMillenialMedia;
            otherInfo.path = "  ";
            otherInfo.label = "millenial";
            otherInfo.drawable = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
            listOtherInfo.add(otherInfo);
            otherInfoSize = otherInfoSize + otherInfo.size;
        }

        // ** VUNGLE **
        if (isVungle) {
            OtherInfo otherInfo = new OtherInfo();
            otherInfo.name = resources.getStringArray(R.array.vunglead)[0];
            otherInfo.size = sizeVungle;
            otherInfo.path = "  ";
            otherInfo.label = "vungle";
            otherInfo.drawable = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
            listOtherInfo.add(otherInfo);
            otherInfoSize = otherInfoSize + otherInfo.size;
        }

        // ** THUMBNAIL **
        if (isThumbnail) {
            OtherInfo otherInfo = new OtherInfo();
            otherInfo.name = resources.getStringArray(R.array.thumbnail)[0];
            otherInfo.size = sizeThumbnail;
            otherInfo.path = "  ";
            otherInfo.label = "thumbnail";
            otherInfo.drawable = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
            listOtherInfo.add(otherInfo);
            otherInfoSize = otherInfoSize + otherInfo.size;
        }

        // ** BURSTLY **
        if (isBurstlyAd) {
            OtherInfo otherInfo = new OtherInfo();
            otherInfo.name = resources.getStringArray(R.array.burstly)[0];
            otherInfo.size = sizeBurstly;
            otherInfo.path = "  ";
            otherInfo.label = "burstly";
            otherInfo.drawable = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
            listOtherInfo.add(otherInfo);
            otherInfoSize = otherInfoSize + otherInfo.size;
        }

        // ** FTGAME **
        if (isFtGameAd) {
            OtherInfo otherInfo = new OtherInfo();
            otherInfo.name = resources.getStringArray(R.array.ftgamead)[0];
            otherInfo.size = sizeFtGame;
            otherInfo.path = "  ";
            otherInfo.label = "ftgame";
            otherInfo.drawable = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
            listOtherInfo.add(otherInfo);
            otherInfoSize = otherInfoSize + otherInfo.size;
        }

        // ** ADC **
        if (isAdc) {
            OtherInfo otherInfo = new OtherInfo();
            otherInfo.name = resources.getStringArray(R.array.adc)[0];
            otherInfo.size = sizeAdc;
            otherInfo.path = "  ";
            otherInfo.label = "adc";
            otherInfo.drawable = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
            listOtherInfo.add(otherInfo);
            otherInfoSize = otherInfoSize + otherInfo.size;
        }

        // ** TAPJOY **
        if (isTapJoyAd) {
            OtherInfo otherInfo = new OtherInfo();
            otherInfo.name = resources.getStringArray(R.array.tapjoy)[0];
            otherInfo.size = sizeTapJoy;
            otherInfo.path = "  ";
            otherInfo.label = "tapjoy";
            otherInfo.drawable = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
            listOtherInfo.add(otherInfo);
            otherInfoSize = otherInfoSize + otherInfo.size;
        }

        // ** ADHUB **
        if (isAdHub) {
            OtherInfo otherInfo = new OtherInfo();
            otherInfo.name = resources.getStringArray(R.array.adhub)[0];
            otherInfo.size = sizeAdHub;
            otherInfo.path = "  ";
            otherInfo.label = "adhub";
            otherInfo.drawable = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
            listOtherInfo.add(otherInfo);
            otherInfoSize = otherInfoSize + otherInfo.size;
        }

        // ** YOUMI **
        if (isYoumiCache) {
            OtherInfo otherInfo = new OtherInfo();
            otherInfo.name = resources.getStringArray(R.array.youmi)[0];
            otherInfo.size = sizeYoumiCache;
            otherInfo.path = "  ";
            otherInfo.label = "youmicache";
            otherInfo.drawable = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
            listOtherInfo.add(otherInfo);
            otherInfoSize = otherInfoSize + otherInfo.size;
        }

        // ** CHARTBOOST **
        if (isCb) {
            OtherInfo otherInfo = new OtherInfo();
            otherInfo.name = resources.getStringArray(R.array.chartboost)[0];
            otherInfo.size = sizeCb;
            otherInfo.path = "  ";
            otherInfo.label = "cb";
            otherInfo.drawable = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
            listOtherInfo.add(otherInfo);
            otherInfoSize = otherInfoSize + otherInfo.size;
        }

        // ** SCORELOOP **
        if (isScoreloop) {
            OtherInfo otherInfo = new OtherInfo();
            otherInfo.name = resources.getStringArray(R.array.scoreloop)[0];
            otherInfo.size = sizeScoreloop;
            otherInfo.path = "  ";
            otherInfo.label = "scoreloop";
            otherInfo.drawable = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
            listOtherInfo.add(otherInfo);
            otherInfoSize = otherInfoSize + otherInfo.size;
        }

        // ** APPLIFIER **
        if (isApplifier) {
            OtherInfo otherInfo = new OtherInfo();
            otherInfo.name = resources.getStringArray(R.array.applifier)[0];
            otherInfo.size = sizeApplifier;
            otherInfo.path = "  ";
            otherInfo.label = "applifier";
            otherInfo.drawable = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
            listOtherInfo.add(otherInfo);
            otherInfoSize = otherInfoSize + otherInfo.size;
        }
    }

    /**
     * Gives a matched folder's full recursive size, or 0 when its parent path already contains one
     * of the names, so nested matches add nothing. Example: for /s/DCIM/.thumbnails the parent
     * /s/DCIM holds no match and the whole tree is counted; for /s/DCIM/.thumbnails/sub the parent
     * contains thumbnails and 0 is returned. A folder without a parent is always measured.
     */
    private float topLevelSize(File file, String... names) {
        String parent = file.getParent();
        for (String name : names) {
            if (parent != null && parent.contains(name))
                return 0;
        }
        return org.apache.commons.io.FileUtils.sizeOf(file);
    }

    /**
     * Walks a directory tree depth-first and sorts every entry into the scan categories. A folder
     * is checked for emptiness and an SDK name match, then descended into. A regular file is
     * checked separately for the big-file threshold, a log or temp extension and an APK extension.
     * Any non-folder whose parent path contains cache becomes a per-app cache entry. An unlistable
     * directory (listFiles null) is skipped. getExternalCache must run first, as it creates the
     * lists used here.
     */
    public final void sdCardScanCache(File directory) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Empty means list() returned a zero-length array; a null listing (unreadable
                    // folder) is not counted as empty. The folder's own length entry is stored as
                    // its size, and that is what emptyFolderSize sums.
                    this.files = f.list();
                    if (this.files != null) {
                        if (this.files.length == 0) {
                            isEmptyFolder = true;
                            EmptyFolderInfo folderInfo = new EmptyFolderInfo();
                            folderInfo.folderName = f.getName();
                            folderInfo.folderPath = f.getAbsolutePath();
                            folderInfo.folderSize = f.length();
                            emptyFolderSize = emptyFolderSize + f.length();
                            listEmptyFolderInfo.add(folderInfo);
                        }
                    }
                    // Matching is by substring on the full path, and only the first matching SDK
                    // in this chain wins. Every matching folder at any depth is recorded, and its
                    // size is added only when its parent does not match the same name, so nested
                    // subfolders are not counted twice. Nested matches put both parent and child
                    // paths on the list.
                    if (f.getAbsolutePath().contains("mmsyscache")) {
                        isMillenialMedia = true;
                        sizeMillenialMedia += topLevelSize(f, "mmsyscache");
                        listMillenialMediaPath.add(f.getAbsolutePath());
                    } else if (f.getAbsolutePath().contains("vungle")) {
                        isVungle = true;
                        sizeVungle += topLevelSize(f, "vungle");
                        listVunglePath.add(f.getAbsolutePath());
                    } else if (f.getAbsolutePath().contains("thumbnails")) {
                        isThumbnail = true;
                        sizeThumbnail += topLevelSize(f, "thumbnails");
                        listThumbnailPath.add(f.getAbsolutePath());
                    } else if (f.getAbsolutePath().contains("burstlyVideoCache")   ||  f.getAbsolutePath().contains("burstlyImageCache")) {
                        isBurstlyAd = true;
                        sizeBurstly += topLevelSize(f, "burstlyVideoCache", "burstlyImageCache");
                        listBurstlyPath.add(f.getAbsolutePath());
                    } else if (f.getAbsolutePath().contains(".gameAd")) {
                        isFtGameAd = true;
                        sizeFtGame += topLevelSize(f, ".gameAd");
                        listFtGamePath.add(f.getAbsolutePath());
                    } else if (f.getAbsolutePath().contains(".adc")) {
                        isAdc = true;
                        sizeAdc += topLevelSize(f, ".adc");
                        listAdcPath.add(f.getAbsolutePath());
                    } else if (f.getAbsolutePath().contains("tjcache")) {
                        isTapJoyAd = true;
                        sizeTapJoy += topLevelSize(f, "tjcache");
                        listTapJoyPath.add(f.getAbsolutePath());
                    } else if (f.getAbsolutePath().contains("adhub")) {
                        isAdHub = true;
                        sizeAdHub += topLevelSize(f, "adhub");
                        listAdHubPath.add(f.getAbsolutePath());
                    } else if (f.getAbsolutePath().contains("youmicache")) {
                        isYoumiCache = true;
                        sizeYoumiCache += topLevelSize(f, "youmicache");
                        listYoumiCachePath.add(f.getAbsolutePath());
                    } else if (f.getAbsolutePath().contains("com.chartboost.sdk")) {
                        isCb = true;
                        sizeCb += topLevelSize(f, "com.chartboost.sdk");
                        listCbPath.add(f.getAbsolutePath());
                    } else if (f.getAbsolutePath().contains("Scoreloop")) {
                        isScoreloop = true;
                        sizeScoreloop += topLevelSize(f, "Scoreloop");
                        listScoreloopPath.add(f.getAbsolutePath());
                    } else if (f.getAbsolutePath().contains("ApplifierVideoCache")) {
                        isApplifier = true;
                        sizeApplifier += topLevelSize(f, "ApplifierVideoCache");
                        listApplifierPath.add(f.getAbsolutePath());
                    }
                    // Descent happens after the checks above, so a parent folder is recorded
                    // before its children, and the clean methods, walking their lists from the
                    // end, reach the children first.
                    sdCardScanCache(f);
                } else {
                    if (f.isFile()) {

                        // Taken from the file name for the tests below; the file branch always
                        // resets it, so no value from an earlier entry leaks into them.
                        fileExtension = FilenameUtils.getExtension(f.getName());
                        // ** BIGFILES **
                        if (f.length() >= 1048576) {
                            // contains is a case-sensitive substring test, so extensions such as
                            // xapk or apks also enter this branch while APK does not. An
                            // upper-case APK goes to the else branch, is lowercased there and
                            // still gets the apk icon.
                            if (fileExtension.contains("apk")) {
                                ai = null;
                                packageInfo = pm.getPackageArchiveInfo(f.getAbsolutePath(), 0);
                                Drawable icon = null;
                                if (packageInfo != null) {
                                    // Pointing sourceDir and publicSourceDir at the archive lets
                                    // loadIcon and getApplicationLabel read resources from the
                                    // uninstalled file itself.
                                    packageInfo.applicationInfo.sourceDir = f.getPath();
                                    packageInfo.applicationInfo.publicSourceDir = f.getPath();
                                    icon = packageInfo.applicationInfo.loadIcon(pm);
                                    if (packageInfo.applicationInfo != null) {
                                        appName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
                                    } else {
                                        appName = f.getName();
                                    }
                                    // loadIcon can yield no icon for an archive, so the default
                                    // icon stands in.
                                    if(icon == null){
                                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.defaulticon);
                                    }
                                } else {
                                    // The package manager could not read the archive, so the file
                                    // name and the generic apk icon are used.
                                    appName = f.getName();
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.apk);
                                }
                                BigFiles bigfilesapk = new BigFiles(appName, f.length(), f.getAbsolutePath(), icon);
                                listBigFile.add(bigfilesapk);
                                sizeBigFile = sizeBigFile + f.length();
                            } else {
                                Drawable icon = null;
                                // Lowercased so the list lookups match: PHOTO.JPG gives jpg and
                                // the image icon. The chain stops at its first hit, so an
                                // extension in two lists takes the earlier one: 3gp and webm get
                                // the audio icon, yuv the video icon and tmp the backup icon.
                                fileExtension = fileExtension.toLowerCase();
                                if (fileExtension.equals("apk")) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.apk);
                                } else if (fileExtension.equals("ipa")) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.ipa);
                                } else if (fileExtension.equals("xml")) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.xml);
                                } else if (fileExtension.equals("dll")) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.dll);
                                } else if (fileExtension.equals("txt")) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.plain_text);
                                } else if (listAudioExt.contains(fileExtension)) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.audio);
                                } else if (listVideoExt.contains(fileExtension)) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.video);
                                } else if (listImageExt.contains(fileExtension)) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.image);
                                } else if (listDatabaseExt.contains(fileExtension)) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.database);
                                } else if (listWebFilesExt.contains(fileExtension)) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.web);
                                } else if (listCompressedFileExt.contains(fileExtension)) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.compressed_files);
                                } else if (listDiskFilesExt.contains(fileExtension)) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.disk);
                                } else if (listBackupFilesExt.contains(fileExtension)) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.backup);
                                } else if (listCodeFilesExt.contains(fileExtension)) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.code);
                                } else if (listExcelFilesExt.contains(fileExtension)) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.excel);
                                } else if (listWordFilesExt.contains(fileExtension)) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.word);
                                } else if (listPowerPointFilesExt.contains(fileExtension)) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.power_point);
                                } else if (listAccessFilesExt.contains(fileExtension)) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.access);
                                } else if (listWindowsFilesExt.contains(fileExtension)) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.windows_device_application);
                                } else if (listExeFilesExt.contains(fileExtension)) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.executable_file);
                                } else if (listFontFilesExt.contains(fileExtension)) {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.font);
                                } else {
                                    icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.defaulticon);
                                }
                                BigFiles bigfilesdefault = new BigFiles(f.getName(), f.length(), f.getAbsolutePath(), icon);
                                listBigFile.add(bigfilesdefault);
                                sizeBigFile = sizeBigFile + f.length();
                            }
                        }

                        // ** LOG FILES - TEMPFILES **
                        if (fileExtension.contains("log")) {
                            isLogFile = true;
                            LogFileInfo logFileInfo = new LogFileInfo();
                            logFileInfo.fileName = f.getName();
                            logFileInfo.filePath = f.getAbsolutePath();
                            logFileInfo.fileSize = f.length();
                            listLogFileInfo.add(logFileInfo);
                            logFileSize = logFileSize + f.length();
                        } else if (fileExtension.contains("tmp")) {
                            isTempFile = true;
                            TemperoryFileInfo tmpFileInfo = new TemperoryFileInfo();
                            tmpFileInfo.fileName = f.getName();
                            tmpFileInfo.filePath = f.getAbsolutePath();
                            tmpFileInfo.fileSize = f.length();
                            listTemperoryFileInfo.add(tmpFileInfo);
                            temperoryFileSize = temperoryFileSize + f.length();
                        }

                        // ** APK LEFTOVER **
                        if (fileExtension.contains("apk") && !f.isHidden()){
                            packageInfo = null;
                            this.ai = null;
                            // Nothing later in this iteration reads the extension; the next file
                            // sets it again.
                            fileExtension = null;

                            packageInfo = pm.getPackageArchiveInfo(f.getAbsolutePath(), 0);

                            if (packageInfo != null) {
                                try {
                                    // An installed package fills ai here; a not-installed one
                                    // throws, and the exception is printed with ai left null.
                                    ai = pm.getApplicationInfo(packageInfo.packageName, 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Only for a package that is not installed is the archive parsed
                                // again, with sourceDir pointed at the file so its own label can
                                // be loaded.
                                if (!appInstalledOrNot(packageInfo.packageName, _constants.mContext)) {
                                    packageInfo = pm.getPackageArchiveInfo(f.getPath(), 0);
                                    if (packageInfo != null) {
                                        packageInfo.applicationInfo.sourceDir = f.getPath();
                                        packageInfo.applicationInfo.publicSourceDir = f.getPath();
                                        appName = packageInfo.applicationInfo.loadLabel(pm).toString();
                                    } else {
                                        appName = f.getName();
                                    }
                                }
                                LeftOverApk leftoverapk = new LeftOverApk();
                                leftoverapk.apkName = f.getName();
                                appName = f.getName();
                                leftoverapk.apkPath = f.getAbsolutePath();
                                leftoverapk.longSize = f.length();
                                leftoverapk.isCheckedToDelete = false;
                                String version = packageInfo.versionName;
                                // A missing versionName is recorded as 0.0.0.
                                if (version != null) {
                                    leftoverapk.apkVersion = version;
                                } else {
                                    leftoverapk.apkVersion = "0.0.0";
                                }
                                listLeftOverApk.add(leftoverapk);
                                // apkLeftOverSize sums the lengths of every leftover entry added
                                // in this scan.
                                apkLeftOverSize = apkLeftOverSize + f.length();
                            }
                        }
                    }

                    // ** EXTERNAL CACHE **
                    if (f.getParent().contains("cache")) {
                        if (f.length() > 0) {

                            if (sdCardPathPrefixLength > 0) {
                                String appDataPath = f.getAbsolutePath().substring(sdCardPathPrefixLength);
                                // Splits the root-relative path:
                                // Android/data/com.example.app/cache/1.bin gives parts[0] Android
                                // and parts[2] com.example.app, and the latter is looked up as a
                                // package name. Paths not under Android are grouped by their first
                                // folder, such as SomeApp.
                                String parts[] = appDataPath.split("/");
                                if (parts[0].equals("Android")) {
                                    ai = null;
                                    appName = null;
                                    try {
                                        ai = pm.getApplicationInfo(parts[2], 0);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if(ai!=null) {
                                        appName = ai.loadLabel(pm).toString();
                                    }
                                    // appName is a shared field, not a local variable. It is
                                    // cleared before the lookup, so if the package lookup fails
                                    // this file is grouped under its package folder name below.
                                    // The branch is only reached when appName is non-null.
                                    if(appName != null) {
                                        externalCachedAppName.add(appName);
                                        externalCachedAppSize.put(appName, (float) f.length());
                                        externalCachedAppPath.put(appName, f.getAbsolutePath());
                                        // This runs only when appName is non-null. It dereferences
                                        // ai, which is then non-null because appName was set from it.
                                        externalCachedAppIcon.put(appName, ai.loadIcon(pm));
                                        String appId = ai.packageName;
                                        if (f.isFile()) {
                                            externalCacheSize = externalCacheSize + f.length();
                                        }
                                        // The row is added live only while the RAM screen is
                                        // showing, on API 26 or higher. The runnable reads the
                                        // label taken here, as the scan thread moves on and
                                        // clears appName for the next file.
                                        if(_constants.currentScreen.equals("ram_f")){
                                            if(Build.VERSION.SDK_INT >= 26) {
                                                String label = appName;
                                                _constants.activity.runOnUiThread(() -> {
                                                    RAMLoading_Screen_Oreo.getInstance().showlist11(label, externalCachedAppIcon.get(label), f.length(), appId);
                                                });
                                            }
                                        }
                                    } else {
                                        // Grouped under the package folder name; no icon is stored
                                        // for this key, so its row in getSdCardData has a null
                                        // icon.
                                        externalCachedAppName.add(parts[2]);
                                        externalCachedAppSize.put(parts[2], (float) f.length());
                                        externalCachedAppPath.put(parts[2], f.getAbsolutePath());
                                        if (f.isFile()) {
                                            externalCacheSize = externalCacheSize + f.length();
                                        }
                                    }
                                } else {
                                    // Grouped under the first folder below the storage root; like
                                    // the package-folder case, no icon is stored for this key.
                                    externalCachedAppName.add(parts[0]);
                                    externalCachedAppSize.put(parts[0], (float) f.length());
                                    externalCachedAppPath.put(parts[0], f.getAbsolutePath());
                                    if (f.isFile()) {
                                        externalCacheSize = externalCacheSize + f.length();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes every path recorded for this SDK and empties the list. Walking from the last index
     * lets remove(i) run without shifting entries not yet visited, and removes nested child
     * folders before their parents, since the scan recorded parents first. A folder is removed
     * with its tree by FileUtils.deleteDirectory; an IOException is printed and the path is still
     * dropped. Sizes and flags are left unchanged.
     */
    public void cleanAdHub() {
        for (int i = (listAdHubPath.size() - 1); i >= 0; i--) {
            File f = new File(listAdHubPath.get(i));
            // A path whose folder is already gone is not a directory, so it reaches delete(),
            // which simply returns false.
            if (f.isDirectory()) {
                try {
                    if (f.exists()) {
                        org.apache.commons.io.FileUtils.deleteDirectory(f);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                f.delete();
            }
            listAdHubPath.remove(i);
        }
    }

    /**
     * Same reverse delete-then-drop walk as cleanAdHub, over this method's path list.
     */
    public void cleanAdc() {
        for (int i = (listAdcPath.size() - 1); i >= 0; i--) {
            File f = new File(listAdcPath.get(i));
            if (f.isDirectory()) {
                try {
                    if (f.exists()) {
                        org.apache.commons.io.FileUtils.deleteDirectory(f);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                f.delete();
            }
            listAdcPath.remove(i);
        }
    }

    /**
     * Same reverse delete-then-drop walk as cleanAdHub, over this method's path list.
     */
    public void cleanApplifier() {
        for (int i = (listApplifierPath.size() - 1); i >= 0; i--) {
            File f = new File(listApplifierPath.get(i));
            if (f.isDirectory()) {
                try {
                    if (f.exists()) {
                        org.apache.commons.io.FileUtils.deleteDirectory(f);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                f.delete();
            }
            listApplifierPath.remove(i);
        }
    }

    /**
     * Same reverse delete-then-drop walk as cleanAdHub; the list holds folders matched by either
     * of its two names.
     */
    public void cleanBurstly() {
        for (int i = (listBurstlyPath.size() - 1); i >= 0; i--) {
            File f = new File(listBurstlyPath.get(i));
            if (f.isDirectory()) {
                try {
                    if (f.exists()) {
                        org.apache.commons.io.FileUtils.deleteDirectory(f);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                f.delete();
            }
            listBurstlyPath.remove(i);
        }
    }

    /**
     * Same reverse delete-then-drop walk as cleanAdHub, over this method's path list.
     */
    public void cleanCb() {
        for (int i = (listCbPath.size() - 1); i >= 0; i--) {
            File f = new File(listCbPath.get(i));
            if (f.isDirectory()) {
                try {
                    if (f.exists()) {
                        org.apache.commons.io.FileUtils.deleteDirectory(f);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                f.delete();
            }
            listCbPath.remove(i);
        }
    }

    /**
     * Deletes the recorded empty folders, then prunes parents left empty. Each folder is rechecked
     * first, so one that has gained entries since the scan is kept. When the listing is null the
     * entry is deleted as a directory if it still is one, and otherwise passed to delete().
     * Entries stay in listEmptyFolderInfo after cleaning, and an exception on one entry is printed
     * without stopping the rest.
     */
    public void cleanEmptyFolder() {
        if (!listEmptyFolderInfo.isEmpty()) {
            for (int i = (listEmptyFolderInfo.size() - 1); i >= 0; i--) {
                try {
                    EmptyFolderInfo emptyFolderInfo = listEmptyFolderInfo.get(i);
                    if (emptyFolderInfo != null) {
                        if (emptyFolderInfo.folderPath != null) {
                            File f = new File(emptyFolderInfo.folderPath);
                            if(f.listFiles() != null){
                                if (f.listFiles().length == 0) {
                                    if (f.isDirectory()) {
                                        try {
                                            if (f.exists()) {
                                                org.apache.commons.io.FileUtils.deleteDirectory(f);
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        f.delete();
                                    }
                                }
                            } else if (f.isDirectory()) {
                                try {
                                    if (f.exists()) {
                                        org.apache.commons.io.FileUtils.deleteDirectory(f);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                f.delete();
                            }
                            // Runs for every entry, deleted or not; the climb starts at the
                            // parent, so a kept folder also keeps its parent, which is then not
                            // empty.
                            deleteRecursive(emptyFolderInfo.folderPath);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same reverse delete-then-drop walk as cleanAdHub, over this method's path list.
     */
    public void cleanFtGame() {
        for (int i = (listFtGamePath.size() - 1); i >= 0; i--) {
            File f = new File(listFtGamePath.get(i));
            if (f.isDirectory()) {
                try {
                    if (f.exists()) {
                        org.apache.commons.io.FileUtils.deleteDirectory(f);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                f.delete();
            }
            listFtGamePath.remove(i);
        }
    }

    /**
     * Same reverse walk over the recorded log files, deleting by filePath; a path that has since
     * become a directory is removed with its tree.
     */
    public void cleanLogFile() {
        for (int i = (listLogFileInfo.size() - 1); i >= 0; i--) {
            LogFileInfo logFileInfo = listLogFileInfo.get(i);
            File f = new File(logFileInfo.filePath);
            if (f.isDirectory()) {
                try {
                    if (f.exists()) {
                        org.apache.commons.io.FileUtils.deleteDirectory(f);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                f.delete();
            }
            listLogFileInfo.remove(i);
        }
    }

    /**
     * Same reverse delete-then-drop walk as cleanAdHub, over this method's path list.
     */
    public void cleanMillenial() {
        for (int i = (listMillenialMediaPath.size() - 1); i >= 0; i--) {
            File f = new File(listMillenialMediaPath.get(i));
            if (f.isDirectory()) {
                try {
                    if (f.exists()) {
                        org.apache.commons.io.FileUtils.deleteDirectory(f);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                f.delete();
            }
            listMillenialMediaPath.remove(i);
        }
    }

    /**
     * Deletes each leftover APK and drops its entry whatever delete() returns, so a file that
     * could not be removed still leaves the list.
     */
    public void cleanObsoleteApk() {
        for (int i = (listLeftOverApk.size() - 1); i >= 0; i--) {
            LeftOverApk obsoleteApk = listLeftOverApk.get(i);
            File f = new File(obsoleteApk.apkPath);
            f.delete();
            listLeftOverApk.remove(i);
        }
    }

    /**
     * Same reverse delete-then-drop walk as cleanAdHub, over this method's path list.
     */
    public void cleanScoreloop() {
        for (int i = (listScoreloopPath.size() - 1); i >= 0; i--) {
            File f = new File(listScoreloopPath.get(i));
            if (f.isDirectory()) {
                try {
                    if (f.exists()) {
                        org.apache.commons.io.FileUtils.deleteDirectory(f);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                f.delete();
            }
            listScoreloopPath.remove(i);
        }
    }
	
	/**
	 * Looks up freeStorageAndNotify by name among the methods declared on the package manager's
	 * runtime class and calls the first match with Long.MAX_VALUE as the bytes to free and a null
	 * observer, so no completion callback is received. systemCacheSize is set to 0 before the
	 * request, whatever it achieves; when no method of that name exists nothing else happens.
	 */
	public void cleanSystemCache() {
        FirebaseUtils.developmentCrashlyticsLog("DEV_CleanerData_cleanSystemCache_call");
        systemCacheSize = 0;
        PackageManager pm = _constants.mContext.getPackageManager();
        //Get all methods on the PackageManager
        Method[] methods = pm.getClass().getDeclaredMethods();
        for (Method m : methods) {
            if (m.getName().equals("freeStorageAndNotify")) {
                //Found the method I want to use
                try {
                    m.invoke(pm, Long.MAX_VALUE, null);
                } catch (Exception e) {
                    //Method invocation failed
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Same reverse delete-then-drop walk as cleanAdHub, over this method's path list.
     */
    public void cleanTapJoy() {
        for (int i = (listTapJoyPath.size() - 1); i >= 0; i--) {
            File f = new File(listTapJoyPath.get(i));
            if (f.isDirectory()) {
                try {
                    if (f.exists()) {
                        org.apache.commons.io.FileUtils.deleteDirectory(f);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                f.delete();
            }
            listTapJoyPath.remove(i);
        }
    }

    /**
     * An entry is dropped only when creating the File and calling delete() throw nothing, whatever
     * delete() returns; null entries are skipped and stay in the list.
     */
    public void cleanTempFile() {
        for (int i = (listTemperoryFileInfo.size() - 1); i >= 0; i--) {
            TemperoryFileInfo tmpFileInfo = listTemperoryFileInfo.get(i);
            if (tmpFileInfo != null) {
                try {
                    File f = new File(tmpFileInfo.filePath);
                    f.delete();
                    listTemperoryFileInfo.remove(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same reverse walk as cleanAdHub, except that a null path is skipped and stays in the list.
     */
    public void cleanThumbnail() {
        for (int i = (listThumbnailPath.size() - 1); i >= 0; i--) {
            if (listThumbnailPath.get(i) != null) {
                File f = new File(listThumbnailPath.get(i));
                if (f.isDirectory()) {
                    try {
                        if (f.exists()) {
                            org.apache.commons.io.FileUtils.deleteDirectory(f);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    f.delete();
                }
                listThumbnailPath.remove(i);
            }
        }
    }

    /**
     * Same reverse delete-then-drop walk as cleanAdHub, over this method's path list.
     */
    public void cleanVungle() {
        for (int i = (listVunglePath.size() - 1); i >= 0; i--) {
            File f = new File(listVunglePath.get(i));
            if (f.isDirectory()) {
                try {
                    if (f.exists()) {
                        org.apache.commons.io.FileUtils.deleteDirectory(f);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                f.delete();
            }
            listVunglePath.remove(i);
        }
    }

    /**
     * Same reverse delete-then-drop walk as cleanAdHub, over this method's path list.
     */
    public void cleanYoumiCache() {
        for (int i = (listYoumiCachePath.size() - 1); i >= 0; i--) {
            File f = new File(listYoumiCachePath.get(i));
            if (f.isDirectory()) {
                try {
                    if (f.exists()) {
                        org.apache.commons.io.FileUtils.deleteDirectory(f);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                f.delete();
            }
            listYoumiCachePath.remove(i);
        }
    }

    /**
     * Starts a fresh storage scan. Every per-scan total, flag, category list and cache map is
     * reset first, then a new LoadSdCardAsync starts SdCardScanTask on one background thread and
     * this method returns at once. The SDK path lists, systemCacheSize, phoneBoosterSize,
     * listOtherInfo and listDownloadDetail are not reset here.
     */
    public void getExternalCache() {
        externalCacheSize = 0;
        apkLeftOverSize = 0;
        listEmptyFolderInfo = new ArrayList<EmptyFolderInfo>();
        emptyFolderSize = 0;
        listLogFileInfo = new ArrayList<LogFileInfo>();
        listLeftOverApk = new ArrayList<LeftOverApk>();
        logFileSize = 0;
        listTemperoryFileInfo = new ArrayList<TemperoryFileInfo>();
        temperoryFileSize = 0;

        sizeBigFile = 0;
        sizeMillenialMedia = 0;
        sizeVungle = 0;
        sizeThumbnail = 0;
        sizeBurstly = 0;
        sizeFtGame = 0;
        sizeAdc = 0;
        sizeTapJoy = 0;
        sizeAdHub = 0;
        sizeYoumiCache = 0;
        sizeCb = 0;
        sizeScoreloop = 0;
        sizeApplifier = 0;

        isMillenialMedia = false;
        isThumbnail = false;
        isVungle = false;
        isBurstlyAd = false;
        isFtGameAd = false;
        isAdc = false;
        isTapJoyAd = false;
        isAdHub = false;
        isYoumiCache = false;
        isCb = false;
        isScoreloop = false;
        isApplifier = false;
        isLogFile = false;
        isTempFile = false;
        isEmptyFolder = false;

        externalCachedAppName = new ArrayList<String>();
        externalCachedAppSize = ArrayListMultimap.create();
        externalCachedAppPath = ArrayListMultimap.create();
        externalCachedAppIcon = new HashMap<>();
        listBigFile = new ArrayList<>();

        // Load the data on a background executor
        _constants.getResources();
        // Replacing the field drops the reference to any earlier executor, which keeps running
        // unless terminateService was called on it before this point.
        loadSdcardData = new LoadSdCardAsync();
        loadSdcardData.callExecutor();
    }

    /**
     * Requests size statistics for every installed app by calling getPackageSizeInfo through
     * reflection with a new PackageStatsObserver per app. Each call returns before its result
     * arrives, and results come back through the observers. A null context returns before
     * systemCacheSize or listSystemCache are reset. The keyguard package is skipped.
     */
    public void getSystemCacheSize(Context context) throws SecurityException, IllegalArgumentException {
        FirebaseUtils.developmentCrashlyticsLog("DEV_CleanerData_getSystemCacheSize_call");
        if (context == null)
            return;

        final PackageManager pm = context.getPackageManager();
        systemCacheSize = 0;
        List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
	
		listSystemCache.clear();
		counter = 0;
		// The full app list is handed to every observer so that each PackageSizeTask sees the
		// whole set, not only its own app.
		final List<ApplicationInfo> applicationInfos = apps;
		
		for (final ApplicationInfo info : apps) {
        	counter++;
                try {
                    // Compared without regard to case, so only the keyguard package itself is
                    // skipped.
                    if (!info.packageName.equalsIgnoreCase("com.android.keyguard")){
                        // getMethod looks for a public getPackageSizeInfo(String,
                        // IPackageStatsObserver) on the runtime class; if it is absent or the call
                        // fails, the exception falls into the empty catch, no callback arrives for
                        // that app and the loop goes on.
                        pm.getClass()
                        .getMethod("getPackageSizeInfo",
                                new Class<?>[]{ String.class, IPackageStatsObserver.class })
                        .invoke(pm, new Object[]{ info.packageName, new PackageStatsObserver(pm, info, applicationInfos)});
                    }
                } catch (Exception e) {
                }
        }
    }

    /**
     * Receives one app's sizes from getPackageSizeInfo and hands them to PackageSizeTask.
     */
    public class PackageStatsObserver extends IPackageStatsObserver.Stub {
        /**
         * Gives PackageSizeTask a way back to the outer CleanerData through the observer it
         * receives.
         */
        public final CleanerData cleanerData = CleanerData.this;
        private final PackageManager pm;
        private final ApplicationInfo info;
        private final List<ApplicationInfo> applicationInfos;

        PackageStatsObserver(PackageManager pm, ApplicationInfo info, List<ApplicationInfo> applicationInfos) {
            this.pm = pm;
            this.info = info;
            this.applicationInfos = applicationInfos;
        }

        /**
         * Runs as a binder callback once per app and starts a new thread for each, running
         * PackageSizeTask with this observer, the package manager, the app, its stats and the full
         * app list. The succeeded flag is not checked here; the task receives pStats as delivered.
         */
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
            PackageSizeTask packageSizeTask = new PackageSizeTask(this, pm, info, pStats, applicationInfos);
            Thread thread = new Thread(packageSizeTask);
            thread.start();
        }

        public void getPackageSizeInfo(String packageName, IPackageStatsObserver observer) {}
    }

    /**
     * Fills the lowercase extension lists used for icon choice by sdCardScanCache and
     * sdCardScanDownload, so it should run before those scans. Every list except the PowerPoint
     * one is replaced by a new list, so repeated calls leave those unchanged. Some extensions sit
     * in two lists (3gp, m4p, rm, webm, yuv, accdb, mdb); the earlier test in the icon chain wins.
     */
    public void prepareExtensionListDownload() {
        try {
            listAudioExt = new ArrayList<String>();
            listAudioExt.add("3gp");
            listAudioExt.add("aa");
            listAudioExt.add("aac");
            listAudioExt.add("aax");
            listAudioExt.add("act");
            listAudioExt.add("aiff");
            listAudioExt.add("amr");
            listAudioExt.add("ape");
            listAudioExt.add("au");
            listAudioExt.add("awb");
            listAudioExt.add("dct");
            listAudioExt.add("dss");
            listAudioExt.add("dvf");
            listAudioExt.add("flac");
            listAudioExt.add("gsm");
            listAudioExt.add("iklax");
            listAudioExt.add("ivs");
            listAudioExt.add("m4a");
            listAudioExt.add("m4b");
            listAudioExt.add("m4p");
            listAudioExt.add("mmf");
            listAudioExt.add("mp3");
            listAudioExt.add("mpc");
            listAudioExt.add("msv");
            listAudioExt.add("oga");
            listAudioExt.add("ogg");
            listAudioExt.add("opus");
            listAudioExt.add("ra");
            listAudioExt.add("rm");
            listAudioExt.add("raw");
            listAudioExt.add("sln");
            listAudioExt.add("tta");
            listAudioExt.add("vox");
            listAudioExt.add("wav");
            listAudioExt.add("wma");
            listAudioExt.add("wv");
            listAudioExt.add("webm");

            listVideoExt = new ArrayList<String>();
            listVideoExt.add("3g2");
            listVideoExt.add("3gp");
            listVideoExt.add("asf");
            listVideoExt.add("avi");
            listVideoExt.add("drc");
            listVideoExt.add("flv");
            listVideoExt.add("f4b");
            listVideoExt.add("f4p");
            listVideoExt.add("f4v");
            listVideoExt.add("m4v");
            listVideoExt.add("mkv");
            listVideoExt.add("mng");
            listVideoExt.add("mov");
            listVideoExt.add("mp4");
            listVideoExt.add("mpg");
            listVideoExt.add("mpeg");
            listVideoExt.add("mpv");
            listVideoExt.add("m4p");
            listVideoExt.add("mxf");
            listVideoExt.add("nsv");
            listVideoExt.add("ogv");
            listVideoExt.add("rm");
            listVideoExt.add("nsv");
            listVideoExt.add("roq");
            listVideoExt.add("svi");
            listVideoExt.add("vob");
            listVideoExt.add("webm");
            listVideoExt.add("yuv");
            listVideoExt.add("avchd");
            listVideoExt.add("divx");
            listVideoExt.add("wmv");

            listImageExt = new ArrayList<String>();
            listImageExt.add("3dm");
            listImageExt.add("bmp");
            listImageExt.add("gif");
            listImageExt.add("jpg");
            listImageExt.add("jpeg");
            listImageExt.add("png");
            listImageExt.add("psd");
            listImageExt.add("pspimage");
            listImageExt.add("thm");
            listImageExt.add("tif");
            listImageExt.add("yuv");
            listImageExt.add("ai");
            listImageExt.add("drw");
            listImageExt.add("eps");
            listImageExt.add("ps");
            listImageExt.add("svg");

            listDatabaseExt = new ArrayList<String>();
            listDatabaseExt.add("accdb");
            listDatabaseExt.add("db");
            listDatabaseExt.add("dbf");
            listDatabaseExt.add("mdb");
            listDatabaseExt.add("pdb");
            listDatabaseExt.add("sql");

            listWebFilesExt = new ArrayList<String>();
            listWebFilesExt.add("asp");
            listWebFilesExt.add("cer");
            listWebFilesExt.add("csr");
            listWebFilesExt.add("css");
            listWebFilesExt.add("htm");
            listWebFilesExt.add("html");
            listWebFilesExt.add("js");
            listWebFilesExt.add("jsp");
            listWebFilesExt.add("php");
            listWebFilesExt.add("rss");
            listWebFilesExt.add("xhtml");
            listWebFilesExt.add("mht");

            listCompressedFileExt = new ArrayList<String>();
            listCompressedFileExt.add("7z");
            listCompressedFileExt.add("deb");
            listCompressedFileExt.add("gz");
            listCompressedFileExt.add("pkg");
            listCompressedFileExt.add("rar");
            listCompressedFileExt.add("rpm");
            listCompressedFileExt.add("sit");
            listCompressedFileExt.add("sitx");
            listCompressedFileExt.add("tar");
            listCompressedFileExt.add("zip");
            listCompressedFileExt.add("zipx");

            listCompressedFileExt = new ArrayList<String>();
            listCompressedFileExt.add("7z");
            listCompressedFileExt.add("deb");
            listCompressedFileExt.add("gz");
            listCompressedFileExt.add("pkg");
            listCompressedFileExt.add("rar");
            listCompressedFileExt.add("rpm");
            listCompressedFileExt.add("sit");
            listCompressedFileExt.add("sitx");
            listCompressedFileExt.add("tar");
            listCompressedFileExt.add("zip");
            listCompressedFileExt.add("zipx");

            listDiskFilesExt = new ArrayList<String>();
            listDiskFilesExt.add("dmg");
            listDiskFilesExt.add("iso");
            listDiskFilesExt.add("toast");
            listDiskFilesExt.add("vcd");

            listBackupFilesExt = new ArrayList<String>();
            listBackupFilesExt.add("bak");
            listBackupFilesExt.add("backup");
            listBackupFilesExt.add("gho");
            listBackupFilesExt.add("ori");
            listBackupFilesExt.add("tmp");
            listBackupFilesExt.add("sbf");
            listBackupFilesExt.add("ab");

            listCodeFilesExt = new ArrayList<String>();
            listCodeFilesExt.add("c");
            listCodeFilesExt.add("class");
            listCodeFilesExt.add("cpp");
            listCodeFilesExt.add("cs");
            listCodeFilesExt.add("dtd");
            listCodeFilesExt.add("fla");
            listCodeFilesExt.add("java");
            listCodeFilesExt.add("m");
            listCodeFilesExt.add("pl");
            listCodeFilesExt.add("py");

            listExcelFilesExt = new ArrayList<String>();
            listExcelFilesExt.add("xlsx");
            listExcelFilesExt.add("xlsm");
            listExcelFilesExt.add("xlsb");
            listExcelFilesExt.add("xltx");
            listExcelFilesExt.add("xltm");
            listExcelFilesExt.add("xls");
            listExcelFilesExt.add("xlt");
            listExcelFilesExt.add("xlam");
            listExcelFilesExt.add("xla");
            listExcelFilesExt.add("xlw");

            listWordFilesExt = new ArrayList<String>();
            listWordFilesExt.add("docx");
            listWordFilesExt.add("docm");
            listWordFilesExt.add("doc");
            listWordFilesExt.add("dotm");
            listWordFilesExt.add("dotx");
            listWordFilesExt.add("dot");
            listWordFilesExt.add("rtf");
            listWordFilesExt.add("odt");

            listPowerPointFilesExt.add("pptx");
            listPowerPointFilesExt.add("pptm");
            listPowerPointFilesExt.add("ppt");
            listPowerPointFilesExt.add("ppsm");
            listPowerPointFilesExt.add("ppsx");
            listPowerPointFilesExt.add("potx");
            listPowerPointFilesExt.add("pptx");
            listPowerPointFilesExt.add("pps");
            listPowerPointFilesExt.add("pa");
            listPowerPointFilesExt.add("pps");
            listPowerPointFilesExt.add("pot");
            listPowerPointFilesExt.add("sldx");
            listPowerPointFilesExt.add("ppam");
            listPowerPointFilesExt.add("ppa");
            listPowerPointFilesExt.add("sldm");

            listAccessFilesExt = new ArrayList<String>();
            listAccessFilesExt.add("accdb");
            listAccessFilesExt.add("mdb");
            listAccessFilesExt.add("snp");
            listAccessFilesExt.add("laccdb");
            listAccessFilesExt.add("accdr");
            listAccessFilesExt.add("mde");
            listAccessFilesExt.add("accde");
            listAccessFilesExt.add("ade");
            listAccessFilesExt.add("mdt");
            listAccessFilesExt.add("accdc");
            listAccessFilesExt.add("accdt");
            listAccessFilesExt.add("mdw");
            listAccessFilesExt.add("mat");
            listAccessFilesExt.add("mda");
            listAccessFilesExt.add("mar");
            listAccessFilesExt.add("mda");
            listAccessFilesExt.add("accda");
            listAccessFilesExt.add("maf");
            listAccessFilesExt.add("accdp");
            listAccessFilesExt.add("mam");
            listAccessFilesExt.add("accdu");
            listAccessFilesExt.add("maw");

            listWindowsFilesExt = new ArrayList<String>();
            listWindowsFilesExt.add("xap");
            listWindowsFilesExt.add("appx");
            listWindowsFilesExt.add("appxupload");

            listExeFilesExt = new ArrayList<String>();
            listExeFilesExt.add("exe");
            listExeFilesExt.add("run");
            listExeFilesExt.add("prg");
            listExeFilesExt.add("out");
            listExeFilesExt.add("app");
            listExeFilesExt.add("dex");

            listFontFilesExt = new ArrayList<String>();
            listFontFilesExt.add("ttf");
            listFontFilesExt.add("ttc");
            listFontFilesExt.add("abf");
            listFontFilesExt.add("afm");
            listFontFilesExt.add("bdf");
            listFontFilesExt.add("bmf");
            listFontFilesExt.add("fnt");
            listFontFilesExt.add("fon");
            listFontFilesExt.add("mgf");
            listFontFilesExt.add("otf");
            listFontFilesExt.add("pcb");
            listFontFilesExt.add("pfa");
            listFontFilesExt.add("pfb");
            listFontFilesExt.add("afm");
            listFontFilesExt.add("sfd");
            listFontFilesExt.add("tdf");
            listFontFilesExt.add("tfm");
            listFontFilesExt.add("woff");
        } catch (Exception e) {
            Objects.requireNonNull(_constants);
        }
    }

    /**
     * Lists one directory without descending and appends one DownloadDetail per entry to
     * listDownloadDetail: APKs with their app label and icon, folders with the folder icon and
     * their recursive size, other files with an icon chosen by extension. A hidden APK is handled
     * like any other file and gets the generic apk icon. A directory that cannot be listed adds
     * nothing.
     */
    public void sdCardScanDownload(File directory) {
        FirebaseUtils.developmentCrashlyticsLog("DEV_CleanerData_sdCardScanDownload_call");
        File[] files = directory.listFiles();
        if (files == null) {
        	return;
        }
        
        for (File f : files) {
            fileExtension = FilenameUtils.getExtension(f.getName());
            if (fileExtension.contains("apk") && !f.isHidden()) {
            	Drawable icon = null;
		        packageInfo = null;
                this.ai = null;
                fileExtension = null;
                String packageName = null;
                String name;

				packageInfo = pm.getPackageArchiveInfo(f.getAbsolutePath(), 0);
				// The package name is captured inside the condition so the installed-app lookup
				// below can use it; an archive without one goes to the viewer-icon branch.
				if (packageInfo != null && (packageName = packageInfo.packageName) != null) {
					 try {
						 this.ai = pm.getApplicationInfo(packageName, 0);
					 } catch (final PackageManager.NameNotFoundException e) {
						Objects.requireNonNull(_constants);
					 }
					 // An installed package supplies its own icon; otherwise ai stays null and the
					 // folder icon stands in until the archive is parsed below.
					 if(ai != null) {
						 icon = pm.getApplicationIcon(ai);
					 }
					if(icon == null) {
						icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
					}

					// An installed package is named by its file name; for one not installed the
					// archive is parsed again with sourceDir pointed at the file, so its own label
					// and icon replace the fallback.
					if (appInstalledOrNot(packageInfo.packageName,_constants.mContext)) {
						name = f.getName();
					} else {
									 packageInfo = pm.getPackageArchiveInfo(f.getPath(), 0);
									if (packageInfo != null) {
										 packageInfo.applicationInfo.sourceDir = f.getPath();
										packageInfo.applicationInfo.publicSourceDir = f.getPath();
										icon = packageInfo.applicationInfo.loadIcon(pm);
										name = packageInfo.applicationInfo.loadLabel(pm).toString();
									} else {
										 name = f.getName();
									 }
								}
					} else {
				    	// The archive could not be read: the icon comes from apps able to view the
				    	// file's MIME type. When several match, the last one's icon is kept; when
				    	// none match, icon stays null.
				    	String strFileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString()).toLowerCase();
				        String strExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(strFileExtension);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(f), strExt);
			            List<ResolveInfo> listInfo = pm.queryIntentActivities(intent, PackageManager.GET_META_DATA);
						for (ResolveInfo info : listInfo) {
			                icon = info.loadIcon(pm);
			            }
				        name = f.getName();
					}
		        // The MIME type stored with an APK entry is computed from the file URI here,
		        // without lowercasing the extension first.
		        String strFileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString());
		        String strExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(strFileExtension);
				DownloadDetail downloadDetail = new DownloadDetail();
				// FileUtils.sizeOf measures a folder recursively and a file by its length.
				downloadDetail.setData(name, f.isDirectory(), f.getAbsolutePath(), false, org.apache.commons.io.FileUtils.sizeOf(f), icon, packageInfo, strExt);

				listDownloadDetail.add(downloadDetail);
            } else {
                if (f.isDirectory()) {
                    Drawable icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.fm_folder);
                    DownloadDetail downloadDetail = new DownloadDetail();
                    downloadDetail.setData(f.getName(), f.isDirectory(), f.getAbsolutePath(), false, org.apache.commons.io.FileUtils.sizeOf(f), icon, packageInfo, null);
                    listDownloadDetail.add(downloadDetail);
                } else {
                    // The extension comes from the file URI through MimeTypeMap and is lowercased,
                    // so MYFILE.ZIP maps to zip and the compressed-file icon in the chain below.
                    String strFileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(f).toString()).toLowerCase();
                    String strExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(strFileExtension);

                    Drawable icon = null;
                    if (strFileExtension.equals("apk")) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.apk);
                    } else if (strFileExtension.equals("ipa")) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.ipa);
                    } else if (strFileExtension.equals("xml")) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.xml);
                    } else if (strFileExtension.equals("dll")) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.dll);
                    } else if (strFileExtension.equals("txt")) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.plain_text);
                    } else if (listAudioExt.contains(strFileExtension)) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.audio);
                    } else if (listVideoExt.contains(strFileExtension)) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.video);
                    } else if (listImageExt.contains(strFileExtension)) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.image);
                    } else if (listDatabaseExt.contains(strFileExtension)) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.database);
                    } else if (listWebFilesExt.contains(strFileExtension)) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.web);
                    } else if (listCompressedFileExt.contains(strFileExtension)) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.compressed_files);
                    } else if (listDiskFilesExt.contains(strFileExtension)) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.disk);
                    } else if (listBackupFilesExt.contains(strFileExtension)) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.backup);
                    } else if (listCodeFilesExt.contains(strFileExtension)) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.code);
                    } else if (listExcelFilesExt.contains(strFileExtension)) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.excel);
                    } else if (listWordFilesExt.contains(strFileExtension)) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.word);
                    } else if (listPowerPointFilesExt.contains(strFileExtension)) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.power_point);
                    } else if (listAccessFilesExt.contains(strFileExtension)) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.access);
                    } else if (listWindowsFilesExt.contains(strFileExtension)) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.windows_device_application);
                    } else if (listExeFilesExt.contains(strFileExtension)) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.executable_file);
                    } else if (listFontFilesExt.contains(strFileExtension)) {
                        icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.font);
                    } else {
						  // With no list match the default icon is set first and then replaced by
						  // the icon of the last app able to view the file, if any.
						  icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.defaulticon);
                          Intent intent = new Intent(Intent.ACTION_VIEW);
                          intent.setDataAndType(Uri.fromFile(f), strExt);
                          List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.GET_META_DATA);
                          for (ResolveInfo info : list) {
                        	  icon = info.loadIcon(pm);
                          }
                    }

                    DownloadDetail downloadDetail = new DownloadDetail();
                    downloadDetail.setData(f.getName(), f.isDirectory(), f.getAbsolutePath(), false, org.apache.commons.io.FileUtils.sizeOf(f), icon, packageInfo, strExt);
					listDownloadDetail.add(downloadDetail);
                }
            }
        }
    }

    /**
     * Searches a tree depth-first for an APK whose archive label equals innstalledApkName and
     * whose versionName equals innstalledApkVersion. On a match it fills the fileFound fields,
     * sets isApkFound and returns the absolute path. It returns null when nothing matched or the
     * folder cannot be listed. isApkFound must be false on entry, or a non-empty folder returns
     * the previous fileFoundName without searching.
     */
    public String sdCardScanDownloadApkSearch(File directory, String innstalledApkName, String innstalledApkVersion) {
        File[] files = null;
        try {
             files = directory.listFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (files == null) {
            return null;
        }
        
        for (File f : files) {
            fileExtension = FilenameUtils.getExtension(f.getName());
            if(isApkFound) {
            	return fileFoundName;
            }
            if (f.isDirectory()) {
                // The recursive call's return value is dropped. A match deeper down is seen
                // through isApkFound at the next loop step of each caller, or after its loop.
                sdCardScanDownloadApkSearch(f, innstalledApkName, innstalledApkVersion);
            } else if (f.isFile() && !f.isHidden()) {
                // Hidden files are already excluded by the branch test; only names whose extension
                // contains apk are parsed.
                if (fileExtension != null && fileExtension.contains("apk") && !f.isHidden()) {
    				packageInfo = pm.getPackageArchiveInfo(f.getAbsolutePath(), 0);
    				  if (packageInfo != null) {
    					if (packageInfo.applicationInfo != null) {
    					  packageInfo.applicationInfo.sourceDir = f.getPath();
    					  packageInfo.applicationInfo.publicSourceDir = f.getPath();
    					  String newappName =  packageInfo.applicationInfo.loadLabel(pm).toString();
    					  appName = newappName;
    		              try {
    		                  // Both version strings must be non-null and label and version must
    		                  // match exactly, so a null requested version never matches; any
    		                  // exception while comparing or loading the icon is dropped and the
    		                  // search goes on.
    		                  if (packageInfo.versionName !=null && innstalledApkVersion != null && newappName.equals(innstalledApkName) && packageInfo.versionName.equals(innstalledApkVersion)) {
    		                	  isApkFound = true;
    		                	  fileFoundName = f.getAbsolutePath();
    		                	  fileFoundSize = f.length();
    		                	  fileFoundAppName = appName;
    		                	  fileFoundIcon = packageInfo.applicationInfo.loadIcon(pm);
    		                	  return f.getAbsolutePath();
    		                  }
    					  } catch (Exception e) {
    					  }
    					}
    				  }
                }
            }
        }
		// Covers a match found in the last subfolder visited, after which the loop ends without
		// another isApkFound check.
		return isApkFound ? fileFoundName : null;
	}

    /**
     * One empty folder found by sdCardScanCache; folderSize holds the directory's own length
     * entry, not the size of any contents.
     */
    public static class EmptyFolderInfo {
        public String folderName;
        public String folderPath;
        public float folderSize;
    }

    public FragmentActivity fragmentMainActivity;

    FragmentActivity fragmentActivity;

    //remove empty folder data
    public void cleanEmptyFolder(int i) {
        // Same pruning walk as cleanEmptyFolder(); here an exception on one entry ends the loop
        // and leaves later entries untouched, and deleteDirectory is called without an exists
        // check. Entries stay in the list afterwards.
        for (int nos = listEmptyFolderInfo.size() - 1; nos >= 0; nos--) {
            EmptyFolderInfo emptyFolderInfo = listEmptyFolderInfo.get(nos);
            File file2 = new File(emptyFolderInfo.folderPath);
            if (file2.listFiles() != null) {
                if (file2.listFiles().length == 0) {
                    if (file2.isDirectory())
                        try {
                            FileUtils.deleteDirectory(file2);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    else
                        file2.delete();
                }
            } else {
                if (file2.isDirectory())
                    try {
                        FileUtils.deleteDirectory(file2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                else
                    file2.delete();
            }
            deleteRecursive(emptyFolderInfo.folderPath);
        }
    }

    /**
     * Same reverse delete-then-drop walk as the no-argument form, without its exists check before
     * deleteDirectory.
     */
    public void cleanMillenial(int i) {
        for (int nos = listMillenialMediaPath.size() - 1; nos >= 0; nos--) {
            File file = new File(listMillenialMediaPath.get(nos));
            if (file.isDirectory())
                try {
                    FileUtils.deleteDirectory(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else
                file.delete();

            listMillenialMediaPath.remove(nos);
        }
    }

    /**
     * Same reverse delete-then-drop walk as the no-argument form, without its exists check before
     * deleteDirectory.
     */
    public void cleanVungle(int i) {
        for (int nos = listVunglePath.size() - 1; nos >= 0; nos--) {
            File list = new File(listVunglePath.get(nos));
            if (list.isDirectory())
                try {
                    FileUtils.deleteDirectory(list);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else
                list.delete();

            listVunglePath.remove(nos);
        }
    }

    /**
     * Same reverse delete-then-drop walk as the no-argument form, without its exists check before
     * deleteDirectory.
     */
    public void cleanFtGame(int i) {
        for (int nos = listFtGamePath.size() - 1; nos >= 0; nos--) {
            File list = new File(listFtGamePath.get(nos));
            if (list.isDirectory())
                try {
                    FileUtils.deleteDirectory(list);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else
                list.delete();

            listFtGamePath.remove(nos);
        }
    }

    /**
     * Same reverse delete-then-drop walk as the no-argument form, without its exists check before
     * deleteDirectory.
     */
    public void cleanAdc(int i) {
        for (int nos = listAdcPath.size() - 1; nos >= 0; nos--) {

            File list = new File(listAdcPath.get(nos));
            if (list.isDirectory())
                try {
                    FileUtils.deleteDirectory(list);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else
                list.delete();

            listAdcPath.remove(nos);
        }
    }

    /**
     * Same reverse delete-then-drop walk as the no-argument form, without its exists check before
     * deleteDirectory.
     */
    public void cleanApplifier(int i) {
        for (int nos = listApplifierPath.size() - 1; nos >= 0; nos--) {

            File list = new File(listApplifierPath.get(nos));
            if (list.isDirectory())
                try {
                    FileUtils.deleteDirectory(list);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else
                list.delete();

            listApplifierPath.remove(nos);
        }
    }

    /**
     * Same reverse delete-then-drop walk as the no-argument form, without its exists check before
     * deleteDirectory.
     */
    public void cleanScoreloop(int i) {
        for (int nos = listScoreloopPath.size() - 1; nos >= 0; nos--) {

            File list = new File(listScoreloopPath.get(nos));
            if (list.isDirectory())
                try {
                    FileUtils.deleteDirectory(list);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else
                list.delete();

            listScoreloopPath.remove(nos);
        }

    }

    /**
     * Same reverse delete-then-drop walk as the no-argument form, without its exists check before
     * deleteDirectory.
     */
    public void cleanCb(int i) {
        for (int nos = listCbPath.size() - 1; nos >= 0; nos--) {

            File list = new File(listCbPath.get(nos));
            if (list.isDirectory())
                try {
                    FileUtils.deleteDirectory(list);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else
                list.delete();

            listCbPath.remove(nos);
        }

    }

    /**
     * Same reverse delete-then-drop walk as the no-argument form, without its exists check before
     * deleteDirectory.
     */
    public void cleanYoumiCache(int i) {
        for (int nos = listYoumiCachePath.size() - 1; nos >= 0; nos--) {

            File list = new File(listYoumiCachePath.get(nos));
            if (list.isDirectory())
                try {
                    FileUtils.deleteDirectory(list);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else
                list.delete();

            listYoumiCachePath.remove(nos);
        }
    }

    /**
     * Same reverse delete-then-drop walk as the no-argument form, without its exists check before
     * deleteDirectory.
     */
    public void cleanAdHub(int i) {
        for (int nos = listAdHubPath.size() - 1; nos >= 0; nos--) {

            File list = new File(listAdHubPath.get(nos));
            if (list.isDirectory())
                try {
                    FileUtils.deleteDirectory(list);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else
                list.delete();

            listAdHubPath.remove(nos);
        }
    }

    /**
     * Same reverse walk as the no-argument form, except that a null path is not skipped here.
     */
    public void cleanThumbnail(int i) {
        for (int nos = listThumbnailPath.size() - 1; nos >= 0; nos--) {
            File list = new File(listThumbnailPath.get(nos));
            if (list.isDirectory())
                try {
                    FileUtils.deleteDirectory(list);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else
                list.delete();

            listThumbnailPath.remove(nos);
        }
    }

    /**
     * Deletes each leftover APK and drops its entry whatever delete() returns, as the no-argument
     * form does.
     */
    public void cleanObsoleteApk(int i) {
        for (int nos = listLeftOverApk.size() - 1; nos >= 0; nos--) {
            LeftOverApk objLeftOverApk = listLeftOverApk.get(nos);
            File f = new File(objLeftOverApk.apkPath);
            f.delete();
            listLeftOverApk.remove(nos);
        }
    }

    /**
     * Same reverse delete-then-drop walk as the no-argument form, without its exists check before
     * deleteDirectory.
     */
    public void cleanBurstly(int i) {
        for (int nos = listBurstlyPath.size() - 1; nos >= 0; nos--) {
            File list = new File(listBurstlyPath.get(nos));

            if (list.isDirectory())
                try {
                    FileUtils.deleteDirectory(list);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else
                list.delete();

            listBurstlyPath.remove(nos);
        }
    }

    /**
     * Same reverse delete-then-drop walk as the no-argument form, without its exists check before
     * deleteDirectory.
     */
    public void cleanTapJoy(int i) {
        for (int nos = listTapJoyPath.size() - 1; nos >= 0; nos--) {
            File list = new File(listTapJoyPath.get(nos));
            if (list.isDirectory())
                try {
                    FileUtils.deleteDirectory(list);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else
                list.delete();

            listTapJoyPath.remove(nos);
        }
    }

    /**
     * Same reverse walk over the recorded log files as the no-argument form; an IOException is
     * printed and the entry is still dropped.
     */
    public void cleanLogFile(int i) {
        for (int nos = listLogFileInfo.size() - 1; nos >= 0; nos--) {
            LogFileInfo logFileInfo = listLogFileInfo.get(nos);
            File file = new File(logFileInfo.filePath);
            if (file.isDirectory())
                try {
                    FileUtils.deleteDirectory(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            else
                file.delete();

            listLogFileInfo.remove(nos);
        }
    }

    /**
     * Unlike cleanTempFile(), every entry is dropped after delete() whatever it returns, and an
     * exception on one entry ends the loop.
     */
    public void cleanTempFile(int i) {
        for (int nos = listTemperoryFileInfo.size() - 1; nos >= 0; nos--) {
            TemperoryFileInfo temperoryFileInfo = listTemperoryFileInfo.get(nos);
            File file = new File(temperoryFileInfo.filePath);
            file.delete();
            listTemperoryFileInfo.remove(nos);
        }
    }

    /**
     * Same reset and background scan as getExternalCache(), also keeping act in fragmentActivity;
     * the same fields are left untouched.
     */
    public void getExternalCache(FragmentActivity act) {
        externalCacheSize = 0;
        apkLeftOverSize = 0;
        fragmentActivity = act;
        listEmptyFolderInfo = new ArrayList<>();
        emptyFolderSize = 0;
        listLogFileInfo = new ArrayList<>();
        listLeftOverApk = new ArrayList<>();
        logFileSize = 0;
        listTemperoryFileInfo = new ArrayList<>();
        temperoryFileSize = 0;
        sizeBigFile = 0;
        sizeMillenialMedia = 0;
        sizeVungle = 0;
        sizeThumbnail = 0;
        sizeBurstly = 0;
        sizeFtGame = 0;
        sizeAdc = 0;
        sizeTapJoy = 0;
        sizeAdHub = 0;
        sizeYoumiCache = 0;
        sizeCb = 0;
        sizeScoreloop = 0;
        sizeApplifier = 0;

        isMillenialMedia = false;
        isThumbnail = false;
        isVungle = false;
        isBurstlyAd = false;
        isFtGameAd = false;
        isAdc = false;
        isTapJoyAd = false;
        isAdHub = false;
        isYoumiCache = false;
        isCb = false;
        isScoreloop = false;
        isApplifier = false;
        isLogFile = false;
        isTempFile = false;
        isEmptyFolder = false;
        externalCachedAppName = new ArrayList<String>();
        externalCachedAppSize = ArrayListMultimap.create();
        externalCachedAppPath = ArrayListMultimap.create();
        externalCachedAppIcon = new HashMap<String, Drawable>();
        listBigFile = new ArrayList<>();
        _constants.getResources();
        loadSdcardData = new LoadSdCardAsync();
        loadSdcardData.callExecutor();

    }

    /**
     * Same reflective freeStorageAndNotify request as cleanSystemCache(), with systemCacheSize set
     * to 0 first and errors only printed, but without that method's log call.
     */
    @SuppressWarnings({"unused"})
    public void cleanSystemCache(boolean setToTrash) {

        systemCacheSize = 0;
        PackageManager pm = _constants.mContext.getPackageManager();
        //ask the system to free as much storage as it can, which clears app caches
        for (Method method : pm.getClass().getDeclaredMethods()) {
            if (method.getName().equals("freeStorageAndNotify")) {
                try {
                    method.invoke(pm, Long.MAX_VALUE, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
