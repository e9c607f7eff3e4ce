/*
 * Builds a horizontally scrollable breadcrumb bar from the titles in _constants.listTitleDownload,
 * and lets a tap on a title jump back to that level. The adapter always reports one row, and
 * getView rebuilds the whole bar from the list on every call, ignoring convertView. Each title
 * becomes a column holding a text label and an arrow above a gray underline strip; the last column
 * is shorter and white. After the first layout pass, a filler column is appended if the bar is
 * narrower than the screen. onClick trims the list and popBackStack together, asks
 * Download_Fragment to reload, and refreshes the adapter so getView redraws the bar.
 */
package com.briletia.adapters;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.Download_Fragment;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.template.Constants;

public class Adapter_Cleaner_DownloadTitle extends BaseAdapter implements View.OnClickListener
{
	int i=0;	
	Constants _constants=Constants.getInstance();	
	LinearLayout linearLayout,linearVertical,linearHorizontal;
	LinearLayout.LayoutParams lParam=null;
	/**
	 * Static and replaced on every getView call, so it refers to the bar built most recently; the
	 * layout listener reads it.
	 */
	public static LinearLayout linearParent;
	/**
	 * Each size converts a dp count to pixels with integer division, using the system display
	 * density: at densityDpi 320, 50 * 320 / 160 gives 100 px.
	 */
	int dp70=50*Resources.getSystem().getDisplayMetrics().densityDpi/DisplayMetrics.DENSITY_DEFAULT;
	int dp67=48*Resources.getSystem().getDisplayMetrics().densityDpi/DisplayMetrics.DENSITY_DEFAULT;
	int dp62=46*Resources.getSystem().getDisplayMetrics().densityDpi/DisplayMetrics.DENSITY_DEFAULT;
	int dp30Margin=10*Resources.getSystem().getDisplayMetrics().densityDpi/DisplayMetrics.DENSITY_DEFAULT;
	int dp3Height=2*Resources.getSystem().getDisplayMetrics().densityDpi/DisplayMetrics.DENSITY_DEFAULT;
	int dpSmallMargin=16*Resources.getSystem().getDisplayMetrics().densityDpi/DisplayMetrics.DENSITY_DEFAULT;
	
	@Override
	public int getCount()
	{
		// Always one row: the whole bar lives in a single item.
		return 1;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position,View convertView,ViewGroup parent)
	{
		
		LayoutInflater inflater=LayoutInflater.from(_constants.mContext);
		View v=inflater.inflate(R.layout.adapter_download_title,null);
		
		final HorizontalScrollView scroll = (HorizontalScrollView) v.findViewById(R.id.scrollView);
		linearLayout=(LinearLayout)v.findViewById(R.id.relative);
		// Fixes the bar's container height to dp70 pixels, whatever the inflated layout says.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp70);
		linearLayout.setLayoutParams(param);
		
		linearParent=new LinearLayout(_constants.mContext);
		linearParent.setOrientation(LinearLayout.HORIZONTAL);
		
		// Builds one column per title in list order, so index 0 is the leftmost crumb.
		for(int i=0;i<_constants.listTitleDownload.size();i++)
		{			
			linearVertical=new LinearLayout(_constants.mContext);
			LayoutParams linearParams = new LayoutParams(LayoutParams.MATCH_PARENT, dp70);								
			linearVertical.setLayoutParams(linearParams);
			linearVertical.setOrientation(LinearLayout.VERTICAL);
			
			final TextView txtView=new TextView(_constants.mContext);
			
			// The last title gets a 46 dp white row; earlier titles get a 48 dp row with no
			// background.
			if(i==(_constants.listTitleDownload.size()-1))
			{
				linearHorizontal=new LinearLayout(_constants.mContext);
				LinearLayout.LayoutParams linearParams1=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,dp62);
				linearHorizontal.setLayoutParams(linearParams1);
				
				lParam=(LinearLayout.LayoutParams) linearHorizontal.getLayoutParams();
				lParam.setMargins(dp30Margin, 0, 0, 0);
				linearHorizontal.setLayoutParams(lParam);
				
				linearHorizontal.setOrientation(LinearLayout.HORIZONTAL);
				linearHorizontal.setBackgroundColor(Color.WHITE);
			}
			else
			{
				linearHorizontal=new LinearLayout(_constants.mContext);
				LayoutParams linearParams1=new LayoutParams(LayoutParams.MATCH_PARENT,dp67);
				linearHorizontal.setLayoutParams(linearParams1);
				
				lParam=(LinearLayout.LayoutParams) linearHorizontal.getLayoutParams();
				lParam.setMargins(dp30Margin, 0, 0, 0);
				linearHorizontal.setLayoutParams(lParam);
				linearHorizontal.setOrientation(LinearLayout.HORIZONTAL);
			}
			
			
			txtView.setText(_constants.listTitleDownload.get(i));
			LayoutParams param2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			txtView.setLayoutParams(param2);
			lParam=(LinearLayout.LayoutParams) txtView.getLayoutParams();
			lParam.gravity=Gravity.CENTER_VERTICAL;
			txtView.setLayoutParams(lParam);
			
			txtView.setTextColor(Color.rgb(80, 93, 93));
			txtView.setTextSize(14);
			
			// The view id is the title's index in listTitleDownload. onClick reads it to find
			// the tapped level.
			txtView.setId(i);
			txtView.setOnClickListener(Adapter_Cleaner_DownloadTitle.this);
			
			final LinearLayout arrowLinear=new LinearLayout(_constants.mContext);
			DisplayMetrics metrics=_constants.mContext.getResources().getDisplayMetrics();
			// The arrow is 15 dp square, converted with the context's own display metrics; the
			// cast truncates, so 22.5 px becomes 22.
			float widthF=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15, metrics);
			float heightF=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,metrics);
			int width1=(int)widthF;
			int height1=(int)heightF;
			
			LinearLayout.LayoutParams layoutParams1=new LinearLayout.LayoutParams(width1,height1);
			arrowLinear.setLayoutParams(layoutParams1);
			
			lParam=(LinearLayout.LayoutParams) arrowLinear.getLayoutParams();
			lParam=(LinearLayout.LayoutParams) arrowLinear.getLayoutParams();
			lParam.setMargins(dp30Margin, 0, 0, 0);
			arrowLinear.setLayoutParams(lParam);
			
			lParam=(LinearLayout.LayoutParams) arrowLinear.getLayoutParams();
			lParam.gravity=Gravity.CENTER_VERTICAL;
			arrowLinear.setLayoutParams(lParam);
			
			if (_constants.checkOsVersion(Build.VERSION_CODES.JELLY_BEAN)) {
				arrowLinear.setBackground(_constants.mContext.getResources().getDrawable(R.drawable.right_arrow));
			} else {
				arrowLinear.setBackgroundDrawable(_constants.mContext.getResources().getDrawable(R.drawable.right_arrow));
			}
			
			linearHorizontal.addView(txtView);
			linearHorizontal.addView(arrowLinear);
			linearVertical.addView(linearHorizontal);
			
			// Under each label row sits a RelativeLayout holding a gray fill view, inset by
			// dpSmallMargin on the right, and a dp3Height gray bar aligned to the bottom.
			final RelativeLayout relative=new RelativeLayout(_constants.mContext);
			View view=new View(_constants.mContext);
			view.setBackgroundColor(Color.rgb(216, 216, 216));
			view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			relative.addView(view);
			
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)view.getLayoutParams();
			params.setMargins(0, 0, dpSmallMargin, 0);
			view.setLayoutParams(params);
			
			
			View view1=new View(_constants.mContext);
			view1.setBackgroundColor(Color.rgb(216, 216, 216));
			view1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp3Height));
			relative.addView(view1);
			RelativeLayout.LayoutParams params1=(RelativeLayout.LayoutParams)view1.getLayoutParams();
			params1.addRule(RelativeLayout.RIGHT_OF,view.getId());
			params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			view1.setLayoutParams(params1);
			linearVertical.addView(relative);
			
			linearParent.addView(linearVertical);
				
		}
		linearLayout.addView(linearParent);

		// The bar's width is only known after layout, so the padding check runs in a global layout
		// callback.
		linearParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		    @SuppressWarnings("deprecation")
			@Override
		    public void onGlobalLayout()
		    {
		    	// Removed first so the callback runs once; the relayout caused by adding the
		    	// filler would otherwise invoke it again.
		    	linearParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);        	
		    	// When the titles do not fill the screen, a filler column takes the remaining
		    	// width: with screenWidth 720 and a bar 500 px wide, the filler is 220 px. A bar
		    	// as wide as the screen or wider gets no filler and simply scrolls.
		    	if(linearParent.getMeasuredWidth()<_constants.screenWidth)
		    	{
		    		LinearLayout linearVertical=new LinearLayout(_constants.mContext);
					LayoutParams linearParams = new LayoutParams(_constants.screenWidth-linearParent.getWidth(), dp70);								
					linearVertical.setLayoutParams(linearParams);
					linearVertical.setOrientation(LinearLayout.VERTICAL);
					
					
					//Add second Linear
					LinearLayout linearHorizontal=new LinearLayout(_constants.mContext);
					linearHorizontal.setBackgroundColor(Color.WHITE);
					LayoutParams linearParams1 = new LayoutParams(_constants.screenWidth-linearParent.getWidth(), dp67);		
					linearHorizontal.setLayoutParams(linearParams1);
					linearHorizontal.setOrientation(LinearLayout.HORIZONTAL);
					linearVertical.addView(linearHorizontal);
					
					//Add separator view
					View view=new View(_constants.mContext);
					view.setBackgroundColor(Color.rgb(216, 216, 216));
					view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					lParam=(LinearLayout.LayoutParams) view.getLayoutParams();
					linearVertical.addView(view);
					linearParent.addView(linearVertical);
					
					//Remove all views of linearlayout
					linearLayout.removeAllViews();
					linearLayout.addView(linearParent);
		    	}
		    }
		});
		// Returns the view with id scrollView from the inflated layout as the row.
		return scroll;
	}

	@Override
	public void onClick(View v)
	{
		// The loop drops the last entry each time until the tapped title is the last one.
		// popBackStack goes down by the number of titles removed.
		int size=_constants.listTitleDownload.size();
		// Runs size - (id + 1) times: with four titles and a tap on index 1, it removes two
		// entries, leaving two, and lowers popBackStack by 2. Tapping the last title removes
		// nothing.
		for(int i=v.getId()+1;i<size;i++)
		{
			_constants.listTitleDownload.remove(_constants.listTitleDownload.size()-1);
			_constants.popBackStack--;
		}
		
		Download_Fragment fragment=Download_Fragment.getInstance();
		// If no fragment instance exists, only the title list and the bar change.
		if(fragment!=null)
		{
			fragment.loadFolderDataOnTitleTap();
		}
		
		
		// Makes getView rebuild the bar from the trimmed list.
		notifyDataSetChanged();
		
	}

}
