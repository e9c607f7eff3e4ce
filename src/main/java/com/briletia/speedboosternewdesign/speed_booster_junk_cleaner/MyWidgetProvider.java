/*
 * Home-screen widget provider whose single image acts as a button. onUpdate attaches a broadcast
 * PendingIntent carrying ACTION_SIMPLEAPPWIDGET to widget_image and pushes the views to every
 * instance of this provider. onReceive handles that action only while Constants.widgetTouchEnable
 * is true, clearing it at once so further taps are ignored until an activity sets it back. It then
 * applies the saved language to the shared resources and opens RocketActivity or
 * MemoryOptimizedActivity depending on a one-time flag and a stored timestamp.
 */
package com.briletia.speedboosternewdesign.speed_booster_junk_cleaner;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;

import java.util.Locale;

public class MyWidgetProvider extends AppWidgetProvider {
    /**
     * Custom action that routes widget taps back into onReceive, where the same string is checked.
     */
    private static final String ACTION_SIMPLEAPPWIDGET = "ACTION_BROADCASTWIDGET_RVSTUDIO";
    /**
     * Static, so it holds the views from the most recent onUpdate.
     */
    public static RemoteViews remoteViews;
    public final SharedPreferenceApplication sharedPrefs = SharedPreferenceApplication.getInstance();
    public final Constants _constants = Constants.getInstance();

    public static PendingIntent buildButtonPendingIntent(Context context) {
        Intent intent = new Intent(context, MyWidgetProvider.class);
        intent.setAction(ACTION_SIMPLEAPPWIDGET);
        // From API 31 every PendingIntent must state its mutability, so FLAG_IMMUTABLE is added;
        // request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for all widget
        // instances.
        if (Build.VERSION.SDK_INT >= 31) {
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
        ComponentName myWidget = new ComponentName(context, MyWidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Updating by ComponentName applies the same RemoteViews to every placed instance of this
        // widget.
        appWidgetManager.updateAppWidget(myWidget, remoteViews);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive still dispatches the standard widget broadcasts such as onUpdate; the
        // custom action is handled after it.
        super.onReceive(context, intent);
        if (ACTION_SIMPLEAPPWIDGET.equals(intent.getAction())) {
            if (_constants.widgetTouchEnable) {
                // Cleared before any work, so taps arriving before an activity re-enables the flag
                // do nothing.
                _constants.widgetTouchEnable = false;
                long longfortimestamp = sharedPrefs.getLongfortimestamp(context);
                long systemTime = System.currentTimeMillis();
                _constants.mContext = context.getApplicationContext();
                _constants.getResources();
                Locale locale = new Locale(sharedPrefs.getSelLanguage(context));
                if (_constants.resources == null) _constants.resources = _constants.getResources();
                try {
                    DisplayMetrics dm = _constants.resources.getDisplayMetrics();
                    Configuration conf = _constants.resources.getConfiguration();
                    conf.locale = locale;
                    _constants.resources.updateConfiguration(conf, dm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The first tap after the one-time flag is set goes to RocketActivity and clears
                // the flag, skipping the timestamp check.
                if (sharedPrefs.getprefOncecalled(context)) {
                    Intent i = new Intent(context, RocketActivity.class);
                    // NEW_TASK is needed because a broadcast receiver's context is not an
                    // activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);
                    sharedPrefs.setprefOncecalled(context, false);
                } else {
                    // Within the stored timestamp window the memory was just optimized; otherwise run the boost again.
                    if (systemTime <= longfortimestamp && ((systemTime - longfortimestamp) >= -60000)) {
                        // Reached when now lies in [stamp − 60000, stamp]: with stamp 30,000 ms
                        // ahead of now the difference is −30,000 and this screen opens; 90,000 ms
                        // ahead gives −90,000, and any now past stamp fails the first test, both
                        // leading to RocketActivity.
                        Intent i = new Intent(context, MemoryOptimizedActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);
                    } else {
                        Intent i = new Intent(context, RocketActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(i);
                    }
                }
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Rebuilt on each update so the click PendingIntent is attached afresh before pushing.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        remoteViews.setOnClickPendingIntent(R.id.widget_image, buildButtonPendingIntent(context));
        pushWidgetUpdate(context, remoteViews);
    }
}
