/*
 * Shows the minute options in Constants.listMinuteData as radio buttons, each labelled with its
 * number followed by the first word of the minute string array. The entry whose isCheckedToDelete
 * is set is drawn checked with the highlight colour and the selected marker; the rest use the
 * plain colour and the deselected marker.
 */
package com.briletia.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;

public class Adapter_SetMinute_Ram extends BaseAdapter {
	public Resources res;
	Context mContext;
	int index = 0;
	ViewHolder holder;
	Constants _constants;
	String minute;
	Drawable[] d;
	static class ViewHolder{
		public RadioButton radioBtn;
		RelativeLayout relativeMain;
	}
	/**
	 * Runs once per inflated row: binds the button into the shared holder and sets the plain text
	 * colour.
	 */
	void setLayout(View vi){
		RelativeLayout relativeMain = (RelativeLayout) vi.findViewById(R.id.relativeMain);

		holder.radioBtn = (RadioButton) vi.findViewById(R.id.radioButton);
		holder.radioBtn.setTextColor(Color.rgb(58, 78, 89));
	}
	
	public Adapter_SetMinute_Ram(Context mainActivity) {
		mContext = mainActivity;
		_constants = Constants.getInstance();
		res = _constants.getResources();
		minute = mainActivity.getResources().getStringArray(R.array.minute)[0];
	}

	@Override
	public int getCount() {
		return _constants.listMinuteData.size();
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
			holder = new ViewHolder();
			vi = LayoutInflater.from(mContext).inflate(R.layout.adapter_setminute_ram, null);
			setLayout(vi);
		}else {
			vi = convertView;
		}
		// Views are looked up on every call rather than kept in a tag, so the shared holder field
		// always points at this row's views.
		holder.radioBtn = (RadioButton) vi.findViewById(R.id.radioButton);
		holder.relativeMain = (RelativeLayout) vi.findViewById(R.id.relativeMain);
		
		// With minute 5 the label is 5 followed by a space and the first word of the minute array.
		String min = String.valueOf(_constants.listMinuteData.get(position).minute);
		min = min +" "+minute;
		
		
		
		holder.radioBtn.setText(min);
		
		if (_constants.listMinuteData.get(position).isCheckedToDelete) {
			holder.radioBtn.setChecked(true);
			holder.radioBtn.setTextColor(Color.rgb(3, 169, 244));
			
			// The marker is a square half the button's layout height, for example 30 by 30 for a
			// height of 60.
			int h = holder.radioBtn.getLayoutParams().height;
			Drawable d = res.getDrawable(R.drawable.radiobutton_selected);
			d.setBounds(0, 0, h/2, h/2);
			holder.radioBtn.setCompoundDrawables(null, null, d, null);
			
			holder.radioBtn.setGravity(Gravity.CENTER_VERTICAL);
			
			
		} else {
			holder.radioBtn.setChecked(false);
			holder.radioBtn.setTextColor(Color.rgb(58, 78, 89));
			
			int h = holder.radioBtn.getLayoutParams().height;
			Drawable d = res.getDrawable(R.drawable.radiobutton_deselected);
			d.setBounds(0, 0, h/2, h/2);
			holder.radioBtn.setCompoundDrawables(null, null, d, null);
			
			holder.radioBtn.setGravity(Gravity.CENTER_VERTICAL);
			
		}
		
		return vi;
	}
		
	
}
