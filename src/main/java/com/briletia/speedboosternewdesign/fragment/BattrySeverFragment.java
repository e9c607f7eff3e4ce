/*
 * Shows a list of apps loaded in the background and, on the button press, opens the system
 * app-details page of each checked entry and records its package name. It then returns to a
 * completion screen, sometimes after an interstitial ad. State is shared through the Constants
 * singleton (fragment manager, app lists, current screen name) and a preference flag that
 * SharedPreferenceApplication stores. The flag is set one second after the settings pages open and
 * is read and cleared in onStart. onAttach must run before onCreateView, which sets the views that
 * onStart, onResume and populateList use.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.app.usage.UsageStats;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.adepters.BattrysaverAdepter;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.InterstitialAD_plugin;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;
import com.briletia.speedboosternewdesign.util.battery_Apps;

import app.callbacks.BatterySizeComparator;
import app.callbacks.BatteryAppsLoader;
import app.callbacks.DismissDialogTask;
import app.callbacks.BattrySeverClickListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BattrySeverFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so every caller of getInstance shares it; it holds the fragment only weakly.
     */
    public static WeakReference<BattrySeverFragment> _instance;
    public final Constants _constants = Constants.getInstance();
    public final SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
    /**
     * Set in onAttach and used by every later callback and by CreateAsync; it is null before
     * attach.
     */
    public Context mContext;
    public List<String> templistpakage;
    private View rootView;
    private AppCompatButton trace_bottomlyt;
    private RelativeLayout show_overlay;
    /**
     * Dismissed in onDestroyView if showing, so the dialog does not outlive the view it belongs
     * to.
     */
    public ProgressDialog dialog;
    /**
     * Replaced each time onCreateView runs or the hibernate button is pressed; onDestroy stops
     * only the latest one.
     */
    private CreateAsync async;
    private RecyclerView lstView;
    /**
     * Unit label written by formatSize along with size1; read it right after the call, because the
     * next call overwrites both.
     */
    public String suffix;
    public double size1;


    /**
     * Posts the navigation 300 ms later on the main looper, pops the top back-stack entry, then
     * restores the main screen according to how many entries remain.
     */
    private void back() {
        final Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.postDelayed(() -> {
            try {
                FragmentManager fragmentManager = _constants.fragmentManager;
                // Begun before the pop but committed only in the branches that re-add the main
                // screen; in the others it is simply dropped.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                fragmentManager.popBackStackImmediate();
                // Empty stack: add MainScreen_Fragment under tag "main_f" if it is detached,
                // otherwise mark it current and call its onResume directly to refresh it.
                if (fragmentManager.getBackStackEntryCount() == 0) {  //main
                    Fragment fragment = MainScreen_Fragment.getInstance();
                    if (fragment != null) {
                        if (!fragment.isAdded()) {
                            // Passes this fragment's arguments on to the main screen.
                            fragment.setArguments(getArguments());
                            transaction.replace(R.id.containerMainScreen, fragment, "main_f");
                            transaction.addToBackStack("main_f");
                            transaction.commitAllowingStateLoss();
                        } else {
                            _constants.currentScreen = fragment.getTag();
                            fragment.onResume();
                        }
                    }
                } else if (fragmentManager.getBackStackEntryCount() == 1) {
                    if (fragmentManager.getBackStackEntryCount() >= 0) {
                        int m = fragmentManager.getBackStackEntryCount() - 1;
                        Fragment fr = null;
                        fr = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(m).getName());
                        if (fr != null) {
                            if (fr.getTag().equalsIgnoreCase("main_f")) {
                                if ((fr = MainScreen_Fragment.getInstance()) != null) {
                                    if (!fr.isAdded()) {
                                        fr = MainScreen_Fragment.getInstance();
                                        fr.setArguments(getArguments());
                                        transaction.replace(R.id.containerMainScreen, fr, "main_f");
                                        transaction.addToBackStack("main_f");
                                        transaction.commitAllowingStateLoss();
                                    }
                                }
                            }
                        } else {
                            // No fragment matches the entry name, so fall back to the one tagged
                            // "main_f" and refresh it.
                            fr = fragmentManager.findFragmentByTag("main_f");
                            if (fr != null) {
                                _constants.currentScreen = fr.getTag();
                                fr.onResume();
                            }
                        }
                    }
                } else {
                    // Each pass reads the current top entry and pops it unless it is "main_f"; the
                    // counter only bounds the passes. Example: after the first pop, [main_f, x, y]
                    // pops y, then x, then resumes main_f.
                    for (int i = fragmentManager.getBackStackEntryCount(); i >= 1; i--) {
                        String tag = null;
                        tag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                        if (tag != null && tag.equalsIgnoreCase("main_f")) {
                            Fragment fr = null;
                            fr = fragmentManager.findFragmentByTag(tag);
                            if (fr != null) {
                                if (!fr.isAdded()) {
                                    fr = MainScreen_Fragment.getInstance();
                                    fr.setArguments(getArguments());
                                    transaction.replace(R.id.containerMainScreen, fr, "main_f");
                                    transaction.addToBackStack("main_f");
                                    transaction.commitAllowingStateLoss();
                                } else {
                                    _constants.currentScreen = fr.getTag();
                                    fr.onResume();
                                }
                            }
                        } else {
                            // A single non-main entry remains, so stop popping and refresh the
                            // "main_f" fragment in place.
                            if (fragmentManager.getBackStackEntryCount() == 1) {
                                Fragment fr = null;
                                fr = fragmentManager.findFragmentByTag("main_f");
                                if (fr != null) {
                                    _constants.currentScreen = fr.getTag();
                                    fr.onResume();
                                }
                            } else {
                                fragmentManager.popBackStackImmediate();
                            }
                        }
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }, 300);
    }


    /**
     * Shows the completion screen under tag "clean" when allowTouch permits, or unwinds the back
     * stack to it if it is already present; either way the overlay is hidden again after 500 ms.
     */
    private void call_CleanCompletescreenwithAD() {
        if (_constants.allowTouch()) {
            FragmentTransaction fr = _constants.fragmentManager.beginTransaction();
            Fragment fragment = CleaneCompletescreen.getInstance();
            // Set before the transaction so the completion screen can tell which screen opened it.
            CleaneCompletescreen.screen = "battry_saver_fr";
            show_overlay.setVisibility(View.GONE);
            if (fragment != null) {
                if (!fragment.isAdded()) {
                    // Added rather than replaced, so this fragment stays in the container
                    // underneath.
                    fr.add(R.id.containerMainScreen, fragment, "clean");
                    fr.addToBackStack("clean");
                    fr.commitAllowingStateLoss();
                } else {

                    FragmentManager fr2 = _constants.fragmentManager;
                    fr2.popBackStackImmediate();
                    // Same unwinding as in back(): the "clean" entry on top is resumed, other
                    // entries are popped, and with one entry left a fresh screen replaces the
                    // container.
                    for (int i = fr2.getBackStackEntryCount(); i >= 1; i--) {
                        String tag = null;
                        int i_2 = fr2.getBackStackEntryCount() - 1;
                        tag = fr2.getBackStackEntryAt(i_2).getName();
                        if (tag != null && tag.equalsIgnoreCase("clean")) {
                            fragment = fr2.findFragmentByTag(tag);
                            if (fragment != null) {
                                _constants.currentScreen = fragment.getTag();
                                fragment.onResume();
                            }
                        } else {
                            if (fr2.getBackStackEntryCount() == 1) {
                                fragment = new CleaneCompletescreen();
                                fr.replace(R.id.containerMainScreen, fragment, "clean");
                                // This replace gets no back-stack entry, so Back cannot return to
                                // the replaced content.
                                fr.disallowAddToBackStack();
                                fr.commitAllowingStateLoss();
                            } else {
                                try {
                                    fr2.popBackStackImmediate();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } else {
                // getInstance returned null, so the same unwinding runs directly.
                FragmentManager fr2 = _constants.fragmentManager;
                fr2.popBackStackImmediate();
                for (int i = fr2.getBackStackEntryCount(); i >= 1; i--) {
                    String tag = null;
                    int i_2 = fr2.getBackStackEntryCount() - 1;
                    tag = fr2.getBackStackEntryAt(i_2).getName();
                    if (tag != null && tag.equalsIgnoreCase("clean")) {
                        fragment = fr2.findFragmentByTag(tag);
                        if (fragment != null) {
                            _constants.currentScreen = fragment.getTag();
                            fragment.onResume();
                        }
                    } else {
                        if (fr2.getBackStackEntryCount() == 1) {
                            fragment = new CleaneCompletescreen();
                            fr.replace(R.id.containerMainScreen, fragment, "clean");
                            fr.disallowAddToBackStack();
                            fr.commitAllowingStateLoss();
                        } else {
                            try {
                                fr2.popBackStackImmediate();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // Runs even when allowTouch refused, so the overlay is hidden in both cases.
        Handler mHandler19 = new Handler(Looper.getMainLooper());
        mHandler19.postDelayed(() -> {
            show_overlay.setVisibility(View.GONE);
        }, 500);
    }

    /**
     * The instance is held only weakly. Once collected, a new one is created and held in its
     * place.
     */
    public static BattrySeverFragment getInstance() {
        // A weak reference means callers share one instance only while something else, such as the
        // fragment manager, still holds it.
        BattrySeverFragment fragment = _instance == null ? null : _instance.get();
        if (fragment == null) {
            fragment = new BattrySeverFragment();
            _instance = new WeakReference<>(fragment);
        }
        return fragment;
    }


    /**
     * Reads the foreground time of each entry and discards it. An empty list does nothing; a null
     * list throws.
     */
    public static void printUsageStats(List<UsageStats> usageStatsList) {
        for (UsageStats u : usageStatsList) {
            u.getTotalTimeInForeground();
        }
    }

    /**
     * Divides by 1024 once per step, up to GB, and stores both the unit and the scaled value.
     * Example: 5,242,880 becomes 5120 KB, then 5 MB, which is under 1024, so it returns 5.0 with
     * suffix "MB". Inputs under 1024, negatives included, stay in "B".
     */
    public double formatSize(double size2) {
        size1 = size2;
        suffix = "B";
        if (size2 >= 1024) {
            suffix = "KB";
            size2 /= 1024;
            size1 = size2;
            if (size2 >= 1024) {
                suffix = "MB";
                size2 /= 1024;
                size1 = size2;
                if (size2 >= 1024) {
                    suffix = "GB";
                    size1 = size2 / 1024;
                }
            }
        }
        return size1;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreateView and the later callbacks, which run after attach.
        mContext = context;
    }


    @Override
    public void onClick(View v) {
        // Every click is ignored while allowTouch refuses.
        if (_constants.allowTouch()) {
            switch (v.getId()) {
                case R.id.trace_bottomlyt:
                    FirebaseUtils.crashlyticsLog("BatterySaver_HibernetButtn_Clk");
                    List<Integer> bt_list = _constants.bt_list;
                    // An empty bt_list only shows a toast, and a null one does nothing; the
                    // hibernate flow runs only for a non-empty list.
                    if (bt_list != null && bt_list.size() == 0) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.bt_toast), Toast.LENGTH_SHORT).show();
                    } else {
                        List<Integer> bt_list_1 = _constants.bt_list;
                        if (bt_list_1 != null) {
                            // The array length comes from bt_list, while slots are filled in order
                            // with k for each checked entry of listBattrySaver, so the two counts
                            // must agree.
                            Intent[] intent = new Intent[bt_list_1.size()];
                            int k = 0;
                            for (int i = 0; i < _constants.listBattrySaver.size(); i++) {
                                if (_constants.listBattrySaver.get(i).isChecked()) {
                                    // Records the package so other screens can see which apps went
                                    // through this flow.
                                    _constants.HibernetedApp.add(_constants.listBattrySaver.get(i).getPackageName());
                                    // A "package:<name>" URI with this action opens the system
                                    // app-info page for that app.
                                    intent[k] = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            .setData(Uri.parse("package:" + _constants.listBattrySaver.get(i).getPackageName()));
                                    k++;
                                }
                            }
                            try {
                                // startActivities stacks the pages with the last one on top, so
                                // the user backs through them one by one; a launch failure is
                                // logged and the steps below still run.
                                mContext.startActivities(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reloads the list in the background, showing progress, so the checked
                            // state matches what was just hibernated.
                            async = new CreateAsync(true);
                            async.callExecutor();

                            // Set one second later, after the settings pages have taken over; when
                            // the user comes back, onStart sees the flag and opens the completion
                            // screen.
                            new Handler(Looper.getMainLooper()).postDelayed(()->{
                                sh.setADSShowHibernet(mContext,true);
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.hibernet_toast), Toast.LENGTH_LONG).show();

                            },1000);
                        }
                    }
                    break;
                case R.id.relativeBackButtonDownload:
                    FirebaseUtils.crashlyticsLog("BatterySaver_BackButton_Clk");
                    back();
                    // Set right away, while the navigation in back() is still waiting on its
                    // delay.
                    _constants.allowBack = true;
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_battry_sever, container, false);
        // onResume compares against this name, so it must match the literal used there.
        _constants.currentScreen = "battry_saver_fr";
        _constants.setfontscale(mContext);
        _constants.setLocale(mContext);
        show_overlay = rootView.findViewById(R.id.show_overlay);
        show_overlay.setVisibility(View.GONE);

        trace_bottomlyt = rootView.findViewById(R.id.trace_bottomlyt);
        trace_bottomlyt.setOnClickListener(this);

        // Starts the background load each time the view is created, showing progress.
        async = new CreateAsync(true);
        async.callExecutor();

        // Cleared here, before onStart, so a flag left over from an earlier visit does not open
        // the completion screen on a fresh view.
        sh.setADSShowHibernet(mContext,false);



        FirebaseUtils.crashlyticsCurrentScreen("BattrySeverFragment");
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView.setOnTouchListener(null);
        rootView.setOnClickListener(null);

        if (async != null) {
            // shutdownNow interrupts a load that is still running, so it cannot deliver results to
            // a destroyed fragment.
            async.terminateService();
        }

        // Undoes what onResume did: clicks are re-enabled, the action bar is shown again and the
        // drawer is unlocked.
        _constants.isClickableView = true;
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.show();
        _constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a dialog that is still showing is dismissed; a null or hidden one is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.hide();
        _constants.addScreenEvent("BatterySaverScreen");
        // When another screen's name is current, only the action bar and the event are handled;
        // the listeners and drawer lock below are skipped.
        if (!_constants.currentScreen.equals("battry_saver_fr")) {
            return;
        }
        _constants.isInstallFromApp = false;
        rootView.findViewById(R.id.rel_above).setOnClickListener(BattrySeverClickListener.instance);
        lstView = (RecyclerView) rootView.findViewById(R.id.lstView_cleaner_download);
        lstView.setLayoutManager(new LinearLayoutManager(mContext));
        lstView.setClickable(true);

        // The root view must be focusable and focused, or the key listener never receives the Back
        // key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only ACTION_DOWN triggers back(); the matching ACTION_UP returns false and is
                // not consumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    back();
                    _constants.allowBack = true;
                    return true;
                }
            }
            return false;
        });
        // Locked closed while this screen is shown and unlocked again in onDestroy.
        _constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onStart() {
        super.onStart();
        RelativeLayout btnBack = rootView.findViewById(R.id.relativeBackButtonDownload);
        btnBack.setOnClickListener(this);

        // The button's look follows the same rule as onClick: an empty or null bt_list gets the
        // disabled drawable.
        List<Integer> bt_list = _constants.bt_list;
        if (bt_list != null) {
            if (bt_list.size() == 0) {
                trace_bottomlyt.setBackground(ContextCompat.getDrawable(mContext, R.drawable.manager_backup_de));
            } else {
                trace_bottomlyt.setBackground(ContextCompat.getDrawable(mContext, R.drawable.manager_backup));
            }
        } else {
            trace_bottomlyt.setBackground(ContextCompat.getDrawable(mContext, R.drawable.manager_backup_de));
        }

        // The flag means the user is returning from the settings pages; it is cleared first so the
        // completion flow fires only once.
        if (sh.getADSShowHibernet(mContext)){
            show_overlay.setVisibility(View.GONE);
            sh.setADSShowHibernet(mContext,false);
            // An ad is shown only when ads are not removed, the device is online and an ad is
            // already loaded; otherwise the completion screen opens after 1.5 s.
            if (!_constants.isRemoveAd && _constants.checkInternetConnection()){

                InterstitialAD_plugin mInterstitialAdmob = InterstitialAD_plugin.getInstance();
                if (mInterstitialAdmob.mInterstitialAd != null){
                    mInterstitialAdmob.showInterstitialAd();

                    final Handler mHandler40 = new Handler(Looper.getMainLooper());
                    // A zero delay still defers the navigation until after onStart returns, while
                    // the ad is displayed.
                    mHandler40.postDelayed(() -> {
                        call_CleanCompletescreenwithAD();
                    },0);

                    // The listener only logs ad events; navigation does not wait for the ad to
                    // close.
                    mInterstitialAdmob.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                        @Override
                        public void onAdLoaded() {
                            FirebaseUtils.crashlyticsLog("BatterySaver_Interstitial_Loaded");

                        }

                        @Override
                        public void onAdFailedToLoad() {

                        }

                        @Override
                        public void onAdClosed() {
                            FirebaseUtils.crashlyticsLog("BatterySaver_Interstitial_Closed");

                        }
                    });


                }else {
                    Handler mHandler40 = new Handler(Looper.getMainLooper());
                    mHandler40.postDelayed(() -> {
                        call_CleanCompletescreenwithAD();
                    },1500);

                }

            }else {
                Handler mHandler40 = new Handler(Looper.getMainLooper());
                mHandler40.postDelayed(() -> {
                    call_CleanCompletescreenwithAD();
                },1500);
            }
        }

        TextView message = rootView.findViewById(R.id.txt_bt_message);
        // Replaces the "###" placeholder with the Hibernet string wrapped in a fixed colour tag,
        // then renders it through Html.fromHtml.
        String msg = getString(R.string.txt_bt).replace("###", "<font color='#F46E1E'>"+mContext.getResources().getString(R.string.Hibernet)+"</font>");
        message.setText(Html.fromHtml(msg));
    }

    // Loads the battery saver list in the background and shows it in the list view
    public class CreateAsync {
        /**
         * Gives helpers outside this class, such as the loader and dismiss task, access to the
         * enclosing fragment.
         */
        public final BattrySeverFragment outer = BattrySeverFragment.this;
        /**
         * Decides whether populateList schedules the progress dismissal.
         */
        public final boolean showprogress;
        public File file;
        private ExecutorService executorService;
        public ActivityManager am;
        public PackageManager pm;
        public Intent intent;
        public battery_Apps child;

        public CreateAsync(boolean showprogress) {
            this.showprogress = showprogress;
        }

        /**
         * Touches views, so it must run on the main thread; it rebuilds the list view from the
         * shared listBattrySaver.
         */
        public void populateList() {
            lstView = rootView.findViewById(R.id.lstView_cleaner_download);
            lstView.setLayoutManager(new LinearLayoutManager(mContext));
            lstView.setClickable(true);

            // remove duplicates (if any)
            LinkedHashSet<battery_Apps> set = new LinkedHashSet<>(_constants.listBattrySaver);
            _constants.listBattrySaver.clear();
            _constants.listBattrySaver.addAll(set);
            // Sorted after deduplication, so the adapter gets the list in comparator order.
            Collections.sort(_constants.listBattrySaver, BatterySizeComparator.INSTANCE);

            // The adapter receives the bottom button along with the context.
            BattrysaverAdepter battrysaverAdepter = new BattrysaverAdepter(mContext, trace_bottomlyt);
            lstView.setAdapter(battrysaverAdepter);

            if (showprogress) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // Dismissal runs 500 ms later on the main looper, after the adapter is set.
                mainHandler.postDelayed(new DismissDialogTask(this), 500);
            }

            if (executorService != null) {
                // Lets the single worker thread end once results are shown; terminateService then
                // finds it already shut down and does nothing.
                executorService.shutdown();
            }

        }

        /**
         * Each call creates a new single-thread executor and hands the loader this object plus a
         * main-looper handler for posting results back.
         */
        public void callExecutor() {
            executorService = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            BatteryAppsLoader backgroundTask = new BatteryAppsLoader(this, handler);
            executorService.execute(backgroundTask);
        }

        public void terminateService() {
            // shutdownNow interrupts the worker, and nulling the field keeps repeated calls
            // harmless.
            if (executorService != null && !executorService.isShutdown()) {
                executorService.shutdownNow();
                executorService = null;
            }
        }
    }

}
