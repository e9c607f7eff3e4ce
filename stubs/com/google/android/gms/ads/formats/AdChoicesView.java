// Stand-in for Google Mobile Ads (not served on Maven Central): ads never fill.
// The older API's AdChoices overlay view; empty, as no ad is ever shown.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdChoicesView extends FrameLayout {

    public AdChoicesView(Context context) {
        super(context);
    }
}
