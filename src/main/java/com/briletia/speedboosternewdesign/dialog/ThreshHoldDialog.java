package com.briletia.speedboosternewdesign.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

/**
 * Dialog for choosing the junk size threshold. The saved value is the index, 0 to 3, into the
 * junkthres array, not the megabyte amount.
 */
public class ThreshHoldDialog extends Dialog {
    private final Context context;

    public ThreshHoldDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_junkthreshold);
        SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();

        FirebaseUtils.crashlyticsCurrentScreen("ThreshHoldDialog");

        RelativeLayout mainlyt = (RelativeLayout) findViewById(R.id.mainlyt);
        mainlyt.setOnClickListener(view -> dismiss());

        final ImageView backbutton = (ImageView) findViewById(R.id.close_btn);
        backbutton.setOnClickListener(view -> dismiss());

        RadioGroup rg = (RadioGroup) findViewById(R.id.radiogroupbigfile);
        final RadioButton programradiobuttonone = (RadioButton) findViewById(R.id.mbfif);
        // Each label is a junkthres entry followed by the localised MB unit. The array needs at
        // least four entries.
        programradiobuttonone.setText(context.getResources().getStringArray(R.array.junkthres)[0] + " " + context.getString(R.string.mb));

        final RadioButton programradiobuttontwo = (RadioButton) findViewById(R.id.mbthond);
        programradiobuttontwo.setText(context.getResources().getStringArray(R.array.junkthres)[1] + " " + context.getString(R.string.mb));

        final RadioButton programradiobuttonfour = (RadioButton) findViewById(R.id.mbthree);
        programradiobuttonfour.setText(context.getResources().getStringArray(R.array.junkthres)[2] + " " + context.getString(R.string.mb));

        final RadioButton programradiobuttonseven = (RadioButton) findViewById(R.id.mbfive);
        programradiobuttonseven.setText(context.getResources().getStringArray(R.array.junkthres)[3] + " " + context.getString(R.string.mb));

        // As in the interval dialog, ar, iw and fa are forced to LTR and all other languages to
        // RTL.
        if (sh.getSelLanguage(context).equalsIgnoreCase("ar")
                || sh.getSelLanguage(context).equalsIgnoreCase("iw") || sh.getSelLanguage(context).equalsIgnoreCase("fa")) {
            programradiobuttonone.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            programradiobuttontwo.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            programradiobuttonfour.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            programradiobuttonseven.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        } else {
            programradiobuttonone.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            programradiobuttontwo.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            programradiobuttonfour.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            programradiobuttonseven.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        }
        // Indexes 0, 1 and 2 map to their own buttons; any other stored index falls through to the
        // last button.
        if (sh.getJunkThres(context) == 0) {
            rg.check(R.id.mbfif);
            programradiobuttonone.setChecked(true);
        } else if (sh.getJunkThres(context) == 1) {
            rg.check(R.id.mbthond);
            programradiobuttontwo.setChecked(true);
        } else if (sh.getJunkThres(context) == 2) {
            rg.check(R.id.mbthree);
            programradiobuttonfour.setChecked(true);
        } else {
            rg.check(R.id.mbfive);
            programradiobuttonseven.setChecked(true);
        }
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton rb = (RadioButton) findViewById(checkedId);
            //Set Threshold value
            for (int i = 0; i < 4; i++) {
                // The tag is compared with the array's raw entries, without the MB suffix. The
                // array is looked up again on each of the four passes, and a tag matching no entry
                // leaves the threshold unchanged.
                if (rb.getTag().equals(context.getResources().getStringArray(R.array.junkthres)[i])) {
                    sh.setJunkThres(context, i);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        Constants.getInstance().addScreenEvent("JunkThreshHoldSelectDialog");
    }
}
