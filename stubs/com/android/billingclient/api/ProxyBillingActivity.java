// Stand-in for Play Billing's ProxyBillingActivity, which shows the Play purchase sheet from the
// "BUY_INTENT" extra. The stand-in billing client never hands out a buy intent (no Play Store), so this
// activity only closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
