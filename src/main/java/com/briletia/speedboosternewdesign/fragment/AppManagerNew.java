/*
 * Shows the device's launcher apps in two collapsible lists, system apps and installed apps, and
 * copies the APK files of chosen installed apps into a backup folder on external storage. In
 * onCreate, LoadAdapterList scans packages on a background thread. On the main thread it then
 * refills the static lists that both adapters were built over, so the views change only through
 * notify calls. Installed entries past the first sixteen wait in installedPendingApps and are
 * moved in batches of fifteen when the scroll view reaches its bottom. A backup runs on
 * ExecutorBackupByButton for every checked row or on ExecutorSingleBackupBySwipe for one row, and
 * both report into dialogBackup, which setDialogBackup must build first.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Group_Appmanager;
import com.briletia.speedboosternewdesign.adepters.NewAppManagerAdpter;
import com.briletia.speedboosternewdesign.template.AdShowCode;
import com.briletia.speedboosternewdesign.template.Admobe_Banner_large_controller;
import com.briletia.speedboosternewdesign.template.AppsDataInfo;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.CustomTypefaceSpan;
import com.briletia.speedboosternewdesign.template.InterstitialAD_plugin;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.template.SwipeHelper;
import com.briletia.speedboosternewdesign.util.Admobe_netive_controller;
import com.briletia.speedboosternewdesign.util.Child_Apps;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.callbacks.DisableSystemAppListener;
import app.callbacks.SingleBackupSwipeListener;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fragment behind the app manager screen. It is its own click listener for the menu button, the
 * back arrow, the backup entry of the settings dialog and the clean_mgr button. getInstance keeps
 * one shared instance in a public static field.
 */
public class AppManagerNew extends Fragment implements View.OnClickListener {

    // variables declaration
    private View rootView;
    private RecyclerView recyclerView1, recyclerView2;
    /**
     * Static so that the static LoadAdapterList can fill it. The system adapter holds this same
     * list object, so it must be changed only on the main thread and followed by a notify. Null
     * entries are placeholders and are left out of every count.
     */
    public static final ArrayList<AppsDataInfo> systemApps = new ArrayList<>();
    /**
     * Installed rows that are currently shown. It starts with at most sixteen entries, counting
     * placeholders, and grows as loadMoreItems appends batches from installedPendingApps. Both
     * executors read it from their own threads by position.
     */
    public static final ArrayList<AppsDataInfo> installedApps = new ArrayList<>();
    /**
     * Installed apps that are loaded but not yet shown, kept in launcher query order.
     * loadMoreItems drains them from the front. The select-all checkbox becomes visible only once
     * this list is empty.
     */
    public static final ArrayList<AppsDataInfo> installedPendingApps = new ArrayList<>();
    /**
     * Loaded with the apps that already had a matching backup. Its size is compared with the
     * number of non-null installedApps entries to decide whether the select-all checkbox shows as
     * checked.
     */
    public static final ArrayList<AppsDataInfo> selectedItems = new ArrayList<>();
    private ConstraintLayout layout1, layout2;
    private LoadAdapterList loadAdapterList;
    /**
     * Gate for the bottom-of-scroll loader. It is false while LoadAdapterList runs and while
     * loadMoreItems moves a batch, and the loader's last main-thread post sets it true. It is
     * static so that the static loader class can set it, which also means its value outlives a
     * single fragment instance.
     */
    private static boolean isHaveToAddPendingItemsOnScroll = false;
    @SuppressLint("StaticFieldLeak")
    private static TextView count;
    @SuppressLint("StaticFieldLeak")
    public static NewAppManagerAdpter systemNewAppManagerAdapter, installedNewAppManagerAdapter;
    private ExecutorBackupByButton executorBackupByButton;
    private ExecutorSingleBackupBySwipe executorSingleBackupBySwipe;
    /**
     * Blocking progress dialog. onStart shows it while the loader is still running, and the
     * loader's final post or onDetach dismisses it.
     */
    private static ProgressDialog dialog;
    private FragmentActivity fragmentActivity;
    /**
     * Text size passed to the swipe underlay buttons: 41 by default, and 20 on tablets once
     * onResume has run.
     */
    private int size = 41, textsize = 41;
    private Dialog dialogSettingsAppManager, showhelp;
    /**
     * The loader's main-thread post notifies only the installed adapter. This flag makes the first
     * expansion of the system section call notifyDataSetChanged instead.
     */
    private boolean isPendingToNotifySystemAdapter = true;
    /**
     * The system section starts collapsed and the installed section expanded. This matches the
     * second group indicator being rotated to 90 degrees in onCreateView.
     */
    private Boolean isOpen1 = false, isOpen2 = true;
    public Dialog dialogBackup;

    /**
     * Storage state is read once, when the fragment is constructed. onCreateView sets isSdWritable
     * only when the state is MEDIA_MOUNTED and not MEDIA_MOUNTED_READ_ONLY, and both backup entry
     * points return early while it is false.
     */
    private final Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    private final Boolean isSDReadOnly = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);
    private Boolean isSdWritable = false;
    private final SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
    public final Constants constants = Constants.getInstance();
    @SuppressLint("StaticFieldLeak")
    public static AppManagerNew appManagerNew;

    public TextView txtBackup;
    private TextView txtBackupAppName, txtBackupPer, txt_path;
    private ImageView imgIcon;
    private ProgressBar progressBackup;

    @SuppressLint("StaticFieldLeak")
    private static CheckBox checkBox;
    @SuppressLint("StaticFieldLeak")
    private static TextView pleaseWaitTextView = null;
    private RelativeLayout rel_btnok;
    public final InterstitialAD_plugin interstitialAD_plugin = InterstitialAD_plugin.getInstance();
    /**
     * Holds the persisted counter that setDialogBackup increments each time a backup dialog is
     * built, then hands to AdShowCode.
     */
    private long lounchcount;
    /**
     * Counts backup swipes and uninstall swipes on this instance. From the third one onward, each
     * call sets the happy-moment preference flag.
     */
    private int likecount_int = 0;
    /**
     * Alternates between 0 and 90 on each tap of the system header. Because it starts at 0 while
     * isOpen1 is false, it stays in step with the open state.
     */
    private int rotationAngle = 0;

    /**
     * Creates the fragment on the first call and returns the stored instance on later calls. The
     * field is public, so other code can also replace it.
     */
    public static AppManagerNew getInstance() {
        if (appManagerNew == null) {
            appManagerNew = new AppManagerNew();
        }
        return appManagerNew;
    }

    /**
     * The host must be a FragmentActivity, or the cast throws. fragmentActivity is the context for
     * every dialog, executor and preference call below, so none of them may run before attachment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        constants.adpaterSet = true;
        fragmentActivity = (FragmentActivity) context;
    }

    /**
     * Builds the view tree and both lists. setSystemApps and setInstalledApps need the recycler
     * views looked up first. setWaitDialog must run before onStart, which may show the dialog. The
     * adapters wrap the static lists directly, so if the loader started in onCreate has already
     * filled them, the rows appear at once.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the view for this fragment
        rootView = inflater.inflate(R.layout.app_manager_new, container, false);
        constants.currentScreen = "appmanager_f";
        if (isSDPresent && !isSDReadOnly) {
            isSdWritable = true;
        }
        FirebaseUtils.crashlyticsCurrentScreen("N_AppManager");
        count = rootView.findViewById(R.id.txtSize);
        layout1 = rootView.findViewById(R.id.layout1);
        recyclerView1 = rootView.findViewById(R.id.recyclerView1);
        // Select-all stays hidden until every pending installed app has been moved into view,
        // because selecting could only cover the rows that exist in installedApps.
        checkBox = rootView.findViewById(R.id.checkbox);
        checkBox.setVisibility(View.GONE);
        layout2 = rootView.findViewById(R.id.layout2);
        recyclerView2 = rootView.findViewById(R.id.recyclerView2);
        pleaseWaitTextView = rootView.findViewById(R.id.pleaseWaitTextView);
        pleaseWaitTextView.setVisibility(View.GONE);
        View groupIndicator2 = rootView.findViewById(R.id.imgGroupIndicator2);
        // Turns the installed group's indicator to the open position to match isOpen2 starting as
        // true.
        groupIndicator2.animate().rotation(90).setDuration(500).start();
        setSystemApps();
        setInstalledApps();
        setWaitDialog();
        NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);
        // Direction 1 means downward, so this fires only when the scroll view is at its bottom and
        // the installed list is visible.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (recyclerView2.getVisibility() == View.VISIBLE) {
                if (!v.canScrollVertically(1)) {

                    // Loads the next batch only when the loader has finished, the adapter exists
                    // and items remain. Otherwise, once nothing is pending, the checkbox is
                    // revealed and the wait text hidden.
                    if (isHaveToAddPendingItemsOnScroll && installedNewAppManagerAdapter != null && !installedPendingApps.isEmpty()) {
                        loadMoreItems();
                    } else {
                        if (checkBox != null) {
                            if (installedPendingApps.isEmpty()) {
                                checkBox.setVisibility(View.VISIBLE);
                            }
                        }

                        if (pleaseWaitTextView != null) {
                            if (installedPendingApps.isEmpty()) {
                                pleaseWaitTextView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        return rootView;
    }

    /* moves up to 15 pending installed apps into the visible list */
    private void loadMoreItems() {
        // Moves up to fifteen entries and notifies only the inserted range, so rows already shown
        // are not rebound.
        FirebaseUtils.crashlyticsLog("NewAppManager_LoadMoreData_Called");
        if (pleaseWaitTextView.getVisibility() != View.VISIBLE) {
            pleaseWaitTextView.setVisibility(View.VISIBLE);
        }
        isHaveToAddPendingItemsOnScroll = false;
        try {
            // The old size is where the new rows begin. Example: 16 rows shown and 40 pending
            // gives notifyItemRangeInserted(16, 15), leaving 25. Two more bottom scrolls move 15
            // and then 10, after which the list is empty.
            int startPosition = installedApps.size();
            ArrayList<AppsDataInfo> newItems = new ArrayList<>();
            for (int i = 0; i < 15; i++) {
                if (installedPendingApps.isEmpty()) {
                    break;
                }
                // Always takes index 0, so the batch keeps the launcher query order that the
                // loader produced.
                newItems.add(installedPendingApps.get(0));
                installedPendingApps.remove(0);
            }
            installedApps.addAll(newItems);
            installedNewAppManagerAdapter.notifyItemRangeInserted(startPosition, newItems.size());
            isHaveToAddPendingItemsOnScroll = true;
            if (checkBox != null && installedPendingApps.isEmpty()) {
                checkBox.setVisibility(View.VISIBLE);
                FirebaseUtils.crashlyticsLog("NewAppManager_All_Data_Loaded");
                // Checked only when every real app row is selected. Example: 31 rows with 4 null
                // placeholders is 27 apps, so selectedItems must hold exactly 27.
                checkBox.setChecked(installedApps.size() - Collections.frequency(installedApps, null) == selectedItems.size());
            }
            if (pleaseWaitTextView != null && installedPendingApps.isEmpty()) {
                pleaseWaitTextView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called both by the system and by backPress of a fragment above, which invokes it directly.
     * Every listener here is set with a setter, so repeated calls replace listeners rather than
     * stack them.
     */
    @Override
    public void onResume() {
        super.onResume();
        FirebaseUtils.crashlyticsLog("N_AppManager_OnResume");
        if (getActivity() != null) {
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).hide();
            }
        }
        // Keeps the navigation drawer shut while this screen is showing.
        constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        rootView.findViewById(R.id.clean_mgr).setOnClickListener(this);
        rootView.findViewById(R.id.img_arrow).setOnClickListener(this);
        rootView.findViewById(R.id.relativeMenu).setOnClickListener(this);
        layout1.setOnClickListener(view -> {
            FirebaseUtils.crashlyticsLog("N_AppManager_SystemAppClick");
            rotationAngle = rotationAngle == 0 ? 90 : 0;
            rootView.findViewById(R.id.imgGroupIndicator).animate().rotation(rotationAngle).setDuration(500).start();
            if (isOpen1) {
                isOpen1 = false;
                recyclerView1.setVisibility(View.GONE);
                // backButtonHideShow(true) shows the view with id backup. Opening the system
                // section hides that view only while the installed section is collapsed.
                backButtonHideShow(true);
            } else {
                if (!isOpen2)
                    backButtonHideShow(false);
                isOpen1 = true;
                notifySystemAdapterIfPending();
                recyclerView1.setVisibility(View.VISIBLE);
            }
        });
        layout2.setOnClickListener(view -> {
            FirebaseUtils.crashlyticsLog("N_AppManager_InstalledAppClicked");
            // Runs before the allowTouch(700) check, so the backup view is shown even when the tap
            // itself is ignored.
            backButtonHideShow(true);
            // The open or close toggle happens only when constants.allowTouch(700) returns true;
            // otherwise the tap changes nothing but the backup view.
            if (constants.allowTouch(700)) {
                if (isOpen2) {
                    isOpen2 = false;
                    recyclerView2.setVisibility(View.GONE);
                    rootView.findViewById(R.id.imgGroupIndicator2).animate().rotation(
                            0).setDuration(500).start();
                    pleaseWaitTextView.setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.imgGroupIndicator2).animate().rotation(90).setDuration(500).start();
                    isOpen2 = true;
                    recyclerView2.setVisibility(View.VISIBLE);
                }
            }
        });

        if (checkBox != null) {
            checkBox.setOnClickListener(view -> {
                FirebaseUtils.crashlyticsLog("N_AppManager_SelectAllCheckBoxClicked");
                // Passes the new checked state to the adapter. A check also forces the installed
                // list open so the selection is visible.
                installedNewAppManagerAdapter.selectAll(checkBox.isChecked());
                if (checkBox.isChecked()) {
                    isOpen2 = true;
                    recyclerView2.setVisibility(View.VISIBLE);
                }
            });
        }

        // Tablets get smaller underlay text. This is assigned before the swipe helpers first build
        // their buttons for a row.
        if (Constants.istablet) {
            size = 20;
            textsize = 20;
        }
        // Rebuilds the settings dialog on every resume, replacing any earlier instance.
        setDialogSettings();
        // The root view has to take focus for its key listener to receive the back key. Back is
        // handled only on ACTION_DOWN and only while constants.allowBack is true, which clean_mgr
        // clears for a short window.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && constants.allowBack) {
                backPress();
                return true;
            }
            return false;
        });
    }

    /**
     * true makes the view with id backup visible and false removes it from layout.
     */
    private void backButtonHideShow(boolean b) {
        if (b) {
            rootView.findViewById(R.id.backup).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.backup).setVisibility(View.GONE);
        }
    }

    /**
     * Starts a native ad load only when ads are not removed, the device is online, and the
     * controller has neither a load running nor a stored ad.
     */
    @Override
    public void onStart() {
        super.onStart();
        FirebaseUtils.crashlyticsLog("N_AppManager_onStart");
        if (!sh.getRemovedAds(constants.mContext)) {
            if (Constants.getInstance().checkInternetConnection()) {
                Admobe_netive_controller nativeController = Admobe_netive_controller.getInstance();
                if (!nativeController.isNativeAdLoading && nativeController.nativeAd == null) {
                    nativeController.loadNativeAd(Constants.getInstance().activity);
                }
            }
        }
        // The loader may still be running when the screen starts. The blocking dialog is then
        // shown, and its first dismissal opens the swipe help once, because the preference is set
        // right after.
        if (loadAdapterList != null) {
            if (loadAdapterList.isExecutorServiceRunning) {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                    dialog.setOnDismissListener(dialog1 -> {
                        if (!sh.getshownAppmanagerHelp(fragmentActivity))
                            showHelp();
                        sh.setshownAppmanagerHelp(fragmentActivity, true);
                    });
                }
            }
        }
    }

    /**
     * Builds the overflow settings dialog whose only wired row opens the backup screen through
     * onClick.
     */
    private void setDialogSettings() {
        dialogSettingsAppManager = new Dialog(fragmentActivity, R.style.DialogCustomTheme);
        dialogSettingsAppManager.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSettingsAppManager.setContentView(R.layout.appmanager_settings);
        dialogSettingsAppManager.setCanceledOnTouchOutside(true);
        if (dialogSettingsAppManager.getWindow() != null) {
            dialogSettingsAppManager.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(constants.mContext, R.drawable.whitebackground_settings));
        }
        dialogSettingsAppManager.findViewById(R.id.relativeBackup).setOnClickListener(this);
        dialogSettingsAppManager.setCancelable(true);
        WindowManager.LayoutParams wmlp = dialogSettingsAppManager.getWindow().getAttributes();
        // The dialog is anchored to the top-start corner for the language codes ar, iw, fa and ur,
        // and to the top-end corner for every other language.
        if (sh.getSelLanguage(fragmentActivity).equalsIgnoreCase("ar") || sh.getSelLanguage(fragmentActivity).equalsIgnoreCase("iw") || sh.getSelLanguage(fragmentActivity).equalsIgnoreCase("fa") || sh.getSelLanguage(fragmentActivity).equalsIgnoreCase("ur")) {
            wmlp.gravity = Gravity.START | Gravity.TOP;
        } else {
            wmlp.gravity = Gravity.END | Gravity.TOP;
        }
        // Offsets scale from a 320 by 480 baseline using integer division. Example: width 1080
        // gives 6 * 1080 / 320 = 20, and height 1920 gives 8 * 1920 / 480 = 32.
        wmlp.x = (6 * constants.screenWidth) / 320;   //x position
        wmlp.y = (8 * constants.screenHeight) / 480;   //y position
    }


    /**
     * Swipe actions of the system apps list.
     */
    public class SystemAppsSwipeHelper extends SwipeHelper {
        /**
         * Gives whoever holds this helper access to the enclosing fragment.
         */
        public final AppManagerNew outer = AppManagerNew.this;

        public SystemAppsSwipeHelper(Context context) {
            super(context);
        }

        @Override
        public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
            // Only rows of view type 1 get the disable button; rows of any other view type get no
            // underlay.
            if (viewHolder.getItemViewType() == 1) {
                underlayButtons.add(new UnderlayButton(
                        AppManagerNew.this.getString(R.string.disable),
                        Color.WHITE,
                        AppManagerNew.this.size,
                        Color.RED,
                        new DisableSystemAppListener(this)
                ));
            }
        }
    }

    /**
     * The adapter is given the static systemApps list object with no selection callback. Later
     * clear and addAll calls on that list are therefore what it shows once notified. The pending
     * flag is set so that the first expand triggers that notify.
     */
    private void setSystemApps() {
        // Set the adapter
        SwipeHelper swipeHelper = new SystemAppsSwipeHelper(fragmentActivity);
        isPendingToNotifySystemAdapter = true;
        systemNewAppManagerAdapter = new NewAppManagerAdpter(fragmentActivity, systemApps, null, false);
        recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.recyclerView1.getContext(), LinearLayoutManager.VERTICAL);
        recyclerView1.addItemDecoration(dividerItemDecoration);
        recyclerView1.setAdapter(systemNewAppManagerAdapter);
        swipeHelper.attachToRecyclerView(recyclerView1);
    }

    /**
     * Swipe actions of the installed apps list.
     */
    public class InstalledAppsSwipeHelper extends SwipeHelper {
        /**
         * Gives whoever holds this helper access to the enclosing fragment.
         */
        public final AppManagerNew outer = AppManagerNew.this;

        public InstalledAppsSwipeHelper(Context context) {
            super(context);
        }

        @Override
        public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<SwipeHelper.UnderlayButton> underlayButtons) {
            // View type 1 rows get two buttons: backup, handled by SingleBackupSwipeListener, and
            // uninstall, which passes the swiped position to uninstallThirdPartyApp.
            if (viewHolder.getItemViewType() == 1) {
                underlayButtons.add(new UnderlayButton(
                        AppManagerNew.this.getString(R.string.backup),
                        Color.WHITE,
                        AppManagerNew.this.textsize,
                        Color.RED,
                        new SingleBackupSwipeListener(this)
                ));
                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        AppManagerNew.this.getString(R.string.uninstall),
                        Color.BLACK,
                        AppManagerNew.this.textsize,
                        Color.WHITE,
                        pos -> uninstallThirdPartyApp(pos)
                ));
            }
        }
    }

    /**
     * The adapter is built over the static installedApps list with a callback that recomputes
     * select-all. The callback uses the same non-null count rule as loadMoreItems. Any exception
     * is printed and leaves recyclerView2 without the remaining setup.
     */
    private void setInstalledApps() {
        try {


            SwipeHelper swipeHelper = new InstalledAppsSwipeHelper(fragmentActivity);
            installedNewAppManagerAdapter = new NewAppManagerAdpter(fragmentActivity, installedApps, () -> {
                if (checkBox != null) {
                    checkBox.setChecked(installedApps.size() - Collections.frequency(installedApps, null) == selectedItems.size());
                }
            }, true);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false);
            recyclerView2.setLayoutManager(linearLayoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.recyclerView2.getContext(), LinearLayoutManager.VERTICAL);
            recyclerView2.addItemDecoration(dividerItemDecoration);

            recyclerView2.setAdapter(installedNewAppManagerAdapter);

            swipeHelper.attachToRecyclerView(recyclerView2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message gets a black color span and a custom typeface span over its whole length. The
     * dialog cannot be cancelled, so only code dismisses it: the loader's final post or onDetach.
     */
    private void setWaitDialog() {
        dialog = new ProgressDialog(fragmentActivity);
        SpannableString spannableString = new SpannableString(fragmentActivity.getResources().getString(R.string.progress_text));
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannableString.length(), 0);
        Typeface typeface = ResourcesCompat.getFont(fragmentActivity, R.font.roboto_regular);
        spannableString.setSpan(new CustomTypefaceSpan("", typeface), 0, fragmentActivity.getResources().getString(R.string.progress_text).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        dialog.setMessage(spannableString);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Runs after onAttach, so fragmentActivity is set, and before onCreateView, so the loader can
     * finish before the adapters exist. Its main-thread posts check the adapter for null for that
     * reason. The static scroll flag is reset because it may still be true from an earlier
     * instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHaveToAddPendingItemsOnScroll = false;
        loadAdapterList = new LoadAdapterList(fragmentActivity);
        loadAdapterList.getAndSetAppsDataToAdapterList();
    }


    /**
     * Stops all three background jobs with shutdownNow and drops them, so no executor keeps
     * posting into dialogs of a detached fragment. Visible dialogs are dismissed.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        FirebaseUtils.crashlyticsLog("N_AppManager_onDetach");
        rootView.findViewById(R.id.relativeMenu).setOnClickListener(null);
        rootView.findViewById(R.id.img_arrow).setOnClickListener(null);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (loadAdapterList != null) {
            loadAdapterList.terminateService();
            loadAdapterList = null;
        }
        if (executorBackupByButton != null) {
            executorBackupByButton.terminateService();
            executorBackupByButton = null;
        }
        if (executorSingleBackupBySwipe != null) {
            executorSingleBackupBySwipe.terminateService();
            executorSingleBackupBySwipe = null;
        }
        if (dialogBackup != null) {
            if (dialogBackup.isShowing()) {
                dialogBackup.dismiss();
            }
        }
    }

    /*notifies the system app adapter if a refresh is still pending*/
    private void notifySystemAdapterIfPending() {
        if (isPendingToNotifySystemAdapter) {
            notifySystemAdapter();
        }
    }

    /*private mthode to notify system app adapter*/
    @SuppressLint("NotifyDataSetChanged")
    private void notifySystemAdapter() {
        // The flag clears only when an adapter exists, so a call made before setSystemApps leaves
        // the refresh pending.
        if (systemNewAppManagerAdapter != null) {
            systemNewAppManagerAdapter.notifyDataSetChanged();
            isPendingToNotifySystemAdapter = false;
        }
    }


    /**
     * Takes the adapter position of a swiped installed row. The row must not be a null
     * placeholder, because installedApps.get(adapterPosition).isBackuped() is called on it
     * directly.
     */
    public void takeSingleBackupBySwipe(int adapterPosition) {
        FirebaseUtils.crashlyticsLog("N_AppManager_takeSingleBackupBySwipe");
        if (!isSdWritable) {
            constants.showCustomAlert(fragmentActivity, getResources().getString(R.string.sdcardnotavail), "#D9892B");
            return;
        }
        if (isSdWritable) {
            {
                // From the third swipe or uninstall on this instance onward, each call sets the
                // happy-moment preference.
                if (++likecount_int >= 3) {
                    sh.setShowLikeusforHappyMoment(fragmentActivity, true);
                }
                if (constants.allowTouch()) {
                    // An app already backed up only gets an alert. notifyItemChanged rebinds that
                    // row.
                    if (installedApps.get(adapterPosition).isBackuped()) {
                        constants.showCustomAlert(fragmentActivity, getResources().getString(R.string.backup_taken), "#F9A825");
                        installedNewAppManagerAdapter.notifyItemChanged(adapterPosition);
                    } else {
                        // setDialogBackupLayout posts its view lookups with runOnUiThread. Since
                        // this runs on the main thread, those lookups execute immediately, so the
                        // fields below are already bound to the new dialog.
                        setDialogBackup();
                        if (txtBackup == null) {
                            if (dialogBackup != null) {
                                txtBackup = dialogBackup.findViewById(R.id.txtheader);
                            }
                        }
                        if (txtBackup != null) {
                            txtBackup.setVisibility(View.VISIBLE);
                        }
                        if (txtBackupAppName == null) {
                            if (dialogBackup != null) {
                                txtBackupAppName = dialogBackup.findViewById(R.id.txtBackupAppName);
                            }
                        }
                        if (txtBackupAppName != null) {
                            txtBackupAppName.setVisibility(View.VISIBLE);
                        }

                        if (progressBackup == null) {
                            if (dialogBackup != null) {
                                progressBackup = dialogBackup.findViewById(R.id.progress);
                            }
                        }
                        if (progressBackup != null) {
                            progressBackup.setVisibility(View.VISIBLE);
                        }
                        // Each swipe creates a new executor. An earlier one is not stopped here;
                        // it shuts itself down after its final post.
                        executorSingleBackupBySwipe = null;
                        executorSingleBackupBySwipe = new ExecutorSingleBackupBySwipe(fragmentActivity);
                        executorSingleBackupBySwipe.callExecutor(adapterPosition);
                    }
                }
            }
        } else {
            constants.showCustomAlert(fragmentActivity, getResources().getString(R.string.sdcardnotavail), "#D9892B");
        }
    }

    /**
     * Dispatches on view id: menu opens the settings dialog, arrow goes back after 250 ms, the
     * backup entry adds the backup fragment, and clean_mgr starts the button backup.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relativeMenu) {
            if (dialogSettingsAppManager != null && constants.allowTouch()) {
                dialogSettingsAppManager.show();
            }


        } else if (v.getId() == R.id.img_arrow) {
            FirebaseUtils.crashlyticsLog("N_AppManager_BackButton_Clk");
            if (constants.allowTouch()) {
                new Handler(Looper.getMainLooper()).postDelayed(this::backPress, 250);

            }
        } else if (v.getId() == R.id.relativeBackup) {
            FirebaseUtils.crashlyticsLog("N_AppManager_BackupMenu_Clk");
            if (constants.allowTouch()) {
                FragmentTransaction ft = constants.fragmentManager.beginTransaction();
                // Clearing the static instance makes getInstance build a fresh Fragment_Backup.
                // The same string is used as both tag and back stack name because backPress looks
                // fragments up by the stack entry name.
                Fragment_Backup._instance = null;
                Fragment f = Fragment_Backup.getInstance();
                f.setArguments(getArguments());
                ft.add(R.id.containerMainScreen, f, "appmanager_backup_f");
                ft.addToBackStack("appmanager_backup_f");
                ft.commitAllowingStateLoss();

            }
            if (dialogSettingsAppManager != null) {
                dialogSettingsAppManager.dismiss();
            }


        } else if (v.getId() == R.id.clean_mgr) {
            FirebaseAnalytics.getInstance(fragmentActivity).logEvent("App_Manager_Backup_Clk", new Bundle());
            FirebaseUtils.crashlyticsLog("AppManager_BackupButton_Clk");
        // 500 ms after the click, and only when getDeviceOK returns true, back is blocked for
        // another 500 ms. This covers roughly 500 to 1000 ms after the tap.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (sh.getDeviceOK(fragmentActivity)) {
                    constants.allowBack = false;
                    new Handler(Looper.getMainLooper()).postDelayed(() -> constants.allowBack = true, 500);
                }
        }, 500);
            // The size check counts null placeholders too. takeBackupByButton then decides whether
            // anything real is selected.
            if (installedApps.size() > 0) {
                takeBackupByButton();

            }
        }

    }

    /**
     * Logs the first-launch back event once, then pops the back stack at once. After 150 ms it
     * takes the top remaining entry, finds its fragment by the entry name used as tag, records
     * that tag as currentScreen and calls its onResume directly.
     */
    private void backPress() {
        FirebaseUtils.crashlyticsLog("N_AppManager_BackPressCalled");
        constants.isEventAddedMainFrag = false;
        if (sh.getNewLounchAppcount(fragmentActivity) == 1 && sh.getAppManagerBackEventShow(fragmentActivity)) {
            sh.setAppManagerBackEventShow(fragmentActivity, false);
            FirebaseAnalytics.getInstance(fragmentActivity).logEvent("App_Manager_Back_Clk_ft", new Bundle());
        }
        try {
            final FragmentManager fragmentManager = constants.fragmentManager;

            fragmentManager.popBackStackImmediate();

            new Handler().postDelayed(() -> {
                // Equivalent to having at least one entry left. With an empty stack nothing is
                // resumed.
                if (fragmentManager.getBackStackEntryCount() - 1 >= 0) {
                    Fragment resume_fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
                    if (resume_fragment != null) {
                        constants.currentScreen = resume_fragment.getTag();
                        resume_fragment.onResume();
                    }
                }
            }, 150);
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a fresh, non-cancelable backup dialog on every call and bumps the persisted counter
     * passed to the native ad code. With ads active, the banner is attached 100 ms later. Without
     * ads, the ad area is removed and the app name is moved below the view with id view.
     */
    private void setDialogBackup() {
        dialogBackup = new Dialog(fragmentActivity, R.style.DialogCustomTheme);
        try {
            if (fragmentActivity.getWindow().getDecorView() != null) {
                if (dialogBackup != null)
                    dialogBackup.setContentView(R.layout.backupshow);
            }
        } catch (Exception e) {
            dialogBackup.setContentView(R.layout.backupshow);
        }
        lounchcount = sh.getAdsCountNativeaAds(fragmentActivity) + 1;
        sh.setAdsCountNativeaAds(fragmentActivity, lounchcount);
        setDialogBackupLayout(dialogBackup);
        dialogBackup.setCancelable(false);
        if (!sh.getRemovedAds(fragmentActivity)) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> loadBannerAd(dialogBackup), 100);
        } else {
            dialogBackup.findViewById(R.id.adslayout).setVisibility(View.GONE);
            TextView txtBackupAppName = dialogBackup.findViewById(R.id.txtBackupAppName);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) txtBackupAppName.getLayoutParams();
            layoutParams2.addRule(RelativeLayout.BELOW, R.id.view);
            txtBackupAppName.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Puts the large banner into the dialog. If the controller's checkAddviewNull() returns true
     * while online and mAdView exists, the view is detached from any old parent and reinitialised,
     * and the listener swaps containers on load or failure. Otherwise a second online path either
     * reuses mAdView or reinitialises it, and offline shows relativeAds.
     */
    private void loadBannerAd(Dialog dialogBackup) {
        Admobe_Banner_large_controller ad = Admobe_Banner_large_controller.getInstance();

        if (ad.checkAddviewNull() && constants.checkInternetConnection()) {
            if (ad.mAdView != null && ad.mAdView != null) {
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise, so the ad view is detached before it is added to this dialog.
                if (ad.mAdView.getParent() != null) {
                    ((ViewGroup) ad.mAdView.getParent()).removeAllViews();
                }
                ad.add_init(getActivity());
                ad.setOnAdsShowingListner(new Admobe_Banner_large_controller.AdmobeAdsListner() {

                    @Override
                    public void onAdLoaded() {
                        FirebaseUtils.crashlyticsLog("AppManager_BigBanner_Loaded");
                        dialogBackup.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);

                        dialogBackup.findViewById(R.id.relativeAds).setVisibility(View.INVISIBLE);

                        ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).removeAllViews();
                        ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).addView(ad.mAdView);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        FirebaseUtils.crashlyticsLog("AppManager_BigBanner_FailtoLoad");
                        dialogBackup.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                        dialogBackup.findViewById(R.id.relativeAds).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked() {
                        FirebaseUtils.crashlyticsLog("AppManager_BigBanner_Click");
                    }
                });
                return;
            }
        }
        // Reached only when the first branch did not return. relativeNativeAd and relativeAds take
        // turns: one is shown while the other is hidden.
        if (constants.checkInternetConnection()) {
            if (ad.checkAddviewNull()) {
                dialogBackup.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                dialogBackup.findViewById(R.id.relativeAds).setVisibility(View.INVISIBLE);

                ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).removeAllViews();
                if (ad.mAdView.getParent() != null)
                    ((ViewGroup) ad.mAdView.getParent()).removeView(ad.mAdView);

                ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).removeAllViews();
                ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).addView(ad.mAdView);
            } else {
                dialogBackup.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                ad.add_init(getActivity());
                ad.setOnAdsShowingListner(new Admobe_Banner_large_controller.AdmobeAdsListner() {

                    @Override
                    public void onAdLoaded() {
                        FirebaseUtils.crashlyticsLog("AppManager_BigBanner_Loaded");
                        dialogBackup.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                        dialogBackup.findViewById(R.id.relativeAds).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).removeAllViews();
                        ((RelativeLayout) dialogBackup.findViewById(R.id.relativeNativeAd)).addView(ad.mAdView);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        FirebaseUtils.crashlyticsLog("AppManager_BigBanner_FailtoLoad");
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
            dialogBackup.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
            dialogBackup.findViewById(R.id.relativeAds).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the dialog views into the fragment fields that the executors' progress and completion
     * posts write to. A new dialog therefore replaces those fields. The OK button dismisses the
     * dialog, which runs the dismiss listener an executor may have set.
     */
    private void setDialogBackupLayout(Dialog dialog) {
        fragmentActivity.runOnUiThread(() -> {
            txtBackup = dialog.findViewById(R.id.txtheader);
            txtBackup.setText(getResources().getString(R.string.backingup));
            imgIcon = dialog.findViewById(R.id.imgIcon);
            rel_btnok = dialog.findViewById(R.id.rel_btnok);
            txt_path = dialog.findViewById(R.id.txt_path);
            txtBackupAppName = dialog.findViewById(R.id.txtBackupAppName);
            ImageView img_bigbanner = dialog.findViewById(R.id.img_bigbanner);

            AdShowCode adShowCode = new AdShowCode(fragmentActivity, img_bigbanner);
            adShowCode.NativaadsshowBig(lounchcount);


            txtBackup.setVisibility(View.VISIBLE);
            txtBackupAppName.setVisibility(View.VISIBLE);
            progressBackup = dialog.findViewById(R.id.progress);
            progressBackup.setVisibility(View.VISIBLE);
            txtBackupPer = dialog.findViewById(R.id.txtBackupPer);
            TextView btnOk = dialog.findViewById(R.id.btnOk);
            btnOk.setOnClickListener(view -> dialog.dismiss()

            );
        });
    }

    /**
     * Executor Service class to take backup
     **/
    public class ExecutorBackupByButton {
        /**
         * Gives whoever holds this object access to the enclosing fragment.
         */
        public final AppManagerNew outer = AppManagerNew.this;
        /**
         * myProgress counts visited non-null rows and is capped at 100. appName is what the
         * progress text shows. isAnyBackupDone decides between the completion view and the failure
         * alert.
         */
        private int myProgress = 0;
        private String appName = "";
        private final ExecutorService executorService;
        private final Context context;
        private final PackageManager packageManager;
        private boolean callDoInBackground = true;
        private boolean isDeviceSpaceLow = false;
        private boolean isAnyBackupDone = false;

        public ExecutorBackupByButton(Context context) {
            // init instances
            this.executorService = Executors.newSingleThreadExecutor();
            this.context = context;
            packageManager = context.getPackageManager();
        }

        /**
         * Each instance runs one job: its executor is shut down in the final post, so a second
         * callExecutor on the same object is rejected. takeBackupByButton therefore creates a new
         * instance each time.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void callExecutor() {
            executorService.execute(() -> {
                myProgress = 0;
                callDoInBackground = true;
                File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SpeedBooster&JunkCleaner/BackupFolder");

                String backup_dirPath = null;
                // The mkdirs result is not checked, so backup_dirPath is set in both branches. A
                // failed copy is instead caught by the archive check after the copy.
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();

                    backup_dirPath = mediaStorageDir.getAbsolutePath();
                } else if (mediaStorageDir.exists()) {
                    backup_dirPath = mediaStorageDir.getAbsolutePath();
                }
                // Free space is measured on the data partition. Example: 314,572,800 free bytes /
                // 1,048,576 = 300 MB, which passes; 299 MB or less takes the low-space branch.
                StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
                long bytesAvailable;
                bytesAvailable = stat.getFreeBytes();
                long megAvailable = bytesAvailable / (1024 * 1024);
                // Low space shows the alert and skips the copy loop. isDeviceSpaceLow also makes
                // the final post call showAlert.
                if (megAvailable < 300) {
                    showAlert();
                    callDoInBackground = false;
                    isDeviceSpaceLow = true;

                } else {

                    if (dialogBackup != null) {
                        if (!dialogBackup.isShowing()) {
                            fragmentActivity.runOnUiThread(() -> dialogBackup.show());
                            // On dismissal the screen event is recorded, and an interstitial is
                            // shown when one is loaded, the app manager flag is set and ads are
                            // not removed. Clearing isShowinAppManager limits this to one showing
                            // until the flag is set again.
                            dialogBackup.setOnDismissListener(dialog -> {

                                constants.addScreenEvent("AppManagerScreen");
                                if (constants.isShowinAppManager
                                        && interstitialAD_plugin
                                        .mInterstitialAd != null) {
                                    interstitialAD_plugin
                                            .setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                                                @Override
                                                public void onAdFailedToLoad() {

                                                }

                                                @Override
                                                public void onAdLoaded() {

                                                }

                                                @Override
                                                public void onAdClosed() {

                                                }
                                            });

                                    if (!sh.getRemovedAds(context)) {
                                        interstitialAD_plugin
                                                .showInterstitialAd();
                                        constants.isShowinAppManager = false;
                                    }
                                }
                            });
                        }
                    }
                    if (callDoInBackground) {
                        // The bound is fixed at start, but the size is checked on each pass
                        // because the main thread can change installedApps while this loop runs.
                        int install = installedApps.size();

                        for (int position = 0; position < install; position++) {
                            if (installedApps.size() > position) {
                                if (installedApps.get(position) != null) {

                                    // Advances for every non-null row, checked or not. Example: 40
                                    // rows with 6 placeholders advance to 34.
                                    myProgress += 1;

                                    // Only checked rows without a backup are copied; rows still
                                    // waiting in installedPendingApps are never visited.
                                    if (installedApps.get(position).isChecked() && !installedApps.get(position).isBackuped()) {
                                        ApplicationInfo applicationInfo = null;
                                        try {
                                            applicationInfo = packageManager.getApplicationInfo(installedApps.get(position).getAppPackage(), PackageManager.GET_META_DATA);
                                        } catch (PackageManager.NameNotFoundException e1) {
                                            // A package that was uninstalled after the list was
                                            // built is skipped, and the remaining apps are still
                                            // processed.
                                            e1.printStackTrace();
                                        }
                                        String sourceDirPath = null, packageName = null;

                                        // shutdownNow interrupts this thread but does not end the
                                        // loop. The caught interrupt in Thread.sleep is printed,
                                        // and isDeviceSpaceLow makes the final post show the
                                        // low-space alert instead of the completion view.
                                        if (!sh.getDeviceOK(fragmentActivity)) {
                                            isDeviceSpaceLow = true;
                                            executorService.shutdownNow();
                                        }
                                        if (applicationInfo != null) {
                                            sourceDirPath = applicationInfo.sourceDir; // path of the installed APK
                                            appName = installedApps.get(position).getAppName();
                                            packageName = installedApps.get(position).getAppPackage();
                                        }
                                        if (backup_dirPath != null && sourceDirPath != null && packageName != null) {
                                            try {
                                                backup(sourceDirPath, backup_dirPath, packageName);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            // The copy counts as done only if the written file
                                            // parses as an APK. A failed or partial copy leaves
                                            // the row unmarked and adds nothing to the backup
                                            // screen.
                                            PackageInfo pInfo = packageManager.getPackageArchiveInfo(backup_dirPath + "/" + packageName + ".apk", PackageManager.GET_ACTIVITIES);
                                            if (pInfo != null && pInfo.applicationInfo != null) {
                                                installedApps.get(position).setBackuped(true);
                                                isAnyBackupDone = true;
                                                pInfo.versionName = installedApps.get(position).getAppVersion();
                                                // Group 0 of Fragment_Backup.root holds backups of
                                                // installed apps, as built by getDataBackup. The new
                                                // backup is added there only if that list exists.
                                                Child_Apps child_apps = new Child_Apps(appName, pInfo, pInfo.applicationInfo, pInfo.packageName, pInfo.versionName, packageManager.getApplicationIcon(pInfo.applicationInfo), false, backup_dirPath + "/" + packageName + ".apk");
                                                installedApps.get(position).setChecked(true);
                                                if (Fragment_Backup.root != null && Fragment_Backup.root.size() > 0) {
                                                    Fragment_Backup.root.get(0).addChildrenItemApps(child_apps);
                                                }

                                                int changedPosition = position;
                                                new Handler(Looper.getMainLooper()).post(() -> {
                                                    if (installedNewAppManagerAdapter != null) {
                                                        installedNewAppManagerAdapter.notifyItemChanged(changedPosition);
                                                    }
                                                });
                                                try {
                                                    // Pauses 500 ms after each successful copy.
                                                    Thread.sleep(500);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                    if (myProgress > 100) {
                                        myProgress = 100;
                                    }
                                    publishProgress(myProgress);
                                }
                            }
                        }
                        // With at most 100 rows, this publishes myProgress + i for i from 0
                        // through the list size. Example: 20 rows and myProgress 18 publish 18
                        // through 38, and the last value is what the text shows.
                        if (installedApps.size() <= 100) {
                            for (int i = 0; i <= installedApps.size(); i++) {
                                publishProgress(myProgress + i);
                            }
                        }
                    }
                    android.os.Handler mainThreadHandler = new android.os.Handler(Looper.getMainLooper());
                    String finalBackup_dirPath = backup_dirPath;
                    // Runs 50 ms later on the main thread and picks one of three outcomes: low
                    // space, nothing copied (dismiss and alert), or the completion view with the
                    // folder path and a cancelable dialog. The executor is shut down after it.
                    mainThreadHandler.postDelayed(() -> {
                        try {
                            if (isDeviceSpaceLow) {
                                showAlert();
                            } else if (!isAnyBackupDone) {
                                if (dialogBackup != null && dialogBackup.isShowing()) {
                                    dialogBackup.dismiss();
                                }
                                constants.showCustomAlert(fragmentActivity, getResources().getString(R.string.sdcardnotavail), "#D9892B");
                            } else {
                                if (dialogBackup != null) {
                                    if (dialogBackup.isShowing()) {
                                        txtBackup.setText(getResources().getString(R.string.backupcompleted));
                                        rel_btnok.setVisibility(View.VISIBLE);
                                        imgIcon.setVisibility(View.VISIBLE);
                                        txtBackupPer.setVisibility(View.GONE);
                                        progressBackup.setVisibility(View.GONE);
                                        txtBackupAppName.setText(fragmentActivity.getResources().getString(R.string.path));
                                        txt_path.setText(finalBackup_dirPath);
                                        txt_path.setVisibility(View.VISIBLE);
                                        dialogBackup.setCancelable(true);

                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        try {
                            executorService.shutdown();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }, 50);
                }
            });
        }

        /**
         * Only values[0] is used. Nothing is posted once the fragment is detached. The views are
         * looked up lazily in case no dialog has bound them yet.
         */
        private void publishProgress(Integer... values) {
            try {
                if (getActivity() != null) {
                    fragmentActivity.runOnUiThread(() -> {
                        if (progressBackup == null) {
                            progressBackup = dialogBackup.findViewById(R.id.progress);
                        }
                        progressBackup.setProgress(values[0]);
                        if (txtBackupAppName == null) {
                            txtBackupAppName = dialogBackup.findViewById(R.id.txtBackupAppName);
                        }
                        txtBackupAppName.setText(appName);

                        String progressStr = values[0] + "%";
                        if (txtBackupPer == null) {
                            if (dialogBackup != null) {
                                txtBackupPer = dialogBackup.findViewById(R.id.txtBackupPer);
                            }
                        }
                        if (txtBackupPer != null) {
                            txtBackupPer.setText(progressStr);
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * The condition is true unless the executor is both shut down and terminated. shutdownNow
         * interrupts a running job.
         */
        public void terminateService() {
            try {
                if (!executorService.isShutdown() || !executorService.isTerminated()) {
                    executorService.shutdownNow();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Backs up the one row at a given position using the same folder, space check and dialog flow
     * as ExecutorBackupByButton. Each instance likewise runs a single job before shutting down.
     */
    public class ExecutorSingleBackupBySwipe {
        public final AppManagerNew outer = AppManagerNew.this;
        private int myProgress = 0;
        private String appName = "";
        private final ExecutorService executorService;
        private final PackageManager packageManager;
        private boolean callDoInBackground = true;
        private boolean isDeviceSpaceLow = false;

        public ExecutorSingleBackupBySwipe(Context context) {
            // init instances
            this.executorService = Executors.newSingleThreadExecutor();
            packageManager = context.getPackageManager();
        }

        /**
         * The position is read from installedApps when the job runs, not when the swipe happened.
         */
        public void callExecutor(int position) {
            executorService.execute(() -> {
                myProgress = 0;
                callDoInBackground = true;
                isDeviceSpaceLow = false;
                File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SpeedBooster&JunkCleaner/BackupFolder");

                String backup_dirPath = null;
                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();

                    backup_dirPath = mediaStorageDir.getAbsolutePath();
                } else if (mediaStorageDir.exists()) {
                    backup_dirPath = mediaStorageDir.getAbsolutePath();
                }
                StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
                long bytesAvailable;
                bytesAvailable = stat.getFreeBytes();
                long megAvailable = bytesAvailable / (1024 * 1024);
                appName = "";
                // A null placeholder at this position skips all work and shows no dialog.
                AppsDataInfo appsDataInfo = installedApps.get(position);
                if (appsDataInfo != null) {
                    if (appsDataInfo.isChecked() && !appsDataInfo.isBackuped()) {
                        appName = appsDataInfo.getAppName();
                        long size = appsDataInfo.getAppSize();
                    }

                    if (megAvailable < 300) {
                        showAlert();
                        callDoInBackground = false;
                        isDeviceSpaceLow = true;

                    } else {

                        if (dialogBackup != null) {
                            if (!dialogBackup.isShowing()) {
                                fragmentActivity.runOnUiThread(() -> dialogBackup.show());
                                dialogBackup.setOnDismissListener(dialog -> {
                                    constants.addScreenEvent("AppManagerScreen");
                                    if (constants.isShowinAppManager
                                            && interstitialAD_plugin.mInterstitialAd != null) {
                                        interstitialAD_plugin.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                                            @Override
                                            public void onAdFailedToLoad() {

                                            }

                                            @Override
                                            public void onAdLoaded() {

                                            }

                                            @Override
                                            public void onAdClosed() {

                                            }
                                        });
                                        if (!sh.getRemovedAds(fragmentActivity)) {
                                            interstitialAD_plugin.showInterstitialAd();
                                            constants.isShowinAppManager = false;
                                        }
                                    }
                                });
                            }
                        }
                        if (callDoInBackground) {
                            myProgress += 1;
                            ApplicationInfo applicationInfo = null;
                            // Unlike the button path, the row is copied whether or not it is
                            // checked. Only an existing backup stops it.
                            if (!appsDataInfo.isBackuped()) {
                                try {
                                    applicationInfo = packageManager.getApplicationInfo(appsDataInfo.getAppPackage(), PackageManager.GET_META_DATA);
                                } catch (PackageManager.NameNotFoundException e1) {
                                    e1.printStackTrace();
                                }
                                String sourceDirPath = null, packageName = null;

                                if (!sh.getDeviceOK(fragmentActivity)) {
                                    isDeviceSpaceLow = true;
                                    executorService.shutdownNow();
                                }
                                if (applicationInfo != null) {
                                    sourceDirPath = applicationInfo.sourceDir; // path of the installed APK
                                    appName = appsDataInfo.getAppName();
                                    packageName = appsDataInfo.getAppPackage();
                                }
                                if (backup_dirPath != null && sourceDirPath != null && packageName != null) {
                                    try {
                                        backup(sourceDirPath, backup_dirPath, packageName);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        Objects.requireNonNull(constants);
                                    }
                                    // As in the button path, success means the copied file parses
                                    // as an APK. The row is then marked both backed up and
                                    // checked.
                                    PackageInfo pInfo = packageManager.getPackageArchiveInfo(backup_dirPath + "/" + packageName + ".apk", PackageManager.GET_ACTIVITIES);
                                    if (pInfo != null && pInfo.applicationInfo != null) {
                                        appsDataInfo.setBackuped(true);
                                        pInfo.versionName = appsDataInfo.getAppVersion();
                                        Child_Apps child_apps = new Child_Apps(appName, pInfo, pInfo.applicationInfo, pInfo.packageName, pInfo.versionName, packageManager.getApplicationIcon(pInfo.applicationInfo), false, backup_dirPath + "/" + packageName + ".apk");
                                        appsDataInfo.setChecked(true);
                                        if (Fragment_Backup.root != null && Fragment_Backup.root.size() > 0) {
                                            Fragment_Backup.root.get(0).addChildrenItemApps(child_apps);
                                        }
                                    }
                                }
                            }
                            if (myProgress > 100) {
                                myProgress = 100;
                            }
                            // myProgress is 1 here. Example: with 20 rows this publishes 1, then 1
                            // through 21.
                            publishProgress(myProgress);
                            if (installedApps.size() <= 100) {
                                for (int i = 0; i <= installedApps.size(); i++) {
                                    publishProgress(myProgress + i);
                                }
                            }
                        }
                        android.os.Handler mainThreadHandler = new android.os.Handler(Looper.getMainLooper());
                        String finalBackup_dirPath = backup_dirPath;
                        // Without a flag like isAnyBackupDone, the completion view appears
                        // whenever space was sufficient. It then rebinds the swiped row and shuts
                        // the executor down.
                        mainThreadHandler.postDelayed(() -> {
                            try {
                                if (isDeviceSpaceLow) {
                                    showAlert();
                                } else {
                                    if (dialogBackup != null) {
                                        if (dialogBackup.isShowing()) {
                                            txtBackup.setText(getResources().getString(R.string.backupcompleted));
                                            rel_btnok.setVisibility(View.VISIBLE);
                                            imgIcon.setVisibility(View.VISIBLE);
                                            txtBackupPer.setVisibility(View.GONE);
                                            progressBackup.setVisibility(View.GONE);
                                            txtBackupAppName.setText(fragmentActivity.getResources().getString(R.string.path));
                                            txt_path.setText(finalBackup_dirPath);
                                            txt_path.setVisibility(View.VISIBLE);
                                            dialogBackup.setCancelable(true);
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            try {
                                if (installedNewAppManagerAdapter != null) {
                                    installedNewAppManagerAdapter.notifyItemChanged(position);
                                }
                                executorService.shutdown();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }, 50);
                    }
                }else{
                    callDoInBackground = false;
                }
            });
        }

        private void publishProgress(Integer... values) {
            try {
                if (getActivity() != null) {
                    fragmentActivity.runOnUiThread(() -> {
                        if (progressBackup == null) {
                            progressBackup = dialogBackup.findViewById(R.id.progress);
                        }
                        progressBackup.setProgress(values[0]);
                        if (txtBackupAppName == null) {
                            txtBackupAppName = dialogBackup.findViewById(R.id.txtBackupAppName);
                        }
                        txtBackupAppName.setText(appName);

                        String progressStr = values[0] + "%";
                        if (txtBackupPer == null) {
                            if (dialogBackup != null) {
                                txtBackupPer = dialogBackup.findViewById(R.id.txtBackupPer);
                            }
                        }
                        if (txtBackupPer != null) {
                            txtBackupPer.setText(progressStr);
                        }
                    });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void terminateService() {
            try {
                if (!executorService.isShutdown() || !executorService.isTerminated()) {
                    executorService.shutdownNow();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    /**
     * Static, so it holds no fragment reference. It writes results through the static lists, the
     * static views and isHaveToAddPendingItemsOnScroll. isExecutorServiceRunning prevents a second
     * start and tells onStart to show the wait dialog.
     */
    public static class LoadAdapterList {
        private final ExecutorService adapterListExecutorService;
        private final android.os.Handler adapterListHandler;
        private final PackageManager packageManager;
        private final Context context;
        private Multimap<String, String> backupMultimap;
        private final Constants constants;
        public boolean isExecutorServiceRunning = false;

        public LoadAdapterList(Context context) {
            constants = Constants.getInstance();
            // init instances
            this.adapterListExecutorService = Executors.newSingleThreadExecutor();
            this.adapterListHandler = new android.os.Handler(Looper.getMainLooper());
            backupMultimap = ArrayListMultimap.create();
            this.context = context;
            packageManager = context.getPackageManager();
        }

        /**
         * getPackageInfo throws NameNotFoundException for a package that is not installed, and
         * that exception is the false result.
         */
        private boolean appInstalledOrNot(String uri, Context fragmentActivity) {
            boolean app_installed;
            try {
                fragmentActivity.getPackageManager().getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                app_installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                app_installed = false;
            }
            return app_installed;
        }

        /**
         * A Multimap's get returns an empty collection, not null, for an unknown key. With a
         * version, the result is true only for an exact versionName match. Example: backups 1.0
         * and 1.2 with app version 1.2 gives true, and 1.3 gives false. With a null version, any
         * backup counts.
         */
        private boolean getBackupStatus(Multimap<String, String> backupMultiMap, String packageName, String appVersion) {
            Collection<String> stringCollection = backupMultiMap.get(packageName);
            if (appVersion != null) {
                int size = stringCollection.size();
                if (size > 0) {
                    for (String version : stringCollection) {
                        if (version.equals(appVersion)) {
                            return true;
                        }
                    }
                } else {
                    return false;
                }
            } else {
                return stringCollection.size() > 0;
            }
            return false;
        }

        /**
         * Rebuilds backupMultimap and, when root is null, creates the two groups: index 0 for
         * backups whose app is installed and index 1 for the rest. The groups exist even when the
         * folder cannot be listed.
         */
        private void getDataBackup() {

            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SpeedBooster&JunkCleaner/BackupFolder");
            final File[] fileList = mediaStorageDir.listFiles();
            //putting all the data in multi map
            backupMultimap = ArrayListMultimap.create();
            if (Fragment_Backup.root == null) {
                Fragment_Backup.root = new ArrayList<>();
                Group_Appmanager parentThirdPartyApps = new Group_Appmanager(context.getResources().getString(R.string.thirdparty), false);
                Fragment_Backup.root.add(parentThirdPartyApps);
                Group_Appmanager parentUnknownApps = new Group_Appmanager(context.getResources().getString(R.string.not_installed), false);
                Fragment_Backup.root.add(parentUnknownApps);
            }
            if (fileList == null) {
                return;
            }
            for (File file : fileList) {
                PackageInfo packageInfo;
                String pathOfFile = file.toString();
                packageInfo = packageManager.getPackageArchiveInfo(pathOfFile, 0);
                if (packageInfo != null) {
                    backupMultimap.put(packageInfo.packageName, packageInfo.versionName);

                    //Check if the application is installed
                    boolean isInstalled = appInstalledOrNot(packageInfo.packageName, context);

                    //App Size
                    long size = file.length();
                    // formatSize leaves its results in constants.size1 and constants.suffix, which
                    // the next line reads. This shared state must not be read by another thread in
                    // between.
                    constants.formatSize(size);
                    String sizedisplay = "V " + packageInfo.versionName + ", " + "Size: " + String.format(Locale.US, "%.02f", constants.size1) + constants.suffix;
                    // Pointing both source paths at the backup file makes loadLabel and loadIcon
                    // read the label and icon from that archive.
                    packageInfo.applicationInfo.sourceDir = pathOfFile;
                    packageInfo.applicationInfo.publicSourceDir = pathOfFile;


                    Child_Apps child_apps = new Child_Apps(packageInfo.applicationInfo.loadLabel(packageManager).toString(), packageInfo, packageInfo.applicationInfo, packageInfo.packageName, sizedisplay, packageInfo.applicationInfo.loadIcon(packageManager), false, file.getAbsolutePath());
                    if (isInstalled) {
                        Fragment_Backup.root.get(0).addChildrenItemApps(child_apps);

                    } else {
                        Fragment_Backup.root.get(1).addChildrenItemApps(child_apps);
                    }
                }
            }
        }

        /**
         * Runs once per instance. The worker builds four local lists and posts them to the main
         * thread to replace the static lists. It then waits for the adapter and posts the final UI
         * update, which shuts the executor down, so onCreate makes a new instance each time.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void getAndSetAppsDataToAdapterList() {
            if (!isExecutorServiceRunning) {
                isExecutorServiceRunning = true;
                boolean isInternet = Constants.getInstance().checkInternetConnection();
                adapterListExecutorService.execute(() -> {
                    // The lists are filled here and handed to the shared static lists on the UI
                    // thread, so the attached adapters see them change only with a notify.
                    ArrayList<AppsDataInfo> systemAppsLoaded = new ArrayList<>(), installedAppsLoaded = new ArrayList<>();
                    ArrayList<AppsDataInfo> installedPendingAppsLoaded = new ArrayList<>(), selectedItemsLoaded = new ArrayList<>();
                    try {
                        // Drops the old backup groups so that getDataBackup rebuilds them from the
                        // folder as it is now.
                        if (Fragment_Backup.root != null) {
                            Fragment_Backup.root.clear();
                            Fragment_Backup.root = null;
                        }
                        // Despite its name, this is true when getRemovedAds returns false.
                        // Together with an internet connection, it is what allows the null
                        // placeholders below.
                        boolean removedAds = !SharedPreferenceApplication.getInstance().getRemovedAds(context);
                        int systemAppAdsCount = 0;
                        int installedAdsCount = 0;
                        backupMultimap = ArrayListMultimap.create();
                        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/SpeedBooster&JunkCleaner/BackupFolder");
                        final File[] fileList = mediaStorageDir.listFiles();
                        if (fileList != null) {
                            for (File file : fileList) {

                                PackageInfo packageInfo;
                                String pathOfFile = file.toString();
                                packageInfo = packageManager.getPackageArchiveInfo(pathOfFile, 0);
                                if (packageInfo != null) {
                                    backupMultimap.put(packageInfo.packageName, packageInfo.versionName);
                                }
                            }
                        }

                        getDataBackup();
                        //intent
                        Intent intent = new Intent(Intent.ACTION_MAIN, null);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        //fetching with query manager
                        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
                        //package names already added
                        List<String> duplicates = new ArrayList<>();
                        for (ResolveInfo resolveInfo : resolveInfoList) {
                            AppsDataInfo appsDataInfo = new AppsDataInfo();
                            ApplicationInfo applicationInfo = resolveInfo.activityInfo.applicationInfo;
                            if (duplicates.contains(applicationInfo.packageName) || applicationInfo.packageName.equalsIgnoreCase("com.briletia.speed_booster_junk_cleaner")) {
                                continue;
                            }
                            //platform check
                            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                //setting resolved records
                                appsDataInfo.setAppPackage(applicationInfo.packageName); //setting app package here
                                appsDataInfo.setAppName(packageManager.getApplicationLabel(applicationInfo).toString()); //setting app name here
                                appsDataInfo.setAppIcon(packageManager.getApplicationIcon(applicationInfo)); //setting icon here
                                // If getPackageInfo throws, the catch below ends the whole scan,
                                // and the lists keep only what was gathered up to that app.
                                appsDataInfo.setAppVersion(packageManager.getPackageInfo(appsDataInfo.getAppPackage(), 0).versionName); //setting version here
                                appsDataInfo.setAppPath(applicationInfo.publicSourceDir); //setting path here
                                long size = new File(applicationInfo.publicSourceDir).length();  //App Size
                                appsDataInfo.setAppSize(size); //setting size here
                                double size1 = constants.formatSize(size);
                                String suffix = constants.suffix;
                                @SuppressLint({"StringFormatInvalid", "LocalSuppress"}) String sizedisplay = String.format("V: %s %s: %s", appsDataInfo.getAppVersion(), context.getResources().getString(R.string.txtSize), String.format(Locale.US, "%.02f", size1) + suffix);  //App Size
                                appsDataInfo.setAppSizeText(sizedisplay); //setting size text here
                                appsDataInfo.setChecked(false); //setting cheacked here
                                appsDataInfo.setBackuped(false); //setting backuped here
                                systemAppsLoaded.add(appsDataInfo);
                                duplicates.add(applicationInfo.packageName);
                                systemAppAdsCount++;
                                // A null follows every sixth system app. Example: 13 apps give
                                // nulls after the 6th and 12th, for 15 entries, while the count
                                // label still shows 13.
                                if (systemAppAdsCount == 6) {
                                    if (removedAds && isInternet) {
                                        systemAppsLoaded.add(null);
                                    }
                                    systemAppAdsCount = 0;
                                }
                            }
                            //None system app
                            else {
                                //setting resolved records
                                String packageName = applicationInfo.packageName;
                                appsDataInfo.setAppPackage(packageName); //setting app package here
                                appsDataInfo.setAppName(packageManager.getApplicationLabel(applicationInfo).toString()); //setting app name here
                                appsDataInfo.setAppIcon(packageManager.getApplicationIcon(applicationInfo)); //setting icon here
                                String appVersion = packageManager.getPackageInfo(packageName, 0).versionName;
                                appsDataInfo.setAppVersion(appVersion); //setting version here
                                appsDataInfo.setAppPath(applicationInfo.publicSourceDir); //setting path here
                                long size = new File(applicationInfo.publicSourceDir).length();  //App Size
                                appsDataInfo.setAppSize(size); //setting size here
                                double size1 = constants.formatSize(size);
                                String suffix = constants.suffix;

                                @SuppressLint({"StringFormatInvalid", "LocalSuppress"}) String sizedisplay = String.format("V: %s %s: %s", appVersion, context.getResources().getString(R.string.txtSize), String.format(Locale.US, "%.02f", size1) + suffix);
                                appsDataInfo.setAppSizeText(sizedisplay); //setting app size text here
                                appsDataInfo.setInstalled(true);
                                boolean backStatus = getBackupStatus(backupMultimap, packageName, appVersion);
                                appsDataInfo.setChecked(backStatus);
                                appsDataInfo.setBackuped(backStatus);
                                // The first sixteen entries, placeholders included, go to the
                                // visible list; every later app waits in the pending list.
                                if (installedAppsLoaded.size() < 16) {
                                    installedAppsLoaded.add(appsDataInfo);
                                } else {
                                    installedPendingAppsLoaded.add(appsDataInfo);
                                }

                                // Apps with a matching backup start both checked and selected.
                                if (backStatus) {
                                    selectedItemsLoaded.add(appsDataInfo);
                                }
                                duplicates.add(packageName);
                                installedAdsCount++;
                                if (installedAdsCount == 6) {
                                    if (removedAds && isInternet) {
                                        if (installedAppsLoaded.size() < 16) {
                                            installedAppsLoaded.add(null);
                                        } else {
                                            installedPendingAppsLoaded.add(null);
                                        }
                                    }
                                    installedAdsCount = 0;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The shared lists are replaced in place on the main thread, so the adapters
                    // keep their list references.
                    new android.os.Handler(Looper.getMainLooper()).post(() -> {
                        systemApps.clear();
                        systemApps.addAll(systemAppsLoaded);
                        installedApps.clear();
                        installedApps.addAll(installedAppsLoaded);
                        installedPendingApps.clear();
                        installedPendingApps.addAll(installedPendingAppsLoaded);
                        selectedItems.clear();
                        selectedItems.addAll(selectedItemsLoaded);
                        if (installedNewAppManagerAdapter != null) {
                            installedNewAppManagerAdapter.notifyDataSetChanged();
                        }
                    });
                    // Polls every 500 ms until the adapter's maxCount is at least one less than
                    // the visible list size. The final UI post is therefore queued only after that
                    // point.
                    if (installedNewAppManagerAdapter != null) {
                        while (installedNewAppManagerAdapter.maxCount < installedAppsLoaded.size() - 1) {
                            try {
                                Thread.sleep(500);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Shows the non-null system count, closes the wait dialog, and shows an
                    // unchecked select-all only when nothing is pending. It then enables batch
                    // loading and marks the loader idle.
                    adapterListHandler.post(() -> {
                        try {
                            if (count != null) {
                                count.setText(String.valueOf(systemApps.size() - Collections.frequency(systemApps, null)));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            if (dialog != null) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            if (checkBox != null) {

                                checkBox.setVisibility(installedPendingApps.isEmpty() ? View.VISIBLE : View.GONE);
                                checkBox.setChecked(false);
                            }
                            if (pleaseWaitTextView != null) {
                                if (installedPendingApps.isEmpty()) {
                                    pleaseWaitTextView.setVisibility(View.GONE);
                                } else {
                                    pleaseWaitTextView.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        isHaveToAddPendingItemsOnScroll = true;
                        isExecutorServiceRunning = false;
                        adapterListExecutorService.shutdown();
                    });
                });
            }
        }

        /**
         * Stops a running scan with an interrupt and marks the loader idle, so onStart no longer
         * shows the wait dialog.
         */
        public void terminateService() {
            try {
                if (!adapterListExecutorService.isShutdown() || !adapterListExecutorService.isTerminated()) {
                    adapterListExecutorService.shutdownNow();
                    isExecutorServiceRunning = false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Scans only the visible installedApps. If nothing is checked, it alerts. If every checked row
     * is already backed up, it alerts and dismisses any open dialog. Otherwise it logs the
     * first-launch event once, builds a fresh dialog and starts a new executor.
     */
    private void takeBackupByButton() {
        FirebaseUtils.crashlyticsLog("N_AppManager_takeBackupByButton");
        if (!isSdWritable) {
            constants.showCustomAlert(fragmentActivity, getResources().getString(R.string.sdcardnotavail), "#D9892B");
            return;
        }
        boolean isItemSelected = false;
        boolean isSelectedAllBackedUp = true;

        for (int i = 0; i < installedApps.size(); i++) {
            if (installedApps.get(i) != null && installedApps.get(i).isChecked()) {
                isItemSelected = true;
                break;
            }
        }


        if (isItemSelected) {
            for (int a = 0; a < installedApps.size(); a++) {
                if (installedApps.get(a) != null && installedApps.get(a).isChecked() && !installedApps.get(a).isBackuped()) {
                    isSelectedAllBackedUp = false;
                    break;
                }
            }
            if (isSelectedAllBackedUp) {
                constants.showCustomAlert(fragmentActivity, constants.resources.getString(R.string.backup_taken), "#F9A825");
                if (dialogBackup != null) {
                    if (dialogBackup.isShowing()) {
                        dialogBackup.dismiss();
                    }
                }
                return;
            }
        }
        if (!isItemSelected) {
            constants.showCustomAlert(constants.mContext, constants.resources.getString(R.string.noItemSelectedAppManager), "#D9892B");
        } else {
            if (sh.getNewLounchAppcount(fragmentActivity) == 1 && sh.getAppBackUpEventShow(fragmentActivity)) {
                sh.setAppBackUpEventShow(fragmentActivity, false);
                FirebaseAnalytics.getInstance(fragmentActivity).logEvent("AppManager_Backup_Btn_Clk_ft", new Bundle());
            }
            setDialogBackup();
            executorBackupByButton = null;
            executorBackupByButton = new ExecutorBackupByButton(fragmentActivity);
            executorBackupByButton.callExecutor();
        }
    }


    /**
     * The executors call this from their worker threads, so the dialog is built on the UI thread.
     */
    private void showAlert() {
        fragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
                builder.setTitle(R.string.lowspace_title);
                builder.setMessage(R.string.lowspace_message);
                DialogInterface.OnClickListener listener = (dialogInterface, which) -> dialogInterface.dismiss();
                builder.setPositiveButton(android.R.string.ok, listener);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.create().show();
            }


        });
    }


    /**
     * Copies the APK to backup_dirPath/packageName.apk, overwriting an earlier copy of the same
     * package. IOException is printed, and callers detect failure by parsing the target file.
     */
    public void backup(String sourceDirPath, String backup_dirPath, String packageName) {
        if (sourceDirPath != null && packageName != null) {
            File sourceFile = new File(sourceDirPath);
            File backupFile = new File(backup_dirPath + "/" + packageName + ".apk");
            try {
                FileUtils.copyFile(sourceFile, backupFile);
            } catch (IOException e) {
                e.printStackTrace();
                Objects.requireNonNull(constants);
            }
        }
    }

    /**
     * Null placeholders are ignored. The swiped position is stored in constants.indexuninstall,
     * and the request code 90 identifies the result of this uninstall request.
     */
    public final void uninstallThirdPartyApp(int pos) {
        FirebaseUtils.crashlyticsLog("N_AppManager_uninstallThirdPartyApp");
        if (installedApps.get(pos) != null) {
            if (++likecount_int >= 3) {

                sh.setShowLikeusforHappyMoment(fragmentActivity, true);
            }
            try {

                Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                intent.setData(Uri.parse("package:" + installedApps.get(pos).getAppPackage()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                constants.indexuninstall = pos;
                this.startActivityForResult(intent, 90);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the app's system details page through constants.activity, where the user can disable
     * the app. The package name is passed as a package: URI.
     */
    public final void disableSystemApp(String pname) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + pname));
        constants.activity.startActivity(intent);
    }

    /**
     * Builds the help dialog only if none is showing. On dismissal, when online and ads are not
     * removed, it marks the help as shown and calls insertAdsInMenuItems. The ml, ta and te
     * languages get a 13 sp message.
     */
    private void showHelp() {
        FirebaseUtils.crashlyticsLog("N_AppManager_showHelp");
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        if (showhelp != null && showhelp.isShowing()) {

        } else {
            showhelp = new Dialog(fragmentActivity, R.style.appmanagerhelp);
            showhelp.setContentView(R.layout.appmgr_swipehelp);
            showhelp.setCancelable(true);
            ((RelativeLayout) showhelp.findViewById(R.id.relbg)).setBackgroundResource(R.drawable.app_help);
            showhelp.setCanceledOnTouchOutside(false);
            showhelp.findViewById(R.id.close).setBackgroundResource(R.drawable.closebutton);

            showhelp.findViewById(R.id.close).setOnClickListener(view -> dismissShowHelp());

            showhelp.setOnDismissListener(dialog -> {
                if (constants.checkInternetConnection() && !sh.getRemovedAds(fragmentActivity)) {
                    sh.setshownAppmanagerHelp(fragmentActivity, true);
                    constants.insertAdsInMenuItems();
                }
            });
            TextView text = showhelp.findViewById(R.id.text);
            if (sh.getSelLanguage(fragmentActivity).equalsIgnoreCase("ml")
                    || sh.getSelLanguage(fragmentActivity).equalsIgnoreCase("ta")
                    || sh.getSelLanguage(fragmentActivity).equalsIgnoreCase("te")) {
                text.setTextSize(13);
            }
            showhelp.show();
        }
    }

    /**
     * Requires showHelp to have built the dialog first.
     */
    public void dismissShowHelp() {
        showhelp.dismiss();
    }


}
