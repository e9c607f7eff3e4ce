/*
 * Shows backed-up APK files from the static root list in two groups, read at index 0 and index 1,
 * and lets the user delete them one at a time or all checked at once. Each deleted file's size is
 * added to a running total kept by SharedPreferenceApplication. onResume loads root through
 * _constants.getDataBackup() when it is null, wraps both groups into genericarray, and builds a
 * BackupAdapter, which receives this fragment, after a 250 ms delay. cleandata and singleClean
 * both remove children from root, refresh the adapter, and update the select-all checkbox and
 * button opacity. root, backupAdapter and _instance are static, so they outlive any single
 * fragment view.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Genre_Appmanager;
import com.briletia.speedboosternewdesign.RecycleExpandable.Group_Appmanager;
import com.briletia.speedboosternewdesign.adepters.BackupAdapter;
import com.briletia.speedboosternewdesign.template.AppsDataInfo;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.Child_Apps;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Backup extends Fragment implements View.OnClickListener {

    /**
     * Shared instance handed out by getInstance; onDetach clears it, so the next getInstance call
     * builds a new fragment.
     */
    public static Fragment_Backup _instance;
    /**
     * Stays null until the delayed post in onResume runs. cleandata and the select-all click check
     * for null; singleClean does not.
     */
    public static BackupAdapter backupAdapter;
    /**
     * Backup groups shared through a static field. onResume, setgroupandcleanbuttonalpha and
     * singleClean index 0 and 1 directly, so the list must hold at least two groups once loaded.
     */
    public static List<Group_Appmanager> root;
    private final Constants _constants = Constants.getInstance();
    private List<Genre_Appmanager> genericarray;
    private RecyclerView allapps;
    /**
     * Select-all state; each click on relativecheck flips it and ticks or unticks both groups to
     * match.
     */
    private boolean allgroupcheck = false;
    private AppCompatCheckBox relchkbox;
    private Context mContext;
    private View rootView;

    // this method is used to delete the selected apk from the storage
    private void cleandata() {
        // Nothing is loaded yet, so there is nothing to size or delete.
        if (root == null) return;
        long datasize = 0;
        // groupchecked means some group has any children at all; isdatachecked means at least one
        // child is checked. Together they pick between the empty-list alert, the nothing-selected
        // alert and deletion.
        boolean groupchecked = false;
        boolean isdatachecked = false;
        long cleandatasize = 0;
        // Sums the on-disk sizes of checked children. For example, checked files of 1000 and 2500
        // bytes give cleandatasize 3500.
        for (int g = root.size() - 1; g >= 0; g--) {
            if (root.get(g).getChildrenCountBackup() != 0) {
                groupchecked = true;
            }

            for (int k = root.get(g).getChildrenCountBackup() - 1; k >= 0; k--) {
                if (((Child_Apps) root.get(g).getChildItem(k)).getChecked()) {
                    datasize = new File(((Child_Apps) root.get(g).getChildItem(k)).path).length();
                    cleandatasize = cleandatasize + datasize;
                    isdatachecked = true;
                }
            }
        }
        // Sizes have to be read before setBackupClean deletes the files, because File.length()
        // returns 0 for a file that no longer exists. The total is stored before the checks below,
        // so a clean with nothing checked adds 0.
        storeBackupCleanData(cleandatasize);
        if (!groupchecked) { // if no data available in backup folder
            _constants.showCustomAlert(_constants.mContext, _constants.resources.getString(R.string.emptylist), "#D9892B");
            return;
        }
        if (isdatachecked)
            setBackupClean(); //Set Backup Clean Data
        else
            _constants.showCustomAlert(_constants.mContext, _constants.resources.getString(R.string.noItemSelectedCleaner), "#D9892B");

        // Groups emptied by the deletion are unchecked so their headers do not stay ticked.
        for (int g = 0; g < root.size(); g++) {
            if (root.get(g).getChildrenCountBackup() <= 0) {
                root.get(g).setChecked(false);
            }
        }
        if (backupAdapter != null)
            backupAdapter.notifyDataSetChanged();
        setgroupandcleanbuttonalpha();
    }

    /**
     * Creates the fragment lazily and reuses it until onDetach resets _instance.
     */
    public static Fragment_Backup getInstance() {
        if (_instance == null)
            _instance = new Fragment_Backup();
        return _instance;
    }


    /**
     * Deletes each checked child's file and removes that child from its group. If no group has
     * children left, it disables the select-all checkbox and its row.
     */
    private void setBackupClean() {
        // Both loops count down, so removing child k does not shift the lower-indexed children
        // still to be visited. The result of f.delete() is ignored, and the child is removed from
        // the list either way.
        for (int g = root.size() - 1; g >= 0; g--) {
            for (int k = root.get(g).getChildrenCountBackup() - 1; k >= 0; k--) {
                if (((Child_Apps) root.get(g).getChildItem(k)).getChecked()) {
                    File f = new File(((Child_Apps) root.get(g).getChildItem(k)).path);
                    f.delete();
                    root.get(g).removeChildrenItem(k);
                }
            }
        }
        // This check uses getchildlist(), while the deletion loop above counts with
        // getChildrenCountBackup().
        boolean haschildren = false;
        for (int i = root.size() - 1; i >= 0; i--) {
            if (root.get(i).getchildlist().size() > 0) {
                haschildren = true;
                break;
            }
        }
        if (!haschildren) {
            relchkbox.setChecked(false);
            relchkbox.setClickable(false);
            relchkbox.setBackground(null);
            rootView.findViewById(R.id.relativecheck).setOnClickListener(null);
        }

    }

    /**
     * Adds clearsize to the stored total. For example, a stored 3500 plus a call with 1000 saves
     * 4500. The long byte counts arrive widened to float, so very large totals lose precision.
     */
    private void storeBackupCleanData(float clearsize) {
        SharedPreferenceApplication mPreference = SharedPreferenceApplication.getInstance();
        float clearedsize = mPreference.getBackupCleanData(mContext);
        clearedsize = clearedsize + clearsize;
        mPreference.setBackupCleanData(mContext, clearedsize);
    }

    /**
     * Marks the install as started from this app. On API 26 and above it only shows a toast. Below
     * that, it opens the APK at storage with an ACTION_VIEW intent using request code 120.
     */
    public void installapp(String storage) {
        _constants.isInstallFromApp = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Toast.makeText(_constants.mContext, _constants.resources.getString(R.string.toast_installapp), Toast.LENGTH_LONG).show();
        } else {

            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".com.briletia.speed_booster_junk_cleaner.fileProvider", new File(storage));
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(new File(storage)), "application/vnd.android.package-archive");
            }
            startActivityForResult(intent, 120);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is read in onCreateView, onResume and the clean paths, so it must be set here
        // first.
        mContext = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean_mgr:
                FirebaseUtils.crashlyticsLog("BackupScreen_CleanButton_Clk");
                // Every click action is gated by allowTouch(); when it returns false, the click
                // does nothing.
                if (_constants.allowTouch()) {
                    cleandata();
                }
                break;
            case R.id.relativecheck:
                FirebaseUtils.crashlyticsLog("BackupScreen_SelectAllCheckbox_Clk");
                if (_constants.allowTouch() && backupAdapter != null) {
                    boolean value = false;
                    // Only the list is copied. The group objects are shared, so the setChecked
                    // calls below change the real groups the adapter shows.
                    List<Genre_Appmanager> mainlist = new ArrayList<>(genericarray);
                    if (allgroupcheck) {
                        relchkbox.setChecked(false);
                        allgroupcheck = false;
                        mainlist.get(0).get_groupObject().setChecked(false);
                        mainlist.get(1).get_groupObject().setChecked(false);
                        backupAdapter.setgrouplist(mainlist.get(0).get_groupObject(), false);
                        backupAdapter.setgrouplist(mainlist.get(1).get_groupObject(), false);
                        // value marks the deselect case. The adapter's counters then go to 0;
                        // otherwise they are set to the full child counts of group 0 and group 1.
                        value = true;

                    } else {
                        relchkbox.setChecked(true);
                        allgroupcheck = true;
                        mainlist.get(0).get_groupObject().setChecked(true);
                        mainlist.get(1).get_groupObject().setChecked(true);
                        backupAdapter.setgrouplist(mainlist.get(0).get_groupObject(), true);
                        backupAdapter.setgrouplist(mainlist.get(1).get_groupObject(), true);

                    }
                    backupAdapter.notifyDataSetChanged();
                    if (value) {
                        backupAdapter.installcounter = 0;
                        backupAdapter.noninstallcounter = 0;

                    } else {
                        backupAdapter.installcounter = mainlist.get(0).get_groupObject().getChildrenCount();
                        backupAdapter.noninstallcounter = mainlist.get(1).get_groupObject().getChildrenCount();
                    }
                }
                break;

            case R.id.img_arrow:
                FirebaseUtils.crashlyticsLog("BackupScreen_BackButton_Clk");
                if (_constants.allowTouch()) {
                    // After 200 ms it pops the back stack, sets currentScreen to the new top
                    // fragment's tag, and calls its onResume directly. Other screens compare
                    // currentScreen with their own tag before setting themselves up.
                    Handler handler = new Handler(Looper.getMainLooper());
                    int delay = 200;
                    handler.postDelayed(() -> {
                        FragmentManager fragment_home_manager = _constants.fragmentManager;
                        fragment_home_manager.popBackStackImmediate();
                        Fragment currentFragment;
                        // With an empty back stack the count minus one is -1, so no fragment is
                        // resumed.
                        if ((int) fragment_home_manager.getBackStackEntryCount() - 1 >= 0) {
                            FragmentManager.BackStackEntry backStackEntry = _constants.fragmentManager.getBackStackEntryAt((int) fragment_home_manager.getBackStackEntryCount() - 1);
                            currentFragment = fragment_home_manager.findFragmentByTag(backStackEntry.getName());
                            if (currentFragment != null) {
                                _constants.currentScreen = currentFragment.getTag();
                                currentFragment.onResume();
                            }
                        }
                    }, delay);

                }
                break;
        }
    }
    // onDetach

    @Override
    public void onDetach() {
        super.onDetach();

        if (_instance != null) {
            _instance = null;
        }
        // Assumes onCreateView has run, since rootView is dereferenced without a null check.
        rootView.setOnTouchListener(null);
        rootView.setOnClickListener(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_backup, container, false);
        // onResume compares currentScreen with this tag and skips its setup when another screen
        // has taken over.
        _constants.currentScreen = "appmanager_backup_f";
        _constants.setfontscale(mContext);
        _constants.setLocale(mContext);
        allapps = rootView.findViewById(R.id.installapps);
        //onClick
        rootView.findViewById(R.id.clean_mgr).setOnClickListener(this);
        rootView.findViewById(R.id.img_arrow).setOnClickListener(this);
        //Return onCreateView
        return rootView;
    }
    // onResume

    @Override
    public void onResume() {
        super.onResume();

        Constants.getInstance().addScreenEvent("BackupListScreen");
        FirebaseUtils.crashlyticsCurrentScreen("Fragment_Backup");
        //Check Data
        if (root == null) {
            _constants.getDataBackup();
        }
        //Check onResume Fragment
        if (!_constants.currentScreen.equals("appmanager_backup_f")) {
            return;
        }
        // Rebuilt on every resume. Each Genre_Appmanager wraps a group's title, its child list and
        // the group object itself.
        genericarray = new ArrayList<>();
        Group_Appmanager backupuser = root.get(0);
        ArrayList<Object> userchilds = backupuser.getchildlist();
        genericarray.add(new Genre_Appmanager(backupuser.getTitle(), userchilds, backupuser));
        Group_Appmanager backupsystem = root.get(1);
        ArrayList<Object> systemchilds = backupsystem.getchildlist();
        genericarray.add(new Genre_Appmanager(backupsystem.getTitle(), systemchilds, backupsystem));
        allapps.setLayoutManager(new LinearLayoutManager(mContext));

        Handler handler = new Handler(Looper.getMainLooper());
        int delay = 250;
        // Until this runs, backupAdapter is null on a first visit or still the previous adapter.
        handler.postDelayed(() -> {
            backupAdapter = new BackupAdapter(genericarray, mContext, this);
            allapps.setAdapter(backupAdapter);
        }, delay);


        rootView.findViewById(R.id.header).setOnClickListener(null);
        rootView.findViewById(R.id.img_arrow).setOnClickListener(this);
        rootView.findViewById(R.id.relativecheck).setOnClickListener(this);
        // relchkbox is assigned only here, so setBackupClean, setGroupselect,
        // setgroupandcleanbuttonalpha and singleClean all depend on onResume having run.
        relchkbox = rootView.findViewById(R.id.relchkbox);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // The hardware back key does the same pop-and-resume as the back arrow, but without the
        // delay. It consumes the event only when allowBack is set.
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (_constants.allowBack) {
                    FragmentManager fragment_home_manager = _constants.fragmentManager;
                    fragment_home_manager.popBackStackImmediate();
                    if ((int) fragment_home_manager.getBackStackEntryCount() - 1 >= 0) {
                        FragmentManager.BackStackEntry backStackEntry = _constants.fragmentManager.getBackStackEntryAt((int) fragment_home_manager.getBackStackEntryCount() - 1);
                        Fragment currentFragment = fragment_home_manager.findFragmentByTag(backStackEntry.getName());
                        if (currentFragment != null) {
                            _constants.currentScreen = currentFragment.getTag();
                            currentFragment.onResume();
                        }
                    }
                    return true;
                }
            }
            return false;
        });

        _constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        setgroupandcleanbuttonalpha();
    }

    /**
     * Ticks select-all when both groups are checked, or when one is checked and the other has no
     * children. For example, group 0 checked with group 1 empty gives a ticked box; group 0
     * checked with group 1 unchecked but non-empty gives an unticked one.
     */
    public void setGroupselect() {
        if (genericarray.get(0).get_groupObject().getChecked() && genericarray.get(1).get_groupObject().getChecked()) {
            relchkbox.setChecked(true);
        } else {
            relchkbox.setChecked((genericarray.get(0).get_groupObject().getChecked() && genericarray.get(1).get_groupObject().getchildlist().size() == 0) || (genericarray.get(1).get_groupObject().getChecked() && genericarray.get(0).get_groupObject().getchildlist().size() == 0));

        }
    }

    /**
     * When both child lists are empty, it dims rel_appmgr and clean_mgr to 0.3. If the backup
     * counts are also 0, it also disables select-all. Otherwise it restores full opacity and
     * reattaches the select-all listener when both backup counts are 0.
     */
    public void setgroupandcleanbuttonalpha() {
        if ((root.get(0).getchildlist().size() == 0 && root.get(1).getchildlist().size() == 0)) {
            if (root.get(0).getChildrenCountBackup() == 0 && root.get(1).getChildrenCountBackup() == 0) {
                relchkbox.setChecked(false);
                relchkbox.setClickable(false);
                relchkbox.setBackground(null);
                rootView.findViewById(R.id.relativecheck).setOnClickListener(null);

            }
            rootView.findViewById(R.id.rel_appmgr).setAlpha(0.3f);
            rootView.findViewById(R.id.clean_mgr).setAlpha(0.3f);

        } else {
            if (root.get(0).getChildrenCountBackup() == 0 && root.get(1).getChildrenCountBackup() == 0) {
                rootView.findViewById(R.id.relativecheck).setOnClickListener(this);
            }
            rootView.findViewById(R.id.rel_appmgr).setAlpha(1.0f);
            rootView.findViewById(R.id.clean_mgr).setAlpha(1.0f);
        }

    }
    // the method is used to delete the single apk from storage

    @SuppressLint("NotifyDataSetChanged")
    public void singleClean(String path, int child, int groupCount) {
        // The instance may be null, which the loop below handles by leaving notChangedInstalled
        // empty.
        AppManagerNew appmgrnew = AppManagerNew.getInstance();

        File deletedfile = new File(path);
        // The size is read before the delete, since length() of a missing file is 0.
        long deletedsize = deletedfile.length();
        storeBackupCleanData(deletedsize);
        deletedfile.delete();
        // One entry per installedApps position, with null for entries that are not backed up, so
        // an indexOf result indexes installedApps directly. For example, [A backed, B not, C
        // backed] gives [A, null, C], and package C gives index 2.
        ArrayList<String> notChangedInstalled = new ArrayList<>();
        if (appmgrnew != null && appmgrnew.installedApps != null) {
            int size2 = appmgrnew.installedApps.size();
            for (int j = 0; j < size2; j++) {
                if (appmgrnew.installedApps.get(j) != null && appmgrnew.installedApps.get(j).isBackuped()) {
                    notChangedInstalled.add(appmgrnew.installedApps.get(j).getAppPackage());
                } else {
                    // keeps positions aligned with installedApps
                    notChangedInstalled.add(null);
                }

            }
        }

        // When there is no backed-up installed app with this package, indexp is -1 and the
        // installed list is left unchanged.
        int indexp = notChangedInstalled.indexOf(((Child_Apps) root.get(groupCount).getChildItem(child)).packageName);
        if (indexp != -1) {
            try {
                appmgrnew.installedApps.get(indexp).setBackuped(false);
                appmgrnew.installedApps.get(indexp).setChecked(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The package name is read above, before this removal, because afterwards the child index
        // would point at a different entry.
        root.get(groupCount).removeChildrenItem(child);
        if (root.get(groupCount).getChildrenCountBackup() <= 0) {
            root.get(groupCount).setChecked(false);
        }
        // Once both groups are empty, select-all is unticked, made unclickable and loses its row
        // listener.
        if ((root.get(0).getChildrenCountBackup() == 0 && root.get(1).getChildrenCountBackup() == 0)) {
            relchkbox.setChecked(false);
            relchkbox.setClickable(false);
            relchkbox.setBackground(null);
            rootView.findViewById(R.id.relativecheck).setOnClickListener(null);

        }
        backupAdapter.notifyDataSetChanged();
        setGroupselect();
    }
}
