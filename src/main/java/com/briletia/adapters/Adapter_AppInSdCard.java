/*
 * List adapter over the shared Constants.listAppInSdCard, with one row per app showing its name,
 * version, icon and checkbox. Row state lives in the list items themselves, read by position.
 * getCount recalculates the combined APK size and writes it to the label passed to the
 * constructor. On API 26 and above, icons come through Picasso with an app-icon request handler;
 * below that, they come through ImageLoader. A tap on a row's checkbox area flips that item and
 * updates the external select-all checkbox.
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

public class Adapter_AppInSdCard extends BaseAdapter {

	LayoutInflater inflater = null;
	/**
	 * The current row's holder, set in getView before findReference or setData runs on it.
	 */
	ViewHolder holder;
	Child_Apps child;
	Constants _constants = Constants.getInstance();
	ImageLoader imgLoader = new ImageLoader(_constants.mContext);
	TextView txtApkTotalSize;
	CheckBox chkBox;
	private Picasso mPicasso;

	public Adapter_AppInSdCard(Context c, TextView _txtApkTotalSize,
			CheckBox chk) {
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		txtApkTotalSize = _txtApkTotalSize;
		chkBox = chk;
		// Picasso is created only where setData will use it, on API 26 and above.
		if (Build.VERSION.SDK_INT >= 26 && c != null) {
        Picasso.Builder builder = new Picasso.Builder(c);
        builder.addRequestHandler(new AppIconRequestHandler(c));
        mPicasso = builder.build();
    }
	}

	@Override
	public int getCount() {
		if (_constants.listAppInSdCard != null) {
			// Each count request also refreshes the size label as a side effect.
			getApkTotalSize();
			return _constants.listAppInSdCard.size();
		}
		return 0;
	}

	/**
	 * Adds up apkSize over all items and lets formatSize fill size1 and suffix on Constants. Two
	 * items of 0.5 and 1.25 give 1.75, shown with two decimals.
	 */
	public void getApkTotalSize() {
		if (_constants.listAppInSdCard != null) {
			float tempSize = 0;
			for (int i = 0; i < _constants.listAppInSdCard.size(); i++) {
				tempSize += _constants.listAppInSdCard.get(i).apkSize;
			}
			_constants.formatSize(tempSize);
			if (txtApkTotalSize != null) {
				txtApkTotalSize.setText(String.format("%.02f",
						_constants.size1) + _constants.suffix);
			}
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when there is no view to recycle, and stores the holder in the tag for
		// later binds.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_appinsdcard, null);
			holder = new ViewHolder();
			findReference(convertView);
			setLayout(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		child = _constants.listAppInSdCard.get(position);
		setData(child, position);
		return convertView;
	}

	public void findReference(View v) {
		holder.relativeChkBox = (RelativeLayout) v
				.findViewById(R.id.relativeChkBox);
		holder.txtAppName = (TextView) v.findViewById(R.id.txtAppName);
		holder.chkBox = (CheckBox) v.findViewById(R.id.chkBox);
		holder.imgAppIcon = (ImageView) v.findViewById(R.id.imgAppIcon);
		holder.txtVersionNameSize = (TextView) v
				.findViewById(R.id.txtVersionNameSize);
	}

	void setData(Child_Apps obj, int position) {
		holder.txtAppName.setText(obj.appName);
		
		if (Build.VERSION.SDK_INT < 26) {
       
			if (obj.packageName != null) {
            imgLoader.DisplayImage(obj.packageName, R.drawable.ic_launcher, holder.imgAppIcon);
    		}
        } else {
            // The pname: prefix routes the request to the added handler, with the launcher
            // drawable as the placeholder.
            mPicasso.load("pname:" +
                    obj.packageName).placeholder(R.drawable.ic_launcher)
                    .noFade()
                    .into(holder.imgAppIcon);
        }
		

		holder.txtVersionNameSize.setText(obj.versionName);
		// A new listener each bind keeps a recycled row pointing at its current position.
		holder.relativeChkBox.setOnClickListener(new ClickHeader(position, obj));
		// The stored state overrides whatever a recycled checkbox last showed.
		holder.chkBox.setChecked(_constants.listAppInSdCard.get(position).getChecked());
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
			
			// Toggles the item, then notifyDataSetChanged redraws the checkboxes and the total.
			if (!_constants.listAppInSdCard.get(groupPosition).getChecked())
				_constants.listAppInSdCard.get(groupPosition).setChecked(true);
			else
				_constants.listAppInSdCard.get(groupPosition).setChecked(false);

			notifyDataSetChanged();
			if (_constants.listAppInSdCard != null) {
				// The header is checked only if no item is unchecked. One unchecked item among
				// four clears it, and an empty list leaves it checked.
				boolean flag = false;
				for (int i = 0; i < _constants.listAppInSdCard.size(); i++) {
					if (!_constants.listAppInSdCard.get(i).getChecked()) {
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
