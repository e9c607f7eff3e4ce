/*
 * Shows a short full-screen result screen that closes itself after 2.5 seconds, or when its
 * content is tapped. onCreate points the shared Constants at this activity and measures the
 * screen. It then offsets two layouts by a fraction of the screen height and sets up the tap
 * handler and the close timer. A tap opens MainActivity or BaseActivity, depending on whether the
 * app is running and on the GetStart preference; when it opens MainActivity it also raises launch
 * counters in shared preferences. Each way out sets Constants.widgetTouchEnable back to true, and
 * MyWidgetIntentReceiver checks that flag before it accepts another widget tap.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.template.Constants;
import com.briletia.template.SharedPreferenceApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MemoryOptimizedActivity extends Activity {
    /**
     * Screen density and the screen size in dp, filled in by setScreenSize. These fields are
     * static, so the last instance to measure sets them for all readers.
     */
    public static float dpi;
    public static float scaleX;
    public static float scaleY;
    RelativeLayout relativeSecond;
    Constants _constants = Constants.getInstance();
    /**
     * Pixel sizes of the screen's shorter and longer sides. Both stay zero until setScreenSize
     * runs, and every margin below is computed from screenHeight.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memoryoptimized_activity);

        // A provision1 of 100 makes the text scale in onResume exactly 1.
        _constants.provision1 = 100;
        _constants.mContext = this;
        _constants.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.R.color.transparent);
        }

        // Must run before the margins are set, because they are computed from screenHeight.
        setScreenSize(this);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            relativeSecond = (RelativeLayout) findViewById(R.id.relativeSecond);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeSecond
                    .getLayoutParams();
            // Multiplying before dividing keeps the integer result correct. With screenHeight 1920
            // the top margin is 1920 * 120 / 480 = 480 in landscape and 1920 * 214 / 480 = 856 in
            // portrait, whereas dividing first would give 120 / 480 = 0.
            layoutParams.setMargins(0, screenHeight * 120 / 480, 0, 0);
            relativeSecond.setLayoutParams(layoutParams);
        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            relativeSecond = (RelativeLayout) findViewById(R.id.relativeSecond);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeSecond
                    .getLayoutParams();
            layoutParams.setMargins(0, screenHeight * 214 / 480, 0, 0);
            relativeSecond.setLayoutParams(layoutParams);


        }


        findViewById(R.id.relativeSecond).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent mainstart = new Intent(getBaseContext(), BaseActivity.class);
                // If the app is already running, the existing screen is brought to the front;
                // otherwise the target starts in a new task that clears any old one.
                // _constants.preference must already be set here, because it is read before
                // prafrencecalled assigns it.
                if (_constants.isAppRunning(getBaseContext())) {
                    if (_constants.preference.getBoolean("GetStart", false)) {
                        // prafrencecalled must run first: it assigns the preference and editor
                        // that adscount and ratus use, and it raises the launch_count they compare
                        // against.
                        prafrencecalled();
                        adscount();
                        ratus();
                        mainstart = new Intent(getBaseContext(), MainActivity.class);
                    } else {
                        mainstart = new Intent(getBaseContext(), BaseActivity.class);
                    }
                    mainstart.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                } else {
                    mainstart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }

                startActivity(mainstart);

                _constants.widgetTouchEnable = true;
                callFinish();

            }
        });

        setLayout();

        // Closes the screen after 2500 ms, and sets the widget flag the same way a tap or back
        // press does.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                _constants.widgetTouchEnable = true;
                callFinish();

            }
        }, 2500);

    }


    /**
     * Only when GetStart is true, this increments launch_count, sets newLaunch and newAddLaunch to
     * true and sets isADDShow to false, all in one apply. Otherwise nothing is written.
     */
    public void prafrencecalled() {
        _constants.preference = PreferenceManager.getDefaultSharedPreferences(MemoryOptimizedActivity.this);
        _constants.editor = _constants.preference.edit();
        boolean getstaredit = _constants.preference.getBoolean("GetStart", false);
        if (getstaredit) {
            _constants.editor.putLong("launch_count", _constants.preference.getLong("launch_count", 0) + 1);
            _constants.editor.putBoolean("newLaunch", true);
            _constants.editor.putBoolean("newAddLaunch", true);
            _constants.editor.putBoolean("isADDShow", false);
            _constants.editor.apply();
        }
    }

    /**
     * Uses the second-to-last entry of a comma-separated frequency list as a threshold. For
     * "3,5,10" the threshold is 5, so launchcount_rateus grows by one on each tap once
     * launch_count exceeds 5. The list needs at least two entries, and only the whole string is
     * trimmed, so a space after a comma makes parseInt throw.
     */
    public void ratus() {
        SharedPreferenceApplication sharedpref = new SharedPreferenceApplication();
        List<String> ratinglist = new ArrayList<String>(Arrays.asList(sharedpref.getrateus_pop_up_frequency(MemoryOptimizedActivity.this).trim().split(",")));
        int putratevalue = Integer.parseInt(ratinglist.get(ratinglist.size() - 2));

        if (_constants.preference.getLong("launch_count", 0) > putratevalue) {
            _constants.editor.putLong("launchcount_rateus", _constants.preference.getLong("launchcount_rateus", 0) + 1);
            _constants.editor.apply();
        }
    }

    /**
     * Same rule as ratus, applied to the ads count list: adsnewcount rises by one per tap once
     * launch_count exceeds the second-to-last entry.
     */
    public void adscount() {

        SharedPreferenceApplication sharedpref = new SharedPreferenceApplication();
        List<String> valuecount = new ArrayList<String>(Arrays.asList(sharedpref.getAdsCount(MemoryOptimizedActivity.this).trim().split(",")));


        int adslvl = Integer.parseInt(valuecount.get(valuecount.size() - 2));
        if (_constants.preference.getLong("launch_count", 0) > adslvl) {
            _constants.editor.putLong("adsnewcount", _constants.preference.getLong("adsnewcount", 0) + 1);
            _constants.editor.apply();
        }


    }


    @Override
    protected void onResume() {
        super.onResume();

        TextView bottomtext = (TextView) findViewById(R.id.txt1);
        bottomtext.setText(_constants.resources.getStringArray(R.array.txt_optimized)[0]);
        // Entry 0 of txt_optimized is the text and entry 1 is its size as an integer string. With
        // provision1 at 100, a size of "18" gives 18 * 100 / 100.0f = 18.0 sp.
        bottomtext.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.txt_optimized)[1]) * _constants.provision1 / 100.0f);
    }

    public void setScreenSize(Context context) {
        // Measures only while either side is still zero, so in practice once per instance.
        if (screenWidth == 0 || screenHeight == 0) {

            DisplayMetrics displaymetrics = this.getResources().getDisplayMetrics();
            screenWidth = displaymetrics.widthPixels;
            screenHeight = displaymetrics.heightPixels;
            // Swaps the values so that screenWidth is always the shorter side and screenHeight the
            // longer, whatever the orientation; a 1920x1080 landscape screen becomes width 1080
            // and height 1920.
            if (screenWidth > screenHeight) {
                screenWidth = displaymetrics.heightPixels;
                screenHeight = displaymetrics.widthPixels;
            }
            dpi = displaymetrics.density;
            // Density is floored at 1, so on low-density screens scaleX and scaleY equal the pixel
            // sizes instead of exceeding them.
            if (dpi < 1) {
                dpi = 1;
            }

            scaleX = (float) screenWidth / (float) dpi;
            scaleY = (float) screenHeight / (float) dpi;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        _constants.widgetTouchEnable = true;
        callFinish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is also set on pause, so the widget accepts taps again once this screen leaves
        // the foreground, even if it has not finished.
        _constants.widgetTouchEnable = true;
    }

    void callFinish() {
        finish();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // screenHeight is not measured again here; since it is always the longer side, the same
        // value serves both orientations. Both relativeSecond and relativeBackground get the
        // margin for the new orientation.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            relativeSecond = (RelativeLayout) findViewById(R.id.relativeSecond);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeSecond
                    .getLayoutParams();
            layoutParams.setMargins(0, screenHeight * 120 / 480, 0, 0);
            relativeSecond.setLayoutParams(layoutParams);
        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            relativeSecond = (RelativeLayout) findViewById(R.id.relativeSecond);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeSecond
                    .getLayoutParams();
            layoutParams.setMargins(0, screenHeight * 214 / 480, 0, 0);
            relativeSecond.setLayoutParams(layoutParams);


        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {


            {

                RelativeLayout brelative = (RelativeLayout) findViewById(R.id.relativeBackground);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) brelative
                        .getLayoutParams();

                layoutParams.setMargins(0, screenHeight * 120 / 480, 0, 0);

                brelative.setLayoutParams(layoutParams);
            }


        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            {

                RelativeLayout brelativep = (RelativeLayout) findViewById(R.id.relativeBackground);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) brelativep
                        .getLayoutParams();

                layoutParams.setMargins(0, screenHeight * 214 / 480, 0, 0);

                brelativep.setLayoutParams(layoutParams);
            }
        }

    }


    /**
     * Positions only relativeBackground, using the same fractions; relativeSecond is placed in
     * onCreate.
     */
    void setLayout() {
        RelativeLayout relativeSecond = (RelativeLayout) findViewById(R.id.relativeSecond);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            {

                RelativeLayout brelative = (RelativeLayout) findViewById(R.id.relativeBackground);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) brelative
                        .getLayoutParams();

                layoutParams.setMargins(0, screenHeight * 120 / 480, 0, 0);

                brelative.setLayoutParams(layoutParams);
            }


        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            {

                RelativeLayout brelativep = (RelativeLayout) findViewById(R.id.relativeBackground);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) brelativep
                        .getLayoutParams();

                layoutParams.setMargins(0, screenHeight * 214 / 480, 0, 0);

                brelativep.setLayoutParams(layoutParams);
            }
        }
    }
}
