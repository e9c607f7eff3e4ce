/*
 * Hosts the app-manager move screen: when its view is created it marks the current screen as
 * appmanager_moved_f, tints the status bar and adds a TabsFragmentAppManager into
 * containerMainScreen under the tag and back-stack name abc. onAttach keeps the host activity, and
 * setStatusBarColor uses its window. Back pops the back stack through the appmanager_moved_f entry
 * and refreshes appmanager_f. The enter and exit animations are zeroed by either of two shared
 * flags.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.briletia.speedboosternewdesign.template.Constants;

public class Fragment_Moved extends Fragment  {
	public static Fragment_Moved _instance;
	public Adapter adapter;
	CheckBox chkBox;
	public ListView listview;
	public TabHost mTabHost;
	public TabWidget tabWidget;
	View rootView;
	RelativeLayout relativeChkBox;
	androidx.fragment.app.FragmentActivity fragmentActivity;
	Boolean isExternalStorageRemovable = Environment.isExternalStorageRemovable();
	Constants _constants = Constants.getInstance();
	/**
	 * Lazily created singleton returned on every later call.
	 */
	public static Fragment_Moved getInstance() {
		if(_instance==null) {
			_instance = new Fragment_Moved();
		}
		return _instance;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set before the view is inflated, so shared code sees this screen as current while it is
		// shown.
		_constants.currentScreen="appmanager_moved_f";
		_constants.getResources();
		rootView = inflater.inflate(R.layout.fragment_moved, container, false);
		// Needs fragmentActivity, which onAttach sets before onCreateView runs.
		setStatusBarColor(Color.parseColor("#D9892B"));
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the host activity is a FragmentActivity.
		fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		rootView.setFocusableInTouchMode(true);
	    rootView.requestFocus();
	    // Touches no child handles are consumed here instead of passing to views underneath.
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
	            	if (event.getAction() == KeyEvent.ACTION_DOWN) {
		                FragmentManager fmActivity=getFragmentManager();
		                FragmentTransaction ft1 =fmActivity.beginTransaction();
		                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE: the entry named by
		                // the appmanager_moved_f fragment's tag and everything above it are
		                // popped.
		                fmActivity.popBackStack(fmActivity.findFragmentByTag("appmanager_moved_f").getTag(),1);
		                _constants.currentScreen="appmanager_f";
		                
	                	Fragment fragmentDetail = fmActivity.findFragmentByTag("appmanager_f");
	                	if(fragmentDetail!=null)
	                	fragmentDetail.onResume();
	                	ft1.commit();
	                	return true;
		                
	            	}
	            }
	            return false;
	        }
	    } );
	}

	@Override
	public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
		// Either flag yields a zero-duration animation, so the transition is instant; otherwise
		// leftin is used on enter and leftout on exit.
		if(_constants.sDisableFragmentAnimations){
			Animation a = new Animation() {};
			a.setDuration(0);
			return a;
		}
		if(_constants.isAnimationToCall){
			Animation a = new Animation() {};
			a.setDuration(0);
			return a;
		}
		else {
			int anim = enter ? R.anim.leftin : R.anim.leftout;
			Animation a = AnimationUtils.loadAnimation(getActivity(), anim);
			a.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			return a;

		}
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		replaceFrag();

	}

	public void replaceFrag()
	{
		FragmentManager manager1 = getFragmentManager();
		// The abc tag check keeps a second tabs fragment from being added when this view is
		// recreated.
		if (manager1.findFragmentByTag("abc") != null) {
			return;
		}
		Fragment yourFragment = new TabsFragmentAppManager();
        FragmentTransaction fragmentTransaction1 = manager1.beginTransaction();
		// Added through this fragment's own FragmentManager and pushed on the back stack as abc,
		// so a pop by that name removes it.
		fragmentTransaction1.add(R.id.containerMainScreen, yourFragment,"abc");
		fragmentTransaction1.addToBackStack("abc");
		fragmentTransaction1.commit();

	}

	/*
	 * This method Changes statusBar Color
	 */
	void setStatusBarColor(int color) {
		// Window.setStatusBarColor exists only from Lollipop on; on older versions the bar keeps
		// its color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = fragmentActivity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}
}
