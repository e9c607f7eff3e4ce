/*
 * Runs a full-screen boost sequence. A worker thread kills background processes of other installed
 * non-system apps while a rocket animation and a 101-step progress bar play. The released memory
 * is then shown, a promotion card sometimes follows, and the activity finishes itself. Delayed
 * Handler posts (100 ms, 700 ms, 7000 ms) and onAnimationEnd chain the stages; onAnimationEnd
 * tells apart which of the four loaded view animations ended, and each stage starts the next.
 * Worker threads share boostMemory, the counter i and the isBackPressed and isOnPausedCalled flags
 * with UI-thread code, and most other shared state lives in the Constants singleton.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.DetailProcess;

import app.events.RocketRamTask;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Listens to its own four view animations; onAnimationEnd compares them by identity, so
 * animation1/animation3 and animation2/animation4 must stay separate instances even though each
 * pair comes from the same resource.
 */
public class RocketActivity extends Activity implements Animation.AnimationListener {
    /**
     * Filled once by setScreenSize, with the shorter display side in screenWidth and the longer in
     * screenHeight whatever the orientation; every layout offset below is a fraction of
     * screenHeight over 480.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    Context mContext;
    Constants _constants = Constants.getInstance();
    private final SharedPreferenceApplication sharedPrefs = SharedPreferenceApplication.getInstance();
    /**
     * Static, so every instance writes them; dpi is the display density clamped to at least 1, and
     * scaleX and scaleY are the screen sides divided by it.
     */
    public static float dpi;
    public static float scaleX, scaleY;
    /**
     * Progress counter written by the worker in thread and read by runnable on the UI thread; it
     * climbs from 0 to 101 and is never reset, so the progress run happens once per activity
     * instance.
     */
    int i = 0;
    /**
     * Created on the UI thread in onCreated, so runnable posted to it from the worker thread
     * updates the progress bar on the UI thread.
     */
    Handler mHandler;
    Runnable runnable;
    ProgressBar progressBar;
    /**
     * Evaluated at construction, before onCreate stores this activity in _constants.mContext, so
     * it uses whatever context Constants already held; that context must be non-null when the
     * activity is created.
     */
    ActivityManager activityManager = (ActivityManager) _constants.mContext.getSystemService(ACTIVITY_SERVICE);
    private Animation animation1, animation3, animation2, animation4;
    RelativeLayout relativeSecond, relativeTop;
    TextView txt1;
    public ImageView mImageViewFilling;
    Thread thread, threadKillData;
    /**
     * Package opened by the play button; it stays empty until the animation3 stage picks one of
     * the two promoted packages.
     */
    String packageName_Advertise = "";
    /**
     * Sum of the memory figures of the processes killed by the latest kill pass;
     * setFreeableRamSize formats it for txt1.
     */
    long boostMemory;
    /**
     * Set by onBackPressed so the progress thread stops posting UI updates once the activity is
     * leaving.
     */
    boolean isBackPressed = false;
    /**
     * True between onPause and onResume; the final progress step checks it so the blink sound is
     * not started while the activity is in the background.
     */
    boolean isOnPausedCalled = false;
    boolean ramDataKilled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rocket_activity);
        // From here on both the field and the shared Constants context point at this activity;
        // later calls such as getIgnoreList and getSystemService through _constants.mContext rely
        // on it.
        mContext = _constants.mContext = this;
        /**
         * if app has been killed, set preference to default
         */
        _constants.getResources();
        // The saved language is applied to the shared resources before any text is loaded from
        // them.
        Locale locale = new Locale(sharedPrefs.getSelLanguage(this));
        DisplayMetrics dm = _constants.resources.getDisplayMetrics();
        Configuration conf = _constants.resources.getConfiguration();
        conf.locale = locale;
        _constants.resources.updateConfiguration(conf, dm);
        /**
         * create different type of sound
         */
        soundTransition = MediaPlayer.create(getApplicationContext(),
                R.raw.popup_transiation);
        secondSound = MediaPlayer.create(getApplicationContext(),
                R.raw.second_sound);
        sound_BgRocket = MediaPlayer.create(getApplicationContext(),
                R.raw.bg_roket);
        sound_Blink = MediaPlayer.create(getApplicationContext(), R.raw.blink);
        // The transition sound starts 100 ms after creation; the 700 ms post in onCreated stops it
        // again and starts the two rocket sounds.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                soundTransition.start();
            }
        }, 100);
        mContext = this;
        isBackPressed = false;
        // setStatusBarColor needs API 21, so older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transparent status bar on lollipop and above
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(
                    android.R.color.transparent);
        }
        // Must come after setContentView and the MediaPlayer setup, because onCreated looks up
        // views and its delayed tasks use the players.
        onCreated();
    }

    /**
     * Builds the timed sequence: loads the animations, starts the kill thread, places and slides
     * in the top layout, wires both click handlers, and creates the progress thread without
     * starting it; the 700 ms post starts it.
     */
    public void onCreated() {
        // Loading each resource twice gives four distinct Animation objects, which is what lets
        // onAnimationEnd route each stage separately.
        animation1 = AnimationUtils.loadAnimation(mContext, R.anim.to_middle);
        animation1.setAnimationListener(this);
        animation3 = AnimationUtils.loadAnimation(mContext, R.anim.to_middle);
        animation3.setAnimationListener(this);
        animation2 = AnimationUtils.loadAnimation(mContext, R.anim.from_middle);
        animation2.setAnimationListener(this);
        animation4 = AnimationUtils.loadAnimation(mContext, R.anim.from_middle);
        animation4.setAnimationListener(this);
        // Must run before the margin calculations below, which read screenHeight.
        setScreenSize(this);
        /**
         * Increment the widget launch count in the preferences
         */
        sharedPrefs.setlangValueforRocketWidget(this,
                sharedPrefs.getlangValueforRocketWidget(this, 0) + 1);
        // The kill pass runs off the UI thread because it runs ps or walks running services; it
        // touches views only through runOnUiThread.
        threadKillData = new Thread() {
            public void run() {
                _constants.listIgnoredAppString = _constants.getIgnoreList(mContext);
                // SDK above 23 only posts the boosted message and kills nothing; exactly 22 parses
                // ps output; every other level, including 21 and 23, uses the running-services
                // list.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    killRamData_AboveMarshmallow();
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                    killRamData_AboveLolipop();
                } else {
                    killRamData_BelowLolipop();
                }
            }
        };
        threadKillData.start();
        // Stores the current time plus 60000 ms, one minute ahead, as a preference timestamp.
        sharedPrefs.setLongfortimestamp(this, System.currentTimeMillis() + 60000);
        sharedPrefs.setCountvalueforRocketWidget(this, sharedPrefs.getCountvalueforRocketWidget(this, 0) + 1);
        /**
         * widget UI contains two layout one for animate layout and other for
         * orgional layout
         */
        txt1 = findViewById(R.id.txt1);
        mImageViewFilling = findViewById(R.id.imageView1);
        relativeSecond = findViewById(R.id.imageViewSecond);
        relativeSecond.setVisibility(View.GONE);
        relativeTop = findViewById(R.id.relativeTop);
        // Final so the second-layout click handler can cancel this entrance slide if it is still
        // running.
        final AnimatorSet animatorSetTemp = new AnimatorSet();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. The offset is 120/480 of the long
        // side; a 1920-pixel side gives 1920 * 120 / 480 = 480 pixels. relativeSecond and the
        // duplicate top are placed there, and relativeTop slides from -120 to that offset in 400
        // ms.
        if (getResources().getConfiguration().orientation == 2) {
            LayoutParams params = (LayoutParams) relativeSecond.getLayoutParams();
            params.setMargins(0, (screenHeight * 120) / 480, 0, 0);
            relativeSecond.setLayoutParams(params);
            RelativeLayout RelativeLayoutTop = findViewById(R.id.relativeTopDuplicate);
            LayoutParams lpnew = (LayoutParams) RelativeLayoutTop.getLayoutParams();
            lpnew.setMargins(0, (screenHeight * 120) / 480, 0, 15);
            RelativeLayoutTop.setLayoutParams(lpnew);
            ObjectAnimator anim = ObjectAnimator.ofFloat(relativeTop, "translationY", -120,
                    ((screenHeight * 120) / 480));
            animatorSetTemp.play(anim);
            animatorSetTemp.setDuration(400);
            animatorSetTemp.start();
        }
        // Orientation 1 is portrait, where the offset is 214/480 of the long side; a 1920-pixel
        // side gives 1920 * 214 / 480 = 856 pixels.
        if (getResources().getConfiguration().orientation == 1) {
            LayoutParams params = (LayoutParams) relativeSecond.getLayoutParams();
            params.setMargins(0, (screenHeight * 214) / 480, 0, 0);
            relativeSecond.setLayoutParams(params);
            RelativeLayout RelativeLayoutTop = findViewById(R.id.relativeTopDuplicate);
            LayoutParams lpnew = (LayoutParams) RelativeLayoutTop.getLayoutParams();
            lpnew.setMargins(0, (screenHeight * 214) / 480, 0, 15);
            RelativeLayoutTop.setLayoutParams(lpnew);
            ObjectAnimator anim = ObjectAnimator.ofFloat(relativeTop, "translationY", -120,
                    ((screenHeight * 214) / 480));
            animatorSetTemp.play(anim);
            animatorSetTemp.setDuration(400);
            animatorSetTemp.start();
        }
        progressBar = findViewById(R.id.progressbar);
        /**
         * progress bar is started
         */
        new Handler().postDelayed(new Runnable() {
            // At 700 ms the transition sound stops, both rocket sounds start and the progress
            // thread starts. thread is only assigned at the end of onCreated, which is in time
            // because this post runs after onCreated has returned.
            @Override
            public void run() {
                soundTransition.stop();
                secondSound.start();
                sound_BgRocket.start();
                thread.start();
            }
        }, 700);
        TextView textViewPlay = findViewById(R.id.relativePlay);
        textViewPlay.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        // Opens or installs whichever package the animation3 stage stored, then finishes the
        // activity.
        findViewById(R.id.relativePlay).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                _constants.widgetTouchEnable = true;
                widget_ad_play(getBaseContext(), packageName_Advertise);
                callfinish();
            }
        });
        TextView txtBalloonParadise = findViewById(R.id.txtBaloonParadiseTitle);
        txtBalloonParadise.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        // The title and content sizes come from entries 3 and 4 of the widget string array; those
        // entries must parse as integers, or Integer.parseInt throws.
        txtBalloonParadise.setTextSize(Integer.parseInt(getResources().getStringArray(R.array.widget)[3]));
        TextView txtBalloonParadiseContent = findViewById(R.id.txtBaloonParadiseContent);
        txtBalloonParadiseContent.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        txtBalloonParadiseContent.setTextSize(Integer.parseInt(getResources().getStringArray(R.array.widget)[4]));
        // The rocket view's background must be an AnimationDrawable for this cast; the animation
        // is stopped again at progress step 101.
        AnimationDrawable rocketAnimation = (AnimationDrawable) mImageViewFilling.getBackground();
        rocketAnimation.start();
        // The duplicate top stays hidden until the 7000 ms swap, when it replaces relativeTop and
        // runs animation1.
        findViewById(R.id.relativeTopDuplicate).setVisibility(View.GONE);
        /**
         * After 7 seconds swap to the duplicate top layout and animate it out
         */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.relativeTop).setVisibility(View.GONE);
                findViewById(R.id.relativeTopDuplicate).setVisibility(View.VISIBLE);
                findViewById(R.id.relativeTopDuplicate)
                        .clearAnimation();
                findViewById(R.id.relativeTopDuplicate)
                        .setAnimation(animation1);
                findViewById(R.id.relativeTopDuplicate)
                        .startAnimation(animation1);
            }
        }, 7000);
        /**
         * Clicking the second layout opens the app
         */
        findViewById(R.id.imageViewSecond).setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Stops the entrance slide so it does not keep moving relativeTop while the app is
                // being opened.
                animatorSetTemp.cancel();
                Intent nIntent = null;
                // GetStart chooses MainActivity or SplashScreen as the target. The launch-count,
                // ad and rate bookkeeping runs when GetStart is set, and also when the app is not
                // already running, so it can run twice for one tap.
                if (sharedPrefs.getPrefGetStarted(mContext)) {
                    prafrencecalled();
                    adscount();
                    ratus();
                    nIntent = new Intent(mContext, MainActivity.class);
                } else {
                    nIntent = new Intent(mContext, SplashScreen.class);
                }
                // When the app is not running, NEW_TASK with CLEAR_TASK starts it in a fresh task;
                // otherwise REORDER_TO_FRONT brings an existing instance forward instead of
                // stacking a new copy.
                if (!_constants.isAppRunning(mContext)) {
                    prafrencecalled();
                    adscount();
                    ratus();
                    nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    nIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                mContext.startActivity(nIntent);
                // Like the other exit paths, widgetTouchEnable is set back to true before
                // finishing.
                _constants.widgetTouchEnable = true;
                callfinish();
            }
        });
        /**
         * Handler set to progressbar
         */
        mHandler = new Handler();
        // Runs on the UI thread once per step. Step 101 is the last: the rocket animation stops,
        // the bar and background switch to the green drawables, and the blink sound plays unless
        // the activity is paused.
        runnable = new Runnable() {
            public void run() {
                progressBar.setProgress(i);
                if (i == 101) {
                    AnimationDrawable rocketAnimation = (AnimationDrawable) mImageViewFilling.getBackground();
                    rocketAnimation.stop();
                    progressBar.setProgressDrawable(_constants.resources.getDrawable(R.drawable.progress_bar_green));
                    findViewById(R.id.bluebackground).setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.green_widget));
                    if (!isOnPausedCalled) {
                        sound_Blink.start();
                    }
                }
            }
        };
        /**
         *  progressbar handler running for 5 sec
         */
        thread = new Thread() {
            // Counts i from 0 to 101 with a 50 ms sleep per step, about 5.05 s in all, and posts
            // runnable after each increment; once isBackPressed is true it keeps counting but
            // posts nothing.
            public void run() {
                while (i < 101) {
                    i++;
                    SystemClock.sleep(50);
                    if (!isBackPressed)
                        mHandler.post(runnable);
                }
            }
        };
    }

    /**
     * Only when GetStart is set, increments the launch count and sets the launch and ad flags.
     */
    public void prafrencecalled() {
        // The GetStart check is repeated here, so the call from the not-running branch of the
        // click handler changes nothing while GetStart is unset.
        if (sharedPrefs.getPrefGetStarted(this)) {
            sharedPrefs.setNewLounchAppcount(this, sharedPrefs.getNewLounchAppcount(this) + 1L);
            sharedPrefs.setNewLounchApp(this, true);
            sharedPrefs.setPrefnewAddLaunch(this, true);
        }
    }

    /**
     * Bumps the rate-us counter by one per call when the launch count exceeds the threshold. With
     * the setting "3,5,7" the threshold is 5: a launch count of 6 adds one, and a count of 5
     * leaves the counter as it is.
     */
    public void ratus() {
        String mList = sharedPrefs.getrateus_pop_up_frequency(this);
        // Only the whole string is trimmed, not the single entries, so a value such as "3, 5,7"
        // yields " 5", which Integer.parseInt rejects.
        List<String> items = new ArrayList<>(Arrays.asList(mList.trim().split(",")));
        String list = null;
        // Uses the second-to-last entry of the comma-separated frequency list as the threshold,
        // for example "3,5,7" gives 5. The list needs at least two entries and that entry must be
        // an integer. The rate-us count grows only while the launch count is above the threshold.
        list = items.get(items.size() - 2);
        int mParseInt = Integer.parseInt(list);
        if (sharedPrefs.getNewLounchAppcount(this) > mParseInt) {
            sharedPrefs.setNewLounchAppcountAdd(this, sharedPrefs.getNewLounchAppcountAdd(this) + 1L);
        }
    }

    /**
     * Bumps adsnewcount by the same rule; with "2,4,6" the threshold is 4, so a launch count of 5
     * adds one.
     */
    public void adscount() {
        String mList = sharedPrefs.getAdsCount(this);
        List<String> items = new ArrayList<String>(Arrays.asList(mList.trim().split(",")));
        String list = null;
        // The same rule as ratus(): the second-to-last comma-separated value is the launch count
        // threshold beyond which adsnewcount is incremented.
        list = items.get(items.size() - 2);
        int mParseInt = Integer.parseInt(list);
        if (sharedPrefs.getNewLounchAppcount(this) > mParseInt) {
            sharedPrefs.setadsnewcount(this, sharedPrefs.getadsnewcount(this) + 1L);
        }

    }

    /**
     * Opens the promoted app when it is installed, and its Play Store page otherwise.
     */
    public void widget_ad_play(Context context, String appPackageName) {
        // A non-null launch intent means the package is installed and launchable. NEW_TASK is
        // needed because callers pass the base context rather than an activity, and NO_HISTORY
        // keeps the opened activity out of the history stack.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // Otherwise ACTION_VIEW opens the store details page built from the package id.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Cleared here so the blink at step 101 can play again once the activity is visible.
        isOnPausedCalled = false;
        super.onResume();
    }

    /**
     * The body runs only while either side is 0, so later calls keep the first values. Sides are
     * swapped so that screenWidth is the shorter one: 1920 x 1080 in landscape becomes 1080 x
     * 1920. At density 2.625, scaleX is 1080 / 2.625 ≈ 411.4 and scaleY is 1920 / 2.625 ≈ 731.4.
     */
    public void setScreenSize(Context context) {
        if (screenWidth == 0 || screenHeight == 0) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            this.screenWidth = displayMetrics.widthPixels;
            this.screenHeight = displayMetrics.heightPixels;
            if (this.screenWidth > this.screenHeight) {
                this.screenWidth = displayMetrics.heightPixels;
                this.screenHeight = displayMetrics.widthPixels;
            }
            dpi = displayMetrics.density;
            if (dpi < 1)
                dpi = 1;
            scaleX = this.screenWidth / dpi;
            scaleY = this.screenHeight / dpi;
        }
    }

    /**
     * Moves the stages along. animation1 swaps to the second layout. animation2 either leads to
     * the promotion card or slides the layout out and finishes. animation3 fills and shows the
     * card. animation4 slides the card out and finishes.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAnimationEnd(Animation animation) {
        // animation1 starts at 7000 ms, after the progress run has ended (700 ms + about 5050 ms),
        // so the progress area can be hidden here.
        if (animation == animation1) {
            findViewById(R.id.relativeProgressBar).setVisibility(View.GONE);
            findViewById(R.id.relativeTopDuplicate).setVisibility(View.GONE);
            findViewById(R.id.imageViewSecond).setVisibility(View.VISIBLE);
            findViewById(R.id.imageViewSecond)
                    .clearAnimation();
            findViewById(R.id.imageViewSecond)
                    .setAnimation(animation2);
            findViewById(R.id.imageViewSecond)
                    .startAnimation(animation2);

        } else if (animation == animation2) {
            /**
             * Every third launch show the released ram, then after 2.5
             * seconds move on to the ad layout
             */
            if (sharedPrefs.getlangValueforRocketWidget(this, 1) % 3 == 0) {
                // The counter is incremented in onCreated, so the default of 1 is not used in
                // practice; counts 3, 6, 9 and so on take this branch. RocketRamTask gets this
                // activity and runs at once, since this callback already runs on the UI thread;
                // animation3 follows 2.5 s later.
                runOnUiThread(new RocketRamTask(RocketActivity.this));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.imageViewSecond)
                                .clearAnimation();
                        findViewById(R.id.imageViewSecond)
                                .setAnimation(animation3);
                        findViewById(R.id.imageViewSecond)
                                .startAnimation(animation3);
                    }
                }, 2500);
            } else {
                // Other launches skip the card. After 2.5 s imageViewSecond slides from 1/480 to
                // 300/480 of screenHeight in 400 ms (4 to 1200 pixels on a 1920 side) with the
                // transition sound, and the activity finishes when the slide ends.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        _constants.widgetTouchEnable = true;
                        AnimatorSet animatorSet = new AnimatorSet();
                        ObjectAnimator anim6 = ObjectAnimator.ofFloat(
                                findViewById(R.id.imageViewSecond),
                                "translationY", (screenHeight * 1) / 480,
                                (screenHeight * 300) / 480);
                        animatorSet.play(anim6);
                        animatorSet.setDuration(400);
                        soundTransition.start();
                        animatorSet.start();
                        // Of the four callbacks only onAnimationEnd acts; it finishes the activity
                        // after the slide-out.
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                callfinish();
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                    }
                }, 2500);
            }
        } else if (animation == animation3) {
            // The card is shown first and filled below according to which promoted packages are
            // installed.
            findViewById(R.id.relativeViewBaloonParadise).setVisibility(View.VISIBLE);
            // When both promoted apps are installed, widget_adcount alternates the card between
            // the two packages on even and odd counts.
            if (_constants.appInstalledOrNot("com.briletia.match3_balloon_puzzle_game", this)
                    && _constants.appInstalledOrNot("com.briletia.flashlight", this)) {
                // apply() updates the in-memory preferences at once, so the getLong just below
                // already sees the new value. Starting from 0 the count becomes 1, which is odd,
                // so the first alternation shows the flashlight card.
                SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
                preference.edit().putLong(
                        "widget_adcount",
                        preference.getLong("widget_adcount", 0) + 1).apply();
                if ((preference.getLong("widget_adcount", 0) % 2) == 0) {
                    ((TextView) findViewById(R.id.relativePlay)).setText(_constants.resources.getStringArray(R.array.play)[0]);
                    ((TextView) findViewById(R.id.relativePlay)).setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.play)[1]));
                     // An even count shows the balloon card with the play label.
                     findViewById(R.id.iconBaloonParadise).setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.balloon_paradise_icon));
                    ((TextView) findViewById(R.id.txtBaloonParadiseTitle)).setText("Balloon Paradise");
                    ((TextView) findViewById(R.id.txtBaloonParadiseContent)).setText(_constants.resources.getString(R.string.ad_description_balloon));
                    packageName_Advertise = "com.briletia.match3_balloon_puzzle_game";
                } else {
                     // In this branch the later setText and setTextSize calls replace the earlier
                     // ones, so the card ends up with the flashlight description and the size from
                     // the downloadtitle array.
                     findViewById(R.id.iconBaloonParadise).setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.icon_fl));
                    ((TextView) findViewById(R.id.txtBaloonParadiseTitle)).setText("Flashlight - Torch LED Light");
                    ((TextView) findViewById(R.id.txtBaloonParadiseContent)).setText(_constants.resources.getString(R.string.ad_description_balloon));
                    ((TextView) findViewById(R.id.txtBaloonParadiseContent)).setText(_constants.resources.getString(R.string.ad_description_flashlight));
                    ((TextView) findViewById(R.id.relativePlay)).setText(_constants.resources.getStringArray(R.array.open)[0]);
                    ((TextView) findViewById(R.id.relativePlay)).setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.open)[1]));
                    ((TextView) findViewById(R.id.relativePlay)).setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.downloadtitle)[1]));
                    packageName_Advertise = "com.briletia.flashlight";
                }
            } else if (_constants.appInstalledOrNot("com.briletia.match3_balloon_puzzle_game", this)) {
                // Reached when only the balloon package of the pair is installed; the card then
                // promotes the flashlight package, and the label comes from the inner check.
                if (_constants.appInstalledOrNot("com.briletia.flashlight", this)) {
                    ((TextView) findViewById(R.id.relativePlay)).setText(_constants.resources.getStringArray(R.array.open)[0]);
                    ((TextView) findViewById(R.id.relativePlay)).setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.open)[1]));
                } else {
                    ((TextView) findViewById(R.id.relativePlay)).setText(_constants.resources.getStringArray(R.array.downloadtitle)[0]);
                    ((TextView) findViewById(R.id.relativePlay)).setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.downloadtitle)[1]));
                }
                 findViewById(R.id.iconBaloonParadise).setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.icon_fl));
                ((TextView) findViewById(R.id.txtBaloonParadiseTitle)).setText("Flashlight - Torch LED Light");
                ((TextView) findViewById(R.id.txtBaloonParadiseContent)).setText(_constants.resources.getString(R.string.ad_description_flashlight));
                packageName_Advertise = "com.briletia.flashlight";
            } else {
                 // Reached when the balloon package is not installed; the card promotes it with
                 // the download label.
                 findViewById(R.id.iconBaloonParadise).setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.balloon_paradise_icon));
                ((TextView) findViewById(R.id.relativePlay)).setText(_constants.resources.getStringArray(R.array.downloadtitle)[0]);
                ((TextView) findViewById(R.id.relativePlay)).setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.downloadtitle)[1]));
                ((TextView) findViewById(R.id.txtBaloonParadiseTitle)).setText("Balloon Paradise");
                ((TextView) findViewById(R.id.txtBaloonParadiseContent)).setText(_constants.resources.getString(R.string.ad_description_balloon));
                packageName_Advertise = "com.briletia.match3_balloon_puzzle_game";
            }
            // Places the card at the same orientation-based offset as the other layouts before it
            // enters.
            setLayoutBalloonParadise();
            // The second layout is hidden so that only the card is on screen while animation4
            // runs.
            findViewById(R.id.imageViewSecond).setVisibility(View.GONE);
            findViewById(R.id.relativeViewBaloonParadise)
                    .clearAnimation();
            findViewById(R.id.relativeViewBaloonParadise)
                    .setAnimation(animation4);
            findViewById(R.id.relativeViewBaloonParadise)
                    .startAnimation(animation4);

        } else if (animation == animation4) {
            // The card stays for 2 s, then slides over the same 1/480 to 300/480 range, and the
            // activity finishes when the slide ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    _constants.widgetTouchEnable = true;
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator anim6 = ObjectAnimator.ofFloat(
                            findViewById(R.id.relativeViewBaloonParadise),
                            "translationY", (screenHeight * 1) / 480,
                            (screenHeight * 300) / 480);
                    animatorSet.play(anim6);
                    animatorSet.setDuration(400);
                    soundTransition.start();
                    animatorSet.start();
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            callfinish();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
            }, 2000);
        }
        // Runs after every one of the four stages, so the rocket view is gone from the first stage
        // on.
        mImageViewFilling.setVisibility(View.GONE);
    }

    /**
     * Kill pass for API 22. It runs ps, reads the whole output, and kills each listed process
     * whose package is installed, is not a system app, is not on the ignore list and is not this
     * app. If ps cannot be started it returns without touching boostMemory or the UI.
     */
    public void killRamData_AboveLolipop() {
        ramDataKilled = false;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ps");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (process == null) {
            return;
        }
        // Output is read in 1024-character chunks until read returns -1; an IOException during
        // reading keeps whatever was read before it.
        StringBuffer bufferProcess = new StringBuffer();
        final InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
        final char[] cArrBuffer = new char[1024];
        try {
            while (true) {
                int i = inputStreamReader.read(cArrBuffer);
                if (i == -1) {
                    break;
                }
                bufferProcess.append(cArrBuffer, 0, i);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reset so that a repeated pass reports only what it killed itself.
        boostMemory = 0L;
        _constants.pm = getPackageManager();
        String[] arrOutputProcessLine = bufferProcess.toString().split("\n");
        int psLength = 0;
        for (String strOutputProcess : arrOutputProcessLine) {
            // psLength counts rows only for this log line.
            System.out.println("Process Length" + (psLength));
            String[] split = strOutputProcess.split("[\\s]+");
            // Only rows with exactly 9 whitespace-separated columns are used. Column 1 is taken as
            // the pid, column 4 as the memory figure and column 8 as the process name. Header or
            // malformed rows with another column count or a non-numeric pid or memory field are
            // skipped.
            if (split.length == 9 && split[1].matches("\\d+") && split[4].matches("\\d+")) {
                int pid = Integer.parseInt(split[1]);
                String pname = split[8];
                // The memory column is multiplied by 1024 in int arithmetic; 20480 becomes
                // 20971520. The product is exact only for column values up to 2097151.
                int memory_spent = Integer.parseInt(split[4]) * 1024;
                // The app's own process is never killed or counted.
                if (!pname.equals("com.briletia.speed_booster_junk_cleaner")) {
                    // With no ignore list, every row is a candidate; otherwise a name equal to any
                    // list entry is skipped.
                    if (_constants.listIgnoredAppString != null) {
                        boolean isIgnored = false;
                        for (int k = 0; k < _constants.listIgnoredAppString.size(); k++) {
                            if (_constants.listIgnoredAppString.get(k).equals(pname)) {
                                isIgnored = true;
                                break;
                            }
                        }
                        ApplicationInfo ainfo = null;
                        if (!isIgnored) {
                            // A zero memory figure skips the row, and so does an unknown package,
                            // because NameNotFoundException leaves ainfo null; only installed
                            // non-system packages are killed and counted.
                            if (memory_spent != 0 && pname != null) {
                                try {
                                    ainfo = _constants.pm.getApplicationInfo(pname, 0);
                                } catch (android.content.pm.PackageManager.NameNotFoundException e) {

                                }
                                if (ainfo != null && !isSystemApp(ainfo)) {
                                    boostMemory += memory_spent;
                                    // Both the pid-based kill and killBackgroundProcesses on the
                                    // package name are issued for the same row.
                                    android.os.Process.killProcess(pid);
                                    if (pname != null)
                                        activityManager.killBackgroundProcesses(pname);
                                }
                            }
                        }
                    } else {
                        // Same checks as above when there is no ignore list.
                        if (memory_spent != 0 && pname != null) {
                            ApplicationInfo ainfo = null;
                            try {
                                ainfo = _constants.pm.getApplicationInfo(pname, 0);
                            } catch (android.content.pm.PackageManager.NameNotFoundException e) {

                            }
                            if (ainfo != null && !isSystemApp(ainfo)) {
                                android.os.Process.killProcess(pid);
                                boostMemory += memory_spent;
                                if (pname != null)
                                    activityManager.killBackgroundProcesses(pname);
                            }
                        }
                    }
                }
            }
            psLength++;
        }
        ramDataKilled = true;
        _constants.formatSize(boostMemory);
        // The text is updated on the UI thread, where setFreeableRamSize formats boostMemory again
        // after this thread has finished adding to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setFreeableRamSize();
            }
        });
    }

    /**
     * For SDK above 23 nothing is killed; only the boosted message is posted to txt1 on the UI
     * thread, and boostMemory stays 0.
     */
    public void killRamData_AboveMarshmallow() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txt1.setText(getResources().getString(R.string.txtRamBoosted));
            }
        });
    }

    /**
     * Kill pass for every other level. It walks all running services (Integer.MAX_VALUE is the
     * limit), wraps each one in a DetailProcess, and kills at most one service per package when it
     * passes the filters. The total goes into boostMemory and is shown by setFreeableRamSize.
     */
    public void killRamData_BelowLolipop() {
        ramDataKilled = false;
        List<ActivityManager.RunningServiceInfo> list = ((ActivityManager) _constants.mContext.getSystemService(ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE);
        _constants.listRunningAllApp = new ArrayList<>();
        // The app's own package name comes from a string resource and is excluded in the check
        // below.
        String packagLaunchername = _constants.resources.getString(R.string.app_packagename);
        boostMemory = 0L;
        List<String> servicePackageNames = new ArrayList<>();
        for (ActivityManager.RunningServiceInfo eachRunningService : list) {
            DetailProcess processData = new DetailProcess(eachRunningService, Boolean.valueOf(false), _constants.mContext);
            processData.setRunningAppProcessInfo(eachRunningService);
            if (eachRunningService.service != null && eachRunningService.service.getPackageName() != null) {
                processData.setPackageName(eachRunningService.service.getPackageName());
                processData.fetchApplicationInfo();
                try {
                    processData.fetchPackageInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                processData.setTitleBelowLolipop();
                processData.fetchPsRow();
                // Services that fail isGoodProcess, have no publicSourceDir or sit under a
                // system/priv-app path are skipped before the duplicate check.
                if (!processData.isGoodProcess() || processData.appinfo.publicSourceDir == null || processData.appinfo.publicSourceDir.contains("system/priv-app")) {
                    continue;
                }
                // servicePackageNames makes each package count once, so an app running several
                // services adds its memDetail only once.
                if (eachRunningService.service != null && processData.isGoodProcess() && (!processData.packageName.equals(packagLaunchername)) && !servicePackageNames.contains(eachRunningService.service.getPackageName())) {
                    servicePackageNames.add(eachRunningService.service.getPackageName());
                    if (_constants.listIgnoredAppString != null) {
                        boolean isInactive = false;
                        for (int i = 0; i < _constants.listIgnoredAppString.size(); i++) {
                            // Ignore-list entries are compared with pkginfo.packageName, which
                            // fetchPackageInfo fills; an exception there is only printed.
                            if (_constants.listIgnoredAppString.get(i).equals(processData.pkginfo.packageName)) {
                                isInactive = true;
                                break;
                            }
                        }
                        if (!isInactive) {
                            if (!isSystemApp(processData.appinfo)) {
                                if (processData.memDetail != 0) {
                                    android.os.Process.killProcess(processData.pid);
                                    boostMemory += processData.memDetail;
                                    if (processData.packageName != null) activityManager.killBackgroundProcesses(processData.packageName);

                                }
                            }
                        }
                    } else {
                        if (!isSystemApp(processData.appinfo)) {
                            if (processData.memDetail != 0) {
                                boostMemory += processData.memDetail;
                                android.os.Process.killProcess(processData.pid);
                                if (processData.packageName != null)
                                    activityManager.killBackgroundProcesses(processData.packageName);
                            }
                        }
                    }
                }
            }
        }

        ramDataKilled = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setFreeableRamSize();
            }
        });
    }

    /**
     * FLAG_SYSTEM has the bit value 1, so masking with it and comparing to 1 is true exactly when
     * the flag is set.
     */
    public boolean isSystemApp(ApplicationInfo pInfo) {
        return ((pInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1);
    }

    /**
     * Created in onCreate and stopped on back and on pause; onResume does not restart them.
     */
    MediaPlayer soundTransition, secondSound, sound_BgRocket, sound_Blink;

    /**
     * super.onBackPressed finishes the activity. The sounds stop, the pending progress step is
     * removed, and isBackPressed stops the worker thread from posting further steps.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        _constants.widgetTouchEnable = true;
        soundTransition.stop();
        secondSound.stop();
        sound_BgRocket.stop();
        sound_Blink.stop();
        callfinish();
        mHandler.removeCallbacks(runnable);
        isBackPressed = true;
    }

    /**
     * Pausing stops all four sounds and marks the activity paused, so the final progress step
     * skips the blink.
     */
    @Override
    protected void onPause() {
        super.onPause();
        _constants.widgetTouchEnable = true;
        isOnPausedCalled = true;
        soundTransition.stop();
        secondSound.stop();
        sound_BgRocket.stop();
        sound_Blink.stop();
    }

    /**
     * The single exit point used by both clicks, the slide-out ends and the back press.
     */
    public void callfinish() {
        finish();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Builds "<number><suffix> <ramtitle> <release>" from _constants.size1 and _constants.suffix,
     * read right after formatSize(boostMemory). The int cast truncates, so 350.7 gives "350". With
     * a two-character suffix the spans cover 0 to 3 (1.7x, green), 3 to 6 (1.1x, green), and the
     * rest (0.8x, grey).
     */
    public void setFreeableRamSize() {
        _constants.formatSize(boostMemory);
        String temp1 = (int) (_constants.size1) + "";
        String tempsuffix1 = _constants.suffix + " ";
        SpannableString text = new SpannableString(
                temp1 + tempsuffix1
                        + _constants.resources.getStringArray(R.array.ramtitle)[0]
                        + " "
                        + _constants.resources.getString(R.string.release)
        );
        text.setSpan(new RelativeSizeSpan((float) 1.7), 0, temp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.rgb(0, 201, 78)), 0, temp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new RelativeSizeSpan((float) 1.1), temp1.length(), (temp1.length() + tempsuffix1.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.rgb(0, 201, 78)), temp1.length(), (temp1.length() + tempsuffix1.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end index adds the ramtitle length, the release length and 1 for the space between
        // them, so these spans reach exactly to the end of the text.
        text.setSpan(new RelativeSizeSpan((float) 0.8), (temp1.length() + tempsuffix1.length()), (temp1.length() + tempsuffix1.length()) + (_constants.resources.getStringArray(R.array.ramtitle)[0].length() + _constants.resources.getString(R.string.release).length() + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.rgb(123, 122, 122)), (temp1.length() + tempsuffix1.length()), (temp1.length() + tempsuffix1.length()) + (_constants.resources.getStringArray(R.array.ramtitle)[0].length() + _constants.resources.getString(R.string.release).length() + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt1.setText(text);
    }

    /**
     * this method set layout of balloon paradise app.
     */
    void setLayoutBalloonParadise() {
        // Places the card at the same offset as the other layouts, for example 480 pixels in
        // landscape on a 1920-pixel long side.
        if (getResources().getConfiguration().orientation == 2) {
            LayoutParams balllon = (LayoutParams) findViewById(R.id.relativeViewBaloonParadise).getLayoutParams();
            balllon.setMargins(0, ((screenHeight * 120) / 480), 0, 15);
            findViewById(R.id.relativeViewBaloonParadise).setLayoutParams(balllon);
        }
        if (getResources().getConfiguration().orientation == 1) {
            LayoutParams ballon = (LayoutParams) findViewById(R.id.relativeViewBaloonParadise).getLayoutParams();
            ballon.setMargins(0, ((screenHeight * 214) / 480), 0, 15);
            findViewById(R.id.relativeViewBaloonParadise).setLayoutParams(ballon);
        }
    }

    /**
     * Called only when the activity handles orientation changes itself. It moves all three layouts
     * to the new orientation's offset and replays the relativeTop slide from -120. Only the
     * landscape branch reapplies the saved locale. screenHeight is not recomputed, which works
     * because it always holds the long side.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AnimatorSet animatorSet = new AnimatorSet();
        if (getResources().getConfiguration().orientation == 2) {
            ObjectAnimator anim2 = null;
            Locale locale = new Locale(sharedPrefs.getSelLanguage(this));
            DisplayMetrics dm = _constants.resources.getDisplayMetrics();
             Configuration conf = _constants.resources.getConfiguration();
            conf.locale = locale;
            _constants.resources
                    .updateConfiguration(conf, dm);
            LayoutParams ball = (LayoutParams) findViewById(R.id.relativeViewBaloonParadise).getLayoutParams();
            ball.setMargins(0, ((screenHeight * 120) / 480), 0, 15);
            findViewById(R.id.relativeViewBaloonParadise).setLayoutParams(ball);
            LayoutParams params = (LayoutParams) relativeSecond.getLayoutParams();
            params.setMargins(0, (screenHeight * 120) / 480, 0, 0);
            relativeSecond.setLayoutParams(params);
            RelativeLayout RelativeLayoutTop = findViewById(R.id.relativeTopDuplicate);
            LayoutParams lpnew = (LayoutParams) RelativeLayoutTop.getLayoutParams();
            lpnew.setMargins(0, (screenHeight * 120) / 480, 0, 15);
            RelativeLayoutTop.setLayoutParams(lpnew);
            anim2 = ObjectAnimator.ofFloat(relativeTop, "translationY", -120,
                    ((screenHeight * 120) / 480));
            animatorSet.play(anim2);
            animatorSet.setDuration(400);
            animatorSet.start();
        }
        if (getResources().getConfiguration().orientation == 1) {
            ObjectAnimator anim2 = null;
            LayoutParams ball = (LayoutParams) findViewById(R.id.relativeViewBaloonParadise).getLayoutParams();
            ball.setMargins(0, ((screenHeight * 214) / 480), 0, 15);
            findViewById(R.id.relativeViewBaloonParadise).setLayoutParams(ball);
            LayoutParams params = (LayoutParams) relativeSecond.getLayoutParams();
            params.setMargins(0, (screenHeight * 214) / 480, 0, 0);
            relativeSecond.setLayoutParams(params);
            RelativeLayout RelativeLayoutTop = findViewById(R.id.relativeTopDuplicate);
            LayoutParams lpnew = (LayoutParams) RelativeLayoutTop.getLayoutParams();
            lpnew.setMargins(0, (screenHeight * 214) / 480, 0, 15);
            RelativeLayoutTop.setLayoutParams(lpnew);
            anim2 = ObjectAnimator.ofFloat(relativeTop, "translationY", -120,
                    ((screenHeight * 214) / 480));
            animatorSet.play(anim2);
            animatorSet.setDuration(400);
            animatorSet.start();
        }
    }
}
