/*
 * Shows the dialog_i_understand layout and wires its go-back and agree buttons to
 * IUnderstandDeclineListener and IUnderstandAgreeListener, each built with this dialog. When the
 * stored language is not English, both button texts shrink to 10 sp. isAgree is a static flag
 * shared by every instance and starts false.
 */
package com.briletia.speedboosternewdesign.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;

import app.dialog.listeners.IUnderstandDeclineListener;
import app.dialog.listeners.IUnderstandAgreeListener;

public class IUnderstadDialog extends Dialog {


    private final Context context;
    public static boolean isAgree = false;

    public IUnderstadDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Font scale and locale are applied before setContentView, so the inflated layout picks
        // them up.
        Constants.getInstance().setfontscale(context);
        Constants.getInstance().setLocale(context);
        setContentView(R.layout.dialog_i_understand);
    }

    @Override
    public void onStart() {
        super.onStart();
        Constants.getInstance().addScreenEvent("IUnderstadDialog");
        ((Button) findViewById(R.id.goback)).setOnClickListener(new IUnderstandDeclineListener(this));
        ((Button) findViewById(R.id.agree)).setOnClickListener(new IUnderstandAgreeListener(this));
        if (!SharedPreferenceApplication.getInstance().getSelLanguage(context).equalsIgnoreCase("en")) {
            Button dialog_keep_notification = findViewById(R.id.goback);
            dialog_keep_notification.setTextSize(10);
            Button dialog_got_it = findViewById(R.id.agree);
            dialog_got_it.setTextSize(10);
        }

    }
}
