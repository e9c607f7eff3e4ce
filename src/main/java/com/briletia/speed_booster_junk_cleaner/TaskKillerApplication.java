/*
 * Installs MultiDex before anything else runs, keeps itself as a static instance, and on creation
 * gives the shared Constants singleton its application context, plus default SharedPreferences and
 * an editor if none are set yet.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;

import com.briletia.speedboosternewdesign.template.Constants;

public class TaskKillerApplication extends Application {

	private static TaskKillerApplication mInstance;

	Constants _constants;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		_constants = Constants.getInstance();
		_constants.mContext = getInstance();

		if (_constants.preference == null) {
			_constants.preference = PreferenceManager.getDefaultSharedPreferences(getInstance());
			_constants.editor = _constants.preference.edit();
		}
	}

	public static synchronized TaskKillerApplication getInstance() {
		return mInstance;
	}

}
