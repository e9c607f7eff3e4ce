/*
 * Lets the user pick one of three memory-usage options and saves the choice in preferences as an
 * index from 0 to 2. onCreate applies the locale, inflates the layout, and labels the buttons from
 * entries 0 to 2 of the mryusage string array. It then checks the button for the stored index.
 * Only after that does it attach the change listener that writes the new index back. Taps on the
 * whole layout and on the close image go to listener objects that receive this dialog.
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

import app.dialog.listeners.MemoryUsageCloseListener;
import app.dialog.listeners.MemoryUsageDismissListener;

public class MemoryUsageDialog extends Dialog {
    /**
     * Null until onCreate runs; the language check, preselection and change listener all read it.
     */
    private SharedPreferenceApplication sh;
    private final Context context;

    public MemoryUsageDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before the layout is inflated and the option labels are read from
        // resources.
        Constants.getInstance().setLocale(context);
        setContentView(R.layout.dialog_memoryusage);
        sh = SharedPreferenceApplication.getInstance();
        FirebaseUtils.crashlyticsCurrentScreen("MemoryUsageDialog");


        RelativeLayout main_id = findViewById(R.id.mainlyt);
        main_id.setOnClickListener(new MemoryUsageCloseListener(this));

        ImageView close_btn = findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new MemoryUsageDismissListener(this));

        RadioGroup radiogroup = findViewById(R.id.radiogroupbigfile);
        RadioButton mbten = findViewById(R.id.mbten);
        // The array needs at least three entries; each button takes the label at its own index.
        mbten.setText(context.getResources().getStringArray(R.array.mryusage)[0]);
        RadioButton mbtwl = findViewById(R.id.mbtwl);
        mbtwl.setText(context.getResources().getStringArray(R.array.mryusage)[1]);
        RadioButton mbfour = findViewById(R.id.mbfour);
        mbfour.setText(context.getResources().getStringArray(R.array.mryusage)[2]);

        // Right-to-left languages get left-to-right radio buttons, all others right-to-left
        if (sh.getSelLanguage(context).equalsIgnoreCase("ar") || sh.getSelLanguage(context).equalsIgnoreCase("iw") || sh.getSelLanguage(context).equalsIgnoreCase("fa")) {
            mbten.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            mbtwl.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            mbfour.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            mbten.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            mbtwl.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            mbfour.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        // A stored value of 0, 1 or 2 selects the matching button; any other value leaves the
        // group as the layout inflated it.
        if (sh.getMemoryUsag(context) == 0) {
            radiogroup.check(R.id.mbten);
            mbten.setChecked(true);
        } else if (sh.getMemoryUsag(context) == 1) {
            radiogroup.check(R.id.mbtwl);
            mbtwl.setChecked(true);
        } else if (sh.getMemoryUsag(context) == 2) {
            radiogroup.check(R.id.mbfour);
            mbfour.setChecked(true);
        }

        // Attached after the preselection, so the initial check() calls don't write back. The
        // tapped button's tag is compared with each of the three labels: a tag equal to entry 1
        // stores 1, and a tag that matches none stores nothing.
        radiogroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton checkedRadioButton = findViewById(checkedId);
            for (int i = 0; i < 3; i++) {
                if (checkedRadioButton.getTag().equals(context.getResources().getStringArray(R.array.mryusage)[i])) {
                    sh.setMemoryUsag(context, i);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen event name here differs from the Crashlytics screen name logged in onCreate.
        Constants.getInstance().addScreenEvent("MemoryUsageLimitSelectDialog");
    }
}
