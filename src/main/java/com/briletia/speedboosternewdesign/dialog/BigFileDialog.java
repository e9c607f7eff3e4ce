/*
 * A dialog where the user picks the big-file size threshold in MB from four radio buttons.
 * onCreate applies the locale and inflates the layout. onStart does all the wiring, so it runs
 * again every time the dialog starts. It sets the close handlers and labels each button with an
 * entry of R.array.bigfile plus the MB string. It then checks the button matching the stored value
 * and, on every change, saves the chosen entry parsed as an int. The stored number is read back by
 * the preselection on the next start.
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
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.dialog.listeners.BigFileCloseListener;
import app.dialog.listeners.BigFileDismissListener;

public class BigFileDialog extends Dialog {

    private final Context context;
    private SharedPreferenceApplication sh;


    public BigFileDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so the layout is inflated after the locale has been
        // applied.
        Constants.getInstance().setLocale(context);
        setContentView(R.layout.dialog_bigfile);
    }

    @Override
    public void onStart() {
        super.onStart();
        Constants.getInstance().addScreenEvent("BigFileGraterThanDialog");
        sh = SharedPreferenceApplication.getInstance();
        // The heading is the big-files string followed by the MB unit in parentheses.
        String str = context.getResources().getString(R.string.txtSettingsBigFiles) + " (" + context.getResources().getString(R.string.mb) + ")";
        TextView text = (TextView) findViewById(R.id.textdialog);
        text.setText(str);

        RelativeLayout main = (RelativeLayout)findViewById(R.id.mainlyt);
        // Tapping the background layout and tapping the close icon go to two separate listeners.
        main.setOnClickListener(new BigFileCloseListener(this));

        ImageView close = (ImageView) findViewById(R.id.close_btn);
        close.setOnClickListener(new BigFileDismissListener(this));
        FirebaseUtils.crashlyticsCurrentScreen("BigFileDialog");

        RadioGroup rg = (RadioGroup) findViewById(R.id.radiogroupbigfile);

        RadioButton mbten = (RadioButton) findViewById(R.id.mbten);
        mbten.setText(context.getResources().getStringArray(R.array.bigfile)[0] + " " + context.getString(R.string.mb));
        RadioButton mbtwl = (RadioButton) findViewById(R.id.mbtwl);
        mbtwl.setText(context.getResources().getStringArray(R.array.bigfile)[1] + " " + context.getString(R.string.mb));
        RadioButton mbfour = (RadioButton) findViewById(R.id.mbfour);
        mbfour.setText(context.getResources().getStringArray(R.array.bigfile)[2] + " " + context.getString(R.string.mb));
        RadioButton mbseven = (RadioButton) findViewById(R.id.mbseven);
        mbseven.setText(context.getResources().getStringArray(R.array.bigfile)[3] + " " + context.getString(R.string.mb));

        // The buttons are laid out against the text direction of the selected language
        if (sh.getSelLanguage(context).equalsIgnoreCase("ar") || sh.getSelLanguage(context).equalsIgnoreCase("iw") || sh.getSelLanguage(context).equalsIgnoreCase("fa")) {
            mbten.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            mbtwl.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            mbfour.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            mbseven.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            mbten.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            mbtwl.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            mbfour.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            mbseven.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        // Stored values 10, 20 and 40 select the first three buttons. Any other stored value
        // selects the fourth button.
        if (sh.getBigFileValue(context) == 10) {
            rg.check(R.id.mbten);
            mbten.setChecked(true);
        } else if (sh.getBigFileValue(context) == 20) {
            rg.check(R.id.mbtwl);
            mbtwl.setChecked(true);
        } else if (sh.getBigFileValue(context) == 40) {
            rg.check(R.id.mbfour);
            mbfour.setChecked(true);
        } else {
            rg.check(R.id.mbseven);
            mbseven.setChecked(true);
        }

        // The listener is attached after the preselection, so checking the saved option above does
        // not write it back.
        rg.setOnCheckedChangeListener((radioGroup, i) -> {

            RadioButton radioButton = (RadioButton) findViewById(i);
            // Compares the checked button's tag with each of the four array entries. A match
            // stores that entry parsed as an int. With no match nothing is stored, and an entry
            // that is not a number makes parseInt throw NumberFormatException.
            for (int j = 0; j < 4; j++) {
                if (radioButton.getTag().equals(context.getResources().getStringArray(R.array.bigfile)[j])) {
                    sh.setBigFileValue(context, Integer.parseInt(context.getResources().getStringArray(R.array.bigfile)[j]));
                }
            }
        });
    }
}
