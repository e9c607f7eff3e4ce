/*
 * Shows the settings screen as a fragment. It loads stored preferences into switches and labels,
 * and writes each change back to both SharedPreferenceApplication and the app-wide Constants
 * flags. onCreateView inflates the layout and tags the screen "settings_f". onStart then resolves
 * the language position, wires every view in setlayoutfinal, and shows the persistent-notification
 * row only when storage access is held. onResume relabels all texts and installs the back-key
 * handler. Most switches can be changed from two places, the row click handled in onClick and the
 * switch's own checked-change listener, and both persist the setting. The picker dialogs store
 * their own choice, and the fragment re-reads preferences when a dialog is dismissed so the labels
 * catch up.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;


import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.Service.ScreenOnWorker;
import com.briletia.speedboosternewdesign.dialog.BigFileDialog;
import com.briletia.speedboosternewdesign.dialog.FrequencySetDialog;
import com.briletia.speedboosternewdesign.dialog.LanguageSelectDialog;
import com.briletia.speedboosternewdesign.dialog.MemoryUsageDialog;
import com.briletia.speedboosternewdesign.dialog.NotificationPermissionDialog;
import com.briletia.speedboosternewdesign.dialog.RarelyusedDialog;
import com.briletia.speedboosternewdesign.dialog.ThreshHoldDialog;
import com.briletia.speedboosternewdesign.fragment.IgnoreRamScreen_Fragment;
import com.briletia.speedboosternewdesign.fragment.StartupFragment;
import com.briletia.speedboosternewdesign.receivers.BroadcastReceiver_LowSpace;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.DatabaseHandler;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.lang.ref.WeakReference;

/**
 * Row and text clicks all arrive at the single onClick, which dispatches on view id. The
 * LanguageChangedListener contract exposes OnLanguageChanged so the language dialog can ask this
 * screen to relabel itself.
 */
public class SettingDialog extends Fragment implements
        View.OnClickListener, LanguageSelectDialog.LanguageChangedListener {

    // region --- Fields ---
    public static WeakReference<SettingDialog> _instance;
    /**
     * Singleton shared across the app. Flags such as isAutoKill, isJunkReminder and
     * isTaskReminder, plus activity, fragmentManager and currentScreen, are read and mutated both
     * here and by other screens.
     */
    private final Constants constants = Constants.getInstance();

    /**
     * Assigned in onAttach and used for every resource, preference and system-service lookup.
     * OnLanguageChanged falls back to constants.mContext when this is still null.
     */
    private Context mContext;
    /**
     * Inflated in onCreateView. onStart, onResume and OnLanguageChanged all look views up from it,
     * so none of them may run before onCreateView.
     */
    private View rootView;
    private TextView textViewbigfile;
    /**
     * These hold the same three views as txtSettingsfrequency, txtSettingstharshold and
     * txtSettingsmryusage, because setlayoutfinal looks up the same ids twice. Visibility is
     * driven through these fields and text through the others.
     */
    private TextView relativefrequency, relativethashold, relativemryusage;
    /**
     * Each switch mirrors one stored setting. Its initial state is set before its listener is
     * attached, so loading the state does not replay the side effects.
     */
    private SwitchCompat btnSettingsNotificationBarOnOff, btnSettingsScreenonCleanner, btnSettingsAutoKill,
            btnSettingsjunkrem, btnSettingstaskremin, btnSettingslowspace;
    private TextView txtSettingstharshold, txtSettingsfrequency, txtSettingsmryusage, txtSettingslangmsg;

    /**
     * Obtained in onCreate, which runs before onCreateView and onStart read from it.
     */
    private SharedPreferenceApplication sharedPrefs;
    /**
     * Each picker dialog is kept in a field so that opening it again first dismisses and drops the
     * previous instance.
     */
    private BigFileDialog bigFileDialog;
    private ThreshHoldDialog threshHoldDialog;
    private MemoryUsageDialog memoryUsageDialog;
    private LanguageSelectDialog languageSelectDialog;
    private FrequencySetDialog frequencySetDialog;
    private RarelyusedDialog rarelyusedDialog;

    // --- Permission Launcher ---
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // The result only moves the switch, and that fires its checked-change listener. On
                // a grant, the switch goes from false to true, setNotificationPermission now
                // returns true, and the listener saves the setting and posts the notification. On
                // a denial, the switch is already false after being forced back, so nothing fires.
                if (isGranted) {
                    btnSettingsNotificationBarOnOff.setChecked(true);
                } else {
                    btnSettingsNotificationBarOnOff.setChecked(false);
                }
            });
    // endregion

    // region --- Lifecycle ---
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context is kept for the fragment's whole attached life and reused by every helper
        // below.
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first by setLangPositionNew in onStart and then by nearly every method.
        sharedPrefs = SharedPreferenceApplication.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Font scale and locale are applied to the context before inflation, so the inflated texts
        // come out in the chosen language and scale.
        constants.setfontscale(mContext);
        constants.setLocale(mContext);
        rootView = inflater.inflate(R.layout.activity_setting, container, false);
        // onResume returns early unless this tag is still current. backpress overwrites it with
        // the tag of whichever fragment ends up on top.
        constants.currentScreen = "settings_f";
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Must run before setlayoutfinal, which indexes language_name11 with the position stored
        // here.
        setLangPositionNew();
        // Runs on every onStart. Views are looked up again, switch states are reloaded from
        // storage, and listeners are reattached.
        setlayoutfinal();

        rootView.findViewById(R.id.txtrarelydialog).setOnClickListener(v -> {
            showRarelyusedApps();
        });

        // The notification row is shown only when storage access is held. From API 30 that means
        // all-files access. From API 23 to 29 it means the runtime WRITE_EXTERNAL_STORAGE grant.
        // Below 23 the permission is granted at install, so the row is always shown. For example,
        // API 29 with the write permission denied hides it.
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                showNotificationOption();
            } else {
                hideNotificationOption();
            }
        } else if (currentApiVersion >= Build.VERSION_CODES.M) {
            // The check uses constants.activity rather than mContext, so that shared field must be
            // set before this screen starts.
            if ((ContextCompat.checkSelfPermission(constants.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                hideNotificationOption();
            } else {
                showNotificationOption();
            }
        } else {
            showNotificationOption();
        }

        // The create-widget entry is removed on devices that report themselves as low-RAM.
        if (isAndroidGo()) {
            rootView.findViewById(R.id.txtSettingswidget).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records that the settings screen is in view; the dialogs' dismiss listeners record the
        // same name again when they close.
        constants.addScreenEvent("SettingScreen");
        // The navigation drawer is locked closed while settings is shown, so it cannot be swiped
        // open over this screen.
        constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        // Relabelling on every resume makes a locale change made while this screen was hidden
        // appear on return.
        OnLanguageChanged();
        FirebaseUtils.crashlyticsCurrentScreen("SettingDialog");

        // Recolours the host activity's status bar, so the colour stays after this fragment is
        // popped.
        setStatusBarColor();

        // The version template's "#" is replaced with versionName. A template like "Version #"
        // with versionName "3.0" becomes "Version 3.0".
        final TextView txtSettingsversion = rootView.findViewById(R.id.txtSettingsversion);
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            txtSettingsversion.setText(getResources().getString(R.string.version).replace("#", pInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // When another screen has taken over currentScreen, this stops the back key being grabbed.
        // That matters when backpress from a screen above calls onResume on a fragment below.
        if (!constants.currentScreen.equalsIgnoreCase("settings_f")) return;
        // The action bar is hidden only when both the activity and its bar exist.
        if (!(constants.activity == null || ((AppCompatActivity) constants.activity).getSupportActionBar() == null)) {
            ((AppCompatActivity) constants.activity).getSupportActionBar().hide();
        }
        // The root view must be focusable in touch mode and hold focus to receive key events.
        // Without this the back-key listener below never fires.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down of back is consumed and routed to backpress. Every other key, and
            // the back key-up, returns false and passes through.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                backpress();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the static reference makes getInstance build a new fragment the next time
        // settings is opened.
        if (_instance != null) {
            _instance = null;
        }
        super.onDestroy();
    }
    // endregion

    /**
     * Stores the list position of the selected language and shows its name.
     */
    private void setLangPosition() {
        // Maps the stored language code to its index in language_name11, stores that index, and
        // then shows the name. For example "en" gives 0, "ar" gives 1 and "zh" gives 2, while both
        // "no" and "nn" give 22. A code with no case leaves the stored position unchanged. It is
        // called after the language dialog closes, when txtSettingslangmsg already exists.
        switch (sharedPrefs.getSelLanguage(mContext)) {
            case "en":
                sharedPrefs.setLanguagePos(mContext, 0);
                break;
            case "zh":
                sharedPrefs.setLanguagePos(mContext, 2);
                break;
            case "cs":
                sharedPrefs.setLanguagePos(mContext, 3);
                break;
            case "da":
                sharedPrefs.setLanguagePos(mContext, 4);
                break;
            case "nl":
                sharedPrefs.setLanguagePos(mContext, 5);
                break;
            case "fr":
                sharedPrefs.setLanguagePos(mContext, 6);
                break;
            case "fi":
                sharedPrefs.setLanguagePos(mContext, 7);
                break;
            case "de":
                sharedPrefs.setLanguagePos(mContext, 8);
                break;
            case "el":
                sharedPrefs.setLanguagePos(mContext, 9);
                break;
            case "iw":
                sharedPrefs.setLanguagePos(mContext, 10);
                break;
            case "it":
                sharedPrefs.setLanguagePos(mContext, 11);
                break;
            case "ko":
                sharedPrefs.setLanguagePos(mContext, 12);
                break;
            case "ja":
                sharedPrefs.setLanguagePos(mContext, 13);
                break;
            case "pl":
                sharedPrefs.setLanguagePos(mContext, 14);
                break;
            case "pt":
                sharedPrefs.setLanguagePos(mContext, 15);
                break;
            case "ru":
                sharedPrefs.setLanguagePos(mContext, 16);
                break;
            case "ro":
                sharedPrefs.setLanguagePos(mContext, 17);
                break;
            case "ar":
                sharedPrefs.setLanguagePos(mContext, 1);
                break;
            case "sv":
                sharedPrefs.setLanguagePos(mContext, 18);
                break;
            case "es":
                sharedPrefs.setLanguagePos(mContext, 19);
                break;
            case "vi":
                sharedPrefs.setLanguagePos(mContext, 20);
                break;
            case "tr":
                sharedPrefs.setLanguagePos(mContext, 21);
                break;
            case "no":
                sharedPrefs.setLanguagePos(mContext, 22);
                break;
            case "in":
                sharedPrefs.setLanguagePos(mContext, 23);
                break;
            case "th":
                sharedPrefs.setLanguagePos(mContext, 24);
                break;
            case "ms":
                sharedPrefs.setLanguagePos(mContext, 25);
                break;
            case "fa":
                sharedPrefs.setLanguagePos(mContext, 26);
                break;
            case "hi":
                sharedPrefs.setLanguagePos(mContext, 27);
                break;
            case "af":
                sharedPrefs.setLanguagePos(mContext, 28);
                break;
            case "am":
                sharedPrefs.setLanguagePos(mContext, 29);
                break;
            case "bg":
                sharedPrefs.setLanguagePos(mContext, 30);
                break;
            case "bn":
                sharedPrefs.setLanguagePos(mContext, 31);
                break;
            case "my":
                sharedPrefs.setLanguagePos(mContext, 32);
                break;
            case "hr":
                sharedPrefs.setLanguagePos(mContext, 33);
                break;
            case "ca":
                sharedPrefs.setLanguagePos(mContext, 34);
                break;
            case "hu":
                sharedPrefs.setLanguagePos(mContext, 35);
                break;
            case "kk":
                sharedPrefs.setLanguagePos(mContext, 36);
                break;
            case "kn":
                sharedPrefs.setLanguagePos(mContext, 37);
                break;
            case "ml":
                sharedPrefs.setLanguagePos(mContext, 38);
                break;
            case "ne":
                sharedPrefs.setLanguagePos(mContext, 39);
                break;
            case "pa":
                sharedPrefs.setLanguagePos(mContext, 40);
                break;
            case "si":
                sharedPrefs.setLanguagePos(mContext, 41);
                break;
            case "sr":
                sharedPrefs.setLanguagePos(mContext, 42);
                break;
            case "sw":
                sharedPrefs.setLanguagePos(mContext, 43);
                break;
            case "ta":
                sharedPrefs.setLanguagePos(mContext, 44);
                break;
            case "te":
                sharedPrefs.setLanguagePos(mContext, 45);
                break;
            case "uk":
                sharedPrefs.setLanguagePos(mContext, 46);
                break;
            case "ur":
                sharedPrefs.setLanguagePos(mContext, 47);
                break;
            case "zu":
                sharedPrefs.setLanguagePos(mContext, 48);
                break;
            case "gu":
                sharedPrefs.setLanguagePos(mContext, 49);
                break;
            case "mr":
                sharedPrefs.setLanguagePos(mContext, 50);
                break;
            case "nn":
                sharedPrefs.setLanguagePos(mContext, 22);
                break;
        }
        // The stored position is a long narrowed to int, and it must be a valid index into
        // language_name11.
        String langName = mContext.getResources().getStringArray(R.array.language_name11)[(int) sharedPrefs.getLanguagePos(mContext)];
        txtSettingslangmsg.setText(langName);
    }

    private void setStatusBarColor() {
        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be
        // set on the window for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = constants.activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(23, 96, 199));
        }
    }

    private void setlayoutfinal() {
        // Turns off the overscroll glow at the ends of the settings list.
        ScrollView sv = rootView.findViewById(R.id.sv);
        sv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ((ConstraintLayout) rootView.findViewById(R.id.relativeSettingsNotificationBar)).setOnClickListener(this);
        // The switch is loaded from the stored flag before its listener is attached, so this
        // initial setChecked triggers no permission prompt or notification.
        btnSettingsNotificationBarOnOff = rootView.findViewById(R.id.btnSettingsNotificationBarOnOff);
        btnSettingsNotificationBarOnOff.setChecked(sharedPrefs.getNotificationBar(mContext));

        btnSettingsNotificationBarOnOff.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning the switch on saves nothing until permission is available. Otherwise the
            // switch is forced back off.
            if (!isChecked || setNotificationPermission()) {
                // Marks the notification help as seen the first time the switch is actually
                // applied, writing only when the flag is still false.
                if(!sharedPrefs.getNotifHelpShows(mContext)){
                    sharedPrefs.setNotifHelpShows(mContext, true);
                }
                // Enabling logs an analytics event on API 26 and above only, saves the flag, and
                // posts the notification through newNotification. The setChecked call inside the
                // listener re-enters nothing because the state is already true.
                if (isChecked) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        FirebaseAnalytics.getInstance(mContext).logEvent("Setting_Notification_On", new Bundle());
                    }
                    sharedPrefs.setNotificationBar(mContext, true);
                    btnSettingsNotificationBarOnOff.setChecked(true);
                    newNotification();
                } else {
                    btnSettingsNotificationBarOnOff.setChecked(false);
                    sharedPrefs.setNotificationBar(mContext, false);
                    // On API 26 and above, turning the bar off posts the textNotification version
                    // under the same id 1. That replaces the full notification instead of
                    // cancelling it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        textNotification();
                    }
                }
            } else {
                // Permission is not available yet, so the switch is reset. If the user grants
                // permission through the launcher, its callback sets the switch to true again and
                // this listener runs the enable path.
                btnSettingsNotificationBarOnOff.setChecked(false);
            }
        });

        ((ConstraintLayout) rootView.findViewById(R.id.relativeScreenonCleanner)).setOnClickListener(this);
        btnSettingsScreenonCleanner = rootView.findViewById(R.id.btnSettingsScreenonCleanner);
        // Loaded from storage before the listener is attached, so opening the screen does not
        // enqueue a worker.
        btnSettingsScreenonCleanner.setChecked(sharedPrefs.getScreenTurnOff(mContext));
        btnSettingsScreenonCleanner.setOnCheckedChangeListener(this::onScreenOnCleanerChanged);

        ((ConstraintLayout) rootView.findViewById(R.id.relativeSettingsAutoKill)).setOnClickListener(this);
        // The same view as txtSettingsfrequency. This reference is the one whose visibility
        // follows the auto-kill switch.
        relativefrequency = rootView.findViewById(R.id.txtSettingsfrequency);
        relativefrequency.setOnClickListener(this);
        txtSettingsfrequency = rootView.findViewById(R.id.txtSettingsfrequency);
        // The frequency template's "#" is replaced with the freq array entry at the stored index,
        // so that index must lie within the array.
        txtSettingsfrequency.setText(mContext.getResources().getString(R.string.frequency).replace("#", mContext.getResources().getStringArray(R.array.freq)[sharedPrefs.getFrequencyClean(mContext)]));
        // The frequency option is visible only while auto-kill is on.
        if (constants.isAutoKill) {
            relativefrequency.setVisibility(View.VISIBLE);
        } else {
            relativefrequency.setVisibility(View.GONE);
        }

        btnSettingsAutoKill = rootView.findViewById(R.id.btnSettingsAutoKill);
        // The state comes from the in-memory constants.isAutoKill, not from storage. Every toggle
        // path therefore writes both the flag and the preference to keep them in step.
        btnSettingsAutoKill.setChecked(constants.isAutoKill);
        btnSettingsAutoKill.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                FirebaseAnalytics.getInstance(mContext).logEvent("Setting_AutoCleanup_On", new Bundle());
                constants.isAutoKill = true;
                sharedPrefs.setAutoKillbtn(mContext, true);
                // 1 enables and 0 disables the "Auto_kill" entry, and this has effect only below
                // API 23.
                updateAlarmSatatus(1, "Auto_kill");
                relativefrequency.setVisibility(View.VISIBLE);
                btnSettingsAutoKill.setChecked(true);
            } else {
                FirebaseAnalytics.getInstance(mContext).logEvent("Setting_AutoCleanup_Off", new Bundle());
                constants.isAutoKill = false;
                updateAlarmSatatus(0, "Auto_kill");
                sharedPrefs.setAutoKillbtn(mContext, false);
                relativefrequency.setVisibility(View.GONE);
                btnSettingsAutoKill.setChecked(false);
            }
        });

        ((TextView) rootView.findViewById(R.id.txtSettingsgraterthan)).setOnClickListener(this);
        textViewbigfile = rootView.findViewById(R.id.txtSettingsgraterthan);
        // Built as the label, a space, the stored size and the MB suffix. A stored value of 50
        // gives "<label> 50<mb>".
        String text = mContext.getResources().getString(R.string.txtSettingsBigFiles) + " " + sharedPrefs.getBigFileValue(mContext) +
                mContext.getResources().getString(R.string.mb);
        textViewbigfile.setText(text);

        ((ConstraintLayout) rootView.findViewById(R.id.relativeSettingslowspace)).setOnClickListener(this);
        btnSettingslowspace = rootView.findViewById(R.id.btnSettingslowspace);
        btnSettingslowspace.setChecked(sharedPrefs.getLowSpaceReminder(mContext));
        btnSettingslowspace.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                FirebaseAnalytics.getInstance(mContext).logEvent("Setting_LowSpaceReminder_On", new Bundle());
                sharedPrefs.setLowSpaceReminder(mContext, true);
                btnSettingslowspace.setChecked(true);
                // The low-space receiver component is enabled or disabled along with the setting,
                // so it gets broadcasts only while the reminder is on. DONT_KILL_APP keeps the
                // running process alive across the change.
                mContext.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(mContext, BroadcastReceiver_LowSpace.class),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
            } else {
                FirebaseAnalytics.getInstance(mContext).logEvent("Setting_LowSpaceReminder_Off", new Bundle());
                sharedPrefs.setLowSpaceReminder(mContext, false);
                btnSettingslowspace.setChecked(false);
                mContext.getPackageManager().setComponentEnabledSetting(
                        new ComponentName(mContext, BroadcastReceiver_LowSpace.class),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }
        });

        ((ConstraintLayout) rootView.findViewById(R.id.relativeSettingsjunkrem)).setOnClickListener(this);
        // The threshold option shows only while the junk reminder is on.
        relativethashold = rootView.findViewById(R.id.txtSettingstharshold);
        relativethashold.setOnClickListener(this);
        if (constants.isJunkReminder) {
            relativethashold.setVisibility(View.VISIBLE);
        } else {
            relativethashold.setVisibility(View.GONE);
        }
        txtSettingstharshold = rootView.findViewById(R.id.txtSettingstharshold);
        // Filled from the junkthres array at the stored index, which must lie within the array.
        txtSettingstharshold.setText(mContext.getResources().getString(R.string.setjunksize1).replace("#", mContext.getResources().getStringArray(R.array.junkthres)[sharedPrefs.getJunkThres(mContext)]));

        btnSettingsjunkrem = rootView.findViewById(R.id.btnSettingsjunkrem);
        // Like auto-kill, this switch follows constants.isJunkReminder, and both toggle paths
        // write the flag and the preference.
        btnSettingsjunkrem.setChecked(constants.isJunkReminder);
        btnSettingsjunkrem.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                relativethashold.setVisibility(View.VISIBLE);
                constants.isJunkReminder = true;
                sharedPrefs.setJunkReminder(mContext, true);
                // The "junk_reminder" key is updated, with effect only below API 23.
                updateAlarmSatatus(1, "junk_reminder");
                btnSettingsjunkrem.setChecked(true);
            } else {
                relativethashold.setVisibility(View.GONE);
                constants.isJunkReminder = false;
                updateAlarmSatatus(0, "junk_reminder");
                sharedPrefs.setJunkReminder(mContext, false);
                btnSettingsjunkrem.setChecked(false);
            }
        });

        ((ConstraintLayout) rootView.findViewById(R.id.relativeSettingstaskrem)).setOnClickListener(this);
        // The memory-usage option shows only while the task reminder is on.
        relativemryusage = rootView.findViewById(R.id.txtSettingsmryusage);
        relativemryusage.setOnClickListener(this);
        if (constants.isTaskReminder) {
            relativemryusage.setVisibility(View.VISIBLE);
        } else {
            relativemryusage.setVisibility(View.GONE);
        }
        txtSettingsmryusage = rootView.findViewById(R.id.txtSettingsmryusage);
        // Filled from the mryusage array at the stored index, which must lie within the array.
        txtSettingsmryusage.setText(mContext.getResources().getString(R.string.mryusage).replace("#", mContext.getResources().getStringArray(R.array.mryusage)[sharedPrefs.getMemoryUsag(mContext)]));

        btnSettingstaskremin = rootView.findViewById(R.id.btnSettingstaskremin);
        // Follows constants.isTaskReminder, and both toggle paths keep the flag and the preference
        // together.
        btnSettingstaskremin.setChecked(constants.isTaskReminder);
        btnSettingstaskremin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                relativemryusage.setVisibility(View.VISIBLE);
                sharedPrefs.setTaskReminder(mContext, true);
                // The "low_ram_reminder" key is updated, with effect only below API 23.
                updateAlarmSatatus(1, "low_ram_reminder");
                constants.isTaskReminder = true;
                btnSettingstaskremin.setChecked(true);
            } else {
                relativemryusage.setVisibility(View.GONE);
                sharedPrefs.setTaskReminder(mContext, false);
                constants.isTaskReminder = false;
                updateAlarmSatatus(0, "low_ram_reminder");
                btnSettingstaskremin.setChecked(false);
            }
        });

        ((ConstraintLayout) rootView.findViewById(R.id.relativeSettingslanguage)).setOnClickListener(this);
        txtSettingslangmsg = rootView.findViewById(R.id.txtSettingslangmsg);
        // The index was written by setLangPositionNew just before, in onStart.
        String langName = mContext.getResources().getStringArray(R.array.language_name11)[(int) sharedPrefs.getLanguagePos(mContext)];
        txtSettingslangmsg.setText(langName);

        ((TextView) rootView.findViewById(R.id.txtSettingswidget)).setOnClickListener(this);
        // These three entries have no switch and are routed straight to onClick.
        rootView.findViewById(R.id.btnBack).setOnClickListener(this);
        rootView.findViewById(R.id.txtSettingsstapmng).setOnClickListener(this);
        rootView.findViewById(R.id.txtSettingsignorelist).setOnClickListener(this);
    }

    /**
     * The header, the row and the separator are shown together, and hideNotificationOption hides
     * the same three together.
     */
    private void showNotificationOption() {
        rootView.findViewById(R.id.txtSettingsNotificationText).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.relativeSettingsNotificationBar).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.notif_sep).setVisibility(View.VISIBLE);
    }

    /**
     * Any earlier dialog is dismissed before a new one is created, so at most one is held. Closing
     * it logs the settings screen event again.
     */
    private void showRarelyusedApps() {
        if (this.rarelyusedDialog != null) {
            if (this.rarelyusedDialog.isShowing()) {
                this.rarelyusedDialog.dismiss();
            }
            this.rarelyusedDialog.dismiss();
        }
        this.rarelyusedDialog = new RarelyusedDialog(mContext, R.style.subscription);
        this.rarelyusedDialog.show();
        this.rarelyusedDialog.setOnDismissListener(dialogInterface -> {
            constants.addScreenEvent("SettingScreen");
        });
    }

    private void hideNotificationOption() {
        rootView.findViewById(R.id.txtSettingsNotificationText).setVisibility(View.GONE);
        rootView.findViewById(R.id.relativeSettingsNotificationBar).setVisibility(View.GONE);
        rootView.findViewById(R.id.notif_sep).setVisibility(View.GONE);
    }

    /**
     * Updates all dynamic interface texts according to active language.
     */
    @Override
    public void OnLanguageChanged() {
        // The context can still be null if the language dialog calls back before onAttach, so the
        // shared context is used instead.
        if (mContext == null) {
            mContext = constants.mContext;
        }
        // The locale is reapplied first so every getString below resolves in the newly selected
        // language.
        constants.setLocale(mContext);

        TextView txtSettingsNotificationText = rootView.findViewById(R.id.txtSettingsNotificationText);
        txtSettingsNotificationText.setText(mContext.getResources().getString(R.string.txtSettingsNotificationText));

        TextView txtSettingsNotificationBar = rootView.findViewById(R.id.txtSettingsNotificationBar);
        txtSettingsNotificationBar.setText(mContext.getResources().getString(R.string.txtSettingsNotificationBar));

        TextView txtmemoryoptimi = rootView.findViewById(R.id.txtmemoryoptimi);
        txtmemoryoptimi.setText(mContext.getResources().getString(R.string.toolbar_name));

        TextView txtSettingsScreenonCleanner = rootView.findViewById(R.id.txtSettingsScreenonCleanner);
        txtSettingsScreenonCleanner.setText(mContext.getResources().getString(R.string.killapp));

        TextView txtSettingsAutoKill = rootView.findViewById(R.id.txtSettingsAutoKill);
        txtSettingsAutoKill.setText(mContext.getResources().getString(R.string.txtSettingsAutoKill));

        TextView txtSettingsAutoKill2 = rootView.findViewById(R.id.txtSettingsAutoKill2);
        txtSettingsAutoKill2.setText(mContext.getResources().getString(R.string.txtSettingsAutoKill2));

        TextView txtSettingsfrequency = rootView.findViewById(R.id.txtSettingsfrequency);
        txtSettingsfrequency.setText(mContext.getResources().getString(R.string.frequency));
        // Only this second setText is visible; it substitutes the stored frequency for "#".
        txtSettingsfrequency.setText(mContext.getResources().getString(R.string.frequency).replace("#", mContext.getResources().getStringArray(R.array.freq)[sharedPrefs.getFrequencyClean(mContext)]));

        TextView txtSettingsignorelist = rootView.findViewById(R.id.txtSettingsignorelist);
        txtSettingsignorelist.setText(mContext.getResources().getString(R.string.ignorelist));

        TextView txtSettingsstapmng = rootView.findViewById(R.id.txtSettingsstapmng);
        txtSettingsstapmng.setText(mContext.getResources().getString(R.string.txtSettingsStartupList));

        TextView txtSettingsgraterthan = rootView.findViewById(R.id.txtSettingsgraterthan);
        txtSettingsgraterthan.setText(mContext.getResources().getString(R.string.txtSettingsBigFiles));

        TextView txtrarelydialog = rootView.findViewById(R.id.txtrarelydialog);
        txtrarelydialog.setText(mContext.getResources().getString(R.string.txtRarelyusedApps));

        TextView txtNotificationTextSettings = rootView.findViewById(R.id.txtNotificationTextSettings);
        txtNotificationTextSettings.setText(mContext.getResources().getString(R.string.notificationsett));

        TextView txtSettingslowspace = rootView.findViewById(R.id.txtSettingslowspace);
        txtSettingslowspace.setText(mContext.getResources().getString(R.string.txtLowSpace_notificationtitle));

        TextView txtSettingslowspacemsg = rootView.findViewById(R.id.txtSettingslowspacemsg);
        txtSettingslowspacemsg.setText(mContext.getResources().getString(R.string.txtSettingsLowSpaceReminder2));

        TextView txtSettingsjumkrem = rootView.findViewById(R.id.txtSettingsjumkrem);
        txtSettingsjumkrem.setText(mContext.getResources().getString(R.string.txtSettingsJunkReminder));

        TextView txtSettingsjunkrememsg = rootView.findViewById(R.id.txtSettingsjunkrememsg);
        txtSettingsjunkrememsg.setText(mContext.getResources().getString(R.string.txtSettingsJunkReminder_Desc));

        final TextView txtSettingstharshold = rootView.findViewById(R.id.txtSettingstharshold);
        // The threshold entry replaces "###" here, while setlayoutfinal replaced "#".
        txtSettingstharshold.setText(mContext.getResources().getString(R.string.setjunksize1).replace("###", mContext.getResources().getStringArray(R.array.junkthres)[sharedPrefs.getJunkThres(mContext)]));

        TextView txtSettingstaskrem = rootView.findViewById(R.id.txtSettingstaskremn);
        txtSettingstaskrem.setText(mContext.getResources().getString(R.string.txtSettingsTaskReminder));

        TextView txtSettingstaskremnmsg = rootView.findViewById(R.id.txtSettingstaskremnmsg);
        txtSettingstaskremnmsg.setText(mContext.getResources().getString(R.string.txtSettingsTaskReminder2));

        // The memory-usage entry likewise replaces "###".
        String text1 = mContext.getResources().getString(R.string.mryusage).replace("###", mContext.getResources().getStringArray(R.array.mryusage)[sharedPrefs.getMemoryUsag(mContext)]);
        txtSettingsmryusage.setText(text1);

        TextView txtSettingslan = rootView.findViewById(R.id.txtSettingslan);
        long langPos = sharedPrefs.getLanguagePos(mContext);
        // Both branches set the same text, so the language position has no effect on this label.
        if (langPos == 0) {
            txtSettingslan.setText(mContext.getResources().getString(R.string.txtLanguage));
        } else {
            txtSettingslan.setText(mContext.getResources().getString(R.string.txtLanguage));
        }

        TextView txtSettingswidget = rootView.findViewById(R.id.txtSettingswidget);
        txtSettingswidget.setText(mContext.getResources().getString(R.string.txtCreateWidget));

        // The version label is refreshed in the new locale using the same template substitution as
        // onResume.
        TextView txtSettingsversion = rootView.findViewById(R.id.txtSettingsversion);
        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            txtSettingsversion.setText(mContext.getResources().getString(R.string.version).replace("#", pInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TextView txtTitle = rootView.findViewById(R.id.txtTitle);
        txtTitle.setText(mContext.getResources().getString(R.string.settings));
    }

    @Override
    public void onClick(View v) {
        // Each branch handles one clicked view. Rows that carry a switch toggle the stored setting
        // and then set the switch, which makes the switch's listener run the same writes again.
        int i = v.getId();

        // ----- Setting SCREEN -----
        if (i == R.id.txtSettingsgraterthan) {
            final Bundle params = new Bundle();
            FirebaseAnalytics.getInstance(mContext).logEvent("Setting_BigFile_Clk", params);
            FirebaseUtils.crashlyticsLog("SettingScreen_BigFile_Click");
            bigFileDialigfun();
        } else if (i == R.id.txtSettingstharshold) {
            FirebaseUtils.crashlyticsLog("SettingScreen_ThresHold_Click");
            junkTharesHoldFun();
        } else if (i == R.id.txtSettingsmryusage) {
            FirebaseUtils.crashlyticsLog("SettingScreen_MemoryUsage_Click");
            memoryUsageFun();
        } else if (i == R.id.relativeSettingslanguage) {
            FirebaseUtils.crashlyticsLog("SettingScreen_Language_Click");
            languageSelFun();
        } else if (i == R.id.txtSettingsfrequency) {
            FirebaseUtils.crashlyticsLog("SettingScreen_Frequency_Click");
            // The frequency dialog opens after a 200 ms delay on the main thread instead of
            // opening immediately.
            new Handler(Looper.getMainLooper()).postDelayed(this::frequencyDialogfun, 200L);
        } else if (i == R.id.txtSettingswidget) {
            final Bundle params = new Bundle();
            FirebaseAnalytics.getInstance(mContext).logEvent("Setting_Widget_Clk", params);
            FirebaseUtils.crashlyticsLog("SettingScreen_Widget_Click");
            createWidgetfun();
        } else if (i == R.id.relativeSettingsNotificationBar) {
            // The notification row does nothing until permission is held. While it returns false,
            // an explanation dialog may be on screen and the switch stays unchanged.
            if (setNotificationPermission()) {
                FirebaseUtils.crashlyticsLog("SettingScreen_Notification_Click");
                // Flipping the stored flag and then the switch fires the switch listener, which
                // saves again and posts or replaces the notification.
                if (sharedPrefs.getNotificationBar(mContext)) {
                    sharedPrefs.setNotificationBar(mContext, false);
                    btnSettingsNotificationBarOnOff.setChecked(false);
                } else {
                    sharedPrefs.setNotificationBar(mContext, true);
                    btnSettingsNotificationBarOnOff.setChecked(true);
                }
            }
        } else if (i == R.id.relativeScreenonCleanner) {
            FirebaseUtils.crashlyticsLog("SettingScreen_killappatScreenOn_Click");
            // The stored flag decides the direction. setChecked then runs
            // onScreenOnCleanerChanged, which repeats these writes.
            if (sharedPrefs.getScreenTurnOff(mContext)) {
                constants.isScreenTurnoff = false;
                sharedPrefs.setScreenTurnOff(mContext, false);
                btnSettingsScreenonCleanner.setChecked(false);
            } else {
                constants.isScreenTurnoff = true;
                sharedPrefs.setScreenTurnOff(mContext, true);
                // Checking the switch runs onScreenOnCleanerChanged, which enqueues the single
                // ScreenOnWorker run.
                btnSettingsScreenonCleanner.setChecked(true);
            }
        } else if (i == R.id.relativeSettingsAutoKill) {
            FirebaseUtils.crashlyticsLog("SettingScreen_Autokill_Click");
            // Auto-kill is toggled from the in-memory flag. The switch listener it triggers
            // repeats the writes and also logs the analytics event.
            if (constants.isAutoKill) {
                sharedPrefs.setAutoKillbtn(mContext, false);
                updateAlarmSatatus(0, "Auto_kill");
                constants.isAutoKill = false;
                relativefrequency.setVisibility(View.GONE);
                btnSettingsAutoKill.setChecked(false);
            } else {
                sharedPrefs.setAutoKillbtn(mContext, true);
                constants.isAutoKill = true;
                updateAlarmSatatus(1, "Auto_kill");
                relativefrequency.setVisibility(View.VISIBLE);
                btnSettingsAutoKill.setChecked(true);
            }
        } else if (i == R.id.relativeSettingslowspace) {
            FirebaseUtils.crashlyticsLog("SettingScreen_LowSpaceRemider_Click");
            // Enabling turns on the low-space receiver component and disabling turns it off, just
            // as the switch listener does.
            if (!sharedPrefs.getLowSpaceReminder(mContext)) {
                sharedPrefs.setLowSpaceReminder(mContext, true);
                btnSettingslowspace.setChecked(true);
                final ComponentName component = new ComponentName(mContext, BroadcastReceiver_LowSpace.class);
                mContext.getPackageManager().setComponentEnabledSetting(
                        component,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);

            } else {
                sharedPrefs.setLowSpaceReminder(mContext, false);
                btnSettingslowspace.setChecked(false);
                final ComponentName component = new ComponentName(mContext, BroadcastReceiver_LowSpace.class);
                mContext.getPackageManager().setComponentEnabledSetting(
                        component,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }
        } else if (i == R.id.relativeSettingsjunkrem) {
            FirebaseUtils.crashlyticsLog("SettingScreen_JunkReminder_Click");
            // The in-memory flag decides the direction, and the threshold option's visibility
            // follows it.
            if (constants.isJunkReminder) {
                constants.isJunkReminder = false;
                relativethashold.setVisibility(View.GONE);
                sharedPrefs.setJunkReminder(mContext, false);
                updateAlarmSatatus(0, "junk_reminder");
                btnSettingsjunkrem.setChecked(false);
            } else {
                relativethashold.setVisibility(View.VISIBLE);
                sharedPrefs.setJunkReminder(mContext, true);
                constants.isJunkReminder = true;
                updateAlarmSatatus(1, "junk_reminder");
                btnSettingsjunkrem.setChecked(true);
            }
        } else if (i == R.id.relativeSettingstaskrem) {
            FirebaseUtils.crashlyticsLog("SettingScreen_TaskReminder_Click");
            // The memory-usage option appears and disappears together with the task reminder.
            if (constants.isTaskReminder) {
                relativemryusage.setVisibility(View.GONE);
                constants.isTaskReminder = false;

                sharedPrefs.setTaskReminder(mContext, false);
                updateAlarmSatatus(0, "low_ram_reminder");
                btnSettingstaskremin.setChecked(false);
            } else {
                relativemryusage.setVisibility(View.VISIBLE);
                constants.isTaskReminder = true;
                sharedPrefs.setTaskReminder(mContext, true);
                updateAlarmSatatus(1, "low_ram_reminder");
                btnSettingstaskremin.setChecked(true);
            }
        } else if (i == R.id.txtSettingsignorelist) {
            // Proceeds only when constants.allowTouch(500) returns true.
            if (constants.allowTouch(500)) {
                final Bundle params = new Bundle();
                FirebaseAnalytics.getInstance(mContext).logEvent("Setting_IgnoreList_Clk", params);
                FirebaseUtils.crashlyticsLog("SettingScreen_IgnoreList_Click");
                FragmentManager manager = getParentFragmentManager();
                try {
                    FragmentTransaction trns = manager.beginTransaction();
                    IgnoreRamScreen_Fragment._instance = null;
                    // Added on top of this fragment rather than replacing it, with tag and
                    // back-stack name both "ram_ignore_f". backpress finds fragments by using the
                    // back-stack name as the tag, so the two must match.
                    trns.add(R.id.containerMainScreen, IgnoreRamScreen_Fragment.getInstance(), "ram_ignore_f");
                    trns.addToBackStack("ram_ignore_f");
                    // commitAllowingStateLoss lets the commit go through even after state is
                    // saved. Any IllegalStateException is caught and only logged.
                    trns.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        } else if (i == R.id.btnBack) {
            backpress();
        } else if (i == R.id.txtSettingsstapmng) {
            final Bundle params = new Bundle();
            FirebaseAnalytics.getInstance(mContext).logEvent("Setting_StartupManager_Clk", params);
            FirebaseUtils.crashlyticsLog("SettingScreen_StartupManager_Click");
            if (constants.allowTouch(500)) {
                // This path uses the shared constants.fragmentManager, whereas the ignore-list
                // path uses getParentFragmentManager.
                if (constants.fragmentManager != null) {
                    try {
                        FragmentTransaction trns = constants.fragmentManager.beginTransaction();
                        StartupFragment._instance = null;
                        Fragment fragment = StartupFragment.getInstance();
                        // Added only when the instance is not already attached, so a repeated tap
                        // cannot stack a second copy.
                        if (!fragment.isAdded()) {
                            trns.add(R.id.containerMainScreen, fragment, "ram_startup_f");
                            trns.addToBackStack("ram_startup_f");
                            trns.commitAllowingStateLoss();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Pops the top entry synchronously, then finds the fragment whose tag equals the new top
     * entry's name. It updates currentScreen and calls onResume on it by hand, because with add()
     * transactions the fragment underneath stays resumed and gets no callback of its own. With an
     * empty stack after the pop, nothing is resumed.
     */
    private void backpress() {
        constants.isEventAddedMainFrag = false;
        constants.fragmentManager.popBackStackImmediate();
        // The count minus one is the index of the remaining top entry. Being non-negative means at
        // least one entry is still on the stack.
        if (constants.fragmentManager.getBackStackEntryCount() - 1 >= 0) {
            Fragment f = constants.fragmentManager.findFragmentByTag(constants.fragmentManager.getBackStackEntryAt(constants.fragmentManager.getBackStackEntryCount() - 1).getName());
            if (f != null) {
                constants.currentScreen = f.getTag();
                f.onResume();
            }
        }
    }

    /**
     * The dialog stores the chosen size itself. The dismiss listener re-reads it and rebuilds the
     * label, for example stored 100 gives "<label> 100<mb>".
     */
    private void bigFileDialigfun() {
        if (bigFileDialog != null) {
            if (bigFileDialog.isShowing()) {
                bigFileDialog.dismiss();
            }
            bigFileDialog = null;
        }
        bigFileDialog = new BigFileDialog(mContext, R.style.subscription);
        bigFileDialog.show();
        bigFileDialog.setOnDismissListener(dialogInterface -> {
            constants.addScreenEvent("SettingScreen");
            String text = mContext.getResources().getString(R.string.txtSettingsBigFiles) + " " + sharedPrefs.getBigFileValue(mContext) + mContext.getResources().getString(R.string.mb);
            textViewbigfile.setText(text);
        });
    }

    /**
     * On dismiss the label is refreshed from storage and the threshold is logged, even when the
     * user kept the old value.
     */
    private void junkTharesHoldFun() {
        if (threshHoldDialog != null) {
            if (threshHoldDialog.isShowing()) {
                threshHoldDialog.dismiss();
            }
            threshHoldDialog = null;
        }
        threshHoldDialog = new ThreshHoldDialog(mContext, R.style.subscription);
        threshHoldDialog.show();
        threshHoldDialog.setOnDismissListener(dialogInterface -> {
            constants.addScreenEvent("SettingScreen");
            String onclr = mContext.getResources().getStringArray(R.array.junkthres)[sharedPrefs.getJunkThres(mContext)];
            txtSettingstharshold.setText(mContext.getResources().getString(R.string.setjunksize1).replace("###", onclr));
            final Bundle params = new Bundle();
            params.putString("Junk", onclr);
            FirebaseAnalytics.getInstance(mContext).logEvent("Junk_Threshold_Selected", params);
        });

    }

    /**
     * Like the threshold picker, the dismiss listener refreshes the label and logs the selected
     * memory limit.
     */
    private void memoryUsageFun() {
        if (memoryUsageDialog != null) {
            if (memoryUsageDialog.isShowing()) {
                memoryUsageDialog.dismiss();
            }
            memoryUsageDialog = null;
        }
        memoryUsageDialog = new MemoryUsageDialog(mContext, R.style.subscription);
        memoryUsageDialog.show();
        memoryUsageDialog.setOnDismissListener(dialogInterface -> {
            constants.addScreenEvent("SettingScreen");
            String onclr = mContext.getResources().getStringArray(R.array.mryusage)[sharedPrefs.getMemoryUsag(mContext)];
            txtSettingsmryusage.setText(mContext.getResources().getString(R.string.mryusage).replace("###", onclr));
            final Bundle params = new Bundle();
            params.putString("Usage", onclr);
            FirebaseAnalytics.getInstance(mContext).logEvent("Memory_Limit_Selected", params);
        });
    }

    /**
     * On dismiss, the position and label are recomputed and every text is relabelled. On API 26
     * and above the notification is rebuilt if it is enabled. If constants.isLanguageChange is
     * set, the flag is cleared and the activity is restarted whenever the new or the previous
     * language is Arabic, Hebrew, Persian or Urdu, which are written right to left.
     */
    private void languageSelFun() {
        if (languageSelectDialog != null) {
            if (languageSelectDialog.isShowing()) {
                languageSelectDialog.dismiss();
            }
            languageSelectDialog = null;
        }
        languageSelectDialog = new LanguageSelectDialog(mContext, R.style.subscription);
        languageSelectDialog.show();
        languageSelectDialog.setOnDismissListener(dialogInterface -> {
            constants.addScreenEvent("SettingScreen");
            setLangPosition();
            OnLanguageChanged();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (sharedPrefs.getNotificationBar(mContext)) {
                    newNotification();
                }
            }
            if (constants.isLanguageChange) {
                // Clearing the flag first means a later dismiss with no new change does not
                // restart the activity again.
                constants.isLanguageChange = false;
                if (sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("ar") || sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("iw") ||
                        sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("fa") || sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("ur") ||
                        sharedPrefs.getPreSelLanguage(mContext).equalsIgnoreCase("ar") || sharedPrefs.getPreSelLanguage(mContext).equalsIgnoreCase("iw") ||
                        sharedPrefs.getPreSelLanguage(mContext).equalsIgnoreCase("fa") || sharedPrefs.getPreSelLanguage(mContext).equalsIgnoreCase("ur")) {
                    Configuration config = mContext.getResources().getConfiguration();
                    // On extra-large screens, API 31 and API 27 restart MainActivity and other
                    // versions call recreate(). Screens that are not extra-large always restart.
                    // Switching from "en" to "ar" on a phone therefore restarts.
                    if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S){
                            Intent refresh = new Intent(getContext(), MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK drops the existing task, and the
                            // zero transition hides the switch.
                            refresh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            getActivity().overridePendingTransition(0,0);
                            getActivity().finish();
                            startActivity(refresh);
                        }else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                            Intent refresh = new Intent(getContext(), MainActivity.class);
                            refresh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            getActivity().overridePendingTransition(0,0);
                            getActivity().finish();
                            startActivity(refresh);
                        } else {
                            getActivity().recreate();
                        }}
                    else {
                        Intent refresh = new Intent(getContext(), MainActivity.class);
                        refresh.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        getActivity().overridePendingTransition(0,0);
                        getActivity().finish();
                        startActivity(refresh);
                    }
                }
            }
        });
    }

    /**
     * Delayed by the caller. The dismiss listener only refreshes the frequency label and does not
     * log a screen event.
     */
    private void frequencyDialogfun() {
        if (frequencySetDialog != null) {
            if (frequencySetDialog.isShowing()) {
                frequencySetDialog.dismiss();
            }
            frequencySetDialog = null;
        }
        frequencySetDialog = new FrequencySetDialog(mContext, R.style.subscription);
        frequencySetDialog.show();
        frequencySetDialog.setOnDismissListener(dialogInterface -> {
            txtSettingsfrequency.setText(mContext.getResources().getString(R.string.frequency).replace("#", mContext.getResources().getStringArray(R.array.freq)[sharedPrefs.getFrequencyClean(mContext)]));
        });

    }

    /**
     * The dialog is posted to the UI thread through constants.activity when that is set. If
     * requireActivity throws because the fragment is not attached, or anything else fails, the
     * dialog is built directly.
     */
    private void createWidgetfun() {
        try {
            if (requireActivity().getWindow().getDecorView() != null) {
                if (constants.activity != null) {
                    constants.activity.runOnUiThread(this::createWidgetDialog);
                } else {
                    createWidgetDialog();
                }
            }
        } catch (Exception e) {
            createWidgetDialog();
        }
    }

    private void createWidgetDialog() {
        // The dialog has no title bar and ignores outside touches, so it closes only through its
        // two buttons.
        Dialog dialogCW = new Dialog(mContext, R.style.subscription_widget);
        dialogCW.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCW.setContentView(R.layout.dialog_createwidget);
        dialogCW.setCanceledOnTouchOutside(false);

        TextView t = dialogCW.findViewById(R.id.widget_menu_id);
        t.setText(getString(R.string.menu) + "   ");

        TextView txtTitle = dialogCW.findViewById(R.id.txtTitle);
        TextView txtDesc = dialogCW.findViewById(R.id.txtDesc);
        TextView txtDesctwo = dialogCW.findViewById(R.id.txtDesctwo);

        // For "ta", "si", "ml" and "uk" the three texts shrink to 12, 10 and 10 sp.
        if (sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("ta") ||
                sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("si") ||
                sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("ml") ||
                sharedPrefs.getSelLanguage(mContext).equalsIgnoreCase("uk")) {
            txtTitle.setTextSize(12);
            txtDesc.setTextSize(10);
            txtDesctwo.setTextSize(10);
        }

        dialogCW.show();
        // A Handler made without a looper binds to the current thread's looper, which here is the
        // UI thread. It logs the widget screen one second after showing.
        new Handler().postDelayed(() -> {
            constants.addScreenEvent("createWidgetDialog");
        }, 1000);

        dialogCW.setOnDismissListener(dialogInterface -> {
            constants.addScreenEvent("SettingScreen");
        });

        ImageView closeBtn = dialogCW.findViewById(R.id.close_btn);
        // Close dismisses after 200 ms, and only when constants.allowTouch() returns true. The
        // create button dismisses at once.
        closeBtn.setOnClickListener(v -> {
            if (constants.allowTouch()) {
                new Handler(Looper.getMainLooper()).postDelayed(dialogCW::dismiss, 200);
            }
        });

        AppCompatButton btnCreated = dialogCW.findViewById(R.id.btnCreated);
        btnCreated.setOnClickListener(v -> dialogCW.dismiss());
    }

    /**
     * The fragment is held only weakly; once it has been collected a new one is created.
     */
    public static SettingDialog getInstance() {
        if (_instance == null || _instance.get() == null) {
            _instance = new WeakReference<>(new SettingDialog());
        }
        return _instance.get();
    }

    public boolean isAndroidGo() {
        // Returns the platform's low-RAM flag; onStart uses it to hide the widget entry.
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        return am.isLowRamDevice();
    }

    /**
     * Enabling the bar posts the full notification built by updateNotificationText.
     */
    private void newNotification() {
        updateNotificationText();
    }

    /**
     * Posts a low-importance notification with an empty custom layout whose tap opens
     * NotificationBarDisableActivity. It shares channel "channel-01" and id 1 with
     * updateNotificationText, so each post replaces the other's notification.
     */
    private void textNotification() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Intent intent = new Intent(mContext, NotificationBarDisableActivity.class);
            NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            String id = "channel-01";
            final String name = "Default";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel;
            mChannel = new NotificationChannel(id, name, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mNotificationManager.createNotificationChannel(mChannel);

            RemoteViews mContentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_layout_oreo);
            NotificationCompat.Builder mBuilder;
            int mNotificationId = 1;
            PendingIntent pendingIntent;
            mBuilder = new NotificationCompat.Builder(mContext, id);
            mBuilder.setSmallIcon(R.drawable.notification_icon);
            mBuilder.setContentTitle(mContext.getResources().getString(R.string.app_name));
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            // The big-picture style carries no picture or icon; the custom content views supply
            // what is shown.
            style.bigPicture(null);
            style.bigLargeIcon(null);
            mBuilder.setStyle(style);
            // -1 is the low priority level, which is used by devices without channels.
            mBuilder.setPriority(-1);
            mBuilder.setCustomContentView(mContentView);
            mBuilder.setCustomBigContentView(mContentView);
            // Request code 0 with FLAG_IMMUTABLE; an explicit mutability flag is required when
            // targeting API 31 and above.
            pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setContentIntent(pendingIntent);
            Notification notification = mBuilder.build();
            mNotificationManager.notify(mNotificationId, notification);
        }
    }

    /**
     * id 1 enables and 0 disables the row named by key in DatabaseHandler, only below API 23. On
     * newer versions the call does nothing.
     */
    private void updateAlarmSatatus(int id, String key) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(getContext());
            dbHandler.updateEnableDisable(id, key);
        }
    }

    /**
     * Returns true below API 33, where notifications need no runtime permission, and on 33 or
     * above when it is already granted. Otherwise it shows an explanation dialog and returns false
     * at once. If the dialog closes with isRequestForPermission set, the runtime request is
     * launched and its result arrives later through requestPermissionLauncher.
     */
    public boolean setNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The string equals the POST_NOTIFICATIONS permission name, and the permission is
            // checked against constants.mainActivity.
            if (ContextCompat.checkSelfPermission(constants.mainActivity, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                NotificationPermissionDialog dialog = new NotificationPermissionDialog(constants.mainActivity, R.style.Theme_Gangully);
                dialog.setOnDismissListener(dialog1 -> {
                    if (dialog.isRequestForPermission) {
                        requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    }
                });
                dialog.show();
            }
            return false;
        }
        return true;
    }

    /**
     * Builds the persistent notification on API 26 and above. It has a RAM gauge and four shortcut
     * areas that each open MainActivity with different extras. Any failure while building or
     * posting is caught and only logged.
     */
    public void updateNotificationText() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                String id = "channel-01";
                final String name = "Default";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel;
                // Same channel id as textNotification but with high importance.
                mChannel = new NotificationChannel(id, name, importance);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.setShowBadge(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                mNotificationManager.createNotificationChannel(mChannel);
                RemoteViews mContentView;
                mContentView = new RemoteViews(mContext.getPackageName(), R.layout.new_notifcation_layout);
                {
                    // The "70%" placeholder is overwritten by both branches below.
                    mContentView.setTextViewText(R.id.txtPercentage, "70%");
                    mContentView.setTextViewText(R.id.txtAppName, mContext.getResources().getString(R.string.app_name));
                    // The reading is capped for display: values under 96 are shown as-is, and 96
                    // or more show 95. So 80 shows "80%" with the bar at 80, and 99 shows "95%"
                    // with the bar at 95.
                    if (constants.mTask_OccupiedRamPercentage < 96) {
                        mContentView.setTextViewText(R.id.txtPercentage, constants.mTask_OccupiedRamPercentage + "%");
                        mContentView.setProgressBar(R.id.progressBar, 100, constants.mTask_OccupiedRamPercentage, false);
                    } else {
                        mContentView.setTextViewText(R.id.txtPercentage, "95%");
                        mContentView.setProgressBar(R.id.progressBar, 100, 95, false);
                    }
                    // Id 1 is shared with textNotification, so this post replaces that one.
                    int mNotificationId = 1;
                    // Open Activity 1
                    Intent goIntent = new Intent(constants.activity, MainActivity.class);
                    // Request codes 0 to 3 keep the four PendingIntents apart. Intents that differ
                    // only in extras count as equal, so with FLAG_UPDATE_CURRENT a shared code
                    // would overwrite the earlier extras.
                    mContentView.setOnClickPendingIntent(R.id.relBooster,
                            PendingIntent.getActivity(constants.activity, 0, goIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    // Open Activity 2
                    Intent action2Intent = new Intent(constants.activity, MainActivity.class);
                    action2Intent.putExtra("showLarge", true);
                    // SINGLE_TOP with CLEAR_TOP brings an existing MainActivity forward with the
                    // extra, instead of stacking a new one.
                    action2Intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContentView.setOnClickPendingIntent(R.id.relDeleteLarge,
                            PendingIntent.getActivity(constants.activity, 1, action2Intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    // Open Activity 3
                    Intent infoIntent1338 = new Intent(constants.activity, MainActivity.class);
                    mContentView.setOnClickPendingIntent(R.id.relJunkClean,
                            PendingIntent.getActivity(constants.activity, 2, infoIntent1338, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    // Open Activity 4
                    Intent infoIntent1339 = new Intent(constants.activity, MainActivity.class);
                    infoIntent1339.putExtra("showWhatsapp", true);
                    infoIntent1339.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContentView.setOnClickPendingIntent(R.id.relWhatsapp,
                            PendingIntent.getActivity(constants.activity, 3, infoIntent1339, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    Notification n;

                    // The four short captions are shown only when the selected language is English
                    // and hidden for every other language.
                    if (!SharedPreferenceApplication.getInstance().getSelLanguage(mContext).equalsIgnoreCase("en")) {
                        mContentView.setViewVisibility(R.id.txtBoost, View.GONE);
                        mContentView.setViewVisibility(R.id.txtLargeFile, View.GONE);
                        mContentView.setViewVisibility(R.id.txtJunkClean, View.GONE);
                        mContentView.setViewVisibility(R.id.txtwpclean, View.GONE);
                    } else {
                        mContentView.setViewVisibility(R.id.txtBoost, View.VISIBLE);
                        mContentView.setViewVisibility(R.id.txtLargeFile, View.VISIBLE);
                        mContentView.setViewVisibility(R.id.txtJunkClean, View.VISIBLE);
                        mContentView.setViewVisibility(R.id.txtwpclean, View.VISIBLE);
                    }

                    // On API 31 and above only the expanded view is custom, and the collapsed view
                    // falls back to the title and icon. Older versions use the custom layout for
                    // both.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, id);
                        mBuilder.setContentTitle(getString(R.string.app_name));
                        mBuilder.setSmallIcon(R.drawable.notification_icon);
                        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                        style.bigPicture(null);
                        style.bigLargeIcon(null);
                        mBuilder.setStyle(style);
                        mBuilder.setCustomBigContentView(mContentView);
                        n = mBuilder.build();

                        mNotificationManager.notify(mNotificationId, n);
                    } else {
                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, id);
                        mBuilder.setContentTitle(getString(R.string.app_name));
                        mBuilder.setSmallIcon(R.drawable.notification_icon);
                        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                        style.bigPicture(null);
                        style.bigLargeIcon(null);
                        mBuilder.setStyle(style);
                        mBuilder.setCustomContentView(mContentView);
                        mBuilder.setCustomBigContentView(mContentView);
                        n = mBuilder.build();

                        mNotificationManager.notify(mNotificationId, n);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the list position of the selected language.
     */
    private void setLangPositionNew() {
        // Uses the same code-to-index mapping as setLangPosition but does not touch the label. On
        // the first onStart txtSettingslangmsg has not yet been assigned by setlayoutfinal, which
        // then shows the name itself.
        switch (sharedPrefs.getSelLanguage(mContext)) {
            case "en":
                sharedPrefs.setLanguagePos(mContext, 0);
                break;
            case "zh":
                sharedPrefs.setLanguagePos(mContext, 2);
                break;
            case "cs":
                sharedPrefs.setLanguagePos(mContext, 3);
                break;
            case "da":
                sharedPrefs.setLanguagePos(mContext, 4);
                break;
            case "nl":
                sharedPrefs.setLanguagePos(mContext, 5);
                break;
            case "fr":
                sharedPrefs.setLanguagePos(mContext, 6);
                break;
            case "fi":
                sharedPrefs.setLanguagePos(mContext, 7);
                break;
            case "de":
                sharedPrefs.setLanguagePos(mContext, 8);
                break;
            case "el":
                sharedPrefs.setLanguagePos(mContext, 9);
                break;
            case "iw":
                sharedPrefs.setLanguagePos(mContext, 10);
                break;
            case "it":
                sharedPrefs.setLanguagePos(mContext, 11);
                break;
            case "ko":
                sharedPrefs.setLanguagePos(mContext, 12);
                break;
            case "ja":
                sharedPrefs.setLanguagePos(mContext, 13);
                break;
            case "pl":
                sharedPrefs.setLanguagePos(mContext, 14);
                break;
            case "pt":
                sharedPrefs.setLanguagePos(mContext, 15);
                break;
            case "ru":
                sharedPrefs.setLanguagePos(mContext, 16);
                break;
            case "ro":
                sharedPrefs.setLanguagePos(mContext, 17);
                break;
            case "ar":
                sharedPrefs.setLanguagePos(mContext, 1);
                break;
            case "sv":
                sharedPrefs.setLanguagePos(mContext, 18);
                break;
            case "es":
                sharedPrefs.setLanguagePos(mContext, 19);
                break;
            case "vi":
                sharedPrefs.setLanguagePos(mContext, 20);
                break;
            case "tr":
                sharedPrefs.setLanguagePos(mContext, 21);
                break;
            case "no":
                sharedPrefs.setLanguagePos(mContext, 22);
                break;
            case "nn":
                sharedPrefs.setLanguagePos(mContext, 22);
                break;
            case "in":
                sharedPrefs.setLanguagePos(mContext, 23);
                break;
            case "th":
                sharedPrefs.setLanguagePos(mContext, 24);
                break;
            case "ms":
                sharedPrefs.setLanguagePos(mContext, 25);
                break;
            case "fa":
                sharedPrefs.setLanguagePos(mContext, 26);
                break;
            case "hi":
                sharedPrefs.setLanguagePos(mContext, 27);
                break;
            case "af":
                sharedPrefs.setLanguagePos(mContext, 28);
                break;
            case "am":
                sharedPrefs.setLanguagePos(mContext, 29);
                break;
            case "bg":
                sharedPrefs.setLanguagePos(mContext, 30);
                break;
            case "bn":
                sharedPrefs.setLanguagePos(mContext, 31);
                break;
            case "my":
                sharedPrefs.setLanguagePos(mContext, 32);
                break;
            case "hr":
                sharedPrefs.setLanguagePos(mContext, 33);
                break;
            case "ca":
                sharedPrefs.setLanguagePos(mContext, 34);
                break;
            case "hu":
                sharedPrefs.setLanguagePos(mContext, 35);
                break;
            case "kk":
                sharedPrefs.setLanguagePos(mContext, 36);
                break;
            case "kn":
                sharedPrefs.setLanguagePos(mContext, 37);
                break;
            case "ml":
                sharedPrefs.setLanguagePos(mContext, 38);
                break;
            case "ne":
                sharedPrefs.setLanguagePos(mContext, 39);
                break;
            case "pa":
                sharedPrefs.setLanguagePos(mContext, 40);
                break;
            case "si":
                sharedPrefs.setLanguagePos(mContext, 41);
                break;
            case "sr":
                sharedPrefs.setLanguagePos(mContext, 42);
                break;
            case "sw":
                sharedPrefs.setLanguagePos(mContext, 43);
                break;
            case "ta":
                sharedPrefs.setLanguagePos(mContext, 44);
                break;
            case "te":
                sharedPrefs.setLanguagePos(mContext, 45);
                break;
            case "uk":
                sharedPrefs.setLanguagePos(mContext, 46);
                break;
            case "ur":
                sharedPrefs.setLanguagePos(mContext, 47);
                break;
            case "zu":
                sharedPrefs.setLanguagePos(mContext, 48);
                break;
            case "gu":
                sharedPrefs.setLanguagePos(mContext, 49);
                break;
            case "mr":
                sharedPrefs.setLanguagePos(mContext, 50);
                break;
        }
    }

    /**
     * Called by the switch and, through setChecked, by the row click. The setChecked calls inside
     * do not re-enter because the state already matches.
     */
    public void onScreenOnCleanerChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            constants.isScreenTurnoff = false;
            sharedPrefs.setScreenTurnOff(mContext, false);
            btnSettingsScreenonCleanner.setChecked(false);
        } else {
            constants.isScreenTurnoff = true;
            sharedPrefs.setScreenTurnOff(mContext, true);
            btnSettingsScreenonCleanner.setChecked(true);
            try {
                // Each enable enqueues a separate one-time ScreenOnWorker run without a unique
                // name, so repeated enables queue repeated runs. Exceptions from WorkManager are
                // caught and only logged.
                final OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ScreenOnWorker.class).build();
                WorkManager.getInstance(mContext).enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
