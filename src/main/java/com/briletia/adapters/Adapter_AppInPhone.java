/*
 * Adapter for a list backed by the shared Constants.listAppInPhone, showing each app's name,
 * version, icon and a checkbox that mirrors the item's checked state. getCount also recomputes the
 * total APK size label each time the list asks for the count. Below API 26 icons load through
 * ImageLoader, and from API 26 through a Picasso instance with an extra request handler. Tapping a
 * row's checkbox area toggles that item and syncs the external select-all checkbox.
 */
package com.briletia.adapters;

import android.content.Context;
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
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.AppIconRequestHandler;
import com.briletia.template.ImageLoader;
import com.briletia.speedboosternewdesign.util.Child_Apps;
import com.squareup.picasso.Picasso;

public class Adapter_AppInPhone extends BaseAdapter{
	LayoutInflater inflater = null;
	/**
	 * Reassigned in getView before setData runs, so setData and findReference always act on the
	 * row currently being bound.
	 */
	ViewHolder holder;
	Child_Apps child;
	Constants _constants = Constants.getInstance();
	ImageLoader imgLoader = new ImageLoader(_constants.mContext);
	TextView txtApkTotalSize;
	CheckBox chkBox;
	private Picasso mPicasso;
	
	public Adapter_AppInPhone(Context c, TextView _txtApkTotalSize,CheckBox chk) {
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		txtApkTotalSize =_txtApkTotalSize;
		chkBox = chk;
		// mPicasso is built only on API 26 and above, which matches the branch in setData that
		// uses it.
		if (Build.VERSION.SDK_INT >= 26) {
			if (c != null) {
	        Picasso.Builder builder = new Picasso.Builder(c);
	        builder.addRequestHandler(new AppIconRequestHandler(c));
	        mPicasso = builder.build();
			}
       }
	}

	@Override
	public int getCount() {
		if (_constants.listAppInPhone != null) {
			// Side effect: every count query, including the one after notifyDataSetChanged,
			// refreshes the size label.
			getApkTotalSize();
			return _constants.listAppInPhone.size();
		}
		return 0;
	}
	
	/**
	 * Sums apkSize as a float, passes it to formatSize, then reads back size1 and suffix from
	 * Constants. For example, sizes of 1.5 and 2.25 give 3.75 in, printed to two decimals.
	 */
	public void getApkTotalSize(){
		if (_constants.listAppInPhone != null) {
			float tempSize = 0;
			for (int i = 0; i < _constants.listAppInPhone.size(); i++) {
				tempSize += _constants.listAppInPhone.get(i).apkSize;
			}
			_constants.formatSize(tempSize);
			if(txtApkTotalSize != null){
			txtApkTotalSize.setText(String.format("%.02f", _constants.size1)+_constants.suffix);
			}
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null and 0 because rows read the shared list directly by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled view is given, and the holder is kept in the
		// view's tag for reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_appinphone, null);
			holder = new ViewHolder();
			findReference(convertView);
			setLayout(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		child = _constants.listAppInPhone.get(position);
		setData(child, position);
		return convertView;
	}
	 void setData(Child_Apps obj, int position) {
			holder.txtAppName.setText(obj.appName);
			
			if (Build.VERSION.SDK_INT < 26) {
	       
				if (obj.packageName != null) {
	            imgLoader.DisplayImage(obj.packageName, R.drawable.ic_launcher, holder.imgAppIcon);
				}
	        } else {
	            // Builds a pname: URI from the package name for the registered request handler.
	            // The launcher icon shows until it loads.
	            mPicasso.load("pname:" +
	                    obj.packageName).placeholder(R.drawable.ic_launcher)
	                    .noFade()
	                    .into(holder.imgAppIcon);
	        }
			// Set on every bind so a recycled row does not keep the previous item's check state.
			holder.chkBox.setChecked(_constants.listAppInPhone.get(position).getChecked());
			holder.txtVersionNameSize.setText(obj.versionName);			
			// A fresh listener per bind ties the recycled view to its current position.
			holder.relativeChkBox.setOnClickListener(new ClickHeader(position, obj)); 
	}
	
	 public void findReference(View v){
		 holder.relativeChkBox = (RelativeLayout) v.findViewById(R.id.relativeChkBox);
		 holder.txtAppName = (TextView) v.findViewById(R.id.txtAppName);
		 holder.chkBox = (CheckBox) v.findViewById(R.id.chkBox);
		 holder.imgAppIcon = (ImageView) v.findViewById(R.id.imgAppIcon);
		 holder.txtVersionNameSize = (TextView) v.findViewById(R.id.txtVersionNameSize);
	 }
	 
	 void setLayout(View v) {
	 }
	 
	 class ViewHolder {
		 TextView txtAppName;
		 TextView txtVersionNameSize;
		 RelativeLayout relativeChkBox;
		 CheckBox chkBox;
		 ImageView imgAppIcon;
	 }
	 
	 class ClickHeader implements View.OnClickListener {
		 
		 int groupPosition;
		 Child_Apps child;
			
			public ClickHeader(int _groupPosition, Child_Apps _child) {
				groupPosition = _groupPosition;
				child = _child;
			}

			@Override
			public void onClick(View v) {
				// Flips the stored state, then notifyDataSetChanged rebinds the row checkboxes.
				if (!_constants.listAppInPhone.get(groupPosition).getChecked())
					_constants.listAppInPhone.get(groupPosition).setChecked(true);
				else
					_constants.listAppInPhone.get(groupPosition).setChecked(false);
				notifyDataSetChanged();
				if (_constants.listAppInPhone != null) {
					// flag becomes true at the first unchecked item. With 3 items and 2 checked,
					// the header is unchecked; with all 3 checked it is checked, and an empty list
					// also checks it.
					boolean flag = false;
					for (int i = 0; i < _constants.listAppInPhone.size(); i++) {
						if (!_constants.listAppInPhone.get(i).getChecked()) {
							flag = true;
							break;
						}
					}
					if (flag)
						chkBox.setChecked(false);
					else
						chkBox.setChecked(true);
				}
			}
		}

}
