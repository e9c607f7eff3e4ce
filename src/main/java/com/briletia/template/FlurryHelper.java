/*
 * Sets up Flurry analytics with the flurry_id string and brackets a session: start re-initializes
 * the agent, enables events, location and crash capture, then opens a session; stop ends it.
 */
package com.briletia.template;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.briletia.speed_booster_junk_cleaner.R;

public class FlurryHelper extends Activity
{

	private final Context context;

	public FlurryHelper(Context c)
	{
		context = c;
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.init(context, context.getString(R.string.flurry_id));
	}

	public void sendLog(String cat, String type, String event)
	{
	}

	public void start()
	{
		try
		{
			FlurryAgent.init(context,
					context.getString(R.string.flurry_id));
			FlurryAgent.setLogEvents(true);
			FlurryAgent.setReportLocation(true);
			FlurryAgent.setCaptureUncaughtExceptions(true);
			// A session resumed within 60000 ms, one minute, counts as the same session.
			FlurryAgent.setContinueSessionMillis(60000L);
			FlurryAgent.onStartSession(context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void stop()
	{
		FlurryAgent.onEndSession(context);

	}

}
