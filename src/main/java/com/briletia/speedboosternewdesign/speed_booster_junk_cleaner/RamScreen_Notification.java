/*
 * Shows a RAM boost screen opened from a notification, with memory usage, freeable RAM and the
 * running-app list held in the shared Constants singleton, plus a button that starts the boost.
 * onCreate loads RAM data into Constants. onStart registers this activity as Constants' RAM-screen
 * listener and binds the list adapter and labels, and onResume lays out and loads the ad area.
 * Constants holds the shared state throughout: the app list, memory strings and sizes, the ad
 * rotation counter and the current context. Pressing clean returns to MainActivity; after a short
 * delay, cleandata starts BoostService when any app is checked and adds the boosted size to a
 * stored running total.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.Service.BoostService;
import com.briletia.speedboosternewdesign.adepters.PhoneBoosterAdapter_notifi;
import com.briletia.speedboosternewdesign.template.Admobe_Banner_controller;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.InterstitialAD_plugin;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.template.Staticbanner_Controler;
import com.briletia.speedboosternewdesign.util.CircularSeekBar;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.util.Locale;

public class RamScreen_Notification extends FragmentActivity implements Constants.RamscreenNotification {

    /**
     * Singleton shared with other code; listdp, the memory figures, adscount and mContext are read
     * and written through it, so values set elsewhere show up on this screen.
     */
    private final Constants _constants = Constants.getInstance();
    final SharedPreferenceApplication sharedPrefs = SharedPreferenceApplication.getInstance();
    /**
     * Created in onStart and null until then, which is why notificationlistupdate checks it before
     * refreshing.
     */
    private PhoneBoosterAdapter_notifi adapter;
    private Admobe_Banner_controller ads_controller;
    private TextView txtRunningAppCount;

    /**
     * Acts only when the app list exists and has at least one checked entry. An empty list shows a
     * custom alert instead, and a null list does nothing at all. The backward scan stops at the
     * first checked item it meets. The stored RAM total then grows by mBoostRamSize: for example,
     * a stored 300 plus a boost size of 120 gives 420.
     */
    public final void cleandata() {
        boolean isRamCS = false;
        if (_constants.listdp != null && _constants.listdp.size() == 0) {
            _constants.showCustomAlert(_constants.mContext, _constants.resources.getString(R.string.emptylist), "#037932");
        } else {
            if (_constants.listdp != null) {
                for (int i = _constants.listdp.size() - 1; i >= 0; i--) {
                    boolean isChecked = _constants.listdp.get(i).getChecked();
                    if (isChecked) {
                        isRamCS = true;
                        break;
                    }
                }
            }
            if (isRamCS) {
                try {
                    // From Android O on, the service is started in the foreground and only when
                    // isMyServiceRunning reports it absent; below O, startService is called every
                    // time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (isMyServiceRunning(BoostService.class)) {
                            startForegroundService(new Intent(_constants.mContext, BoostService.class));
                        }
                    } else {
                        startService(new Intent(_constants.mContext, BoostService.class));
                    }

                } catch (Exception e) {
                }
                // This sits after the try block, so the total is still updated when starting the
                // service threw and the exception was swallowed.
                sharedPrefs.setRAMcleandata(RamScreen_Notification.this,
                        sharedPrefs.getRAMcleandata(RamScreen_Notification.this) + _constants.mBoostRamSize);
            }
        }
    }

    // Returns true when the given service is NOT currently running.
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans all running services with no count limit, comparing fully qualified class names.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the static ad in place of the banner container. adscount cycles from 1 up to the
     * controller's list size: with 3 entries it goes 1, 2, 3, then resets to 0 and becomes 1
     * again. The counter lives in Constants, so the rotation carries on from its last value each
     * time this runs.
     */
    private void loadStaticAd() {
        findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
        findViewById(R.id.ad).setVisibility(View.VISIBLE);
        Staticbanner_Controler ads_controller = Staticbanner_Controler.getInstance();
        ads_controller.init(RamScreen_Notification.this);
        long listsize = ads_controller.GetListSize();
        if (_constants.adscount == listsize) {
            _constants.adscount = 0;
        }
        _constants.adscount = _constants.adscount + 1;
        RelativeLayout rel_ad = (RelativeLayout) findViewById(R.id.relativeStaticAd);
        ads_controller.ShowStaticads(RamScreen_Notification.this, rel_ad, _constants.adscount);
    }

    /**
     * When checkAddviewNull returns true and the device is online, the banner is initialised and
     * swapped in once it loads. When online otherwise, the existing ad view is reattached or a new
     * load is started. Offline, the static ad stays visible. On load, the static R.id.ad is hidden
     * and the banner fills relativeNativeAd; on failure, the static ad is shown again.
     */
    private void loadbannerAd() {
        if (ads_controller.checkAddviewNull() && _constants.checkInternetConnection()) {
            ads_controller.add_init(RamScreen_Notification.this);
            ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
                @Override
                public void onAdLoaded() {
                    FirebaseUtils.crashlyticsLog("RamCleanScreen_Banner_Loaded");
                    findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                    findViewById(R.id.ad).setVisibility(View.INVISIBLE);
                    ((RelativeLayout) findViewById(R.id.relativeNativeAd)).removeAllViews();
                    ((RelativeLayout) findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
                }

                @Override
                public void onAdClick() {
                    FirebaseUtils.crashlyticsLog("RamCleanScreen_Banner_Click");
                }

                @Override
                public void onAdFailedToLoad(int errorcode) {
                    FirebaseUtils.crashlyticsLog("RamCleanScreen_Banner_FailtoLoad");
                    findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                    findViewById(R.id.ad).setVisibility(View.VISIBLE);
                }
            });
        } else if (_constants.checkInternetConnection()){
            if (ads_controller.checkAddviewNull()) {
                findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                findViewById(R.id.ad).setVisibility(View.INVISIBLE);
                ((RelativeLayout) findViewById(R.id.relativeNativeAd)).removeAllViews();
                // A View can have only one parent, so the shared banner view is detached from any
                // earlier container first; addView would otherwise throw IllegalStateException.
                if (ads_controller.mAdView.getParent() != null) {
                    ((ViewGroup) ads_controller.mAdView.getParent()).removeView(ads_controller.mAdView);
                }
                ((RelativeLayout) findViewById(R.id.relativeNativeAd)).removeAllViews();
                ((RelativeLayout) findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
            } else {
                findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                ads_controller.add_init(RamScreen_Notification.this);
                ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
                    @Override
                    public void onAdLoaded() {
                        FirebaseUtils.crashlyticsLog("RamCleanScreen_Banner_Loaded");
                        findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                        findViewById(R.id.ad).setVisibility(View.INVISIBLE);
                        ((RelativeLayout) findViewById(R.id.relativeNativeAd)).removeAllViews();
                        ((RelativeLayout) findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
                    }

                    @Override
                    public void onAdClick() {
                        FirebaseUtils.crashlyticsLog("RamCleanScreen_Banner_Click");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorcode) {
                        FirebaseUtils.crashlyticsLog("RamCleanScreen_Banner_FailtoLoad");
                        findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                        findViewById(R.id.ad).setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
            findViewById(R.id.ad).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes "(used/total)" from the strings computed by getRamStatistics in onCreate, and
     * silently skips when the layout has no totaltext view.
     */
    private void setRamStatistics() {
        TextView txttotal = (TextView) findViewById(R.id.totaltext);
        if (txttotal != null) {
            String stats = new StringBuilder("(").append(_constants.mUsedMemoryString).append("/").append(_constants.mTotalMemoryString).append(")").toString();
            txttotal.setText(stats);
        }
    }

    /**
     * Sizes the static ad container and the surrounding ads layout from screen width, scaled from
     * a 320-wide base. Example: a 1080-wide phone with height at most 1920 gets 1080*50/320 = 168
     * px for the ad (integer division drops the .75) and 1080*60/320 = 202 px for the layout. A
     * tablet gets 114 and 148. Screens taller than 1920 use the 45 and 55 factors whatever the
     * tablet flag says.
     */
    private void setheightofAD() {
        RelativeLayout relativeAddsLayout = (RelativeLayout) findViewById(R.id.relativeStaticAd);
        RelativeLayout.LayoutParams d_drawer = (RelativeLayout.LayoutParams) relativeAddsLayout.getLayoutParams();
        d_drawer.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (_constants.screenHeight <= 1920) {
            if (Constants.istablet) {
                d_drawer.height = ((_constants.screenWidth * 34) / 320);
            } else {
                d_drawer.height = ((_constants.screenWidth * 50) / 320);
            }
        } else {
            d_drawer.height = ((_constants.screenWidth * 45) / 320);
        }
        relativeAddsLayout.setLayoutParams(d_drawer);

        RelativeLayout adslayout = (RelativeLayout) findViewById(R.id.adslayout);
        RelativeLayout.LayoutParams linearLayoutBottombar = (RelativeLayout.LayoutParams) adslayout.getLayoutParams();
        linearLayoutBottombar.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (_constants.screenHeight <= 1920) {
            if (Constants.istablet) {
                linearLayoutBottombar.height = ((_constants.screenWidth * 44) / 320);
            } else {
                linearLayoutBottombar.height = ((_constants.screenWidth * 60) / 320);
            }
        } else {
            linearLayoutBottombar.height = ((_constants.screenWidth * 55) / 320);
        }
        adslayout.setLayoutParams(linearLayoutBottombar);
    }

    /**
     * Each exit route shown here (back key, header back button, clean flow) goes through this
     * method before finish, so leaving opens MainActivity.
     */
    final void showMainscreen() {
        Intent openMainActivity = new Intent(RamScreen_Notification.this, MainActivity.class);
        openMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(openMainActivity);
    }

    /**
     * Callback from Constants once onStart has registered this activity. The adapter refresh and
     * the freeable-size labels are posted with runOnUiThread so they run on the main thread, and
     * calls that arrive before the adapter exists are dropped.
     */
    @Override
    public void notificationlistupdate() {
        if (adapter != null){
            runOnUiThread(() -> {
                adapter.notifyDataSetChanged();
                setFreeableRamSize();
            });
        }
    }

    /**
     * Replaces the default back navigation: MainActivity is opened first, then this activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        showMainscreen();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        _constants.setfontscale(this);
        _constants.setLocale(this);
        setContentView(R.layout.ram_screen_notification);
        // Constants keeps this activity as its current activity and context; cleandata later uses
        // that context for its alert and service intents.
        _constants.activity = this;
        _constants.mContext = this;
        // RAM data and statistics are loaded here, before onStart reads listdp, the memory strings
        // and the occupied percentage.
        _constants.loadRamData();
        _constants.getRamStatistics();
        _constants.resources = getResources();
        ads_controller = Admobe_Banner_controller.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (_constants.loadingDataTask != null) {

            if (_constants.loadingDataTask.asyncRunning) {

                _constants.loadingDataTask.terminateService();
                _constants.loadingDataTask.asyncRunning = false;
                _constants.isExecutionFinished = true;
                _constants.loadingDataTask = null;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Constants.getInstance().addScreenEvent("RamScreen_NotificationScreen");
        FirebaseUtils.crashlyticsCurrentScreen("RamScreen_Notification");
        // With ads removed, the clean button is pinned to the bottom and the ads area is hidden.
        // Otherwise the static ad shows at once and, when online, the banner load is queued 500 ms
        // later so a loaded banner can replace the static ad.
        if (_constants.isRemoveAd) {
            RelativeLayout rel_cleandata = (RelativeLayout) findViewById(R.id.rel_cleandata);
            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) rel_cleandata.getLayoutParams();
            lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rel_cleandata.setLayoutParams(lps);
            findViewById(R.id.adslayout).setVisibility(View.GONE);
        } else {
            setheightofAD();
            if (!_constants.checkInternetConnection()) {
                loadStaticAd();
            } else {
                loadStaticAd();
                new Handler().postDelayed(() -> {
                    loadbannerAd();
                }, 500);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here makes this activity the receiver of notificationlistupdate.
        _constants.setOnRamscreenListner(this);
        // On a first start txtRunningAppCount is not yet looked up, so this call writes nothing;
        // setFreeableRamSize below looks the view up itself and sets the count.
        setAppCount();
        setRamStatistics();
        setFreeableRamSize();
        findViewById(R.id.rel_nest).setVisibility(View.GONE);
        txtRunningAppCount = (TextView) findViewById(R.id.txt_apps);
        RelativeLayout relativeStorageBody = (RelativeLayout) findViewById(R.id.relativeStorageBody);
        relativeStorageBody.setVisibility(View.VISIBLE);

        if (_constants.isRemoveAd) {
            findViewById(R.id.adslayout).setVisibility(View.GONE);
            RelativeLayout rel_cleandata = (RelativeLayout) findViewById(R.id.rel_cleandata);
            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) rel_cleandata.getLayoutParams();
            lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rel_cleandata.setLayoutParams(lps);
        } else {
            findViewById(R.id.adslayout).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.rel_cleandata).setVisibility(View.VISIBLE);
        // All three paths of the clean button end the same way: open MainActivity, set the
        // notification RAM flag, then after 500 ms run cleandata and finish. The interstitial is
        // shown only when ads are on, the device is online and an ad is already loaded. In that
        // case the same sequence waits for the ad to close.
        findViewById(R.id.appcompt_clean).setOnClickListener(view -> {
            if (!_constants.isRemoveAd && _constants.checkInternetConnection()) {
                InterstitialAD_plugin ads_controller = InterstitialAD_plugin.getInstance();
                if (ads_controller.mInterstitialAd != null) {
                    ads_controller.showInterstitialAd();
                    ads_controller.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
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
                            showMainscreen();
                            sharedPrefs.setcalculateRAMforNotificaton(RamScreen_Notification.this,true);
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                cleandata();
                                finish();
                            }, 500);
                        }
                    });
                } else {
                    showMainscreen();
                    sharedPrefs.setcalculateRAMforNotificaton(RamScreen_Notification.this,true);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        cleandata();
                        finish();
                    }, 500);
                }
            } else {
                showMainscreen();
                sharedPrefs.setcalculateRAMforNotificaton(RamScreen_Notification.this,true);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    cleandata();
                    finish();
                }, 500);

            }
        });
        findViewById(R.id.relativeHeader11).setVisibility(View.VISIBLE);
        findViewById(R.id.cleanImagetext).setVisibility(View.VISIBLE);

        // formatSize is called for its effect on Constants' size fields. The text set just below
        // overwrites what setRamStatistics wrote, without the parentheses.
        _constants.formatSize(_constants.getTotalStorageSize());
        TextView txttotal = (TextView) findViewById(R.id.totaltext);
        String stats = _constants.mUsedMemoryString + "/" + _constants.mTotalMemoryString;
        txttotal.setText(stats);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhoneBoosterAdapter_notifi(this, this);
        recyclerView.setAdapter(adapter);
        CircularSeekBar seekbar = (CircularSeekBar) findViewById(R.id.progress);
        // The circular gauge shows the occupied RAM percentage from getRamStatistics and is
        // display-only, since touch input is turned off.
        seekbar.setProgress(_constants.mTask_OccupiedRamPercentage);
        seekbar.setIsTouchEnabled(false);

        findViewById(R.id.relativeBackButton).setOnClickListener(v -> {
            showMainscreen();
            finish();

        });
    }

    /**
     * Shows how many entries listdp holds; does nothing while the list or the view is missing.
     */
    public void setAppCount() {
        if (_constants.listdp != null && txtRunningAppCount != null) {
            txtRunningAppCount.setText(String.valueOf(_constants.listdp.size()));
        }
    }

    /**
     * Labels the clean button with the boost string, then the boost size to two decimals, then the
     * unit suffix. For example, 1.5 with suffix "MB" gives "1.50MB" after the word. Locale.US
     * keeps a dot as the decimal separator whatever the device locale is.
     */
    public void setBoostRamSize() {
        _constants.formatSize(_constants.mBoostRamSize);
        TextView appcompt_clean = (TextView) findViewById(R.id.appcompt_clean);
        appcompt_clean.setText(getResources().getString(R.string.boost) + " " + String.format(Locale.US, "%.02f", _constants.size1) + _constants.suffix);
    }

    /**
     * Divides mFreeableRamSize by 1024*1024 and passes the result through formatSize. It shows
     * size1 with the mb string as the unit, whatever suffix formatSize picked. On phones, values
     * over 100 get the _19ssp text size. The method also refreshes the running-app count.
     */
    public void setFreeableRamSize() {
        final TextView cleantxtdata = (TextView) findViewById(R.id.cleantxtdata);
        _constants.formatSize(_constants.mFreeableRamSize / (1024 * 1024));
        cleantxtdata.setText(String.valueOf(_constants.size1));
        if (!Constants.istablet && _constants.size1 > 100) {
            cleantxtdata.setTextSize(getResources().getDimension(R.dimen._19ssp));
        }
        final TextView txtGB = (TextView) findViewById(R.id.txtGB);
        txtGB.setText(getResources().getString(R.string.mb));
        txtGB.setVisibility(View.VISIBLE);
        txtRunningAppCount = (TextView) findViewById(R.id.txt_apps);
        if (_constants.listdp != null && txtRunningAppCount != null) {
            txtRunningAppCount.setText(String.valueOf(_constants.listdp.size()));
        }
    }
}
