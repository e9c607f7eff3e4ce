/*
 * Shows a brief confirmation screen, positions its panels relative to screen height, and closes
 * itself after 2.5 seconds. onCreate applies font scale and locale, makes the status bar
 * transparent, then sets top margins from Constants.screenHeight for the current orientation.
 * Tapping the second panel opens MainActivity or SplashScreen and, when the get-started preference
 * is true, advances the launch, ads and rate-us counters in shared preferences. Both the tap and
 * the timer set Constants.widgetTouchEnable back to true before finishing.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class MemoryOptimizedActivity extends Activity {
    private final Constants _constants = Constants.getInstance();
    private final SharedPreferenceApplication sharedPrefs = SharedPreferenceApplication.getInstance();
    /**
     * Filled in onCreate from Constants.screenHeight after setScreenSize; setLayout reads it, so
     * it must be set first.
     */
    private int screenHeight = 0;

    public void adscount() {
        // The stored value is a comma-separated list; split drops trailing empty entries, so
        // "1,3,5," yields [1, 3, 5] and the threshold is the second-to-last entry, 3. Fewer than
        // two entries throws IndexOutOfBoundsException and a non-number throws
        // NumberFormatException.
        ArrayList<String> freqtime = new ArrayList<>(Arrays.asList(sharedPrefs.getAdsCount(this).trim().split(",")));
        int getadsfreq = Integer.parseInt((freqtime.get(freqtime.size() - 2)));
        // The ads counter grows only once the launch count passes that threshold.
        if (sharedPrefs.getNewLounchAppcount(this) > getadsfreq) {
            sharedPrefs.setadsnewcount(this, sharedPrefs.getadsnewcount(this) + 1L);
        }

    }

    public void callFinish() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _constants.setfontscale(this);
        _constants.setLocale(this);
        setContentView(R.layout.memoryoptimized_activity);
        _constants.mContext = this;
        _constants.getResources();
        Resources resources = this.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(resources.getColor(android.R.color.transparent));
        }
        _constants.setScreenSize();
        screenHeight = _constants.screenHeight;
        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {

            RelativeLayout relativeText = (RelativeLayout) findViewById(R.id.relativeSecond);
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) relativeText.getLayoutParams());
            // Top margin is a fraction of screen height, 120/480 in landscape and 214/480 in
            // portrait; multiplying before dividing keeps integer precision, so screenHeight =
            // 1920 gives 480 and 856 pixels.
            params.setMargins(0, (120 * screenHeight) / 480, 0, 0);
            relativeText.setLayoutParams(params);
        }
        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {

            RelativeLayout relativeText = (RelativeLayout) findViewById(R.id.relativeSecond);
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) relativeText.getLayoutParams());
            params.setMargins(0, (214 * screenHeight) / 480, 0, 0);
            relativeText.setLayoutParams(params);
        }
        findViewById(R.id.relativeSecond).setOnClickListener(view -> {
            Intent intent = new Intent(getBaseContext(), SplashScreen.class);
            // When the app is already running the chosen screen is reordered to the front of the
            // existing task; otherwise SplashScreen starts in a fresh task with CLEAR_TASK.
            if (_constants.isAppRunning(getBaseContext())) {
                if (sharedPrefs.getPrefGetStarted(this)) {
                    // prafrencecalled increments the launch count first, so adscount and ratus
                    // compare their thresholds against the updated count.
                    prafrencecalled();
                    adscount();
                    ratus();
                    intent = new Intent(getBaseContext(), MainActivity.class);
                } else {
                    intent = new Intent(getBaseContext(), SplashScreen.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            startActivity(intent);
            // Re-enables widget taps, which MyWidgetProvider disables when it handles one.
            _constants.widgetTouchEnable = true;
            callFinish();
        });
        setLayout();
        // Closes the screen and re-enables widget taps after 2500 ms when no tap did so first;
        // after a tap it still runs on the finishing activity.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            _constants.widgetTouchEnable = true;
            callFinish();
        }, 2500);
    }

    @Override
    public void onResume() {
        super.onResume();
        Constants.getInstance().addScreenEvent("MemoryOptimizeScreen");
        FirebaseUtils.crashlyticsCurrentScreen("Widget_CleanMemoryScreen");
        TextView txt1 = findViewById(R.id.txt1);
        txt1.setText(_constants.resources.getStringArray(R.array.txt_optimized)[0]);
    }

    public void prafrencecalled() {

        // Launch count and flags change only when the get-started preference is true.
        if (sharedPrefs.getPrefGetStarted(this)) {
            sharedPrefs.setNewLounchAppcount(this, sharedPrefs.getNewLounchAppcount(this) + 1L);
            sharedPrefs.setNewLounchApp(this, true);
            sharedPrefs.setPrefnewAddLaunch(this, true);
        }
    }

    public void ratus() {
        ArrayList<String> freqtime = new ArrayList<>(Arrays.asList(sharedPrefs.getrateus_pop_up_frequency(this).trim().split(",")));
        // Same list parsing as adscount, applied to the rate-us frequency string; the second
        // counter grows only while the launch count exceeds that entry.
        int getratusfreq = Integer.parseInt((freqtime.get(freqtime.size() - 2)));
        if (sharedPrefs.getNewLounchAppcount(this) > getratusfreq) {
            sharedPrefs.setNewLounchAppcountAdd(this, sharedPrefs.getNewLounchAppcountAdd(this) + 1L);
        }
    }

    public void setLayout() {

        // Applies to relativeBackground the same height-based margins that onCreate gave
        // relativeSecond.
        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {

            RelativeLayout relativeText = (RelativeLayout) findViewById(R.id.relativeBackground);
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) relativeText.getLayoutParams());
            params.setMargins(0, (120 * screenHeight) / 480, 0, 0);
            relativeText.setLayoutParams(params);
        }
        if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {

            RelativeLayout relativeText = (RelativeLayout) findViewById(R.id.relativeBackground);
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) relativeText.getLayoutParams());
            params.setMargins(0, (214 * screenHeight) / 480, 0, 0);
            relativeText.setLayoutParams(params);
        }
    }
}
