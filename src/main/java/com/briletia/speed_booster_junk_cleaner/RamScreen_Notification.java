/*
 * Shows the running apps with their memory use and kills them on request, either one row at a time
 * by swiping or all checked rows through boost, while keeping the freeable and boost byte totals
 * on the shared Constants singleton in step. Each onResume starts loadDataAsync, which empties
 * listdp, zeroes both totals and refills them on a worker thread from either ps output or the
 * running-service list; onPostExecute then attaches the inner adapter and refreshes the labels.
 * The adapter reads the outer listdp directly, so every change to a row must also adjust the
 * totals, call notifyDataSetChanged and rerun the set* label methods, as the swipe, boost and
 * checkbox paths do. Leaving through the back button or back key restarts MainActivity with
 * clear-top and clear-task flags; onPause cancels loading and may post notification 1, which
 * onResume removes.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c_2;

import com.briletia.adapters.AppIconRequestHandler;
import com.briletia.template.Constants;
import com.briletia.template.ImageLoader;
import com.briletia.utils.DetailProcess;
import com.briletia.utils.PackagesInfo;
import com.briletia.utils.RamLoadingProgress;
import com.briletia.utils.SwipeDismissListViewTouchListener;
import com.briletia.utils.WaveView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class RamScreen_Notification extends c_2 implements View.OnClickListener{
	/**
	 * Ring showing the occupied-RAM percentage; setLayout sizes it and gives it the raw percentage
	 * at its end.
	 */
	com.briletia.utils.RamLoadingProgress circularProgress;
	int actionbarHeight;
	WaveView waveViewRam;
	/**
	 * Replaced by a new adapter in each onPostExecute, so it is null until the first load
	 * finishes; the swipe, boost and checkbox paths call notifyDataSetChanged on it and so need a
	 * finished load.
	 */
	Adapter_Task_RAM_Notification adapter_tasklist_notification;
	/**
	 * Built only on API 26 and above, which is the only case where the adapter's setData uses it
	 * for icons.
	 */
	private Picasso mPicasso;
	ListView listview;	
	/**
	 * Holds the running load so onPause can cancel it; the field has the same name as the inner
	 * task class.
	 */
	loadDataAsync loadDataAsync;
	Context mContext;
	Window window;
	View mCustomView;
	Constants _constants = Constants.getInstance();
	/**
	 * Rows on screen. onPreExecute swaps in a fresh empty list, the scan methods fill it on the
	 * worker thread, and the adapter's getCount and getView read it.
	 */
	public List<DetailProcess> listdp = null;


	/**
	 * The order matters: screen size, provision1 and actionbarHeight must be set before setLayout,
	 * because its size math reads them, and setContentView must run before any findViewById.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		mContext = this;
		_constants.getResources();
		_constants.setScreenSize(this);
		setContentView(R.layout.ramscreen_notification);		
		if(Build.VERSION.SDK_INT>=26){
			if(mContext !=null) {
				Picasso.Builder builder = new Picasso.Builder(mContext);
				// The extra request handler lets Picasso load "pname:" URIs, which the adapter's
				// setData uses for app icons on API 26 and above.
				builder.addRequestHandler(new AppIconRequestHandler(mContext));
				mPicasso = builder.build();
			}
		}
		setTheme(R.style.MyTheme1);

		_constants.setProvision1();
		actionbarHeight = _constants.getActionBarHeight(this);		
		setLayout();		
		listview = (ListView) findViewById(R.id.lstView_tasklist);
		listview.setDivider(new ColorDrawable(_constants.resources
				.getColor(R.color.grey)));
		// One-pixel grey divider between rows.
		listview.setDividerHeight(1);

		// Swiping an item away kills that app's process
		SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(
				listview,
				new SwipeDismissListViewTouchListener.DismissCallbacks() {
					@Override
					public void onDismiss(ListView listView,
							int[] reverseSortedPositions) {
						ActivityManager am = (ActivityManager) _constants.mContext
								.getSystemService(Context.ACTIVITY_SERVICE);
						for (int position : reverseSortedPositions) {
							// Skips positions that no longer exist, for example after the list has
							// been reloaded.
							if (listdp.size() > 0 && position < listdp.size()) {
								// Freeable always loses the row's bytes, but boost loses them only
								// if the row was checked, because unchecked rows were never added
								// to boost.
								_constants.mFreeableRamSize = _constants.mFreeableRamSize
										- listdp.get(position).memDetail;
								if (listdp.get(position).getChecked())
									_constants.mBoostRamSize = _constants.mBoostRamSize
											- listdp.get(position).memDetail;
								// Both totals are clamped at zero. For example, boost 100 MB minus
								// a checked 150 MB row gives -50 MB, which is stored as 0.
								if (_constants.mBoostRamSize < 0)
									_constants.mBoostRamSize = 0;
								if (_constants.mFreeableRamSize < 0)
									_constants.mFreeableRamSize = 0;
								// The package-level kill is skipped when the row has no package
								// name; the pid kill below always runs.
								if (listdp.get(position).packageName != null)
									am.killBackgroundProcesses(listdp
											.get(position).packageName);
								// Records the row's bytes as cleaned before the row is removed,
								// while listdp.get(position) still names it.
								_constants
										.storeRamCleanData(listdp.get(position).memDetail);
								android.os.Process
										.killProcess(listdp.get(position).pid);
								listdp.remove(position);
								adapter_tasklist_notification
										.notifyDataSetChanged();
								setBoostRamSize();
								setFreeableRamSize();
								setAppCount();
								setRamPercentage();
								// Set after each removed row on the shared Constants.
								_constants.isSwipeReleased = true;
							}
						}
					}

					@Override
					public boolean canDismiss(int position) {						
						// Every row may be swiped away.
						return true;
					}
				});
		listview.setOnTouchListener(touchListener);
		}	
		
	/**
	 * Scales each block from design reference sizes: heights as fractions of 1136 or 480 screen
	 * units and margins as fractions of 320 or 640 width units, all with integer division. It also
	 * wires the back, statistics and boost click listeners and ends by setting the wave and ring
	 * progress.
	 */
	void setLayout() {
		{// Relative Header
			RelativeLayout relative_header = (RelativeLayout) findViewById(R.id.relativeHeader);
			ViewGroup.LayoutParams layoutparams_relativeheader = relative_header
					.getLayoutParams();
			// The header height matches the action-bar height measured in onCreate.
			layoutparams_relativeheader.height = actionbarHeight;

			TextView txtTitle_relativeheader = (TextView) findViewById(R.id.txtTitle);
			// In txtMainScreenRamLabel, index 0 is the title and index 2 is a whole-number base
			// text size scaled by provision1 percent. For example, 20 at provision1 120 gives 24.
			txtTitle_relativeheader.setText(_constants.resources
					.getStringArray(R.array.txtMainScreenRamLabel)[0]);
			txtTitle_relativeheader.setTextSize(Integer
					.parseInt(_constants.resources
							.getStringArray(R.array.txtMainScreenRamLabel)[2])
					* _constants.provision1 / 100f);
			
			RelativeLayout relative_back_button = (RelativeLayout) findViewById(R.id.relativeBackButton);
			relative_back_button.setOnClickListener(this);
		}

		{// Relative Statistics

			RelativeLayout relative_statistics = (RelativeLayout) findViewById(R.id.relativeStatistics);
			RelativeLayout.LayoutParams layoutparams_statistics = (RelativeLayout.LayoutParams) relative_statistics
					.getLayoutParams();
			// For example, a screenHeight of 1920 gives 1920*250/1136 = 422 px.
			layoutparams_statistics.height = (_constants.screenHeight * 250) / 1136;
			relative_statistics.setLayoutParams(layoutparams_statistics);
			relative_statistics.setOnClickListener(this);

			RelativeLayout rel_green = (RelativeLayout) findViewById(R.id.relativeGreen);
			RelativeLayout.LayoutParams layoutparams_relgreen = (RelativeLayout.LayoutParams) rel_green
					.getLayoutParams();
			layoutparams_relgreen.height = (_constants.screenHeight * 195) / 1136;
			rel_green.setLayoutParams(layoutparams_relgreen);

			ImageView imgWaterOuter = (ImageView) findViewById(R.id.imgWaterOuter);
			RelativeLayout.LayoutParams layout_waterouter = (RelativeLayout.LayoutParams) imgWaterOuter
					.getLayoutParams();
			// Square image; for example, a screenHeight of 800 gives a 160 px side.
			layout_waterouter.height = (_constants.screenHeight * 96) / 480;
			layout_waterouter.width = (_constants.screenHeight * 96) / 480;
			imgWaterOuter.setLayoutParams(layout_waterouter);

			{// Circular progress bar
				circularProgress = (RamLoadingProgress) findViewById(R.id.circularProgress);
				RelativeLayout.LayoutParams layout_circularprogress = (RelativeLayout.LayoutParams) circularProgress
						.getLayoutParams();
				layout_circularprogress.setMargins(
						(1 * _constants.screenWidth) / 320, 0, 0, 0);
				layout_circularprogress.height = (_constants.screenHeight * 93) / 480;
				layout_circularprogress.width = (_constants.screenHeight * 93) / 480;				
				circularProgress.setVisibility(View.VISIBLE);
				circularProgress.setScreenWidth(_constants.screenWidth,_constants.screenHeight);
				// The canvas is 89/480 of the height inside a 93/480 view. For example, at 800 px
				// that is a 148 px canvas inside a 155 px view.
				circularProgress.setCanvasWidth((89 * _constants.screenHeight) / 480,(89 * _constants.screenHeight) / 480);
			}
			RelativeLayout relative_circle = (RelativeLayout) findViewById(R.id.relativeCircle);
			RelativeLayout.LayoutParams layoutparams_relcircle = (RelativeLayout.LayoutParams) relative_circle
					.getLayoutParams();
			// Square circle: the width is copied from the height just computed.
			relative_circle.getLayoutParams().height = (_constants.screenHeight * 216) / 1136;
			relative_circle.getLayoutParams().width = relative_circle
					.getLayoutParams().height;
			layoutparams_relcircle.setMargins(
					(8 * _constants.screenWidth) / 320,
					(8 * _constants.screenHeight) / 480, 0, 0);
			relative_circle.setLayoutParams(layoutparams_relcircle);

		   View v1 = (View)findViewById(R.id.view);
		   RelativeLayout.LayoutParams viewLayout = (RelativeLayout.LayoutParams) v1.getLayoutParams();
		   viewLayout.height = 1;
		   v1.setBackgroundColor(Color.rgb(1, 107, 43));
		   
			TextView txtRamPercentage = (TextView) findViewById(R.id.txtRamPercentageStats);
			// Text size is scaleX times the value at index 1, over 640.
			txtRamPercentage.setTextSize((_constants.scaleX * Integer
					.parseInt(_constants.resources
							.getStringArray(R.array.rampercentage)[1])) / 640f);
			RelativeLayout.LayoutParams layout_txt_percentage = (RelativeLayout.LayoutParams) txtRamPercentage
					.getLayoutParams();
			layout_txt_percentage.setMargins(
					(_constants.screenHeight * 5) / 480,
					(_constants.screenHeight * 21) / 480, 0, 0);
			txtRamPercentage.setLayoutParams(layout_txt_percentage);

			TextView txtUsedLabel = (TextView) findViewById(R.id.txtUsedLabel);
			txtUsedLabel
					.setText(_constants.resources.getStringArray(R.array.used_label)[0]);
			txtUsedLabel
					.setTextSize((((_constants.scaleX * Integer
							.parseInt(_constants.resources
									.getStringArray(R.array.used_label)[3])) * _constants.provision1) / 100f) / 320);						
			// Tablets take the base size from index 4 of used_label and phones from index 3. For
			// example, scaleX 320, base 14 and provision1 100 give 320*14*100/100/320 = 14.
			if(_constants.resources.getBoolean(R.bool.isTablet))
				txtUsedLabel
				.setTextSize((((_constants.scaleX * Integer
						.parseInt(_constants.resources
								.getStringArray(R.array.used_label)[4])) * _constants.provision1) / 100f) / 320);
			else
				txtUsedLabel
				.setTextSize((((_constants.scaleX * Integer
						.parseInt(_constants.resources
								.getStringArray(R.array.used_label)[3])) * _constants.provision1) / 100f) / 320);
			
			RelativeLayout.LayoutParams layout_txtUsedlabel = (RelativeLayout.LayoutParams) txtUsedLabel
					.getLayoutParams();
			txtUsedLabel.setLayoutParams(layout_txtUsedlabel);
			txtUsedLabel
					.setTypeface(_constants.robotoRegular);

			TextView txtFreeable_Measure = (TextView) findViewById(R.id.txtFreeableRamSizeMeasure);
			RelativeLayout.LayoutParams layout_txtfreeable_measure = (RelativeLayout.LayoutParams) txtFreeable_Measure
					.getLayoutParams();
			layout_txtfreeable_measure.setMargins(0, 0, 0,
					(_constants.screenHeight * 5) / 1136);
			txtFreeable_Measure.setLayoutParams(layout_txtfreeable_measure);
			txtFreeable_Measure
					.setTypeface(_constants.robotoRegular);

			TextView txtStatisticsHeader = (TextView) findViewById(R.id.txtRamStisticsHeader);
			// Starts from the strings already on Constants; setRamPercentage rewrites this header
			// after refreshing the statistics.
			txtStatisticsHeader
					.setText(_constants.mUsedMemoryString
							+ "/"
							+ _constants.mTotalMemoryString);
			txtStatisticsHeader
					.setTypeface(_constants.robotoRegular);
		}

		// Shows the current freeable total, which is zero or stale until loading finishes.
		setFreeableRamSize();
		{// Relative Freable
			RelativeLayout relative_freeable = (RelativeLayout) findViewById(R.id.relativeFreeable);
			RelativeLayout.LayoutParams layoutparams_relfreeable = (RelativeLayout.LayoutParams) relative_freeable
					.getLayoutParams();
			layoutparams_relfreeable.setMargins(
					(40 * _constants.screenWidth) / 640,
					(56 * _constants.screenHeight) / 1136, 0, 0);
			relative_freeable.setLayoutParams(layoutparams_relfreeable);

			TextView txtBoost = (TextView) findViewById(R.id.txtBoost);

			txtBoost.setTypeface(_constants.robotoRegular);
			// In the boost array, index 0 is the label, index 2 the label size and index 3 the
			// value size, both scaled by provision1 percent.
			txtBoost.setText(_constants.resources.getStringArray(R.array.boost)[0] + ":");
			txtBoost.setTextSize((Integer.parseInt(_constants.resources
					.getStringArray(R.array.boost)[2]) * _constants.provision1) / 100f);

			TextView txtBoostMemory = (TextView) findViewById(R.id.txtBoostMemory);

			txtBoostMemory
					.setTypeface(_constants.robotoRegular);
			txtBoostMemory.setTextSize((Integer.parseInt(_constants.resources
					.getStringArray(R.array.boost)[3]) * _constants.provision1) / 100f);

			View relativeBoost = findViewById(R.id.relativeBoost);
			relativeBoost.setOnClickListener(this);
			// The listener is attached but the view stays unclickable; onPreExecute keeps it off
			// and onPostExecute turns it on, so boost cannot run while the list is loading.
			relativeBoost.setClickable(false);

		}

		// Runs before the wave and ring progress are set at the end of this method.
		setRamPercentage();
		{// RunningApps
			TextView txtRunningApps = (TextView) findViewById(R.id.txtRunningApps);
			txtRunningApps
					.setTextSize((Integer.parseInt(_constants.resources
							.getString(R.string.runningappcount_size)) * _constants.provision1) / 100f);
			txtRunningApps
					.setText(_constants.resources.getStringArray(R.array.runningapps)[0]);
			txtRunningApps
					.setTypeface(_constants.robotoRegular);
			RelativeLayout temp = (RelativeLayout) findViewById(R.id.temp);
			RelativeLayout.LayoutParams layout_temp = (RelativeLayout.LayoutParams) temp
					.getLayoutParams();
			layout_temp.setMargins(0, (_constants.screenHeight * 7) / 480, 0,
					0);
			temp.setLayoutParams(layout_temp);
		}

		waveViewRam = (WaveView) findViewById(R.id.waveViewRam);		
		ViewGroup.LayoutParams layoutParamsWaveView = waveViewRam
				.getLayoutParams();
		layoutParamsWaveView.height = (_constants.screenHeight * 172) / 1136;
		// The wave is drawn 200/1136 of the screen height wide inside a view 172/1136 high.
		waveViewRam.setWaveViewWidth((_constants.screenHeight * 200) / 1136);

		ImageView img = (ImageView) findViewById(R.id.imageGreenWaterShadow);
		ViewGroup.LayoutParams layoutParamsimage = img
				.getLayoutParams();
		layoutParamsimage.height = (_constants.screenHeight * 191) / 1136;
		// Tints the shadow's background green with SRC_ATOP, which keeps the drawable's shape.
		img.getBackground().setColorFilter(Color.rgb(0, 126, 51),
				PorterDuff.Mode.SRC_ATOP);		
		// The wave is capped at 93 for readings above 92, so 97 shows as 93 and 92 stays 92; the
		// ring below gets the raw value.
		if (_constants.mTask_OccupiedRamPercentage > 92)
			waveViewRam.setProgress(93);
		else
			waveViewRam.setProgress(_constants.mTask_OccupiedRamPercentage);		
		circularProgress.setProgress(_constants.mTask_OccupiedRamPercentage);
	}
		
	/**
	 * The next lines read size1 and suffix from Constants, so formatSize must run first. The
	 * number is shown with two decimals, for example 1.5 as "1.50", and the suffix sits in white
	 * before a green label.
	 */
	public void setFreeableRamSize() {
		_constants.formatSize(_constants.mFreeableRamSize);
		((TextView) findViewById(R.id.txtFreeableRamSize)).setText(String
				.format("%.02f", _constants.size1));
		((TextView) findViewById(R.id.txtFreeableRamSize))
				.setTextSize((_constants.scaleX * ((Integer.parseInt(_constants
						.getResources().getString(R.string.txtFreeableSize)) * _constants.provision1) / 100f)) / 320);
		((TextView) findViewById(R.id.txtFreeableRamSizeMeasure))
				.setText(Html
						.fromHtml("<html><body><font color=\"#FFFFFF\">"
								+ _constants.suffix
								+ "&nbsp </font><font color=\"#22BD65\">Freeable</font></body></html>"));
	}

	/**
	 * Needs at least one checked row. An empty list or a list with nothing checked shows an alert
	 * instead, and the scan stops at the first checked row it finds.
	 */
	public void boostButtonClick() {
		if (listdp.size() == 0) {
			_constants.showCustomAlert(_constants.mContext, _constants.resources
					.getString(R.string.emptylist), "#03A9F4");
			return;
		}
		boolean isItemSelected = false;
		if(listdp!=null && listdp.size()!=0){
		// iterate in reverse order to avoid conflicts
		for (int i = listdp.size() - 1; i >= 0; i--) {
			if (listdp.get(i).getChecked()) {
				isItemSelected = true;
				break;
			}
		}
		}
		if (isItemSelected)
			boostData();
		else
			_constants.showCustomAlert(_constants.mContext, _constants.resources
					.getString(R.string.noItemSelectedRam), "#03A9F4");
	}
	/**
	 * Walks from the end so that remove(i) never shifts an index not yet visited. Each checked row
	 * is removed and its bytes leave both totals and join size; rows belonging to this app's
	 * package, or with no package info, are removed without being killed. For example, with
	 * checked A at 100 MB, unchecked B at 50 MB and checked C at 30 MB, 130 MB is stored as
	 * cleaned and only B remains.
	 */
	void boostData(){		
		float size = 0;
		ActivityManager am = (ActivityManager) _constants.mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		if(listdp!=null && listdp.size()!=0){
		// iterate in reverse order to avoid conflicts
		for (int i = listdp.size() - 1; i >= 0; i--) {
			DetailProcess dps = listdp.get(i);
			if (dps != null) {
				if (dps.getChecked()) {
					if (dps.pkginfo != null && dps.pkginfo.packageName != null && !dps.pkginfo.packageName.equals("com.briletia.speed_booster_junk_cleaner")) {
						am.killBackgroundProcesses(dps.pkginfo.packageName);
						android.os.Process.killProcess(dps.pid);
					}
					size = size + dps.memDetail;
					_constants.mFreeableRamSize = _constants.mFreeableRamSize
							- dps.memDetail;
					_constants.mBoostRamSize = _constants.mBoostRamSize
							- dps.memDetail;
					listdp.remove(i);
				}
			}
		}
		}
		// Only freeable is clamped here; setBoostRamSize below clamps boost.
		if (_constants.mFreeableRamSize < 0)
			_constants.mFreeableRamSize = 0;
		_constants.storeRamCleanData(size);
		adapter_tasklist_notification.notifyDataSetChanged();
		setFreeableRamSize();
		setBoostRamSize();
		// When no rows remain, the screen leaves for MainActivity in the same way as the back
		// button.
		if(listdp != null && listdp.size()==0){
		    	Intent startClearIntent = new Intent(getBaseContext(),
						MainActivity.class);
				startClearIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		        startActivity(startClearIntent);
		        finish();
		    }
	} 	
	/**
	 * Reload task. The pre and post steps run on the UI thread and doInBackground runs on a worker
	 * thread; cancel(true) from onPause interrupts that thread, and both scan methods check for
	 * interruption on each item.
	 */
	public class loadDataAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			listview.setAdapter(null);
			// A new list is made before the worker fills it, so rows from the previous load are
			// dropped.
			listdp = new ArrayList<DetailProcess>();
			listview.invalidateViews();

			listview.setClickable(false);
			findViewById(R.id.relativeBoost).setClickable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Zeroes both totals because the scan methods only add to them.
			_constants.mFreeableRamSize = 0;
			_constants.mBoostRamSize = 0;
			// The ps-based scan is chosen only when the API level is exactly 22; every other level
			// uses the running-service scan.
			if(android.os.Build.VERSION.SDK_INT==22)
				getRunningProcessAboveLolipop();
			else
				getRunningProcessBelowLolipop();			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Only the context and list are supplied; the TextView and Button arguments are null
			// in this screen.
			adapter_tasklist_notification = new Adapter_Task_RAM_Notification(
					_constants.mContext, listview, null, null, null, null);
			listview.setAdapter(adapter_tasklist_notification);
			listview.invalidateViews();
			listview.setClickable(true);
			setFreeableRamSize();
			setBoostRamSize();
			setAppCount();
			if (listdp != null) {
				// Puts checked rows before unchecked ones, since true sorts first when rhs is
				// compared to lhs. Collections.sort is stable, so scan order is kept within each
				// group.
				Collections.sort(listdp, new Comparator<DetailProcess>() {

					@Override
					public int compare(DetailProcess lhs, DetailProcess rhs) {
						return Boolean.compare(rhs.isCheckedToDelete,
								lhs.isCheckedToDelete);
					}
				});
			}
			// Boost becomes usable only once the list is complete.
			findViewById(R.id.relativeBoost).setClickable(true);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			adapter_tasklist_notification.notifyDataSetChanged();
			listview.invalidateViews();
		}

	}
	/**
	 * The boost area goes straight to boostData, without the empty-list and nothing-checked alerts
	 * that boostButtonClick shows.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.relativeBackButton) {
			Intent startClearIntent = new Intent(getBaseContext(),
					MainActivity.class);
			startClearIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        startActivity(startClearIntent);
	        finish();
		}else if (v.getId() == R.id.relativeBoost)
			boostData();
	} 

	@Override
	protected void onResume() {
		super.onResume();
		//removing notifications
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Id 1 is the same id onPause posts with, so returning to this screen removes that
		// notification.
		notificationManager.cancel(1);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// The de-duplication list is reset so each load starts fresh; every resume reloads the
		// list.
		packageNameTemp = new ArrayList<String>();
		loadDataAsync = new loadDataAsync();
		loadDataAsync.execute();
	}
	@Override
	protected void onPause() {
		super.onPause();		
		// Cancelling with true interrupts the worker, which makes the scan loops return early.
		if (loadDataAsync != null && !loadDataAsync.isCancelled())
			loadDataAsync.cancel(true);		
		// Show notification only if preference value of notification is true
		if (_constants.preference.getBoolean("NotificationBar", false)) {
			_constants
					.notification(
							RamScreen_Notification.this,
							_constants.resources
									.getStringArray(R.array.txtMainScreenTitle)[0],
							_constants.resources
									.getStringArray(R.array.notificationbar_notificationmessage)[0],
							1);
		}
	}
	
	/**
	 * Shows the percentage with a smaller percent sign. For example, 63 gives "63%" with length 3:
	 * characters 0 to 2 at normal size and the "%" at 0.7 size.
	 */
	void setRamPercentage() {
		_constants.getRamStatistics();
		TextView txtStatisticsHeader = (TextView) findViewById(R.id.txtRamStisticsHeader);
		String usedRam = _constants.mUsedMemoryString;
		String totalRam = _constants.mTotalMemoryString;
		txtStatisticsHeader.setText((usedRam) + "/" + (totalRam));
		SpannableString str = new SpannableString(_constants.mTask_OccupiedRamPercentage + "%");
		int len = str.length();
		str.setSpan(new RelativeSizeSpan(1f), 0, len -1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		str.setSpan(new RelativeSizeSpan(0.7f), len-1, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView) findViewById(R.id.txtRamPercentageStats)).setText(str);
	}

	/**
	 * Values at or below zero are stored back as zero before formatting, which also keeps the
	 * shared total from staying negative. The text is a leading space, the two-decimal number and
	 * the suffix.
	 */
	public void setBoostRamSize() {
		if (_constants.mBoostRamSize <= 0)

			_constants.mBoostRamSize = 0;
		_constants.formatSize(_constants.mBoostRamSize);
		((TextView) findViewById(R.id.txtBoostMemory))
				.setText(" "
						+ String.format("%.02f", _constants.size1) + _constants.suffix);
	}
	
	/**
	 * Does nothing while listdp is null.
	 */
	public void setAppCount() {
		if (listdp != null)
			((TextView) findViewById(R.id.txtRunningAppsCount))
					.setText("" + listdp.size());
	}
	/**
	 * The back key leaves for MainActivity with the task cleared and returns false; other keys get
	 * the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent startClearIntent = new Intent(getBaseContext(),
						MainActivity.class);
				startClearIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		        startActivity(startClearIntent);
		        finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Package names, and on the ps path also app labels, already taken in the current load; it
	 * prevents duplicate rows.
	 */
	List<String> packageNameTemp = new ArrayList<String>();
	
	/**
	 * Runs ps, buffers all of its output, waits for it to exit, then parses one process per line.
	 * Lines with exactly 9 whitespace-separated fields and numeric pid and memory fields are used,
	 * so the header line fails the numeric check. For example, an RSS of 20480 KB becomes 20971520
	 * bytes.
	 */
	public void getRunningProcessAboveLolipop()
	{
		java.lang.Process process = null;
		try {
			// The output is read before the process is waited for. If exec fails there is nothing
			// to read and the method returns without listing anything.
			process = Runtime.getRuntime().exec("ps");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (process == null) {
			return;
		}
		StringBuffer output = new StringBuffer();
		int read;
		char[] buffer = new char[1024];
		InputStreamReader reader = new InputStreamReader(process.getInputStream());
		try {
			while ((read = reader.read(buffer)) != -1) {
				output.append(buffer, 0, read);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			process.waitFor();
		} catch (InterruptedException e) {
			e.printStackTrace();
			return;
		}
		String[] psArr = output.toString().split("\n");
		int pid = -1;
		int mem =-1;
		String pkg ="";
		String appname = null;
		for (String item : psArr) {
			// Returns at once when onPause cancels the task.
			if (Thread.currentThread().isInterrupted())
				return;
			
			String[] itemArr = item.split("[\\s]+");
			int length = itemArr.length;
			
			// ps columns: index 1 is the PID, 4 the RSS in KB, 8 the process name
			if(length==9 && itemArr[1].matches("\\d+") && itemArr[4].matches("\\d+")){
				pid = Integer.parseInt(itemArr[1]);
				pkg=itemArr[8];
				mem = Integer.parseInt(itemArr[4])*1024;
				// This app's own process is never listed.
				if(pkg.equals("com.briletia.speed_booster_junk_cleaner"))
					continue;
				else
					appname=getAppname(pkg);
				
				// Processes whose name is not an installed package get no label and are skipped.
				// Deduplication uses both the package and the label, so a second package with an
				// already-seen label is skipped too.
				if(appname != null && !packageNameTemp.contains(pkg) && !packageNameTemp.contains(appname)){
					packageNameTemp.add(pkg);
					packageNameTemp.add(appname);
				// Both branches build and add the row in the same way; this one first drops
				// packages found in the ignore list.
				if (_constants.listIgnoredAppString != null) {
					boolean ignore = false;
					for (int i=0; i<_constants.listIgnoredAppString.size(); i++) {
						if (_constants.listIgnoredAppString.get(i).equals(pkg)) {
							ignore = true;
							break;
						}
					}
					if (!ignore) {

						// Processes reporting zero memory are not listed.
						if(mem!=0){

							DetailProcess dp = new DetailProcess(_constants.mContext);
							dp.setPackageName(pkg);
							dp.setApplicationInfo(pkg);
							dp.setTitleAboveLolipop(appname);
							dp.setMemDetail(mem);
							dp.isCheckedToDelete=true;
							dp.pid = pid;
							// Rows are kept only when the app's source path is known and not under
							// system/priv-app. System-flagged apps are listed unchecked and left
							// out of boost; every kept row adds to freeable.
							if(dp.appinfo!=null && dp.appinfo.publicSourceDir != null && !dp.appinfo.publicSourceDir.contains("system/priv-app")) {
								if(isSystemApp(dp.appinfo))
									dp.isCheckedToDelete=false;
								else
									_constants.mBoostRamSize=_constants.mBoostRamSize+dp.memDetail;
								listdp.add(dp);
								_constants.mFreeableRamSize=_constants.mFreeableRamSize+dp.memDetail;
								_constants.listRunningAllApp.add(dp.packageName);
								_constants.listdpAllRunning.add(dp);
							}
						}
					}
				}else{
					DetailProcess dp = new DetailProcess(_constants.mContext);
					dp.setPackageName(pkg);
					dp.setApplicationInfo(pkg);
					dp.setTitleAboveLolipop(appname);
					dp.setMemDetail(mem);
					dp.isCheckedToDelete=true;
					dp.pid = pid;
					if(dp.appinfo!=null && dp.appinfo.publicSourceDir != null && !dp.appinfo.publicSourceDir.contains("system/priv-app")) {
						if(isSystemApp(dp.appinfo))
							dp.isCheckedToDelete=false;
						else
							_constants.mBoostRamSize=_constants.mBoostRamSize+dp.memDetail;
						listdp.add(dp);
						_constants.mFreeableRamSize=_constants.mFreeableRamSize+dp.memDetail;
						_constants.listRunningAllApp.add(dp.packageName);
						_constants.listdpAllRunning.add(dp);
					}
				}
				}
			}
		}	
	}
	/**
	 * Returns the app's label, or null when the package manager has no such package; the scan
	 * treats null as "skip this process". It also stores the package manager on Constants.
	 */
	public String getAppname (String pkgname) {
		String text = null;
		_constants.pm = _constants.mContext.getPackageManager();
		ApplicationInfo app;
		try {
			app = _constants.pm.getApplicationInfo(pkgname, 0);
		} catch (PackageManager.NameNotFoundException e) {
			app = null;
		}
		// The label is read as text, whatever CharSequence getApplicationLabel returns.
		if (app != null) {
		text = _constants.pm.getApplicationLabel(app).toString();
		}	
		return (String) text;
	}	
	public  boolean isSystemApp(ApplicationInfo pInfo) {
        // FLAG_SYSTEM is bit 0 with value 1, so comparing the masked flags with 1 tests whether
        // that bit is set.
        return ((pInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1);
    } 
	/**
	 * Builds rows from the running-service list, which has one entry per service, so a package
	 * with several services is kept only the first time. Unlike the ps path, it starts
	 * listRunningAllApp over as a new list.
	 */
	public void getRunningProcessBelowLolipop(){
		PackagesInfo allpackages = new  PackagesInfo(_constants.mContext);
		ActivityManager am = (ActivityManager) _constants.mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> listRunningService = am
				.getRunningServices(Integer.MAX_VALUE);
		_constants.listRunningAllApp=new ArrayList<String>();
		String myAppPackageName = _constants.mContext.getResources().getString(
				R.string.app_packagename);
		for(ActivityManager.RunningServiceInfo runningServiceInfo : listRunningService){
			if (Thread.currentThread().isInterrupted())
				return;
			DetailProcess process = new DetailProcess(runningServiceInfo,false,_constants.mContext);
			process.setRunningAppProcessInfo(runningServiceInfo);
			process.setPackageName(runningServiceInfo.service.getPackageName());				
			process.fetchApplicationInfo(allpackages);
			// A failure to fetch package info is printed and the service is still processed.
			try {
				process.fetchPackageInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}

			process.setTitleBelowLolipop();
			process.fetchPsRow();			
			// Skips system/priv-app sources, processes failing isGoodProcess, this app's package
			// from R.string.app_packagename, and packages already seen.
			if (process.appinfo.publicSourceDir.contains("system/priv-app")
					|| !process.isGoodProcess() || process.packageName
					.equals(myAppPackageName) || packageNameTemp.contains(runningServiceInfo.service.getPackageName())) {
				continue;
			} else {
				// The package is recorded before the ignore and memory checks, so later services
				// of an ignored or zero-memory package are skipped as well.
				packageNameTemp.add(runningServiceInfo.service.getPackageName());
				if (_constants.listIgnoredAppString != null) {
					boolean ignore = false;
					for (int i=0; i<_constants.listIgnoredAppString.size(); i++) {
						// Ignore matching here uses pkginfo.packageName, while the ps path
						// compares the raw process name.
						if (_constants.listIgnoredAppString.get(i).equals(process.pkginfo.packageName)) {
							ignore = true;
							break;
						}
					}
					if (!ignore) {

						// As on the ps path, zero-memory rows are skipped, system apps are listed
						// unchecked, and only unchecked-by-default rows are left out of boost.
						if(process.memDetail!=0){
							process.isCheckedToDelete=true;
							if(isSystemApp(process.appinfo))
								process.isCheckedToDelete=false;								
								else
									_constants.mBoostRamSize=_constants.mBoostRamSize+process.memDetail;
							listdp.add(process);
						    _constants.mFreeableRamSize=_constants.mFreeableRamSize+process.memDetail;
						    _constants.listRunningAllApp.add(process.packageName);
						    _constants.listdpAllRunning.add(process);
						}
					}
				}else{

					if(process.memDetail!=0){
						process.isCheckedToDelete=true;
						if(isSystemApp(process.appinfo))
							process.isCheckedToDelete=false;								
							else
								_constants.mBoostRamSize=_constants.mBoostRamSize+process.memDetail;
						listdp.add(process);
					    _constants.mFreeableRamSize=_constants.mFreeableRamSize+process.memDetail;
					    _constants.listRunningAllApp.add(process.packageName);
					    _constants.listdpAllRunning.add(process);
					}
				}
			}
		}
	}
	/**
	 * Binds the outer listdp to rows and changes the outer totals and labels from its click
	 * handlers.
	 */
	public class Adapter_Task_RAM_Notification extends BaseAdapter {
		Context mContext;
		LayoutInflater inflater = null;
		int setAnim = 0;
		Constants _constants = Constants.getInstance();
		Button btnBoost;
		DetailProcess detailProcess;
		int loader = R.drawable.ic_launcher;
		ImageLoader imgLoader = new ImageLoader(_constants.mContext);
		ListView swipeListView;
		public class ViewHolder {
			public TextView txtAppName;
			public TextView txtRamUsage_ram;
			public TextView btnIgnore;
			public RelativeLayout relativeFront;
			public CheckBox chkBox_listitem_tasklist;
			public RelativeLayout relativeChkBox;
			ImageView imgAppIcon;
		}
		IgnoreRamScreen_Fragment _instance_ramignored ;
		TextView txtRamSize, txtRamSizeText, txtRunningAppCount;
		/**
		 * Shared across calls: getView sets it before calling findReference and setData, which
		 * both write through it, so those two must only run inside getView.
		 */
		ViewHolder holder;

		// Constructor
		public Adapter_Task_RAM_Notification(Context c, ListView swipeListView,
				TextView txtRamSize, TextView txtRamSizeText,
				TextView txtRunningAppCount, Button btnBoost) {
			mContext = c;
			inflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this._constants = Constants.getInstance();
			this.swipeListView = swipeListView;
			this.txtRamSize = txtRamSize;
			this.txtRunningAppCount = txtRunningAppCount;
			this.txtRamSizeText = txtRamSizeText;
			this.btnBoost = btnBoost;
			_instance_ramignored=IgnoreRamScreen_Fragment.getInstance();
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			if (listdp != null)
				return listdp.size();
			else
				return 0;
		}
		int i=0;
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int arg0) {
			// Rows are read from listdp by position instead of through this method.
			return null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.adapter_task_temp,
						null);
				holder = new ViewHolder();

				// Row front spans the full screen width
				RelativeLayout relativeFront = (RelativeLayout) convertView.findViewById(R.id.front);
				// The row's front part is stretched to the full screen width.
				relativeFront.getLayoutParams().width = _constants.screenWidth;

				// Initialize all controls
				findReference(convertView);

				// Setting the tag
				convertView.setTag(holder);
				
				// adding animations
				if (_constants.ramvisiblecount != 0) {
					// When ramvisiblecount is set, only rows below it animate; otherwise every new
					// row does. Each row starts 90 ms after the previous one, so row 3 starts at
					// 270 ms.
					if (position < _constants.ramvisiblecount) {
						Animation animation = AnimationUtils.loadAnimation(
								mContext, R.anim.anim_list5);
						animation.setStartOffset(position * 90);
						convertView.startAnimation(animation);						
					}
				} else {
					Animation animation = AnimationUtils.loadAnimation(
							mContext, R.anim.anim_list5);
					animation.setStartOffset(position * 90);
					convertView.startAnimation(animation);				
				}
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			// All the data to controls
			detailProcess = listdp.get(position);

			setData(detailProcess);
				// Set on every bind, because a recycled row still shows the previous row's
				// checkbox state.
				holder.chkBox_listitem_tasklist.setChecked(listdp.get(position).isCheckedToDelete);
			// A new listener is made on each bind so that it holds this row's current position.
			holder.relativeChkBox.setOnClickListener(new RelativeCheckBox_Click(
					position));

			return convertView;
		}

		void setData(DetailProcess dps) {
			holder.txtAppName.setText(dps.getTitle());
			// The size text is only written when the row's memory is nonzero.
			if (dps.memDetail != 0)
				holder.txtRamUsage_ram.setText("Size: "
						+ Formatter.formatFileSize(mContext, dps.memDetail));
			// Below API 26 icons come from ImageLoader by package name; from API 26 they come from
			// the Picasso instance built in onCreate, which resolves "pname:" URIs.
			if (Build.VERSION.SDK_INT < 26) {
				if (dps.packageName != null)
					imgLoader.DisplayImage(
							dps.packageName, loader, holder.imgAppIcon);
			} else {
				mPicasso.load("pname:" + dps.packageName)
						.placeholder(R.drawable.ic_launcher).noFade().fit().centerCrop().into(holder.imgAppIcon);
			}
		}

		void findReference(View convertView) {
			holder.txtAppName = (TextView) convertView
					.findViewById(R.id.txtAppName);
			holder.txtRamUsage_ram = (TextView) convertView
					.findViewById(R.id.txtRamUsage_ram);
			holder.imgAppIcon = (ImageView) convertView
					.findViewById(R.id.imgAppIcon);
			holder.chkBox_listitem_tasklist = (CheckBox) convertView
					.findViewById(R.id.chkBox_listitem_tasklist);
			holder.relativeChkBox = (RelativeLayout) convertView
					.findViewById(R.id.relativeChkBox);
		}

		/**
		 * Moves a row's package to the ignore list and takes its bytes out of both totals, clamped
		 * at zero. The row itself stays in listdp.
		 */
		class IgnoreButton_Click implements View.OnClickListener{
			int position;

			IgnoreButton_Click(int position) {
				this.position = position;
			}
			@Override
			public void onClick(View v) {
				int [] deletePositions = new int[1];
				deletePositions[0] = position;
				_constants.mFreeableRamSize=_constants.mFreeableRamSize - listdp.get(position).memDetail;
				_constants.mBoostRamSize=_constants.mBoostRamSize - listdp.get(position).memDetail;
				
				if(_constants.mBoostRamSize<0)
					_constants.mBoostRamSize=0;
				if(_constants.mFreeableRamSize<0)
					_constants.mFreeableRamSize=0;
				if (_constants.listIgnoredAppString != null) {
					_constants.listIgnoredAppString.add(listdp.get(position).packageName);
				}else{
					// When no list exists yet, it is rebuilt from the IgnoreAppSet preference
					// before the new package is added; the preferences are loaded first if
					// Constants has none.
					_constants.listIgnoredAppString = new ArrayList<String> ();
					if(_constants.preference == null){
						_constants.preference = PreferenceManager.getDefaultSharedPreferences(mContext);
						_constants.editor = _constants.preference.edit();
					}
					Set<String> set = _constants.preference.getStringSet("IgnoreAppSet",null);
					for(String item : set){
						_constants.listIgnoredAppString.add(item);
					}
					_constants.listIgnoredAppString.add(listdp.get(position).packageName);
				}
				// Refreshes the task adapter held on Constants, and the ignore-list adapter if one
				// exists.
				_constants.adapter_tasklist.notifyDataSetChanged();

				if(_constants.adapter_ignorelist != null)
					_constants.adapter_ignorelist.notifyDataSetChanged();
				
				setBoostRamSize();
				
			}
		}
		/**
		 * Toggles a row's checked state only while isAllowCheck is set, and moves its bytes into
		 * or out of boost. For example, boost 200 MB minus an unchecked 50 MB row gives 150 MB,
		 * and checking the row again restores 200 MB.
		 */
		class RelativeCheckBox_Click implements View.OnClickListener {
			int position;

			RelativeCheckBox_Click(int position) {
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				if (_constants.isAllowCheck){
					if (listdp.get(position).getChecked() == false) {
						listdp.get(position).setChecked(true);
						_constants.mBoostRamSize = _constants.mBoostRamSize
								+ listdp.get(position).memDetail;
				} else {
						listdp.get(position).setChecked(false);
						_constants.mBoostRamSize = _constants.mBoostRamSize
								- listdp.get(position).memDetail;
					}
					setBoostRamSize();
					adapter_tasklist_notification.notifyDataSetChanged();
				}
			}
		}
		
	}	

}
