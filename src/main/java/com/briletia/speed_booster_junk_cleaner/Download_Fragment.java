/*
 * Browses the Download folder on external storage and lets the user open files, move through
 * subfolders, select entries and delete them. onCreateView checks that storage is mounted and that
 * the folder exists; if so, it styles the header and starts CreateAsync, which scans in the
 * background and then builds both list views on the UI thread. Each scan replaces the shared
 * CleanerData.listDownloadDetail list and then the list adapter is notified. Folder depth is kept
 * in Constants.popBackStack, the breadcrumb names in Constants.listTitleDownload and the parent
 * path in filePathBackStack, and all three must change together. The back button and back key go
 * up one folder while depth is above zero; otherwise they pop the fragment manager.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.briletia.adapters.Adapter_Cleaner_Download;
import com.briletia.adapters.Adapter_Cleaner_DownloadTitle;
import com.briletia.template.CleanerData;
import com.briletia.template.Constants;
import com.briletia.utils.DownloadDetail;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the header views and the item listener for both the file list
 * and the breadcrumb list.
 */
public class Download_Fragment extends Fragment implements OnClickListener, OnItemClickListener {
    /**
     * Lazily created by getInstance. The back handlers call loadPreviousFolderData through this
     * static reference, not through the instance that received the event.
     */
    public static Download_Fragment _instance;
    public CheckBox chkBox;
    Dialog dialog, dialogImageShow;
    FragmentActivity fragmentActivity;
    ListView lstView, lstViewFileTitle;
    ImageView imgViewImageFile;
    Adapter_Cleaner_Download mAdapter;
    Adapter_Cleaner_DownloadTitle mAdapter_DownloadTitle;

    Constants _constants = Constants.getInstance();
    /**
     * Both paths are fixed when the fragment is constructed. path is the top-level folder that the
     * first load scans.
     */
    String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    File path = new File(rootPath + "/Download");
    /**
     * Holds the parent of the folder now shown. It is set by setFolderPathForBack and stays null
     * until a folder is entered or a breadcrumb is tapped.
     */
    String filePathBackStack = null;
    boolean isDownloadFolderAvailable = false;
    CleanerData cleanerData_Instance = CleanerData.getInstance();
    DownloadDetail downloadDetail = null;
    RelativeLayout relativeChkBox;

    public static Download_Fragment getInstance() {
        if (_instance == null) {
            _instance = new Download_Fragment();
        }
        return _instance;
    }

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onResume returns early unless this tag is still current, so the listeners are only
        // attached while this screen is on top.
        _constants.currentScreen = "trash_download_f";
        _constants.getResources();
        rootView = inflater.inflate(R.layout.download_fragment, container, false);
        // The shared context is taken from the container and is later used for the dialog, toasts
        // and the adapter.
        _constants.mContext = container.getContext();
        isDownloadFolderAvailable = isDownloadAvail();
        // The extension list is prepared only when the folder exists; the other branch never scans
        // and never creates the lists or adapters.
        if (isDownloadFolderAvailable) {
            cleanerData_Instance.prepareExtensionListDownload();
            setLayoutDownloadAvailable();
        } else {
            setLayoutDownloadNotAvailable();
        }
        return rootView;
    }

    /**
     * The empty-state layout styles the header, hides the clean bar and shows the no-downloads
     * text. No click handler is set on the checkbox row here.
     */
    private void setLayoutDownloadNotAvailable() {
        rootView.findViewById(R.id.rel_actiondownload).setBackgroundColor(Color.rgb(1, 110, 179));
        rootView.findViewById(R.id.rel_actiondownload).getLayoutParams().height = _constants
                .getActionBarHeight(getActivity());

        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        txtTitle.setText(_constants.resources.getStringArray(R.array.download)[0]);
        // The size is scaled by provision1 as a percentage: for example, provision1 of 100 and an
        // array value of 20 give 20.0. The available layout passes the raw array value instead.
        txtTitle.setTextSize((_constants.provision1 * Integer.parseInt(_constants.resources
                .getStringArray(R.array.download)[1])) / 100.0f);
        txtTitle.setTypeface(_constants.robotoRegular);

        rootView.findViewById(R.id.relativeBackButtonDownload).setOnClickListener(this);
        rootView.findViewById(R.id.view).setBackgroundColor(Color.rgb(1, 97, 158));

        rootView.findViewById(R.id.relativeClean).setVisibility(View.GONE);
        rootView.findViewById(R.id.txtNoDownlods).setVisibility(View.VISIBLE);

        ((TextView) rootView.findViewById(R.id.txtNoDownlods)).setTextSize(20.0f * _constants.scaleX / 320);
    }

    /**
     * Returns true only when the storage state is MEDIA_MOUNTED and the Download path exists as a
     * directory. Any other state, or a plain file with that name, gives false.
     */
    private boolean isDownloadAvail() {
        boolean isDownloadAvail = false;

        boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        boolean isSdExists = flag && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
        File file;
        if (isSdExists) {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download");

            if (file.exists() && file.isDirectory()) {
                isDownloadAvail = true;
            }
        }

        return isDownloadAvail;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Other fragments call onResume directly when they return to the top, so this guard stops
        // listener setup when another screen is current.
        if (!_constants.currentScreen.equals("trash_download_f"))
            return;
        _constants.isInstallFromApp = false;
        // The list is looked up again and its listener reattached because onResume can run before
        // CreateAsync has finished.
        lstView = (ListView) rootView.findViewById(R.id.lstView_cleaner_download);
        lstView.setClickable(true);
        lstView.setOnItemClickListener(this);

        /** Consume the Touch Events **/
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The root must be focusable and focused, or the key listener never receives the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only ACTION_DOWN is handled and consumed. The matching ACTION_UP and all
                    // other keys fall through to return false.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // While inside a subfolder, back steps up one level and refreshes the
                        // checkbox state. At top level, the fragment is popped instead.
                        if (_constants.popBackStack > 0) {
                            _constants.popBackStack--;
                            Download_Fragment.getInstance().loadPreviousFolderData();
                            setButtonDeactive();
                        } else {
                            FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                            fm.popBackStackImmediate();
                            Fragment frag;
                            // After the pop, the new top entry's name is used as a fragment tag.
                            // The revealed fragment becomes current and is resumed by hand; when
                            // the stack is empty, nothing is resumed.
                            if ((fm.getBackStackEntryCount() - 1) >= 0) {
                                frag = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1)
                                        .getName());

                                _constants.currentScreen = ((Fragment) frag).getTag();
                                ((Fragment) frag).onResume();
                            }
                            _constants.allowBack = true;
                        }
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Dialog which show Image file on tap
     **/

    void setDialogImageShow() {
        // A new dialog is built on every image tap, so this must run before imgViewImageFile is
        // used.
        dialogImageShow = new Dialog(_constants.mContext, R.style.AppBaseTheme);

        dialogImageShow.setContentView(R.layout.imageshow_dialog);
        dialogImageShow.setCancelable(true);
        // Touching outside does not close the dialog; only the back key, the imgBack view or the
        // back button's dismiss does.
        dialogImageShow.setCanceledOnTouchOutside(false);
        imgViewImageFile = (ImageView) dialogImageShow.findViewById(R.id.image);
        ImageView imgBack = (ImageView) dialogImageShow.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogImageShow.dismiss();
            }
        });

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the fragment manager, APK install and window access. The cast assumes the host
        // is a FragmentActivity.
        fragmentActivity = (FragmentActivity) activity;

    }

    /**
     * Removes the last breadcrumb, rescans filePathBackStack, and then moves filePathBackStack up
     * one more level. Example: inside .../Download/a/b the stored path is .../Download/a; after
     * this call the list shows a and the stored path becomes .../Download. Callers run it only
     * when popBackStack is above zero.
     */
    public void loadPreviousFolderData() {

        _constants.listTitleDownload.remove(_constants.listTitleDownload.size() - 1);
        mAdapter_DownloadTitle.notifyDataSetChanged();

        /** search for Files in downloads folder **/
        String rootPath = filePathBackStack;
        File path = new File(rootPath + "/");
        cleanerData_Instance.listDownloadDetail = new ArrayList<>();
        cleanerData_Instance.sdCardScanDownload(path);

        mAdapter.notifyDataSetChanged();

        // This must come after the scan, because the scan reads the old value before it is
        // replaced by its parent.
        setFolderPathForBack(filePathBackStack);

    }

    /**
     * The checkbox row is made unclickable until CreateAsync's onPostExecute, so select-all cannot
     * run before the list is built.
     */
    void setLayoutDownloadAvailable() {
        rootView.findViewById(R.id.rel_actiondownload).setBackgroundColor(Color.rgb(1, 110, 179));
        rootView.findViewById(R.id.rel_actiondownload).getLayoutParams().height = _constants
                .getActionBarHeight(getActivity());

        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        txtTitle.setText(_constants.resources.getStringArray(R.array.download)[0]);
        txtTitle.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.download)[1]));
        txtTitle.setTypeface(_constants.robotoRegular);

        chkBox = (CheckBox) rootView.findViewById(R.id.chkBoxDownloads);
        chkBox.setChecked(false);

        rootView.findViewById(R.id.relativeBackButtonDownload).setOnClickListener(this);
        rootView.findViewById(R.id.view).setBackgroundColor(Color.rgb(1, 97, 158));

        rootView.findViewById(R.id.relativeClean).setOnClickListener(this);
        TextView txtClean = ((TextView) rootView.findViewById(R.id.txtClean));
        RelativeLayout.LayoutParams txtClean_layoutParams = (RelativeLayout.LayoutParams) txtClean.getLayoutParams();
        // The bottom margin is 2 px per 960 px of screen height; for example, a height of 1920
        // gives 4.
        txtClean_layoutParams.setMargins(0, 0, 0, (_constants.screenHeight * 2) / 960);
        txtClean.setLayoutParams(txtClean_layoutParams);
        txtClean.setText(_constants.resources.getStringArray(R.array.cleanup)[0]);
        txtClean.setTextSize((_constants.provision1 * Integer.parseInt(_constants.resources
                .getStringArray(R.array.cleanup)[1])) / 100.0f);
        txtClean.setTypeface(_constants.robotoRegular);
        txtClean.setTextColor(Color.WHITE);
        rootView.findViewById(R.id.txtNoDownlods).setVisibility(View.GONE);

        relativeChkBox = (RelativeLayout) rootView.findViewById(R.id.relativeChkBoxDownload);
        relativeChkBox.setOnClickListener(this);
        relativeChkBox.setClickable(false);

        new CreateAsync().execute();

    }

    /** Load Download Cleaner Data for First Time **/

    void loadDownloadDataFirstTime() {
        // Starts from an empty list and then scans the top-level Download folder. This runs on the
        // worker thread.
        cleanerData_Instance.listDownloadDetail = new ArrayList<>();

        cleanerData_Instance.sdCardScanDownload(path);

    }

    /**
     * Runs on the UI thread after the first scan. It creates both adapters and resets the
     * breadcrumbs to the single entry "Download".
     */
    void setListView_FirstTime() {
        lstView = (ListView) rootView.findViewById(R.id.lstView_cleaner_download);
        lstView.setClickable(true);
        lstView.setOnItemClickListener(this);

        lstViewFileTitle = (ListView) rootView.findViewById(R.id.lstView_downlod_title);
        lstViewFileTitle.setClickable(true);
        lstViewFileTitle.setOnItemClickListener(this);

        mAdapter = new Adapter_Cleaner_Download(_constants.mContext);
        lstView.setAdapter(mAdapter);
        lstView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int downloadvisiblecount, int totalItemCount) {
                // Stores the number of visible rows in the shared constants on every scroll.
                _constants.downloadvisiblecount = downloadvisiblecount;

            }
        });

        _constants.listTitleDownload = new ArrayList<>();
        // loadFolderDataOnTitleTap appends every breadcrumb to rootPath, so the first entry must
        // be "Download" to rebuild rootPath/Download.
        _constants.listTitleDownload.add("Download");

        mAdapter_DownloadTitle = new Adapter_Cleaner_DownloadTitle();
        lstViewFileTitle.setAdapter(mAdapter_DownloadTitle);

        lstView.setDivider(null);

    }

    /**
     * Takes the last path segment: ".../Download/Movies" gives "Movies". A path with no slash
     * gives the whole string, because -1 + 1 is 0.
     */
    void loadNextFolderTitle(String filePath) {
        String title = null;
        int lastSlashPos = filePath.lastIndexOf("/");
        title = filePath.substring(lastSlashPos + 1);

        _constants.listTitleDownload.add(title);
        mAdapter_DownloadTitle.notifyDataSetChanged();

    }

    /**
     * Drops the last segment: ".../Download/Movies" gives ".../Download". A path with no slash
     * makes substring(0, -1) throw.
     */
    void setFolderPathForBack(String filePath) {
        int lastSlashPos = filePath.lastIndexOf("/");
        filePathBackStack = filePath.substring(0, lastSlashPos);
    }

    /**
     * Replaces the list, scans the given folder and refreshes the file list. It does not touch the
     * breadcrumbs or the back path.
     */
    void loadNextFolderData(File filePath) {
        cleanerData_Instance.listDownloadDetail = new ArrayList<>();
        cleanerData_Instance.sdCardScanDownload(filePath);

        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View container, int position, long arg3) {
        // The tapped position indexes the shared scan list directly. A null entry is ignored.
        DownloadDetail obj = cleanerData_Instance.listDownloadDetail.get(position);
        if (obj == null) {
            return;
        }

        // Entering a folder raises the depth, pushes its name, records its parent as the back
        // target, and then rescans. The order keeps the back path pointing at the folder being
        // left.
        if (obj.isDirectory) /** checks whether the item is a folder **/
        {

            _constants.popBackStack++;
            loadNextFolderTitle(obj.filePath);
            setFolderPathForBack(obj.filePath);
            loadNextFolderData(new File(obj.filePath));

            setButtonDeactive();

        } else {

            // Any name containing "apk" takes this branch. On API 26 and above only a toast is
            // shown. Below that, install needs parsed package info.
            if (obj.fileName != null && obj.fileName.contains("apk")) {
                if (Build.VERSION.SDK_INT >= 26) {
                    Toast.makeText(_constants.mContext, _constants.resources.getString(R.string.toast_installapp),
                            Toast.LENGTH_LONG).show();
                } else {
                    if (obj.packageInfo == null) {
                        Toast.makeText(_constants.mContext, _constants.resources.getString(R.string.invalid_package),
                                Toast.LENGTH_LONG).show();
                    } else {
                        // The flag is set before handing off to the installer; onResume clears it
                        // again.
                        _constants.isInstallFromApp = true;
                        _constants.installApk(obj.filePath, fragmentActivity);
                    }
                }
            } else {

                String mimeType = null;
                File file = new File(obj.filePath);
                mimeType = obj.mimetype;
                // Non-APK files are dispatched by MIME type, and an entry with a null type does
                // nothing when tapped.
                if (mimeType != null) {
                    if (mimeType.contains("image")) {
                        // The image is decoded at full size on the UI thread and shown in a fresh
                        // dialog.
                        Bitmap imageReady = BitmapFactory.decodeFile(obj.filePath);

                        setDialogImageShow();
                        imgViewImageFile.setImageBitmap(imageReady);
                        dialogImageShow.show();
                    } else {
                        _constants.isInstallFromApp = true;
                        try {
                            // Opens the file with any viewer for its type. If none exists,
                            // ActivityNotFoundException is caught and nothing happens.
                            // onActivityResult only delegates to the superclass.
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file), mimeType);
                            startActivityForResult(intent, 1);
                        } catch (ActivityNotFoundException e) {
                        }

                    }
                }
            }
        }

    }

    /**
     * Rebuilds the folder path from rootPath and every breadcrumb: ["Download", "Movies"] gives
     * rootPath/Download/Movies. It then rescans that folder and sets its parent as the back
     * target. It leaves the breadcrumb list and popBackStack unchanged.
     */
    public void loadFolderDataOnTitleTap() {

        /** Get folder path on Title Tap **/
        String folderPath = rootPath;
        for (int i = 0; i < (_constants.listTitleDownload.size()); i++) {
            folderPath = folderPath + "/" + _constants.listTitleDownload.get(i);
        }

        File path = new File(folderPath + "/");
        cleanerData_Instance.listDownloadDetail = new ArrayList<>();
        cleanerData_Instance.sdCardScanDownload(path);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        setFolderPathForBack(folderPath);
        setButtonDeactive();

    }

    @Override
    public void onClick(View v) {

        // Clicks are ignored while the shared allowTouch check fails.
        if (_constants.allowTouch() == true) {
            int vid = v.getId();
            if (vid == R.id.relativeBackButtonDownload) {

                /** if a sub folder is open **/
                if (_constants.popBackStack > 0) {
                    _constants.popBackStack--;
                    Download_Fragment.getInstance().loadPreviousFolderData();
                }

                else {

                    FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                    fm.popBackStackImmediate();
                    Fragment frag;
                    if ((fm.getBackStackEntryCount() - 1) >= 0) {
                        frag = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1)
                                .getName());
                        _constants.currentScreen = ((Fragment) frag).getTag();
                        ((Fragment) frag).onResume();
                    }
                    _constants.allowBack = true;

                }

                if (dialogImageShow != null) {
                    dialogImageShow.dismiss();
                    _constants.allowBack = true;
                }

            }
            if (vid == R.id.relativeChkBoxDownload) {

                // Select-all does nothing on an empty list. Otherwise it flips the checkbox and
                // applies the new state to every entry.
                if (cleanerData_Instance.listDownloadDetail.size() == 0) {
                    return;
                }
                boolean flagChkAll = !((CheckBox) (rootView.findViewById(R.id.chkBoxDownloads)))
                        .isChecked();
                ((CheckBox) (rootView.findViewById(R.id.chkBoxDownloads))).setChecked(flagChkAll);
                for (int i = 0; i < cleanerData_Instance.listDownloadDetail.size(); i++) {
                    cleanerData_Instance.listDownloadDetail.get(i).setChecked(flagChkAll);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

            }

            if (vid == R.id.relativeClean) {
                // Cleaning starts only if at least one entry is checked. Otherwise a toast reports
                // that nothing is selected.
                boolean canClean = false;

                for (int i = 0; i < cleanerData_Instance.listDownloadDetail.size(); i++) {
                    if (cleanerData_Instance.listDownloadDetail.get(i).getChecked()) {
                        canClean = true;
                        break;
                    }
                }
                if (canClean) {
                    // The progress dialog is given 2000 ms; deletion runs right after, on the UI
                    // thread.
                    _constants.showProgressDialog(2000L, "Cleaning Downloads Folder");
                    cleanDownloadData();

                } else {
                    Toast.makeText(_constants.mContext,
                            _constants.resources.getString(R.string.noItemSelectedCleaner), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Deletes every checked entry and removes it from the list. It adds the sizes to the stored
     * junk total and then refreshes the button state.
     */
    void cleanDownloadData() {
        int index = cleanerData_Instance.listDownloadDetail.size() - 1;
        downloadDetail = null;
        int cleanedSize = 0;
        for (int i = cleanerData_Instance.listDownloadDetail.size() - 1; i >= 0; i--) {
            // index - i always equals the number of entries kept so far, so the walk moves forward
            // without skipping after a removal. Example: with [A*, B, C*], A is read at 0 and
            // removed, B is read at 0 and kept, and C is read at 1 and removed.
            downloadDetail = cleanerData_Instance.listDownloadDetail.get(index - i);
            if (downloadDetail.getChecked()) {
                if (downloadDetail.filePath != null) {
                    File file = new File(downloadDetail.filePath);
                    if (file.isDirectory()) {
                        try {
                            // Folders are deleted recursively. An IOException is only printed, and
                            // the entry is still removed and counted.
                            FileUtils.deleteDirectory(file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The result of delete is not checked, so a failed delete still counts
                        // toward cleanedSize.
                        file.delete();
                    }
                }
                cleanedSize += downloadDetail.size;
                cleanerData_Instance.listDownloadDetail.remove(index - i);
            }
            index = cleanerData_Instance.listDownloadDetail.size() - 1;
        }
        mAdapter.notifyDataSetChanged();

        // Sizes are summed in an int and passed to the shared store after the list is refreshed.
        _constants.storeJunkCleanData(cleanedSize);

        setButtonDeactive();

    }

    /**
     * Shows the clean bar only when entries exist, and checks the select-all box only when every
     * entry is checked. Any exception, such as views not yet built, is swallowed and leaves the UI
     * unchanged.
     */
    void setButtonDeactive() {
        try {
            if (cleanerData_Instance.listDownloadDetail.size() != 0) {
                rootView.findViewById(R.id.relativeClean).setVisibility(View.VISIBLE);
                boolean flag = false;
                for (int i = 0; i < cleanerData_Instance.listDownloadDetail.size(); i++) {
                    if (!cleanerData_Instance.listDownloadDetail.get(i).isChecked) {
                        flag = true;
                        break;
                    }
                }
                if (flag) {
                    ((CheckBox) (rootView.findViewById(R.id.chkBoxDownloads))).setChecked(false);
                } else {
                    ((CheckBox) (rootView.findViewById(R.id.chkBoxDownloads))).setChecked(true);
                }
            } else {
                rootView.findViewById(R.id.relativeClean).setVisibility(View.GONE);
                ((CheckBox) (rootView.findViewById(R.id.chkBoxDownloads))).setChecked(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    void setStatusBarColor(int color) {
        // The status bar color can only be set from Lollipop on; the flag lets the window draw the
        // bar background.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            Window window = fragmentActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);

        }
    }



    /**
     * Scans on a worker thread and then builds the lists on the UI thread. The adapters are
     * created only after the scan, and the checkbox row is re-enabled last.
     */
    class CreateAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            loadDownloadDataFirstTime();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            setListView_FirstTime();
            setButtonDeactive();
            if (relativeChkBox != null)
                relativeChkBox.setClickable(true);
        }

    }

}
