/*
 * Shows the apps in the shared Constants.listAppInPhone and lets the user open the system
 * app-details settings screen for one app or for every checked app. The fragment registers itself
 * as the MoveDataListener on the shared Constants object and builds its Adapter_AppInPhone either
 * at once or when onMoveDataLoaded runs. A header checkbox mirrors and toggles the checked state
 * of every list item. Pressing back pops the back stack down through the appmanager_moved_f entry
 * and refreshes the appmanager_f fragment.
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

import com.briletia.adapters.Adapter_AppInPhone;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.Child_Apps;

public class Fragment_MoveToInternal extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, Constants.MoveDataListener{
	static Fragment_MoveToInternal _instance;
	View rootView;
	Constants _constants = Constants.getInstance();
	/**
	 * Lazily created on the first call and returned on every later call, so one fragment object is
	 * reused while rootView and adapter are replaced each time a view is created.
	 */
	public static Fragment_MoveToInternal getInstance() {
		if(_instance==null) {
			_instance = new Fragment_MoveToInternal();
		}
		return _instance;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_movetointernal, container, false);
		// Called before setLayout, which reads _constants.resources, robotoRegular and provision1.
		_constants.getResources();
		_constants.setOnMoveDataListener(this);
		setLayout();
		// If the shared app data has already finished loading, the adapter is built right away;
		// otherwise this waits for the onMoveDataLoaded callback of the listener registered just
		// above.
		if(!_constants.isAppManagerDataLoading) {
			 onMoveDataLoaded(4.0);
		}
		return rootView;
	}
	CheckBox chkBox;
	void setLayout(){
		chkBox = (CheckBox) rootView.findViewById(R.id.chkBox);
		rootView.findViewById(R.id.view).getLayoutParams().height = 1;

		// Heights are in pixels: tabSelected1 gets 5 and tabSelected2 gets 3 here, the reverse of
		// the SD-card screen.
		rootView.findViewById(R.id.tabSelected2).getLayoutParams().height = 3;

		rootView.findViewById(R.id.tabSelected1).getLayoutParams().height = 5;

		listview_internal = (ListView)rootView.findViewById(R.id.listview_internal);
		listview_internal.setOnItemClickListener(this);
		listview_internal.setDivider(new ColorDrawable(_constants.resources.getColor(R.color.grey)));
		listview_internal.setDividerHeight(1);
		
		// The count is written only when the list exists; with a null list the label keeps its
		// layout text.
		if(_constants.listAppInPhone != null)
			((TextView)rootView.findViewById(R.id.txtApkCount)).setText("APK: "+_constants.listAppInPhone.size());
		rootView.findViewById(R.id.relativeMoveToInternal).setOnClickListener(this);
		((TextView)rootView.findViewById(R.id.txtMoveToInternal)).setTypeface(_constants.robotoRegular);
		((TextView)rootView.findViewById(R.id.txtMoveToInternal)).setText(_constants.resources.getStringArray(R.array.App_moves_btntext)[0]);
		// The second array entry must parse as an integer or this throws NumberFormatException;
		// provision1 scales it as a percentage, so provision1 50 and an entry of 18 give a text
		// size of 9.0.
		int _size=Integer.parseInt(_constants.resources.getStringArray(R.array.App_moves_btntext)[1]) ;
		float _newSize = (_constants.provision1 * _size) / 100.f;
		((TextView)rootView.findViewById(R.id.txtMoveToInternal)).setTextSize(_newSize);
		rootView.findViewById(R.id.relativeChkBox_Internal).setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setCheckBoxHeader();
		// The root view must hold focus in touch mode for the key listener below to receive the
		// back key.
		rootView.setFocusableInTouchMode(true);
	    rootView.requestFocus();
	    // Consumes any touch that no child view handles, so it does not fall through to views
	    // behind this fragment.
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
	            	// Only the down event is handled, so one back press runs this once; the up
	            	// event returns false.
	            	if (event.getAction() == KeyEvent.ACTION_DOWN) {
		                FragmentManager fmActivity=getFragmentManager();
		                FragmentTransaction ft1 =fmActivity.beginTransaction();
		                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the back-stack
		                // entry named by the appmanager_moved_f fragment's tag is popped together
		                // with every entry above it.
		                fmActivity.popBackStack(fmActivity.findFragmentByTag("appmanager_moved_f").getTag(),1);
		                _constants.currentScreen="appmanager_f";
		                
	                	// onResume is called directly on the app manager fragment so it refreshes
	                	// after the pop.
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
		case R.id.relativeChkBox_Internal: {
			// The tap is ignored when the list is null or empty; otherwise the header flips and
			// its new state is copied to every item before the adapter redraws the rows.
			if(_constants.listAppInPhone != null && _constants.listAppInPhone.size()>0)
			{
				boolean _isChecked=!chkBox.isChecked();
				chkBox.setChecked(_isChecked);
				
				if(_constants.listAppInPhone != null) {
					for(int i=0;i<_constants.listAppInPhone.size();i++)
					{
						_constants.listAppInPhone.get(i).setChecked(_isChecked);
					}
					adapter.notifyDataSetChanged();
				}
			}
			}
			break;
		case R.id.relativeMoveToInternal: {
			if(_constants.listAppInPhone != null) {
				boolean _isSelected=false;
				// Every checked app launches its own app-details settings activity, so three
				// checked apps start three activities.
				for(int i=0;i<_constants.listAppInPhone.size();i++) {
					Child_Apps _cApp = _constants.listAppInPhone.get(i);
					if(_cApp.getChecked()) {
						Intent _intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						Uri _uri = Uri.parse("package:"+_cApp.packageName);
						_intent.setData(_uri);
						startActivityForResult(_intent, 16);
						_isSelected=true;
					}
				}
				// A null or empty list shows the emptylist alert; a non-empty list with nothing
				// checked shows noItemSelectedMove.
				if(_constants.listAppInPhone.size() == 0) {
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
		// position is used directly as an index into the shared list, so adapter rows must follow
		// that list's order; apps with a null packageName are ignored.
		Child_Apps _cApp = _constants.listAppInPhone.get(position);
		if(_cApp.packageName!=null) {
			Intent _intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri _uri = Uri.parse("package:"+_cApp.packageName);
			_intent.setData(_uri);
			startActivityForResult(_intent, 16);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Refreshes the count label from the current list size and does nothing while the list is
	 * null.
	 */
	public void setApkCount() {
		if(_constants.listAppInPhone != null) {
			((TextView)rootView.findViewById(R.id.txtApkCount)).setText("APK: "+_constants.listAppInPhone.size());
		}
	}

	public ListView listview_internal;
	public Adapter_AppInPhone adapter;

	/**
	 * The header is checked only when the list is non-empty and every item is checked. For
	 * example, three items with one unchecked leave it unchecked, and so does an empty list. A
	 * null list, or a chkBox not yet bound, leaves it unchanged.
	 */
	public void setCheckBoxHeader() {
		if(_constants.listAppInPhone != null && chkBox!=null)
		{
			boolean _isChecked = false;
			if(_constants.listAppInPhone.size()==0)
				_isChecked = true;
			
			for(int i=0;i<_constants.listAppInPhone.size();i++)
			{
				if(_constants.listAppInPhone.get(i).getChecked()==false){
					_isChecked = true;
					break;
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

	@Override
	public void onMoveDataLoaded(double percent) {
		// Each call makes a new adapter bound to the total-size label and the header checkbox,
		// replacing any earlier one. It needs rootView and listview_internal from onCreateView.
		adapter = new Adapter_AppInPhone(_constants.mContext, (TextView)rootView.findViewById(R.id.txtApkTotalSize),chkBox);
		listview_internal.setAdapter(adapter);
		adapter.getApkTotalSize();
	}
}
