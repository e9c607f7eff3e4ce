/*
 * Shows an expandable list with two groups: a history group that holds a clipboard entry when the
 * clipboard has content, and a big-files group built from the shared CleanerData.listBigFile. It
 * clears or deletes what the user selects. prepareData fills root each time the view is created,
 * and setLayout attaches the inner adapter to the list. The click helpers flip checked flags
 * stored in root, and the bulk clean button and the per-row clean buttons read those flags.
 * Deleting a big file removes it from disk, from root and from CleanerData at the same index, and
 * adds its size to a running total in default shared preferences. Back navigation, by key or by
 * button, pops the back stack and resumes the fragment left on top.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.RecycleExpandable.Group_AdvancedCleaner;
import com.briletia.utils.History_Cleaner_Functions;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class Advance extends Fragment implements OnClickListener {
	
	/**
	 * Shared instance handed out by getInstance; the public no-argument constructor still lets
	 * other code create separate instances.
	 */
	public static Advance _instance = null;
	public Advance(){}
	/**
	 * Lazily creates the shared instance on first call and returns the same object on every later
	 * call; there is no synchronization, so it is meant to be called from one thread.
	 */
	public static Advance getInstance() {
		if (_instance==null)
			_instance = new Advance();
		return _instance;
	}
	FragmentActivity fragmentActivity;
	/**
	 * Keeps the host activity as a FragmentActivity, because the back handlers need its support
	 * fragment manager and setStatusBarColor needs its window.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		fragmentActivity = ((FragmentActivity) activity);
	}
	
	ClipboardManager clipboard;
	Button btnClean;
	ExpandableListView exlistview_advance; 
	View rootView;
	/**
	 * Group list backing the adapter: index 0 is the history group and index 1 is the big-files
	 * group. The click handlers and clean methods index it directly by those two positions.
	 */
	public ArrayList<Group_AdvancedCleaner> root ;
	/**
	 * Shared Constants object that supplies resources, context, fonts, sizing factors and the
	 * current-screen tag used for back navigation.
	 */
	Constants _constants = Constants.getInstance();
	int defultheight = 1920;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup _container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.storage_advance, _container,false);
		_constants.currentScreen = "trash_advance_f";
		_constants.getResources();
		prepareData();
		setLayout();
		setStatusBarColor(Color.parseColor("#016EB3"));
		return rootView;
	}
	
	/**
	 * Installs the touch and back-key handlers, but only while this fragment's tag is the current
	 * screen. The back handlers call onResume directly on whichever fragment ends up on top, so an
	 * inactive copy must not take over input.
	 */
	@Override
	public void onResume() {	
		super.onResume();
		if (!_constants.currentScreen.equals("trash_advance_f")) { return; }
		// Returning true consumes every touch on the root view, so touches on empty areas do not
		// fall through to views below this fragment.
		rootView.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// The root view must be focusable and focused in touch mode, or it never receives the BACK
		// key event.
		rootView.setFocusableInTouchMode(true);
	    rootView.requestFocus();
	    rootView.setOnKeyListener(new OnKeyListener(){
	        @Override
	        public boolean onKey(View v, int keyCode, KeyEvent event) {
	            // Acts only on ACTION_DOWN so that one press pops one entry. The matching
	            // ACTION_UP falls through and returns false.
	            if( keyCode == KeyEvent.KEYCODE_BACK ) {
	                if(event.getAction() == KeyEvent.ACTION_DOWN) {        
	                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
	                    fragmentManager.popBackStackImmediate();
	                    // After the pop, the top entry is at count minus one, for example index 1
	                    // when two entries remain. Its name is used as the tag to find that
	                    // fragment, copy its tag into currentScreen and resume it by hand.
	                    if (fragmentManager.getBackStackEntryCount()-1 >= 0) {
	                        Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1).getName());
	                        _constants.currentScreen = currentFragment.getTag();
	                        currentFragment.onResume();
	                    }
	                    _constants.allowBack = true;
	                    return true;
	                } 
	            } 
	            return false;
	        }
	    });
		// Rebinds the list on return, so changes to root made while away show up.
		if (adapter!=null) { adapter.notifyDataSetChanged(); }
	}
	
	
	/**
	 * Byte total written by calculateDownloadSize in the background and read in its onPostExecute
	 * to set the big-files group size.
	 */
	float sizeDownload = 0;
	
	public ExpandableListAdapter adapter = new ExpandableListAdapter();
	
	
	
	/**
	 * Deletes one big file from its row's clean button. The group size is reduced by the child
	 * size and clamped at zero, for example 50 minus 70 gives 0. The same childPosition is then
	 * removed from CleanerData.listBigFile and from group 1, which relies on both lists keeping
	 * the order prepareData gave them.
	 */
	void cleanBigFilesSide(int groupPosition, int childPosition) {
		Child_AdvancedCleaner child = root.get(groupPosition).getChildItem(childPosition);
		float size = root.get(1).getSize() - child.getSize();
		if (size<0) { size = 0; }
		File file = new File(child.path);
		file.delete();
		CleanerData.getInstance().listBigFile.remove(childPosition);
		// Adds only this file's size to the stored cleaned total; the file's delete result is not
		// checked first.
		storeJunkCleanData(child.getSize());
		root.get(1).setSize(size);
		root.get(1).removeChildrenItem(childPosition);		
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Row clean button for the history group. It acts only when the row's label matches the
	 * clipboard label, clearing the clipboard and dropping the row. An emptied group is then
	 * unchecked, so a later bulk clean does not count it as selected.
	 */
	void cleanHistoryDataSide(int groupPosition, int childPosition) {
		
		History_Cleaner_Functions histClean = History_Cleaner_Functions.getInstance();
		if(root.get(groupPosition).getChildItem(childPosition).getFullname().equals(_constants.resources.getStringArray(R.array.clipboard)[0]))
		{
			histClean.cleanClipBoardData(_constants.mContext);
			root.get(groupPosition).removeChildrenItem(childPosition);
			adapter.notifyDataSetChanged();
		}
		
		if (root.get(groupPosition).getChildrenCount()<=0) { root.get(groupPosition).setChecked(false); }
	}
	
	/**
	 * Rebuilds root from scratch. Group 0 gets a single clipboard child only when the clipboard
	 * count is nonzero, and group 1 gets one child per CleanerData.listBigFile entry, in list
	 * order. Each group is unchecked when it ends up empty.
	 */
	void prepareData() {
		root = new ArrayList<Group_AdvancedCleaner>();		

		clipboard = (ClipboardManager) _constants.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		History_Cleaner_Functions histClean = History_Cleaner_Functions.getInstance();
		Group_AdvancedCleaner temp = new Group_AdvancedCleaner(_constants.resources.getStringArray(R.array.history_label)[0],1,null);
		if (histClean.getClipBoardCount(_constants.mContext, clipboard)!=0) {
			temp.addChildrenItem(new Child_AdvancedCleaner(_constants.resources.getStringArray(R.array.clipboard)[0], _constants.resources.getDrawable(R.drawable.clipboard), 0,null,null, true), 0); 
			temp.setSize(temp.getSize()+0);
		}
		if (temp.getChildrenCount()==0) { temp.setChecked(false); }
		root.add(temp);
		
		// The title includes the big-file threshold from Constants; for example, a bigfileSize of
		// 10 would show as the label followed by " (>10MB)".
		temp = new Group_AdvancedCleaner(_constants.resources.getStringArray(R.array.bigfiles)[0]+" (>"+_constants.bigfileSize+"MB)",0,null);
		CleanerData cleanerData = CleanerData.getInstance();
		for (int idx=0; idx<cleanerData.listBigFile.size();idx++) {
			Child_AdvancedCleaner child = new Child_AdvancedCleaner(cleanerData.listBigFile.get(idx).fileName,cleanerData.listBigFile.get(idx).icon, cleanerData.listBigFile.get(idx).size, null, null, true);
			child.setPath(cleanerData.listBigFile.get(idx).filePath);
			temp.addChildrenItem(child); 
			// Group size is the running sum of child sizes, which cleanBigFiles and
			// cleanBigFilesSide later reduce one file at a time.
			temp.setSize(temp.getSize()+child.getSize());
		}		
		if (temp.getChildrenCount()==0) { temp.setChecked(false); }
		root.add(temp);
	}

	/**
	 * Styles the action bar and title, binds the back button, the list and the bulk clean button,
	 * and finally hides the clean button when both groups are empty.
	 */
	void setLayout() {
		RelativeLayout llayout = (RelativeLayout) rootView.findViewById(R.id.rel_actionadvance);
		llayout.setBackgroundColor(Color.rgb(1, 110, 179));
		RelativeLayout.LayoutParams paramsLayout6=(RelativeLayout.LayoutParams)llayout.getLayoutParams();
		// Action-bar height comes from Constants for this activity, so the custom bar matches the
		// system one.
		paramsLayout6.height = _constants.getActionBarHeight(getActivity());
		llayout.setLayoutParams(paramsLayout6);
		TextView textView = (TextView)rootView.findViewById(R.id.txtTitle);
		// Text size is the number in the resource array scaled by provision1 as a percentage; for
		// example, 18 with provision1 100 gives 18.
		textView.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.advance)[1]) * _constants.provision1/ 100f);
		textView.setTypeface(_constants.robotoRegular);
		// Lowercases the title and then uppercases its first character, so "ADVANCE" becomes
		// "Advance".
		String s1 = _constants.resources.getStringArray(R.array.advance)[0].toLowerCase();
		s1=Character.toUpperCase(s1.charAt(0)) + s1.substring(1);
		textView.setText(s1);
		rootView.findViewById(R.id.btnMenu).setVisibility(View.GONE);
		rootView.findViewById(R.id.relativeMenu).setVisibility(View.GONE);
		rootView.findViewById(R.id.relativeBackButton).setOnClickListener(this);
		rootView.findViewById(R.id.view).setBackgroundColor(Color.rgb(1, 97, 158));
		exlistview_advance =(ExpandableListView) rootView.findViewById(R.id.exlistview_advance);
		exlistview_advance.setAdapter(adapter);
		exlistview_advance.setDividerHeight(1);
		// Returning true consumes the click and stops expand or collapse. While allowTouch is
		// true, the history group cannot open when it has no children, and the big-files group
		// cannot open when its size is zero or less.
		exlistview_advance.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, final View view, final int groupPosition, long id) {
				if (_constants.allowTouch()) {
					if (groupPosition==0) {
						return (!(root.get(groupPosition).getChildrenCount()>0));
					} else if (groupPosition==1) {
						return (root.get(groupPosition).getSize()<=0);
					}
				}
				return false;
			}
		});
		rootView.findViewById(R.id.relativeClean).setOnClickListener(this);
		TextView txtClean = (TextView)rootView.findViewById(R.id.txtClean);
		txtClean.setText(_constants.resources.getStringArray(R.array.cleanup)[0]);
		txtClean.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.cleanup)[1]) *_constants.provision1) / 100f);
		txtClean.setTypeface(_constants.robotoRegular);
		// Runs last, after root has been bound, because it reads both groups.
		setButtonDeactive();
	}
	
	/**
	 * Header checkbox handler: it inverts the group's checked flag and copies the new value to
	 * every child, so selecting a header selects the whole group.
	 */
	class ClickHeader implements OnClickListener {
		int groupPosition;
		
		public ClickHeader(int groupPosition) {
			this.groupPosition = groupPosition;
		}

		@Override
		public void onClick(View v) {
			boolean check = !root.get(groupPosition).getChecked();
			root.get(groupPosition).setChecked(check);
			for (int idx=0; idx<root.get(groupPosition).getChildrenCount(); idx++) {
				root.get(groupPosition).getChildItem(idx).setChecked(check);
			}			
			adapter.notifyDataSetChanged();
		}		
	}
	
	/**
	 * Row checkbox handler. It toggles the row's own child object, then sets the group flag to
	 * true only if no child in the group is unchecked. For example, with three children and one
	 * unchecked, the group becomes unchecked.
	 */
	class ClickChild implements OnClickListener {
		int groupPosition;
		int childPosition;
		Child_AdvancedCleaner child;
		
		public ClickChild(int groupPosition, int childPosition, Child_AdvancedCleaner child) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
			this.child = child;	
		}

		@Override
		public void onClick(View v) {
			boolean isNotCheck = false;
			child.toggle();
			for (int idx=0; idx<root.get(groupPosition).getChildrenCount(); idx++) {
				if (!root.get(groupPosition).getChildItem(idx).getChecked()) {
					isNotCheck = true;
					break;
				}
			}			
			if (isNotCheck) { root.get(groupPosition).setChecked(false); }
			else { root.get(groupPosition).setChecked(true); }
			adapter.notifyDataSetChanged();
		}		
	}
	
	/**
	 * Per-row clean button. It dispatches by group index: 0 clears history, 1 deletes the big file
	 * at that row. Any other index does nothing.
	 */
	class ClickChildSide implements OnClickListener {
		int groupPosition;
		int childPosition;
		
		public ClickChildSide(int groupPosition, int childPosition) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onClick(View v) {
			switch (groupPosition) {
			case 0:
				cleanHistoryDataSide(groupPosition, childPosition);
				break;
			case 1:
				cleanBigFilesSide(groupPosition, childPosition);
				break;
			}
		}		
	}
	
	/**
	 * Hides the bulk clean area when neither group has children. It only ever sets GONE and never
	 * makes the area visible again. The root.size()==2 check guards the read of group 1.
	 */
	void setButtonDeactive() {
		boolean isEnableCleanBtn = false;
		if(root!=null && (root.get(0).getChildrenCount() > 0 ||(root.size()==2 && root.get(1).getChildrenCount() > 0)))
			isEnableCleanBtn = true;
		
		if(!isEnableCleanBtn)
			rootView.findViewById(R.id.relativeClean).setVisibility(View.GONE);
	}
	 	        
	/**
	 * Adapter that reads root directly for counts and children. Group objects and ids are not
	 * exposed: getGroup returns null and all ids are 0, so hasStableIds reports false.
	 */
	public class ExpandableListAdapter extends BaseExpandableListAdapter {
		@Override
		public int getGroupCount() {
			if (root!=null) { return root.size(); }
			else { return 0; }
		}
		
		@Override
		public int getChildrenCount(int groupPosition) {
			return root.get(groupPosition).getChildrenCount();
		}
		
		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return root.get(groupPosition).getChildItem(childPosition);
		}
		
		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}
		
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}
		
		@Override
		public boolean hasStableIds() {
			return false;
		}
		
		class ViewHolder_Header {
			ImageView imgIndicator;
			TextView txtSectionName;
			TextView txtSize;
			CheckBox chkBox;
			RelativeLayout relativeChkBox;
			RelativeLayout relativeRoot;
			View view;
		}
		
		/**
		 * Holder for the header being bound. getGroupView assigns it before calling setDataHeader,
		 * which reads this field rather than taking the holder as an argument.
		 */
		ViewHolder_Header holderHeader;
		
		/**
		 * Looks up header views once per inflated view and caches them in holderHeader. The right
		 * margin of 8*screenWidth/320 uses integer arithmetic, so a 1080-pixel width gives
		 * 8640/320 = 27.
		 */
		void setLayoutHeader(View convertView, int groupPosition) {
			holderHeader.relativeRoot = (RelativeLayout) convertView.findViewById(R.id.linearMain);
			
			holderHeader.imgIndicator = (ImageView)convertView.findViewById(R.id.imgGroupIndicator);
			holderHeader.txtSectionName = (TextView)convertView.findViewById(R.id.txtSectionName);
			holderHeader.txtSectionName.setTypeface(_constants.robotoRegular);
			holderHeader.txtSectionName.setTextSize(((Integer.parseInt(_constants.resources.getString(R.string.txtStorageHeaderDataSize)))*_constants.provision1)/100f);

			holderHeader.view = (View)convertView.findViewById(R.id.view);
			holderHeader.view.getLayoutParams().height = 1;
		
			holderHeader.chkBox = (CheckBox)convertView.findViewById(R.id.chkBox);
			holderHeader.chkBox.setVisibility(View.VISIBLE);
			
			RelativeLayout.LayoutParams relativeParam = (RelativeLayout.LayoutParams)holderHeader.chkBox.getLayoutParams();
			relativeParam.setMargins(0, 0, (8*_constants.screenWidth)/320, 0);
			holderHeader.chkBox.setLayoutParams(relativeParam);
			
			holderHeader.relativeChkBox = (RelativeLayout)convertView.findViewById(R.id.relativeChkbox);
			holderHeader.txtSize = (TextView)convertView.findViewById(R.id.txtSize);
			
			RelativeLayout.LayoutParams relative = (RelativeLayout.LayoutParams)holderHeader.txtSize.getLayoutParams();
			relative.setMargins(0, 0, (8*_constants.screenWidth)/320, 0);
			holderHeader.txtSize.setLayoutParams(relative);
			holderHeader.txtSize.setTextSize(((Integer.parseInt(_constants.resources.getString(R.string.txtStorageHeaderDataSize)))*_constants.provision1)/100f);
			
			// Checkbox visibility chosen here applies only when the view is first inflated;
			// setDataHeader sets it again on every bind for groups 0, 1 and 2.
			if(groupPosition != 0 && groupPosition != 3)
				holderHeader.relativeChkBox.setVisibility(View.GONE);
			else
				holderHeader.relativeChkBox.setVisibility(View.VISIBLE);
		}
		
		/**
		 * Binds one header from root. The history group fades to 0.3 alpha and blocks its checkbox
		 * when empty. The big-files group always hides its checkbox and fades when its size is
		 * zero or less. The size text is shown only in the index-2 branch.
		 */
		void setDataHeader(int groupPosition) {
			holderHeader.txtSectionName.setText(root.get(groupPosition).getTitle());
			holderHeader.relativeChkBox.setOnClickListener(new ClickHeader(groupPosition));
			holderHeader.chkBox.setChecked(root.get(groupPosition).getChecked());
			holderHeader.txtSize.setVisibility(View.GONE);
			
			if(groupPosition == 0)
			{				
				if(root.get(groupPosition).getChildrenCount() > 0)
				{
					holderHeader.relativeRoot.setAlpha(1.0f);
					holderHeader.relativeChkBox.setClickable(true);
				}
				else
				{
					holderHeader.relativeRoot.setAlpha(.3f);
					holderHeader.relativeChkBox.setClickable(false);
				}
				// The header checkbox is hidden when the only child in the history group carries
				// the Play Store label from resources.
				if(root.get(groupPosition).getChildrenCount() == 1 && root.get(groupPosition).getChildItem(0).getFullname().equals(_constants.resources.getStringArray(R.array.googleplaystore)[0]))
				{
					holderHeader.chkBox.setVisibility(View.GONE);	
					holderHeader.relativeChkBox.setVisibility(View.GONE);
				}
				else{
					holderHeader.chkBox.setVisibility(View.VISIBLE);	
					holderHeader.relativeChkBox.setVisibility(View.VISIBLE);
				}
			}
			else if(groupPosition == 1)
			{
				holderHeader.txtSize.setVisibility(View.GONE);
				holderHeader.chkBox.setVisibility(View.GONE);
				
				if(root.get(groupPosition).getSize() <= 0)
				holderHeader.relativeRoot.setAlpha(.3f);
				else
				holderHeader.relativeRoot.setAlpha(1.0f);
				
				holderHeader.relativeChkBox.setVisibility(View.GONE);
			}
			else if(groupPosition == 2)
			{
				holderHeader.chkBox.setVisibility(View.VISIBLE);		
				holderHeader.relativeChkBox.setVisibility(View.VISIBLE);	
			
				holderHeader.txtSize.setVisibility(View.VISIBLE);

				// formatSize is called for its effect on Constants; the text is then built from
				// size1 with two decimals plus suffix.
				_constants.formatSize(root.get(groupPosition).getSize());
				holderHeader.txtSize.setText(String.format("%.02f",_constants.size1)+_constants.suffix);
				
				if(root.get(groupPosition).getChildrenCount() > 0)
				{
					holderHeader.relativeChkBox.setClickable(true);
					holderHeader.relativeRoot.setAlpha(1.0f);
				
				}
				else
				{
					holderHeader.relativeChkBox.setClickable(false);
					holderHeader.relativeRoot.setAlpha(0.3f);
				}
			}
		}
		
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView==null) {
				LayoutInflater inflater = (LayoutInflater) _constants.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.header_advance,null);				
				holderHeader = new ViewHolder_Header();
				setLayoutHeader(convertView, groupPosition);
				convertView.setTag(holderHeader);
			}
			else { holderHeader = (ViewHolder_Header) convertView.getTag(); }
			
			if(root.get(groupPosition).getChildrenCount() > 0)	
			{
				// View.setBackground exists only from API 16, so this branches on checkOsVersion
				// for JELLY_BEAN and uses setBackgroundDrawable on the other path.
				if (_constants.checkOsVersion(Build.VERSION_CODES.JELLY_BEAN)) {
					if (isExpanded)  holderHeader.imgIndicator.setBackground(_constants.resources.getDrawable(R.drawable.right_arrow));
					else  holderHeader.imgIndicator.setBackground(_constants.resources.getDrawable(R.drawable.down_arrow));
				}
				else {
					if (isExpanded) holderHeader.imgIndicator.setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.right_arrow));
					else holderHeader.imgIndicator.setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.down_arrow));
		 		}
			}
			else
			{
				if (_constants.checkOsVersion(Build.VERSION_CODES.JELLY_BEAN)) {
						holderHeader.imgIndicator.setBackground(_constants.resources.getDrawable(R.drawable.down_arrow));				
				}
				else {
					holderHeader.imgIndicator.setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.down_arrow));
		 		}
			}
			setDataHeader(groupPosition);
			return convertView;
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
		
		class ViewHolder_Child {
			TextView txtAppName;
			TextView txtSize;
			ImageView imgIcon;
			CheckBox chkBox;
			RelativeLayout relativeChkBox;
			TextView txtClean;
			View view;
			RelativeLayout relativeFront;
		}
		
		/**
		 * Holder for the child row being bound, assigned by getChildView before setDataChild reads
		 * it.
		 */
		ViewHolder_Child holderChild;
		
		/**
		 * Caches child-row views and sets the per-row clean label. Its size comes from element 2
		 * of the cleanup array, scaled by provision1 as a percentage.
		 */
		void setLayoutChild(View convertView) {
			holderChild.txtAppName = (TextView)convertView.findViewById(R.id.txtAppName);
			holderChild.txtAppName.setTypeface(_constants.robotoRegular);
			holderChild.txtSize = (TextView)convertView.findViewById(R.id.txtSize);
			holderChild.txtSize.setTypeface(_constants.robotoRegular);
			
			holderChild.imgIcon = (ImageView)convertView.findViewById(R.id.imgIcon);
			
			holderChild.chkBox = (CheckBox)convertView.findViewById(R.id.chkBox);
			holderChild.relativeChkBox = (RelativeLayout)convertView.findViewById(R.id.relativeChkBox);
			holderChild.txtClean = (TextView)convertView.findViewById(R.id.txtClean);
			holderChild.txtClean.setText(_constants.resources.getStringArray(R.array.cleanup)[0]);
			
			holderChild.txtClean.setTextSize((Integer.parseInt(_constants.resources.getStringArray(R.array.cleanup)[2]) *_constants.provision1) / 100f);
			holderChild.relativeFront = (RelativeLayout) convertView.findViewById(R.id.front);
		}
		
		/**
		 * The checkbox state is read from root at the given positions, not from the child
		 * argument, so it reflects the current model on every bind. History rows hide the size
		 * text, and other rows show the child size formatted through formatSize.
		 */
		void setDataChild(final Child_AdvancedCleaner child, View convertView,final int groupPosition,final int childPosition) {
			holderChild.txtAppName.setText(child.getFullname());
			holderChild.chkBox.setChecked(root.get(groupPosition).getChildItem(childPosition).getChecked());
				if (_constants.checkOsVersion(Build.VERSION_CODES.JELLY_BEAN)) {
					holderChild.imgIcon.setBackground(child.getIcon());
				}
				else {
					holderChild.imgIcon.setBackgroundDrawable(child.getIcon());
		 		}
				if(groupPosition == 0)
				{
					holderChild.txtAppName = (TextView)convertView.findViewById(R.id.txtAppName);
					holderChild.txtSize.setVisibility(View.GONE);
					
					// A history row carrying the Play Store label gets no usable checkbox. Tapping
					// its front area instead starts an explicit Intent for the component named
					// below.
					if(child.getFullname().equals(_constants.resources.getStringArray(R.array.googleplaystore)[0]))
					{
						holderChild.chkBox.setVisibility(View.INVISIBLE);						
						holderChild.relativeFront.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = null;
								 ComponentName component;
								component = new ComponentName("com.android.vending", "com.google.android.finsky.activities.SettingsActivity");

							      intent = new Intent();
							      intent.setComponent(component);
									startActivity(intent);
									return;
							}
						});
					}
					else
						holderChild.chkBox.setVisibility(View.VISIBLE);									
				}
				else
				{
					holderChild.chkBox.setVisibility(View.VISIBLE);		
					holderChild.txtSize.setVisibility(View.VISIBLE);

					_constants.formatSize(child.getSize());
					holderChild.txtSize.setText(String.format("%.02f",_constants.size1)+_constants.suffix);
				}
						
		}
		
		@Override
		public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
			Child_AdvancedCleaner child = (Child_AdvancedCleaner) getChild(groupPosition, childPosition);
			if (convertView==null) {
				LayoutInflater inflater = (LayoutInflater) _constants.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.child_advance,null);
				holderChild = new ViewHolder_Child();
				setLayoutChild(convertView);
				convertView.setTag(holderChild);
			}
			else { holderChild = (ViewHolder_Child) convertView.getTag(); }
			holderChild.relativeChkBox.setOnClickListener(new ClickChild(groupPosition, childPosition, child));
			holderChild.txtClean.setOnClickListener(new ClickChildSide(groupPosition, childPosition));
			setDataChild(child, convertView, groupPosition, childPosition);
			return convertView;
		}		
	}
	@Override
	public void onClick(View v) {
		// Ignores all clicks while allowTouch returns false.
		if (!_constants.allowTouch()) { return; }
		switch (v.getId()) {
		case R.id.relativeClean:
			
			if (root==null || root.size()<= 0) { return; }
			
			boolean isItemSelect = false;
			
			// A clean runs if either group flag is checked, or if any child in group 0 or then
			// group 1 is checked. Otherwise a "no item selected" alert is shown.
			if(root.get(0).getChecked()||root.get(1).getChecked())
			{
				isItemSelect = true;
			}
			else
			{
				for(int i=0;i<root.get(0).getChildrenCount();i++)
				{
					if(root.get(0).getChildItem(i).getChecked())
					{
						isItemSelect = true;
						break;
					}
				}
				
				if(!isItemSelect)
				{
					for(int i=0;i<root.get(1).getChildrenCount();i++)
					{
						if(root.get(1).getChildItem(i).getChecked())
						{
							isItemSelect = true;
							break;
						}
					}
				}
			}
			
			if(isItemSelect)
			{
				// History is cleaned before big files, and cleanBigFiles ends by calling
				// setButtonDeactive, so the clean button reflects both removals.
				cleanHistoryData();
				cleanBigFiles();				
				adapter.notifyDataSetChanged();
			}	
			else
				_constants.showCustomAlert(_constants.mContext, _constants.resources.getString(R.string.noItemSelectedCleaner),"#016EB3");
				
			break;
		case R.id.relativeBackButton:
			// Same back-stack handling as the BACK key in onResume: pop, resume the new top
			// fragment found by its entry name, and set allowBack.
			FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
            fragmentManager.popBackStackImmediate();
            if (fragmentManager.getBackStackEntryCount()-1 >= 0) {
                Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1).getName());
                _constants.currentScreen = currentFragment.getTag();
                currentFragment.onResume();
            }
            _constants.allowBack = true;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Walks the history children from last to first so that removing index i does not shift rows
	 * still to be visited. Only a checked row with the clipboard label is cleared.
	 */
	void cleanHistoryData() {
		History_Cleaner_Functions histClean = History_Cleaner_Functions.getInstance();
		for(int i= root.get(0).getChildrenCount()-1 ; i>=0;i--)
		{
			if(root.get(0).getChildItem(i).getChecked() && root.get(0).getChildItem(i).getFullname().equals(_constants.resources.getStringArray(R.array.clipboard)[0]))
			{
				histClean.cleanClipBoardData(_constants.mContext);
				root.get(0).removeChildrenItem(i);
			}
		}
		if (root.get(0).getChildrenCount()<=0) { root.get(0).setChecked(false); }
	}
	

	/**
	 * Deletes every checked big file, walking backwards so removals keep lower indices valid. For
	 * example, with children 0 to 3 and 1 and 3 checked, 3 is removed first and 1 is still at
	 * index 1.
	 */
	void cleanBigFiles() {	
		float filesize =0;
		CleanerData cleanerData = CleanerData.getInstance();
		for(int i=root.get(1).getChildrenCount()-1;i>=0;i--)
		{
			if(root.get(1).getChildItem(i).getChecked())
			{		
				Child_AdvancedCleaner child = root.get(1).getChildItem(i);
				File file = new File(child.path);
				file.delete();
				filesize = filesize + child.getSize();
				// Same clamp as in cleanBigFilesSide, so the group size never goes below zero.
				float size = root.get(1).getSize() - child.getSize();
				if (size<0) { size = 0; }
				root.get(1).setSize(size);
				root.get(1).removeChildrenItem(i);
				// The shared list is trimmed at the same index. If it is shorter, the exception is
				// swallowed so the remaining checked files are still processed.
				try{
					cleanerData.listBigFile.remove(i);
				}
				catch (IndexOutOfBoundsException e) {
					
				}	
			}
		}	
		// Stores the summed size of all deleted files in a single call, which may be zero when
		// nothing was checked.
		storeJunkCleanData(filesize);
		root.get(1).setChecked(false);
		setButtonDeactive();
	}
	
	/**
	 * Lazily creates the shared preferences and editor in Constants, then adds the amount to the
	 * stored junk_cleandata total. For example, 120 stored plus 30 gives 150. apply writes in the
	 * background, and the final formatSize runs on the new total.
	 */
	void storeJunkCleanData(float dataisCleaned) {
		if (_constants.preference==null || _constants.editor==null) {			
			_constants.preference = PreferenceManager.getDefaultSharedPreferences(_constants.mContext);
			_constants.editor = _constants.preference.edit();
		}
		_constants.editor.putFloat("junk_cleandata", dataisCleaned+_constants.preference.getFloat("junk_cleandata", 0));
		_constants.editor.apply();
		_constants.formatSize(_constants.preference.getFloat("junk_cleandata", 0));
	}
	
	void setStatusBarColor(int color){
		// setStatusBarColor exists only from API 21. The window also needs
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS before the color has any effect.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = fragmentActivity.getWindow();
		    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		    // finally change the color
		    window.setStatusBarColor(color);
		}
	}
	
	/**
	 * Background task that measures the Download folder under external storage. The path is read
	 * on the UI thread before execution, the size is computed off it, and group 1's size is set
	 * and the list refreshed back on the UI thread.
	 */
	class calculateDownloadSize extends AsyncTask<Void, Void, Void> {
		String rootPath;
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        @Override
        protected Void doInBackground(Void... args) {
        	File downloadCache = new File(rootPath + "/Download");
            if (downloadCache.exists()) {        	   
        	    // sizeOfDirectory returns a byte count as a long, which is stored into the float
        	    // field. A missing folder leaves the previous value in place.
        	    sizeDownload = FileUtils.sizeOfDirectory(downloadCache);
        	}
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only the setSize call is guarded by the null check; notifyDataSetChanged runs either
            // way.
            if(root!= null)
            root.get(1).setSize(sizeDownload);
            adapter.notifyDataSetChanged();
        }
	}
     
}
