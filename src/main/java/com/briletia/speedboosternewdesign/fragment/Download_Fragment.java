/*
 * Shows the device's Download folder as a list the user can browse and select from, and deletes
 * the checked entries. The entries live in the shared CleanerData list, which every folder change
 * replaces with a new list and fills by rescanning; the adapters are notified after each change.
 * Folder depth is tracked in _constants.popBackStack and filePathBackStack. Entering a folder
 * raises the count and stores the folder's parent. The on-screen back button or the hardware back
 * key lowers the count and rescans that parent, or pops the fragment stack at depth zero. Initial
 * setup and title-tap reloads hand scan tasks to single-thread executors along with a main-thread
 * Handler, and setButtonDeactive keeps the clean button and the select-all box in step with the
 * list.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.adepters.Adapter_Cleaner_Download;
import com.briletia.speedboosternewdesign.adepters.Adapter_Cleaner_DownloadTitle;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.CustomTypefaceSpan;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.DownloadDetail;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.callbacks.DownloadDataLoadTask;
import app.callbacks.ScanDownloadsTask;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Download_Fragment extends Fragment implements View.OnClickListener, Adapter_Cleaner_Download.onItemClickListener {
    /**
     * Static weak handle used by getInstance; onDestroy sets it to null so the next request builds
     * a new fragment.
     */
    public static WeakReference<Download_Fragment> _instance;
    public final Constants _constants = Constants.getInstance();
    public final CleanerData cleanerData_Instance = CleanerData.getInstance();
    public final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Root folder scanned by loadDownloadDataFirstTime; isDownloadAvail checks the same location
     * before the layout is built.
     */
    private final File path = new File(rootPath + "/Download");
    public AppCompatCheckBox chkBox;
    private Adapter_Cleaner_Download mAdapter;
    private Context mContext;
    private RecyclerView lstView;
    private View rootView;
    private Adapter_Cleaner_DownloadTitle mAdapter_DownloadTitle;
    private Dialog dialogImageShow;
    private ImageView imgViewImageFile;
    /**
     * Parent of the folder currently shown, used by loadPreviousFolderData as the folder to go
     * back to; it stays null until a folder is entered or a load finishes.
     */
    private String filePathBackStack = null;

    /**
     * Deletes each checked entry from disk and removes it from the shared list in one forward
     * pass. It then refreshes the list and the bottom controls.
     */
    private void cleanDownloadData() {
        // The read index is i - j. After a removal, i is recomputed one smaller as j also drops,
        // so the index stays put; after a kept item it advances by one. With [A checked, B, C
        // checked], the indexes read are 0 (A removed), 0 (B kept), then 1 (C removed). The loop
        // runs once per original entry.
        int i = cleanerData_Instance.listDownloadDetail.size() - 1;
        for (int j = cleanerData_Instance.listDownloadDetail.size() - 1; j >= 0; j--) {
            DownloadDetail downloadDetail = cleanerData_Instance.listDownloadDetail.get(i - j);
            boolean isSelected = downloadDetail.getChecked();
            if (isSelected) {
                if (downloadDetail.filePath != null) {
                    File obj = new File(downloadDetail.filePath);
                    // Directories are removed with their whole contents through Commons IO; an
                    // IOException is only logged, and the entry is still taken off the list.
                    if (obj.isDirectory()) {
                        try {
                            org.apache.commons.io.FileUtils.deleteDirectory(obj);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        obj.delete();
                    }
                }
                // An entry is removed even when filePath is null, so checked rows always leave the
                // list.
                cleanerData_Instance.listDownloadDetail.remove(i - j);
            }
            i = cleanerData_Instance.listDownloadDetail.size() - 1;
        }
        mAdapter.notifyDataSetChanged();
        setButtonDeactive();
    }

    /**
     * Lazily creates a new fragment when no reference is held. onDestroy clears _instance, so the
     * next call builds a fresh one, as it does once the weakly held fragment has been collected.
     */
    public static Download_Fragment getInstance() {
        if (_instance == null || _instance.get() == null) {
            _instance = new WeakReference<>(new Download_Fragment());
        }
        return _instance.get();
    }

    /**
     * Returns true only when external storage is mounted read-write and the Download folder exists
     * as a directory.
     */
    private boolean isDownloadAvail() {
        if (!(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return false;
        }

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download";
        File obj = new File(path);
        return obj.exists() && obj.isDirectory();
    }

    /**
     * Starts from a new empty list before scanning, so entries from an earlier visit do not carry
     * over.
     */
    public final void loadDownloadDataFirstTime() {
        cleanerData_Instance.listDownloadDetail = new ArrayList<>();
        cleanerData_Instance.sdCardScanDownload(path);
    }

    /**
     * Replaces the shared list with a scan of the given folder, then tells mAdapter the data
     * changed.
     */
    private void loadNextFolderData(File file) {
        cleanerData_Instance.listDownloadDetail = new ArrayList<>();
        cleanerData_Instance.sdCardScanDownload(file);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the last path segment to the title list. For "/storage/emulated/0/Download/Docs", the
     * text after the final slash, "Docs", is added.
     */
    private void loadNextFolderTitle(String path) {

        int indexOf_LastSlash = path.lastIndexOf("/");
        _constants.listTitleDownload.add(path.substring(indexOf_LastSlash + 1));
        mAdapter_DownloadTitle.notifyDataSetChanged();
    }

    /**
     * Rescans filePathBackStack with a trailing slash, then moves filePathBackStack up one level.
     * With "/sd/Download/A" it scans "/sd/Download/A/" and leaves "/sd/Download" for the next step
     * back.
     */
    private void loadPreviousFolderData() {
        StringBuilder sb = new StringBuilder();
        sb.append(filePathBackStack);
        sb.append("/");
        File newFile = new File(sb.toString());
        cleanerData_Instance.listDownloadDetail = new ArrayList<>();
        cleanerData_Instance.sdCardScanDownload(newFile);
        mAdapter.notifyDataSetChanged();
        setFolderPathForBack(filePathBackStack);
    }

    /**
     * Shows the clean bar when the list has entries and ticks select-all only if every entry is
     * checked. An empty list instead hides the bar, clears select-all and shows the no-downloads
     * text. Any exception from missing views is logged and ignored.
     */
    private void setButtonDeactive() {
        try {
            if (cleanerData_Instance.listDownloadDetail.size() != 0) {
                rootView.findViewById(R.id.trace_bottomlyt).setVisibility(View.VISIBLE);
                int i;
                // Stops at the first unchecked entry, so i ends below the size whenever any entry
                // is unchecked.
                for (i = 0; i < cleanerData_Instance.listDownloadDetail.size(); i++) {
                    boolean isChecked = cleanerData_Instance.listDownloadDetail.get(i).isChecked;

                    if (!isChecked) {
                        break;
                    }
                }
                // "select all" is checked only when every item is checked
                ((CheckBox) rootView.findViewById(R.id.chkBoxDownloads)).setChecked(i == cleanerData_Instance.listDownloadDetail.size());
                return;
            }
            rootView.findViewById(R.id.trace_bottomlyt).setVisibility(View.GONE);
            ((CheckBox) rootView.findViewById(R.id.chkBoxDownloads)).setChecked(false);
            rootView.findViewById(R.id.txtNoDownlods).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new full-screen dialog for each image shown. The back arrow dismisses it, and
     * touches outside do not.
     */
    private void setDialogImageShow() {
        dialogImageShow = new Dialog(getContext(), R.style.AppTheme);
        dialogImageShow.setContentView(R.layout.imageshow_dialog);
        dialogImageShow.setCancelable(true);
        dialogImageShow.setCanceledOnTouchOutside(false);
        imgViewImageFile = dialogImageShow.findViewById(R.id.image);
        ImageView imgBack = dialogImageShow.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(view -> dialogImageShow.dismiss());
    }

    /**
     * Keeps everything before the last slash, so "/sd/Download/A" becomes "/sd/Download". The
     * argument must contain a slash, or substring gets an end index of -1 and throws.
     */
    private void setFolderPathForBack(String downloadFolderPath) {
        filePathBackStack = downloadFolderPath.substring(0, downloadFolderPath.lastIndexOf("/"));
    }

    /**
     * Wires the select-all row and the clean bar to onClick, then starts the background setup
     * whose finish step builds the lists.
     */
    private void setLayoutDownloadAvailable() {
        chkBox = rootView.findViewById(R.id.chkBoxDownloads);
        chkBox.setChecked(false);
        rootView.findViewById(R.id.txtNoDownlods).setVisibility(View.GONE);
        rootView.findViewById(R.id.trace_bottomlyt).setOnClickListener(this);
        ((RelativeLayout) rootView.findViewById(R.id.relativeChkBoxDownload)).setOnClickListener(this);

        new CreateAsync().callExecutor();
    }

    private void setLayoutDownloadNotAvailable() {
        rootView.findViewById(R.id.trace_bottomlyt).setVisibility(View.GONE);

        rootView.findViewById(R.id.download_list).setVisibility(View.GONE);

        rootView.findViewById(R.id.txtNoDownlods).setVisibility(View.VISIBLE);
        ((TextView) rootView.findViewById(R.id.txtNoDownlods)).setTextSize((20.0f * _constants.scaleX) / 320.0f);
    }

    /**
     * Creates both RecyclerViews with vertical layouts and their adapters. It resets the title
     * list to the single root entry "Download", which onItemClick later adds folder names to.
     */
    private void setListView_FirstTime() {
        lstView = (RecyclerView) rootView.findViewById(R.id.lstView_cleaner_download);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        lstView.setLayoutManager(layoutManager);

        lstView.setClickable(true);
        mAdapter = new Adapter_Cleaner_Download(mContext);
        lstView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        _constants.listTitleDownload = new ArrayList<>();
        _constants.listTitleDownload.add("Download");

        RecyclerView lstView_downlod_title = (RecyclerView) rootView.findViewById(R.id.lstView_downlod_title);
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        lstView_downlod_title.setLayoutManager(layoutManager1);

        lstView_downlod_title.setClickable(true);
        mAdapter_DownloadTitle = new Adapter_Cleaner_DownloadTitle(mContext);
        lstView_downlod_title.setAdapter(mAdapter_DownloadTitle);
    }

    public void installApk(String filePath, Context context) {
        _constants.isInstallFromApp = true;
        Intent intent = new Intent("android.intent.action.VIEW");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".com.briletia.speed_booster_junk_cleaner.fileProvider", new File(filePath)), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        }

        // NEW_TASK lets this start from any Context, not only an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Hides the empty-state text and starts a reload. Building LoaddataDownload shows its progress
     * dialog right away, before the scan task is queued.
     */
    public void loadFolderDataOnTitleTap() {
        rootView.findViewById(R.id.txtNoDownlods).setVisibility(View.GONE);
        LoaddataDownload loaddataDownload = new LoaddataDownload(mContext);
        loaddataDownload.callExecutor();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // The shared Constants copy of the context is what the Toasts in this class use.
        _constants.mContext = context;
    }

    @Override
    public void onClick(View view) {
        // Every click is ignored unless _constants.allowTouch() permits it.
        if (_constants.allowTouch()) {
            if (view.getId() == R.id.relativeBackButtonDownload) {
                FirebaseUtils.crashlyticsLog("DownloadManager_BackButton_Clk");
                // At folder depth above zero, the back button moves up one folder. At the root, it
                // pops this fragment and manually resumes the fragment now on top, recording its
                // tag as the current screen.
                if (_constants.popBackStack > 0) {
                    _constants.popBackStack--;
                    loadPreviousFolderData();
                } else {
                    _constants.fragmentManager.popBackStackImmediate();
                    if (_constants.fragmentManager.getBackStackEntryCount() - 1 >= 0) {
                        Fragment fragment = _constants.fragmentManager.findFragmentByTag(_constants.fragmentManager.getBackStackEntryAt(_constants.fragmentManager.getBackStackEntryCount() - 1).getName());
                        _constants.currentScreen = fragment.getTag();
                        fragment.onResume();
                    }
                    _constants.allowBack = true;
                }
                // Any open image dialog is dismissed too, whichever branch ran above.
                if (this.dialogImageShow != null) {
                    this.dialogImageShow.dismiss();
                    _constants.allowBack = true;
                }
            } else if (view.getId() == R.id.relativeChkBoxDownload) {
                FirebaseUtils.crashlyticsLog("DownloadManager_SelectAllCheckbox_Clk");
                if (cleanerData_Instance.listDownloadDetail.size() != 0) {

                    // Flips the select-all box and copies its new state onto every entry, so one
                    // tap checks all or clears all.
                    boolean select = !chkBox.isChecked();
                    chkBox.setChecked(select);
                    for (int i = 0; i < cleanerData_Instance.listDownloadDetail.size(); i++) {
                        cleanerData_Instance.listDownloadDetail.get(i).setChecked(select);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else if (view.getId() == R.id.trace_bottomlyt) {
                FirebaseUtils.crashlyticsLog("DownloadManager_CleanButton_Clk");
                // Despite its name, this flag becomes true as soon as one checked entry is found.
                boolean noItemSelected = false;
                for (int i = 0; i < cleanerData_Instance.listDownloadDetail.size(); i++) {
                    if (((DownloadDetail) cleanerData_Instance.listDownloadDetail.get(i)).getChecked()) {
                        noItemSelected = true;
                        break;
                    }
                }
                if (noItemSelected) {
                    // Deletion runs only if the stored flag read by getOnDestroyCalled is false.
                    // Then a 2000 ms progress dialog is shown and the checked entries are deleted
                    // on the main thread.
                    if (!SharedPreferenceApplication.getInstance().getOnDestroyCalled(mContext)) {
                        _constants.showProgressDialog(mContext, 2000L, getString(R.string.downloadfrag));
                        cleanDownloadData();
                    }
                } else {
                    Toast.makeText(_constants.mContext, _constants.resources.getString(R.string.noItemSelectedCleaner), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.storage_download, container, false);
        // This tag is what onResume compares against before re-wiring the list and the back key.
        _constants.currentScreen = "trash_download_f";

        _constants.setfontscale(mContext);
        _constants.setLocale(mContext);
        if (isDownloadAvail()) {
            // The extension list is prepared before any scan, since setLayoutDownloadAvailable
            // starts the first load.
            cleanerData_Instance.prepareExtensionListDownload();
            setLayoutDownloadAvailable();
        } else {
            setLayoutDownloadNotAvailable();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (_instance != null) {
            _instance = null;
        }

        // Detaches listeners from the view, including the lambdas that hold this fragment.
        rootView.setOnClickListener(null);
        rootView.setOnTouchListener(null);
    }

    /**
     * Opens a folder, hands an APK to the installer, shows an image in a dialog, or sends other
     * files to an outside viewer.
     */
    @Override
    public void onItemClick(int position) {
        DownloadDetail itemDownload = cleanerData_Instance.listDownloadDetail.get(position);
        if (itemDownload == null) {
            return;
        }

        // Order matters. The title and back path are set from the clicked path before the list is
        // replaced, because the rescan discards itemDownload's list.
        if (itemDownload.isDirectory) {
            _constants.popBackStack++;
            loadNextFolderTitle(itemDownload.filePath);
            setFolderPathForBack(itemDownload.filePath);
            loadNextFolderData(new File(itemDownload.filePath));
            setButtonDeactive();
        } else {
            // Any file name containing "apk" takes this branch. On API 26 and above only a toast
            // is shown; below that, installing also needs a parsed packageInfo.
            if (itemDownload.fileName != null && itemDownload.fileName.contains("apk")) {

                if (Build.VERSION.SDK_INT >= 26) {
                    Toast.makeText(_constants.mContext, _constants.resources.getString(R.string.toast_accessapp), Toast.LENGTH_LONG).show();
                } else if (itemDownload.packageInfo == null) {
                    Toast.makeText(_constants.mContext, _constants.resources.getString(R.string.invalid_package), Toast.LENGTH_LONG).show();
                } else {
                    _constants.isInstallFromApp = true;
                    installApk(itemDownload.filePath, mContext);
                }
                return;
            }

            File file = new File(itemDownload.filePath);
            if (itemDownload.mimetype != null) {
                if (itemDownload.mimetype.contains("image")) {
                    // Decodes the file scaled down to about screen size, on the main thread.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first decode only fills outWidth and outHeight, without allocating
                    // pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(itemDownload.filePath, options);
                    int maxSide = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
                    options.inSampleSize = 1;
                    // Doubles the sample size until the longer side fits the longer screen side.
                    // For 4000×3000 on a 1080×2340 screen, 4000 > 2340 gives 2, and 2000 ≤ 2340
                    // stops, so the image is decoded at about 2000×1500. If the bounds read fails,
                    // outWidth is -1 and the loop does not run.
                    while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
                        options.inSampleSize *= 2;
                    }
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(itemDownload.filePath, options);
                    setDialogImageShow();
                    imgViewImageFile.setImageBitmap(bitmap);
                    dialogImageShow.show();
                } else {
                    _constants.isInstallFromApp = true;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".com.briletia.speed_booster_junk_cleaner.fileProvider", new File(itemDownload.filePath)), itemDownload.mimetype);
                        } else {
                            intent.setDataAndType(Uri.fromFile(file), itemDownload.mimetype);
                        }
                        // Failures such as having no app for the MIME type are caught and shown as
                        // the same toast used for unknown types.
                        startActivityForResult(intent, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(_constants.mContext, _constants.resources.getString(R.string.toast_accessapp), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(_constants.mContext, _constants.resources.getString(R.string.toast_accessapp), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            }
        }
        Constants.getInstance().addScreenEvent("DownloadManagerScreen");
        FirebaseUtils.crashlyticsCurrentScreen("Download_Fragment");

        // Skips the rest when another screen is current, so a fragment resumed by hand from the
        // back stack does not take the back key here.
        if (!_constants.currentScreen.equals("trash_download_f")) {
            return;
        }
        _constants.isInstallFromApp = false;
        lstView = (RecyclerView) rootView.findViewById(R.id.lstView_cleaner_download);
        RecyclerView.LayoutManager layoutManager =  new LinearLayoutManager(mContext);
        lstView.setLayoutManager(layoutManager);

        lstView.setClickable(true);
        // The view must be focusable and focused for the key listener below to receive the back
        // key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((View view, int keyCode, KeyEvent event) -> {
            boolean flag;
            // Only ACTION_DOWN of the back key is consumed, using the same folder-or-fragment
            // logic as the back button plus a refresh of the bottom controls. Every other key
            // event returns false and passes through.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (_constants.popBackStack > 0) {
                    _constants.popBackStack--;
                    loadPreviousFolderData();
                    setButtonDeactive();
                } else {
                    _constants.fragmentManager.popBackStackImmediate();
                    if (_constants.fragmentManager.getBackStackEntryCount() - 1 >= 0) {
                        Fragment fragment = _constants.fragmentManager.findFragmentByTag(_constants.fragmentManager.getBackStackEntryAt(_constants.fragmentManager.getBackStackEntryCount() - 1).getName());
                        if (fragment != null) {
                            _constants.currentScreen = fragment.getTag();
                            fragment.onResume();
                        }
                    }
                    _constants.allowBack = true;
                }
                flag = true;
            } else {
                flag = false;
            }
            return flag;
        });
        _constants.drawer.setDrawerLockMode(1);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((RelativeLayout) rootView.findViewById(R.id.relativeBackButtonDownload)).setOnClickListener(this);
    }


    /**
     * Runs a reload of the current folder on its own single-thread executor. onLoadFinished does
     * the main-thread follow-up and closes the executor.
     */
    public class LoaddataDownload {
        public final Download_Fragment outer = Download_Fragment.this;

        private ExecutorService executorService;
        private ProgressDialog dialog;
        /**
         * Must be filled in before onLoadFinished runs, since it becomes the new back path.
         */
        public StringBuilder filePath;

        public LoaddataDownload(Context context) {
            dialog = new ProgressDialog(context);
            // The progress text is drawn in black with the Roboto Regular face over its full
            // length.
            SpannableString ss1 = new SpannableString(mContext.getResources().getString(R.string.progress_text));
            ss1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss1.length(), 0);
            Typeface face = ResourcesCompat.getFont(mContext, R.font.roboto_regular);
            ss1.setSpan(new CustomTypefaceSpan("", face), 0, mContext.getResources().getString(R.string.progress_text).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            dialog.setMessage(ss1);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
        }

        /**
         * Refreshes the list, sets the back path to the parent of filePath, updates the bottom
         * controls, closes the dialog and shuts down the executor.
         */
        public void onLoadFinished() {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            setFolderPathForBack(filePath.toString());
            setButtonDeactive();
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }

            if (executorService != null) {
                // shutdown lets the queued task finish but accepts no more, so each reload creates
                // a new executor in callExecutor.
                executorService.shutdown();
            }
        }

        public void callExecutor() {
            executorService = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            // The task gets this object and a Handler bound to the main looper.
            executorService.execute(new ScanDownloadsTask(this, handler));
        }
    }


    /**
     * Runs the initial scan task after the layout is shown. The private constructor means only
     * this fragment creates it.
     */
    public class CreateAsync {
        public final Download_Fragment outer = Download_Fragment.this;
        private ExecutorService executorService;

        private CreateAsync() {

        }

        /**
         * setListView_FirstTime must run first, because setButtonDeactive reads the views it sets
         * up, and cleanDownloadData and folder navigation need the mAdapter it creates.
         */
        public void onCreateFinished() {
            setListView_FirstTime();
            setButtonDeactive();
            if (executorService != null) {
                executorService.shutdown();
            }
        }

        public void callExecutor() {
            executorService = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            // Same pattern as LoaddataDownload: a new single-thread executor, plus a main-looper
            // Handler passed to the task.
            executorService.execute(new DownloadDataLoadTask(this, handler));
        }
    }
}
