// Stand-in for Play Billing's internal logging and response-bundle helper (BillingHelper), which the
// app's billing code calls. Logs go to android.util.Log.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class BillingHelper {

    public static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    private BillingHelper() {
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable throwable) {
        Log.w(tag, msg, throwable);
    }

    /** The "RESPONSE_CODE" of a billing service response; 6 (error) when there is no bundle. */
    public static int getResponseCodeFromBundle(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarn(tag, "Unexpected null bundle received!");
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    public static String getDebugMessageFromBundle(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
