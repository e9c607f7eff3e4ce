/*
 * Shows a dialog where the user picks one of four rarely-used-apps intervals, and saves the choice
 * as soon as it changes. onCreate inflates the layout and labels the four radio buttons from the
 * first four entries of the rarelyused array. It then sets their layout direction from the
 * selected language and pre-checks the button that matches the stored interval. Last, it installs
 * a listener that writes each new choice back through SharedPreferenceApplication. onStart logs a
 * screen event each time the dialog is shown.
 */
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

public class RarelyusedDialog extends Dialog {
    /**
     * Kept so the dialog can read resources and pass the context to every preference getter and
     * setter.
     */
    private final Context context;

    public RarelyusedDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rarelyuse);
        SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();

        FirebaseUtils.crashlyticsCurrentScreen("RarelyusedDialog");

        RelativeLayout mainlyt = findViewById(R.id.mainlyt);
        // Tapping the outer container closes the dialog, just as the close button does.
        mainlyt.setOnClickListener(view -> dismiss());

        final ImageView backbutton = (ImageView) findViewById(R.id.close_btn);
        backbutton.setOnClickListener(view -> dismiss());
        RadioGroup rg = findViewById(R.id.radiogroupbigfile);
        final RadioButton programradiobuttonone = findViewById(R.id.mbten);
        // The rarelyused array must hold at least four entries, because indexes 0 to 3 label the
        // buttons in order; a shorter array throws ArrayIndexOutOfBoundsException here.
        programradiobuttonone.setText(context.getResources().getStringArray(R.array.rarelyused)[0]);
        final RadioButton programradiobuttontwo = findViewById(R.id.mbtwl);
        programradiobuttontwo.setText(context.getResources().getStringArray(R.array.rarelyused)[1]);
        final RadioButton programradiobuttonfour = findViewById(R.id.mbfour);
        programradiobuttonfour.setText(context.getResources().getStringArray(R.array.rarelyused)[2]);
        final RadioButton programradiobuttonseven = findViewById(R.id.mbseven);
        programradiobuttonseven.setText(context.getResources().getStringArray(R.array.rarelyused)[3]);
        // Arabic, Hebrew ("iw") and Persian get left-to-right buttons, and every other language
        // gets right-to-left; the codes are compared case-insensitively.
        if (sh.getSelLanguage(context).equalsIgnoreCase("ar")
                || sh.getSelLanguage(context).equalsIgnoreCase("iw")
                || sh.getSelLanguage(context).equalsIgnoreCase("fa")) {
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

        // Restores the saved interval: 10, 20 and 40 map to the first three buttons, and any other
        // value, such as 60, falls through to the fourth. Both check calls run before the listener
        // exists, so restoring the state writes nothing back.
        if (sh.getRarelyUsedAppsInterval(context) == 10) {
            rg.check(R.id.mbten);
            programradiobuttonone.setChecked(true);
        } else if (sh.getRarelyUsedAppsInterval(context) == 20) {
            rg.check(R.id.mbtwl);
            programradiobuttontwo.setChecked(true);
        } else if (sh.getRarelyUsedAppsInterval(context) == 40) {
            rg.check(R.id.mbfour);
            programradiobuttonfour.setChecked(true);
        } else {
            rg.check(R.id.mbseven);
            programradiobuttonseven.setChecked(true);
        }

        // The tag on the checked button, not its id or text, decides what is stored. Tags "10",
        // "20", "40" and "60" store that number, any other tag stores nothing, and every button
        // must carry a tag for toString to succeed.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton rb = findViewById(checkedId);

            switch (rb.getTag().toString()) {
                case "10":
                    sh.setRarelyUsedAppsInterval(context, 10);
                    break;
                case "20":
                    sh.setRarelyUsedAppsInterval(context, 20);
                    break;
                case "40":
                    sh.setRarelyUsedAppsInterval(context, 40);
                    break;
                case "60":
                    sh.setRarelyUsedAppsInterval(context, 60);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on each show, so reopening the same instance logs the event again; the name here
        // differs from the Crashlytics screen name set in onCreate.
        Constants.getInstance().addScreenEvent("RarelyUsedAppSelectDayDialog");
    }
}
