/*
 * Hosts the app's fragments in R.id.containerMainScreen and sets up shared state for them.
 * onCreate fills the Constants singleton (context, preferences, fonts, fragment manager), starts
 * ad, analytics and messaging setup, rebuilds or keeps the fragment stack, schedules two repeating
 * alarms and starts a data-loading service in the background. The lifecycle methods keep
 * _constants.mContext, the running flag and notifications up to date. Permission results arrive
 * through onRequestPermissionsResult, which routes by request code to checker methods; each either
 * adds the matching fragment or records a denial and calls neverAskTrash or neverAskOther.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.c_2;
import androidx.fragment.app.h;
import androidx.fragment.app.k;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.briletia.Dialog.LikeRateusForHappyMoments;
import com.briletia.receivers.BroadCastReceiver_DayInterval;
import com.briletia.receivers.BroadcastReceiver_LowMemory;
import com.briletia.services.LoadingDataService;
import com.briletia.services.MyService;
import com.briletia.template.Admobe_Banner_controller;
import com.briletia.template.CleanerData;
import com.briletia.template.Constants;
import com.briletia.template.ExceptionHandler;
import com.briletia.template.SharedPreferenceApplication;
import com.briletia.template.TwitterHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends c_2 {

    /**
     * Assigned from Constants.getInstance() at the start of onCreate; every other method
     * dereferences it and relies on that assignment having happened first.
     */
    Constants _constants;
    Date date;
    /**
     * Minute-of-hour values from Date.getMinutes(), so each lies in 0..59; onStop writes
     * startTime, checkRateusshow writes endTime and compares their difference with the configured
     * session minutes.
     */
    int startTime, endTime;
    /**
     * Preference accessor for the rating, like and usage-tips flags; every call passes this
     * activity as the context.
     */
    SharedPreferenceApplication sh = new SharedPreferenceApplication();
    Admobe_Banner_controller admobe_banner_controller = Admobe_Banner_controller.getInstance();

    /**
     * Counts native ads delivered to loadNativeAD's listener; the first goes to
     * Constants.nativeadfortips and later ones to nativeadlist. It is never reset on this
     * instance.
     */
    int adcount = 0;


    /**
     * Static so that code outside this activity can read it; onCreate clears it and
     * checkRateusshow sets it true each time it shows the rating dialog.
     */
    public static boolean dontshowadduetorate = false;
    public FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
    }

    /**
     * Calls a(true) on the messaging instance, then attaches a completion listener to the task
     * from FirebaseInstanceId.a().d(). In the listener, the two tips topic names go to a and b,
     * chosen by sh.getUsageTipsSeen, and default_user_all goes to a.
     */
    private void generate_firebase_token() {
        com.google.firebase.messaging.a_2.a().a(true);
        FirebaseInstanceId.a().d()
                .a(new OnCompleteListener<com.google.firebase.iid.a_2>() {
                    @Override
                    public void onComplete(Task<com.google.firebase.iid.a_2> task) {
                        // When task.b() is false the listener returns before any topic call, so
                        // nothing changes for that launch.
                        if (!task.b()) {
                            return;
                        }

                        // Seen tips send user_tips_unseen to b and user_tips_seen to a; unseen
                        // tips swap the two names, so both topic names are passed on every
                        // completed task.
                        if (sh.getUsageTipsSeen(MainActivity.this)) {
                            com.google.firebase.messaging.a_2.a().b("user_tips_unseen");
                            com.google.firebase.messaging.a_2.a().a("user_tips_seen");
                        } else {
                            com.google.firebase.messaging.a_2.a().b("user_tips_seen");
                            com.google.firebase.messaging.a_2.a().a("user_tips_unseen");
                        }
                        com.google.firebase.messaging.a_2.a().a("default_user_all");
                        task.d().a();


                    }
                });
    }


    /**
     * Builds one AdLoader with the live or test native unit id from resources, chosen by
     * Constants.isadlive, and asks it for 4 ads. onCreate calls this on a new thread after
     * MobileAds initialisation, and only when RemoveAds is false.
     */
    public void loadNativeAD() {
        AdLoader.Builder builder = null;
        if (_constants.isadlive)
            builder = new AdLoader.Builder(MainActivity.this, getResources().getString(R.string.native_adlive));
        else
            builder = new AdLoader.Builder(MainActivity.this, getResources().getString(R.string.nativeadbannertest));

        AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                // With 4 ads requested, adcount runs 1..4 if all arrive: ad 1 becomes
                // nativeadfortips and ads 2, 3 and 4 are appended to nativeadlist.
                adcount++;


                if (adcount == 1)
                    Constants.nativeadfortips = unifiedNativeAd;
                else
                    _constants.nativeadlist.add(unifiedNativeAd);


            }

        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build())
                .build()).withAdListener(new AdListener() {
            // Load failures are ignored; fewer ads simply arrive, and nativeadfortips or
            // nativeadlist stay partly filled.
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();


            }
        }).build();

        // The count 4 sets how many ads this single request asks for; the listener above runs once
        // per ad delivered.
        adLoader.loadAds(new AdRequest.Builder().build(), 4);
    }

    /**
     * True when the FLAG_STOPPED bit is set in info.flags, meaning the app is in the stopped
     * state.
     */
    private static boolean isSTOPPED(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_STOPPED) != 0;
    }

    /**
     * True when the FLAG_SYSTEM bit is set, marking an app that is installed in the system image.
     */
    private static boolean isSYSTEM(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Scans every installed application for an exact package-name match and returns its label, or
     * null when nothing matches. The loop does not stop at a match, so its cost grows with the
     * number of installed apps.
     */
    public static String getApplicationLabel(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        String label = null;
        for (int i = 0; i < installedApplications.size(); i++) {
            ApplicationInfo info = installedApplications.get(i);
            if (info.packageName.equals(packageName)) {
                label = packageManager.getApplicationLabel(info).toString();
            }
        }
        return label;
    }


    @Override
    protected void onResume() {
        super.onResume();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes this app's notifications, including the one onPause posts when
        // NotificationBar is on, so that notification exists only while the activity is paused.
        notificationManager.cancelAll();

        _constants.isapprunning = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Reset on every resume because setAlarm, the permission checkers and loadDataInBackground
        // all read the context from _constants.mContext.
        _constants.mContext = this;
        _constants.widgetTouchEnable = true;
        _constants.setLocale();

        // Rebuilt on each resume. The candidate list has five entries on API 23 and above and four
        // below; the extra entry is added only from API 23.
        _constants.listAd = new ArrayList<String>();
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            _constants.listAd.add("com.briletia.child.lock.kids.parental.control.free");
            _constants.listAd.add("com.briletia.applock.protect.lock.app");
            _constants.listAd.add("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
            _constants.listAd.add("com.briletia.flashlight");
            _constants.listAd.add("com.briletia.magnifyingglass");
        } else {
            _constants.listAd.add("com.briletia.applock.protect.lock.app");
            _constants.listAd.add("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
            _constants.listAd.add("com.briletia.flashlight");
            _constants.listAd.add("com.briletia.magnifyingglass");
        }

        // filter out if installed
        for (int i = (_constants.listAd.size() - 1); i >= 0; i--) {
            if (_constants.appInstalledOrNot(_constants.listAd.get(i), _constants.mContext)) {
                _constants.listAd.remove(i);
            }
        }
        // If every candidate is installed the list ends up empty, so it is refilled with the full
        // set. listAd therefore never stays empty after onResume.
        if (_constants.listAd.size() == 0) {
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                _constants.listAd.add("com.briletia.child.lock.kids.parental.control.free");
                _constants.listAd.add("com.briletia.applock.protect.lock.app");
                _constants.listAd.add("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
                _constants.listAd.add("com.briletia.flashlight");
                _constants.listAd.add("com.briletia.magnifyingglass");
            } else {
                _constants.listAd.add("com.briletia.applock.protect.lock.app");
                _constants.listAd.add("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
                _constants.listAd.add("com.briletia.flashlight");
                _constants.listAd.add("com.briletia.magnifyingglass");
            }
        }
    }

    /**
     * Decides whether to show LikeRateusForHappyMoments, using two checks in turn. The first needs
     * the minute difference to reach getSessionminuteforRateus with popupShown false. The second
     * needs popupShown false and both the like-clicked and onDestroy-called flags set. In both,
     * RemoveAds users see the dialog only if getShowRateusPurchaseUser is true; other users always
     * see it.
     */
    private void checkRateusshow() {
        Date date = new Date();
        // endTime minus startTime is compared directly; for example, startTime 10 and endTime 25
        // give 15, which passes when the session setting is 15 or less.
        endTime = date.getMinutes();

        if ((endTime - startTime) >= (sh.getSessionminuteforRateus(this))
                && !_constants.popupShown) {
            if (sh.getIsLikeBtnClicked(this) && sh.getShowRateforlike(this)) {
                // ShowRateforlike is cleared before the dialog appears, so this branch fires at
                // most once until the flag is set true again.
                sh.setShowRateforlike(this, false);
                if (_constants.preference.getBoolean("RemoveAds", false)) {
                    if (sh.getShowRateusPurchaseUser(this)) {
                        new LikeRateusForHappyMoments(this, R.style.Theme_Gangully).show();
                        dontshowadduetorate = true;
                    }
                } else {
                    new LikeRateusForHappyMoments(this, R.style.Theme_Gangully).show();
                    dontshowadduetorate = true;
                }
                // The like flag is cleared whether or not the dialog was shown; that also makes
                // the second check below false in this same call.
                sh.setIsLikeBtnclick(this, false);
            }
        }
        if (!_constants.popupShown && sh.getIsLikeBtnClicked(this) && sh.getOnDestroyCalled(this)) {
            if (_constants.preference.getBoolean("RemoveAds", false)) {
                if (sh.getShowRateusPurchaseUser(this)) {
                    new LikeRateusForHappyMoments(this, R.style.Theme_Gangully).show();
                    dontshowadduetorate = true;
                }
            } else {
                new LikeRateusForHappyMoments(this, R.style.Theme_Gangully).show();
                dontshowadduetorate = true;
            }
            // Both keys are reset and the like flag is cleared through sh, so the second check's
            // condition is false on later calls until those flags are set again.
            _constants.editor.putBoolean("isLikeClicked", false);
            _constants.editor.putBoolean("isonDestroyCalled", false);
            _constants.editor.apply();
            sh.setIsLikeBtnclick(this, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();


        _constants.isapprunning = true;

    }

    /**
     * Order matters here. _constants must be fetched first, preferences must exist before the
     * GetStart and language reads, and the theme and content view must be set before fragments are
     * added to R.id.containerMainScreen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _constants = Constants.getInstance();
        _constants.getResources();
        dontshowadduetorate = false;

        _constants.allowBack = true;
        _constants.mContext = this;
        _constants.isapprunning = true;
        _constants.setLocale();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Ad loading waits for MobileAds initialisation, then runs loadNativeAD on a fresh thread,
        // and skips it when RemoveAds is true.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                new Thread(new Runnable() {
                    public void run() {

                        if (!_constants.preference.getBoolean("RemoveAds", false)) {
                            loadNativeAD();

                        }

                    }
                }).start();
            }
        });

        // Preferences and editor are created only when the singleton has none yet; otherwise the
        // ones stored by an earlier activity instance are reused.
        if (_constants.preference == null) {
            _constants.preference = PreferenceManager.getDefaultSharedPreferences(this);
            _constants.editor = _constants.preference.edit();

        }

        // Only when GetStart is true are a(true) called on the analytics instance and the call
        // through b.a.a.a.c_2 made; otherwise both are skipped.
        if (_constants.preference.getBoolean("GetStart", false)) {
            mFirebaseAnalytics.a(true);
            b.a.a.a.c_2.a(this, new com.crashlytics.android.a_2());
        }
        ActivityManager manager = (ActivityManager) _constants.mContext.getSystemService(Context.ACTIVITY_SERVICE);
        manager.getRunningServices(Integer.MAX_VALUE);
        _constants.listRunningAllApp = new ArrayList<>();
        manager.getRunningAppProcesses();

        // MyTheme1 is applied before setContentView so the layout is inflated with that theme.
        setTheme(R.style.MyTheme1);
        setContentView(R.layout.activity_main);

        // MyService is started as a foreground service only on API 26 and above; on older versions
        // this method does not start it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(new Intent(_constants.mContext, MyService.class));
        }


        _constants.fragmentManager = getSupportFragmentManager();

        // language falls back to en when no value has been saved.
        _constants.language = _constants.preference.getString("language", "en");

        // Each font is loaded from assets on every onCreate and shared through Constants;
        // createFromAsset throws if a named file is absent.
        _constants.robotoBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        _constants.robotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        _constants.robotoMedium = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");


        // Registers this activity with the CleanerData singleton so its holders can reach the
        // current instance.
        CleanerData.getInstance().fragmentMainActivity = MainActivity.this;

        // The ExceptionHandler is installed as the default uncaught-exception handler only when
        // DEBUG_BUILD is false.
        if (!_constants.DEBUG_BUILD) {
            Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
        }

        _constants.setScreenSize(MainActivity.this);

        // The restore below has three outcomes, based on the list from fm.f(). A null or empty
        // list runs the fm.e() loops, nulls the static _instance fields and adds
        // MainScreen_Fragment. A last fragment with no tag, or with one of the two
        // appmanager_moved tags, runs the fm.e() loop and adds MainScreen_Fragment without nulling
        // the statics. Any other tag keeps that fragment.
        h fm = getSupportFragmentManager();

        List<Fragment> list = fm.f();

        if (list != null) {
            if (list.size() != 0) {
                Fragment fragments = list.get(list.size() - 1);
                if (fragments != null && fragments.getTag() != null) {
                    if (fragments.getTag().equals("appmanager_moved_internal_f")
                            || fragments.getTag().equals("appmanager_moved_sdcard_f")) {
                        while (fm.e() > 0) {
                            fm.d();
                        }
                        k fragmentTransaction = fm.a();
                        MainScreen_Fragment mainScreen_Fragment = MainScreen_Fragment.getInstance();
                        // Adds MainScreen_Fragment under tag main_f, passes main_f to the
                        // transaction's a, calls d, schedules the daily alarm and records main_f
                        // as currentScreen; the other add branches repeat these five steps.
                        fragmentTransaction.a(R.id.containerMainScreen, mainScreen_Fragment.isAdded() ? MainScreen_Fragment.getInstance() : mainScreen_Fragment, "main_f");
                        fragmentTransaction.a("main_f");
                        fragmentTransaction.d();
                        setAlarm(1);
                        _constants.currentScreen = "main_f";

                    } else {
                        // This branch sets isRedirectToOtherScreen and isAnimationToCall, passes
                        // the last fragment to the transaction's b and leaves currentScreen and
                        // the daily alarm untouched.
                        _constants.isRedirectToOtherScreen = true;
                        _constants.isAnimationToCall = true;
                        k fragmentTransaction = fm.a();
                        fragmentTransaction.b(fragments);
                        fragmentTransaction.d();
                    }


                } else {
                    while (fm.e() > 0) {
                        fm.d();
                    }
                    k fragmentTransaction = fm.a();
                    MainScreen_Fragment mainScreen_Fragment = MainScreen_Fragment.getInstance();
                    fragmentTransaction.a(R.id.containerMainScreen, mainScreen_Fragment.isAdded() ? MainScreen_Fragment.getInstance() : mainScreen_Fragment, "main_f");
                    fragmentTransaction.a("main_f");
                    fragmentTransaction.d();
                    setAlarm(1);
                    _constants.currentScreen = "main_f";
                }
            } else {

                while (fm.e() > 0)
                    fm.c();

                while (fm.e() > 0)
                    fm.d();

                // After both fm.e() loops, main_f and 1 go to fm.a. Each listed fragment class's
                // static _instance is then nulled before MainScreen_Fragment.getInstance() is
                // called.
                fm.a("main_f", 1);
                AppManagerFragment._instance = null;
                StorageLoading_Screen._instance = null;
                RamLoading_Screen._instance = null;
                Advance._instance = null;
                Download_Fragment._instance = null;
                Fragment_Backup._instance = null;
                Fragment_Moved._instance = null;
                SettingsFragment._instance = null;
                MainScreen_Fragment._instance = null;
                k fragmentTransaction = fm.a();
                MainScreen_Fragment mainScreen_Fragment = MainScreen_Fragment.getInstance();
                fragmentTransaction.a(R.id.containerMainScreen, mainScreen_Fragment.isAdded() ? MainScreen_Fragment.getInstance() : mainScreen_Fragment, "main_f");
                fragmentTransaction.a("main_f");
                fragmentTransaction.d();
                setAlarm(1);
                _constants.currentScreen = "main_f";
            }
        } else {
            while (fm.e() > 0)
                fm.c();

            while (fm.e() > 0)
                fm.d();

            fm.a("main_f", 1);
            AppManagerFragment._instance = null;
            StorageLoading_Screen._instance = null;
            RamLoading_Screen._instance = null;
            Advance._instance = null;
            Download_Fragment._instance = null;
            Fragment_Backup._instance = null;
            Fragment_Moved._instance = null;
            SettingsFragment._instance = null;
            MainScreen_Fragment._instance = null;
            k fragmentTransaction = fm.a();
            MainScreen_Fragment mainScreen_Fragment = MainScreen_Fragment.getInstance();
            fragmentTransaction.a(R.id.containerMainScreen, mainScreen_Fragment.isAdded() ? MainScreen_Fragment.getInstance() : mainScreen_Fragment, "main_f");
            fragmentTransaction.a("main_f");
            fragmentTransaction.d();
            setAlarm(1);
            _constants.currentScreen = "main_f";
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Move calendar to 5 second later
        calendar.add(Calendar.SECOND, 5);
        Intent myIntent = new Intent(this, BroadcastReceiver_LowMemory.class);
        _constants.pendingIntent_LowMemory = PendingIntent.getBroadcast(this, 0, myIntent, 0);
        _constants.alarm_LowMemory = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The first low-memory broadcast comes 5 s plus 17000 ms after now, about 22 s, and then
        // every 17000 ms with RTC_WAKEUP. Request code 0 with flags 0 gives later calls the same
        // PendingIntent, so setRepeating replaces the earlier alarm instead of adding one.
        _constants.alarm_LowMemory.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + 17000
                , 17000, _constants.pendingIntent_LowMemory);

        // The Handler posts to the thread running onCreate, so loadDataInBackground starts 50 ms
        // later, after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new loadDataInBackground().execute();

            }
        }, 50);
        // The like-us flag is cleared on every onCreate, before the rating check runs.
        sh.setShowLikeus(this,false);
        generate_firebase_token();
        checkRateusshow();


        // When DontshowLikeusForthisVersion is set and the stored version code is above 29, the
        // flag is cleared. For example, a stored 30 clears it and a stored 29 keeps it.
        if(sh.getDontshowLikeusForthisVersion(this))
        {
            if(sh.getDontshowLikeusForthisVersionCode(this) > 29)
            {
                sh.setDontshowLikeusForthisVersion(this,false);
            }

        }
    }

    /**
     * Passes every result to TwitterHelper first. For request code 11111 on API 23 and above, it
     * cancels any toast and dismisses dialogNeverAsk when WRITE_EXTERNAL_STORAGE is now held and
     * getButton is trash, ram, appmanager or onetouch_appmanager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (TwitterHelper.getInstance(this) != null) {
            TwitterHelper.getInstance(this).onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 11111) {
            if (_constants.toast != null)
                _constants.toast.cancel();

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                // getButton must be non-null whenever request 11111 returns, because equals is
                // called on it directly.
                if (_constants.getButton.equals("trash")) {
                    if (_constants.mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        if (_constants.dialogNeverAsk != null && _constants.dialogNeverAsk.isShowing())
                            _constants.dialogNeverAsk.dismiss();

                        if (_constants.dialogNeverAsk != null && _constants.dialogNeverAsk.isShowing())
                            _constants.dialogNeverAsk.dismiss();
                    }
                } else if (_constants.getButton.equals("ram")) {
                    if (_constants.mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        if (_constants.dialogNeverAsk != null && _constants.dialogNeverAsk.isShowing())
                            _constants.dialogNeverAsk.dismiss();

                        if (_constants.dialogNeverAsk != null && _constants.dialogNeverAsk.isShowing())
                            _constants.dialogNeverAsk.dismiss();
                    }
                } else if ((_constants.getButton.equals("appmanager")
                        || _constants.getButton.equals("onetouch_appmanager"))) {
                    if (_constants.mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                        if (_constants.dialogNeverAsk != null && _constants.dialogNeverAsk.isShowing())
                            _constants.dialogNeverAsk.dismiss();

                        if (_constants.dialogNeverAsk != null && _constants.dialogNeverAsk.isShowing())
                            _constants.dialogNeverAsk.dismiss();
                    }
                }

                // This runs only on the one-touch cleaner screen while storage is still not
                // granted and MediaPermenantDenied is stored. The entry from fragmentManager.a(0)
                // supplies g() to look up a fragment, whose tag becomes currentScreen, and
                // supplies a(), which is passed back with 0. The fragment found must be non-null
                // or getTag throws.
                if (Constants.getInstance().currentScreen.equalsIgnoreCase("onetouch_cleaner_f")
                        && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                        && getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        && _constants.preference.getBoolean("MediaPermenantDenied", false)) {

                    h fragmentManager = getSupportFragmentManager();
                    h.a_2 backEntry = fragmentManager.a(0);
                    int str = backEntry.a();

                    Fragment cf2 = fragmentManager.a(backEntry.g());
                    _constants.currentScreen = cf2.getTag();
                    fragmentManager.a(str, 0);


                }
            }
        }
    }

    /**
     * Marks the app as not running and stores the current minute of the hour in startTime, the
     * baseline for the session check in checkRateusshow.
     */
    @Override
    protected void onStop() {

        super.onStop();

        _constants.isapprunning = false;
        date = new Date();
        startTime = date.getMinutes();
    }

    /**
     * Does nothing when disableBack is set. Otherwise it acts only when allowBack is false,
     * resetting search on IgnoreRamScreen_Fragment and calling its onResume. super.onBackPressed
     * is never called from here.
     */
    @Override
    public void onBackPressed() {

        if (_constants.disableBack) {

        } else {

            if (!_constants.allowBack) {
                // allow back disabled sub fragment handles all back values
                IgnoreRamScreen_Fragment.getInstance().disableSearch();
                IgnoreRamScreen_Fragment.getInstance().onResume();
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }

    @Override
    protected void onPause() {
        super.onPause();


        // When NotificationBar is on, posts a notification built from the first entries of
        // txtMainScreenTitle and notificationbar_notificationmessage with argument 1; onResume's
        // cancelAll removes it again.
        if (_constants.preference.getBoolean("NotificationBar", false)) {
            _constants.notification(MainActivity.this, _constants.resources.getStringArray(R.array.txtMainScreenTitle)[0],
                    _constants.resources.getStringArray(R.array.notificationbar_notificationmessage)[0], 1);
        }
    }

    /**
     * Resets showadinsettings and ends the billing connection and the banner when they exist. It
     * then stops LoadingDataService and calls cancel(true) on CleanerData's loadSdcardData when it
     * is set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        _constants.showadinsettings = false;
        if (_constants.billingManager != null)
            _constants.billingManager.end_connection();

        if (admobe_banner_controller != null)
            admobe_banner_controller.destroyed_Banner();

        stopService(new Intent(_constants.mContext, LoadingDataService.class));
        if (CleanerData.getInstance().loadSdcardData != null)
            CleanerData.getInstance().loadSdcardData.cancel(true);

    }


    /**
     * Schedules BroadCastReceiver_DayInterval to repeat every day. onCreate calls it from each
     * fragment-restore branch except the one that keeps the last fragment.
     */
    public void setAlarm(int negate) {

        Calendar calendar = Calendar.getInstance();
        // Sets 16:00 of the 24-hour day; when that time has already passed today the first
        // trigger moves to tomorrow, then repeats daily. The negate argument is
        // unused.
        calendar.set(Calendar.HOUR_OF_DAY, 16);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Because of the <= comparison, a call at or after 16:00:00 schedules tomorrow: 17:30
        // gives 16:00 the next day, while 09:00 gives 16:00 today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intent = new Intent(_constants.mContext, BroadCastReceiver_DayInterval.class);
        // Request code 0 with no flags lets repeated calls share one PendingIntent, so
        // setRepeating replaces the previous daily alarm instead of stacking another. RTC does not
        // wake the device; a due alarm is delivered once the device is awake.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(_constants.mContext, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) _constants.mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Any open permission dialog is dismissed before routing. Codes outside 108..113 match no case
     * and do nothing, and 111 and 112 share one checker that differs only in the fragment tag
     * passed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (_constants.dialogPermission != null) {
            _constants.dialogPermission.dismiss();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 108://Trash Fragment
                checForPermission_Storage(permissions, grantResults);
                break;
            case 109://Ram Fragment
                checForPermission_Ram(permissions, grantResults);
                break;
            case 110://AppManager Fragment
                checForPermission_AppManager(permissions, grantResults);
                break;
            case 111://Ignore List Fragment
                checForPermission_IgnoreFragment(permissions, grantResults, "ram_ignore_f");
                break;
            case 112://Ignore List Fragment from Settings
                checForPermission_IgnoreFragment(permissions, grantResults, "ignore_fragment_settings");
                break;
            case 113:
                checForPermission_StartupFragment(permissions, grantResults);
                break;
        }
    }

    /**
     * grantResults must be at least as long as permissions. A denial with no rationale for
     * WRITE_EXTERNAL_STORAGE stores MediaPermenantDenied. A grant counts only if
     * WRITE_EXTERNAL_STORAGE is actually held. If allowed, StorageLoading_Screen is added as
     * trash_f unless already added. Otherwise, when no denial wanted a rationale, neverAskTrash
     * runs and TrashPermenantDenied is stored.
     */
    void checForPermission_Storage(String permissions[], int[] grantResults) {
        boolean allowed = false;
        boolean showRationale = false;
        for (int i = 0, len = permissions.length; i < len; i++) {

            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                boolean showRationale_temp = shouldShowRequestPermissionRationale(permissions[i]);
                if (showRationale_temp) {
                    showRationale = true;
                }
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && !showRationale_temp) {

                    _constants.editor = _constants.preference.edit();
                    _constants.editor.putBoolean("MediaPermenantDenied", true);
                    _constants.editor.apply();
                }

            } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                if (_constants.mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    allowed = true;
                }
            }
        }

        // An empty result array, which the platform returns when the request is interrupted,
        // leaves both allowed and showRationale false and so takes the never-ask path.
        if (allowed) {

            if (getSupportFragmentManager() != null) {

                k fragmentTransaction = getSupportFragmentManager().a();
                StorageLoading_Screen storageLoading_Screen = StorageLoading_Screen.getInstance();
                if (!storageLoading_Screen.isAdded()) {
                    fragmentTransaction.a(R.id.containerMainScreen, storageLoading_Screen, "trash_f");
                    fragmentTransaction.a("trash_f");
                    fragmentTransaction.d();
                }
            }

        } else if (!showRationale) {
            neverAskTrash();

            _constants.editor = _constants.preference.edit();
            _constants.editor.putBoolean("TrashPermenantDenied", true);
            _constants.editor.apply();
        }
    }

    /**
     * Stops at the first denied permission that no longer shows a rationale and calls
     * neverAskOther; a denial that still shows one is passed over silently. For example, results
     * GRANTED then permanently DENIED set allowed before the break, so neverAskOther runs and
     * RamLoading_Screen is still added as ram_f.
     */
    void checForPermission_Ram(String permissions[], int[] grantResults) {
        boolean allowed = false;

        for (int i = 0, len = permissions.length; i < len; i++) {

            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    neverAskOther();

                    break;
                }

            } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                if (_constants.mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    allowed = true;
                }
            }
        }

        if (allowed) {

            if (getSupportFragmentManager() != null) {

                k fragmentTransaction = getSupportFragmentManager().a();

                if (!RamLoading_Screen.getInstance().isAdded()) {
                    fragmentTransaction.a(R.id.containerMainScreen, RamLoading_Screen.getInstance(), "ram_f");
                    fragmentTransaction.a("ram_f");
                    fragmentTransaction.d();
                }
            }

        }
    }

    /**
     * Same loop rules as checForPermission_Ram. On success it adds IgnoreRamScreen_Fragment,
     * unless already added, using the caller's tag, ram_ignore_f or ignore_fragment_settings, both
     * in the add call and in the second a call.
     */
    void checForPermission_IgnoreFragment(String permissions[], int[] grantResults, String tag) {
        boolean allowed = false;

        for (int i = 0, len = permissions.length; i < len; i++) {

            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    neverAskOther();

                    break;
                }

            } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                if (_constants.mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    allowed = true;
                }
            }
        }

        if (allowed) {
            k fragmentTransaction = getSupportFragmentManager().a();
            IgnoreRamScreen_Fragment ignorescreen_fragment = IgnoreRamScreen_Fragment.getInstance();
            if (!ignorescreen_fragment.isAdded()) {
                fragmentTransaction.a(R.id.containerMainScreen, ignorescreen_fragment, tag);
                fragmentTransaction.a(tag);
                fragmentTransaction.d();
            }
        }


    }

    /**
     * Same loop rules as checForPermission_Ram; on success it adds StartupFragment as
     * startup_fragment unless it is already added.
     */
    void checForPermission_StartupFragment(String permissions[], int[] grantResults) {
        boolean allowed = false;

        for (int i = 0, len = permissions.length; i < len; i++) {

            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    neverAskOther();

                    break;
                }

            } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                if (_constants.mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    allowed = true;
                }
            }
        }

        if (allowed) {
            k fragmentTransaction = getSupportFragmentManager().a();
            StartupFragment startupFragment = StartupFragment.getInstance();
            if (!startupFragment.isAdded()) {
                fragmentTransaction.a(R.id.containerMainScreen, startupFragment, "startup_fragment");
                fragmentTransaction.a("startup_fragment");
                fragmentTransaction.d();
            }
        }
    }


    /**
     * Same loop rules as checForPermission_Ram; on success it adds AppManagerFragment as
     * appmanager_f unless it is already added.
     */
    void checForPermission_AppManager(String permissions[], int[] grantResults) {
        boolean allowed = false;

        for (int i = 0, len = permissions.length; i < len; i++) {

            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                if (!shouldShowRequestPermissionRationale(permissions[i])) {
                    neverAskOther();

                    break;
                }

            } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                if (_constants.mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    allowed = true;
                }
            }
        }

        if (allowed) {


            if (getSupportFragmentManager() != null) {
                k fragmentTransaction = getSupportFragmentManager().a();
                AppManagerFragment appManagerFragment = AppManagerFragment.getInstance();
                if (!appManagerFragment.isAdded()) {
                    fragmentTransaction.a(R.id.containerMainScreen, appManagerFragment, "appmanager_f");
                    fragmentTransaction.a("appmanager_f");
                    fragmentTransaction.d();
                }
            }

        }
    }


    /**
     * The never-ask dialog appears only from the second call onward. The first call finds
     * neverasktrash false and only stores it as true; later calls find it true and show
     * dialogNeverAsk.
     */
    public void neverAskTrash() {
        if (_constants.preference == null) {
            _constants.preference = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        }

        if (_constants.preference.getBoolean("neverasktrash", false)) {

            _constants.setDialogNeverAsk(this);
            if (_constants.dialogNeverAsk != null) {
                _constants.dialogNeverAsk.show();
            }
        }

        if (!_constants.preference.getBoolean("neverasktrash", false)) {
            _constants.editor = _constants.preference.edit();
            _constants.editor.putBoolean("neverasktrash", true);
            _constants.editor.apply();

        }
    }

    /**
     * Follows the same first-call and later-call rule with the neveraskother key. Every call also
     * stores MediaPermenantDenied, which onActivityResult checks for the one-touch cleaner screen.
     */
    public void neverAskOther() {
        if (_constants.preference == null) {
            _constants.preference = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        }

        if (_constants.preference.getBoolean("neveraskother", false)) {

            _constants.setDialogNeverAsk(this);
            if (_constants.dialogNeverAsk != null) {
                _constants.dialogNeverAsk.show();
            }
        }

        if (!_constants.preference.getBoolean("neveraskother", false)) {
            _constants.editor = _constants.preference.edit();
            _constants.editor.putBoolean("neveraskother", true);
            _constants.editor.apply();

        }

        _constants.editor = _constants.preference.edit();
        _constants.editor.putBoolean("MediaPermenantDenied", true);
        _constants.editor.apply();
    }

    /**
     * Starts LoadingDataService from a background thread at minimum priority, as a foreground
     * service on API 26 and above and as a plain service below; onDestroy stops it.
     */
    class loadDataInBackground extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                startForegroundService(new Intent(_constants.mContext, LoadingDataService.class));
            } else {
                startService(new Intent(_constants.mContext, LoadingDataService.class));
            }
            return null;
        }
    }

    public void setUpWindow() {
    }
}
