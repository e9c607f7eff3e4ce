/*
 * Handles a widget's broadcast by opening one of two screens. A tap is accepted only while
 * Constants.widgetTouchEnable is true, and the flag is cleared at once, so further taps are
 * ignored until the opened screen sets it back. Before choosing a screen, the receiver creates the
 * shared preferences if needed and applies the saved language, "en" by default, to the shared
 * Resources.
 */
package com.briletia.speed_booster_junk_cleaner;

import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.MemoryOptimizedActivity;
import com.briletia.speedboosternewdesign.speed_booster_junk_cleaner.RocketActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import com.briletia.speedboosternewdesign.template.Constants;

import java.util.Locale;

public class MyWidgetIntentReceiver extends BroadcastReceiver {
    static RemoteViews remoteViews;
    int maintatinState = -1;

    SharedPreferences preference = null;
    Constants _constants = Constants.getInstance();


    @Override
    public void onReceive(Context context, Intent intent) {
        if (_constants.widgetTouchEnable) {
            _constants.widgetTouchEnable = false;
            if (_constants.preference == null) {
                _constants.preference = PreferenceManager.getDefaultSharedPreferences(context);
                _constants.editor = _constants.preference.edit();
            }
            _constants.provision1 = 100;
            // timestamp defaults to 0, so when nothing is stored the time-window branch below is
            // never taken.
            final long timestamp = _constants.preference.getLong("timestamp", 0L);
            long timstamp1 = System.currentTimeMillis();
            _constants.getResources();

            _constants.setProvision1();


            Locale myLocale = new Locale(_constants.preference.getString("language", "en"));


            DisplayMetrics dm = _constants.resources.getDisplayMetrics();
            Configuration conf = _constants.resources.getConfiguration();
            conf.locale = myLocale;
            _constants.resources.updateConfiguration(conf, dm);

            // oncecalled defaults to true, so only the first accepted tap goes to RocketActivity
            // through this branch; the flag is then stored as false.
            if (_constants.preference.getBoolean("oncecalled", true)) {
                Intent regIntent = new Intent(context, RocketActivity.class);
                regIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(regIntent);
                _constants.editor.putBoolean("oncecalled", false);
                _constants.editor.apply();

            } else if (timstamp1 <= timestamp && ((timstamp1 - timestamp) >= -60000L)) {
                // Reached when the stored timestamp lies no more than 60000 ms ahead of now. With
                // timestamp 1000000 and now 950000 the difference is -50000 and this screen opens.
                // With now 930000 it is -70000 and the tap goes to RocketActivity, as it does
                // whenever now is later than timestamp.
                Intent regIntent1 = new Intent(context, MemoryOptimizedActivity.class);
                regIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(regIntent1);

            } else {

                Intent regIntent = new Intent(context, RocketActivity.class);
                regIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(regIntent);

            }
        }
    }


    /**
     * Returns the magnitude of a.
     */
    public static long abs(long a) {
        return (a <= 0L) ? 0L - a : a;
    }
}
