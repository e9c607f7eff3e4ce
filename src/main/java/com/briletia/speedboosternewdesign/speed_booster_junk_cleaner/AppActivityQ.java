/*
 * Presents a dialog-style screen that offers to delete the file whose path arrives in the
 * "filename" extra, showing an icon, app name and size taken from the CleanerData singleton.
 * onCreate stores that path and switches the shared Constants resources to the saved language
 * before setUpWindow fills the views from them and registers this activity as the click listener.
 * onClick then deletes the file and shows a toast, closes the screen, or opens the main app. The
 * checkbox writes a future timestamp into shared preferences, based on the stored reminder
 * frequency in days.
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

public class AppActivityQ extends AppCompatActivity implements View.OnClickListener {

    private Constants _constants;
    /**
     * fileName is set in onCreate; cleanSize is set in setUpWindow before the click listeners are
     * registered, so the clean button always finds it filled.
     */
    private String fileName, cleanSize;
    private final SharedPreferenceApplication sharedPrefs = SharedPreferenceApplication.getInstance();

    // Returns true when this app's package belongs to a foreground process.
    private boolean isAppIsInBackground(Context context) {
        // Stays false unless a process with IMPORTANCE_FOREGROUND lists this package in pkgList;
        // the loops do not break early, so every process is checked.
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
        if (v.getId() == R.id.btnArrow) {
            // True sends the user to MainActivity, brought forward; false restarts from
            // SplashScreen with CLEAR_TOP and CLEAR_TASK.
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
        } else if (v.getId() == R.id.btnCancel) {
            finish();
        } else if (v.getId() == R.id.btnClean) {
            // new File throws NullPointerException if the "filename" extra was missing; the
            // boolean from delete() is ignored, so the toast below is shown whether or not the
            // file was removed.
            File f = new File(fileName);
            f.delete();
            // First entry of the array with "###" replaced by cleanSize, e.g. size1 = 12.5 gives
            // "12.50" followed by a space and the suffix.
            String msg1 = _constants.resources.getStringArray(R.array.cleansuccess_installpopup)[0].replace("###", cleanSize);
            _constants.ToastInstalledAppClean(msg1);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_q);
        fileName = getIntent().getStringExtra("filename");
        _constants = Constants.getInstance();
        _constants.getResources();
        // The language is applied to the Resources object held by Constants, not to this
        // activity's own Resources, so strings read through _constants.resources follow it.
        Locale locale = new Locale(sharedPrefs.getSelLanguage(this));
        DisplayMetrics dm = _constants.resources.getDisplayMetrics();
        Configuration conf = _constants.resources.getConfiguration();
        conf.locale = locale;
        _constants.resources.updateConfiguration(conf, dm);
        setUpWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseUtils.crashlyticsCurrentScreen("AppActivityQ");
    }


    public void setUpWindow() {
        CleanerData data = CleanerData.getInstance();
        if (_constants == null) _constants = Constants.getInstance();
        ImageView imgInstall = (ImageView) findViewById(R.id.imgIcon_Install);
        imgInstall.setBackground(data.fileFoundIcon);
        // size1 and suffix are read right after this call, so it must come first; Locale.US below
        // keeps a dot as decimal separator in every language.
        _constants.formatSize(data.fileFoundSize);
        TextView txt = (TextView) findViewById(R.id.txtsave);
        cleanSize = String.format(Locale.US, "%.02f", _constants.size1) + " " + _constants.suffix;
        // Concatenating with + turns the Html result into plain text, so its font colours are
        // lost; the spans below give the save label grey with the regular font and the size text
        // green with the medium font.
        SpannableStringBuilder builder = new SpannableStringBuilder(_constants.resources.getString(R.string.save) + Html.fromHtml("<html><body><font color=\"#515D5D\">&nbsp </font><font color=\"#04AF49\">" + String.format(Locale.US, "%.02f", _constants.size1) + _constants.suffix + "</font></body></html>"));
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_installpopup)), 0, _constants.resources.getString(R.string.save).length(), 0);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_installpopup)), _constants.resources.getString(R.string.save).length(), builder.length(), 0);
        Typeface roboto_regular_typeface = ResourcesCompat.getFont(this, R.font.roboto_regular);
        builder.setSpan(new CustomTypefaceSpan("", roboto_regular_typeface), 0, _constants.resources.getString(R.string.save).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        Typeface roboto_medium_typeface = ResourcesCompat.getFont(this, R.font.roboto_medium);
        builder.setSpan(new CustomTypefaceSpan("", roboto_medium_typeface), _constants.resources.getString(R.string.save).length(), builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        txt.setText(builder);
        txt.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        TextView txtapkname = (TextView) findViewById(R.id.deleteapk);
        txtapkname.setText(_constants.resources.getString(R.string.installedstring).replace("###", data.fileFoundAppName));
        txtapkname.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        TextView remind_days = (TextView) findViewById(R.id.remind_days);
        String st = _constants.resources.getString(R.string.dontremind);
        st = st.replace("#", String.valueOf(sharedPrefs.getfreqforPopupreminduser(this )));

        // The view is looked up by id and may be absent from this layout, so it is filled only
        // when found.
        if (remind_days != null) {
            remind_days.setText(st);
            remind_days.setTypeface(ResourcesCompat.getFont(this, R.font.roboto_regular));
        }

        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnArrow).setOnClickListener(this);
        findViewById(R.id.btnClean).setOnClickListener(this);
        AppCompatCheckBox checkBox = findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // Stores now plus freq days in milliseconds: freq = 3 gives 3 × 86,400,000 =
                // 259,200,000 ms. freq is a long, so the product is computed in long arithmetic
                // rather than int.
                long freq = sharedPrefs.getfreqforPopupreminduser(this );
                long threeDaysInMilliseconds = freq * 24 * 60 * 60 * 1000;
                long currentTimeMillis = System.currentTimeMillis();
                long threeDaysAfterMilliseconds = currentTimeMillis + threeDaysInMilliseconds;
                sharedPrefs.setprefforthreedayafter(this , threeDaysAfterMilliseconds);
            } else {
                // Unchecking replaces the future timestamp with 1, a moment at the start of the
                // epoch.
                sharedPrefs.setprefforthreedayafter(this, 1L);
            }
        });
    }

}
