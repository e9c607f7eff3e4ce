/*
 * Each time the alarm fires, it refreshes the storage size and external cache data held in
 * CleanerData and adds up the junk in MB through prepareData. It then posts a notification when
 * the total reaches the threshold chosen by the "junksize" preference. Index 0 to 3 selects 50,
 * 100, 300 or 500 MB. The message text gets the chosen amount in place of "###".
 */
package com.briletia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;

public class BroadCastReceiver_JunkReminder extends BroadcastReceiver {

	Constants _constants = Constants.getInstance();
	CleanerData cleanerData_Instance = CleanerData.getInstance();

	@Override
	public void onReceive(Context context, Intent intent) {

		_constants.getTotalStorageSize();

		_constants.resources = context.getResources();
		// The external cache scan must run before prepareData so that the lists it sums are
		// filled.
		cleanerData_Instance.getExternalCache(cleanerData_Instance.fragmentMainActivity);

		double junkTotalSize = prepareData();


		if (_constants.preference == null)
			_constants.preference = PreferenceManager
					.getDefaultSharedPreferences(context);

		// When no value is stored, the index defaults to 0, giving the 50 MB threshold. Any index
		// outside 0 to 3 never notifies.
		int junkSelected = _constants.preference.getInt("junksize", 0);

		if (junkSelected == 0) { // 50MB

			if (junkTotalSize >= 50) {

				String notificationMsg = _constants.resources
						.getStringArray(R.array.junkreminder_notificationmessage)[0]
						+ " ";
				// For index 0 the placeholder becomes "50 MB"; a trailing space was added to the
				// message just before.
				notificationMsg = notificationMsg.replace("###", "50 MB");

				_constants.notification(
						context,
						context.getResources().getStringArray(
								R.array.junkreminder_notificationtitle)[0],
						notificationMsg, 4);
			}

		} else if (junkSelected == 1) { // 100MB

			if (junkTotalSize >= 100) {

				String notificationMsg = _constants.resources
						.getStringArray(R.array.junkreminder_notificationmessage)[0]
						+ " ";
				notificationMsg = notificationMsg.replace("###", "100 MB");

				_constants.notification(
						context,
						context.getResources().getStringArray(
								R.array.junkreminder_notificationtitle)[0],
						notificationMsg, 4);
			}

		} else if (junkSelected == 2) {// 300MB

			if (junkTotalSize >= 300) {

				String notificationMsg = _constants.resources
						.getStringArray(R.array.junkreminder_notificationmessage)[0]
						+ " ";
				notificationMsg = notificationMsg.replace("###", "300 MB");

				_constants.notification(
						context,
						context.getResources().getStringArray(
								R.array.junkreminder_notificationtitle)[0],
						notificationMsg, 4);
			}

		} else if (junkSelected == 3) {// 500MB

			if (junkTotalSize >= 500) {

				String notificationMsg = _constants.resources
						.getStringArray(R.array.junkreminder_notificationmessage)[0]
						+ " ";
				notificationMsg = notificationMsg.replace("###", "500 MB");

				_constants.notification(
						context,
						context.getResources().getStringArray(
								R.array.junkreminder_notificationtitle)[0],
						notificationMsg, 4);
			}
		}
	}

	/**
	 * Adds up the external cache, other-junk and leftover-APK byte sizes and returns the total in
	 * MB as a float.
	 */
	float prepareData() {

		float system_cache = 0.0F, apk_total = 0.0F, cache_external = 0.0F;
		float totalSize = 0.0F;

		if (cleanerData_Instance.listExternalCachedAppInfo != null) {

			cache_external = 0.0F;
			for (int i = 0; i < cleanerData_Instance.listExternalCachedAppInfo.size(); i++) {
				cache_external += cleanerData_Instance.listExternalCachedAppInfo
						.get(i).size;
			}
			// When systemCacheSize is positive and the external list is not empty, systemCacheSize
			// replaces the summed external figure instead of adding to it. For example, entries of
			// 2 MB and 3 MB with systemCacheSize 10 MB count as 10 MB.
			if (cleanerData_Instance.systemCacheSize > 0
					&& cleanerData_Instance.listExternalCachedAppInfo.size() > 0) {

				cache_external = cleanerData_Instance.systemCacheSize;

			}
		}
		if (cleanerData_Instance.listOtherInfo != null) {

			for (int i = 0; i < cleanerData_Instance.listOtherInfo.size(); i++) {
				system_cache += cleanerData_Instance.listOtherInfo.get(i).size;
			}
		}

		if (cleanerData_Instance.listLeftOverApk != null) {
			for (int i = 0; i < cleanerData_Instance.listLeftOverApk.size(); i++) {

				apk_total += cleanerData_Instance.listLeftOverApk.get(i).longSize;
			}
		}

		// 52,428,800 bytes / 1024 / 1024 = 50.0 MB, which just reaches the 50 MB threshold.
		totalSize = (cache_external + apk_total + system_cache) / 1024 / 1024;

		return totalSize;
	}
}
