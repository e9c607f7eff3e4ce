/*
 * Shows a dialog listing languages; picking one saves it, switches the app locale and notifies a
 * listener so the caller can redraw. It relies on the shared Constants object for the context,
 * resources, name list, typeface and preferences editor. The list is rebuilt each time the dialog
 * starts, and every dismissal increments the languagePopupShown counter. Regaining focus reloads
 * the saved language code into constants.language, defaulting to "en".
 */
package com.briletia.template;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.briletia.adapters.Adapter_Language;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speed_booster_junk_cleaner.SettingsFragment;
import com.briletia.speedboosternewdesign.template.Constants;

import java.util.Locale;

public class Language extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
	Adapter_Language adapter;
	Constants constants = null;
	GridView gridFlags = null;
	TextView txt;
	LanguageChangedListener languageListener;
	boolean isFirstTime = false;
	boolean allowTouch = true;
	SettingsFragment setting=null;

	public void setOnLanguageChangedListener(LanguageChangedListener languageListener) {
		this.languageListener = languageListener;
	}

	public Language(Context context, int theme, boolean isItFirstlaunch, SettingsFragment setting) {
		super(context, theme);
		constants = Constants.getInstance();
		// The editor is created only together with the preference object; when preference already
		// exists, whatever editor Constants holds is reused.
		if (constants.preference == null) {
			constants.preference = PreferenceManager.getDefaultSharedPreferences(constants.mContext);
			constants.editor = constants.preference.edit();
		}
		isFirstTime = isItFirstlaunch;
		if(setting!=null){
			this.setting = setting;
		}

		// The dialog is its own dismiss listener, which is what drives the counter in onDismiss.
		this.setOnDismissListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language);
	}

	@Override
	protected void onStart() {
		super.onStart();
		setImages();
	}

	private void setImages() {
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtTitle.setText(constants.resources.getStringArray(R.array.selectlanguage)[0]);
		// The string array holds the title at index 0 and its text size at index 1 as a numeric
		// string; a non-numeric entry makes Integer.parseInt throw.
		txtTitle.setTextSize(Integer.parseInt(constants.resources.getStringArray(R.array.selectlanguage)[1]));
		txtTitle.setTypeface(constants.robotoMedium);
		ListView listView = (ListView) findViewById(R.id.listViewLang);

		// setImages runs from onStart, so each showing creates a fresh adapter and click listener.
		adapter = new Adapter_Language(constants.mContext);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position indexes constants.names directly, so the adapter's rows must
				// follow that list's order.
				adapter.languageSelected = constants.names.get(position);
				constants.editor.putString("language", constants.names.get(position));
				constants.editor.putInt("language_position", position);
				constants.editor.apply();
				// Preferences are applied before the locale switch and the listener call, so a
				// listener that reads "language" sees the new value.
				setLocale(adapter.languageSelected);
				refreshActivity();
				adapter.notifyDataSetChanged();

				// Title text and size are read again after the locale change.
				TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
				txtTitle.setText(constants.resources.getStringArray(R.array.selectlanguage)[0]);
				txtTitle.setTextSize(Integer.parseInt(constants.resources.getStringArray(R.array.selectlanguage)[1]));

			}
		});
		findViewById(R.id.viewClose).setOnClickListener(this);

	}
	void refreshingTexts(){

	}

	private void refreshActivity() {
		refreshingTexts();
		if(languageListener!=null){
			languageListener.OnLanguageChanged();
		}
	}

	public interface LanguageChangedListener {
		public void OnLanguageChanged();
	}

	public void setLocale(String lang) {
		// Each constants.names entry is used directly as the language code. updateConfiguration
		// changes the configuration of constants.mContext's Resources in place.
		Locale myLocale = new Locale(lang);
		Resources resources = constants.mContext.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Configuration conf = resources.getConfiguration();
		conf.locale = myLocale;
		resources.updateConfiguration(conf, dm);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (constants.editor != null) {
			// The first dismissal stores 1 and the next stores 2; nothing is counted when
			// constants.editor is null.
			constants.editor.putInt("languagePopupShown", constants.preference.getInt("languagePopupShown", 0) + 1);
			constants.editor.apply();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Reloaded on focus so that constants.language matches the stored choice before the
			// adapter redraws.
			constants.language = constants.preference.getString("language", "en");
			adapter.notifyDataSetChanged();
			allowTouch = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.viewClose:
				dismiss();
				break;
		}
	}
}
