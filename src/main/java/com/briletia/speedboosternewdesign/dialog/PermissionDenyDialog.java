/*
 * Shown when a permission has been denied, and offers to open the system's app-details settings
 * page. The close button goes to a listener object. The action text builds a settings intent for a
 * package: URI. It launches that intent from the activity held in Constants with request code
 * 11111 and then dismisses this dialog.
 */
package com.briletia.speedboosternewdesign.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.dialog.listeners.PermissionDenyClickListener;

public class PermissionDenyDialog extends Dialog {
    private final Context context;

    public PermissionDenyDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_deny);
        FirebaseUtils.crashlyticsCurrentScreen("PermissionDenyDialog");

        // Close goes to a listener object that receives this dialog.
        findViewById(R.id.close_btn).setOnClickListener(new PermissionDenyClickListener(this));

        TextView appclean = findViewById(R.id.appcompt_clean);
        appclean.setOnClickListener(view -> {

            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package name comes from the app_packagename string resource, not from
            // context.getPackageName(), so the settings page shown is for whichever package that
            // string names.
            Uri uri = Uri.fromParts("package", context.getResources().getString(R.string.app_packagename), null);
            intent.setData(uri);
            // The result goes to the activity stored in Constants, whose onActivityResult sees
            // request code 11111; that field must be set before this tap.
            Constants.getInstance().activity.startActivityForResult(intent, 11111);
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logged on each start, separately from the Crashlytics screen name set in onCreate.
        Constants.getInstance().addScreenEvent("PermissionDialogdialog");
    }
}
