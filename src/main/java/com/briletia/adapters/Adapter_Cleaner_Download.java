/*
 * Binds each entry of the shared CleanerData download list to a row showing file name, formatted
 * size, icon and a check box. getView inflates a row only when no recycled view is given, and then
 * rebinds the row and its click listener to the current position on every call. Tapping a row
 * flips that entry's isChecked flag. It then checks whether every entry is now checked, sets the
 * fragment's header check box to match, and refreshes the list.
 */
package com.briletia.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.Download_Fragment;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.template.CleanerData;
import com.briletia.template.Constants;
import com.briletia.utils.DownloadDetail;

import java.util.List;

public class Adapter_Cleaner_Download extends BaseAdapter {

	LayoutInflater inflater = null;
	Constants _constants=Constants.getInstance();
	CleanerData cleanerData_Instance=CleanerData.getInstance();
	/**
	 * Resolved once, when the adapter is constructed, so the click handler updates the check box
	 * of whichever fragment instance existed at that moment.
	 */
	Download_Fragment fragment_download=Download_Fragment.getInstance();
	/**
	 * Shared across calls: getView assigns a new holder before findReference and setLayout, which
	 * read and fill this field instead of taking it as an argument.
	 */
	ViewHolder holder;
	List<Boolean>getChecked;
	RelativeLayout.LayoutParams rParam;	
	boolean isContainFalse;
	
	public Adapter_Cleaner_Download(Context context) {	
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if(cleanerData_Instance.listDownloadDetail!=null){
			return cleanerData_Instance.listDownloadDetail.size();
		}else{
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

	/**
	 * Scratch field reused by every bind and every click handler; the handler reloads it by
	 * position instead of relying on whichever row was bound last.
	 */
	DownloadDetail downloadDetail;
	@SuppressWarnings({ "deprecation", "static-access" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.adapter_download, null);
			holder = new ViewHolder();
			// findReference must run before setLayout, because setLayout reads the holder's views.
			findReference(convertView);
			setLayout(convertView);
			convertView.setTag(holder);			
			
			// With a nonzero downloadvisiblecount only rows below that position animate; with zero
			// every newly inflated row animates. Rows are staggered 90 ms apart, so position 3
			// starts after 270 ms. Recycled rows skip the animation.
			if(_constants.downloadvisiblecount!=0){
			if(position<_constants.downloadvisiblecount){
			Animation anim=AnimationUtils.loadAnimation(_constants.mContext, R.anim.anim_list5);
			anim.setStartOffset(position*90);			
			convertView.startAnimation(anim);}
			}else{
				Animation anim=AnimationUtils.loadAnimation(_constants.mContext, R.anim.anim_list5);
				anim.setStartOffset(position*90);			
				convertView.startAnimation(anim);
			}

		} else {
			holder = (ViewHolder) convertView.getTag();			
		}
		
		downloadDetail=cleanerData_Instance.listDownloadDetail.get(position);

		holder.txtFileName.setText(downloadDetail.fileName + "");

		/** Format the file size for display */
		_constants.formatSize(downloadDetail.size);
		// formatSize leaves its result in _constants.size1 and _constants.suffix, which are read
		// right here; %.02f prints two decimals, so a size1 of 1.5 shows as 1.50 followed by the
		// suffix.
		holder.txtAppSize.setText(String.format("%.02f",_constants.size1)+_constants.suffix);
		
		if (downloadDetail.drawable==null) {

			holder.imgAppIcon.setBackgroundResource(R.drawable.ic_launcher);
		} else {
			
			if (_constants.checkOsVersion(Build.VERSION_CODES.JELLY_BEAN)) {
			    holder.imgAppIcon.setBackground(downloadDetail.drawable);				
			} else {
				holder.imgAppIcon.setBackgroundDrawable(downloadDetail.drawable);
			}
		}	
		
		holder.chkBox.setChecked(downloadDetail.isChecked);
		
		// Set on every bind, so a recycled row's listener always refers to the position it
		// currently shows.
		holder.linearCleanerDownloadChkBox
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						downloadDetail = cleanerData_Instance.listDownloadDetail
								.get(position);
						downloadDetail.isChecked = !downloadDetail.isChecked;
						
						// Starts true only for an empty list; the loop sets it as soon as any
						// entry is unchecked. With three entries all checked after the toggle it
						// stays false, and the header box becomes checked.
						isContainFalse = cleanerData_Instance.listDownloadDetail
								.size() > 0 ? false : true;
						for (int i = 0; i < cleanerData_Instance.listDownloadDetail
								.size(); i++) {
							if (!cleanerData_Instance.listDownloadDetail.get(i)
									.getChecked()) {
								isContainFalse = true;
								break;
							}
						}
						if (isContainFalse) {
							fragment_download.chkBox.setChecked(false);
						} else {
							fragment_download.chkBox.setChecked(true);
						}						
						// Rebinds the visible rows so their check boxes show the flipped flag.
						notifyDataSetChanged();
					}
				});
		
		return convertView;
	}
	
	class ViewHolder {
		RelativeLayout linearCleanerDownloadChkBox;
		TextView txtFileName,txtAppSize;
		CheckBox chkBox;
		ImageView imgAppIcon;
	}

	public void findReference(View view) {
		
		holder.linearCleanerDownloadChkBox = (RelativeLayout) view
				.findViewById(R.id.linearCleanerDownloadChkBox);
		holder.txtFileName = (TextView) view.findViewById(R.id.txtFileName);
		holder.chkBox = (CheckBox) view.findViewById(R.id.chkBox);
		holder.imgAppIcon = (ImageView) view.findViewById(R.id.imgAppIcon);
		holder.txtAppSize = (TextView) view.findViewById(R.id.txtAppSize);
				
	}
	
	/*
	 * Function for setting margin
	 */
	void setLayout(View view) {
			
		rParam = (RelativeLayout.LayoutParams) holder.imgAppIcon
				.getLayoutParams();
		// Margin scales with screen width in integer math: on a 720 px wide screen 8 * 720 / 320
		// gives 18 px.
		rParam.setMargins(8 * _constants.screenWidth / 320, 0, 0, 0);
		holder.imgAppIcon.setLayoutParams(rParam);
		
		rParam = (RelativeLayout.LayoutParams) holder.chkBox.getLayoutParams();
		rParam.setMargins(0, 0, 8 * _constants.screenWidth / 320, 0);
		holder.chkBox.setLayoutParams(rParam);
		
		rParam = (RelativeLayout.LayoutParams) holder.linearCleanerDownloadChkBox.getLayoutParams();		
		
		rParam = (RelativeLayout.LayoutParams) holder.txtAppSize.getLayoutParams();		
		holder.txtAppSize.setTypeface(_constants.robotoRegular);
		
		rParam = (RelativeLayout.LayoutParams) holder.txtFileName.getLayoutParams();		
		holder.txtFileName.setTypeface(_constants.robotoRegular);

		View view1= (View) view.findViewById(R.id.view);		
		// The divider is forced to 1 px tall and gets the same left inset as the icon.
		view1.getLayoutParams().height=1;		
		rParam = (RelativeLayout.LayoutParams) view1.getLayoutParams();
		rParam.setMargins(8 * _constants.screenWidth / 320, 0, 0, 0);
		view1.setLayoutParams(rParam);		
	}

}
