/*
 * Shows the apps in the shared Constants.listAppInSdCard and opens the system app-details settings
 * screen for a tapped app or for every checked app. The fragment registers itself as the
 * MoveDataListenerSdcard on the shared Constants object and builds its Adapter_AppInSdCard either
 * at once or when onMoveDataLoadedSdcard runs. A header checkbox both reflects and toggles the
 * checked state of all items. Back pops the back stack through the appmanager_moved_f entry and
 * refreshes appmanager_f.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.briletia.adapters.Adapter_AppInSdCard;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.Child_Apps;

public class Fragment_MoveToSdcard extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, Constants.MoveDataListenerSdcard {
	static Fragment_MoveToSdcard _instance;
	View rootView;
	Constants _constants = Constants.getInstance();
	/**
	 * Created on the first call and reused afterwards; rootView, chkBox and adapter are reassigned
	 * whenever a new view is built.
	 */
	public static Fragment_MoveToSdcard getInstance() {
		if(_instance==null) {
			_instance = new Fragment_MoveToSdcard();
		}
		return _instance;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_movetosdcard, container, false);
		// Called before setLayout, which reads _constants.resources, robotoRegular and provision1.
		_constants.getResources();
		_constants.setOnMoveDataListenerSdcard(this);
		setLayout();
		
		// When the shared loading flag is already false the adapter is built now; otherwise this
		// waits for the registered onMoveDataLoadedSdcard callback.
		if(!_constants.isAppManagerDataLoading) {
			 onMoveDataLoadedSdcard(9.0);
		}
		return rootView;
	}


	CheckBox chkBox;
	void setLayout(){
		// Pixel heights: tabSelected2 gets 5 and tabSelected1 gets 3 here, the reverse of the
		// internal-storage screen.
		rootView.findViewById(R.id.tabSelected2).getLayoutParams().height = 5;

		rootView.findViewById(R.id.tabSelected1).getLayoutParams().height = 3;

		rootView.findViewById(R.id.view).getLayoutParams().height = 1;
		chkBox = (CheckBox) rootView.findViewById(R.id.chkBoxSdCard);

		listview_sdcard = (ListView)rootView.findViewById(R.id.listview_sdcard);
		listview_sdcard.setOnItemClickListener(this);
		listview_sdcard.setDivider(new ColorDrawable(_constants.resources.getColor(R.color.grey)));
		listview_sdcard.setDividerHeight(1);
		// With a null list the count label keeps whatever text the layout gives it.
		if(_constants.listAppInSdCard != null)
			((TextView)rootView.findViewById(R.id.txtApkCount)).setText("APK: "+_constants.listAppInSdCard.size());
		rootView.findViewById(R.id.relativeMoveToSdcard).setOnClickListener(this);
		((TextView)rootView.findViewById(R.id.txtMoveToSdcard)).setTypeface(_constants.robotoRegular);
		rootView.findViewById(R.id.relativeChkBox_Sdcard).setOnClickListener(this);
		((TextView)rootView.findViewById(R.id.txtMoveToSdcard)).setText(_constants.resources.getStringArray(R.array.App_moves_interbtntext)[0]);
		// The second entry of App_moves_interbtntext must be an integer string, or parseInt
		// throws; provision1 scales it as a percentage, so provision1 75 and an entry of 20 give a
		// size of 15.0.
		int _size=Integer.parseInt(_constants.resources.getStringArray(R.array.App_moves_interbtntext)[1]) ;
		float _newSize = (_constants.provision1 * _size) / 100.f;
		((TextView)rootView.findViewById(R.id.txtMoveToSdcard)).setTextSize(_newSize);

	}


	@Override
	public void onResume() {
		super.onResume();
		setCheckBoxHeader();
		// Focus in touch mode is required for the root view to receive the back key in the
		// listener below.
		rootView.setFocusableInTouchMode(true);
	    rootView.requestFocus();
	    // Returning true consumes any touch that no child handles, so it stops here and does not
	    // reach views underneath.
	    rootView.setOnTouchListener(new View.OnTouchListener() {
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
	        return true;
	    }
	});

	    rootView.setOnKeyListener( new View.OnKeyListener()
	    {
	        @Override
	        public boolean onKey( View v, int keyCode, KeyEvent event )
	        {
	            if( keyCode == KeyEvent.KEYCODE_BACK )
	            {
	            	// Acting only on the down event keeps one back press from running this twice.
	            	if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        		FragmentManager fmActivity=getFragmentManager();
	            				FragmentTransaction ft1 =fmActivity.beginTransaction();
				                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry
				                // named by the appmanager_moved_f fragment's tag is removed along
				                // with every entry above it.
				                fmActivity.popBackStack(fmActivity.findFragmentByTag("appmanager_moved_f").getTag(),1);
				                _constants.currentScreen="appmanager_f";
				                
			                	// The app manager fragment's onResume is invoked by hand so it
			                	// redraws once this screen is popped.
			                	Fragment fragmentDetail = fmActivity.findFragmentByTag("appmanager_f");
			                	if(fragmentDetail!=null)
			                	fragmentDetail.onResume();
			                	ft1.commit();
				                System.gc();
			                	return true;
	            	}
	                
      
	            }
	            return false;
	        }
	    } );
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativeChkBox_Sdcard: {
			// A null or empty list ignores the tap; otherwise the header state is inverted and
			// written to every item, then the adapter is told to redraw.
			if(_constants.listAppInSdCard != null && _constants.listAppInSdCard.size()>0)
			{
			boolean _isChecked=!chkBox.isChecked();
			chkBox.setChecked(_isChecked);
			
			if(_constants.listAppInSdCard != null) {
				for(int i=0;i<_constants.listAppInSdCard.size();i++)
				{
					_constants.listAppInSdCard.get(i).setChecked(_isChecked);
				}
				adapter.notifyDataSetChanged();
			}}}
			break;
		case R.id.relativeMoveToSdcard: {
			if(_constants.listAppInSdCard != null) {
				boolean _isSelected=false;
				// Each checked app starts a separate app-details settings activity for its
				// package.
				for(int i=0;i<_constants.listAppInSdCard.size();i++) {
					Child_Apps _cApp = _constants.listAppInSdCard.get(i);
					if(_cApp.getChecked()) {
						Intent _intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri _uri = Uri.parse("package:"+_cApp.packageName);
						_intent.setData(_uri);
						startActivityForResult(_intent, 16);
						_isSelected=true;
					}
				}
				// Alerts in order: null or empty list gives emptylist, and a non-empty list with
				// no checked item gives noItemSelectedMove.
				if(_constants.listAppInSdCard.size() == 0) {
					_constants.showCustomAlert(_constants.mContext, ""+_constants.resources.getString(R.string.emptylist), "#F9A825");
				}else if (_isSelected == false) {
					_constants.showCustomAlert(_constants.mContext, ""+_constants.resources.getString(R.string.noItemSelectedMove), "#F9A825");
				}
			}else {
				_constants.showCustomAlert(_constants.mContext, ""+_constants.resources.getString(R.string.emptylist), "#F9A825");
			}
		}
		break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the shared list directly, so adapter rows must match that list's order;
		// an app with a null packageName is skipped.
		Child_Apps _cApp = _constants.listAppInSdCard.get(position);
		if(_cApp.packageName!=null) {
			Intent _intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri _uri = Uri.parse("package:"+_cApp.packageName);
			_intent.setData(_uri);
			startActivityForResult(_intent, 16);
		}
	}
	
	
	/**
	 * Writes the current list size into the count label; a null list leaves it untouched.
	 */
	public void setApkCount() {
		if(_constants.listAppInSdCard != null) {
			((TextView)rootView.findViewById(R.id.txtApkCount)).setText("APK: "+_constants.listAppInSdCard.size());

		}
	}

	/**
	 * Unlike the internal-storage screen, a null list here forces the header unchecked. An empty
	 * list also leaves it unchecked. Otherwise it is checked only when no item is unchecked, so
	 * two checked items out of two check it and one of two does not.
	 */
	public void setCheckBoxHeader() {
		if(chkBox!=null)
		{
			boolean _isChecked = false;
			if(_constants.listAppInSdCard==null)
				_isChecked=true;
			if(_constants.listAppInSdCard!=null) {
				if(_constants.listAppInSdCard.size()==0)
					_isChecked = true;


				for (int i = 0; i < _constants.listAppInSdCard.size(); i++) {
					if (_constants.listAppInSdCard.get(i).getChecked() == false) {
						_isChecked = true;
						break;
					}
				}
			}
			if(_isChecked){
				chkBox.setChecked(false);
			}
			else {
				chkBox.setChecked(true);
			}

		}


	}

	public ListView listview_sdcard;

	public Adapter_AppInSdCard adapter;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only calls super, so the request-code-16 launches have no result handling here.
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	@Override
	public void onMoveDataLoadedSdcard(double percent) {
		// Builds a fresh adapter around the total-size label and header checkbox and puts it on
		// the list, discarding any earlier one; rootView and listview_sdcard must already be set
		// by onCreateView.
		adapter = new Adapter_AppInSdCard(_constants.mContext, (TextView)rootView.findViewById(R.id.txtApkTotalSize),chkBox);
		listview_sdcard.setAdapter(adapter);
		adapter.getApkTotalSize();
	}

}
