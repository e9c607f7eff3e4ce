/*
 * Shows a dashboard of cleaner features: the freeable RAM figure, the large-file size, the
 * WhatsApp media size, a count of rarely used apps and the battery temperature, plus cards that
 * open other screens and a native ad slot. onAttach stores the context. onCreateView inflates the
 * layout into the static rootView, which every later view lookup reads, so all other methods rely
 * on it having run first. onViewCreated starts a background count of rarely used apps, onStart
 * wires the cards, and onResume scans WhatsApp media, fills the sizes, loads the ad, registers a
 * battery receiver (removed in onDetach) and installs a back-key handler. The Constants singleton
 * is shared state throughout: isClickableView works as a one-tap gate that each card closes and
 * that dialogs and onResume reopen.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.dialog.PermissionDenyDialog;
import com.briletia.speedboosternewdesign.dialog.PermissionDialog;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.LargeFileActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.WhatsAppCleanActivity;
import com.briletia.speedboosternewdesign.template.AdShowCode;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.InterstitialAD_plugin;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.Admobe_netive_controller;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single onClick dispatches every card by view id; the CPU cooler card also has its own touch
 * handler.
 */
public class NewFetureScreenFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so the newest inflated view is shared by every instance and is what background
     * callbacks and delayed runnables write to.
     */
    private static View rootView;
    /**
     * Held weakly so getInstance can create a new fragment once the previous one has been
     * collected.
     */
    public static WeakReference<NewFetureScreenFragment> _instance = null;
    /**
     * Set in onAttach; used for preferences, dialogs and registering and unregistering the battery
     * receiver.
     */
    private Context mContext;
    private final SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
    public Admobe_netive_controller admobe_netive_controller = Admobe_netive_controller.getInstance();
    /**
     * txt_apps is looked up in setlayout and again when the background count is posted back, so it
     * always points into the current rootView.
     */
    private TextView txt_apps,txt_temprature;
    private Constants _constants = Constants.getInstance();
    /**
     * Total size in bytes of the matched WhatsApp media files; prepareData resets it to zero only
     * when called with newData true.
     */
    public long total_size_wp = 0;

    /**
     * Creates the fragment when no reference is held, or when the weakly held fragment has been
     * collected.
     */
    public static NewFetureScreenFragment getInstance() {
        if (_instance == null || _instance.get() == null) {
            _instance = new WeakReference<>(new NewFetureScreenFragment());
        }
        return _instance.get();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Constants.activity is read later for ad inflation, permission checks, the usage stats
        // service and starting the usage-access settings screen.
        _constants.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_new_feture_screen, container, false);

        // currentScreen is a tag string; the back handlers overwrite it with the tag of whichever
        // fragment is on top after a pop.
        _constants.currentScreen = "new_feture_screen";
        _constants.setfontscale(mContext);
        _constants.setLocale(mContext);
        txt_temprature = rootView.findViewById(R.id.txt_temprature);

        // With isAdShow true, retryload clears the ad placeholder before adding a new ad view; the
        // pre-Oreo RAM route in show_RAMScreen sets it false.
        _constants.isAdShow = true;
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the click listeners and the RAM figure are set again each time
        // the fragment becomes visible.
        setlayout();
    }
    /**
     * Decides whether usage access is granted. MODE_DEFAULT falls back to the PACKAGE_USAGE_STATS
     * permission check on API 23 and up and counts as granted below that; any other mode is
     * granted only when it is MODE_ALLOWED.
     */
    private boolean cheakusagestate(Context context) {

        boolean granted = false;

        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName());

        if (mode == AppOpsManager.MODE_DEFAULT) {

            if (Build.VERSION.SDK_INT >= 23) {
                granted = (context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
            } else {
                granted = true;
            }
        } else {
            granted = (mode == AppOpsManager.MODE_ALLOWED);
        }

        return granted;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The count starts here because rootView is already inflated, so the result can be written
        // into txt_apps when it is posted back.
        new CreateAsync().callExecutor();

    }

    // Counts the launchable non-system apps with a small share of foreground time
    public class CreateAsync {
        /**
         * file and intent are overwritten on each loop pass, so after the loop they hold only the
         * values from the last package checked.
         */
        public File file;
        public Intent intent;
        /**
         * Packages in this list are skipped by both branches; it is seeded with one entry before
         * the loop.
         */
        public List<String> templistpakage;
        public PackageManager pm;
        public ActivityManager am;
        /**
         * Written only on the worker thread and read only in the runnable posted to the main
         * thread after the loop ends.
         */
        private int countofApps = 0;
        private ExecutorService executorService = null;

        private CreateAsync() {
        }

        /**
         * Runs one task on a single-thread executor. The Handler is created on the calling thread,
         * so the result is posted back to that thread's looper, and the executor is shut down from
         * inside that posted runnable after the text is set.
         */
        public void callExecutor() {
            executorService = Executors.newSingleThreadExecutor();
            // new Handler() binds to the current thread's looper, so callExecutor must be called
            // from the main thread, as onViewCreated does.
            android.os.Handler handler = new android.os.Handler();
            executorService.execute(() -> {
                pm = mContext.getPackageManager();
                templistpakage = new ArrayList<>();
                templistpakage.add("abc");
                // The ActivityManager is needed only by the pre-Lollipop branch below; on Lollipop
                // itself both conditions hold and the usage-stats branch runs.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    am = (ActivityManager) _constants.mContext.getSystemService(Context.ACTIVITY_SERVICE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Gets one aggregated entry per package, covering the number of days stored in
                    // preferences.
                    List<UsageStats> listoustanding = getUsageStatistics(sh.getRarelyUsedAppsInterval(mContext));
                    // Sum of all foreground time in the window; each app's share below is measured
                    // against it.
                    long totaltime = setCustomUsageStatsList(listoustanding);
                    for (UsageStats data : listoustanding) {
                        if (data.getTotalTimeInForeground() > 0 && !templistpakage.contains(data.getPackageName())) {
                            // Counts only apps with under 10% of total foreground time. Example:
                            // with totaltime 1,000,000 ms, an app with 80,000 ms is at 8% and
                            // passes, while one with 150,000 ms is at 15% and is skipped.
                            if (data.getTotalTimeInForeground() * 100.0 / totaltime < 10.0) {
                                ApplicationInfo app = null;
                                intent = pm.getLaunchIntentForPackage(data.getPackageName());
                                try {
                                    app = pm.getApplicationInfo(data.getPackageName(), 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // Only packages with a launcher intent are considered, so
                                // background-only packages are never counted.
                                if (intent != null) {
                                    // FLAG_SYSTEM has the value 1, so masking with it and
                                    // comparing to 1 skips apps marked as system.
                                    if ((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1 || (app.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                                        continue;
                                    }
                                    file = new File(app.publicSourceDir);
                                    // Leaves this one package name out of the count.
                                    if (!data.getPackageName().equals("com.briletia.speed_booster_junk_cleaner")) {
                                        // Needs more than 10 ms of foreground time on top of the
                                        // 10% share test before the app is counted.
                                        if (data.getTotalTimeInForeground() > 10) {
                                            countofApps = countofApps + 1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Before Lollipop, running services are the source instead, and the count goes
                    // up once per service entry that passes the checks, not once per package.
                    for (ActivityManager.RunningServiceInfo service : am.getRunningServices(Integer.MAX_VALUE)) {
                        if (!templistpakage.contains(service.service.getPackageName())) {
                            ApplicationInfo app = null;
                            intent = pm.getLaunchIntentForPackage(service.service.getPackageName());
                            try {
                                app = pm.getApplicationInfo(service.service.getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (intent != null) {
                                if ((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 1 || (app.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                                    continue;
                                }
                                file = new File(app.publicSourceDir);
                                if (!service.service.getPackageName().equals("com.briletia.speed_booster_junk_cleaner")) {
                                    countofApps = countofApps + 1;
                                }
                            }
                        }
                    }
                }
                // UI work returns to the main thread; the view is looked up again from rootView
                // because the fragment may have inflated a new one since the task started.
                handler.post(() -> {
                    txt_apps = rootView.findViewById(R.id.txt_apps);
                    txt_apps.setText(String.valueOf(countofApps));
                    executorService.shutdown();
                });
            });
        }
    }

    /**
     * On each resume this reopens the tap gate, rescans WhatsApp media on the calling thread,
     * refreshes the sizes and the ad, and rebinds back-key handling.
     */
    @Override
    public void onResume() {
        super.onResume();
        _constants.isClickableView = true;
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media");
        // newData true clears total_size_wp and whatsAppDataList first, so repeated resumes do not
        // add the same files twice.
        prepareData(file, true);

        // The unit label shown next to the number is read from _constants.suffix right after the
        // formatSize call.
        double dataobt = _constants.formatSize(CleanerData.getInstance().sizeBigFile);
        // "%.0f" rounds to a whole number, so 12.6 is shown as "13"; Locale.US keeps the digits in
        // ASCII.
        String largefile = String.format(Locale.US, "%.0f", dataobt);
        TextView txt_count = rootView.findViewById(R.id.txt_count_large);
        txt_count.setText(largefile);
        TextView txt_mg = rootView.findViewById(R.id.txt_mb_large);
        txt_mg.setText(_constants.suffix);

        TextView txt_count_wp = rootView.findViewById(R.id.txt_count_wp);
        String size_wp = String.format(Locale.US, "%.0f", _constants.formatSize(total_size_wp));
        txt_count_wp.setText(size_wp);
        TextView txt_mb_wp = rootView.findViewById(R.id.txt_mb_wp);
        txt_mb_wp.setText(_constants.suffix);

        // The native-ad counter goes up by one on every resume, is stored back, and is passed to
        // AdShowCode.
        long intCunt = sh.getAdsCountNativeaAds(mContext);
        ++intCunt;
        sh.setAdsCountNativeaAds(mContext, intCunt);

        Button inst_btn = rootView.findViewById(R.id.btn_install);
        ImageView app_icon = rootView.findViewById(R.id.app_icon);
        TextView txt_app_nam = rootView.findViewById(R.id.txt_app_nam);
        TextView txt_str = rootView.findViewById(R.id.txt_str);


        AdShowCode adShowCode = new AdShowCode(mContext, app_icon, txt_app_nam, txt_str, inst_btn, null);
        adShowCode.Nativaadsshow(intCunt);

        // The ad area is shown first and then hidden when ads are removed; otherwise the demo view
        // is hidden and the ad area stays visible.
        rootView.findViewById(R.id.rel_ads).setVisibility(View.VISIBLE);
        if (_constants.isRemoveAd) {
            rootView.findViewById(R.id.rel_ads).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.demo).setVisibility(View.GONE);
            rootView.findViewById(R.id.rel_ads).setVisibility(View.VISIBLE);

            admobe_netive_controller = Admobe_netive_controller.getInstance();
            // When checkAddviewNull returns true, the stored ad is bound directly; otherwise a new
            // load is requested and bound once it arrives.
            if (admobe_netive_controller.checkAddviewNull()) {
                retryload();
            } else {
                refreshAd();
            }
        }
        try {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the latest
            // battery state to the receiver right away and the temperature fills in without
            // waiting for a change.
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registered on every resume but unregistered only in onDetach; the try/catch keeps a
            // registration error from stopping the rest of onResume.
            mContext.registerReceiver(broadcastreceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Constants.getInstance().firebaseCustomKey(2, "NewFetureScreenFragment");
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Handles the back key on key-down only: pops this screen, then resumes whatever is now on
        // top by hand.
        rootView.setOnKeyListener((v, keyCode, event) -> {
            boolean res = false;

            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                FragmentManager fragmentManager = _constants.fragmentManager;
                fragmentManager.popBackStackImmediate();
                res = true;
                // A count minus one of at least zero means at least one entry remains; its
                // back-stack name is used as the fragment tag because entries are added with the
                // same string for both.
                if ((fragmentManager.getBackStackEntryCount() - 1) >= 0) {
                    Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
                    if (currentFragment != null) {
                        _constants.currentScreen = currentFragment.getTag();
                        // onResume is called directly because entries are added rather than
                        // replaced, so the uncovered fragment gets no lifecycle resume from the
                        // pop.
                        currentFragment.onResume();
                    }
                }
                _constants.allowBack = true;
            }
            return res;
        });
        // Keeps the navigation drawer shut and unswipeable while this screen is showing.
        _constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

    }

    //CPU temperature
    private final BroadcastReceiver broadcastreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the CPU-cooler flag is set, a random 0.1 to 1.0 degrees is taken off the
            // battery reading; otherwise the raw reading is shown.
            if (sh.getShowCpucount(context)) {
                float cpuTempraturepercentage = getRandomNumberInRange() / 10;
                // EXTRA_TEMPERATURE is in tenths of a degree Celsius. Example: 345 becomes 34.5,
                // and with a random value of 7 the shown value is 34.5 - 0.7 = 33.80.
                float temperature1 = ((float) intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10);
                float temperature = temperature1 - cpuTempraturepercentage;
                txt_temprature.setText(String.format(Locale.ENGLISH, "%.2f", temperature));
                try {
                    // Locale.ENGLISH gives a dot as the decimal mark, which is what
                    // Float.parseFloat expects; 0.34 is stored if parsing still fails.
                    sh.setCpuTemprature(context, Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", temperature)));
                } catch (NumberFormatException nfe) {
                    sh.setCpuTemprature(context, 0.34f);
                }
            } else {
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                txt_temprature.setText(String.valueOf((float) temperature / 10));
                // The stored value is parsed back from the text just set, so it matches what is
                // shown.
                sh.setCpuTemprature(context, Float.parseFloat(txt_temprature.getText().toString()));
            }

        }
    };

    //get random number
    private float getRandomNumberInRange() {
        // nextInt(10) gives 0 to 9, so the result is 1 to 10 as a float, and dividing it by 10 in
        // the receiver stays fractional.
        float randomnumber = new Random().nextInt(10) + 1;
        return randomnumber;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, which the catch absorbs.
            mContext.unregisterReceiver(broadcastreceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the NativeAdView which child plays which role, then fills each one. Missing body or
     * call-to-action text sets that view INVISIBLE so the layout keeps its space, while a missing
     * icon sets it GONE. setNativeAd is called last, after every asset is bound.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.txt_app_nam));
        adView.setBodyView(adView.findViewById(R.id.txt_str));
        adView.setCallToActionView(adView.findViewById(R.id.btn_install));
        adView.setIconView(adView.findViewById(R.id.app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * Asks the shared controller for a fresh native ad and binds it through retryload once it
     * loads; clicks and load failures do nothing here.
     */
    private void refreshAd() {
        admobe_netive_controller = Admobe_netive_controller.getInstance();
        admobe_netive_controller.refreshAdNative(_constants.activity);

        admobe_netive_controller.setOnAdsShowingListner(new Admobe_netive_controller.AdmobeAdsListner() {

            @Override
            public void onAdLoaded() {
                retryload();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }

    /**
     * Puts the controller's current native ad into the placeholder and hides the static fallback
     * layout rel_static. Any exception on the way, such as no ad being loaded yet, hides the
     * placeholder and shows rel_static instead.
     */
    private void retryload() {
        RelativeLayout re = rootView.findViewById(R.id.rel_static);
        try {

            FrameLayout frameLayout = rootView.findViewById(R.id.fl_adplaceholder);
            // The placeholder is cleared only while isAdShow is true, so when it is false an extra
            // ad view is added next to any existing one.
            if (_constants.isAdShow)
                frameLayout.removeAllViews();

            frameLayout.setVisibility(View.VISIBLE);
            // Inflated with no parent so it can be added to the FrameLayout afterwards.
            NativeAdView adView = (NativeAdView) _constants.activity.getLayoutInflater().inflate(R.layout.ad_unifiednewfinal, null); // my custom layout goes here
            populateUnifiedNativeAdView(Admobe_netive_controller.getInstance().nativeAd, adView);
            frameLayout.addView(adView);
            re.setVisibility(View.GONE);
        } catch (Exception e) {
            rootView.findViewById(R.id.fl_adplaceholder).setVisibility(View.INVISIBLE);
            re.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the RAM figure and wires every card. Below Oreo the freeable RAM in bytes is divided by
     * 1024 * 1024 and passed to formatSize, and the text comes from _constants.size1 rather than
     * from the return value; from Oreo on, phoneBoosterSize is formatted directly.
     */
    private void setlayout() {
        TextView textView = rootView.findViewById(R.id.txt_count);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            long ramCleanerSize = _constants.mFreeableRamSize / (1024 * 1024);
            _constants.formatSize(ramCleanerSize);
            textView.setText(String.format(Locale.ENGLISH, "%.0f", _constants.size1));
        } else {
            String data = String.format(Locale.US, "%.0f", _constants.formatSize(CleanerData.getInstance().phoneBoosterSize));
            textView.setText(data);
        }
        CardView cd_speedboost = rootView.findViewById(R.id.cd_speedboost);
        cd_speedboost.setOnClickListener(this);
        RelativeLayout backRl = rootView.findViewById(R.id.relativeBackButtonDownload);
        backRl.setOnClickListener(this);

        CardView cd_cpucooler = rootView.findViewById(R.id.cd_cpucooler);
        cd_cpucooler.setOnClickListener(this);
        // onCpuCoolerTouch returns true, which consumes the touch, so a tap on this card is
        // handled there rather than by the cd_cpucooler case in onClick.
        cd_cpucooler.setOnTouchListener(this::onCpuCoolerTouch);

        CardView cd_boosterboost = rootView.findViewById(R.id.cd_battrysaver);
        cd_boosterboost.setOnClickListener(this);

        RelativeLayout txt_unlock = rootView.findViewById(R.id.demo);
        txt_unlock.setOnClickListener(v -> {
            Constants.getInstance().firebaseCustomLog("on_whatsapp_open_from_main_screen_premim_screen");
        });
        rootView.findViewById(R.id.cd_raryly_used).setOnClickListener(this);
        rootView.findViewById(R.id.cd_whatsapp).setOnClickListener(this);
        rootView.findViewById(R.id.cd_large).setOnClickListener(this);

        TextView txt_percentage = rootView.findViewById(R.id.txt_percentage);
        // Shows the occupied-RAM percentage already held in Constants.
        txt_percentage.setText(String.valueOf(_constants.mTask_OccupiedRamPercentage));
        txt_apps = rootView.findViewById(R.id.txt_apps);

    }

    @Override
    public void onClick(View v) {
        // Each card first logs an event, then proceeds only while isClickableView is true and sets
        // it false straight away, so a second tap is ignored until a dialog, onResume or an alert
        // button reopens the gate.
        switch (v.getId()) {
            case R.id.cd_speedboost:
                Constants.getInstance().firebaseCustomLog("NewFeature_click_cd_speedboost");
                if (_constants.isClickableView) {
                    _constants.isClickableView = false;
                    // allowTouch(750) is a further time-based guard. After a 150 ms delay, access
                    // is routed by API level: from R on, all-files access is needed; from M to Q,
                    // WRITE_EXTERNAL_STORAGE is needed, with the deny dialog shown when
                    // preferences record a permanent denial; older versions go straight through.
                    if (_constants.allowTouch(750)) {
                        new Handler().postDelayed(() -> {
                            _constants.countExitMainScreen = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    show_RAMScreen();
                                } else {
                                    permissionDialog();
                                }
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(_constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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
                        }, 150);
                    }
                }
                break;
            case R.id.relativeBackButtonDownload:
                if (_constants.allowTouch()) {
                    FragmentManager fragmentManager = _constants.fragmentManager;
                    // Same pop-and-resume steps as the back key, but the top fragment is used
                    // without a null check.
                    fragmentManager.popBackStackImmediate();
                    if ((fragmentManager.getBackStackEntryCount() - 1) >= 0) {
                        Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
                        _constants.currentScreen = currentFragment.getTag();
                        currentFragment.onResume();
                    }
                }
                // allowBack is set whether or not allowTouch let the pop happen.
                _constants.allowBack = true;
                break;
            case R.id.cd_cpucooler:
                Constants.getInstance().firebaseCustomLog("NewFeature_click_cd_cpucooler");
                if (_constants.isClickableView) {
                    _constants.isClickableView = false;
                    // Hides the ad area 200 ms later, after the new screen has started covering
                    // this one.
                    new Handler().postDelayed(() -> rootView.findViewById(R.id.rel_ads).setVisibility(View.INVISIBLE), 200);
                    if (_constants.allowTouch()) {
                        // Turns on the flag that makes the battery receiver apply the random
                        // offset.
                        sh.setShowCpucount(mContext, true);
                        FragmentManager fragmentManager = getParentFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        // Clearing _instance makes getInstance build a fresh fragment. It is added
                        // on top of this one, with the tag also used as the back-stack name that
                        // the back handlers look up.
                        Cpu_Scan_Fragment._instance = null;
                        fragmentTransaction.add(R.id.containerMainScreen, Cpu_Scan_Fragment.getInstance(), "cpu_cooler_scan");
                        fragmentTransaction.addToBackStack("cpu_cooler_scan");
                        // commitAllowingStateLoss lets the transaction go through even after state
                        // is saved, at the cost of it not being restored if that state is later
                        // used.
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
                break;
            case R.id.cd_battrysaver:
                Constants.getInstance().firebaseCustomLog("NewFeature_click_cd_battrysaver");
                if (_constants.isClickableView) {
                    _constants.isClickableView = false;
                    if (_constants.allowTouch()) {
                        // From Lollipop on, this screen needs usage access; without it, the
                        // explanation dialog is shown instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (cheakusagestate(mContext)) {
                                FragmentManager fragmentManager = getParentFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                BattrySeverFragment._instance = null;
                                fragmentTransaction.add(R.id.containerMainScreen, BattrySeverFragment.getInstance(), "battry_saver_fr");
                                fragmentTransaction.addToBackStack("battry_saver_fr");
                                fragmentTransaction.commitAllowingStateLoss();
                            } else {
                                showalertdialog(mContext);
                            }
                        } else {
                            FragmentManager fragmentManager = getParentFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            BattrySeverFragment._instance = null;
                            fragmentTransaction.add(R.id.containerMainScreen, BattrySeverFragment.getInstance(), "battry_saver_fr");
                            fragmentTransaction.addToBackStack("battry_saver_fr");
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                }
                break;
            case R.id.cd_raryly_used:
                Constants.getInstance().firebaseCustomLog("NewFeature_click_cd_raryly_used");
                if (_constants.isClickableView) {
                    _constants.isClickableView = false;
                    if (_constants.allowTouch()) {

                        // Same usage-access gate as the battery saver card, leading to the rarely
                        // used apps screen.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (cheakusagestate(mContext)) {
                                FragmentManager fragmentManager = getParentFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                RarelyUsedApps._instance = null;
                                fragmentTransaction.add(R.id.containerMainScreen, RarelyUsedApps.getInstance(), "rarelyused");
                                fragmentTransaction.addToBackStack("rarelyused");
                                fragmentTransaction.commitAllowingStateLoss();
                            } else {
                                showalertdialog(mContext);
                            }
                        } else {
                            FragmentManager fragmentManager = getParentFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            RarelyUsedApps._instance = null;
                            fragmentTransaction.add(R.id.containerMainScreen, RarelyUsedApps.getInstance(), "rarelyused");
                            fragmentTransaction.addToBackStack("rarelyused");
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                }
                break;
            case R.id.cd_whatsapp:
                Constants.getInstance().firebaseCustomLog("NewFeature_click_cd_whatsapp");
                if (_constants.isClickableView) {
                    _constants.isClickableView = false;
                    // Same delayed permission routing as the speed boost card, ending in
                    // show_WhatsAppFile.
                    if (_constants.allowTouch(750)) {
                        new Handler().postDelayed(() -> {
                            _constants.countExitMainScreen = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    show_WhatsAppFile();
                                } else {
                                    permissionDialog();
                                }
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(_constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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
                        }, 150);
                    }
                }
                break;
            case R.id.cd_large:
                Constants.getInstance().firebaseCustomLog("NewFeature_click_cd_large");
                if (_constants.isClickableView) {
                    _constants.isClickableView = false;
                    // Same delayed permission routing, ending in show_LargeFile.
                    if (_constants.allowTouch(750)) {
                        new Handler().postDelayed(() -> {
                            _constants.countExitMainScreen = 0;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (Environment.isExternalStorageManager()) {
                                    show_LargeFile();
                                } else {
                                    permissionDialog();
                                }
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(_constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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
                        }, 150);
                    }
                }
                break;
        }
    }

    /**
     * Explains usage access and offers to open its settings page. Every path reopens the tap gate:
     * both buttons do, and so does the dismiss listener, which is attached after show() and fires
     * on any dismissal.
     */
    public void showalertdialog(Context context) {
        _constants.setLocale(context);
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(mContext.getResources().getString(R.string.usage_title));
        builder.setMessage(mContext.getResources().getString(R.string.usage_msg));
        builder.setCancelable(true);
        builder.setPositiveButton(mContext.getResources().getString(R.string.allow),
                (dialog, which) -> {
                    dialog.cancel();
                    _constants.isClickableView = true;
                    Intent intent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    }
                    // Started from Constants.activity with request code 2001, so the result goes
                    // to that activity. The intent is built only on Lollipop and up, and the
                    // callers reach this dialog only on those versions.
                    _constants.activity.startActivityForResult(intent, 2001);

                });
        builder.setNegativeButton(mContext.getResources().getString(R.string.dismiss), (dialog, which) -> {
            _constants.isClickableView = true;
            dialog.cancel();
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setOnDismissListener(di -> _constants.isClickableView = true);
    }

    /**
     * Loads the external cache data once per flag lifetime, then opens LargeFileActivity. An
     * interstitial comes first only when online, ads are not removed, showadinsettings is true and
     * an ad is loaded; showadinsettings is then cleared, so the next visit goes straight through.
     */
    private void show_LargeFile() {
        if (!_constants.isDataLoadedForLargeFile) {
            CleanerData.getInstance().getExternalCache();
            _constants.isDataLoadedForLargeFile = true;
        }
        new Handler().postDelayed(() -> rootView.findViewById(R.id.rel_ads).setVisibility(View.INVISIBLE), 200);

        if (_constants.checkInternetConnection()) {
            if (_constants.isRemoveAd) {
                startActivity(new Intent(_constants.mContext, LargeFileActivity.class));
            } else if (_constants.showadinsettings) {
                InterstitialAD_plugin dm = InterstitialAD_plugin.getInstance();
                if (dm.mInterstitialAd != null) {
                    dm.showInterstitialAd();
                    _constants.showadinsettings = false;

                    // The listener is attached after the show call, and the activity starts only
                    // when the ad is closed.
                    dm.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdFailedToLoad() {

                        }

                        @Override
                        public void onAdClosed() {

                            Intent intent = new Intent(_constants.mContext, LargeFileActivity.class);
                            startActivity(intent);

                        }


                    });
                } else {
                    startActivity(new Intent(_constants.mContext, LargeFileActivity.class));
                }
            } else {
                startActivity(new Intent(_constants.mContext, LargeFileActivity.class));
            }
        } else {
            startActivity(new Intent(_constants.mContext, LargeFileActivity.class));
        }
    }

    /**
     * Walks the directory tree recursively. Only the top call passes newData true to reset the
     * list and total, so nested calls add to them. Hidden entries are skipped, and endsWith
     * matching is case-sensitive, so "a.JPG" is left out. Example: a.jpg of 2,000 bytes and b.mp4
     * of 5,000 bytes give two list entries and total_size_wp 7,000.
     */
    private void prepareData(File dir, boolean newData) {
        if (_constants == null) {
            _constants = Constants.getInstance();
        }
        if (newData) {
            total_size_wp = 0;
            _constants.whatsAppDataList = new ArrayList<>();
        }
        // Marked as loaded whether or not any files match, so the onResume scan leaves
        // show_WhatsAppFile nothing more to load.
        _constants.isWhatsAppDataLoaded = true;
        // listFiles returns null when the directory is missing or cannot be read, in which case
        // nothing is added.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && !file.isHidden()) {
                    prepareData(file, false);
                } else if (file.isFile()) {
                    if (file.isFile() && !file.isHidden() && (file.getName().endsWith(".jpg")
                            || file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")
                            || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png"))
                    ) {
                        Drawable icon = null;
                        if (file.getName().endsWith(".mp4")) {
                            // Only .mp4 files get the video drawable; images keep a null icon.
                            icon = ContextCompat.getDrawable(_constants.mContext, R.drawable.video);
                        }
                        Child_AdvancedCleaner data;
                        data = new Child_AdvancedCleaner(file.getName(), icon, file.length(), null, true);
                        data.setPath(file.getAbsolutePath());
                        data.setChecked(false);
                        _constants.whatsAppDataList.add(data);
                        total_size_wp = total_size_wp + file.length();
                    }
                }
            }
        }
    }

    /**
     * Scans WhatsApp media if it has not been loaded yet, hides the ad area, then opens
     * WhatsAppCleanActivity, with an interstitial first under the same rules as show_LargeFile.
     */
    private void show_WhatsAppFile() {
        if (!_constants.isWhatsAppDataLoaded) {
            File file = new File(Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media");
            prepareData(file, true);
            _constants.isWhatsAppDataLoaded = true;
        }
        new Handler().postDelayed(() -> rootView.findViewById(R.id.rel_ads).setVisibility(View.INVISIBLE), 200);

        if (_constants.checkInternetConnection()) {
            if (_constants.showadinsettings && !_constants.isRemoveAd) {
                InterstitialAD_plugin dm = InterstitialAD_plugin.getInstance();
                if (dm.mInterstitialAd != null) {
                    dm.showInterstitialAd();
                    _constants.showadinsettings = false;

                    dm.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdFailedToLoad() {

                        }

                        @Override
                        public void onAdClosed() {

                            Intent intent = new Intent(_constants.mContext, WhatsAppCleanActivity.class);
                            startActivity(intent);
                        }


                    });
                } else {
                    startActivity(new Intent(_constants.mContext, WhatsAppCleanActivity.class));
                }
            } else {
                startActivity(new Intent(_constants.mContext, WhatsAppCleanActivity.class));
            }
        } else {
            startActivity(new Intent(_constants.mContext, WhatsAppCleanActivity.class));
        }
    }

    /**
     * Returns one aggregated UsageStats per package from midnight, interval days back, until now.
     * Example: with interval 7, the window starts at 00:00 seven days before today. It is called
     * from the background counter, and reads the service through Constants.activity.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public List<UsageStats> getUsageStatistics(int interval) {
        // Get the app statistics from the start of the day, interval days ago, until now.
        UsageStatsManager usageEvents = (UsageStatsManager) _constants.activity.getSystemService(Context.USAGE_STATS_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -interval);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // The map is keyed by package name, so each package appears once in the returned list.
        Map<String, UsageStats> m_mapUsageStats = usageEvents.queryAndAggregateUsageStats(calendar.getTimeInMillis(), System.currentTimeMillis());


        List<UsageStats> lisusage = new ArrayList<>();
        for (Map.Entry<String, UsageStats> entry : m_mapUsageStats.entrySet()) {
            lisusage.add(entry.getValue());
        }
        return lisusage;

    }

    /**
     * Adds up the foreground milliseconds of every entry; an empty list gives 0.
     */
    private long setCustomUsageStatsList(List<UsageStats> usageStatsList) {
        long totalTime = 0;
        for (UsageStats usageStats : usageStatsList) {
            totalTime = totalTime + usageStats.getTotalTimeInForeground();
        }
        return totalTime;

    }

    /**
     * Reopens the tap gate before showing the dialog so the card can be tapped again afterwards.
     */
    private void permissionDialog() {
        _constants.isClickableView = true;
        PermissionDialog dialog = new PermissionDialog(mContext, R.style.permission);
        dialog.show();
    }

    private void permissionDenyDialog() {
        _constants.isClickableView = true;
        PermissionDenyDialog dialog = new PermissionDenyDialog(mContext, R.style.permission);
        dialog.show();

    }

    /**
     * Receives every motion event on the CPU cooler card, but only the first passes the gate until
     * it is reopened. The zero-delay post hides the ad area and makes it non-interactive on the
     * next pass of the message loop. Returning true consumes the event.
     */
    public boolean onCpuCoolerTouch(View view, MotionEvent motionEvent) {
        Constants.getInstance().firebaseCustomLog("NewFeature_click_cd_cpucooler");
        if (_constants.isClickableView) {
            _constants.isClickableView = false;
            new Handler().postDelayed(() -> {
                rootView.findViewById(R.id.rel_ads).setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.rel_ads).setClickable(false);
                rootView.findViewById(R.id.rel_ads).setFocusable(false);
            }, 0);
            if (_constants.allowTouch()) {
                sh.setShowCpucount(mContext, true);
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Cpu_Scan_Fragment._instance = null;
                fragmentTransaction.add(R.id.containerMainScreen, Cpu_Scan_Fragment.getInstance(), "cpu_cooler_scan");
                fragmentTransaction.addToBackStack("cpu_cooler_scan");
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
        return true;
    }

    /**
     * Opens the RAM booster route. Below Oreo, a non-null empty listdp leads to the animation-only
     * screen, and otherwise RAMLoading_Screen1 is shown with isAdShow set false. From Oreo on, a
     * non-null empty external cache list leads to the cleaner animation set up for RAM; any other
     * state leads to RAMLoading_Screen_Oreo.
     */
    public void show_RAMScreen() {
        new Handler().postDelayed(() -> rootView.findViewById(R.id.rel_ads).setVisibility(View.INVISIBLE), 200);

        FragmentManager fragmentManager = getParentFragmentManager();
        sh.setShowSpeedBoosterCount(mContext, true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (_constants.listdp != null && _constants.listdp.size() == 0) {
                try {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    FragmentOneTouchCleaner_Animation_only._instance = null;
                    fragmentTransaction.add(R.id.containerMainScreen, FragmentOneTouchCleaner_Animation_only.getInstance(), "cleaneranimation_only");
                    fragmentTransaction.addToBackStack("cleaneranimation_only");
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else {
                _constants.isAdShow = false;
                try {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    RAMLoading_Screen1._instance = null;
                    fragmentTransaction.add(R.id.containerMainScreen, RAMLoading_Screen1.getInstance(), "ram_f");
                    fragmentTransaction.addToBackStack("ram_f");
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

            }

        } else {
            _constants.isRedirectToOtherScreen = false;

            if (CleanerData.getInstance().listExternalCachedAppInfo != null && CleanerData.getInstance().listExternalCachedAppInfo.size() == 0) {


                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                // This fragment's _instance is not cleared first, so getInstance may hand back one
                // that is already added, which the isAdded check then skips.
                Fragment fragment2 = FragmentOneTouchCleaner_Animation
                        .getInstance();
                FragmentOneTouchCleaner_Animation.currentfor = "ram";
                FragmentOneTouchCleaner_Animation.cleancache = false;
                if (!fragment2.isAdded()) {
                    fragmentTransaction.add(R.id.containerMainScreen, fragment2,
                            "cleaneranimation");
                    fragmentTransaction.addToBackStack("cleaneranimation");
                    fragmentTransaction.commitAllowingStateLoss();
                }


            } else if (!_constants.isSdcardDataExecuting && CleanerData.getInstance().listExternalCachedAppInfo != null && CleanerData.getInstance().listExternalCachedAppInfo.size() == 0) {
                try {
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    FragmentOneTouchCleaner_Animation_only._instance = null;
                    fragmentTransaction.add(R.id.containerMainScreen, FragmentOneTouchCleaner_Animation_only.getInstance(), "cleaneranimation_only");
                    fragmentTransaction.addToBackStack("cleaneranimation_only");
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else {
                // This branch commits through the FragmentManager held in Constants rather than
                // through the parent fragment manager.
                FragmentManager fm = _constants.fragmentManager;
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                try {
                    RAMLoading_Screen_Oreo._instance = null;
                    fragmentTransaction.add(R.id.containerMainScreen, RAMLoading_Screen_Oreo.getInstance(), "ram_f");
                    fragmentTransaction.addToBackStack("ram_f");
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
