/*
 * Runs the RAM booster screen as a fragment. On entry it shows the occupied-RAM percentage, and
 * once the enter animation ends a background thread counts a circular progress ring up to that
 * value. It then shrinks the ring aside and slides in the running-app list, the freeable size and
 * a boost button. Tapping boost checks that a listed app is ticked, starts BoostService, adds the
 * boost size to a stored total, and plays a rocket frame animation, a flip and an image-level
 * countdown before opening the completion screen, sometimes after an interstitial ad. State is
 * shared with other screens through the Constants singleton: currentScreen decides which fragment
 * acts in onResume, listdp holds the apps whose count and checked flags are read here, and the RAM
 * figures are read from its fields. The flags isOnStopcall and inCompleteAnimation let a countdown
 * that ends while the fragment is stopped finish on the next onResume.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.Service.BoostService;
import com.briletia.speedboosternewdesign.adepters.PhoneBoosterAdapter;
import com.briletia.speedboosternewdesign.template.Admobe_Banner_controller;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.InterstitialAD_plugin;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.template.Staticbanner_Controler;
import com.briletia.speedboosternewdesign.util.CircularSeekBar;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Handles its own view clicks and two callbacks from Constants: onBoostServiceCalled, registered
 * in onCreateView, and onRamDataLoaded, registered in onResume only while this fragment is the
 * current screen.
 */
public class RAMLoading_Screen1 extends Fragment implements
        View.OnClickListener,Constants.BoostServiceListener,Constants.RamDataListener {

    /**
     * Shared state holder read and written by every step below; onCreateView fetches it from
     * Constants.getInstance() again before using it.
     */
    public Constants _constants = Constants.getInstance();


    private PhoneBoosterAdapter adapter;
    /**
     * Static flag: set true in onAttach and set false only when the post-scan animator in
     * animationAfterCircle ends. While it is true, the back key listener leaves the key unconsumed
     * and backpress is not run.
     */
    public static boolean isAnimaON = false;
    private CircularSeekBar progress, circularSeekBar;
    private TextView txtRunningAppCount;
    private Dialog dialogSettingsStorageLoading;
    public static WeakReference<RAMLoading_Screen1> _instance;
    private String temp;
    private View rootView;
    private Context mContext;
    private Animation anim;
    private AnimationDrawable animationDrawable;
    public ImageView imageview;
    /**
     * Set by onStop and cleared at the end of onResume. circleanim reads it to decide whether to
     * open the completion screen now or leave that to onResume.
     */
    private boolean isOnStopcall = false;
    /**
     * Set when the rocket countdown in circleanim reaches its last level. showAdandCompletescreen
     * and onResume clear it, so the completion screen is opened once per countdown.
     */
    private boolean inCompleteAnimation = false;
    /**
     * Level applied to the rocket ImageView by circleanim. boostRAM resets it to 8000 before each
     * run, and circleanim lowers it by 400 per step.
     */
    private int imagelevel = 7500;
    /**
     * Fill of ramSeekbar during the boost; circleanimforSeekbar raises it by 2 every 8 ms from 0
     * to 100.
     */
    private int seekbarprogress = 0;
    private boolean isonPausedCalled;

    public RAMLoading_Screen1() {
    }

    /**
     * isAnimaON is raised before any view exists, so the back key is held off from the very start
     * of the scan. boostRAMforShow is reset to 0 until boostButtonClick assigns the next boost
     * size.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        isAnimaON = true;
        _constants.boostRAMforShow = 0.0f;
    }

    /**
     * Inflates the layout and prepares the shared state. The scan itself starts later, from the
     * enter animation's end in onCreateAnimation, not from here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ram_screen, container, false);

        _constants = Constants.getInstance();
        _constants.getResources();
        setHasOptionsMenu(true);
        _constants.setfontscale(mContext);
        _constants.setLocale(mContext);
        // Registers for onBoostServiceCalled; backpress unregisters it again before leaving.
        _constants.setOnBoostServiceListener(this);
        // currentScreen is the gate checked in onResume and in the isAnimationToCall branch of
        // onCreateAnimation. The back-stack code in onClick and backpress overwrites it with the
        // tag of the fragment it resumes.
        _constants.currentScreen = "ram_f";

        txtRunningAppCount = (TextView) rootView.findViewById(R.id.txt_apps);
        isonPausedCalled = false;
        progress = (CircularSeekBar) rootView.findViewById(R.id.progress);
        // The ring starts empty; startWaveProgressBottom fills it from 0 up to the occupied
        // percentage.
        progress.setProgress(0);

        rootView.findViewById(R.id.txtScanningLabel).setVisibility(View.GONE);
        rootView.findViewById(R.id.relativeScanning).setVisibility(View.VISIBLE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        _constants.addScreenEvent("RamLoading_Screen1");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a RAM loading task that is still running, marks execution finished, and drops the
        // shared reference, so onDetach later finds no task to stop.
        if (_constants.loadingDataTask != null && _constants.loadingDataTask.asyncRunning) {
            _constants.loadingDataTask.terminateService();
            _constants.loadingDataTask.asyncRunning = false;
            _constants.isExecutionFinished = true;
            _constants.loadingDataTask = null;
        }
    }

    @Override
    public void onDetach() {
        // Makes the same check as onDestroyView, but keeps the reference. After onDestroyView has
        // nulled it, the block is skipped.
        super.onDetach();
        if (_constants.loadingDataTask != null && _constants.loadingDataTask.asyncRunning) {
            _constants.loadingDataTask.terminateService();
            _constants.loadingDataTask.asyncRunning = false;
            _constants.isExecutionFinished = true;
        }
        // Clears the static handle so getInstance builds a new fragment next time. The view's
        // touch and key listeners are then removed from rootView.
        if (_instance != null) {
            _instance = null;
        }
        rootView.setOnTouchListener(null);
        rootView.setOnKeyListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseUtils.crashlyticsCurrentScreen("RAMLoading_Screen1");
        // Without ads, the ad strip is hidden and the clean-data panel is pinned to the parent's
        // bottom so it fills the space the strip left.
        if (_constants.isRemoveAd) {
            rootView.findViewById(R.id.adslayout).setVisibility(View.GONE);
            RelativeLayout rel_clean_data = (RelativeLayout) rootView.findViewById(R.id.rel_cleandata);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rel_clean_data.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rel_clean_data.setLayoutParams(layoutParams);
        } else {
            //Mobile Ads
            rootView.findViewById(R.id.adslayout).setVisibility(View.VISIBLE);
            setheightofAD();

            // The static ad is loaded whether or not a connection is present. When online, a
            // banner load is also attempted 500 ms later, and its listener in loadbannerAd
            // replaces the static ad if the banner loads.
            if (!_constants.checkInternetConnection()) {
                loadStaticAd();
            } else {
                loadStaticAd();
                new Handler().postDelayed(() -> loadbannerAd(),500);
            }
        }
        setStatusBarColor();
        _constants.setLocale(_constants.mContext);
        ((CircularSeekBar) rootView.findViewById(R.id.progress)).setIsTouchEnabled(false);
        // The rest runs only while this fragment is the current screen. When another screen holds
        // currentScreen, onResume stops here and leaves the key listener, the list and the data
        // reload untouched.
        if (!_constants.currentScreen.equals("ram_f"))
            return;

        _constants.setOnRamDataLoadingListener(this);
        // Focus is taken so that rootView receives the key events the listener below inspects.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // Consumes only a back key-down that arrives after the scan animation has finished
        // (isAnimaON false). Every other event, including the back key-up, returns false and is
        // left unconsumed by this view.
        rootView.setOnKeyListener((v, keyCode, event) -> {
            boolean isBack = false;
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!isAnimaON) {
                        backpress();
                        isBack = true;
                    }
                }
            }
            return isBack;
        });

        // Makes sure the progress ring draws and is visible after a return from another screen.
        progress.setWillNotDraw(false);
        progress.setVisibility(View.VISIBLE);

        if (isonPausedCalled) {

            if(getActivity() != null){
                if (getActivity().getActionBar() != null) {
                    getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Color
                            .rgb(1, 110, 179)));
                }
            }

        }

        if(_constants.activity != null && ((AppCompatActivity) _constants.activity).getSupportActionBar() != null){
            ((AppCompatActivity) _constants.activity).getSupportActionBar().hide();
        }

        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.txtMainScreenRamLabel));
        // Locks the navigation drawer closed while this screen is shown.
        _constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // When isOnPausedCalledRam is set, the shared context and activity are switched to this
        // fragment's before loadRamData runs. The flag is cleared in either case, so the reload
        // happens once per setting.
        if (_constants.isOnPausedCalledRam) {

            _constants.mContext = getContext();
            _constants.activity = getActivity();
            _constants.loadRamData();
        }
        _constants.isOnPausedCalledRam = false;
        // A fresh vertical list and adapter are built on every onResume that gets past the
        // currentScreen check; onRamDataLoaded later tells this adapter to refresh.
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext,
                RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhoneBoosterAdapter(mContext, this);
        recyclerView.setAdapter(adapter);
        // Refreshes the boost button label and clamps the shared boost size, as described in
        // setBoostRamSize.
        setBoostRamSize();
        ads_controller = Admobe_Banner_controller.getInstance();

        // Finishes a countdown that ended while the fragment was stopped. circleanim set
        // inCompleteAnimation but skipped the completion screen because isOnStopcall was true, so
        // the completion screen is opened here 800 ms later on the main thread.
        if (inCompleteAnimation && isOnStopcall) {
            inCompleteAnimation = false;
            new Handler(Looper.getMainLooper()).postDelayed(() -> showAdandCompletescreen(),800);
        }
        // Cleared after the check above, so the flag holds only between onStop and the next
        // onResume.
        isOnStopcall = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clean-data panel, header and ad strip start hidden; animationAfterCircle makes them
        // visible once the scan animation has run.
        rootView.findViewById(R.id.rel_cleandata).setVisibility(View.GONE);

        // layout changes.
        setLayout();

        rootView.findViewById(R.id.relativeHeader11).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.adslayout).setVisibility(View.GONE);

        rootView.findViewById(R.id.btnBack).setOnClickListener(this);

        RelativeLayout relativeAnimationStorage = (RelativeLayout) rootView.findViewById(R.id.relativeStorageBody);
        // Parks the storage body off screen at y = screenHeight within 10 ms. animationAfterCircle
        // later animates its y back to 0, which slides it up into view.
        ObjectAnimator relativeAnimationStorageAnim = ObjectAnimator.ofFloat(relativeAnimationStorage, "y",
                _constants.screenHeight);
        relativeAnimationStorageAnim.setDuration(10);
        relativeAnimationStorageAnim.start();

        _constants.formatSize(_constants.getTotalStorageSize());
        String total = String.format(Locale.US, "%.02f",
                _constants.size1) + _constants.suffix;

        _constants.formatSize(_constants.getUsedStorageSize());
        temp = String.format(Locale.US, "%.02f",
                _constants.size1) + _constants.suffix + "/"
                + total;

        // Shows the occupied RAM percentage followed by a zero-width space. This replaces the
        // storage percentage that setLayout wrote into the same view through setCleanerStatistics
        // just before.
        temp = _constants.mTask_OccupiedRamPercentage +"\u200B";
        TextView txtPercentageStatsLoading = (TextView) rootView.findViewById(R.id.txtCleanerPercentageStatsLoading);
        txtPercentageStatsLoading.setText(temp);
    }

    /**
     * Hides the action bar and sizes the header, percentage and label views in proportion to
     * screenHeight.
     */
    private void setLayout() {
        if(getActivity() != null){
            if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            }
        }

        setCleanerStatistics();

        RelativeLayout.LayoutParams params;
        RelativeLayout relativePercentage = (RelativeLayout) rootView.findViewById(R.id.relativePercentage);
        // Top margin of the percentage block scales with screen height, with a smaller factor
        // above 1920 px. For a height of 1920 it is 1920 × 100 / 1136 = 169 px; for 2340 it is
        // 2340 × 65 / 1136 = 133 px, using integer division.
        if (_constants.screenHeight <= 1920) {
            params = (RelativeLayout.LayoutParams) relativePercentage.getLayoutParams();
            params.setMargins(0,
                    (_constants.screenHeight * 100) / 1136, 0, 0);
        } else {
            params = (RelativeLayout.LayoutParams) relativePercentage.getLayoutParams();
            params.setMargins(0,
                    (_constants.screenHeight * 65) / 1136, 0, 0);
        }

        // Percent sign with a trailing zero-width space. Its bottom margin is screenHeight × 17 /
        // 1136, which is 28 px for a height of 1920.
        TextView txtSign = (TextView) rootView.findViewById(R.id.txtCleanerPercentageSignloading);
        txtSign.setText("%");
        txtSign.append("\u200B");
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) txtSign.getLayoutParams();
        l.setMargins(0, 0, 0,
                (_constants.screenHeight * 17) / 1136);
        txtSign.setLayoutParams(l);

        TextView txtUsed = (TextView) rootView.findViewById(R.id.txtUsedLabel);
        txtUsed.setText(_constants.resources
                .getString(R.string.used_label));
        txtUsed.append("\u200B");
        // The extra top margin is applied only on screens up to 1920 px high; at 1920 it is 1920 ×
        // 5 / 480 = 20 px.
        if (_constants.screenHeight <= 1920) {
            params = (RelativeLayout.LayoutParams) txtUsed
                    .getLayoutParams();
            params.setMargins(0,
                    (_constants.screenHeight * 5) / 480, 0, 0);
        }

        RelativeLayout relativeHeaderStorage = (RelativeLayout) rootView.findViewById(R.id.relativeHeaderStorage);
        // Header height tracks screen height: 1920 × 240 / 1136 = 405 px.
        relativeHeaderStorage.getLayoutParams().height = (_constants.screenHeight * 240) / 1136;

        // The menu row opens the three-dot dialog through onClick; animationAfterCircle registers
        // the same listener again.
        rootView.findViewById(R.id.relativeMenu).setOnClickListener(this);
    }

    /**
     * Shows the size of the shared app list. Nothing changes while the list or the TextView is
     * null, and an empty list shows 0.
     */
    public void setAppCount() {
        if (_constants.listdp != null) {
            if (txtRunningAppCount != null) {
                txtRunningAppCount.setText(String.valueOf(_constants.listdp.size()));
            }
        }
    }

    // Google adview
    private Admobe_Banner_controller ads_controller;

    private SharedPreferenceApplication sharedPrefs = SharedPreferenceApplication.getInstance();
    /**
     * Set false when the scan starts in animationEnd and true when the post-scan animator ends.
     */
    public boolean isAnimationFinished = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            if (_constants.allowTouch()) {
                // After 300 ms, pops this screen and, if any back-stack entry remains, looks up
                // the fragment tagged with the new top entry's name. It marks that fragment as
                // current and calls its onResume directly, so that screen re-runs its own setup,
                // including its currentScreen check.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // Logged once per install state: only when the launch count equals 1 and the
                    // stored flag is still set. The flag is cleared before the event is sent.
                    if (sharedPrefs.getNewLounchAppcount(mContext) == 1 && sharedPrefs.getPhoneBoosterBackEventShow(mContext)) {
                        sharedPrefs.setPhoneBoosterBackEventShow(mContext, false);
                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                        mFirebaseAnalytics.logEvent("Phone_Booster_Back_Clk_ft", null);
                    }
                    FragmentManager fm = _constants.fragmentManager;
                    fm.popBackStackImmediate();
                    String name1;
                    if ((fm.getBackStackEntryCount() - 1) >= 0) {
                        name1 = fm.getBackStackEntryAt(
                                fm.getBackStackEntryCount() - 1).getName();
                        Fragment myFragment1 = fm.findFragmentByTag(name1);
                        if (myFragment1 != null) {
                            _constants.currentScreen = myFragment1.getTag();
                            if (myFragment1 != null)
                                myFragment1.onResume();
                        }
                    }

                }, 300);
            }
        } else if (v.getId() == R.id.relativeMenu) {
            if (_constants.allowTouch()) {
                // Opens the three-dot menu; its two rows call back into this onClick as
                // relativeAdvance and relativeDownloads.
                setDialogSettings();
            }
        } else if (v.getId() == R.id.relativeAdvance) {
            if (_constants.allowTouch()) {
                // Any open menu dialog is dismissed and dropped before the next screen is added.
                if (dialogSettingsStorageLoading != null) {
                    if (dialogSettingsStorageLoading.isShowing()) {
                        dialogSettingsStorageLoading.dismiss();
                    }
                    dialogSettingsStorageLoading = null;
                }
                try {
                    FragmentManager fragmentManager = getParentFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // The ignore-list screen's static instance is cleared before getInstance is
                    // called. The result is added over this fragment with tag and back-stack name
                    // ram_ignore_f, and the commit is allowed after state has been saved.
                    IgnoreRamScreen_Fragment._instance = null;
                    ft.add(R.id.containerMainScreen, IgnoreRamScreen_Fragment.getInstance(),
                            "ram_ignore_f");
                    ft.addToBackStack("ram_ignore_f");
                    ft.commitAllowingStateLoss();

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.relativeDownloads) {
            if (_constants.allowTouch()) {
                if (dialogSettingsStorageLoading != null) {
                    if (dialogSettingsStorageLoading.isShowing()) {
                        dialogSettingsStorageLoading.dismiss();
                    }
                    dialogSettingsStorageLoading = null;
                }
                FragmentManager fragmentManager = getParentFragmentManager();
                try {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    // Same steps as the ignore list, for the startup list under ram_startup_f. A
                    // failing transaction is caught and printed instead of thrown.
                    StartupFragment._instance = null;
                    ft.add(R.id.containerMainScreen, StartupFragment.getInstance(),
                            "ram_startup_f");
                    ft.addToBackStack("ram_startup_f");
                    ft.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

            }
        } else if (v.getId() == R.id.appcompt_clean) {
            // The tap is logged before the allowTouch check, so it is recorded even when the boost
            // does not run.
            FirebaseUtils.crashlyticsLog("RamCleanScreen_CleanButton_Clk");
            if (_constants.allowTouch()) {
                boostButtonClick();
            }
        }
    }

    /**
     * Handles the hardware back key once the scan animation is done. It logs the first-launch
     * event, then after 300 ms pops this screen and brings the screen tagged main_f forward.
     */
    private void backpress() {
        if (sharedPrefs.getNewLounchAppcount(mContext) == 1 && sharedPrefs.getPhoneBoosterBackEventShow(mContext)) {
            sharedPrefs.setPhoneBoosterBackEventShow(mContext, false);
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            mFirebaseAnalytics.logEvent("Phone_Booster_Back_Clk_ft", null);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                // The transaction is begun before the pop, and it is committed only in the
                // branches that add or replace a fragment.
                FragmentManager fm = _constants.fragmentManager;
                FragmentTransaction ft = fm.beginTransaction();
                fm.popBackStackImmediate();
                String name1;
                // With one entry left, its fragment decides the path. For main_f, the main screen
                // instance is put in the container with replace when it is not added. Another
                // added fragment is simply marked current and resumed. A fragment that is not
                // added is added back under tag main_f, with the completion screen's static screen
                // field set to ABC.
                if (fm.getBackStackEntryCount() == 1) {
                    if ((fm.getBackStackEntryCount()) >= 0) {
                        name1 = fm.getBackStackEntryAt(
                                fm.getBackStackEntryCount() - 1).getName();
                        Fragment myFragment1 = fm.findFragmentByTag(name1);
                        if (myFragment1 != null) {
                            if (myFragment1.getTag().equalsIgnoreCase("main_f")) {
                                MainScreen_Fragment maintabf = MainScreen_Fragment.getInstance();
                                if (maintabf != null && !maintabf.isAdded()) {
                                    maintabf = MainScreen_Fragment.getInstance();
                                    maintabf.setArguments(getArguments());
                                    ft.replace(R.id.containerMainScreen, maintabf,
                                            "main_f");
                                    ft.addToBackStack("main_f");
                                    ft.commitAllowingStateLoss();
                                }

                            } else if (myFragment1.isAdded()) {
                                _constants.currentScreen = myFragment1.getTag();
                                myFragment1.onResume();
                            } else {
                                CleaneCompletescreen.screen = "ABC";
                                ft.add(R.id.containerMainScreen, myFragment1,
                                        "main_f");
                                ft.commitAllowingStateLoss();
                            }
                        }
                    }
                } else {
                    // With zero or several entries left, each pass reads the current top entry.
                    // Once it is main_f, that fragment is resumed or re-inserted. Otherwise the
                    // top is popped, or main_f is resumed when only one entry remains. The pass
                    // count is fixed at the count taken before the first pass, even though the
                    // stack shrinks during the loop.
                    for (int i = fm.getBackStackEntryCount(); i >= 1; i--) {
                        String name = fm.getBackStackEntryAt(
                                fm.getBackStackEntryCount() - 1).getName();
                        if (name != null
                                && name.equalsIgnoreCase("main_f")) {
                            Fragment maintabf = fm.findFragmentByTag(name);
                            if (maintabf != null) {
                                if (!maintabf.isAdded()) {
                                    maintabf = MainScreen_Fragment.getInstance();
                                    maintabf.setArguments(getArguments());
                                    ft.replace(R.id.containerMainScreen, maintabf,
                                            "main_f");
                                    ft.addToBackStack("main_f");
                                    ft.commitAllowingStateLoss();
                                } else {
                                    _constants.currentScreen = maintabf.getTag();
                                    maintabf.onResume();
                                }
                            }
                        } else {
                            if (fm.getBackStackEntryCount() == 1) {
                                Fragment fragment = fm.findFragmentByTag("main_f");
                                if (fragment != null) {
                                    _constants.currentScreen = fragment.getTag();
                                    fragment.onResume();
                                }
                            } else
                                fm.popBackStackImmediate();
                        }
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }, 300);
        // The boost service listener is dropped at once, before the delayed navigation runs.
        _constants.setOnBoostServiceListener(null);
        _constants.boostServiceListener = null;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       int nextAnim) {

        // Default is a zero-duration animation with no listener; it is what gets returned when no
        // activity is attached.
        anim = new Animation() {
        };
        anim.setDuration(0);
        if (getActivity() != null) {
            // onCreateAnimation runs on the main thread, and Activity.runOnUiThread runs the block
            // immediately in that case. So the animation chosen inside is the one returned below.
            getActivity().runOnUiThread(() -> {
                rootView.findViewById(R.id.rel_cleandata).setVisibility(View.GONE);
                // With fragment animations disabled, a zero-duration animation with no listener is
                // returned, so animationEnd is not started from here.
                if (_constants.sDisableFragmentAnimations) {
                    anim = new Animation() {
                    };
                    anim.setDuration(0);

                } else if (_constants.isAnimationToCall) {
                    anim = new Animation() {
                    };
                    anim.setDuration(0);

                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (enter)
                                if (_constants.currentScreen.equals("ram_f")) {
                                    animationEnd();
                                }
                        }
                    });

                } else {

                    // Default path: slide animations from resources, with the scan started when
                    // the enter slide ends.
                    if (enter) {
                        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.leftin);
                    } else {
                        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.leftout);
                    }

                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (enter)
                                animationEnd();
                        }
                    });
                }

            });
        }

        return anim;
    }

    /**
     * Starts the scan sequence: the progress thread, then animationAfterCircle when the thread
     * reaches its level.
     */
    final void animationEnd() {
        isAnimationFinished = false;
        startWaveProgressBottom();
    }


    /**
     * Fills the shared three-dot menu layout with this screen's two entries, the ignore list and
     * the startup list, and routes both rows to onClick.
     */
    private void setDialog3DotMenu(Dialog dialog) {

        TextView txt_advance = (TextView) dialog.findViewById(R.id.txtAdvance);
        txt_advance.setText(getString(R.string.ignorelist));

        TextView txt_download = (TextView) dialog.findViewById(R.id.txtDownloads);
        txt_download.setText(getString(R.string.txtSettingsStartupList));

        ImageView img_advanec = (ImageView) dialog.findViewById(R.id.imgAdvanceIcon);
        img_advanec.setImageResource(R.drawable.ignorelist);

        ImageView img_downloads = (ImageView) dialog.findViewById(R.id.imgDownloadsIcon);
        img_downloads.setImageResource(R.drawable.startupmgr);

        dialog.findViewById(R.id.relativeAdvance).setOnClickListener(this);
        dialog.findViewById(R.id.relativeDownloads).setOnClickListener(this);

    }

    /**
     * Builds a new menu dialog each time; a dialog still open from an earlier tap is dismissed and
     * released first.
     */
    private void setDialogSettings() {

        _constants.setLocale(_constants.mContext);
        if (dialogSettingsStorageLoading != null) {
            if (dialogSettingsStorageLoading.isShowing()) {
                dialogSettingsStorageLoading.dismiss();
            }
            dialogSettingsStorageLoading = null;
        }
        _constants.setLocale(mContext);

        dialogSettingsStorageLoading = new Dialog(mContext, R.style.DialogCustomTheme);
        dialogSettingsStorageLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSettingsStorageLoading.setContentView(R.layout.trash_settings_background);
        dialogSettingsStorageLoading.setCanceledOnTouchOutside(true);
        if (dialogSettingsStorageLoading.getWindow() != null) {
            dialogSettingsStorageLoading.getWindow().setBackgroundDrawable(ContextCompat
                    .getDrawable(_constants.mContext,
                            R.drawable.whitebackground_settings));
        }
        setDialog3DotMenu(dialogSettingsStorageLoading);
        dialogSettingsStorageLoading.setCancelable(true);
        WindowManager.LayoutParams wmlp = dialogSettingsStorageLoading.getWindow().getAttributes();
        // For right-to-left languages (ar, iw, fa, ur) the dialog is anchored top-start; otherwise
        // it is anchored top-end.
        if (sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("ar") ||
                sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("iw") ||
                sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("fa")
                || sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("ur")
        ) {
            wmlp.gravity = Gravity.START | Gravity.TOP;
        } else {
            wmlp.gravity = Gravity.END | Gravity.TOP;
        }
        // Offsets scale with the screen: on 1080 × 1920 they are x = 1080 × 6 / 320 = 20 px and y
        // = 1920 × 8 / 480 = 32 px.
        wmlp.x = (_constants.screenWidth * 6) / 320;
        wmlp.y = (_constants.screenHeight * 8) / 480;

        dialogSettingsStorageLoading.setOnDismissListener(dialog -> {
        });

        dialogSettingsStorageLoading.show();
    }

    /**
     * Steps the rocket image level down by 400 every 5 ms through repeated posts. From boostRAM's
     * 8000 it applies 8000, 7600, …, 400 and then 0, which is 21 steps. At the last step it flags
     * completion and opens the completion screen unless the fragment is stopped.
     */
    public final void circleanim() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            imageview.setImageLevel(imagelevel);
            if (imagelevel > 100) {
                imagelevel = imagelevel - 400;
                circleanim();
            } else {
                inCompleteAnimation = true;
                if (!isOnStopcall)
                    showAdandCompletescreen();
            }
        }, 5);
    }

    /**
     * Clears the pending flag, then chooses between an interstitial and going straight to the
     * completion screen.
     */
    private void showAdandCompletescreen() {
        inCompleteAnimation = false;
        // An interstitial is tried only when ads are enabled, the device is online and an ad
        // object is already loaded. The completion screen is opened 1500 ms after show is called,
        // whether or not the ad is still on screen. The listener only logs load and close events.
        if (!_constants.isRemoveAd && _constants.checkInternetConnection()) {
            InterstitialAD_plugin interstitialAD = InterstitialAD_plugin.getInstance();
            if (interstitialAD.mInterstitialAd != null) {
                interstitialAD.showInterstitialAd();
                new Handler(Looper.getMainLooper()).postDelayed(() -> call_CleanCompletescreen(),
                        1500);
                interstitialAD.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                    @Override
                    public void onAdLoaded() {
                        FirebaseUtils.crashlyticsLog("RamCleanScreen_Interstitial_Loaded");
                    }

                    @Override
                    public void onAdFailedToLoad() {

                    }

                    @Override
                    public void onAdClosed() {
                        FirebaseUtils.crashlyticsLog("RamCleanScreen_Interstitial_Closed");
                    }
                });
            } else {
                call_CleanCompletescreen();
            }
        } else {
            call_CleanCompletescreen();
        }
    }

    /**
     * Opens the completion screen with its static screen field set to ram, and does nothing when
     * allowTouch refuses.
     */
    private void call_CleanCompletescreen() {
        if (_constants.allowTouch()) {
            FragmentManager fm1 = _constants.fragmentManager;
            FragmentTransaction ft1 = fm1.beginTransaction();
            CleaneCompletescreen mc1 = CleaneCompletescreen.getInstance();
            CleaneCompletescreen.screen = "ram";
            // Uses the existing completion instance when there is one, and builds a new one
            // otherwise.
            if (mc1 == null) {
                mc1 = new CleaneCompletescreen();
            }
            // If it is not in the manager yet, it is added on top under tag and back-stack name
            // clean.
            if (!mc1.isAdded()) {

                ft1.add(R.id.containerMainScreen, mc1,
                        "clean");
                ft1.addToBackStack("clean");
                ft1.commitAllowingStateLoss();

            } else {
                // If it is already added, the stack is unwound instead: entries are popped until
                // clean is on top, and then that fragment is marked current and resumed directly.
                fm1.popBackStackImmediate();
                for (int i = fm1.getBackStackEntryCount(); i >= 1; i--) {

                    String name = fm1.getBackStackEntryAt(
                            fm1.getBackStackEntryCount() - 1).getName();
                    if (name != null
                            && name.equalsIgnoreCase("clean")) {
                        Fragment myFragment = fm1.findFragmentByTag(name);
                        if (myFragment != null) {
                            _constants.currentScreen = myFragment.getTag();
                            myFragment.onResume();
                        }
                    } else
                        fm1.popBackStackImmediate();
                }
            }
        }
    }

    private void setStatusBarColor() {
        // Status bar coloring uses the shared activity's window and only runs on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = _constants.activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.rgb(23, 96, 199));
        }
    }

    /**
     * Sizes the static ad holder and the outer ad strip from screenWidth. The strip is always
     * taller than the holder by the same factor gap, for example 50 against 60 parts per 320 on
     * phones up to 1920 px high.
     */
    private void setheightofAD() {
        RelativeLayout staticAdlayout = (RelativeLayout) rootView.findViewById(R.id.relativeStaticAd);
        RelativeLayout.LayoutParams staticAdParams = (RelativeLayout.LayoutParams) staticAdlayout.getLayoutParams();
        staticAdParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // On a 1080 px wide phone at most 1920 px high: holder 1080 × 50 / 320 = 168 px, strip
        // 1080 × 60 / 320 = 202 px. Tablets use 34 and 44 parts, and taller screens 45 and 55.
        if (_constants.screenHeight <= 1920) {
            if (Constants.istablet) {
                staticAdParams.height = (_constants.screenWidth * 34) / 320;
            } else {
                staticAdParams.height = (_constants.screenWidth * 50) / 320;
            }
        } else {
            staticAdParams.height = (_constants.screenWidth * 45) / 320;
        }

        staticAdlayout.setLayoutParams(staticAdParams);

        RelativeLayout nativeadlayout = (RelativeLayout) rootView.findViewById(R.id.adslayout);
        RelativeLayout.LayoutParams nativeadParams = (RelativeLayout.LayoutParams) nativeadlayout.getLayoutParams();
        nativeadParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (_constants.screenHeight <= 1920) {
            if (Constants.istablet) {
                nativeadParams.height = (_constants.screenWidth * 44) / 320;
            } else {
                nativeadParams.height = (_constants.screenWidth * 60) / 320;
            }
        } else {
            nativeadParams.height = (_constants.screenWidth * 55) / 320;
        }
        nativeadlayout.setLayoutParams(nativeadParams);
    }

    /**
     * The shared instance is held only weakly; once the fragment has been collected a new one is
     * built. onDetach clears it so the next call builds a new fragment.
     */
    public static RAMLoading_Screen1 getInstance() {
        if (_instance == null || _instance.get() == null)
            _instance = new WeakReference<>(new RAMLoading_Screen1());

        return _instance.get();
    }

    /**
     * Counters written by the background thread in startWaveProgressBottom and read by the UI
     * runnable that draws the ring.
     */
    private int counterProgressLevel = 0, counterWaterLavel = 0, waterLevel = 0;

    /**
     * Fills the progress ring on a worker thread so the 15 ms sleeps never block the main thread.
     * Each step posts a runnable that reads counterProgressLevel when it runs, so the ring can
     * skip ahead to a later value than the one current at posting time.
     */
    private void startWaveProgressBottom() {
        TextView vg = (TextView) rootView.findViewById(R.id.txtScanningLabel);

        final Handler mHandler = new Handler(Looper.getMainLooper());
        // The runnable is posted to the main handler and then hops through runOnUiThread, which
        // runs it immediately because it is already on the main thread.
        final Runnable progressUpdate = () -> _constants.activity.runOnUiThread(() -> progress.setProgress(counterProgressLevel));

        Thread t = new Thread() {
            public void run() {
                counterProgressLevel = 0;
                counterWaterLavel = 0;
                // The first loop is capped at 95. For 80 % it runs 80 steps of about 15 ms (about
                // 1.2 s) and the second loop is skipped. For 98 % it runs 95 steps and the second
                // loop adds the last 3.
                if (_constants.mTask_OccupiedRamPercentage < 96) {
                    waterLevel = _constants.mTask_OccupiedRamPercentage;
                } else {
                    waterLevel = 95;
                }

                while (counterProgressLevel < waterLevel) {
                    counterWaterLavel++;
                    counterProgressLevel++;
                    SystemClock.sleep(15);
                    mHandler.post(progressUpdate);
                }

                //wave progress last animation in loop.
                while (counterProgressLevel < _constants.mTask_OccupiedRamPercentage) {
                    counterProgressLevel++;
                    SystemClock.sleep(15);
                    mHandler.post(progressUpdate);
                }

                // counterWaterLavel moves in step with counterProgressLevel only in the first
                // loop. It therefore equals waterLevel whenever that loop has run to its end, and
                // the post-scan animation is then started on the UI thread.
                if (counterWaterLavel == waterLevel || isonPausedCalled) {
                    _constants.activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            vg.setVisibility(View.GONE);
                            vg.setText("");
                            animationAfterCircle();
                        }
                    });
                }
            }

        };
        t.start();
    }

    /**
     * Switches from the scan view to the result view. It fills the counts and sizes, shrinks and
     * moves the ring to a corner, and slides the storage body up, all in one 600 ms animator set.
     */
    public final void animationAfterCircle() {
        setAppCount();
        setRamStatistics();
        setFreeableRamSize();
        RelativeLayout relativeAnimationStorage = (RelativeLayout) rootView.findViewById(R.id.relativeStorageBody);
        relativeAnimationStorage.setVisibility(View.VISIBLE);

        // The ad strip and clean-data panel appear 600 ms later, and only then does the boost
        // button get its click listener, so boost cannot be tapped before the panel is visible.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            //Mobile Ad
            if (_constants.isRemoveAd) {
                rootView.findViewById(R.id.adslayout).setVisibility(View.GONE);
                RelativeLayout rel_clean_data = (RelativeLayout) rootView.findViewById(R.id.rel_cleandata);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rel_clean_data.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rel_clean_data.setLayoutParams(layoutParams);
            } else {
                //Mobile Ad
                rootView.findViewById(R.id.adslayout).setVisibility(View.VISIBLE);
            }
            rootView.findViewById(R.id.rel_cleandata).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.appcompt_clean).setOnClickListener(this);
        }, 600);

        rootView.findViewById(R.id.relativeMenu).setOnClickListener(this);

        ObjectAnimator animx = null;
        ObjectAnimator animy = null;
        ObjectAnimator translationY = null;
        ObjectAnimator translationX = null;

        RelativeLayout relativeAnimationCircle = (RelativeLayout) rootView.findViewById(R.id.relativeAnimationCircle);
        rootView.findViewById(R.id.relativeHeader11).setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // Left-to-right languages move the ring left (negative translationX); the four
        // right-to-left languages mirror it to the right with the same distance.
        if (!sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("ar") &&
                (!sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("iw")) &&
                (!sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("fa")) &&
                !sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("ur")
        ) {
            // Tablets shrink the ring to 0.32 and phones to 0.52. For tablets, the vertical move
            // depends on whether height / width is below 1.3.
            if (Constants.istablet) {
                animx = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.32f);
                animy = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.32f);

                if ((float) _constants.screenHeight / (float) _constants.screenWidth < 1.3) {
                    translationY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0, -((float) (_constants.screenHeight * 130)) / 410);
                } else {
                    translationY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0, -((float) (_constants.screenHeight * 135)) / 410);
                }
                translationX = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationX", 0, -((float) (_constants.screenWidth * 120) / 320));
            } else {
                // Phones taller than 1.85 × width use a larger upward move. On 1080 × 2340, 2340 >
                // 1998, so translationY = −2340 × 132 / 355 ≈ −870 px. On 1080 × 1920 the other
                // branch gives −1920 × 132 / 410 ≈ −618 px. translationX is −1080 × 95 / 320 ≈
                // −321 px in both cases.
                if (_constants.screenHeight > 1.85 * _constants.screenWidth) {
                    animx = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.52f);
                    animy = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.52f);
                    translationY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0, -((float) (_constants.screenHeight * 132)) / 355);
                } else {
                    animx = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.52f);
                    animy = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.52f);
                    translationY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0, -((float) (_constants.screenHeight * 132)) / 410);
                }
                translationX = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationX", 0, -((float) (_constants.screenWidth * 95)) / 320);
            }

        } else {

            if (Constants.istablet) {
                animx = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.32f);
                animy = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.32f);
                if ((float) _constants.screenHeight / (float) _constants.screenWidth < 1.3) {
                    translationY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0, -((float) (_constants.screenHeight * 130)) / 410);
                } else {
                    translationY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0, -((float) (_constants.screenHeight * 135)) / 410);
                }
                translationX = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationX", 0, ((float) (_constants.screenWidth * 120) / 320));
            } else {


                if (_constants.screenHeight > 1.85 * _constants.screenWidth) {
                    animx = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.52f);
                    animy = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.52f);
                    translationY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0, -((float) (_constants.screenHeight * 132)) / 355);
                } else {
                    animx = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.52f);
                    animy = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.52f);
                    translationY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY", 0, -((float) (_constants.screenHeight * 132)) / 410);
                }
                translationX = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationX", 0, ((float) (_constants.screenWidth * 95)) / 320);
            }
        }

        // Brings the storage body from the off-screen y set in onViewCreated back to 0 in the same
        // set.
        ObjectAnimator animationstory2 = ObjectAnimator.ofFloat(relativeAnimationStorage, "y", 0);
        animatorSet.playTogether(animy, animx, translationX, translationY, animationstory2);

        animatorSet.setDuration(600);
        animatorSet.start();

        // Hides the scanning label halfway through the 600 ms animation.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            rootView.findViewById(R.id.txtScanningLabel).setVisibility(View.GONE);
        }, 300);

        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // When the move finishes, the percentage block and used label give way to the
                // clean image and text.
                rootView.findViewById(R.id.cleanImagetext).setVisibility(View.VISIBLE);

                rootView.findViewById(R.id.relativePercentageInner).setVisibility(View.GONE);

                rootView.findViewById(R.id.txtUsedLabel).setVisibility(View.GONE);

                rootView.findViewById(R.id.img_clean).setVisibility(View.VISIBLE);
                TextView total = (TextView) rootView.findViewById(R.id.totaltext);
                // The totals text is rebuilt from the used and total memory strings without the
                // parentheses that setRamStatistics added, and setLayoutAtAnimation writes the
                // same text again.
                _constants.formatSize(_constants.getTotalStorageSize());
                String total1 = _constants.mUsedMemoryString + "/" + _constants.mTotalMemoryString;

                total.setText(total1);

                setLayoutAtAnimation();

                // The back key becomes active from here on, since isAnimaON is now false.
                isAnimationFinished = true;
                isAnimaON = false;


                // The same ad setup as onResume is repeated now that the strip has become visible.
                if (_constants.isRemoveAd) {
                    rootView.findViewById(R.id.adslayout).setVisibility(View.GONE);
                    RelativeLayout rel_clean_data = (RelativeLayout) rootView.findViewById(R.id.rel_cleandata);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rel_clean_data.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rel_clean_data.setLayoutParams(layoutParams);
                } else {
                    setheightofAD();
                    if (!_constants.checkInternetConnection()) {
                        loadStaticAd();
                    } else {
                        loadStaticAd();
                        new Handler().postDelayed(() -> loadbannerAd(), 500);
                    }
                }
                setBoostRamSize();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }

    /**
     * Adds shadows to the percentage texts, enlarges the data area, and rewrites the totals text.
     * The shadow offset is screenWidth × 2 / 640, which is 3.375 px for a width of 1080.
     */
    private void setLayoutAtAnimation() {
        TextView percetnagetxt = (TextView) rootView.findViewById(R.id.txtCleanerPercentageStatsLoading);
        percetnagetxt.setShadowLayer(2f, (_constants.screenWidth * 2) / 640f, (_constants.screenWidth * 2) / 640f, Color.rgb(0, 0, 0));
        TextView percetnagep = (TextView) rootView.findViewById(R.id.txtCleanerPercentageSignloading);
        percetnagep.setShadowLayer(2f, (_constants.screenWidth * 2) / 640f, (_constants.screenWidth * 2) / 640f, Color.rgb(0, 0, 0));
        RelativeLayout relativeData = (RelativeLayout) rootView.findViewById(R.id.relativeData);
        // Data area height: 1920 × 896 / 1136 = 1514 px for a 1920 px high screen.
        relativeData.getLayoutParams().height = (_constants.screenHeight * 896) / 1136;

        TextView total = (TextView) rootView.findViewById(R.id.totaltext);
        String total1 = _constants.mUsedMemoryString + "/" + _constants.mTotalMemoryString;

        total.setText(total1);
    }

    /**
     * Writes the storage percentage into the percentage view; onViewCreated overwrites it with the
     * RAM percentage right after setLayout returns.
     */
    private void setCleanerStatistics() {
        _constants.formatSize(_constants.getTotalStorageSize());
        temp = _constants.mStoragePercentage + "\u200B";
        TextView txtPercentageStats = (TextView) rootView.findViewById(R.id.txtCleanerPercentageStatsLoading);
        txtPercentageStats.setText(temp);
    }

    /**
     * Called by the boost service through Constants: resets the boost size to 0 and asks Constants
     * to recompute the RAM statistics.
     */
    @Override
    public void onBoostServiceCalled() {
        _constants.mBoostRamSize = 0;
        _constants.getRamStatistics();
    }

    /**
     * Three paths by connectivity and the controller's checkAddviewNull result. Online with the
     * check false: start a load and swap in the banner view when it loads. Online with the check
     * true: attach the controller's existing banner view at once. Offline: keep the static ad.
     */
    public final void loadbannerAd() {
        /**
         * Check mAdView is not equile to null then pass to
         * Admobe_Banner_controller.
         */
        if (ads_controller == null)
            ads_controller = Admobe_Banner_controller.getInstance();

        // Each listener callback hides the static ad and mounts mAdView only on a successful load;
        // a failed load restores the static ad.
        if (ads_controller != null && !ads_controller.checkAddviewNull() && _constants.checkInternetConnection()) {
            ads_controller.add_init(getActivity());

            ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
                @Override
                public void onAdLoaded() {
                    FirebaseUtils.crashlyticsLog("RamCleanScreen_Banner_Loaded");
                    rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
                    ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                    ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    FirebaseUtils.crashlyticsLog("RamCleanScreen_Banner_FailtoLoad");
                    rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClick() {
                    FirebaseUtils.crashlyticsLog("RamCleanScreen_Banner_Click");
                }
            });
        } else if (_constants.checkInternetConnection()) {
            if (ads_controller == null)
                ads_controller = Admobe_Banner_controller.getInstance();
            // A View can have only one parent, so the banner view is first removed from whatever
            // container still holds it, then placed into this screen's holder.
            if (ads_controller != null && ads_controller.checkAddviewNull()) {

                rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();

                if (ads_controller.mAdView.getParent() != null) {
                    ((ViewGroup) ads_controller.mAdView.getParent()).removeView(ads_controller.mAdView);
                }
                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
            } else {
                // Otherwise a fresh load is started with the same listener as the first branch,
                // and the holder stays hidden until the load succeeds.
                rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                ads_controller.add_init(getActivity());

                ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
                    @Override
                    public void onAdLoaded() {
                        FirebaseUtils.crashlyticsLog("RamCleanScreen_Banner_Loaded");
                        rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                        ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        FirebaseUtils.crashlyticsLog("RamCleanScreen_Banner_FailtoLoad");
                        rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                        rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClick() {
                        FirebaseUtils.crashlyticsLog("RamCleanScreen_Banner_Click");
                    }
                });
            }
        } else {
            // Offline: the static ad stays visible and no banner is requested.
            rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
            rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the next static ad in rotation. The shared adscount cycles 1, 2, …, size: with a list
     * of 3 it goes 1, 2, 3, 1. When it equals the list size it is reset to 0 and then raised to 1.
     */
    private void loadStaticAd() {
        rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
        rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
        Staticbanner_Controler staticControler = Staticbanner_Controler.getInstance();
        staticControler.init(mContext);
        if (_constants.adscount == staticControler.GetListSize()) {
            _constants.adscount = 0;
        }
        _constants.adscount = _constants.adscount + 1;
        staticControler.ShowStaticads(mContext,
                (RelativeLayout) rootView.findViewById(R.id.relativeStaticAd), _constants.adscount);
    }

    /**
     * Writes "(used/total)" from the shared memory strings; the end of the post-scan animation
     * later rewrites the text without parentheses.
     */
    private void setRamStatistics() {
        TextView total = (TextView) rootView.findViewById(R.id.totaltext);

        if (total != null) {

            total.setText("("
                    + _constants.mUsedMemoryString
                    + "/" + _constants.mTotalMemoryString + ")");


        }

    }

    /**
     * Shows the freeable RAM figure on the UI thread, shrinking fonts and margins on phones when
     * the number is long.
     */
    public void setFreeableRamSize() {
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (rootView == null)
                    return;
                TextView cleandata = (TextView) rootView.findViewById(R.id.cleantxtdata);
                // The raw size is divided by 1048576 (1024 × 1024) before formatting, and the text
                // always takes the mb label below. For example, 2147483648 becomes 2048.
                _constants.formatSize(_constants.mFreeableRamSize / 1048576);
                cleandata.setText(String.valueOf(_constants.size1));

                // On phones, a value above 1000 gets a 37 sp font and one above 100 gets 40 sp,
                // each with tighter margins. Smaller values and tablets keep the layout sizes.
                if (mContext != null && !Constants.istablet && _constants.size1 > 1000) {
                    cleandata.setTextSize(37);
                    ((RelativeLayout.LayoutParams) cleandata.getLayoutParams()).bottomMargin = (int) mContext.getResources().getDimension(R.dimen._10sdp);
                    ((RelativeLayout.LayoutParams) rootView.findViewById(R.id.cleanImagetext).getLayoutParams()).topMargin = 0;
                    ((RelativeLayout.LayoutParams) rootView.findViewById(R.id.lin_clean).getLayoutParams()).topMargin = (int) getResources().getDimension(R.dimen._1sdp);
                    ((TextView) rootView.findViewById(R.id.txtGB)).setTextSize(15);
                    ((TextView) rootView.findViewById(R.id.freeable)).setTextSize(10);
                } else if (mContext != null && !Constants.istablet && _constants.size1 > 100) {
                    cleandata.setTextSize(40);
                    ((RelativeLayout.LayoutParams) cleandata.getLayoutParams()).bottomMargin = (int) mContext.getResources().getDimension(R.dimen._10sdp);
                    ((RelativeLayout.LayoutParams) rootView.findViewById(R.id.cleanImagetext).getLayoutParams()).topMargin = 0;
                    ((RelativeLayout.LayoutParams) rootView.findViewById(R.id.lin_clean).getLayoutParams()).topMargin = (int) mContext.getResources().getDimension(R.dimen._1sdp);
                    ((TextView) rootView.findViewById(R.id.txtGB)).setTextSize(15);
                    ((TextView) rootView.findViewById(R.id.freeable)).setTextSize(10);
                }

                TextView mbtxt = (TextView) rootView.findViewById(R.id.txtGB);
                mbtxt.setText(mContext.getResources().getString(R.string.mb));
                mbtxt.setVisibility(View.VISIBLE);
            });
        }
    }

    /**
     * Sets the boost button label and clamps the shared boost size: anything below 1, such as 0.4,
     * becomes 0. It does nothing before the view exists.
     */
    public void setBoostRamSize() {
        if (rootView == null)
            return;
        TextView btnClean = (TextView) rootView.findViewById(R.id.appcompt_clean);
        _constants.formatSize(_constants.mBoostRamSize);

        if (_constants.mBoostRamSize < 1) {
            _constants.mBoostRamSize = 0;
        }
        btnClean.setText(_constants.mContext.getResources().getString(R.string.boost));

    }
    /**
     * Called by Constants when RAM data has loaded. The work is moved to the UI thread and skipped
     * once rootView is null; adapter refresh errors are swallowed, so the count and sizes below
     * are still updated.
     */
    @Override
    public void onRamDataLoaded(double storageSize) {
        if(getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (rootView == null)
                    return;
                try {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
                txtRunningAppCount.setText(String
                        .valueOf(_constants.listdp.size()));
                setBoostRamSize();
                setFreeableRamSize();
            });
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Set here and cleared at the end of onResume, so a rocket countdown that ends while
        // stopped waits for onResume to show the completion screen.
        isOnStopcall = true;
    }

    private void boostButtonClick() {
        // Shows an overlay whose empty click handler absorbs taps during the boost. Each refusal
        // path below hides it again.
        rootView.findViewById(R.id.asd).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.asd).setOnClickListener(view -> {
        });

        boolean isChecked = false;
        // An empty list shows the empty-list alert. A null list falls through with nothing checked
        // and shows the no-item alert instead.
        if (_constants.listdp != null && _constants.listdp.size() == 0) {
            _constants.showCustomAlert(_constants.mContext,
                    _constants.resources.getString(R.string.emptylist),
                    "#037932");
            rootView.findViewById(R.id.asd).setVisibility(View.GONE);
        } else {
            if (_constants.listdp != null) {
                // Stops at the first checked entry found, scanning from the end.
                for (int i = _constants.listdp.size() - 1; i >= 0; i--) {

                    if (_constants.listdp.get(i).getChecked()) {
                        isChecked = true;
                        break;
                    }
                }
            }
            if (isChecked) {
                // The boost size is saved for display and the happy-moment flag is set before the
                // service starts.
                _constants.boostRAMforShow = _constants.mBoostRamSize;
                sharedPrefs.setShowLikeusforHappyMoment(mContext, true);
                if(getActivity() != null){
                    // On API 26 and above, startForegroundService is called only when
                    // isMyServiceRunning reports the service as not running, and any exception
                    // from the call is swallowed. Below 26, startService is called
                    // unconditionally.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (isMyServiceRunning(BoostService.class)){
                            try {
                                getActivity().startForegroundService(new Intent(_constants.mContext, BoostService.class));
                            }catch (Exception e){

                            }
                        }
                    } else {
                        getActivity().startService(new Intent(_constants.mContext,BoostService.class));
                    }
                }

                // First-launch boost event, logged once in the same way as the back event.
                if (sharedPrefs.getNewLounchAppcount(mContext) == 1 && sharedPrefs.getPhnBsterBoostBtnEventShow(mContext)) {
                    sharedPrefs.setPhnBsterBoostBtnEventShow(mContext, false);
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
                    mFirebaseAnalytics.logEvent("Phone_Booster_Btn_Clk_ft", null);
                }
                // Adds this boost's size to the stored running total before the rocket animation
                // starts.
                storeRamCleanData(_constants.mBoostRamSize);
                boostRAM();
            } else {
                _constants.showCustomAlert(_constants.mContext,
                        _constants.resources
                                .getString(R.string.noItemSelectedRam),
                        "#037932");
                rootView.findViewById(R.id.asd).setVisibility(View.GONE);
            }
        }

    }

    // Returns false when the service is already running.
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares each running service's class name with serviceClass's name; true comes back
        // only when none matches.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Plays the boost animation. The rocket frame animation runs for its total frame time, then a
     * flip swaps in the static rocket image, and 500 ms after the flip circleanim counts down to
     * the completion screen. The seek bar fills in parallel.
     */
    private void boostRAM() {
        imagelevel = 8000;
        seekbarprogress = 0;
        rootView.findViewById(R.id.relanim).setVisibility(View.VISIBLE);

        imageview = rootView.findViewById(R.id.img_rocket);
        imageview.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        imageview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rocket_anim));

        animationDrawable = (AnimationDrawable) imageview.getBackground();
        int animationDuration = 0;

        // The total frame time is the sum of every frame's duration. The hand-off is posted 150 ms
        // before that total, so with frames summing to 1500 ms it runs at 1350 ms.
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            int frame = animationDrawable.getDuration(i);
            animationDuration += frame;
        }

        // The seek bar is reset and made non-touchable, and both views get hardware layers for the
        // animation.
        circularSeekBar = (CircularSeekBar) rootView.findViewById(R.id.ramSeekbar);
        circularSeekBar.setProgress(0);
        circularSeekBar.setIsTouchEnabled(false);
        circularSeekBar.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        animationDrawable.start();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationDrawable.stop();
                // If loading the final rocket drawable throws, it is tried once more, but only
                // when the shared resources are present.
                try {
                    imageview.setBackground(ContextCompat.getDrawable(mContext,
                            R.drawable.rocket_9));
                } catch (Exception e) {
                    if(_constants.getResources() !=null){
                        imageview.setBackground(ContextCompat.getDrawable(mContext,
                                R.drawable.rocket_9));
                    }
                }

                // The flip squeezes scaleX from 1 to 0 in 250 ms, swaps the image to r0 while the
                // view is edge-on, then expands it back to 1 in 250 ms.
                ObjectAnimator tojump = ObjectAnimator.ofFloat(imageview, "scaleX", 1, 0);
                ObjectAnimator fellon = ObjectAnimator.ofFloat(imageview, "scaleX", 0, 1);

                tojump.setInterpolator(new DecelerateInterpolator());
                tojump.setDuration(250);
                fellon.setDuration(250);
                fellon.setInterpolator(new AccelerateDecelerateInterpolator());
                tojump.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        imageview.setImageResource(R.drawable.r0);
                        fellon.start();
                    }
                });
                tojump.start();
                fellon.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once the flip ends, the image is set to r0 from whichever context is
                        // present, and circleanim starts 500 ms later.
                        if (mContext == null) {
                            imageview.setImageDrawable(ContextCompat.getDrawable(_constants.mContext, R.drawable.r0));
                            new Handler(Looper.getMainLooper()).postDelayed(() -> circleanim(), 500);
                        } else {
                            imageview.setImageResource(R.drawable.r0);
                            new Handler(Looper.getMainLooper()).postDelayed(() -> circleanim(), 500);
                        }


                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                });
            }
        }, animationDuration - 150);
        // The seek bar starts filling at once, alongside the frame animation.
        seekbarprogress = 0;
        circleanimforSeekbar();
    }

    /**
     * Posts itself every 8 ms, raising progress by 2. It applies 0, 2, …, 100 (51 updates) and
     * stops once 100 has been drawn.
     */
    private void circleanimforSeekbar() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            circularSeekBar.setProgress(seekbarprogress);
            if (seekbarprogress < 100) {
                seekbarprogress = seekbarprogress + 2;
                circleanimforSeekbar();
            }
        }, 8);

    }

    /**
     * Keeps a running total in shared preferences: a stored 500 plus a boost of 120 is saved as
     * 620.
     */
    private void storeRamCleanData(float ramCleanSize) {
        sharedPrefs.setRAMcleandata(mContext,
                sharedPrefs.getRAMcleandata(mContext)
                        + ramCleanSize);
    }

}
