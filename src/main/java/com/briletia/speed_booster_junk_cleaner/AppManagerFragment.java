/*
 * Lists installed apps in a two-group expandable list and lets the user back up, uninstall, enable
 * or disable them. Group 0 has one action per app, which opens the system app-details screen;
 * group 1 has checkboxes, uninstall, and backup of the app's APK into the backup folder. The group
 * list, root, is loaded through the shared Constants singleton, which also carries screen state,
 * back and touch locks and ad rotation counters. After the enter animation the setup runs in this
 * order: loadAppManagerData, setLayout, setAdapter, callData, setDialogSettings. The TakeBackup
 * task copies APKs on a worker thread, drives a progress dialog and adds each finished copy to
 * Fragment_Backup's list.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.briletia.speedboosternewdesign.util.AppIconRequestHandler;
import com.briletia.speedboosternewdesign.template.Admobe_Banner_controller;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.template.ImageLoader;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.fragment.Fragment_Backup;
import com.briletia.utils.AnimatedExpandableListView;
import com.briletia.speedboosternewdesign.util.Child_Apps;
import com.briletia.utils.Child_Backup;
import com.briletia.utils.Group_Apps;
import com.briletia.speedboosternewdesign.RecycleExpandable.SwipeLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen-level fragment: it acts as the list's click handler for the toolbar, cleanup button and
 * settings rows, and it receives Constants' app-data callback. Uninstall and app-details results
 * come back through onActivityResult.
 */
public class AppManagerFragment extends Fragment implements OnClickListener, Constants.AppManagerDataLoaded {
    /**
     * Shared instance returned by getInstance; onCreateAnimation reads its root so that a fresh
     * instance picks up an already-loaded list.
     */
    public static AppManagerFragment _instance = null;
    String appName;
    /**
     * Group list shown by the adapter, which reads it in place with no copy. Index 0 holds the
     * apps with the enable/disable action, index 1 the apps with checkboxes, backup and uninstall.
     * Many methods index root.get(1) directly, so they expect at least two groups.
     */
    public List<Group_Apps> root;
    Dialog dialogSettingsAppManager;
    Dialog dialogBackup;
    public ExpandaleListAdapter listAdapter;
    int myProgress;
    AnimatedExpandableListView exlistview;
    ProgressBar progressBackup;
    TextView txtBackupPer;
    TextView txtBackupAppName;
    TextView txtBackup;
    RelativeLayout relBackupProgress, relCompleteBackup;
    File sdPath;
    View rootView;
    public RelativeLayout relativeMain;
    androidx.fragment.app.FragmentActivity fragmentActivity;
    TextView txtAppManagerPercentage;
    /**
     * Counts finished TakeBackup runs; it is incremented once per onPostExecute and never reset
     * here.
     */
    public static int countPost = 0;
    /**
     * Batch backup task started by takeBackup. onResume shows its dialog again while it runs, and
     * onDestroy and onPostExecute cancel it.
     */
    TakeBackup takeBackupAsyncBottom;
    private AdView mAdViewDialog;
    /**
     * Picasso instance that can load "pname:" icon URIs; built only on API 26+ in onCreateView,
     * and used by setDataChild on those versions only.
     */
    private Picasso mPicasso;

    TextView txtAppManagerStatistics;
    /**
     * Singleton that holds shared context, resources, fonts, preferences, the text scale factor
     * provision1, and flags read by several screens.
     */
    Constants _constants = Constants.getInstance();

    /* Returns the shared instance, creating it on first use */
    public static AppManagerFragment getInstance() {
        // Creates the instance lazily, so every caller gets the same fragment until _instance is
        // cleared.
        if (_instance == null) {
            _instance = new AppManagerFragment();
        }
        return _instance;
    }

    /**
     * Builds a new adapter on every call, so the list re-reads root from scratch; exlistview must
     * already be found by setLayout.
     */
    void setAdapter(String from) {
        listAdapter = new ExpandaleListAdapter();
        exlistview.setAdapter(listAdapter);
        exlistview.setDividerHeight(1);
    }

    int waterLevel = 0;
    int counterWaterLavel = 0;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With no container, nothing is inflated and rootView keeps any value it already holds.
        if (container != null) {
            rootView = inflater.inflate(R.layout.app_manager_fragment, container, false);
            _constants.mContext = container.getContext();
        }
        // From API 26 icons go through Picasso with AppIconRequestHandler, which serves the
        // "pname:" URIs that setDataChild builds; older versions use ImageLoader instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (container.getContext() != null) {
                Picasso.Builder builder = new Picasso.Builder(container.getContext());
                builder.addRequestHandler(new AppIconRequestHandler(container.getContext()));
                mPicasso = builder.build();
            }
        }
        // Shared banner controller, which loadNativeAd uses to reuse one ad view across screens.
        ads_controller = Admobe_Banner_controller.getInstance();
        // -1 means no uninstall is pending; ThirdParty_Uninstall stores a child index here and
        // onActivityResult acts only when it is not -1.
        _constants.indexuninstall = -1;
        // Marks this screen as current; onResume returns early unless this tag is still set.
        _constants.currentScreen = "appmanager_f";
        // Tints the status bar with the same orange used for the action bar, rgb(217, 137, 43).
        setStatusBarColor(Color.parseColor("#D9892B"));
        return rootView;
    }

    /**
     * Read once, when the instance is built; later changes to storage state are not seen.
     * isSdWritable becomes true in the setup paths and in onResume when the state is mounted and
     * not read-only.
     */
    Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    Boolean isSDReadOnly = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED_READ_ONLY);
    Boolean isExternalStorageNotEmulated = !android.os.Environment.isExternalStorageEmulated();
    /**
     * Gate for both single and batch backups; while false they show the storage-unavailable alert
     * instead.
     */
    Boolean isSdWritable = false;

    /**
     * Chooses one of three animations; only two of them run the setup when they end, so a screen
     * entered with animations disabled gets no list, layout or dialogs from this method.
     */
    @Override
    public Animation onCreateAnimation(int transit, final boolean enter,
                                       int nextAnim) {
        // Zero-length animation with no listener: no data load or layout setup happens on this
        // path.
        if (_constants.sDisableFragmentAnimations) {
            Animation a = new Animation() {
            };
            a.setDuration(0);
            return a;
        } else if (_constants.isAnimationToCall) {
            if (Fragment_MoveToInternal.getInstance() != null && Fragment_MoveToInternal.getInstance().adapter != null) {
                Fragment_MoveToInternal.getInstance().adapter.notifyDataSetChanged();
            }
            Animation a = new Animation() {
            };
            a.setDuration(0);
            a.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Setup runs only when entering; leaving the screen only ends the animation.
                    if (enter) {
                        // Drops any layer type left on the root view, since this path uses no
                        // hardware layer while it animates.
                        rootView.setLayerType(View.LAYER_TYPE_NONE, null);
                        if (isSDPresent && !isSDReadOnly) {
                            isSdWritable = true;
                        }
                        _constants.loadAppManagerData("JKl ihio8yon");
                        setLayout();
                        setAdapter("abc");
                        // Takes root from the shared instance; when this fragment is that instance
                        // the assignment changes nothing.
                        if (getInstance().root != null) {
                            root = getInstance().root;
                        }

                        // Runs after setAdapter because expandGroup needs the adapter in place.
                        callData();
                        setDialogSettings();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            return a;
        } else {
            // Slide-in on enter and slide-out on exit, drawn with a hardware layer on the
            // fragment's view.
            int id = enter ? R.anim.leftin
                    : R.anim.leftout;
            Animation anim = AnimationUtils.loadAnimation(getActivity(), id);
            // getView() is non-null here only if onCreateView inflated a view, that is when a
            // container was given.
            getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);

            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Same setup order as the zero-length path, but without copying root from the
                    // shared instance first.
                    if (enter) {
                        if (isSDPresent && !isSDReadOnly) {
                            isSdWritable = true;
                        }
                        // The string argument is passed on to Constants.loadAppManagerData as
                        // given.
                        _constants.loadAppManagerData("KL 124f");
                        setLayout();
                        setAdapter("def");
                        callData();
                        setDialogSettings();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            return anim;
        }
    }

    /**
     * Lighter refresh than the animation paths: it reloads data and rebuilds the adapter but does
     * not rebuild the layout or the dialogs, so setLayout must have run first to set exlistview.
     */
    public void animationEnd() {
        if (isSDPresent && !isSDReadOnly) {
            isSdWritable = true;
        }
        _constants.loadAppManagerData("MNO kjf");
        setAdapter("ghi");

    }

    /**
     * Called both by the framework and directly by back handlers on whichever fragment ends up on
     * top; the screen check keeps this fragment from re-running its setup while another screen is
     * current.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Fragments are added on top of one another, so this one can be resumed while another
        // screen is current; in that case it changes nothing.
        if (!_constants.currentScreen.equals("appmanager_f")) {
            return;
        }

        // Re-reads both group titles from the current resources; groups beyond index 1 keep their
        // titles.
        if (root != null) {
            if (root.size() > 0) {
                root.get(0).title = _constants.resources.getStringArray(R.array.preintall)[0];
            }
            if (root.size() > 1) {
                root.get(1).title = _constants.resources.getStringArray(R.array.thirdparty)[0];
            }

        }
        // Refreshes the resources the singleton holds before the action-bar height and colours
        // below are read.
        _constants.getResources();
        rootView.findViewById(R.id.rel_actionapp).getLayoutParams().height = _constants.getActionBarHeight(getActivity());
        rootView.findViewById(R.id.rel_actionapp).setBackgroundColor(Color.rgb(217, 137, 43));
        if (isSDPresent && !isSDReadOnly) {
            isSdWritable = true;
        }
        // Registers as the data-loaded listener; onAppsDataLoaded has an empty body here.
        _constants.setOnAppManagerDataLoaded(this);

        // The package manager is taken from the shared context, which onCreateView set from the
        // container.
        _constants.pm = _constants.mContext.getPackageManager();

        fragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The root must hold focus for its key listener below to receive Back presses.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Consumes every touch that reaches the root view, so touches do not pass through to
        // fragments added underneath.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Handles Back only on key-down and only while allowBack is true; otherwise it returns
        // false and the activity handles the key.
        rootView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back pops one entry, finds the new top fragment by the entry's name (each add
                // uses the same string as tag and back-stack name) and calls its onResume. With
                // add transactions that fragment was never paused, so it receives no onResume from
                // the pop.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && _constants.allowBack) {
                    try {
                        FragmentManager manager = fragmentActivity.getSupportFragmentManager();
                        manager.popBackStackImmediate();
                        // Example: with two entries left after the pop, index is 1 and the
                        // fragment tagged with that entry's name becomes current; with none left,
                        // index is -1 and nothing is resumed.
                        int backStackSize = manager.getBackStackEntryCount();
                        int index = backStackSize - 1;
                        if (index >= 0) {
                            String tag = manager.getBackStackEntryAt(index).getName();
                            Fragment newAppManagerFragment = manager.findFragmentByTag(tag);
                            // currentScreen is set before onResume so that the resumed fragment's
                            // own screen check passes.
                            _constants.currentScreen = newAppManagerFragment.getTag();
                            newAppManagerFragment.onResume();
                        }
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    }
                    // Back is consumed even when popBackStackImmediate throws
                    // IllegalStateException, which is only logged.
                    return true;
                }
                return false;
            }
        });


        // If a batch backup is still running when the screen returns, its non-cancelable progress
        // dialog is shown again.
        if (takeBackupAsyncBottom != null && takeBackupAsyncBottom.getStatus() == AsyncTask.Status.RUNNING) {
            if (dialogBackup != null) {
                dialogBackup.show();
            }
        }
        // With the RemoveAds preference set, the ad strip collapses to zero height and no ad is
        // loaded.
        if (!_constants.preference.getBoolean("RemoveAds", false)) {
            showads();
        } else {
            RelativeLayout rellayout = (RelativeLayout) rootView.findViewById(R.id.adslayout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rellayout.getLayoutParams();
            params.height = 0;
            rellayout.setLayoutParams(params);
        }
    }

    /**
     * Sets isAppManagerStartWaveCalled to whether data exists. The loop expands group 1 only, and
     * only when there are exactly two groups; e.g. with root.size() 2 it calls expandGroup(1),
     * with 3 groups it expands none.
     */
    public void callData() {
        if (root != null) {
            _constants.isAppManagerStartWaveCalled = true;
            for (int i = 0; i < root.size(); i++) {
                if (root.size() == 2 && i == 1) {
                    exlistview.expandGroup(i);
                }
            }
        } else {
            _constants.isAppManagerStartWaveCalled = false;
        }
    }

    /**
     * Builds the action bar, the list and the backup dialog. It needs rootView and sets
     * exlistview, destination and the backup dialog's view fields, which later steps use.
     */
    void setLayout() {
        RelativeLayout relActionBar = (RelativeLayout) rootView.findViewById(R.id.rel_actionapp);
        relActionBar.getLayoutParams().height = _constants.getActionBarHeight(getActivity());
        relActionBar.setBackgroundColor(Color.rgb(217, 137, 43));

        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle_app);
        // Text sizes across the file follow one rule: an integer from a resource array times
        // provision1, divided by 100; e.g. an entry of "16" with provision1 150 gives 16 * 150 /
        // 100 = 24.
        txtTitle.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.appmanager_label)[2]) * _constants.provision1) / 100.0f);
        txtTitle.setTypeface(_constants.robotoRegular);
        txtTitle.setOnClickListener(this);
        // Lowercases the label and capitalises only its first character, e.g. "HELLO WORLD"
        // becomes "Hello world"; an empty label would make charAt(0) throw.
        String title = _constants.resources.getStringArray(R.array.appmanager_label)[0].toLowerCase();
        txtTitle.setText(Character.toUpperCase(title.charAt(0)) + title.substring(1));

        rootView.findViewById(R.id.relativeMenu_app).setOnClickListener(this);
        rootView.findViewById(R.id.relativeBackButton_app).setOnClickListener(this);
        rootView.findViewById(R.id.view).setBackgroundColor(Color.rgb(205, 128, 39));

        exlistview = (AnimatedExpandableListView) rootView.findViewById(R.id.explistview);
        // Sets the expand and collapse animation length used by the group click handler below.
        exlistview.ANIMATION_DURATION = 100;
        // Groups toggle through the animated expand and collapse calls of
        // AnimatedExpandableListView.
        exlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (exlistview.isGroupExpanded(groupPosition)) {
                    exlistview.collapseGroupWithAnimation(groupPosition);
                } else {
                    exlistview.expandGroupWithAnimation(groupPosition);
                }
                // Returning true stops the list's default toggle, which would otherwise run on top
                // of the animated one.
                return true;
            }
        });
        // The list gets its adapter here and again from the caller right after; setDialogBackup
        // must run before any TakeBackup, which writes to that dialog's views.
        setAdapter("qop");
        setDialogBackup();

        // Creates the backup folder when it is missing. destination is set to its absolute path in
        // both branches, even if mkdirs fails, and TakeBackup copies into it.
        sdPath = new File(_constants.BackupFolderName);
        if (!sdPath.exists()) {
            sdPath.mkdirs();
            destination = sdPath.getAbsolutePath();
        } else if (sdPath.exists()) {
            destination = sdPath.getAbsolutePath();
        }

        // The button's click reaches onClick under btnCleanupAppFragment, which starts a batch
        // backup; its label comes from the backup array.
        rootView.findViewById(R.id.btnCleanupAppFragment).setOnClickListener(this);
        TextView txtCleanup = (TextView) rootView.findViewById(R.id.txtCleanupAppFragment);
        txtCleanup.setTypeface(_constants.robotoRegular);
        txtCleanup.setText(_constants.resources.getStringArray(R.array.backup)[0]);
        txtCleanup.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.cleanup)[1]) * _constants.provision1) / 100.0f);
    }

    /**
     * Adapter over root: groups are root entries and children are each group's items, which can be
     * Child_Apps rows or native ad objects. Views are bound through two shared holder fields, so
     * each bind sets the holder before it calls a setLayout or setData method.
     */
    public class ExpandaleListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
        /**
         * Holder of the header view being bound now; getGroupView reassigns it before every call
         * to setLayoutHeader or setDataHeader.
         */
        ViewHolder_Header holderHeader;
        ViewHolder_Child holderChild;
        /**
         * Icon loader used below API 26, where Picasso is not set up.
         */
        ImageLoader imgLoader = new ImageLoader(_constants.mContext);
        ViewHolder_Ad viewHolder_ad;

        /**
         * An unloaded list (null root) shows zero groups.
         */
        @Override
        public int getGroupCount() {
            if (root != null) {
                return root.size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return root.get(groupPosition);
        }

        /**
         * Every group and child id is 0 and hasStableIds is false, so the list cannot match views
         * to items by id.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        /**
         * Looks up the header's views into holderHeader, which the caller must have just created;
         * the position and width arguments are not read.
         */
        void setLayoutHeader(View convertView, int position, float width) {
            holderHeader.txtTitle = (TextView) convertView.findViewById(R.id.txtSectionName);
            holderHeader.txtTitle.setTypeface(_constants.robotoRegular);
            holderHeader.txtTitle.setText(root.get(position).getTitle());
            holderHeader.txtTitle.setTextSize((Integer.parseInt(_constants.resources.getString(R.string.txtStorageHeaderDataSize)) * _constants.provision1) / 100.0f);

            holderHeader.chkBox = (CheckBox) convertView.findViewById(R.id.chkBox);
            holderHeader.chkBox.setVisibility(View.VISIBLE);
            holderHeader.relativeChkbox = (RelativeLayout) convertView.findViewById(R.id.relativeChkBox);
            holderHeader.txtPreintallAppCount = (TextView) convertView.findViewById(R.id.txtAppCount);
            holderHeader.imgIndicator = (ImageView) convertView.findViewById(R.id.imgGroupIndicator);
        }

        /**
         * Group 0 shows a count of its child items in place of a checkbox; any other group shows
         * its checkbox. The count is getChildrenCount, which also counts non-app items such as
         * ads.
         */
        void setDataHeader(final Group_Apps group, int groupPosition) {
            holderHeader.txtTitle.setText(group.getTitle());
            if (groupPosition == 0) {
                holderHeader.relativeChkbox.setVisibility(View.GONE);
                holderHeader.txtPreintallAppCount.setVisibility(View.VISIBLE);
                holderHeader.txtPreintallAppCount.setText(group.getChildrenCount() + "");
            } else {
                holderHeader.relativeChkbox.setVisibility(View.VISIBLE);
                holderHeader.txtPreintallAppCount.setVisibility(View.GONE);
            }
            // The checkbox mirrors the group's stored flag; taps go to ClickHeader, not to the
            // checkbox's own state.
            holderHeader.chkBox.setChecked(group.getChecked());
            holderHeader.relativeChkbox.setOnClickListener(new ClickHeader(groupPosition));
        }

        /**
         * Header views are recycled through their tag; the arrow and data are set again on each
         * bind because a recycled view may have shown another group.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            final Group_Apps group = (Group_Apps) getGroup(groupPosition);
            // Only a newly inflated header gets its views looked up; a recycled one already holds
            // its holder in the tag.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) _constants.mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.header_apps, null);
                holderHeader = new ViewHolder_Header();
                setLayoutHeader(convertView, groupPosition, 12.0f);
                convertView.setTag(holderHeader);
            } else {
                holderHeader = (ViewHolder_Header) convertView.getTag();
            }
            // API 16 and later use setBackground; older versions use the deprecated
            // setBackgroundDrawable with the same drawables.
            if (_constants.checkOsVersion(16)) {
                if (isExpanded) {
                    holderHeader.imgIndicator.setBackground(_constants.resources.getDrawable(R.drawable.right_arrow));
                } else {
                    holderHeader.imgIndicator.setBackground(_constants.resources.getDrawable(R.drawable.down_arrow));
                }
            } else {
                if (isExpanded) {
                    holderHeader.imgIndicator.setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.right_arrow));
                } else {
                    holderHeader.imgIndicator.setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.down_arrow));
                }
            }

            setDataHeader(group, groupPosition);
            return convertView;
        }


        /**
         * Children may be Child_Apps or ad objects; callers check the type with instanceof before
         * casting.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return root.get(groupPosition).getChildItem(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        /**
         * Looks up all child views into holderChild and sets their fixed texts, sizes and colours;
         * getRealChildView creates the holder just before this call.
         */
        void setLayoutChild(View convertView) {
            holderChild.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.i);
            holderChild.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);


            holderChild.txtAppName = (TextView) convertView.findViewById(R.id.txtAppName);
            holderChild.txtAppName.setTypeface(_constants.robotoMedium);

            holderChild.txtVersionName = (TextView) convertView.findViewById(R.id.txtVersionName);

            holderChild.btnUnInstall = (Button) convertView.findViewById(R.id.btnUninstall);
            holderChild.btnUnInstall.setText(_constants.resources.getStringArray(R.array.uninstall)[0]);
            holderChild.btnUnInstall.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.uninstall)[1]) * _constants.provision1) / 100.0f);
            holderChild.btnUnInstall.setBackgroundColor(Color.rgb(245, 245, 245));

            holderChild.btnBackup = (Button) convertView.findViewById(R.id.btnBackup);
            holderChild.btnBackup.setBackgroundColor(Color.rgb(229, 28, 35));
            holderChild.btnBackup.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.backup)[2]) * _constants.provision1) / 100.0f);
            holderChild.btnBackup.setText(_constants.resources.getStringArray(R.array.backup)[0]);
            holderChild.btnBackup.setVisibility(View.VISIBLE);

            holderChild.chkBox = (CheckBox) convertView.findViewById(R.id.chkBox);
            holderChild.relativeChkBox = (RelativeLayout) convertView.findViewById(R.id.relativeChkBox);
            holderChild.txtArchived = (TextView) convertView.findViewById(R.id.txtArchived);
            holderChild.txtArchived.setText(_constants.resources.getStringArray(R.array.archived)[0]);
            holderChild.txtArchived.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.archived)[1]) * _constants.provision1) / 100.0f);
            holderChild.relativeArchived = (RelativeLayout) convertView.findViewById(R.id.relativeArchived);
            holderChild.txtVersionName.setTypeface(_constants.robotoRegular);
            holderChild.relativeFront = (RelativeLayout) convertView.findViewById(R.id.front);


        }

        /**
         * Fills one app row; the group position decides which buttons show and what the backup
         * button does.
         */
        void setDataChild(Child_Apps child, final int groupPosition, final int childPosition) {

            holderChild.txtAppName.setText(child.getTitle());

            // Below API 26 an icon is requested only when the child has ApplicationInfo; otherwise
            // the row keeps the layout's own image.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (child.ai != null) {
                    imgLoader.DisplayImage(child.packageName, R.drawable.ic_launcher, holderChild.imgIcon);
                }
            } else {
                // The "pname:" URI is served by the request handler added in onCreateView; the
                // launcher icon is used while loading and when loading fails.
                mPicasso.load("pname:" + child.packageName)
                        .placeholder(R.drawable.ic_launcher)
                        .noFade()
                        .error(R.drawable.ic_launcher)
                        .into(holderChild.imgIcon);
            }
            holderChild.txtVersionName.setText(child.versionName);

            // Group 0 rows have no uninstall button and no checkbox; the backup button is reused
            // as an enable/disable action.
            if (groupPosition == 0) {
                holderChild.btnUnInstall.setVisibility(View.GONE);
                holderChild.relativeArchived.setVisibility(View.GONE);
                // The label reflects the enabled state at bind time; onActivityResult updates the
                // flag after the settings screen returns.
                if (child.isAppEnabled) {
                    holderChild.btnBackup.setText(_constants.resources.getStringArray(R.array.disable)[0]);
                } else {
                    holderChild.btnBackup.setText(_constants.resources.getStringArray(R.array.enable)[0]);
                }
                holderChild.btnBackup.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.disable)[1]) * _constants.provision1) / 100.0f);
                // PreInstall_Disable holds this child so its enabled flag can be refreshed when
                // the user comes back from the settings screen.
                holderChild.btnBackup.setOnClickListener(new PreInstall_Disable(childPosition, child.packageName, child));
                holderChild.relativeChkBox.setVisibility(View.GONE);
                holderChild.chkBox.setVisibility(View.GONE);
            } else {
                holderChild.relativeChkBox.setVisibility(View.VISIBLE);
                holderChild.chkBox.setVisibility(View.VISIBLE);
                holderChild.btnBackup.setText(_constants.resources.getStringArray(R.array.backup)[0]);
                holderChild.btnUnInstall.setVisibility(View.VISIBLE);
                // ThirdParty_Backup later looks its child up in root.get(1) by childPosition
                // alone, so its group argument is fixed to group 1.
                holderChild.btnUnInstall.setOnClickListener(new ThirdParty_Uninstall(groupPosition, childPosition, child.packageName, child.pInfo));
                holderChild.btnBackup.setOnClickListener(new ThirdParty_Backup(childPosition, child.packageName, child.appName));
            }

            // Runs after the group-specific branch, so the archived badge follows isBackupAvail in
            // every group.
            if (child.isBackupAvail) {
                holderChild.txtArchived.setVisibility(View.VISIBLE);
                holderChild.relativeArchived.setVisibility(View.VISIBLE);
            } else {
                holderChild.txtArchived.setVisibility(View.INVISIBLE);
                holderChild.relativeArchived.setVisibility(View.GONE);
            }


            // The row listener toggles the child and recomputes the group's checkbox; the archived
            // area opens the backup-path dialog only if a backup existed at bind time.
            holderChild.chkBox.setChecked(child.getChecked());
            holderChild.relativeChkBox.setOnClickListener(new ClickChild(groupPosition, childPosition, child));
            holderChild.relativeArchived.setOnClickListener(new ClickPath(child.packageName, child.isBackupAvail));
        }

        /**
         * Child views are not recycled: every call inflates a new view and ignores convertView.
         * App items become rows; any other item becomes a native ad view, which stays empty unless
         * the item is a UnifiedNativeAd.
         */
        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // The group's item is fetched once for the type check and again for the cast; both
            // calls use the same positions.
            if (root.get(groupPosition).getChildItem(childPosition) instanceof Child_Apps) {
                Child_Apps child = (Child_Apps) root.get(groupPosition).getChildItem(childPosition);

                LayoutInflater infalInflater = (LayoutInflater) _constants.mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.child_apps, null);
                holderChild = new ViewHolder_Child();
                setLayoutChild(convertView);
                convertView.setTag(holderChild);
                setDataChild(child, groupPosition, childPosition);
            } else {

                // Ad layout for non-app items; convertView is replaced so the ad view is what the
                // list shows.
                final UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) ((LayoutInflater) _constants.mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.ad_unifiednewfinal, null);
                convertView = unifiedNativeAdView;

                final Object _object = root.get(groupPosition).getChildItem(childPosition);

                // Asset views are registered with the ad view before they are filled, so the SDK
                // knows which views are the headline, body, button and icon.
                if (_object instanceof UnifiedNativeAd) {
                    final UnifiedNativeAd nativeAd = (UnifiedNativeAd) _object;

                    unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.txt_app_nam));
                    unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.txt_str));
                    unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.btn_install));
                    unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.app_icon));

                    ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

                    // Optional assets that are missing hide their view; body and call-to-action
                    // stay as INVISIBLE placeholders, and a missing icon is GONE.
                    if (nativeAd.getBody() == null) {
                        unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
                    }

                    if (nativeAd.getCallToAction() == null) {
                        unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    }

                    if (nativeAd.getIcon() == null) {
                        unifiedNativeAdView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
                    }

                    // setNativeAd comes after all assets are filled, binding the ad object to this
                    // view.
                    unifiedNativeAdView.setNativeAd(nativeAd);
                    VideoController vc = nativeAd.getVideoController();

                    // The callback only calls the default onVideoEnd, with no extra handling.
                    if (vc.hasVideoContent()) {
                        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                            @Override
                            public void onVideoEnd() {
                                super.onVideoEnd();
                            }
                        });
                    }
                }
            }
            return convertView;
        }

        /**
         * Counts every child item, ads included, so each one gets a view from getRealChildView.
         */
        @Override
        public int getRealChildrenCount(int groupPosition) {
            return root.get(groupPosition).getChildrenCount();
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Rows are not selectable; all interaction goes through their buttons, checkbox areas and
         * the archived badge.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * Holder for ad rows; getRealChildView does not use it.
         */
        class ViewHolder_Ad {
            TextView textView;
        }

        class ViewHolder_Child {
            RelativeLayout relativeFront;
            SwipeLayout swipeLayout;
            View view;
            TextView txtAppName, txtVersionName, txtArchived;
            ImageView imgIcon;
            Button btnUnInstall, btnBackup;
            RelativeLayout relativeChkBox;
            CheckBox chkBox;
            RelativeLayout relativeArchived;
        }

        class ViewHolder_Header {
            TextView txtTitle;
            TextView txtPreintallAppCount;
            CheckBox chkBox;
            RelativeLayout relativeChkbox;
            ImageView imgIndicator;
        }

        /**
         * Click on a child's checkbox area: it flips that app and makes the group's checkbox agree
         * with its children.
         */
        class ClickChild implements OnClickListener {
            int groupPosition;
            int childPosition;
            Child_Apps child;

            public ClickChild(int groupPostion, int childPostion, Child_Apps child) {
                this.groupPosition = groupPostion;
                this.childPosition = childPostion;
                this.child = child;
            }

            /**
             * Ignored while isAllowCheck is false; the cleanup button clears it for about one
             * second.
             */
            @Override
            public void onClick(View v) {
                // After the toggle the group is checked only when no Child_Apps in it is
                // unchecked; non-app items are skipped. Example: three apps with two checked finds
                // an unchecked one, so the group is unchecked.
                if (isAllowCheck) {
                    child.toggle();
                    // Despite its name, this flag turns true when an unchecked app is found.
                    boolean all_children_checked = false;
                    for (int i = 0; i < root.get(groupPosition).getChildrenCount(); i++) {
                        if ((root.get(groupPosition).getChildItem(i) instanceof Child_Apps) && ((Child_Apps) (root.get(groupPosition).getChildItem(i))).getChecked() == false) {
                            all_children_checked = true;
                            break;

                        }
                    }
                    // The flag set above means "some app unchecked", so the group is cleared in
                    // that case.
                    if (all_children_checked) {
                        root.get(groupPosition).setChecked(false);

                    } else {
                        root.get(groupPosition).setChecked(true);
                    }
                    listAdapter.notifyDataSetChanged();
                }
            }
        }

        /**
         * Holds the backup flag from bind time; a backup finished after the last rebind is seen
         * here only once the list rebinds.
         */
        class ClickPath implements OnClickListener {
            String packageName;
            boolean isBackupAvail;

            public ClickPath(String packageName, boolean isBackupAvail) {
                this.packageName = packageName;
                this.isBackupAvail = isBackupAvail;
            }

            @Override
            public void onClick(View v) {
                // A new path dialog is built on every tap and replaces the field before it is
                // shown.
                if (isBackupAvail) {
                    setDialogShowBackupAppPath();
                    dialogBackupPath.show();
                }
            }
        }

        /**
         * Click on a group's checkbox area: it flips the group and sets every app child to the new
         * state.
         */
        class ClickHeader implements OnClickListener {
            int groupPosition;

            public ClickHeader(int groupPostion) {
                this.groupPosition = groupPostion;
            }

            @Override
            public void onClick(View v) {
                // Blocked while a backup runs: TakeBackup clears allowCheckBoxTap in onPreExecute
                // and sets it again in onPostExecute.
                if (allowCheckBoxTap) {
                    boolean isSectionChecked = root.get(groupPosition).getChecked();
                    isSectionChecked = !isSectionChecked;
                    root.get(groupPosition).setChecked(isSectionChecked);

                    // Only Child_Apps items change; ad items in the group are skipped.
                    for (int i = 0; i < root.get(groupPosition).getChildrenCount(); i++) {

                        if (root.get(groupPosition).getChildItem(i) instanceof Child_Apps) {
                            ((Child_Apps) (root.get(groupPosition).getChildItem(i))).setChecked(isSectionChecked);
                        }
                    }
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Row toggle gate; cleared for about one second after the cleanup button is tapped.
     */
    boolean isAllowCheck = true;
    /**
     * Header toggle gate; false from the start of a backup until its onPostExecute.
     */
    boolean allowCheckBoxTap = true;
    /**
     * Package names that onActivityResult removes from after an uninstall.
     */
    public List<String> listThirdPartyApps = new ArrayList<>();
    /**
     * Set to 0 on a cleanup tap, 2 when the delayed check blocks it, 3 when storage is not
     * writable, and 4 when a batch backup starts.
     */
    public int cleanflow = 0;

    /**
     * Fills the backup-path dialog: the folder path, labels and an OK button that dismisses it
     * only while it is showing.
     */
    void setDialogBackupPathLayout(final Dialog dialogBackupPath) {
        TextView txtBackupPath = (TextView) dialogBackupPath.findViewById(R.id.txtBackupPath);
        txtBackupPath.setText(_constants.BackupFolderName);
        txtBackupPath.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.backup)[1]) * _constants.provision1) / 100.0f);

        TextView txtHeader = (TextView) dialogBackupPath.findViewById(R.id.txtHeader);
        txtHeader.setTextColor(Color.rgb(50, 50, 50));
        txtHeader.setTypeface(_constants.robotoMedium);
        txtHeader.setText(_constants.resources.getStringArray(R.array.backupcompleted)[0]);
        txtHeader.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.backupcompleted)[1]) * _constants.provision1) / 100.0f);


        TextView txtPathLabel = (TextView) dialogBackupPath.findViewById(R.id.txtPathLabel);
        txtPathLabel.setText(_constants.resources.getStringArray(R.array.path)[0]);
        txtPathLabel.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.path)[1]) * _constants.provision1) / 100.0f);
        txtPathLabel.setTextColor(Color.rgb(81, 93, 93));
        txtPathLabel.setTypeface(_constants.robotoMedium);


        Button btnOk = (Button) dialogBackupPath.findViewById(R.id.btnOk);
        btnOk.setTypeface(_constants.robotoRegular);
        btnOk.setText(_constants.resources.getStringArray(R.array.ok)[0]);
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogBackupPath != null && dialogBackupPath.isShowing()) {
                    dialogBackupPath.dismiss();
                }
            }
        });
    }

    /**
     * Builds the backup progress dialog once per setLayout. It starts non-cancelable and
     * onPostExecute makes it cancelable when a backup completes. The layout variant depends on the
     * RemoveAds preference.
     */
    void setDialogBackup() {
        dialogBackup = new Dialog(rootView.getContext(), R.style.DialogCustomTheme);
        // RemoveAds chooses a layout without an ad area; the ad is then never loaded.
        if (!_constants.preference.getBoolean("RemoveAds", false)) {
            dialogBackup.setContentView(R.layout.dialog_progress_backup);
        } else {
            dialogBackup.setContentView(R.layout.dialog_progress_backup_removed);
        }
        // The window background is replaced so the dialog gets rounded white corners.
        dialogBackup.getWindow().setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.round_white));
        setDialogBackupLayout(dialogBackup);
        // Back cannot close the dialog while files are copied.
        dialogBackup.setCancelable(false);

        // The banner load is delayed by 100 ms after the dialog is built.
        if (!_constants.preference.getBoolean("RemoveAds", false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadBannerads(dialogBackup);
                }
            }, 100);

        }

    }

    /**
     * Puts a medium-rectangle banner into the dialog's ad container. If it fails to load, the
     * dialog's own promo area shows instead; once it loads, the banner area shows and the promo
     * hides.
     */
    private void LoadBannerads(final Dialog dialogBackup) {
        AdView adViewDialog = new AdView(fragmentActivity);
        adViewDialog.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adViewDialog.setAdUnitId(fragmentActivity.getResources().getString(R.string.banner_id));
        ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).addView(adViewDialog);
        // The listener is attached after loadAd, so load results are reported to it through the ad
        // view.
        AdRequest adRequestDialog = new AdRequest.Builder().build();
        adViewDialog.loadAd(adRequestDialog);
        // The two callbacks switch visibility between the banner container and the promo area.
        adViewDialog.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).setVisibility(View.GONE);
                ((RelativeLayout) dialogBackup.findViewById(R.id.relativeAds)).setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdLoaded() {
                ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).setVisibility(View.VISIBLE);
                ((RelativeLayout) dialogBackup.findViewById(R.id.relativeAds)).setVisibility(View.GONE);
            }

        });
    }

    /**
     * Looks up the dialog's progress views into fragment fields that TakeBackup updates. It must
     * run before any backup starts, and both halves, progress and completed, live in this one
     * dialog.
     */
    void setDialogBackupLayout(final Dialog dialogBackup) {
        dialogBackup.findViewById(R.id.viewGray).getLayoutParams().height = 2;
        // Starts in the progress state; onPostExecute hides this and shows relCompleteBackup when
        // done.
        relBackupProgress = (RelativeLayout) dialogBackup.findViewById(R.id.relBackupProgress);
        relBackupProgress.setVisibility(View.VISIBLE);
        relCompleteBackup = (RelativeLayout) dialogBackup.findViewById(R.id.relCompleteBackup);
        relCompleteBackup.setVisibility(View.GONE);

        txtBackup = (TextView) dialogBackup.findViewById(R.id.txtHeader);
        txtBackup.setText(_constants.resources.getStringArray(R.array.backingup)[0]);
        txtBackup.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.backingup)[1]) * _constants.provision1) / 100.0f);
        txtBackup.setTextColor(Color.rgb(50, 50, 50));
        txtBackup.setTypeface(_constants.robotoMedium);


        // Shows the name of the app being copied; onProgressUpdate sets it.
        txtBackupAppName = (TextView) dialogBackup.findViewById(R.id.txtBackupAppName);

        txtBackupAppName.setTextSize((Integer.parseInt(_constants.resources.getString(R.string.backup_appname)) * _constants.provision1) / 100.0f);
        progressBackup = (ProgressBar) dialogBackup.findViewById(R.id.progress);

        txtBackupPer = (TextView) dialogBackup.findViewById(R.id.txtBackupPer);
        txtBackupPer.setTextSize((Integer.parseInt(_constants.resources.getString(R.string.backup_appname)) * _constants.provision1) / 100.0f);

        TextView txtHeader = (TextView) dialogBackup.findViewById(R.id.txtHeader);
        txtHeader.setText(_constants.resources.getStringArray(R.array.backingup)[0]);
        txtHeader.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.backingup)[1]) * _constants.provision1) / 100.0f);

        TextView txtBackupPath = (TextView) dialogBackup.findViewById(R.id.txtBackupPath);
        txtBackupPath.setText(_constants.BackupFolderName);
        txtBackupPath.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.backup)[1]) * _constants.provision1) / 100.0f);

        TextView txtPathLabel = (TextView) dialogBackup.findViewById(R.id.txtPathLabel);
        txtPathLabel.setText(_constants.resources.getStringArray(R.array.path)[0]);
        txtPathLabel.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.path)[1]) * _constants.provision1) / 100.0f);
        txtPathLabel.setTextColor(Color.rgb(81, 93, 93));
        txtPathLabel.setTypeface(_constants.robotoMedium);

        // OK closes the dialog once it is cancelable, after a completed backup.
        Button btnOk = (Button) dialogBackup.findViewById(R.id.btnOk);
        btnOk.setTypeface(_constants.robotoRegular);
        btnOk.setText(_constants.resources.getStringArray(R.array.ok)[0]);
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogBackup != null && dialogBackup.isShowing()) {
                    dialogBackup.dismiss();
                }
            }
        });
        // Second OK button, which only gets its font and text here and has no click handler.
        Button btnoknew = (Button) dialogBackup.findViewById(R.id.btnoknew);
        btnoknew.setTypeface(_constants.robotoRegular);
        btnoknew.setText(_constants.resources.getStringArray(R.array.ok)[0]);
        ((RelativeLayout) dialogBackup.findViewById(R.id.relativeAds)).setOnClickListener(new OnClickListener() {

            // Tapping the promo area opens a store listing with ACTION_VIEW through the fragment's
            // context.
            @Override
            public void onClick(View v) {
                final Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight"));
                getContext().startActivity(goToMarket);
            }
        });
    }

    Dialog dialogBackupPath;

    /**
     * Each call builds a new path dialog and replaces the field; the old one is not dismissed
     * here.
     */
    void setDialogShowBackupAppPath() {
        dialogBackupPath = new Dialog(rootView.getContext(), R.style.DialogCustomTheme);
        dialogBackupPath.setContentView(R.layout.dialog_progress_backuppath);
        dialogBackupPath.getWindow().setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.round_white));
        setDialogBackupPathLayout(dialogBackupPath);
        dialogBackupPath.setCancelable(true);
    }

    /**
     * Backs up APKs on a worker thread. With isSingleBackup it copies the group-1 child at
     * childPosition; otherwise every checked app in group 1 without a backup. onPreExecute checks
     * space and shows the dialog, doInBackground copies and reports progress, and onPostExecute
     * shows the result and resyncs the checkboxes.
     */
    public class TakeBackup extends AsyncTask<Void, Integer, Void> {
        Drawable icon;
        Child_Apps child;
        String packageName;
        /**
         * Taken at construction and read again in onPreExecute, both from the shared context.
         */
        PackageManager pm = _constants.mContext.getPackageManager();
        ApplicationInfo ai;

        boolean isSingleBackup;
        int childPosition;
        String appName;

        /**
         * appName is what the dialog shows; a batch run replaces it in onPreExecute.
         */
        public TakeBackup(boolean isSingleBackup, int childPosition, String appName) {
            this.isSingleBackup = isSingleBackup;
            this.childPosition = childPosition;
            this.appName = appName;

        }

        /**
         * Counts loop steps in doInBackground, capped at 100, and is published as the percentage.
         */
        int myProgress = 0;
        boolean temp;

        /**
         * Runs on the main thread before the copy. It can set callDoInBackground to false, which
         * makes doInBackground return at once; onPostExecute runs in every case.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setDialogShowBackupAppPath();
            pm = _constants.mContext.getPackageManager();
            // Free space in bytes is available blocks times block size, e.g. 1,000,000 blocks of
            // 4096 bytes gives 4,096,000,000.
            StatFs stat_backKeep = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Stored as a float, so very large byte counts lose precision but keep their order of
            // size.
            float spaceAvailable = (float) stat_backKeep.getAvailableBlocks() * stat_backKeep.getBlockSize();
            // Stays 0 for a single backup, so the free-space comparison below never stops one.
            float requiredSpace = 0.0f;
            // Blocks header taps until onPostExecute sets the flag again, even when this method
            // returns early.
            allowCheckBoxTap = false;
            // For a batch, the bytes needed are the sum of apkSize over checked apps in group 1
            // that have no backup yet, and appName ends as the last such app's name.
            if (!isSingleBackup) {
                appName = "";
                // A batch needs exactly two groups; otherwise nothing is copied.
                if (root == null || root.size() != 2) {
                    callDoInBackground = false;
                    return;
                }
                for (int i = 0; i < root.get(1).getChildrenCount(); i++) {
                    if (root.get(1).getChildItem(i) instanceof Child_Apps) {
                        Child_Apps child = (Child_Apps) root.get(1).getChildItem(i);
                        if (child.getChecked() && !child.isBackupAvail) {
                            appName = child.appName;
                            requiredSpace += child.apkSize;
                        }
                    }
                }
            }
            // Not enough free space: nothing is copied and onPostExecute shows the storage dialog.
            if (spaceAvailable < requiredSpace) {
                callDoInBackground = false;
                isDeviceSpaceLow = true;
                return;
            }

            // The preferences may not be loaded yet when the task starts, so they are read from
            // the default preferences first.
            if (_constants.preference == null) {
                _constants.preference = PreferenceManager.getDefaultSharedPreferences(_constants.mContext);
            }
            // A stored low-space flag also stops the backup before anything is copied.
            if (!_constants.preference.getBoolean("isDeviceSpaceOk", true)) {
                callDoInBackground = false;
                isDeviceSpaceLow = true;
                return;
            }

            // Resets the dialog to its progress state before it is shown, since an earlier run may
            // have left it showing "completed".
            if (dialogBackup != null) {
                if (!dialogBackup.isShowing()) {
                    relBackupProgress.setVisibility(View.VISIBLE);
                    relCompleteBackup.setVisibility(View.GONE);
                    txtBackup.setText(_constants.resources.getStringArray(R.array.backingup)[0]);
                    txtBackup.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.backingup)[1]) * _constants.provision1) / 100.0f);
                    // If the dialog cannot be shown, the error is logged and the backup continues
                    // without it.
                    try {
                        dialogBackup.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
            // Puts the bar at 1% before any copy starts.
            publishProgress(1);

        }

        /**
         * Set by onPreExecute or during the copy; onPostExecute then shows the storage dialog
         * instead of "completed".
         */
        boolean isDeviceSpaceLow = false;
        boolean callDoInBackground = true;

        /**
         * Walks every item of group 1. Each step adds 1 to the progress, and the matching apps are
         * copied.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Early exit chosen in onPreExecute; onPostExecute still runs afterwards.
            if (!callDoInBackground) {
                return null;
            }
            // Each item counts as one progress step, whether or not it is copied.
            for (int i = 0; i < root.get(1).getChildrenCount(); i++) {
                myProgress = myProgress + 1;


                if (root.get(1).getChildItem(i) instanceof Child_Apps) {

                    // Batch mode takes checked apps with no backup; single mode takes only the
                    // item at childPosition, whatever its checked or backup state.
                    if ((((Child_Apps) root.get(1).getChildItem(i)).getChecked()
                            && !((Child_Apps) root.get(1).getChildItem(i)).isBackupAvail && !isSingleBackup) || isSingleBackup && childPosition == i) {
                        // Rows are bound to the same Child_Apps objects, so changes made to child
                        // here appear after the next notifyDataSetChanged.
                        child = ((Child_Apps) root.get(1).getChildItem(i));
                        ai = child.ai;
                        // The low-space preference is read again for each app; once it is false
                        // the rest of the run is skipped and the low-space dialog follows.
                        if (!_constants.preference.getBoolean("isDeviceSpaceOk", true)) {
                            isDeviceSpaceLow = true;
                            return null;
                        }
                        // source and packageName are set only when ai is present; otherwise the
                        // values from earlier assignments stay in place.
                        if (ai != null) {
                            source = ai.sourceDir;
                            appName = child.appName;
                            packageName = child.packageName;
                        }

                        // The copy goes to destination/packageName.apk; the same path is read back
                        // below.
                        if (destination != null && source != null && packageName != null) {
                            try {
                                // backup logs copy errors itself and does not rethrow them, so the
                                // archive check below decides whether the copy counts.
                                backup(source, destination, packageName);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (_constants.DEBUG_BUILD) {
                                    e.printStackTrace();
                                }
                            }
                            // Parses the copied file as an APK; a result with applicationInfo
                            // counts as a successful backup, and anything else leaves the app
                            // unmarked.
                            PackageInfo packageInfo = pm.getPackageArchiveInfo(destination + "/" + packageName + ".apk", PackageManager.GET_ACTIVITIES);
                            if (packageInfo != null && packageInfo.applicationInfo != null) {
                                // Records the outcome of the most recent app only.
                                temp = true;

                                Fragment_Backup myFragment_Backup = Fragment_Backup.getInstance();
                                // Marks the app as backed up so later batch runs skip it and its
                                // row shows the archived badge.
                                child.isBackupAvail = true;
                                packageInfo.versionName = child.versionName;
                                icon = pm.getApplicationIcon(packageInfo.applicationInfo);
                                Child_Backup child_Backup = new Child_Backup(appName, packageInfo, packageInfo.applicationInfo, packageInfo.packageName, packageInfo.versionName, icon,
                                        false, destination + "/" + packageName + ".apk");
                                // The app stays checked after its backup; onPostExecute rebuilds
                                // the group checkbox from these flags.
                                child.setChecked(true);
                                // The new entry joins the first group of Fragment_Backup only when
                                // that fragment exists with a loaded list; its adapter is
                                // refreshed in onPostExecute.
                                if (myFragment_Backup != null && myFragment_Backup.root != null && myFragment_Backup.root.size() > 0) {
                                    myFragment_Backup.root.get(0).addChildrenItemApps(child_Backup);
                                }
                            } else {
                                temp = false;
                            }
                        }

                        // Short pause after each selected app so the bar visibly moves.
                        SystemClock.sleep(25);
                    }
                } else {
                    // Non-app items, such as ads, pause longer than app rows.
                    SystemClock.sleep(100);
                }
                // Lists with more than 100 items would otherwise go past 100%.
                if (myProgress > 100) {
                    myProgress = 100;
                }
                publishProgress(myProgress);
            }
            // Fills the bar to 100. Example: 40 items leave myProgress at 40, limit is 60, and i
            // from 0 to 60 publishes 40 to 100 in 61 steps of 15 ms, about 0.9 s. With more than
            // 100 items the cap already holds it at 100.
            if (root.get(1).getChildrenCount() <= 100) {
                // For up to 100 items myProgress equals the item count, so myProgress + limit is
                // 100.
                int limit = 100 - root.get(1).getChildrenCount();
                for (int i = 0; i <= limit; i++) {
                    SystemClock.sleep(15);
                    publishProgress(myProgress + i);
                }
            }
            return null;
        }

        /**
         * Runs on the main thread; it writes to the dialog views that setDialogBackupLayout stored
         * in fragment fields.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The value is shown as a percentage, e.g. 57 shows "57%", and the app name shown is
            // the most recent one set by the task.
            progressBackup.setProgress(progress[0]);
            txtBackupAppName.setText(appName);
            txtBackupPer.setText(progress[0] + "%");
        }

        /**
         * Runs on the main thread after every run, including one skipped by onPreExecute. It
         * refreshes the backup list, shows the result, resyncs group 1's checkbox and lets header
         * taps through again.
         */
        @Override
        protected void onPostExecute(Void result) {
            try {
                super.onPostExecute(result);
                // Counter shared by all TakeBackup instances.
                countPost++;
                // Any task finishing also cancels the batch task that takeBackupAsyncBottom holds,
                // which can be this same task.
                if (takeBackupAsyncBottom != null) {
                    takeBackupAsyncBottom.cancel(true);
                }
                // The backup screen's adapter is told about the entries added in doInBackground.
                Fragment_Backup myFragment_Backup = Fragment_Backup.getInstance();
                if (myFragment_Backup != null) {
                    if (myFragment_Backup.backupAdapter != null) {
                        myFragment_Backup.backupAdapter.notifyDataSetChanged();
                    }
                }
                try {
                    // Low space shows the shared storage dialog; otherwise a dialog still showing
                    // switches to its completed view.
                    if (isDeviceSpaceLow) {
                        _constants.showDialog_StorageSpace(true, "", "");
                    } else {
                        // The completed view appears only if the dialog is still showing, for
                        // example not after it was dismissed.
                        if (dialogBackup != null) {
                            if (dialogBackup.isShowing()) {
                                txtBackup.setText(_constants.resources.getStringArray(R.array.backupcompleted)[0]);
                                txtBackup.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.backupcompleted)[1]) * _constants.provision1) / 100.0f);
                                relBackupProgress.setVisibility(View.GONE);
                                relCompleteBackup.setVisibility(View.VISIBLE);
                                // Now the user can close the dialog with Back.
                                dialogBackup.setCancelable(true);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Same rule as ClickChild: group 1 is checked only when none of its Child_Apps
                // items is unchecked.
                boolean all_children_checked = false;
                for (int i = 0; i < root.get(1).getChildrenCount(); i++) {
                    if ((root.get(1).getChildItem(i) instanceof Child_Apps) && ((Child_Apps) (root.get(1).getChildItem(i))).getChecked() == false) {
                        all_children_checked = true;
                        break;

                    }
                }
                if (all_children_checked) {
                    root.get(1).setChecked(false);

                } else {
                    root.get(1).setChecked(true);

                }

                // Rebinds rows so archived badges and checkboxes show the new flags.
                listAdapter.notifyDataSetChanged();
                // Ends the header-tap block that onPreExecute started.
                allowCheckBoxTap = true;
            }catch (IllegalArgumentException e){

            }
        }
    }

    /**
     * Starts a batch backup of the checked apps in group 1 after three checks: storage is
     * writable, some app is checked, and at least one checked app in group 1 has no backup yet.
     */
    void takeBackup() {
        // Unwritable storage shows an alert and sets cleanflow to 3.
        if (!isSdWritable) {
            _constants.showCustomAlert(_constants.mContext, _constants.resources.getString(R.string.sdcardnotavail), "#D9892B");
            cleanflow = 3;
            return;
        }
        // True once any checked Child_Apps is found in any group; the break leaves only the inner
        // loop, and the outer loop keeps scanning.
        boolean allAppsSelected = false;
        for (int i = 0; i < root.size(); i++) {
            for (int j = 0; j < root.get(i).getChildrenCount(); j++) {
                if ((root.get(i).getChildItem(j) instanceof Child_Apps) && ((Child_Apps) (root.get(i).getChildItem(j))).getChecked() == true) {
                    allAppsSelected = true;
                    break;

                }
            }
        }
        // With a selection and exactly two groups, the method looks for a checked app in group 1
        // that still needs a backup.
        if (allAppsSelected) {
            // Despite its name, this starts true and turns false once a checked app without a
            // backup is found; appName then holds that app's name.
            boolean anyAppSelected = true;
            if (root != null) {
                if (root.size() == 2) {
                    for (int i = 0; i < root.get(1).getChildrenCount(); i++) {
                        if ((root.get(1).getChildItem(i) instanceof Child_Apps) && ((Child_Apps) (root.get(1).getChildItem(i))).getChecked() == true
                                && ((Child_Apps) (root.get(1).getChildItem(i))).isBackupAvail == false) {
                            anyAppSelected = false;
                            appName = ((Child_Apps) (root.get(1).getChildItem(i))).appName;
                            break;
                        }
                    }
                    // Example: two apps checked and both already archived means no new work, so
                    // the "already taken" alert shows, the dialog is dismissed and no task starts.
                    if (anyAppSelected) {
                        _constants.showCustomAlert(_constants.mContext, _constants.resources.getStringArray(R.array.backup_taken)[0], "#F9A825");
                        if (dialogBackup != null) {
                            dialogBackup.dismiss();
                        }
                        return;
                    }
                }
            }

        }

        // Nothing checked anywhere shows the "no item selected" alert.
        if (!allAppsSelected) {
            _constants.showCustomAlert(_constants.mContext, _constants.resources.getString(R.string.noItemSelectedAppManager), "#D9892B");
            return;
        }

        // Marks that a batch backup started.
        cleanflow = 4;

        // The name passed here is replaced in onPreExecute, which clears it for a batch.
        takeBackupAsyncBottom = new TakeBackup(false, -1, "dummyName");
        takeBackupAsyncBottom.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    Admobe_Banner_controller ads_controller;

    /**
     * One handler for the cleanup button, the toolbar, the title and the settings dialog rows;
     * views with other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The backup runs at once if group 1 has items. After 500 ms Back and row taps are
            // blocked for one more second, unless the touch lock or the low-space flag stops the
            // delayed step first.
            case R.id.btnCleanupAppFragment: {
                cleanflow = 0;
                // The lock below is posted, so it starts only after takeBackup has already run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (_constants.preference == null) {
                            _constants.preference = PreferenceManager.getDefaultSharedPreferences(_constants.mContext);
                        }
                        // Touch blocked or device marked low on space: cleanflow becomes 2 and no
                        // lock is applied.
                        if (!_constants.allowTouch() || !_constants.preference.getBoolean("isDeviceSpaceOk", true)) {
                            cleanflow = 2;
                            return;
                        }
                        // Back and row toggles are both turned off, and two separate timers turn
                        // them on again 1000 ms later.
                        _constants.allowBack = false;
                        isAllowCheck = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                _constants.allowBack = true;
                            }
                        }, 1000);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isAllowCheck = true;
                            }
                        }, 1000);
                    }
                }, 500);
                // Needs at least two groups, since it reads root.get(1).
                if (root != null && root.get(1).getChildrenCount() > 0) {
                    takeBackup();
                }
                return;
            }
            // Settings row: adds Fragment_Backup above this screen, using one string as both tag
            // and back-stack name, which the Back handlers rely on to find it again.
            case R.id.relativeBackup: {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                getFragmentManager();
                Fragment new_Backup_f = Fragment_Backup.getInstance();
                // An already-added singleton cannot be added twice, so its instance is cleared and
                // a fresh one is made.
                if (new_Backup_f.isAdded()) {
                    Fragment_Backup._instance = null;
                    new_Backup_f = Fragment_Backup.getInstance();
                }
                // This fragment's arguments are passed on to the backup screen.
                new_Backup_f.setArguments(getArguments());
                // add, not replace, keeps this fragment's view alive underneath, which is why its
                // root consumes touches.
                fragmentTransaction.add(R.id.containerMainScreen, new_Backup_f, "appmanager_backup_f");
                fragmentTransaction.addToBackStack("appmanager_backup_f");
                fragmentTransaction.commit();
                if (dialogSettingsAppManager != null) {
                    dialogSettingsAppManager.dismiss();
                }
                return;
            }
            // Same pattern for Fragment_Moved; setDialogBackupLayoutSettings sets this row to
            // GONE.
            case R.id.relativeMoved: {
                FragmentTransaction fragmentTransaction =
                        getFragmentManager().beginTransaction();
                Fragment new_Moved_f = Fragment_Moved.getInstance();
                // Fresh instance when the singleton is already added, as for the backup screen.
                if (new_Moved_f.isAdded()) {
                    Fragment_Moved._instance = null;
                    new_Moved_f = Fragment_Moved.getInstance();
                }
                fragmentTransaction.add(R.id.containerMainScreen, new_Moved_f, "appmanager_moved_f");
                fragmentTransaction.addToBackStack("appmanager_moved_f");
                fragmentTransaction.commit();
                if (dialogSettingsAppManager != null) {
                    dialogSettingsAppManager.dismiss();
                }
                return;
            }
            // Toolbar back: same pop-and-resume steps as the Back key, but gated by both allowBack
            // and allowTouch, and the settings dialog is closed first.
            case R.id.relativeBackButton_app:
                if (_constants.allowBack) {
                    if (_constants.allowTouch()) {
                        if (dialogSettingsAppManager != null) {
                            dialogSettingsAppManager.dismiss();
                        }
                        // The new top fragment is found by its back-stack name and its onResume is
                        // called directly, as in the key handler.
                        FragmentManager manager = fragmentActivity.getSupportFragmentManager();
                        manager.popBackStackImmediate();
                        int backStackSize = manager.getBackStackEntryCount();
                        int index = backStackSize - 1;
                        if (index >= 0) {
                            String tag = manager.getBackStackEntryAt(index).getName();
                            Fragment newMainFragment = manager.findFragmentByTag(tag);
                            _constants.currentScreen = newMainFragment.getTag();
                            newMainFragment.onResume();
                        }
                    }
                }
                return;
            // Shows the settings dialog that setDialogSettings built; before that setup has run it
            // does nothing.
            case R.id.relativeMenu_app:
                if (dialogSettingsAppManager != null) {
                    if (_constants.allowTouch()) {
                        dialogSettingsAppManager.show();
                    }
                }
                return;
        }

    }

    /**
     * Stops a batch backup still running; cancel(true) may interrupt the worker thread, and
     * onPostExecute is then not called.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the batch task is held in a field; single-app tasks are not cancelled here.
        if (takeBackupAsyncBottom != null) {
            takeBackupAsyncBottom.cancel(true);
        }
    }

    /**
     * Enable/disable action for group 0: it opens the system app-details screen and remembers
     * which app it was for onActivityResult.
     */
    class PreInstall_Disable implements OnClickListener {
        public int childPosition;
        CheckBox chkBoxParent;
        String packageName;
        Child_Apps child;

        public PreInstall_Disable(int childPosition, String pName, Child_Apps child) {
            this.childPosition = childPosition;
            packageName = pName;
            this.child = child;
        }

        @Override
        public void onClick(View v) {
            // From the third counted action of this instance on, every further tap sets the
            // preference flag again.
            likecount_int++;
            if (likecount_int >= 3) {
                new SharedPreferenceApplication().setShowLikeusforHappyMoment(fragmentActivity, true);
            }
            // Fragment fields, so only the last tapped app is pending; onActivityResult clears
            // childDisable.
            packageNameDisable = packageName;
            childDisable = child;

            // Request code 11; onActivityResult acts on the pending childDisable whatever code
            // comes back.
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
            startActivityForResult(intent, 11);
        }
    }

    /**
     * Uninstall action for group rows other than 0; the PackageInfo argument is not stored.
     */
    class ThirdParty_Uninstall implements OnClickListener {
        public int childPosition;
        CheckBox chkBoxParent;
        String packageName;
        public int groupPosition;

        public ThirdParty_Uninstall(int groupPosition, int childPosition, String pName, PackageInfo pInfo) {
            this.childPosition = childPosition;
            packageName = pName;
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            likecount_int++;
            if (likecount_int >= 3) {
                new SharedPreferenceApplication().setShowLikeusforHappyMoment(fragmentActivity, true);
            }
            try {
                Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                uninstallIntent.setData(Uri.parse("package:" + packageName));
                // Asks the installer to report its outcome, so RESULT_OK in onActivityResult means
                // the uninstall went through.
                uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                // The pending row index is kept in the singleton until request code 90 returns.
                _constants.indexuninstall = childPosition;
                startActivityForResult(uninstallIntent, 90);
            } catch (final ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Action counter for this fragment instance, shared by the disable, uninstall and backup
     * listeners.
     */
    private int likecount_int = 0;


    /**
     * Single-app backup for a group-1 row, started only if storage is writable.
     */
    class ThirdParty_Backup implements OnClickListener {
        public int childPosition;
        CheckBox chkBoxParent;
        String packageName;
        String appName;

        public ThirdParty_Backup(int childPosition, String pName, String appName) {
            this.childPosition = childPosition;
            packageName = pName;
            this.appName = appName;
        }

        @Override
        public void onClick(View v) {
            // Unwritable storage shows the same alert as the batch path and starts nothing.
            if (isSdWritable) {
                likecount_int++;
                if (likecount_int >= 3) {
                    new SharedPreferenceApplication().setShowLikeusforHappyMoment(fragmentActivity, true);
                }
                // A 300 ms touch lock stops double taps from starting two tasks.
                if (_constants.allowTouch(300)) {
                    // The row is looked up in group 1 by position, so the index must still match
                    // the list when tapped.
                    if (root.get(1).getChildItem(childPosition) instanceof Child_Apps) {
                        // Already archived: an alert shows and nothing is copied.
                        if (((Child_Apps) root.get(1).getChildItem(childPosition)).isBackupAvail) {
                            _constants.showCustomAlert(_constants.mContext, _constants.resources.getStringArray(R.array.backup_taken)[0], "#F9A825");
                            listAdapter.notifyDataSetChanged();
                        } else {

                            // Runs on the thread pool, so it can run alongside other backup tasks.
                            new TakeBackup(true, childPosition, appName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }
            } else {
                _constants.showCustomAlert(_constants.mContext, _constants.resources.getString(R.string.sdcardnotavail), "#D9892B");
            }

        }
    }

    String backingUp;

    int progressFactor;

    /**
     * Backup folder path, set by setLayout; TakeBackup skips the copy while it is null.
     */
    String destination = null;
    int changeColorAnimDuration = 500;
    int animDuration = 500;
    int alphaDuration = 500;
    int delayDuration = 500;

    /**
     * Copies the APK at from to to/fileName.apk with commons-io FileUtils.copyFile.
     */
    public void backup(String from, String to, String fileName) {

        // A null source or name returns without copying, and the caller's archive check then finds
        // nothing new.
        if (from == null || fileName == null) {
            return;
        }
        File sourceFile = new File(from);
        File destFile = new File(to + "/" + fileName + ".apk");

        // I/O errors are logged and not rethrown, so the caller cannot tell a failed copy from a
        // good one.
        try {
            org.apache.commons.io.FileUtils.copyFile(sourceFile, destFile);
        } catch (IOException e) {
            e.printStackTrace();
            if (_constants.DEBUG_BUILD) {
                e.printStackTrace();
            }
        }
    }

    /**
     * APK path of the app being copied, set from ApplicationInfo.sourceDir in doInBackground.
     */
    String source;
    String packageName;
    /**
     * Package and row waiting on the app-details screen; set by PreInstall_Disable and read in
     * onActivityResult.
     */
    String packageNameDisable;
    Child_Apps childDisable;

    /**
     * Handles results from the uninstall request (90) and from the app-details screen opened for
     * enable or disable.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The uninstall bookkeeping runs only for request code 90.
        if (requestCode == 90) {
            // Removal happens only for a confirmed uninstall with a pending index; a cancel still
            // clears the index below.
            if (resultCode == Activity.RESULT_OK && _constants.indexuninstall != -1) {
                if (listThirdPartyApps != null && listThirdPartyApps.indexOf(packageName) != -1) {
                    listThirdPartyApps.remove(packageName);
                }
                // Removes by the position stored at tap time, from group 1, and lowers the app
                // totals the singleton keeps.
                root.get(1).removeChildrenItem(_constants.indexuninstall);
                _constants.totalAppsCount--;
                _constants.updateAppCount();
                if (listAdapter != null)
                    listAdapter.notifyDataSetChanged();
            }
            // Cleared on every result for this code so a later result cannot reuse a stale index.
            _constants.indexuninstall = -1;
        }
        // Reads the enabled flag again whatever request code arrives, so the button shows Enable
        // or Disable to match what the user chose.
        if (childDisable != null) {
            _constants.pm = _constants.mContext.getPackageManager();
            ApplicationInfo pInfo = null;
            try {
                pInfo = _constants.pm.getApplicationInfo(packageNameDisable, 0);
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }
            if (pInfo != null) {
                childDisable.setAppEnable(pInfo.enabled);
                listAdapter.notifyDataSetChanged();
            }
        }
        // Clears the pending app so a later result does not update it again.
        childDisable = null;
    }


    /**
     * Builds the settings menu with its Backup and Moved rows. It is placed at the top-end corner
     * with offsets scaled from a 320 x 480 reference; e.g. width 1080 gives x = 6 * 1080 / 320 =
     * 20 px, and height 1920 gives y = 8 * 1920 / 480 = 32 px.
     */
    void setDialogSettings() {

        dialogSettingsAppManager = new Dialog(_constants.mContext, R.style.DialogCustomTheme);
        dialogSettingsAppManager.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSettingsAppManager.setContentView(R.layout.appmanager_settings_background);
        dialogSettingsAppManager.setCanceledOnTouchOutside(true);
        dialogSettingsAppManager.getWindow().setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.whitebackground_settings));
        setDialogBackupLayoutSettings(dialogSettingsAppManager);
        dialogSettingsAppManager.setCancelable(true);

        // The position is written into the window's attribute object, which the dialog window uses
        // when it is shown.
        WindowManager.LayoutParams wmlp = dialogSettingsAppManager.getWindow().getAttributes();
        wmlp.gravity = Gravity.TOP | Gravity.END;
        wmlp.x = ((6 * _constants.screenWidth) / 320);   //x position
        wmlp.y = ((8 * _constants.screenHeight) / 480);   //y position
    }

    /**
     * Routes both rows to this fragment's onClick and sets their texts and sizes.
     */
    void setDialogBackupLayoutSettings(Dialog dialogBackup1) {

        dialogBackup1.findViewById(R.id.relativeBackup).setOnClickListener(this);
        dialogBackup1.findViewById(R.id.relativeMoved).setOnClickListener(this);
        // The Moved row is hidden, so its onClick case cannot be reached from this dialog.
        dialogBackup1.findViewById(R.id.relativeMoved).setVisibility(View.GONE);
        TextView txtBackup = (TextView) dialogBackup1.findViewById(R.id.txtBackup);
        txtBackup.setText(_constants.resources.getStringArray(R.array.backup)[0]);
        txtBackup.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.backup)[3]) * _constants.provision1) / 100.0f);

        TextView txtMoved = (TextView) dialogBackup1.findViewById(R.id.txtMoved);
        txtMoved.setText(_constants.resources.getStringArray(R.array.move)[0]);
        txtMoved.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.move)[2]) * _constants.provision1) / 100.0f);

    }

    /**
     * Status-bar colour exists from API 21; the flag lets the window draw the bar's background in
     * the given colour.
     */
    void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = fragmentActivity.getWindow();

            // let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(color);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }



    /**
     * Listener hook registered in onResume; it does nothing when data is loaded.
     */
    @Override
    public void onAppsDataLoaded(int appCount) {

    }

    /**
     * Shows a house promo in the ad strip. The strip height is scaled from a 480-pixel reference,
     * the promo packages already installed are removed from the rotation list, and the promo at
     * the rotation index is drawn, skipping to the next one when currentAd already names it.
     */
    void loadStaticAd() {

        RelativeLayout rellayout = (RelativeLayout) rootView.findViewById(R.id.adslayout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rellayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Example: a 1920-pixel phone screen gives 42 * 1920 / 480 = 168 px and a tablet 47 * 1920
        // / 480 = 188 px; taller screens use 55 / 480.
        if (_constants.screenHeight <= 1920) {
            if (_constants.resources.getBoolean(R.bool.isTablet)) {
                params.height = ((47 * _constants.screenHeight) / 480);
            } else {
                params.height = ((42 * _constants.screenHeight) / 480);
            }

        } else {
            params.height = ((55 * _constants.screenHeight) / 480);
        }
        rellayout.setLayoutParams(params);

        rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
        rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
        // The rotation list is rebuilt on every call; API 23 and later put one more promo at its
        // front.
        _constants.listHouseAd = new ArrayList<>();
        // Below API 23 the list leaves out the first package of the newer-version list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            _constants.listHouseAd.add("com.briletia.child.lock.kids.parental.control.free");
            _constants.listHouseAd.add("com.briletia.applock.protect.lock.app");
            _constants.listHouseAd.add("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
            _constants.listHouseAd.add("com.briletia.flashlight");
            _constants.listHouseAd.add("com.briletia.magnifyingglass");
            _constants.listHouseAd.add("com.briletia.mirror");
        } else {
            _constants.listHouseAd.add("com.briletia.applock.protect.lock.app");
            _constants.listHouseAd.add("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
            _constants.listHouseAd.add("com.briletia.flashlight");
            _constants.listHouseAd.add("com.briletia.magnifyingglass");
            _constants.listHouseAd.add("com.briletia.mirror");
        }
        // Walks backwards so removing an entry does not shift the indices still to be checked.
        for (int i = _constants.listHouseAd.size() - 1; i >= 0; i--) {
            if (_constants.appInstalledOrNot(_constants.listHouseAd.get(i), _constants.mContext)) {
                _constants.listHouseAd.remove(i);
            }
        }
        // If every promo is installed, one fixed entry keeps the list from being empty.
        if (_constants.listHouseAd.size() == 0) {
            _constants.listHouseAd.add("com.briletia.applock.protect.lock.app");
        }

        // The shared index may point past a list that just shrank, so it wraps to 0.
        if (_constants.adHouseBannerAdCount >= _constants.listHouseAd.size()) {
            _constants.adHouseBannerAdCount = 0;
        }
        ((RelativeLayout) rootView.findViewById(R.id.relativeStaticAd)).removeAllViews();

        // Each entry maps to its own promo, except when currentAd already names that promo: then
        // the next one in the chain is shown so the same promo does not appear twice. The last
        // entry has no alternative.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.child.lock.kids.parental.control.free")) {
                if (_constants.currentAd.equals("happylock")) {
                    _constants.houseAd_AppLock("com.briletia.applock.protect.lock.app", rootView);
                } else {
                    _constants.houseAd_Happylock("com.briletia.child.lock.kids.parental.control.free", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.applock.protect.lock.app")) {
                if (_constants.currentAd.equals("applock")) {
                    _constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
                } else {
                    _constants.houseAd_AppLock("com.briletia.applock.protect.lock.app", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
                if (_constants.currentAd.equals("flashalert")) {
                    _constants.houseAd_FlashLight("com.briletia.flashlight", rootView);
                } else {
                    _constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.flashlight")) {
                if (_constants.currentAd.equals("flashlight")) {
                    _constants.houseAd_Magnifying("com.briletia.magnifyingglass", rootView);
                } else {
                    _constants.houseAd_FlashLight("com.briletia.flashlight", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.magnifyingglass")) {
                if (_constants.currentAd.equals("magnifying")) {
                    _constants.houseAd_Mirror("com.briletia.mirror", rootView);
                } else {
                    _constants.houseAd_Magnifying("com.briletia.magnifyingglass", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.mirror")) {
                _constants.houseAd_Mirror("com.briletia.mirror", rootView);
            }
        } else {
            if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.applock.protect.lock.app")) {
                if (_constants.currentAd.equals("applock")) {
                    _constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
                } else {
                    _constants.houseAd_AppLock("com.briletia.applock.protect.lock.app", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
                if (_constants.currentAd.equals("flashalert")) {
                    _constants.houseAd_FlashLight("com.briletia.flashlight", rootView);
                } else {
                    _constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.flashlight")) {
                if (_constants.currentAd.equals("flashlight")) {
                    _constants.houseAd_Magnifying("com.briletia.magnifyingglass", rootView);
                } else {
                    _constants.houseAd_FlashLight("com.briletia.flashlight", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.magnifyingglass")) {
                if (_constants.currentAd.equals("magnifying")) {
                    _constants.houseAd_Mirror("com.briletia.mirror", rootView);
                } else {
                    _constants.houseAd_Magnifying("com.briletia.magnifyingglass", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.mirror")) {
                _constants.houseAd_Mirror("com.briletia.mirror", rootView);
            }
        }
        // Advances the rotation for the next call and wraps to 0 at the end of the list.
        _constants.adHouseBannerAdCount++;
        if (_constants.adHouseBannerAdCount == _constants.listHouseAd.size()) {
            _constants.adHouseBannerAdCount = 0;
        }
    }

    /**
     * Picks the promo key for the current listAd entry, shows the house promo at once and loads
     * the banner 800 ms later, which replaces the promo if it loads.
     */
    public void showads() {
        // Wraps the shared index when it reaches or passes the end of listAd; an empty listAd
        // would still make get(0) throw.
        if (_constants.adCurrentCount == _constants.listAd.size()) {
            _constants.adCurrentCount = 0;
        }
        if (_constants.adCurrentCount >= _constants.listAd.size()) {
            _constants.adCurrentCount = 0;
        }
        // Both version branches map package to key in the same way; an entry that matches none
        // leaves currentAd as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.applock.protect.lock.app")) {
                _constants.currentAd = "applock";
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
                _constants.currentAd = "flashalert";
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.flashlight")) {
                _constants.currentAd = "flashlight";
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.magnifyingglass")) {
                _constants.currentAd = "magnifying";
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.mirror")) {
                _constants.currentAd = "mirror";
            }
        } else {
            if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.applock.protect.lock.app")) {
                _constants.currentAd = "applock";
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
                _constants.currentAd = "flashalert";
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.flashlight")) {
                _constants.currentAd = "flashlight";
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.magnifyingglass")) {
                _constants.currentAd = "magnifying";
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.mirror")) {
                _constants.currentAd = "mirror";
            }
        }
        // The banner container stays hidden and the static promo shows until a banner loads.
        rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
        rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);

        // loadStaticAd reads currentAd, so it must run after currentAd is chosen above.
        loadStaticAd();
        // Posting delays the banner work so the static promo is drawn first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNativeAd();
            }
        }, 800);

    }

    /**
     * Width is in dp: pixels divided by density, e.g. 1080 px at density 2.75 gives 392 dp. That
     * width is passed to the ad SDK to get a banner height for the current orientation.
     */
    private AdSize getAdSize(Activity activity) {
        // Screen width without decorations, used as the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast truncates, so 392.7 dp becomes 392.
        int adWidth = (int) (widthPixels / density);

        // Adaptive banner size for that width.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(activity, adWidth);
    }

    /**
     * Attaches the shared banner from Admobe_Banner_controller. With no ad view yet and a network
     * connection, it creates one. With a connection and an ad already showing elsewhere, it moves
     * that view here. With a connection and no ad showing, it creates one again. Without a
     * connection, it shows the static promo.
     */
    protected void loadNativeAd() {
        //Load NativeAd

        if (ads_controller.checkAddviewNull() && _constants.checkInternetConnection()) {

            // The listener below swaps the banner container and the static promo on load or
            // failure.
            ads_controller.add_init(fragmentActivity, true);
            ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
            ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
            ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
                public void onAdClick() {}

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoaded() {
                    rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);

                }
            });

        } else {
            // From here on the controller already has an ad view.
            if (_constants.checkInternetConnection()) {
                // The loaded ad view is reused on this screen instead of making a new request.
                if (ads_controller.isAdsshowingornot()) {
                    rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);

                    ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                    // A view can have only one parent, so it is detached from the previous screen
                    // before it is added here; addView would throw otherwise.
                    if (ads_controller.mAdView.getParent() != null) {
                        ((ViewGroup) ads_controller.mAdView.getParent()).removeView(ads_controller.mAdView);
                    }
                    ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                    ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
                } else {
                    // The container stays hidden until the new request reports a load.
                    rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                    ads_controller.add_init(fragmentActivity, true);
                    ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                    ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
                    ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
                        public void onAdClick() {}

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                            rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdLoaded() {
                            rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);

                        }
                    });
                }

            } else {
                // With no connection, the static promo stays in place of the banner.
                rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
            }
        }
    }
}
