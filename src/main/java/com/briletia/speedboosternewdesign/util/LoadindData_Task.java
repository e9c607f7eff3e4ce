/*
 * Collects running apps and their memory use into shared Constants lists for the RAM boost
 * screens. callExecuter runs one scan on a single background thread: it loads the ignore list if
 * absent and resets listdp and the two RAM totals. On API level 22 it then parses the output of
 * the ps command, and on every other level it queries ActivityManager for running services. Each
 * accepted process is added to listdp and listdpAllRunning, its memory is added to mBoostRamSize
 * and mFreeableRamSize, and publishProgress notifies the registered screens. When the scan ends,
 * the main thread sorts listdp by memory, largest first, and notifies the RAM and trash listeners.
 */
package com.briletia.speedboosternewdesign.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen1;
import com.briletia.speedboosternewdesign.template.Constants;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoadindData_Task{

    /** reference to RAM loading screen */
	private RAMLoading_Screen1 _instance_RamInnerScreen;

    /** shared Constants instance */
	private Constants _constants;

    /** Temporary list used to store package names for every process */
	private final List<String> packageNameTemp = new ArrayList<String>();

	public LoadindData_Task(){
		_constants = Constants.getInstance();
	}
    public ExecutorService executorService;
    /**
     * Set true when the background work starts and false only at the end of the main-thread
     * callback.
     */
    public boolean asyncRunning = false;

	/**
	 * Returns the label of the installed app whose package equals processName, or null when there
	 * is no such app or the lookup throws. It also refreshes the shared Constants.pm, from
	 * mContext or from mainActivity when mContext is null.
	 */
	private String getAppname(String processName) {
		String Appname = null;
		if (_constants.mContext == null) {
			_constants.pm = _constants.mainActivity.getPackageManager();
		} else {
			_constants.pm = _constants.mContext.getPackageManager();
		}
		ApplicationInfo appInfo = null;
		try {
			appInfo = _constants.pm.getApplicationInfo(processName,
					PackageManager.GET_META_DATA);
		} catch (Exception ignored) {
		}
		if (appInfo != null) {
			Appname = _constants.pm.getApplicationLabel(appInfo).toString();
		}
		return Appname;
	}
	/**
	 * Reads the whole ps output into memory before parsing, then builds one DetailProcess for each
	 * accepted line.
	 */
	private void getRunningProcessAboveLolipop() {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec("ps");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// nothing to read if ps could not be started
		if (process == null)
			return;
		StringBuilder log = new StringBuilder();
		InputStreamReader reader = new InputStreamReader(process.getInputStream());
		char[] buffer = new char[1024];
		try {
			while (true) {
				int count = reader.read(buffer);
				if (count == -1)
					break;
				log.append(buffer, 0, count);
			}
			// Waiting only after all output is read, so ps never blocks on a full pipe buffer.
			process.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		String[] processInfoBuffer = log.toString().split("\n");
		for (String line : processInfoBuffer) {
			// user 1247 100 1147224 29500 16777263 0000000000 S com.imo.android.imoimbeta
			// root 1 0 688 528 c0137968 0000604c S /init
			/*
			 * 0 ==> user 1 ==> 1565 2 ==> 75 3 ==> 1032664 4 ==> 33908 5 ==> c0022e40
			 * 6 ==> 0000d258 7 ==> S 8 ==> com.android.mms/com.android.mms.transaction.TransactionService
			 */
			System.out.println("Line" + line);
			// Splits on runs of whitespace; the first sample line gives nine fields, with pid 1247
			// at index 1 and 29500 at index 4.
			String[] datas = line.split("[\\s]+");
			// Only lines with exactly 9 columns and a numeric PID and size are parsed; the header
			// and other formats are skipped.
			if (datas.length == 9 && datas[1].matches("\\d+") && datas[4].matches("\\d+")) {
				int pid = Integer.parseInt(datas[1]);
				String packageName = datas[8];
				// Column 4 is multiplied by 1024, so 29500 becomes 30208000; the product is an
				// int, and a column value of 2097152 or more wraps around.
				int freeable = Integer.parseInt(datas[4]) * 1024;
				if (packageName.equals("com.briletia.speed_booster_junk_cleaner")) continue;
				// A null label means the name is not an installed package, and the line is
				// dropped.
				String appname = getAppname(packageName);
				if (appname != null) {
					{
						if (packageNameTemp != null) {
							// Both the package name and the label are recorded, so a later line
							// repeating either one is skipped and only the first process of an app
							// is kept.
							if (packageNameTemp.contains(packageName)) continue;
							if (packageNameTemp.contains(appname)) continue;

							packageNameTemp.add(packageName);
							packageNameTemp.add(appname);
						}
					}
					// skip apps in the ignore list
					boolean tempIsIgnore = false;
					if(_constants.listIgnoredAppString != null)
					{
						// Exact, case-sensitive match against the saved ignore list.
						for (int i = 0; i < _constants.listIgnoredAppString.size(); i++) {
							if (_constants.listIgnoredAppString.get(i).equals(packageName)) {
								tempIsIgnore = true;
								break;
							}
						}
					}
					if(_constants.listIgnoredAppString != null && tempIsIgnore != false)
					{
						continue;
					}
					if(_constants.listIgnoredAppString != null)
					{
						System.out.println("Line 1" + freeable);
					}
					// without an ignore list the process is added even when its memory is 0
					if(freeable!=0 || _constants.listIgnoredAppString == null){
						// setApplicationInfo leaves appinfo null for an unknown package, and the
						// publicSourceDir check below then rejects it.
						DetailProcess dp = new DetailProcess(_constants.mContext);
						dp.setPackageName(packageName);
						dp.setApplicationInfo(packageName);
						dp.setTitleAboveLolipop(appname);
						dp.setMemDetail(freeable);
						dp.setChecked(true);
						dp.pid=pid;
						// Apps whose source dir contains system/priv-app are kept out of the lists
						// and out of the totals.
						if (dp.appinfo != null &&
								dp.appinfo.publicSourceDir != null &&
								!dp.appinfo.publicSourceDir.contains("system/priv-app")) {
							_constants.mBoostRamSize = _constants.mBoostRamSize + dp.memDetail;
							_constants.listdp.add(dp);
							// Called on the executor thread between the two total updates, so
							// listeners see mFreeableRamSize before this process is added to it.
							publishProgress();
							_constants.mFreeableRamSize = _constants.mFreeableRamSize + dp.memDetail;

							_constants.listRunningAllApp.add(dp.packageName);
							_constants.listdpAllRunning.add(dp);
						}
					}
				}
			}
		}
    }

	/**
	 * Builds one entry per running service, skips keyguard, and replaces listRunningAllApp with a
	 * new list first. Any exception ends the whole loop, and the entries added so far are kept.
	 */
	private void getRunningProcessBelowLolipop() {
		if (_constants == null)
			_constants = Constants.getInstance();
		final ActivityManager am = (ActivityManager) _constants.mContext.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null)
			return;
		try {
			// Integer.MAX_VALUE asks for every running service.
			final List<ActivityManager.RunningServiceInfo> processes = am.getRunningServices(Integer.MAX_VALUE);
			_constants.listRunningAllApp = new ArrayList<String>();
			String currentApp = _constants.mContext.getResources().getString(R.string.app_packagename);
			if (processes != null) {
				for (ActivityManager.RunningServiceInfo process : processes) {
					if (process.service.getPackageName().equalsIgnoreCase("com.android.keyguard")) {
						continue;
					}
					DetailProcess dp = new DetailProcess(process, false, _constants.mContext);
					dp.setRunningAppProcessInfo(process);
					if (process.service != null) {
						// The package name must be set first, because fetchApplicationInfo and
						// fetchPackageInfo both look the package up by it.
						dp.setPackageName(process.service.getPackageName());
						dp.fetchApplicationInfo();  //Set Application Info
						try {
							dp.fetchPackageInfo();    //Set Package Info
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						dp.setTitleBelowLolipop();
						// Stores the service's total PSS times 1024 in memDetail and takes the pid
						// from the service info.
						dp.fetchPsRow();				 //Set memory detail
						// Passes only when appinfo, pkginfo, runinfo and packageName are all set,
						// so services of unresolvable packages drop out here.
						if (dp.isGoodProcess()) {
							if (dp.appinfo.publicSourceDir != null) {
								boolean tempIsIgnore = false;
								if (dp.appinfo.publicSourceDir.contains("system/priv-app") || dp.packageName.equals(currentApp))
									continue;
								// Only the first service of each package is kept, and later
								// services of the same package are skipped.
								if (packageNameTemp != null) {
									if (packageNameTemp
											.contains(process.service.getPackageName()))
										continue;
									packageNameTemp.add(process.service.getPackageName());
								}
								if(_constants.listIgnoredAppString != null) {
									for (int i = 0; i < _constants.listIgnoredAppString.size(); i++) {
										if (_constants.listIgnoredAppString.get(i).equals(dp.pkginfo.packageName)) {
											tempIsIgnore = true;
											break;
										}
									}
								}


								if (_constants.listIgnoredAppString != null && tempIsIgnore != false) {
									continue;
								}
								// Only services with a nonzero memDetail are counted and listed,
								// and each one is preselected.
								if (dp.memDetail != 0) {
									dp.setChecked(true);
									_constants.mBoostRamSize = _constants.mBoostRamSize + dp.memDetail;
									dp.setChecked(true);
									_constants.listdp.add(dp);
									// The two branches differ only in order: with an ignore list
									// the freeable total is updated before listeners are notified,
									// otherwise after.
									if (_constants.listIgnoredAppString != null) {
										_constants.mFreeableRamSize = _constants.mFreeableRamSize + dp.memDetail;
										publishProgress();
									} else {
										publishProgress();
										_constants.mFreeableRamSize = _constants.mFreeableRamSize + dp.memDetail;
									}
									_constants.listRunningAllApp.add(dp.packageName);
									_constants.listdpAllRunning.add(dp);

								}

							}
						}

					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Pushes interim totals to whichever screens are registered in Constants. ramDatalistener gets
	 * size1 only while currentScreen is ram_f. The loading screen's three setters run on any of
	 * the four RAM screen keys when boostServiceListener is set, and any exception there is
	 * ignored. ramscreenNotification is updated whenever it is present.
	 */
	private void publishProgress()
	{
		if(_constants.currentScreen.equals("ram_f")) {
			if(_constants.ramDatalistener != null) {
					_constants.ramDatalistener.onRamDataLoaded(_constants.size1);
			}
		}
		try {
			if(_constants.currentScreen.equalsIgnoreCase("ram_f")
				|| _constants.currentScreen.equalsIgnoreCase("ram_ignore_f")
					|| _constants.currentScreen.equalsIgnoreCase("ram_ignoreUnselect_f")
					|| _constants.currentScreen.equalsIgnoreCase("ram_startup_f")) {
					if(_constants.boostServiceListener != null){
							_instance_RamInnerScreen.setBoostRamSize();
							_instance_RamInnerScreen.setFreeableRamSize();
							_instance_RamInnerScreen.setAppCount();
					}
			}

		} catch (Exception e) {
			// ignored
		}
		if(_constants.ramscreenNotification != null) {
			_constants.ramscreenNotification.notificationlistupdate();
		}
	}

	/**
	 * Each call creates a new single-thread executor, and the field keeps only the latest one for
	 * terminateService.
	 */
	public void callExecuter(){
		executorService = Executors.newSingleThreadExecutor();
		// For UI Thread
		Handler handler = new Handler(Looper.getMainLooper());
		executorService.execute(() -> {
			asyncRunning = true;


			try
			{
				// A NullPointerException here is printed and the scan goes on; a still-null list
				// makes the filters act as if nothing is ignored.
				if(_constants.listIgnoredAppString == null) {
					_constants.listIgnoredAppString = _constants.getIgnoreList(_constants.mContext);
				}
			}catch(NullPointerException npe)
			{
				npe.printStackTrace();
			}
			_instance_RamInnerScreen = RAMLoading_Screen1.getInstance();

			//refreshing all list
			_constants.listdp = new ArrayList<DetailProcess>();
			_constants.mFreeableRamSize = 0;
			_constants.mBoostRamSize = 0;
			// Only API level 22 takes the ps path, and every other level, newer ones included,
			// uses running services.
			if(Build.VERSION.SDK_INT == 22) {
				getRunningProcessAboveLolipop();
			} else{
				getRunningProcessBelowLolipop();
			}
			handler.post(() -> {
				_constants.isExecutionFinished = true;
				// Integer.compare avoids the overflow that subtracting two large byte counts could
				// cause.
				if(_constants.listdp != null) {
					// largest memory usage first
					Collections.sort(_constants.listdp, (first, second) -> Integer.compare(second.memDetail, first.memDetail));
				}

				final Handler handler1 = new Handler(Looper.getMainLooper());
				// Half a second after sorting, the RAM listener gets size1 again and, on ram_f,
				// the loading screen's boost size is refreshed.
				handler1.postDelayed(() -> {
					if(_constants.ramDatalistener != null) {
                        _constants.ramDatalistener.onRamDataLoaded(_constants.size1);
                    }
                    if(_constants.currentScreen.equalsIgnoreCase("ram_f")){
                        if(_instance_RamInnerScreen!=null) {
                            _instance_RamInnerScreen.setBoostRamSize();
                        }
                    }
                }, 500); //delay 500 ms
				if(_constants.trashDatalistener_MainScreen != null) {
					_constants.trashDatalistener_MainScreen.onTrashDataLoaded_MainScreen(6.0);
				}

				// Cleared only here, so asyncRunning stays true if this callback never runs.
				asyncRunning = false;
			});
		});
	}
	/**
	 * shutdownNow interrupts a running scan, and nulling the field leaves callExecuter to start a
	 * new executor next time.
	 */
	public void terminateService()
	{
		if(executorService!=null && !executorService.isShutdown()){
			executorService.shutdownNow();
			executorService = null;
		}
	}

}
