/*
 * Shows a notice about personal data requests with a single go-back button. Font scale and locale
 * are applied before inflation; onStart logs a screen event and attaches a close listener that
 * receives this dialog.
 */
package com.briletia.speedboosternewdesign.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.dialog.listeners.PersonalDataReqCloseListener;

public class PersonalDataReqDialog extends Dialog {
    private final Context context;

    public PersonalDataReqDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Font scale and then locale are applied before setContentView, so the layout inflates
        // with both.
        Constants.getInstance().setfontscale(context);
        Constants.getInstance().setLocale(context);
        setContentView(R.layout.dialog_personal_data_req);
        FirebaseUtils.crashlyticsCurrentScreen("PersonalDataReqDialog");
    }

    @Override
    public void onStart() {
        super.onStart();
        Constants.getInstance().addScreenEvent("PersonaldataRequestDialog");
        Button goback = findViewById(R.id.goback);
        // Attached in onStart, so the listener is set again each time the dialog is shown.
        goback.setOnClickListener(new PersonalDataReqCloseListener(this));
    }
}
