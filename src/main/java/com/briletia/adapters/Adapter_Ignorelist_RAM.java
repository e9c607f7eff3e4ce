/*
 * Backs a list of ignored apps whose rows show an icon, a name and a checkbox, and lets the user
 * toggle each app in or out of the ignore state. A toggle edits the shared Constants state: it
 * moves the app between listdp and listIgnoredAppString, adjusts mFreeableRamSize and
 * mBoostRamSize, and asks RamLoading_Screen to redraw its totals. filter narrows the visible rows
 * by title against an unfiltered snapshot taken at construction. getView binds through a single
 * holder field, so findReference, setLayout and setData must run after that field is set for the
 * current row.
 */
package com.briletia.adapters;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speed_booster_junk_cleaner.RamLoading_Screen;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.template.ImageLoader;
import com.briletia.speedboosternewdesign.util.DetailProcess;
import com.briletia.speedboosternewdesign.util.AppIconRequestHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Adapter_Ignorelist_RAM extends BaseAdapter {
	public Resources res;
	Context mContext;
	/**
	 * Rows currently shown; filter rebuilds it from arrayList.
	 */
	private List<DetailProcess> ignoreLists;
	/**
	 * Unfiltered snapshot holding the same DetailProcess objects as ignoreLists, so a toggle made
	 * on a filtered row still shows after the filter is cleared.
	 */
	List<DetailProcess> arrayList;
	DetailProcess ignoreApp;
	private static LayoutInflater inflater = null;
	int index = 0;
	ActivityManager activityManager;
	Constants _constants; 
	String title = null;
	/**
	 * Holder of the row being bound; the helper methods read this field instead of taking it as a
	 * parameter.
	 */
	ViewHolder holder;
	RamLoading_Screen _instance_RamLoading;
	ImageLoader imgLoader;
	private Picasso mPicasso;

	public Adapter_Ignorelist_RAM(Context context, List<DetailProcess> ignoreAppList) {
		
		_constants = Constants.getInstance();
		_instance_RamLoading = RamLoading_Screen.getInstance();
		imgLoader = new ImageLoader(_constants.mContext);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		mContext = context;
		this.ignoreLists = new ArrayList<DetailProcess>(ignoreAppList);
		arrayList = new ArrayList<DetailProcess>();
		arrayList.addAll(ignoreLists);
		// mPicasso exists only from API 26 up, which matches the branch in setData that uses it;
		// its handler resolves the pname: URIs built there.
		if (Build.VERSION.SDK_INT >= 26 && mContext != null){
			Picasso.Builder builder = new Picasso.Builder(mContext);
			builder.addRequestHandler(new AppIconRequestHandler(mContext));
			mPicasso = builder.build();
	}
	}
	

	@Override
	public int getCount() {
		if (ignoreLists != null) {
			return ignoreLists.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final View vi;
		if(convertView == null){
			vi = inflater.inflate(R.layout.adapter_ignorelist, null);
			holder = new ViewHolder();
			findReference(vi);
			setLayout();
			vi.setTag(holder);
		}else{
			vi = convertView;
			holder = (ViewHolder) vi.getTag();
		}
		ignoreApp = ignoreLists.get(position);
		
		setData(ignoreApp);
		
		// A set isCheckedToDelete flag marks the app as ignored and shows the selection line.
		if (ignoreApp.isCheckedToDelete) {
			holder.chkBox_listitem_ignorelist.setChecked(true);
			holder.imgSelectedLine.setVisibility(View.VISIBLE);
		} else {
			holder.chkBox_listitem_ignorelist.setChecked(false);
			holder.imgSelectedLine.setVisibility(View.INVISIBLE);
		}

		// A fresh listener on each bind keeps the captured position in step with a recycled row.
		holder.relativeChkBox.setOnClickListener(new RelativeCheckBox_Click(position));
		return vi;
	}
	
	void setData(DetailProcess ignoreApp){
		holder.txtAppName.setText(ignoreApp.title);
		if(android.os.Build.VERSION.SDK_INT < 26){
			if (ignoreApp.packageName != null) {
				imgLoader.DisplayImage(ignoreApp.packageName,
					R.drawable.ic_launcher, holder.imgAppIcon);
			}
		}else{
			mPicasso.load("pname:"+ignoreApp.packageName)
			.placeholder(R.drawable.ic_launcher).noFade()
			.into(holder.imgAppIcon);
		}
	}
	
	void findReference(View vi){
		holder.txtAppName = (TextView) vi.findViewById(R.id.txtAppName);
		holder.txtRamUsage_ram = (TextView) vi.findViewById(R.id.txtRamUsage_ram);
		holder.imgAppIcon = (ImageView) vi.findViewById(R.id.imgAppIcon);
		holder.imgSelectedLine = (ImageView) vi.findViewById(R.id.imgSelectedLine);
		holder.chkBox_listitem_ignorelist = (CheckBox) vi.findViewById(R.id.chkBox_listitem_ignorelist);
		holder.relativeChkBox = (RelativeLayout) vi.findViewById(R.id.relativeChkBox);
		holder.relativeFront = (RelativeLayout) vi.findViewById(R.id.front);
	}
	
	void setLayout(){
		holder.txtAppName.setTypeface(_constants.robotoMedium);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.txtAppName.getLayoutParams();
		// Sizes scale from a 640-wide design: with screenWidth 1080 the name is 1080*450/640 = 759
		// px wide and the left margin is 1080*10/640 = 16 px, multiplying first so integer
		// division loses less.
		params.width = _constants.screenWidth * 450/640;
		params.setMargins(_constants.screenWidth * 10/640, 0, 0, 0);
		holder.txtAppName.setLayoutParams(params);
	}

	class RelativeCheckBox_Click implements View.OnClickListener {
		int position;

		RelativeCheckBox_Click(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			boolean isInList = false;
			int packageNumber = -1;
			// Unchecking takes the app out of the ignore state; it rejoins listdp only if it
			// appears in listRunningAllApp, otherwise only the flag changes.
			if (ignoreLists.get(position).isCheckedToDelete) {
				ignoreLists.get(position).setChecked(false);

				if (_constants.listRunningAllApp != null) {
					if (_constants.listRunningAllApp.contains(ignoreLists.get(position).packageName)) {
						// The memory is read from the listdpAllRunning entry whose package matches
						// this app.
						index = 0;
						for (int i = 0; i < _constants.listdpAllRunning.size(); i++) {
							if (ignoreLists.get(position).packageName.equals(_constants.listdpAllRunning.get(i).packageName)) {
								index = i;
								break;
							}
						}
						// index stays 0 when no package matches, so the first running entry's
						// memory is used in that case.
						_constants.mFreeableRamSize += _constants.listdpAllRunning.get(index).memDetail;
						ignoreLists.get(position).memDetail = _constants.listdpAllRunning.get(index).memDetail;
						DetailProcess _dp = new DetailProcess(_constants.mContext);
						_dp = ignoreLists.get(position);
						// A separate copy goes into listdp, so later flag changes there do not
						// reach the ignore-list object; it carries isCheckedToDelete as false, set
						// just above.
						DetailProcess dp = new DetailProcess(_constants.mContext);
						dp.cpu = _dp.cpu;
						dp.isCheckedToDelete = _dp.isCheckedToDelete;
						dp.isPreinstalled = _dp.isPreinstalled;
						dp.memDetail = _dp.memDetail;
						dp.packageName = _dp.packageName;
						dp.pid = _dp.pid;
						dp.pkginfo = _dp.pkginfo;
						dp.title = _dp.title;
						_constants.listdp.add(dp);
						// indexOf gives -1 when the package is not listed, and the removal is
						// skipped.
						int index1 = _constants.listIgnoredAppString.indexOf(_dp.packageName);
						if (index1 != -1) {
							_constants.listIgnoredAppString.remove(index1);

						}
						if (_constants.adapter_tasklist != null) {
							_constants.adapter_tasklist.notifyDataSetChanged();
						}
						// An IllegalStateException from the loading screen is only logged, so the
						// list refreshes below still run.
						try {
							_instance_RamLoading.setFreeableRamSize();
							_instance_RamLoading.setAppCount();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				// Checking ignores the app: its memory leaves the freeable total and, if its
				// listdp entry was selected, the boost total too, then the entry moves from listdp
				// to listIgnoredAppString.
				ignoreLists.get(position).setChecked(true);
				if (_constants.listdp != null) {
					for (int i = 0; i < _constants.listdp.size(); i++) {
						if ((_constants.listdp.get(i).packageName).equals(ignoreLists.get(position).packageName)) {
							isInList = true;
							packageNumber = i;
							if (_constants.listdp.get(i).isCheckedToDelete) {

								_constants.mBoostRamSize -= _constants.listdp.get(packageNumber).memDetail;
							}
							_constants.mFreeableRamSize -= _constants.listdp.get(packageNumber).memDetail;
							break;
						}
					}
				}

				// When no listdp entry matches, nothing but the flag changes.
				if (isInList) {
					_constants.listIgnoredAppString.add(_constants.listdp.get(packageNumber).packageName);
					_constants.listdp.remove(packageNumber);
					try {
						_instance_RamLoading.setAppCount();
						_instance_RamLoading.setFreeableRamSize();
						_instance_RamLoading.setBoostRamSize();
					} catch (IllegalStateException e) {
						e.printStackTrace();
						
					}
					
				}

			}
			// The redraw goes through the adapter stored in Constants, which may be a different
			// instance from this one.
			_constants.adapter_ignorelist.notifyDataSetChanged();
			if (_constants.adapter_tasklist != null)
				_constants.adapter_tasklist.notifyDataSetChanged();
		}

	}





	public static class ViewHolder{
		public TextView txtAppName, txtRamUsage_ram;
		ImageView imgAppIcon, imgSelectedLine;
		CheckBox chkBox_listitem_ignorelist;
		public RelativeLayout relativeChkBox,relativeFront;
	}
	// function to filter the list of ignored apps
	public void filter(String charText) {
		// Query and titles are both lowercased with the default locale, so matching ignores case:
		// the query Ch keeps titles such as Chrome and Launcher.
		charText = charText.toLowerCase(Locale.getDefault());
		ignoreLists.clear();
		// An empty query restores every app from the snapshot.
		if (charText.length() == 0) {
			ignoreLists.addAll(arrayList);
		} 
		else 
		{
			for (DetailProcess appIgnored : arrayList) 
			{
				if (appIgnored.title.toLowerCase(Locale.getDefault()).contains(charText)) 
				{
					ignoreLists.add(appIgnored);
				}
			}
		}
		notifyDataSetChanged();
	}

}
