/*
 * Shows the device call log as an expandable list and deletes the entries the user ticks. When the
 * view is created, an AsyncTask reads phone contacts into a number-to-name map, then walks the
 * call log and groups calls under the contact name or, failing that, the raw number. The inner
 * adapter draws groups and calls from the shared root list, and its click handlers keep group,
 * child and the header "check all" box in step. The Clean button deletes the checked calls from
 * the call log by ID, prunes empty groups, and returns to the previous screen when nothing is
 * left.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.utils.Child_Call;
import com.briletia.utils.Group_Call;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class CallFragment extends Fragment implements View.OnClickListener{

	/**
	 * Shared singleton holding the context, resources, typefaces, scale factor and the
	 * currentScreen key that the back handling compares against.
	 */
	Constants _constants = Constants.getInstance();

	View rootView;
	/**
	 * Inflater built from the shared context; the adapter uses it to inflate group and child rows.
	 */
	LayoutInflater infalInflater;
	
	ExpandableListAdapter listAdapter;
	ExpandableListView exlistview;

	ListView listview;
	RelativeLayout relativeChkBox;
	CheckBox chkBox;

	/**
	 * Groups in the order their first call appears in the cursor; stays null until the background
	 * load assigns it, so click handlers check for null.
	 */
	List<Group_Call> root;

	/**
	 * Maps a phone number, with dashes and spaces stripped, to the contact's display name.
	 */
	Map<String, Object> contactData = new HashMap<String, Object>();

	/**
	 * Call-type icons indexed by the direction code from loadData: 0 incoming, 1 outgoing, 2
	 * missed.
	 */
	Drawable[] drawableArray = new Drawable[3];
	FragmentActivity fragmentActivity;
	public static CallFragment _instance;
	
	/**
	 * Returns the one shared fragment, creating it on first call.
	 */
	public static CallFragment getInstance(){
		if (_instance == null)
			_instance = new CallFragment();
		return _instance;
	}
	
	
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		fragmentActivity = (FragmentActivity) activity;
	}
	
	
	@Override
	public void onResume(){
		super.onResume();
		// Only acts while this fragment is the current screen, so a resume forwarded by another
		// screen's back handling does not hijack input.
		if (_constants.currentScreen.equals("trash_advance_call_f")) {
			// Consumes every touch on the root view so touches do not pass through to views
			// stacked beneath this fragment.
			rootView.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			// The root view must hold focus, or the key listener below never receives the BACK
			// key.
			rootView.setFocusableInTouchMode(true);
			rootView.requestFocus();
			rootView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {

					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						// popBackStack is asynchronous, so the count still includes this screen's
						// entry and count - 2 names the entry beneath it. This needs at least two
						// entries on the back stack.
						FragmentManager fm = fragmentActivity.getSupportFragmentManager();
						fm.popBackStack();
						String backStackEntryName = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getName();
						Fragment f = fm.findFragmentByTag(backStackEntryName);
						// The revealed fragment is resumed by hand and marked current so its own
						// onResume installs its key handling.
						_constants.currentScreen = f.getTag();
						f.onResume();
						return true;
					}
					return false;
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before setLayout so the onResume check and the back handling treat this fragment as
		// the active screen.
		_constants.currentScreen="trash_advance_call_f";
		infalInflater = (LayoutInflater) _constants.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = (View) inflater.inflate(R.layout.callfragment, container, false);

		_constants.getResources();
		setLayout();

		return rootView;
	}

	@SuppressLint("DefaultLocale")
    void setLayout(){
		RelativeLayout head = (RelativeLayout)rootView.findViewById(R.id.rel_actioncall);
		ViewGroup.LayoutParams lp = head.getLayoutParams();
		// Fixes the header bar height to the action bar height.
		lp.height = _constants.getActionBarHeight(getActivity());

		TextView mTitleTextView = (TextView)rootView.findViewById(R.id.txtTitle);
		String text = _constants.resources.getStringArray(R.array.call)[0];
		// Capitalizes only the first letter, e.g. "CALL LOG" becomes "Call log".
		text = text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
		mTitleTextView.setText(text);
		// Item 1 of the array is a percentage of provision1; with provision1 40 and item "50" the
		// size is 40 * 50 / 100 = 20.
		mTitleTextView.setTextSize((_constants.provision1*Integer.parseInt(_constants.resources.getStringArray(R.array.call)[1]))/100.0F);

		Button menu = (Button)rootView.findViewById(R.id.btnMenu);
		menu.setVisibility(View.GONE);

		RelativeLayout relativeCheckAll=(RelativeLayout)rootView.findViewById(R.id.relativeChkBox);
		relativeCheckAll.setOnClickListener(this);

		chkBox=(CheckBox)rootView.findViewById(R.id.chkBox);

		RelativeLayout relativeBackButton=(RelativeLayout)rootView.findViewById(R.id.relativeBackButton);
		relativeBackButton.setOnClickListener(this);

        rootView.findViewById(R.id.view).setBackgroundColor(Color.rgb(1, 97, 158));

		drawableArray[0] =  _constants.resources.getDrawable(R.drawable.communication_call_incoming);
		drawableArray[1] =  _constants.resources.getDrawable(R.drawable.communication_call_outgoing);
		drawableArray[2] =  _constants.resources.getDrawable(R.drawable.communication_call_missed);
		
		// Loading runs off the UI thread; the list and listAdapter are only set up in
		// onPostExecute.
		new loadContactDataAsync().execute();

		//Action Toolbar

		Button btnClean = (Button)rootView.findViewById(R.id.btnClean);
		btnClean.setTypeface(_constants.robotoRegular);
		btnClean.setText(_constants.resources.getStringArray(R.array.cleanup)[0]);
		btnClean.setTextSize((_constants.provision1*Integer.parseInt(_constants.resources.getStringArray(R.array.cleanup)[2]))/100.0F);
		btnClean.setOnClickListener(this);
	}

	public void loadData()  {
		int date;
		int duration;
		int callid;
		root = new ArrayList<Group_Call>();
		List<String> list_CallByGroup = new ArrayList<String>();
		// Queries every call-log row with no projection, selection or sort order.
		Cursor managedCursor =((Activity)_constants.mContext).managedQuery(android.provider.CallLog.Calls.CONTENT_URI,null, null, null, null);
		if(managedCursor!=null) {
			int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
			int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
			date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
			duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
			callid = managedCursor.getColumnIndex(CallLog.Calls._ID);

			while (managedCursor.moveToNext()) {
				String phNumber = managedCursor.getString(number);
				String callType = managedCursor.getString(type);
				String callDate = managedCursor.getString(date);
				// The DATE column holds epoch milliseconds as text, turned into a Date here.
				Date callDayTime = new Date(Long.valueOf(callDate));
				String callDuration = managedCursor.getString(duration);
				int _CALLID = managedCursor.getInt(callid);
				Child_Call child = null;
				Group_Call group = null;
				// Defaults to 1, so any call type other than outgoing, incoming or missed gets the
				// outgoing icon.
				int dir = 1;
				int dircode = Integer.parseInt(callType);
				switch (dircode) {
				case CallLog.Calls.OUTGOING_TYPE:
					dir = 1;
					break;
				case CallLog.Calls.INCOMING_TYPE:
					dir = 0;
					break;
				case CallLog.Calls.MISSED_TYPE:
					dir = 2;
					break;
				}
				// Lookup only matches when the call-log number has the same form as the stored
				// key, which had dashes and spaces removed.
				String contactName = (String)contactData.get(phNumber);
				// A zero duration is shown with the timezero string resource instead of "0".
				if (callDuration.equals("0"))
					callDuration = _constants.resources.getString(R.string.timezero);

				if(contactName == null){

					// list_CallByGroup runs parallel to root: the key at index i is the title of
					// root's group i, so indexOf gives the group to append to. For example, two
					// calls from a number saved as "Ann" end up as two children under one "Ann"
					// group.
					if (list_CallByGroup.contains(phNumber)){
						child = new Child_Call(_CALLID,phNumber, drawableArray[dir], callDayTime, callDuration, false);
						group = root.get(list_CallByGroup.indexOf(phNumber));
						group.addChildrenItem(child);
					} else{
						child = new Child_Call(_CALLID,phNumber, drawableArray[dir], callDayTime, callDuration, false);
						list_CallByGroup.add(phNumber);
						group = new Group_Call(phNumber, 0.0F, child) ;
						root.add(group) ;
					}

				}else{
					// Known contacts are grouped by name, so one contact's different numbers share
					// a group while each child still shows its own number.
					if (list_CallByGroup.contains(contactName)){
						//add in list 
						child = new Child_Call(_CALLID,phNumber, drawableArray[dir], callDayTime, callDuration, false);
						group = root.get(list_CallByGroup.indexOf(contactName));
						group.addChildrenItem(child);
					} else {
						child = new Child_Call(_CALLID,phNumber, drawableArray[dir], callDayTime, callDuration, false);
						list_CallByGroup.add(contactName);
						group = new Group_Call(contactName, 0.0F, child) ;
						root.add(group) ;
					}
				}
			}
		}
	}


	/**
	 * Must run before loadData, which reads contactData to title groups.
	 */
	void getContactData(){
		ContentResolver contentResolver = _constants.mContext.getContentResolver();
		Uri uri = Phone.CONTENT_URI;
		String[] projection = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER };

		Cursor people = contentResolver.query(uri, projection, null, null,null);
		
		int indexName = people.getColumnIndex(Phone.DISPLAY_NAME);
		int indexNumber = people.getColumnIndex(Phone.NUMBER);

		// With an empty result moveToFirst fails and the count check skips the loop.
		people.moveToFirst();
		if(people.getCount() > 0){
			do {
				String name = people.getString(indexName);
				// Strips dashes and spaces, e.g. "555-123 4567" is stored as "5551234567".
				String number = people.getString(indexNumber).replaceAll("[- ]", "");
				contactData.put(number, name);
			} while (people.moveToNext()) ;
		}
	}

	void cleanCallData(){
		Child_Call child = null;
		// Both loops run from the end so removing an item does not shift indices not yet visited.
		for (int i = root.size() - 1; i >= 0; i--){
			for (int j = root.get(i).getChildrenCount() - 1; j >= 0; j--){
				if (root.get(i).getChildItem(j).getChecked()){
					child = root.get(i).getChildItem(j);
					// Deletes the call-log row whose _ID matches the child's call ID.
					_constants.mContext.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_ID=" + child._CALLID, null);
					root.get(i).removeChildrenItem(j);
					// A group emptied by the deletes is collapsed before it is removed below.
					if(root.get(i).getChildrenCount()<=0){exlistview.collapseGroup(i);}
				}
			}
		}
		listAdapter.notifyDataSetChanged();
		// Second backward pass drops groups left with no children, keeping adapter positions in
		// step with root.
		for (int i = root.size() - 1; i >= 0; i--){
			if (root.get(i).getChildrenCount() <= 0){
				root.remove(i);
				listAdapter.notifyDataSetChanged();
			}
		}
		// When every group is gone, the summary row at index 1 of the Advance screen's list is set
		// to size 0 and the previous fragment is shown.
		if (root.size() <= 0){
			chkBox.setChecked(false);
			if(Advance.getInstance().root!=null){
				Advance.getInstance().root.get(1).setSize(0);
				Advance.getInstance().adapter.notifyDataSetChanged();
			}
			// Picks the fragment at position backStackEntryCount - 2 in the manager's list, makes
			// it the current screen and resumes it before popping this one.
			Fragment fragment = (Fragment) getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount() - 2);
			_constants.currentScreen = fragment.getTag();
			fragment.onResume();
			getFragmentManager().popBackStack();
		}
	}

	@Override
	public void onClick(View view) {
		// Every click is ignored unless the shared constants allow touches at this moment.
		if (_constants.allowTouch()) {
			switch (view.getId()) {

			case R.id.relativeChkBox:
				boolean status;
				// The header box flips, and the new state is pushed to every group and every
				// child.
				status = !chkBox.isChecked();
				chkBox.setChecked(status);
				if (root != null) {
					for (int i = root.size() - 1; i >= 0; i--) {
						root.get(i).setChecked(status);
						for (int j = root.get(i).getChildrenCount() - 1; j >= 0; j--)
							root.get(i).getChildItem(j).setChecked(status);
					}
				}
				// listAdapter stays null until the background load has finished.
				if (listAdapter != null)
					listAdapter.notifyDataSetChanged();
				break;

			case R.id.relativeBackButton:
				FragmentManager fm = getFragmentManager();
				fm.popBackStack();
				// Same sequence as the BACK key handler in onResume: count - 2 still counts this
				// screen because the pop has not run yet.
				String backStackEntryName = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getName();
				Fragment f = fm.findFragmentByTag(backStackEntryName);
				_constants.currentScreen = f.getTag();
				f.onResume();
				break;

			case R.id.btnClean:
				// Deferred by twice the button animation duration so the button's animation can
				// play first.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (root != null && root.size() > 0) {
							boolean isSelected = false;
							for (int i = root.size() - 1; i >= 0; i--){
								for (int j = root.get(i).getChildrenCount() - 1; j >= 0; j--){
									// A checked group is only noticed inside the child loop, so a
									// group with no children never counts as a selection.
									if(root.get(i).getChecked()) {
										isSelected = true;
										break;
									}else if(root.get(i).getChildItem(j).getChecked()) {
										isSelected = true;
										break;
									}
								}
							}
							if(isSelected) {
								// Shows a progress dialog for 2000 ms while cleanCallData deletes
								// the checked calls.
								_constants.showProgressDialog(2000L, "Deleting History");
								cleanCallData();
							}else {
								Toast.makeText(_constants.mContext,_constants.resources.getString(R.string.noItemSelectedCleaner),Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, _constants.ButtonAnimationDuration * 2);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * doInBackground fills contactData and root off the UI thread; onPostExecute then binds the
	 * list on the UI thread.
	 */
	class loadContactDataAsync extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// Contacts must be read first because loadData resolves names from them.
			getContactData();
			loadData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			exlistview = (ExpandableListView) rootView.findViewById(R.id.exlistview);
			listAdapter = new ExpandableListAdapter();
			exlistview.setAdapter(listAdapter);
			exlistview.setDividerHeight(1);
			// Expands every group that has calls so all entries are visible at once.
			if (root != null && exlistview != null) {
				for (int i = 0; i < root.size(); i++) {
					if (root.get(i).getChildrenCount()>0)
						exlistview.expandGroup(i);
				}
			}
		}
	}

	 
	class ExpandableListAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return root.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return root.get(groupPosition).getChildrenCount();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return root.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return root.get(groupPosition).getChildItem(childPosition);
		}

		/**
		 * Group and child IDs are all 0 and declared unstable, so the list keys rows by position.
		 */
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

		/**
		 * Holder for the group row being bound; getGroupView sets it before setDataHeader reads
		 * it.
		 */
		ViewHolder_Header holderHeader;

		void setLayoutHeader(View cv, int groupPosition, float size) {
			holderHeader.txtNumber = (TextView) cv.findViewById(R.id.txtNumber);
			holderHeader.txtNumber.setTypeface(_constants.robotoRegular);
			holderHeader.txtNumber.setText(root.get(groupPosition).getTitle());
			RelativeLayout.LayoutParams rParam = (RelativeLayout.LayoutParams)holderHeader.txtNumber.getLayoutParams();
			holderHeader.txtNumber.setLayoutParams(rParam);

			holderHeader.chkBox = (CheckBox) cv.findViewById(R.id.chkBox);
			holderHeader.chkBox.setVisibility(View.VISIBLE);
			holderHeader.relativeChkBox = (RelativeLayout) cv.findViewById(R.id.relativeChkBox);
			holderHeader.imgIndicator = (ImageView) cv.findViewById(R.id.imgGroupIndicator);
		}


		void setDataHeader(Group_Call group, int groupPosition,boolean isExpanded) {
			// Title gets the call count appended, e.g. "Ann(3)".
			holderHeader.txtNumber.setText(group.getTitle() + "(" + group.getChildrenCount() + ")");
			holderHeader.chkBox.setChecked(group.getChecked());
			holderHeader.relativeChkBox.setOnClickListener(new ClickHeader(groupPosition));

			// The header "check all" box is ticked only if root is non-empty and every group is
			// checked.
			boolean isContainFalse = false;
			if (root.size() <= 0)
				isContainFalse = true;
			for (int i = 0; i < root.size(); i++) {
				if (!root.get(i).getChecked())
					isContainFalse = true;
			}
			if (isContainFalse)
				chkBox.setChecked(false);
			else
				chkBox.setChecked(true);
		}

		class ClickHeader implements View.OnClickListener {

			int groupPosition;

			public ClickHeader(int groupPosition) {
				this.groupPosition = groupPosition;
			}

			@Override
			public void onClick(View v) {
				boolean setBoolean = false;
				// Flips the group's checked state and copies it to all its children, so a partly
				// selected group becomes fully selected or fully cleared.
				if (!root.get(groupPosition).getChecked()){
					setBoolean = true;
				}
				root.get(groupPosition).setChecked(setBoolean);
				for (int i = 0; i < root.get(groupPosition).getChildrenCount(); i++)
					root.get(groupPosition).getChildItem(i).setChecked(setBoolean);
				listAdapter.notifyDataSetChanged();
			}
		}

		class ViewHolder_Header {
			TextView txtNumber;
			CheckBox chkBox;
			RelativeLayout relativeChkBox;
			ImageView imgIndicator;
		}

		@SuppressLint({ "InflateParams", "NewApi" })
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

			Group_Call group = (Group_Call) getGroup(groupPosition);
			// A new row is inflated and its views are cached in a holder on the tag; recycled rows
			// reuse that holder.
			if (convertView == null) {
				convertView = infalInflater.inflate(R.layout.group_calldetail, null);
				holderHeader = new ViewHolder_Header();

				setLayoutHeader(convertView, groupPosition,12);
				convertView.setTag(holderHeader);
			} else {
				holderHeader = (ViewHolder_Header) convertView.getTag();
			}

			// On Jelly Bean and later setBackground is used; older versions use
			// setBackgroundDrawable.
			if (_constants.checkOsVersion(Build.VERSION_CODES.JELLY_BEAN)) {
				// Expanded groups show the right-arrow drawable and collapsed ones the down-arrow.
				if (isExpanded)
					holderHeader.imgIndicator.setBackground(_constants.resources.getDrawable(R.drawable.right_arrow));
				else
					holderHeader.imgIndicator.setBackground(_constants.resources.getDrawable(R.drawable.down_arrow));
			} else {
				if (isExpanded)
					holderHeader.imgIndicator.setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.right_arrow));
				else
					holderHeader.imgIndicator.setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.down_arrow));
			}

			setDataHeader(group, groupPosition, isExpanded);

			return convertView;
		}

		/**
		 * Holder for the child row being bound; getChildView sets it before setDataChild reads it.
		 */
		ViewHolder_Child_Standard holderChild;


		void setLayoutChild(View cv, int groupPosition,
				int childPosition, Child_Call child) {
			holderChild.imgIcon = (ImageView) cv.findViewById(R.id.imgCallType);

			holderChild.txtPhnumber = (TextView) cv.findViewById(R.id.txtNumber);
			holderChild.txtPhnumber.setTypeface(_constants.robotoMedium);

			holderChild.txtDateDuration = (TextView) cv.findViewById(R.id.txtDateDuration);
			holderChild.txtDateDuration.setTypeface(_constants.robotoMedium);

			holderChild.chkBox = (CheckBox) cv.findViewById(R.id.chkBox);
			holderChild.relativeChkBox = (RelativeLayout) cv.findViewById(R.id.relativeChkBox);
			holderChild.relativeFront = (RelativeLayout) cv.findViewById(R.id.front);
		}

		@SuppressLint("NewApi")
		void setDataChild(Child_Call child, int groupPosition, int childPosition) {
			if (_constants.checkOsVersion(Build.VERSION_CODES.JELLY_BEAN))
				holderChild.imgIcon.setBackground(child.icon);
			else
				holderChild.imgIcon.setBackgroundDrawable(child.icon);

			holderChild.chkBox.setChecked(child.getChecked());
			holderChild.txtPhnumber.setText(child.getNumber());
			holderChild.txtDateDuration.setText(child.date + " "+ child.duration);

		}

		class ViewHolder_Child_Standard {
			CheckBox chkBox;
			RelativeLayout relativeChkBox;
			RelativeLayout relativeFront;
			ImageView imgIcon;

			TextView txtPhnumber;
			TextView txtDateDuration;
		}


		@SuppressLint({ "NewApi", "InflateParams" })
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			Child_Call child = (Child_Call) getChild(groupPosition,childPosition);
			if (convertView == null) {
				convertView = infalInflater.inflate(R.layout.listitem_calldetail, null);
				holderChild = new ViewHolder_Child_Standard();
				setLayoutChild(convertView, groupPosition, childPosition, child);
				convertView.setTag(holderChild);
			} else {
				holderChild = (ViewHolder_Child_Standard) convertView.getTag();
			}

			setDataChild(child, groupPosition, childPosition);

			// The listener is replaced on every bind because recycled rows are reused for other
			// positions.
			holderChild.relativeChkBox.setOnClickListener(new ClickChild(groupPosition, childPosition, child));
			return convertView;
		}

		class ClickChild implements View.OnClickListener {

			int groupPosition;
			int childPosition;
			Child_Call child;

			public ClickChild(int groupPosition, int childPosition, Child_Call child){
				this.groupPosition = groupPosition;
				this.childPosition = childPosition;
				this.child = child;
			}


			@Override
			public void onClick(View v) {
				// After toggling the call, the group is checked only when every child is checked.
				// With two of three calls ticked, ticking the third checks the group; unticking
				// any one clears it.
				child.toggle();
				boolean isContainFalse = false;
				for (int i = 0; i < root.get(groupPosition).getChildrenCount(); i++) {
					if (!root.get(groupPosition).getChildItem(i).getChecked()){
						isContainFalse = true; break;
					}
				}
				if (isContainFalse){
					root.get(groupPosition).setChecked(false);
				}else{
					root.get(groupPosition).setChecked(true);
				}
				listAdapter.notifyDataSetChanged();
			}
		}

		/**
		 * Children are not selectable; selection happens through the checkbox area listeners
		 * instead.
		 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
	}
}
