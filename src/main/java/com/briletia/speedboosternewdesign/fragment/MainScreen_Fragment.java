/*
 * Drives the app's home screen. It inflates a layout with a storage dial, a RAM dial, feature
 * tiles and an ad area. Each tile tap is routed, after a storage-access or usage-access check, to
 * another fragment added in containerMainScreen or to an activity. Most state is shared through
 * the Constants and SharedPreferenceApplication singletons, above all constants.isClickableView
 * (cleared by each tap, set again by dialogs or the next onResume) and
 * constants.countExitMainScreen for the double-press exit. Call order matters: onAttach stores the
 * context that onCreate uses, onStart binds the seekbar fields, and only then does onResume post
 * the delayed dial, ad, back-key and notification updates that read them.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.dialog.LikeRateusDialog;
import com.briletia.speedboosternewdesign.dialog.LikeusDialog;
import com.briletia.speedboosternewdesign.dialog.PermissionDenyDialog;
import com.briletia.speedboosternewdesign.dialog.PermissionDialog;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.LargeFileActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.NotificationBarDisableActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.WhatsAppCleanActivity;
import com.briletia.speedboosternewdesign.template.Admobe_Banner_controller;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.CustomTypefaceSpan;
import com.briletia.speedboosternewdesign.template.InterstitialAD_plugin;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.template.Staticbanner_Controler;
import com.briletia.speedboosternewdesign.util.CircularSeekBar;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * One onClick serves every tile registered in onCreateView and dispatches on the view id; the
 * quick-clean button is the exception and gets its own listener in onStart.
 */
public class MainScreen_Fragment extends Fragment implements View.OnClickListener {


    /**
     * Set in onAttach, so it is null before attachment; every preference read, resource lookup and
     * dialog in this class goes through it.
     */
    Context mContext;
    /**
     * Fetched from the controller singleton at each onResume and cleared in onDestroy;
     * loadbannerAd dereferences it without a null check, so it may only run after onResume has set
     * it.
     */
    private Admobe_Banner_controller ads_controller;
    /**
     * Process-wide state object read and written by this fragment: screen name, click lock, exit
     * counter, dial percentages and the shared root view all live here.
     */
    Constants constants = Constants.getInstance();
    public View rootView;
    /**
     * Record which tile led to the permission dialog below API level R. onRequestPermissionsResult
     * checks them in order (storage, app manager, RAM, CPU) to pick the screen to open, then
     * clears all four.
     */
    public boolean userclickstorage = false, userclickAppmgr = false, userClickRAM = false, userClickCPU = false;
    /**
     * Bound in onStart, not in onCreateView; the runnables posted by onResume and
     * settextforMemoryandRAM dereference them, which works because onStart runs before onResume.
     */
    private CircularSeekBar storageseekbar, ramseekbar;
    /**
     * oncreatecall is set in onCreate and cleared the first time show_RAMScreen takes its
     * O-and-later loader path, so the first RAM tap after creation skips the combined animation
     * branch. oncreateAPP tells the next onResume to do the one-time setup; that resume clears it,
     * and onDetach clears it too.
     */
    private boolean oncreatecall = false, oncreateAPP = false;
    private TextView txtCleanerStatistics, txtCleanerPercentage, txtRamPercentage, txtSpaceSaved;
    /**
     * Set true when a RAM path opens the animation-only fragment and false when the trash path
     * does, so it records which feature started that animation.
     */
    public boolean ramcallAnimation = false;
    /**
     * Weak holder for the instance returned by getInstance; onDetach sets it to null so the next
     * getInstance call creates a new fragment.
     */
    public static WeakReference<MainScreen_Fragment> _instance = null;
    private PermissionDialog permissionDialog;
    private FragmentActivity fragmentActivity;
    private PermissionDenyDialog permissionDenyDialog;
    final SharedPreferenceApplication sharedPrefs = SharedPreferenceApplication.getInstance();
    /**
     * Text the RAM dial ends on. settextforMemoryandRAM first assigns the used/total storage
     * string, then overwrites it with the RAM percentage or "95%"; the fill animation and the
     * onResume dial runnable display it.
     */
    private String ramtotal;

    /**
     * Returns the fragment held by _instance. It creates a new one when the holder is null (first
     * call or after onDetach) or when the referent has been garbage-collected; both checks are
     * needed because a WeakReference can outlive its object.
     */
    public static MainScreen_Fragment getInstance() {

        if (_instance == null) {

            _instance = new WeakReference<MainScreen_Fragment>(new MainScreen_Fragment());

        }

        if (_instance.get() == null) {

            _instance = new WeakReference<MainScreen_Fragment>(new MainScreen_Fragment());

        }

        return _instance.get();
    }

    /**
     * Keeps the context twice, as mContext and cast to FragmentActivity. The host must be a
     * FragmentActivity or the cast throws ClassCastException; dialogs and notifications later use
     * fragmentActivity.
     */
    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);
        mContext = context;
        fragmentActivity = (FragmentActivity) context;
    }

    /**
     * Raises both first-run flags and applies the saved locale before any view is built; the
     * rating and like checks below need mContext, which onAttach has already set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oncreatecall = true;
        oncreateAPP = true;
        constants.setLocale(mContext);

        // Prompts are considered only from the second launch on, with a connection and without the
        // ads-removed purchase; on the first launch (count 1) both checks are skipped.
        if (sharedPrefs.getLaunchCount(mContext) > 1 && constants.checkInternetConnection() && !sharedPrefs.getRemovedAds(mContext)) {
            cheakRateusFrequency(); //to show Rate us Dialog
            checklikeus();
        }

    }


    /**
     * Inflates the layout, publishes the root view and screen name in constants, makes the RAM
     * dial display-only and registers this fragment as click listener for the tiles; the four
     * statistic labels are kept in fields for later updates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        constants.setLocale(mContext);
        rootView = inflater.inflate(R.layout.main_fragment_new, container, false);
        // Shared so that setAdLayout can still reach the ad views through constants.rootView when
        // this fragment's own rootView is null.
        constants.rootView = rootView;
        // onResume compares currentScreen with "main_f" before showing the action bar and before
        // the first-run help step, so another screen that overwrites it suppresses both.
        constants.currentScreen = "main_f";
        constants.setfontscale(mContext);


        // Touch is disabled so the dial cannot be dragged; onStart fetches this same view again
        // into ramseekbar.
        CircularSeekBar circularSeekBar = rootView.findViewById(R.id.imageRamSeekbar);
        circularSeekBar.setIsTouchEnabled(false);


        rootView.findViewById(R.id.tracecleanlyt).setOnClickListener(this);
        rootView.findViewById(R.id.tracecleanlyt).setOnClickListener(this);
        rootView.findViewById(R.id.phoneboosterlyt).setOnClickListener(this);
        rootView.findViewById(R.id.relativeBluePercentage).setOnClickListener(this);
        rootView.findViewById(R.id.relativegreenPercentage).setOnClickListener(this);
        rootView.findViewById(R.id.appmnglyt).setOnClickListener(this);

        txtCleanerStatistics = rootView.findViewById(R.id.txtCleanerStatistics);
        txtCleanerPercentage = rootView.findViewById(R.id.txtCleanerPercentage);
        txtRamPercentage = rootView.findViewById(R.id.txtRamPercentage);
        txtSpaceSaved = rootView.findViewById(R.id.txtSpaceSaved);

        rootView.findViewById(R.id.cd_battrysaver).setOnClickListener(this);
        rootView.findViewById(R.id.cd_raryly_used).setOnClickListener(this);
        rootView.findViewById(R.id.cd_whatsapp).setOnClickListener(this);
        rootView.findViewById(R.id.cd_speedboost).setOnClickListener(this);
        rootView.findViewById(R.id.cd_large).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.txtram)).setText(mContext.getResources().getStringArray(R.array.ramtitle)[0]);
        return rootView;
    }

    /**
     * Chooses between the live banner and the static fallback. When checkAddviewNull() returns
     * false and there is a connection, the controller is initialised and a listener swaps the
     * banner in on load or keeps the static ad on failure. When it returns true, the controller's
     * existing mAdView is moved into this layout. Offline, only the static ad is shown.
     */
    private void loadbannerAd() {
        if (!ads_controller.checkAddviewNull() && constants.checkInternetConnection()) {
            ads_controller.add_init(getActivity());
            ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
                @Override
                public void onAdLoaded() {
                    FirebaseUtils.crashlyticsLog("MainScreen_BannerAd_Loaded");

                    // The callback can arrive after onDestroy has cleared the field, so the
                    // controller is fetched again before mAdView is read.
                    if (ads_controller == null) {
                        ads_controller = Admobe_Banner_controller.getInstance();
                    }
                    ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                    ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
                    // INVISIBLE rather than GONE keeps the static slot's space, so the layout does
                    // not jump when the banner replaces it.
                    rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.relativeStaticAd).setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    FirebaseUtils.crashlyticsLog("MainScreen_BannerAd_FailtoLoad");
                    // On failure the banner slot collapses, and the static ad that setAdLayout
                    // loaded just before stays visible as the fallback.
                    rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                    rootView.findViewById(R.id.relativeStaticAd).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClick() {
                    FirebaseUtils.crashlyticsLog("MainScreen_BannerAd_Click");
                }
            });
        } else if (constants.checkInternetConnection()) {
            if (ads_controller.checkAddviewNull()) {
                // A View can have only one parent, so addView would throw IllegalStateException if
                // mAdView were still attached to a layout shown earlier.
                rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.relativeStaticAd).setVisibility(View.INVISIBLE);

                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();

                // Detach the ad view from its previous parent before adding it again
                if (ads_controller.mAdView.getParent() != null) {
                    ((ViewGroup) ads_controller.mAdView.getParent()).removeView(ads_controller.mAdView);
                }

                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);

            } else {
                rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);

                ads_controller.add_init(fragmentActivity);
                ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
                    @Override
                    public void onAdLoaded() {
                        FirebaseUtils.crashlyticsLog("MainScreen_BannerAd_Loaded");
                        rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.relativeStaticAd).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                        ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        FirebaseUtils.crashlyticsLog("MainScreen_BannerAd_FailtoLoad");
                        rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                        rootView.findViewById(R.id.relativeStaticAd).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClick() {
                        FirebaseUtils.crashlyticsLog("MainScreen_BannerAd_Click");
                    }
                });
            }

        } else {

            // No connection: the static ad is the only one shown.
            rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
            rootView.findViewById(R.id.relativeStaticAd).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows the next static banner in rotation. constants.adscount wraps to 0 when it equals the
     * list size and is then incremented, so with three banners successive calls pass 1, 2, 3, 1,
     * 2, and so on. The counter lives in constants, so the rotation continues across visits to
     * this screen.
     */
    private void loadStaticAd() {

        rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
        rootView.findViewById(R.id.relativeStaticAd).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.relativeStaticAd).setVisibility(View.VISIBLE);

        Staticbanner_Controler banner_controler = Staticbanner_Controler.getInstance();
        banner_controler.init(constants.mContext);
        if (constants.adscount == banner_controler.GetListSize())
            constants.adscount = 0;
        constants.adscount++;

        banner_controler.ShowStaticads(mContext, (RelativeLayout) rootView.findViewById(R.id.relativeStaticAd), constants.adscount);


    }

    /**
     * Sets the stored one-touch flag to true so later creations animate the dials, removes the
     * back-key listener from the view, and drops the dialog and ad-controller references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!sharedPrefs.getOneTouchAnimation(mContext))
            sharedPrefs.setOneTouchAnimation(mContext, true);
        if (rootView != null) {
            rootView.setOnKeyListener(null);
        }

        if (permissionDialog != null) {
            permissionDialog = null;
        }

        if (ads_controller != null)
            ads_controller = null;

    }

    /**
     * Clears oncreateAPP and the static holder, so a later getInstance call builds a fresh
     * fragment that runs the first-time setup again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        oncreateAPP = false;
        if (_instance != null)
            _instance = null;
    }

    /**
     * Formats a byte count in 1024-based units with integer division, so values are truncated, not
     * rounded: 1536 gives "1 KB" and 5,368,709,120 gives "5 GB". Only 0 yields "0 B", which
     * onResume uses to hide the space-saved label. A negative count matches none of the ranges and
     * falls to the last branch.
     */
    private String bytesIntoHumanReadable(long bytes) {
        long kilobyte = 1024;
        long megabyte = kilobyte * 1024;
        long gigabyte = megabyte * 1024;
        long terabyte = gigabyte * 1024;

        if ((bytes >= 0) && (bytes < kilobyte)) {
            return bytes + " B";

        } else if ((bytes >= kilobyte) && (bytes < megabyte)) {
            return (bytes / kilobyte) + " KB";

        } else if ((bytes >= megabyte) && (bytes < gigabyte)) {
            return (bytes / megabyte) + " MB";

        } else if ((bytes >= gigabyte) && (bytes < terabyte)) {
            return (bytes / gigabyte) + " GB";

        } else if (bytes >= terabyte) {
            return (bytes / terabyte) + " TB";

        } else {
            return bytes + " Bytes";

        }
    }

    /**
     * Refreshes the screen each time it becomes visible. The first resume after onCreate
     * (oncreateAPP true) also installs the back-key handler, posts the dial setup, runs the RAM
     * statistics on a worker thread and logs the SD-card event once; later resumes only refresh
     * text, ads and RAM figures. It ends with the first-run help step or the overlay-permission
     * prompt, then a label refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        String spacesaved = bytesIntoHumanReadable(sharedPrefs.getLastSpaceData(mContext));

        // Hidden when nothing has been saved yet; any stored value of at least one byte shows the
        // formatted amount followed by the localized label.
        if (spacesaved.equalsIgnoreCase("0 B")) {
            txtSpaceSaved.setVisibility(View.GONE);
        } else {
            txtSpaceSaved.setVisibility(View.VISIBLE);
            txtSpaceSaved.setText(spacesaved + " " + mContext.getResources().getString(R.string.spaceSaved));
        }
        // The flag toggles, so the screen event is logged on one resume and skipped on the next:
        // false logs and sets true, and true only resets to false.
        if (!constants.isEventAddedMainFrag) {
            constants.addScreenEvent("MainScreenFragment");
            constants.isEventAddedMainFrag = true;
        } else {
            constants.isEventAddedMainFrag = false;
        }

        // Re-enables tile taps after returning from another screen; each tile handler clears this
        // flag before it posts its navigation.
        constants.isClickableView = true;
        FirebaseUtils.crashlyticsCurrentScreen("MainScreen_Fragment");
        constants.setLocale(mContext);
        // Must come before setAdLayout below, because loadbannerAd dereferences ads_controller.
        ads_controller = Admobe_Banner_controller.getInstance();

        if (getActivity() != null && constants.currentScreen.equalsIgnoreCase("main_f")) {
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).show();
        }

        // One-time branch; oncreateAPP is cleared at its end, so later resumes take the lighter
        // else branch.
        if (oncreateAPP) {

            // Posted 1.5 s later on the main looper; onLanguagechangesetText at the end of this
            // method already fills the dials once, so they are set twice.
            new Handler(Looper.getMainLooper()).postDelayed(() -> settextforMemoryandRAM(), 1500);
            setAdLayout();
            CleanerData cd = CleanerData.getInstance();
            // Sum of three cache sizes from CleanerData. The value formatSize returns is not kept;
            // only constants.size1 is read afterwards and clamped to 0 when under 1.
            float totalcacheuse = cd.externalCacheSize + cd.otherInfoSize + cd.apkLeftOverSize;


            constants.formatSize(totalcacheuse);

            if (constants.size1 < 1) {
                constants.size1 = 0.0;
            }
            // Double-press exit. Each back press increments countExitMainScreen: an odd count
            // shows the press-again toast and schedules exitResetTask 3 s later, and an even count
            // stops background loading and finishes the activity. Example: the first press makes
            // the count 1 and shows the toast; a second press within 3 s makes it 2 and exits. If
            // 3 s pass, the count returns to 0 and the next press shows the toast again. Tile taps
            // also reset the count.
            rootView.setOnKeyListener((v, keyCode, event) -> {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // When constants.allowBack is false the key is not consumed, so the back press
                    // goes on to other handlers.
                    if (constants.allowBack) {
                        constants.countExitMainScreen++;
                        if (constants.countExitMainScreen % 2 == 0) {
                            // The running data-loading task is terminated and flagged finished
                            // before the activity closes, so the shared state does not report it
                            // as still running.
                            if (constants.loadingDataTask != null && constants.loadingDataTask.asyncRunning) {
                                constants.loadingDataTask.terminateService();
                                constants.loadingDataTask.asyncRunning = false;
                                constants.isExecutionFinished = true;

                            }
                            // The SD-card scan is stopped the same way; its executing flag is
                            // cleared only when a loader object exists.
                            if (constants.isSdcardDataExecuting) {
                                if (CleanerData.getInstance().loadSdcardData != null) {
                                    CleanerData.getInstance().loadSdcardData.terminateService();
                                    constants.isSdcardDataExecuting = false;
                                }

                            }
                            if (getActivity() != null)
                                getActivity().finish();
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(exitResetTask, 3000);
                            SpannableString spanString = new SpannableString(constants.resources.getString(R.string.press_again));
                            Typeface typeface = ResourcesCompat.getFont(mContext, R.font.roboto_regular);
                            // The custom typeface span covers the whole toast text, from 0 to its
                            // length.
                            spanString.setSpan(new CustomTypefaceSpan("", typeface), 0, spanString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            Toast.makeText(constants.mContext, spanString, Toast.LENGTH_SHORT).show();
                        }
                        handled = true;
                    }
                }
                return handled;
            });

            // Posted 400 ms later, after onStart has bound the seekbars. Each dial gets one of
            // three colours by band: 70 and above, 50 to 69, and below 50. For example, 65% takes
            // the middle colour. The second argument of setProgressColor is false for storage and
            // true for RAM.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                storageseekbar.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                if (sharedPrefs.getOneTouchAnimation(mContext)) {
                    circleanimforStorageSeekbar();
                } else {
                    if (txtCleanerPercentage != null) {
                        txtCleanerPercentage.setText(constants.mStoragePercentage + "%");
                        storageseekbar.setProgress(constants.mStoragePercentage);
                    }
                }

                if (constants.mStoragePercentage >= 70) {
                    storageseekbar.setProgressColor("#ff3b2f", false);
                } else if (constants.mStoragePercentage >= 50) {
                    storageseekbar.setProgressColor("#30d158", false);
                } else {
                    storageseekbar.setProgressColor("#ffffff", false);
                }

                ramseekbar.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                // RAM readings of 96% or more are drawn at progress 95 in the top-band colour,
                // without the fill animation; for example, 97 gives progress 95.
                if (constants.mTask_OccupiedRamPercentage < 96) {
                    if (sharedPrefs.getOneTouchAnimation(mContext)) {
                        circleanimforRamSeekbar();
                    } else {
                        if (txtRamPercentage != null) {
                            txtRamPercentage.setText(ramtotal);
                            ramseekbar.setProgress(constants.mTask_OccupiedRamPercentage);
                        }
                    }
                    if (constants.mTask_OccupiedRamPercentage >= 70) {
                        ramseekbar.setProgressColor("#ff3b2f", true);
                    } else if (constants.mTask_OccupiedRamPercentage >= 50) {
                        ramseekbar.setProgressColor("#30d158", true);
                    } else {
                        ramseekbar.setProgressColor("#ffffff", true);
                    }
                } else {
                    ramseekbar.setProgress(95);
                    ramseekbar.setProgressColor("#ff3b2f", true);
                }


            }, 400);

            // Unlocked on every resume so the navigation drawer can be opened from this screen.
            constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

            // The first resume computes RAM statistics on a worker thread; later resumes call the
            // same method on the main thread.
            new Thread(constants::getRamStatistics).start();

            try {
                // Logged at most once. constants.isCheckedForSdCard stops repeats within the
                // process, and the stored flag, set only when the event fires, stops repeats on
                // later launches. The volume check itself runs on a worker thread.
                if (!sharedPrefs.getIsSDCARDEventAdded(mContext) && !constants.isCheckedForSdCard) {
                    constants.isCheckedForSdCard = true;
                    new Thread(() -> {
                        if (hasRealRemovableSdCard(mContext)){
                            FirebaseAnalytics.getInstance(mContext).logEvent("Is_SDcard_Available", new Bundle());
                            sharedPrefs.setIsSDCARDEventAdded(mContext,true);
                        }
                    }).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            oncreateAPP = false;

        } else {

            new Handler(Looper.getMainLooper()).postDelayed(() -> settextforMemoryandRAM(), 1500);
            setAdLayout();
            constants.getRamStatistics();
            constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        }
        // On the first run (stored flag false) with the main screen current, the flag is set and
        // the overlay prompt is skipped for this resume. Otherwise, on Q and later, the overlay
        // dialog opens only when the permission is not granted, the device is not low-RAM, and the
        // splash screen has just run with no other popup showing. Both flags are updated before
        // showing, so the dialog appears once per splash.
        if (!sharedPrefs.getOneTouchAnimation(mContext) && constants.currentScreen.equalsIgnoreCase("main_f")) {
            setHelpforOneTouchCleaner();
        } else {
            // requireNonNull throws NullPointerException if the host activity has no support
            // action bar.
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).show();

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                if (!Settings.canDrawOverlays(getActivity())) {
                    if(isSystemAlertWindowEnabled(mContext)) {
                        if (constants.isSplacescreencalled  && !constants.ispopupshown) {
                            constants.isSplacescreencalled = false;
                            constants.ispopupshown = true;
                            showoverlay();
                        }
                    }

                }
            }

        }

        // Relabels every view for the current locale and, through settextforMemoryandRAM, fills
        // the dials right away.
        onLanguagechangesetText();
    }

    /**
     * Posted by the back-key handler 3 s after an odd press; resetting the count makes a later
     * press count as a first press again.
     */
    private final Runnable exitResetTask = () -> constants.countExitMainScreen = 0;

    /**
     * Only marks the one-touch help as seen; from then on the dials animate when they are filled.
     */
    private void setHelpforOneTouchCleaner() {

        sharedPrefs.setOneTouchAnimation(mContext, true);

    }

    /**
     * True when the app has external files directories on at least two storage volumes. The first
     * entry is the primary volume, so a second entry means secondary storage is present. onResume
     * calls it off the main thread.
     */
    public static boolean hasRealRemovableSdCard(Context context) {
        return ContextCompat.getExternalFilesDirs(context, null).length >= 2;
    }

    /**
     * Binds the quick-clean button and the two seekbar fields each time the fragment starts; the
     * delayed runnables from onResume rely on the seekbars being bound here first.
     */
    @Override
    public void onStart() {
        super.onStart();

        Button fab = rootView.findViewById(R.id.fab);
        // Quick clean plays the press animation. When constants.allowTouch(500) passes, it waits
        // 150 ms, marks the one-touch help as seen and logs analytics, then opens the cleaner
        // animation. The first-time analytics flag is cleared on the first tap, and both branches
        // log the same event.
        fab.setOnClickListener(v -> {
            buttonAnimation(v);
            if (constants.allowTouch(500)) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        sharedPrefs.setOneTouchAnimation(mContext, true);
                        FirebaseUtils.crashlyticsLog("MainScreen_TrashCleanerButton_Clk");

                        if (sharedPrefs.getOneTounchEventShow(mContext)) {
                            sharedPrefs.setOneTounchEventShow(mContext, false);
                            FirebaseAnalytics.getInstance(mContext).logEvent("Onetouch_Btn_Clk_ft", new Bundle()); // Firebase Analytic
                        } else {
                            FirebaseAnalytics.getInstance(mContext).logEvent("Onetouch_Btn_Clk_ft", new Bundle()); // Firebase Analytic
                        }

                        // Clears the shared click lock before adding the cleaner, so the tiles
                        // ignore taps until something sets isClickableView back to true.
                        if (constants.isClickableView) {
                            constants.isClickableView = false;

                            // Hide the ad layout once the cleaner screen is shown
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                // Hides the ad area 400 ms later, after the cleaner fragment has
                                // been added over this screen.
                                if (!sharedPrefs.getRemovedAds(mContext)) {
                                    (rootView.findViewById(R.id.adslayout)).setVisibility(View.INVISIBLE);
                                }
                            }, 400);

                            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

                            Fragment fragment = FragmentOneTouchCleaner_Animation.getInstance();

                            // The static flags are set before the commit so the cleaner fragment
                            // already sees them when it starts; show_RAMScreen sets "ram" and
                            // false for its own path.
                            FragmentOneTouchCleaner_Animation.cleancache = true;
                            FragmentOneTouchCleaner_Animation.currentfor = "onetouch";
                            // Added only when not already present, so repeated taps do not add a
                            // second copy; unlike the tile screens, this transaction is not put on
                            // the back stack.
                            if (!fragment.isAdded()) {
                                transaction.add(R.id.containerMainScreen, fragment, "cleaneranimation");
                                transaction.commitAllowingStateLoss();
                            }
                        }
                    }
                },150);


            }

        });


        storageseekbar = rootView.findViewById(R.id.imageStorageSeekbar);
        storageseekbar.setIsTouchEnabled(false);
        ramseekbar = rootView.findViewById(R.id.imageRamSeekbar);
        ramseekbar.setIsTouchEnabled(false);

    }

    /**
     * Press feedback: shrinks the view to half size around its centre over 10 ms, then the end
     * listener grows it back over 50 ms. Neither animation keeps its end state, so the view
     * returns to full size. The effect takes about 60 ms, less than the 100 to 500 ms delays
     * before each tile navigates.
     */
    private void buttonAnimation(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.50f, 1f, 0.50f, Animation.RELATIVE_TO_SELF, 0.50f, Animation.RELATIVE_TO_SELF, 0.50f);
        scaleAnimation.setDuration(10);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        scaleAnimation.setInterpolator(linearInterpolator);
        view.startAnimation(scaleAnimation);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                ScaleAnimation scaleAnimation = new ScaleAnimation(0.50f, 1f, 0.50f, 1f, Animation.RELATIVE_TO_SELF, 0.50f, Animation.RELATIVE_TO_SELF, 0.50f);
                scaleAnimation.setDuration(50);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                scaleAnimation.setInterpolator(linearInterpolator);
                view.startAnimation(scaleAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Handles every tile except quick clean. Each branch logs analytics and proceeds only if
     * isClickableView is true and constants.allowTouch passes; it then clears isClickableView and,
     * after a delay, checks access. On R and later that means all-files access via
     * Environment.isExternalStorageManager; on older levels it means the WRITE_EXTERNAL_STORAGE
     * permission, with a deny dialog instead once the permission was permanently refused. Battery
     * saver and rarely-used apps check usage access instead.
     */
    @Override
    public void onClick(View v) {

        FirebaseUtils.developmentCrashlyticsLog("DEV_MainFragment_onclick_execute");

        int id = v.getId();

        if (id == R.id.tracecleanlyt) {
                //Firebase_Analytics

                buttonAnimation(v);

                // On the first launch (count 1) the trash event is logged only for the first tap,
                // guarded by a stored flag; on later launches every tap is logged.
                if (sharedPrefs.getNewLounchAppcount(mContext) == 1) {
                    if (sharedPrefs.getTraceClrEventShow(mContext)) {
                        sharedPrefs.setTraceClrEventShow(mContext, false);
                        FirebaseAnalytics.getInstance(mContext).logEvent("Main_TrashClean_Click", new Bundle()); // Firebase Analytic
                    }
                } else {
                    FirebaseAnalytics.getInstance(mContext).logEvent("Main_TrashClean_Click", new Bundle()); // Firebase Analytic
                }
                FirebaseUtils.crashlyticsLog("MainScreen_CleanTrace_Clk");
                if (constants.isClickableView) {
                    if (constants.allowTouch(750)) {
                        // The lock is cleared before the 150 ms delay, so a second tap during the
                        // delay is rejected by the isClickableView check above.
                        constants.isClickableView = false;
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            constants.countExitMainScreen = 0;
                            // On R and later no user-click flag is set before the permission
                            // dialog; those flags matter only to onRequestPermissionsResult.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    openTrashCleanScreen();
                                } else {
                                    permissionDialog();
                                }
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


                                if (sharedPrefs.getTrashPermenantDenied(mContext)) {
                                    permissionDenyDialog();
                                } else {
                                    // Records the storage tile as the requester so that a grant
                                    // arriving in onRequestPermissionsResult opens the storage
                                    // screen; the other three flags are cleared so only one
                                    // destination can be chosen.
                                    userclickstorage = true;
                                    userclickAppmgr = false;
                                    userClickRAM = false;
                                    userClickCPU = false;
                                    permissionDialog();

                                }

                            } else {
                                openTrashCleanScreen();
                            }

                        }, 150);


                    }
                }

        } else if (id == R.id.relativeBluePercentage) {
                //Firebase_Analytics
                Bundle bundle = new Bundle();
                // The storage dial follows the same path as the trash tile and opens the same
                // screen, with its own analytics event.
                FirebaseAnalytics.getInstance(mContext).logEvent("Main_StorageCircle_Clk", bundle); // Firebase Analytic

                FirebaseUtils.crashlyticsLog("MainScreen_StorageButton_Clk");
                if (constants.isClickableView) {
                    if (constants.allowTouch(750)) {
                        constants.isClickableView = false;
                        FirebaseUtils.crashlyticsLog("Main_");
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            constants.countExitMainScreen = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    openTrashCleanScreen();
                                } else {
                                    permissionDialog();
                                }
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


                                if (sharedPrefs.getTrashPermenantDenied(mContext)) {
                                    permissionDenyDialog();
                                } else {
                                    userclickstorage = true;
                                    userclickAppmgr = false;
                                    userClickRAM = false;
                                    userClickCPU = false;
                                    permissionDialog();
                                }

                            } else {
                                openTrashCleanScreen();
                            }

                        }, 150);


                    }
                }

        } else if (id == R.id.relativegreenPercentage) {

                //Firebase_Analytics
                Bundle bundle1 = new Bundle();
                FirebaseAnalytics.getInstance(mContext).logEvent("Main_RAMCircle_Clk", bundle1); // Firebase Analytic

                FirebaseUtils.crashlyticsLog("MainScreen_RamButton_Clk");
                if (constants.isClickableView) {
                    if (constants.allowTouch(750)) {
                        constants.isClickableView = false;
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            constants.countExitMainScreen = 0;
                            // The RAM dial ends in show_RAMScreen. Unlike the other tiles, its
                            // runtime-permission check starts at O, so on M and N it opens the RAM
                            // screen without checking WRITE_EXTERNAL_STORAGE.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    show_RAMScreen();
                                } else {
                                    permissionDialog();
                                }
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && ContextCompat.checkSelfPermission(constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


                                if (sharedPrefs.getTrashPermenantDenied(mContext)) {
                                    permissionDenyDialog();
                                } else {
                                    userClickCPU = false;
                                    userclickstorage = false;
                                    userclickAppmgr = false;
                                    userClickRAM = true;

                                    permissionDialog();

                                }

                            } else {

                                show_RAMScreen();

                            }


                        }, 150);

                    }
                }

        } else if (id == R.id.phoneboosterlyt) {
                //Firebase_Analytics
                Bundle bundle5 = new Bundle();
                // CPU cooler uses a 100 ms delay and does not reset the exit counter. The scan
                // screen is committed with replace, which removes the fragments currently in
                // containerMainScreen, where the other tiles use add; the back-stack entry lets a
                // back press restore them.
                FirebaseAnalytics.getInstance(mContext).logEvent("Main_CPUCool_Click", bundle5); // Firebase Analytic
                FirebaseUtils.crashlyticsLog("MainScreen_CPUCooler_Clk");

                buttonAnimation(v);

                if (constants.isClickableView) {
                    if (constants.allowTouch(500)) {
                        constants.isClickableView = false;

                        new Handler(Looper.getMainLooper()).postDelayed(() -> {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    sharedPrefs.setShowCpucount(mContext,true);
                                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                                    // Clearing the static holder forces getInstance to build a new
                                    // scan fragment for each visit.
                                    Cpu_Scan_Fragment._instance = null;
                                    Cpu_Scan_Fragment fragment = Cpu_Scan_Fragment.getInstance();
                                    transaction.replace(R.id.containerMainScreen, fragment, "cpu_cooler_scan");
                                    transaction.addToBackStack("cpu_cooler_scan");
                                    transaction.commitAllowingStateLoss();
                                } else {
                                    permissionDialog();
                                }
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                if (sharedPrefs.getTrashPermenantDenied(mContext)) {
                                    permissionDenyDialog();
                                } else {
                                    userClickCPU = true;
                                    userclickstorage = false;
                                    userclickAppmgr = false;
                                    userClickRAM = false;
                                    permissionDialog();
                                }

                            } else {

                                sharedPrefs.setShowCpucount(mContext,true);
                                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                                Cpu_Scan_Fragment._instance = null;
                                Cpu_Scan_Fragment fragment = Cpu_Scan_Fragment.getInstance();
                                transaction.replace(R.id.containerMainScreen, fragment, "cpu_cooler_scan");
                                transaction.addToBackStack("cpu_cooler_scan");
                                transaction.commitAllowingStateLoss();


                            }


                        }, 100);


                    }
                }


        } else if (id == R.id.appmnglyt) {
                //Firebase_Analytics

                buttonAnimation(v);


                // App manager analytics follow the same first-launch rule as the trash tile, with
                // their own stored flag.
                if (sharedPrefs.getNewLounchAppcount(mContext) == 1) {
                    if (sharedPrefs.getAppManagerEventShow(mContext)) {
                        sharedPrefs.setAppManagerEventShow(mContext, false);
                        FirebaseAnalytics.getInstance(mContext).logEvent("Main_ManageApp_Click", new Bundle()); // Firebase Analytic
                    }
                } else {
                    FirebaseAnalytics.getInstance(mContext).logEvent("Main_ManageApp_Click", new Bundle()); // Firebase Analytic
                }
                FirebaseUtils.crashlyticsLog("MainScreen_AppManager_Clk");

                if (constants.isClickableView) {
                    if (constants.allowTouch(500)) {
                        constants.isClickableView = false;
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            constants.countExitMainScreen = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    openAppmanagerScreen();
                                } else {
                                    permissionDialog();
                                }
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                                if (sharedPrefs.getTrashPermenantDenied(mContext)) {
                                    permissionDenyDialog();
                                } else {
                                    userClickCPU = false;
                                    userclickstorage = false;
                                    userclickAppmgr = true;
                                    userClickRAM = false;
                                    permissionDialog();
                                }
                            } else {
                                openAppmanagerScreen();
                            }


                        }, 150);


                    }

                }

        } else if (id == R.id.cd_battrysaver) {
                // Battery saver skips the storage check and needs usage access instead. Without
                // it, the usage-access dialog is shown; with it, a fresh BattrySeverFragment is
                // added over this screen after a 500 ms delay. The LOLLIPOP check leads to the
                // same fragment in both branches.
                buttonAnimation(v);
                Bundle bundle2 = new Bundle();
                FirebaseAnalytics.getInstance(mContext).logEvent("Main_BatterySave_Click", bundle2);
                FirebaseUtils.crashlyticsLog("MainScreen_BatterySaver_Clk");
                if (constants.isClickableView) {
                    if (constants.allowTouch(750)) {
                        constants.isClickableView = false;
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                if (!cheakusagestate(mContext)) {
                                    showalertdialog(mContext);
                                } else {
                                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                                    BattrySeverFragment._instance = null;
                                    BattrySeverFragment fragment = BattrySeverFragment.getInstance();
                                    transaction.add(R.id.containerMainScreen, fragment, "battry_saver_fr");
                                    transaction.addToBackStack("battry_saver_fr");
                                    transaction.commitAllowingStateLoss();
                                }
                            } else {

                                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                                BattrySeverFragment._instance = null;
                                BattrySeverFragment fragment = BattrySeverFragment.getInstance();
                                transaction.add(R.id.containerMainScreen, fragment, "battry_saver_fr");
                                transaction.addToBackStack("battry_saver_fr");
                                transaction.commitAllowingStateLoss();

                            }

                        }, 500);

                    }
                }

        } else if (id == R.id.cd_raryly_used) {
                buttonAnimation(v);
                Bundle bundle3 = new Bundle();
                FirebaseAnalytics.getInstance(mContext).logEvent("Main_RareApp_Click", bundle3);
                FirebaseUtils.crashlyticsLog("MainScreen_RareUsedApp_Clk");

                if (constants.isClickableView) {
                    // The rarely-used-apps tile uses the no-argument allowTouch overload; the rest
                    // of its path mirrors battery saver.
                    if (constants.allowTouch()) {
                        constants.isClickableView = false;

                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                if (!cheakusagestate(mContext)) {
                                    showalertdialog(mContext);
                                } else {
                                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                                    RarelyUsedApps._instance = null;
                                    RarelyUsedApps fragment = RarelyUsedApps.getInstance();
                                    transaction.add(R.id.containerMainScreen, fragment, "rarelyused");
                                    transaction.addToBackStack("rarelyused");
                                    transaction.commitAllowingStateLoss();

                                }

                            } else {

                                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                                RarelyUsedApps._instance = null;
                                RarelyUsedApps fragment = RarelyUsedApps.getInstance();
                                transaction.add(R.id.containerMainScreen, fragment, "rarelyused");
                                transaction.addToBackStack("rarelyused");
                                transaction.commitAllowingStateLoss();

                            }

                        }, 500);

                    }
                }

        } else if (id == R.id.cd_whatsapp) {

                // Opens WhatsAppCleanActivity through show_WhatsAppFile once storage access is
                // confirmed.
                buttonAnimation(v);
                FirebaseUtils.crashlyticsLog("MainScreen_WhatsAppClean_Clk");
                FirebaseAnalytics.getInstance(mContext).logEvent("Main_Whatsup_Click", new Bundle()); // Firebase Analytic
                if (constants.isClickableView) {
                    if (constants.allowTouch(750)) {
                        constants.isClickableView = false;
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            constants.countExitMainScreen = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    show_WhatsAppFile();
                                } else {
                                    permissionDialog();
                                }
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {


                                if (sharedPrefs.getTrashPermenantDenied(mContext)) {
                                    permissionDenyDialog();
                                } else {
                                    permissionDialog();

                                }

                            } else {
                                show_WhatsAppFile();
                            }


                        }, 150);

                    }
                }

        } else if (id == R.id.cd_speedboost) {
                // Boost speed ends in show_RAMScreen like the RAM dial, but with the M-level
                // permission check and no user-click flag.
                buttonAnimation(v);

                Bundle bundle4 = new Bundle();
                FirebaseAnalytics.getInstance(mContext).logEvent("Main_BoostSpeed_Click", bundle4);

                FirebaseUtils.crashlyticsLog("MainScreen_BoostSpeed_Clk");
                if (constants.isClickableView) {
                    if (constants.allowTouch(750)) {
                        constants.isClickableView = false;
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            constants.countExitMainScreen = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    show_RAMScreen();
                                } else {
                                    permissionDialog();
                                }

                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                                if (sharedPrefs.getTrashPermenantDenied(mContext)) {
                                    permissionDenyDialog();
                                } else {
                                    permissionDialog();
                                }

                            } else {

                                show_RAMScreen();
                            }
                        }, 150);

                    }
                }

        } else if (id == R.id.cd_large) {
                // Large files opens LargeFileActivity through show_LargeFile once storage access
                // is confirmed.
                buttonAnimation(v);
                FirebaseUtils.crashlyticsLog("MainScreen_BigFile_Clk");
                FirebaseAnalytics.getInstance(mContext).logEvent("MainScr_BigFiles_Click", new Bundle()); // Firebase Analytic
                if (constants.isClickableView) {
                    if (constants.allowTouch(750)) {
                        constants.isClickableView = false;
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            constants.countExitMainScreen = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    show_LargeFile();
                                } else {
                                    permissionDialog();
                                }
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                                if (sharedPrefs.getTrashPermenantDenied(mContext)) {
                                    permissionDenyDialog();
                                } else {
                                    permissionDialog();
                                }

                            } else {

                                show_LargeFile();
                            }

                        }, 150);

                    }
                }

        }

    }

    /**
     * Starts the activity after 100 ms. An interstitial comes first only when there is a
     * connection, constants.showadinsettings is true, ads are not removed and an ad is loaded; in
     * that case showadinsettings is cleared so the next call skips the ad, and the activity starts
     * from onAdClosed. Every other combination starts the activity directly.
     */
    private void show_WhatsAppFile() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (constants.checkInternetConnection()) {

                    if (constants.showadinsettings && !constants.isRemoveAd) {

                        InterstitialAD_plugin interstitialAD_plugin = InterstitialAD_plugin.getInstance();

                        if (interstitialAD_plugin.mInterstitialAd != null) {
                            interstitialAD_plugin.showInterstitialAd();
                            constants.showadinsettings = false;

                            interstitialAD_plugin.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                                @Override
                                public void onAdLoaded() {

                                }

                                @Override
                                public void onAdFailedToLoad() {

                                }

                                // The activity opens only when the interstitial closes; onAdLoaded
                                // and onAdFailedToLoad do nothing here.
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(constants.mContext, WhatsAppCleanActivity.class);
                                    startActivity(intent);

                                }
                            });

                        } else {
                            Intent intent = new Intent(constants.mContext, WhatsAppCleanActivity.class);
                            startActivity(intent);
                        }
                    } else {

                        Intent intent = new Intent(constants.mContext, WhatsAppCleanActivity.class);
                        startActivity(intent);
                    }


                } else {
                    Intent intent = new Intent(constants.mContext, WhatsAppCleanActivity.class);
                    startActivity(intent);

                }
            }
        }, 100);


    }

    /**
     * Makes the same decision as show_WhatsAppFile, but with no delay and with the ads-removed
     * check first. When online, ads are not removed, showadinsettings is true and an ad is loaded,
     * the interstitial is shown and LargeFileActivity opens after it closes; otherwise the
     * activity opens at once.
     */
    private void show_LargeFile() {
        if (constants.checkInternetConnection()) {

            if (constants.isRemoveAd) {
                Intent intent = new Intent(constants.mContext, LargeFileActivity.class);
                startActivity(intent);

            } else {
                if (constants.showadinsettings) {

                    InterstitialAD_plugin interstitialAD_plugin = InterstitialAD_plugin.getInstance();

                    if (interstitialAD_plugin.mInterstitialAd != null) {
                        interstitialAD_plugin.showInterstitialAd();
                        constants.showadinsettings = false;

                        interstitialAD_plugin.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdFailedToLoad() {

                            }

                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(constants.mContext, LargeFileActivity.class);
                                startActivity(intent);

                            }
                        });

                    } else {
                        Intent intent = new Intent(constants.mContext, LargeFileActivity.class);
                        startActivity(intent);
                    }
                } else {

                    Intent intent = new Intent(constants.mContext, LargeFileActivity.class);
                    startActivity(intent);
                }

            }

        } else {

            Intent intent = new Intent(constants.mContext, LargeFileActivity.class);
            startActivity(intent);

        }
    }

    /**
     * Lays out the ad area. With ads removed, the ad layout and the two separator views view3 and
     * view4 are hidden. Otherwise the static slot is sized and a static banner is always loaded;
     * when online, loadbannerAd runs too, so the static banner stays visible until a live one
     * loads. When rootView is null, visibility is set through constants.rootView instead.
     */
    public void setAdLayout() {
        if (rootView != null) {
            if (sharedPrefs.getRemovedAds(mContext)) {
                (rootView.findViewById(R.id.adslayout)).setVisibility(View.GONE);
                (rootView.findViewById(R.id.view3)).setVisibility(View.GONE);
                (rootView.findViewById(R.id.view4)).setVisibility(View.GONE);
            } else {

                (rootView.findViewById(R.id.adslayout)).setVisibility(View.VISIBLE);
                setheightofAD();
                if (!constants.checkInternetConnection()) {
                    loadStaticAd();
                } else {
                    loadStaticAd();
                    loadbannerAd();
                }
            }
        } else {
            if (sharedPrefs.getRemovedAds(mContext)) {
                (constants.rootView.findViewById(R.id.adslayout)).setVisibility(View.GONE);
                (constants.rootView.findViewById(R.id.view3)).setVisibility(View.GONE);
                (constants.rootView.findViewById(R.id.view4)).setVisibility(View.GONE);
            } else {
                (constants.rootView.findViewById(R.id.adslayout)).setVisibility(View.VISIBLE);
                setheightofAD();
                if (!constants.checkInternetConnection()) {
                    loadStaticAd();
                } else {
                    loadStaticAd();
                    loadbannerAd();

                }
            }
        }
    }

    /**
     * Sizes the static slot from the screen width with integer arithmetic. Screens up to 1920 px
     * tall use 50/320 of the width on phones and 34/320 on tablets; taller screens use 45/320.
     * Example: a phone 1080 wide and 1920 tall gets 1080*50/320 = 168 px (168.75 truncated), and a
     * screen 1440 wide and over 1920 tall gets 202 px.
     */
    private void setheightofAD() {
        RelativeLayout relativeStaticAd = rootView.findViewById(R.id.relativeStaticAd);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeStaticAd.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (constants.screenHeight <= 1920) {
            if (Constants.istablet) {
                layoutParams.height = constants.screenWidth * 34 / 320;
            } else {
                layoutParams.height = constants.screenWidth * 50 / 320;
            }
        } else {
            layoutParams.height = constants.screenWidth * 45 / 320;
        }
        relativeStaticAd.setLayoutParams(layoutParams);
    }

    /**
     * Dismisses and drops any previous deny dialog before building a new one, so at most one is on
     * screen. Its dismiss listener logs the main screen again and releases the click lock set by
     * the tile.
     */
    private void permissionDenyDialog() {
        if (permissionDenyDialog != null) {
            if (permissionDenyDialog.isShowing()) {
                permissionDenyDialog.dismiss();
            }
            permissionDenyDialog = null;
        }
        permissionDenyDialog = new PermissionDenyDialog(mContext, R.style.permission);
        permissionDenyDialog.show();
        permissionDenyDialog.setOnDismissListener(dialog -> {
            constants.addScreenEvent("MainScreenFragment");
            constants.isClickableView = true;
        });
    }

    /**
     * Same single-instance handling as permissionDenyDialog; dismissing this dialog is what
     * re-enables the tiles.
     */
    private void permissionDialog() {
        if (permissionDialog != null) {
            if (permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            permissionDialog = null;
        }
        permissionDialog = new PermissionDialog(mContext, R.style.permission);
        permissionDialog.show();
        permissionDialog.setOnDismissListener(dialog -> {
            constants.addScreenEvent("MainScreenFragment");
            constants.isClickableView = true;
        });

    }

    /**
     * Reports whether this app may read usage statistics. The app-op mode is read for this uid and
     * package, with unsafeCheckOpNoThrow on Q and later and checkOpNoThrow before that.
     * MODE_ALLOWED returns true. MODE_DEFAULT falls back to checking the PACKAGE_USAGE_STATS
     * permission on M and later, and returns false below M. Any other mode, such as MODE_IGNORED
     * or MODE_ERRORED, returns false.
     */
    @SuppressLint("InlinedApi")
    private boolean cheakusagestate(Context c) {
        AppOpsManager appOpsManager = (AppOpsManager) c.getSystemService(Context.APP_OPS_SERVICE);

        int mode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mode = appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                    c.getPackageName());
        } else
            mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                    c.getPackageName());

        boolean granted = mode == AppOpsManager.MODE_ALLOWED;

        if (mode == AppOpsManager.MODE_DEFAULT) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return granted;
            } else {
                return c.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
            }
        } else {
            return granted;
        }

    }

    /**
     * Hides the ad area after 200 ms and adds the app manager on the back stack. A null from
     * AppManagerNew.getInstance is replaced by a new instance, and the fragment is added only if
     * not already added, so a repeated call commits nothing.
     */
    private void openAppmanagerScreen() {

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!sharedPrefs.getRemovedAds(mContext)) {

                (rootView.findViewById(R.id.adslayout)).setVisibility(View.INVISIBLE);

            }
        }, 200);

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        Fragment fragment = AppManagerNew.getInstance();
        if (fragment == null) {
            fragment = new AppManagerNew();
        }
        if (!fragment.isAdded()) {
            transaction.add(R.id.containerMainScreen, fragment, "appmanager_f");
            transaction.addToBackStack("appmanager_f");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Chooses what the trash tile shows. After a clean (constants.onetimeclean) with no SD-card
     * scan running, if the first three groups of StorageLoading_Screen.root all have null or empty
     * child lists, only the cleaner animation is shown. Otherwise, including when root is null,
     * the storage loading screen is added. When root is non-null it must hold at least three
     * entries. Custom animations of 0 turn off transition animations.
     */
    private void openTrashCleanScreen() {

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!sharedPrefs.getRemovedAds(mContext)) {
                (rootView.findViewById(R.id.adslayout)).setVisibility(View.INVISIBLE);
            }
        }, 200);
        StorageLoading_Screen storageLoadScr = StorageLoading_Screen.getInstance();
        if (constants.onetimeclean && !constants.isSdcardDataExecuting) {

            if (storageLoadScr.root != null && (storageLoadScr.root.get(0).getChildrenlist() == null || storageLoadScr.root.get(0).getChildrenlist().size() == 0) && (storageLoadScr.root.get(1).getChildrenlist() == null || storageLoadScr.root.get(1).getChildrenlist().size() == 0) && (storageLoadScr.root.get(2).getChildrenlist() == null || storageLoadScr.root.get(2).getChildrenlist().size() == 0)) {
                FragmentManager fragmentManager = getParentFragmentManager();
                try {
                    ramcallAnimation = false;
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Clearing the static holder makes getInstance create a new animation fragment
                    // each time.
                    FragmentOneTouchCleaner_Animation_only._instance = null;
                    FragmentOneTouchCleaner_Animation_only fragment = FragmentOneTouchCleaner_Animation_only.getInstance();

                    transaction.setCustomAnimations(0, 0);
                    transaction.add(R.id.containerMainScreen, fragment, "cleaneranimation_only");
                    transaction.addToBackStack("cleaneranimation_only");
                    transaction.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                    Fragment fragment = StorageLoading_Screen.getInstance();

                    transaction.setCustomAnimations(0, 0);
                    if (!fragment.isAdded()) {
                        transaction.add(R.id.containerMainScreen, fragment, "trash_f");
                        transaction.addToBackStack("trash_f");
                        transaction.commitAllowingStateLoss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            try {
                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                Fragment fragment = StorageLoading_Screen.getInstance();

                transaction.setCustomAnimations(0, 0);
                if (!fragment.isAdded()) {
                    transaction.add(R.id.containerMainScreen, fragment, "trash_f");
                    transaction.addToBackStack("trash_f");
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Picks the RAM destination. Below O, a non-null empty constants.listdp shows only the cleaner
     * animation, and anything else shows the RAMLoading_Screen1 loader. On O and later, the first
     * call after onCreate skips the combined animation and clears oncreatecall. It then opens the
     * animation-only fragment when the external cache list is empty and no SD-card scan runs;
     * otherwise it stops a running scan, reloads the cache and adds RAMLoading_Screen_Oreo.
     */
    public void show_RAMScreen() {
        // The ad area is hidden 1.5 s later, whichever destination is chosen.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!sharedPrefs.getRemovedAds(mContext)) {
                (rootView.findViewById(R.id.adslayout)).setVisibility(View.INVISIBLE);
            }
        }, 1500);
        FragmentManager fragmentManager = getParentFragmentManager();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // A null listdp also goes to the loader, since only a non-null empty list selects the
            // animation.
            if (constants.listdp != null && constants.listdp.size() == 0) {

                try {
                    ramcallAnimation = true;
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    FragmentOneTouchCleaner_Animation_only._instance = null;
                    FragmentOneTouchCleaner_Animation_only fragment = FragmentOneTouchCleaner_Animation_only.getInstance();
                    FragmentOneTouchCleaner_Animation.currentfor = "ram";

                    transaction.add(R.id.containerMainScreen, fragment, "cleaneranimation_only");
                    transaction.addToBackStack("cleaneranimation_only");
                    transaction.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else {
                try {

                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    RAMLoading_Screen1._instance = null;
                    Fragment previousFragment = RAMLoading_Screen1.getInstance();
                    transaction.add(R.id.containerMainScreen, previousFragment, "ram_f");
                    transaction.addToBackStack("ram_f");
                    transaction.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

        } else {
            constants.isRedirectToOtherScreen = false;
            FragmentOneTouchCleaner_Animation.currentfor = "ram";
            // Trace: on the first RAM tap after creation, with an empty cache list and no SD scan,
            // oncreatecall is true, so this branch is skipped, oncreatecall is cleared and the
            // animation-only fragment opens. The next tap with the list still empty takes this
            // branch and opens FragmentOneTouchCleaner_Animation with cleancache false.
            if (!oncreatecall && CleanerData.getInstance().listExternalCachedAppInfo != null && CleanerData.getInstance().listExternalCachedAppInfo.size() == 0) {

                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                Fragment fragment = FragmentOneTouchCleaner_Animation.getInstance();
                FragmentOneTouchCleaner_Animation.cleancache = false;
                if (!fragment.isAdded()) {
                    transaction.add(R.id.containerMainScreen, fragment, "cleaneranimation");
                    transaction.addToBackStack("cleaneranimation");
                    transaction.commitAllowingStateLoss();
                }
            } else {
                oncreatecall = false;
                if (!constants.isSdcardDataExecuting && CleanerData.getInstance().listExternalCachedAppInfo != null && CleanerData.getInstance().listExternalCachedAppInfo.size() == 0) {

                    try {
                        ramcallAnimation = true;
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        FragmentOneTouchCleaner_Animation_only._instance = null;
                        FragmentOneTouchCleaner_Animation_only fragment = FragmentOneTouchCleaner_Animation_only.getInstance();

                        transaction.add(R.id.containerMainScreen, fragment, "cleaneranimation_only");
                        transaction.addToBackStack("cleaneranimation_only");
                        transaction.commitAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                } else {
                    // This commit goes through constants.fragmentManager, while the other branches
                    // use getParentFragmentManager.
                    FragmentTransaction transaction = constants.fragmentManager.beginTransaction();
                    try {
                        // A running SD-card scan is terminated and its flag cleared before
                        // getExternalCache reloads the external cache list for the RAM screen.
                        if (constants.isSdcardDataExecuting) {
                            if (CleanerData.getInstance().loadSdcardData != null) {
                                CleanerData.getInstance().loadSdcardData.terminateService();
                                constants.isSdcardDataExecuting = false;
                                CleanerData.getInstance().getExternalCache();
                            }

                        } else {
                            if (CleanerData.getInstance().listExternalCachedAppInfo != null && CleanerData.getInstance().listExternalCachedAppInfo.size() <= 0) {
                                CleanerData.getInstance().getExternalCache();
                            }

                        }
                        RAMLoading_Screen_Oreo._instance = null;
                        Fragment previousFragment = RAMLoading_Screen_Oreo.getInstance();
                        transaction.add(R.id.containerMainScreen, previousFragment, "ram_f");
                        transaction.addToBackStack("ram_f");
                        transaction.commitAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Returns true once the stored day has arrived. Today and the saved string are both parsed
     * with the dd/MM/yyyy pattern, so times drop to midnight and the comparison is by whole days.
     * A saved day equal to or before today gives a difference of zero or less and returns true; a
     * later day returns false. A saved string that fails to parse also returns true, so an
     * unreadable date never blocks a prompt.
     */
    private boolean check10dayfroRateusexpire(String Datestringraw) {
        String todaydate = "";
        String string = Datestringraw;
        Date date = null;
        Date savedDate = null;

        // Locale.US keeps digits and separators fixed whatever the device locale, so stored
        // strings parse the same way on every device.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        todaydate = simpleDateFormat.format(new Date());
        try {
            date = simpleDateFormat.parse(todaydate);
            savedDate = simpleDateFormat.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null || savedDate == null) {
            return true;
        }
        long milisecneed = savedDate.getTime() - date.getTime();
        if (milisecneed <= 0) {

            return true;
        } else {

            return false;
        }
    }

    /*
    *
    * Shows the rate-us dialog when the launch count matches the configured frequency
    *
    * */
    private void cheakRateusFrequency() {
        // Parses the comma-separated frequency setting. The last value is the repeat period, the
        // second to last is the launch count after which the period applies, and all values but
        // the last are launch counts that trigger the dialog directly. Example: "3,7,10" gives
        // period 10, threshold 7 and list [3,7]; launch counts 3 and 7 show the dialog, and past 7
        // it shows whenever the add counter is a multiple of 10. The string needs at least two
        // numeric entries, or get(size-2) or parseInt throws.
        if (!constants.ispopupshown) {

            ArrayList<String> myList = new ArrayList<>(Arrays.asList(sharedPrefs.getrateus_pop_up_frequency(getActivity()).trim().split(",")));
            int total = Integer.parseInt(myList.get(myList.size() - 1));
            ArrayList<String> remainingfreqency = new ArrayList<>(Arrays.asList(sharedPrefs.getrateus_pop_up_frequency(getActivity()).trim().split(",")));
            // remove(Object) drops the first element equal to the last value, so for "10,5,10" the
            // leading 10 is removed and [5,10] remains.
            remainingfreqency.remove(remainingfreqency.get(remainingfreqency.size() - 1));
            int startfrm = Integer.parseInt(myList.get(myList.size() - 2));
            if (!sharedPrefs.getDontshowRateus(mContext)) {

                if (sharedPrefs.getNewLounchApp(mContext)) {

                    // Proceeds when the ten-day block is not set, or when its stored end day has
                    // arrived according to check10dayfroRateusexpire.
                    if ((!sharedPrefs.getDontshowrate10day(mContext))
                            || check10dayfroRateusexpire(sharedPrefs.getDateforshowrateusDate(mContext))) {
                        if (!sharedPrefs.getDontshowRateus(mContext)) {
                            if (sharedPrefs.getNewLounchApp(mContext)) {

                                if (remainingfreqency.contains(String.valueOf(sharedPrefs.getNewLounchAppcount(mContext)))
                                        || (sharedPrefs.getNewLounchAppcount(mContext) > startfrm && sharedPrefs.getNewLounchAppcountAdd(mContext) % total == 0)) {
                                    try {
                                        // The new-launch flag is cleared before showing, so the
                                        // dialog is tried at most once per launch even if
                                        // showRateDialog throws.
                                        sharedPrefs.setNewLounchApp(mContext, false);
                                        showRateDialog(mContext);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /*
    *
    * Shows the like-us dialog when none of the stored conditions block it
    *
    * */
    private void checklikeus() {
        // Shows the like-us dialog only when every stored gate passes: the happy-moment flag is
        // set, three stored days have arrived, the per-version and never-again flags are unset,
        // and the like-us shown flag is false. The last gate passes when the not-show flag is
        // unset, or when its stored date has arrived and the not-now count is still below its
        // limit. Users with ads removed see the dialog only when getShowRateusPurchaseUser is
        // true.
        if (!constants.ispopupshown) {
            if (sharedPrefs.getShowLikeusforHappyMoment(mContext)) {

                if (check10dayfroRateusexpire(sharedPrefs.getEndDateshowLikeusAfterNotnowRateusfromFreq(mContext))) {
                    if (!sharedPrefs.getDontshowLikeusForthisVersion(mContext)) {
                        if (!sharedPrefs.getDontshowRateus(mContext)) {
                            if (!sharedPrefs.getShowLikeus(mContext)) {
                                if ((check10dayfroRateusexpire(sharedPrefs.getDateForShowLikeus(mContext))) && (check10dayfroRateusexpire(sharedPrefs.getDateForaskmeLikeus(mContext)))) {
                                    if (!sharedPrefs.getNotShowLikeus(mContext) || (sharedPrefs.getDate(mContext) != null && check10dayfroRateusexpire(sharedPrefs.getDate(mContext)) && (sharedPrefs.getNotNowCountforLikedinLikeus(mContext) < sharedPrefs.getNotNowCountforLikedinLikeusFirebase(mContext)))) {

                                        if (constants.isRemoveAd) {
                                            if (sharedPrefs.getShowRateusPurchaseUser(mContext)) {
                                                try {
                                                    Dialog dialog = new LikeusDialog(mContext, R.style.Theme_Gangully);
                                                    // Skipped while the host activity is finishing; the
                                                    // dismiss listener is attached either way and logs
                                                    // the dialog as a screen.
                                                    if (!fragmentActivity.isFinishing()) {
                                                        dialog.show();
                                                    }
                                                    dialog.setOnDismissListener(dialog1 -> {

                                                        constants.addScreenEvent("LikeusDialog");
                                                    });

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {
                                            try {

                                                Dialog dialog = new LikeusDialog(mContext, R.style.Theme_Gangully);
                                                if (!fragmentActivity.isFinishing()) {
                                                    dialog.show();
                                                }
                                                dialog.setOnDismissListener(dialog1 -> {

                                                    constants.addScreenEvent("LikeusDialog");
                                                });

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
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
     * Shows the combined like/rate dialog only while both not-now counters are below their stored
     * limits; dismissing it logs the main screen event again.
     */
    private void showRateDialog(Context mContext) {
        if(sharedPrefs.getNotNowCountforLikedinLikeus(mContext) < sharedPrefs.getNotNowCountforLikedinLikeusFirebase(mContext)){
            if (sharedPrefs.getNotNowUserClick(mContext) < sharedPrefs.getNotNowCount(mContext)) {
                Dialog dialog = new LikeRateusDialog(mContext, R.style.Theme_Gangully);
                dialog.show();
                dialog.setOnDismissListener(dialog1 -> constants.addScreenEvent("MainScreenFragment"));
            }
        }
    }

    /**
     * Animates the RAM dial by reposting itself every 5 ms on the main looper. Each tick draws
     * ramProgress; while that is below the target, it adds 7 and shows a random number below
     * target-1 as the label. Once the target is reached, the label becomes ramtotal. With target
     * 50, progress climbs by 7 from 0 until it passes 49, then the label switches. ramProgress is
     * a field that is not reset here, so a later call continues from where the last run stopped.
     */
    private void circleanimforRamSeekbar() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            ramseekbar.setProgress(ramProgress);
            if (ramProgress < constants.mTask_OccupiedRamPercentage) {
                ramProgress += 7;
                // Random.nextInt throws for a bound of zero or less, so the random label and the
                // next tick depend on target-1 being positive.
                if (constants.mTask_OccupiedRamPercentage - 1 > 0) {
                    try {
                        int random = new Random().nextInt(constants.mTask_OccupiedRamPercentage - 1);
                        txtRamPercentage.setText(random + "%");
                        circleanimforRamSeekbar();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {

                if (txtRamPercentage != null) {
                    txtRamPercentage.setText(ramtotal);

                }
            }
        }, 5);
    }

    /**
     * Uses the same stepping as the RAM animation, for storage. The next tick is posted before the
     * label changes, and the final tick sets both label and progress to the exact percentage, so
     * the dial ends on the true value. The greater-than-1 guard keeps the Random bound positive.
     */
    private void circleanimforStorageSeekbar() {

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            storageseekbar.setProgress(storageProgress);
            if (storageProgress < constants.mStoragePercentage) {
                storageProgress += 7;
                circleanimforStorageSeekbar();
                if (constants.mStoragePercentage > 1) {
                    int random = new Random().nextInt(constants.mStoragePercentage - 1);
                    txtCleanerPercentage.setText(String.valueOf(random) + "%");
                }

            } else {

                if (txtCleanerPercentage != null) {
                    txtCleanerPercentage.setText(constants.mStoragePercentage + "%");
                    storageseekbar.setProgress(constants.mStoragePercentage);
                }
            }
        }, 5);
    }

    /**
     * Progress counters for the two dial animations; both start at 0 and only grow.
     */
    private int storageProgress = 0, ramProgress = 0;

    /**
     * Recomputes the cache total from CleanerData and leaves the formatted value in
     * constants.size1, clamped to 0 when under 1; called at the end of every
     * settextforMemoryandRAM.
     */
    public void setTextForStorage() {
        CleanerData cd = CleanerData.getInstance();
        float totalcacheuse = cd.externalCacheSize + cd.otherInfoSize + cd.apkLeftOverSize;
        constants.formatSize(totalcacheuse);
        if (constants.size1 < 1) {

            constants.size1 = 0;
        }


    }

    /**
     * Posts notification id 1 on O and later. It creates channel "channel-01" at high importance,
     * fills a custom layout with the RAM percentage (again capped at 95) and wires four tap areas
     * to MainActivity. On S and later only the expanded view is custom; earlier levels use the
     * layout for both views. Any exception is caught and printed, so a failure leaves the previous
     * notification in place.
     */
    public void updateNotificationText() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager notificationmanager = (NotificationManager) fragmentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                String NOTIFICATION_CHANNEL_ID = "channel-01";
                String channelName = "Default";
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationmanager.createNotificationChannel(notificationChannel);


                RemoteViews customnotification = new RemoteViews(fragmentActivity.getPackageName(), R.layout.new_notifcation_layout);
                customnotification.setTextViewText(R.id.txtPercentage, String.valueOf("70%"));
                // Readings of 96% and above display as 95%, matching the RAM dial.
                if (constants.mTask_OccupiedRamPercentage < 96) {
                    customnotification.setTextViewText(R.id.txtPercentage, constants.mTask_OccupiedRamPercentage + "%");
                    customnotification.setProgressBar(R.id.progressBar, 100, constants.mTask_OccupiedRamPercentage, false);
                } else {
                    customnotification.setTextViewText(R.id.txtPercentage, "95%");
                    customnotification.setProgressBar(R.id.progressBar, 100, 95, false);

                }


                // Each PendingIntent uses its own request code, 0 to 3. Intents to the same
                // activity that differ only in extras would otherwise match and, with
                // FLAG_UPDATE_CURRENT, share one PendingIntent. A mutability flag such as
                // FLAG_IMMUTABLE is required for PendingIntents from S on.
                final Intent intentClean = new Intent(fragmentActivity, MainActivity.class);
                customnotification.setOnClickPendingIntent(R.id.relBooster, PendingIntent.getActivity(fragmentActivity, 0, intentClean, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                final Intent intentseekquotation = new Intent(fragmentActivity, MainActivity.class);
                // SINGLE_TOP with CLEAR_TOP delivers the intent and its boolean extra to an
                // existing MainActivity instead of starting a new one on top of it.
                intentseekquotation.putExtra("showLarge", true);
                intentseekquotation.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                customnotification.setOnClickPendingIntent(R.id.relDeleteLarge, PendingIntent.getActivity(fragmentActivity, 1, intentseekquotation, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                final Intent intentJunkClean = new Intent(fragmentActivity, MainActivity.class);
                customnotification.setOnClickPendingIntent(R.id.relJunkClean, PendingIntent.getActivity(fragmentActivity, 2, intentJunkClean, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                final Intent intentWhatsapp = new Intent(fragmentActivity, MainActivity.class);
                intentWhatsapp.putExtra("showWhatsapp", true);
                intentWhatsapp.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                customnotification.setOnClickPendingIntent(R.id.relWhatsapp, PendingIntent.getActivity(fragmentActivity, 3, intentWhatsapp, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));


                // For any language other than "en", the four button captions in the notification
                // layout are hidden.
                String lang = SharedPreferenceApplication.getInstance().getSelLanguage(mContext);
                if (!lang.equalsIgnoreCase("en")) {
                    customnotification.setViewVisibility(R.id.txtBoost, View.GONE);
                    customnotification.setViewVisibility(R.id.txtLargeFile, View.GONE);
                    customnotification.setViewVisibility(R.id.txtJunkClean, View.GONE);
                    customnotification.setViewVisibility(R.id.txtwpclean, View.GONE);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(fragmentActivity, NOTIFICATION_CHANNEL_ID);
                    notifyBuilder.setContentTitle(getString(R.string.app_name));
                    notifyBuilder.setSmallIcon(R.drawable.notification_icon);
                    NotificationCompat.BigPictureStyle pCustomNotificationStyle = new NotificationCompat.BigPictureStyle();
                    pCustomNotificationStyle.bigPicture((Bitmap) null);
                    pCustomNotificationStyle.bigLargeIcon((Bitmap) null);
                    notifyBuilder.setStyle(pCustomNotificationStyle);
                    notifyBuilder.setCustomBigContentView(customnotification);

                    // Id 1 is shared with the notification built in settextforMemoryandRAM, so
                    // each one replaces the other.
                    notificationmanager.notify(1, notifyBuilder.build());
                }else{

                    NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(fragmentActivity, NOTIFICATION_CHANNEL_ID);
                    notifyBuilder.setContentTitle(getString(R.string.app_name));
                    notifyBuilder.setSmallIcon(R.drawable.notification_icon);
                    NotificationCompat.BigPictureStyle pCustomNotificationStyle = new NotificationCompat.BigPictureStyle();
                    pCustomNotificationStyle.bigPicture((Bitmap) null);
                    pCustomNotificationStyle.bigLargeIcon((Bitmap) null);
                    notifyBuilder.setStyle(pCustomNotificationStyle);
                    notifyBuilder.setCustomContentView(customnotification);
                    notifyBuilder.setCustomBigContentView(customnotification);

                    notificationmanager.notify(1, notifyBuilder.build());

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Asks for the draw-over-apps permission with a non-cancelable dialog. OK opens this package's
     * overlay settings page through the activity with request code 1001, so the result goes to the
     * activity. Dismissal clears constants.ispopupshown so that other prompts can appear again.
     */
    private void showoverlay() {

        AlertDialog.Builder adb = new AlertDialog.Builder(fragmentActivity);
        adb.setTitle(requireActivity().getResources().getString(R.string.overlay_title));
        adb.setMessage(requireActivity().getResources().getString(R.string.overlay_message));
        adb.setCancelable(false);
        adb.setPositiveButton(requireActivity().getResources().getString(R.string.ok), (dialog, which) -> {

            dialog.cancel();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + requireActivity().getPackageName()));
                fragmentActivity.startActivityForResult(myIntent, 1001);
            }
        });

        adb.setNegativeButton(requireActivity().getResources().getString(R.string.cancel), (dialog, which) -> dialog.cancel());
        Dialog alertDialog = adb.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        alertDialog.setOnDismissListener(dialog -> constants.ispopupshown = false);


    }

    public static boolean isSystemAlertWindowEnabled(Context context) {
        // Starting Build.VERSION_CODES.Q, SAW does not work on low ram devices
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).isLowRamDevice())
            return false;
        return true;
    }

    /**
     * Handles request code 101. For each granted permission, it opens the screen of the tile
     * recorded in the user-click flags, then clears all four flags, so a second granted entry in
     * the same result opens nothing more. A denied entry for which
     * shouldShowRequestPermissionRationale returns false is stored as permanently denied; later
     * taps then show the deny dialog instead of asking again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 101) {
            for (int i = 0, len = permissions.length; i < len; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (userclickstorage) {
                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        Fragment fragment = StorageLoading_Screen.getInstance();

                        if (!fragment.isAdded()) {
                            transaction.add(R.id.containerMainScreen, fragment, "trash_f");
                            transaction.addToBackStack("trash_f");
                            transaction.commitAllowingStateLoss();
                        }
                    } else if (userclickAppmgr) {
                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

                        Fragment fragment = AppManagerNew.getInstance();

                        // AppManagerNew.getInstance may return null, so the null check guards the
                        // add.
                        if (fragment != null && !fragment.isAdded()) {
                            transaction.add(R.id.containerMainScreen, fragment, "appmanager_f");
                            transaction.addToBackStack("appmanager_f");
                            transaction.commitAllowingStateLoss();
                        }
                    } else if (userClickRAM) {
                        show_RAMScreen();
                    } else if (userClickCPU){
                        sharedPrefs.setShowCpucount(mContext,true);
                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        Cpu_Scan_Fragment._instance = null;
                        Cpu_Scan_Fragment fragment = Cpu_Scan_Fragment.getInstance();
                        transaction.replace(R.id.containerMainScreen, fragment, "cpu_cooler_scan");
                        transaction.addToBackStack("cpu_cooler_scan");
                        transaction.commitAllowingStateLoss();

                    }
                    userClickRAM = false;
                    userclickAppmgr = false;
                    userclickstorage = false;
                    userClickCPU = false;
                } else {
                    boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!flag) {
                        sharedPrefs.setTrashPermenantDenied(mContext, true);
                    }
                }
            }
        }
    }

    /**
     * Fills the storage and RAM dials and their labels, then refreshes the status notification.
     * The storage text takes the form used/total with two decimals, for example "30.50" and
     * "64.00", each followed by constants.suffix; Locale.US keeps a decimal point whatever the
     * device locale. The dials use the same three colour bands and the same 95% cap as onResume.
     */
    private void settextforMemoryandRAM() {
        String s = String.format(Locale.US, "%.2f", constants.formatSize(constants.getUsedStorageSize()));
        // Java evaluates the concatenation left to right, so the first constants.suffix is read
        // before formatSize is called for the total size.
        String s1 = s + constants.suffix + "/" + String.format(Locale.US, "%.2f", constants.formatSize(constants.getTotalStorageSize())) + constants.suffix;
        // ramtotal holds the storage string only briefly; both branches below replace it with the
        // RAM percentage text.
        ramtotal = s1;
        if (txtCleanerStatistics != null) {
            txtCleanerStatistics.setText(s1);
        }

        if (sharedPrefs.getOneTouchAnimation(mContext)) {
            circleanimforStorageSeekbar();
        } else {
            if (txtCleanerPercentage != null) {
                txtCleanerPercentage.setText(constants.mStoragePercentage + "%");
                storageseekbar.setProgress(constants.mStoragePercentage);
            }
        }

        if (constants.mStoragePercentage >= 70) {
            storageseekbar.setProgressColor("#ff3b2f", false);
        } else if (constants.mStoragePercentage >= 50) {
            storageseekbar.setProgressColor("#30d158", false);
        } else {
            storageseekbar.setProgressColor("#ffffff", false);
        }

        if (constants.mTask_OccupiedRamPercentage < 96) {
            ramtotal = constants.mTask_OccupiedRamPercentage + "%";

            if (sharedPrefs.getOneTouchAnimation(mContext)) {
                circleanimforRamSeekbar();
            } else {
                if (txtRamPercentage != null) {
                    txtRamPercentage.setText(ramtotal);
                    ramseekbar.setProgress(constants.mTask_OccupiedRamPercentage);
                }
            }
            if (constants.mTask_OccupiedRamPercentage >= 70) {
                ramseekbar.setProgressColor("#ff3b2f", true);
            } else if (constants.mTask_OccupiedRamPercentage >= 50) {
                ramseekbar.setProgressColor("#30d158", true);
            } else {
                ramseekbar.setProgressColor("#ffffff", true);
            }

        } else {
            ramtotal = "95%";
            if (txtRamPercentage != null) {
                txtRamPercentage.setText("95%");
            }
            ramseekbar.setProgress(95);
            ramseekbar.setProgressColor("#ff3b2f", true);
        }
        // With the notification bar enabled, the full notification is posted. Otherwise, on O and
        // later, a low-importance one with the compact layout is posted under the same channel id
        // and notification id 1, and tapping it opens NotificationBarDisableActivity.
        if (sharedPrefs.getNotificationBar(mContext)) {
            updateNotificationText();

        } else {
            String nText = mContext.getResources().getString(R.string.app_name);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent dismissIntent = new Intent(mContext, NotificationBarDisableActivity.class);

                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                String NOTIFICATION_CHANNEL_ID = "channel-01";
                String channelName = "Default";
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setShowBadge(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);

                RemoteViews customnotification = new RemoteViews(mContext.getPackageName(), R.layout.notification_layout_oreo);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID);
                builder.setContentTitle(nText);
                builder.setSmallIcon(R.drawable.notification_icon);
                NotificationCompat.BigPictureStyle pCustomNotificationStyle = new NotificationCompat.BigPictureStyle();
                pCustomNotificationStyle.bigPicture((Bitmap) null);
                pCustomNotificationStyle.bigLargeIcon((Bitmap) null);
                builder.setStyle(pCustomNotificationStyle);
                // -1 is NotificationCompat.PRIORITY_LOW, the setting that applies below O, where
                // channels do not exist.
                builder.setPriority(-1);
                builder.setCustomContentView(customnotification);
                builder.setCustomBigContentView(customnotification);
                builder.setContentIntent(PendingIntent.getActivity(mContext, 0, dismissIntent, PendingIntent.FLAG_IMMUTABLE));

                notificationManager.notify(1, builder.build());

            }
        }

        // setTextForStorage runs last so that constants.size1 reflects the current cache totals
        // after each refresh.
        setTextForStorage();
    }

    /**
     * Resets every label from the current resources so a language change shows without recreating
     * the view, adjusts two text sizes for the language, and refills the dials. Any exception,
     * including one from a null rootView before the view exists, is caught and printed, leaving
     * labels unchanged.
     */
    public void onLanguagechangesetText() {

        try {


            ((TextView) rootView.findViewById(R.id.tracecleantxt)).setText(mContext.getResources().getString(R.string.txtcleanTrash));
            ((Button) rootView.findViewById(R.id.fab)).setText(mContext.getResources().getString(R.string.txt_quick_clean));
            TextView phoneboostxt = rootView.findViewById(R.id.phoneboostxt);
            phoneboostxt.setText(mContext.getResources().getString(R.string.txtCPUCooloer));
            String lang = SharedPreferenceApplication.getInstance().getSelLanguage(constants.mContext);
            // setTextSize takes scaled pixels: the CPU label uses 12 for language "kk", and the
            // storage label uses 10 for every language other than "en".
            if (lang.equalsIgnoreCase("kk")) {
                phoneboostxt.setTextSize(12);
            }

            ((TextView) rootView.findViewById(R.id.appmngtxt)).setText(mContext.getResources().getString(R.string.app_manager));
            TextView txtMainScreenBlueWaterLabel = rootView.findViewById(R.id.txtMainScreenBlueWaterLabel);
            txtMainScreenBlueWaterLabel.setText(mContext.getResources().getString(R.string.txtMainScreenStorageLabel));
            lang = sharedPrefs.getSelLanguage(mContext);
            if (!lang.equalsIgnoreCase("en")) {
                txtMainScreenBlueWaterLabel.setTextSize(10);

            }


            ((TextView) rootView.findViewById(R.id.txtram)).setText(mContext.getResources().getStringArray(R.array.ramtitle)[0]);

            ((TextView) rootView.findViewById(R.id.txt_battery_saver)).setText(mContext.getResources().getString(R.string.txtBatterySaver));
            ((TextView) rootView.findViewById(R.id.txt_rarely_used)).setText(mContext.getResources().getString(R.string.txtRarelyusedApps));
            ((TextView) rootView.findViewById(R.id.txt_boost_spd)).setText(mContext.getResources().getString(R.string.txt_speedbooster));
            ((TextView) rootView.findViewById(R.id.txt_wp_cln)).setText(mContext.getResources().getString(R.string.txtWhatsAppMedia));
            TextView txtbigfile = rootView.findViewById(R.id.txt_big_files);
            txtbigfile.setText(mContext.getResources().getString(R.string.bigfiles));

            settextforMemoryandRAM();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Asks for usage access. Allow opens the usage-access settings page through constants.activity
     * with request code 2001, and Dismiss closes the dialog. Both buttons and the dismiss listener
     * release the click lock, so the tiles respond again however the dialog closes, including a
     * back press or an outside touch, since it is cancelable.
     */
    public void showalertdialog( Context context) {
        constants.setLocale(context);
        AlertDialog.Builder adb = new AlertDialog.Builder(context);

        adb.setTitle(mContext.getResources().getString(R.string.usage_title));
        adb.setMessage(mContext.getResources().getString(R.string.usage_msg));
        adb.setCancelable(true);
        adb.setPositiveButton(mContext.getResources().getString(R.string.allow), (dialog, which) -> {
            dialog.cancel();
            constants.isClickableView = true;
            Intent intent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);

            constants.activity.startActivityForResult(intent, 2001);

        });

        adb.setNegativeButton(mContext.getResources().getString(R.string.dismiss), (dialog, which) -> {
            constants.isClickableView = true;
            dialog.cancel();
        });

        Dialog alertDialogGotoSetting = adb.create();
        alertDialogGotoSetting.show();
        alertDialogGotoSetting.setOnDismissListener(dialog -> constants.isClickableView = true);
    }

}
