package com.briletia.speedboosternewdesign.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.utils.PackagesInfo;

/**
 * Per-process record for the RAM list: package, app info, memory in bytes, pid and the checkbox
 * state.
 */
public class DetailProcess {

    public PackageInfo pkginfo = null;  // package info
    /**
     * Memory in bytes, -1 until a value is fetched or set.
     */
    public int memDetail = -1;
    public final PackageManager pm;       // PackageManager instance
    /**
     * -1 means not yet known; fetchPsRow fills it from the running service only while it is still
     * -1.
     */
    public int pid = -1;  //process ID
    public String packageName=null;  //packageName of application
    public boolean isCheckedToDelete = false; //if this checkbox is checked in UI
    /**
     * ApplicationInfo instance contains good to have information about
     * application like application name, application package name
     * Application title is also be retrived by calling
     * {@link ApplicationInfo#loadLabel(PackageManager)}
     * Also if required, applicationInfo field can be used to set application
     * icon calling {@link ApplicationInfo#loadIcon(PackageManager)}
     */
    public ApplicationInfo appinfo = null; //ApplicationInfo
    private ActivityManager.RunningServiceInfo runinfo = null; //RunningServiceInfo
    public String title = null; //title of current running process
    private final Constants _constants = Constants.getInstance();

    /**
     *
     * @param runningServiceInfo - running service of the process
     */
    public DetailProcess(ActivityManager.RunningServiceInfo runningServiceInfo, Boolean ischecked, Context context)
    {
        runinfo = runningServiceInfo;
        isCheckedToDelete = ischecked.booleanValue();
        pm = context.getPackageManager();
        // Every instance shares one ActivityManager, so it is only looked up the first time.
        if(_constants.activityManager==null){
            _constants.activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        }
    }

    /**
     *
     * Default Constructor, use {@link #setRunningAppProcessInfo(ActivityManager.RunningServiceInfo)} method
     * to set settings for instance variables
     */
    public DetailProcess(Context context){
        pm = context.getPackageManager();
        if(_constants.activityManager==null){
            _constants.activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        }
    }
    /**
     * fetch application info from packageManager
     */
    public void fetchApplicationInfo()
    {
        // Requires packageName to be set first; an already loaded appinfo is kept, and a failed
        // lookup leaves it null.
        if(appinfo==null && runinfo!=null)
        {
            try
            {
                appinfo = pm.getApplicationInfo(packageName, 0);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            } catch (Exception e) {
                // ignored
            }
        }
    }
    /**
     * fetch package information from packagemanager
     */
    public void fetchPackageInfo()
    {
        // GET_ACTIVITIES can make a large result, so an OutOfMemoryError is caught and pkginfo is
        // left null.
        if(pm != null && packageName != null)
        {
            try {
                pkginfo = pm.getPackageInfo(packageName,
                        PackageManager.GET_ACTIVITIES);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
        }
    }
    /**
     * fetch memory details from systemprocessrow
     */
    public void fetchPsRow()
    {
        // runinfo must be non-null here, otherwise reading its pid throws.
        Debug.MemoryInfo[] mi = null;

            if (_constants.activityManager != null) {
                mi = _constants.activityManager.getProcessMemoryInfo(new int[]{runinfo.pid});
            }


        if(mi!=null)
        {
            for(Debug.MemoryInfo m : mi)
            {
                // getTotalPss is in kilobytes; multiplying by 1024 stores bytes, e.g. 2048 kB
                // gives 2097152.
                memDetail=(m.getTotalPss())*1024;
            }
        }
        // A pid that was set explicitly is kept.
        if(pid == -1 )
            pid = runinfo.pid;
    }
    /**
     * returns true if processRow is suficient to continue with
     */
    public boolean isGoodProcess()
    {
        boolean bRet = false;
        if(appinfo != null && runinfo != null && pkginfo!=null && packageName!=null)
        {
            bRet = true;
        }
        return bRet;
    }

    /**
     * Set package name of current application
     *
     * @param packageName
     *            - package name of current application
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Set ApplicationInfo
     *
     * @param packageName
     *            - packageName of the application
     */
    public void setApplicationInfo(String packageName) {
        try {
            // get application info from application package name
            this.appinfo = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            this.appinfo = null;
        }
    }

    /**
     * Set ActivityManager.RunningServiceInfo object
     *
     * @param runningServiceInfo
     */
    public void setRunningAppProcessInfo(
            ActivityManager.RunningServiceInfo runningServiceInfo) {
        runinfo = runningServiceInfo;
    }

    /**
     * Set ischecked flag
     *
     * @param isChecked
     *            - boolean value
     */
    public void setChecked(boolean isChecked) {
        this.isCheckedToDelete = isChecked;
    }

    /**
     * @return the isCheckedToDelete
     */
    public boolean getChecked() {
        return isCheckedToDelete;
    }

    /**
     * @return the title of the process
     */
    public String getTitle() {
        return title;
    }

    /**
     * get application name of current application
     *
     * @return application name
     */
    public String getApplicationName() {
        if (pm != null && appinfo != null) {
            return pm.getApplicationLabel(appinfo).toString();
        }
        return null;
    }

    /**
     * Set title above {@value Build.VERSION_CODES#LOLLIPOP}
     *
     * @param title
     */
    public void setTitleAboveLolipop(String title) {
        this.title = title;
    }

    /**
     * Set title below {@value Build.VERSION_CODES#LOLLIPOP}
     */
    public void setTitleBelowLolipop() {
        try {
            if (title == null && appinfo != null && pm != null) {
                this.title = appinfo.loadLabel(pm).toString();
                return;
            }
            // title was already set, or appinfo or pm was null
            this.title = getApplicationName();
        } catch (Exception e) {
            System.out.println("Resource Not Found SBJC"
                    + e.getMessage());

        }
    }

    public void setMemDetail(int memory) {
        memDetail=memory;
    }

    public int cpu = -1;

    public boolean isPreinstalled = false;

    /**
     * Argument unused; looks up only when no appinfo is cached yet and a service is set, using
     * packageName.
     */
    public void fetchApplicationInfo(PackagesInfo packageInfo)    {
        if (appinfo == null && runinfo != null) {
            try {
                appinfo = pm.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
