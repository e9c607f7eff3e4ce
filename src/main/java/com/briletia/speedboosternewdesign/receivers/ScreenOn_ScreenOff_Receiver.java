package com.briletia.speedboosternewdesign.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import c.d0.a0.l_2;
import c.d0.a0.t.a;
import c.d0.a0.t.t.b_2;
import c.d0.d_2;
import c.d0.g_2;
import c.d0.p;
import c.d0.s;
import c.d0.x;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.Service.AutokillWorkerforRAM;
import com.briletia.speedboosternewdesign.Service.JunkReminderWorker;
import com.briletia.speedboosternewdesign.Service.LowRAM_MemoryReminderWorker;
import com.briletia.speedboosternewdesign.Service.ScreenOnWorker;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.util.concurrent.TimeUnit;

/**
 * Starts periodic reminder workers on screen on and cancels them on screen off, so they run only
 * while the screen is in use.
 */
public class ScreenOn_ScreenOff_Receiver extends BroadcastReceiver {

    private final Constants _constants = Constants.getInstance();
    public SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
    /**
     * Guards against repeated SCREEN_ON broadcasts without a SCREEN_OFF between; it is per
     * instance, so a freshly created receiver starts unguarded.
     */
    private boolean isonoff = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseUtils.developmentCrashlyticsLog("DEV_ScreenOnOff_Receiver_Called");
        _constants.mContext = context.getApplicationContext();
        // getAction() can be null, which would throw here.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            FirebaseUtils.crashlyticsLog("Device_ScreenOn");
            if (!isonoff) {
                isonoff = true;
                if (Build.VERSION.SDK_INT >= 23) {
                    // The stored id marks the work as already scheduled; it is cleared on screen
                    // off so the next screen on schedules again.
                    if(sh.getTaskReminder(context) && _constants.uuidMemoryuse == null){
                        FirebaseUtils.developmentCrashlyticsLog("DEV_ScreenOnOffReceiver_LowRamReminWork_Call");
                        x.a builder = new s.a(LowRAM_MemoryReminderWorker.class, 660, TimeUnit.MINUTES)
                                .d(d_2.i);
                        builder.c_4.add("MemoryUsage");
                        s request = (s) builder.a();
                        // KEEP leaves an existing unique work of the same name in place rather
                        // than restarting its period.
                        l_2.d(context).c("MemoryUsage", g_2.KEEP,request);
                        _constants.uuidMemoryuse = request.a;
                    }
                    if(sh.getJunkReminder(context) ){
                        if(_constants.uuidjunk == null){
                            FirebaseUtils.developmentCrashlyticsLog("DEV_ScreenOnOffReceiver_JunkReminderWork_Call");
                            // 12*60 minutes gives a 12-hour period.
                            x.a builder = new s.a(JunkReminderWorker.class, 12*60, TimeUnit.MINUTES)
                                    .d(d_2.i);
                            builder.c_4.add("junkreminder");
                            s request = (s) builder.a();
                            l_2.d(context).c("junkreminder",g_2.KEEP,request);
                            _constants.uuidjunk = request.a;
                        }
                    }
                    if(_constants.isAutoKill){
                        int tempFreq;
                        tempFreq = SharedPreferenceApplication.getInstance().getFrequencyClean(context);
                        // Capped at 3 so the index stays within the frequency array used below; a
                        // negative stored value would still overflow it.
                        if(tempFreq>3) tempFreq=3;

                        if(_constants.uuidAutoclean == null){
                            FirebaseUtils.developmentCrashlyticsLog("DEV_ScreenOnOffReceiver_AutoKillWork_Calle");
                            x.a builder = new s.a(AutokillWorkerforRAM.class,
                                    Integer.parseInt(context.getResources().getStringArray(R.array.freq)[tempFreq]),TimeUnit.MINUTES)
                                    .d(d_2.i);
                            builder.c_4.add("Autokill");
                            s request = (s) builder.a();
                            l_2.d(context).c("Autokill", g_2.KEEP,request);
                            _constants.uuidAutoclean = request.a;
                        }
                    }
                }
                // The screen-on worker is enqueued on every first screen on, independent of the
                // API level check.
                if (_constants.isScreenTurnoff) {
                    try {
                        p request = new p.a(ScreenOnWorker.class).a();
                        l_2.d(context).a(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            FirebaseUtils.crashlyticsLog("Device_ScreenOff");
            isonoff = false;
            if(Build.VERSION.SDK_INT >=23){
                if(_constants.uuidMemoryuse != null){
                    // Work is cancelled by the unique name it was enqueued under, matching the
                    // name passed above.
                    l_2.d(context).b("MemoryUsage");
                    _constants.uuidMemoryuse = null;
                }
                if(_constants.uuidjunk != null){
                    l_2.d(context).b("junkreminder");
                    _constants.uuidjunk = null;
                }
                if(_constants.uuidAutoclean != null){
                    // cancel the auto-kill work by its id on the work manager's task executor
                    l_2 workManager = l_2.d(context);
                    a cancelTask = new a(workManager, _constants.uuidAutoclean);
                    ((b_2) workManager.d_4).a.execute(cancelTask);
                    _constants.uuidAutoclean = null;
                }
            }
        }
    }
}
