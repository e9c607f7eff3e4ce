/*
 * Lists startup apps with an icon, a name and a checkbox that toggles each app's checked flag.
 * getView binds each recycled row through a single holder field, loading icons with ImageLoader
 * below API 26 and with a Picasso instance carrying AppIconRequestHandler from API 26 up.
 * Selection is read back from the Startup objects themselves; the adapter keeps no count or total
 * of checked apps.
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
import com.briletia.speedboosternewdesign.util.Startup;
import com.briletia.speedboosternewdesign.util.AppIconRequestHandler;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for startup apps. It keeps the caller's list without copying it, so toggling isChecked
 * changes the caller's Startup objects directly.
 */
public class Adapter_Startup extends BaseAdapter { 
	public Resources res;
	Context mContext;
	/**
	 * getCount reports zero rows while this is null.
	 */
	private List<Startup> listStartup = null; 

	Startup startUp;
	private static LayoutInflater inflater = null;
	int index = 0;
	ActivityManager activityManager;
	Constants _constants; 
	String title = null;
	/**
	 * Holder of the row being bound; findReference, setLayout and setData read this field, so it
	 * must be set before they run.
	 */
	ViewHolder holder;
	RamLoading_Screen _instance_RamLoading;
	ImageLoader imgLoader;
	private Picasso mPicasso;

	public Adapter_Startup(Context context, List<Startup> ignoreAppList) {
 		_constants = Constants.getInstance();
		_instance_RamLoading = RamLoading_Screen.getInstance();
		imgLoader = new ImageLoader(_constants.mContext);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		mContext = context;
		this.listStartup = ignoreAppList;
		
		// mPicasso is only built from API 26 up, which is the only branch of setData that uses it.
		if (Build.VERSION.SDK_INT >= 26 && mContext != null){
			Picasso.Builder builder = new Picasso.Builder(mContext);
			builder.addRequestHandler(new AppIconRequestHandler(mContext));
			mPicasso = builder.build();
	}
	
	}
	

	@Override
	public int getCount() {
		if (listStartup != null) {
			return listStartup.size();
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
		// A new row gets its views found and sized once, then kept in its tag for reuse.
		if(convertView == null){
			vi = inflater.inflate(R.layout.adapter_startup, null);
			holder = new ViewHolder();
			findReference(vi);
			setLayout();
			vi.setTag(holder);
		}else{
			vi = convertView;
			holder = (ViewHolder) vi.getTag();
		}
		startUp = listStartup.get(position);
		
		setData(startUp);
		
		// A checked app shows a ticked box and the selection line; the else branch resets both,
		// since a recycled row may carry the previous app's state.
		if (startUp.isChecked()) {
			holder.chkBox_listitem_ignorelist.setChecked(true);
			holder.imgSelectedLine.setVisibility(View.VISIBLE);
		} else {
			holder.chkBox_listitem_ignorelist.setChecked(false);
			holder.imgSelectedLine.setVisibility(View.INVISIBLE);
		}

		// A new listener on each bind keeps the stored position matching the app now in this row.
		holder.relativeChkBox.setOnClickListener(new RelativeCheckBox_Click(position));
		return vi;
	}
	
	void setData(Startup ignoreApp){
		holder.txtAppName.setText(ignoreApp.getAppName());
		
		if(android.os.Build.VERSION.SDK_INT < 26){
			// Below API 26 an app with no package name gets no icon load.
			if (ignoreApp.getPackageName() != null) {
				imgLoader.DisplayImage(ignoreApp.getPackageName(),
					R.drawable.ic_launcher, holder.imgAppIcon);
			}
		}else{
			// The pname: prefix forms the URI handled by the request handler added in the
			// constructor, with the launcher icon shown until it loads.
			mPicasso.load("pname:"+ignoreApp.getPackageName())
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
		// Sizes scale from a 640-wide design: screenWidth 720 gives a name width of 720*450/640 =
		// 506 px and a left margin of 720*10/640 = 11 px.
		params.width = _constants.screenWidth * 450/640;
		params.setMargins(_constants.screenWidth * 10/640, 0, 0, 0);
		holder.txtAppName.setLayoutParams(params);
		
		RelativeLayout.LayoutParams paramsCheckBox = (RelativeLayout.LayoutParams) holder.chkBox_listitem_ignorelist.getLayoutParams();
		// The checkbox's right margin uses a 320-wide base: screenWidth 720 gives 720*8/320 = 18
		// px.
		paramsCheckBox.setMargins(0,0,_constants.screenWidth * 8/320,0);
		holder.chkBox_listitem_ignorelist.setLayoutParams(paramsCheckBox);
		
	}

	class RelativeCheckBox_Click implements View.OnClickListener {
		int position;

		RelativeCheckBox_Click(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Flipping the flag touches only the Startup object. The row is redrawn through the
			// adapter stored in Constants.adapter_startup, not through this instance.
			listStartup.get(position).setChecked(!listStartup.get(position).isChecked());
			_constants.adapter_startup.notifyDataSetChanged();
		}

	}



	/**
	 * Row views cached in each inflated row's tag.
	 */
	public static class ViewHolder{
		public TextView txtAppName, txtRamUsage_ram;
		ImageView imgAppIcon, imgSelectedLine;
		CheckBox chkBox_listitem_ignorelist;
		public RelativeLayout relativeChkBox,relativeFront;
	}
}
