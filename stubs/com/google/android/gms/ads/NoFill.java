// Stand-in for Google Mobile Ads (not served on Maven Central): ads never fill.
// Each load posts its NO_FILL failure on the main looper, as the real SDK calls back later on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {

    private NoFill() {
    }

    /** Posts onFailure with a NO_FILL error to the main looper. */
    static void post(Callback onFailure) {
        LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> onFailure.onFailedToLoad(error));
    }

    interface Callback {
        void onFailedToLoad(LoadAdError error);
    }
}
