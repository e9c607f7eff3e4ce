/*
 * Posts the low-space notification from the title and message string resources, passing the value
 * 3 through to Constants.notification, then records in shared preferences that the device is not
 * OK.
 */
package com.briletia.speedboosternewdesign.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

public class BroadcastReceiver_LowSpace extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Constants _constants = Constants.getInstance();
        FirebaseUtils.developmentCrashlyticsLog("DEV_LowSpace_Receiver_Call");
        FirebaseUtils.crashlyticsLog("device_lowSpace_ReceiverCall");
        _constants.notification(context,
                context.getResources().getString(R.string.txtLowSpace_notificationtitle),
                context.getResources().getString(R.string.txtLowSpace_notificationmessage), 3);
        // The flag is cleared after the notification is posted; this receiver never sets it back
        // to true.
        SharedPreferenceApplication.getInstance().setDeviceOK(context, false);
    }
}
