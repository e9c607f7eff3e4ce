/*
 * Shows a popup offering to delete a file for an installed app, with the app's icon and the size
 * that would be freed. onCreate reads the "appname" and "filename" extras, sets up shared
 * preferences, applies the saved language to the Resources held by Constants and calls
 * setProvision1. It then builds the views, and every label size is scaled by provision1. Clean
 * deletes the file at "filename" and toasts the freed size; Cancel closes the popup. A toggle
 * stores "is3day" and a "3dayafter" time in preferences, and the arrow area opens BaseActivity.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.template.CleanerData;
import com.briletia.template.Constants;

import java.io.File;
import java.util.Locale;

public class AppInstallPopupActivity extends Activity implements View.OnClickListener {

    Constants _constants ;
    /**
     * fileName is the path deleted by the clean button; cleanSize is set in setLayout and used in
     * the success toast.
     */
    String cleanSize,appName,fileName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in =getIntent();
        appName =in.getStringExtra("appname");
        fileName=in.getStringExtra("filename");
        _constants = Constants.getInstance();
        // The preferences and their editor are created once and kept in the process-wide
        // singleton.
        if(_constants.preference==null){
            _constants.preference = PreferenceManager.getDefaultSharedPreferences(this);
            _constants.editor = _constants.preference.edit();
        }
        _constants.getResources();
        // Uses the language code saved under "language", defaulting to "en"; updateConfiguration
        // changes the shared Resources, so the string arrays read below come in that language.
        Locale locale = new Locale(_constants.preference.getString("language", "en"));
        DisplayMetrics dm = _constants.resources.getDisplayMetrics();
        Configuration conf = _constants.resources.getConfiguration();
        conf.locale = locale;
        _constants.resources.updateConfiguration(conf, dm);
        // Must run before setUpWindow because provision1 scales every text size set there.
        _constants.setProvision1();
        setUpWindow();
    }

    public void setUpWindow()
    {
        // setLayout runs after setContentView so its findViewById calls find the inflated views.
        setContentView(R.layout.popup_activity);

        setLayout();

        Button btnCancel = (Button)findViewById(R.id.btnCancel);
        btnCancel.setTypeface(_constants.robotoRegular);
        btnCancel.setOnClickListener(this);
        btnCancel.setText(_constants.resources.getStringArray(R.array.cancel)[0]);
        // Size is array entry 2 times provision1 over 100, e.g. 16 with provision1 90 gives 14.4;
        // the cleanup label below reads entry 3 of its array instead.
        btnCancel.setTextSize(((Integer.parseInt(_constants.resources.getStringArray(R.array.cancel)[2]))*_constants.provision1)/100f);

        Button btnClean = (Button)findViewById(R.id.btnClean);
        btnClean.setTypeface(_constants.robotoRegular);
        btnClean.setOnClickListener(this);
        btnClean.setText(_constants.resources.getStringArray(R.array.cleanup)[0]);
        btnClean.setTextSize(((Integer.parseInt(_constants.resources.getStringArray(R.array.cleanup)[3]))*_constants.provision1)/100f);

    }

    void setLayout()
    {
        TextView txtTitle = (TextView)findViewById(R.id.txtTitle);
        txtTitle.setTypeface(_constants.robotoMedium);

        TextView txtSave = (TextView)findViewById(R.id.txtSave);
        txtSave.setTypeface(_constants.robotoRegular);
        txtSave.setText(_constants.resources.getStringArray(R.array.txtSave)[0]);
        txtSave.setTextSize(((Integer.parseInt(_constants.resources.getStringArray(R.array.txtSave)[1]))*_constants.provision1)/100f);

        CleanerData cd = CleanerData.getInstance();
        _constants=Constants.getInstance();
        ImageView imgIcon = (ImageView)findViewById(R.id.imgIcon_InstalledApp);
        imgIcon.setBackgroundDrawable(cd.fileFoundIcon);

        // formatSize fills _constants.size1 and _constants.suffix, which the spans and cleanSize
        // below read.
        _constants.formatSize(cd.fileFoundSie);

        // Adding the Html.fromHtml result to a String keeps only its text, so the font colours are
        // dropped and the setSpan calls below color it instead.
        SpannableString ss1 = new SpannableString(_constants.resources.getStringArray(R.array.txtSave)[0]+ Html.fromHtml("<html><body>"+"<font color=\"#515D5D\">&nbsp </font>"+"<font color=\"#04AF49\">"+String.format("%.02f",_constants.size1)+_constants.suffix+"</font>"+"</body></html>"));

        // Grey covers the label from 0 to its length; green covers the rest, the space and the
        // size.
        ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_installpopup)), 0, _constants.resources.getStringArray(R.array.txtSave)[0].length(), 0); // set color
        ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_installpopup)), _constants.resources.getStringArray(R.array.txtSave)[0].length(), ss1.length(), 0); // set color
        txtSave.setText(ss1);

        // Formatted to two decimals in the default locale, e.g. size1 12.345 gives "12.35"
        // followed by the suffix; the decimal mark follows the locale.
        cleanSize=String.format("%.02f",_constants.size1)+_constants.suffix;

        TextView txtDeleteApk = (TextView)findViewById(R.id.deleteapk);
        txtDeleteApk.setText(_constants.resources.getStringArray(R.array.deleteapk)[0]);
        txtDeleteApk.setTypeface(_constants.robotoRegular);
        // "###" is replaced with the app name from CleanerData, not with the "appname" extra.
        txtDeleteApk.setText(_constants.resources.getStringArray(R.array.deleteapk)[0].replace("###", cd.fileFoundAppName));
        txtDeleteApk.setTextSize(((Integer.parseInt(_constants.resources.getStringArray(R.array.deleteapk)[1]))*_constants.provision1)/100f);

        View hide = findViewById(R.id.viewDontShow);
        // Height 1 leaves the "don't show" view in the layout while making it almost invisible.
        hide.getLayoutParams().height=1;
        TextView toggle = (TextView) findViewById(R.id.dontremind);
        toggle.setText(_constants.resources.getStringArray(R.array.dontremind)[0]);
        toggle.setTypeface(_constants.robotoRegular);
        toggle.setTextSize(((Integer.parseInt(_constants.resources.getStringArray(R.array.dontremind)[1]))*_constants.provision1)/100f);

        if(_constants.preference==null){
            _constants.preference = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());
            _constants.editor = _constants.preference.edit();
        }
        final Button btn = (Button) findViewById(R.id.toggle);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Each tap flips "is3day"; turning it on stores now plus 259200000 ms (3 × 24 ×
                // 3600 × 1000), turning it off stores 1 in "3dayafter".
                if (_constants.preference.getBoolean("is3day", false)) {
                    _constants.editor.putBoolean("is3day", false);
                    _constants.editor.apply();
                    btn.setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.radiobutton_deselected));

                    _constants.editor.putLong("3dayafter", 1L);
                    _constants.editor.apply();
                } else {
                    _constants.editor.putBoolean("is3day", true);
                    _constants.editor.apply();
                    btn.setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.radiobutton_selected));

                    long current = System.currentTimeMillis();
                    long milli_days = 259200000;
                    long req = current + milli_days;
                    _constants.editor.putLong("3dayafter", req);
                    _constants.editor.apply();
                }
            }
        });

        RelativeLayout viewArrow = (RelativeLayout)findViewById(R.id.viewArrow);
        viewArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAppIsInBackground returns true when this package is in a foreground process;
                // then the popup finishes and BaseActivity is brought to front, otherwise
                // BaseActivity starts with the task cleared.
                if(isAppIsInBackground(getBaseContext()))
                {
                    finish();
                    Intent intent = new Intent(getBaseContext(), com.briletia.speed_booster_junk_cleaner.BaseActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    AppInstallPopupActivity.this.startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(getBaseContext(), com.briletia.speed_booster_junk_cleaner.BaseActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    AppInstallPopupActivity.this.startActivity(intent);
                }
                // When checkOsVersion(21) holds, finishAndRemoveTask also drops the task from
                // recents; finish runs in every case.
                if(_constants.checkOsVersion(21))
                {
                    finishAndRemoveTask();
                }
                finish();
            }
        });

    }

    /**
     * Result is true if any foreground-importance process lists this app's package, and false if
     * none does.
     */
    private boolean isAppIsInBackground(Context context) {
        boolean isInBackground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo runningProc : am
                .getRunningAppProcesses()) {
            if (runningProc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String runningPackage : runningProc.pkgList) {
                    if (runningPackage.equals(context.getPackageName())) {
                        isInBackground = true;
                    }
                }
            }
        }
        return isInBackground;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btnCancel)
        {
            finish();
        }
        else if(v.getId() == R.id.btnClean)
        {
            // A null "filename" extra makes this File constructor throw; the success toast is
            // shown whether delete succeeds or not.
            File file = new File(fileName);
            file.delete();
            // "###" in the message is replaced with the formatted size from setLayout.
            String msg = _constants.resources.getStringArray(R.array.cleansuccess_installpopup)[0].replace("###", cleanSize);
            _constants.ToastInstalledAppClean(msg);
            finish();
        }
    }
}
