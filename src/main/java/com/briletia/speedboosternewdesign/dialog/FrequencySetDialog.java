/*
 * A dialog for choosing the cleaning frequency from four radio buttons. It reuses the big-file
 * layout ids mbten, mbtwl, mbfour and mbseven. onStart runs each time the dialog starts. It wires
 * the close handlers and labels each button with an entry of R.array.freq plus the minute string.
 * It then checks the button whose index matches the stored frequency and saves a new index
 * whenever the selection changes.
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
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.dialog.listeners.FrequencySetCloseListener;
import app.dialog.listeners.FrequencySetDismissListener;

public class FrequencySetDialog extends Dialog {
    private final Context context;
    private SharedPreferenceApplication sh;

    public FrequencySetDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_frequency);
    }

    @Override
    public void onStart() {
        super.onStart();

        sh = SharedPreferenceApplication.getInstance();


        // The background layout and the close icon are wired to different listeners,
        // FrequencySetCloseListener and FrequencySetDismissListener.
        RelativeLayout main = findViewById(R.id.mainlyt);
        FirebaseUtils.crashlyticsCurrentScreen("FrequencySetDialog");
        main.setOnClickListener(new FrequencySetCloseListener(this));

        ImageView close = findViewById(R.id.close_btn);
        close.setOnClickListener(new FrequencySetDismissListener(this));

        RadioGroup rg = findViewById(R.id.radiogroupbigfile);
        RadioButton freq_day = findViewById(R.id.mbten);
        freq_day.setText(context.getResources().getStringArray(R.array.freq)[0] + " " + context.getString(R.string.minute));
        RadioButton freq_two_day = findViewById(R.id.mbtwl);
        freq_two_day.setText(context.getResources().getStringArray(R.array.freq)[1] + " " + context.getString(R.string.minute));
        RadioButton freq_month = findViewById(R.id.mbfour);
        freq_month.setText(context.getResources().getStringArray(R.array.freq)[2] + " " + context.getString(R.string.minute));
        RadioButton freq_week = findViewById(R.id.mbseven);
        freq_week.setText(context.getResources().getStringArray(R.array.freq)[3] + " " + context.getString(R.string.minute));

        // The buttons are laid out against the text direction of the selected language
        if (sh.getSelLanguage(context).equalsIgnoreCase("ar") || sh.getSelLanguage(context).equalsIgnoreCase("iw") || sh.getSelLanguage(context).equalsIgnoreCase("fa")) {
            freq_day.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            freq_two_day.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            freq_month.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            freq_week.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            freq_day.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            freq_two_day.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            freq_month.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            freq_week.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        // Stored indexes 0, 1 and 2 select the first three buttons. Any other stored value selects
        // the fourth button.
        if (sh.getFrequencyClean(context) == 0) {
            rg.check(R.id.mbten);
            freq_day.setChecked(true);
        } else if (sh.getFrequencyClean(context) == 1) {
            rg.check(R.id.mbtwl);
            freq_two_day.setChecked(true);
        } else if (sh.getFrequencyClean(context) == 2) {
            rg.check(R.id.mbfour);
            freq_month.setChecked(true);
        } else {
            rg.check(R.id.mbseven);
            freq_week.setChecked(true);
        }

        // Attached after the preselection, so restoring the saved choice does not trigger a save.
        rg.setOnCheckedChangeListener((radioGroup, i) -> {

            RadioButton radioButton = findViewById(i);
            // Stores the index j, not the array text, so it lines up with the 0, 1, 2 checks
            // above. A tag equal to freq[1], for example, stores 1, and the next start checks
            // mbtwl. If no tag matches, nothing is saved.
            for (int j = 0; j < 4; j++) {
                String value = context.getResources().getStringArray(R.array.freq)[j];
                if (radioButton.getTag().equals(value)) {
                    sh.setFrequencyClean(context, j);
                }
            }
        });
    }
}
