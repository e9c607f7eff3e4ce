/*
 * Builds and runs a settings screen as a fragment over the main container, with on/off switches,
 * pickers, a language chooser and a remove-ads purchase. onAttach keeps the host activity and
 * onCreateView restores the saved kill-frequency position, then calls setLayout. setLayout labels
 * every row from string arrays, where element 0 is the text and element 1 a text size, and builds
 * the picker dialogs. Switch and picker taps go through onClick and onItemClick, which flip flags
 * on the shared Constants instance, write default SharedPreferences, and send broadcasts, cancel
 * alarms or start services. onResume recreates the billing manager, whose listener hides the
 * remove-ads row after a matching purchase, and installs back-key handling that returns to the
 * fragment beneath this one.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.Purchase;
import com.briletia.adapters.Adapter_SetMinute_Ram;
import com.briletia.receivers.BroadCastReceiver_JunkReminderAlarm;
import com.briletia.receivers.BroadcastReceiver_AutoKillAlarm;
import com.briletia.receivers.BroadcastReceiver_LowMemoryAlarm;
import com.briletia.receivers.BroadcastReceiver_SmartKillAlarm;
import com.briletia.speedboosternewdesign.Service.ScreenOnService;
import com.briletia.speedboosternewdesign.dialog.UsageTips;
import com.briletia.speedboosternewdesign.fragment.IgnoreRamScreen_Fragment;
import com.briletia.speedboosternewdesign.fragment.StartupFragment;
import com.briletia.speedboosternewdesign.receivers.BroadcastReceiver_LowSpace;
import com.briletia.speedboosternewdesign.template.BillingManager;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.template.Language;
import com.briletia.template.MinuteData_Ram;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Taps reach the class through three entry points. onClick switches on the view id for every row,
 * switch and dialog radio button registered with this. onItemClick serves the frequency list
 * inside dialogSetMinute. OnLanguageChanged rebuilds the screen after the language dialog reports
 * a change. Most settings are read from and written to the shared Constants instance rather than
 * to fields here, so other screens using that instance see a change as soon as a handler runs.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, Language.LanguageChangedListener {

    /**
     * Set only by getInstance and never reset in this class. After the first call, every later
     * call returns the same fragment object with its fields, views and dialogs still in place from
     * its last use.
     */
    public static SettingsFragment _instance = null;
    View rootView;
    RelativeLayout relativeBack;

    /**
     * Picker dialogs are built in setLayout through the setDialog... methods and kept here, so
     * each onClick case can call show() or dismiss() on the same object. A language change
     * rebuilds them, and the fields then point at new Dialog objects.
     */
    Dialog dialogBigFile;
    /**
     * Assigned in setLayout only when the SDK level is 22 or lower and left null otherwise.
     * setLayoutAutokillMode writes it only behind the same version test. The onClick mode cases
     * are reached only from the dialog behind the mode row, and that row is hidden on newer
     * versions.
     */
    TextView txtAutokillMode;
    Dialog dialogtask;
    Dialog dialogJunksize;
    /**
     * The four junk-size choices in dialogJunksize. In top-to-bottom order they match the stored
     * "junksize" index 0, 1, 2 and 3, which selects the mb50, mb100, mb300 and mb500 string
     * arrays.
     */
    RadioButton radioButtonJunk50, radioButtonJunk100mb, radioButtonJunk300mb, radioButtonJunk500;
    /**
     * Summary text beside the junk-size row. setLayoutJunkReminder fills it when the dialog is
     * built, and each junk radio case in onClick updates it.
     */
    TextView txtSettingsJunkSize;

    /**
     * Layout height in pixels of a reference radio button. Half of it is the side of the square
     * bounds given to both indicator drawables. For example, a height of 80 gives 40x40 indicators
     * at the end of each radio button.
     */
    int rectHeight;
    /**
     * Selected and deselected indicator drawables. Every selection change reloads both from
     * resources and sets their bounds, because setCompoundDrawables draws nothing unless bounds
     * have been set.
     */
    Drawable drawable, drawable2;
    RadioButton radioButtonRegular;
    RadioButton radioButtonAggressive;
    RadioButton radioButtonCrazy;
    /**
     * Summary of the auto-kill frequency row. setLayout sets it from listMinuteData at
     * lastClicked, and onItemClick rewrites it after each choice.
     */
    TextView txtAutoKillFreq;
    /**
     * Summary of the memory-used threshold row. setLayout assigns it, and setLayoutTaskReminder
     * fetches it again so the dialog setup can write the stored percentage into it.
     */
    TextView txtSettingsMemoryUsed;

    /**
     * Shared state holder used by every method here: preferences and editor, flags for each
     * switch, alarms and pending intents, fonts, the text scale provision1, and mContext and
     * currentScreen.
     */
    Constants _constants = Constants.getInstance();

    Language language;
    RelativeLayout relativeLanguage;
    TextView txt_selected_lang;
    /**
     * Rebuilt with every setLayoutAutoKillFreq call. onItemClick calls notifyDataSetChanged on it
     * after changing the isCheckedToDelete flags in the shared minute list.
     */
    Adapter_SetMinute_Ram adapter;
    ListView lstViewAutoKillFreq;
    Context context;
    /**
     * Each dialog is created with _constants.mContext and the custom dialog theme.
     * dialogCreateWidget is built again on every tap of the widget row, and dialogPermission again
     * on every onResume.
     */
    Dialog dialogSetMinute, dialogAutoKillMode, dialogCreateWidget, dialogSeekBar, dialogPermission;
    /**
     * True only between a tap on the remove-ads row and the next billing result that reports on
     * it. The purchase-failed and purchase-updated callbacks show a result dialog only while it is
     * set, then clear it. Purchases found by the query started when billing setup finishes
     * therefore change state without a dialog.
     */
    boolean clicktopurchase = false;

    /**
     * The host activity, stored in onAttach. It is used for preference fallbacks, the window that
     * takes the status-bar colour, permission requests, and the builders of the usage-tips and
     * purchase dialogs.
     */
    androidx.fragment.app.FragmentActivity fragmentActivity;
    /**
     * The four choices of the big-file dialog. setLayoutBigFile assigns them and labels them 10,
     * 20, 40 and 70, the same numbers stored under "BigFileSize".
     */
    RadioButton radioButtontask10,radioButtontask20,radioButtontask40,radioButtontask70;

    /**
     * The three choices of the memory-used dialog. They map to the stored "taskindex" values 0, 1
     * and 2, and their labels come from the txt80, txt85 and txt90 arrays plus a percent sign.
     */
    RadioButton radioButtontask80, radioButtontask85, radioButtontask90;

    /**
     * Creates the fragment on the first call and returns that same object afterwards. Nothing here
     * clears _instance, so callers share one instance for the life of the process.
     */
    public static SettingsFragment getInstance() {
        if (_instance == null) {
            _instance = new SettingsFragment();
        }
        return _instance;
    }

    WeakReference<Bitmap> weak = null;
    /**
     * Fetched from the system service the first time the notification-bar switch is turned off,
     * then reused on later taps.
     */
    NotificationManager notificationManager = null;

    /**
     * The order of steps matters. The saved frequency position is marked in the shared minute list
     * before setLayout, because setLayout reads that list at lastClicked to fill the frequency
     * summary. context and mContext must also be set before setLayout, since it reads resources
     * through context and builds every dialog with mContext.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.settings_screen, container, false);
        // The default position 2 picks the third entry of the list built by setMinuteData, which
        // is 5 minutes. The stored position has to stay below the list size of 5, or the get calls
        // below throw.
        lastClicked = _constants.preference.getInt("killfreq_position",2);
        _constants.getResources();
        // Marks this fragment as the current screen. onResume builds its views and listeners only
        // while this tag is current. The back handlers replace it with the tag of the fragment
        // they return to.
        _constants.currentScreen = "settings_f";
        // The list lives on the shared instance and can survive from an earlier visit, so it is
        // only created when missing. In both branches the saved position is flagged as checked.
        // onItemClick later moves the flag when the user picks another entry.
        if (_constants.listMinuteData != null) {
            _constants.listMinuteData.get(lastClicked).isCheckedToDelete = true;
        } else {
            setMinuteData();
            _constants.listMinuteData.get(lastClicked).isCheckedToDelete = true;
        }
        // The container is the parent view group that this fragment inflates into. Its context
        // supplies every string array read later in setLayout and in the dialog builders.
        context = container.getContext();
        _constants.setLocale();
        // Dialogs and the Language chooser are created with mContext, so it has to be set before
        // setLayout runs.
        _constants.mContext = container.getContext();

        setLayout();


        // Returning true consumes every touch that reaches the root view itself. Fragments here
        // are stacked with add transactions, so taps on empty parts of this screen do not fall
        // through to the screen underneath.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return rootView;
    }


    /**
     * Restores the default preferences and their editor when the shared instance has lost them.
     * The click handlers call _constants.editor without their own null check.
     */
    @Override
    public void onStart() {
        super.onStart();
        _constants.setLocale();
        if (_constants.preference == null) {
            _constants.preference = PreferenceManager.getDefaultSharedPreferences(fragmentActivity);
            _constants.editor = _constants.preference.edit();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _constants.setLocale();
    }

    /**
     * Uses the older Activity overload of onAttach. The cast assumes the host is a
     * FragmentActivity, and any other host throws ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;

    }

    /**
     * onResume also runs when the back handler of a fragment stacked on top calls it directly. It
     * first replaces the billing manager with a new one tied to this fragment's listener. Only
     * when this screen is current does it go on to build the permission dialog, block taps
     * briefly, and install touch and back-key handling.
     */
    @Override
    public void onResume() {
        super.onResume();

        _constants.billingManager = null;

        // The new manager reports to bilingmanager. When setup finishes,
        // onBillingClientSetupFinished queries in-app purchases, and any matching purchase then
        // hides the remove-ads row.
        _constants.billingManager = new BillingManager(getActivity(), bilingmanager);
        // Stops here when another screen is current. The billing manager above has already been
        // replaced by then.
        if (!_constants.currentScreen.equals("settings_f")) {
            return;
        }

        setDialogPermission();
        // Clears mAllowTouch and sets it back after 900 ms through a Handler on the thread running
        // onResume, the main thread. Taps that arrive just as the screen appears can then be held
        // back by code that reads this flag.
        _constants.mAllowTouch = false;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                _constants.mAllowTouch = true;
            }
        }, 900);

        // The root view has to be focusable and focused in touch mode, or the key listener below
        // never receives the BACK key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Acts on the BACK key only on ACTION_DOWN, so the matching ACTION_UP does not pop a
        // second time. It returns true so the activity does not also handle the key.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

                    FragmentManager fm = getFragmentManager();
                    // The back stack must hold at least two entries. The entry just below the top
                    // is named with the same string its fragment was tagged with, so
                    // findFragmentByTag can find it. Example: with entries named main then
                    // settings, count 2 gives index 0, and the fragment tagged with that name is
                    // found.
                    Fragment myfragmentt = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getName());
                    _constants.currentScreen = myfragmentt.getTag();
                    // The returning fragment becomes the current screen before its onResume is
                    // called directly. Its own currentScreen check then passes, and it sets itself
                    // up again before this fragment is popped.
                    myfragmentt.onResume();
                    fm.popBackStack();
                    System.out.println("BACK");
                    return true;
                }
                return false;
            }
        });
        setStatusBarColor();
        // A purchase already recorded in SharedPreferenceApplication hides the remove-ads row.
        // Otherwise the row starts the purchase flow through onClick.
        if (new SharedPreferenceApplication().getPurchased(getActivity())) {
            rootView.findViewById(R.id.rel_removeads).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.rel_removeads).setOnClickListener(this);
        }

    }

    /**
     * Called from onCreateView and again from OnLanguageChanged. It reads every label and size
     * again from the current resources, then rebuilds each picker dialog and the Language chooser,
     * so a language switch relabels the whole screen. Text sizes come from element 1 of each
     * string array, parsed as an integer; some are used as they are and others are scaled by
     * provision1 percent.
     */
    private void setLayout() {
        RelativeLayout mainRel = rootView.findViewById(R.id.rel_actionsettings);
        mainRel.setBackgroundColor(Color.rgb(38, 42, 51));
        LinearLayout.LayoutParams mainRelParams = (LinearLayout.LayoutParams) mainRel.getLayoutParams();
        // Sizes the top bar to the action-bar height that Constants works out for the activity, so
        // the custom bar lines up with the standard height.
        mainRelParams.height = _constants.getActionBarHeight(getActivity());
        mainRel.setLayoutParams(mainRelParams);

        // This first fallback builds the preferences from fragmentActivity, while the later
        // fallbacks in this method use mContext. Only the first one can actually run, because the
        // preferences are already set after it.
        if (_constants.preference == null) {
            _constants.preference = PreferenceManager.getDefaultSharedPreferences(fragmentActivity);
            _constants.editor = _constants.preference.edit();
        }
        // Chooses the footer by the stored "language" code, which defaults to "en". English shows
        // the thanks message and the version in txtVersionName. Every other code hides that block
        // and shows the version in txtVersion. For "ja", the version label and version name are
        // joined with no space; for other languages they are joined with a space.
        if (_constants.preference.getString("language", "en").equals("en")) {
            rootView.findViewById(R.id.relativeshowmsg).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.relativeVersion).setVisibility(View.GONE);
            TextView txtThanxForDowmload = (TextView) rootView.findViewById(R.id.txtThanxDownload);
            txtThanxForDowmload.setText(context.getResources().getStringArray(R.array.version_desc)[0]);
            txtThanxForDowmload.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.version_desc)[1]));

            TextView txtVersionName = (TextView) rootView.findViewById(R.id.txtVersionName);
            txtVersionName.setText(context.getResources().getStringArray(R.array.version)[0] + " " + getVersionName());
            txtVersionName.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.version)[1]));
        } else if (_constants.preference.getString("language", "en").equals("ja")) {
            TextView txtThanxForDowmload = (TextView) rootView.findViewById(R.id.txtThanxDownload);
            rootView.findViewById(R.id.relativeshowmsg).setVisibility(View.GONE);
            rootView.findViewById(R.id.relativeVersion).setVisibility(View.VISIBLE);
            TextView txtVersionName = (TextView) rootView.findViewById(R.id.txtVersion);
            txtVersionName.setText(context.getResources().getStringArray(R.array.version)[0] + getVersionName());
            txtVersionName.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.version)[1]));
        } else if (!_constants.preference.getString("language", "en").equals("en")) {
            TextView txtThanxForDowmload = (TextView) rootView.findViewById(R.id.txtThanxDownload);
            rootView.findViewById(R.id.relativeshowmsg).setVisibility(View.GONE);
            rootView.findViewById(R.id.relativeVersion).setVisibility(View.VISIBLE);
            TextView txtVersionName = (TextView) rootView.findViewById(R.id.txtVersion);
            txtVersionName.setText(context.getResources().getStringArray(R.array.version)[0] + " " + getVersionName());
            txtVersionName.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.version)[1]));
        }
        TextView txtTitle = (TextView) rootView.findViewById(R.id.txtTitle);
        txtTitle.setText(context.getResources().getStringArray(R.array.settings)[0]);
        txtTitle.setTypeface(_constants.robotoRegular);
        // Scaled size = parsed size times provision1 divided by 100, as a float. For example, a
        // stored size of 18 with provision1 equal to 90 gives 16.2.
        txtTitle.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.settings)[1]) * _constants.provision1) / 100.0F);
        rootView.findViewById(R.id.btnBackButton).setOnClickListener(this);
        View viewTemp = rootView.findViewById(R.id.view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewTemp.getLayoutParams();
        // Turns the header divider into a 1-pixel line. Like the other height changes in this
        // method, it edits the existing layout params in place rather than calling
        // setLayoutParams.
        params.height = 1;
        viewTemp.setBackgroundColor(Color.rgb(215, 215, 215));


        View viewSettingsLine_1 = rootView.findViewById(R.id.viewSettingsLine_1);
        viewSettingsLine_1.getLayoutParams().height = 1;
        viewSettingsLine_1.setBackgroundColor(Color.rgb(200, 199, 204));

        TextView txtSettingsNotificationText = (TextView) rootView.findViewById(R.id.txtSettingsNotificationText);
        txtSettingsNotificationText.setText(context.getResources().getStringArray(R.array.txtSettingsNotificationText)[0]);
        txtSettingsNotificationText.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsNotificationText)[1]));
        txtSettingsNotificationText.setTypeface(_constants.robotoBold);

        View viewSettingsLine_4 = rootView.findViewById(R.id.viewSettingsLine_4);
        viewSettingsLine_4.getLayoutParams().height = 1;
        viewSettingsLine_4.setBackgroundColor(Color.rgb(200, 199, 204));

        // Notification Bar ON/OFF
        RelativeLayout relativeSettingsNotificationBar = (RelativeLayout) rootView.findViewById(R.id.relativeSettingsNotificationBar);
        // Only the switch button is wired to onClick; its row container is looked up but given no
        // listener.
        Button btnSettingsNotificationBarOnOff = (Button) rootView.findViewById(R.id.btnSettingsNotificationBarOnOff);
        if (_constants.preference == null) {
            _constants.preference = PreferenceManager.getDefaultSharedPreferences(_constants.mContext);
            _constants.editor = _constants.preference.edit();
        }
        try {
            // Each switch gets a state selector built from the on and off images in assets. From
            // API 16 it uses setBackground, and before that the deprecated setBackgroundDrawable.
            // An IOException or NullPointerException while loading is printed and skipped, so the
            // switch keeps its layout background but still works.
            WeakReference<Bitmap> weak_changeStatus = new WeakReference<Bitmap>(_constants.getImagesFromAssets("settings/switch-on.png"));
            WeakReference<Bitmap> weak_changeStatus1 = new WeakReference<Bitmap>(_constants.getImagesFromAssets("settings/switch-off.png"));
            if (_constants.checkOsVersion(16)) {
                btnSettingsNotificationBarOnOff.setBackground(_constants.Selector(weak_changeStatus.get(), weak_changeStatus1.get()));
            } else {
                btnSettingsNotificationBarOnOff.setBackgroundDrawable(_constants.Selector(weak_changeStatus.get(), weak_changeStatus1.get()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The switch's selected state follows the flag on the shared instance, and onClick flips
        // both the flag and the selected state together.
        btnSettingsNotificationBarOnOff.setSelected(_constants.isNotificationBar);
        btnSettingsNotificationBarOnOff.setOnClickListener(this);

        // remove ad
        TextView txtRemoveAds = (TextView) rootView.findViewById(R.id.txt_removead);
        txtRemoveAds.setText(context.getResources().getString(R.string.txtRemoveAds));
        // The remove-ads text takes its wording from a plain string resource but its size from
        // element 1 of the txtSettingsRemoveads array.
        txtRemoveAds.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsRemoveads)[1]));
        txtRemoveAds.setTypeface(_constants.robotoRegular);

        View viewSettingsLine_1111 = rootView.findViewById(R.id.viewSettingsLine_1111);
        viewSettingsLine_1111.getLayoutParams().height = 1;
        viewSettingsLine_1111.setBackgroundColor(Color.rgb(200, 199, 204));


        // Notification Bar description
        TextView txtSettingsNotificationBar = (TextView) rootView.findViewById(R.id.txtSettingsNotificationBar);
        txtSettingsNotificationBar.setText(context.getResources().getStringArray(R.array.txtSettingsNotificationBar)[0]);
        txtSettingsNotificationBar.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsNotificationBar)[1]));
        txtSettingsNotificationBar.setTypeface(_constants.robotoRegular);

        View viewSettingsLine_5 = rootView.findViewById(R.id.viewSettingsLine_5);
        viewSettingsLine_5.getLayoutParams().height = 1;
        viewSettingsLine_5.setBackgroundColor(Color.rgb(200, 199, 204));


        TextView txtSettingsRamOptimizerText = (TextView) rootView.findViewById(R.id.txtSettingsRamOptimizerText);
        txtSettingsRamOptimizerText.setText(context.getResources().getStringArray(R.array.txtSettingsRamOptimizerText)[0]);
        txtSettingsRamOptimizerText.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsRamOptimizerText)[1]));
        txtSettingsRamOptimizerText.setTypeface(_constants.robotoBold);


        View viewSettingsLine_6 = rootView.findViewById(R.id.viewSettingsLine_6);
        viewSettingsLine_6.getLayoutParams().height = 1;
        viewSettingsLine_6.setBackgroundColor(Color.rgb(200, 199, 204));

        // Screen ON CLeanner

        RelativeLayout relativeScreenonCleanner = (RelativeLayout) rootView.findViewById(R.id.relativeScreenonCleanner);
        Button btnSettingsScreenonCleanner = (Button) rootView.findViewById(R.id.btnSettingsScreenonCleanner);
        if (_constants.preference == null) {
            _constants.preference = PreferenceManager.getDefaultSharedPreferences(_constants.mContext);
            _constants.editor = _constants.preference.edit();
        }
        try {
            WeakReference<Bitmap> weak_changeStatus = new WeakReference<Bitmap>(_constants.getImagesFromAssets("settings/switch-on.png"));
            WeakReference<Bitmap> weak_changeStatus1 = new WeakReference<Bitmap>(_constants.getImagesFromAssets("settings/switch-off.png"));
            // As in the switch sections that follow, the selected state is set inside the try,
            // just before the background is applied.
            btnSettingsScreenonCleanner.setSelected(_constants.isScreenoncleanner);
            if (_constants.checkOsVersion(16)) {
                btnSettingsScreenonCleanner.setBackground(_constants.Selector(weak_changeStatus.get(), weak_changeStatus1.get()));
            } else {
                btnSettingsScreenonCleanner.setBackgroundDrawable(_constants.Selector(weak_changeStatus.get(), weak_changeStatus1.get()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        }
        btnSettingsScreenonCleanner.setOnClickListener(this);

        TextView txtSettingsScreenonCleanner = (TextView) rootView.findViewById(R.id.txtSettingsScreenonCleanner);
        txtSettingsScreenonCleanner.setText(context.getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
        txtSettingsScreenonCleanner.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[1]));
        txtSettingsScreenonCleanner.setTextColor(Color.rgb(58, 58, 58));


        View viewSettingsLine_5_9 = rootView.findViewById(R.id.viewSettingsLine_5_9);
        viewSettingsLine_5_9.getLayoutParams().height = 1;
        viewSettingsLine_5_9.setBackgroundColor(Color.rgb(200, 199, 204));

        TextView txtSettingsAutoKill = (TextView) rootView.findViewById(R.id.txtSettingsAutoKill);
        txtSettingsAutoKill.setTextColor(Color.rgb(58, 58, 58));
        txtSettingsAutoKill.setText(context.getResources().getStringArray(R.array.txtSettingsAutoKill)[0]);
        txtSettingsAutoKill.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsAutoKill)[1]));

        Button btnSettingsAutoKill = (Button) rootView.findViewById(R.id.btnSettingsAutoKill);
        if (_constants.preference == null) {
            _constants.preference = PreferenceManager.getDefaultSharedPreferences(_constants.mContext);
            _constants.editor = _constants.preference.edit();
        }
        try {
            WeakReference<Bitmap> weak_changeStatus = new WeakReference<Bitmap>(_constants.getImagesFromAssets("settings/switch-on.png"));
            WeakReference<Bitmap> weak_changeStatus1 = new WeakReference<Bitmap>(_constants.getImagesFromAssets("settings/switch-off.png"));
            btnSettingsAutoKill.setSelected(_constants.isAutoKill);
            if (_constants.checkOsVersion(16)) {
                btnSettingsAutoKill.setBackground(_constants.Selector(weak_changeStatus.get(), weak_changeStatus1.get()));
            } else {
                btnSettingsAutoKill.setBackgroundDrawable(_constants.Selector(weak_changeStatus.get(), weak_changeStatus1.get()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        btnSettingsAutoKill.setOnClickListener(this);

        /*Autokill Mode*/
        if (Build.VERSION.SDK_INT > 22) {
            rootView.findViewById(R.id.relativeSettingsAutoKillMode).setVisibility(View.GONE);
            rootView.findViewById(R.id.viewSettingsLine_AutoKillMode).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.relativeSettingsAutoKillMode).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.viewSettingsLine_AutoKillMode).setVisibility(View.VISIBLE);
            txtAutokillMode = (TextView) rootView.findViewById(R.id.txtSettingsAutoKillMode);
            txtAutokillMode.setTextColor(Color.rgb(58, 58, 58));
            txtAutokillMode.setTextSize(Integer.parseInt(_constants.getResources().getStringArray(R.array.autokillmode)[1]));
            // Stored values 0, 1 and 2 show the regular, aggressive and crazy labels after the
            // mode title and a colon. Any other stored value leaves the summary text as it is.
            int index = _constants.preference.getInt("autokillmode", 0);
            if (index == 0) {
                txtAutokillMode.setText(context.getResources().getStringArray(R.array.autokillmode)[0] + ": " + context.getResources().getStringArray(R.array.mode_regular)[0]);
            } else if (index == 1) {
                txtAutokillMode.setText(context.getResources().getStringArray(R.array.autokillmode)[0] + ": " + context.getResources().getStringArray(R.array.mode_aggressive)[0]);
            } else if (index == 2) {
                txtAutokillMode.setText(context.getResources().getStringArray(R.array.autokillmode)[0] + ": " + context.getResources().getStringArray(R.array.mode_crazy)[0]);
            }


            View viewSettingsLine_AutoKillMode = rootView.findViewById(R.id.viewSettingsLine_AutoKillMode);
            viewSettingsLine_AutoKillMode.getLayoutParams().height = 1;
            viewSettingsLine_AutoKillMode.setBackgroundColor(Color.rgb(200, 199, 204));

            View relativeSettingsAutoKillMode = rootView.findViewById(R.id.relativeSettingsAutoKillMode);
            relativeSettingsAutoKillMode.setOnClickListener(this);
        }

        View viewSettingsLine_AutoKill = rootView.findViewById(R.id.viewSettingsLine_AutoKill);
        viewSettingsLine_AutoKill.getLayoutParams().height = 1;
        viewSettingsLine_AutoKill.setBackgroundColor(Color.rgb(200, 199, 204));
        /*Autokill frequency*/
        RelativeLayout relativeSettingsAutoKillFrequency = (RelativeLayout) rootView.findViewById(R.id.relativeSettingsAutoKillFrequency);
        relativeSettingsAutoKillFrequency.setOnClickListener(this);

        txtAutoKillFreq = (TextView) rootView.findViewById(R.id.txtSettingsAutoKillFrequency);
        // Shows the minute value of the entry at lastClicked. For example, lastClicked 3 shows the
        // title, a colon, 15 and the minutes label.
        txtAutoKillFreq.setText(context.getResources().getStringArray(R.array.autokill_frequency)[0] + ": " + _constants.listMinuteData.get(lastClicked).minute + " " + context.getResources().getStringArray(R.array.min)[0]);
        txtAutoKillFreq.setTextColor(Color.rgb(58, 58, 58));
        txtAutoKillFreq.setTextSize(Integer.parseInt(_constants.getResources().getStringArray(R.array.autokill_frequency)[1]));

        View viewSettingsLine_AutoKillFrequency = rootView.findViewById(R.id.viewSettingsLine_AutoKillFrequency);
        viewSettingsLine_AutoKillFrequency.getLayoutParams().height = 1;
        viewSettingsLine_AutoKillFrequency.setBackgroundColor(Color.rgb(200, 199, 204));


        RelativeLayout relativeSettingsSmartKill = (RelativeLayout) rootView.findViewById(R.id.relativeSettingsSmartKill);

        TextView txtSettingsSmartKill = (TextView) rootView.findViewById(R.id.txtSettingsSmartKill);
        txtSettingsSmartKill.setTextColor(Color.rgb(58, 58, 58));
        txtSettingsSmartKill.setText(context.getResources().getStringArray(R.array.txtSettingsSmartKill)[0]);
        txtSettingsSmartKill.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsSmartKill)[1]));

        TextView txtSettingsAutoKill_2 = (TextView) rootView.findViewById(R.id.txtSettingsAutoKill2);
        txtSettingsAutoKill_2.setTextColor(Color.rgb(154, 154, 154));
        txtSettingsAutoKill_2.setText(context.getResources().getStringArray(R.array.txtSettingsAutoKill2)[0]);
        txtSettingsAutoKill_2.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsAutoKill2)[1]));
        txtSettingsAutoKill_2.setTypeface(_constants.robotoRegular);

        TextView txtSettingsSmartKill2_2 = (TextView) rootView.findViewById(R.id.txtSettingsSmartKill2);
        txtSettingsSmartKill2_2.setTextColor(Color.rgb(154, 154, 154));
        txtSettingsSmartKill2_2.setText(context.getResources().getStringArray(R.array.txtSettingsSmartKill2)[0]);
        txtSettingsSmartKill2_2.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsSmartKill2)[1]));

        Button btnSettingsSmartKill = (Button) rootView.findViewById(R.id.btnSettingsSmartKill);
        if (_constants.preference == null) {
            _constants.preference = PreferenceManager.getDefaultSharedPreferences(_constants.mContext);
            _constants.editor = _constants.preference.edit();
        }
        try {

            WeakReference<Bitmap> weak_changeStatus = new WeakReference<Bitmap>(_constants.getImagesFromAssets("settings/switch-on.png"));
            WeakReference<Bitmap> weak_changeStatus1 = new WeakReference<Bitmap>(_constants.getImagesFromAssets("settings/switch-off.png"));
            btnSettingsSmartKill.setSelected(_constants.isSmartKill);
            if (_constants.checkOsVersion(16)) {
                btnSettingsSmartKill.setBackground(_constants.Selector(weak_changeStatus.get(), weak_changeStatus1.get()));
            } else {
                btnSettingsSmartKill.setBackgroundDrawable(_constants.Selector(weak_changeStatus.get(), weak_changeStatus1.get()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        btnSettingsSmartKill.setOnClickListener(this);


        View viewSettingsLine_9 = rootView.findViewById(R.id.viewSettingsLine_9);
        viewSettingsLine_9.getLayoutParams().height = 1;
        viewSettingsLine_9.setBackgroundColor(Color.rgb(200, 199, 204));

        /*To Ignore List*/

        RelativeLayout relativeSettingsIgnoreList = (RelativeLayout) rootView.findViewById(R.id.relativeSettingsIgnoreList);
        relativeSettingsIgnoreList.setOnClickListener(this);

        TextView txtSettingsIgnoreList = (TextView) rootView.findViewById(R.id.txtSettingsIgnoreList);
        txtSettingsIgnoreList.setTextColor(Color.rgb(58, 58, 58));
        txtSettingsIgnoreList.setText(context.getResources().getStringArray(R.array.ignorelist)[0]);
        txtSettingsIgnoreList.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.ignorelist)[1]));

        View viewSettingsLine_11 = rootView.findViewById(R.id.viewSettingsLine_11);
        viewSettingsLine_11.getLayoutParams().height = 1;
        viewSettingsLine_11.setBackgroundColor(Color.rgb(200, 199, 204));


        RelativeLayout relativeSettingsStartupList = (RelativeLayout) rootView.findViewById(R.id.relativeSettingsStartupList);
        relativeSettingsStartupList.setOnClickListener(this);

        TextView txtSettingsStartupList = (TextView) rootView.findViewById(R.id.txtSettingsStartupList);
        txtSettingsStartupList.setTextColor(Color.rgb(58, 58, 58));
        // The text is made non-clickable so taps fall through to the row behind it, which sends
        // them to onClick.
        txtSettingsStartupList.setClickable(false);
        txtSettingsStartupList.setText(context.getResources().getStringArray(R.array.txtSettingsStartupList)[0]);
        txtSettingsStartupList.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsStartupList)[1]));


        View viewSettingsLine_12 = rootView.findViewById(R.id.viewSettingsLine_12);
        viewSettingsLine_12.getLayoutParams().height = 1;
        viewSettingsLine_12.setBackgroundColor(Color.rgb(200, 199, 204));


        RelativeLayout relativeSettingsBigFiles = (RelativeLayout) rootView.findViewById(R.id.relativeSettingsBigFiles);
        relativeSettingsBigFiles.setOnClickListener(this);

        TextView txtSettingsBigFiles = (TextView) rootView.findViewById(R.id.txtSettingsBigFiles);
        txtSettingsBigFiles.setTextColor(Color.rgb(58, 58, 58));
        txtSettingsBigFiles.setClickable(false);
        txtSettingsBigFiles.setText(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[0]);
        // This scaled size is replaced by an unscaled one when setLayoutBigFile later writes the
        // chosen size into the same view.
        txtSettingsBigFiles.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[1]) * _constants.provision1) / 100.0F);


        RelativeLayout relativeSettingsCleaner = (RelativeLayout) rootView.findViewById(R.id.relativeSettingsCleaner);
        relativeSettingsCleaner.setBackgroundColor(Color.rgb(228, 228, 228));


        TextView txtSettingsNotificationHeaderText = (TextView) rootView.findViewById(R.id.txtSettingsNotificationHeaderText);
        txtSettingsNotificationHeaderText.setText(context.getResources().getStringArray(R.array.txtSettingsNotificationHeaderText)[0]);
        txtSettingsNotificationHeaderText.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsNotificationHeaderText)[1]));
        txtSettingsNotificationHeaderText.setTypeface(_constants.robotoBold);
        txtSettingsNotificationHeaderText.setTextColor(Color.rgb(102, 102, 102));


        View viewSettingsLine_13 = rootView.findViewById(R.id.viewSettingsLine_13);
        viewSettingsLine_13.getLayoutParams().height = 1;
        viewSettingsLine_13.setBackgroundColor(Color.rgb(200, 199, 204));

        RelativeLayout relativeSettingsLowSpaceReminder = (RelativeLayout) rootView.findViewById(R.id.relativeSettingsLowSpaceReminder);
        TextView txtSettingsLowSpaceReminder = (TextView) rootView.findViewById(R.id.txtSettingsLowSpaceReminder);
        txtSettingsLowSpaceReminder.setTextColor(Color.rgb(58, 58, 58));
        txtSettingsLowSpaceReminder.setText(context.getResources().getStringArray(R.array.txtSettingsLowSpaceReminder)[0]);
        txtSettingsLowSpaceReminder.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsLowSpaceReminder)[1]));

        TextView txtSettingsLowSpaceReminder2 = (TextView) rootView.findViewById(R.id.txtSettingsLowSpaceReminder2);
        txtSettingsLowSpaceReminder2.setTextColor(Color.rgb(154, 154, 154));
        txtSettingsLowSpaceReminder2.setText(context.getResources().getStringArray(R.array.txtSettingsLowSpaceReminder2)[0]);
        txtSettingsLowSpaceReminder2.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsLowSpaceReminder2)[1]));

        Button btnSettingsLowSpaceReminder = (Button) rootView.findViewById(R.id.btnSettingsLowSpaceReminder);
        if (_constants.preference == null) {
            _constants.preference = PreferenceManager.getDefaultSharedPreferences(_constants.mContext);
            _constants.editor = _constants.preference.edit();
        }
        try {
            WeakReference<Bitmap> weak_changeStatus = new WeakReference<Bitmap>(_constants.getImagesFromAssets("settings/switch-on.png"));
            WeakReference<Bitmap> weak_changeStatus1 = new WeakReference<Bitmap>(_constants.getImagesFromAssets("settings/switch-off.png"));
            btnSettingsLowSpaceReminder.setSelected(_constants.isLowSpace);
            if (_constants.checkOsVersion(16)) {
                btnSettingsLowSpaceReminder.setBackground(_constants.Selector(weak_changeStatus.get(), weak_changeStatus1.get()));
            } else {
                btnSettingsLowSpaceReminder.setBackgroundDrawable(_constants.Selector(weak_changeStatus.get(), weak_changeStatus1.get()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        btnSettingsLowSpaceReminder.setOnClickListener(this);


        View viewSettingsLine_31 = rootView.findViewById(R.id.viewSettingsLine_31);
        viewSettingsLine_31.getLayoutParams().height = 1;
        viewSettingsLine_31.setBackgroundColor(Color.rgb(200, 199, 204));

        RelativeLayout relativeSettingsJunkReminder = (RelativeLayout) rootView.findViewById(R.id.relativeSettingsJunkReminder);
        TextView txtSettingsJunkReminder = (TextView) rootView.findViewById(R.id.txtSettingsJunkReminder);
        txtSettingsJunkReminder.setTextColor(Color.rgb(58, 58, 58));
        txtSettingsJunkReminder.setText(context.getResources().getStringArray(R.array.txtSettingsJunkReminder)[0]);
        txtSettingsJunkReminder.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsJunkReminder)[1]));

        TextView txtSettingsJunkReminder2 = (TextView) rootView.findViewById(R.id.txtSettingsJunkReminder2);
        txtSettingsJunkReminder2.setTextColor(Color.rgb(154, 154, 154));
        txtSettingsJunkReminder2.setText(context.getResources().getStringArray(R.array.txtSettingsJunkReminder_Desc)[0]);
        txtSettingsJunkReminder2.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsJunkReminder_Desc)[1]));

        Button btnSettingsJunkReminderOnOff = (Button) rootView.findViewById(R.id.btnSettingsJunkReminderOnOff);
        if (_constants.preference == null) {
            _constants.preference = PreferenceManager.getDefaultSharedPreferences(_constants.mContext);
            _constants.editor = _constants.preference.edit();
        }
        try {
            WeakReference<Bitmap> weak_changeStatus = new WeakReference<Bitmap>(_constants.getImagesFromAssets("settings/switch-on.png"));
            WeakReference<Bitmap> weak_changeStatus1 = new WeakReference<Bitmap>(_constants.getImagesFromAssets("settings/switch-off.png"));
            btnSettingsJunkReminderOnOff.setSelected(_constants.isJunkReminder);
            if (_constants.checkOsVersion(16)) {
                btnSettingsJunkReminderOnOff.setBackground(_constants.Selector(weak_changeStatus.get(), weak_changeStatus1.get()));
            } else {
                btnSettingsJunkReminderOnOff.setBackgroundDrawable(_constants.Selector(weak_changeStatus.get(), weak_changeStatus1.get()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        btnSettingsJunkReminderOnOff.setOnClickListener(this);

        View viewSettingsLine_14 = rootView.findViewById(R.id.viewSettingsLine_14);
        viewSettingsLine_14.getLayoutParams().height = 1;
        viewSettingsLine_14.setBackgroundColor(Color.rgb(200, 199, 204));

        RelativeLayout relativeJunkSize = (RelativeLayout) rootView.findViewById(R.id.relativeJunkSize);
        relativeJunkSize.setOnClickListener(this);

        TextView txtSettingsJunkSizeLabel = (TextView) rootView.findViewById(R.id.txtSettingsJunkSizeLabel);
        txtSettingsJunkSizeLabel.setTextColor(Color.rgb(58, 58, 58));
        txtSettingsJunkSizeLabel.setText(context.getResources().getStringArray(R.array.setjunksize)[0] + ": ");
        txtSettingsJunkSizeLabel.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.setjunksize)[1]));

        txtSettingsJunkSize = (TextView) rootView.findViewById(R.id.txtSettingsJunkSize);
        txtSettingsJunkSize.setTextColor(Color.rgb(58, 58, 58));
        txtSettingsJunkSize.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.setjunksize)[1]));

        View viewSettingsLine_JunkSize = rootView.findViewById(R.id.viewSettingsLine_JunkSize);
        viewSettingsLine_JunkSize.getLayoutParams().height = 1;
        viewSettingsLine_JunkSize.setBackgroundColor(Color.rgb(200, 199, 204));
        // The junk-size row and its divider are only made visible here while the junk reminder is
        // on. Otherwise they keep their layout visibility until the reminder switch in onClick
        // shows or hides them.
        if (_constants.isJunkReminder) {
            relativeJunkSize.setVisibility(View.VISIBLE);
            viewSettingsLine_JunkSize.setVisibility(View.VISIBLE);
        }

        TextView txtSettingsTaskReminder = (TextView) rootView.findViewById(R.id.txtSettingsTaskReminder);
        txtSettingsTaskReminder.setTextColor(Color.rgb(58, 58, 58));
        txtSettingsTaskReminder.setText(context.getResources().getStringArray(R.array.txtSettingsTaskReminder)[0]);
        txtSettingsTaskReminder.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsTaskReminder)[1]));

        TextView txtSettingsTaskReminder2 = (TextView) rootView.findViewById(R.id.txtSettingsTaskReminder2);
        txtSettingsTaskReminder2.setTextColor(Color.rgb(154, 154, 154));
        txtSettingsTaskReminder2.setText(context.getResources().getStringArray(R.array.txtSettingsTaskReminder2)[0]);
        txtSettingsTaskReminder2.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsTaskReminder2)[1]));

        Button btnSettingsTaskReminder = (Button) rootView.findViewById(R.id.btnSettingsTaskReminder);
        if (_constants.preference == null) {
            _constants.preference = PreferenceManager.getDefaultSharedPreferences(_constants.mContext);
            _constants.editor = _constants.preference.edit();
        }
        try {
            WeakReference<Bitmap> weak_changeStatus = new WeakReference<Bitmap>(_constants.getImagesFromAssets("settings/switch-on.png"));
            WeakReference<Bitmap> weak_changeStatus1 = new WeakReference<Bitmap>(_constants.getImagesFromAssets("settings/switch-off.png"));
            btnSettingsTaskReminder.setSelected(_constants.isTaskReminder);
            if (_constants.checkOsVersion(16)) {
                btnSettingsTaskReminder.setBackground(_constants.Selector(weak_changeStatus.get(), weak_changeStatus1.get()));
            } else {
                btnSettingsTaskReminder.setBackgroundDrawable(_constants.Selector(weak_changeStatus.get(), weak_changeStatus1.get()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        btnSettingsTaskReminder.setOnClickListener(this);

        View viewSettingsLine_TaskReminder = rootView.findViewById(R.id.viewSettingsLine_TaskReminder);
        viewSettingsLine_TaskReminder.getLayoutParams().height = 1;
        viewSettingsLine_TaskReminder.setBackgroundColor(Color.rgb(200, 199, 204));

        RelativeLayout relativeMemoryUsed = (RelativeLayout) rootView.findViewById(R.id.relativeMemoryUsed);
        relativeMemoryUsed.setOnClickListener(this);

        TextView txtSettingsMemoryUsedLabel = (TextView) rootView.findViewById(R.id.txtSettingsMemoryUsedLabel);
        txtSettingsMemoryUsedLabel.setTextColor(Color.rgb(58, 58, 58));
        txtSettingsMemoryUsedLabel.setText(context.getResources().getStringArray(R.array.txtSettingsMemoryUsedLabel)[0] + ": ");
        txtSettingsMemoryUsedLabel.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsMemoryUsedLabel)[1]));

        txtSettingsMemoryUsed = (TextView) rootView.findViewById(R.id.txtSettingsMemoryUsed);
        txtSettingsMemoryUsed.setTextColor(Color.rgb(58, 58, 58));
        txtSettingsMemoryUsed.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsMemoryUsedLabel)[1]));


        View viewSettingsLine_32 = rootView.findViewById(R.id.viewSettingsLine_32);
        viewSettingsLine_32.getLayoutParams().height = 1;
        viewSettingsLine_32.setBackgroundColor(Color.rgb(200, 199, 204));

        // The memory-used row follows the task-reminder flag in the same way; the task-reminder
        // switch shows or hides it afterwards.
        if (_constants.isTaskReminder) {
            relativeMemoryUsed.setVisibility(View.VISIBLE);
            viewSettingsLine_32.setVisibility(View.VISIBLE);
        }

        // relativeAuto follows the auto-kill flag here, and the auto-kill switch toggles it
        // afterwards.
        if (_constants.isAutoKill) {
            rootView.findViewById(R.id.relativeAuto).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.relativeAuto).setVisibility(View.GONE);
        }

        // The dialogs are built only after the summary views exist. The layout methods write the
        // stored choice into txtAutokillMode, txtSettingsJunkSize, txtSettingsMemoryUsed and
        // txtSettingsBigFiles while they set up their radio buttons.
        setDialogAutoKillMode();
        setDialogAutoKillFreq();
        setDialogBigFile();
        setDialogJunksize();
        setDialogtask();
        _constants.addproductinlist();


        // A fresh chooser is created with this fragment as listener on every layout pass, so it is
        // built in the current language.
        language = new Language(_constants.mContext, R.style.DialogCustomTheme, false, SettingsFragment.this);
        relativeLanguage = (RelativeLayout) rootView.findViewById(R.id.relativeLanguage);
        txt_selected_lang = (TextView) rootView.findViewById(R.id.txt_selected_lang);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) relativeLanguage.getLayoutParams();

        relativeLanguage.setLayoutParams(lp);
        // Acts only on ACTION_DOWN while the shared touch gate allows it. It first copies four
        // junk-category labels from the current resources onto the shared instance, then shows the
        // chooser. Returning true for every event consumes the whole gesture, so no click is also
        // fired for this row.
        relativeLanguage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (_constants.allowTouch()) {
                        _constants.thumbnail = context.getResources().getStringArray(R.array.thumbnail)[0];
                        _constants.emptyfolder = context.getResources().getStringArray(R.array.emptyfolders_label)[0];
                        _constants.logfiles = context.getResources().getStringArray(R.array.logfiles_label)[0];
                        _constants.temperoryFiles = context.getResources().getStringArray(R.array.temperoryfiles_label)[0];
                        // Creates the chooser again if it is missing, then attaches this fragment
                        // as listener before showing it.
                        if (language == null) {
                            language = new Language(_constants.mContext, R.style.DialogCustomTheme, false, SettingsFragment.this);
                        }
                        language.setCanceledOnTouchOutside(false);
                        language.setOnLanguageChangedListener(SettingsFragment.this);
                        language.show();
                    }
                }
                return true;
            }
        });


        TextView txtLanguage = (TextView) rootView.findViewById(R.id.txtLanguage);
        txtLanguage.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.txtLanguage)[1]) * _constants.provision1) / 100.0F);
        txtLanguage.setText(context.getResources().getStringArray(R.array.txtLanguage)[0]);

        TextView txtWidget = (TextView) rootView.findViewById(R.id.txtWidget);
        txtWidget.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.txtCreateWidget)[1]) * _constants.provision1) / 100.0F);
        txtWidget.setText(context.getResources().getStringArray(R.array.txtCreateWidget)[0]);
        RelativeLayout mainSmartKill = (RelativeLayout) rootView.findViewById(R.id.relativeCreateWidget);
        // The widget-creation row is shown and clickable only for English. For other languages it
        // is hidden and its listener removed, so a later switch back to English sets it up again.
        if (_constants.preference.getString("language", "en").equals("en")) {
            mainSmartKill.setVisibility(View.VISIBLE);
            mainSmartKill.setOnClickListener(this);
        } else {
            mainSmartKill.setVisibility(View.GONE);
            mainSmartKill.setOnClickListener(null);
        }

        txt_selected_lang.setTextColor(Color.rgb(154, 154, 154));
        // When no "language_position" is stored, the position is found by matching the stored
        // language code, or _constants.language if none, against _constants.names without regard
        // to case. The last match wins, and 0 is used when nothing matches. The result indexes the
        // language_name array and must be within its bounds.
        int defaultLangPosition = 0;
        if (!_constants.preference.contains("language_position")) {
            for (int i = 0; i < _constants.names.size(); i++) {
                if (_constants.names.get(i).equalsIgnoreCase(_constants.preference.getString("language", _constants.language))) {
                    defaultLangPosition = i;
                }
            }
        }
        txt_selected_lang.setText(context.getResources().getStringArray(R.array.language_name)[_constants.preference.getInt("language_position", defaultLangPosition)]);
        // The language summary borrows the text size of the junk-reminder description.
        txt_selected_lang.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsJunkReminder_Desc)[1]));

        View viewSettingsLine_34 = rootView.findViewById(R.id.viewSettingsLine_34);
        viewSettingsLine_34.getLayoutParams().height = 1;
        viewSettingsLine_34.setBackgroundColor(Color.rgb(200, 199, 204));


        TextView txtRemovedads = (TextView) rootView.findViewById(R.id.txtRemovedads);
        txtRemovedads.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.txtCreateWidget)[1]) * _constants.provision1) / 100.0F);
        txtRemovedads.setText(context.getResources().getString(R.string.txtRemoveAds));

        // This second remove-ads row is always hidden with no listener, along with its divider
        // below, so its onClick case is not reached from this layout.
        RelativeLayout relativeremovedasd = (RelativeLayout) rootView.findViewById(R.id.relativeremovedads);
        relativeremovedasd.setOnClickListener(null);
        relativeremovedasd.setVisibility(View.GONE);

        View viewSettingsLine_36 = rootView.findViewById(R.id.viewSettingsLine_36);
        viewSettingsLine_36.getLayoutParams().height = 1;
        viewSettingsLine_36.setBackgroundColor(Color.rgb(200, 199, 204));
        viewSettingsLine_36.setVisibility(View.GONE);


        View viewSettingsLine_404 = rootView.findViewById(R.id.viewSettingsLine_404);
        viewSettingsLine_404.getLayoutParams().height = 1;
        viewSettingsLine_404.setBackgroundColor(Color.rgb(200, 199, 204));
        TextView txtusagetips = (TextView) rootView.findViewById(R.id.txtusagetips);
        txtusagetips.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.txtCreateWidget)[1]) * _constants.provision1) / 100.0F);
        View relativeusagetips = rootView.findViewById(R.id.reltativeusagetips);
        // Opens the usage-tips dialog only while the shared touch gate allows it, passing the host
        // activity both as context and as extra argument.
        relativeusagetips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_constants.allowTouch()) {
                    UsageTips tipspage = new UsageTips(fragmentActivity, R.style.DialogCustomThemetips, fragmentActivity);
                    tipspage.show();
                }
            }
        });


    }


    /**
     * Builds the frequency dialog. The content view must be set before setLayoutAutoKillFreq,
     * because that method finds its views inside the dialog. Back presses and outside taps both
     * close the dialog.
     */
    void setDialogAutoKillFreq() {
        dialogSetMinute = new Dialog(_constants.mContext, R.style.DialogCustomTheme);
        dialogSetMinute.setContentView(R.layout.dialog_setminute_ram);
        dialogSetMinute.setCancelable(true);
        dialogSetMinute.setCanceledOnTouchOutside(true);
        setLayoutAutoKillFreq();
    }

    /**
     * Installs a new frequency adapter and routes list item taps to this fragment's onItemClick.
     * The transparent selector hides the default row highlight, so the checked state is left to
     * what the adapter draws.
     */
    void setLayoutAutoKillFreq() {
        dialogSetMinute.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView txtMinuteLabel = (TextView) dialogSetMinute.findViewById(R.id.txtMinuteLabel);
        txtMinuteLabel.setText(context.getResources().getStringArray(R.array.setkillfreq)[0]);
        txtMinuteLabel.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.setkillfreq)[1]));
        txtMinuteLabel.setTextColor(Color.rgb(3, 169, 244));

        View viewBlue = (View) dialogSetMinute.findViewById(R.id.viewBlue);
        viewBlue.setBackgroundColor(Color.rgb(3, 169, 244));

        lstViewAutoKillFreq = (ListView) dialogSetMinute.findViewById(R.id.lstView);
        adapter = new Adapter_SetMinute_Ram(_constants.mContext);
        lstViewAutoKillFreq.setClickable(true);
        lstViewAutoKillFreq.setFocusable(true);
        lstViewAutoKillFreq.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        lstViewAutoKillFreq.setOnItemClickListener(this);
        lstViewAutoKillFreq.setAdapter(adapter);
    }


    /**
     * Same build order as the other dialogs: content view first, then setLayoutTaskReminder reads
     * the stored "taskindex" and writes the matching percentage into the memory-used summary.
     */
    void setDialogtask() {
        dialogtask = new Dialog(_constants.mContext, R.style.DialogCustomTheme);
        dialogtask.setContentView(R.layout.dialog_taskreminder);
        dialogtask.setCancelable(true);
        setLayoutTaskReminder(dialogtask);
        dialogtask.setCanceledOnTouchOutside(true);
    }

    /**
     * Builds the big-file dialog. setLayoutBigFile reads "BigFileSize" and fills the big-files
     * summary on the main screen.
     */
    void setDialogBigFile() {
        dialogBigFile = new Dialog(_constants.mContext, R.style.DialogCustomTheme);
        dialogBigFile.setContentView(R.layout.dialog_bigfiles);
        dialogBigFile.setCancelable(true);
        setLayoutBigFile(dialogBigFile);
        dialogBigFile.setCanceledOnTouchOutside(true);
    }

    /**
     * Side margins scale with screen width against a 320-pixel baseline, using integer division.
     * For example, a width of 1080 gives 8 * 1080 / 320 = 27 pixels on each side.
     */
    void setLayoutBigFile(Dialog dialoghere) {
        RelativeLayout relatviefile = dialoghere.findViewById(R.id.relativeBigFile);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) relatviefile.getLayoutParams();
        params1.setMargins(((8 * _constants.screenWidth) / 320), 0, ((8 * _constants.screenWidth) / 320), 0);
        relatviefile.setLayoutParams(params1);
        dialoghere.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView txtBigFilesLabel = (TextView) dialoghere.findViewById(R.id.txtBigFilesLabel);
        txtBigFilesLabel.setTextColor(Color.rgb(3, 169, 244));
        txtBigFilesLabel.setText(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[0] + " (MB)");
        txtBigFilesLabel.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[1]));

        View viewBlue = (View) dialoghere.findViewById(R.id.viewBlue);
        viewBlue.setBackgroundColor(Color.rgb(3, 169, 244));

        View viewGrayRegular10 = dialoghere.findViewById(R.id.viewGray10);
        viewGrayRegular10.getLayoutParams().height = 1;

        View viewGrayRegular20 = dialoghere.findViewById(R.id.viewGray20);
        viewGrayRegular20.getLayoutParams().height = 1;

        View viewGray_40 = dialoghere.findViewById(R.id.viewGray40);
        viewGray_40.getLayoutParams().height = 1;

        radioButtontask10 = (RadioButton) dialoghere.findViewById(R.id.radioButton_BigFile10);
        radioButtontask20 = (RadioButton) dialoghere.findViewById(R.id.radioButton_BigFile20);
        radioButtontask40= (RadioButton) dialoghere.findViewById(R.id.radioButton_BigFile40);
        radioButtontask70= (RadioButton) dialoghere.findViewById(R.id.radioButton_BigFile70);

        radioButtontask10.setOnClickListener(this);
        radioButtontask10.setTextColor(Color.rgb(58, 78, 89));
        radioButtontask10.setText("10");
        radioButtontask10.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mb50)[1]));

        radioButtontask20.setOnClickListener(this);
        radioButtontask20.setTextColor(Color.rgb(58, 78, 89));
        radioButtontask20.setText("20");

        radioButtontask20.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mb50)[1]));

        radioButtontask40.setOnClickListener(this);
        radioButtontask40.setTextColor(Color.rgb(58, 78, 89));
        radioButtontask40.setText("40");
        radioButtontask40.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mb50)[1]));

        radioButtontask70.setOnClickListener(this);
        radioButtontask70.setTextColor(Color.rgb(58, 78, 89));
        radioButtontask70.setText("70");
        radioButtontask70.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mb50)[1]));

        // Unlike the junk and memory pickers, "BigFileSize" stores the size in MB itself rather
        // than an index, with 10 as the default. Each branch checks one button, marks it with the
        // selected indicator and blue text, and writes "<label> NNMB" into the summary. A stored
        // value other than 10, 20, 40 or 70 matches no branch, so nothing is checked and the
        // summary keeps its earlier text.
        if (_constants.preference.getInt("BigFileSize", 10) == 10) {
            radioButtontask10.setChecked(true);
            radioButtontask10.setTextColor(Color.rgb(3, 169, 244));

            radioButtontask20.setChecked(false);

            radioButtontask40.setChecked(false);

            radioButtontask70.setChecked(false);

            // Indicator size comes from the first button's layout height, halved. For example, 96
            // pixels gives 48x48 drawables for all four buttons.
            int height = radioButtontask10.getLayoutParams().height;
            drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
            drawable.setBounds(0, 0, height / 2, height / 2);
            drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);
            drawable2.setBounds(0, 0, height / 2, height / 2);

            radioButtontask10.setCompoundDrawables(null, null, drawable, null);
            radioButtontask10.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask20.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask20.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask40.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask40.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask70.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask70.setGravity(Gravity.CENTER_VERTICAL);
            ((TextView) rootView.findViewById(R.id.txtSettingsBigFiles)).setText(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[0] + " 10MB");
            ((TextView) rootView.findViewById(R.id.txtSettingsBigFiles)).setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[1]));
        } else if (_constants.preference.getInt("BigFileSize", 10) == 20) {
            radioButtontask10.setChecked(false);

            radioButtontask20.setChecked(true);
            radioButtontask20.setTextColor(Color.rgb(3, 169, 244));

            radioButtontask40.setChecked(false);

            radioButtontask70.setChecked(false);

            int height = radioButtontask10.getLayoutParams().height;
            drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
            drawable.setBounds(0, 0, height / 2, height / 2);
            drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);
            drawable2.setBounds(0, 0, height / 2, height / 2);

            radioButtontask10.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask10.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask20.setCompoundDrawables(null, null, drawable, null);
            radioButtontask20.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask40.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask40.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask70.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask70.setGravity(Gravity.CENTER_VERTICAL);

            ((TextView) rootView.findViewById(R.id.txtSettingsBigFiles)).setText(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[0] + " 20MB");
            ((TextView) rootView.findViewById(R.id.txtSettingsBigFiles)).setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[1]));
        } else if (_constants.preference.getInt("BigFileSize", 10) == 40) {
            radioButtontask10.setChecked(false);

            radioButtontask20.setChecked(false);

            radioButtontask40.setChecked(true);
            radioButtontask40.setTextColor(Color.rgb(3, 169, 244));

            radioButtontask70.setChecked(false);

            int height = radioButtontask10.getLayoutParams().height;
            drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
            drawable.setBounds(0, 0, height / 2, height / 2);
            drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);
            drawable2.setBounds(0, 0, height / 2, height / 2);

            radioButtontask10.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask10.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask20.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask20.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask40.setCompoundDrawables(null, null, drawable, null);
            radioButtontask40.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask70.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask70.setGravity(Gravity.CENTER_VERTICAL);

            ((TextView) rootView.findViewById(R.id.txtSettingsBigFiles)).setText(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[0] + " 40MB");
            ((TextView) rootView.findViewById(R.id.txtSettingsBigFiles)).setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[1]));
        } else if (_constants.preference.getInt("BigFileSize", 10) == 70) {
            radioButtontask10.setChecked(false);

            radioButtontask20.setChecked(false);

            radioButtontask40.setChecked(false);

            radioButtontask70.setChecked(true);
            radioButtontask70.setTextColor(Color.rgb(3, 169, 244));

            int height = radioButtontask10.getLayoutParams().height;
            drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
            drawable.setBounds(0, 0, height / 2, height / 2);
            drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);
            drawable2.setBounds(0, 0, height / 2, height / 2);

            radioButtontask10.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask10.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask20.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask20.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask40.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask40.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask70.setCompoundDrawables(null, null, drawable, null);
            radioButtontask70.setGravity(Gravity.CENTER_VERTICAL);

            ((TextView) rootView.findViewById(R.id.txtSettingsBigFiles)).setText(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[0] + " 70MB");
            ((TextView) rootView.findViewById(R.id.txtSettingsBigFiles)).setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[1]));
        }

    }

    /**
     * Labels the memory-used dialog and its three percentage choices, then applies the stored
     * "taskindex", which defaults to 1. Values 0, 1 and 2 check the 80, 85 and 90 button and write
     * the same percentage into the main-screen summary. Any other value leaves the buttons and
     * summary unchanged.
     */
    void setLayoutTaskReminder(Dialog dialoghere) {
        dialoghere.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView txttaskLabel = (TextView) dialoghere.findViewById(R.id.txttaskLabel);
        txttaskLabel.setTextColor(Color.rgb(3, 169, 244));
        txttaskLabel.setText(context.getResources().getStringArray(R.array.txtSettingsMemoryUsedLabel)[0]);
        txttaskLabel.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsMemoryUsedLabel)[1]) * _constants.provision1) / 100.0F);

        View viewBlue = (View) dialoghere.findViewById(R.id.viewBlue);
        viewBlue.setBackgroundColor(Color.rgb(3, 169, 244));

        View viewGrayRegular = dialoghere.findViewById(R.id.viewGrayRegular);
        viewGrayRegular.getLayoutParams().height = 1;

        View viewGrayMode2 = dialoghere.findViewById(R.id.viewGrayMode2);
        viewGrayMode2.getLayoutParams().height = 1;

        radioButtontask80 = (RadioButton) dialoghere.findViewById(R.id.radioButtonTask80);
        radioButtontask85 = (RadioButton) dialoghere.findViewById(R.id.radioButtonTask85);
        radioButtontask90 = (RadioButton) dialoghere.findViewById(R.id.radioButtontask90);

        radioButtontask80.setOnClickListener(this);
        radioButtontask80.setTextColor(Color.rgb(58, 78, 89));
        radioButtontask80.setText(context.getResources().getStringArray(R.array.txt80)[0] + "%");
        radioButtontask80.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mb50)[1]));

        radioButtontask85.setOnClickListener(this);
        radioButtontask85.setTextColor(Color.rgb(58, 78, 89));
        radioButtontask85.setText(context.getResources().getStringArray(R.array.txt85)[0] + "%");
        radioButtontask85.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mb100)[1]));

        radioButtontask90.setOnClickListener(this);
        radioButtontask90.setTextColor(Color.rgb(58, 78, 89));
        radioButtontask90.setText(context.getResources().getStringArray(R.array.txt90)[0] + "%");
        radioButtontask90.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mb300)[1]));

        int index;

        index = _constants.preference.getInt("taskindex", 1);
        // Fetched again here because this method can run on a fresh layout, and the summary must
        // point at the view in the current root.
        txtSettingsMemoryUsed = (TextView) rootView.findViewById(R.id.txtSettingsMemoryUsed);


        if (index == 0) {

            radioButtontask80.setChecked(true);
            radioButtontask80.setTextColor(Color.rgb(3, 169, 244));

            radioButtontask85.setChecked(false);

            radioButtontask90.setChecked(false);

            // Indicator size comes from the first button's height. Halving an int height already
            // rounds down, so the casts do not change the result.
            rectHeight = radioButtontask80.getLayoutParams().height;
            drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
            drawable.setBounds(0, 0, (int) rectHeight / 2, (int) rectHeight / 2);
            drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);
            drawable2.setBounds(0, 0, (int) rectHeight / 2, (int) rectHeight / 2);

            radioButtontask80.setCompoundDrawables(null, null, drawable, null);
            radioButtontask80.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask85.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask85.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask90.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask90.setGravity(Gravity.CENTER_VERTICAL);

            txtSettingsMemoryUsed.setText(context.getResources().getStringArray(R.array.txt80)[0] + "%");


        } else if (index == 1) {

            radioButtontask80.setChecked(false);

            radioButtontask85.setChecked(true);
            radioButtontask85.setTextColor(Color.rgb(3, 169, 244));

            radioButtontask90.setChecked(false);

            rectHeight = radioButtontask80.getLayoutParams().height;
            drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
            drawable.setBounds(0, 0, (int) rectHeight / 2, (int) rectHeight / 2);
            drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);
            drawable2.setBounds(0, 0, (int) rectHeight / 2, (int) rectHeight / 2);

            radioButtontask80.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask80.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask85.setCompoundDrawables(null, null, drawable, null);
            radioButtontask85.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask90.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask90.setGravity(Gravity.CENTER_VERTICAL);

            txtSettingsMemoryUsed.setText(context.getResources().getStringArray(R.array.txt85)[0] + "%");


        } else if (index == 2) {

            radioButtontask80.setChecked(false);

            radioButtontask85.setChecked(false);

            radioButtontask90.setChecked(true);
            radioButtontask90.setTextColor(Color.rgb(3, 169, 244));

            rectHeight = radioButtontask80.getLayoutParams().height;
            drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
            drawable.setBounds(0, 0, (int) rectHeight / 2, (int) rectHeight / 2);
            drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);
            drawable2.setBounds(0, 0, (int) rectHeight / 2, (int) rectHeight / 2);

            radioButtontask80.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask80.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask85.setCompoundDrawables(null, null, drawable2, null);
            radioButtontask85.setGravity(Gravity.CENTER_VERTICAL);

            radioButtontask90.setCompoundDrawables(null, null, drawable, null);
            radioButtontask90.setGravity(Gravity.CENTER_VERTICAL);

            txtSettingsMemoryUsed.setText(context.getResources().getStringArray(R.array.txt90)[0] + "%");


        }

    }

    /**
     * Builds the auto-kill mode dialog in the same order as the others: content view, then
     * setLayoutAutokillMode.
     */
    void setDialogAutoKillMode() {
        dialogAutoKillMode = new Dialog(_constants.mContext, R.style.DialogCustomTheme);
        dialogAutoKillMode.setContentView(R.layout.dialog_setmode_ram);
        dialogAutoKillMode.setCancelable(true);
        setLayoutAutokillMode(dialogAutoKillMode);
        dialogAutoKillMode.setCanceledOnTouchOutside(true);
    }

    /**
     * Builds the junk-size dialog; setLayoutJunkReminder also writes the current size into the
     * main-screen summary.
     */
    void setDialogJunksize() {
        dialogJunksize = new Dialog(_constants.mContext, R.style.DialogCustomTheme);
        dialogJunksize.setContentView(R.layout.dialog_junksize);
        dialogJunksize.setCancelable(true);
        setLayoutJunkReminder(dialogJunksize);
        dialogJunksize.setCanceledOnTouchOutside(true);
    }

    /**
     * Labels the four junk-size choices as value, space, unit, and applies the stored "junksize"
     * index, which defaults to 0. Indexes 0 to 3 pick the mb50, mb100, mb300 and mb500 arrays. The
     * summary joins the same value and unit with no space between them. An index outside 0 to 3
     * checks nothing and leaves the summary unchanged.
     */
    void setLayoutJunkReminder(Dialog dialoghere) {
        RelativeLayout relativeJunk = dialoghere.findViewById(R.id.relativeJunkMain);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) relativeJunk.getLayoutParams();
        params.setMargins(((8 * _constants.screenWidth) / 320), 0, ((8 * _constants.screenWidth) / 320), 0);
        relativeJunk.setLayoutParams(params);
        dialoghere.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView txtjunkLabel = (TextView) dialoghere.findViewById(R.id.txtjunkLabel);
        txtjunkLabel.setTextColor(Color.rgb(3, 169, 244));
        txtjunkLabel.setText(context.getResources().getStringArray(R.array.setjunksize)[0]);
        txtjunkLabel.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.setjunksize)[1]) * _constants.provision1) / 100.0F);

        View viewBlue = (View) dialoghere.findViewById(R.id.viewBlue);
        viewBlue.setBackgroundColor(Color.rgb(3, 169, 244));

        View viewGrayRegular = dialoghere.findViewById(R.id.viewGrayRegular);
        viewGrayRegular.getLayoutParams().height = 1;

        View viewGrayMode2 = dialoghere.findViewById(R.id.viewGrayMode2);
        viewGrayMode2.getLayoutParams().height = 1;

        View viewGrayMode3 = dialoghere.findViewById(R.id.viewGrayMode3);
        viewGrayMode3.getLayoutParams().height = 1;

        radioButtonJunk50 = (RadioButton) dialoghere.findViewById(R.id.radioButtonJunk50);
        radioButtonJunk100mb = (RadioButton) dialoghere.findViewById(R.id.radioButtonJunk100mb);
        radioButtonJunk300mb = (RadioButton) dialoghere.findViewById(R.id.radioButtonJunk300mb);
        radioButtonJunk500 = (RadioButton) dialoghere.findViewById(R.id.radioButtonJunk500);

        radioButtonJunk50.setOnClickListener(this);
        radioButtonJunk50.setTextColor(Color.rgb(58, 78, 89));
        radioButtonJunk50.setText(context.getResources().getStringArray(R.array.mb50)[0] + " " + context.getResources().getStringArray(R.array.mb)[0]);
        radioButtonJunk50.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mb50)[1]));

        radioButtonJunk100mb.setOnClickListener(this);
        radioButtonJunk100mb.setTextColor(Color.rgb(58, 78, 89));
        radioButtonJunk100mb.setText(context.getResources().getStringArray(R.array.mb100)[0] + " " + context.getResources().getStringArray(R.array.mb)[0]);
        radioButtonJunk100mb.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mb100)[1]));
        radioButtonJunk300mb.setOnClickListener(this);
        radioButtonJunk300mb.setTextColor(Color.rgb(58, 78, 89));
        radioButtonJunk300mb.setText(context.getResources().getStringArray(R.array.mb300)[0] + " " + context.getResources().getStringArray(R.array.mb)[0]);
        radioButtonJunk300mb.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mb300)[1]));
        radioButtonJunk500.setOnClickListener(this);
        radioButtonJunk500.setTextColor(Color.rgb(58, 78, 89));
        radioButtonJunk500.setText(context.getResources().getStringArray(R.array.mb500)[0] + " " + context.getResources().getStringArray(R.array.mb)[0]);
        radioButtonJunk500.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mb500)[1]));
        int index = _constants.preference.getInt("junksize", 0);
        txtSettingsJunkSize = (TextView) rootView.findViewById(R.id.txtSettingsJunkSize);

        if (index == 0) {
            radioButtonJunk50.setChecked(true);
            radioButtonJunk50.setTextColor(Color.rgb(3, 169, 244));

            radioButtonJunk100mb.setChecked(false);

            radioButtonJunk300mb.setChecked(false);

            radioButtonJunk500.setChecked(false);

            rectHeight = radioButtonJunk50.getLayoutParams().height;

            drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
            drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);

            drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
            drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);

            radioButtonJunk50.setCompoundDrawables(null, null, drawable, null);
            radioButtonJunk50.setGravity(Gravity.CENTER_VERTICAL);

            radioButtonJunk100mb.setCompoundDrawables(null, null, drawable2, null);
            radioButtonJunk100mb.setGravity(Gravity.CENTER_VERTICAL);
            radioButtonJunk300mb.setCompoundDrawables(null, null, drawable2, null);
            radioButtonJunk300mb.setGravity(Gravity.CENTER_VERTICAL);
            radioButtonJunk500.setCompoundDrawables(null, null, drawable2, null);
            radioButtonJunk500.setGravity(Gravity.CENTER_VERTICAL);
            txtSettingsJunkSize.setText(context.getResources().getStringArray(R.array.mb50)[0] + context.getResources().getStringArray(R.array.mb)[0]);
        } else if (index == 1) {
            radioButtonJunk50.setChecked(false);

            radioButtonJunk100mb.setChecked(true);
            radioButtonJunk100mb.setTextColor(Color.rgb(3, 169, 244));

            radioButtonJunk300mb.setChecked(false);

            radioButtonJunk500.setChecked(false);

            rectHeight = radioButtonJunk50.getLayoutParams().height;

            drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
            drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);

            drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
            drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);

            radioButtonJunk50.setCompoundDrawables(null, null, drawable2, null);
            radioButtonJunk50.setGravity(Gravity.CENTER_VERTICAL);

            radioButtonJunk100mb.setCompoundDrawables(null, null, drawable, null);
            radioButtonJunk100mb.setGravity(Gravity.CENTER_VERTICAL);
            radioButtonJunk300mb.setCompoundDrawables(null, null, drawable2, null);
            radioButtonJunk300mb.setGravity(Gravity.CENTER_VERTICAL);
            radioButtonJunk500.setCompoundDrawables(null, null, drawable2, null);
            radioButtonJunk500.setGravity(Gravity.CENTER_VERTICAL);
            txtSettingsJunkSize.setText(context.getResources().getStringArray(R.array.mb100)[0] + context.getResources().getStringArray(R.array.mb)[0]);
        } else if (index == 2) {
            radioButtonJunk50.setChecked(false);

            radioButtonJunk100mb.setChecked(false);

            radioButtonJunk300mb.setChecked(true);
            radioButtonJunk300mb.setTextColor(Color.rgb(3, 169, 244));

            radioButtonJunk500.setChecked(false);

            rectHeight = radioButtonJunk50.getLayoutParams().height;

            drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
            drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);

            drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
            drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);

            radioButtonJunk50.setCompoundDrawables(null, null, drawable2, null);
            radioButtonJunk50.setGravity(Gravity.CENTER_VERTICAL);

            radioButtonJunk100mb.setCompoundDrawables(null, null, drawable2, null);
            radioButtonJunk100mb.setGravity(Gravity.CENTER_VERTICAL);
            radioButtonJunk300mb.setCompoundDrawables(null, null, drawable, null);
            radioButtonJunk300mb.setGravity(Gravity.CENTER_VERTICAL);
            radioButtonJunk500.setCompoundDrawables(null, null, drawable2, null);
            radioButtonJunk500.setGravity(Gravity.CENTER_VERTICAL);
            txtSettingsJunkSize.setText(context.getResources().getStringArray(R.array.mb300)[0] + context.getResources().getStringArray(R.array.mb)[0]);
        } else if (index == 3) {
            radioButtonJunk50.setChecked(false);

            radioButtonJunk100mb.setChecked(false);

            radioButtonJunk300mb.setChecked(false);

            radioButtonJunk500.setChecked(true);
            radioButtonJunk500.setTextColor(Color.rgb(3, 169, 244));

            rectHeight = radioButtonJunk50.getLayoutParams().height;

            drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
            drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);

            drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
            drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);

            radioButtonJunk50.setCompoundDrawables(null, null, drawable2, null);
            radioButtonJunk50.setGravity(Gravity.CENTER_VERTICAL);

            radioButtonJunk100mb.setCompoundDrawables(null, null, drawable2, null);
            radioButtonJunk100mb.setGravity(Gravity.CENTER_VERTICAL);
            radioButtonJunk300mb.setCompoundDrawables(null, null, drawable2, null);
            radioButtonJunk300mb.setGravity(Gravity.CENTER_VERTICAL);
            radioButtonJunk500.setCompoundDrawables(null, null, drawable, null);
            radioButtonJunk500.setGravity(Gravity.CENTER_VERTICAL);
            txtSettingsJunkSize.setText(context.getResources().getStringArray(R.array.mb500)[0] + context.getResources().getStringArray(R.array.mb)[0]);

        }
    }

    /**
     * Builds the mode dialog's labels and buttons on every version. It applies the stored
     * "autokillmode" only on SDK 22 and lower, the only versions where setLayout assigns
     * txtAutokillMode.
     */
    void setLayoutAutokillMode(Dialog dialoghere) {
        RelativeLayout mainAuto = dialoghere.findViewById(R.id.relativeMain);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainAuto.getLayoutParams();
        params.setMargins(((8 * _constants.screenWidth) / 320), 0, ((8 * _constants.screenWidth) / 320), 0);
        mainAuto.setLayoutParams(params);
        dialoghere.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView txtModeLabel = (TextView) dialoghere.findViewById(R.id.txtModeLabel);
        txtModeLabel.setTextColor(Color.rgb(3, 169, 244));
        txtModeLabel.setText(context.getResources().getStringArray(R.array.autokillmode)[0]);
        txtModeLabel.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.autokillmode)[1]) * _constants.provision1) / 100.0F);

        View viewBlue = (View) dialoghere.findViewById(R.id.viewBlue);
        viewBlue.setBackgroundColor(Color.rgb(3, 169, 244));

        View viewGrayRegular = dialoghere.findViewById(R.id.viewGrayRegular);
        viewGrayRegular.getLayoutParams().height = 1;

        View viewGrayMode2 = dialoghere.findViewById(R.id.viewGrayMode2);
        viewGrayMode2.getLayoutParams().height = 1;

        radioButtonRegular = (RadioButton) dialoghere.findViewById(R.id.radioButtonRegular);
        radioButtonAggressive = (RadioButton) dialoghere.findViewById(R.id.radioButtonAggressive);
        // These two calls use whatever indicator the drawable field held from an earlier picker
        // setup. The version-guarded block below replaces it with freshly bounded drawables.
        radioButtonAggressive.setCompoundDrawables(null, null, drawable, null);
        radioButtonAggressive.setGravity(Gravity.CENTER_VERTICAL);
        radioButtonCrazy = (RadioButton) dialoghere.findViewById(R.id.radioButtonCrazy);
        radioButtonCrazy.setCompoundDrawables(null, null, drawable, null);
        radioButtonCrazy.setGravity(Gravity.CENTER_VERTICAL);

        radioButtonRegular.setOnClickListener(this);
        radioButtonRegular.setTextColor(Color.rgb(58, 78, 89));
        radioButtonRegular.setText(context.getResources().getStringArray(R.array.mode_regular)[0]);
        radioButtonRegular.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.mode_regular)[1]) * _constants.provision1) / 100.0F);

        radioButtonAggressive.setOnClickListener(this);
        radioButtonAggressive.setTextColor(Color.rgb(58, 78, 89));
        radioButtonAggressive.setText(context.getResources().getStringArray(R.array.mode_aggressive)[0]);
        radioButtonAggressive.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.mode_regular)[1]) * _constants.provision1) / 100.0F);

        radioButtonCrazy.setOnClickListener(this);
        radioButtonCrazy.setTextColor(Color.rgb(58, 78, 89));
        radioButtonCrazy.setText(context.getResources().getStringArray(R.array.mode_crazy)[0]);
        radioButtonCrazy.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.mode_regular)[1]) * _constants.provision1) / 100.0F);

        // The stored mode is applied only on these versions: 0 regular, 1 aggressive, 2 crazy.
        // Each branch also sets the summary text and takes its size from the chosen mode's array.
        if (Build.VERSION.SDK_INT <= 22) {
            int index = _constants.preference.getInt("autokillmode", 0);
            if (index == 0) {
                radioButtonRegular.setChecked(true);
                radioButtonRegular.setTextColor(Color.rgb(3, 169, 244));

                radioButtonAggressive.setChecked(false);

                radioButtonCrazy.setChecked(false);

                rectHeight = radioButtonRegular.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);

                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                radioButtonRegular.setCompoundDrawables(null, null, drawable, null);
                radioButtonRegular.setGravity(Gravity.CENTER_VERTICAL);

                radioButtonAggressive.setCompoundDrawables(null, null, drawable2, null);
                radioButtonAggressive.setGravity(Gravity.CENTER_VERTICAL);

                radioButtonCrazy.setCompoundDrawables(null, null, drawable2, null);
                radioButtonCrazy.setGravity(Gravity.CENTER_VERTICAL);

                txtAutokillMode.setText(context.getResources().getStringArray(R.array.autokillmode)[0] + ": " + context.getResources().getStringArray(R.array.mode_regular)[0]);

                txtAutokillMode.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mode_regular)[1]));

            } else if (index == 1) {

                radioButtonRegular.setChecked(false);

                radioButtonAggressive.setChecked(true);
                radioButtonAggressive.setTextColor(Color.rgb(3, 169, 244));

                radioButtonCrazy.setChecked(false);


                rectHeight = radioButtonRegular.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);

                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                radioButtonRegular.setCompoundDrawables(null, null, drawable2, null);
                radioButtonRegular.setGravity(Gravity.CENTER_VERTICAL);

                radioButtonAggressive.setCompoundDrawables(null, null, drawable, null);
                radioButtonAggressive.setGravity(Gravity.CENTER_VERTICAL);
                radioButtonCrazy.setCompoundDrawables(null, null, drawable2, null);
                radioButtonCrazy.setGravity(Gravity.CENTER_VERTICAL);
                txtAutokillMode.setText(context.getResources().getStringArray(R.array.autokillmode)[0] + ": " + context.getResources().getStringArray(R.array.mode_aggressive)[0]);
                txtAutokillMode.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mode_aggressive)[1]));
            } else if (index == 2) {

                radioButtonCrazy.setChecked(false);

                radioButtonAggressive.setChecked(false);

                radioButtonCrazy.setChecked(true);
                radioButtonCrazy.setTextColor(Color.rgb(3, 169, 244));

                rectHeight = radioButtonRegular.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);

                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                radioButtonRegular.setCompoundDrawables(null, null, drawable2, null);
                radioButtonRegular.setGravity(Gravity.CENTER_VERTICAL);

                radioButtonAggressive.setCompoundDrawables(null, null, drawable2, null);
                radioButtonAggressive.setGravity(Gravity.CENTER_VERTICAL);
                radioButtonCrazy.setCompoundDrawables(null, null, drawable, null);
                radioButtonCrazy.setGravity(Gravity.CENTER_VERTICAL);
                txtAutokillMode.setText(context.getResources().getStringArray(R.array.autokillmode)[0] + ": " + context.getResources().getStringArray(R.array.mode_crazy)[0]);
                txtAutokillMode.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mode_crazy)[1]));

            }
        }
    }


    /**
     * Show and dismiss do nothing while dialogSeekBar is null; no method in this class assigns it.
     */
    void showDialogSeekBar() {
        if (dialogSeekBar != null) {
            dialogSeekBar.show();
        }
    }

    void cancelDialogSeekBar() {
        if (dialogSeekBar != null) {
            dialogSeekBar.dismiss();
        }
    }

    /**
     * Position of the chosen auto-kill frequency in _constants.listMinuteData. onCreateView loads
     * it from "killfreq_position", and onItemClick updates it after each pick, so it can clear the
     * old entry's checked flag.
     */
    int lastClicked = 0;


    /**
     * Every picker radio case follows the same steps. It writes the choice through the shared
     * editor with apply, an asynchronous write, then dismisses the dialog. Next it checks the
     * chosen button, turns the others grey, reloads the indicator drawables sized from the first
     * button, and updates the summary on the main screen. Row cases only show their prebuilt
     * dialog. The switch cases flip a flag, start or stop the matching work, and then set the
     * view's selected state to the new flag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.relativeSettingsAutoKillMode:
                dialogAutoKillMode.show();
                break;
            case R.id.radioButtonRegular:
                // Stores the mode index that setLayoutAutokillMode reads back on the next build: 0
                // here, 1 for aggressive, 2 for crazy.
                _constants.editor.putInt("autokillmode", 0);
                _constants.editor.apply();
                dialogAutoKillMode.dismiss();
                radioButtonRegular.setChecked(true);
                radioButtonRegular.setTextColor(Color.rgb(3, 169, 244));

                radioButtonAggressive.setChecked(false);
                radioButtonAggressive.setTextColor(Color.rgb(58, 78, 89));

                radioButtonCrazy.setChecked(false);
                radioButtonCrazy.setTextColor(Color.rgb(58, 78, 89));

                rectHeight = radioButtonRegular.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);

                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                radioButtonRegular.setCompoundDrawables(null, null, drawable, null);
                radioButtonRegular.setGravity(Gravity.CENTER_VERTICAL);

                radioButtonAggressive.setCompoundDrawables(null, null, drawable2, null);
                radioButtonAggressive.setGravity(Gravity.CENTER_VERTICAL);

                radioButtonCrazy.setCompoundDrawables(null, null, drawable2, null);
                radioButtonCrazy.setGravity(Gravity.CENTER_VERTICAL);


                // The summary takes the size of the mode_regular array, the same size
                // setLayoutAutokillMode uses for this mode.
                txtAutokillMode.setText(context.getResources().getStringArray(R.array.autokillmode)[0] + ": " + context.getResources().getStringArray(R.array.mode_regular)[0]);

                txtAutokillMode.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mode_regular)[1]) );
                break;
            case R.id.radioButtonAggressive:
                _constants.editor.putInt("autokillmode", 1);
                _constants.editor.apply();
                dialogAutoKillMode.dismiss();
                radioButtonRegular.setChecked(false);
                radioButtonRegular.setTextColor(Color.rgb(58, 78, 89));

                radioButtonAggressive.setChecked(true);
                radioButtonAggressive.setTextColor(Color.rgb(3, 169, 244));

                radioButtonCrazy.setChecked(false);
                radioButtonCrazy.setTextColor(Color.rgb(58, 78, 89));

                rectHeight = radioButtonRegular.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);

                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                radioButtonRegular.setCompoundDrawables(null, null, drawable2, null);
                radioButtonRegular.setGravity(Gravity.CENTER_VERTICAL);

                radioButtonAggressive.setCompoundDrawables(null, null, drawable, null);
                radioButtonAggressive.setGravity(Gravity.CENTER_VERTICAL);

                radioButtonCrazy.setCompoundDrawables(null, null, drawable2, null);
                radioButtonCrazy.setGravity(Gravity.CENTER_VERTICAL);


                txtAutokillMode.setText(context.getResources().getStringArray(R.array.autokillmode)[0] + ": " + context.getResources().getStringArray(R.array.mode_aggressive)[0]);
                txtAutokillMode.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mode_aggressive)[1]));
                break;

            case R.id.radioButtonCrazy:
                _constants.editor.putInt("autokillmode", 2);
                _constants.editor.apply();
                dialogAutoKillMode.dismiss();
                radioButtonRegular.setChecked(false);
                radioButtonRegular.setTextColor(Color.rgb(58, 78, 89));

                radioButtonAggressive.setChecked(false);
                radioButtonAggressive.setTextColor(Color.rgb(58, 78, 89));

                radioButtonCrazy.setChecked(true);
                radioButtonCrazy.setTextColor(Color.rgb(3, 169, 244));

                rectHeight = radioButtonRegular.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);

                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                radioButtonRegular.setCompoundDrawables(null, null, drawable2, null);
                radioButtonRegular.setGravity(Gravity.CENTER_VERTICAL);

                radioButtonAggressive.setCompoundDrawables(null, null, drawable2, null);
                radioButtonAggressive.setGravity(Gravity.CENTER_VERTICAL);

                radioButtonCrazy.setCompoundDrawables(null, null, drawable, null);
                radioButtonCrazy.setGravity(Gravity.CENTER_VERTICAL);


                txtAutokillMode.setText(context.getResources().getStringArray(R.array.autokillmode)[0] + ": " + context.getResources().getStringArray(R.array.mode_crazy)[0]);
                txtAutokillMode.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.mode_crazy)[1]));
                break;

            case R.id.relativeSettingsAutoKillFrequency:
                dialogSetMinute.show();
                break;

            case R.id.relativeSettingsBigFiles:
                dialogBigFile.show();
                break;
            case R.id.radioButton_BigFile10:
                // The MB value itself is stored, as setLayoutBigFile expects. A custom alert then
                // shows the relaunch message in black text over the dismissed dialog.
                _constants.editor.putInt("BigFileSize", 10);
                _constants.editor.apply();
                dialogBigFile.dismiss();
                _constants.showCustomAlert(_constants.mContext, context.getResources().getString(R.string.relaunchapp_message), "#000000");
                radioButtontask10.setChecked(true);
                radioButtontask10.setTextColor(Color.rgb(3, 169, 244));

                radioButtontask20.setChecked(false);
                radioButtontask20.setTextColor(Color.rgb(58, 78, 89));

                radioButtontask40.setChecked(false);
                radioButtontask40.setTextColor(Color.rgb(58, 78, 89));

                radioButtontask70.setChecked(false);
                radioButtontask70.setTextColor(Color.rgb(58, 78, 89));

                rectHeight = radioButtontask10.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);

                radioButtontask10.setCompoundDrawables(null, null, drawable, null);
                radioButtontask10.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask20.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask20.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask40.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask40.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask70.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask70.setGravity(Gravity.CENTER_VERTICAL);
                ((TextView) rootView.findViewById(R.id.txtSettingsBigFiles)).setText(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[0] + " 10MB");
                ((TextView) rootView.findViewById(R.id.txtSettingsBigFiles)).setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[1]));
                break;
            case R.id.radioButton_BigFile20:
                _constants.editor.putInt("BigFileSize", 20);
                _constants.editor.apply();
                dialogBigFile.dismiss();
                _constants.showCustomAlert(_constants.mContext, context.getResources().getString(R.string.relaunchapp_message), "#000000");
                radioButtontask10.setChecked(false);
                radioButtontask10.setTextColor(Color.rgb(58, 78, 89));

                radioButtontask20.setChecked(true);
                radioButtontask20.setTextColor(Color.rgb(3, 169, 244));

                radioButtontask40.setChecked(false);
                radioButtontask40.setTextColor(Color.rgb(58, 78, 89));

                radioButtontask70.setChecked(false);
                radioButtontask70.setTextColor(Color.rgb(58, 78, 89));

                rectHeight = radioButtontask10.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);

                radioButtontask10.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask10.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask20.setCompoundDrawables(null, null, drawable, null);
                radioButtontask20.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask40.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask40.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask70.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask70.setGravity(Gravity.CENTER_VERTICAL);
                ((TextView) rootView.findViewById(R.id.txtSettingsBigFiles)).setText(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[0] + " 20MB");
                ((TextView) rootView.findViewById(R.id.txtSettingsBigFiles)).setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[1]));
                break;
            case R.id.radioButton_BigFile40:
                _constants.editor.putInt("BigFileSize", 40);
                _constants.editor.apply();
                dialogBigFile.dismiss();
                _constants.showCustomAlert(_constants.mContext, context.getResources().getString(R.string.relaunchapp_message), "#000000");
                radioButtontask10.setChecked(false);
                radioButtontask10.setTextColor(Color.rgb(58, 78, 89));

                radioButtontask20.setChecked(false);
                radioButtontask20.setTextColor(Color.rgb(58, 78, 89));

                radioButtontask40.setChecked(true);
                radioButtontask40.setTextColor(Color.rgb(3, 169, 244));

                radioButtontask70.setChecked(false);
                radioButtontask70.setTextColor(Color.rgb(58, 78, 89));

                rectHeight = radioButtontask10.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);

                radioButtontask10.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask10.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask20.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask20.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask40.setCompoundDrawables(null, null, drawable, null);
                radioButtontask40.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask70.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask70.setGravity(Gravity.CENTER_VERTICAL);
                ((TextView) rootView.findViewById(R.id.txtSettingsBigFiles)).setText(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[0] + " 40MB");
                ((TextView) rootView.findViewById(R.id.txtSettingsBigFiles)).setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[1]));
                break;
            case R.id.radioButton_BigFile70:
                _constants.editor.putInt("BigFileSize", 70);
                _constants.editor.apply();
                dialogBigFile.dismiss();
                _constants.showCustomAlert(_constants.mContext, context.getResources().getString(R.string.relaunchapp_message), "#000000");
                radioButtontask10.setChecked(false);
                radioButtontask10.setTextColor(Color.rgb(58, 78, 89));

                radioButtontask20.setChecked(false);
                radioButtontask20.setTextColor(Color.rgb(58, 78, 89));

                radioButtontask40.setChecked(false);
                radioButtontask40.setTextColor(Color.rgb(58, 78, 89));

                radioButtontask70.setChecked(true);
                radioButtontask70.setTextColor(Color.rgb(3, 169, 244));

                rectHeight = radioButtontask10.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);

                radioButtontask10.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask10.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask20.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask20.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask40.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask40.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask70.setCompoundDrawables(null, null, drawable, null);
                radioButtontask70.setGravity(Gravity.CENTER_VERTICAL);
                ((TextView) rootView.findViewById(R.id.txtSettingsBigFiles)).setText(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[0] + " 70MB");
                ((TextView) rootView.findViewById(R.id.txtSettingsBigFiles)).setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.txtSettingsBigFiles)[1]));
                break;





            case R.id.radioButtonTask80:
                // Stores index 0, which setLayoutTaskReminder maps back to the 80 percent choice;
                // 85 stores 1 and 90 stores 2.
                _constants.editor.putInt("taskindex", 0);
                _constants.editor.apply();
                dialogtask.dismiss();
                radioButtontask80.setChecked(true);
                radioButtontask80.setTextColor(Color.rgb(3, 169, 244));

                radioButtontask85.setChecked(false);
                radioButtontask85.setTextColor(Color.rgb(58, 78, 89));

                radioButtontask90.setChecked(false);
                radioButtontask90.setTextColor(Color.rgb(58, 78, 89));

                rectHeight = radioButtontask80.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);

                radioButtontask80.setCompoundDrawables(null, null, drawable, null);
                radioButtontask80.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask85.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask85.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask90.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask90.setGravity(Gravity.CENTER_VERTICAL);
                txtSettingsMemoryUsed.setText(context.getResources().getStringArray(R.array.txt80)[0] + "%");

                break;
            case R.id.radioButtonTask85:
                _constants.editor.putInt("taskindex", 1);
                _constants.editor.apply();
                dialogtask.dismiss();
                radioButtontask80.setChecked(false);
                radioButtontask80.setTextColor(Color.rgb(58, 78, 89));

                radioButtontask85.setChecked(true);
                radioButtontask85.setTextColor(Color.rgb(3, 169, 244));

                radioButtontask90.setChecked(false);
                radioButtontask90.setTextColor(Color.rgb(58, 78, 89));

                rectHeight = radioButtontask80.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);

                radioButtontask80.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask80.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask85.setCompoundDrawables(null, null, drawable, null);
                radioButtontask85.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask90.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask90.setGravity(Gravity.CENTER_VERTICAL);
                txtSettingsMemoryUsed.setText(context.getResources().getStringArray(R.array.txt85)[0] + "%");
                break;

            case R.id.radioButtontask90:
                _constants.editor.putInt("taskindex", 2);
                _constants.editor.apply();
                dialogtask.dismiss();
                radioButtontask80.setChecked(false);
                radioButtontask80.setTextColor(Color.rgb(58, 78, 89));

                radioButtontask85.setChecked(false);
                radioButtontask85.setTextColor(Color.rgb(58, 78, 89));

                radioButtontask90.setChecked(true);
                radioButtontask90.setTextColor(Color.rgb(3, 169, 244));

                rectHeight = radioButtontask80.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);

                radioButtontask80.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask80.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask85.setCompoundDrawables(null, null, drawable2, null);
                radioButtontask85.setGravity(Gravity.CENTER_VERTICAL);

                radioButtontask90.setCompoundDrawables(null, null, drawable, null);
                radioButtontask90.setGravity(Gravity.CENTER_VERTICAL);
                txtSettingsMemoryUsed.setText(context.getResources().getStringArray(R.array.txt90)[0] + "%");
                break;


            // Same return path as the BACK key in onResume. It expects at least two back-stack
            // entries, makes the entry below the top current, calls its onResume directly, then
            // pops this fragment.
            case R.id.btnBackButton:


                FragmentManager fm = getFragmentManager();
                Fragment myfragmentt = fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getName());
                _constants.currentScreen = myfragmentt.getTag();
                myfragmentt.onResume();
                fm.popBackStack();


                break;

            // The service is stopped in both branches. When the feature is switched on, it starts
            // again 300 ms later through a main-thread Handler. From API 26 the start uses
            // startForegroundService, which background services require on those versions. The
            // switch's selected state is updated right away, not when the delayed start runs.
            case R.id.btnSettingsScreenonCleanner:
                if (_constants.isScreenoncleanner) {
                    _constants.isScreenoncleanner = false;
                    context.stopService(new Intent(context, ScreenOnService.class));

                } else {
                    _constants.isScreenoncleanner = true;
                    context.stopService(new Intent(context, ScreenOnService.class));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Build.VERSION.SDK_INT >= 26) {
                                context.startForegroundService(new Intent(context, ScreenOnService.class));
                            } else
                                context.startService(new Intent(context, ScreenOnService.class));
                        }
                    }, 300);

                }
                v.setSelected(_constants.isScreenoncleanner);

                break;

            // Turning auto-kill off hides the auto-kill rows and cancels the smart-kill and
            // auto-kill alarms wherever both the alarm manager and pending intent exist. Turning
            // it on shows the rows and sends an explicit broadcast to the auto-kill receiver, plus
            // one to the smart-kill receiver if smart kill is also on. The flag is set after the
            // broadcasts are sent.
            case R.id.btnSettingsAutoKill:
                if (_constants.isAutoKill) {
                    rootView.findViewById(R.id.relativeAuto).setVisibility(View.GONE);
                    _constants.isAutoKill = false;
                    if (_constants.alarm_SmartKill != null && _constants.pendingIntent_SmartKill != null)
                        _constants.alarm_SmartKill.cancel(_constants.pendingIntent_SmartKill);
                    if (_constants.alarm_AutoKill != null && _constants.pendingIntent_AutoKill != null) {
                        _constants.alarm_AutoKill.cancel(_constants.pendingIntent_AutoKill);
                    }
                    if(_constants.isSmartKill && _constants.pendingIntent_SmartKill!=null && _constants.alarm_SmartKill!=null)
                        _constants.alarm_SmartKill.cancel(_constants.pendingIntent_SmartKill);

                } else {
                    rootView.findViewById(R.id.relativeAuto).setVisibility(View.VISIBLE);
                    if (_constants.isSmartKill) {
                        Intent smart_killMemory_Service = new Intent(_constants.mContext, BroadcastReceiver_SmartKillAlarm.class);
                        _constants.mContext.sendBroadcast(smart_killMemory_Service);
                    }
                    Intent autoKillService = new Intent(_constants.mContext, BroadcastReceiver_AutoKillAlarm.class);
                    _constants.mContext.sendBroadcast(autoKillService);

                    _constants.isAutoKill = true;
                }
                v.setSelected(_constants.isAutoKill);
                break;

            // Smart kill switches on and off independently of auto-kill. Turning it on sends an
            // explicit broadcast to its receiver, and turning it off cancels its alarm when both
            // the alarm and pending intent are present.
            case R.id.btnSettingsSmartKill:
                if (_constants.isSmartKill) {
                    _constants.isSmartKill = false;
                    if (_constants.pendingIntent_SmartKill != null && _constants.alarm_SmartKill != null) {
                        _constants.alarm_SmartKill.cancel(_constants.pendingIntent_SmartKill);
                    }
                } else {
                    Intent smart_killMemory_Service = new Intent(_constants.mContext, BroadcastReceiver_SmartKillAlarm.class);
                    _constants.mContext.sendBroadcast(smart_killMemory_Service);
                    _constants.isSmartKill = true;
                }
                v.setSelected(_constants.isSmartKill);
                break;

            // Clearing _instance first makes getInstance build a new ignore-list fragment on every
            // open. The fragment is added over this one, and its back-stack name equals its tag,
            // which lets the back handlers find it by name. commit throws IllegalStateException
            // once the activity has saved its state; the error is printed and nothing opens.
            case R.id.relativeSettingsIgnoreList:
                if (_constants.allowTouch()) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction().setCustomAnimations(R.anim.leftin, R.anim.leftout, R.anim.leftin, R.anim.leftout);
                    IgnoreRamScreen_Fragment._instance = null;
                    transaction.add(R.id.containerMainScreen, IgnoreRamScreen_Fragment.getInstance(), "ignore_fragment_settings");
                    transaction.addToBackStack("ignore_fragment_settings");
                    try {
                        transaction.commit();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.relativeSettingsStartupList:
                if (_constants.allowTouch()) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction().setCustomAnimations(R.anim.leftin, R.anim.leftout, R.anim.leftin, R.anim.leftout);
                    // The existing instance is taken before _instance is cleared. This open reuses
                    // any earlier startup fragment, and the next call to getInstance creates a new
                    // one.
                    StartupFragment startupFragment = StartupFragment.getInstance();
                    StartupFragment._instance = null;
                    transaction.add(R.id.containerMainScreen, startupFragment, "startup_fragment");
                    transaction.addToBackStack("startup_fragment");
                    try {
                        transaction.commit();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                }
                break;




            // Low-space alerts are turned on or off by enabling or disabling the
            // BroadcastReceiver_LowSpace component through the package manager. DONT_KILL_APP
            // keeps the app process running when the component state changes.
            case R.id.btnSettingsLowSpaceReminder:
                _constants.pm = _constants.mContext.getPackageManager();
                if (_constants.isLowSpace) {
                    _constants.isLowSpace = false;
                    ComponentName componentName = new ComponentName(_constants.mContext, BroadcastReceiver_LowSpace.class);
                    _constants.pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                } else {
                    ComponentName componentName = new ComponentName(_constants.mContext, BroadcastReceiver_LowSpace.class);
                    _constants.pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    _constants.isLowSpace = true;
                }
                v.setSelected(_constants.isLowSpace);
                break;

            // Turning the bar off cancels notification id 2. Turning it on posts a notification
            // through the shared instance, using the main-screen title and the notification-bar
            // message, but only when checkIfAppRunning returns false.
            case R.id.btnSettingsNotificationBarOnOff:
                if (_constants.isNotificationBar) {
                    _constants.isNotificationBar = false;
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) _constants.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    notificationManager.cancel(2);
                } else {
                    if (!_constants.checkIfAppRunning()) {
                        _constants.notification(_constants.mContext, context.getResources().getStringArray(R.array.txtMainScreenTitle)[0], context.getResources().getStringArray(R.array.notificationbar_notificationmessage)[0], 1);
                    }
                    _constants.isNotificationBar = true;
                }
                v.setSelected(_constants.isNotificationBar);

                break;
            // Turning the junk reminder off cancels its alarm, when both the alarm and pending
            // intent exist, and hides the junk-size row and divider. Turning it on sends an
            // explicit broadcast to the junk-reminder receiver and shows them again.
            case R.id.btnSettingsJunkReminderOnOff:
                if (_constants.isJunkReminder) {
                    _constants.isJunkReminder = false;
                    if (_constants.pendingIntent_JunkReminder != null && _constants.alarm_JunkReminder != null)
                        _constants.alarm_JunkReminder.cancel(_constants.pendingIntent_JunkReminder);
                    RelativeLayout relativeJunkSize = (RelativeLayout) rootView.findViewById(R.id.relativeJunkSize);
                    View viewSettingsLine_JunkSize = rootView.findViewById(R.id.viewSettingsLine_JunkSize);
                    relativeJunkSize.setVisibility(View.GONE);
                    viewSettingsLine_JunkSize.setVisibility(View.GONE);
                } else {
                    _constants.isJunkReminder = true;
                    Intent junkReminderAlarmService = new Intent(_constants.mContext, BroadCastReceiver_JunkReminderAlarm.class);
                    _constants.mContext.sendBroadcast(junkReminderAlarmService);
                    RelativeLayout relativeJunkSize = (RelativeLayout) rootView.findViewById(R.id.relativeJunkSize);
                    View viewSettingsLine_JunkSize = rootView.findViewById(R.id.viewSettingsLine_JunkSize);
                    relativeJunkSize.setVisibility(View.VISIBLE);
                    viewSettingsLine_JunkSize.setVisibility(View.VISIBLE);
                }
                v.setSelected(_constants.isJunkReminder);
                break;

            case R.id.relativeJunkSize:
                dialogJunksize.show();
                break;


            case R.id.radioButtonJunk50:
                // Stores index 0, which setLayoutJunkReminder maps to the mb50 arrays. The other
                // junk cases store 1, 2 and 3 for mb100, mb300 and mb500.
                _constants.editor.putInt("junksize", 0);
                _constants.editor.apply();
                dialogJunksize.dismiss();
                radioButtonJunk50.setChecked(true);
                radioButtonJunk50.setTextColor(Color.rgb(3, 169, 244));

                radioButtonJunk100mb.setChecked(false);
                radioButtonJunk100mb.setTextColor(Color.rgb(58, 78, 89));

                radioButtonJunk300mb.setChecked(false);
                radioButtonJunk300mb.setTextColor(Color.rgb(58, 78, 89));

                radioButtonJunk500.setChecked(false);
                radioButtonJunk500.setTextColor(Color.rgb(58, 78, 89));

                rectHeight = radioButtonJunk50.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);

                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);

                radioButtonJunk50.setCompoundDrawables(null, null, drawable, null);
                radioButtonJunk50.setGravity(Gravity.CENTER_VERTICAL);

                radioButtonJunk100mb.setCompoundDrawables(null, null, drawable2, null);
                radioButtonJunk100mb.setGravity(Gravity.CENTER_VERTICAL);
                radioButtonJunk300mb.setCompoundDrawables(null, null, drawable2, null);
                radioButtonJunk300mb.setGravity(Gravity.CENTER_VERTICAL);
                radioButtonJunk500.setCompoundDrawables(null, null, drawable2, null);
                radioButtonJunk500.setGravity(Gravity.CENTER_VERTICAL);
                txtSettingsJunkSize.setText(context.getResources().getStringArray(R.array.mb50)[0] + context.getResources().getStringArray(R.array.mb)[0]);
                break;
            case R.id.radioButtonJunk100mb:
                _constants.editor.putInt("junksize", 1);
                _constants.editor.apply();
                dialogJunksize.dismiss();
                radioButtonJunk50.setChecked(false);
                radioButtonJunk50.setTextColor(Color.rgb(58, 78, 89));

                radioButtonJunk100mb.setChecked(true);
                radioButtonJunk100mb.setTextColor(Color.rgb(3, 169, 244));

                radioButtonJunk300mb.setChecked(false);
                radioButtonJunk300mb.setTextColor(Color.rgb(58, 78, 89));

                radioButtonJunk500.setChecked(false);
                radioButtonJunk500.setTextColor(Color.rgb(58, 78, 89));

                rectHeight = radioButtonJunk50.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);

                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);

                radioButtonJunk50.setCompoundDrawables(null, null, drawable2, null);
                radioButtonJunk50.setGravity(Gravity.CENTER_VERTICAL);

                radioButtonJunk100mb.setCompoundDrawables(null, null, drawable, null);
                radioButtonJunk100mb.setGravity(Gravity.CENTER_VERTICAL);
                radioButtonJunk300mb.setCompoundDrawables(null, null, drawable2, null);
                radioButtonJunk300mb.setGravity(Gravity.CENTER_VERTICAL);
                radioButtonJunk500.setCompoundDrawables(null, null, drawable2, null);
                radioButtonJunk500.setGravity(Gravity.CENTER_VERTICAL);
                txtSettingsJunkSize.setText(context.getResources().getStringArray(R.array.mb100)[0] + context.getResources().getStringArray(R.array.mb)[0]);
                break;
            case R.id.radioButtonJunk300mb:
                _constants.editor.putInt("junksize", 2);
                _constants.editor.apply();
                dialogJunksize.dismiss();
                radioButtonJunk50.setChecked(false);
                radioButtonJunk50.setTextColor(Color.rgb(58, 78, 89));

                radioButtonJunk100mb.setChecked(false);
                radioButtonJunk100mb.setTextColor(Color.rgb(58, 78, 89));

                radioButtonJunk300mb.setChecked(true);
                radioButtonJunk300mb.setTextColor(Color.rgb(3, 169, 244));

                radioButtonJunk500.setChecked(false);
                radioButtonJunk500.setTextColor(Color.rgb(58, 78, 89));

                rectHeight = radioButtonJunk50.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);

                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);

                radioButtonJunk50.setCompoundDrawables(null, null, drawable2, null);
                radioButtonJunk50.setGravity(Gravity.CENTER_VERTICAL);

                radioButtonJunk100mb.setCompoundDrawables(null, null, drawable2, null);
                radioButtonJunk100mb.setGravity(Gravity.CENTER_VERTICAL);
                radioButtonJunk300mb.setCompoundDrawables(null, null, drawable, null);
                radioButtonJunk300mb.setGravity(Gravity.CENTER_VERTICAL);
                radioButtonJunk500.setCompoundDrawables(null, null, drawable2, null);
                radioButtonJunk500.setGravity(Gravity.CENTER_VERTICAL);
                txtSettingsJunkSize.setText(context.getResources().getStringArray(R.array.mb300)[0] + context.getResources().getStringArray(R.array.mb)[0]);
                break;
            case R.id.radioButtonJunk500:

                _constants.editor.putInt("junksize", 3);
                _constants.editor.apply();

                dialogJunksize.dismiss();
                radioButtonJunk50.setChecked(false);
                radioButtonJunk50.setTextColor(Color.rgb(58, 78, 89));

                radioButtonJunk100mb.setChecked(false);
                radioButtonJunk100mb.setTextColor(Color.rgb(58, 78, 89));

                radioButtonJunk300mb.setChecked(false);
                radioButtonJunk300mb.setTextColor(Color.rgb(58, 78, 89));

                radioButtonJunk500.setChecked(true);
                radioButtonJunk500.setTextColor(Color.rgb(3, 169, 244));

                rectHeight = radioButtonJunk50.getLayoutParams().height;
                drawable = getResources().getDrawable(R.drawable.radiobutton_selected);
                drawable2 = getResources().getDrawable(R.drawable.radiobutton_deselected);

                drawable.setBounds(0, 0, rectHeight / 2, rectHeight / 2);
                drawable2.setBounds(0, 0, rectHeight / 2, rectHeight / 2);

                radioButtonJunk50.setCompoundDrawables(null, null, drawable2, null);
                radioButtonJunk50.setGravity(Gravity.CENTER_VERTICAL);

                radioButtonJunk100mb.setCompoundDrawables(null, null, drawable2, null);
                radioButtonJunk100mb.setGravity(Gravity.CENTER_VERTICAL);
                radioButtonJunk300mb.setCompoundDrawables(null, null, drawable2, null);
                radioButtonJunk300mb.setGravity(Gravity.CENTER_VERTICAL);
                radioButtonJunk500.setCompoundDrawables(null, null, drawable, null);
                radioButtonJunk500.setGravity(Gravity.CENTER_VERTICAL);
                txtSettingsJunkSize.setText(context.getResources().getStringArray(R.array.mb500)[0] + context.getResources().getStringArray(R.array.mb)[0]);
                break;

            // Turning the task reminder off cancels its alarm, when both the alarm and pending
            // intent exist, and hides the memory-used row. Turning it on sends an explicit
            // broadcast to the low-memory receiver and shows the row.
            case R.id.btnSettingsTaskReminder:
                if (_constants.isTaskReminder) {
                    _constants.isTaskReminder = false;
                    if (_constants.pendingIntent_LowMemory != null && _constants.alarm_LowMemory != null)
                        _constants.alarm_LowMemory.cancel(_constants.pendingIntent_LowMemory);
                    RelativeLayout relativeMemoryUsed = (RelativeLayout) rootView.findViewById(R.id.relativeMemoryUsed);
                    View viewSettingsLine_32 = rootView.findViewById(R.id.viewSettingsLine_32);
                    relativeMemoryUsed.setVisibility(View.GONE);
                    viewSettingsLine_32.setVisibility(View.GONE);
                } else {
                    _constants.isTaskReminder = true;
                    Intent lowMemoryService = new Intent(_constants.mContext, BroadcastReceiver_LowMemoryAlarm.class);
                    _constants.mContext.sendBroadcast(lowMemoryService);
                    RelativeLayout relativeMemoryUsed = (RelativeLayout) rootView.findViewById(R.id.relativeMemoryUsed);
                    View viewSettingsLine_32 = rootView.findViewById(R.id.viewSettingsLine_32);
                    relativeMemoryUsed.setVisibility(View.VISIBLE);
                    viewSettingsLine_32.setVisibility(View.VISIBLE);
                }
                v.setSelected(_constants.isTaskReminder);
                break;
            case R.id.relativeMemoryUsed:
                dialogtask.show();
                break;


            // Builds a new widget help dialog on every allowed tap, with no title bar. Outside
            // taps do not close it, so it closes through its own button.
            case R.id.relativeCreateWidget:
                if (_constants.allowTouch()) {
                    dialogCreateWidget = new Dialog(_constants.mContext, R.style.DialogCustomTheme);
                    dialogCreateWidget.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogCreateWidget.setContentView(R.layout.dialog_createwidget);
                    dialogCreateWidget.setCanceledOnTouchOutside(false);
                    setLayoutCreateWidget(dialogCreateWidget);
                    dialogCreateWidget.show();
                }
                break;


            // Marks the purchase as started by the user, so the next billing result shows a
            // dialog, then starts the in-app purchase flow of the billing manager created in
            // onResume.
            case R.id.rel_removeads: {
                clicktopurchase = true;
                List<String> skuList = new ArrayList<> ();
                skuList.add(Constants.INAPPID);

                _constants.billingManager.initiateInAppPurchaseFlow();
                break;
            }
            // Flips the stored "RemoveAds" boolean and confirms with a short toast. setLayout
            // hides this row and removes its listener.
            case R.id.relativeremovedads:
                if(_constants.allowTouch()) {
                    if (_constants.preference == null) {
                        _constants.preference = PreferenceManager.getDefaultSharedPreferences(fragmentActivity);
                        _constants.editor = _constants.preference.edit();
                    }
                    if (!_constants.preference.getBoolean("RemoveAds", false)){
                        _constants.editor.putBoolean("RemoveAds", true);
                        _constants.editor.apply();
                    }else{
                        _constants.editor.putBoolean("RemoveAds", false);
                        _constants.editor.apply();
                    }
                    Toast.makeText(context,"done",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * Listener given to each BillingManager made in onResume. When setup finishes it queries
     * in-app purchases. A failed purchase shows the failure dialog only if the user started it.
     * Purchase updates record any purchase whose SKU matches Constants.INAPPID.
     */
    BillingManager.BillingUpdatesListener bilingmanager = new BillingManager.BillingUpdatesListener() {
        @Override
        public void onBillingClientSetupFinished() {

            _constants.billingManager.queryPurchasesInApp();
        }

        @Override
        public void onConsumeFinished(String token, int result) {

        }

        @Override
        public void onPurchaseInApp() {
        }

        @Override
        public void onPurchasesFailed() {
            if (clicktopurchase) {
                clicktopurchase = false;
                showpurchaseDialog(fragmentActivity.getResources().getString(R.string.txtPurchaseFailHdr), fragmentActivity.getResources().getString(R.string.txtPurchaseFailDesc));
            }
        }

        @Override
        public void onPurchasesUpdated(final List<Purchase> purchases) {
            // For each purchase whose SKU matches Constants.INAPPID, ignoring case: it sets
            // "RemoveAds" with commit, a synchronous write, and hides the remove-ads row and its
            // divider. It then saves the token, the purchased flag and the developer payload
            // through SharedPreferenceApplication. That purchased flag is what onResume checks on
            // later visits.
            if (purchases.size() != 0) {
                for (final Purchase purchase : purchases) {
                    if (purchase.getSku().equalsIgnoreCase(Constants.INAPPID)) {
                        _constants.editor.putBoolean("RemoveAds", true);
                        _constants.editor.commit();
                        rootView.findViewById(R.id.rel_removeads).setVisibility(View.GONE);
                        rootView.findViewById(R.id.viewSettingsLine_1111).setVisibility(View.GONE);
                        new SharedPreferenceApplication().setPurchaseToken(fragmentActivity, purchase.getPurchaseToken());
                        new SharedPreferenceApplication().setPurchased(fragmentActivity, true);
                        new SharedPreferenceApplication().setpayload(fragmentActivity, purchase.getDeveloperPayload());
                        if (clicktopurchase) {
                            clicktopurchase = false;
                            showpurchaseDialog(fragmentActivity.getResources().getString(R.string.txtRemoveAdsHdr), fragmentActivity.getResources().getString(R.string.txtRemoveAdsDesc));
                        }
                    }
                }

            }

        }
    };

    AlertDialog usagedialog;

    /**
     * Keeps at most one result dialog on screen: any earlier one is dismissed and dropped before a
     * new one with the given title and message is shown. The OK button and a back press both close
     * it.
     */
    private void showpurchaseDialog(String heading, String desc) {
        if (usagedialog != null) {
            if (usagedialog.isShowing()) {
                usagedialog.dismiss();
            }
            usagedialog = null;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(fragmentActivity);

        dialog.setMessage(desc);

        dialog.setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        usagedialog = dialog.create();
        usagedialog.setTitle(heading);
        usagedialog.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Fills the widget help dialog with its title, the steps and the button label. The button
     * closes the dialog 400 ms after the tap, through a Handler on the main thread.
     */
    void setLayoutCreateWidget(Dialog dialogCreateWidget) {
        TextView txtTitle = (TextView) dialogCreateWidget.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(_constants.robotoMedium);
        txtTitle.setText(context.getResources().getStringArray(R.array.txtCreateWidget)[0]);
        txtTitle.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.txtCreateWidget)[1]) * _constants.provision1) / 100.0F);
        TextView txtMenu = (TextView) dialogCreateWidget.findViewById(R.id.txtMenu);
        txtMenu.setText(context.getResources().getStringArray(R.array.menu)[0]);
        txtMenu.setTypeface(_constants.robotoMedium);

        TextView txtAppAndWidget = (TextView) dialogCreateWidget.findViewById(R.id.txtAppAndWidget);
        txtAppAndWidget.setText(context.getResources().getStringArray(R.array.apps_and_widget)[0]);
        txtAppAndWidget.setTypeface(_constants.robotoRegular);
        TextView txtScrollDown = (TextView) dialogCreateWidget.findViewById(R.id.txtScrollDown);
        txtScrollDown.setText(context.getResources().getStringArray(R.array.txtscrolldown)[0]);
        txtScrollDown.setTypeface(_constants.robotoRegular);
        TextView txtDrag = (TextView) dialogCreateWidget.findViewById(R.id.txtDrag);
        txtDrag.setText(context.getResources().getStringArray(R.array.txtdrag)[0]);
        txtDrag.setTypeface(_constants.robotoRegular);
        Button btnCreated = (Button) dialogCreateWidget.findViewById(R.id.btnCreated);
        btnCreated.setTypeface(_constants.robotoRegular);
        btnCreated.setText(context.getResources().getStringArray(R.array.txtCreated)[0]);
        btnCreated.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.txtCreated)[1]) * _constants.provision1) / 100.0F);
        btnCreated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Handler handl = new Handler();
                handl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogCreateWidget.dismiss();
                    }
                }, 400);
            }
        });
    }

    /**
     * Shows a notice titled from the note array with the connection error message, centred. The
     * message and title views are looked up after show(), because an AlertDialog creates them only
     * then. The title lookup can return null, hence the check.
     */
    public void showConnectionErrorDialog(boolean isCancelable) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(_constants.mContext);
        alertBuilder.setTitle(context.getResources().getStringArray(R.array.note)[0]);
        alertBuilder.setMessage(context.getResources().getStringArray(R.array.connectionErrorMessage)[0]);
        alertBuilder.setCancelable(isCancelable);

        alertBuilder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog b = alertBuilder.show();

        TextView msg = (TextView) b.findViewById(android.R.id.message);
        msg.setTextSize(Integer.parseInt(context.getResources().getStringArray(R.array.connectionErrorMessage)[1]));
        msg.setGravity(Gravity.CENTER);

        TextView title = (TextView) b.findViewById(android.R.id.title);


        if (title != null) {
            title.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Hands off to _constants.setFlags when the screen is paused, after the switch handlers have
     * changed the shared flags.
     */
    @Override
    public void onPause() {
        super.onPause();
        _constants.setFlags();
    }

    /**
     * Saves both the minute value ("killfreq") and its list position ("killfreq_position"), then
     * moves the checked flag from the old position to the new one. Picking the same entry again
     * keeps it checked. Example: moving from position 2 (5 min) to 4 (30 min) stores 30 and 4 and
     * clears entry 2. If auto-kill is on, the auto-kill receiver is broadcast again after the
     * update.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {

        SharedPreferences perf = PreferenceManager.getDefaultSharedPreferences(_constants.mContext);
        SharedPreferences.Editor ed = perf.edit();
        ed.putInt("killfreq", _constants.listMinuteData.get(position).minute);
        ed.putInt("killfreq_position", position);
        ed.apply();

        _constants.listMinuteData.get(position).isCheckedToDelete = true;
        // Without this check, choosing the already-selected entry would clear the flag that was
        // just set.
        if (position != lastClicked) {
            _constants.listMinuteData.get(lastClicked).isCheckedToDelete = false;
        }

        adapter.notifyDataSetChanged();
        dialogSetMinute.dismiss();
        lastClicked = position;
        txtAutoKillFreq.setText(context.getResources().getStringArray(R.array.autokill_frequency)[0] + " : " + _constants.listMinuteData.get(position).minute + " " + context.getResources().getStringArray(R.array.min)[0]);
        if (_constants.isAutoKill) {
            Intent autoKillService = new Intent(_constants.mContext, BroadcastReceiver_AutoKillAlarm.class);
            _constants.mContext.sendBroadcast(autoKillService);
        }

    }


    /**
     * Creates the shared frequency list with five unchecked entries, 1, 3, 5, 15 and 30 minutes,
     * at positions 0 to 4. Every stored "killfreq_position" must fall in that range. onCreateView
     * calls this only when the list is missing.
     */
    void setMinuteData() {
        _constants.listMinuteData = new ArrayList<>();
        MinuteData_Ram data = new MinuteData_Ram();
        data.minute = 1;
        data.isCheckedToDelete = false;
        _constants.listMinuteData.add(data);

        data = new MinuteData_Ram();
        data.minute = 3;
        data.isCheckedToDelete = false;
        _constants.listMinuteData.add(data);

        data = new MinuteData_Ram();
        data.minute = 5;
        data.isCheckedToDelete = false;
        _constants.listMinuteData.add(data);

        data = new MinuteData_Ram();
        data.minute = 15;
        data.isCheckedToDelete = false;
        _constants.listMinuteData.add(data);

        data = new MinuteData_Ram();
        data.minute = 30;
        data.isCheckedToDelete = false;
        _constants.listMinuteData.add(data);


    }

    /**
     * Status-bar colouring needs API 21. The window must also draw system bar backgrounds, or
     * setStatusBarColor has no visible effect. The colour matches the top bar set in setLayout.
     */
    void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = fragmentActivity.getWindow();

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(38, 42, 51));
        }
    }


    /**
     * The text scale is recomputed first, because setLayout multiplies many sizes by provision1 as
     * it rebuilds the labels and dialogs.
     */
    @Override
    public void OnLanguageChanged() {
        _constants.setProvision1();
        setLayout();
    }

    /**
     * Returns the installed versionName from the package manager, or an empty string if the
     * package lookup throws NameNotFoundException.
     */
    String getVersionName() {
        try {
            String versionName = _constants.mContext.getPackageManager().getPackageInfo(_constants.mContext.getPackageName(), 0).versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the permission dialog with no title bar and closed to outside taps; the close view or
     * the allow button dismisses it.
     */
    void setDialogPermission() {
        dialogPermission = new Dialog(_constants.mContext, R.style.DialogCustomTheme);
        dialogPermission.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPermission.setContentView(R.layout.dialog_permission);
        dialogPermission.setCanceledOnTouchOutside(false);
        setLayoutPermissionDialog();
    }

    /**
     * Labels the permission dialog from string arrays, scaled by provision1, and wires its
     * buttons. The allow button picks a permission request from _constants.getButton, which names
     * the feature asking for access.
     */
    void setLayoutPermissionDialog() {
        TextView txtPhoneCall = (TextView) dialogPermission.findViewById(R.id.txtPhoneCall);
        txtPhoneCall.setText(context.getResources().getStringArray(R.array.phone_call)[0]);
        txtPhoneCall.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.phone_call)[1]) * _constants.provision1) / 100.0F);
        txtPhoneCall.setTypeface(_constants.robotoRegular);

        TextView txtMediaFile = (TextView) dialogPermission.findViewById(R.id.txtMediaFile);
        txtMediaFile.setText(context.getResources().getStringArray(R.array.media_file)[0]);
        txtMediaFile.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.media_file)[1]) * _constants.provision1) / 100.0F);
        txtMediaFile.setTypeface(_constants.robotoRegular);

        TextView txtHeader = (TextView) dialogPermission.findViewById(R.id.txtHeader);
        txtHeader.setText(context.getResources().getStringArray(R.array.permission_header)[0]);
        txtHeader.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.permission_header)[1]) * _constants.provision1) / 100.0F);
        txtHeader.setTypeface(_constants.robotoLight);
        TextView txtTitle = (TextView) dialogPermission.findViewById(R.id.txtTitle);
        txtTitle.setText(context.getResources().getStringArray(R.array.permision_title)[0]);
        txtTitle.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.permision_title)[1]) * _constants.provision1) / 100.0F);
        txtTitle.setTypeface(_constants.robotoMedium);
        View view = dialogPermission.findViewById(R.id.view);
        view.getLayoutParams().height = 1;

        View viewPhone = dialogPermission.findViewById(R.id.viewPhone);
        viewPhone.getLayoutParams().height = 1;

        Button btnAllowAccess = (Button) dialogPermission.findViewById(R.id.btnAllowAccess);
        btnAllowAccess.setTypeface(_constants.robotoRegular);
        btnAllowAccess.setText(context.getResources().getStringArray(R.array.allow_accesss)[0]);
        btnAllowAccess.setTextSize((Integer.parseInt(context.getResources().getStringArray(R.array.allow_accesss)[1]) * _constants.provision1) / 100.0F);
        btnAllowAccess.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Each getButton value sends its own request code, so the host activity's
                // onRequestPermissionsResult can tell which feature asked. The "trash" value
                // requests write access only if it is not yet granted, so its array can be empty.
                // Both app-manager values share code 110. Any unlisted value makes no request, but
                // the dialogs are still dismissed. checkSelfPermission and
                // Activity.requestPermissions need API 23.
                if (_constants.getButton.equals("trash")) {
                    List<String> permissionsNeeded = new ArrayList<String>();
                    if (_constants.mContext.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        permissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
                    String[] array = new String[permissionsNeeded.size()];
                    permissionsNeeded.toArray(array);
                    fragmentActivity.requestPermissions(array, 108);
                } else if (_constants.getButton.equals("ram")) {
                    fragmentActivity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 109);
                } else if (_constants.getButton.equals("appmanager")) {
                    fragmentActivity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                } else if (_constants.getButton.equals("onetouch_appmanager")) {
                    fragmentActivity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                } else if (_constants.getButton.equals("onetouch_ignorelist")) {
                    fragmentActivity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                } else if (_constants.getButton.equals("settings_ignorelist")) {
                    fragmentActivity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
                } else if (_constants.getButton.equals("settings_startupmanager")) {
                    fragmentActivity.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 113);
                }
                // Closes the shared never-ask dialog, if shown, along with this one, so neither
                // stays on screen after the request.
                if (_constants.dialogNeverAsk != null && _constants.dialogNeverAsk.isShowing())
                    _constants.dialogNeverAsk.dismiss();
                if (dialogPermission != null && dialogPermission.isShowing())
                    dialogPermission.dismiss();
            }
        });

        // The close view only dismisses the dialog, and no permission is requested.
        RelativeLayout viewClose = (RelativeLayout) dialogPermission.findViewById(R.id.viewClose);
        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogPermission.isShowing()) {
                    dialogPermission.dismiss();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Clears the purchase flag, so this fragment no longer treats any billing result as one the
     * user asked for.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clicktopurchase = false;
    }
}
