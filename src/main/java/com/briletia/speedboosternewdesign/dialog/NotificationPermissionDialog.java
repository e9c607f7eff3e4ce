/*
 * Asks the user to turn on notifications. Taps on skip and on enable go to listener objects, each
 * given this dialog. The locale is applied before the layout is inflated, and Crashlytics records
 * the screen name.
 */
package com.briletia.speedboosternewdesign.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.dialog.listeners.NotificationPermissionAcceptListener;
import app.dialog.listeners.NotificationPermissionCloseListener;

public class NotificationPermissionDialog extends Dialog {

    private final Constants constant;
    private final Context context;
    /**
     * Public and false at first; nothing in this class changes it, so only outside code can set
     * it.
     */
    public boolean isRequestForPermission = false;

    public NotificationPermissionDialog(Context context, int theme) {
        super(context, theme);
        this.constant = Constants.getInstance();
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the inflated layout uses the chosen locale.
        constant.setLocale(context);
        setContentView(R.layout.dialog_notification_permission);
        FirebaseUtils.crashlyticsCurrentScreen("NotificationPermissionScreen");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attached in onStart, so the two listeners are set again each time the dialog is shown.
        findViewById(R.id.skipTextView).setOnClickListener(new NotificationPermissionCloseListener(this));
        findViewById(R.id.enableNowTextView).setOnClickListener(new NotificationPermissionAcceptListener(this));
    }

}
