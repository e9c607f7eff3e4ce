/*
 * Builds a results screen that reports a memory figure passed in through the float argument
 * "message", together with used and total memory, a stored running total, the ignore-list count,
 * share buttons and two advertising slots. onAttach caches the host activity. onCreateView
 * inflates the layout and sizes it through setLayout, which onActivityCreated runs again. onResume
 * does its work only while the shared Constants field currentScreen names this screen: it rotates
 * the promo ads, fills the house banner and the banner slot, and installs back handling. Nearly
 * all state sits in the Constants singleton, including screen metrics, resources, preferences, ad
 * counters, and the allowBack and sDisableFragmentAnimations flags that this class both sets and
 * reads.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdSize;
import com.briletia.speedboosternewdesign.template.Admobe_Banner_controller;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.fragment.IgnoreRamScreen_Fragment;
import com.briletia.utils.RamLoadingProgress;
import com.briletia.speedboosternewdesign.util.WaveView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Shows the results screen and handles its buttons. Touches on the root view are swallowed, and
 * the back key and the back button share one pop-to-first-entry routine.
 */
public class FragmentAppClean extends Fragment implements View.OnClickListener {
    /**
     * Shared singleton that supplies screen metrics, resources, preferences, fonts, ad lists and
     * navigation flags. Every sizing formula and ad rotation below goes through it.
     */
    Constants _constants = Constants.getInstance();
    /**
     * Inflated in onCreateView. Every later findViewById call goes through it, so no method that
     * touches views may run before onCreateView.
     */
    View rootView;
    /**
     * Set by onAttach and used for the window, the support fragment manager and ad initialisation.
     */
    androidx.fragment.app.FragmentActivity fragmentActivity;
    Window window;
    /**
     * Height in pixels that setLayout gives the header bar. It comes from Constants for the
     * attached activity.
     */
    int actionbarHeight;
    /**
     * Lazily created shared instance. It is public, so other code can clear it and force
     * getInstance to build a new fragment.
     */
    public static FragmentAppClean _instance;
    RamLoadingProgress circularProgress;
    WaveView waveViewRam;
    /**
     * Shared banner controller whose mAdView is moved into this screen's relativeNativeAd
     * container by loadNativeAd.
     */
    Admobe_Banner_controller ads_controller;

    /**
     * Returns the same instance on every call until _instance is set back to null, so callers that
     * add it twice would reuse a fragment that is already attached.
     */
    public static FragmentAppClean getInstance() {
        if (_instance == null) {
            _instance = new FragmentAppClean();
        }
        return _instance;
    }

    // Inflate the view for the fragment based on layout xml
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Creates the view, then sizes it. fragmentActivity is already set here because onAttach
        // runs before onCreateView in the fragment lifecycle.
        rootView = inflater.inflate(R.layout.fragment_appclean, container, false);

        // Advances the promo rotation index once per view creation. onResume wraps it and uses it
        // to pick the top promo.
        _constants.adCurrentCount++;
        _constants.getResources();
        actionbarHeight = _constants.getActionBarHeight(fragmentActivity);

        window = fragmentActivity.getWindow();
        // This literal must match the guard at the top of onResume, or resuming this screen would
        // skip all its setup.
        _constants.currentScreen = "appmanager_cleanscreen_f";
        ads_controller = Admobe_Banner_controller.getInstance();

        // Runs before setLayout, which reads the memory strings and RAM statistics kept on the
        // same shared object.
        _constants.loadRamData();
        setLayout();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a FragmentActivity. The cached
        // reference feeds getWindow, getSupportFragmentManager and ad initialisation.
        fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;
    }

    /**
     * Window.setStatusBarColor exists only from API 21 (LOLLIPOP), so older devices keep their
     * current status bar colour.
     */
    void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(color);
    }


    /**
     * Refreshes ads, back handling and texts each time the screen returns. Back navigation calls
     * it directly after setting currentScreen, so the guard below decides whether it acts.
     */
    public void onResume() {
        super.onResume();
        // Any other screen name means a different fragment is in front, so nothing here may touch
        // shared ad or back state.
        if (!_constants.currentScreen.equals("appmanager_cleanscreen_f")) {
            return;
        }

        // The first check resets the index exactly at the end of the list. The second check also
        // catches an index past the end, for example with 4 entries an index of 4 or 6 both become
        // 0, so the get calls below stay in range.
        if (_constants.adCurrentCount == _constants.listAd.size()) {
            _constants.adCurrentCount = 0;
        }

        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linearAd);
        linearLayout.removeAllViews();
        if (_constants.adCurrentCount >= _constants.listAd.size()) {
            _constants.adCurrentCount = 0;
        }
        // Each package name is matched against the rotated entry. A match shows its promo in
        // rootView and records a label in currentAd, which loadStaticAd compares so that the house
        // banner avoids repeating it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.child.lock.kids.parental.control.free")) {
                _constants.ad_Magnifying("com.briletia.magnifyingglass", rootView);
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
            // Below API 23 the chain has no branch for the parental-control package, so such an
            // entry shows nothing and leaves currentAd as it was.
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

        // The house banner is visible by default and the banner container stays hidden until
        // loadNativeAd reports a loaded ad.
        rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
        rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);

        // The RemoveAds preference defaults to false, so ads show unless it was stored as true.
        // The house banner fills at once, using the currentAd just set, and the network banner
        // follows 500 ms later.
        if (!_constants.preference.getBoolean("RemoveAds", false)) {
            loadStaticAd();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    loadNativeAd();

                }
            }, 500);
        } else {
            // Collapses the ad area to zero height instead of hiding single views, so the rest of
            // the layout takes the space.
            RelativeLayout adsRelativelayout = (RelativeLayout) rootView.findViewById(R.id.adslayout);
            RelativeLayout.LayoutParams adsRelativelayoutParam = (RelativeLayout.LayoutParams) adsRelativelayout.getLayoutParams();
            adsRelativelayoutParam.height = 0;
            adsRelativelayout.setLayoutParams(adsRelativelayoutParam);
        }
        // Back navigation stays blocked for a short moment after the screen resumes
        _constants.allowBack = false;
        // Because onClick checks allowBack for the back and ignore-list buttons, those buttons
        // stay inert for these 900 ms as well.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                _constants.allowBack = true;
            }
        }, 900);

        // The root must hold focus in touch mode, or the OnKeyListener below would never receive
        // the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Consumes every touch so it cannot fall through to fragments underneath; screens are
        // stacked with add, as onClick shows.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, final KeyEvent event) {
                // Acting only on ACTION_DOWN keeps one press from navigating twice on down and up.
                // allowTouch(1500L) gates repeated presses.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && _constants.allowTouch(1500L)) {
                    // Makes onCreateAnimation return a zero-length animation, so the pop below
                    // happens without the slide transition.
                    _constants.sDisableFragmentAnimations = true;
                    FragmentManager manager = fragmentActivity.getSupportFragmentManager();
                    // Entry 0 is the oldest back stack entry. Its name is used as the tag of the
                    // fragment to bring back.
                    FragmentManager.BackStackEntry backStackEntry = manager.getBackStackEntryAt(0);
                    int backStackId = backStackEntry.getId();
                    Fragment currentFragment = null;
                    // With an "isFromOneTouch" argument equal to that same literal, the target is
                    // not resumed and the stack is only popped. With any other value, or no such
                    // argument, the target's tag becomes currentScreen before its onResume runs,
                    // so its own screen guard can pass.
                    if (getArguments() != null && getArguments().getString("isFromOneTouch") != null) {
                        if (!getArguments().getString("isFromOneTouch").equals("isFromOneTouch")) {
                            currentFragment = manager.findFragmentByTag(backStackEntry.getName());
                            _constants.currentScreen = currentFragment.getTag();
                            currentFragment.onResume();
                        }
                    } else {
                        currentFragment = manager.findFragmentByTag(backStackEntry.getName());
                        _constants.currentScreen = currentFragment.getTag();
                        currentFragment.onResume();
                    }
                    // Flag 0 leaves out POP_BACK_STACK_INCLUSIVE, so every entry above entry 0 is
                    // popped and entry 0 stays.
                    manager.popBackStack(backStackId, 0);
                    return true;

                }
                return false;
            }
        });

        setStatusBarColor(Color.parseColor("#D9892B"));
        // The ignore-list count is re-read on each resume, so changes made on the ignore-list
        // screen show up on return.
        setIgnoreListText();
    }

    /**
     * Sizes views in proportion to screen width and height from Constants and fills labels from
     * resource arrays. Integer division truncates, for example 240 * 1920 / 1136 gives 405.
     */
    void setLayout() {

        RelativeLayout layoutHeader = (RelativeLayout) rootView.findViewById(R.id.relativeHeader);
        layoutHeader.getLayoutParams().height = actionbarHeight;
        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        txtTitle.setText(_constants.resources.getStringArray(R.array.appmanager_label)[0]);
        // Text size is the resource value scaled by provision1 percent, for example a value of 20
        // with provision1 90 gives 18.0.
        txtTitle.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.appmanager_label)[2]) * _constants.provision1) / 100.0F);
        RelativeLayout relativeBackButton = (RelativeLayout) rootView.findViewById(R.id.relativeBackButton);
        relativeBackButton.setOnClickListener(this);

        RelativeLayout relativeStatistics = (RelativeLayout) rootView.findViewById(R.id.relativeStatistics);
        relativeStatistics.getLayoutParams().height = (240 * _constants.screenHeight) / 1136;

        relativeBackButton.setOnClickListener(this);
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.relativeGreen);
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParam.height = (195 * _constants.screenHeight) / 1136;
        relativeLayout.setLayoutParams(layoutParam);

        RelativeLayout relativeCircle = (RelativeLayout) rootView.findViewById(R.id.relativeCircle);
        RelativeLayout.LayoutParams layoutParam2 = (RelativeLayout.LayoutParams) relativeCircle.getLayoutParams();
        relativeCircle.getLayoutParams().height = (216 * _constants.screenHeight) / 1136;
        // Width is copied from height, so the circle stays square whatever the screen aspect.
        relativeCircle.getLayoutParams().width = relativeCircle.getLayoutParams().height;
        // Horizontal margins scale by width over 320 and vertical ones by height over 480, for
        // example 8 * 1080 / 320 gives 27 px on a 1080-wide screen.
        layoutParam2.setMargins((8 * _constants.screenWidth) / 320, (8 * _constants.screenHeight) / 480, 0, 0);
        relativeCircle.setLayoutParams(layoutParam2);

        View view = rootView.findViewById(R.id.view);
        RelativeLayout.LayoutParams layoutParam7 = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // A fixed one-pixel height, not scaled, so the divider stays a hairline on every density.
        layoutParam7.height = 1;

        TextView txtRamStisticsHeader = (TextView) rootView.findViewById(R.id.txtRamStisticsHeader);
        // Shows "(used/total)" from the memory strings held on Constants.
        txtRamStisticsHeader.setText("(" + _constants.mUsedMemoryString + "/" + _constants.mTotalMemoryString + ")");
        txtRamStisticsHeader.setTypeface(_constants.robotoRegular);
        // Also scales by scaleX over 320, for example a value of 40, provision1 100 and scaleX 640
        // give 40 * 640 / 320 = 80.
        txtRamStisticsHeader.setTextSize((_constants.scaleX * (Integer.parseInt(_constants.resources.getString(R.string.txtCleanerStisticsHeader)) * _constants.provision1 / 100.0F)) / 320.0F);

        // Needs an arguments bundle. With none, getArguments() is null and the getFloat call
        // throws NullPointerException.
        setFreeableRamSize();

        RelativeLayout relativeFreeable = (RelativeLayout) rootView.findViewById(R.id.relativeFreeable);
        RelativeLayout.LayoutParams layoutParam33 = (RelativeLayout.LayoutParams) relativeFreeable.getLayoutParams();
        layoutParam33.setMargins((40 * _constants.screenWidth) / 640, (56 * _constants.screenHeight) / 1136, 0, 0);
        relativeFreeable.setLayoutParams(layoutParam33);

        setRamPercentage();

        RelativeLayout layoutParam9 = (RelativeLayout) rootView.findViewById(R.id.imgInnerBarHeader);
        RelativeLayout.LayoutParams layoutParam10 = (RelativeLayout.LayoutParams) layoutParam9.getLayoutParams();
        layoutParam10.width = (153 * _constants.screenHeight) / 1136;
        layoutParam10.height = layoutParam10.width;
        layoutParam9.setLayoutParams(layoutParam10);


        // Looks up relativeCircle again and overwrites the size and margins set above, so these
        // later values (221/1136 and 7/320, 5/480) are the ones that take effect.
        RelativeLayout relativeCircle1 = (RelativeLayout) rootView.findViewById(R.id.relativeCircle);
        RelativeLayout.LayoutParams layoutParam11 = (RelativeLayout.LayoutParams) relativeCircle1.getLayoutParams();
        layoutParam11.width = (221 * _constants.screenHeight) / 1136;
        layoutParam11.height = layoutParam11.width;
        layoutParam11.setMargins((7 * _constants.screenWidth) / 320, (5 * _constants.screenHeight) / 480, 0, 0);
        relativeCircle1.setLayoutParams(layoutParam11);

        ImageView imgBlackWithoutHeader = (ImageView) rootView.findViewById(R.id.imgGrBlackHeader);
        RelativeLayout.LayoutParams layoutParam12 = (RelativeLayout.LayoutParams) imgBlackWithoutHeader.getLayoutParams();
        layoutParam12.setMargins(0, (4 * _constants.screenHeight) / 480, 0, 0);
        imgBlackWithoutHeader.setLayoutParams(layoutParam12);

        View viewBlack = rootView.findViewById(R.id.viewBlack);
        RelativeLayout.LayoutParams layoutParam6 = (RelativeLayout.LayoutParams) viewBlack.getLayoutParams();
        layoutParam6.height = (176 * _constants.screenHeight) / 1136;
        layoutParam6.width = layoutParam6.height;
        layoutParam6.setMargins((16 * _constants.screenWidth) / 320, 0, 0, 0);
        viewBlack.setLayoutParams(layoutParam6);

        // The same view as imgBlackWithoutHeader, so this size and these margins replace the
        // margin set just above.
        ImageView imgBlackWithHeader = (ImageView) rootView.findViewById(R.id.imgGrBlackHeader);
        RelativeLayout.LayoutParams layoutParam14 = (RelativeLayout.LayoutParams) imgBlackWithHeader.getLayoutParams();
        layoutParam14.width = (226 * _constants.screenHeight) / 1136;
        layoutParam14.height = layoutParam14.width;
        layoutParam14.setMargins((6 * _constants.screenWidth) / 320, (7 * _constants.screenHeight) / 480, 0, 0);

        imgBlackWithHeader.setLayoutParams(layoutParam14);

        TextView txtIgnoreList = (TextView) rootView.findViewById(R.id.txtIgnoreList);
        // Index positions differ between arrays. Here index 2 holds the size and index 0 the text,
        // while the arrays below keep the size at index 1.
        txtIgnoreList.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.ignorelist)[2]) * _constants.provision1) / 100.0F);
        txtIgnoreList.setText(_constants.resources.getStringArray(R.array.ignorelist)[0]);

        Button btnIgnoreList = (Button) rootView.findViewById(R.id.btnIgnoreList);
        btnIgnoreList.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.ignorelistmanager)[1]) * _constants.provision1) / 100.0F);
        btnIgnoreList.setText(_constants.resources.getStringArray(R.array.ignorelistmanager)[0]);
        btnIgnoreList.setOnClickListener(this);

        TextView txtMoreApps = (TextView) rootView.findViewById(R.id.txtMoreApps);
        txtMoreApps.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.moreapp_cleanscreen)[1]) * _constants.provision1) / 100.0F);
        txtMoreApps.setText(_constants.resources.getStringArray(R.array.moreapp_cleanscreen)[0]);

        TextView txtShare = (TextView) rootView.findViewById(R.id.txtShare);
        txtShare.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.sharesupport_cleanscreen)[1]) * _constants.provision1) / 100.0F);
        txtShare.setText(_constants.resources.getStringArray(R.array.sharesupport_cleanscreen)[0]);

        setShareText();

        Button btnFacebook = (Button) rootView.findViewById(R.id.btnFacebook);
        // Each share button gets 40/320 of the screen width, for example 135 px on a 1080-wide
        // screen.
        btnFacebook.getLayoutParams().width = (40 * _constants.screenWidth) / 320;
        btnFacebook.setText(_constants.resources.getString(R.string.facebook));
        btnFacebook.setOnClickListener(this);
        btnFacebook.setTextSize((Integer.parseInt(_constants.resources.getString(R.string.btnfacebook)) * _constants.provision1) / 100.0F);

        Button btnTwitter = (Button) rootView.findViewById(R.id.btnTwitter);
        btnTwitter.getLayoutParams().width = (40 * _constants.screenWidth) / 320;
        // This button only gets a size and a click listener; its label comes from the layout.
        btnTwitter.setTextSize((Integer.parseInt(_constants.resources.getString(R.string.btntwitter)) * _constants.provision1) / 100.0F);
        btnTwitter.setOnClickListener(this);

        Button btnEmail = (Button) rootView.findViewById(R.id.btnEmail);
        btnEmail.getLayoutParams().width = (40 * _constants.screenWidth) / 320;
        btnEmail.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.email)[2]) * _constants.provision1) / 100.0F);
        btnEmail.setText(_constants.resources.getStringArray(R.array.email)[0]);
        btnEmail.setOnClickListener(this);
    }

    /**
     * Formats the "message" argument through Constants.formatSize, which leaves size1 and suffix
     * on the shared object, and renders the number at full size with the remaining text at 70%.
     */
    public void setFreeableRamSize() {
        float myMessage = getArguments().getFloat("message");
        _constants.formatSize(myMessage);
        Spanned message = Html.fromHtml("<html><body><font color=\"#FFFFFF\">" + _constants.suffix + "&nbsp </font><font color=\"#22BCFE\">" +
                _constants.resources.getStringArray(R.array.boosted)[0] + "</font></body></html>");
        // The Spanned message is joined by string concatenation, so only its text goes into the
        // SpannableString.
        SpannableString spannableString = new SpannableString((String.format("%.2f", Double.valueOf(_constants.size1))) + message);
        // The number part ends at the length of the formatted size1, for example size1 1.5 gives
        // "1.50" of length 4. Characters 0 to 4 keep full size and the rest shrink to 70%.
        spannableString.setSpan(new RelativeSizeSpan(1f), 0, String.format("%.2f", Double.valueOf(_constants.size1)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), String.format("%.2f", Double.valueOf(_constants.size1)).length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) rootView.findViewById(R.id.txtFreeableRamSize)).setText(spannableString);
        ((TextView) rootView.findViewById(R.id.txtFreeableRamSize)).setTextSize((_constants.scaleX * Integer.parseInt(_constants.getResources().getString(R.string.txtFreeableSize)) * _constants.provision1 / 100.0F) / 320.0F);
    }

    /**
     * Returns a zero-length animation while sDisableFragmentAnimations is set, so back navigation
     * pops without a transition. Otherwise it slides with leftin on entry and leftout on exit.
     */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (_constants.sDisableFragmentAnimations) {
            Animation a = new Animation() {
            };
            // A bare Animation with zero duration ends at once and changes nothing, which
            // suppresses the transition without returning null.
            a.setDuration(0);
            return a;
        }

        int anim = enter ? R.anim.leftin : R.anim.leftout;
        Animation animation = AnimationUtils.loadAnimation(getActivity(), anim);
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
        return animation;
    }


    /**
     * Runs setLayout a second time once the activity exists, reapplying every layout parameter and
     * label already set in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout();
    }


    /**
     * Dispatches by view id. The ignore-list and back buttons also require allowTouch and
     * allowBack, while the share buttons do not.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnIgnoreList && _constants.allowTouch() && _constants.allowBack) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction().setCustomAnimations(R.anim.leftin, R.anim.leftout, R.anim.leftin, R.anim.leftout);
            // A fragment instance cannot be added twice, so an attached singleton is dropped and a
            // fresh one built before the transaction.
            Fragment fragment = IgnoreRamScreen_Fragment.getInstance();
            if (fragment.isAdded()) {
                IgnoreRamScreen_Fragment._instance = null;
                fragment = IgnoreRamScreen_Fragment.getInstance();
            }
            // Uses add rather than replace, so this screen stays underneath; the root touch
            // listener keeps taps from reaching it.
            fragmentTransaction.add(R.id.containerMainScreen, fragment, "ram_ignore_f");
            fragmentTransaction.addToBackStack("ram_ignore_f");
            // commit throws IllegalStateException after the activity has saved its state. The
            // exception is printed and the transaction is dropped.
            try {
                fragmentTransaction.commit();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btnFacebook) {
            // Plain-text share limited to one package by setPackage, shown through a chooser
            // titled with the share label.
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getContext().getResources().getString(R.string.app_name));
            intent.putExtra(android.content.Intent.EXTRA_TEXT, getContext().getResources().getStringArray(R.array.fb_msg)[0]);
            intent.setPackage("com.facebook.katana");
            getContext().startActivity(Intent.createChooser(intent, getContext().getResources().getStringArray(R.array.sharesupport_cleanscreen)[0]));
        } else if (v.getId() == R.id.btnTwitter) {
            String tweetUrl = null;
            if (_constants.checkInternetConnection()) {
                try {
                    // The "###" placeholder in the message is replaced with the download text,
                    // then the whole message is URL-encoded as UTF-8 before it goes into the query
                    // string.
                    tweetUrl = "http://www.twitter.com/intent/tweet?text=" + URLEncoder.encode(_constants.resources.getString(R.string.twitter_msg).replace("###", _constants.resources.getString(R.string.download_free)), "utf-8");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(tweetUrl));
                    startActivityForResult(intent, 1111);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                _constants.showDialogInternet(true, _constants.resources.getString(R.string.nointernet), _constants.resources.getStringArray(R.array.connectionErrorMessage)[0]);
            }

        } else if (v.getId() == R.id.btnEmail) {
            if (_constants.checkInternetConnection()) {
                // The message/rfc822 type narrows the chooser to mail handlers. If nothing handles
                // the intent, a toast asks for a mail account.
                Intent Email = new Intent(Intent.ACTION_SEND);
                Email.setType("message/rfc822");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                Email.putExtra(Intent.EXTRA_SUBJECT, _constants.resources.getString(R.string.emailsubject));
                Email.putExtra(Intent.EXTRA_TEXT, _constants.resources.getString(R.string.emailbody));
                try {
                    startActivity(Intent.createChooser(Email, "Send mail.."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(_constants.mContext, "Please set up a Mail account.", Toast.LENGTH_SHORT).show();
                }
            } else {
                _constants.showDialogInternet(true, _constants.resources.getString(R.string.nointernet), _constants.resources.getStringArray(R.array.connectionErrorMessage)[0]);
            }
        } else if (v.getId() == R.id.relativeBackButton && _constants.allowTouch() && _constants.allowBack) {
            _constants.sDisableFragmentAnimations = true;
            FragmentManager manager = fragmentActivity.getSupportFragmentManager();
            FragmentManager.BackStackEntry backStackEntry = manager.getBackStackEntryAt(0);
            int backStackId = backStackEntry.getId();
            Fragment currentFragment = null;
            if (getArguments() != null && getArguments().getString("isFromOneTouch") != null) {
                if (!getArguments().getString("isFromOneTouch").equals("isFromOneTouch")) {
                    currentFragment = manager.findFragmentByTag(backStackEntry.getName());
                    _constants.currentScreen = currentFragment.getTag();
                    currentFragment.onResume();
                }
            } else {
                currentFragment = manager.findFragmentByTag(backStackEntry.getName());
                _constants.currentScreen = currentFragment.getTag();
                currentFragment.onResume();
            }
            manager.popBackStack(backStackId, 0);
        }
    }

    /**
     * Refreshes RAM statistics on Constants and builds the occupied percentage with a smaller "%"
     * sign. For "63%" the span from 0 to 2 keeps full size and the span from 2 to 3 shrinks to
     * 70%.
     */
    void setRamPercentage() {
        _constants.getRamStatistics();
        SpannableString spannableString = new SpannableString(_constants.mTask_OccupiedRamPercentage + "%");
        int length = spannableString.length();
        spannableString.setSpan(new RelativeSizeSpan(1f), 0, length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }


    /**
     * Formats the stored "ram_cleandata" total, which is 0 when absent, and puts it bold and
     * coloured in place of "###". It then appends the phone-memory word, a period, a line break
     * and the share description, and parses the result as HTML.
     */
    void setShareText() {
        TextView txtShareText = (TextView) rootView.findViewById(R.id.txtShareText);
        txtShareText.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.todayboosted)[1]) * _constants.provision1) / 100.0F);
        _constants.formatSize(_constants.preference.getFloat("ram_cleandata", 0));
        String msg = _constants.resources.getStringArray(R.array.todayboosted)[0] + " ";
        msg = msg.replace("###", "<font color='#22BD65'><b>" + String.format("%.02f", Double.valueOf(_constants.size1)) + _constants.suffix + "</b></font>");
        msg +=  _constants.resources.getStringArray(R.array.phonememory)[0]+".";
        msg += "<br>";
        msg += _constants.resources.getStringArray(R.array.share_description)[0];
        txtShareText.setText(Html.fromHtml(msg), TextView.BufferType.SPANNABLE);
    }

    /**
     * Counts entries in the "IgnoreList" preference set, 0 when the set is absent. It puts a line
     * break and the bold count in place of "###" in the description text.
     */
    void setIgnoreListText() {
        TextView txtShareText = (TextView) rootView.findViewById(R.id.txtIgnoreListText);
        txtShareText.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.ignorelist_description)[1]) * _constants.provision1) / 100.0F);
        int count = 0;
        HashSet<String> list = (HashSet<String>) _constants.preference.getStringSet("IgnoreList", null);
        if (list != null) {
            count = list.size();
        }

        String msg = _constants.resources.getStringArray(R.array.ignorelist_description)[0] + " ";
        msg = msg.replace("###", "<font color='#22BD65'><b><br>" + count + "</b></font>");
        txtShareText.setText(Html.fromHtml(msg), TextView.BufferType.SPANNABLE);


    }

    /**
     * Converts the display width from pixels to dp by dividing by density, for example 1080 /
     * 2.625 truncates to 411. It then asks for the adaptive banner size for that width in the
     * current orientation.
     */
    private AdSize getAdSize(Activity activity) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationBannerAdSizeWithWidth(activity, adWidth);
    }

    /**
     * Three cases. When checkAddviewNull reports true and a connection exists, the shared
     * controller is initialised and its view moved here. When the controller reports an ad already
     * showing, the view is moved here and shown at once. Without a connection, only the house
     * banner stays visible.
     */
    protected void loadNativeAd() {

        if (ads_controller.checkAddviewNull() && _constants.checkInternetConnection()) {
            ads_controller.add_init(fragmentActivity, true);
            ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
            ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);

            // On a load, the banner container is shown and the house banner goes INVISIBLE,
            // keeping its space. On a failure, the house banner comes back.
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

        } else if (_constants.checkInternetConnection()) {
            if (ads_controller.isAdsshowingornot()) {
                rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                // A View can have only one parent, and addView throws IllegalStateException
                // otherwise. The shared ad view is therefore detached from whichever screen held
                // it before.
                if (ads_controller.mAdView.getParent() != null) {
                    ((ViewGroup) ads_controller.mAdView.getParent()).removeView(ads_controller.mAdView);
                }

                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
                ((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);

            } else {
                // Keeps the container hidden until the new load reports success through the
                // listener.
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

            }
        } else {
            rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
            rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sizes the ad area, builds the list of house promo packages that are not installed, and shows
     * the entry at adHouseBannerAdCount, switching to another promo when it matches currentAd from
     * onResume. The counter then advances with wraparound.
     */
    void loadStaticAd() {
        RelativeLayout adsRelativelayout = (RelativeLayout) rootView.findViewById(R.id.adslayout);
        RelativeLayout.LayoutParams adsRelativelayoutParam = (RelativeLayout.LayoutParams) adsRelativelayout.getLayoutParams();
        adsRelativelayoutParam.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Height scales with screen height over 480, for example 55 * 2400 / 480 = 275 px above
        // 1920. For a phone at 1920 it is 47 * 1920 / 480 = 188 px.
        if (_constants.screenHeight > 1920) {
            adsRelativelayoutParam.height = (55 * (int) _constants.screenHeight) / 480;
        } else if (_constants.screenHeight <= 1920) {
            if (_constants.resources.getBoolean(R.bool.isTablet))
                adsRelativelayoutParam.height = (50 * (int) _constants.screenHeight) / 480;
            else
                adsRelativelayoutParam.height = (47 * (int) _constants.screenHeight) / 480;
        }
        adsRelativelayout.setLayoutParams(adsRelativelayoutParam);
        rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
        rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);

        // A new list is built on every call, so the installed check below always runs against the
        // current device state.
        _constants.listHouseAd = new ArrayList<>();
        // From API 23 the parental-control package is added first; otherwise the list starts with
        // the app-lock package.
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

        // Iterating from the end means each removal shifts only indices that were already visited.
        for (int i = _constants.listHouseAd.size() - 1; i >= 0; i--) {
            if (_constants.appInstalledOrNot(_constants.listHouseAd.get(i), _constants.mContext)) {
                _constants.listHouseAd.remove(i);
            }
        }
        // With every promo already installed, one fixed entry is kept so the get below always has
        // an element.
        if (_constants.listHouseAd.size() == 0) {
            _constants.listHouseAd.add("com.briletia.applock.protect.lock.app");

        }

        // The list may be shorter than on the previous call, so the index is brought back to 0
        // before it is used.
        if (_constants.adHouseBannerAdCount >= _constants.listHouseAd.size()) {
            _constants.adHouseBannerAdCount = 0;
        }
        ((RelativeLayout) rootView.findViewById(R.id.relativeStaticAd)).removeAllViews();
        // Each branch avoids repeating the top promo by switching to another one when currentAd
        // carries the matching label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.child.lock.kids.parental.control.free")) {
                if (_constants.currentAd.equals("happylock")) {
                    _constants.houseAd_FlashAlert("com.briletia.applock.protect.lock.app", rootView);

                } else {
                    _constants.houseAd_Happylock("com.briletia.child.lock.kids.parental.control.free", rootView);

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
                _constants.houseAd_Mirror("com.briletia.mirror", rootView);


            }

        } else {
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

        // Advances the house rotation, for example with 3 entries the index runs 0, 1, 2 and then
        // wraps to 0.
        _constants.adHouseBannerAdCount++;
        if (_constants.adHouseBannerAdCount == _constants.listHouseAd.size()) {
            _constants.adHouseBannerAdCount = 0;
        }
    }
}
