/*
 * Lists the app's languages with a radio-style marker on the one saved in shared preferences under
 * the key language, falling back to Constants.language. Rows come from Constants.names, and each
 * row's label is taken from the language_name string array at the same index, so both must stay in
 * the same order.
 */
package com.briletia.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.Child_Apps;

public class Adapter_Language extends BaseAdapter{
	
	Constants _constants;
	LayoutInflater inflater = null;
	ViewHolder holder;
	Child_Apps child;
	/**
	 * Code compared against Constants.names to pick the marked row; it is public, and the next
	 * redraw moves the marker to whatever it holds.
	 */
	public String languageSelected;
	
	public Adapter_Language(Context mContext){
		_constants = Constants.getInstance();
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Creates the shared preferences and editor in Constants when nothing has done so yet.
		if (_constants.preference == null) {
			_constants.preference = PreferenceManager
					.getDefaultSharedPreferences(_constants.mContext);
			_constants.editor = _constants.preference.edit();
			_constants.editor.apply();
		}
		_constants.preference.getString("language", _constants.language);
		
		languageSelected=_constants.preference.getString("language", _constants.language);
	}

	@Override
	public int getCount() {
		if(_constants.names != null){
			return _constants.names.size();
		}else{
			return 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final View vi;
		// Views are looked up once per inflated row and kept in its tag; recycled rows reuse them.
		if(convertView == null){
			vi = inflater.inflate(R.layout.child_language, null);
			holder = new ViewHolder();
			findReference(vi);
			setLayout(vi);
			vi.setTag(holder);
		}else{
			vi = convertView;
			holder = (ViewHolder) vi.getTag();
		}
		setData(position);
		return vi;
	}
	
	void setData(int position){
		// Markers are squares half the button's layout height: a height of 80 px gives 40 by 40.
		int h = holder.radioButton.getLayoutParams().height;
		Drawable d = _constants.resources.getDrawable(R.drawable.radiobutton_selected_green);
		d.setBounds(0, 0, h/2, h/2);
		Drawable d1 = _constants.resources.getDrawable(R.drawable.radiobutton_deselected);
		d1.setBounds(0, 0, h/2, h/2);
		
		if (languageSelected.equals(_constants.names.get(position))) {
			holder.radioButton.setCompoundDrawables(null, null, d, null);
			
		}else{
			holder.radioButton.setCompoundDrawables(null, null, d1, null);
		}
		holder.radioButton.setGravity(Gravity.CENTER_VERTICAL);
		
		holder.txtLangName.setText(_constants.resources.getStringArray(R.array.language_name)[position]);
		// The divider is hidden only under the last row.
		if(position == _constants.names.size() -1)
			holder.view.setVisibility(View.GONE);
		else
			holder.view.setVisibility(View.VISIBLE);
	}
	
	public void findReference(View vi){
		holder.radioButton = (RadioButton) vi.findViewById(R.id.radioButton);
		holder.txtLangName = (TextView) vi.findViewById(R.id.txtLangName);
		holder.view = vi.findViewById(R.id.view);
		holder.relative = (RelativeLayout) vi.findViewById(R.id.relative);
		
	}
	
	void setLayout(View vi){
	}
	
	class ViewHolder{
		RadioButton radioButton;
		TextView txtLangName;
		View view;
		RelativeLayout relative;
	}

}
