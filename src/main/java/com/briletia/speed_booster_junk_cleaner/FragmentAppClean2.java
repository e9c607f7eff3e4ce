/*
 * Builds and runs the results screen shown after a RAM clean, as a fragment: it shows the freed
 * amount passed in its arguments, a RAM usage header, today's boosted total and the startup-list
 * count from preferences, a rate-us card, a rotating promo card and an ad strip. onCreateView
 * inflates the layout and sizes and fills the views through setLayout, which runs again from
 * onActivityCreated. onResume returns early unless the shared currentScreen key names this screen;
 * otherwise it picks the promo card, shows a static house banner, loads the banner ad half a
 * second later and installs back-key handling. Ad-rotation indices, currentAd, currentScreen and
 * allowBack all live in the shared Constants object, so other screens read and change the same
 * values. Both the back key and the header back button pop the back stack down to its first entry
 * and resume the fragment stored there.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.app.Activity;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.formats.AdChoicesView;
import com.briletia.speedboosternewdesign.template.Admobe_Banner_controller;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.fragment.StartupFragment;
import com.briletia.utils.RamLoadingProgress;
import com.briletia.speedboosternewdesign.util.WaveView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The fragment handles clicks for the startup-list button, the rate-us button and the header back
 * button through the single onClick below.
 */
public class FragmentAppClean2 extends Fragment implements View.OnClickListener {

    /**
     * Shared instance returned by getInstance; it is created lazily and kept until something sets
     * it back to null.
     */
    public static FragmentAppClean2 _instance;
    /**
     * Not read anywhere in this class.
     */
    private AdChoicesView adChoicesView;
    Constants _constants = Constants.getInstance();
    View rootView;
    Window window;
    /**
     * Host activity, set in onAttach; the framework calls onAttach before onCreateView, so every
     * method here that uses it can rely on it being set.
     */
    androidx.fragment.app.FragmentActivity fragmentActivity;
    int actionbarHeight;
    WaveView waveViewRam;
    RamLoadingProgress circularProgress;
    Admobe_Banner_controller ads_controller;

    /**
     * Lazy singleton accessor: the first call creates the fragment and later calls return the same
     * object until _instance is cleared.
     */
    public static FragmentAppClean2 getInstance() {
        if (_instance == null) {
            _instance = new FragmentAppClean2();
        }
        return _instance;
    }

    /**
     * Inflates the layout without attaching it to the container, bumps the shared promo rotation
     * index, records this screen's key in currentScreen, applies the status-bar color and fills
     * the views via setLayout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.fragment_appclean2, container, false);
        // Moves the promo rotation forward each time this view is built; onResume wraps the index
        // back to zero when it runs past the end of listAd.
        FragmentAppClean2.this._constants.adCurrentCount++;
        _constants.getResources();
        actionbarHeight = _constants.getActionBarHeight(fragmentActivity);
        // onResume compares currentScreen with this same key, so the two strings must stay
        // identical or the resume work is skipped.
        _constants.currentScreen = "appmanager_cleanscreen_f";
        window = fragmentActivity.getWindow();
        setStatusBarColor(Color.parseColor("#D9892B"));
        ads_controller = Admobe_Banner_controller.getInstance();
        // Runs before setLayout, which fills the RAM header from _constants memory strings.
        _constants.loadRamData();
        setLayout();
        return rootView;
    }

    /**
     * Does all per-visit work: chooses the promo card, loads the ad strip, blocks back navigation
     * for 900 ms, and wires touch and back-key handling on the root view.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Another fragment can call this onResume directly (the back handlers below do so) or the
        // framework can call it while a different screen is current; the guard makes it do nothing
        // unless this screen is the current one.
        if (!_constants.currentScreen
                .equals("appmanager_cleanscreen_f")) {
            return;
        }

        // Wraps the shared rotation index to zero when it equals or exceeds the list size, so the
        // listAd.get calls below stay in range; for example with four entries an index of 4
        // becomes 0.
        if(_constants.adCurrentCount == _constants.listAd.size()) {
		    _constants.adCurrentCount = 0;
	    }

		if(_constants.adCurrentCount >= _constants.listAd.size()){
			_constants.adCurrentCount = 0;
		}

        ((LinearLayout) rootView.findViewById(R.id.linearAd)).removeAllViews();

        // Both branches match listAd entries against package-name strings; the SDK 23 branch
        // accepts one extra entry. Each matching case calls a _constants helper for the card,
        // stores a key in currentAd, and sets the title, description and icon from element 0 of
        // the matching string arrays. An entry that matches no case leaves the card texts as they
        // were.
        if (_constants.checkOsVersion(23)) {

            if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.child.lock.kids.parental.control.free")) {
                _constants.ad_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
                // currentAd is read by loadStaticAd, which shows a different app in the house
                // banner when the banner's pick equals the card shown here.
                _constants.currentAd = "happylock";

                ((TextView) rootView.findViewById(R.id.txtFlashlightText))
                        .setText(_constants.resources.getStringArray(R.array.flashalert_cleanscreen_description)[0]);
                ((TextView) rootView.findViewById(R.id.txtFlashlight)).setText(_constants.resources
                        .getStringArray(R.array.flashalert_cleanscreen)[0]);
                (rootView.findViewById(R.id.imgFlashlight))
                        .setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.flashalert_icon));
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.applock.protect.lock.app")) {
                _constants.ad_AppLock("com.briletia.applock.protect.lock.app", rootView);

                _constants.currentAd = "applock";

                ((TextView) rootView.findViewById(R.id.txtFlashlightText))
                        .setText(_constants.resources.getStringArray(R.array.applock_cleanscreen_description)[0]);
                ((TextView) rootView.findViewById(R.id.txtFlashlight)).setText(_constants.resources
                        .getStringArray(R.array.applock_cleanscreen)[0]);
                (rootView.findViewById(R.id.imgFlashlight))
                        .setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.applock_icon));
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
                _constants.ad_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
                _constants.currentAd = "flashalert";

                ((TextView) rootView.findViewById(R.id.txtFlashlightText))
                        .setText(_constants.resources.getStringArray(R.array.flashalert_cleanscreen_description)[0]);
                ((TextView) rootView.findViewById(R.id.txtFlashlight)).setText(_constants.resources
                        .getStringArray(R.array.flashalert_cleanscreen)[0]);
                (rootView.findViewById(R.id.imgFlashlight))
                        .setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.flashalert_icon));
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.flashlight")) {
                _constants.ad_FlashLight("com.briletia.flashlight", rootView);
                _constants.currentAd = "flashlight";

                ((TextView) rootView.findViewById(R.id.txtFlashlightText))
                        .setText(_constants.resources.getStringArray(R.array.flashlight_cleanscreen_description)[0]);
                ((TextView) rootView.findViewById(R.id.txtFlashlight)).setText(_constants.resources
                        .getStringArray(R.array.flashlight_cleanscreen)[0]);
                (rootView.findViewById(R.id.imgFlashlight))
                        .setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.flashlight));

            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.magnifyingglass")) {
                _constants.ad_Magnifying("com.briletia.magnifyingglass", rootView);

                _constants.currentAd = "magnifying";

                ((TextView) rootView.findViewById(R.id.txtFlashlightText))
                        .setText(_constants.resources.getStringArray(R.array.magnifying_cleanscreen_description)[0]);
                ((TextView) rootView.findViewById(R.id.txtFlashlight)).setText(_constants.resources
                        .getStringArray(R.array.magnifying_cleanscreen)[0]);
                (rootView.findViewById(R.id.imgFlashlight))
                        .setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.magnifying_icon));
            }
        } else {

            // Below SDK 23 the first case of the branch above is not offered; the remaining four
            // cases mirror it.
            if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.applock.protect.lock.app")) {
                _constants.ad_AppLock("com.briletia.applock.protect.lock.app", rootView);

                _constants.currentAd = "applock";

                ((TextView) rootView.findViewById(R.id.txtFlashlightText))
                        .setText(_constants.resources.getStringArray(R.array.applock_cleanscreen_description)[0]);
                ((TextView) rootView.findViewById(R.id.txtFlashlight)).setText(_constants.resources
                        .getStringArray(R.array.applock_cleanscreen)[0]);
                (rootView.findViewById(R.id.imgFlashlight))
                        .setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.applock_icon));
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
                _constants.ad_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight", rootView);
                _constants.currentAd = "flashalert";

                ((TextView) rootView.findViewById(R.id.txtFlashlightText))
                        .setText(_constants.resources.getStringArray(R.array.flashalert_cleanscreen_description)[0]);
                ((TextView) rootView.findViewById(R.id.txtFlashlight)).setText(_constants.resources
                        .getStringArray(R.array.flashalert_cleanscreen)[0]);
                (rootView.findViewById(R.id.imgFlashlight))
                        .setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.flashalert_icon));
            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.flashlight")) {
                _constants.ad_FlashLight("com.briletia.flashlight", rootView);
                _constants.currentAd = "flashlight";

                ((TextView) rootView.findViewById(R.id.txtFlashlightText))
                        .setText(_constants.resources.getStringArray(R.array.flashlight_cleanscreen_description)[0]);
                ((TextView) rootView.findViewById(R.id.txtFlashlight)).setText(_constants.resources
                        .getStringArray(R.array.flashlight_cleanscreen)[0]);
                (rootView.findViewById(R.id.imgFlashlight))
                        .setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.flashlight));

            } else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.magnifyingglass")) {
                _constants.ad_Magnifying("com.briletia.magnifyingglass", rootView);

                _constants.currentAd = "magnifying";

                ((TextView) rootView.findViewById(R.id.txtFlashlightText))
                        .setText(_constants.resources.getStringArray(R.array.magnifying_cleanscreen_description)[0]);
                ((TextView) rootView.findViewById(R.id.txtFlashlight)).setText(_constants.resources
                        .getStringArray(R.array.magnifying_cleanscreen)[0]);
                (rootView.findViewById(R.id.imgFlashlight))
                        .setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.magnifying_icon));
            }
        }

        // Starts with the banner container hidden and the static house banner visible; the ad
        // listener swaps them once a banner ad loads.
        rootView.findViewById(R.id.relativeNativeAd).setVisibility(
                View.GONE);
        rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);

        // By operator precedence this reads as (!flag) == true, so ads load only when the
        // RemoveAds preference is false or missing; otherwise the ad strip's height is set to zero
        // so it takes no space.
        if (!_constants.preference.getBoolean(
                "RemoveAds", false) == true) {
            loadStaticAd();
            // The static house banner is laid out first and the banner ad request follows 500 ms
            // later, so the strip is filled even before an ad arrives.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadNativeAd();
                }
            }, 500);

        } else {
            RelativeLayout layout = (RelativeLayout) rootView
                    .findViewById(R.id.adslayout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout
                    .getLayoutParams();
            params.height = 0;
            layout.setLayoutParams(params);
        }

        // allowBack stays false for 900 ms after each resume; onClick ignores the startup-list and
        // back buttons until the delayed task sets it back to true.
        _constants.allowBack = false;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                _constants.allowBack = true;
            }
        }, 900);


        // The root view has to be focusable and focused for the key listener below to receive the
        // back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Returning true consumes every touch that reaches the root view, so taps on empty areas
        // of this screen do not fall through to views drawn beneath it.
        rootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });

        // Handles only the back key on ACTION_DOWN; every other key returns false so normal
        // handling continues.
        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // When _constants.allowTouch(1500) returns false the event is returned
                    // unconsumed.
                    if (_constants.allowTouch(1500)) {

                        FragmentManager fragmentManager = fragmentActivity
                                .getSupportFragmentManager();
                        // Entry 0 is the bottom of the back stack; popBackStack with its id and
                        // flag 0 later removes every entry above it while keeping that entry,
                        // returning to the state right after the first transaction.
                        FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(0);
                        int tag = backEntry.getId();
                        System.out.println("Arguments " + getArguments());
                        System.out.println("Arguments From Touch"
                                + getArguments().getString("isFromOneTouch"));
                        // The fragment stored under the bottom entry's name is resumed by hand
                        // unless the isFromOneTouch argument holds exactly the string
                        // isFromOneTouch; in that case the stack is only popped.
                        if (getArguments() == null
                                || getArguments().getString("isFromOneTouch") == null) {

                            Fragment fragment = fragmentManager.findFragmentByTag(backEntry
                                    .getName());
                            // currentScreen is set before onResume is called because resume
                            // methods such as the one in this class return early unless
                            // currentScreen matches their own key.
                            _constants.currentScreen = fragment.getTag();
                            fragment.onResume();
                        } else {
                            if (!getArguments().getString("isFromOneTouch")
                                    .equals("isFromOneTouch")) {

                                Fragment fragment = fragmentManager
                                        .findFragmentByTag(backEntry.getName());
                                _constants.currentScreen = fragment.getTag();
                                fragment.onResume();
                            }
                        }

                        fragmentManager.popBackStack(tag, 0);
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });

        // Re-applied on every resume, not only when the view is first created.
        setStatusBarColor(Color.parseColor("#D9892B"));

        // Refreshed on each resume so the count follows the StartupList preference as it is now.
        setStartupListText();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity for window access, the fragment manager and ad setup; the cast
        // requires the host to be a FragmentActivity.
        fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;
    }

    /**
     * Sizes views as fractions of the screen and fills texts from resource arrays. Heights use a
     * 1136-pixel reference height and margins a 320 by 480 or 640 by 1136 reference, so with
     * screenHeight 1920 the statistics area becomes 1920 * 240 / 1136 = 405 pixels after integer
     * division.
     */
    void setLayout() {

        ((RelativeLayout) rootView.findViewById(R.id.relativeHeader))
                .getLayoutParams().height = actionbarHeight;

        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        txtTitle.setText(_constants.resources.getStringArray(R.array.appmanager_label)[0]);
        // Text sizes take a base size stored as a string in the resource array and scale it by
        // provision1 percent; a base of 20 with provision1 of 90 gives 18.0.
        txtTitle.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.appmanager_label)[2]) * _constants.provision1) / 100.0F);

        RelativeLayout relativeBackButton = (RelativeLayout) rootView
                .findViewById(R.id.relativeBackButton);
        relativeBackButton.setOnClickListener(this);

        rootView.findViewById(R.id.relativeStatistics).getLayoutParams().height = _constants.screenHeight * 240 / 1136;
        relativeBackButton.setOnClickListener(this);

        RelativeLayout relativeGreen = (RelativeLayout) rootView
                .findViewById(R.id.relativeGreen);
        RelativeLayout.LayoutParams paramsGreen = (RelativeLayout.LayoutParams) relativeGreen
                .getLayoutParams();
        paramsGreen.height = (_constants.screenHeight * 195) / 1136;
        relativeGreen.setLayoutParams(paramsGreen);

        RelativeLayout relativeCircle = (RelativeLayout) rootView
                .findViewById(R.id.relativeCircle);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) relativeCircle
                .getLayoutParams();
        relativeCircle.getLayoutParams().height = (_constants.screenHeight * 216) / 1136;
        // Copies the height into the width so the circle area is square.
        relativeCircle.getLayoutParams().width = relativeCircle.getLayoutParams().height;
        params1.setMargins((_constants.screenWidth * 8) / 320,
                (_constants.screenHeight * 8) / 480, 0, 0);
        relativeCircle.setLayoutParams(params1);

        View view = rootView.findViewById(R.id.view);
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params3.height = 1;

        TextView txtRamStisticsHeader = (TextView) rootView.findViewById(R.id.txtRamStisticsHeader);
        txtRamStisticsHeader.setText("(" + _constants.mUsedMemoryString + "/" + _constants.mTotalMemoryString + ")");
        txtRamStisticsHeader.setTypeface(_constants.robotoRegular);
        // Unlike the other labels this size is also scaled by scaleX against a 320 reference
        // width; with scaleX 640, base 14 and provision1 100 the result is 28.
        txtRamStisticsHeader.setTextSize((_constants.scaleX *
                ((Integer.parseInt(_constants.resources.getString(R.string.txtCleanerStisticsHeader)) * _constants.provision1) / 100.0F)) / 320.0F);

        setFreeableRamSize();

        RelativeLayout relativeFreeable = (RelativeLayout) rootView.findViewById(R.id.relativeFreeable);
        RelativeLayout.LayoutParams paramsRoot = (RelativeLayout.LayoutParams) relativeFreeable
                .getLayoutParams();
        paramsRoot.setMargins(
                (_constants.screenWidth * 40) / 640,
                (_constants.screenHeight * 56) / 1136, 0, 0);
        relativeFreeable.setLayoutParams(paramsRoot);

        setRamPercentage();

        RelativeLayout relativeInnerBarHeader = (RelativeLayout) rootView
                .findViewById(R.id.imgInnerBarHeader);
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) relativeInnerBarHeader
                .getLayoutParams();
        params5.width = (_constants.screenHeight * 153) / 1136;
        params5.height = params5.width;
        relativeInnerBarHeader.setLayoutParams(params5);

        // This is the same view as relativeCircle above, so the size of 221/1136 of the screen
        // height and the margins set here replace the earlier values.
        RelativeLayout relativeCircle2 = (RelativeLayout) rootView
                .findViewById(R.id.relativeCircle);
        RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) relativeCircle2
                .getLayoutParams();
        params6.width = (_constants.screenHeight * 221) / 1136;
        params6.height = params6.width;
        params6.setMargins((_constants.screenWidth * 7) / 320,
                (_constants.screenHeight * 5) / 480, 0, 0);
        relativeCircle2.setLayoutParams(params6);

        ImageView imgGrBlackHeader = (ImageView) rootView.findViewById(R.id.imgGrBlackHeader);
        RelativeLayout.LayoutParams params8 = (RelativeLayout.LayoutParams) imgGrBlackHeader.getLayoutParams();
        params8.setMargins(0, (_constants.screenHeight * 4) / 480, 0, 0);
        imgGrBlackHeader.setLayoutParams(params8);

        View viewBlack = rootView.findViewById(R.id.viewBlack);
        RelativeLayout.LayoutParams params9 = (RelativeLayout.LayoutParams) viewBlack.getLayoutParams();
        params9.height = (_constants.screenHeight * 176) / 1136;
        params9.width = params9.height;
        params9.setMargins((_constants.screenWidth * 16) / 320, 0, 0, 0);
        viewBlack.setLayoutParams(params9);

        // Same view as imgGrBlackHeader above; the margins set here replace the earlier ones and
        // the width and height are also fixed, square.
        ImageView imgBlack = (ImageView) rootView
                .findViewById(R.id.imgGrBlackHeader);
        RelativeLayout.LayoutParams params10 = (RelativeLayout.LayoutParams) imgBlack
                .getLayoutParams();
        params10.width = (_constants.screenHeight * 226) / 1136;
        params10.height = params10.width;
        params10.setMargins((_constants.screenWidth * 6) / 320,
                (_constants.screenHeight * 7) / 480, 0, 0);
        imgBlack.setLayoutParams(params10);


        TextView txtStartupList = (TextView) rootView.findViewById(R.id.txtStartupList);

        txtStartupList.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.txtSettingsStartupList)[2]) * _constants.provision1) / 100.0F);
        txtStartupList.setText(_constants.resources.getStringArray(R.array.txtSettingsStartupList)[0]);

        Button btnStartupList = (Button) rootView.findViewById(R.id.btnStartupList);
        btnStartupList.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.startuplist_cleanscreen_btn)[1]) * _constants.provision1) / 100.0F);
        btnStartupList.setText(_constants.resources.getStringArray(R.array.startuplist_cleanscreen_btn)[0]);
        btnStartupList.setOnClickListener(this);

        TextView txtRateUs = (TextView) rootView.findViewById(R.id.txtRateUs);
        txtRateUs.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.rateus_cleanscreen)[1]) * _constants.provision1) / 100.0F);
        // Lowercases the label and then uppercases only its first character, so a label written in
        // capitals shows in sentence case; the array entry must be non-empty for charAt(0).
        String rateus = _constants.resources.getStringArray(R.array.rateus_cleanscreen)[0].toLowerCase();
        txtRateUs.setText(Character.toUpperCase(rateus.charAt(0)) + rateus.substring(1));

        setRateUsText();

        Button txtbtnRateUs = (Button) rootView.findViewById(R.id.btnRateUs);
        txtbtnRateUs.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.rateusbtn_cleanscreen)[1]) * _constants.provision1) / 100.0F);
        txtbtnRateUs.setText(_constants.resources.getStringArray(R.array.rateusbtn_cleanscreen)[0]);
        txtbtnRateUs.setOnClickListener(this);

        ((TextView) rootView.findViewById(R.id.txtFlashlight)).setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.flashlight_cleanscreen)[1]) * _constants.provision1) / 100.0F);
        ((TextView) rootView.findViewById(R.id.txtFlashlightText)).setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.flashlight_cleanscreen_description)[1]) * _constants.provision1) / 100.0F);
    }

    /**
     * Formats the freed amount from the float "message" argument through _constants.formatSize,
     * which fills size1 and suffix, then builds a string whose number part keeps full size and
     * whose remainder is drawn at 0.7 size.
     */
    public void setFreeableRamSize() {
        float message = getArguments().getFloat("message");
        _constants.formatSize(message);

        // The number is formatted with two decimals and followed by the suffix, a space and the
        // first boosted label taken from the HTML fragment.
        SpannableString spanString = new SpannableString(
                String.format("%.2f",
                        _constants.size1)
                        + Html.fromHtml("<html><body><font color=\"#FFFFFF\">"
                        + _constants.suffix
                        + "&nbsp "
                        + "</font><font color=\"#22BCFE\">"
                        + _constants.resources
                        .getStringArray(R.array.boosted)[0]
                        + "</font></body></html>"));

        // Both span bounds use the same formatted number length; with size1 = 1.5 the number is
        // 1.50, so characters 0 to 4 keep full size and everything from 4 to the end shrinks to
        // 0.7.
        spanString.setSpan(
                new RelativeSizeSpan(1f),
                0,
                String.format("%.2f",
                        _constants.size1).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.setSpan(
                new RelativeSizeSpan(0.7f),
                String.format("%.2f",
                        _constants.size1).length(),
                spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView) rootView.findViewById(R.id.txtFreeableRamSize)).setText(spanString);

        (((TextView) rootView.findViewById(R.id.txtFreeableRamSize))).setTextSize((_constants.scaleX * Integer.parseInt(_constants.getResources().getString(R.string.txtFreeableSize)) * _constants.provision1) / 100.0F / 320.0F);
    }

    /**
     * Supplies the fragment transition: a zero-duration animation when the shared
     * sDisableFragmentAnimations flag is set, making the change instant, otherwise leftin when
     * entering and leftout when leaving.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Animation anim = null;

        if (_constants.sDisableFragmentAnimations) {
            anim = new Animation() {
            };
            anim.setDuration(0);
        } else {
            if (enter) {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.leftin);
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
            } else {
                anim = AnimationUtils.loadAnimation(getActivity(), R.anim.leftout);
            }
        }

        return anim;
    }

    /**
     * Runs setLayout a second time once the host activity is created, after the pass made from
     * onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setLayout();
    }

    /**
     * Dispatches on the clicked view's id; the startup-list and back buttons act only when
     * _constants.allowTouch() returns true and the 900 ms block set in onResume has ended.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnStartupList) {
            if (_constants.allowTouch() && _constants.allowBack == true) {

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.leftin, R.anim.leftout,
                        R.anim.leftin, R.anim.leftout);
                Fragment fragment = StartupFragment
                        .getInstance();
                // A fragment instance already added cannot be added again, so the shared
                // StartupFragment instance is cleared and recreated before the transaction.
                if (fragment.isAdded()) {

                    StartupFragment._instance = null;
                    fragment = StartupFragment
                            .getInstance();
                }

                // Uses the same string as the fragment tag and the back-stack name, which lets the
                // back handlers find this fragment by the entry's name.
                ft.add(R.id.containerMainScreen, fragment,
                        "ram_startup_f");
                ft.addToBackStack("ram_startup_f");

                ft.commit();
            }
        } else if (v.getId() == R.id.btnRateUs) {

            // Shows the rate-us dialog only with a network connection; otherwise shows the
            // no-internet dialog built from resource strings.
            if (_constants.checkInternetConnection()) {
                //Show Rate us Dialog
                _constants.showRateUs();
            } else {
                _constants.showDialogInternet(true,
                        _constants.resources.getString(R.string.nointernet),
                        _constants.resources.getStringArray(R.array.connectionErrorMessage)[0]);
            }
        } else if (v.getId() == R.id.relativeBackButton) {
            // Same back logic as the back-key handler in onResume: resume the fragment under the
            // bottom back-stack entry unless launched with the isFromOneTouch argument, then pop
            // everything above that entry.
            if (_constants.allowTouch() && _constants.allowBack == true) {
                FragmentManager fragmentManager = fragmentActivity
                        .getSupportFragmentManager();
                FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(0);
                int tag = backEntry.getId();
                if (getArguments() == null
                        || getArguments().getString("isFromOneTouch") == null) {
                    Fragment fragment = fragmentManager
                            .findFragmentByTag(backEntry.getName());
                    _constants.currentScreen = fragment.getTag();
                    fragment.onResume();
                } else {

                    if (!getArguments().getString("isFromOneTouch").equals(
                            "isFromOneTouch")) {

                        Fragment fragment = fragmentManager
                                .findFragmentByTag(backEntry.getName());
                        _constants.currentScreen = fragment.getTag();
                        fragment.onResume();
                    }
                }

                fragmentManager.popBackStack(tag, 0);
            }
        }
    }

    /**
     * Refreshes the shared RAM statistics and builds a percentage string with the number at full
     * size and the percent sign at 0.7 size; the span is not attached to any view here.
     */
    void setRamPercentage() {

        _constants.getRamStatistics();
        SpannableString span1 = new SpannableString(
                _constants.mTask_OccupiedRamPercentage + "%");

        // The last character is the percent sign, so the split at length minus one puts only that
        // sign in the smaller span.
        span1.setSpan(new RelativeSizeSpan(1f), 0,
                span1.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        span1.setSpan(new RelativeSizeSpan(0.7f), span1.length() - 1,
                span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Window.setStatusBarColor exists only from Lollipop, so older devices keep their default
     * status bar.
     */
    void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    /**
     * Shows today's boosted total from the ram_cleandata preference (0 when missing) followed by a
     * rate-us prompt, rendered from HTML.
     */
    void setRateUsText() {

        TextView txtRateUsText = (TextView) rootView
                .findViewById(R.id.txtRateUsText);
        txtRateUsText.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.todayboosted)[1]) * _constants.provision1) / 100.0F);

        _constants.formatSize(_constants.preference
                .getFloat("ram_cleandata", 0));

        // Replaces the ### placeholder with the formatted size in bold green, so with size1 = 2.5
        // the placeholder becomes 2.50 followed directly by the suffix, then appends the phone
        // memory label and a full stop.
        String first = (_constants.resources.getStringArray(R.array.todayboosted)[0] + " ").replace("###", "<font color='#22BD65'><b>"
                + String.format("%.02f", _constants.size1)
                + _constants.suffix + "</b></font>")
                + _constants.resources.getStringArray(R.array.phonememory)[0] + ".";

        // The line break separates the boosted sentence from the second rate-us description line.
        String second = first + "<br>";
        txtRateUsText.setText(Html.fromHtml(second + _constants.resources.getStringArray(R.array.rateus_description2)[0]),
                TextView.BufferType.SPANNABLE);
    }

    /**
     * Shows how many entries the StartupList preference holds, treating a missing set as 0, with
     * the count placed in bold green on a new line where the description has ###.
     */
    void setStartupListText() {

        HashSet<String> singlePackageNames = (HashSet<String>) _constants.preference
                .getStringSet("StartupList", null);
        int count = 0;
        if (singlePackageNames != null) {
            count = singlePackageNames.size();
        }

        String first = (_constants.resources.getStringArray(R.array.startuplist_cleanscreen_description)[0] + " ")
                .replace("###", "<font color='#22BD65'><b><br>" + count
                        + "</b></font>");
        TextView txtStartupListText = (TextView) rootView.findViewById(R.id.txtStartupListText);
        txtStartupListText.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.startuplist_cleanscreen_description)[1]) * _constants.provision1) / 100.0F);

        txtStartupListText.setText(
                Html.fromHtml(first), TextView.BufferType.SPANNABLE);
    }

    /**
     * Returns an adaptive banner size for the current orientation using the screen width in
     * density-independent pixels; a 1080-pixel wide screen at density 3.0 gives a width of 360.
     */
    private AdSize getAdSize(Activity activity) {
        // Get the display size.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Calculate the ad size.
        float density = outMetrics.density;
        float widthPixels = outMetrics.widthPixels;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(activity,
                adWidth);
    }

    /**
     * Fills the banner container from the shared ads_controller in one of three ways: create and
     * attach a new ad view, reattach an ad view that is already showing, or, without a network
     * connection, keep only the static house banner visible.
     */
    protected void loadNativeAd() {
        // When checkAddviewNull() is true and the device is online, a fresh ad view is initialized
        // and placed in the container, and the listener decides which of the two areas is visible.
        if (ads_controller.checkAddviewNull()
                && _constants.checkInternetConnection()) {
            ads_controller.add_init(fragmentActivity, true);
            ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd))
                    .removeAllViews();

            ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd))
                    .addView(ads_controller.mAdView);

            // On load the banner container is shown and the static banner hidden; on failure the
            // static banner comes back, so one of the two is always visible.
            ads_controller
                    .setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
                        public void onAdClick() {}


                        @Override
                        public void onAdLoaded() {
                            rootView.findViewById(R.id.relativeNativeAd)
                                    .setVisibility(View.VISIBLE);
                            rootView.findViewById(
                                    R.id.ad).setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorcode) {

                            rootView.findViewById(R.id.relativeNativeAd)
                                    .setVisibility(View.GONE);
                            rootView.findViewById(
                                    R.id.ad).setVisibility(View.VISIBLE);

                        }
                    });

        } else if (_constants.checkInternetConnection()) {

            // An ad view that is already showing is reused at once instead of requesting a new
            // one.
            if (ads_controller.isAdsshowingornot()) {

                rootView.findViewById(R.id.relativeNativeAd)
                        .setVisibility(View.VISIBLE);
                rootView.findViewById(
                        R.id.ad).setVisibility(View.INVISIBLE);

                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd))
                        .removeAllViews();

                // A view can have only one parent, and addView throws if it already has one, so
                // the shared ad view is detached from its previous container first.
                if (ads_controller.mAdView.getParent() != null) {
                    ((ViewGroup) ads_controller.mAdView.getParent())
                            .removeView(ads_controller.mAdView);
                }
                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd))
                        .removeAllViews();
                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd))
                        .addView(ads_controller.mAdView);
            } else {

                // The ad view exists but is not showing, so it is initialized again, attached and
                // given the same visibility listener as the first branch.
                rootView.findViewById(R.id.relativeNativeAd)
                        .setVisibility(View.GONE);
                ads_controller.add_init(fragmentActivity, true);
                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd))
                        .removeAllViews();

                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd))
                        .addView(ads_controller.mAdView);

                ads_controller
                        .setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
                            public void onAdClick() {}


                            @Override
                            public void onAdLoaded() {
                                rootView.findViewById(
                                        R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                                rootView.findViewById(
                                        R.id.ad).setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAdFailedToLoad(int errorcode) {

                                rootView.findViewById(
                                        R.id.relativeNativeAd).setVisibility(View.GONE);
                                rootView.findViewById(
                                        R.id.ad).setVisibility(View.VISIBLE);

                            }
                        });
            }
        } else {
            // Offline: only the static house banner is shown.
            rootView.findViewById(R.id.relativeNativeAd)
                    .setVisibility(View.GONE);
            rootView.findViewById(R.id.ad).setVisibility(
                    View.VISIBLE);
        }
    }

    /**
     * Sizes the ad strip, then picks a house banner from the promo package names that are not
     * installed, rotating through them with the shared adHouseBannerAdCount.
     */
    void loadStaticAd() {

        RelativeLayout layout = (RelativeLayout) rootView
                .findViewById(R.id.adslayout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout
                .getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;

        // Strip height is a share of the screen height: 55/480 above 1920 pixels, 52/480 on
        // tablets, 47/480 otherwise, so a 1920-pixel phone gets 1920 * 47 / 480 = 188.
        if (_constants.screenHeight > 1920) {
            params.height = _constants.screenHeight * 55 / 480;
        } else {
            if (_constants.resources
                    .getBoolean(R.bool.isTablet)) {// Tablet
                params.height = _constants.screenHeight * 52 / 480;
            } else {
                params.height = _constants.screenHeight * 47 / 480;// mobile
            }
        }

        layout.setLayoutParams(params);

        rootView.findViewById(R.id.relativeNativeAd)
                .setVisibility(View.GONE);
        rootView.findViewById(R.id.ad).setVisibility(
                View.VISIBLE);

        // The list is rebuilt on each call: six candidates on SDK 23 and above, five below,
        // matching the promo cases in onResume.
        _constants.listHouseAd = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= 23) {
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

        // Walks backwards so removing an installed package does not shift the indices still to be
        // checked.
        for (int i = _constants.listHouseAd.size() - 1; i >= 0; i--) {
            if (_constants.appInstalledOrNot(_constants.listHouseAd.get(i),
                    _constants.mContext)) {
                _constants.listHouseAd.remove(i);
            }
        }

        // If every candidate is installed, one package name is put back so the list is never empty
        // and the get calls below stay in range.
        if (_constants.listHouseAd.size() == 0) {
            _constants.listHouseAd.add("com.briletia.applock.protect.lock.app");
        }

        // The list may have shrunk since the last call, so an index at or beyond the new size
        // restarts at zero.
        if (_constants.adHouseBannerAdCount >= _constants.listHouseAd.size()) {
            _constants.adHouseBannerAdCount = 0;
        }

        ((RelativeLayout) rootView.findViewById(R.id.relativeStaticAd))
                .removeAllViews();
        // Each case shows the banner for the picked app unless that app equals currentAd from the
        // promo card, in which case the next app in the chain is shown so the card and banner
        // differ; for example a pick of the flashlight app while the card shows it leads to the
        // magnifying banner.
        if (Build.VERSION.SDK_INT >= 23) {
            if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.child.lock.kids.parental.control.free")) {
                if (_constants.currentAd.equals("happylock")) {
                    _constants.houseAd_Happylock("com.briletia.child.lock.kids.parental.control.free",
                            rootView);
                } else {
                    _constants.houseAd_AppLock("com.briletia.applock.protect.lock.app",
                            rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.applock.protect.lock.app")) {
                if (_constants.currentAd.equals("applock")) {
                    _constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",
                            rootView);
                } else {
                    _constants.houseAd_AppLock("com.briletia.applock.protect.lock.app",
                            rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
                if (_constants.currentAd.equals("flashalert")) {
                    _constants.houseAd_FlashLight("com.briletia.flashlight",
                            rootView);
                } else {
                    _constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",
                            rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.flashlight")) {
                if (_constants.currentAd.equals("flashlight")) {
                    _constants.houseAd_Magnifying("com.briletia.magnifyingglass",
                            rootView);
                } else {
                    _constants.houseAd_FlashLight("com.briletia.flashlight",
                            rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.magnifyingglass")) {
                if (_constants.currentAd.equals("magnifying")) {
                    _constants.houseAd_Mirror("com.briletia.mirror",
                            rootView);
                } else {
                    _constants.houseAd_Magnifying("com.briletia.magnifyingglass",
                            rootView);
                }
            }else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.mirror")) {
                _constants.houseAd_Mirror("com.briletia.mirror",
                        rootView);
            }
        } else {
            if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount)
                    .equals("com.briletia.applock.protect.lock.app")) {
                if (_constants.currentAd.equals("applock")) {
                    _constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",
                            rootView);
                } else {
                    _constants.houseAd_AppLock("com.briletia.applock.protect.lock.app",
                            rootView);
                }
            } else if (_constants.listHouseAd.get(
                    _constants.adHouseBannerAdCount).equals(
                    "com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
                if (_constants.currentAd.equals("flashalert")) {
                    _constants.houseAd_FlashLight("com.briletia.flashlight",
                            rootView);
                } else {
                    _constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",
                            rootView);
                }
            } else if (_constants.listHouseAd.get(
                    _constants.adHouseBannerAdCount).equals(
                    "com.briletia.flashlight")) {
                if (_constants.currentAd.equals("flashlight")) {
                    _constants.houseAd_Magnifying("com.briletia.magnifyingglass",
                            rootView);
                } else {
                    _constants.houseAd_FlashLight("com.briletia.flashlight",
                            rootView);
                }
            } else if (_constants.listHouseAd.get(
                    _constants.adHouseBannerAdCount).equals(
                    "com.briletia.magnifyingglass")) {
                if (_constants.currentAd.equals("magnifying")) {
                    _constants.houseAd_Mirror("com.briletia.mirror",
                            rootView);
                } else {
                    _constants.houseAd_Magnifying("com.briletia.magnifyingglass",
                            rootView);
                }
            } else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.mirror")) {
                _constants.houseAd_Mirror("com.briletia.mirror",
                        rootView);
            } else {
                _constants.houseAd_Magnifying("com.briletia.magnifyingglass",
                        rootView);
            }
        }
        // Advances the rotation for the next call and wraps it: with three entries an index of 2
        // becomes 3 and then 0.
        _constants.adHouseBannerAdCount++;
        if (_constants.adHouseBannerAdCount == _constants.listHouseAd.size()) {
            _constants.adHouseBannerAdCount = 0;
        }
    }
}
