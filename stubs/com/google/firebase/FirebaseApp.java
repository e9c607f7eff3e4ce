// Stand-in for Firebase (not served on Maven Central): holds the application context that the other
// Firebase stand-ins (remote config) work with.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Initialises the default app. As with the real SDK a second call in the same process keeps the
     * first app, unless it is given another application (a new test run in the same JVM).
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        // Never returns null, unlike the real SDK, which does when no Firebase options are in the
        // resources.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (defaultApp == null || defaultApp.applicationContext != appContext) {
            defaultApp = new FirebaseApp(appContext);
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
