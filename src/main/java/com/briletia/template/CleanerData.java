/*
 * Walks external storage on a background task and sorts what it finds into cleanup categories:
 * empty folders, log and temporary files, APK files, files over a size limit, files inside folders
 * whose path contains "cache", and folders matched by fixed name patterns. The lists and byte
 * totals live in one lazily created shared instance. getExternalCache resets that state and starts
 * LoadSdCardAsync. The task builds the extension tables, runs sdCardScanCache over the storage
 * root, then has getSdCardData fold the results into listExternalCachedAppInfo and listOtherInfo
 * before notifying the listeners held by Constants. getSystemCacheSize fills systemCacheSize
 * separately through reflective package-size callbacks, and the clean methods delete what a scan
 * recorded and drop those entries; the remaining scanners build a downloads listing and search for
 * a named APK or folder.
 */
package com.briletia.template;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speed_booster_junk_cleaner.StorageLoading_Screen;
import com.briletia.utils.BigFiles;
import com.briletia.utils.DownloadDetail;
import com.briletia.utils.EmptyFolderInfo;
import com.briletia.utils.ExternalCachedAppInfo;
import com.briletia.utils.LeftOverApk;
import com.briletia.utils.LogFileInfo;
import com.briletia.utils.OtherInfo;
import com.briletia.utils.TemperoryFileInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

// singleton class to get storage information
public class CleanerData {
    /**
     * Provides mContext, resources, bigfileSize, size formatting and the listener hooks. It is
     * read while this object is being built, so Constants must already hold a context before the
     * first getInstance call, because the pm field below needs it.
     */
    Constants _constants = Constants.getInstance();
    /**
     * Handle to the most recently started scan task; getExternalCache replaces it with a new task
     * on every call.
     */
    public static LoadSdCardAsync loadSdcardData;
    /**
     * Holds the single instance that getInstance creates on its first call.
     */
    public static CleanerData _instance = null;
    /**
     * Only null-checked here: the label-building runnable in getSystemCacheSize runs only when
     * both this and fragmentMainActivity are set.
     */
    public TextView txtMainScreenCleanerText;
    EmptyFolderInfo emptyFolderInfo;
    TemperoryFileInfo temperoryFileInfo;
    LogFileInfo logFileInfo;
    LeftOverApk objLeftOverApk;
    public boolean isExecutionFinished = true;
    /**
     * Each of these path lists gets every directory whose absolute path matches its pattern during
     * sdCardScanCache, nested matches included. Only its own clean method empties it;
     * getExternalCache does not.
     */
    public List<String> listMillenialMediaPath = new ArrayList<String>();
    public List<String> listVunglePath = new ArrayList<String>();
    public List<String> listThumbnailPath = new ArrayList<String>();
    public List<String> listBurstlyPath = new ArrayList<String>();
    public List<String> listFtGamePath = new ArrayList<String>();
    public List<String> listAdcPath = new ArrayList<String>();
    public List<String> listTapJoyPath = new ArrayList<String>();
    public List<String> listAdHubPath = new ArrayList<String>();
    public List<String> listYoumiCachePath = new ArrayList<String>();
    public List<String> listCbPath = new ArrayList<String>();
    public List<String> listScoreloopPath = new ArrayList<String>();
    public List<String> listApplifierPath = new ArrayList<String>();
    public boolean mAllowTouch = true;
    public boolean mFirstLaunch = false;
    public boolean returnOldFrag = false;
    public String applicationName;
    /**
     * Bytes of non-empty files whose parent path contains "cache" but whose path under the storage
     * root does not start with Android.
     */
    public float picturesize = 0;

    /**
     * Sum of the files attributed to app or folder caches during the scan. It is reset by
     * getExternalCache and added into the main-screen total in getSystemCacheSize.
     */
    public float externalCacheSize = 0;
    public float apkLeftOverSize = 0;
    public float temperoryFileSize = 0;
    public float emptyFolderSize = 0;
    /**
     * Filled by the getSystemCacheSize callbacks and zeroed by that method and by
     * cleanSystemCache, never by getExternalCache, so it survives a rescan.
     */
    public float systemCacheSize = 0;
    /**
     * Sizes are byte counts held as float. Beyond 2^24 = 16777216 bytes not every integer is
     * representable, so adding a 1-byte file to a total that large can leave the total unchanged.
     */
    public float sizeMillenialMedia = 0;
    public float sizeVungle = 0;
    public float sizeThumbnail = 0;
    public float sizeBurstly = 0;
    public float sizeFtGame = 0;
    public float sizeAdc = 0;
    public float sizeTapJoy = 0;
    public float sizeAdHub = 0;
    public float sizeYoumiCache = 0;
    public float sizeCb = 0;
    public float sizeScoreloop = 0;
    public float sizeApplifier = 0;
    public float mTouchStopTime = 1000;
    public float mStoragePercentage;
    public float obsoleteapksize;

    /**
     * Computed once, when the object is built. The +1 skips the separator after the root: for a
     * root of "/sdcard" (7 characters) it is 8, so "/sdcard/Android/x".substring(8) gives
     * "Android/x".
     */
    int rootPathLength = Environment.getExternalStorageDirectory().getAbsolutePath().length() + 1;
    public List<String> externalCachedAppName = new ArrayList<String>();
    /**
     * Gets one value per cache file, keyed by app label, package folder name or top-level folder
     * name. ArrayListMultimap keeps duplicates, so several files from one app all stay.
     */
    public Multimap<String, Float> externalCachedAppSize = ArrayListMultimap.create();
    /**
     * Parallel to the size multimap: each key has one path per recorded file, in the same order.
     */
    public Multimap<String, String> externalCachedAppPath = ArrayListMultimap.create();
    /**
     * Only keys that resolved to an installed app get an icon, so a lookup by a folder-name key
     * returns null.
     */
    public Map<String, Drawable> externalCachedAppIcon = new HashMap<String, Drawable>();
    Drawable icon;
    /**
     * Scratch value shared by several scanners. A name set by one file or call can still be there
     * when the next one reads it.
     */
    String appName = null, cleanerSize;
    PackageInfo packageInfo = null;
    /**
     * Taken from the Constants context when the object is built and reused by every scan and
     * archive parse.
     */
    PackageManager pm = _constants.mContext.getPackageManager();
    public ApplicationInfo ai;
    BigFiles bigfile;
    public float sizeBigFile = 0;
    Drawable drawable;
    /**
     * Size limit in bytes for the big-file list, recomputed at the start of every sdCardScanCache
     * call from bigfileSize in megabytes.
     */
    float bigfilesize_MB;
    /**
     * These lists stay null until getExternalCache (or getSdCardData, for the first one) creates
     * them. sdCardScanCache adds to them directly, so a scan that runs before getExternalCache
     * fails on the first match.
     */
    public ArrayList<ExternalCachedAppInfo> listExternalCachedAppInfo;
    public ArrayList<EmptyFolderInfo> listEmptyFolderInfo;
    public ArrayList<LogFileInfo> listLogFileInfo;
    public List<LeftOverApk> listLeftOverApk;
    public ArrayList<TemperoryFileInfo> listTemperoryFileInfo;
    /**
     * A scan sets each flag once it records at least one item in that category. getSdCardData adds
     * a summary row only for flags that are true, and getExternalCache clears them all.
     */
    public boolean isMillenialMedia = false, isVungle = false, isThumbnail = false,
            isAdc = false, isTapJoyAd = false, isYoumiCache = false, isCb = false,
            isScoreloop = false, isLogFile = false, isEmptyFolder = false, isTempFile = false,
            isBurstlyAd = false, isFtGameAd = false, isApplifier = false,
            isAdHub = false;
    /**
     * Files at or above bigfilesize_MB, one BigFiles entry each, with sizeBigFile as their total.
     */
    public List<BigFiles> listBigFile = new ArrayList<BigFiles>();
    float logFileSize = 0;
    public float otherInfoSize = 0;
    public List<String> cacheFilePathList = new ArrayList<String>();
    public List<OtherInfo> listOtherInfo = new ArrayList<OtherInfo>();
    public List<String> listSystemCache = new ArrayList<String>();
    /**
     * Counts packages as the getSystemCacheSize loop visits them, not callbacks received. A
     * callback compares it with the package count to decide whether the loop has finished.
     */
    int counter = 0;
    /**
     * sdCardScanDownload appends to this list and never clears it.
     */
    public List<DownloadDetail> listDownloadDetail = new ArrayList<DownloadDetail>();
    public DownloadDetail downaloadDetail;
    /**
     * Scratch fields shared with deleteRecursive and sdCardScanCache. Each recursive
     * sdCardScanCache call reassigns dir and files, so their values after a call belong to the
     * deepest folder visited.
     */
    File file;
    File dir[];
    String[] files;
    public FragmentActivity fragmentMainActivity;
    FragmentActivity fragmentActivity;
    /**
     * Set to true by sdCardScanDownloadApkSearch on a match and never set back to false in this
     * class. Once it is true, every later search returns fileFoundName at its first entry.
     */
    public boolean isApkFound = false;
    /**
     * Results of the last APK search hit; residualFileName holds the app label found by
     * sdCardScanDownloadJunkSearch when its folder name matches an installed package.
     */
    public String fileFoundName = "", fileFoundAppName = "ABC";
    public float fileFoundSie = 0;
    public Drawable fileFoundIcon;
    public String residualFileName = "ABC";
    /**
     * Scratch for the size label built on the UI thread in getSystemCacheSize.
     */
    SpannableString text;
    int length;
    String newPath;

    /**
     * Creates the instance on the first call and returns the same one afterwards, so every screen
     * reads and clears the same lists and totals.
     */
    public static CleanerData getInstance() {
        if (_instance == null) {
            _instance = new CleanerData();
        }
        return _instance;
    }

    //remove empty folder data
    public void cleanEmptyFolder(int i) {
        // Walks the recorded empty folders from the last to the first and deletes each one if it
        // is still empty now. deleteRecursive then removes any parent folders this leaves empty.
        for (int nos = listEmptyFolderInfo.size() - 1; nos >= 0; nos--) {
            EmptyFolderInfo emptyFolderInfo = listEmptyFolderInfo.get(nos);
            File file2 = new File(emptyFolderInfo.folderPath);
            // listFiles returns null when the path is missing, unreadable or not a directory. That
            // case skips the emptiness test and goes straight to deletion.
            if (file2.listFiles() != null) {
                // Re-checking emptiness at clean time keeps a folder that gained content after the
                // scan.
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
            // Runs for every entry, deleted or not, starting from the entry's parent folder.
            deleteRecursive(emptyFolderInfo.folderPath);
        }
    }

    //= = = = = = = Making List of File of Different Categories = = = = =
    List<String> listAudioExt = new ArrayList<String>();
    List<String> listVideoExt = new ArrayList<String>();
    List<String> listImageExt = new ArrayList<String>();
    List<String> listDatabaseExt = new ArrayList<String>();
    List<String> listWebFilesExt = new ArrayList<String>();
    List<String> listCompressedFileExt = new ArrayList<String>();
    List<String> listDiskFilesExt = new ArrayList<String>();
    List<String> listBackupFilesExt = new ArrayList<String>();
    List<String> listCodeFilesExt = new ArrayList<String>();
    List<String> listExcelFilesExt = new ArrayList<String>();
    List<String> listWordFilesExt = new ArrayList<String>();
    List<String> listTextFilesExt = new ArrayList<String>();
    List<String> listPowerPointFilesExt = new ArrayList<String>();
    List<String> listAccessFilesExt = new ArrayList<String>();
    List<String> listApkFilesExt = new ArrayList<String>();
    List<String> listIpaFilesExt = new ArrayList<String>();
    List<String> listWindowsFilesExt = new ArrayList<String>();
    List<String> listExeFilesExt = new ArrayList<String>();
    List<String> listFontFilesExt = new ArrayList<String>();
    List<String> listDllFilesExt = new ArrayList<String>();
    List<String> listXmlFilesExt = new ArrayList<String>();
//= = = = = = = END Making List of File of Different Categories = = = = =

    public void prepareExtensionListDownload() {
        // Rebuilds the extension tables used by the icon chains in sdCardScanCache and
        // sdCardScanDownload. All entries are lowercase because the chains lowercase the extension
        // before comparing. When an extension is in more than one table, the table tested first in
        // those chains wins.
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

        //Video extension list
        listVideoExt = new ArrayList<String>();
        // Several entries repeat the audio table, for example "3gp", "webm", "m4p" and "rm". Audio
        // is tested first, so "clip.3gp" gets the audio icon. "yuv" also appears under images, but
        // video is tested before images, so it gets the video icon.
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

        //image extension list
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

        //database extension list
        listDatabaseExt = new ArrayList<String>();
        // "accdb" and "mdb" also appear in the access table. The database table is tested first,
        // so those files get the database icon.
        listDatabaseExt.add("accdb");
        listDatabaseExt.add("db");
        listDatabaseExt.add("dbf");
        listDatabaseExt.add("mdb");
        listDatabaseExt.add("pdb");
        listDatabaseExt.add("sql");

        //Web files extension list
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

        //compressed files extension list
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

        //Disk Files extension list
        listDiskFilesExt = new ArrayList<String>();
        listDiskFilesExt.add("dmg");
        listDiskFilesExt.add("iso");
        listDiskFilesExt.add("toast");
        listDiskFilesExt.add("vcd");

        //Backup Files extension list
        listBackupFilesExt = new ArrayList<String>();
        // "tmp" here only affects the icon. Listing a file as temporary depends on a separate
        // substring test on the extension in sdCardScanCache.
        listBackupFilesExt.add("bak");
        listBackupFilesExt.add("backup");
        listBackupFilesExt.add("gho");
        listBackupFilesExt.add("ori");
        listBackupFilesExt.add("tmp");
        listBackupFilesExt.add("sbf");
        listBackupFilesExt.add("ab");

        //code files extension list
        listCodeFilesExt = new ArrayList<String>();
        // List.contains compares whole strings with equals, so single-letter entries such as "c"
        // and "m" match only those exact extensions, not names that merely contain the letter.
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

        //excel files extension list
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

        //word files extension list
        listWordFilesExt = new ArrayList<String>();
        listWordFilesExt.add("docx");
        listWordFilesExt.add("docm");
        listWordFilesExt.add("doc");
        listWordFilesExt.add("dotm");
        listWordFilesExt.add("dotx");
        listWordFilesExt.add("dot");
        listWordFilesExt.add("rtf");
        listWordFilesExt.add("odt");

        //text files extension list
        listTextFilesExt = new ArrayList<String>();
        listTextFilesExt.add("txt");

        //power point files extension list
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

        //access files extension list
        listAccessFilesExt = new ArrayList<String>();
        // Entries shared with the database table never reach this table in the icon chains,
        // because the database table is tested first.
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

        //Windows Files extension list
        listWindowsFilesExt = new ArrayList<String>();
        // Matched only after the access table in the chains, so these three get the Windows
        // application icon.
        listWindowsFilesExt.add("xap");
        listWindowsFilesExt.add("appx");
        listWindowsFilesExt.add("appxupload");

        //executable files extension list
        listExeFilesExt = new ArrayList<String>();
        listExeFilesExt.add("exe");
        listExeFilesExt.add("run");
        listExeFilesExt.add("prg");
        listExeFilesExt.add("out");
        listExeFilesExt.add("app");
        listExeFilesExt.add("dex");

        //font files extension list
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
    }

    /**
     * Shared scratch for the scanners. fileExtension is rewritten for every entry, so code must
     * read it before the next file is visited.
     */
    String fileExtension, relativePath, split[];

    /**
     * Prunes upward: it takes the parent folder of path, deletes it if it lists no entries, then
     * repeats with that folder. For "/sdcard/a/b/c" it checks "/sdcard/a/b", then "/sdcard/a", and
     * stops at the first folder that is non-empty, missing or unreadable (list() returns null).
     */
    public void deleteRecursive(String path) {
        // A path containing no "/" makes lastIndexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        newPath = path.substring(0, path.lastIndexOf("/"));
        file = new File(newPath);
        files = file.list();
        if (files!=null){
            if (files.length == 0) {
                file.delete();
                // Passes the folder just deleted, so the next call tests that folder's parent.
                deleteRecursive(newPath);
            }
        }
    }

    /**
     * Returns 0 when the parent path already contains any of the names, so only the outermost
     * matching folder adds its size. For "/sdcard/DCIM/.thumbnails" the parent "/sdcard/DCIM" has
     * no "thumbnails" and the whole tree is measured. Its child "/sdcard/DCIM/.thumbnails/a" adds
     * 0.
     */
    private float topLevelSize(File file, String... names) {
        String parent = file.getParent();
        for (String name : names) {
            if (parent != null && parent.contains(name))
                return 0;
        }
        // FileUtils.sizeOf adds up the lengths of everything under a directory, recursively, or
        // returns the length of a plain file.
        return FileUtils.sizeOf(file);
    }

    //to scan all files and folders
    public void sdCardScanCache(File dirr, FragmentActivity act) {
        // Converts the limit from megabytes to bytes: a bigfileSize of 10 gives 10 * 1024 * 1024 =
        // 10485760.
        bigfilesize_MB = _constants.bigfileSize * 1024 * 1024;
        // The enhanced for loop below keeps this array for its whole run, so the recursive call
        // that reassigns dir does not disturb the outer loop.
        dir = dirr.listFiles();
        if (dir != null) {

            for (File file : dir) {
                if (file.isDirectory()) {
                    // A directory whose list() returns an empty array is recorded as empty. A null
                    // result means it could not be listed and it is not recorded.
                    files = file.list();
                    if (files!=null){
                        if (files.length == 0) {
                            isEmptyFolder = true;
                            emptyFolderInfo = new EmptyFolderInfo();
                            emptyFolderInfo.folderName = file.getName();
                            emptyFolderInfo.folderPath = file.getAbsolutePath();
                            // A directory's length() is whatever the filesystem reports for the
                            // directory entry itself, not the size of any contents.
                            emptyFolderInfo.folderSize = file.length();
                            emptyFolderSize = emptyFolderSize + file.length();
                            listEmptyFolderInfo.add(emptyFolderInfo);
                        }
                    }
                    // This is an else-if chain, so the first matching substring wins for each
                    // directory. Each size field adds a matched directory only when its parent
                    // does not match the same name, so nested subfolders are not counted twice.
                    if (file.getAbsolutePath().contains("mmsyscache")) {
                        isMillenialMedia = true;
                        sizeMillenialMedia += topLevelSize(file, "mmsyscache");
                        // The path goes on the list even when topLevelSize returned 0, so a list
                        // can hold a matched folder and its own subfolders.
                        listMillenialMediaPath.add(file.getAbsolutePath());
                    } else if (file.getAbsolutePath().contains("vungle")) {
                        isVungle = true;
                        sizeVungle += topLevelSize(file, "vungle");
                        listVunglePath.add(file.getAbsolutePath());
                    } else if (file.getAbsolutePath().contains("thumbnails")) {
                        isThumbnail = true;
                        sizeThumbnail += topLevelSize(file, "thumbnails");
                        listThumbnailPath.add(file.getAbsolutePath());
                    } else if (file.getAbsolutePath().contains("burstlyVideoCache") ||
                            file.getAbsolutePath().contains("burstlyImageCache")) {
                        isBurstlyAd = true;
                        // Either name counts for this category, and the parent check skips a
                        // folder nested under a folder matching either name.
                        sizeBurstly += topLevelSize(file, "burstlyVideoCache", "burstlyImageCache");
                        listBurstlyPath.add(file.getAbsolutePath());
                    } else if (file.getAbsolutePath().contains(".gameAd")) {
                        isFtGameAd = true;
                        sizeFtGame += topLevelSize(file, ".gameAd");
                        listFtGamePath.add(file.getAbsolutePath());
                    } else if (file.getAbsolutePath().contains(".adc")) {
                        isAdc = true;
                        sizeAdc += topLevelSize(file, ".adc");
                        listAdcPath.add(file.getAbsolutePath());
                    } else if (file.getAbsolutePath().contains("tjcache")) {
                        isTapJoyAd = true;
                        sizeTapJoy += topLevelSize(file, "tjcache");
                        listTapJoyPath.add(file.getAbsolutePath());
                    } else if (file.getAbsolutePath().contains("adhub")) {
                        isAdHub = true;
                        sizeAdHub += topLevelSize(file, "adhub");
                        listAdHubPath.add(file.getAbsolutePath());
                    } else if (file.getAbsolutePath().contains("youmicache")) {
                        isYoumiCache = true;
                        sizeYoumiCache += topLevelSize(file, "youmicache");
                        listYoumiCachePath.add(file.getAbsolutePath());
                    } else if (file.getAbsolutePath().contains("com.chartboost.sdk")) {
                        isCb = true;
                        sizeCb += topLevelSize(file, "com.chartboost.sdk");
                        listCbPath.add(file.getAbsolutePath());
                    } else if (file.getAbsolutePath().contains("Scoreloop")) {
                        isScoreloop = true;
                        sizeScoreloop += topLevelSize(file, "Scoreloop");
                        listScoreloopPath.add(file.getAbsolutePath());
                    } else if (file.getAbsolutePath().contains("ApplifierVideoCache")) {
                        isApplifier = true;
                        sizeApplifier += topLevelSize(file, "ApplifierVideoCache");
                        listApplifierPath.add(file.getAbsolutePath());
                    }

                    // Recurses into every directory, matched ones included, so files inside
                    // pattern folders are still checked for size, log, temporary and APK status.
                    sdCardScanCache(file, act);
                } else {
                    if (file.isFile()) {
                        // The extension keeps its case here. The tests below use contains, so
                        // "apk" or "log" anywhere in a longer extension also matches.
                        fileExtension = FilenameUtils.getExtension(file.getName());

                        // A file exactly at the limit counts. With a 10 MB limit, a 10485760-byte
                        // file goes on the big-file list.
                        if (file.length() >= bigfilesize_MB) {
                            // This test is case sensitive. "GAME.APK" fails it, goes to the branch
                            // below, and gets the generic apk icon there after lowercasing.
                            if (fileExtension.contains("apk")) {
                                ai = null;
                                this.icon = null;
                                // Parses the archive without installing it. A null result means
                                // the file could not be read as a package.
                                this.packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
                                if (this.packageInfo != null) {
                                    // Pointing sourceDir and publicSourceDir at the file lets
                                    // loadIcon and getApplicationLabel read resources from the
                                    // archive itself instead of from an installed copy.
                                    this.packageInfo.applicationInfo.sourceDir = file.getPath();
                                    this.packageInfo.applicationInfo.publicSourceDir = file.getPath();
                                    this.icon = this.packageInfo.applicationInfo.loadIcon(pm);
                                    if (this.packageInfo.applicationInfo != null) {
                                        this.appName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
                                    } else {
                                        this.appName = file.getName();
                                    }

                                    if (this.icon == null) {
                                        // Falls back to the default icon when the archive supplies
                                        // none.
                                        this.icon = _constants.resources.getDrawable(R.drawable.defaulticon);
                                    }
                                } else {
                                    // An unparsable archive is still listed, under its file name
                                    // with the generic apk icon.
                                    this.appName = file.getName();
                                    this.icon = _constants.resources.getDrawable(R.drawable.apk);
                                }
                                // Records the label or file name, byte length, absolute path and
                                // icon, and adds the length to sizeBigFile.
                                this.bigfile = new BigFiles(this.appName, file.length(), file.getAbsolutePath(), this.icon);
                                listBigFile.add(this.bigfile);
                                sizeBigFile = sizeBigFile + file.length();
                            } else {
                                drawable = null;
                                // Lowercased before the chain, so "Song.MP3" becomes "mp3" and
                                // gets the audio icon. An extension in no table gets defaulticon.
                                fileExtension = fileExtension.toLowerCase();
                                if (drawable == null) {
                                    if (fileExtension.equals("apk")) {
                                        drawable = _constants.resources.getDrawable(R.drawable.apk);
                                    } else if (fileExtension.equals("ipa")) {
                                        drawable = _constants.resources.getDrawable(R.drawable.ipa);
                                    } else if (fileExtension.equals("xml")) {
                                        drawable = _constants.resources.getDrawable(R.drawable.xml);
                                    } else if (fileExtension.equals("dll")) {
                                        drawable = _constants.resources.getDrawable(R.drawable.dll);
                                    } else if (fileExtension.equals("txt")) {
                                        drawable = _constants.resources.getDrawable(R.drawable.plain_text);
                                    } else if (listAudioExt.contains(fileExtension)) {
                                        drawable = _constants.resources.getDrawable(R.drawable.audio);
                                    } else if (listVideoExt.contains(fileExtension)) {
                                        drawable = _constants.resources.getDrawable(R.drawable.video);
                                    } else if (listImageExt.contains(fileExtension)) {
                                        drawable = _constants.resources.getDrawable(R.drawable.image);
                                    } else if (listDatabaseExt.contains(fileExtension)) {
                                        drawable = _constants.resources.getDrawable(R.drawable.database);
                                    } else if (listWebFilesExt.contains(fileExtension)) {
                                        drawable = _constants.resources.getDrawable(R.drawable.web);
                                    } else if (listCompressedFileExt.contains(fileExtension)) {
                                        drawable = _constants.resources.getDrawable(R.drawable.compressed_files);
                                    } else if (listDiskFilesExt.contains(fileExtension)) {
                                        drawable = _constants.resources.getDrawable(R.drawable.disk);
                                    } else if (listBackupFilesExt.contains(fileExtension)) {
                                        drawable = _constants.resources.getDrawable(R.drawable.backup);
                                    } else if (listCodeFilesExt.contains(fileExtension)) {
                                        drawable = _constants.resources.getDrawable(R.drawable.code);
                                    } else if (listExcelFilesExt.contains(fileExtension)) {
                                        drawable = _constants.resources.getDrawable(R.drawable.excel);
                                    } else if (listWordFilesExt.contains(fileExtension)) {
                                        drawable = _constants.resources.getDrawable(R.drawable.word);
                                    } else if (listPowerPointFilesExt.contains(fileExtension)) {
                                        drawable = _constants.resources.getDrawable(R.drawable.power_point);
                                    } else if (listAccessFilesExt.contains(fileExtension)) {
                                        drawable = _constants.resources.getDrawable(R.drawable.access);
                                    } else if (listWindowsFilesExt.contains(fileExtension)) {
                                        drawable = _constants.resources.getDrawable(R.drawable.windows_device_application);
                                    } else if (listExeFilesExt.contains(fileExtension)) {
                                        drawable = _constants.resources.getDrawable(R.drawable.executable_file);
                                    } else if (listFontFilesExt.contains(fileExtension)) {
                                        drawable = _constants.resources.getDrawable(R.drawable.font);
                                    } else {
                                        drawable = _constants.resources.getDrawable(R.drawable.defaulticon);
                                    }
                                }
                                bigfile = new BigFiles(file.getName(), file.length(), file.getAbsolutePath(), drawable);
                                listBigFile.add(bigfile);
                                sizeBigFile = sizeBigFile + file.length();
                            }
                        }
                        // This runs whether or not the file was large, so a 50 MB ".log" file
                        // appears both on the big-file list and under log files.
                        if (fileExtension.contains("log")) {
                            isLogFile = true;
                            logFileInfo = new LogFileInfo();
                            logFileInfo.fileName = file.getName();
                            logFileInfo.filePath = file.getAbsolutePath();
                            logFileInfo.fileSize = file.length();
                            listLogFileInfo.add(logFileInfo);
                            logFileSize = logFileSize + file.length();
                        } else if (fileExtension.contains("tmp")) {
                            isTempFile = true;
                            temperoryFileInfo = new TemperoryFileInfo();
                            temperoryFileInfo.fileName = file.getName();
                            temperoryFileInfo.filePath = file.getAbsolutePath();
                            temperoryFileInfo.fileSize = file.length();
                            listTemperoryFileInfo.add(temperoryFileInfo);
                            temperoryFileSize = temperoryFileSize + file.length();
                        }
                        // Every non-hidden file whose extension contains "apk" and whose archive
                        // parses goes on listLeftOverApk, installed or not. The install check
                        // below only picks where the icon and label come from.
                        if (fileExtension.contains("apk")) {
                            if (!file.isHidden()) {
                                packageInfo = null;
                                ai = null;
                                fileExtension = null;
                                drawable = null;
                                this.packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
                                if (this.packageInfo != null) {
                                    try {
                                        // Looks up an installed package with the archive's package
                                        // name. NameNotFoundException leaves ai null, and the
                                        // folder icon is used instead.
                                        ai = pm.getApplicationInfo(packageInfo.packageName, 0);
                                    } catch (PackageManager.NameNotFoundException e) {
                                    }
                                    if (ai != null)

                                        drawable = pm.getApplicationIcon(ai);

                                    if (drawable == null) {
                                        drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
                                    }
                                    // For a package that is not installed, the archive is parsed a
                                    // second time so that its own icon and label can be loaded
                                    // from the file.
                                    if (!appInstalledOrNot(this.packageInfo.packageName, _constants.mContext)) {
                                        this.packageInfo = pm.getPackageArchiveInfo(file.getPath(), 0);
                                        if (this.packageInfo != null) {
                                            this.packageInfo.applicationInfo.sourceDir = file.getPath();
                                            this.packageInfo.applicationInfo.publicSourceDir = file.getPath();
                                            drawable = this.packageInfo.applicationInfo.loadIcon(pm);
                                            this.appName = this.packageInfo.applicationInfo.loadLabel(pm).toString();
                                        } else {
                                            this.appName = file.getName();
                                        }
                                    }
                                    objLeftOverApk = new LeftOverApk();
                                    objLeftOverApk.apkName = file.getName();
                                    // Whatever label was loaded above, appName ends up as the file
                                    // name at this point.
                                    this.appName = file.getName();
                                    objLeftOverApk.apkPath = file.getAbsolutePath();
                                    objLeftOverApk.longSize = file.length();
                                    objLeftOverApk.isCheckedToDelete = false;
                                    // The archive's versionName is used when present. Otherwise
                                    // "0.0.0" is stored so that apkVersion is never null.
                                    if (this.packageInfo.versionName != null) {
                                        objLeftOverApk.apkVersion = this.packageInfo.versionName;
                                    } else {
                                        objLeftOverApk.apkVersion = "0.0.0";
                                    }
                                    listLeftOverApk.add(objLeftOverApk);
                                    apkLeftOverSize = apkLeftOverSize + file.length();
                                }
                            }
                        }

                    }

                    // Only non-empty files whose parent path contains "cache" count, for example
                    // "/sdcard/Android/data/com.example.app/cache/a.bin".
                    if (file.getParent().contains("cache")) {
                        if (file.length() > 0) {
                            if (rootPathLength > 0) {
                                // With rootPathLength 8 for "/sdcard", that example becomes
                                // "Android/data/com.example.app/cache/a.bin" and splits into
                                // ["Android", "data", "com.example.app", "cache", "a.bin"].
                                relativePath = file.getAbsolutePath().substring(rootPathLength);
                                split = relativePath.split("/");
                                if (split[0].equals("Android")) {
                                    ai = null;
                                    try {
                                        // Takes the third segment as a package name,
                                        // "com.example.app" in the example. A path with fewer than
                                        // three segments after the split makes this index throw.
                                        ai = pm.getApplicationInfo(split[2], 0);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    if (ai != null) {
                                        appName = ai.loadLabel(pm).toString();
                                    }
                                    // When the package resolves, the file is keyed by the app's
                                    // label and its icon is stored as well.
                                    if (appName != null && ai != null) {
                                        externalCachedAppName.add(appName);
                                        externalCachedAppSize.put(appName, (float) file.length());
                                        externalCachedAppPath.put(appName, file.getAbsolutePath());
                                        externalCachedAppIcon.put(appName, ai.loadIcon(pm));
                                        if (file.isFile())
                                            externalCacheSize = externalCacheSize + file.length();
                                    } else {
                                        // When the package does not resolve, the file is keyed by
                                        // the raw package folder name and no icon is stored.
                                        externalCachedAppName.add(split[2]);
                                        externalCachedAppSize.put(split[2], (float) file.length());
                                        externalCachedAppPath.put(split[2], file.getAbsolutePath());
                                        if (file.isFile())
                                            externalCacheSize = externalCacheSize + file.length();
                                    }
                                } else {
                                    // Outside Android, the file is attributed to its top-level
                                    // folder name; for "/sdcard/DCIM/.cache/x" that is "DCIM". The
                                    // file is also added to picturesize.
                                    externalCachedAppName.add(split[0]);
                                    externalCachedAppSize.put(split[0], (float) file.length());
                                    externalCachedAppPath.put(split[0], file.getAbsolutePath());
                                    if (file.isFile())
                                        externalCacheSize = externalCacheSize + file.length();
                                    picturesize = picturesize + file.length();
                                }

                            }
                        }
                    }
                }
            }

        }
    }

    public void cleanMillenial(int i) {
        // Goes from the last index down so that remove(nos) never shifts an entry not yet visited.
        // A directory is deleted recursively with FileUtils.deleteDirectory and anything else with
        // File.delete. An IOException is printed and the loop continues.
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

            // The entry is dropped whether or not the deletion worked, so a failed path is not
            // retried on the next clean.
            listMillenialMediaPath.remove(nos);
        }
    }

    public void cleanVungle(int i) {
        // Same reverse-order delete-then-drop loop as the method above, applied to its own path
        // list.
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

    public void cleanFtGame(int i) {
        // Same reverse-order delete-then-drop loop, over the paths matched by ".gameAd".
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

    public void cleanAdc(int i) {
        // Same reverse-order delete-then-drop loop, over the paths matched by ".adc".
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

    public void cleanApplifier(int i) {
        // Same reverse-order delete-then-drop loop, over its own path list.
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

    public void cleanScoreloop(int i) {
        // Same reverse-order delete-then-drop loop, over its own path list.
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

    public void cleanCb(int i) {
        // Same reverse-order delete-then-drop loop, over its own path list.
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

    public void cleanYoumiCache(int i) {
        // Same reverse-order delete-then-drop loop, over the paths matched by "youmicache".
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

    public void cleanAdHub(int i) {
        // Same reverse-order delete-then-drop loop, over the paths matched by "adhub".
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

    public void cleanThumbnail(int i) {
        // Same reverse-order delete-then-drop loop, over the paths matched by "thumbnails".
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


    public void cleanObsoleteApk(int i) {
        // Deletes each recorded APK with File.delete, from the last entry to the first, and
        // ignores the result, so an undeleted file still leaves the list.
        for (int nos = listLeftOverApk.size() - 1; nos >= 0; nos--) {
            LeftOverApk objLeftOverApk = listLeftOverApk.get(nos);
            File f = new File(objLeftOverApk.apkPath);
            f.delete();
            listLeftOverApk.remove(nos);
        }
    }

    public void cleanBurstly(int i) {
        // Same reverse-order delete-then-drop loop, over the paths matched by either burstly cache
        // name.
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

    public void cleanTapJoy(int i) {
        // Same reverse-order delete-then-drop loop, over the paths matched by "tjcache".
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

    public void cleanLogFile(int i) {
        // Recorded log entries are files, so File.delete normally handles them. The directory
        // branch only applies if the path has since become a directory. A failed delete still
        // drops the entry.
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

    public void cleanTempFile(int i) {
        // Plain File.delete for each recorded temporary file, last to first. The entry is removed
        // whatever the result.
        for (int nos = listTemperoryFileInfo.size() - 1; nos >= 0; nos--) {
            TemperoryFileInfo temperoryFileInfo = listTemperoryFileInfo.get(nos);
            File file = new File(temperoryFileInfo.filePath);
            file.delete();
            listTemperoryFileInfo.remove(nos);
        }
    }

    // Get All Details Of SD Card
    public void getSdCardData(Context context, FragmentActivity act) {
        // Rebuilds both summary lists from scratch, so the result reflects only the accumulators
        // from the last scan plus the current systemCacheSize.
        otherInfoSize = 0;
        listExternalCachedAppInfo = new ArrayList<>();
        listOtherInfo = new ArrayList<>();
        // Passing the names through a HashSet drops the duplicates, since the scan added one name
        // per cache file, and discards their order. Three cache files from one app become one row.
        externalCachedAppName = new ArrayList<String>(new HashSet<String>(externalCachedAppName));
        this._constants.getResources();
        // Get list of external cache
        ExternalCachedAppInfo objCachedAppInfo;
        cacheFilePathList = new ArrayList<String>();

        if (externalCachedAppName.size() > 0) {
            for (int i = 0; i < externalCachedAppName.size(); i++) {
                objCachedAppInfo = new ExternalCachedAppInfo();
                objCachedAppInfo.appName = externalCachedAppName.get(i);
                // Null for names that were never resolved to an installed app, such as top-level
                // folder keys.
                objCachedAppInfo.icon = externalCachedAppIcon.get(externalCachedAppName.get(i));
                // ArrayListMultimap.get returns a List view, which is what makes this cast work.
                cacheFilePathList = (List<String>) externalCachedAppPath.get(externalCachedAppName.get(i));
                // Copies the paths into an independent list for the row.
                List<String> pathList = new ArrayList<String>();
                float size = 0;
                if (cacheFilePathList != null) {
                    for (int j = 0; j < cacheFilePathList.size(); j++) {
                        pathList.add(cacheFilePathList.get(j));
                        File file = new File(cacheFilePathList.get(j));
                        // The size is re-read from disk now rather than taken from
                        // externalCachedAppSize. A file deleted since the scan reports length 0,
                        // so two files of 300 and 700 bytes, one of them now gone, give 300 or 700
                        // instead of 1000.
                        size = size + file.length();
                    }
                    objCachedAppInfo.cacheFilePath = pathList;
                    objCachedAppInfo.size = size;
                    objCachedAppInfo.isCheckedToDelete = false;
                    objCachedAppInfo.isSystemCache = false;
                }
                listExternalCachedAppInfo.add(objCachedAppInfo);
            }
        }

        // The system cache row is added only when the callbacks from getSystemCacheSize have
        // already raised the total above zero. It is inserted at index 0, so it comes before every
        // app row.
        if (systemCacheSize > 0) {
            objCachedAppInfo = new ExternalCachedAppInfo();
            // The row title is the first item of a string-array resource, and the same pattern is
            // used for every category below.
            objCachedAppInfo.appName = _constants.resources.getStringArray(R.array.systemcache)[0];
            objCachedAppInfo.icon = _constants.resources.getDrawable(R.drawable.system_cache);
            objCachedAppInfo.size = systemCacheSize;
            objCachedAppInfo.isCheckedToDelete = false;
            objCachedAppInfo.isSystemCache = true;
            listExternalCachedAppInfo.add(0, objCachedAppInfo);
        }

        // get log file information
        if (isLogFile) {
            // One row per flagged category in a fixed order: log files, temporary files, empty
            // folders, then the name-pattern categories. otherInfoSize is the sum of the rows
            // added, so a 2000-byte log total and a 500-byte temporary total give 2500.
            OtherInfo objOtherInfo = new OtherInfo();
            objOtherInfo.name = _constants.resources.getStringArray(R.array.logfiles_label)[0];
            objOtherInfo.size = logFileSize;
            // File and folder categories use "nopath" here, while the name-pattern rows below use
            // two spaces. label holds a fixed lowercase key for each category.
            objOtherInfo.path = "nopath";
            objOtherInfo.label = "logfile";
            objOtherInfo.drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
            listOtherInfo.add(objOtherInfo);
            otherInfoSize = otherInfoSize + objOtherInfo.size;
        }
        // get temperory file information
        if (isTempFile) {
            OtherInfo objOtherInfo = new OtherInfo();
            objOtherInfo.name = _constants.resources.getStringArray(R.array.temperoryfiles_label)[0];
            objOtherInfo.size = temperoryFileSize;
            objOtherInfo.path = "nopath";
            objOtherInfo.label = "tempfile";
            objOtherInfo.drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
            listOtherInfo.add(objOtherInfo);
            otherInfoSize = otherInfoSize + objOtherInfo.size;
        }
        // get empty information
        if (isEmptyFolder) {
            OtherInfo objOtherInfo = new OtherInfo();
            objOtherInfo.name = _constants.resources.getStringArray(R.array.emptyfolders_label)[0];
            objOtherInfo.size = emptyFolderSize;
            objOtherInfo.path = "nopath";
            objOtherInfo.label = "emptyfolder";
            objOtherInfo.drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
            listOtherInfo.add(objOtherInfo);
            otherInfoSize = otherInfoSize + objOtherInfo.size;
        }

        // get advertisement files information
        if (isMillenialMedia) {
            // Name-pattern categories each become one row sized by their accumulator. The paths to
            // delete stay in the matching path list, not in the row.
            OtherInfo objOtherInfo = new OtherInfo();
            objOtherInfo.name = _constants.resources.getStringArray(R.array.millenialad)[0];
            objOtherInfo.size = sizeMillenialMedia;
            objOtherInfo.path = "  ";
            objOtherInfo.label = "millenial";
            objOtherInfo.drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
            listOtherInfo.add(objOtherInfo);
            otherInfoSize = otherInfoSize + objOtherInfo.size;
        }
        if (isVungle) {
            OtherInfo objOtherInfo = new OtherInfo();
            objOtherInfo.name = _constants.resources.getStringArray(R.array.vunglead)[0];
            objOtherInfo.size = sizeVungle;
            objOtherInfo.path = "  ";
            objOtherInfo.label = "vungle";
            objOtherInfo.drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
            listOtherInfo.add(objOtherInfo);
            otherInfoSize = otherInfoSize + objOtherInfo.size;
        }
        if (isThumbnail) {
            OtherInfo objOtherInfo = new OtherInfo();
            objOtherInfo.name = _constants.resources.getStringArray(R.array.thumbnail)[0];
            objOtherInfo.size = sizeThumbnail;
            objOtherInfo.path = "  ";
            objOtherInfo.label = "thumbnail";
            objOtherInfo.drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
            listOtherInfo.add(objOtherInfo);
            otherInfoSize = otherInfoSize + objOtherInfo.size;
        }
        if (isBurstlyAd) {
            OtherInfo objOtherInfo = new OtherInfo();
            objOtherInfo.name = _constants.resources.getStringArray(R.array.burstly)[0];
            objOtherInfo.size = sizeBurstly;
            objOtherInfo.path = "  ";
            objOtherInfo.label = "burstly";
            objOtherInfo.drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
            listOtherInfo.add(objOtherInfo);
            otherInfoSize = otherInfoSize + objOtherInfo.size;
        }

        if (isFtGameAd) {
            OtherInfo objOtherInfo = new OtherInfo();
            objOtherInfo.name = _constants.resources.getStringArray(R.array.ftgamead)[0];
            objOtherInfo.size = sizeFtGame;
            objOtherInfo.path = "  ";
            objOtherInfo.label = "ftgame";
            objOtherInfo.drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
            listOtherInfo.add(objOtherInfo);
            otherInfoSize = otherInfoSize + objOtherInfo.size;
        }

        if (isAdc) {
            OtherInfo objOtherInfo = new OtherInfo();
            objOtherInfo.name = _constants.resources.getStringArray(R.array.adc)[0];
            objOtherInfo.size = sizeAdc;
            objOtherInfo.path = "  ";
            objOtherInfo.label = "adc";
            objOtherInfo.drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
            listOtherInfo.add(objOtherInfo);
            otherInfoSize = otherInfoSize + objOtherInfo.size;
        }
        if (isTapJoyAd) {
            OtherInfo objOtherInfo = new OtherInfo();
            objOtherInfo.name = _constants.resources.getStringArray(R.array.tapjoy)[0];
            objOtherInfo.size = sizeTapJoy;
            objOtherInfo.path = "  ";
            objOtherInfo.label = "tapjoy";
            objOtherInfo.drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
            listOtherInfo.add(objOtherInfo);
            otherInfoSize = otherInfoSize + objOtherInfo.size;
        }

        if (isAdHub) {
            OtherInfo objOtherInfo = new OtherInfo();
            objOtherInfo.name = _constants.resources.getStringArray(R.array.adhub)[0];
            objOtherInfo.size = sizeAdHub;
            objOtherInfo.path = "  ";
            objOtherInfo.label = "adhub";
            objOtherInfo.drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
            listOtherInfo.add(objOtherInfo);
            otherInfoSize = otherInfoSize + objOtherInfo.size;
        }
        if (isYoumiCache) {
            OtherInfo objOtherInfo = new OtherInfo();
            objOtherInfo.name = _constants.resources.getStringArray(R.array.youmi)[0];
            objOtherInfo.size = sizeYoumiCache;
            objOtherInfo.path = "  ";
            objOtherInfo.label = "youmicache";
            objOtherInfo.drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
            listOtherInfo.add(objOtherInfo);
            otherInfoSize = otherInfoSize + objOtherInfo.size;
        }
        if (isCb) {
            OtherInfo objOtherInfo = new OtherInfo();
            objOtherInfo.name = _constants.resources.getStringArray(R.array.chartboost)[0];
            objOtherInfo.size = sizeCb;
            objOtherInfo.path = "  ";
            objOtherInfo.label = "cb";
            objOtherInfo.drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
            listOtherInfo.add(objOtherInfo);
            otherInfoSize = otherInfoSize + objOtherInfo.size;
        }
        if (isScoreloop) {
            OtherInfo objOtherInfo = new OtherInfo();
            objOtherInfo.name = _constants.resources.getStringArray(R.array.scoreloop)[0];
            objOtherInfo.size = sizeScoreloop;
            objOtherInfo.path = "  ";
            objOtherInfo.label = "scoreloop";
            objOtherInfo.drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
            listOtherInfo.add(objOtherInfo);
            otherInfoSize = otherInfoSize + objOtherInfo.size;
        }
        if (isApplifier) {
            OtherInfo objOtherInfo = new OtherInfo();
            objOtherInfo.name = _constants.resources.getStringArray(R.array.applifier)[0];
            objOtherInfo.size = sizeApplifier;
            objOtherInfo.path = "  ";
            objOtherInfo.label = "applifier";
            objOtherInfo.drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
            listOtherInfo.add(objOtherInfo);
            otherInfoSize = otherInfoSize + objOtherInfo.size;
        }
    }

    /**
     * Adds up the cache size of all installed apps into systemCacheSize.
     *
     * @param context
     */
    public void getSystemCacheSize(Context context) {
        // A null context returns at once and leaves systemCacheSize and listSystemCache as they
        // were.
        if (context == null)
            return;

        final PackageManager pm = context.getPackageManager();
        // Zeroed before the loop. The observer callbacks then add to it as package statistics come
        // in, so the value grows after this method returns for any callback that has not yet
        // arrived.
        systemCacheSize = 0;
        //get a list of installed apps.
        List<ApplicationInfo> packages = pm
                .getInstalledApplications(PackageManager.GET_ACTIVITIES);
        // Refilled by the callbacks with one label per package whose statistics come in.
        listSystemCache.clear();
        counter = 0;
        for (final ApplicationInfo info : packages) {
            // Counted before the reflective call, so a callback that runs after the loop has ended
            // sees counter equal to packages.size().
            counter++;
            try {
                // The lock-screen package is skipped, so it is never measured.
                if (!info.packageName
                        .equalsIgnoreCase("com.android.keyguard")) {
                    // getPackageSizeInfo is looked up by reflection on the PackageManager's
                    // runtime class. If it is missing or the call throws, the catch below skips
                    // that package silently.
                    Method getPackageSizeInfo = pm.getClass().getMethod(
                            "getPackageSizeInfo", String.class,
                            IPackageStatsObserver.class);

                    getPackageSizeInfo.invoke(pm, info.packageName,
                            new IPackageStatsObserver.Stub() {

                                @Override
                                public void onGetStatsCompleted(
                                        PackageStats pStats, boolean succeeded) {

                                    try {
                                        // Writes the shared ai field, so its value after this
                                        // method depends on which callback ran last.
                                        ai = pm.getApplicationInfo(info.packageName, 0);
                                    } catch (final PackageManager.NameNotFoundException e) {
                                        ai = null;
                                    }
                                    // Packages that can no longer be found are labelled
                                    // "(unknown)".
                                    applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
                                    listSystemCache.add(applicationName);
                                    // The label is only rebuilt when both a target view and an
                                    // activity to post to are set.
                                    if (txtMainScreenCleanerText != null && fragmentMainActivity != null) {
                                        fragmentMainActivity.runOnUiThread(new Runnable() {
                                            public void run() {


                                                // Total shown on the main screen: file caches found
                                                // by the scan, plus system cache so far, plus the
                                                // summary rows. The string below is built from
                                                // _constants.size1 and _constants.suffix right after
                                                // formatSize runs.
                                                _constants.formatSize(externalCacheSize + systemCacheSize + otherInfoSize);

                                                // "%.02f" gives two decimals, so 12.3456 with suffix
                                                // "MB" becomes "12.35 MB".
                                                cleanerSize = String.format("%.02f", _constants.size1) + " " + _constants.suffix;
                                                text = new SpannableString(cleanerSize);
                                                length = cleanerSize.length();
                                                // The last three characters keep 0.7 of the size and
                                                // the rest keep full size. For "12.35 MB" (length
                                                // 8), characters 0 to 5 ("12.35") stay full size and
                                                // 5 to 8 (" MB") shrink.
                                                text.setSpan(new RelativeSizeSpan(1f), 0, length - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                text.setSpan(new RelativeSizeSpan(0.7f), length - 3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                                            }
                                        });
                                    }
                                    // With any external cache, both amounts are added. With none,
                                    // internal cache counts only when it is over 12 * 1024 = 12288
                                    // bytes: 8000 bytes adds nothing, 20000 adds 20000, and 500
                                    // external with 100 internal adds 600.
                                    if (pStats.externalCacheSize > 0) {
                                        systemCacheSize = systemCacheSize
                                                + pStats.externalCacheSize
                                                + pStats.cacheSize;

                                    } else if (pStats.cacheSize > 12 * 1024)
                                        systemCacheSize = systemCacheSize
                                                + pStats.externalCacheSize
                                                + pStats.cacheSize;

                                    // Notifies the main-screen listener once the loop has counted
                                    // every package. Because counter reflects loop progress, every
                                    // callback that runs after the loop ends passes this test.
                                    if (counter == packages.size() && _constants.trashDatalistener_MainScreen != null) {

                                        fragmentMainActivity.runOnUiThread(new Runnable() {
                                            public void run() {


                                                _constants.formatSize(systemCacheSize);

                                                // Passes the fixed value 0.0 to the listener after
                                                // formatting the system cache total.
                                                _constants.trashDatalistener_MainScreen.onTrashDataLoaded_MainScreen(0.0);
                                            }
                                        });
                                    }
                                }

                                // Also declared on the anonymous stub; its body is empty.
                                @Override
                                public void getPackageSizeInfo(String packageName, IPackageStatsObserver observer) {
                                }
                            });
                }
            } catch (Exception e) {
            }
        }
    }

    public void getExternalCache(FragmentActivity act) {
        // Clears every accumulator, list, flag and multimap filled by sdCardScanCache before a new
        // scan starts. Path lists and systemCacheSize are left alone. The task started at the end
        // needs the fresh lists in place first.
        externalCacheSize = 0;
        apkLeftOverSize = 0;
        // Kept for the task, which passes it to sdCardScanCache and getSdCardData.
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
        // New collections are assigned instead of clearing the old ones, so any reference taken
        // from a previous scan keeps that scan's contents.
        externalCachedAppName = new ArrayList<String>();
        externalCachedAppSize = ArrayListMultimap.create();
        externalCachedAppPath = ArrayListMultimap.create();
        externalCachedAppIcon = new HashMap<String, Drawable>();
        listBigFile = new ArrayList<>();
        _constants.getResources();
        // A new task is created each time because an AsyncTask instance can be executed only once.
        loadSdcardData = new LoadSdCardAsync();
        loadSdcardData.execute();

    }

    //To scan the files and folders of a directory into the download list
    public void sdCardScanDownload(File dirr) {

        // Lists one folder level without recursing and appends a DownloadDetail for each entry.
        // The icon chain relies on prepareExtensionListDownload having filled the extension
        // tables; with empty tables every unknown type falls through to the resolver lookup.
        File[] dirs = dirr.listFiles();
        if (dirs == null)
            return;
        if (dirs != null) {

            for (File dir : dirs) {


                fileExtension = FilenameUtils.getExtension(dir.getName());
                // Non-hidden entries whose extension contains "apk" take the package path. Hidden
                // ones fall into the general branch below.
                if (fileExtension.contains("apk") && !dir.isHidden()) {
                    Drawable drawable = null;
                    this.packageInfo = null;
                    ai = null;
                    fileExtension = null;
                    this.packageInfo = pm.getPackageArchiveInfo(dir.getAbsolutePath(), 0);
                    String name;

                    // A parsed archive with a package name takes its icon from the installed app
                    // if there is one, and the folder icon otherwise.
                    if (this.packageInfo != null && this.packageInfo.packageName != null) {
                        try {
                            ai = pm.getApplicationInfo(packageInfo.packageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        if (ai != null)

                            drawable = pm.getApplicationIcon(ai);

                        if (drawable == null) {
                            drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
                        }
                        // If the package is not installed, the archive is parsed again with
                        // sourceDir pointed at the file, and its own label and icon replace the
                        // icon chosen above.
                        if (!appInstalledOrNot(this.packageInfo.packageName, _constants.mContext)) {
                            this.packageInfo = pm.getPackageArchiveInfo(dir.getPath(), 0);
                            if (this.packageInfo != null) {
                                this.packageInfo.applicationInfo.sourceDir = dir.getPath();
                                this.packageInfo.applicationInfo.publicSourceDir = dir.getPath();
                                drawable = this.packageInfo.applicationInfo.loadIcon(pm);
                                name = this.packageInfo.applicationInfo.loadLabel(pm).toString();
                            } else {
                                name = dir.getName();
                            }
                        } else {
                            // An installed package keeps the installed app's icon but is named by
                            // the file name.
                            name = dir.getName();
                        }
                    } else {
                        // For an unparsable archive, the icon comes from whichever activity can
                        // view the file's MIME type. If several resolve, the last one wins; if
                        // none do, drawable stays null.
                        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(dir).toString());
                        String extention = extension.toLowerCase();
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extention);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.fromFile(dir));
                        intent.setType(mimeType);
                        List<ResolveInfo> resolveInfo = _constants.mContext.getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);

                        for (ResolveInfo resolveInfos : resolveInfo) {
                            drawable = resolveInfos.loadIcon(_constants.mContext.getPackageManager());
                        }
                        name = dir.getName();
                    }
                    // Computed again here without lowercasing, so an upper-case extension may
                    // yield a different MIME type than the lookup above.
                    String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(dir).toString());
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                    downaloadDetail = new DownloadDetail();
                    // Sizes come from FileUtils.sizeOf, which for a plain file is its length.
                    downaloadDetail.setData(name, dir.isDirectory(), dir.getAbsolutePath(), false, FileUtils.sizeOf(dir), drawable, packageInfo, mimeType);
                    listDownloadDetail.add(downaloadDetail);

                } else {
                    // Directories get the folder icon, a null MIME type and their recursive size
                    // from FileUtils.sizeOf.
                    if (dir.isDirectory()) {
                        Drawable drawable = _constants.resources.getDrawable(R.drawable.fm_folder);
                        downaloadDetail = new DownloadDetail();
                        downaloadDetail.setData(dir.getName(), dir.isDirectory(), dir.getAbsolutePath(), false, FileUtils.sizeOf(dir), drawable, this.packageInfo, null);
                        listDownloadDetail.add(downaloadDetail);
                    } else {

                        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(dir).toString());
                        // Lowercased so that "Report.DOCX" matches "docx" in the word table.
                        extension = extension.toLowerCase();
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        Drawable drawable;

                        if (extension.equals("apk")) {
                            drawable = _constants.resources.getDrawable(R.drawable.apk);
                        } else if (extension.equals("ipa")) {
                            drawable = _constants.resources.getDrawable(R.drawable.ipa);
                        } else if (extension.equals("xml")) {
                            drawable = _constants.resources.getDrawable(R.drawable.xml);
                        } else if (extension.equals("dll")) {
                            drawable = _constants.resources.getDrawable(R.drawable.dll);
                        } else if (extension.equals("txt")) {
                            drawable = _constants.resources.getDrawable(R.drawable.plain_text);
                        } else if (listAudioExt.contains(extension)) {
                            drawable = _constants.resources.getDrawable(R.drawable.audio);
                        } else if (listVideoExt.contains(extension)) {
                            drawable = _constants.resources.getDrawable(R.drawable.video);
                        } else if (listImageExt.contains(extension)) {
                            drawable = _constants.resources.getDrawable(R.drawable.image);
                        } else if (listDatabaseExt.contains(extension)) {
                            drawable = _constants.resources.getDrawable(R.drawable.database);
                        } else if (listWebFilesExt.contains(extension)) {
                            drawable = _constants.resources.getDrawable(R.drawable.web);
                        } else if (listCompressedFileExt.contains(extension)) {
                            drawable = _constants.resources.getDrawable(R.drawable.compressed_files);
                        } else if (listDiskFilesExt.contains(extension)) {
                            drawable = _constants.resources.getDrawable(R.drawable.disk);
                        } else if (listBackupFilesExt.contains(extension)) {
                            drawable = _constants.resources.getDrawable(R.drawable.backup);
                        } else if (listCodeFilesExt.contains(extension)) {
                            drawable = _constants.resources.getDrawable(R.drawable.code);
                        } else if (listExcelFilesExt.contains(extension)) {
                            drawable = _constants.resources.getDrawable(R.drawable.excel);
                        } else if (listWordFilesExt.contains(extension)) {
                            drawable = _constants.resources.getDrawable(R.drawable.word);
                        } else if (listPowerPointFilesExt.contains(extension)) {
                            drawable = _constants.resources.getDrawable(R.drawable.power_point);
                        } else if (listAccessFilesExt.contains(extension)) {
                            drawable = _constants.resources.getDrawable(R.drawable.access);
                        } else if (listWindowsFilesExt.contains(extension)) {
                            drawable = _constants.resources.getDrawable(R.drawable.windows_device_application);
                        } else if (listExeFilesExt.contains(extension)) {
                            drawable = _constants.resources.getDrawable(R.drawable.executable_file);
                        } else if (listFontFilesExt.contains(extension)) {
                            drawable = _constants.resources.getDrawable(R.drawable.font);
                        } else {
                            drawable = _constants.resources.getDrawable(R.drawable.defaulticon);
                            // use the icon of an app that can open this file type, if any
                            Intent anIntent = new Intent(Intent.ACTION_VIEW);
                            anIntent.setData(Uri.fromFile(dir));
                            anIntent.setType(mimeType);
                            List<ResolveInfo> resolveInfo = _constants.mContext.getPackageManager().queryIntentActivities(anIntent, PackageManager.GET_ACTIVITIES);
                            // If several apps resolve, the last one in the returned list supplies
                            // the icon. With none, defaulticon stays.
                            for (ResolveInfo resolveInfos : resolveInfo) {
                                drawable = resolveInfos.loadIcon(_constants.mContext.getPackageManager());
                            }

                        }
                        downaloadDetail = new DownloadDetail();
                        downaloadDetail.setData(dir.getName(), dir.isDirectory(), dir.getAbsolutePath(), false, FileUtils.sizeOf(dir), drawable, this.packageInfo, mimeType);
                        listDownloadDetail.add(downaloadDetail);
                    }
                }
            }

        }
    }

    public String sdCardScanDownloadApkSearch(File dirr, String apkNamee, String apkVersion) {

        // Depth-first search for an APK whose archive label and versionName both equal the
        // arguments exactly. A hit is stored in the fileFound fields and isApkFound. An unlistable
        // folder returns null.
        File[] dirs = dirr.listFiles();


        if (dirs == null) {
            return null;
        }
        for (File dir : dirs) {

            fileExtension = FilenameUtils.getExtension(dir.getName());
            // Checked at the start of every entry, so a hit deeper down stops further scanning at
            // each level as the recursion unwinds.
            if (isApkFound) {
                return fileFoundName;
            }
            // The recursive result is discarded; only the isApkFound flag carries a hit back to
            // this loop.
            if (dir.isDirectory())
                sdCardScanDownloadApkSearch(dir, apkNamee, apkVersion);
            else if (dir.isFile()) {
                if (fileExtension.contains("apk")) {
                    if (!dir.isHidden()) {

                        // Parsed with flags 0. A null result, or an archive without
                        // applicationInfo, is skipped without affecting the search.
                        this.packageInfo = pm.getPackageArchiveInfo(dir.getAbsolutePath(), 0);

                        if (this.packageInfo != null) {
                            if (this.packageInfo.applicationInfo != null) {
                                this.packageInfo.applicationInfo.sourceDir = dir.getPath();
                                this.packageInfo.applicationInfo.publicSourceDir = dir.getPath();
                                appName = this.packageInfo.applicationInfo.loadLabel(pm).toString();
                                // Both the label and the version must be non-null before the
                                // comparison, so archives without a versionName can never match.
                                if (appName != null && this.packageInfo.versionName != null)
                                    if (appName.equals(apkNamee) && this.packageInfo.versionName.equals(apkVersion)) {
                                        isApkFound = true;
                                        fileFoundName = dir.getAbsolutePath();
                                        fileFoundSie = dir.length();
                                        fileFoundAppName = appName;
                                        // The icon is loaded from the archive, using the sourceDir
                                        // that was set just before.
                                        fileFoundIcon = this.packageInfo.applicationInfo.loadIcon(pm);
                                        return dir.getAbsolutePath();
                                    }
                            }
                        }
                    }
                }
            }
        }
        return null;


    }

    public String downloadcche(File dirr) {

        // Visits every subdirectory under dirr depth first and always returns null. It reads no
        // file contents and changes no fields.
        File[] dirs = dirr.listFiles();
        if (dirs == null)
            return null;

        for (File dir : dirs) {


            if (dir.isDirectory())
                downloadcche(dir);

        }
        return null;


    }

    public String sdCardScanDownloadJunkSearch(File dirr, String junkNamee) {

        // Looks only at the direct children of dirr, no deeper, and returns the path of the first
        // non-hidden entry whose name equals junkNamee exactly. It returns null when nothing
        // matches or dirr cannot be listed.
        File[] dirs = dirr.listFiles();


        if (dirs == null) {
            return null;
        }
        for (File dir : dirs) {
            if (dir.getName().equals(junkNamee)) {
                if (!dir.isHidden()) {

                    try {
                        // Treats the folder name as a package name. When it resolves,
                        // residualFileName gets the app label.
                        ai = pm.getApplicationInfo(dir.getName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (ai != null) {
                        residualFileName = ai.loadLabel(pm).toString();
                    }
                    // The path is returned whether or not the name resolved to a package.
                    return dir.getPath();


                }
            }

        }
        return null;


    }

    public boolean appInstalledOrNot(String uri, Context context) {
        // Reports whether the package named by uri is installed: any exception from
        // getPackageInfo, such as NameNotFoundException, gives false.
        PackageManager pm1 = context.getPackageManager();
        boolean app_installed;
        try {
            pm1.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (Exception e) {
            app_installed = false;
        }
        return app_installed;
    }

    @SuppressWarnings({"unused"})
    public void cleanSystemCache(boolean setToTrash) {

        // Zeroed before the request, so the next summary shows no system cache until
        // getSystemCacheSize measures again.
        systemCacheSize = 0;
        PackageManager pm = _constants.mContext.getPackageManager();
        //ask the system to free as much storage as it can, which clears app caches
        for (Method method : pm.getClass().getDeclaredMethods()) {
            // Only the first declared method with this name is invoked, because of the break after
            // it.
            if (method.getName().equals("freeStorageAndNotify")) {
                try {
                    // Requesting Long.MAX_VALUE bytes asks the system to free as much cache as it
                    // can; no observer is passed. Any reflection or invocation failure is printed
                    // and the method returns.
                    method.invoke(pm, Long.MAX_VALUE, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Runs one full storage scan: onPreExecute prepares the tables, doInBackground walks storage
     * and builds the summaries, and onPostExecute marks the scan finished and notifies the
     * listeners.
     */
    public class LoadSdCardAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Marks a scan as running in Constants until onPostExecute clears it.
            _constants.isSdcardDataExecuting = true;
            // Runs before doInBackground, because the icon chains in sdCardScanCache need the
            // extension tables filled.
            prepareExtensionListDownload();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Starts at the external storage root. An exception in the middle of the walk is
            // printed, and whatever was collected up to that point is kept.
            try {
                sdCardScanCache(new File(Environment.getExternalStorageDirectory().getAbsolutePath()), fragmentActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even after a failed walk, so the summary lists are always rebuilt from the
            // collected state.
            getSdCardData(_constants.mContext, fragmentActivity);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread, so the flag and the screen updates below change
            // together there.
            _constants.isSdcardDataExecuting = false;
            // The storage screen listener is notified first and StorageLoading_Screen then
            // rebuilds its data and adapter, followed by the main-screen and notification
            // listeners. Each gets its own fixed value and is skipped when not set.
            if (_constants.trashDatalistener != null) {
                _constants.trashDatalistener.onTrashDataLoaded_Storage(5.0);
                StorageLoading_Screen.getInstance().prepareData();
                StorageLoading_Screen.getInstance().setAdapterData();
            }
            if (_constants.trashDatalistener_MainScreen != null)
                _constants.trashDatalistener_MainScreen.onTrashDataLoaded_MainScreen(3.0);
            if (_constants.trashDatalistenerNotification != null) {
                _constants.trashDatalistenerNotification.onTrashDataLoadedNotification(4.0);
            }
        }
    }
}
