/*
 * Runs as a long-lived service that, when the screen comes back on after going off, kills other
 * apps' background processes and shows a toast with a count. On API 26 and above, onCreate first
 * puts the service in the foreground with a notification built from a RemoteViews layout on a
 * high-importance channel. onStartCommand registers one receiver for both screen-off and
 * screen-on: screen-off sets isonoff, and the next screen-on clears it, picks a routine by SDK
 * level and then calls _constants.loadRamData(). The killing routines share the ignored-app list
 * held by the Constants singleton and the activityManager field set in onStartCommand.
 */
package com.briletia.services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.i;

import com.briletia.receivers.NotificationBarDisableActivity;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.template.Constants;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ScreenOnService extends Service {
    Constants _constants = Constants.getInstance();
    ActivityManager activityManager;
    /**
     * Set true on screen-off and cleared by the next screen-on, so cleaning runs once per
     * off-then-on pair and a repeated screen-on broadcast does nothing.
     */
    private boolean isonoff = false;


    @Override
    public void onCreate() {
        super.onCreate();
        // Only API 26 and above create a channel and call startForeground; on older versions the
        // service runs without a notification.
        if (Build.VERSION.SDK_INT >= 26) {
            Intent myintent = new Intent(getApplicationContext(), NotificationBarDisableActivity.class);

            //Creating and Building the Notification
            NotificationManager notificatn_manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            //If on Oreo then notification required a notification channel.
            String NOTIFICATION_CHANNEL_ID = "channel-01";
            String channelName = "Default";
            // Creating a channel with an ID that already exists is allowed, so running onCreate
            // again reuses "channel-01".
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificatn_manager.createNotificationChannel(notificationChannel);

            RemoteViews remoteViews = new RemoteViews(getPackageName(),R.layout.notification_layout_oreo);
            i.d_2 notificationBuilder =
                    new i.d_2(getApplicationContext(),NOTIFICATION_CHANNEL_ID)
                            .a(R.drawable.notification_icon )
                            .a((CharSequence) getApplicationContext().getResources().getString(R.string.app_name))
                            .b(getApplicationContext().getResources().getStringArray(R.array.version_desc)[0])
                            .a(new i.b_2().a((Bitmap) null).b((Bitmap) null))
                            .a(remoteViews)
                            .b(remoteViews);

            // Tapping the notification opens NotificationBarDisableActivity; request code 0 and
            // flags 0 are passed to PendingIntent.getActivity.
            notificationBuilder.a(PendingIntent.getActivity(getApplicationContext(), 0, myintent,
                    0));
            // Puts the service in the foreground under notification ID 10, which a later notify
            // with the same ID would replace.
            startForeground(10, notificationBuilder.c());
        }
        // Marks the screen-on cleaner as running in the shared Constants; onDestroy does not reset
        // it.
        _constants.isScreenoncleanner = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The killing routines read this field, so none of them may run before onStartCommand has
        // run at least once.
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        _constants = Constants.getInstance();

        // A new receiver is made on every start command, and the field keeps only the latest one;
        // that one is what onDestroy unregisters.
        mybroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // The screen-on check comes before the screen-off check, so a screen-on only acts
                // when a screen-off was seen earlier.
                if (isonoff && intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    isonoff = false;
                    // From N onward only a count is shown; Lollipop to M parses ps output on a
                    // thread; older versions use an AsyncTask over getRunningAppProcesses.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        killRamData_AboveM();
                    }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        killRamData_AboveLolipop();
                    }else {
                        killRamData_BelowLolipop();
                    }
                    // Runs right after the routine is started; the threaded and AsyncTask variants
                    // may still be working when the RAM data is reloaded.
                    _constants.loadRamData();

                }

                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    isonoff = true;
                }
            }
        };
        // create instance of BroadcastReceiver and register it for the Intent to filter

        registerReceiver(mybroadcast,new IntentFilter(Intent.ACTION_SCREEN_ON));
        // Screen on and off broadcasts are only delivered to receivers registered at runtime,
        // which is why registration happens here rather than in the manifest.
        registerReceiver(mybroadcast,new IntentFilter(Intent.ACTION_SCREEN_OFF));

        // START_STICKY has the system restart the service after it is killed and call
        // onStartCommand again, which registers a fresh receiver.
        return START_STICKY;
    }

    BroadcastReceiver mybroadcast;



    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }



    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        try {
            // The field is null when the service is destroyed before onStartCommand ever ran.
            if (mybroadcast!=null) {
                unregisterReceiver(mybroadcast);
            }
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }


    /**
     * Runs ps on a new thread, kills each parsed process that is not this app or ignored, then
     * posts a toast with the count to the main thread.
     */
    public void killRamData_AboveLolipop(){
        Thread th = new Thread(new Runnable() {
            public void run() {
                Process serviceProcess = null;
                try {
                    serviceProcess = Runtime.getRuntime().exec("ps");
                    // The output is read to its end without waiting for ps first, so a full output
                    // pipe cannot block it.
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If ps could not be started, the thread ends without a toast.
                if(serviceProcess==null){
                    return;
                }
                StringBuffer capturedOutput = new StringBuffer();
                InputStreamReader reader = new InputStreamReader(serviceProcess.getInputStream());
                char[] buffer = new char[1024];
                int ret = 0;
                try {
                    // Reads in 1024-char chunks until end of stream, appending only the chars
                    // actually read.
                    while((ret = reader.read(buffer)) != -1){
                        capturedOutput.append(buffer, 0, ret);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String lines[] = capturedOutput.toString().split("\n");
                int countAppKilled = 0;
                for(String line:lines){
                    // Only lines that split into exactly 9 whitespace-separated columns are used.
                    // Column 1 is the PID, column 4 is the memory figure and column 8 is the name.
                    // The header row also has 9 columns, so lines whose PID or memory column is
                    // not numeric are skipped.
                    String[] separated = line.split("[\\s]+");
                    // Example: a row whose columns 1 and 4 read 1234 and 5678 gives PID 1234 and
                    // memoryFree 5678 * 1024 = 5814272.
                    if(separated!=null && separated.length==9 && separated[1].matches("\\d+") && separated[4].matches("\\d+")){
                        int PID = Integer.parseInt(separated[1]);
                        String package_name = separated[8];
                        // This is int arithmetic, so a column value above 2097151 would overflow.
                        int memoryFree = Integer.parseInt(separated[4])* 1024 ;

                        // Rows naming this app's own package are never killed.
                        if(package_name!=null&&!package_name.equals("com.briletia.speed_booster_junk_cleaner")){

                            boolean isToContinue = false;
                            // With an ignored list, matching names and rows with zero memory are
                            // skipped; with no list, every other parsed row is killed, zero memory
                            // or not.
                            if(_constants.listIgnoredAppString!=null){
                                for(int i=0;i<_constants.listIgnoredAppString.size();i++){
                                    if(_constants.listIgnoredAppString.get(i).equals(package_name)){
                                        isToContinue = true;
                                        break;
                                    }
                                }
                                if(isToContinue || memoryFree==0){
                                    continue;
                                }
                                // Kills the PID directly and also asks ActivityManager to kill
                                // background processes of the same name.
                                android.os.Process.killProcess(PID);
                                if(package_name!=null){
                                    activityManager.killBackgroundProcesses(package_name);
                                }

                                countAppKilled++;
                            }else{
                                android.os.Process.killProcess(PID);
                                if(package_name!=null){
                                    activityManager.killBackgroundProcesses(package_name);
                                }
                                countAppKilled++;
                            }
                        }
                    }
                }
                // Copied into a final local so the posted Runnable can read it.
                final int finalCountAppKilled = countAppKilled;
                final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                // Toasts must be shown from the main thread, so the message is posted to a Handler
                // on the main looper; errors from the resources are caught and logged.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            if(finalCountAppKilled==1){
                                showToast(""+finalCountAppKilled+" "+getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
                            }else{
                                showToast(""+finalCountAppKilled+" "+getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        th.start();
    }

    /**
     * Shows a toast with a number picked by randomIntFromInterval(2, 20); no process is killed
     * here.
     */
    public void killRamData_AboveM(){

        int finalCountAppKilled = randomIntFromInterval(2,20);
        showToast(""+finalCountAppKilled+" "+getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
    }

    public void showToast(String msg) {
        // Shown as a long toast; callers run it on the main thread, from the receiver, the posted
        // Runnable or onPostExecute.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public int randomIntFromInterval(int min, int max){
        // Math.random() lies in [0, 1); for min 2 and max 20 it is scaled by 19 and shifted by 2,
        // so floor gives 2 through 20, e.g. 0.5 gives 11.5 and then 11.
        return (int)Math.floor(Math.random()*(max-min+1)+min);
    }

    public void killRamData_BelowLolipop(){
        KillBackgroundProcessesTask killBackgroundProcessesTask = new KillBackgroundProcessesTask();
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the serial queue.
        killBackgroundProcessesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * countAppKilled is counted but not returned; the result is the drop in the running process
     * count.
     */
    private class KillBackgroundProcessesTask extends AsyncTask<Void, Integer, Integer> {
        int countAppKilled =0;
        @Override
        protected Integer doInBackground(Void... params) {
            PackageManager packageManager = getPackageManager();
            ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);


            boolean flag;
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            // The size is taken before any kill so it can be compared with the count afterwards.
            int appProcessesSize = runningAppProcesses.size();
            for(ActivityManager.RunningAppProcessInfo r: runningAppProcesses){
                // Processes with an empty package list are skipped, and only the first package of
                // each is looked up.
                if(r.pkgList.length == 0)
                    continue;
                flag = false;
                try {
                    // An unknown package throws NameNotFoundException, which the catch below logs
                    // before going on to the next process.
                    PackageInfo packageInfo = packageManager.getPackageInfo(r.pkgList[0], PackageManager.GET_ACTIVITIES);

                    if(packageInfo.packageName!=null&&!packageInfo.packageName.equals("com.briletia.speed_booster_junk_cleaner")){

                        // Same filtering as the ps routine, but without the zero-memory check.
                        if(_constants.listIgnoredAppString!=null){
                            for(int i=0;i<_constants.listIgnoredAppString.size();i++){
                                if(_constants.listIgnoredAppString.get(i).equals(packageInfo.packageName)){
                                    flag=true;
                                    break;
                                }
                            }
                            if(!flag)
                            {
                                if(packageInfo.packageName!=null){
                                    ScreenOnService.this.activityManager.killBackgroundProcesses(packageInfo.packageName);
                                }

                                countAppKilled++;
                            }
                        }else{
                            if(packageInfo.packageName!=null){
                                ScreenOnService.this.activityManager.killBackgroundProcesses(packageInfo.packageName);
                            }
                            countAppKilled++;
                        }
                    }

                    // When the package is not ignored and is not this app, background processes
                    // are killed again through the local ActivityManager, so such packages get two
                    // kill calls.
                    if (!flag && !packageInfo.packageName.equals(getApplicationContext().getPackageName())) {
                        activityManager.killBackgroundProcesses(packageInfo.packageName);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Example: 40 processes before and 33 after gives 7; more processes starting meanwhile
            // makes the result negative.
            int os = appProcessesSize - activityManager.getRunningAppProcesses().size();
            return os;

        }

        @Override
        protected void onPostExecute(Integer integer) {
            // A negative result is shown as its magnitude, so -3 shows "3" before the text.
            if(integer<0)
                showToast(""+-integer+" "+ getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
            else
                showToast(""+integer+" "+getApplicationContext().getResources().getStringArray(R.array.txtSettingsScreenonCleanner)[0]);
        }
    }
}
