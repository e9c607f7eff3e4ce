/*
 * Shows a RAM cleaning screen as a fragment. It fills a wave and a circular gauge up to the
 * occupied RAM percentage, then shrinks the gauge into a header and slides in a list of running
 * tasks that the user can swipe away or boost. Shared state lives in the Constants singleton: the
 * task list, RAM sizes, preferences, and the listener slots this fragment registers into while on
 * screen and clears on pause or back. The entry transition's end drives startWave, whose worker
 * thread finally triggers animation() and then setLayoutAtAnimationEnd. Boosting starts
 * BoostService, plays a bin shake, may show an interstitial and then adds the result fragment,
 * while banner and house ads are filled on each resume unless RemoveAds is stored.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.briletia.adapters.Adapter_Task_RAM;
import com.briletia.speedboosternewdesign.Service.BoostService;
import com.briletia.speedboosternewdesign.template.Admobe_Banner_controller;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.utils.Group_Ram;
import com.briletia.utils.RamLoadingProgress;
import com.briletia.utils.SwipeDismissListViewTouchListener;
import com.briletia.speedboosternewdesign.util.WaveView;
import com.briletia.speedboosternewdesign.fragment.StartupFragment;
import com.briletia.speedboosternewdesign.fragment.IgnoreRamScreen_Fragment;

import java.util.ArrayList;
import java.util.Random;

/**
 * Handles clicks on its own views and on the menu dialog, and the two Constants callbacks that
 * redraw the figures after a boost or after a RAM data reload.
 */
public class RamLoading_Screen extends Fragment implements View.OnClickListener,Constants.BoostServiceListener,Constants.RamDataListener{

	
	/**
	 * Root of the inflated layout; every findViewById here goes through it, so the methods that
	 * use it assume onCreateView has already run.
	 */
	View rootView;
	Constants _constants=Constants.getInstance();
	
	TextView txtRamStatistics;
	WaveView waveViewRam;
	/**
	 * Target fill for the wave: the occupied percentage capped at 95 so the wave stops short of
	 * the top, while the gauge still runs to the full value.
	 */
	int waterLevel=0;
	
	RamLoadingProgress progress;
	
	/**
	 * Current wave step, written by the thread in startWave and read on the UI thread by the
	 * refresh runnable.
	 */
	int counterWaterLavel=0;
	
	 int colorAnimationDuration=1500;
	 int animationDuration=500;
	 int alphaAnimationDuration=500;
	 int delayDuration=500;
	 /**
	  * Set by onPause and by opening the ignore list; onResume checks it to restore the action bar
	  * colour, and startWave's thread checks it to still trigger the gauge animation.
	  */
	 boolean isonPausedCalled=false;
	 ImageView imgGreenShadow;
	
	
	
	 public ListView listview;
	public TextView txtRunningAppCount;
	/**
	 * isCanceled is set by stopWave and cleared when a wave restarts; isAnimationFinished keeps
	 * the gauge-to-header animation from starting a second time once animation() has begun.
	 */
	boolean isCanceled=false,isAnimationFinished=false;
	/**
	 * Holds the delayed load of the result screen posted at the end of the boost animation.
	 */
	Handler handlerNewScreenLoad=new Handler();
	RelativeLayout.LayoutParams rParam;
	Handler handler=new Handler();
 	public ArrayList<Group_Ram> root;
 	/**
 	 * Gates the back key, back button and menu: false while the gauge or boost animation runs,
 	 * true once a stable screen is shown.
 	 */
 	boolean allowBack=false;
	Dialog dialogSettings;
	androidx.fragment.app.FragmentActivity fragmentActivity;
	
	
	/**
	 * Runs 1.5 s after the check mark appears. It passes the boosted size under "message" to the
	 * result fragment and adds that fragment on top of this one in the main container. It uses
	 * commitAllowingStateLoss because it fires from a delayed post, possibly after state has been
	 * saved.
	 */
	Runnable runnableNewScreenLoad= new Runnable() {
		
		public void run() {
			Bundle b=new Bundle();
			b.putFloat("message", boostRamSizeToSent);
			FragmentManager fragmentManager = getFragmentManager();
			// A detached fragment has no manager; returning here skips the transition entirely.
			if (fragmentManager == null)
				return;
			Fragment f;
			FragmentTransaction transaction;
			new Random().nextInt(2);

			// Flips the stored countRamClean value between 0 and 1 on each boost.
			if(_constants.preference.getInt("countRamClean", 0)==0) {
				f=FragmentRamClean.getInstance();
				_constants.editor.putInt("countRamClean", 1);
				_constants.editor.apply();
			}else {
				f=FragmentRamClean2.getInstance();
				_constants.editor.putInt("countRamClean", 0);
				_constants.editor.apply();
			}
			f=FragmentRamClean.getInstance();
			transaction = fragmentManager.beginTransaction();
			f.setArguments(b);

			transaction.add(R.id.containerMainScreen,f,"ram_cleanscreen_f");
			// The back stack entry name equals the tag, which the back handlers use to find the
			// fragment under the top one.
			transaction.addToBackStack("ram_cleanscreen_f");
			transaction.commitAllowingStateLoss();
			// Restores the header and body that boostAnimation hid, so this screen is ready when
			// the result screen is popped.
			rootView.findViewById(R.id.rel_actionram).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.relativeAnimation).setVisibility(View.GONE);
			rootView.findViewById(R.id.relativeRamBody).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.relativeRamHeader).setVisibility(View.VISIBLE);


			// Back to green after the dark status bar used during the boost animation.
			setStatusBarColor(Color.rgb(3, 121, 50));

			allowBack=true;


		}
	};
	
    int progressFactor;
    /**
     * Snapshot of mBoostRamSize taken when a boost starts, because swipes or the service can
     * change the shared value before the result screen is built.
     */
    float boostRamSizeToSent;
	/**
	 * Single shared instance: getInstance returns the same fragment until this field is reset, so
	 * fields such as allowBack and rootView carry over between uses.
	 */
	static RamLoading_Screen _instance=null;
	public static RamLoading_Screen getInstance() {
		  
		  
		  if(_instance==null)
		  _instance=new RamLoading_Screen();
		  return _instance;
		 
	 }

	/**
	 * Keeps the host as a FragmentActivity for its support fragment manager, window and UI thread;
	 * the cast fails for any other kind of host.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		fragmentActivity=(androidx.fragment.app.FragmentActivity) activity;



	}
	
	 /**
	  * Inflates the layout, marks "ram_f" as the current screen and registers for boost service
	  * callbacks. The wave width is screenHeight*200/1136, for example 225 px on a 1280-px-tall
	  * screen. container must be non-null, since its context is stored in Constants.
	  */
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	   Bundle savedInstanceState) {
		 View rootView = inflater.inflate(R.layout.ramscreen_loading, container, false);
		 this.rootView=rootView;
		 this._constants.currentScreen="ram_f";
		 this.allowBack=false;
		 this.isonPausedCalled=false;
		 _constants.getResources();
		 progress=(RamLoadingProgress)rootView.findViewById(R.id.progress);
	 	 waveViewRam=(WaveView)rootView.findViewById(R.id.waveViewRam);
	 	 waveViewRam.setWaveViewWidth(_constants.screenHeight*200/1136);
	 	 ads_controller = Admobe_Banner_controller.getInstance();
	 	 
		 _constants.mContext=container.getContext();
		 _constants.setOnBoostServiceListener(this);
		 return rootView;
	 }

	 /**
	  * Picks the fragment transition: a zero-length animation when animations are disabled
	  * globally, a zero-length one when isAnimationToCall is set, otherwise the leftin/leftout
	  * slide. Only the last two branches attach a listener, and on enter that listener's end is
	  * what calls animationEnd, so the wave starts after the transition finishes.
	  */
	 @Override
	    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
	        // When set to true, return a 0ms animation to effectively disable it.
	        if(_constants.sDisableFragmentAnimations)
	        {
	            Animation a = new Animation(){};
	            a.setDuration(0);
	            return a;
	        }
	        if(_constants.isAnimationToCall)
	        {
	        	Animation a;
	        	
	        	a=new Animation(){};
	            a.setDuration(0);
		       a.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						
						// Exit animations are ignored. On enter, the intro runs only if this
						// screen is still the current one; otherwise back is just unlocked.
						if(enter)
						{
							if(_constants.currentScreen.equals("ram_f"))
							{
								animationEnd();
							}
							else
							{
								allowBack=true;
							}
						}
					
						
					}
				});
		       return a;
	           
	        }
	        else
	        {
   
		        int anim = enter ? R.anim.leftin : R.anim.leftout;
		        final Animation a = AnimationUtils.loadAnimation(getActivity(), anim);
		        a.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						
						if(enter)
						{
						
							 animationEnd();
						}
						
						
					}
				});
		        return a;
	        }
	       
	    }

	/**
	 * Starts the intro: the colour fade and the wave fill run together. The flags are reset so
	 * that a replay after returning behaves like the first run.
	 */
	void animationEnd()
	{

		isAnimationFinished=false;
		changeColorAnimation();
		isCanceled=false;
		startWave();

	}
	
	 /**
	  * Re-arms the screen each time it becomes visible, but only while "ram_f" is the current
	  * screen, because the back handlers also call onResume by hand on the fragment beneath.
	  */
	 @Override
	 public void onResume() {
		 super.onResume();
		  if(!_constants.currentScreen.equals("ram_f"))
		  {
			  return ;
		  }
		  _constants.setOnRamDataLoadingListener(this);
		  rootView.setFocusableInTouchMode(true);
		  rootView.requestFocus();
		  // Consumes every touch on the root so that taps do not reach fragments stacked under
		  // this one in the same container.
		  rootView.setOnTouchListener(new android.view.View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		  // Back key: when allowed, it pops this screen, marks the fragment now on top as current,
		  // resumes it by hand and unregisters the boost listener. Returning false while locked
		  // leaves the key to other handlers.
		  rootView.setOnKeyListener(new android.view.View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
				{
					if(allowBack)
					{
						FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
						fragmentManager.popBackStackImmediate();
						// getBackStackEntryCount()-1 is the index of the new top entry; with an
						// empty stack it is -1 and nothing is resumed.
						if((fragmentManager.getBackStackEntryCount()-1)>=0)
						{
				        	Fragment fragment=fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1).getName());
				    	    _constants.currentScreen=fragment.getTag();
					        fragment.onResume();
				        }
						_constants.setOnBoostServiceListener(null);
						_constants.boostServiceListener=null;
						return true;
					}
					else
					{
						return false;
					}
				}
			return false;
			}
		});
		  // Reloads RAM data only after a pause, so the first resume reuses the data already
		  // loaded.
		  if(_constants.isOnPausedCalledRam)
		  {
			  _constants.loadRamData();
		  }
		 _constants.isOnPausedCalledRam=false;
	     // Undoes stopWave, which hid the wave and turned off its drawing.
	     waveViewRam.setWillNotDraw(false);
	     progress.setWillNotDraw(false);
	     
	     waveViewRam.setVisibility(View.VISIBLE);
	     progress.setVisibility(View.VISIBLE);
		 if(isonPausedCalled)
		 {
			 
			 isCanceled=false;
			 if(getActivity().getActionBar()!=null)
				{
					getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Color.rgb(3, 121, 50)));
				}
		 }
		 isonPausedCalled=false;
		 getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		 setRamPercentage();

		 // With RemoveAds set, the ad strip is collapsed to zero height instead of being filled.
		 boolean isremoveads = _constants.preference.getBoolean("RemoveAds", false);
		 if (!isremoveads) {
			 showads();
		 }
		 else
		 {
			 RelativeLayout.LayoutParams rParam;
			 RelativeLayout adslayout;
			 adslayout=(RelativeLayout)rootView.findViewById(R.id.adslayout);
			 rParam=(RelativeLayout.LayoutParams)adslayout.getLayoutParams();
			 rParam.height = 0;
			 adslayout.setLayoutParams(rParam);
		 }
	 }
	 
	 /**
	  * Sizes all views, then jumps the RAM body below the screen in 10 ms, so that animation() can
	  * later slide it up to y = 0.
	  */
	 @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.allowBack=false;
		setLayout(rootView);
		ObjectAnimator.ofFloat(
				rootView.findViewById(R.id.relativeRamBody), "y",
				_constants.screenHeight)
				.setDuration(10).start();
		
	}

/**
 * Fills the wave and the gauge on a worker thread, one percent per 15 ms step. Example: at 80%
 * occupied, waterLevel is 80 and both counters reach 80 after about 1.2 s; at 98%, the wave stops
 * at 95 while the gauge goes on to 98. When the wave has reached its target, the statistics text
 * shows for 1.5 s before animation() moves the gauge to the header.
 */
public void startWave() {
		// Created on the calling UI thread, so the posted refreshes run on that thread's looper.
		final Handler mHandler = new Handler();
		final Runnable refreshRunnable =
				new Runnable() {
					@Override
					public void run() {

						fragmentActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								waveViewRam.setProgress(counterWaterLavel);
								progress.setProgress(counterProgressLevel);
							}
						});
					}
				};
		new Thread(){
			@Override
			public void run() {
				counterProgressLevel =0;
				counterWaterLavel=0;
               if(_constants.mTask_OccupiedRamPercentage<96)
               {
            	   waterLevel=_constants.mTask_OccupiedRamPercentage;
               }
               else
               {
            	   waterLevel=95;
               }
				// The first loop moves both counters to the capped level; the second moves only
				// the gauge over the remaining percent.
				while(counterProgressLevel<waterLevel){
					counterWaterLavel++;
					counterProgressLevel++;
		SystemClock.sleep(15);
				mHandler.post(refreshRunnable);	   
				}
				while(counterProgressLevel<_constants.mTask_OccupiedRamPercentage){
					
					counterProgressLevel++;
		SystemClock.sleep(15);
				mHandler.post(refreshRunnable);		
				}
				// After a pause the check still passes, so the layout change happens even if the
				// wave was interrupted.
				if(counterWaterLavel==waterLevel || isonPausedCalled) {
					fragmentActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Skips the hand-off when animation() has already run, so it is not
							// started twice.
							if(!isAnimationFinished) {
								txtRamStatistics.setVisibility(View.VISIBLE);
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										txtRamStatistics.setVisibility(View.GONE);
										animation();
									}
								}, 1500);
							}
						}
					});
				}
			}
		}.start();
		progress.setWillNotDraw(false);
	}
/**
 * Gauge step value, written by startWave's thread alongside counterWaterLavel.
 */
int counterProgressLevel=0;
int SDT_FRAMERATE=30;  



/**
 * Fades the main container, the shadow tint and the status bar from dark grey (38,42,51) to green
 * (3,121,50) over colorAnimationDuration, and fades the root background the same way with a second
 * animator. The divider view is set to a darker green at 1.2 s, near the end of the 1.5 s fade.
 */
public void changeColorAnimation() {
	RelativeLayout relativeMain=(RelativeLayout)rootView.findViewById(R.id.relativeMainStorage);
	Integer colorFrom = Color.rgb(3, 121, 50);

	Integer colorTo = Color.rgb(38, 42, 51);
	// The evaluator receives colorTo first, so despite the names the fade runs from dark to green.
	ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo, colorFrom);
	colorAnimation.setDuration(colorAnimationDuration);
	colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

	    @Override
	    public void onAnimationUpdate(ValueAnimator animator) {
	    	relativeMain.setBackgroundColor((Integer) animator.getAnimatedValue());
	        	 imgGreenShadow.getBackground().setColorFilter((Integer) animator.getAnimatedValue(),PorterDuff.Mode.SRC_ATOP);
	        	 
	        
	        setStatusBarColor((Integer) animator.getAnimatedValue());
	        
	    }

	});
	colorAnimation.addListener(new Animator.AnimatorListener() {
		
		@Override
		public void onAnimationStart(Animator animation) {
			
			
			
		}
		
		@Override
		public void onAnimationRepeat(Animator animation) {
			
			
		}
		
		@Override
		public void onAnimationEnd(Animator animation) {
			
			
		}
		
		@Override
		public void onAnimationCancel(Animator animation) {
			
			
		}
	});
	colorAnimation.start();
	  new Handler().postDelayed(new Runnable() {
		public void run() {
			rootView.findViewById(R.id.view).setBackgroundColor(Color.rgb(1, 107, 43));
		}
	}, 1200);
	
	final ValueAnimator colorAnimationRoot = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo, colorFrom);
	colorAnimationRoot.setDuration(colorAnimationDuration);
	colorAnimationRoot.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
        	rootView.setBackgroundColor((Integer) animator.getAnimatedValue());
        	
        }

    });
	colorAnimationRoot.setDuration(colorAnimationDuration);
	colorAnimation.start();
	colorAnimationRoot.start();
}


/**
 * Moves the gauge circle into the header over 600 ms. It scales the circle to 46%, shifts it left
 * by screenWidth*100/320 and up by screenHeight*120/480, and slides the RAM body from below the
 * screen to y = 0. On a 720x1280 screen the shift is 225 px left and 320 px up. When done, the
 * green band slides in, the list and labels are built and back is unlocked.
 */
public void animation() {

	int[] location = new int[2];
	RelativeLayout relativeAnimationCircle = (RelativeLayout) rootView.findViewById(R.id.relativeAnimationCircle);
	relativeAnimationCircle.bringToFront();
	relativeAnimationCircle.invalidate();
	relativeAnimationCircle.getLocationInWindow(location);

	RelativeLayout relativeRamBody = (RelativeLayout)rootView.findViewById(R.id.relativeRamBody);
	relativeRamBody.setVisibility(View.VISIBLE);
	int marginValue=_constants.screenHeight*120/480;
	relativeAnimationCircle = (RelativeLayout) rootView.findViewById(R.id.relativeAnimationCircle);
	AnimatorSet animatorSet = new AnimatorSet();
	ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleY", 0.46f);
	ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(relativeAnimationCircle, "scaleX", 0.46f);
	ObjectAnimator translateDownX = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationX",
            0f,-(_constants.screenWidth*100/320));
	ObjectAnimator translateDownY = ObjectAnimator.ofFloat(relativeAnimationCircle, "translationY",
            0f,-marginValue);
	ObjectAnimator moveDown = ObjectAnimator.ofFloat(relativeRamBody, "y",0 );
	

	animatorSet.playTogether(scaleDownX,scaleDownY,translateDownX,translateDownY,moveDown);
	animatorSet.setDuration(600);
// Set before start, so a late startWave completion does not begin a second run.
isAnimationFinished =true;
	animatorSet.start();
	
	// The listener is added after start(); it still receives the end event, since the 600 ms run
	// finishes later.
	animatorSet.addListener(new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart(Animator animation) { }

		@Override
		public void onAnimationRepeat(Animator animation) { }

		@Override
		public void onAnimationEnd(Animator animation) {
			
		    imgGreenShadow.getLayoutParams().height=_constants.screenHeight*410/1136;
		    RelativeLayout relativeStatistics=(RelativeLayout)rootView.findViewById(R.id.relativeStatistics);
			relativeStatistics.setBackgroundColor(Color.rgb(3, 121, 50));
			
			
			// Tints the water shadow to the final green 70 ms after the band is shown.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					
				imgGreenShadow.getBackground().setColorFilter((int)Color.rgb(0, 126, 51),PorterDuff.Mode.SRC_ATOP);
			}
		}, 70);
			
			
			
			// The band was parked at x = -screenWidth by settingRamBody; it slides to x = 0 while
			// the statistics fade in over alphaAnimationDuration.
			RelativeLayout relativeGreen=(RelativeLayout)rootView.findViewById(R.id.relativeGreen);
			relativeGreen.setAlpha((float)1);
			relativeGreen.setVisibility(View.VISIBLE);
			relativeGreen.setBackgroundColor(Color.rgb(0, 126, 51));
			AnimatorSet animatorSet = new AnimatorSet();
			
			animatorSet.playTogether(ObjectAnimator.ofFloat(
					relativeStatistics, "alpha", 1),ObjectAnimator.ofFloat(
					relativeGreen, "x", 0)
					);
			animatorSet.setDuration(alphaAnimationDuration);
			animatorSet.start();
			
			setLayoutAtAnimationEnd();
			allowBack=true;
			isAnimationFinished =true;

		}

		@Override
		public void onAnimationCancel(Animator animation) { }
	});		

}

//RAMCONDITION: ARRANGES ALL THE LAYOUT AND ITS COMPONENT.
void setLayoutAtAnimationEnd()
{
	// Shadow offsets scale with width at 2 px per 640, so a 720-px-wide screen gets 720*2/640 = 2
	// px.
	TextView percentValue=(TextView)rootView.findViewById(R.id.txtRamPercentageStatsLoading);
	
	    percentValue.setShadowLayer(2.0f, _constants.screenWidth*2/640 , _constants.screenWidth*2/640, Color.rgb(0, 0, 0));
	
		percentValue=(TextView)rootView.findViewById(R.id.txtRamPercentageSignLoading); 
		percentValue.setShadowLayer(2.0f, _constants.screenWidth*2/640 , _constants.screenWidth*2/640, Color.rgb(0, 0, 0));
		
		TextView txtRamStatisticsHeader=(TextView)rootView.findViewById(R.id.txtRamStisticsHeader);
		 txtRamStatisticsHeader.setText(_constants.mUsedMemoryString+"/"+_constants.mTotalMemoryString);
		 txtRamStatisticsHeader.setTypeface(_constants.robotoRegular);
		 // Text size is scaleX times the resource integer times provision1 percent, over 320. The
		 // resource values are stored as strings and parsed, so a non-numeric value throws
		 // NumberFormatException.
		 txtRamStatisticsHeader.setTextSize(_constants.scaleX*Integer.parseInt(_constants.getResources().getString(R.string.txtCleanerStisticsHeader))*_constants.provision1/100.0f/320.0f);
		
	 this.txtRunningAppCount=(TextView)rootView.findViewById(R.id.txtRunningAppsCount);
	 txtRunningAppCount.setTextSize(Integer.parseInt(_constants.resources.getString(R.string.runningappcount_size))*_constants.provision1/100.0f);
	 txtRunningAppCount.setGravity(Gravity.CENTER);
	 txtRunningAppCount.setTypeface(_constants.robotoRegular);
	 if(_constants.listdp!=null)
		 this.txtRunningAppCount.setText(""+_constants.listdp.size());
	 this.listview=(ListView)rootView.findViewById(R.id.lstView_tasklist);
	 // The adapter is kept in Constants so that other code editing listdp can refresh it.
	 this._constants.adapter_tasklist = new Adapter_Task_RAM(this._constants.mContext,listview,null,null,null,null);
	 listview.setAdapter(this._constants.adapter_tasklist);
	 rootView.findViewById(R.id.relativeMenu).setOnClickListener(this);
	 
	 touchListener=new SwipeDismissListViewTouchListener(listview,
		        new SwipeDismissListViewTouchListener.DismissCallbacks() {
		          @Override
		          public boolean canDismiss(int position) {
		        	return true;
		          }

		          @Override
		          public void onDismiss(ListView listView, int[] reverseSortedPositions) {
		        	 // Called when the user swipes an entry out of the list.
		        	 ActivityManager am = (ActivityManager) _constants.mContext.getSystemService(Context.ACTIVITY_SERVICE);
		        	 
		            // Positions arrive in descending order, so removing one entry does not shift
		            // the indices still to be processed; the bounds check drops any position past
		            // the current end of the list.
		            for (int position : reverseSortedPositions) {
		            	if(_constants.listdp.size()>0 && position < _constants.listdp.size())
		            	{
		            		
			            	// Freeable RAM always shrinks by the row's memory, boost RAM only if
			            	// the row was checked; both are clamped at 0.
			            	_constants.mFreeableRamSize=_constants.mFreeableRamSize-_constants.listdp.get(position).memDetail;
			            	if(_constants.listdp.get(position).getChecked())
			            		_constants.mBoostRamSize=_constants.mBoostRamSize-_constants.listdp.get(position).memDetail;
			            	if(_constants.mBoostRamSize<0)
			            		_constants.mBoostRamSize=0;
			                if(_constants.mFreeableRamSize<0)
			                	_constants.mFreeableRamSize=0;
			                if(_constants.listdp.get(position).packageName!=null)
		            			am.killBackgroundProcesses(_constants.listdp.get(position).packageName);
			                _constants.storeRamCleanData(_constants.listdp.get(position).memDetail);
		            		android.os.Process.killProcess(_constants.listdp.get(position).pid);
		            		_constants.listdp.remove(position);
		            		_constants.adapter_tasklist.notifyDataSetChanged();
		            		setBoostRamSize();
		            		setFreeableRamSize();
		            		setAppCount();
		            		// RAM figures are re-read after the kill, then the percentage and
		            		// statistics are redrawn from them.
		            		_constants.getRamStatistics();
		            		setRamPercentage();
		            		setRamStatistics();
		            		_constants.isSwipeReleased = true;
		            		
		            	}
		            }

		          }
		        });
		    listview.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView arg0, int arg1) {
					
					
				}
				
				@Override
				public void onScroll(AbsListView arg0, int visiblecountvalue, int ramvisible, int arg3) {
					// Stores the visible row count, the third onScroll argument, in Constants for
					// use elsewhere.
					_constants.ramvisiblecount = ramvisible;

				}
			});
		    
		    listview.setOnTouchListener(touchListener);
		    listview.setDivider(new ColorDrawable(_constants.resources.getColor(R.color.grey)));
		    listview.setDividerHeight(1);
		 TextView txtBoost=(TextView)rootView.findViewById(R.id.txtBoost);
		 txtBoost.setTypeface(_constants.robotoRegular);
		 // Boost label strings come from one array: index 0 is the text, and indices 2 and 3 are
		 // the label and value sizes.
		 txtBoost.setText(_constants.resources.getStringArray(R.array.boost)[0]+":");
		 txtBoost.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.boost)[2])*_constants.provision1)/100.0f);
		 TextView txtBoostMemory=(TextView)rootView.findViewById(R.id.txtBoostMemory);
		 txtBoostMemory.setTypeface(_constants.robotoRegular);
		 txtBoostMemory.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.boost)[3])*_constants.provision1)/100.0f);
		 rootView.findViewById(R.id.relativeBoost).setOnClickListener(this);
		 this.setBoostRamSize();
		 TextView txtRunningApp=(TextView)rootView.findViewById(R.id.txtRunningApps);
		 txtRunningApp.setText(_constants.resources.getStringArray(R.array.runningapps)[0]);
		 txtRunningApp.setTypeface(_constants.robotoRegular);
}

/**
 * Sizes and places the header, gauge circle, percentage texts, wave and shadow from the screen
 * dimensions. It then fills the RAM body and figures and, unless ads are removed, starts loading
 * the interstitial. Most values scale a layout designed for a 1136-px-tall screen.
 */
void setLayout(View rootView)
{
	RelativeLayout.LayoutParams rParamRelative;
	int height=_constants.getActionBarHeight(getActivity());
	 RelativeLayout rel_action=(RelativeLayout)rootView.findViewById(R.id.rel_actionram);
	 rel_action.getLayoutParams().height=height;
	TextView title=(TextView)rootView.findViewById(R.id.txtTitle);
    title.setText(_constants.resources.getStringArray(R.array.txtMainScreenRamLabel)[0]);
    title.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.txtMainScreenRamLabel)[2])*_constants.provision1)/100.0f);
    title.setTypeface(_constants.robotoRegular);
	 rootView.findViewById(R.id.relativeBackButton).setOnClickListener(this);
	 
	 rootView.findViewById(R.id.view).getLayoutParams().height=1;
	 RelativeLayout relativePercentage=(RelativeLayout)rootView.findViewById(R.id.relativePercentage);
	 // Screens taller than 1920 px get a smaller top margin factor, 65 instead of 100 per 1136.
	 if(_constants.screenHeight<=1920)
     {
        rParamRelative=(RelativeLayout.LayoutParams)relativePercentage.getLayoutParams();
        rParamRelative.setMargins(0, _constants.screenHeight*100/1136, 0, 0);
     }
     else
     {
        rParamRelative=(RelativeLayout.LayoutParams)relativePercentage.getLayoutParams();
        rParamRelative.setMargins(0, _constants.screenHeight*65/1136, 0, 0);
     }
	
	 
	 // The horizontal margin is half the width left after a span of screenHeight*456/1136. On
	 // 720x1280 that span is 513 px, giving a margin of (720-513)/2 = 103 px, while the circle
	 // itself is 522 px square.
	 int marginValue=(_constants.screenWidth - _constants.screenHeight*456/1136)/2;
	 RelativeLayout relativeAnimationCircle = (RelativeLayout) rootView.findViewById(R.id.relativeAnimationCircle);
	 RelativeLayout.LayoutParams llParam=(RelativeLayout.LayoutParams)relativeAnimationCircle.getLayoutParams();
	 llParam.setMargins(marginValue, _constants.screenHeight*171/1136, 0, 0);
	 llParam.height=_constants.screenHeight*464/1136;
	 llParam.width=_constants.screenHeight*464/1136;
	 relativeAnimationCircle.setLayoutParams(llParam);
	 TextView txtRamPercentage=(TextView)rootView.findViewById(R.id.txtRamPercentageStatsLoading);
	 RelativeLayout.LayoutParams lParams=(RelativeLayout.LayoutParams)txtRamPercentage.getLayoutParams();
	 lParams.setMargins(_constants.screenHeight*10/1136, 0, 0, 0);
	 
	 txtRamPercentage.setLayoutParams(lParams);
	 txtRamPercentage.setTextSize((_constants.scaleX*Integer.parseInt(_constants.resources.getStringArray(R.array.rampercentage)[0]))/640.0f);
	 txtRamPercentage.setShadowLayer(2.0f, _constants.screenWidth*3/640 , _constants.screenWidth*3/640, Color.rgb(0, 0, 0));
	 txtRamPercentage.setTypeface(_constants.robotoRegular);
	 TextView txtRamPercentageSign=(TextView)rootView.findViewById(R.id.txtRamPercentageSignLoading); 
	 txtRamPercentageSign.setTextSize((_constants.scaleX*Integer.parseInt(_constants.resources.getStringArray(R.array.ramsign)[0]))/640.0f);
	 txtRamPercentageSign.setText("%");
	 txtRamPercentageSign.append("\u200B");
	 RelativeLayout.LayoutParams mParam=(RelativeLayout.LayoutParams)txtRamPercentageSign.getLayoutParams();
	 mParam.setMargins(0, 0, 0, _constants.screenHeight*17/1136);
	 txtRamPercentageSign.setLayoutParams(mParam);
	 txtRamPercentageSign.setShadowLayer(2.0f, _constants.screenWidth*2/640 , _constants.screenWidth*2/640, Color.rgb(0, 0, 0));
	 TextView txtUsedLabel=(TextView)rootView.findViewById(R.id.txtUsedLabel);
	 txtUsedLabel.setText(_constants.resources.getStringArray(R.array.used_label)[0]);
	 txtUsedLabel.append("\u200B");
	 txtUsedLabel.setTextSize((_constants.scaleX*Integer.parseInt(_constants.resources.getStringArray(R.array.used_label)[1])*_constants.provision1)/100.0f/320.0f);
	 txtUsedLabel.setTypeface(_constants.robotoRegular);

	 if(_constants.screenHeight<=1920)
     {
        rParamRelative=(RelativeLayout.LayoutParams)txtUsedLabel.getLayoutParams();
        rParamRelative.setMargins(0, _constants.screenHeight*5/480, 0, 0);
     }
	 txtRamStatistics=(TextView)rootView.findViewById(R.id.txtRamStistics);
	 txtRamStatistics.setTypeface(_constants.robotoRegular);
	// The canvas is 452/1136 of the screen height in both directions, so the gauge drawing is
	// square.
	progress.setScreenWidth(_constants.screenWidth, _constants.screenHeight);
	progress.setCanvasWidth(452*_constants.screenHeight/1136, 452*_constants.screenHeight/1136);
	rParamRelative=(RelativeLayout.LayoutParams)progress.getLayoutParams();
	rParamRelative.setMargins(_constants.screenWidth*2/320, 0, 0, 0);
	progress.setLayoutParams(rParamRelative);
     imgGreenShadow=(ImageView) rootView.findViewById(R.id.imageGreenWaterShadow);
     // Starts the shadow in the dark grey that changeColorAnimation fades from.
     imgGreenShadow.getBackground().setColorFilter((int)Color.rgb(38, 42, 51),PorterDuff.Mode.SRC_ATOP);
     RelativeLayout.LayoutParams rlGreenParam=(RelativeLayout.LayoutParams)waveViewRam.getLayoutParams();
     rlGreenParam.height=_constants.screenHeight*370/1136;
     rlGreenParam.width=_constants.screenHeight*410/1136;
     waveViewRam.setLayoutParams(rlGreenParam);
	 
     settingRamBody();
	setRamStatistics();
	setRamPercentage();

	boolean isremoveads = _constants.preference.getBoolean("RemoveAds", false);
	if(!isremoveads)
	InterstatitialAdsLoad(getContext());
	
}
//RAMCONDITION: ARRANGES THE RAM BODY LAYOUT AND ITS COMPONENT.
private void settingRamBody() {
	 // Lays out the RAM body (green background, statistics block, freeable group and header text),
	 // all scaled from the screen size, then writes the freeable figure.
	 RelativeLayout.LayoutParams rParamRelative;
	 View viewGreen=(View)rootView.findViewById(R.id.viewGreenBackground);
	 rParamRelative=(RelativeLayout.LayoutParams)viewGreen.getLayoutParams();
	 rParamRelative.height=_constants.screenHeight*160/960;
	 rParamRelative.setMargins(_constants.screenWidth*35/320, 0, 0, 0);
	 viewGreen.setLayoutParams(rParamRelative);
	 
	 RelativeLayout relativeStatistics=(RelativeLayout)rootView.findViewById(R.id.relativeStatistics);
	 relativeStatistics.getLayoutParams().height=_constants.screenHeight*240/1136;
	 relativeStatistics.setOnClickListener(this);
	 RelativeLayout relativeGreen=(RelativeLayout)rootView.findViewById(R.id.relativeGreen);
	 relativeGreen.getLayoutParams().height=_constants.screenHeight*195/1136;
	 // Parks the green band one screen width to the left so that animation() can slide it to x =
	 // 0.
	 ObjectAnimator.ofFloat(relativeGreen, "x",0-_constants.screenWidth).setDuration(10).start();
	 RelativeLayout relativeFreeable=(RelativeLayout)rootView.findViewById(R.id.relativeFreeable);
	 rParamRelative=(RelativeLayout.LayoutParams)relativeFreeable.getLayoutParams();
	 rParamRelative.setMargins(_constants.screenWidth*246/640, _constants.screenHeight*44/1136, 0, 0);
	 relativeFreeable.setLayoutParams(rParamRelative);
	 TextView txtFreeableRamSize=(TextView)rootView.findViewById(R.id.txtFreeableRamSize);
	 
	 txtFreeableRamSize.setTextSize(_constants.scaleX*(Integer.parseInt(_constants.getResources().getString(R.string.txtFreeableSize))*_constants.provision1/100.0f)/320.0f);
	 txtFreeableRamSize.setTypeface(_constants.robotoRegular);
	 rParamRelative=(RelativeLayout.LayoutParams)txtFreeableRamSize.getLayoutParams();
	 rParamRelative.setMargins(0, _constants.screenHeight*10/1136, 0, 0);
	 
	 TextView txtRamStis=(TextView)rootView.findViewById(R.id.txtRamStisticsHeader);
	 rParamRelative=(RelativeLayout.LayoutParams)txtRamStis.getLayoutParams();
	 rParamRelative.setMargins(_constants.screenWidth*244/640, _constants.screenHeight*30/1136, 0, 0);
	 txtRamStis.setLayoutParams(rParamRelative);

	 setFreeableRamSize();
}

@Override
public void onClick(View v) {
	// Handles the back button, boost button, menu and the menu's two dialog entries; most paths
	// also require _constants.allowTouch() to pass.
	switch(v.getId())
	{
	case R.id.relativeBackButton:
		   // Same pop-and-resume sequence as the back key handler in onResume.
		   if(this.allowBack && _constants.allowTouch())
		   {
			   FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
			   fragmentManager.popBackStackImmediate();
			   if((fragmentManager.getBackStackEntryCount()-1)>=0)
			   {
		        	Fragment fragment=fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1).getName());
		    	    _constants.currentScreen=fragment.getTag();
			        fragment.onResume();
		        }
			  
			   _constants.setOnBoostServiceListener(null);
			   _constants.boostServiceListener=null;
		   }
		   break;
	case R.id.relativeBoost:
		if(_constants.allowTouch())
		{
			// Locks the screen while boosting: checks are refused for 1.5 s, and the list stays
			// disabled until boostButtonClick re-enables it 500 ms after running.
			_constants.isAllowCheck=false;
			this.allowBack=false;
			this.listview.setEnabled(false);
			new Handler().postDelayed(new Runnable() {
		        public void run() {
		        	_constants.isAllowCheck=true;
		        }
	     }, 1500);
		  // A zero delay still defers the boost to a later message, after this click has returned.
		  new Handler().postDelayed(new Runnable() {
		        public void run() {
		    	  
		        	boostButtonClick();
		        }
	     }, 0);
			
		}
		
		   break;
	case R.id.relativeStartupList:
		if(_constants.allowTouch())
		{
		this.dismissSettingsDialog();
		stopWave();
		
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.leftin, R.anim.leftout, R.anim.leftin, R.anim.leftout);
		// A fragment instance can be added only once; if the shared one is already added, its
		// static slot is cleared so that getInstance builds a new one.
		Fragment startupFragment = StartupFragment.getInstance();
		if(startupFragment.isAdded())
		{
			StartupFragment._instance=null;
			startupFragment = StartupFragment.getInstance();
		}
		
	    transaction.add(R.id.containerMainScreen,startupFragment,"ram_startup_f");
		transaction.addToBackStack("ram_startup_f");
		transaction.commit();
		}
		break;
	case R.id.relativeMenu:
		if(this.allowBack)
		{
			this.setDialogSettings();
			if(this.dialogSettings!=null && _constants.allowTouch())
			dialogSettings.show();
		}
		break;
	case R.id.relativeIgnore:
		if(_constants.allowTouch())
		{
		this.dismissSettingsDialog();
		stopWave();
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.leftin, R.anim.leftout, R.anim.leftin, R.anim.leftout);
		// Marks this screen as left, so that the next onResume restores the action bar colour.
		isonPausedCalled=true;

		if(!isAnimationFinished)
		{
			txtRamStatistics.setVisibility(View.VISIBLE);
			txtRamStatistics.setVisibility(View.GONE);
		}

		Fragment ignoreFragment = IgnoreRamScreen_Fragment.getInstance();
		if(ignoreFragment.isAdded())
		{
			IgnoreRamScreen_Fragment._instance=null;
			ignoreFragment = IgnoreRamScreen_Fragment.getInstance();
		}

		transaction.add(R.id.containerMainScreen,ignoreFragment,"ram_ignore_f");
		transaction.addToBackStack("ram_ignore_f");
		transaction.commit();
		}
		break;
	case R.id.relativeStatistics:
		break;
	}
	
}
	

    @Override
	public void onPause() {
		// Flags a RAM data reload for the next resume, unregisters both Constants listeners and
		// hides the wave.
		super.onPause();
		this._constants.isOnPausedCalledRam=true;
		_constants.boostServiceListener=null;
		_constants.setOnBoostServiceListener(null);
		_constants.setOnRamDataLoadingListener(null);
		stopWave();
		isonPausedCalled=true;
	}
	SwipeDismissListViewTouchListener touchListener;
	private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

	/**
	 * Builds a new menu dialog each time it opens, at the top end, offset by 6/320 of the width
	 * and 8/480 of the height (13 and 21 px on 720x1280). It uses the context stored in Constants
	 * by onCreateView.
	 */
	void setDialogSettings(){
		this.dialogSettings=new Dialog (_constants.mContext, R.style.DialogCustomTheme);
	   dialogSettings.requestWindowFeature(Window.FEATURE_NO_TITLE);
	   dialogSettings.setContentView(R.layout.ram_settings_background);
	   dialogSettings.setCanceledOnTouchOutside(true);
	   dialogSettings.getWindow().setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.whitebackground_settings));
	   setDialog3DotMenu(dialogSettings);
	   dialogSettings.setCancelable(true);
	   WindowManager.LayoutParams wmlp=dialogSettings.getWindow().getAttributes();
	   wmlp.gravity=Gravity.CENTER|Gravity.END|Gravity.TOP;
	   wmlp.x=6*_constants.screenWidth/320;
	   wmlp.y=8*_constants.screenHeight/480;
   
	}

	/**
	 * Fills the dialog's two entries from string arrays; taps on them route back into onClick.
	 */
	void setDialog3DotMenu(Dialog dialog) {
		 TextView txtIgnoreList=(TextView)dialog.findViewById(R.id.txtIgnore);
		 txtIgnoreList.setText(_constants.resources.getStringArray(R.array.ignorelist)[0]);
		 txtIgnoreList.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.ignorelist)[3])*_constants.provision1/100.0f));
		 TextView txtStartupList=(TextView)dialog.findViewById(R.id.txtStartupList);
		 txtStartupList.setText(_constants.resources.getStringArray(R.array.txtSettingsStartupList)[0]);
		 txtStartupList.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.txtSettingsStartupList)[1])*_constants.provision1/100.0f));
		 dialog.findViewById(R.id.relativeStartupList).setOnClickListener(this);
		 dialog.findViewById(R.id.relativeIgnore).setOnClickListener(this);
             
	}
	
	public void dismissSettingsDialog()
	{
		if(this.dialogSettings!=null)
  		  this.dialogSettings.dismiss();
	}
	/**
	 * Starts a boost only if at least one task is checked; otherwise it shows an alert and unlocks
	 * back. The boosted size is copied into boostRamSizeToSent for the result screen before the
	 * service starts and the animation plays. The list is re-enabled 500 ms later in every branch
	 * except an empty list.
	 */
	public void boostButtonClick(){
		   if(_constants.listdp.size()==0)
		   {
			    _constants.showCustomAlert(_constants.mContext, _constants.resources.getString(R.string.emptylist), "#037932");
			    this.allowBack=true;
			    return;
		   }
		   boolean selected=false;
		   if(_constants.listdp!=null && _constants.listdp.size()!=0)
         	  {
			   
		   // Scans from the end and stops at the first checked entry, since only whether one
		   // exists matters.
		   for(int i=_constants.listdp.size()-1;i>=0;i--)
		   {
			   
			   if(_constants.listdp.get(i).getChecked())
			   {
				   selected=true;
				   break;
			   }
			   
		    }
		   
		   
         	  }
		   
		   if(selected)
		   {
			   new SharedPreferenceApplication().setShowLikeusforHappyMoment(fragmentActivity,true);
			   boostRamSizeToSent=_constants.mBoostRamSize;
			   // Stop the wave animation so the boost animation can play.
			   stopWave();
			   if(getActivity()!=null) {
				   // From Android 8.0, a service started in the background must be started with
				   // startForegroundService, and that service then has to call startForeground.
				   if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
					   getActivity().startForegroundService(new Intent(_constants.mContext, BoostService.class));
				   } else {
					   getActivity().startService(new Intent(_constants.mContext,BoostService.class));
				   }
			   }
			   boostAnimation(_constants.mBoostRamSize);
			   
		   }
		   else
		   {
			   this.allowBack=true;
			   _constants.showCustomAlert(_constants.mContext, _constants.resources.getString(R.string.noItemSelectedRam), "#037932");
		   }
		   new Handler().postDelayed(new Runnable() {
		        public void run() {
		        	listview.setEnabled(true);
		        }
	     }, 500);
		
	}
	
	
	
	public void setRamStatistics()
	{
		// Looks the view up again on each call, so this works before setLayout has stored it.
		txtRamStatistics=(TextView)rootView.findViewById(R.id.txtRamStistics);
		 if(txtRamStatistics!=null)
		 txtRamStatistics.setText("("+_constants.mUsedMemoryString+"/"+_constants.mTotalMemoryString+")");
	}
	/**
	 * Shows the number of tasks in listdp; both the list and the view may still be null before
	 * setLayoutAtAnimationEnd runs.
	 */
	public void setAppCount()
	{
		 if(_constants.listdp!=null)
		 {
			 if(this.txtRunningAppCount!=null){
				 this.txtRunningAppCount.setText(""+_constants.listdp.size());
			 }
		 }
	}
	/**
	 * formatSize writes size1 and suffix into Constants, and they are read right after; a negative
	 * size is clamped to 0 first. For example, a size1 of 1.5 shows as " 1.50" followed by the
	 * suffix.
	 */
	public void setBoostRamSize(){
		
		if(rootView!=null)
		{
			
		  if(_constants.mBoostRamSize<=0)
		      _constants.mBoostRamSize=0;
		 
		
           _constants.formatSize(_constants.mBoostRamSize);
		  TextView txtBoostMemory=(TextView)rootView.findViewById(R.id.txtBoostMemory);
		  txtBoostMemory.setText(" "+String.format("%.02f", _constants.size1)+_constants.suffix);
		}
	}
	/**
	 * Shows the freeable size with its share of total RAM. The percent is whole MB times 100 over
	 * totalMemoryInMb, so 512 MB of 2048 MB gives 51200/2048 = 25. An ArithmeticException, such as
	 * integer division by zero, leaves 0%.
	 */
	public void setFreeableRamSize() {
		if(rootView!=null)
		{
			TextView txtFreeableRamSize=(TextView)rootView.findViewById(R.id.txtFreeableRamSize);
			int percentageFreeableValue = 0;
			try {
				percentageFreeableValue = (int) ((int) (_constants.mFreeableRamSize / 1048576f) * 100 / _constants.totalMemoryInMb);
			} catch (ArithmeticException e) {
				e.printStackTrace();
				percentageFreeableValue = 0;
			}

			String txtSuffix=_constants.resources.getStringArray(R.array.freeable)[0];
           
			_constants.formatSize(_constants.mFreeableRamSize);
		    // The Html.fromHtml result is concatenated as plain text, so its tags are dropped and
		    // the colours come only from the spans below.
		    SpannableString spannable = new SpannableString(String.format("%.2f", _constants.size1)+Html.fromHtml(" ("+""+percentageFreeableValue+"%)  </font><font color=\"#22BD65\"> "+txtSuffix+" </font></body></html>"));
			// The last txtSuffix.length()+1 characters are green and the rest white; the formatted
			// number keeps full size, and everything after it is drawn at 70%.
			spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, spannable.length() - (txtSuffix.length()+1), 0);
			spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), spannable.length() - (txtSuffix.length()+1) , spannable.length(), 0);
			spannable.setSpan(new RelativeSizeSpan((float) 1), 0, String.format("%.2f", _constants.size1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new RelativeSizeSpan((float) 0.7), String.format("%.2f", _constants.size1).length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			txtFreeableRamSize.setText(spannable);
		}
	}
	
	/**
	 * Writes the occupied percentage as text, for example "73" followed by a zero-width space; the
	 * separate sign view shows "%".
	 */
	public void setRamPercentage() {
        if(rootView!=null)
        {
        	
        	TextView txtRamPercentage=(TextView)rootView.findViewById(R.id.txtRamPercentageStatsLoading);
        	if(txtRamPercentage!=null)
        	{
        		txtRamPercentage.setText(_constants.mTask_OccupiedRamPercentage+"");
				txtRamPercentage.append("\u200B");
        	}
        }
	}


/**
 * Hides the wave, stops its drawing and sets isCanceled; the gauge stays visible.
 */
void stopWave() {
	waveViewRam.setWillNotDraw(true);
	waveViewRam.setVisibility(View.GONE);
	
	isCanceled=true;
	
}

@Override
public void onBoostServiceCalled() {
	try {
		if (getActivity() != null)
			getActivity().stopService(new Intent(_constants.mContext, BoostService.class));
		setBoostRamSize();
		setFreeableRamSize();
		setAppCount();
		_constants.getRamStatistics();
		setRamPercentage();
		setRamStatistics();
	}
	catch(Exception e)
	{

	}

}


/**
 * Stores the cleaned size, hides the wave, gauge and body, and shows the animation panel on dark
 * grey. The bin shakes through 11 steps of 87 ms, alternating -7 and 7 degrees and ending at 0
 * (957 ms in all). Then the inner bar flips 180 degrees over 1 s, the interstitial may show at 1.1
 * s, and at 0.5 s runnable swaps in the check mark and schedules the result screen 1.5 s later.
 */
public void boostAnimation(float ramSize) {
	setStatusBarColor(Color.parseColor("#262A33"));
	_constants.storeRamCleanData(ramSize);
	waveViewRam.setVisibility(View.GONE);
	progress.setVisibility(View.GONE);

	rootView.findViewById(R.id.rel_actionram).setVisibility(View.GONE);

	rootView.findViewById(R.id.relativeAnimation).setVisibility(View.VISIBLE);
	 rootView.findViewById(R.id.relativeRamBody).setVisibility(View.GONE);
	rootView.findViewById(R.id.relativeRamHeader).setVisibility(View.GONE);
	rootView.findViewById(R.id.relativeAnimation).setBackgroundColor(Color.rgb(38, 42, 51));
	AnimatorSet animatorSet = new AnimatorSet();
	ImageView imagBoostAnim=(ImageView)rootView.findViewById(R.id.imgAnimCenterImage);
	imagBoostAnim.setBackgroundResource(R.drawable.dustbin_close);
	// Resets any rotation left from an earlier run so that each shake starts level.
	imagBoostAnim.setRotation(0);

	ObjectAnimator animTranslateX1 = ObjectAnimator.ofFloat(imagBoostAnim, "rotation", -7);
	animTranslateX1.setDuration(87);
	ObjectAnimator animTranslateX2 = ObjectAnimator.ofFloat(imagBoostAnim, "rotation", 7);
	animTranslateX2.setDuration(87);
	ObjectAnimator animTranslateX3 = ObjectAnimator.ofFloat(imagBoostAnim, "rotation", -7);
	animTranslateX3.setDuration(87);
	ObjectAnimator animTranslateX4 = ObjectAnimator.ofFloat(imagBoostAnim, "rotation", 7);
	animTranslateX4.setDuration(87);

	ObjectAnimator animTranslateX5 = ObjectAnimator.ofFloat(imagBoostAnim, "rotation", -7);
	animTranslateX5.setDuration(87);
	ObjectAnimator animTranslateX6 = ObjectAnimator.ofFloat(imagBoostAnim, "rotation", 7);
	animTranslateX6.setDuration(87);
	ObjectAnimator animTranslateX7 = ObjectAnimator.ofFloat(imagBoostAnim, "rotation", -7);
	animTranslateX7.setDuration(87);
	ObjectAnimator animTranslateX8 = ObjectAnimator.ofFloat(imagBoostAnim, "rotation", 7);
	animTranslateX8.setDuration(87);


	ObjectAnimator animTranslateX9 = ObjectAnimator.ofFloat(imagBoostAnim, "rotation", -7);
	animTranslateX9.setDuration(87);
	ObjectAnimator animTranslateX10 = ObjectAnimator.ofFloat(imagBoostAnim, "rotation", 7);
	animTranslateX10.setDuration(87);

	ObjectAnimator animTranslateX11 = ObjectAnimator.ofFloat(imagBoostAnim, "rotation", 0);
	animTranslateX11.setDuration(87);

	animatorSet.playSequentially(
			animTranslateX1,animTranslateX2,
			animTranslateX3,animTranslateX4,
			animTranslateX5,animTranslateX6,
			animTranslateX7,animTranslateX8,
			animTranslateX9,animTranslateX10,
			animTranslateX11);

	( (RelativeLayout)rootView.findViewById(R.id.imgInnerBar)).setRotationY(0f);


	animatorSet.start();
	animatorSet.setInterpolator(new LinearInterpolator());
	animatorSet.addListener(new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart(Animator animation) { }

		@Override
		public void onAnimationRepeat(Animator animation) { }
		public void onAnimationCancel(Animator animation) { }

		@Override
		public void onAnimationEnd(Animator animation) {
			//RAMCONDITION: Inner bar rotates on Y axis at the end of animation.
			ObjectAnimator objectAnimInnerBar=ObjectAnimator.ofFloat(rootView.findViewById(R.id.imgInnerBar), "rotationY", 180);
			objectAnimInnerBar.setDuration(1000);
			objectAnimInnerBar.start();
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// RemoveAds is checked again at show time, not only when the ad was loaded.
					boolean isremoveads = _constants.preference.getBoolean("RemoveAds", false);

					if(!isremoveads) {
						if (mInterstitialAd != null) {
							if (mInterstitialAd.isLoaded()) {
								mInterstitialAd.show();
							}

						}
					}
				}
			}, 1100);
			handler.postDelayed(runnable,500);
		}
	});
	
}

	/**
	 * Shows the done state (check mark image turned -180 degrees around Y, plus the plain inner
	 * bar background), then queues the result screen.
	 */
	Runnable runnable=new Runnable() {
		@Override
		public void run() {
			ImageView imgCenterImage=(ImageView)rootView.findViewById(R.id.imgAnimCenterImage);
			imgCenterImage.setBackgroundResource(R.drawable.checkmark_done);
			imgCenterImage.setRotationY(-180f);
			rootView.findViewById(R.id.imgInnerBar).setBackgroundResource(R.drawable.inner_ram);
			handlerNewScreenLoad.postDelayed(runnableNewScreenLoad, 1500);
			
			
		}
	};
	/**
	 * Status bar colour exists from Android 5.0; the flag lets the window draw the bar background
	 * so the colour shows. The parameter named Color shadows android.graphics.Color inside this
	 * method.
	 */
	void setStatusBarColor(int Color){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			Window window = fragmentActivity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color);
		}
	}

	@Override
	public void onRamDataLoaded(double value) {
		setRamStatistics();
		setAppCount();
		setBoostRamSize();
		setFreeableRamSize();
	}
	 Admobe_Banner_controller ads_controller;
	/**
	 * Adaptive banner size for the full screen width in dp; for example, 1080 px at density 2.75
	 * gives a width of 392.
	 */
	private AdSize getAdSize(Activity context) {

		Display display = context.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		int adWidth = (int) (widthPixels / density);
		return AdSize
				.getCurrentOrientationBannerAdSizeWithWidth(context,adWidth);
	}
	/**
	 * Fills the banner slot. With no controller view and a connection, it creates and attaches
	 * one; it reuses a view already showing, and otherwise re-initialises. A successful load shows
	 * the banner and hides the static house ad, while a failure or no connection does the reverse.
	 */
	protected void loadNativeAd() {
		if(ads_controller.checkAddviewNull()&& _constants.checkInternetConnection()) {
			ads_controller.add_init(fragmentActivity,true);
			((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
			((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
			ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
				public void onAdClick() {}
				@Override
				public void onAdFailedToLoad(int errorCode) {
					rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
					rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
				}

				@Override
				public void onAdLoaded() {
					rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
				}
			});
		}else {
			if(_constants.checkInternetConnection()) {
				if (ads_controller.isAdsshowingornot() ) {
					rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
					((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
					// A view can have only one parent, and adding one still attached elsewhere
					// throws IllegalStateException, so it is detached first.
					if(ads_controller.mAdView.getParent()!=null) {
						((ViewGroup) ads_controller.mAdView.getParent()).removeView(ads_controller.mAdView);
					}
					((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
					((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
				} else {

					rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
					ads_controller.add_init(fragmentActivity, true);
					((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).removeAllViews();
					((RelativeLayout) rootView.findViewById(R.id.relativeNativeAd)).addView(ads_controller.mAdView);
					ads_controller.setOnAdsShowingListner(new Admobe_Banner_controller.AdmobeAdsListner() {
						public void onAdClick() {}
						@Override
						public void onAdFailedToLoad(int errorCode) {
							rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
							rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
						}

						@Override
						public void onAdLoaded() {
							rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.ad).setVisibility(View.INVISIBLE);
						}
					});
				}
			}else {
				rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
				rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Creates and loads an interstitial with the test or live unit id chosen by isadlive;
	 * boostAnimation shows it only if it has loaded by then.
	 */
	public void InterstatitialAdsLoad(final Context context) {
		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
		if (!_constants.isadlive) {
			mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_testad));

		} else {
			mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_id));

		}
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdLoaded() {

			}
		});
	}

	/**
	 * Wraps the ad index to the list size, records in currentAd which app the current entry points
	 * at, shows the static house ad and, 500 ms later, tries the banner. An empty listAd makes get
	 * throw.
	 */
	public void showads()
	{
		if (_constants.adCurrentCount == _constants.listAd.size()) {
			_constants.adCurrentCount = 0;
		}
		// Also covers an index already past the end, for example after the list has shrunk.
		if (_constants.adCurrentCount >= _constants.listAd.size()) {
			_constants.adCurrentCount = 0;
		}

		if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.applock.protect.lock.app")) {
			_constants.currentAd = "applock";
		} else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
			_constants.currentAd = "flashalert";
		} else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.flashlight")) {
			_constants.currentAd = "flashlight";
		} else if (_constants.listAd.get(_constants.adCurrentCount).equals("com.briletia.magnifyingglass")) {
			_constants.currentAd = "magnifying";
		}


		rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
		rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
		loadStaticAd();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadNativeAd();
			}
		}, 500);

	}

	/**
	 * Sizes the ad strip (42/480 of the height on phones, 47/480 on tablets, 55/480 above 1920 px,
	 * so 112 px on a 1280-px phone), then picks a house ad among apps that are not installed.
	 */
	void loadStaticAd(){
		RelativeLayout adslayout=(RelativeLayout)rootView.findViewById(R.id.adslayout);
		rParam=(RelativeLayout.LayoutParams)adslayout.getLayoutParams();
		rParam.width=ViewGroup.LayoutParams.MATCH_PARENT;
		if(_constants.screenHeight<=1920)
		{
			if (_constants.resources.getBoolean(R.bool.isTablet)) {
				rParam.height = _constants.screenHeight * 47 / 480;
			}else {
				rParam.height = _constants.screenHeight * 42 / 480;
			}
		}
		else
		{
			rParam.height=_constants.screenHeight*55/480;
		}
		adslayout.setLayoutParams(rParam);

		rootView.findViewById(R.id.relativeNativeAd).setVisibility(View.GONE);
		rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
		_constants.listHouseAd = new ArrayList<String>();
		_constants.listHouseAd.add("com.briletia.applock.protect.lock.app");
		_constants.listHouseAd.add("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight");
		_constants.listHouseAd.add("com.briletia.flashlight");
		_constants.listHouseAd.add("com.briletia.magnifyingglass");
		_constants.listHouseAd.add("com.briletia.mirror");
		// Walks backwards so that removing an entry does not skip the next one; if all are
		// installed, the first entry is put back so one always remains.
		for (int i = _constants.listHouseAd.size()-1; i >=0; i--)
			if (_constants.appInstalledOrNot(_constants.listHouseAd.get(i),_constants.mContext)) {
				_constants.listHouseAd.remove(i);
			}
		if(_constants.listHouseAd.size()==0){
			_constants.listHouseAd.add("com.briletia.applock.protect.lock.app");
		}

		if(_constants.adHouseBannerAdCount>=_constants.listHouseAd.size()){
			_constants.adHouseBannerAdCount=0;
		}

		RelativeLayout relativeStaticAd=(RelativeLayout)rootView.findViewById(R.id.relativeStaticAd);
		relativeStaticAd.removeAllViews();
		// If the chosen app matches currentAd, the next app in the fixed order is shown instead,
		// so this slot does not repeat the app that currentAd names.
		if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.applock.protect.lock.app")) {
			if(_constants.currentAd.equals("applock")) {
				_constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",rootView);
			}else {
				_constants.houseAd_AppLock("com.briletia.applock.protect.lock.app", rootView);
			}
		} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
			if(_constants.currentAd.equals("flashalert")) {
				_constants.houseAd_FlashLight("com.briletia.flashlight",rootView);
			}else {
				_constants.houseAd_FlashAlert("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight",rootView);
			}
		} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.flashlight")) {
			if(_constants.currentAd.equals("flashlight")) {
				_constants.houseAd_Magnifying("com.briletia.magnifyingglass",rootView);
			}else {
				_constants.houseAd_FlashLight("com.briletia.flashlight",rootView);
			}
		} else if (_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.magnifyingglass")) {
			if(_constants.currentAd.equals("magnifying")) {
				_constants.houseAd_Mirror("com.briletia.mirror",rootView);
			}else {
				_constants.houseAd_Magnifying("com.briletia.magnifyingglass",rootView);
			}
		} else if(_constants.listHouseAd.get(_constants.adHouseBannerAdCount).equals("com.briletia.mirror")){
			_constants.houseAd_Mirror("com.briletia.mirror", rootView);
		}

		// Advances the rotation for the next load and wraps it at the list size.
		_constants.adHouseBannerAdCount++;

		if(_constants.adHouseBannerAdCount == _constants.listHouseAd.size()){
			_constants.adHouseBannerAdCount= 0;
		}
	}

	/**
	 * AsyncTask form of the wave fill: onPreExecute computes the capped water level, and
	 * onProgressUpdate pushes a value to both wave and gauge, revealing the statistics once the
	 * wave counter equals that level.
	 */
	public class ShowCustomProgressBarAsyncTask extends AsyncTask<Void, Integer, Void>{

		@Override
		protected void onPreExecute() {
			counterWaterLavel=0;
            if(_constants.mTask_OccupiedRamPercentage<96)
            {
         	   waterLevel=_constants.mTask_OccupiedRamPercentage;
            }
            else
            {
         	   waterLevel=95;
            }
			
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			
			waveViewRam.setProgress(values[0]);
			progress.setProgress(values[0]);
			if(counterWaterLavel==waterLevel)
			{
				progress.setScreenWidth(_constants.screenWidth, _constants.screenHeight);
				if(txtRamStatistics!=null)
				txtRamStatistics.setVisibility(View.VISIBLE);
			}

		}

		@Override
		protected void onPostExecute(Void result) {
		}
		
		
	}
	
}
