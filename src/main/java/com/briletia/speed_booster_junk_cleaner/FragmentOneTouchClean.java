/*
 * Shows the result screen of a one-tap clean and deletes the junk on a background AsyncTask that
 * onCreateView starts: system cache, labelled junk entries and external app caches. The screen
 * reports the size passed in its arguments as cleaned and stores the RAM and junk totals. Layout
 * sizes come from the screen metrics in the shared Constants singleton. That singleton also
 * carries the current-screen tag, the touch and back gates, the ad rotation counters and the
 * cached native ad. onResume rotates a house banner, then loads a banner through
 * Admobe_Banner_controller and a native ad through AdLoader unless the RemoveAds preference is
 * set. Clicks open the app manager or ignore-list screens on top of this one, pop back to the
 * first back stack entry, or start rate, email and share intents.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.AdChoicesView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.briletia.speedboosternewdesign.Service.BoostService;
import com.briletia.speedboosternewdesign.template.Admobe_Banner_controller;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.ExternalCachedAppInfo;
import com.briletia.speedboosternewdesign.util.OtherInfo;
import com.briletia.utils.RamLoadingProgress;
import com.briletia.speedboosternewdesign.util.WaveView;
import com.briletia.speedboosternewdesign.fragment.IgnoreRamScreen_Fragment;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;

public class FragmentOneTouchClean extends Fragment implements View.OnClickListener, Constants.BoostServiceListener {

    /**
     * Inflated layout for this screen; every view lookup and ad placement in the class goes
     * through it, so onCreateView must set it before any other method runs.
     */
    View rootView;

    /**
     * Process-wide singleton shared with other screens; flags written here, such as currentScreen,
     * allowBack and isRedirectToOtherScreen, are read elsewhere, so the order in which they are
     * set matters.
     */
    Constants _constants = Constants.getInstance();

    RamLoadingProgress circularProgress;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so onCreateView can
     * read the window and the action bar height from it.
     */
    FragmentActivity fragmentActivity;
    /**
     * Header height in pixels, read from Constants in onCreateView and applied by setLayout.
     */
    int actionbarHeight;
    Admobe_Banner_controller ads_controller;
    WaveView waveViewRam;
    /**
     * Becomes true in onDestroy; the native ad load callback checks it so that an ad arriving late
     * is not inflated into a destroyed screen.
     */
    private boolean isdetachscreen = false;
    /**
     * Cleaning run started in onCreateView and cancelled in onPause.
     */
    CleanTrashData_AsyncTask cleanTrashData;
    /**
     * Activity window, used only to tint the status bar on API 21 and above.
     */
    Window window;
    private AdView mAdView;


    /**
     * Listener hook registered with Constants in onCreateView; this screen takes no action when
     * the boost service calls back.
     */
    @Override
    public void onBoostServiceCalled() {

    }

    //Native Ad
    private AdChoicesView adChoicesView;
    /**
     * Placeholder shown until a native ad arrives; refreshAd hides it in onAdLoaded and
     * refreshAdload hides it at once.
     */
    private RelativeLayout rel_static;


    /**
     * Inflates the layout, registers this screen in Constants, sizes the views, starts the boost
     * service and launches the cleaning task. Touch input stays blocked for 1200 ms through
     * mAllowTouch, so taps that land during the screen transition are not taken as clicks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_ramclean, container, false);

        // Advances the shared house-ad index; onResume wraps it back to zero when it reaches the
        // list size.
        _constants.adCurrentCount++;
        _constants.getResources();
        actionbarHeight = _constants.getActionBarHeight(fragmentActivity);
        // onResume and the back handling compare against this tag, so it must be set before the
        // first onResume.
        _constants.currentScreen = "onetouch_cleaner_f";
        window = fragmentActivity.getWindow();
        _constants.setOnBoostServiceListener(FragmentOneTouchClean.this);
        // While this flag is true, onCreateAnimation returns a zero-length animation, so the
        // screen appears without the slide-in.
        _constants.isRedirectToOtherScreen=true;
        _constants=Constants.getInstance();
        ads_controller= Admobe_Banner_controller.getInstance();
        // Blocks allowTouch; the delayed runnable below opens it again after 1200 ms.
        _constants.mAllowTouch=false;


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                _constants.mAllowTouch=true;
            }
        }, 1200);
        // setLayout reads actionbarHeight and the Constants screen metrics, so it has to follow
        // the lines above.
        setLayout();

        if (getActivity() != null) {
            // From API 26 the service has to be started with startForegroundService, and the
            // service must then call startForeground itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getActivity().startForegroundService(new Intent(_constants.mContext, BoostService.class));
            } else {
                getActivity().startService(new Intent(_constants.mContext, BoostService.class));
            }
        }

        // A new task is created each time the view is created because an AsyncTask instance can be
        // executed only once.
        if (getActivity() != null) {
            cleanTrashData = new CleanTrashData_AsyncTask();
            cleanTrashData.execute();
        }

        return rootView;
    }

    /**
     * Refreshes ads and input handling each time the screen comes back to the front, but only
     * while Constants still names this screen as current. If another screen shown on top has taken
     * over the shared tag, the method returns early.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!_constants.currentScreen.equals("onetouch_cleaner_f"))
            return;

        // Wraps the rotation index so listAd.get below stays in range. For a list of 4, an index
        // of 4 becomes 0, and the second check also resets an index already past the end, such as
        // 6. listAd must not be empty.
        if (_constants.adCurrentCount == _constants.listAd.size())
            _constants.adCurrentCount = 0;
        ((LinearLayout) rootView.findViewById(R.id.linearAd)).removeAllViews();

        if (_constants.adCurrentCount >= _constants.listAd.size())
            _constants.adCurrentCount = 0;
        // checkOsVersion(23) picks between two sets of branches. The entry at the index decides
        // which house ad is drawn into rootView and which name is saved in currentAd, which
        // loadStaticAd reads later. An entry that matches no branch draws nothing and leaves
        // currentAd unchanged.
        if (_constants.checkOsVersion(23)) {
            if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.child.lock.kids.parental.control.free")) {
                _constants.ad_FlashLight("com.briletia.flashlight", rootView);
                _constants.currentAd = "happylock";
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.applock.protect.lock.app")) {
                _constants.ad_AppLock("com.briletia.applock.protect.lock.app", rootView);
                _constants.currentAd = "applock";
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
                _constants.ad_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
                _constants.currentAd = "flashalert";
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.flashlight")) {
                _constants.ad_FlashLight("com.briletia.flashlight", rootView);
                _constants.currentAd = "flashlight";
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.magnifyingglass")) {
                _constants.ad_Magnifying("com.briletia.magnifyingglass", rootView);
                _constants.currentAd = "magnifying";
            }
        } else {
            if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.applock.protect.lock.app")) {
                _constants.ad_AppLock("com.briletia.applock.protect.lock.app", rootView);
                _constants.currentAd = "applock";
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
                _constants.ad_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
                _constants.currentAd = "flashalert";
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.flashlight")) {
                _constants.ad_FlashLight("com.briletia.flashlight", rootView);
                _constants.currentAd = "flashlight";
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.magnifyingglass")) {
                _constants.ad_Magnifying("com.briletia.magnifyingglass", rootView);
                _constants.currentAd = "magnifying";
            }
        }

        // Starts with the static house ad visible and the banner slot hidden; the banner listener
        // swaps them once a banner loads.
        rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
        rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
        // The static ad is drawn at once, and the banner request follows 500 ms later on the main
        // thread.
        if (!_constants.preference.getBoolean("RemoveAds", false)) {
            loadStaticAd();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNativeAd();
                }
            }, 500);
        } else {
            // With RemoveAds set, the ad area is collapsed to zero height instead of being filled.
            RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.adslayout);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            param.height = 0;
            relativeLayout.setLayoutParams(param);


        }


        // allowBack is cleared right after the runnable is posted, and the runnable runs later on
        // the main thread. The back key and the header button therefore stay disabled for 900 ms
        // after each resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                _constants.allowBack = true;
            }
        }, 900);
        _constants.allowBack = false;

        // The root view takes focus so that the key listener below receives the hardware back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // Consuming every touch on the root keeps taps on empty areas from reaching views drawn
        // underneath this fragment.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // Back pops the back stack to its first entry. That entry stays in place because flag 0 is
        // not inclusive. The entry's fragment tag is copied into currentScreen first, so the
        // revealed screen finds its own tag in onResume. At least one back stack entry must exist.
        // The listener returns true only when the press is handled, so a blocked press falls
        // through to the activity.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isBackPress = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (_constants.allowTouch()) {
                        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                        FragmentManager.BackStackEntry firstEntry = fm.getBackStackEntryAt(0);
                        int backStackId = firstEntry.getId();
                        Fragment _fragment = fm.findFragmentByTag(firstEntry.getName());
                        _constants.currentScreen = _fragment.getTag();
                        fm.popBackStack(backStackId, 0);
                        isBackPress = true;
                    }
                }
                return isBackPress;
            }
        });

        // Status bar tint for this screen; setStatusBarColor skips it below API 21.
        setStatusBarColor(Color.rgb(3, 121, 50));
        // Re-reads the ignore list size, which can change while another screen is on top of this
        // one.
        setIgnoreListText();

        // Reuses the native ad cached in Constants when one exists and the device is online, and
        // otherwise requests a new one. When offline, neither branch runs and the placeholder
        // stays as it is.
        if (!_constants.preference.getBoolean("RemoveAds",false)) {
            if (Constants.nativeadfortips != null && _constants.checkInternetConnection())
                refreshAdload();
            else if (_constants.checkInternetConnection()) {
                refreshAd();
            }
        } else {
            rootView.findViewById(R.id.rel_ads).setVisibility(View.GONE);
        }

        TextView txt_app_nam = (TextView) rootView.findViewById(R.id.txt_app_nam);
        // Text sizes are the second element of a string array, scaled by provision1 percent: a
        // size of 18 with provision1 at 90 gives 18 * 90 / 100.0 = 16.2.
        txt_app_nam.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.ok)[1]) * _constants.provision1 / 100.0f);

        TextView txt_str = (TextView) rootView.findViewById(R.id.txt_str_1);
        txt_str.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.todayboosted)[1]) * _constants.provision1 / 100.0f);

        Button btn_install = (Button) rootView.findViewById(R.id.btn_install);
        btn_install.setTextSize(20);


        // Below API 23 the header card in rootView is given the fixed mirror icon and texts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ImageView img_cleaner = (ImageView) rootView.findViewById(R.id.app_icon);
            img_cleaner.setImageResource(R.drawable.mirror_icon);
            TextView txt_header = (TextView) rootView.findViewById(R.id.txt_app_nam);
            txt_header.setText(getResources().getText(R.string.mirror));
            TextView txt_cleaner = (TextView) rootView.findViewById(R.id.txt_str_1);
            txt_cleaner.setText(getResources().getString(R.string.mirrortext));

        }

        // Tablets get fixed sizes scaled by provision1, replacing the sizes set just above. The
        // int cast drops the fraction, so 24 * 90 / 100.0 = 21.6 becomes 21.
        if (_constants.isTablet(fragmentActivity)) {
            RelativeLayout relativeLayout1 = (RelativeLayout) rootView.findViewById(R.id.rel_adimg);

            TextView txt_app_name = (TextView) rootView.findViewById(R.id.txt_app_nam);
            txt_app_name.setTextSize((int) (24 * _constants.provision1 / 100.0f));


            TextView txt_str_1 = (TextView) rootView.findViewById(R.id.txt_str_1);
            txt_str_1.setTextSize((int) (20 * _constants.provision1 / 100.0f));

            relativeLayout1.getLayoutParams().height = (int) (getResources().getDimension(R.dimen._12sdp));
            relativeLayout1.getLayoutParams().width = (int) (getResources().getDimension(R.dimen._12sdp));


            TextView txt_ads = (TextView) rootView.findViewById(R.id.txt_ad);
            txt_ads.setTextSize((int) (getResources().getDimension(R.dimen._5sdp)));
        }


    }


    /**
     * Marks the screen destroyed, so a native ad that finishes loading afterwards is still stored
     * in Constants but is not inflated here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isdetachscreen = true;
    }

    /**
     * Requests one native ad, with the unit id taken from native_adlive or from the test id
     * depending on isadlive. A loaded ad replaces the one cached in the static
     * Constants.nativeadfortips, and the old one is destroyed first. The next resume can then show
     * it through refreshAdload without a network call. The ad is drawn here only if the screen has
     * not been destroyed.
     */
    private void refreshAd() {
        rel_static=(RelativeLayout)rootView.findViewById(R.id.rel_static);

        AdLoader.Builder builder;
        if (_constants.isadlive)
        builder = new AdLoader.Builder(fragmentActivity, getResources().getString(R.string.native_adlive));
        else
            builder = new AdLoader.Builder(fragmentActivity, getResources().getString(R.string.nativeadbannertest));


        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (Constants.nativeadfortips != null) {
                            Constants.nativeadfortips.destroy();
                        }
                        Constants.nativeadfortips = unifiedNativeAd;
                        FrameLayout frameLayout =
                                rootView.findViewById(R.id.fl_adplaceholder);
                        if (!isdetachscreen) {

                            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                                    .inflate(R.layout.ad_unifiednewfinal, null);
                            populateUnifiedNativeAdView(unifiedNativeAd, adView);
                            // Clearing the placeholder first keeps it to a single ad view when ads
                            // load more than once.
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }

                    }
                });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // A failed load leaves the static placeholder showing; a successful load hides it.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                rel_static.setVisibility(View.GONE);
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the cached native ad without a network request. The caller makes sure nativeadfortips
     * is not null. The placeholder is cleared before addView, so it holds one ad view.
     */
    private void refreshAdload() {
        rel_static=(RelativeLayout)rootView.findViewById(R.id.rel_static);
        rel_static.setVisibility(View.GONE);

        FrameLayout frameLayout =
                rootView.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                .inflate(R.layout.ad_unifiednewfinal, null);

        populateUnifiedNativeAdView(Constants.nativeadfortips, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);

    }

    /**
     * Registers the asset views with the native ad view before setNativeAd, so the SDK can attach
     * the ad's click and impression handling to them. A missing body or call to action makes that
     * view INVISIBLE, which keeps its space. A missing icon uses GONE, which collapses it.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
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
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getVideoController();

        // Video callbacks are attached only to ads that carry video; onVideoEnd only defers to the
        // default behaviour.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Sizes the ad area, builds the list of house ads for apps that are not installed, draws the
     * one at adHouseBannerAdCount and advances that index. The list is rebuilt on every call, so
     * an app installed since the last resume drops out of the rotation.
     */
    void loadStaticAd() {

        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.adslayout);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        param.width = RelativeLayout.LayoutParams.MATCH_PARENT;

        // Height is a fraction of the screen height. On a 1920 px phone it is 1920 * 42 / 480 =
        // 168 px, on a 1920 px tablet 1920 * 47 / 480 = 188 px, and a 2400 px screen gives 2400 *
        // 55 / 480 = 275 px.
        if (_constants.screenHeight <= 1920) {
            if (_constants.resources.getBoolean(R.bool.isTablet))
                param.height = (_constants.screenHeight * 47 / 480);
            else
                param.height = (_constants.screenHeight * 42 / 480);
        } else
            param.height = (_constants.screenHeight * 55 / 480);

        relativeLayout.setLayoutParams(param);

        rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
        rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);

        _constants.listHouseAd = new ArrayList<>();
        // API 23 and above adds one more entry at the front of the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            _constants.listHouseAd.add("com.briletia.child.lock.kids.parental.control.free");
            _constants.listHouseAd.add("com.briletia.applock.protect.lock.app");
            _constants.listHouseAd.add("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
            _constants.listHouseAd.add("com.briletia.flashlight");
            _constants.listHouseAd.add("com.briletia.magnifyingglass");
            _constants.listHouseAd.add("com.briletia.mirror");
        } else {
            _constants.listHouseAd.add("com.briletia.applock.protect.lock.app");
            _constants.listHouseAd.add("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
            _constants.listHouseAd.add("com.briletia.flashlight");
            _constants.listHouseAd.add("com.briletia.magnifyingglass");
            _constants.listHouseAd.add("com.briletia.mirror");
        }

        // Walks backwards so that removing an index does not shift entries still waiting to be
        // checked.
        for (int i = _constants.listHouseAd.size() - 1; i >= 0; i--) {
            if (_constants.appInstalledOrNot(_constants.listHouseAd.get(i), _constants.mContext))
                _constants.listHouseAd.remove(i);
        }

        // If every app is installed the list would be empty, so one entry is put back to keep the
        // get calls below in range.
        if (_constants.listHouseAd.size() == 0)
            _constants.listHouseAd.add("com.briletia.flashlight");

        // The list can shrink between calls, so an index left over from a longer list is reset
        // before use.
        if (_constants.adHouseBannerAdCount >= _constants.listHouseAd.size())
            _constants.adHouseBannerAdCount = 0;
        ((RelativeLayout) rootView.findViewById(R.id.relativeStaticAd)).removeAllViews();

        // In several branches a second house ad call follows, depending on the name that onResume
        // left in currentAd; that call draws into the same rootView after the first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.child.lock.kids.parental.control.free")) {
                _constants.houseAd_Happylock("com.briletia.child.lock.kids.parental.control.free", rootView);
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.applock.protect.lock.app")) {
                _constants.houseAd_AppLock("com.briletia.applock.protect.lock.app", rootView);

                if (_constants.currentAd != null && _constants.currentAd.equals("flashalert"))
                    _constants.houseAd_FlashLight("com.briletia.flashlight", rootView);
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
                _constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);

                if (_constants.currentAd != null && _constants.currentAd.equals("flashalert"))
                    _constants.houseAd_FlashLight("com.briletia.flashlight", rootView);
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.flashlight")) {
                _constants.houseAd_FlashLight("com.briletia.flashlight", rootView);

                if (_constants.currentAd != null && _constants.currentAd.equals("flashlight"))
                    _constants.houseAd_Magnifying("com.briletia.flashlight", rootView);
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.magnifyingglass")) {
                _constants.houseAd_Magnifying("com.briletia.magnifyingglass", rootView);

                if (_constants.currentAd != null && _constants.currentAd.equals("magnifying"))
                    _constants.houseAd_Mirror("com.briletia.mirror", rootView);
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.mirror")) {
                _constants.houseAd_Mirror("com.briletia.mirror", rootView);
            }
        } else {
            if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.applock.protect.lock.app")) {
                _constants.houseAd_FlashAlert("com.briletia.applock.protect.lock.app", rootView);

                if (_constants.currentAd != null && _constants.currentAd.equals("flashalert"))
                    _constants.houseAd_FlashLight("com.briletia.flashlight", rootView);
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
                _constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);

                if (_constants.currentAd != null && _constants.currentAd.equals("flashalert"))
                    _constants.houseAd_FlashLight("com.briletia.flashlight", rootView);
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.flashlight")) {
                _constants.houseAd_FlashLight("com.briletia.flashlight", rootView);

                if (_constants.currentAd != null && _constants.currentAd.equals("flashlight"))
                    _constants.houseAd_Magnifying("com.briletia.flashlight", rootView);
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.magnifyingglass")) {
                _constants.houseAd_Magnifying("com.briletia.magnifyingglass", rootView);

                if (_constants.currentAd != null && _constants.currentAd.equals("magnifying"))
                    _constants.houseAd_Mirror("com.briletia.mirror", rootView);
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.mirror")) {
                _constants.houseAd_Mirror("com.briletia.mirror", rootView);
            }
        }

        // Advances and wraps the index: with three entries, index 2 draws the last one, becomes 3,
        // equals the size and is reset to 0.
        _constants.adHouseBannerAdCount++;

        if (_constants.adHouseBannerAdCount == _constants.listHouseAd.size())
            _constants.adHouseBannerAdCount = 0;
    }


    /**
     * Keeps the host as a FragmentActivity, so the host must be one. onCreateView, setLayout and
     * the click handlers read it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentActivity = (FragmentActivity) activity;
    }

    /**
     * Sizes the header, the statistics block and the health circle from the screen metrics in
     * Constants, then fills the card texts, text sizes and click listeners. Sizes use integer math
     * on screenHeight or screenWidth: a 1920 px screen gives a statistics height of 1920 * 240 /
     * 1136 = 405 px after truncation.
     */
    void setLayout() {
        //Header
        RelativeLayout relativeHeader = (RelativeLayout) rootView.findViewById(R.id.relativeHeader);
        relativeHeader.getLayoutParams().height = actionbarHeight;

        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        // Element 0 of the array is the text and element 2 is the size, parsed as an integer; a
        // non-numeric entry throws NumberFormatException.
        txtTitle.setText(_constants.resources.getStringArray(R.array.txtOneTouchCleaner)[0]);
        txtTitle.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.txtOneTouchCleaner)[2]));

        RelativeLayout relativeBackButton = (RelativeLayout) rootView.findViewById(R.id.relativeBackButton);
        relativeBackButton.setOnClickListener(this);

        //Statistics
        rootView.findViewById(R.id.relativeStatistics).getLayoutParams().height = (_constants.screenHeight * 240 / 1136);
        relativeBackButton.setOnClickListener(this);

        //HealthBar
        RelativeLayout relativeGreen = (RelativeLayout) rootView.findViewById(R.id.relativeGreen);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) relativeGreen.getLayoutParams();
        // Green band height: 1920 * 195 / 1136 = 329 px on a 1920 px screen.
        param.height = (_constants.screenHeight * 195 / 1136);
        relativeGreen.setLayoutParams(param);

        RelativeLayout relativeCircle = (RelativeLayout) rootView.findViewById(R.id.relativeCircle);
        RelativeLayout.LayoutParams paramCircle = (RelativeLayout.LayoutParams) relativeCircle.getLayoutParams();
        // The circle is square, because its width copies the computed height. Its size and margins
        // are set again further down with other factors, and those later values are the ones that
        // stay.
        relativeCircle.getLayoutParams().height = (_constants.screenHeight * 216 / 1136);

        relativeCircle.getLayoutParams().width = relativeCircle.getLayoutParams().height;
        // Left and top margins are taken from the width and the height: a 1080 x 1920 screen gives
        // 27 and 32 px.
        paramCircle.setMargins((_constants.screenWidth * 8 / 320), _constants.screenHeight * 8 / 480, 0, 0);
        relativeCircle.setLayoutParams(paramCircle);


// Line - Main UI

        View view = (View) rootView.findViewById(R.id.view);
        RelativeLayout.LayoutParams param_1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // One-pixel divider line.
        param_1.height = (int) (1);
        view.setBackgroundColor(Color.rgb(1, 107, 43));


        TextView txtRamStisticsHeader = (TextView) rootView.findViewById(R.id.txtRamStisticsHeader);
        txtRamStisticsHeader.setText("(" + _constants.mUsedMemoryString + "/" + _constants.mTotalMemoryString + ")");
        txtRamStisticsHeader.setTypeface(_constants.robotoRegular);
        txtRamStisticsHeader.setTextSize(_constants.scaleX * (Integer.parseInt(_constants.resources.getString(R.string.txtCleanerStisticsHeader)) * _constants.provision1 / 100.0f) / 320f);

        // setRamPercentage refreshes the RAM statistics in Constants and sets this same header
        // again. setFreeableRamSize reads the fragment arguments, so the fragment must be created
        // with a Bundle that holds the onetapclean values.
        setRamPercentage(txtRamStisticsHeader);
        setFreeableRamSize();

        //Freeable Size
        RelativeLayout relativeFreeable = (RelativeLayout) rootView.findViewById(R.id.relativeFreeable);
        RelativeLayout.LayoutParams paramFreeable = (RelativeLayout.LayoutParams) relativeFreeable.getLayoutParams();
        // Left margin of 67 px and top margin of 94 px on a 1080 x 1920 screen, after truncation.
        paramFreeable.setMargins((_constants.screenWidth * 40 / 640), _constants.screenHeight * 56 / 1136, 0, 0);
        relativeFreeable.setLayoutParams(paramFreeable);

//              Inner
        RelativeLayout imgInnerBarHeader = (RelativeLayout) rootView.findViewById(R.id.imgInnerBarHeader);
        RelativeLayout.LayoutParams imgInnerBarHeader_1 = (RelativeLayout.LayoutParams) imgInnerBarHeader.getLayoutParams();
        // The inner ring's side is 153/1136 of the screen height, which is 153 px on a 1136 px
        // screen.
        imgInnerBarHeader_1.width = _constants.screenHeight * 153 / 1136;

        imgInnerBarHeader_1.height = imgInnerBarHeader_1.width;
        imgInnerBarHeader.setLayoutParams(imgInnerBarHeader_1);

//              Outer
        RelativeLayout relativeCircle_2 = (RelativeLayout) rootView.findViewById(R.id.relativeCircle);
        RelativeLayout.LayoutParams relativeCircle_3 = (RelativeLayout.LayoutParams) relativeCircle_2.getLayoutParams();
        // Same view as relativeCircle above; these factors replace the ones set there.
        relativeCircle_3.width = _constants.screenHeight * 221 / 1136;
        relativeCircle_3.height = relativeCircle_3.width;
        relativeCircle_3.setMargins(_constants.screenWidth * 7 / 320, _constants.screenHeight * 5 / 480, 0, 0);
        relativeCircle_2.setLayoutParams(relativeCircle_3);

//      Score Arc
        ImageView imgGrBlackHeader = (ImageView) rootView.findViewById(R.id.imgGrBlackHeader);
        RelativeLayout.LayoutParams imgLayoutheader = (RelativeLayout.LayoutParams) imgGrBlackHeader.getLayoutParams();
        imgLayoutheader.setMargins(0, _constants.screenHeight * 4 / 480, 0, 0);

        imgGrBlackHeader.setLayoutParams(imgLayoutheader);

        View viewBalck = (View) rootView.findViewById(R.id.viewBlack);
        RelativeLayout.LayoutParams viewLayoutParam = (RelativeLayout.LayoutParams) viewBalck.getLayoutParams();
        // Square of 176/1136 of the screen height, offset from the left by 16/320 of the width.
        viewLayoutParam.height = _constants.screenHeight * 176 / 1136;
        viewLayoutParam.width = viewLayoutParam.height;
        viewLayoutParam.setMargins(_constants.screenWidth * 16 / 320, 0, 0, 0);
        viewBalck.setLayoutParams(viewLayoutParam);


        // Same view as imgGrBlackHeader above; the width, height and margins set here replace the
        // earlier margins.
        ImageView imgGrBlackHeader_2 = (ImageView) rootView.findViewById(R.id.imgGrBlackHeader);
        RelativeLayout.LayoutParams imgLayoutheader_2 = (RelativeLayout.LayoutParams) imgGrBlackHeader_2.getLayoutParams();
        imgLayoutheader_2.width = _constants.screenHeight * 226 / 1136;
        imgLayoutheader_2.height = imgLayoutheader_2.width;
        imgLayoutheader_2.setMargins(_constants.screenWidth * 6 / 320, _constants.screenHeight * 7 / 480, 0, 0);
        imgGrBlackHeader_2.setLayoutParams(imgLayoutheader_2);


        //App Manager
        TextView txtAppManager = (TextView) rootView.findViewById(R.id.txtAppManager);
        txtAppManager.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.appmanager_label)[2]));
        // Turns the label into sentence case: APP MANAGER becomes app manager and then App
        // manager. An empty label would make charAt(0) throw.
        String lowerCaseName = _constants.resources.getStringArray(R.array.appmanager_label)[0].toLowerCase();
        String properCaseAppMgr = "";
        properCaseAppMgr=Character.toUpperCase(lowerCaseName.charAt(0)) + lowerCaseName.substring(1);
        txtAppManager.setText(properCaseAppMgr);

        TextView txtAppManagerText = (TextView) rootView.findViewById(R.id.txtAppManagerText);
        txtAppManagerText.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.appmanager_description)[1]));
        txtAppManagerText.setText(_constants.resources.getStringArray(R.array.appmgr_description)[0]);

        Button btnAppManager = (Button) rootView.findViewById(R.id.btnAppManager);
        btnAppManager.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.manageapps)[1]));
        btnAppManager.setText(_constants.resources.getStringArray(R.array.manageapps)[0]);
        btnAppManager.setOnClickListener(this);

        //More Apps
        TextView txtMoreApps = (TextView) rootView.findViewById(R.id.txtMoreApps);
        txtMoreApps.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.moreapp_cleanscreen)[1]));
        txtMoreApps.setText(_constants.resources.getStringArray(R.array.moreapp_cleanscreen)[0]);

        //Ignore List
        TextView txtIgnoreList = (TextView) rootView.findViewById(R.id.txtIgnoreList);
        txtIgnoreList.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.ignorelist)[2]));
        txtIgnoreList.setText(_constants.resources.getStringArray(R.array.ignorelist)[0]);

        setIgnoreListText();

        Button btnIgnoreApp = (Button) rootView.findViewById(R.id.btnIgnoreApp);
        btnIgnoreApp.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.ignorelistmanager)[1]));
        btnIgnoreApp.setText(_constants.resources.getStringArray(R.array.ignorelistmanager)[0]);
        btnIgnoreApp.setOnClickListener(this);

        //Rate us
        TextView txtRateUs = (TextView) rootView.findViewById(R.id.txtRateUs);
        txtRateUs.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.rateus_cleanscreen)[1]));
        txtRateUs.setText(_constants.resources.getStringArray(R.array.rateus_cleanscreen)[0]);

        setRateUsText();

        Button btnRateUs = (Button) rootView.findViewById(R.id.btnRateUs);
        btnRateUs.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.rateusbtn_cleanscreen)[1]));
        btnRateUs.setText(_constants.resources.getStringArray(R.array.rateusbtn_cleanscreen)[0]);
        btnRateUs.setOnClickListener(this);


        //Share Support
        TextView txtShare = (TextView) rootView.findViewById(R.id.txtShare);
        txtShare.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.sharesupport_cleanscreen)[1]));
        txtShare.setText(_constants.resources.getStringArray(R.array.sharesupport_cleanscreen)[0]);

        setShareText();

        Button btnFacebook = (Button) rootView.findViewById(R.id.btnFacebook);
        // Each share button is 40/320 of the screen width, so a 1080 px screen gives 135 px.
        btnFacebook.getLayoutParams().width = (_constants.screenWidth) * 40 / 320;
        btnFacebook.setText(_constants.resources.getString(R.string.facebook));
        btnFacebook.setOnClickListener(this);
        btnFacebook.setTextSize(Integer.parseInt(_constants.resources.getString(R.string.btnfacebook)) * _constants.provision1 / 100.0f);

        Button btnTwitter = (Button) rootView.findViewById(R.id.btnTwitter);
        btnTwitter.getLayoutParams().width = (_constants.screenWidth) * 40 / 320;
        btnTwitter.setOnClickListener(this);
        btnTwitter.setTextSize(Integer.parseInt(_constants.resources.getString(R.string.btntwitter)) * _constants.provision1 / 100.0f);

        Button btnEmail = (Button) rootView.findViewById(R.id.btnEmail);
        btnEmail.getLayoutParams().width = (_constants.screenWidth) * 40 / 320;
        btnEmail.setText(_constants.resources.getStringArray(R.array.email)[0]);
        btnEmail.setOnClickListener(this);
        btnEmail.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.email)[2]) * _constants.provision1 / 100.0f);

    }

    /**
     * Shows the total from onetapclean_totalsize as cleaned text, or the all-clean text when the
     * total is zero or less. A positive total also records the RAM and trash sizes from the
     * arguments into Constants. getArguments must not return null. formatSize writes size1 and
     * suffix into Constants, so they are read straight after it.
     */
    public void setFreeableRamSize() {

        // A missing key yields 0, which takes the all-clean branch.
        float mStatsTrashData = getArguments().getFloat("onetapclean_totalsize");

        if (mStatsTrashData > 0) {
            _constants.formatSize(mStatsTrashData);
            SpannableString string1 = new SpannableString(String.format("%.2f", _constants.size1));
            Spanned span = Html.fromHtml("<html><body><font color=\"#FFFFFF\">" + _constants.suffix + "&nbsp </font>" + "<font color=\"#22BCFE\">" + _constants.resources.getString(R.string.cleaned) + "</font></body></html>");
            SpannableString spannable = new SpannableString(string1.toString() + span);
            // The number is printed with two decimals in the default locale. In a locale that uses
            // a dot, 2.5 becomes 2.50, so l1 is 4 and the text from index 4 onward is drawn at 0.7
            // size.
            int l1 = String.format("%.2f", _constants.size1).length();
            spannable.setSpan(new RelativeSizeSpan(1.0f), 0, l1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int l3 = spannable.length();
            spannable.setSpan(new RelativeSizeSpan(0.7f), l1, l3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView txtFreeableRamSize = (TextView) rootView.findViewById(R.id.txtFreeableRamSize);
            txtFreeableRamSize.setText(spannable);
            ((TextView) rootView.findViewById(R.id.txtFreeableRamSize)).setTextSize(_constants.scaleX * Integer.parseInt(_constants.getResources().getString(R.string.txtFreeableSize)) * _constants.provision1 / 100.0f / 320f);
            _constants.storeRamCleanData(getArguments().getFloat("onetapclean_ramsize"));
            _constants.storeJunkCleanData(getArguments().getFloat("onetapclean_trashsize"));

        } else {
            TextView txtFreeableRamSize = (TextView) rootView.findViewById(R.id.txtFreeableRamSize);
            txtFreeableRamSize.setText(getResources().getStringArray(R.array.txtAllClean)[0]);
        }


        ((TextView) rootView.findViewById(R.id.txtFreeableRamSize)).setTextSize(_constants.scaleX * Integer.parseInt(_constants.getResources().getString(R.string.txtFreeableSize)) * _constants.provision1 / 100.0f / 320f);


    }

    /**
     * Supplies the transition for this fragment. While isRedirectToOtherScreen is true it returns
     * a zero-length empty animation; otherwise it returns leftin on enter and leftout on exit. The
     * flag is set in onCreateView and when rate us is tapped.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;
        if (_constants.isRedirectToOtherScreen == true) {
            animation = new Animation() {
            };
            animation.setDuration(0);
        } else {
            if (enter == true) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.leftin);
            } else {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.leftout);
            }
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
        }
        return animation;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Routes taps from the header back button and the card buttons. Opening another screen needs
     * both allowTouch and allowBack, so it is blocked during the first 900 ms after a resume and
     * while Constants holds touch off.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAppManager) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without storage permission on API 23 and above, getButton records which button
                // asked, so the permission flow can act for it. The dialog shown depends on
                // whether the permission was marked as denied for good.
                if (_constants.mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    _constants.getButton = "onetouch_appmanager";
                    if (_constants.preference.getBoolean("MediaPermenantDenied", false)) {
                        _constants.setDialogNeverAsk(fragmentActivity);
                        if (_constants.dialogNeverAsk != null)
                            _constants.dialogNeverAsk.show();
                    } else {
                        _constants.setDialogPermission(fragmentActivity);
                        _constants.dialogPermission.show();
                    }
                    return;
                }
            }

            if (_constants.allowTouch() && _constants.allowBack) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction().setCustomAnimations(R.anim.leftin, R.anim.leftout, R.anim.leftin, R.anim.leftout);
                Fragment _fragment = AppManagerFragment.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString("isFromOneTouch", "isFromOneTouch");
                // A fragment instance that is already added cannot be added again, so the
                // singleton is dropped and a new instance is made.
                if (_fragment.isAdded()) {
                    AppManagerFragment._instance = null;
                    _fragment = AppManagerFragment.getInstance();
                }
                _fragment.setArguments(bundle);
                // add keeps this screen under the new one. The tag matches the back stack name
                // because the back handling looks fragments up by entry name.
                fragmentTransaction.add(R.id.containerMainScreen, _fragment, "appmanager_f");
                fragmentTransaction.addToBackStack("appmanager_f");
                fragmentTransaction.commit();
            }
        } else if (v.getId() == R.id.btnIgnoreApp) {
            if (_constants.allowTouch() && _constants.allowBack) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction().setCustomAnimations(R.anim.leftin, R.anim.leftout, R.anim.leftin, R.anim.leftout);
                Fragment _fragment = IgnoreRamScreen_Fragment.getInstance();
                if (_fragment.isAdded()) {
                    IgnoreRamScreen_Fragment._instance = null;
                    _fragment = IgnoreRamScreen_Fragment.getInstance();
                }
                fragmentTransaction.add(R.id.containerMainScreen, _fragment, "ram_ignore_f");
                fragmentTransaction.addToBackStack("ram_ignore_f");
                fragmentTransaction.commit();
            }
        } else if (v.getId() == R.id.btnRateUs) {
            // Set so that the next fragment transition runs without animation.
            _constants.isRedirectToOtherScreen = true;
            if (_constants.checkInternetConnection()) {
                _constants.showRateUs();
            } else {
                _constants.showDialogInternet(true, _constants.resources.getString(R.string.nointernet), _constants.resources.getStringArray(R.array.connectionErrorMessage)[0]);
            }
        } else if (v.getId() == R.id.relativeBackButton) {
            if (_constants.allowBack && _constants.allowTouch()) {
                FragmentManager fm = fragmentActivity.getSupportFragmentManager();
                // Same pop to the first back stack entry as the back key handler set in onResume.
                FragmentManager.BackStackEntry firstEntry = fm.getBackStackEntryAt(0);
                int backStackId = firstEntry.getId();
                Fragment _fragment = fm.findFragmentByTag(firstEntry.getName());
                _constants.currentScreen = _fragment.getTag();
                fm.popBackStack(backStackId, 0);
            }
        } else if (v.getId() == R.id.btnEmail) {
            if (_constants.checkInternetConnection()) {
                Intent email = new Intent(Intent.ACTION_SEND);
                // message/rfc822 narrows the chooser to mail apps; the recipient array holds one
                // empty address for the user to fill in.
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                email.putExtra(Intent.EXTRA_SUBJECT, _constants.resources.getString(R.string.emailsubject));
                email.putExtra(Intent.EXTRA_TEXT, _constants.resources.getString(R.string.emailbody));
                try {
                    startActivity(Intent.createChooser(email, "Send mail.. Message By Us"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(_constants.mContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            } else {
                _constants.showDialogInternet(true, _constants.resources.getString(R.string.nointernet), _constants.resources.getStringArray(R.array.connectionErrorMessage)[0]);
            }
        } else if (v.getId() == R.id.btnFacebook) {
            // setPackage below limits this share intent to a single app package.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                    getContext().getResources().getString(R.string.app_name));

            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    getContext().getResources().getStringArray(R.array.fb_msg)[0]);

            shareIntent.setPackage("com.facebook.katana");
            getContext().startActivity(Intent.createChooser(shareIntent,
                    getContext().getResources().getStringArray(R.array.sharesupport_cleanscreen)[0]));
        } else if (v.getId() == R.id.btnTwitter) {
            if (_constants.checkInternetConnection()) {
                try {
                    // ### in the message is replaced by the download text, and the whole string is
                    // URL-encoded as UTF-8, so a space becomes + and & becomes %26 in the link.
                    String encodeString = _constants.resources.getString(R.string.twitter_msg).replace("###", _constants.resources.getString(R.string.download_free));
                    String link = "http://www.twitter.com/intent/tweet?text=" + URLEncoder.encode(encodeString, "utf-8");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    startActivityForResult(intent, 1111);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                _constants.showDialogInternet(true, _constants.resources.getString(R.string.nointernet), _constants.resources.getStringArray(R.array.connectionErrorMessage)[0]);
            }
        }
    }

    /**
     * Refreshes the RAM statistics in Constants through getRamStatistics, then writes used over
     * total into the header. The percentage text draws all but the trailing % at full size and the
     * % at 0.7: for 45% the length is 3, giving ranges 0 to 2 and 2 to 3.
     */
    void setRamPercentage(TextView txtRamStisticsHeader) {
        _constants.getRamStatistics();
        SpannableString spannable = new SpannableString(_constants.mTask_OccupiedRamPercentage + "%");
        int l1 = spannable.length();
        spannable.setSpan(new RelativeSizeSpan(1.0f), 0, l1 - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(new RelativeSizeSpan(0.7f), l1 - 1, l1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtRamStisticsHeader.setText("(" + _constants.mUsedMemoryString + "/" + _constants.mTotalMemoryString + ")");
    }

    void setStatusBarColor(int StatusBarColor) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(StatusBarColor);
        }
    }

    /**
     * Fills the ignore-list text with the number of saved package names, and a missing IgnoreList
     * preference counts as 0. ### in the text is replaced by a line break followed by the count in
     * colour. The null check makes the call do nothing when the layout has no such view.
     */
    void setIgnoreListText() {
        TextView txtIgnoreListText = (TextView) rootView.findViewById(R.id.txtIgnoreListText);
        if (txtIgnoreListText != null) {
            txtIgnoreListText.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.ignorelist_description)[1]));
            HashSet<String> ignoreList = (HashSet<String>) _constants.preference.getStringSet("IgnoreList", null);
            int i = 0;
            if (ignoreList != null)
                i = ignoreList.size();
            txtIgnoreListText.setText(Html.fromHtml(_constants.resources.getStringArray(R.array.ignorelist_description)[0].replace("###", "<font color='#22BD65'> <br>" + i + "</font>")), TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Builds one HTML line from the stored RAM and junk totals, and missing preferences count as
     * 0.0. Each formatSize call overwrites size1 and suffix in Constants, so each value is
     * formatted right after its own call. Moving the second call earlier would print the junk size
     * twice.
     */
    void setRateUsText() {
        TextView txtRateUsText = (TextView) rootView.findViewById(R.id.txtRateUsText);
        txtRateUsText.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.todayboosted)[1]));
        _constants.formatSize(_constants.preference.getFloat("ram_cleandata", 0.0f));
        String str1 = (_constants.resources.getStringArray(R.array.todayboosted)[0] + " ").replace("###", "<font color='#22BD65'><b>" + String.format("%.02f", _constants.size1) + _constants.suffix + "</b></font>");
        _constants.formatSize(_constants.preference.getFloat("junk_cleandata", 0.0f));
        str1 += (_constants.resources.getStringArray(R.array.phonememory)[0] + " & <font color='#22BD65'><b>" + String.format("%.02f", _constants.size1) + _constants.suffix + "</b></font> " + _constants.resources.getStringArray(R.array.phonespace)[0] + ". ");

        str1 += "<br>";
        String str2 = _constants.resources.getStringArray(R.array.rateus_description2)[0];

        txtRateUsText.setText(Html.fromHtml(str1 + str2), TextView.BufferType.SPANNABLE);
    }

    /**
     * Builds the same totals line as setRateUsText, with the share description after the line
     * break.
     */
    void setShareText() {
        TextView txtShareText = (TextView) rootView.findViewById(R.id.txtShareText);
        txtShareText.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.todayboosted)[1]));
        _constants.formatSize(_constants.preference.getFloat("ram_cleandata", 0.0f));
        String str1 = (_constants.resources.getStringArray(R.array.todayboosted)[0] + " ").replace("###", "<font color='#22BD65'><b>" + String.format("%.02f", _constants.size1) + _constants.suffix + "</b></font>");
        _constants.formatSize(_constants.preference.getFloat("junk_cleandata", 0.0f));
        str1 += _constants.resources.getStringArray(R.array.phonememory)[0] + " & <font color='#22BD65'><b>" + String.format("%.02f", _constants.size1) + _constants.suffix + "</b></font> " + _constants.resources.getStringArray(R.array.phonespace)[0] + ". ";

        str1 += "<br>";
        String str2 = _constants.resources.getStringArray(R.array.share_description)[0];

        txtShareText.setText(Html.fromHtml(str1 + str2), TextView.BufferType.SPANNABLE);
    }

    /**
     * Deletes every cache path recorded for external app caches except the entry whose name equals
     * the system cache label, and afterwards leaves the instance with an empty list. Walking
     * backwards keeps removals from shifting entries not yet visited. externalCacheSize is zeroed
     * first.
     */
    void cleanExternalCacheData(CleanerData cleanerData_Instance) {
        cleanerData_Instance.externalCacheSize = 0;
        if (cleanerData_Instance.listExternalCachedAppInfo != null) {
            for (int i = cleanerData_Instance.listExternalCachedAppInfo.size() - 1; i >= 0; i--) {
                ExternalCachedAppInfo cachedAppInfo = cleanerData_Instance.listExternalCachedAppInfo.get(i);
                if (!cachedAppInfo.appName.equals(_constants.resources.getStringArray(R.array.systemcache)[0])) {
                    if (cachedAppInfo.cacheFilePath != null) {
                        for (int j = 0; j < cachedAppInfo.cacheFilePath.size(); j++) {
                            deleteRecursively(new File(String.valueOf(cachedAppInfo.cacheFilePath.get(j))));
                        }
                        cleanerData_Instance.listExternalCachedAppInfo.remove(i);
                    }

                }
            }
            cleanerData_Instance.listExternalCachedAppInfo = new ArrayList<>();
        }
    }

    /**
     * Deletes a file or directory tree depth first, because File.delete removes a directory only
     * when it is empty. Links are not descended, so only the link itself is deleted and not the
     * files it points to. A directory whose listing fails is deleted only if it is already empty.
     */
    private static void deleteRecursively(File file) {
        if (file.isDirectory() && !isSymlink(file)) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Detects a symbolic link by resolving the parent's real path and then comparing the child's
     * canonical and absolute forms. Resolving the parent first stops a link higher up the path
     * from marking this entry. For /a/link pointing at /b, the canonical /b differs from the
     * absolute /a/link. Any IOException counts as a link, so that entry is never entered.
     */
    private static boolean isSymlink(File file) {
        try {
            File parent = file.getParentFile();
            File candidate = parent == null ? file : new File(parent.getCanonicalFile(), file.getName());
            return !candidate.getCanonicalFile().equals(candidate.getAbsoluteFile());
        } catch (IOException e) {
            return true;
        }
    }

    /**
     * Sends each entry that has a path to the CleanerData method for its label, passing the index
     * while the entry is still in the list, and then removes the entry. Entries with an unknown
     * label are removed without a cleaning call, and entries with a null path stay. Walks
     * backwards for the same index reason as above.
     */
    void cleanOtherData(CleanerData cleanerData_Instance) {
        cleanerData_Instance.otherInfoSize = 0;
        if (cleanerData_Instance.listOtherInfo != null) {
            for (int i = cleanerData_Instance.listOtherInfo.size() - 1; i >= 0; i--) {
                OtherInfo otherInfo = cleanerData_Instance.listOtherInfo.get(i);
                if (otherInfo.path != null) {
                    if (otherInfo.label.equals("thumbnail")) {
                        cleanerData_Instance.cleanThumbnail(i);
                    } else if (otherInfo.label.equals("logfile")) {
                        cleanerData_Instance.cleanLogFile(i);
                    } else if (otherInfo.label.equals("tempfile")) {
                        cleanerData_Instance.cleanTempFile(i);
                    } else if (otherInfo.label.equals("emptyfolder")) {
                        cleanerData_Instance.cleanEmptyFolder(i);
                    } else if (otherInfo.label.equals("applifier")) {
                        cleanerData_Instance.cleanApplifier(i);
                    } else if (otherInfo.label.equals("scoreloop")) {
                        cleanerData_Instance.cleanScoreloop(i);
                    } else if (otherInfo.label.equals("cb")) {
                        cleanerData_Instance.cleanCb(i);
                    } else if (otherInfo.label.equals("youmicache")) {
                        cleanerData_Instance.cleanYoumiCache(i);
                    } else if (otherInfo.label.equals("adhub")) {
                        cleanerData_Instance.cleanAdHub(i);
                    } else if (otherInfo.label.equals("tapjoy")) {
                        cleanerData_Instance.cleanTapJoy(i);
                    } else if (otherInfo.label.equals("adc")) {
                        cleanerData_Instance.cleanAdc(i);
                    } else if (otherInfo.label.equals("ftgame")) {
                        cleanerData_Instance.cleanFtGame(i);
                    } else if (otherInfo.label.equals("burstly")) {
                        cleanerData_Instance.cleanBurstly(i);
                    } else if (otherInfo.label.equals("vungle")) {
                        cleanerData_Instance.cleanVungle(i);
                    } else if (otherInfo.label.equals("millenial")) {
                        cleanerData_Instance.cleanMillenial(i);
                    } else if (otherInfo.label.equals("obsoleteapk")) {
                        cleanerData_Instance.cleanObsoleteApk(i);
                    }
                    cleanerData_Instance.listOtherInfo.remove(i);
                }
            }
        }
    }

    /**
     * Leaving the screen cancels the cleaning task, and cancel(true) also interrupts its worker
     * thread. The isCancelled check skips a task that is already cancelled.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (cleanTrashData != null && !cleanTrashData.isCancelled()) {
            cleanTrashData.cancel(true);
        }
    }

    /**
     * Converts the display width from pixels to dp for an adaptive banner: 1080 px at density
     * 2.625 gives 411 dp after truncation.
     */
    private AdSize getAdSize(Activity activity) {
        // Determine the screen width to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size for that width.
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(activity, adWidth);
    }

    /**
     * Runs the three cleaning steps off the main thread: system cache, then labelled junk, then
     * external app caches. onPreExecute runs on the main thread, so the CleanerData singleton is
     * fetched and systemCacheSize zeroed before doInBackground starts.
     */
    class CleanTrashData_AsyncTask extends AsyncTask<Void, Void, Void> {

        CleanerData cleanerData_Instance;
        Constants _constants;
        Resources r;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cleanerData_Instance = CleanerData.getInstance();
            cleanerData_Instance.systemCacheSize = 0;
        }

        @Override
        protected Void doInBackground(Void... params) {
            _constants = Constants.getInstance();
            r = _constants.getResources();
            // The steps run in sequence on one worker thread, so each one finishes before the next
            // starts.
            cleanerData_Instance.cleanSystemCache(true);
            cleanOtherData(cleanerData_Instance);
            cleanExternalCacheData(cleanerData_Instance);
            return null;
        }


    }

    /**
     * Places the shared banner from Admobe_Banner_controller into relativeNativeAd. With no banner
     * yet and a connection, it creates one and waits for the listener to swap it with the static
     * ad. With a banner that is not showing, it creates one again the same way. With a banner
     * already showing, it moves that view from its old parent into this screen. When offline, the
     * static ad is shown.
     */
    protected void loadNativeAd() {


        if (ads_controller.checkAddviewNull() && _constants.checkInternetConnection()) {
            ads_controller.add_init(fragmentActivity,true);
            ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
            ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
            ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
                public void onAdClick() {}
                @Override
                public void onAdFailedToLoad(int errorCode) {

                    // On failure the house ad stays visible in place of the banner.
                    rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoaded() {

                    rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
                }
            });
        } else {
            if (_constants.checkInternetConnection()) {
                if (!(ads_controller.isAdsshowingornot())) {
                    rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                    ads_controller.add_init(fragmentActivity, true);
                    ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                    ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
                    ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
                        public void onAdClick() {}
                        @Override
                        public void onAdFailedToLoad(int errorCode) {

                            rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                            rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdLoaded() {

                            rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
                        }
                    });
                } else {
                    rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
                    ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                    // A view can have only one parent, so the shared banner is detached from the
                    // screen that held it before addView.
                    if (ads_controller.mAdView.getParent() != null) {
                        ((ViewGroup) ads_controller.mAdView.getParent()).removeView(ads_controller.mAdView);
                    }
                    ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                    ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);

                }
            } else {

                rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
            }
        }
    }


}
