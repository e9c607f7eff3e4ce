/*
 * Resets three saved daily counters, for junk, RAM and backup, to 0 in the default shared
 * preferences. The shared preference and editor in Constants are created first if either one is
 * missing.
 */
package com.briletia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.briletia.speedboosternewdesign.template.Constants;

public class BroadCastReceiver_DayInterval extends BroadcastReceiver {

	Constants _constants = Constants.getInstance();

	@Override
	public void onReceive(Context context, Intent intent) {

		if (_constants.preference == null || _constants.editor == null) {
			_constants.preference = PreferenceManager
					.getDefaultSharedPreferences(context);
			_constants.editor = _constants.preference.edit();
		}

		// Every write goes through the one shared editor, and each apply saves it in the
		// background.
		_constants.editor.putFloat("junk_cleandata", 0);
		_constants.editor.apply();
		_constants.editor.putFloat("ram_cleandata", 0);
		_constants.editor.apply();
		_constants.editor.putFloat("backup_cleandata", 0);
		_constants.editor.apply();

	}
}
