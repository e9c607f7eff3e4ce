/*
 * Binds the shared process list held by the Constants singleton to list rows, each showing an
 * app's name, its formatted memory size, its icon and a checkbox that marks it for killing.
 * getView inflates a row on first use, caches its views in a ViewHolder through findReference,
 * plays a staggered entry animation, then fills the row through setData. Tapping a row's checkbox
 * area changes the shared mBoostRamSize total and asks the RamLoading_Screen singleton to refresh
 * its figures before the list redraws. The ignore handler takes an app's memory out of both shared
 * totals, clamps them at zero and records its package name in the ignored list.
 */
package com.briletia.adapters;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.speedboosternewdesign.fragment.IgnoreRamScreen_Fragment;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speed_booster_junk_cleaner.RamLoading_Screen;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.template.ImageLoader;
import com.briletia.speedboosternewdesign.util.DetailProcess;
import com.briletia.speedboosternewdesign.util.AppIconRequestHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Set;

public class Adapter_Task_RAM extends BaseAdapter {
	
	LayoutInflater inflater = null;
	TextView txtRamSize;
	TextView txtRamSizeText;
	TextView txtRunningAppCount;
	Button btnBoost;
	int setAnim;
	IgnoreRamScreen_Fragment _instance_ramignored;

	int i = 0;
	Constants _constants = Constants.getInstance();
	Context mContext;
	ViewHolder holder;
	DetailProcess detailProcess; 
	ListView swipeListView;

	int loader = R.drawable.ic_launcher;
	ImageLoader imgLoader = new ImageLoader(_constants.mContext);

	//this variable loader use for displaying temporary image 

	RamLoading_Screen _instance_ramLoadingScreen =  RamLoading_Screen.getInstance();
	/**
	 * Built only on API 26 and above, with the app icon handler registered. setData uses it only
	 * on that same branch, so it stays null on older devices, where ImageLoader is used instead.
	 */
	private Picasso mPicasso;

	public Adapter_Task_RAM(Context context, ListView swipeListView, TextView txtRamSize, TextView txtRamSizeText, TextView txtRunningAppCount, Button btnBoost) {
		mContext = context;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_constants = Constants.getInstance();
		this.swipeListView = swipeListView;
		this.txtRamSize = txtRamSize;
		this.txtRunningAppCount = txtRunningAppCount;
		this.txtRamSizeText = txtRamSizeText;
		this.btnBoost = btnBoost;
		_instance_ramignored = IgnoreRamScreen_Fragment.getInstance();

		// The registered handler lets URIs of the form pname:<package> resolve to installed app
		// icons.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O&& mContext!=null) {
			Picasso.Builder builder = new Picasso.Builder(mContext);
			builder.addRequestHandler(new AppIconRequestHandler(mContext));
			mPicasso = builder.build();
		}

	}
	@Override
	public int getCount() {
		// The row count follows the shared listdp, and a null list shows as empty instead of
		// throwing.
		if(_constants.listdp != null)
			return _constants.listdp.size();
		else return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,final ViewGroup parent) {

		View vi=convertView;
		if(convertView==null) {
			vi = inflater.inflate(R.layout.adapter_task_temp, null);
			holder = new ViewHolder();

			RelativeLayout relativeFront = (RelativeLayout) vi.findViewById(R.id.front);
			relativeFront.getLayoutParams().width = _constants.screenWidth;
			findReference(vi);
			vi.setTag(holder);
			// When ramvisiblecount is set, only rows below it animate; zero means every newly
			// inflated row animates. The offset staggers rows, so row 3 starts 3 * 90 = 270 ms in.
			if(_constants.ramvisiblecount != 0) {
				if (position < _constants.ramvisiblecount) {
					//code to dispaly anim
					Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_list5);
					anim.setStartOffset(position * 90);
					vi.startAnimation(anim);
				}
			}else {
				Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_list5);
				anim.setStartOffset(position * 90);
				vi.startAnimation(anim);
			}


		} else  {
			// A recycled row already carries its holder, so the lookups in findReference are
			// skipped.
			holder = (ViewHolder) convertView.getTag();
		}
		// setData writes into the shared holder field, so holder must point at this row's holder
		// before the call.
		detailProcess =_constants.listdp.get(position);
		setData(detailProcess);

		// The state is restored from the model on every bind because a recycled row keeps its
		// previous checkbox state. A new listener captures the current position.
		holder.chkBox_listitem_tasklist.setChecked(_constants.listdp.get(position).isCheckedToDelete);
		holder.relativeChkBox.setOnClickListener(new RelativeCheckBox_Click(position));
		return vi;
	}


	void setData(DetailProcess detailProcess) {

		holder.txtAppName.setText(detailProcess.title);
		// formatSize leaves its result in the shared size1 and suffix fields, which are read on
		// the next line, so the two calls must stay together. For example, a size1 of 12.5 shows
		// as "Size: 12.50" plus the suffix.
		_constants.formatSize(detailProcess.memDetail);
		holder.txtRamUsage_ram.setText("Size: "+String.format("%.02f",_constants.size1)+_constants.suffix);

		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			if(detailProcess.packageName!=null)
				imgLoader.DisplayImage(detailProcess.packageName, loader, holder.imgAppIcon);
		}else{
			// This builds a URI such as "pname:com.example.app", which the handler splits at the
			// colon.
			mPicasso.load(AppIconRequestHandler.SCHEME_APP_ICON+":"+detailProcess.packageName)
					.placeholder(R.drawable.ic_launcher)
							.noFade()
							.into(holder.imgAppIcon);
		}
	}

	void findReference(View vi) {

		holder.txtAppName = (TextView) vi.findViewById(R.id.txtAppName);
		holder.txtRamUsage_ram = (TextView) vi.findViewById(R.id.txtRamUsage_ram);
		holder.imgAppIcon = (ImageView) vi.findViewById(R.id.imgAppIcon);
		holder.chkBox_listitem_tasklist = (CheckBox) vi.findViewById(R.id.chkBox_listitem_tasklist);
		holder.relativeChkBox = (RelativeLayout) vi.findViewById(R.id.relativeChkBox);
		holder.txtKill = (TextView) vi.findViewById(R.id.txtKill);
		holder.txtKill.setText(_constants.resources.getString(R.string.kill));
		// For example, a provision1 of 40 and a killsize of 35 give 40 * 35 / 100 = 14.0.
		holder.txtKill.setTextSize((_constants.provision1*Integer.parseInt(_constants.resources.getString(R.string.killsize)))/100.0f);
	}


	class RelativeCheckBox_Click implements View.OnClickListener{
		
		int position;
		
		RelativeCheckBox_Click(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			// Clicks do nothing unless isAllowCheck is set. Each toggle adds or subtracts the
			// row's memDetail, so mBoostRamSize tracks the checked rows: checking 50 and 30 gives
			// 80, and unchecking the first leaves 30.
			if (_constants.isAllowCheck) {
				if (!_constants.listdp.get(position).getChecked()) {
					_constants.listdp.get(position).setChecked(true);
					_constants.mBoostRamSize += _constants.listdp.get(position).memDetail;
				} else { 
					_constants.listdp.get(position).setChecked(false);
					_constants.mBoostRamSize -= _constants.listdp.get(position).memDetail;
				}
				_instance_ramLoadingScreen.setBoostRamSize();
				_instance_ramLoadingScreen.setAppCount();
				// The list redraws through the adapter stored in Constants, so the checkbox shows
				// the new state.
				_constants.adapter_tasklist.notifyDataSetChanged();
			}
		}
	}

	class IgnoreButton_Click implements View.OnClickListener {
		
		int position;
		
		IgnoreButton_Click(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			int[] location = new int[1];
			location[0] = position;
			_constants.mFreeableRamSize -= _constants.listdp.get(position).memDetail;
			_constants.mBoostRamSize -= _constants.listdp.get(position).memDetail;
			// The app may not have been checked, so subtracting can go below zero. For example, a
			// boost of 20 minus 30 gives -10, which is clamped to 0.
			if(_constants.mBoostRamSize < 0)
				_constants.mBoostRamSize = 0;
			if(_constants.mFreeableRamSize < 0)
				_constants.mFreeableRamSize=0;
			
			if(_constants.listIgnoredAppString != null){
				_constants.listIgnoredAppString.add(_constants.listdp.get(position).packageName);
			}else{
				// On first use, the list is seeded from the IgnoreAppSet preference before the new
				// name is added, and the preference and editor are created if they are missing.
				_constants.listIgnoredAppString = new ArrayList<>();

				if(_constants.preference == null){
					_constants.preference = PreferenceManager.getDefaultSharedPreferences(mContext);
					_constants.editor = _constants.preference.edit();
				}
				Set<String> tempstring = _constants.preference.getStringSet("IgnoreAppSet",null);

				if(tempstring != null) {
					for(String tempappstring: tempstring){
						_constants.listIgnoredAppString.add(tempappstring);
					}
				}
				_constants.listIgnoredAppString.add(_constants.listdp.get(position).packageName);
			}
			_constants.adapter_tasklist.notifyDataSetChanged();
			if(_constants.adapter_ignorelist != null) {
				_constants.adapter_ignorelist.notifyDataSetChanged();
			}
			// All five screen figures depend on the totals changed above.
			_instance_ramLoadingScreen.setBoostRamSize();
			_instance_ramLoadingScreen.setFreeableRamSize();
			_instance_ramLoadingScreen.setAppCount();
			_instance_ramLoadingScreen.setRamPercentage();
			_instance_ramLoadingScreen.setRamStatistics();
		}
	}

	public static class ViewHolder {
		public TextView txtAppName, txtRamUsage_ram;
		ImageView imgAppIcon;
		public TextView btnIgnore;
		public RelativeLayout relativeFront;
		public CheckBox chkBox_listitem_tasklist;
		public RelativeLayout relativeChkBox;
		public TextView txtKill;
	}
}
