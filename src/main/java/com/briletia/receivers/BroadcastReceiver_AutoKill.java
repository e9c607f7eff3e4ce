package com.briletia.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.DetailProcess;
import com.briletia.utils.PackagesInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs when the auto-kill alarm fires. It posts the auto-kill notification, then ends other apps'
 * background processes using the approach that fits the running API level.
 */
public class BroadcastReceiver_AutoKill extends BroadcastReceiver {
	Constants _constants = Constants.getInstance();
	ActivityManager activityManager = null;

	@Override
	public void onReceive(Context context, Intent intent) {

		// The singleton is fetched again here, so every broadcast works on the current shared
		// instance.
		_constants = Constants.getInstance();

		// The receiver can run in a fresh process where the preferences were never loaded. They
		// are only filled in when missing, so an existing instance is kept.
		if (_constants.preference == null) {
			_constants.preference = PreferenceManager.getDefaultSharedPreferences(context);
		}

		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		String title = context.getResources().getStringArray(R.array.autokill_notification_title)[0];

		String message = context.getResources().getStringArray(R.array.autokill_notification_message)[0];

		// The notification id is 2. NotificationAutokillDisableActivity and
		// NotificationJunkReminderDisableActivity cancel it by that number.
		_constants.notification(context, title, message, 2);

		// API 24 and up takes the first branch, 21 to 23 takes the second, and anything below 21
		// takes the last.
		if (android.os.Build.VERSION.SDK_INT >= 24) {
			killRamData_AboveM(context);

		} else {

			if (android.os.Build.VERSION.SDK_INT >= 21) {
				killRamData_AboveLolipop(context);
			} else {
				killRamData_BelowLolipop(context);
			}
		}
	}

	public void killRamData_AboveM(Context context) {

	}

	/**
	 * Parses the output of the "ps" command and kills every listed process except this app and the
	 * ignored packages.
	 */
	public void killRamData_AboveLolipop(Context mContext) {

		Process process = null;

		try {

			process = Runtime.getRuntime().exec("ps");
			// The output is read to its end without waiting for the process first. If exec
			// throws, process stays null and the method returns.

		} catch (IOException e1) {
			e1.printStackTrace();
		}

		if (process == null)
			return;

		StringBuffer commandOutput = new StringBuffer();
		InputStreamReader isr = new InputStreamReader(process.getInputStream());
		char[] buffer = new char[1024];

		try {
			while (true) {
				int len = isr.read(buffer);

				if (len == -1) {
					break;
				}

				commandOutput.append(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// A row is split on runs of whitespace. Only rows with exactly nine columns are used, so
		// header lines and rows with a different shape are skipped.
		String[] lineContent = commandOutput.toString().split("\n");

		for (String readLine : lineContent) {

			String[] split = readLine.split("[\\s]+");

			// ps row: column 1 is the pid, column 4 the resident size in KB, column 8 the process name
			if (split.length == 9 && split[1].matches("\\d+") && split[4].matches("\\d+")) {

				boolean isYesIgnoreThisApp = false;

				int pid = Integer.parseInt(split[1]);

				String packageName = split[8];

				// The size in KB is turned into bytes, for example 2048 KB becomes 2097152. A zero
				// size excludes the process only when an ignore list exists.
				int ramOfThisProcessInBytes = Integer.parseInt(split[4]) * 1024;

				// This app's own process is never killed.
				if (packageName.equals("com.briletia.speed_booster_junk_cleaner")) {
				} else {
					if (_constants.listIgnoredAppString != null) {
						for (int i = 0; i < _constants.listIgnoredAppString.size(); i++) {
							if (_constants.listIgnoredAppString.get(i).equals(packageName)) {
								isYesIgnoreThisApp = true;
								break;
							}
						}

						if (isYesIgnoreThisApp) {
						} else {
							if (ramOfThisProcessInBytes != 0) {

								android.os.Process.killProcess(pid);
								if (packageName != null) {
									activityManager.killBackgroundProcesses(packageName);
								}
							}
						}
					} else {

						android.os.Process.killProcess(pid);
						if (packageName != null) {
							activityManager.killBackgroundProcesses(packageName);
						}
					}
				}
			}
		}
	}

	/**
	 * The path for APIs below 21 walks the running services, not the ps output. Each package is
	 * handled once, and system priv-app packages are left alone.
	 */
	public void killRamData_BelowLolipop(Context mContext) {

		PackagesInfo packageInfo = new PackagesInfo(mContext);
		List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
		// The list of running apps is reset on every run.
		_constants.listRunningAllApp = new ArrayList<>();
		String myPackageName = mContext.getResources().getString(R.string.app_packagename);

		List<String> temp = new ArrayList<String>();

		for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServices) {
			DetailProcess detailProcess = new DetailProcess(runningServiceInfo, false, mContext);
			detailProcess.setRunningAppProcessInfo(runningServiceInfo);
			if (runningServiceInfo.service != null && runningServiceInfo.service.getPackageName() != null) {
				detailProcess.setPackageName(runningServiceInfo.service.getPackageName());
				detailProcess.fetchApplicationInfo(packageInfo);
				try {
					// A failure to read package info is printed and the package is still
					// processed.
					detailProcess.fetchPackageInfo();
				} catch (Exception exp) {
					exp.printStackTrace();
				}
				detailProcess.setTitleBelowLolipop();
				detailProcess.fetchPsRow();
				if (detailProcess.isGoodProcess()) {
					if (detailProcess.appinfo.publicSourceDir != null && !detailProcess.appinfo.publicSourceDir.contains("system/priv-app")) {

						if (runningServiceInfo.service != null && runningServiceInfo.service.getPackageName() != null) {

							if (detailProcess.packageName.equals(myPackageName)) {
							} else {
								// A package with several services would appear several times. temp
								// makes sure each one is killed at most once.
								if (temp.contains(runningServiceInfo.service.getPackageName())) {
								} else {
									temp.add(runningServiceInfo.service.getPackageName());

									boolean isYesIgnoreThisApp = false;

									if (_constants.listIgnoredAppString != null) {
										for (int i = 0; i < _constants.listIgnoredAppString.size(); i++) {
											// Here the match uses pkginfo.packageName, while the
											// kill uses packageName.
											if (_constants.listIgnoredAppString.get(i).equals(detailProcess.pkginfo.packageName)) {
												isYesIgnoreThisApp = true;
												break;
											}
										}

										if (isYesIgnoreThisApp) {

										} else {

											if (detailProcess.memDetail != 0) {

												android.os.Process.killProcess(detailProcess.pid);
												if (detailProcess.packageName != null) {
													activityManager.killBackgroundProcesses(detailProcess.packageName);
												}
											}
										}
									} else {
										if (detailProcess.memDetail != 0) {

											android.os.Process.killProcess(detailProcess.pid);
											if (detailProcess.packageName != null) {
												activityManager.killBackgroundProcesses(detailProcess.packageName);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}


}
