/*
 * Launch activity that prepares app-wide state, then either hands off to navigation or shows a
 * consent dialog. onStart runs on the main thread. It installs the splash exit listener on API
 * 31+, bumps the launch counter, and posts SplashNavigationTask once the get-started preference is
 * set; before that it shows Gdpr_dialog instead. onResume then works on a background executor: it
 * applies the language, updates the new-launch counter and the derived ad and rate-us counters,
 * and copies saved settings into the shared Constants singleton. Both paths read and write the
 * SharedPreferenceApplication and Constants singletons that other screens read later.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.dialog.Gdpr_dialog;
import com.briletia.speedboosternewdesign.fragment.FragmentOneTouchCleaner_Animation;
import com.briletia.speedboosternewdesign.fragment.FragmentOneTouchCleaner_Animation_only;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.events.SplashExitAnimationListener;
import app.events.SplashNavigationTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SplashScreen extends Activity {

    /**
     * Singletons kept as fields for onStart and onDestroy; onDestroy clears these references.
     */
    private Constants constants = Constants.getInstance();
    private SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
    /**
     * Holds the consent dialog shown by onStart, so a repeated onStart or onDestroy can dismiss it
     * before it is replaced or the window goes away.
     */
    private Gdpr_dialog gdpr_dialog;

    /**
     * Sets the device's current language.
     * For Android API level 24 and above, retrieves the system's primary locale (first in the list).
     * For lower API levels, retrieves the locale from the current configuration.
     * The selected language is saved in shared preferences for later use.
     */
    private void setDevicelanguage() {
            SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Resources.getSystem() gives the device configuration, not this activity's, so a
                // locale applied earlier through setLocale does not change the value read here.
                String currentLanguageCode = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
                sh.setSelLanguage(SplashScreen.this, currentLanguageCode);
            } else {
                String currentLanguage_Code = getResources().getConfiguration().locale.getLanguage();
                sh.setSelLanguage(SplashScreen.this, currentLanguage_Code);
            }
    }

    /**
     * Configures the splash screen for Android API level 31 (Android 12) and above.
     * - Removes the default window background, guarded by a try-catch.
     * - Registers a custom listener ({@code SplashExitAnimationListener}) to handle splash exit animations.
     */
    private void setSplashTime() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                try {
                    getWindow().setBackgroundDrawable(null);
                }catch(Exception ex){ex.printStackTrace();}
                // getSplashScreen exists only from API 31, hence the version check; earlier
                // versions get no exit listener.
                getSplashScreen().setOnExitAnimationListener(new SplashExitAnimationListener(SplashScreen.this));
            }
    }

    // Counts an extra launch once the launch count exceeds the second-to-last configured value.
    public void adscount() {
        SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
        // The preference holds comma-separated numbers: with "3,5,8", index size-2 picks 5, so a
        // new-launch count of 6 adds one to the ads count. Fewer than two entries make the index
        // negative and get throws; a non-numeric entry makes parseInt throw.
        List<String> items = new ArrayList<>(Arrays.asList(sh.getAdsCount(this).trim().split(",")));
        int lastItem = Integer.parseInt(items.get(items.size() - 2));
        if (sh.getNewLounchAppcount(this) > lastItem) {
            sh.setadsnewcount(this, sh.getadsnewcount(this)+1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if(sh!=null){
            sh = null;
        }
        if(constants!=null){
            constants = null;
        }
        if(gdpr_dialog!=null){
            // Dismissing here keeps the dialog from outliving the window of the activity it was
            // shown on.
            gdpr_dialog.dismiss();
            gdpr_dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseUtils.developmentCrashlyticsLog("DEV_SplashScreen_onResumeCall");
        // Each resume creates a new single-thread executor, so the block below runs off the main
        // thread after onStart has already posted navigation or shown the dialog.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
            Constants constants = Constants.getInstance();
            // On first run the device language is stored; afterwards the stored language is
            // applied to this activity's resources.
            if (!sh.getPrefGetStarted(this)) {
                setDevicelanguage();
            } else {
                String storedLanguage = sh.getSelLanguage(this);
                this.setLocale(storedLanguage);
            }
            // The count is bumped before ratus and adscount so both compare against the
            // incremented value; before get-started nothing is counted.
            if (sh.getPrefGetStarted(this)) {
                sh.setNewLounchApp(this, true);
                sh.setNewLounchAppcount(this, sh.getNewLounchAppcount(this) + 1);
                sh.setPrefnewAddLaunch(this, true);
            }
            if (constants.HibernetedApp.size() > 0) {
                constants.HibernetedApp.clear();
            }
            ratus();
            adscount();
            FirebaseUtils.crashlyticsCurrentScreen("SplashScreen");
            // Per-session flags are reset and saved settings are copied into Constants fields,
            // where other screens read them without going to preferences.
            sh.setShowCpucount(getApplicationContext(), false);
            sh.setShowSpeedBoosterCount(this, false);
            constants.isAutoKill = sh.getAutoKillbtn(getApplicationContext());
            constants.isTaskReminder = sh.getTaskReminder(getApplicationContext());
            constants.isJunkReminder = sh.getJunkReminder(getApplicationContext());
            constants.isScreenTurnoff = sh.getScreenTurnOff(getApplicationContext());
            constants.isWhatsAppDataLoaded = false;
            constants.isDataLoadedForLargeFile = false;
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseUtils.developmentCrashlyticsLog("DEV_SplashScreen_onStartCall");
        setSplashTime();
        constants.isSplacescreencalled = true;
        constants.showadinsettings = true;
        FirebaseUtils.crashlyticsLog("SplashScreen_call");
        // Counts every onStart, including returns from the background, unlike the new-launch
        // counter in onResume.
        int count = sh.getLaunchCount(this);
        sh.setLaunchCount(this, count + 1);
        Constants.istablet = constants.isTablet(this);
        if (sh.getPrefGetStarted(this)) {
            // Posted to the main looper, so navigation runs after onStart returns: at once on API
            // 31+ and after 500 ms on older versions.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new SplashNavigationTask(SplashScreen.this), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 0 : 500);
        } else {
            // A dialog left from an earlier onStart is dismissed so only one is shown; isFinishing
            // keeps it from being shown on a closing activity.
            if (gdpr_dialog != null) {
                gdpr_dialog.dismiss();
            }
            gdpr_dialog = new Gdpr_dialog(R.style.Theme_Gangully, SplashScreen.this);
            try {
                if (!this.isFinishing()) {
                    gdpr_dialog.show();
                }
            }catch(Exception ex){ex.printStackTrace();}
        }
        // Animation flags on the cleaner fragments are reset on every start.
        FragmentOneTouchCleaner_Animation.isAnimaON = false;
        FragmentOneTouchCleaner_Animation_only.isAnimaON = false;
    }

    // Counts an extra launch once the launch count exceeds the second-to-last configured rate-us value.
    public void ratus() {
        SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
        // Same selection as adscount over the rate-us list: with "2,4,7", index size-2 is 4, so a
        // new-launch count of 5 adds one to the rate-us add counter; fewer than two entries
        // throws.
        List<String> items = new ArrayList<>(Arrays.asList(sh.getrateus_pop_up_frequency(this).trim().split(",")));
        int lastItem = Integer.parseInt(items.get(items.size() - 2));
        if (sh.getNewLounchAppcount(this) > lastItem) {
            sh.setNewLounchAppcountAdd(this, sh.getNewLounchAppcountAdd(this) + 1);
        }
    }

    /**
     * Sets the app's display language based on the provided language code.
     * Updates the configuration resources to apply the language change across the app.
     * Both older and newer API versions are addressed for compatibility.
     */
    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Configuration conf = getResources().getConfiguration();
        // The deprecated locale field is set and applied first, then the same locale is set again
        // through Configuration.setLocale, which also updates the locale list on API 24 and above.
        conf.locale = locale;
        getResources().updateConfiguration(conf, dm);

        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(lang));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
