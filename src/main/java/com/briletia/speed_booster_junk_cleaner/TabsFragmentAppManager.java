/*
 * Shows an app-mover screen that, when a removable SD card is detected, builds a two-tab TabHost
 * (phone and SD card) in which each tab change swaps a child fragment into R.id.container; when no
 * card is detected it hides the tabs and shows a message instead. Card detection combines
 * environment variables, the Environment storage APIs, sysfs block devices matched against
 * /proc/self/mountinfo, and a write probe. removableSdcardSize is shared state: isRemovableSdCard
 * and isRemovableSdCardother write it, and getTotalExternalMemorySize reads it. The back button
 * pops the back stack to the entry tagged "appmanager_moved_f" and resumes the fragment tagged
 * "appmanager_f".
 */
package com.briletia.speed_booster_junk_cleaner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.briletia.speedboosternewdesign.template.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class TabsFragmentAppManager extends Fragment implements View.OnClickListener, TabHost.OnTabChangeListener {

	public TabHost mTabHost;
	private View mRoot;
	/**
	 * Tab index, written by onTabChanged and reapplied in onActivityCreated.
	 */
	private int mCurrentTab;
	Context mContext;
	TabWidget tabWidget;
	Constants _constants = Constants.getInstance();
	/**
	 * Capacity in bytes of the last storage volume measured, stored as a float; it stays 0 until a
	 * measurement succeeds.
	 */
	float removableSdcardSize = 0;
	float removableSdcardusedsize = 0;
	int currentTabAppManager=0;
	/**
	 * Child fragments for each tab; a non-null value only means that tab's fragment has been
	 * created at least once.
	 */
	Fragment  fragmentMoveToInternal=null;
	Fragment fragmentMoveToSdcard=null;

    androidx.fragment.app.FragmentActivity fragmentActivity;

	public TabsFragmentAppManager() {
		// Empty constructor required for fragment subclasses
	}

	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity is not a FragmentActivity.
		fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.tabs_fragment, null);
		mTabHost = (TabHost) mRoot.findViewById(android.R.id.tabhost);
		// container must be non-null here; its context is used for every tab view built below.
		mContext = container.getContext();

		// Only the first entry of a colon-separated list is kept, e.g.
		// "/storage/sdcard1:/storage/usb" becomes "/storage/sdcard1".
		String value = System.getenv("SECONDARY_STORAGE");
		if (value == null || value.length() == 0) {

			value = System.getenv("EXTERNAL_SDCARD_STORAGE");
		}
		if (value == null || value.length() == 0) {

			value = System.getenv("EXTERNAL_SDCARD_STORAGE");
		}
		if (!TextUtils.isEmpty(value)) {
			String[] arr = value.split(":");
			value = arr[0];
		}

		Boolean isSDPresent = false;
		// This reports on the primary external storage, not on the path found above.
		Boolean isRemovableSdcardInsertedStatic = Environment.isExternalStorageRemovable();
		if (value != null)
			isSDPresent = _constants.isRemovableSdCard(value);
		// For this manufacturer the Detectsdcardsamsang probe is tried first; if it fails, the
		// same primary-removable and path checks as the general branch follow.
		if (android.os.Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
			if (Detectsdcardsamsang()) {

				setupTabHost();
				setupTab(new TextView(mContext), getResources().getStringArray(R.array.phone)[0], true, R.id.tab_1);
				setupTab(new TextView(mContext), getResources().getStringArray(R.array.sdcard)[0], false, R.id.tab_2);

				mTabHost.setOnTabChangedListener(this);
				updateTab(getResources().getStringArray(R.array.phone)[0], R.id.tab_1);
				mTabHost.setCurrentTab(0);
			} else {

				// Only MEDIA_MOUNTED qualifies, so read-only media does not open the tabs here.
				if (isRemovableSdcardInsertedStatic && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
					setupTabHost();
					setupTab(new TextView(mContext), getResources().getStringArray(R.array.phone)[0], true, R.id.tab_1);
					setupTab(new TextView(mContext), getResources().getStringArray(R.array.sdcard)[0], false, R.id.tab_2);

					mTabHost.setOnTabChangedListener(this);
					updateTab(getResources().getStringArray(R.array.phone)[0], R.id.tab_1);
					mTabHost.setCurrentTab(0);
				}

				else if (isSDPresent) {
					setupTabHost();
					setupTab(new TextView(mContext), getResources().getStringArray(R.array.phone)[0], true, R.id.tab_1);
					setupTab(new TextView(mContext), getResources().getStringArray(R.array.sdcard)[0], false, R.id.tab_2);

					mTabHost.setOnTabChangedListener(this);
					updateTab(getResources().getStringArray(R.array.phone)[0], R.id.tab_1);
					mTabHost.setCurrentTab(0);
				} else {

					((TabWidget) mRoot.findViewById(android.R.id.tabs)).setVisibility(View.GONE);
					((FrameLayout) mRoot.findViewById(R.id.tab_1)).setVisibility(View.GONE);
					((FrameLayout) mRoot.findViewById(R.id.tab_2)).setVisibility(View.GONE);
					((RelativeLayout) mRoot.findViewById(R.id.relativeMessage)).setVisibility(View.VISIBLE);
					// No card was found by any check: the tab views are hidden and the message
					// from R.array.txtMessageSd is shown instead.
					prepareMessage();
				}

			}

		}

		else if (Detectsdcard() && (getTotalExternalMemorySize() > 0)) {

			// For other manufacturers the tabs appear when Detectsdcard succeeds and the measured
			// size is positive; a zero size falls through to the checks below.
			setupTabHost();
			setupTab(new TextView(mContext), getResources().getStringArray(R.array.phone)[0], true, R.id.tab_1);
			setupTab(new TextView(mContext), getResources().getStringArray(R.array.sdcard)[0], false, R.id.tab_2);

			mTabHost.setOnTabChangedListener(this);
			updateTab(getResources().getStringArray(R.array.phone)[0], R.id.tab_1);
			mTabHost.setCurrentTab(0);

		}

		else {
			if (isRemovableSdcardInsertedStatic && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
				setupTabHost();
				setupTab(new TextView(mContext), getResources().getStringArray(R.array.phone)[0], true, R.id.tab_1);
				setupTab(new TextView(mContext), getResources().getStringArray(R.array.sdcard)[0], false, R.id.tab_2);

				mTabHost.setOnTabChangedListener(this);
				updateTab(getResources().getStringArray(R.array.phone)[0], R.id.tab_1);
				mTabHost.setCurrentTab(0);
			}

			else if (isSDPresent) {
				setupTabHost();
				setupTab(new TextView(mContext), getResources().getStringArray(R.array.phone)[0], true, R.id.tab_1);
				setupTab(new TextView(mContext), getResources().getStringArray(R.array.sdcard)[0], false, R.id.tab_2);

				mTabHost.setOnTabChangedListener(this);
				updateTab(getResources().getStringArray(R.array.phone)[0], R.id.tab_1);
				mTabHost.setCurrentTab(0);
			} else {

				// Same no-card layout as the manufacturer branch above.
				mRoot.findViewById(android.R.id.tabs).setVisibility(View.GONE);
				mRoot.findViewById(R.id.tab_1).setVisibility(View.GONE);
				mRoot.findViewById(R.id.tab_2).setVisibility(View.GONE);
				mRoot.findViewById(R.id.relativeMessage).setVisibility(View.VISIBLE);
				prepareMessage();
			}

		}
		// setLayout runs after every branch, so the title bar and back button are wired whether
		// tabs or the message are shown.
		setLayout();
		return mRoot;

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void prepareMessage() {
		TextView messageTextView = (TextView) mRoot.findViewById(R.id.txtMessageSd);
		// Size is scaled by screen width relative to 320, e.g. scaleX 720 with a configured 16
		// gives 720*16/320 = 36.
		messageTextView.setTextSize((_constants.scaleX * Integer.parseInt(getResources().getStringArray(R.array.txtMessageSd)[1])) / 320.0F);
		messageTextView.setText(getResources().getStringArray(R.array.txtMessageSd)[0]);
	}

	void setLayout() {
		mRoot.findViewById(R.id.rel_actionmove).getLayoutParams().height = _constants.getActionBarHeight(getActivity());
		TextView moveTextView = (TextView) mRoot.findViewById(R.id.txtTitle_move);
		// Capitalises only the first letter, e.g. "MOVE APPS" becomes "Move apps".
		moveTextView.setText(getResources().getStringArray(R.array.move)[0].substring(0, 1).toUpperCase() + getResources().getStringArray(R.array.move)[0].substring(1).toLowerCase());
		moveTextView.setTextSize(Integer.parseInt(getResources().getStringArray(R.array.move)[1]));

		mRoot.findViewById(R.id.relativeBackButton_move).setOnClickListener(this);
		View mView = (View) mRoot.findViewById(R.id.view);
		mView.setBackgroundColor(Color.rgb(205, 128, 39));

	}

	void setupTabHost() {
		mTabHost = (TabHost) mRoot.findViewById(android.R.id.tabhost);
		// A TabHost found with findViewById must have setup() called before any addTab call.
		mTabHost.setup();
		tabWidget = (TabWidget) mRoot.findViewById(android.R.id.tabs);

	}

	void setupTab(final View view, final String tag, boolean isActiveTab, int tabID) {
		View tabview = createTabView(mTabHost.getContext(), tag, R.drawable.ic_launcher, isActiveTab);
		// The tab's tag and label are the same resource string, which updateTab later matches on.
		TabHost.TabSpec setContent = mTabHost.newTabSpec(tag).setIndicator(tabview).setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return view;
			}
		});
		// Content is then set to the layout's existing view with tabID, so the tab shows that
		// FrameLayout.
		setContent.setContent(tabID);
		mTabHost.addTab(setContent);

	}

	View createTabView(final Context context, final String text, final int iconID, final boolean isActiveTab) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text.toUpperCase());
		((TextView) view.findViewById(R.id.tabsText)).setTextSize((Integer.parseInt(_constants.resources.getString(R.string.move_tabtextsize)) * _constants.provision1) / 100.0F);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so mTabHost has already been found in mRoot.
		mTabHost.setOnTabChangedListener(this);
		mTabHost.setCurrentTab(mCurrentTab);
	}

	@Override
	public void onTabChanged(String tabId) {
		// The index selects the placeholder, while tabId (the tab's tag) selects which child
		// fragment updateTab loads.
		int position = mTabHost.getCurrentTab();

		if (position == 0) {
			updateTab(tabId, R.id.tab_1);
			mCurrentTab = 0;
			currentTabAppManager=0;
		}

		else if (position == 1) {
			updateTab(tabId, R.id.tab_2);
			mCurrentTab = 1;
			currentTabAppManager=1;
		}
        /* Update Tab */
		mTabHost.setCurrentTab(mCurrentTab);
	}

	private void updateTab(String tabId, int placeholder) {
		FragmentManager fm = getFragmentManager();
		// Tags were set from these same resource strings in setupTab, so the tag and label must
		// stay identical for a match.
		if (tabId.equals(getResources().getStringArray(R.array.phone)[0])) {

			if (fragmentMoveToInternal == null) {
				fragmentMoveToInternal = Fragment_MoveToInternal.getInstance();
				// Each tab switch replaces the container and adds a back-stack entry, so repeated
				// switching grows the back stack.
				fm.beginTransaction().replace(R.id.container, fragmentMoveToInternal, "appmanager_moved_internal_f")
						.addToBackStack("appmanager_moved_internal_f")
						.commit();
			} else {
				Fragment_MoveToInternal._instance = null;//refresh f
				fragmentMoveToInternal = Fragment_MoveToInternal.getInstance();
				fm.beginTransaction().replace(R.id.container, fragmentMoveToInternal, "appmanager_moved_internal_f")
						.addToBackStack("appmanager_moved_internal_f")
						.commit();
			}

		} else if (tabId.equals(getResources().getStringArray(R.array.sdcard)[0])) {
			if (fragmentMoveToSdcard == null) {
				fragmentMoveToSdcard = Fragment_MoveToSdcard.getInstance();
				fm.beginTransaction().replace(R.id.container, fragmentMoveToSdcard, "appmanager_moved_sdcard_f")
						.addToBackStack("appmanager_moved_sdcard_f")
						.commit();
			} else {
				Fragment_MoveToSdcard._instance = null;//refresh f
				fragmentMoveToSdcard = Fragment_MoveToSdcard.getInstance();
				fm.beginTransaction().replace(R.id.container, fragmentMoveToSdcard, "appmanager_moved_sdcard_f")
						.addToBackStack("appmanager_moved_sdcard_f")
						.commit();
			}

		}
		// Keeps currentTabAppManager in step with the TabHost, including the initial call made
		// from onCreateView.
		currentTabAppManager = mTabHost.getCurrentTab();
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.relativeBackButton_move:
				Fragment fragment;
				FragmentManager mFragmentManager = getFragmentManager();
				// Requires a fragment tagged "appmanager_moved_f" to exist; findFragmentByTag
				// returns null otherwise and getTag would fail.
				String tag = mFragmentManager.findFragmentByTag("appmanager_moved_f").getTag();
				// 1 = pop back stack inclusive
				mFragmentManager.popBackStack(tag, 1);


				// Records the screen being returned to, in the shared Constants state.
				_constants.currentScreen = "appmanager_f";

				fragment = mFragmentManager.findFragmentByTag("appmanager_f");
				if (fragment != null) {
					// onResume is called directly so the parent screen refreshes once this screen
					// is popped.
					fragment.onResume();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Returns whether a removable card is present, with a different method for the listed device
	 * codenames, for API 23 and above, and for older versions.
	 */
	public Boolean Detectsdcard() {
		// For these device names only the sysfs/mountinfo probe decides.
		if (android.os.Build.DEVICE.equalsIgnoreCase("d2vzw") || android.os.Build.DEVICE.equalsIgnoreCase("konawifi")
				|| android.os.Build.DEVICE.equalsIgnoreCase("P290") || android.os.Build.DEVICE.equalsIgnoreCase("Aqua_Ring")) {
			Boolean isSDPresent = false;
			String value = isRemovableSDCardAvailable();
			if (value != null)
			{isSDPresent = true;}
			return isSDPresent;
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			/****
			 * Using static method, to check sd card on device
			 * */
			if (Environment.isExternalStorageRemovable()) { // Yes! SD-card is
				// Removable.
				// Now check
				// if media is
				// available to Read/Write.
				String extStorageState = Environment.getExternalStorageState();
				// For a removable primary volume, both read-write and read-only mounts count as
				// present.
				return extStorageState.equals(Environment.MEDIA_MOUNTED) || extStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
			} else {
				// dynamic method to detect sd card.
				return isRemovableSDCardAvailable() != null;
			}
		}
		else {
			/*
			 * For Below Marshmallow
			 */

			String value = null;
			try {
				// Below API 23 the answer rests only on whether either environment variable is
				// set.
				value = System.getenv("SECONDARY_STORAGE");
				if (value == null || value.length() == 0) {

					value = System.getenv("EXTERNAL_SDCARD_STORAGE");
				}

				if (!TextUtils.isEmpty(value)) {
					String[] arr = value.split(":");
					value = arr[0];
				}

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			return value != null;
		}

	}

	/**
	 * Finds the mount path of the MMC block device that has an SD card register file, or returns
	 * null.
	 */
	public String isRemovableSDCardAvailable() {

		// Retrieve a list of all MMC block devices:
		try {
			File blockDir = new File("/sys/class/block/");
			// The pattern matches whole devices such as mmcblk1, not partitions such as mmcblk1p1.
			File[] mmcblkDevices = blockDir.listFiles(new Constants.MmcblkFilter("mmcblk\\d$"));

			// Find the one which contains a SCR file as we can not access
			// other
			// MMC
			// devices
			// like the one which contains the OS
			String mmcblkDevice = null;
			for (File mountFile : mmcblkDevices) {
				// Only the device holding a device/scr file is taken as the SD card; the search
				// stops at the first match.
				File myFile = new File(mountFile, "device/scr");
				if (myFile.exists()) {
					mmcblkDevice = mountFile.getName();

					break;
				}
			}

			// Now we have only the SD device but to get the right
			// partition
			// device
			// name
			// we need a "p" and the partition number added to the name.
			if (mmcblkDevice == null) {

				return null;
			}
			// Partitions of the chosen device, e.g. mmcblk1 matches mmcblk1p1, mmcblk1p2.
			File[] partMmcblkDevices = blockDir.listFiles(new Constants.MmcblkFilter(mmcblkDevice + "p\\d+"));

			// Usually it is the partition with number 1 but not always
			File myFile = null;
			if (partMmcblkDevices.length > 0) {
				// The first partition listed is used; its dev file holds the major:minor id, e.g.
				// "179:33".
				myFile = new File(partMmcblkDevices[0], "dev");
				String devId = null;
				if (myFile.exists()) {
					FileInputStream fis = new FileInputStream(myFile);

					devId = new BufferedReader(new InputStreamReader(fis)).readLine();
				}

				// If we do not have a dev ID we return at this point
				if (devId == null) {

					return null;
				}
				// Now finally we read out the path on which the device
				// ID is
				// mounted on.
				File fileMounts = new File("/proc/self/mountinfo");
				if (fileMounts.exists()) {
					FileInputStream fis = new FileInputStream(fileMounts);

					BufferedReader bufReader = new BufferedReader(new InputStreamReader(fis));
					String tmpString = null, devPartID = null, mountPath = null;
					while ((tmpString = bufReader.readLine()) != null) {
						// In a mountinfo line such as "23 17 179:33 / /storage/sdcard1 rw ...",
						// index 2 is the device id and index 4 the mount point.
						String[] splitBuf = tmpString.split("\\s+");
						if (splitBuf.length > 6) {
							// We check if the line contains a mount path
							// with the
							// MMC
							// device id
							// we determined earlier
							devPartID = splitBuf[2].trim();
							if (devPartID.equalsIgnoreCase(devId)) {
								if (!splitBuf[4].contains(".android_secure") && !splitBuf[4].contains("asec")) {
									// Mount points containing ".android_secure" or "asec" are
									// skipped, and when several lines match, the last one wins.
									mountPath = splitBuf[4];
								}
							}
						}
					}
					return mountPath;
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
			// Any I/O or parsing failure falls back to the environment-variable and write-probe
			// search.
			return isRemovableSDCardAvailablemyapplication();

		}
		// Reached when the card has no partitions.
		return null;
	}

	/**
	 * Tries five storage environment variables in order and returns the first directory the write
	 * probe accepts; the last one, EXTERNAL_STORAGE, is accepted only if its path contains "mnt".
	 */
	public String isRemovableSDCardAvailablemyapplication() {
		String phepi = System.getenv("SECONDARY_STORAGE");
		String value1 = System.getenv("EXTERNAL_STORAGE_DOCOMO");
		String value2 = System.getenv("EXTERNAL_SDCARD_STORAGE");
		String value3 = System.getenv("EXTERNAL_SD_STORAGE");
		String value4 = System.getenv("EXTERNAL_STORAGE");
		Map<Integer, String> MapStorage = new HashMap<Integer, String>();
		MapStorage.put(0, phepi);
		MapStorage.put(1, value1);
		MapStorage.put(2, value2);
		MapStorage.put(3, value3);
		MapStorage.put(4, value4);
		File[] files = null;
		// getExternalFilesDirs lists per-volume app directories, with index 0 the primary volume
		// and index 1 the secondary.
		if (Build.VERSION.SDK_INT >= 19) {
			files = mContext.getExternalFilesDirs(null);
		}
		for (int i = 0; i < MapStorage.size(); i++) {
			String path = MapStorage.get(i);
			String path1 = path;
			// When a secondary app directory exists, it replaces the candidate on every pass, so
			// the first pass already probes it.
			if (files != null && files.length > 1 && files[1] != null)
				path1 = files[1].getAbsolutePath();
			path = canCreateFile(path1);
			if (path != null && path.length() != 0) {
				if (i == MapStorage.size() - 1) {
					if (path.contains("mnt"))
						return path;
					else
						return null;
				} else {
					return path;
				}

			}
		}


		return null;
	}


	/**
	 * Writes 1024 zero bytes to sdprobe.txt inside Path and returns Path on success, or null on
	 * any exception; the finally block deletes the probe file in both cases.
	 */
	public String canCreateFile(String Path) {
		String path = Path + File.separator + "sdprobe.txt";
		File file = null;
		try {
			file = new File(path);
			FileOutputStream fos = new FileOutputStream(file);
			byte[] bytes = new byte[1024];
			fos.write(bytes);
			fos.flush();
			fos.close();
			return Path;
		} catch (Exception e) {
			return null;
		} finally {
			if (file != null && file.exists()) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}

	}


	/* used to describe total size */
	public float getTotalExternalMemorySize() {
		if (externalMemoryAvailable()) {
			// With no SD card found through sysfs, the primary external storage is measured, e.g.
			// 4096-byte blocks * 1,000,000 blocks = 4,096,000,000 bytes.
			if ((isRemovableSDCardAvailable() == null)) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat;
					stat = new StatFs(path.getPath());

				long blockSize = 0, totalBlocks = 0;
				if (Build.VERSION.SDK_INT >= 18) {
					blockSize = stat.getBlockSizeLong();
					totalBlocks = stat.getBlockCountLong();
				} else {
					blockSize = stat.getBlockSize();
					totalBlocks = stat.getBlockCount();
				}
				return blockSize * totalBlocks;
			} else {
				// Refreshes removableSdcardSize from the detected path; if that measurement fails,
				// the previously stored value (0 at first) is returned.
				isRemovableSdCard(isRemovableSDCardAvailable());
				return removableSdcardSize;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Stores the volume size at path in removableSdcardSize and returns true only when it is
	 * positive; a null path gives false.
	 */
	public Boolean isRemovableSdCard(String path) {
		if (path != null) {
			File mountFile = new File(path);
			StatFs mountFileStatFs = null;
			try {
				mountFileStatFs = new StatFs(mountFile.getAbsolutePath());
			} catch (IllegalArgumentException e) {
				// StatFs rejected the path, so another candidate is measured instead; that may
				// update removableSdcardSize, but this call still returns false.
				isRemovableSdCardother(isRemovableSDCardAvailablemyapplication());
				e.printStackTrace();
			}
			if (mountFileStatFs == null) {

				return false;
			}
			if (Build.VERSION.SDK_INT >= 18) {
				// The product is computed in float, so large volumes do not overflow a long but
				// lose low-order precision.
				removableSdcardSize = (float) mountFileStatFs.getBlockSizeLong() * mountFileStatFs.getBlockCountLong();
			} else {
				removableSdcardSize = (float) mountFileStatFs.getBlockSize() * mountFileStatFs.getBlockCount();
			}
			if (removableSdcardSize > 0) {

				return true;
			}
		}

		return false;
	}


	/**
	 * Gives the same answers as Detectsdcard, used here as a gate before measuring size.
	 */
	public boolean externalMemoryAvailable() {
		if (android.os.Build.DEVICE.equalsIgnoreCase("d2vzw") || android.os.Build.DEVICE.equalsIgnoreCase("konawifi") || android.os.Build.DEVICE.equalsIgnoreCase("P290")
				|| android.os.Build.DEVICE.equalsIgnoreCase("Aqua_Ring")) {
			Boolean isSDPresent = false;
			String value = isRemovableSDCardAvailable();
			if (value == null)
				return false;
			if (value != null)
				isSDPresent = true;

			return isSDPresent;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			/****
			 * Using static method, to check sd card on device
			 * */
			if (Environment.isExternalStorageRemovable()) { // Yes! SD-card is
				// Removable.
				// Now check
				// if media is
				// available to Read/Write.
				String extStorageState = Environment.getExternalStorageState();
				return extStorageState.equals(Environment.MEDIA_MOUNTED) || extStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY);
			} else {
				// dynamic method to detect sd card.
				return isRemovableSDCardAvailable() != null;
			}
		} else {
			/*
			 * For Below Marshmallow
			 */

			String value = null;
			try {
				value = System.getenv("SECONDARY_STORAGE");
				if (value == null || value.length() == 0) {

					value = System.getenv("EXTERNAL_SDCARD_STORAGE");
				}

				if (!TextUtils.isEmpty(value)) {
					String[] arr = value.split(":");
					value = arr[0];
				}

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			return value != null;
		}

	}

	/**
	 * Like isRemovableSdCard, but a null path measures the primary external storage directory
	 * instead of returning false.
	 */
	public Boolean isRemovableSdCardother(String path) {
		File mountFile;
		if (path != null) {
			mountFile = new File(path);
		} else {
			// if we do not have paths then currently mounted storage will be
			// taken.
			mountFile = Environment.getExternalStorageDirectory();
		}
		StatFs mountFileStatFs = null;
		try {
			mountFileStatFs = new StatFs(mountFile.getAbsolutePath());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		if (mountFileStatFs == null) {

			return false;
		}
		if (Build.VERSION.SDK_INT >= 18) {
			removableSdcardSize = (float) mountFileStatFs.getBlockSizeLong() * mountFileStatFs.getBlockCountLong();
		} else {
			removableSdcardSize = (float) mountFileStatFs.getBlockSize() * mountFileStatFs.getBlockCount();
		}
		if (removableSdcardSize > 0) {

			return true;
		}
		return false;
	}

	/**
	 * True only when the manufacturer or device names listed match and the Constants probe finds a
	 * removable card path.
	 */
	public Boolean Detectsdcardsamsang() {
		if (android.os.Build.MANUFACTURER.equalsIgnoreCase("xiaomi") || android.os.Build.DEVICE.equalsIgnoreCase("d2vzw") || android.os.Build.DEVICE.equalsIgnoreCase("konawifi")) {

			if (_constants.isRemovableSDCardAvailable() == null) {

				return false;
			} else {

				return true;
			}
		} else {

			return false;
		}

	}

}
