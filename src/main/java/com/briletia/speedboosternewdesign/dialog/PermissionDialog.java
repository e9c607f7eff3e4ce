/*
 * Storage-permission prompt that screens create through getInstance and then show. getInstance
 * builds a new dialog that cannot be cancelled on every call and keeps the dialog and its context
 * in static fields. onCreate inflates the layout and reports the screen name, and onStart binds
 * both buttons each time the dialog is shown. The close button goes to
 * PermissionDialogAcceptListener. The other button dismisses the dialog and starts the platform's
 * storage-access flow from the activity held by the Constants singleton, so that activity must be
 * set before a tap.
 */
package com.briletia.speedboosternewdesign.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.dialog.listeners.PermissionDialogAcceptListener;

/**
 * Non-cancellable dialog with a custom theme. It asks for storage access: all-files access from
 * API 30 on, the storage permissions (request code 101) below.
 */
public class PermissionDialog extends Dialog {
    /**
     * Set only by getInstance, and overwritten by each call.
     */
    static Context mContext;
    /**
     * The most recent dialog built by getInstance, replaced on every call.
     */
    public static PermissionDialog dialog;
    public PermissionDialog(Context context, int theme) {
        super(context, theme);
    }
    protected PermissionDialog(Context context, boolean cancelable,
                                       DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    public PermissionDialog(Context context) {
        super(context);
    }
    public static PermissionDialog getInstance(Context context) {

        dialog = new PermissionDialog(context, R.style.DialogCustomTheme);
        // With cancelling and outside taps turned off, only the dialog's buttons close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        mContext = context;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        FirebaseUtils.crashlyticsCurrentScreen("PermissionDialog");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are bound in onStart, so they are set again each time the dialog is shown.
        findViewById(R.id.close_btn).setOnClickListener(new PermissionDialogAcceptListener(this, Constants.getInstance()));
        findViewById(R.id.appcompt_clean).setOnClickListener(view -> {
            // The dialog is dismissed before the settings page or the system prompt opens, so it
            // is gone when the user comes back.
            dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // All-files access is granted on its own settings page; the caller checks
                // Environment.isExternalStorageManager on the next tap.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // The package URI opens the settings page for this app instead of the list of all
                // apps.
                intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                Constants.getInstance().activity.startActivity(intent);
            } else {
                // The result arrives as request code 101 in the activity's onRequestPermissionsResult.
                ActivityCompat.requestPermissions(Constants.getInstance().activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            }
        });
    }

}
