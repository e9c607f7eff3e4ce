// Stand-in for Google Mobile Ads (not served on Maven Central): ads never fill.
// The media (image or video) of a native ad; no ad, so no content.
package com.google.android.gms.ads.nativead;

public interface MediaContent {
}
