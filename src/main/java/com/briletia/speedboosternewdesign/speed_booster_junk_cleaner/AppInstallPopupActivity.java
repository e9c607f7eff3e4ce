/*
 * Popup screen that offers to delete the file named by the "filename" extra, labelled with the
 * icon, size and app name held in the CleanerData singleton. onCreate loads the layout, stores the
 * path and switches the shared Constants resources to the saved language; onStart calls
 * setUpWindow, so views and listeners are refilled each time the screen becomes visible. Each
 * button click is logged to Crashlytics before onClick deletes the file and shows a toast, closes
 * the popup, or opens the main app. Ticking the checkbox stores a future timestamp derived from
 * the reminder frequency in days.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.res.ResourcesCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.CustomTypefaceSpan;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class AppInstallPopupActivity extends AppCompatActivity implements View.OnClickListener {
    private final SharedPreferenceApplication sharedPrefs = SharedPreferenceApplication.getInstance();
    /**
     * fileName comes from onCreate; cleanSize is set by setUpWindow in onStart before the click
     * listeners exist, so the clean button never sees it unset.
     */
    private String fileName, cleanSize;
    private Constants _constants;

    // Returns true when this app's package belongs to a foreground process.
    private boolean isAppIsInBackground(Context context) {
        // Result is true only when some foreground process includes this package in pkgList; every
        // process is scanned.
        boolean isInBackground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = true;
                    }
                }
            }
        }
        return isInBackground;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnArrow:
                FirebaseUtils.crashlyticsLog("ApkInstalledDialog_TopSide_ArrowClk");
                // True brings MainActivity forward; false starts SplashScreen with the back stack
                // cleared.
                if (isAppIsInBackground(getBaseContext())) {
                    finish();
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getBaseContext(), SplashScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.btnCancel:
                FirebaseUtils.crashlyticsLog("ApkInstalledDialog_CancelButton_Clk");
                finish();
                break;
            case R.id.btnClean:
                FirebaseUtils.crashlyticsLog("ApkInstalledDialog_CleanButton_Clk");
                // Once finish() has run, isFinishing() is true, so a second tap on Clean neither
                // deletes again nor shows a second toast.
                if (!isFinishing()) {
                    // A missing "filename" extra makes new File throw NullPointerException; the
                    // result of delete() is ignored, so the toast follows even if nothing was
                    // removed.
                    File f = new File(fileName);
                    f.delete();

                    // Uses the first array entry with "###" replaced by cleanSize, e.g. size1 =
                    // 12.5 gives "12.50" plus a space and the suffix.
                    String msg1 = _constants.resources.getStringArray(R.array.cleansuccess_installpopup)[0].replace("###", cleanSize);
                    _constants.ToastInstalledAppClean(msg1);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_install);
        fileName = getIntent().getStringExtra("filename");
        _constants = Constants.getInstance();
        _constants.getResources();
        Locale locale = new Locale(sharedPrefs.getSelLanguage(this));
        // Any exception while updating the shared Resources configuration is printed and skipped,
        // leaving its previous language in place.
        try {
            DisplayMetrics dm = _constants.resources.getDisplayMetrics();
            Configuration conf = _constants.resources.getConfiguration();
            conf.locale = locale;
            _constants.resources.updateConfiguration(conf, dm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Constants.getInstance().addScreenEvent("AppInstallPopActivity");
        FirebaseUtils.crashlyticsCurrentScreen("AppInstallActivity");
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on first display and on each return from the background, so the views are
        // refilled then and the listeners re-registered on the same views.
        setUpWindow();
    }

    public void setUpWindow() {
        if (_constants == null) _constants = Constants.getInstance();
        // Points the shared Constants context at the application context, which outlives this
        // popup.
        _constants.mContext = getApplicationContext();
        CleanerData data = CleanerData.getInstance();
        ImageView imgInstall = findViewById(R.id.imgIcon_Install);
        try {
            imgInstall.setBackground(data.fileFoundIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // size1 and suffix are read after this call; Locale.US formatting keeps a dot as decimal
        // separator whatever the language.
        _constants.formatSize(data.fileFoundSize);
        TextView txt = findViewById(R.id.txtsave);
        cleanSize = String.format(Locale.US, "%.02f", _constants.size1) + " " + _constants.suffix;
        if (_constants == null) _constants = Constants.getInstance();
        // If the shared Resources is still null it is filled from the value Constants.getResources
        // returns, since later strings are read from it.
        if (_constants.resources == null) _constants.resources = _constants.getResources();
        // Joining the String with + makes the Html result plain text, dropping its font colours;
        // the spans below set colour and font instead.
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.save) + Html.fromHtml("<html><body><font color=\"#515D5D\">&nbsp </font><font color=\"#04AF49\">" + String.format(Locale.US, "%.02f", _constants.size1) + _constants.suffix + "</font></body></html>"));

        // Spans [0, label length) grey and regular, then from the label end to the end of the
        // builder green and medium; the label length comes from the same save string placed at the
        // start.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_installpopup)), 0, getResources().getString(R.string.save).length(), 0);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_installpopup)), getResources().getString(R.string.save).length(), builder.length(), 0);
        Typeface roboto_regular_typeface = ResourcesCompat.getFont(this, R.font.roboto_regular);
        builder.setSpan(new CustomTypefaceSpan("", roboto_regular_typeface), 0, getResources().getString(R.string.save).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        Typeface roboto_medium_typeface = ResourcesCompat.getFont(this, R.font.roboto_medium);
        builder.setSpan(new CustomTypefaceSpan("", roboto_medium_typeface), _constants.resources.getString(R.string.save).length(), builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        txt.setText(builder);
        txt.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        TextView txtapkname = findViewById(R.id.deleteapk);
        txtapkname.setText(getResources().getString(R.string.installedstring).replace("###", data.fileFoundAppName));
        txtapkname.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        TextView remind_days = (TextView) findViewById(R.id.remind_days);
        String st = _constants.resources.getString(R.string.dontremind);
        // Every "#" becomes the stored reminder frequency, the same day count the checkbox uses
        // below.
        st = st.replace("#", String.valueOf(sharedPrefs.getfreqforPopupreminduser(this)));
        // remind_days is used directly, so popup_install must contain a view with this id.
        remind_days.setText(st);
        remind_days.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));

        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnArrow).setOnClickListener(this);
        findViewById(R.id.btnClean).setOnClickListener(this);
        AppCompatCheckBox checkBox = findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                long freq = sharedPrefs.getfreqforPopupreminduser(this);
                // freq days in milliseconds: freq = 7 gives 7 × 86,400,000 = 604,800,000 ms added
                // to the current time; freq is a long, so the math stays in long.
                long threeDaysInMilliseconds = freq * 24 * 60 * 60 * 1000;
                long currentTimeMillis = System.currentTimeMillis();
                long threeDaysAfterMilliseconds = currentTimeMillis + threeDaysInMilliseconds;

                sharedPrefs.setprefforthreedayafter(this, threeDaysAfterMilliseconds);
            } else {
                // Unchecking overwrites the future timestamp with 1, a moment long past.
                sharedPrefs.setprefforthreedayafter(this, 1L);
            }
        });
    }
}
