/*
 * Lists installed apps judged rarely used, lets the user check some, opens the system uninstall
 * screen for each checked app, and moves to a completion screen, possibly after an interstitial
 * ad, once the user comes back from the uninstaller. Loading runs on a single-thread executor
 * owned by CreateAsync, which passes itself and a main-thread Handler to LoadRarelyUsedAppsTask,
 * and results are shown by showResults. The list, the selection list hy_list, the fragment manager
 * and the current-screen marker all live in the shared Constants singleton, which the adapter and
 * other screens also read. The lifecycle sets the order: onAttach stores the context, onCreateView
 * binds views, onViewCreated starts loading, onStart wires the uninstall button and onResume wires
 * back navigation.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.adepters.RarelyUsedAppsAdapter;
import com.briletia.speedboosternewdesign.receivers.AppUnInstalledReceiver;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.CustomTypefaceSpan;
import com.briletia.speedboosternewdesign.template.InterstitialAD_plugin;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;
import com.briletia.speedboosternewdesign.util.battery_Apps;

import app.callbacks.LoadRarelyUsedAppsTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RarelyUsedApps extends Fragment {
    /**
     * Held weakly so the cached fragment can be garbage collected; getInstance then builds a fresh
     * one.
     */
    public static WeakReference<RarelyUsedApps> _instance;
    public final Constants _constants = Constants.getInstance();
    public Context mContext;
    /**
     * suffix and size1 are written by formatSize and hold the unit and scaled value of its last
     * call.
     */
    public String suffix;
    public double size1;
    public RarelyUsedAppsAdapter adapterpostLollipop;
    public List<String> templistpakage;
    /**
     * Counts checked apps sent to the uninstaller; it is reset to zero in onCreate and grows by
     * one per checked app on each button press.
     */
    public int totalselected = 0;
    /**
     * Returns the cached fragment while it is still reachable; otherwise it creates one and caches
     * it in a new weak reference.
     */
    public static RarelyUsedApps getInstance() {
        RarelyUsedApps instance = _instance == null ? null : _instance.get();
        if (instance == null) {
            instance = new RarelyUsedApps();
            _instance = new WeakReference<>(instance);
        }
        return instance;
    }

    private RecyclerView recyclerView;
    private AppCompatButton trace_bottomlyt;
    private TextView txt_no_appsfound;
    private RelativeLayout rel_main;

    private View rootView;
    private UsageStatsManager mUsageStatsManager;
    private String className = "";
   private boolean showUninstall = false;

    private Intent[] intents;
    private MyCountDownTimer myCountDownTimer;
   private CreateAsync async;

    /**
     * intervalType is a number of days: 7 queries from seven days ago until now. The aggregated
     * map is keyed by package name, so the list has at most one entry per package. It needs an
     * attached activity, because getActivity() is dereferenced directly.
     */
    public final List<UsageStats> getUsageStatistics(int intervalType) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) getActivity().getSystemService(Context.USAGE_STATS_SERVICE);
        Calendar beginCal = Calendar.getInstance();
        beginCal.add(Calendar.DATE, -intervalType);
        Map<String, UsageStats> stats = usageStatsManager.queryAndAggregateUsageStats(beginCal.getTimeInMillis(), System.currentTimeMillis());
        List<UsageStats> statsList = new ArrayList<>();
        for (Map.Entry<String, UsageStats> entry : stats.entrySet()) {
            statsList.add(entry.getValue());
        }
        return statsList;
    }


    /**
     * Adds the foreground milliseconds of every entry; an empty list gives 0, and entries of 1000,
     * 2000 and 500 give 3500.
     */
    public final long setCustomUsageStatsList(List<UsageStats> usageStatsList) {
        long totalTimeInForeground = 0;
        for (UsageStats usageStats : usageStatsList) {
            totalTimeInForeground += usageStats.getTotalTimeInForeground();
        }
        return totalTimeInForeground;
    }

    @SuppressLint("WrongConstant")
    private void startCheckAppopen() {
        if (Build.VERSION.SDK_INT <= 20) {
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = new ArrayList<>();
            if (activityManager != null) {
                list = activityManager.getRunningTasks(5);
            }
            // With no running task the list is empty and className is left unchanged.
            if (list.size() > 0) {
                String packageName = list.get(0).topActivity.getPackageName();
                if (packageName.equalsIgnoreCase("com.android.documentsui")) {
                }
                className = list.get(0).topActivity.getClassName();
            }
        } else {
            long time = System.currentTimeMillis();
            if (this.mUsageStatsManager == null) {
                // Both branches fetch the same usage-stats service; API 21 asks by the literal
                // service name.
                if (Build.VERSION.SDK_INT >= 22) {
                    this.mUsageStatsManager = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
                } else {
                    this.mUsageStatsManager = (UsageStatsManager) mContext.getSystemService("usagestats");
                }
            }

            // get the last hour..
            UsageEvents usageEvents = this.mUsageStatsManager.queryEvents(time - (1000 * 60 * 60), time);
            // Events arrive in time order, so after the loop className holds the latest foreground
            // move in the window.
            while (usageEvents.hasNextEvent()) {
                // get next
                UsageEvents.Event e = new UsageEvents.Event();
                usageEvents.getNextEvent(e);
                // find the one with move to foreground event type ..
                if (e.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    // get its package name here
                    String foregroundApp = e.getPackageName();
                    if (foregroundApp.equalsIgnoreCase("com.android.documentsui")) {
                    }
                    className = e.getClassName();
                }
            }
        }
    }

    /**
     * Returns false so the touch is not consumed; back() runs only when allowTouch() permits it.
     */
    public boolean handleTouchBack(View view, MotionEvent event) {

        if (_constants.allowTouch()) {
            back();
        }
        return false;
    }

    /**
     * Runs after 300 ms on the main thread. It pops this fragment, then either restores the
     * fragment under the single remaining entry or walks the stack down to the "main_f" entry. An
     * IllegalStateException from the fragment manager is caught and printed, so a failed
     * transaction leaves the stack as it was after the pop.
     */
    private void back() {

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                FragmentManager fragmentManager = _constants.fragmentManager;
                // The transaction is begun before the pop but committed only in branches that
                // re-add a fragment.
                FragmentTransaction mainfragment = fragmentManager.beginTransaction();
                fragmentManager.popBackStackImmediate();
                // When exactly one entry is left, the fragment tagged with that entry's name is
                // brought back.
                if (fragmentManager.getBackStackEntryCount() == 1) {
                    String tag_name;
                    Fragment instance = null;
                    if (fragmentManager.getBackStackEntryCount() >= 0) {
                        tag_name = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                        instance = fragmentManager.findFragmentByTag(tag_name);
                    }
                    if (instance != null) {
                        String fragmentName = instance.getTag();
                        if (fragmentName.equalsIgnoreCase("main_f")) {
                             instance = MainScreen_Fragment.getInstance();
                            if (instance != null) {
                                // The main screen is re-added only when it is detached; an
                                // attached one is left as is.
                                if (!instance.isAdded()) {
                                     instance = MainScreen_Fragment.getInstance();
                                    Bundle bundle = getArguments();
                                    instance.setArguments(bundle);
                                    mainfragment.replace(R.id.containerMainScreen,
                                            instance, "main_f");
                                    mainfragment.addToBackStack("main_f");
                                    mainfragment.commitAllowingStateLoss();
                                }
                            }
                        } else if (instance.isAdded()) {
                            _constants.currentScreen = instance.getTag();
                            instance.onResume();
                        } else {

                            // Sets the completion screen's marker before re-adding the fragment
                            // under the "main_f" tag.
                            CleaneCompletescreen.screen = "ABC";
                            mainfragment.add(R.id.containerMainScreen, instance, "main_f");
                            mainfragment.commitAllowingStateLoss();
                        }
                    }
                } else {
                    // Each pass reads the current top entry. With a stack of main_f, a, b after
                    // the first pop, the first pass pops b, the second pops a, and the third finds
                    // main_f and resumes it or re-adds it.
                    for (int i = fragmentManager.getBackStackEntryCount(); i >= 1; i--) {
                        String name = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                        if (name != null && name.equalsIgnoreCase("main_f")) {
                            Fragment frag = fragmentManager.findFragmentByTag(name);
                            if (frag != null) {
                                if (!frag.isAdded()) {
                                    frag = MainScreen_Fragment.getInstance();
                                    Bundle bundle = getArguments();
                                    frag.setArguments(bundle);
                                    mainfragment.replace(R.id.containerMainScreen,
                                            frag, "main_f");
                                    mainfragment.addToBackStack("main_f");
                                    mainfragment.commitAllowingStateLoss();
                                } else {
                                    _constants.currentScreen = frag.getTag();
                                    frag.onResume();
                                }
                            }
                        } else if (fragmentManager.getBackStackEntryCount() == 1) {
                            Fragment frag = fragmentManager.findFragmentByTag("main_f");
                            if (frag != null) {
                                _constants.currentScreen = frag.getTag();
                                frag.onResume();
                            }
                        } else {
                            fragmentManager.popBackStackImmediate();
                        }
                    }
                }
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
            }
        }, 300);
    }

    /**
     * Divides by 1024 up to three times and sets the unit to match. For example, 5,000,000 becomes
     * 4882.8 KB, then about 4.77 MB, and the result stays in MB because it is below 1024. Values
     * of 1024 GB or more stay in GB.
     */
    public double formatSize(double total) {
        double kilobyte = 1024;
        double megabyte = kilobyte * 1024;
        double gigabyte = megabyte * 1024;
        size1 = total;
        suffix = "B";
        if (size1 >= kilobyte) {
            suffix = "KB";
            size1 = size1 / 1024;
            if (size1 >= kilobyte) {
                suffix = "MB";
                size1 = size1 / 1024;
                if (size1 >= kilobyte) {
                    suffix = "GB";
                    size1 = size1 / 1024;
                }
            }
        }
        return size1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is used for every resource and view lookup below, so those steps rely on
        // attachment having happened first.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new screen starts with no selections, and the receiver's static totals are zeroed
        // along with this count.
        totalselected = 0;
        AppUnInstalledReceiver.totalselect = 0;
        AppUnInstalledReceiver.total = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_battry_sever, container, false);
        recyclerView = rootView.findViewById(R.id.lstView_cleaner_download);
        trace_bottomlyt = rootView.findViewById(R.id.trace_bottomlyt);
        txt_no_appsfound = rootView.findViewById(R.id.txt_no_appsfound);
        rel_main = rootView.findViewById(R.id.rel_main);


        TextView idTextViewScreenTitle = rootView.findViewById(R.id.txt_title);
        idTextViewScreenTitle.setText(mContext.getResources().getString(R.string.txtRarelyusedApps));
        trace_bottomlyt.setText(mContext.getResources().getString(R.string.uninstall));
        // The shared current-screen marker lets other code tell that this screen is on top.
        _constants.currentScreen = "rarelyused";
        RelativeLayout relativeLayout = rootView.findViewById(R.id.rel_text);
        relativeLayout.setVisibility(View.GONE);

        // The button gets the _de background when hy_list is missing or empty and the normal
        // background otherwise.
        if (_constants.hy_list != null) {
            if (_constants.hy_list.size() == 0) {
                trace_bottomlyt.setBackground(ContextCompat.getDrawable(mContext, R.drawable.manager_backup_de));
            } else {
                trace_bottomlyt.setBackground(ContextCompat.getDrawable(mContext, R.drawable.manager_backup));
            }
        } else {
            trace_bottomlyt.setBackground(ContextCompat.getDrawable(mContext, R.drawable.manager_backup_de));
        }

        AppCompatActivity supportActionBar = (AppCompatActivity) getActivity();
        // The action bar stays hidden while this screen is shown; onDestroy shows it again.
        supportActionBar.getSupportActionBar().hide();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the shared clickable flag when this screen is destroyed.
        _constants.isClickableView = true;
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling the timer stops the polling of foreground apps once the fragment leaves its
        // activity.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        if(async != null){
            // Interrupts any load still running, so showResults is not reached for a detached
            // fragment.
            async.terminateService();
            async = null;
         }
        // rootView is set in onCreateView, which has run before detach whenever a view was
        // created.
        rootView.setOnKeyListener(null);
        rootView.setOnTouchListener(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        Constants.getInstance().addScreenEvent("RarelyUSedAppScreen");
        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            Objects.requireNonNull(supportActionBar);
            supportActionBar.hide();
        }
        FirebaseUtils.crashlyticsCurrentScreen("RarelyUsedApps");
        rootView.findViewById(R.id.img_arrow).setOnTouchListener(this::handleTouchBack);
        // consumes clicks so they do not reach the views below
        rootView.findViewById(R.id.rel_above).setOnClickListener(v -> {
        });
        // The root view must hold focus for its key listener to receive the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((v, keyCode, event) -> {
            boolean stopPropagation = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                // Only ACTION_DOWN triggers back(), so one press navigates once; the matching
                // ACTION_UP returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    back();
                    stopPropagation = true;
                }
            }
            return stopPropagation;
        });

        rootView.findViewById(R.id.relativeBackButtonDownload).setOnClickListener(v -> {
            if (_constants.allowTouch()) {
                back();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // On tap, the button shows a toast when nothing is selected. Otherwise it builds one
        // uninstall intent per checked entry in usageStatsList, launches them together, and starts
        // polling for the user's return.
        trace_bottomlyt.setOnClickListener(v -> {
            FirebaseUtils.crashlyticsLog("RarelyUsedAppScreeen_UninstallButton_Clk");
            if (_constants.hy_list == null || _constants.hy_list.size() == 0) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.bt_toast), Toast.LENGTH_SHORT).show();
            } else {
                int index = 0;
                intents = new Intent[_constants.hy_list.size()];
                for (int i = 0; i < _constants.usageStatsList.size(); i++) {
                    if (_constants.usageStatsList.get(i).isChecked()) {
                        try {
                            totalselected++;
                            // NEW_TASK lets the intents start from a plain Context, and
                            // EXTRA_RETURN_RESULT asks the uninstaller to report a result.
                            intents[index] = new Intent(Intent.ACTION_UNINSTALL_PACKAGE)
                                    .setData(Uri.parse("package:" + _constants.usageStatsList.get(i).getPackageName()))
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(Intent.EXTRA_RETURN_RESULT, true);
                            index++;
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    // startActivities stacks the intents, so the last one is shown first. Any
                    // failure is printed, and the timer is still started.
                    mContext.startActivities(intents);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Polls every 200 ms for up to 300,000 ms (five minutes), which is at most 1500
                // checks.
                myCountDownTimer = new MyCountDownTimer(300000, 200);
                myCountDownTimer.start();
            }

        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the view exists, because showResults writes to the bound views.
        async = new CreateAsync();
        async.callExecutor();
    }

    /**
     * Each tick refreshes className. Seeing the uninstaller activity arms showUninstall, and a
     * later return to the app's main activity disarms it and shows the completion flow. The
     * completion flow therefore needs the uninstaller to have been seen first.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            startCheckAppopen();
            if (className.equalsIgnoreCase("com.android.packageinstaller.UninstallerActivity")) {
                showUninstall = true;
            }

            if (showUninstall && className.equalsIgnoreCase("com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MainActivity")) {
                showUninstall = false;
                showAdandCompletescreen();
                onFinish();
            }

        }

        @Override
        public void onFinish() {
        }
    }

    public void showAdandCompletescreen(){
        // The timer is cancelled one second later. Ticks in between see showUninstall false, so
        // they fire again only if the uninstaller reappears.
        new Handler(Looper.getMainLooper()).postDelayed(() -> myCountDownTimer.cancel(),1000);
        // An ad is tried only when ads are not removed, a connection exists and an interstitial is
        // already loaded; every other path goes straight to the completion screen.
        if (!_constants.isRemoveAd && _constants.checkInternetConnection()) {
            InterstitialAD_plugin googleAds = InterstitialAD_plugin.getInstance();
            if (googleAds.mInterstitialAd != null) {

                googleAds.showInterstitialAd();
                googleAds.setOnAdsShowingListner(new InterstitialAD_plugin.AdmobeAdsInterstitialListner() {
                    @Override
                    public void onAdClosed() {
                        FirebaseUtils.crashlyticsLog("RarelyUsedAppScreeen_Interstitial_Closed");
                        call_CleanCompletescreen();
                    }

                    @Override
                    public void onAdLoaded() {
                        FirebaseUtils.crashlyticsLog("RarelyUsedAppScreeen_Interstitial_Loaded");
                    }

                    @Override
                    public void onAdFailedToLoad() {
                    }
                });
            } else {
                call_CleanCompletescreen();
            }
        } else {
            call_CleanCompletescreen();
        }
    }

    /**
     * Only acts when allowTouch() permits it, and it tags the completion screen as coming from
     * "rarelyused". An unattached completion fragment is added on the back stack under "clean".
     * Otherwise the stack is popped back to the "clean" entry, or the container is replaced with a
     * new completion screen when one entry remains.
     */
    private void call_CleanCompletescreen() {
        if (_constants.allowTouch()) {
            FragmentTransaction transaction = _constants.fragmentManager.beginTransaction();
            Fragment frag = CleaneCompletescreen.getInstance();
            CleaneCompletescreen.screen = "rarelyused";
            if (frag != null) {
                if (!frag.isAdded()) {
                    transaction.add(R.id.containerMainScreen, frag, "clean");
                    transaction.addToBackStack("clean");
                    transaction.commitAllowingStateLoss();
                } else {
                    FragmentManager fragmentManager = _constants.fragmentManager;
                    fragmentManager.popBackStackImmediate();
                    // Each pass reads the current top entry: a "clean" entry is resumed, a single
                    // remaining entry is replaced, and anything else is popped.
                    for (int i = fragmentManager.getBackStackEntryCount(); i >= 1; i--) {
                        String name = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                        if (name != null && name.equalsIgnoreCase("clean")) {
                            Fragment fragment = fragmentManager.findFragmentByTag(name);
                            if (fragment != null) {

                                _constants.currentScreen = fragment.getTag();
                                fragment.onResume();
                            }
                        } else if (fragmentManager.getBackStackEntryCount() == 1) {
                            transaction.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
                            // The replacement is kept off the back stack, so back does not return
                            // to the entry it replaced.
                            transaction.disallowAddToBackStack();
                            transaction.commitAllowingStateLoss();
                        } else {
                            try {
                                fragmentManager.popBackStackImmediate();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            } else {
                // A null singleton takes the same pop-and-search path as an attached one.
                FragmentManager fragmentManager = _constants.fragmentManager;
                fragmentManager.popBackStackImmediate();
                for (int i = fragmentManager.getBackStackEntryCount(); i >= 1; i--) {
                    String name = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
                    if (name != null && name.equalsIgnoreCase("clean")) {
                        Fragment fragment = fragmentManager.findFragmentByTag(name);
                        if (fragment != null) {
                            _constants.currentScreen = fragment.getTag();
                            fragment.onResume();
                        }
                    } else if (fragmentManager.getBackStackEntryCount() == 1) {
                        transaction.replace(R.id.containerMainScreen, new CleaneCompletescreen(), "clean");
                        transaction.disallowAddToBackStack();
                        transaction.commitAllowingStateLoss();
                    } else {
                        try {
                            fragmentManager.popBackStackImmediate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


            }

        }
    }

    /**
     * Holds the loading state and the executor. Its public fields and outer reference are open to
     * the task that receives this object.
     */
    public class CreateAsync{
        public final RarelyUsedApps outer = RarelyUsedApps.this;
        private ProgressDialog dialog;
        public battery_Apps child;
        public Intent intent;
        public PackageManager pm;
        public ActivityManager am;
        public File file;
        private ExecutorService executorService;

        /**
         * Private, so only the enclosing fragment can create loaders.
         */
        private CreateAsync() {
        }

        /**
         * Builds a black message in the Roboto font, with both spans covering the whole string,
         * and shows it in a progress dialog.
         */
        public void showProgressDialog() {
            dialog = new ProgressDialog(mContext);

            SpannableString str = new SpannableString(mContext.getResources().getString(R.string.progress_text));
            str.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.length(), 0);
            Typeface typeface = ResourcesCompat.getFont(mContext, R.font.roboto_regular);
            str.setSpan(new CustomTypefaceSpan("", typeface), 0, mContext.getResources().getString(R.string.progress_text).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            dialog.setMessage(str);
            // not dismissed on outside touch
            dialog.setCanceledOnTouchOutside(false);
            // can still be cancelled with the back button
            dialog.setCancelable(true);
            dialog.show();

        }

        /**
         * Must run on the main thread, since it dismisses the dialog and changes views. An empty
         * list hides the main layout and shows the no-apps text; otherwise a new adapter is
         * attached.
         */
        public void showResults() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (_constants.usageStatsList.size() == 0) {
                rel_main.setVisibility(View.GONE);
                txt_no_appsfound.setVisibility(View.VISIBLE);
            } else {
                adapterpostLollipop = new RarelyUsedAppsAdapter(mContext, trace_bottomlyt);
                recyclerView.setAdapter(adapterpostLollipop);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                adapterpostLollipop.notifyDataSetChanged();
            }
            if(executorService != null){
                // shutdown lets the running task finish but refuses new work, so each CreateAsync
                // loads once.
                executorService.shutdown();
            }

        }

        public void callExecutor() {
            // A fresh executor is created on every call, replacing any earlier reference.
            executorService = Executors.newSingleThreadExecutor();
            // UI updates are posted back to the main thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // The task fills usageStatsList on the worker, then posts showResults.
            executorService.execute(new LoadRarelyUsedAppsTask(this, mainHandler));
        }

        public void terminateService() {
            // Skipped when the executor is already shut down, as after showResults; the reference
            // is cleared only when shutdownNow actually runs.
            if(executorService != null && !executorService.isShutdown()){
                executorService.shutdownNow();
                executorService = null;
            }
        }

    }

}
