/*
 * Shows the result screen after a cleaning, boosting, cooling or app-removal flow, and offers
 * buttons into the other tools. The static screen field names the flow that led here. onResume
 * reads it to pick the title and to format the freed amount from shared Constants values, and
 * back() reads it to choose which fragment to return to on the back stack. Tool taps go through
 * onClick, which gates them with constants.isClickableView, checks storage or usage-access
 * permission, then pushes a fragment or starts an activity, sometimes after an interstitial ad.
 * Native ads fill the ad area unless ads were removed, and some size methods add the freed bytes
 * to a stored running total.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.dialog.PermissionDenyDialog;
import com.briletia.speedboosternewdesign.dialog.PermissionDialog;
import com.briletia.speedboosternewdesign.receivers.AppUnInstalledReceiver;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.LargeFileActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.WhatsAppCleanActivity;
import com.briletia.speedboosternewdesign.template.AdShowCode;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.InterstitialAD_plugin;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.Admobe_netive_controller;
import com.briletia.speedboosternewdesign.util.CircularSeekBar;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;

/**
 * Implements View.OnClickListener so that onResume can register this instance on the six tool
 * tiles; onClick then dispatches on the view id.
 */
public class CleaneCompletescreen extends Fragment implements View.OnClickListener {

    /**
     * Names the flow that opened this screen. It is static, so every instance shares it and it
     * outlives any single fragment object. onResume switches on it for the title and the
     * freed-size text, and back() switches on it for the return target. onSaveInstanceState and
     * onCreate carry it under the bundle key "key". It defaults to "storage", and a null value
     * makes onResume use the storage layout and back() return to the main screen.
     */
    public static String screen = "storage";
    /**
     * Held weakly so that the static field alone does not keep a finished fragment in memory;
     * getInstance builds a new one once this reference has been cleared.
     */
    public static WeakReference<CleaneCompletescreen> cleaneCompletescreen;
    private final Constants constants = Constants.getInstance();
    /**
     * Not final, because getfrequencyforfirebase fetches the singleton again if this field is ever
     * null.
     */
    private SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
    private Context mContext;
    private Resources resources;
    private View rootView;
    private PermissionDialog permissionDialog;
    private PermissionDenyDialog permissionDenyDialog;
    private TextView cleantxtdata, totaltext, txtGB, txtTitle;
    /**
     * setAdLayout and refreshAd fetch the controller again before use; refreshAdload reads its
     * cached nativeAd.
     */
    private Admobe_netive_controller admobe_netive_controller = Admobe_netive_controller.getInstance();
    /**
     * Native-ad display counter. onCreateView reads the stored value, adds one, writes it back and
     * keeps it here, and setAdLayout passes it to AdShowCode.Nativaadsshow.
     */
    private long lounchcount;
    /**
     * Flips on every onResume, so the screen event is added on the first, third, fifth resume and
     * so on, but not on the resumes in between.
     */
    private boolean isScreenEvenAdd = false;

    /**
     * Creates the instance lazily, and again once the weakly held one has been garbage
     * collected.
     */
    public static CleaneCompletescreen getInstance() {
        if (cleaneCompletescreen == null || cleaneCompletescreen.get() == null) {
            cleaneCompletescreen = new WeakReference<>(new CleaneCompletescreen());
        }
        // Returns the live or newly built instance; only a weak reference is stored, so the caller
        // must keep the returned object referenced to keep it alive.
        return cleaneCompletescreen.get();
    }

    /**
     * Reports whether the app holds usage access. AppOpsManager gives the mode of
     * OPSTR_GET_USAGE_STATS for this uid and package: Q and later use unsafeCheckOpNoThrow, older
     * versions use checkOpNoThrow. MODE_ALLOWED counts as granted and any other explicit mode
     * counts as denied. onClick calls this before it opens the rarely-used and battery screens,
     * and shows showalertdialog when it returns false.
     */
    @SuppressLint("InlinedApi")
    private boolean cheakusagestate(Context mContext) {
        boolean isGranted = true;
        AppOpsManager AppOps = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
        int mode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mode = AppOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), mContext.getPackageName());
        } else {
            mode = AppOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), mContext.getPackageName());
        }
        // MODE_DEFAULT means the user has never set the op. On M and later the PACKAGE_USAGE_STATS
        // permission check then decides; below M the answer is false.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                isGranted = mContext.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == android.content.pm.PackageManager.PERMISSION_GRANTED;
            } else {
                isGranted = false;
            }
        } else {
            isGranted = (mode == AppOpsManager.MODE_ALLOWED);
        }
        return isGranted;
    }

    /**
     * nextInt(10) gives 0 to 9, so the result is a whole number from 1 to 10, returned as a float.
     * setCPUCooldown divides it by 10, which gives a drop of 0.1 to 1.0 degrees.
     */
    private float getRandomNumberInRange() {
        return (1 + new Random().nextInt(10));
    }

    /**
     * Decides whether the upgrade and rate-us controls appear on this visit, using a
     * comma-separated schedule from preferences. Every entry except the last is an explicit launch
     * count, and the last entry is a period. Example: "2,5,10" gives the list [2,5] and a freq of
     * 10, so launches 2, 5, 10, 20, 30 qualify and launch 7 does not. The method writes visibility
     * on views inside rootView, so onCreateView calls it only after inflating.
     */
    private void getfrequencyforfirebase(Context context) {
        if (sh == null) {
            sh = SharedPreferenceApplication.getInstance();
        }
        // The full split is used only to read the period from its last element; the copy below
        // holds the explicit counts.
        List<String> freqlist = new ArrayList<>(Arrays.asList(sh.getfreqforRateus_onetouchshow(context).trim().split(",")));

        List<String> list = new ArrayList<>(Arrays.asList(sh.getfreqforRateus_onetouchshow(context).trim().split(",")));
        // remove(Object) drops the first entry equal to the last value. A one-entry schedule such
        // as "10" therefore leaves an empty list, and only the period applies.
        list.remove(list.get(list.size() - 1));
        int freq = Integer.parseInt(freqlist.get(freqlist.size() - 1));
        // Matching is textual: the launch count is turned into a string and compared with the
        // entries. The whole string is trimmed but single entries are not, so "2, 5" holds " 5",
        // which never equals "5". The count != 0 guard keeps launch 0 from matching through 0 %
        // freq == 0.
        if ((list.contains(sh.getNewLounchAppcount(context) + ""))
                || (sh.getNewLounchAppcount(context) != 0 && ((sh.getNewLounchAppcount(context) % freq == 0)))) {
            // When the schedule matches, the upgrade button appears only for users who still see
            // ads. Its click handler is attached only in this case.
            if (!sh.getRemovedAds(context)) {
                rootView.findViewById(R.id.btnupgrade).setVisibility(View.VISIBLE);
                showrateusandupgrade();
            } else {
                rootView.findViewById(R.id.btnupgrade).setVisibility(View.GONE);
            }
            // On a matching visit, rate-us is hidden once a rate tap has been recorded; on a visit
            // that does not match, both controls are hidden.
            if (sh.getDontshowRateus(context)) {
                rootView.findViewById(R.id.rateus).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.btnupgrade).setVisibility(View.GONE);
            rootView.findViewById(R.id.rateus).setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier deny dialog with a new one, dismissing the old one first if it is still
     * showing, so only one is tracked at a time. The dismiss listener adds the screen event again
     * and sets isClickableView back to true, undoing the lock that onClick set before opening the
     * dialog.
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
            constants.addScreenEvent("CleanCompleteScreen");
            constants.isClickableView = true;
        });
    }

    /**
     * Same replace-then-show pattern as permissionDenyDialog. Dismissing it only turns clicks back
     * on and adds no screen event.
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
        permissionDialog.setOnDismissListener(dialog -> constants.isClickableView = true);
    }

    /**
     * Binds a loaded native ad into the inflated ad_cleaner layout. The headline, body,
     * call-to-action and icon views are registered first, then each is filled or hidden, and
     * setNativeAd comes last, after the view is fully set up. A missing body or call-to-action
     * becomes INVISIBLE and keeps its space; a missing icon becomes GONE and collapses.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd,
                                             NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.txt_app_nam));
        adView.setBodyView(adView.findViewById(R.id.txt_str));
        adView.setCallToActionView(adView.findViewById(R.id.btn_install));
        adView.setIconView(adView.findViewById(R.id.app_icon));

        // With no headline, the layout's own text stays in the headline view.
        if (nativeAd.getHeadline() != null) ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView()))
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Without media content, the whole rel_imgad container is hidden. Otherwise the media view
        // is registered and given the content; if that throws, the container is hidden instead of
        // the error ending the whole binding.
        if (nativeAd.getMediaContent() == null) {
            adView.findViewById(R.id.rel_imgad).setVisibility(View.GONE);
        } else {
            try {
                adView.setMediaView(adView.findViewById(R.id.media));
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

                adView.findViewById(R.id.rel_imgad).setOnClickListener(v -> {
                });
            } catch (Exception e) {
                adView.findViewById(R.id.rel_imgad).setVisibility(View.GONE);
            }


        }

        // Called only after every asset view above has been registered and filled.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Handles both the toolbar back button and the hardware back key. It does nothing while
     * constants.isClickableView is false. With an empty back stack it puts MainScreen_Fragment in
     * place by replace, under "main_f". Otherwise it routes on screen: the battery-saver flow
     * returns to BattrySeverFragment; "onetouch", "ram" and "storage" return to the main screen;
     * "rarelyused" returns to RarelyUsedApps; any other value, and null, return to the main
     * screen.
     */
    public void back() {
        FirebaseUtils.crashlyticsLog("CleanCompleteScreen_BackButton_Clk");
        // The first-launch back event is sent at most once: it needs launch count 1 and the stored
        // flag still set, and the flag is cleared before logging.
        if (sh.getNewLounchAppcount(mContext) == 1) {
            if (sh.getOneTouchBackEventShow(mContext)) {
                sh.setOneTouchBackEventShow(mContext, false);
                FirebaseAnalytics.getInstance(mContext).logEvent("Onetouch_Scrn_Back_Clk_ft", new Bundle());
            }
        }

        FragmentManager fragmentManager;
        FragmentTransaction transaction;
        if (constants.isClickableView) {
            fragmentManager = constants.fragmentManager;
            // With nothing on the back stack there is no entry to pop back to, so the main screen
            // is put in place directly.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                transaction = constants.fragmentManager.beginTransaction();
                if (MainScreen_Fragment.getInstance() != null) {
                    if (!MainScreen_Fragment.getInstance().isAdded()) {
                        Fragment mainScreen_Fragment = MainScreen_Fragment.getInstance();
                        // The main screen receives this fragment's arguments, so whatever was
                        // handed here is passed on.
                        mainScreen_Fragment.setArguments(getArguments());
                        transaction.replace(R.id.containerMainScreen, mainScreen_Fragment, "main_f");
                        transaction.addToBackStack("main_f");
                        transaction.commitAllowingStateLoss();
                    }
                }
            } else if (screen != null) {
                if (screen.equalsIgnoreCase("battry_saver_fr")) {
                    // The top entry is popped first; the battery screen is then opened again or
                    // found further down.
                    fragmentManager.popBackStackImmediate();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        UsageStatsManager mUsageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
                        final Date now = new Date();
                        // Reads daily usage buckets for the last minute (1000 * 60 ms before now).
                        // A null or empty result counts as no usage access and leads to the
                        // permission alert in place of navigation.
                        List<UsageStats> queryUsageStatsList = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now.getTime() - 1000 * 60, now.getTime());
                        if (queryUsageStatsList != null && !queryUsageStatsList.isEmpty()) {
                            // The static instance is nulled before getInstance, as onClick does
                            // for every screen it opens. The null check below still handles a null
                            // result from getInstance.
                            BattrySeverFragment._instance = null;
                            transaction = constants.fragmentManager.beginTransaction();
                            Fragment batteryFragment = BattrySeverFragment.getInstance();
                            screen = "battry_saver_fr";
                            if (batteryFragment != null) {
                                if (!batteryFragment.isAdded()) {
                                    // Uses replace here, unlike the add used elsewhere, so this
                                    // screen is swapped out rather than left underneath.
                                    transaction.replace(R.id.containerMainScreen, BattrySeverFragment.getInstance(), "battry_saver_fr");
                                    transaction.addToBackStack("battry_saver_fr");
                                    try {
                                        transaction.commitAllowingStateLoss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // Reached when getInstance gave null: one more entry is popped,
                                // then the loop below unwinds towards an existing battery entry.
                                fragmentManager.popBackStackImmediate();
                                // i only limits the number of passes; every pass reads the current
                                // top entry, not entry i. Each pass pops at most one entry while i
                                // also drops by one, so the stack still holds at least i entries
                                // and reading the top never fails. Once the top matches nothing
                                // more is popped, and each remaining pass resumes that fragment
                                // again.
                                for (int i = fragmentManager.getBackStackEntryCount(); i >= 1; i--) {
                                    String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                                    if (tag != null && tag.equalsIgnoreCase("battry_saver_fr")) {
                                        Fragment f1 = fragmentManager.findFragmentByTag(tag);
                                        if (f1 != null) {
                                            constants.currentScreen = f1.getTag();
                                            f1.onResume();
                                        }
                                    } else {
                                        // When the top is not the battery entry and only one entry
                                        // is left, the battery screen is added above it instead of
                                        // popping the last entry, so the stack never empties.
                                        if (fragmentManager.getBackStackEntryCount() == 1) {
                                            transaction.add(R.id.containerMainScreen, BattrySeverFragment.getInstance(), "battry_saver_fr");
                                            transaction.addToBackStack("battry_saver_fr");
                                            transaction.commitAllowingStateLoss();
                                        } else {
                                            try {
                                                fragmentManager.popBackStackImmediate();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            showalertdialog(mContext);
                        }
                    } else {
                        // Below LOLLIPOP there is no usage check; a BattrySeverFragment is built
                        // directly if getInstance gives null.
                        transaction = constants.fragmentManager.beginTransaction();
                        Fragment batteryFragment = BattrySeverFragment.getInstance();
                        if (batteryFragment == null) {
                            batteryFragment = new BattrySeverFragment();
                        }
                        screen = "battry_saver_fr";
                        // If the battery fragment is already attached, the stack is unwound to it
                        // instead of adding a second copy.
                        if (!batteryFragment.isAdded()) {
                            transaction.add(R.id.containerMainScreen, batteryFragment, "battry_saver_fr");
                            transaction.addToBackStack("battry_saver_fr");
                            transaction.commitAllowingStateLoss();
                        } else {
                            fragmentManager.popBackStackImmediate();
                            for (int i = fragmentManager.getBackStackEntryCount(); i >= 1; i--) {
                                String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                                if (tag != null && tag.equalsIgnoreCase("battry_saver_fr")) {
                                    Fragment f1 = fragmentManager.findFragmentByTag(tag);
                                    if (f1 != null) {
                                        constants.currentScreen = f1.getTag();
                                        f1.onResume();
                                    }
                                } else {
                                    if (fragmentManager.getBackStackEntryCount() == 1) {
                                        transaction.add(R.id.containerMainScreen, BattrySeverFragment.getInstance(), "battry_saver_fr");
                                        transaction.addToBackStack("battry_saver_fr");
                                        transaction.commitAllowingStateLoss();
                                    } else {
                                        fragmentManager.popBackStackImmediate();
                                    }
                                }
                            }
                        }
                    }
                } else if (screen.equalsIgnoreCase("onetouch") || (screen.equalsIgnoreCase("ram") || screen.equalsIgnoreCase("storage"))) {
                    transaction = constants.fragmentManager.beginTransaction();
                    if (MainScreen_Fragment.getInstance() != null) {
                        if (!MainScreen_Fragment.getInstance().isAdded()) {
                            Fragment mainScreen_Fragment = MainScreen_Fragment.getInstance();
                            mainScreen_Fragment.setArguments(getArguments());
                            transaction.replace(R.id.containerMainScreen, mainScreen_Fragment, "main_f");
                            transaction.addToBackStack("main_f");
                            transaction.commitAllowingStateLoss();
                        } else {
                            // Example: stack [main_f, A, B] with count 3. Pass i=3 sees B on top
                            // and pops it; i=2 sees A and pops it; i=1 sees main_f, sets
                            // currentScreen and calls onResume on it.
                            for (int i = fragmentManager.getBackStackEntryCount(); i >= 1; i--) {
                                String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                                if (tag != null && tag.equalsIgnoreCase("main_f")) {
                                    Fragment f1 = fragmentManager.findFragmentByTag(tag);
                                    if (f1 != null) {
                                        constants.currentScreen = f1.getTag();
                                        f1.onResume();
                                    }
                                } else {
                                    fragmentManager.popBackStackImmediate();
                                }
                            }
                        }
                    } else {
                        for (int i = fragmentManager.getBackStackEntryCount(); i >= 1; i--) {
                            String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                            if (tag != null && tag.equalsIgnoreCase("main_f")) {
                                Fragment f1 = fragmentManager.findFragmentByTag(tag);
                                if (f1 != null) {
                                    constants.currentScreen = f1.getTag();
                                    f1.onResume();
                                }
                            } else {
                                fragmentManager.popBackStackImmediate();
                            }
                        }
                    }
                } else if (screen.equalsIgnoreCase("rarelyused")) {
                    try {
                        transaction = constants.fragmentManager.beginTransaction();
                        RarelyUsedApps rarelyUsedApps = RarelyUsedApps.getInstance();
                        screen = "rarelyused";
                        if (rarelyUsedApps != null) {
                            if (!rarelyUsedApps.isAdded()) {
                                // Uses add, so the current fragment stays underneath and
                                // RarelyUsedApps is stacked above it under the name that the later
                                // loops search for.
                                transaction.add(R.id.containerMainScreen, RarelyUsedApps.getInstance(), "rarelyused");
                                transaction.addToBackStack("rarelyused");
                                transaction.commitAllowingStateLoss();
                            } else {
                                fragmentManager.popBackStackImmediate();
                                for (int i = fragmentManager.getBackStackEntryCount(); i >= 1; i--) {
                                    String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                                    if (tag != null && tag.equalsIgnoreCase("rarelyused")) {
                                        Fragment f1 = fragmentManager.findFragmentByTag(tag);
                                        if (f1 != null) {
                                            constants.currentScreen = f1.getTag();
                                            f1.onResume();
                                        }
                                    } else {
                                        fragmentManager.popBackStackImmediate();
                                    }
                                }
                            }
                        } else {
                            fragmentManager.popBackStackImmediate();
                            for (int i = fragmentManager.getBackStackEntryCount(); i >= 1; i--) {
                                String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                                if (tag != null && tag.equalsIgnoreCase("rarelyused")) {
                                    Fragment f1 = fragmentManager.findFragmentByTag(tag);
                                    if (f1 != null) {
                                        constants.currentScreen = f1.getTag();
                                        f1.onResume();
                                    }
                                } else {
                                    fragmentManager.popBackStackImmediate();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The "ABC" value pops one extra entry before the main-screen handling below.
                    if (screen.equalsIgnoreCase("ABC")){
                        fragmentManager.popBackStackImmediate();
                    }
                    transaction = constants.fragmentManager.beginTransaction();
                    if (!MainScreen_Fragment.getInstance().isAdded()) {
                        Fragment mainScreen_Fragment = MainScreen_Fragment.getInstance();
                        mainScreen_Fragment.setArguments(getArguments());
                        transaction.replace(R.id.containerMainScreen, mainScreen_Fragment, "main_f");
                        transaction.addToBackStack("main_f");
                        transaction.commitAllowingStateLoss();
                    } else {
                        for (int i = fragmentManager.getBackStackEntryCount(); i >= 1; i--) {
                            String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                            if (tag != null && tag.equalsIgnoreCase("main_f")) {
                                Fragment f1 = fragmentManager.findFragmentByTag(tag);
                                if (f1 != null) {
                                    constants.currentScreen = f1.getTag();
                                    f1.onResume();
                                }
                            } else {
                                // When only one non-main entry is left, it is kept and the
                                // "main_f" fragment, if found, is resumed; this keeps the back
                                // stack from being emptied.
                                if (fragmentManager.getBackStackEntryCount() == 1) {
                                    Fragment f1 = fragmentManager.findFragmentByTag("main_f");
                                    if (f1 != null) {
                                        constants.currentScreen = f1.getTag();
                                        f1.onResume();
                                    }
                                } else {
                                    fragmentManager.popBackStackImmediate();
                                }
                            }
                        }
                    }
                }
            } else {
                // A null screen takes the same main-screen path as any screen value not matched
                // above.
                transaction = constants.fragmentManager.beginTransaction();
                if (!MainScreen_Fragment.getInstance().isAdded()) {
                    Fragment mainScreen_Fragment = MainScreen_Fragment.getInstance();
                    mainScreen_Fragment.setArguments(getArguments());
                    transaction.replace(R.id.containerMainScreen, mainScreen_Fragment, "main_f");
                    transaction.addToBackStack("main_f");
                    transaction.commitAllowingStateLoss();
                } else {
                    for (int i = fragmentManager.getBackStackEntryCount(); i >= 1; i--) {
                        String tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                        if (tag != null && tag.equalsIgnoreCase("main_f")) {
                            Fragment f1 = fragmentManager.findFragmentByTag(tag);
                            if (f1 != null) {
                                constants.currentScreen = f1.getTag();
                                f1.onResume();
                            }
                        } else {
                            if (fragmentManager.getBackStackEntryCount() == 1) {
                                Fragment f1 = fragmentManager.findFragmentByTag("main_f");
                                if (f1 != null) {
                                    constants.currentScreen = f1.getTag();
                                    f1.onResume();
                                }
                            } else {
                                fragmentManager.popBackStackImmediate();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the attaching context; every preference, dialog and system-service call here goes
        // through mContext, which stays null until attach.
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction transaction;
        switch (v.getId()) {
            case R.id.rel_boost: {
                // This first-launch event is logged before the clickable gate, so it is counted
                // even for a tap that is then ignored.
                if (sh.getNewLounchAppcount(mContext) == 1) {
                    if (sh.getSpeedBoosterEventShow(mContext)) {
                        sh.setSpeedBoosterEventShow(mContext, false);
                        FirebaseAnalytics.getInstance(mContext).logEvent("Speed_Booster_Clk_ft", new Bundle());
                    }
                }
                FirebaseUtils.crashlyticsLog("CleanCompleteScreen_BoostSpeed_Clk");
                if (constants.isClickableView) {
                    constants.isClickableView = false;
                    // A second gate after the clickable lock. If allowTouch refuses,
                    // isClickableView stays false until something else sets it back to true, such
                    // as the next onResume.
                    if (constants.allowTouch(750)) {
                        constants.countExitMainScreen = 0;
                        // R and later check all-files access; older M+ devices check the runtime
                        // storage permission; below M runtime grants do not exist, so the screen
                        // opens directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                show_RAMScreen();
                            } else {
                                permissionDialog();
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // A stored "permanently denied" flag chooses
                                    // PermissionDenyDialog over the normal PermissionDialog.
                                    if (sh.getTrashPermenantDenied(mContext)) {
                                        permissionDenyDialog();
                                    } else {
                                        permissionDialog();
                                    }
                                } else {
                                    show_RAMScreen();
                                }
                            } else {
                                show_RAMScreen();
                            }
                        }
                    }
                }
                break;
            }
            case R.id.rel_large: {
                FirebaseUtils.crashlyticsLog("CleanCom_Click_rel_large");
                FirebaseAnalytics.getInstance(mContext).logEvent("CleanCompleteScreen_BigFile_Clk", new Bundle());
                if (constants.isClickableView) {
                    constants.isClickableView = false;
                    if (constants.allowTouch(750)) {
                        constants.countExitMainScreen = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                show_LargeFile();
                            } else {
                                permissionDialog();
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    if (sh.getTrashPermenantDenied(mContext)) {
                                        permissionDenyDialog();
                                    } else {
                                        permissionDialog();
                                    }
                                } else {
                                    show_LargeFile();
                                }
                            } else {
                                show_LargeFile();
                            }
                        }
                    }
                }
                break;
            }
            case R.id.rel_whatsApp: {
                FirebaseUtils.crashlyticsLog("CleanCom_Click_rel_whatsApp");
                FirebaseAnalytics.getInstance(mContext).logEvent("CleanCompleteScreen_WhatsappClean_Clk", new Bundle());
                if (constants.isClickableView) {
                    constants.isClickableView = false;
                    if (constants.allowTouch(750)) {
                        constants.countExitMainScreen = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                show_WhatsAppFile();
                            } else {
                                permissionDialog();
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    if (sh.getTrashPermenantDenied(mContext)) {
                                        permissionDenyDialog();
                                    } else {
                                        permissionDialog();
                                    }
                                } else {
                                    show_WhatsAppFile();
                                }
                            } else {
                                show_WhatsAppFile();
                            }
                        }
                    }
                }
                break;
            }
            case R.id.rel_rarely: {
                FirebaseUtils.crashlyticsLog("CleanCompleteScreen_RarelyUsedApp_Clk");
                if (constants.isClickableView) {
                    constants.isClickableView = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (cheakusagestate(mContext)) {
                            if (sh.getNewLounchAppcount(mContext) == 1) {
                                if (sh.getRarelyUsedEventShow(mContext)) {
                                    sh.setRarelyUsedEventShow(mContext, false);
                                    FirebaseAnalytics.getInstance(mContext).logEvent("Rarely_Used_Clk_ft", new Bundle());
                                }
                            }
                            // Adds a RarelyUsedApps over this screen under tag and back-stack name
                            // "rarelyused", the name that back() looks for.
                            transaction = getParentFragmentManager().beginTransaction();
                            RarelyUsedApps._instance = null;
                            transaction.add(R.id.containerMainScreen, RarelyUsedApps.getInstance(), "rarelyused");
                            transaction.addToBackStack("rarelyused");
                            transaction.commitAllowingStateLoss();
                        } else {
                            showalertdialog(mContext);
                        }
                    } else {
                        if (sh.getNewLounchAppcount(mContext) == 1) {
                            if (sh.getRarelyUsedEventShow(mContext)) {
                                sh.setRarelyUsedEventShow(mContext, false);
                                FirebaseAnalytics.getInstance(mContext).logEvent("Rarely_Used_Clk_ft", new Bundle());
                            }
                        }
                        transaction = getParentFragmentManager().beginTransaction();
                        RarelyUsedApps._instance = null;
                        transaction.add(R.id.containerMainScreen, RarelyUsedApps.getInstance(), "rarelyused");
                        transaction.addToBackStack("rarelyused");
                        transaction.commitAllowingStateLoss();
                    }
                }
                break;
            }
            case R.id.rel_battery: {
                FirebaseUtils.crashlyticsLog("CleanCompleteScreen_BatterySave_Clk");
                if (constants.isClickableView) {
                    constants.isClickableView = false;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (cheakusagestate(mContext)) {
                            if (sh.getNewLounchAppcount(mContext) == 1) {
                                if (sh.getBatterySaverEventShow(mContext)) {
                                    sh.setBatterySaverEventShow(mContext, false);
                                    FirebaseAnalytics.getInstance(mContext).logEvent("Battery_Btn_Clk_ft", new Bundle());
                                }
                            }
                            transaction = getParentFragmentManager().beginTransaction();
                            BattrySeverFragment._instance = null;
                            // The battery screen is stacked under "battry_saver_fr", the name that
                            // back() unwinds to.
                            transaction.add(R.id.containerMainScreen, BattrySeverFragment.getInstance(), "battry_saver_fr");
                            transaction.addToBackStack("battry_saver_fr");
                            transaction.commitAllowingStateLoss();
                        } else {
                            showalertdialog(mContext);
                        }
                    } else {
                        if (sh.getNewLounchAppcount(mContext) == 1) {
                            if (sh.getBatterySaverEventShow(mContext)) {
                                sh.setBatterySaverEventShow(mContext, false);
                                FirebaseAnalytics.getInstance(mContext).logEvent("Battery_Btn_Clk_ft", new Bundle());
                            }
                        }
                        transaction = getParentFragmentManager().beginTransaction();
                        BattrySeverFragment._instance = null;
                        transaction.add(R.id.containerMainScreen, BattrySeverFragment.getInstance(), "battry_saver_fr");
                        transaction.addToBackStack("battry_saver_fr");
                        transaction.commitAllowingStateLoss();
                    }
                }
                break;
            }
            // Unlike the other tiles, this case does not take the clickable lock here;
            // showCPUCooler checks and takes it, so the permission dialogs can open even while
            // clicks are locked.
            case R.id.rel_cpu: {
                if (sh.getNewLounchAppcount(mContext) == 1) {
                    if (sh.getCPUCoolEventShow(mContext)) {
                        sh.setCPUCoolEventShow(mContext, false);
                        FirebaseAnalytics.getInstance(mContext).logEvent("CPUcool_Btn_Clk_ft", new Bundle());
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        showCPUCooler();
                    } else {
                        permissionDialog();
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (sh.getTrashPermenantDenied(mContext)) {
                                permissionDenyDialog();
                            } else {
                                permissionDialog();
                            }
                        } else {
                            showCPUCooler();
                        }
                    } else {
                        showCPUCooler();
                    }
                }
                break;
            }
        }
    }



    /**
     * Hides the ad container 200 ms later on the main looper, making it INVISIBLE so the layout
     * keeps its space. Then, only if clicks are enabled, it locks them and adds a
     * Cpu_Scan_Fragment over this screen under "cpu_cooler_scan". The delayed hide is posted even
     * when the clickable check fails.
     */
    private void showCPUCooler() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            rootView.findViewById(R.id.rel_ads).setVisibility(View.INVISIBLE);
        }, 200);
        if (constants.isClickableView) {
            constants.isClickableView = false;
            FirebaseUtils.crashlyticsLog("CleanCompleteScreen_CPUCooler_Clk");
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Cpu_Scan_Fragment._instance = null;
            transaction.add(R.id.containerMainScreen, Cpu_Scan_Fragment.getInstance(), "cpu_cooler_scan");
            transaction.addToBackStack("cpu_cooler_scan");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Caches Resources for the text helpers and restores the static screen value from the saved
     * state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resources = getResources();
        if (savedInstanceState != null) {
            // Bundle.getString gives null when the key is absent; onResume then treats the screen
            // as storage.
            screen = savedInstanceState.getString("key");
        }
    }

    /**
     * Inflates the layout, keeps the text views the helpers write into, and counts this visit for
     * native ads before onResume shows them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        constants.setLocale(mContext);
        constants.isOneTouchAnim = true;
        rootView = inflater.inflate(R.layout.cleanercomplete, container, false);
        cleantxtdata = rootView.findViewById(R.id.cleantxtdata);
        totaltext = rootView.findViewById(R.id.totaltext);
        txtGB = rootView.findViewById(R.id.txtGB);
        txtTitle = rootView.findViewById(R.id.txtTitle);
        // The stored counter is raised by one on every view creation; setAdLayout passes the new
        // value to AdShowCode.
        lounchcount = sh.getAdsCountNativeaAds(mContext) + 1;
        sh.setAdsCountNativeaAds(mContext, lounchcount);
        // Before attach, mContext can be null, so the schedule check falls back to the shared
        // context in Constants.
        if (mContext != null) {
            getfrequencyforfirebase(mContext);
        } else {
            getfrequencyforfirebase(constants.mContext);
        }
        if (sh.getRemovedAds(mContext)) {
            rootView.findViewById(R.id.rateus).setVisibility(View.GONE);
        }
        // The circular progress is display-only; touch input is switched off so the user cannot
        // drag it.
        CircularSeekBar seekBar = rootView.findViewById(R.id.progress);
        seekBar.setIsTouchEnabled(false);
        FirebaseUtils.crashlyticsLog("CleanCompleteScreen_show");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView.setOnTouchListener(null);
        rootView.setOnClickListener(null);
        FirebaseUtils.crashlyticsLog("CleanCompleteScreen_Dismiss");
    }

    /**
     * isOneTouchAnim is set true in onCreateView and onStart and false here, so it stays on only
     * while this view exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        constants.isOneTouchAnim = false;
    }

    /**
     * Saves the static screen value under "key", where onCreate reads it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key", screen);
    }

    /**
     * Runs on every return to this screen. It hides the action bar, resets the click gate, sets up
     * the ad area, registers the back-key and tile listeners, and fills the title and freed-size
     * text chosen by screen. The language-specific size and gravity changes run last, so they
     * override the sizes set by the text helpers.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).hide();
        }
        FirebaseUtils.developmentCrashlyticsLog("DEV_CleanCompleteScreen_Resume_Call");
        String appLanguage = sh.getSelLanguage(mContext);
        // Amharic and Tamil labels get a smaller font on the rarely-used tile.
        if (appLanguage.equalsIgnoreCase("am") || appLanguage.equalsIgnoreCase("ta")) {
            TextView rarely = rootView.findViewById(R.id.txtRarelyusedapp);
            rarely.setTextSize(12);
        }
        // Example: the first resume adds the event and sets the flag; the second only clears it;
        // the third adds the event again.
        if (!isScreenEvenAdd) {
            constants.addScreenEvent("CleanCompleteScreen");
            isScreenEvenAdd = true;
        } else {
            isScreenEvenAdd = false;
        }
        constants.isEventAddedMainFrag = false;
        // Re-opens the click gate that onClick, showCPUCooler or a dialog may have closed.
        constants.isClickableView = true;
        setAdLayout();
        FirebaseUtils.crashlyticsCurrentScreen("CleaneCompletescreen");
        constants.setLocale(constants.mContext);
        if (sh.getDontshowRateus(mContext)) {
            rootView.findViewById(R.id.rateus).setVisibility(View.GONE);
        }
        // The key listener only receives events while the root view has focus, so it is made
        // focusable in touch mode and given focus first.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((v, keyCode, event) -> {
            // Acts on ACTION_UP only, so a single press runs back() once rather than on both the
            // down and up events.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                back();
                return true;
            }
            return false;
        });
        // Listeners are registered again on every resume; setting one replaces the previous
        // listener on each view.
        rootView.findViewById(R.id.rel_boost).setOnClickListener(this);
        rootView.findViewById(R.id.rel_rarely).setOnClickListener(this);
        rootView.findViewById(R.id.rel_battery).setOnClickListener(this);
        rootView.findViewById(R.id.rel_cpu).setOnClickListener(this);
        rootView.findViewById(R.id.rel_large).setOnClickListener(this);
        rootView.findViewById(R.id.rel_whatsApp).setOnClickListener(this);
        if (screen != null) {
            switch (screen) {
                case "ram": {
                    txtTitle.setText(resources.getString(R.string.txtMainScreenRamLabel));
                    settextforRam();
                    break;
                }
                case "allclean": {
                    txtTitle.setText(resources.getString(R.string.txtMainScreenRamLabel));
                    setallclean();
                    break;
                }
                case "ramcleanOnlyAnim": {
                    // This case depends on MainScreen_Fragment's ramcallAnimation: when true it
                    // shows the RAM "all clean" layout, otherwise the storage-based one.
                    if (MainScreen_Fragment.getInstance().ramcallAnimation) {
                        txtTitle.setText(resources.getString(R.string.txtMainScreenRamLabel));
                        setallclean();
                    } else {
                        setallcleanforTrash();
                    }
                    break;
                }
                case "onetouch": {
                    txtTitle.setText(resources.getString(R.string.txtOneTouchCleaner));
                    settextforonetouch();
                    break;
                }
                case "rarelyused": {
                    txtTitle.setText(resources.getString(R.string.txtRarelyusedApps));
                    settextforRarelyusedApps();
                    // Clears the static RarelyUsedApps instance once its freed total has been
                    // read, so the next time it is opened it is obtained again.
                    RarelyUsedApps._instance = null;
                    break;
                }
                case "large": {
                    txtTitle.setText(resources.getString(R.string.txtDltLargeFiles));
                    setTextForWhatsAppAndLarge();
                    break;
                }
                case "whatsapp": {
                    txtTitle.setText(resources.getString(R.string.txtWhatsAppMedia));
                    setTextForWhatsAppAndLarge();
                    break;
                }
                case "ram_oreo": {
                    txtTitle.setText(resources.getString(R.string.txtMainScreenRamLabel));
                    settextforRamOreo();
                    break;
                }
                case "storage": {
                    txtTitle.setText(resources.getString(R.string.txtMainScreenCleanLabel));
                    settextforstorage();
                    break;
                }
                case "cpucooler": {
                    txtTitle.setText(resources.getString(R.string.txtCPUCooloer));
                    if (sh.getSelLanguage(mContext).equalsIgnoreCase("ur")) {
                        txtTitle.setGravity(Gravity.END);
                    }
                    setCPUCooldown();
                    break;
                }
                case "battry_saver_fr": {
                    // Battery saver reuses the one-touch numbers but hides the used/total line.
                    txtTitle.setText(resources.getString(R.string.txtBatterySaver));
                    totaltext.setVisibility(View.GONE);
                    settextforonetouch();
                    break;
                }
                default:
                    break;
            }
        } else {
            txtTitle.setText(resources.getString(R.string.txtMainScreenCleanLabel));
            settextforstorage();
        }
        if (appLanguage.equalsIgnoreCase("ur")) {
            ((TextView) rootView.findViewById(R.id.txtCcooler)).setGravity(Gravity.END);
        }
        if (appLanguage.equalsIgnoreCase("af")) {
            ((TextView) rootView.findViewById(R.id.txtGB)).setTextSize(12);
        }
        if (appLanguage.equalsIgnoreCase("gu")) {
            ((TextView) rootView.findViewById(R.id.txtGB)).setTextSize(12);
            ((TextView) rootView.findViewById(R.id.freeable)).setTextSize(12);
        }
        if (appLanguage.equalsIgnoreCase("mr")) {
            ((TextView) rootView.findViewById(R.id.txtGB)).setTextSize(9);
            ((TextView) rootView.findViewById(R.id.freeable)).setTextSize(9);
        }
    }

    /**
     * Marks this screen as current and wires the rate and back buttons; these listeners are set
     * each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        constants.isOneTouchAnim = true;
        constants.currentScreen = "clean";
        rootView.findViewById(R.id.btnrate).setOnClickListener(v -> {
            if (constants.allowTouch()) {
                if (constants.isClickableView) {
                    // The first-launch rate event is sent once: launch count 1 with the flag still
                    // set, and the flag is cleared before logging.
                    if (sh.getNewLounchAppcount(constants.mContext) == 1) {
                        if (sh.getRateUsEventShow(constants.mContext)) {
                            sh.setRateUsEventShow(constants.mContext, false);
                            FirebaseAnalytics.getInstance(constants.mContext).logEvent("Rateus_Btn_Clk_ft", new Bundle());
                        }
                    }

                    // Opens the app's store listing through ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK
                    // lets the start succeed from constants.mContext even when that context is not
                    // an Activity.
                    Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.briletia.speed_booster_junk_cleaner"));
                    rate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    constants.mContext.startActivity(rate);
                    // The "don't show rate-us" flag is stored only when a connection is present,
                    // so an offline tap leaves the rate prompt for later visits.
                    if (constants.checkInternetConnection()) {
                        sh.setDontshowRateus(constants.mContext, true);
                    }
                }
            }
        });
        rootView.findViewById(R.id.btnBack).setOnClickListener(v -> back());
    }

    /**
     * With ads removed, the ad area, upgrade button and rate-us are hidden. Otherwise AdShowCode
     * first fills the static fallback views. When online, a cached native ad is shown at once, or
     * a load is started and shown when it finishes.
     */
    public void setAdLayout() {
        if (sh.getRemovedAds(mContext)) {
            rootView.findViewById(R.id.rel_ads).setVisibility(View.GONE);
            rootView.findViewById(R.id.btnupgrade).setVisibility(View.GONE);
            rootView.findViewById(R.id.rateus).setVisibility(View.GONE);
        } else {
            RelativeLayout rel_static = rootView.findViewById(R.id.rel_static);
            rootView.findViewById(R.id.rel_ads).setVisibility(View.VISIBLE);
            AppCompatButton btn_install;
            ImageView app_icon;
            TextView txt_app_nam;
            TextView txt_str;
            ImageView icon_full;
            btn_install = rootView.findViewById(R.id.btn_install);
            app_icon = rootView.findViewById(R.id.app_icon);
            txt_app_nam = rootView.findViewById(R.id.txt_app_nam);
            txt_str = rootView.findViewById(R.id.txt_str);
            icon_full = rootView.findViewById(R.id.img_full);
            // The static fallback is filled even when a native ad follows; refreshAdload later
            // hides rel_static once the real ad is bound.
            new AdShowCode(mContext, app_icon, txt_app_nam, txt_str, btn_install, rel_static, icon_full).Nativaadsshow(lounchcount);
            admobe_netive_controller = Admobe_netive_controller.getInstance();
            // Offline, only the static fallback is shown and no native load is tried.
            if (constants.checkInternetConnection()) {
                if (admobe_netive_controller.nativeAd != null) {
                    refreshAdload();
                } else {
                    refreshAd();
                }
            }
        }
    }

    /**
     * Starts a native load and registers a listener whose onAdLoaded shows the ad; failures and
     * clicks are ignored, so the static fallback stays.
     */
    private void refreshAd() {
        admobe_netive_controller = Admobe_netive_controller.getInstance();
        admobe_netive_controller.loadNativeAd(constants.activity);
        admobe_netive_controller.setOnAdsShowingListner(new Admobe_netive_controller.AdmobeAdsListner() {
            @Override
            public void onAdLoaded() {
                refreshAdload();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError e) {
            }

            @Override
            public void onAdClicked() {
            }
        });

    }

    /**
     * Hides the static fallback, inflates ad_cleaner with no parent (hence the lint suppression),
     * binds the controller's cached ad and adds the view to the placeholder frame. It reads
     * admobe_netive_controller.nativeAd, so it is only called when that is non-null or right after
     * a load.
     */
    private void refreshAdload() {
        rootView.findViewById(R.id.rel_static).setVisibility(View.GONE);
        FrameLayout frameLayout = rootView.findViewById(R.id.fl_adplaceholder);
        @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) constants.activity.getLayoutInflater()
                .inflate(R.layout.ad_cleaner, null);
        populateUnifiedNativeAdView(admobe_netive_controller.nativeAd, adView);
        frameLayout.addView(adView);
    }


    /**
     * Text for the Oreo RAM flow. The used/total line comes from strings prepared in Constants,
     * and the freed figure comes from RAMLoading_Screen_Oreo's cacheCleanSizeOreo, formatted to
     * two decimals in US locale so the decimal separator is always a dot.
     */
    private void settextforRamOreo() {
        RAMLoading_Screen_Oreo RAMLoading_Screen_Oreochek = RAMLoading_Screen_Oreo.getInstance();
        String usedMemory = constants.mUsedMemoryString + "/" + constants.mTotalMemoryString;
        totaltext.setText(usedMemory);
        double cache=constants.formatSize(RAMLoading_Screen_Oreochek.cacheCleanSizeOreo);
        String txtSizes = String.format(Locale.US, "%.2f", cache);
        cleantxtdata.setText(txtSizes);
        // Sizes read from constants.size1 right after formatSize. Above 100 on a phone, for
        // example 256.00, the larger three-digit number gets smaller fonts; tablets use the
        // screen-ratio layout. Below 1, for example 0.45, the number is replaced by the "all
        // clean" text.
        if (constants.size1 > 100 && !Constants.istablet) {
            setparamsfor100();
        } else if (constants.size1 > 100 && Constants.istablet) {
            setparamstab();
        }
        if (constants.size1 < 1) {
            settextfornull();
        }
        // The units suffix is written even when settextfornull has just hidden txtGB.
        txtGB.setText(constants.suffix);
    }

    /**
     * Shrinks the number, units and caption so that a three-digit value fits on a phone. The
     * margin is changed on the existing LayoutParams object.
     */
    private void setparamsfor100() {
        cleantxtdata.setTextSize(37f);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cleantxtdata.getLayoutParams();
        params.bottomMargin = (int) resources.getDimension(R.dimen._10sdp);
        TextView t = rootView.findViewById(R.id.txtGB);
        t.setTextSize(15);
        TextView t1 = rootView.findViewById(R.id.freeable);
        t1.setTextSize(10f);
    }

    /**
     * Tablet sizing, split by the height-to-width ratio. Example: 1600 / 1280 = 1.25 is below 1.3
     * and gets the smaller dimensions; 1920 / 1200 = 1.6 gets the larger ones.
     */
    private void setparamstab() {
        if ((float) constants.screenHeight / constants.screenWidth < 1.3) {
            cleantxtdata.setTextSize(resources.getDimension(R.dimen._18ssp));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cleantxtdata.getLayoutParams();
            params.bottomMargin = (int) resources.getDimension(R.dimen._2sdp);
            txtGB.setTextSize(resources.getDimension(R.dimen._6ssp));
            TextView t1 = rootView.findViewById(R.id.freeable);
            t1.setTextSize(resources.getDimension(R.dimen._4ssp));
        } else {
            cleantxtdata.setTextSize(resources.getDimension(R.dimen._25ssp));
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cleantxtdata.getLayoutParams();
            params.bottomMargin = (int) resources.getDimension(R.dimen._4sdp);
            txtGB.setTextSize(resources.getDimension(R.dimen._7ssp));
            TextView t1 = rootView.findViewById(R.id.freeable);
            t1.setTextSize(resources.getDimension(R.dimen._5ssp));
        }
    }

    /**
     * Text for the RAM flow: the same used/total strings as the Oreo flow, with the freed figure
     * taken from constants.boostRAMforShow.
     */
    private void settextforRam() {
        String usedMemory = constants.mUsedMemoryString + "/" + constants.mTotalMemoryString;
        totaltext.setText(usedMemory);
        cleantxtdata.setText(String.format(Locale.US, "%.2f", constants.formatSize(constants.boostRAMforShow)));
        if (constants.size1 > 100 && !Constants.istablet) {
            setparamsfor100();
        } else if (constants.size1 > 100 && Constants.istablet) {
            setparamstab();
        }
        if (constants.size1 < 1) {
            settextfornull();
        }
        txtGB.setText(constants.suffix);
    }

    private void settextforstorage() {
        // Only the second call's return value is kept; the suffix and size1 read below match the
        // cleaned-storage size.
        constants.formatSize(StorageLoading_Screen.getInstance().cleandatasizeforstorage);
        double d = constants.formatSize(StorageLoading_Screen.getInstance().cleandatasizeforstorage);
        String txtSizes = String.format(Locale.US, "%.2f", d);
        cleantxtdata.setText(txtSizes);
        txtGB.setText(constants.suffix);
        // Add the cleaned size, converted back to bytes, to the saved total
        if (constants.suffix.equalsIgnoreCase("kb")){
            // The number is read back from the two-decimal text and cut to a whole unit before
            // scaling. Example: "3.87" with suffix gb becomes 3, then 3 * 1024 * 1024 * 1024 =
            // 3221225472 bytes; the 0.87 is dropped. Because gbLong is a long, the product is
            // computed in long and does not overflow int. Any other suffix adds nothing.
            d = Double.parseDouble(cleantxtdata.getText().toString());
            long kbLong = (long) d;
            long size = kbLong * 1024;
            sh.setLastSpaceData(mContext,sh.getLastSpaceData(mContext)+size);
        } else if (constants.suffix.equalsIgnoreCase("mb")){
            d = Double.parseDouble(cleantxtdata.getText().toString());
            long mbLong = (long) d;
            long size = mbLong * 1024 * 1024;
            sh.setLastSpaceData(mContext,sh.getLastSpaceData(mContext)+size);
        } else if (constants.suffix.equalsIgnoreCase("gb")){
            d = Double.parseDouble(cleantxtdata.getText().toString());
            long gbLong = (long) d;
            long size = gbLong * 1024 * 1024 * 1024;

            sh.setLastSpaceData(mContext,sh.getLastSpaceData(mContext)+size);
        }

        // This check runs before the storage totals are formatted, so size1 here still refers to
        // the cleaned amount.
        if (constants.size1 > 100 && !Constants.istablet) {
            setparamsfor100();
        } else if (constants.size1 > 100 && Constants.istablet) {
            setparamstab();
        }

        // Java evaluates left to right: formatSize(used) runs, then the suffix is read, then
        // formatSize(total), then the suffix again, so each number carries its own unit, for
        // example "24.10GB/64.00GB".
        String usedMemory = String.format(Locale.US, "%.2f", constants.formatSize(constants.getUsedStorageSize())) + constants.suffix + "/" + String.format(Locale.US, "%.2f", constants.formatSize(constants.getTotalStorageSize())) + constants.suffix;
        totaltext.setText(usedMemory);
    }

    /**
     * Text for one-touch and battery-saver flows, using constants.boostforonetouch and the same
     * thresholds as the RAM text.
     */
    private void settextforonetouch() {
        String usedMemory = constants.mUsedMemoryString + "/" + constants.mTotalMemoryString;
        totaltext.setText(usedMemory);
        cleantxtdata.setText(String.format(Locale.US, "%.2f", constants.formatSize(constants.boostforonetouch)));
        if (constants.size1 > 100 && !Constants.istablet) {
            setparamsfor100();
        } else if (constants.size1 > 100 && Constants.istablet) {
            setparamstab();
        }
        if (constants.size1 < 1) {
            settextfornull();
        }
        txtGB.setText(constants.suffix);
    }

    /**
     * "All clean" layout for the storage case: the units and caption are hidden, and the total
     * line shows storage used/total instead of RAM.
     */
    private void setallcleanforTrash() {
        txtGB.setVisibility(View.GONE);
        rootView.findViewById(R.id.freeable).setVisibility(View.GONE);
        String usedMemory =  String.format(Locale.US, "%.2f", constants.formatSize(constants.getUsedStorageSize())) + constants.suffix + "/" + String.format(Locale.US, "%.2f", constants.formatSize(constants.getTotalStorageSize())) + constants.suffix;
        totaltext.setText(usedMemory);
        cleantxtdata.setText(resources.getString(R.string.txtAllClean));
        if (Constants.istablet) {
            cleantxtdata.setTextSize(resources.getDimension(R.dimen._17ssp));
        } else
            cleantxtdata.setTextSize(30f);
    }


    /**
     * "All clean" layout for RAM: the units and caption are hidden, and the total line shows the
     * prepared RAM used/total strings.
     */
    private void setallclean() {
        txtGB.setVisibility(View.GONE);
        rootView.findViewById(R.id.freeable).setVisibility(View.GONE);
        String usedMemory = constants.mUsedMemoryString + "/" + constants.mTotalMemoryString;
        totaltext.setText(usedMemory);
        cleantxtdata.setText(resources.getString(R.string.txtAllClean));
        if (Constants.istablet) {
            cleantxtdata.setTextSize(resources.getDimension(R.dimen._17ssp));
        } else
            cleantxtdata.setTextSize(30f);
    }

    /**
     * Shows a cooled temperature a little below the stored CPU reading. Example: a stored 42.5 and
     * a random 7 give 42.5 - 0.7 = 41.80, followed by the degree string. Locale.ENGLISH keeps the
     * dot separator.
     */
    private void setCPUCooldown() {
        txtGB.setVisibility(View.GONE);
        rootView.findViewById(R.id.freeable).setVisibility(View.GONE);
        float cooldownSize = (float) (sh.getCpuTemprature(mContext) - getRandomNumberInRange() / 10);
        String cooldownStr = (String.format(Locale.ENGLISH, "%.2f", cooldownSize)) + mContext.getResources().getString(R.string.celcius);
        totaltext.setText(cooldownStr);
        cleantxtdata.setText(resources.getString(R.string.cpu_cooldown_txt));
        if (Constants.istablet) {
            cleantxtdata.setTextSize(resources.getDimension(R.dimen._17ssp));
        } else
            cleantxtdata.setTextSize(30f);
    }

    /**
     * The freed size for the large-file and rel_whatsApp flows. It reads constants.size1 directly
     * after formatSize and adds the whole-unit byte count to the saved total in the same way as
     * settextforstorage. Example: 512.40 with suffix mb adds 512 * 1024 * 1024 = 536870912 bytes.
     */
    private void setTextForWhatsAppAndLarge() {
        constants.formatSize(constants.whatsLargeCleanSize);
        String txtSizes = String.format(Locale.US, "%.2f", constants.size1);
        cleantxtdata.setText(txtSizes);
        if (constants.suffix.equalsIgnoreCase("kb")){
            long kbLong =  (long) Double.parseDouble(cleantxtdata.getText().toString());
            long size = kbLong * 1024;
            sh.setLastSpaceData(mContext,sh.getLastSpaceData(mContext)+size);
        } else if (constants.suffix.equalsIgnoreCase("mb")){
            long mbLong =  (long) Double.parseDouble(cleantxtdata.getText().toString());
            long size = mbLong * 1024 * 1024;
            sh.setLastSpaceData(mContext,sh.getLastSpaceData(mContext)+size);
        } else if (constants.suffix.equalsIgnoreCase("gb")){
            long gbLong =  (long) Double.parseDouble(cleantxtdata.getText().toString());
            long size = gbLong * 1024 * 1024 * 1024;
            sh.setLastSpaceData(mContext,sh.getLastSpaceData(mContext)+size);
        }

        // A fixed large font, with no size threshold; the used/total line is made INVISIBLE but
        // keeps its space.
        if (Constants.istablet) {
            cleantxtdata.setTextSize(90f);
        } else
            cleantxtdata.setTextSize(60f);
        txtGB.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.freeable).setVisibility(View.VISIBLE);
        txtGB.setText(constants.suffix);
        totaltext.setVisibility(View.INVISIBLE);
    }

    /**
     * Text for the rarely-used flow, taken from AppUnInstalledReceiver.total, with the storage
     * used/total line under it; no "all clean" fallback is applied.
     */
    private void settextforRarelyusedApps() {
        constants.formatSize(AppUnInstalledReceiver.total);
        String txtSizes = String.format(Locale.US, "%.2f", constants.formatSize(AppUnInstalledReceiver.total));
        cleantxtdata.setText(txtSizes);
        txtGB.setText(constants.suffix);
        if (constants.size1 > 100 && !Constants.istablet) {
            setparamsfor100();
        } else if (constants.size1 > 100 && Constants.istablet) {
            setparamstab();
        }
        String usedMemory = String.format(Locale.US, "%.2f", constants.formatSize(constants.getUsedStorageSize())) + constants.suffix + "/" + String.format(Locale.US, "%.2f", constants.formatSize(constants.getTotalStorageSize())) + constants.suffix;
        totaltext.setText(usedMemory);
    }

    /**
     * Swaps the number for the "all clean" text and hides the units and caption; the tablet size
     * comes from a dimension resource.
     */
    private void settextfornull() {
        txtGB.setVisibility(View.GONE);
        rootView.findViewById(R.id.freeable).setVisibility(View.GONE);
        cleantxtdata.setText(resources.getString(R.string.txtAllClean));
        if (Constants.istablet) {
            cleantxtdata.setTextSize(resources.getDimension(R.dimen._14ssp));
        } else
            cleantxtdata.setTextSize(30f);
    }

    /**
     * Attaches the upgrade click handler. When online it marks the purchase as started from this
     * screen and starts the billing flow; when offline it shows a cancelable no-internet dialog
     * whose button only closes it.
     */
    private void showrateusandupgrade() {
        final RelativeLayout btnupgrade = rootView.findViewById(R.id.btnupgrade);
        btnupgrade.setOnClickListener(v -> {
            if (constants.isClickableView) {
                if (constants.allowTouch()) {
                    if (constants.checkInternetConnection()) {
                        // The purchase flags are set before initiateInAppPurchaseFlow, so they are
                        // already in place when that flow starts.
                        constants.clicktoPurchase = true;
                        constants.whenToCallInApp="CLEAN_COMPLETE";
                        constants.billingManager.initiateInAppPurchaseFlow();
                    } else {
                        final Dialog dialog = new Dialog(mContext, R.style.subscription);
                        dialog.setContentView(R.layout.dialog_nointernet);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.findViewById(R.id.allow_accesss).setOnClickListener(v12 -> {
                            if (constants.allowTouch()) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }

    /**
     * Explains why usage access is needed. Allow opens the system usage-access settings in a new
     * task; Dismiss only closes the dialog. The locale is applied first so the texts match the
     * chosen language.
     */
    private void showalertdialog(final Context context) {
        constants.setLocale(context);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle(mContext.getResources().getString(R.string.usage_title));
        builder.setMessage(mContext.getResources().getString(R.string.usage_msg));
        builder.setCancelable(true);
        builder.setPositiveButton(mContext.getResources().getString(R.string.allow), (dialog, id) -> {
            dialog.cancel();
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.dismiss), (dialog, id) -> dialog.cancel());
        androidx.appcompat.app.AlertDialog alert11 = builder.create();
        alert11.show();
        // show() does not block, so clicks are turned back on at once rather than when the dialog
        // closes.
        constants.isClickableView = true;
    }

    /**
     * Opens LargeFileActivity, showing an interstitial first only when all of these hold: online,
     * showadinsettings set, ads not removed, and an ad loaded. In that case showadinsettings is
     * cleared, so the next visit skips the ad, and the activity starts only from onAdClosed. Every
     * other case starts the activity at once.
     */
    private void show_LargeFile() {
        if (constants.checkInternetConnection()) {
            if (constants.showadinsettings) {
                if (!constants.isRemoveAd) {
                    InterstitialAD_plugin mInterstitialAd = InterstitialAD_plugin.getInstance();
                    if (mInterstitialAd.mInterstitialAd != null) {
                        mInterstitialAd.showInterstitialAd();
                        constants.showadinsettings = false;
                        InterstitialAD_plugin.AdmobeAdsInterstitialListner loadedListener = new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                            @Override
                            public void onAdLoaded() {
                                FirebaseUtils.crashlyticsLog("CleanCompleteScreen_BigFile_InteradLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad() {
                                FirebaseUtils.crashlyticsLog("CleanCompleteScreen_BigFile_InteradFailToshow");
                            }

                            @Override
                            public void onAdClosed() {
                                FirebaseUtils.crashlyticsLog("CleanCompleteScreen_BigFile_InteradClose");
                                Intent launchNewIntent = new Intent(constants.mContext, LargeFileActivity.class);
                                startActivity(launchNewIntent);
                            }

                        };
                        // The listener is attached after showInterstitialAd has been called; the
                        // activity launch depends on its onAdClosed.
                        mInterstitialAd.setOnAdsShowingListner(loadedListener);
                    } else {
                        Intent launchNewIntent = new Intent(constants.mContext, LargeFileActivity.class);
                        startActivity(launchNewIntent);
                    }
                } else {
                    Intent launchNewIntent = new Intent(constants.mContext, LargeFileActivity.class);
                    startActivity(launchNewIntent);
                }
            } else {
                Intent launchNewIntent = new Intent(constants.mContext, LargeFileActivity.class);
                startActivity(launchNewIntent);
            }
        } else {
            Intent launchNewIntent = new Intent(constants.mContext, LargeFileActivity.class);
            startActivity(launchNewIntent);
        }
    }

    /**
     * Same ad gate as show_LargeFile, but opening WhatsAppCleanActivity. After the ad closes, the
     * launch is delayed by 500 ms on the main looper and wrapped in a try, so an exception from
     * startActivity, such as the fragment no longer being attached, is printed instead of thrown.
     */
    private void show_WhatsAppFile() {
        if (constants.checkInternetConnection()) {
            if (constants.showadinsettings) {
                if (!constants.isRemoveAd) {
                    InterstitialAD_plugin mInterstitialAd = InterstitialAD_plugin.getInstance();
                    if (mInterstitialAd.mInterstitialAd != null) {
                        mInterstitialAd.showInterstitialAd();
                        constants.showadinsettings = false;
                        InterstitialAD_plugin.AdmobeAdsInterstitialListner loadedListener = new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                            @Override
                            public void onAdLoaded() {
                                FirebaseUtils.crashlyticsLog("CleanCompleteScreen_WhatsAppClean_InteradLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad() {
                                FirebaseUtils.crashlyticsLog("CleanCompleteScreen_WhatsAppClean_InteradFailtoload");
                            }

                            @Override
                            public void onAdClosed() {
                                FirebaseUtils.crashlyticsLog("CleanCompleteScreen_WhatsAppClean_InteradClose");
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Intent launchNewIntent = new Intent(mContext, WhatsAppCleanActivity.class);
                                            startActivity(launchNewIntent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 500);

                            }
                        };
                        mInterstitialAd.setOnAdsShowingListner(loadedListener);
                    } else {
                        Intent launchNewIntent = new Intent(constants.mContext, WhatsAppCleanActivity.class);
                        startActivity(launchNewIntent);
                    }
                } else {
                    Intent launchNewIntent = new Intent(constants.mContext, WhatsAppCleanActivity.class);
                    startActivity(launchNewIntent);
                }
            } else {
                Intent launchNewIntent = new Intent(constants.mContext, WhatsAppCleanActivity.class);
                startActivity(launchNewIntent);
            }
        } else {
            Intent launchNewIntent = new Intent(constants.mContext, WhatsAppCleanActivity.class);
            startActivity(launchNewIntent);
        }
    }

    /**
     * Chooses the screen for the boost tile and hides the ad container 200 ms later. Below O it
     * goes by constants.listdp: empty opens the animation-only fragment, otherwise the RAM loading
     * screen. On O and later it goes by CleanerData's external cache list: empty opens the
     * one-touch animation in RAM mode, otherwise the Oreo RAM loading screen.
     */
    private void show_RAMScreen() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            rootView.findViewById(R.id.rel_ads).setVisibility(View.INVISIBLE);
        }, 200);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            {
                if (constants.listdp != null) {
                    if (constants.listdp.size() == 0) {
                        transaction = fragmentManager.beginTransaction();

                        try {
                            // The animation-only fragment is added under "cleaneranimation_only"
                            // only if it is not already attached; otherwise nothing happens.
                            Fragment mFragTwo = FragmentOneTouchCleaner_Animation_only.getInstance();
                            if (!mFragTwo.isAdded()) {
                                transaction.add(R.id.containerMainScreen, mFragTwo, "cleaneranimation_only");
                                transaction.addToBackStack("cleaneranimation_only");
                                transaction.commitAllowingStateLoss();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            transaction = fragmentManager.beginTransaction();
                            // The static instance is cleared before getInstance. A
                            // NullPointerException falls back to adding a newly built
                            // RAMLoading_Screen1 under the same "ram_f" name.
                            RAMLoading_Screen1._instance = null;
                            transaction.add(R.id.containerMainScreen, RAMLoading_Screen1.getInstance(), "ram_f");
                            transaction.addToBackStack("ram_f");
                            transaction.commitAllowingStateLoss();
                        } catch (IllegalStateException ex) {
                            ex.printStackTrace();
                        } catch (NullPointerException n) {
                            try {
                                transaction = fragmentManager.beginTransaction();
                                transaction.add(R.id.containerMainScreen, new RAMLoading_Screen1(), "ram_f");
                                transaction.addToBackStack("ram_f");
                                transaction.commitAllowingStateLoss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // A null listdp takes the RAM loading path, the same as a non-empty list.
                    try {
                        transaction = fragmentManager.beginTransaction();
                        RAMLoading_Screen1._instance = null;
                        transaction.add(R.id.containerMainScreen, RAMLoading_Screen1.getInstance(), "ram_f");
                        transaction.addToBackStack("ram_f");
                        transaction.commitAllowingStateLoss();
                    } catch (IllegalStateException ex) {
                        ex.printStackTrace();
                    } catch (NullPointerException n) {
                        try {
                            transaction = fragmentManager.beginTransaction();
                            transaction.add(R.id.containerMainScreen, new RAMLoading_Screen1(), "ram_f");
                            transaction.addToBackStack("ram_f");
                            transaction.commitAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // Cleared before any choice on O and later.
            constants.isRedirectToOtherScreen = false;
            if (CleanerData.getInstance().listExternalCachedAppInfo != null
                    && CleanerData.getInstance().listExternalCachedAppInfo.size() == 0) {
                transaction = getParentFragmentManager().beginTransaction();
                Fragment mFrag = FragmentOneTouchCleaner_Animation.getInstance();
                // The animation is set to cleancache false with currentfor "ram" before it is
                // added; if it is already attached, it is resumed directly instead.
                FragmentOneTouchCleaner_Animation.cleancache = false;
                FragmentOneTouchCleaner_Animation.currentfor = "ram";
                if (!mFrag.isAdded()) {
                    transaction.add(R.id.containerMainScreen, mFrag, "cleaneranimation");
                    transaction.addToBackStack("cleaneranimation");
                    transaction.commitAllowingStateLoss();
                } else mFrag.onResume();
            } else if (!constants.isSdcardDataExecuting && CleanerData.getInstance().listExternalCachedAppInfo != null
                    && CleanerData.getInstance().listExternalCachedAppInfo.size() == 0) {
                try {
                    transaction = fragmentManager.beginTransaction();
                    Fragment mFragTwo = FragmentOneTouchCleaner_Animation_only.getInstance();
                    if (!mFragTwo.isAdded()) {
                        transaction.add(R.id.containerMainScreen, mFragTwo, "cleaneranimation_only");
                        transaction.addToBackStack("cleaneranimation_only");
                        transaction.commitAllowingStateLoss();
                    } else mFragTwo.onResume();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else {
                // The Oreo RAM loading screen is added through constants.fragmentManager after its
                // static instance is cleared; an IllegalStateException is only printed.
                transaction = constants.fragmentManager.beginTransaction();
                try {
                    RAMLoading_Screen_Oreo._instance = null;
                    transaction.add(R.id.containerMainScreen, RAMLoading_Screen_Oreo.getInstance(), "ram_f");
                    transaction.addToBackStack("ram_f");
                    transaction.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
