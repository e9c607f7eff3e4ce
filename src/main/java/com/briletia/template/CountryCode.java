/*
 * Static helpers for a SIM-based country lookup and the device's current UTC offset.
 * checkIfSimAvailable caches the PackageManager and sets the shared TelephonyManager, which
 * getCountryCodeFromSim reads right after calling it.
 */
package com.briletia.template;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CountryCode {
	static PackageManager pm;
	static TelephonyManager telMgr;

	public static String getCountryCodeFromSim(Activity activity) {
		if (checkIfSimAvailable(activity)) {
			if (telMgr.getPhoneType()== TelephonyManager.PHONE_TYPE_GSM || telMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
				String countryCodeForSim=telMgr.getNetworkCountryIso();
				return  countryCodeForSim;
			}
			else {
				// Failure returns the four-character text "null", not a null reference, so callers
				// must compare strings.
				return "null";
			}
		}
		return "null";
	}

	public static int[] offsetHrsMins() {
		int[] offset = new int[2];
		int diff = 0;
		Calendar calendar = Calendar.getInstance();
		TimeZone tz = calendar.getTimeZone();
		diff = tz.getRawOffset();
		if (tz.inDaylightTime(new Date())) {
			diff = diff + tz.getDSTSavings();
		}
		// With UTC+5:30, 19800000 ms becomes 330 minutes, giving 5 hours and 30 minutes. With
		// UTC-3:30 both parts are negative, -3 and -30, because Java division truncates toward
		// zero.
		diff = diff / 1000 / 60;
		offset[0] = (diff / 60);// hours
		offset[1] = (diff % 60);// minutes

		return offset;

	}

	public static boolean checkIfSimAvailable(Activity activity) {
		boolean result = false;
		if(pm==null){
			pm =activity.getPackageManager();
		}
		if (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			telMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			int simState = telMgr.getSimState();

			// Only SIM_STATE_READY yields true; every other state, and a device without telephony,
			// yields false.
			switch (simState) {
				case TelephonyManager.SIM_STATE_ABSENT:
					break;
				case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
					break;
				case TelephonyManager.SIM_STATE_PIN_REQUIRED:
					break;
				case TelephonyManager.SIM_STATE_PUK_REQUIRED:
					break;
				case TelephonyManager.SIM_STATE_READY:
					result = true;
					break;
				case TelephonyManager.SIM_STATE_UNKNOWN:
					break;
			}
		}
		return result;
	}
}
