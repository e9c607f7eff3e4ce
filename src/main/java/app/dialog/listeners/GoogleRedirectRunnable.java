/*
 * Runnable that opens the store listing for dialog.pakagename and then dismisses the dialog. It
 * first tries a market: URI, and if starting that throws any exception it retries with the https
 * Play Store page. Both URLs carry a referrer that is percent-encoded so it stays a single query
 * value; it decodes to utm_source=SA&utm_campaign= followed by dialog.appName.
 */
package app.dialog.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.briletia.speedboosternewdesign.dialog.Google_redirect_dialog;

public final class GoogleRedirectRunnable implements Runnable {
    public final Google_redirect_dialog dialog;

    public GoogleRedirectRunnable(final Google_redirect_dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        try {
            dialog.constants.activity.startActivity(new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://details?id=" + dialog.pakagename + "&referrer=utm_source%3DSA%26utm_campaign%3D" + dialog.appName)));
        } catch (Exception unused) {
            // No market app: fall back to the Play Store web page.
            final Context context = dialog.constants.activity;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("https://play.google.com/store/apps/details?id=");
            stringBuilder.append(dialog.pakagename);
            stringBuilder.append("&referrer=utm_source%3DSA%26utm_campaign%3D");
            stringBuilder.append(dialog.appName);
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(stringBuilder.toString())));
        }
        // This runs after either branch. If the web fallback also throws, the exception leaves
        // run() and the dialog is not dismissed.
        dialog.dismiss();
    }
}
