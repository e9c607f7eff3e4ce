/*
 * Static wrappers that pass exceptions, log messages and string key-value pairs to the shared
 * FirebaseCrashlytics instance, with crashlyticsCurrentScreen storing its argument under the fixed
 * key CurrentScreen.
 */
package com.briletia.speedboosternewdesign.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseUtils {

    public static void crashlyticsRecordException(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public static void crashlyticsLog(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    /**
     * Makes the same call as crashlyticsLog, so these messages are recorded like any other log
     * line.
     */
    public static void developmentCrashlyticsLog(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void crashlyticsSetCustomKey(String key, String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    public static void crashlyticsCurrentScreen(String screen) {
        FirebaseCrashlytics.getInstance().setCustomKey("CurrentScreen", screen);
    }
}
