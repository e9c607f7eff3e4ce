/*
 * Shows the result screen after a RAM clean. The screen reports how much memory was freed, current
 * RAM usage and the junk cleaned so far, and offers cards that open the app manager, the startup
 * list and the rate-us dialog. It also rotates cross-promotion cards and house banners, and shows
 * a banner ad and a native ad. onAttach stores the host activity. onCreateView and then
 * onActivityCreated each build and scale the layout. onResume picks the promotion content, starts
 * the ads and wires back handling. Rotation counters, the current screen tag, the allowBack gate
 * and the cached native ad all live in the shared Constants singleton, so other screens see and
 * change the same values.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.briletia.speedboosternewdesign.template.Admobe_Banner_controller;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.utils.RamLoadingProgress;
import com.briletia.speedboosternewdesign.util.WaveView;
import com.briletia.speedboosternewdesign.fragment.Fragment_Backup;
import com.briletia.speedboosternewdesign.fragment.StartupFragment;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Handles the fragment's own buttons through onClick. It is normally obtained through getInstance,
 * so one object is reused until the static field is cleared.
 */
public class FragmentRamClean2 extends Fragment implements View.OnClickListener {
    /**
     * Cached instance returned by getInstance. It stays set until code assigns null to it, as the
     * click handlers here do for other screens' instances.
     */
    public static FragmentRamClean2 _instance;
    View rootView;
    FragmentActivity fragmentActivity;
    /**
     * Shared singleton holding resources, preferences, screen metrics, ad rotation counters and
     * the allowBack gate that this and other screens read and write.
     */
    Constants _constants = Constants.getInstance();
    RamLoadingProgress circularProgress;
    WaveView waveViewRam;
    Admobe_Banner_controller ads_controller;
    Window window;
    /**
     * Filled in onCreateView from Constants and applied as the header height in setLayout, so
     * setLayout must run after onCreateView has set it.
     */
    int actionbarHeight;
    /**
     * Gate for onCreateAnimation: while true, the next transition gets the slide animation and the
     * flag drops to false; otherwise transitions are given a zero-length animation. Back handlers
     * set it to true again so the exit slides.
     */
    boolean isAnimationCalled = true;
    /**
     * Placeholder layout shown until a native ad is available; refreshAd and refreshAdload both
     * look it up and hide it once an ad is shown.
     */
    private RelativeLayout rel_static;

    /**
     * Lazily creates the instance on the first call and returns the same object afterwards.
     */
    public static FragmentRamClean2 getInstance() {
        if (_instance == null) {
            _instance = new FragmentRamClean2();
        }
        return _instance;
    }

    /**
     * Needs fragmentActivity from onAttach, which runs earlier in the fragment lifecycle. It
     * increments adCurrentCount so each creation moves the cross-promotion rotation one step
     * before onResume reads it; for example, with four entries a count of 3 becomes 4 and onResume
     * wraps it to 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_ramclean2, container, false);
        _constants.adCurrentCount++;
        _constants.getResources();
        // Header height comes from the host activity, which is why onAttach must already have
        // stored it.
        actionbarHeight = _constants.getActionBarHeight(fragmentActivity);
        // onResume only does its work while this tag is current, so this must be set before the
        // first resume.
        _constants.currentScreen = "ram_cleanscreen_f";
        ads_controller = Admobe_Banner_controller.getInstance();
        window = fragmentActivity.getWindow();
        // Builds and scales the views; onActivityCreated calls it a second time on the same root
        // view, which repeats the same sizes and listeners.
        setLayout();
        return rootView;
    }

    /**
     * Does most of the per-visit setup: the promotion card, the house banner, the delayed banner
     * ad, back-key and touch handling, text sizes and the native ad. Back handlers in this app
     * also call onResume directly on the fragment they reveal.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The guard lets a direct onResume call on a screen that is no longer current do nothing.
        if (!_constants.currentScreen.equals("ram_cleanscreen_f"))
            return;
        // Wraps the rotation index into the list. The >= check below also covers counts more than
        // one past the end; for example, with size 4 both 4 and 6 become 0.
        if (_constants.adCurrentCount == _constants.listAd.size()) {
            _constants.adCurrentCount = 0;
        }
        if (_constants.adCurrentCount >= _constants.listAd.size()) {
            _constants.adCurrentCount = 0;
        }
        ((LinearLayout) rootView.findViewById(R.id.linearAd)).removeAllViews();
        // Each branch matches the current list entry against one promotion package. It fills the
        // card's title, description and icon from index 0 of the matching string arrays, and
        // records currentAd so loadStaticAd can avoid showing the same app in the banner. If the
        // entry matches none of the four packages, the card keeps its previous content and
        // currentAd is left unchanged.
        if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.applock.protect.lock.app")) {
            _constants.houseAd_AppLock("com.briletia.applock.protect.lock.app", rootView);
            _constants.currentAd = "applock";
            ((TextView) rootView.findViewById(R.id.txtFlashlightText)).setText(_constants.resources.getStringArray(R.array.applock_cleanscreen_description)[0]);
            ((TextView) rootView.findViewById(R.id.txtFlashlight)).setText(_constants.resources.getStringArray(R.array.applock_cleanscreen)[0]);
            rootView.findViewById(R.id.imgFlashlight).setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.applock_icon));
        } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
            _constants.ad_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
            _constants.currentAd = "flashalert";
            ((TextView) rootView.findViewById(R.id.txtFlashlightText)).setText(_constants.resources.getStringArray(R.array.flashalert_cleanscreen_description)[0]);
            ((TextView) rootView.findViewById(R.id.txtFlashlight)).setText(_constants.resources.getStringArray(R.array.flashalert_cleanscreen)[0]);
            rootView.findViewById(R.id.imgFlashlight).setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.flashalert_icon));
        } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.flashlight")) {
            _constants.ad_FlashLight("com.briletia.flashlight", rootView);
            _constants.currentAd = "flashlight";
            ((TextView) rootView.findViewById(R.id.txtFlashlightText)).setText(_constants.resources.getStringArray(R.array.flashlight_cleanscreen_description)[0]);
            ((TextView) rootView.findViewById(R.id.txtFlashlight)).setText(_constants.resources.getStringArray(R.array.flashlight_cleanscreen)[0]);
            rootView.findViewById(R.id.imgFlashlight).setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.flashlight));
        } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.magnifyingglass")) {
            _constants.ad_Magnifying("com.briletia.magnifyingglass", rootView);
            _constants.currentAd = "magnifying";
            ((TextView) rootView.findViewById(R.id.txtFlashlightText)).setText(_constants.resources.getStringArray(R.array.magnifying_cleanscreen_description)[0]);
            ((TextView) rootView.findViewById(R.id.txtFlashlight)).setText(_constants.resources.getStringArray(R.array.magnifying_cleanscreen)[0]);
            rootView.findViewById(R.id.imgFlashlight).setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.magnifying_icon));
        }
        // The banner container starts hidden and the house-ad area visible; the banner listener
        // swaps them once a banner loads.
        rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
        // Ads are shown unless the "RemoveAds" preference is true, with false as the default.
        if (!_constants.preference.getBoolean("RemoveAds", false)) {
            loadStaticAd();
            // The house banner is placed first, and the network banner is requested 500 ms later;
            // loadNativeAd then decides which of the two stays visible.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNativeAd();
                }
            }, 500);
        } else {
            // With ads removed, the ad area is collapsed to zero height instead of being sized by
            // loadStaticAd.
            RelativeLayout rel = (RelativeLayout) rootView.findViewById(R.id.adslayout);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) rel.getLayoutParams();
            param.height = 0;
            rel.setLayoutParams(param);
        }

        // Navigation is blocked for 900 ms after each resume. allowBack is cleared right away and
        // set to true by this delayed task; the click handlers for the app manager, startup list
        // and back button all check it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                _constants.allowBack = true;
            }
        }, 900);
        _constants.allowBack = false;
        // The root view must be focusable and focused so that the key listener below receives the
        // back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Returning true consumes every touch that reaches the root view, so touches never fall
        // through to fragments underneath.
        rootView.setOnTouchListener(new View.OnTouchListener() { // This stop to pass touch to below fragment

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Handles the hardware back key; any other key is left unconsumed so default handling
        // applies.
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Acts only on ACTION_DOWN and only when Constants.allowTouch(1500) returns
                    // true. Otherwise it returns false, so the key-up and ignored presses pass on.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && _constants.allowTouch(1500)) {
                        FragmentManager manager = fragmentActivity.getSupportFragmentManager();
                        // popBackStack with flags 0 removes every state above the first back-stack
                        // entry but keeps that entry. The fragment behind it is found by using the
                        // entry name as a tag, which works because fragments here are added with
                        // the same string as both tag and back-stack name.
                        FragmentManager.BackStackEntry first = manager.getBackStackEntryAt(0);
                        int stackId = first.getId();
                        isAnimationCalled = true;
                        manager.popBackStack(stackId, 0);
                        Fragment fragBack = manager.findFragmentByTag(first.getName());
                        // Setting currentScreen before the manual onResume call lets that
                        // fragment's own currentScreen guard pass.
                        _constants.currentScreen = fragBack.getTag();
                        fragBack.onResume();
                        return true;
                    } else {
                        return false;
                    }

                }


                return false;
            }
        });

        // API 21 is the lowest level with a status bar color setter; setStatusBarColor checks the
        // level again.
        if (Build.VERSION.SDK_INT >= 21) {
            setStatusBarColor(Color.rgb(3, 121, 50));
        }
        // Refreshed on every resume so the count reflects changes made on the startup list screen.
        setStartUpListText();
        ((TextView) rootView.findViewById(R.id.txt_app_nam)).setTextSize(((Integer.parseInt(_constants.resources.getStringArray(R.array.todayboosted)[1]) * _constants.provision1) / 100.0f));
        ((TextView) rootView.findViewById(R.id.txt_str_1)).setTextSize(((Integer.parseInt(_constants.resources.getStringArray(R.array.email)[2]) * _constants.provision1) / 100.0f));
        ((Button) rootView.findViewById(R.id.btn_install)).setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.manageapps)[1]));
        // With ads on, a cached native ad is shown at once if the device is online. With no cached
        // ad, a new one is requested only when online. Offline with no cache leaves the static
        // placeholder in place.
        if (!_constants.preference.getBoolean("RemoveAds", false)) {
            if (Constants.nativeadfortips != null && _constants.checkInternetConnection()) {
                refreshAdload();

            } else if (_constants.checkInternetConnection()) {

                refreshAd();
            }
        } else {
            (rootView.findViewById(R.id.rel_ads)).setVisibility(View.GONE);
        }
    }


    /**
     * Requests a fresh native ad using the live or test unit id, depending on Constants.isadlive.
     * Each loaded ad replaces the static cache, so later resumes can show it through refreshAdload
     * without another request.
     */
    private void refreshAd() {
        rel_static = (RelativeLayout) rootView.findViewById(R.id.rel_static);
        AdLoader.Builder builder;
        if (_constants.isadlive) {
            builder = new AdLoader.Builder(fragmentActivity, getResources().getString(R.string.native_adlive));
        } else {
            builder = new AdLoader.Builder(fragmentActivity, getResources().getString(R.string.nativeadbannertest));
        }
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The previously cached ad is destroyed before its reference is overwritten, since
                // nothing else keeps it.
                if (Constants.nativeadfortips != null) {
                    Constants.nativeadfortips.destroy();
                }
                Constants.nativeadfortips = unifiedNativeAd;

                FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.fl_adplaceholder);
                // Populate the ad view only while the fragment is still alive.
                if (!isdetachscreen) {
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                            .inflate(R.layout.ad_unifiednewfinal, null);
                    // This method sets the text, images and the native ad, etc into the ad
                    // view.
                    populateUnifiedNativeAdView(unifiedNativeAd, adView);
                    // Clearing the placeholder first keeps only one ad view in it when several
                    // loads arrive.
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

        // On failure nothing changes, so the static placeholder stays visible. On success the
        // placeholder is hidden; rel_static was assigned at the start of refreshAd for this
        // callback.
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
        // The request runs asynchronously; its results arrive through the listeners set above.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Shows the cached native ad right away without a new request. It clears fl_adplaceholder
     * before adding the ad view.
     */
    private void refreshAdload() {
        rel_static = (RelativeLayout) rootView.findViewById(R.id.rel_static);
        // Hidden at once because an ad already exists. The caller ensures the cache is not null
        // before choosing this path.
        rel_static.setVisibility(View.GONE);
        FrameLayout flparent = (FrameLayout) rootView.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unifiednewfinal, null);
        populateUnifiedNativeAdView(Constants.nativeadfortips, adView);
        flparent.removeAllViews();
        flparent.addView(adView);
    }

    /**
     * Set true in onDestroy and never cleared in this class; the native-ad load callback reads it
     * to skip inflating views after the fragment is destroyed.
     */
    private boolean isdetachscreen = false;


    @Override
    public void onDestroy() {
        super.onDestroy();
        isdetachscreen = true;

    }

    /**
     * Binds each asset view to the ad view before filling it, then calls setNativeAd last so the
     * ad is registered with views that are already populated. A missing body or call-to-action
     * becomes INVISIBLE and keeps its space, while a missing icon becomes GONE and collapses.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.txt_app_nam));
        // The ad layout reuses the ids txt_app_nam and btn_install that setLayout and onResume
        // also size, but here they are looked up inside the inflated ad view.
        adView.setBodyView(adView.findViewById(R.id.txt_str));

        adView.setCallToActionView(adView.findViewById(R.id.btn_install));
        adView.setIconView(adView.findViewById(R.id.app_icon));

        // The headline is guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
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

        // Registers the ad with the view, which the ad SDK uses for click and impression handling
        // of the bound asset views.
        adView.setNativeAd(nativeAd);

        // Video callbacks are only set when the ad carries video; the end callback only defers to
        // the default behaviour.
        VideoController vc = nativeAd.getVideoController();

        if (vc.hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Stores the host for later use; the cast throws ClassCastException if the host is not a
     * FragmentActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentActivity = (FragmentActivity) activity;
    }

    /**
     * Scales views from design reference sizes: heights against 1136 or 480 px and widths against
     * 320 or 640 px, using integer arithmetic. Text sizes use an array value times provision1
     * divided by 100. For example, a value of 18 with provision1 at 100 gives 18.
     */
    void setLayout() {

        ((RelativeLayout) rootView.findViewById(R.id.relativeHeader)).getLayoutParams().height = actionbarHeight;
        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        txtTitle.setText(_constants.resources.getStringArray(R.array.txtMainScreenRamLabel)[0]);
        txtTitle.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.txtMainScreenRamLabel)[2]) * _constants.provision1) / 100.0f);
        RelativeLayout relativeBackButton = (RelativeLayout) rootView.findViewById(R.id.relativeBackButton);
        relativeBackButton.setOnClickListener(this);

        // For example, a screen height of 1920 gives 240 * 1920 / 1136 = 405 px after integer
        // division.
        rootView.findViewById(R.id.relativeStatistics).getLayoutParams().height = (240 * _constants.screenHeight) / 1136;
        relativeBackButton.setOnClickListener(this);
        RelativeLayout relativeGreen = (RelativeLayout) rootView.findViewById(R.id.relativeGreen);
        RelativeLayout.LayoutParams paramRelativeGreen = (RelativeLayout.LayoutParams) relativeGreen.getLayoutParams();
        paramRelativeGreen.height = (195 * _constants.screenHeight) / 1136;
        relativeGreen.setLayoutParams(paramRelativeGreen);
        RelativeLayout relativeCircle = (RelativeLayout) rootView.findViewById(R.id.relativeCircle);
        RelativeLayout.LayoutParams paramrl = (RelativeLayout.LayoutParams) relativeCircle.getLayoutParams();
        // The circle is made square. The same view is resized again further down to 221 units with
        // new margins, and those later values are the ones that remain.
        relativeCircle.getLayoutParams().height = (216 * _constants.screenHeight) / 1136;
        relativeCircle.getLayoutParams().width = relativeCircle.getLayoutParams().height;
        // For example, on a 1080 x 1920 screen the left margin is 8 * 1080 / 320 = 27 and the top
        // margin is 8 * 1920 / 480 = 32.
        paramrl.setMargins((8 * _constants.screenWidth) / 320, (8 * _constants.screenHeight) / 480, 0, 0);
        relativeCircle.setLayoutParams(paramrl);
        View view = (View) rootView.findViewById(R.id.view);
        RelativeLayout.LayoutParams paramView = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // A 1 px divider line whose height does not scale with the screen.
        paramView.height = 1;
        view.setBackgroundColor(Color.rgb(1, 107, 43));
        TextView txtRamStisticsHeader = (TextView) rootView.findViewById(R.id.txtRamStisticsHeader);
        // Shows usage as "(used/total)" from strings already held in Constants.
        txtRamStisticsHeader.setText("(" + _constants.mUsedMemoryString + "/" + _constants.mTotalMemoryString + ")");
        txtRamStisticsHeader.setTypeface(_constants.robotoRegular);
        // The text size is scaled by scaleX / 320 as well as provision1, so it grows with screen
        // width.
        txtRamStisticsHeader.setTextSize((_constants.scaleX * ((Integer.parseInt(_constants.resources.getString(R.string.txtCleanerStisticsHeader)) * _constants.provision1) / 100.0f)) / 320.0f);
        // Requires fragment arguments carrying the freed amount; see setFreeableRamSize.
        setFreeableRamSize();
        RelativeLayout relativeFreeable = (RelativeLayout) rootView.findViewById(R.id.relativeFreeable);
        RelativeLayout.LayoutParams paramFreeable = (RelativeLayout.LayoutParams) relativeFreeable.getLayoutParams();
        paramFreeable.setMargins((40 * _constants.screenWidth) / 640, (56 * _constants.screenHeight) / 1136, 0, 0);
        relativeFreeable.setLayoutParams(paramFreeable);
        setRamPercentage();
        RelativeLayout imgInnerbarHeader = (RelativeLayout) rootView.findViewById(R.id.imgInnerBarHeader);
        RelativeLayout.LayoutParams paramimgInnerbarHeader = (RelativeLayout.LayoutParams) imgInnerbarHeader.getLayoutParams();
        // Square inner bar; for example, a screen height of 1136 gives 153 px on each side.
        paramimgInnerbarHeader.width = (153 * _constants.screenHeight) / 1136;
        paramimgInnerbarHeader.height = paramimgInnerbarHeader.width;
        imgInnerbarHeader.setLayoutParams(paramimgInnerbarHeader);
        // This is the same view id as relativeCircle, so these size and margin values replace the
        // earlier 216-unit ones.
        RelativeLayout relativeCircle1 = (RelativeLayout) rootView.findViewById(R.id.relativeCircle);
        RelativeLayout.LayoutParams paramrl1 = (RelativeLayout.LayoutParams) relativeCircle1.getLayoutParams();
        paramrl1.width = (221 * _constants.screenHeight) / 1136;
        paramrl1.height = paramrl1.width;
        paramrl1.setMargins((7 * _constants.screenWidth) / 320, (5 * _constants.screenHeight) / 480, 0, 0);
        relativeCircle1.setLayoutParams(paramrl1);
        // The top margin set here is replaced when the same view is looked up again as imgBlack
        // and given new margins.
        ImageView img = (ImageView) rootView.findViewById(R.id.imgGrBlackHeader);
        RelativeLayout.LayoutParams paramImg = (RelativeLayout.LayoutParams) img.getLayoutParams();
        paramImg.setMargins(0, (4 * _constants.screenHeight) / 480, 0, 0);
        img.setLayoutParams(paramImg);

        // Square dark disc, 176 units against 1136; for example, 297 px at a screen height of
        // 1920.
        View viewBlack = (View) rootView.findViewById(R.id.viewBlack);
        RelativeLayout.LayoutParams paramviewBlack = (RelativeLayout.LayoutParams) viewBlack.getLayoutParams();
        paramviewBlack.height = (176 * _constants.screenHeight) / 1136;
        paramviewBlack.width = paramviewBlack.height;
        paramviewBlack.setMargins((16 * _constants.screenWidth) / 320, 0, 0, 0);
        viewBlack.setLayoutParams(paramviewBlack);
        ImageView imgBlack = (ImageView) rootView.findViewById(R.id.imgGrBlackHeader);
        RelativeLayout.LayoutParams paramimgBlack = (RelativeLayout.LayoutParams) imgBlack.getLayoutParams();
        paramimgBlack.width = (226 * _constants.screenHeight) / 1136;
        paramimgBlack.height = paramimgBlack.width;
        paramimgBlack.setMargins((6 * _constants.screenWidth) / 320, (7 * _constants.screenHeight) / 480, 0, 0);
        imgBlack.setLayoutParams(paramimgBlack);
        TextView txtAppManager = (TextView) rootView.findViewById(R.id.txtAppManager);
        txtAppManager.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.appmanager_label)[2]) * _constants.provision1) / 100.0f);
        // Lowercases the label and then capitalises its first character, so "APP MANAGER" becomes
        // "App manager". An empty label would make charAt(0) throw.
        String lowerString = _constants.resources.getStringArray(R.array.appmanager_label)[0].toLowerCase();
        txtAppManager.setText(Character.toUpperCase(lowerString.charAt(0)) + lowerString.substring(1));
        TextView txtAppManagerText = (TextView) rootView.findViewById(R.id.txtAppManagerText);
        txtAppManagerText.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.appmanager_description)[1]) * _constants.provision1) / 100.0f);
        txtAppManagerText.setText(_constants.resources.getStringArray(R.array.appmgr_description)[0]);
        Button btnAppManager = (Button) rootView.findViewById(R.id.btnAppManager);
        btnAppManager.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.manageapps)[1]) * _constants.provision1) / 100.0f);
        btnAppManager.setText(_constants.resources.getStringArray(R.array.manageapps)[0]);
        btnAppManager.setOnClickListener(this);
        TextView txtRateUs = (TextView) rootView.findViewById(R.id.txtRateUs);
        txtRateUs.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.rateus_cleanscreen)[1]) * _constants.provision1) / 100.0f);
        txtRateUs.setText(_constants.resources.getStringArray(R.array.rateus_cleanscreen)[0]);
        // Applies the same capitalising to the rate-us label; this second setText replaces the
        // plain text set just above.
        lowerString = _constants.resources.getStringArray(R.array.rateus_cleanscreen)[0].toLowerCase();
        txtRateUs.setText(Character.toUpperCase(lowerString.charAt(0)) + lowerString.substring(1));
        Button btnRateUs = (Button) rootView.findViewById(R.id.btnRateUs);
        btnRateUs.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.rateusbtn_cleanscreen)[1]) * _constants.provision1) / 100.0f);
        btnRateUs.setText(_constants.resources.getStringArray(R.array.rateusbtn_cleanscreen)[0]);
        btnRateUs.setOnClickListener(this);
        // Fills the rate-us description with the junk total stored in preferences.
        setRateUsText();
        TextView txtStartupList = (TextView) rootView.findViewById(R.id.txtStartupList);
        txtStartupList.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.txtSettingsStartupList)[2]) * _constants.provision1) / 100.0f);
        txtStartupList.setText(_constants.resources.getStringArray(R.array.txtSettingsStartupList)[0]);
        Button btnStartupList = (Button) rootView.findViewById(R.id.btnStartupList);
        btnStartupList.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.startuplist_cleanscreen_btn)[1]) * _constants.provision1) / 100.0f);
        btnStartupList.setText(_constants.resources.getStringArray(R.array.startuplist_cleanscreen_btn)[0]);
        btnStartupList.setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.txtFlashlight)).setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.flashlight_cleanscreen)[1]) * _constants.provision1) / 100.0f);
        ((TextView) rootView.findViewById(R.id.txtFlashlightText)).setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.flashlight_cleanscreen_description)[1]) * _constants.provision1) / 100.0f);

        ((TextView) rootView.findViewById(R.id.txt_app_nam)).setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.ok)[1]) * _constants.provision1) / 100.0f);

        ((TextView) rootView.findViewById(R.id.txt_str_1)).setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.todayboosted)[1]) * _constants.provision1) / 100.0f);
        Button btn_inst = (Button) rootView.findViewById(R.id.btn_install);
        // A fixed size of 20, set after the array-based sizes above; onResume sizes this button
        // again from the manageapps array.
        btn_inst.setTextSize(20);
        // Opens the store page for the magnifying-glass package. If no app handles the market:
        // scheme, ActivityNotFoundException is caught and the web URL is opened instead.
        btn_inst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.briletia.magnifyingglass")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.briletia.magnifyingglass")));
                }
            }
        });
        // On tablets, the ad title, label and icon box get fixed sizes based on provision1 and
        // dimension resources, replacing the sizes set above.
        if (_constants.isTablet(fragmentActivity)) {
            RelativeLayout rel_adimg = (RelativeLayout) rootView.findViewById(R.id.rel_adimg);
            TextView txt_app_nam = (TextView) rootView.findViewById(R.id.txt_app_nam);
            txt_app_nam.setTextSize((int) (24 * _constants.provision1 / 100.0f));
            TextView txt_ad = (TextView) rootView.findViewById(R.id.txt_ad);
            txt_ad.setTextSize((int) getResources().getDimension(R.dimen._5sdp));
            TextView txt_str_1 = (TextView) rootView.findViewById(R.id.txt_str_1);
            txt_str_1.setTextSize((int) (20 * _constants.provision1 / 100.0f));
            rel_adimg.getLayoutParams().height = (int) getResources().getDimension(R.dimen._15sdp);
            rel_adimg.getLayoutParams().width = (int) getResources().getDimension(R.dimen._15sdp);

        }
    }

    /**
     * Needs fragment arguments with a float under "message"; getArguments returns null when no
     * arguments were set. formatSize leaves the value and its unit in Constants.size1 and
     * Constants.suffix. The number is shown at full size and the unit and label at 0.7 times that
     * size.
     */
    public void setFreeableRamSize() {
        float messageFromOldFragment = getArguments().getFloat("message");
        _constants.formatSize(messageFromOldFragment);
        // Formats with two decimals in the default locale; for example, 1.5 becomes "1.50", so the
        // first 4 characters get the full-size span.
        String formatted = String.format("%.2f", _constants.size1);
        SpannableString ss1 = new SpannableString(formatted + Html.fromHtml("<html><body><font color=\"#FFFFFF\">" + _constants.suffix + "&nbsp </font><font color=\"#22BCFE\">" + _constants.resources.getStringArray(R.array.boosted)[0] + "</font></body></html>"));

        // The flag value 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so neither span grows when text
        // is inserted at its edges.
        ss1.setSpan(new RelativeSizeSpan(1f), 0, String.format("%.2f", _constants.size1).length(), 33); // set size
        ss1.setSpan(new RelativeSizeSpan(.7f), String.format("%.2f", _constants.size1).length(), ss1.length(), 33); // set size
        TextView txtFreeableRamSize = (TextView) rootView.findViewById(R.id.txtFreeableRamSize);
        txtFreeableRamSize.setText(ss1);
        txtFreeableRamSize.setTextSize((_constants.scaleX * Integer.parseInt(_constants.getResources().getString(R.string.txtFreeableSize)) * _constants.provision1 / 100.0f) / 320.0f);
    }

    /**
     * Plays the slide animation only when isAnimationCalled is true, and then clears the flag.
     * Every other transition, including the custom ones set by other transactions, is replaced by
     * a zero-length animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       int nextAnim) {
        if (isAnimationCalled) {
            isAnimationCalled = false;
            int animId;
            if (enter) {
                // Entering uses leftin and exiting uses leftout, the same pair the transactions in
                // onClick pass to setCustomAnimations.
                animId = R.anim.leftin;
            } else {
                animId = R.anim.leftout;
            }
            Animation anim = AnimationUtils.loadAnimation(getActivity(), animId);
            anim.setAnimationListener(new Animation.AnimationListener() {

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
            return anim;
        } else {

            // An anonymous Animation with duration 0 makes the transition instant.
            Animation anim = new Animation() {
            };
            anim.setDuration(0);
            return anim;
        }
    }

    /**
     * Runs after onCreateView, so setLayout runs twice on the same root view; the second run
     * repeats the same sizes and listeners.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Dispatches on the clicked view's id; the back button, app manager, rate-us and startup list
     * buttons are registered in setLayout.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnAppManager) {
            // On API 23 and above the storage permission is checked first. The button name is
            // stored in Constants.getButton. If "MediaPermenantDenied" is set, the never-ask
            // dialog is built and shown when not null; otherwise the permission dialog is shown.
            if (Build.VERSION.SDK_INT >= 23 && _constants.mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                _constants.getButton = "onetouch_appmanager";
                if (_constants.preference.getBoolean("MediaPermenantDenied", false)) {
                    _constants.setDialogNeverAsk(fragmentActivity);
                    if (_constants.dialogNeverAsk != null) {
                        _constants.dialogNeverAsk.show();
                    }
                } else {
                    _constants.setDialogPermission(fragmentActivity);
                    _constants.dialogPermission.show();
                }
            } else {
                // Navigation also requires allowBack, which onResume keeps false for 900 ms after
                // each resume.
                if (_constants.allowTouch() && _constants.allowBack) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.setCustomAnimations(R.anim.leftin, R.anim.leftout, R.anim.leftin, R.anim.leftout);
                    Fragment appManagerView = AppManagerFragment.getInstance();
                    // A fragment instance cannot be added twice. If the cached one is already
                    // added, the statics are cleared so getInstance builds a new one;
                    // Fragment_Backup's cached instance is cleared as well.
                    if (appManagerView.isAdded()) {
                        AppManagerFragment._instance = null;
                        Fragment_Backup._instance = null;
                        appManagerView = AppManagerFragment.getInstance();

                    }
                    // The tag matches the back-stack name, which the back handlers rely on when
                    // they look up a fragment by its entry name.
                    ft.add(R.id.containerMainScreen, appManagerView, "appmanager_f");
                    ft.addToBackStack("appmanager_f");
                    try {
                        // commitAllowingStateLoss does not throw once state is saved, and any
                        // IllegalStateException that does occur is printed rather than allowed to
                        // crash.
                        ft.commitAllowingStateLoss();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (view.getId() == R.id.btnRateUs) {
            // Rate-us needs a connection; offline, a dialog with the no-internet message is shown
            // instead.
            if (_constants.checkInternetConnection()) {
                _constants.showRateUs();
            } else {
                _constants.showDialogInternet(true, _constants.resources.getString(R.string.nointernet), _constants.resources.getStringArray(R.array.connectionErrorMessage)[0]);
            }
        } else if (view.getId() == R.id.btnStartupList) {
            // Uses the same allowTouch and allowBack gate as the app manager. Here plain commit is
            // used, which throws IllegalStateException after state is saved; that exception is
            // caught and printed.
            if (_constants.allowTouch() && _constants.allowBack) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.leftin, R.anim.leftout, R.anim.leftin, R.anim.leftout);
                Fragment startupView = StartupFragment.getInstance();
                if (startupView.isAdded()) {
                    StartupFragment._instance = null;
                    startupView = StartupFragment.getInstance();
                }
                ft.add(R.id.containerMainScreen, startupView, "ram_startup_f");
                ft.addToBackStack("ram_startup_f");
                try {
                    ft.commit();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.relativeBackButton) {
            // The revealed fragment is resumed before the pop is requested. popBackStack only
            // enqueues the pop, so setting isAnimationCalled afterwards still happens before the
            // exit animation is created.
            if (_constants.allowBack && _constants.allowTouch()) {
                FragmentManager manager = fragmentActivity.getSupportFragmentManager();
                FragmentManager.BackStackEntry first = manager.getBackStackEntryAt(0);
                int stackId = first.getId();


                Fragment fragBack = manager.findFragmentByTag(first.getName());
                _constants.currentScreen = fragBack.getTag();
                fragBack.onResume();
                manager.popBackStack(stackId, 0);

                isAnimationCalled = true;
            }
        }
    }

    /**
     * Refreshes RAM statistics and builds "NN%" with the percent sign at 0.7 size; for example,
     * "63%" has length 3, so characters 0 to 2 are full size and character 2 to 3 is smaller.
     */
    void setRamPercentage() {

        _constants.getRamStatistics();
        SpannableString ss1 = new SpannableString(_constants.mTask_OccupiedRamPercentage + "%");
        int len = ss1.length();
        ss1.setSpan(new RelativeSizeSpan(1f), 0, len - 1, 33); // set size
        ss1.setSpan(new RelativeSizeSpan(.7f), len - 1, len, 33); // set size
    }

    /**
     * The level check also guards direct callers, since Window.setStatusBarColor needs API 21.
     */
    void setStatusBarColor(int colorid) {
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(colorid);
        }
    }

    /**
     * Reads the total junk cleaned from "junk_cleandata", which is 0 when unset. It formats the
     * value through formatSize and puts it in bold green in place of "###". Then it appends the
     * phone-space phrase, a line break and a second description, and parses the whole string as
     * HTML.
     */
    void setRateUsText() {
        TextView txtRateUsText = (TextView) rootView.findViewById(R.id.txtRateUsText);
        txtRateUsText.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.todayboosted)[1]) * _constants.provision1) / 100.0f);
        float size_in_MB = _constants.preference.getFloat("junk_cleandata", 0.0f);
        _constants.formatSize(size_in_MB);
        String storage_free_space_text = _constants.resources.getStringArray(R.array.todayboosted)[0] + " ";
        // "%.02f" gives two decimals, like "%.2f"; for example, 0 becomes "0.00" followed by the
        // suffix from formatSize.
        storage_free_space_text = storage_free_space_text.replace("###", "<font color='#22BD65'><b>" + (String.format("%.02f", _constants.size1) + _constants.suffix) + "</b></font>");
        storage_free_space_text += _constants.resources.getStringArray(R.array.phonespace)[0] + ".";
        storage_free_space_text += "<br>" + _constants.resources.getStringArray(R.array.rateus_description2)[0];
        txtRateUsText.setText(Html.fromHtml(storage_free_space_text), TextView.BufferType.SPANNABLE);

    }

    /**
     * Counts the package names in the "StartupList" preference, treating a missing set as 0. It
     * replaces "###" with that count, bold, green and after a line break, and sets the result as
     * HTML.
     */
    void setStartUpListText() {
        HashSet<String> set = (HashSet<String>) _constants.preference.getStringSet("StartupList", null);
        int count = 0;
        if (set != null) {
            count = set.size();
        }
        String startuplist_desc = _constants.resources.getStringArray(R.array.startuplist_cleanscreen_description)[0] + " ";
        startuplist_desc = startuplist_desc.replace("###", "<font color='#22BD65'><b><br>" + count + "</b></font>");
        TextView txtStartupListText = (TextView) rootView.findViewById(R.id.txtStartupListText);
        txtStartupListText.setTextSize((_constants.provision1 * Integer.parseInt(_constants.resources.getStringArray(R.array.startuplist_cleanscreen_description)[1])) / 100.0f);
        txtStartupListText.setText(Html.fromHtml(startuplist_desc), TextView.BufferType.SPANNABLE);
    }

    /**
     * Converts the display width from pixels to dp for an adaptive banner; for example, 1080 px at
     * density 2.625 gives 411 dp after truncation.
     */
    private AdSize getAdSize(Activity mActivity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(mActivity, adWidth);
    }

    /**
     * Places the shared banner from Admobe_Banner_controller in relativeNativeAd. With no banner
     * view and a connection, it initialises one and toggles visibility through the listener. If a
     * banner is already showing, it is moved here. If one exists but is not showing, it is
     * initialised again. Offline, the house ad stays visible.
     */
    protected void loadNativeAd() {

        if (ads_controller.checkAddviewNull() && _constants.checkInternetConnection()) {
            ads_controller.add_init(fragmentActivity, true);
            ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
            ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
            // On a load the banner container replaces the house ad, and on failure the house ad
            // returns; click events are ignored.
            ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
                public void onAdClick() {}
                @Override
                public void onAdFailedToLoad(int error) {
                    rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoaded() {
                    rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
                }
            });
        } else if (_constants.checkInternetConnection()) {
            if (ads_controller.isAdsshowingornot()) {
                rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                // A view can have only one parent, so the shared banner is removed from its
                // previous container before addView, which would otherwise throw.
                if (ads_controller.mAdView.getParent() != null) {
                    ((ViewGroup) ads_controller.mAdView.getParent()).removeView(ads_controller.mAdView);
                }
                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
            } else {
                // Hidden until the listener reports a load, so an empty container is not shown.
                rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                ads_controller.add_init(fragmentActivity, true);
                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
                ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
                    public void onAdClick() {}
                    @Override
                    public void onAdFailedToLoad(int error) {
                        rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
                        rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdLoaded() {
                        rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
                    }
                });
            }
        } else {
            // Without a connection the house ad is shown.
            rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
            rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sizes the ad area from the screen height: for example, a 1920 px phone gets 42 * 1920 / 480
     * = 168 px, and a 2560 px screen gets 55 * 2560 / 480 = 293 px. It then builds the list of
     * house-ad packages, drops those already installed and shows the entry at adHouseBannerAdCount
     * before advancing that counter.
     */
    void loadStaticAd() {
        RelativeLayout rel = (RelativeLayout) rootView.findViewById(R.id.adslayout);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) rel.getLayoutParams();
        param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (_constants.screenHeight <= 1920) {
            if (_constants.resources.getBoolean(R.bool.isTablet)) {
                param.height = (47 * _constants.screenHeight) / 480;
            } else {
                param.height = (42 * _constants.screenHeight) / 480;
            }
        } else {
            param.height = (55 * _constants.screenHeight) / 480;
        }
        rel.setLayoutParams(param);
        rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
        rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
        _constants.listHouseAd = new ArrayList<String>();
        int sdkVersion = Build.VERSION.SDK_INT;
        // On API 23 and above the list starts with the child-lock package; older levels start with
        // the app-lock package.
        if (sdkVersion >= 23) {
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

        // Iterates backwards so that removing an entry does not shift the indexes still to be
        // visited.
        for (int i = _constants.listHouseAd.size() - 1; i >= 0; i--) {
            if (_constants.appInstalledOrNot(_constants.listHouseAd.get(i), _constants.mContext)) {
                _constants.listHouseAd.remove(i);
            }
        }

        // When every listed app is installed, the app-lock package is used as the only entry so
        // the list is never empty.
        if (_constants.listHouseAd.size() == 0) {
            _constants.listHouseAd.add("com.briletia.applock.protect.lock.app");
        }

        // The list can shrink as apps get installed, so a counter left over from a longer list is
        // reset to 0.
        if (_constants.adHouseBannerAdCount >= _constants.listHouseAd.size()) {
            _constants.adHouseBannerAdCount = 0;
        }
        ((RelativeLayout) rootView.findViewById(R.id.relativeStaticAd)).removeAllViews();
        if (sdkVersion >= 23) {
            // When the chosen banner would promote the same app as the card picked in onResume,
            // recorded in currentAd, the next app in the chain is shown instead: app lock, then
            // flash alert, flashlight, magnifying glass and mirror.
            if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.child.lock.kids.parental.control.free")) {
                if (!_constants.currentAd.equals("happylock")) {
                    _constants.houseAd_Happylock("com.briletia.child.lock.kids.parental.control.free", rootView);
                } else {
                    _constants.houseAd_AppLock("com.briletia.applock.protect.lock.app", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.applock.protect.lock.app")) {
                if (_constants.currentAd.equals("applock")) {
                    _constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
                } else {
                    _constants.houseAd_AppLock("com.briletia.applock.protect.lock.app", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
                if (_constants.currentAd.equals("flashalert")) {
                    _constants.houseAd_FlashLight("com.briletia.flashlight", rootView);
                } else {
                    _constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.flashlight")) {
                if (_constants.currentAd.equals("flashlight")) {
                    _constants.houseAd_Magnifying("com.briletia.magnifyingglass", rootView);
                } else {
                    _constants.houseAd_FlashLight("com.briletia.flashlight", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.magnifyingglass")) {
                if (_constants.currentAd.equals("magnifying")) {
                    _constants.houseAd_Mirror("com.briletia.mirror", rootView);
                } else {
                    _constants.houseAd_Magnifying("com.briletia.magnifyingglass", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.mirror")) {
                // The mirror entry always shows the mirror banner, whatever currentAd holds.
                _constants.houseAd_Mirror("com.briletia.mirror", rootView);
            }
        } else {
            // Same mapping as the branch above but without the child-lock entry; any other entry
            // falls through to the magnifying-glass banner.
            if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.applock.protect.lock.app")) {
                if (_constants.currentAd.equals("applock")) {
                    _constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
                } else {
                    _constants.houseAd_AppLock("com.briletia.applock.protect.lock.app", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
                if (_constants.currentAd.equals("flashalert")) {
                    _constants.houseAd_FlashLight("com.briletia.flashlight", rootView);
                } else {
                    _constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.flashlight")) {
                if (_constants.currentAd.equals("flashlight")) {
                    _constants.houseAd_Magnifying("com.briletia.magnifyingglass", rootView);
                } else {
                    _constants.houseAd_FlashLight("com.briletia.flashlight", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.magnifyingglass")) {
                if (_constants.currentAd.equals("magnifying")) {
                    _constants.houseAd_Mirror("com.briletia.mirror", rootView);
                } else {
                    _constants.houseAd_Magnifying("com.briletia.magnifyingglass", rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.mirror")) {
                _constants.houseAd_Mirror("com.briletia.mirror", rootView);
            } else {
                _constants.houseAd_Magnifying("com.briletia.magnifyingglass", rootView);
            }
        }

        // Advances the rotation and wraps it; for example, with five entries a count of 4 becomes
        // 5 and then 0.
        _constants.adHouseBannerAdCount++;
        if (_constants.adHouseBannerAdCount == _constants.listHouseAd.size()) {
            _constants.adHouseBannerAdCount = 0;
        }

    }
}
