/*
 * Shows a storage cleanup screen: a header with used and total storage, a wave and a ring that
 * show the storage percentage, and an expandable list of removable items in three groups (cache,
 * other, leftover APK files) built from CleanerData's shared lists. While the screen is visible,
 * status-bar notification 1 is removed, and it is posted again on pause when the NotificationBar
 * preference is on. setLayout sizes the views from the screen dimensions, then either builds the
 * list at once from data CleanerData already holds, or calls into CleanerData and leaves the build
 * to onTrashDataLoadedNotification. prepareData turns the shared lists into groups whose child
 * positions match the list positions, and the clean methods rely on this when they remove both at
 * one index. The check boxes keep cleanupMemory as a running sum of checked sizes. The cleanup
 * button (boostData) or a row's side button deletes items, lowers the group sizes and refreshes
 * the labels.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.c_2;

import com.briletia.template.CleanerData;
import com.briletia.template.Constants;
import com.briletia.utils.AnimatedExpandableListView;
import com.briletia.utils.Child_AdvancedCleaner;
import com.briletia.utils.CleanerProgress;
import com.briletia.utils.ExternalCachedAppInfo;
import com.briletia.utils.Group_AdvancedCleaner;
import com.briletia.utils.LeftOverApk;
import com.briletia.utils.OtherInfo;
import com.briletia.utils.WaveView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the back and cleanup views, and receives CleanerData results
 * through Constants.TrashDataListenerNotification.
 */
public class StorageScreen_Notification extends c_2 implements View.OnClickListener, Constants.TrashDataListenerNotification
{

    /**
     * getInstance fills this on its first call and hands back the same object afterwards.
     */
    public static StorageScreen_Notification _instance;

    /**
     * Creates an instance with the plain constructor on the first call and returns that same
     * object on later calls. For that object onCreate has not run, so mContext, root and every
     * view field stay null until it does.
     */
    public static StorageScreen_Notification getInstance()
    {
        if (_instance == null)
        {
            _instance = new StorageScreen_Notification();
        }
        return _instance;
    }

    /**
     * Each size label below calls formatSize on this shared object and then reads size1 and suffix
     * from it right away, so no other formatSize call may come between the call and the read.
     */
    Constants _constants;
    Context mContext;
    int                                actionbarHeight;
    boolean                            isTablet;
    /**
     * Running total of the sizes the user has checked, shown in the cleanup label. prepareData
     * adds the full cache and other group sizes, the checkbox handlers add or subtract one child
     * or a whole group, and the clean methods subtract what they remove. setCleanupMemory clamps
     * it at zero before display.
     */
    float                              cleanupMemory;
    CleanerData                        cleanerData_Instance;
    WaveView                           waveViewCleaner;
    AnimatedExpandableListView         exlistview_standard;
    /**
     * True once the list has been built, either directly in setLayout or in
     * onTrashDataLoadedNotification. It blocks the cleanup button until then and stops a later
     * callback from building the groups a second time.
     */
    boolean isDataLoaded;
    /**
     * The list groups in a fixed order: index 0 cache, 1 other, 2 leftover APK files.
     * cleanCheckedData and ClickChildSide pick the delete routine by this index, so the order in
     * which prepareData adds them must not change. It is null until prepareData runs, and the
     * adapter reports zero groups meanwhile.
     */
    List<Group_AdvancedCleaner>        root;
    CleanerProgress progress;


    /**
     * Sets the fields that need no window: the shared Constants and CleanerData objects, the
     * zeroed totals, and the list adapter. Creating adapter1 here means setAdapterData and the
     * click handlers can reach it before any group data exists.
     */
    public StorageScreen_Notification()
    {
        _constants = Constants.getInstance();
        cleanupMemory = 0;
        cleanerData_Instance = CleanerData.getInstance();
        isDataLoaded = false;
        adapter1 = new ExpandableListAdapterTemp();
        cleanupMemoryToSent = 0;
    }

    /**
     * mContext, the screen size, provision1 and the action-bar height are set before setLayout,
     * because setLayout sizes every view from them. The trash-data listener is registered before
     * setLayout calls into CleanerData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        _constants.getResources();
        _constants.setScreenSize(this);
        setContentView(R.layout.storagescreen_notification);

        _constants.setProvision1();
        isDataLoaded = false;
        isTablet = _constants.resources.getBoolean(R.bool.isTablet);
        actionbarHeight = _constants.getActionBarHeight(this);
        _constants.setOnTrashDataLoadingListenerNotification(this);

        setLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is cancelled while this screen is in front. onPause posts it again
        // under the same id, so the two calls swap one notification in and out rather than
        // stacking new ones.
        nMgr.cancel(1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A missing NotificationBar preference counts as false, and then no notification is
        // posted.
        boolean isChecked = _constants.preference.getBoolean("NotificationBar", false);
        if (isChecked) {
            _constants.notification(this, _constants.resources.getStringArray(R.array.txtMainScreenTitle)[0], _constants.resources.getStringArray(R.array.notificationbar_notificationmessage)[0], 1);
        }
    }

    void setLayout() {


        RelativeLayout relativeHeader = (RelativeLayout) findViewById(R.id.relativeHeader);
        ViewGroup.LayoutParams rLayout_header = relativeHeader.getLayoutParams();
        // The header height becomes the action-bar height read in onCreate. Heights below are
        // integer arithmetic on the screen size, for example screenHeight 1920 gives 1920*250/1136
        // = 422 px for relativeStatistics, with the fraction dropped.
        rLayout_header.height = actionbarHeight;

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(_constants.resources.getStringArray(R.array.txtMainScreenCleanLabel)[0]);
        // Text sizes take an integer from a string-array entry and scale it by provision1/100. An
        // entry of 18 with provision1 100 gives 18, and with provision1 120 gives 21.6.
        // Integer.parseInt throws NumberFormatException if the entry is not a plain integer.
        txtTitle.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.txtMainScreenCleanLabel)[2]) * _constants.provision1 / 100f);

        RelativeLayout relativeBackButton = (RelativeLayout) findViewById(R.id.relativeBackButton);
        relativeBackButton.setOnClickListener(this);

        //cleaner storage percentage
        RelativeLayout relativeStatistics = (RelativeLayout) findViewById(R.id.relativeStatistics);
        RelativeLayout.LayoutParams rLayout_RelativeStatistics = (RelativeLayout.LayoutParams) relativeStatistics.getLayoutParams();
        rLayout_RelativeStatistics.height = _constants.screenHeight * 250 / 1136;
        relativeStatistics.setLayoutParams(rLayout_RelativeStatistics);
        relativeStatistics.setOnClickListener(this);

        RelativeLayout relativeBlue = (RelativeLayout) findViewById(R.id.relativeBlue);
        RelativeLayout.LayoutParams rLayout_relative_Blue = (RelativeLayout.LayoutParams) relativeBlue.getLayoutParams();
        rLayout_relative_Blue.height = _constants.screenHeight * 190 / 1136;
        relativeBlue.setLayoutParams(rLayout_relative_Blue);

        ImageView imgWaterOuter = (ImageView) findViewById(R.id.imgWaterOuter);
        RelativeLayout.LayoutParams rLayout_imgWaterOuter = (RelativeLayout.LayoutParams) imgWaterOuter.getLayoutParams();
        // Width and height both come from screenHeight, so the image stays square. For example,
        // screenHeight 800 gives 800*96/480 = 160 px each way.
        rLayout_imgWaterOuter.height = _constants.screenHeight * 96 / 480;
        rLayout_imgWaterOuter.width = _constants.screenHeight * 96 / 480;
        imgWaterOuter.setLayoutParams(rLayout_imgWaterOuter);

        progress = (CleanerProgress) findViewById(R.id.circularProgress);
        RelativeLayout.LayoutParams rLayout_CircularLayout = (RelativeLayout.LayoutParams) progress.getLayoutParams();
        rLayout_CircularLayout.height = _constants.screenHeight * 208 / 1136;
        rLayout_CircularLayout.width = _constants.screenHeight * 208 / 1136;

        // The ring's canvas gets the height for both arguments, so it stays square like the equal
        // width and height set just above.
        progress.setCanvasWidth(rLayout_CircularLayout.height, rLayout_CircularLayout.height);

        progress.setVisibility(View.VISIBLE);

        RelativeLayout relativeCircle = (RelativeLayout) findViewById(R.id.relativeCircle);
        RelativeLayout.LayoutParams rLayout_RelativeDescCircleLayout = (RelativeLayout.LayoutParams) relativeCircle.getLayoutParams();
        // The left margin scales with the width and the top margin with the height. For example,
        // screenWidth 720 gives 720*8/320 = 18 px on the left.
        rLayout_RelativeDescCircleLayout.setMargins(_constants.screenWidth * 8 / 320, _constants.screenHeight * 8 / 480, 0, 0);
        relativeCircle.setLayoutParams(rLayout_RelativeDescCircleLayout);

        View line = (View) findViewById(R.id.view);
        RelativeLayout.LayoutParams rLayout_line = (RelativeLayout.LayoutParams) line.getLayoutParams();
        // One-pixel divider. Its color is set again later in this method through the same
        // R.id.view, and that later color is the one left on screen.
        rLayout_line.height = 1;
        line.setBackgroundColor(Color.rgb(1, 107, 43));

        TextView txtCleanerPercentageStats = (TextView) findViewById(R.id.txtCleanerPercentageStats);
        // Scaled by scaleX and provision1 and then divided by 640. With scaleX 640, an entry of 40
        // and provision1 100, the text size is 40.
        txtCleanerPercentageStats.setTextSize(_constants.scaleX * Integer.parseInt(_constants.resources.getStringArray(R.array.rampercentage)[1]) * _constants.provision1 / 100f / 640f);
        RelativeLayout.LayoutParams rLayout_CleanerPercentageStats = (RelativeLayout.LayoutParams) txtCleanerPercentageStats.getLayoutParams();
        rLayout_CleanerPercentageStats.setMargins(_constants.screenHeight * 5 / 480, _constants.screenHeight * 21 / 480, 0, 0);
        txtCleanerPercentageStats.setLayoutParams(rLayout_CleanerPercentageStats);

        TextView txtUsedLabel = (TextView) findViewById(R.id.txtUsedLabel);
        txtUsedLabel.setText(_constants.resources.getStringArray(R.array.used_label)[0]);
        // Tablets read entry 4 of used_label and scale it by provision1. Other devices read entry
        // 3 without provision1. Both divide by 320, so scaleX 320 leaves the entry value as it is,
        // apart from the tablet's provision1 factor.
        if(isTablet)
            txtUsedLabel.setTextSize(_constants.scaleX * Integer.parseInt(_constants.resources.getStringArray(R.array.used_label)[4]) * _constants.provision1 / 100f / 320f);
        else
            txtUsedLabel.setTextSize(_constants.scaleX*Integer.parseInt(_constants.resources.getStringArray(R.array.used_label)[3]) / 320f);
        RelativeLayout.LayoutParams rLayout_UsedLabel = (RelativeLayout.LayoutParams) txtUsedLabel.getLayoutParams();
        txtUsedLabel.setLayoutParams(rLayout_UsedLabel);
        txtUsedLabel.setTypeface(_constants.robotoRegular);

        //freeable
        TextView txtFreeableCleanerSizeMeasure = (TextView) findViewById(R.id.txtFreeableCleanerSizeMeasure);
        RelativeLayout.LayoutParams rLayout_txtDesc = (RelativeLayout.LayoutParams) txtFreeableCleanerSizeMeasure.getLayoutParams();
        rLayout_txtDesc.setMargins(0, 0, 0, _constants.screenHeight * 5 / 1136);
        txtFreeableCleanerSizeMeasure.setLayoutParams(rLayout_txtDesc);
        txtFreeableCleanerSizeMeasure.setTypeface(_constants.robotoRegular);

        TextView txtCleanerStisticsHeader = (TextView) findViewById(R.id.txtCleanerStisticsHeader);
        txtCleanerStisticsHeader.setTypeface(_constants.robotoRegular);


        RelativeLayout relativeFreeable = (RelativeLayout) findViewById(R.id.relativeFreeable);
        RelativeLayout.LayoutParams rLayout_RelativeFreeable = (RelativeLayout.LayoutParams) relativeFreeable.getLayoutParams();
        rLayout_RelativeFreeable.setMargins(_constants.screenWidth * 40 / 640, _constants.screenHeight * 56 / 1136, 0, 0);
        relativeFreeable.setLayoutParams(rLayout_RelativeFreeable);

        //bottom layout
        TextView txtCleanup = (TextView) findViewById(R.id.txtCleanup);
        txtCleanup.setTypeface(_constants.robotoRegular);
        // The label text is the first entry of the cleanup array followed by ": ". txtCleanupSize
        // below shares its text size, so the two read as one line.
        txtCleanup.setText(_constants.resources.getStringArray(R.array.cleanup)[0] + ": ");
        txtCleanup.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.cleanup)[1]) * _constants.provision1 / 100f);

        TextView txtCleanupSize = (TextView) findViewById(R.id.txtCleanupSize);
        txtCleanupSize.setTypeface(_constants.robotoRegular);
        txtCleanupSize.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.cleanup)[1]) * _constants.provision1 / 100f);

        findViewById(R.id.relativeCleanup).setOnClickListener(this);

        exlistview_standard = (AnimatedExpandableListView) findViewById(R.id.exlistview_standard);
        // The list is built at once when any of the three CleanerData lists already has entries. A
        // null list counts as empty.
        boolean shouldLoad = false;
        if(cleanerData_Instance.listExternalCachedAppInfo != null && cleanerData_Instance.listExternalCachedAppInfo.size() !=0)
            shouldLoad = true;
        else if(cleanerData_Instance.listLeftOverApk!=null  && cleanerData_Instance.listLeftOverApk.size() != 0)
            shouldLoad = true;
        else if(cleanerData_Instance.listOtherInfo != null && cleanerData_Instance.listOtherInfo.size()!=0)
            shouldLoad = true;
        // isDataLoaded is set before the build so that a later onTrashDataLoadedNotification does
        // nothing, instead of rebuilding root.
        if(shouldLoad)
        {
            isDataLoaded = true;
            prepareData();
            setAdapterData();
        }
        else
        {
            // getSystemCacheSize declares several reflection exceptions. Each one is only printed,
            // and getExternalCache still runs with fragmentMainActivity as its argument. When the
            // list is not built here, onTrashDataLoadedNotification builds it.
            try {
                cleanerData_Instance.getSystemCacheSize(this);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            cleanerData_Instance.getExternalCache(cleanerData_Instance.fragmentMainActivity);
        }
        View view = findViewById(R.id.view);
        // This replaces the color given to the same divider earlier in setLayout.
        view.setBackgroundColor(Color.rgb(1, 97, 158));


        waveViewCleaner = (WaveView) findViewById(R.id.waveViewCleaner);
        ViewGroup.LayoutParams rLayout_waveViewCleaner = waveViewCleaner.getLayoutParams();
        rLayout_waveViewCleaner.height = _constants.screenHeight * 188 / 1136;
        waveViewCleaner.setWaveViewWidth(_constants.screenHeight * 200 / 1136);
        // 40 is only a starting level. The real storage percentage replaces it at the end of this
        // method.
        waveViewCleaner.setProgress(40);


        RelativeLayout relativeCircleSize = (RelativeLayout) findViewById(R.id.relativeCircle);
        ViewGroup.LayoutParams rLayout_RelativeDescCircleSize = relativeCircleSize.getLayoutParams();
        // relativeCircle already got margins earlier. Here its width is set equal to its height,
        // screenHeight*216/1136, so the circle area is square.
        rLayout_RelativeDescCircleSize.height = _constants.screenHeight * 216 / 1136;
        rLayout_RelativeDescCircleSize.width = rLayout_RelativeDescCircleSize.height;

        ImageView imgBackGroundButton = (ImageView) findViewById(R.id.imageBlueWaterShadow);
        ViewGroup.LayoutParams rLayout_imgBackGroundButton = imgBackGroundButton.getLayoutParams();
        rLayout_imgBackGroundButton.height = _constants.screenHeight * 190 / 1136;
        // The background drawable is tinted blue with PorterDuff SRC_ATOP, so its shape is kept
        // and its visible pixels take the color.
        imgBackGroundButton.getBackground().setColorFilter(Color.rgb(0, 114, 186), PorterDuff.Mode.SRC_ATOP);

        // These labels run after the list branch. When the groups were built above, they show the
        // group totals; otherwise the totals are still zero.
        setCleanerPercentage();
        setFreeableMemory();
        setCleanupMemory();

        // the wave level is capped at 93%
        int percentage = _constants.mStoragePercentage;
        if(percentage>=93)
        {
            percentage = 93;
        }
        // The ring gets the uncapped value. With mStoragePercentage 97, the ring shows 97 and the
        // wave fills to 93.
        progress.setProgress(_constants.mStoragePercentage);
        waveViewCleaner.setProgress(percentage);

    }

    /**
     * Sum of all group sizes, shown as the freeable amount.
     */
    float totalFreeable;
    /**
     * Each call adds the current group sizes to totalFreeable; setFreeableMemory recomputes it
     * from the groups.
     */
    public void setAdapterData()
    {
        System.out.println("setAdapterData"+exlistview_standard);
        if(exlistview_standard!=null)
        {
            if(root!=null)
            {
                for(int i=0;i<root.size();i++)
                {
                    totalFreeable += root.get(i).getSize();
                }
            }
            // The animation duration is written straight to the list view field before the adapter
            // is attached.
            exlistview_standard.ANIMATION_DURATION = 600;
            exlistview_standard.setAdapter(adapter1);
            exlistview_standard.setDividerHeight(1);
            // Groups with at least one child are expanded, so their rows show at once. Empty
            // groups stay collapsed.
            if(root!=null && exlistview_standard!=null)
                for(int i=0;i<root.size();i++)
                {
                    if(root.get(i).getChildrenCount()>0)
                        exlistview_standard.expandGroup(i);
                }
        }
    }
    /**
     * Adapter that reads straight from root and keeps no copy. Any change to root or its children
     * must be followed by notifyDataSetChanged, as the click and clean methods do. getGroupView
     * and getRealChildView assign holderHeader or holderChild before calling the helpers that read
     * those fields.
     */
    public class ExpandableListAdapterTemp extends AnimatedExpandableListView.AnimatedExpandableListAdapter
    {
        /**
         * Holders of the row currently being bound. ClickChildSide also reads holderHeader from
         * outside the adapter, and at that moment it is the holder of whichever group header was
         * bound last.
         */
        ViewHolder_Header_Standard holderHeader;
        ViewHolder_Child_Standard  holderChild;

        public ExpandableListAdapterTemp()
        {
            super();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return root.get(groupPosition).getChildItem(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }


        /**
         * Runs only for a newly inflated row. It finds the row's views once and stores them in
         * holderChild, and sets the fixed Clean label and the fonts. Values that change per item
         * are left to setDataChild.
         */
        void setLayoutChild(View v, final int groupPosition, final int position, final Child_AdvancedCleaner child)
        {
            holderChild.imgIcon = (ImageView) v.findViewById(R.id.imgIcon);

            holderChild.txtAppName = (TextView) v.findViewById(R.id.txtAppName);
            holderChild.txtAppName.setTypeface(_constants.robotoRegular);

            holderChild.txtSize = (TextView) v.findViewById(R.id.txtSize);
            holderChild.txtSize.setTypeface(_constants.robotoRegular);

            holderChild.chkBox = (CheckBox) v.findViewById(R.id.chkBox);

            holderChild.txtClean = (TextView) v.findViewById(R.id.txtClean);
            // Same size formula as the bottom cleanup label: entry 1 of the cleanup array scaled
            // by provision1/100.
            holderChild.txtClean.setText(_constants.resources.getStringArray(R.array.cleanup)[0]);
            holderChild.txtClean.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.cleanup)[1]) * _constants.provision1 / 100f);

            holderChild.relativeChkbox = (RelativeLayout) v.findViewById(R.id.relativeChkbox);
        }

        /**
         * Fills the row from the child each time it is bound, whether the view is new or recycled.
         */
        void setDataChild(Child_AdvancedCleaner child, final int groupPosition,  int position)
        {
            holderChild.txtAppName.setText(child.getFullname());
            // An item with no icon shows the app's launcher icon.
            if(child.getIcon()==null)
                holderChild.imgIcon.setBackgroundResource(R.drawable.ic_launcher);
            else
            {

                // checkOsVersion(16) chooses View.setBackground, which exists from API level 16.
                // Older versions use setBackgroundDrawable.
                if(_constants.checkOsVersion(16))
                    holderChild.imgIcon.setBackground(child.getIcon());
                else
                    holderChild.imgIcon.setBackgroundDrawable(child.getIcon());
            }

            // formatSize is called first and size1 and suffix are read right after. "%.02f" prints
            // two decimals, so a size1 of 3.14159 shows as 3.14 followed by the suffix.
            _constants.formatSize(child.getSize());
            holderChild.txtSize.setText(String.format("%.02f", _constants.size1) + _constants.suffix);
            // The checkbox is set on every bind, because a recycled row still shows the state of
            // the item it held before.
            holderChild.chkBox.setChecked(child.getChecked());
        }

        @Override
        public Object getGroup(int groupPosition) {
            return root.get(groupPosition);
        }

        /**
         * Zero groups while root is null, so the list stays empty until prepareData has run.
         */
        @Override
        public int getGroupCount() {

            if (root != null)
                return root.size();
            else
                return 0;

        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }


        /**
         * Finds a new header row's views once, stores them in holderHeader and sets the divider to
         * one pixel. The title and size are refreshed again in setDataHeader on every bind.
         */
        void setLayoutHeader(View v, int groupPosition, float f)
        {
            holderHeader.relativeRoot = (RelativeLayout) v.findViewById(R.id.linearMain);

            holderHeader.view = v.findViewById(R.id.view);
            holderHeader.view.getLayoutParams().height = 1;

            holderHeader.imgIndicator = (ImageView) v.findViewById(R.id.imgGroupIndicator);

            holderHeader.txtSectionName = (TextView) v.findViewById(R.id.txtAppName);
            holderHeader.txtSectionName.setText(root.get(groupPosition).getTitle());
            holderHeader.txtSectionName.setTypeface(_constants.robotoRegular);

            holderHeader.chkBox = (CheckBox) v.findViewById(R.id.chkBox);

            holderHeader.txtSize = (TextView) v.findViewById(R.id.txtSize);
            holderHeader.txtSize.setTypeface(_constants.robotoRegular);

            holderHeader.relativeChkbox = (RelativeLayout) v.findViewById(R.id.relativeChkbox);
        }

        /**
         * Refreshes a header for the given group on every bind: title, formatted size, checkbox
         * state, click listener and opacity.
         */
        void setDataHeader(Group_AdvancedCleaner group, final int groupPosition)
        {
            holderHeader.txtSectionName.setText(group.getTitle());

            holderHeader.txtSectionName.setText(group.getTitle());

            _constants.formatSize(group.getSize());
            holderHeader.txtSize.setText(String.format("%.02f", _constants.size1) + _constants.suffix);
            holderHeader.chkBox.setChecked(group.getChecked());


            // A new ClickHeader is attached on every bind, because a recycled header view may now
            // show a different group.
            holderHeader.relativeChkbox.setOnClickListener(new ClickHeader(groupPosition));

            // A group with no children is drawn at 30% opacity, and its check area stops
            // responding to clicks. If the group has children again, it returns to full opacity.
            if(root.get(groupPosition).getChildrenCount()<=0)
            {
                holderHeader.relativeChkbox.setClickable(false);
                holderHeader.relativeRoot.setAlpha(0.3f);

            }
            else
            {
                holderHeader.relativeChkbox.setClickable(true);
                holderHeader.relativeRoot.setAlpha(1f);

            }

        }
        /**
         * New header views are inflated and tagged with their holder. Recycled ones get their
         * holder back from the tag, so the views are looked up only once per header view.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {
            Group_AdvancedCleaner group = (Group_AdvancedCleaner) getGroup(groupPosition);

            if (convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater) _constants.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.header_standard, null);
                holderHeader = new ViewHolder_Header_Standard();
                setLayoutHeader(convertView, groupPosition, 12f);
                convertView.setTag(holderHeader);
            }
            else
                holderHeader = (ViewHolder_Header_Standard) convertView.getTag();

            // An expanded group shows right_arrow and a collapsed one down_arrow. The API check
            // picks between setBackground and setBackgroundDrawable, as for child icons.
            if (_constants.checkOsVersion(16))
            {
                if (isExpanded)
                    holderHeader.imgIndicator.setBackground(_constants.resources.getDrawable(R.drawable.right_arrow));
                else
                    holderHeader.imgIndicator.setBackground(_constants.resources.getDrawable(R.drawable.down_arrow));
            }
            else
            {
                if (isExpanded)
                    holderHeader.imgIndicator.setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.right_arrow));
                else
                    holderHeader.imgIndicator.setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.down_arrow));
            }


            setDataHeader(group, groupPosition);

            return convertView;
        }

        /**
         * Binds one child row. It looks up the child first, because setDataChild and the click
         * listeners both need the same object.
         */
        @Override
        public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {
            Child_AdvancedCleaner child = (Child_AdvancedCleaner) getChild(groupPosition, childPosition);

            if (convertView == null)
            {
                LayoutInflater inflater = (LayoutInflater) _constants.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.child_standard, null);
                holderChild = new ViewHolder_Child_Standard();
                setLayoutChild(convertView, groupPosition, childPosition, child);
                convertView.setTag(holderChild);


                // Only a newly inflated row is animated, since recycled rows skip this block. The
                // start is delayed 90 ms per position, so the child at position 3 starts after 270
                // ms.
                Animation animation = AnimationUtils.loadAnimation(_constants.mContext, R.anim.anim_list5);

                int delay = childPosition * 90;
                animation.setStartOffset(delay);
                convertView.startAnimation(animation);
            }
            else
                holderChild = (ViewHolder_Child_Standard) convertView.getTag();

            // Both listeners are replaced on every bind, so a recycled row acts on its current
            // group and child positions, not on those it was created for.
            holderChild.relativeChkbox.setOnClickListener(new ClickChild(groupPosition, childPosition, child));
            holderChild.txtClean.setOnClickListener(new ClickChildSide(groupPosition, childPosition));
            setDataChild(child, groupPosition, childPosition);
            return convertView;
        }

        /**
         * The child count comes straight from the group in root.
         */
        @Override
        public int getRealChildrenCount(int groupPosition) {
            return root.get(groupPosition).getChildrenCount();
        }

        class ViewHolder_Child_Standard
        {
            ImageView      imgIcon;
            TextView       txtAppName;
            TextView       txtSize;
            TextView txtClean;
            CheckBox chkBox;
            RelativeLayout relativeFront, relativeChkbox;
            View view;

        }

        class ViewHolder_Header_Standard
        {
            TextView      txtSectionName;
            TextView       txtSize;
            ImageView     imgIndicator;
            CheckBox      chkBox;
            RelativeLayout  relativeChkbox, relativeRoot;
            View view;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

        /**
         * Toggles one child when its check area is tapped, keeps cleanupMemory and the group flag
         * in step, and refreshes the list.
         */
        class ClickChild implements View.OnClickListener
        {
            int               groupPosition, childPosition;
            Child_AdvancedCleaner child;

            public ClickChild(int groupPosition, int childPosition, Child_AdvancedCleaner child)
            {
                this.groupPosition = groupPosition;
                this.childPosition = childPosition;
                this.child = child;
            }

            @Override
            public void onClick(View v)
            {
                // The shared touch-stop time is set to 200 before allowTouch decides whether this
                // tap is acted on. When allowTouch refuses, nothing changes.
                _constants.mTouchStopTime = 200;
                if (_constants.allowTouch())
                {
                    child.toggle();

                    // cleanupMemory follows the new state: checking a child of size 12 adds 12,
                    // and unchecking it subtracts 12.
                    if (child.getChecked())
                        cleanupMemory += child.getSize();
                    else
                        cleanupMemory -= child.getSize();

                    // The group flag is true only when every child is checked. With children A, B
                    // and C all checked, unchecking A clears the group flag, and checking A again
                    // sets it back. A group with no children passes the loop and ends up checked.
                    boolean isAllChecked = true;
                    for (int i = 0; i < root.get(groupPosition).getChildrenCount(); i++)
                    {
                        if (!root.get(groupPosition).getChildItem(i).getChecked())
                        {
                            isAllChecked = false;
                            break;
                        }
                    }

                    if (isAllChecked)
                        root.get(groupPosition).setChecked(true);
                    else
                        root.get(groupPosition).setChecked(false);
                    setCleanupMemory();
                    adapter1.notifyDataSetChanged();
                }
            }
        }

        /**
         * Checks or unchecks a whole group and all its children from the header's check area.
         */
        class ClickHeader implements View.OnClickListener
        {
            int groupPosition;

            public ClickHeader(int groupPosition)
            {
                this.groupPosition = groupPosition;
            }

            public void onClick(View v)
            {
                // b is the state before the click, and the group and every child take the opposite
                // state. Unlike ClickChild, this handler does not consult allowTouch.
                boolean b = root.get(groupPosition).getChecked();
                root.get(groupPosition).setChecked(!b);

                // Only children whose state actually changes move cleanupMemory, so nothing is
                // counted twice. Take children of 10, 20 and 30 with only 20 checked: checking the
                // header adds 10 + 30 = 40, and unchecking it afterwards subtracts all 60.
                if (!b)
                {
                    for (int i = 0; i < root.get(groupPosition).getChildrenCount(); i++)
                    {
                        if (!root.get(groupPosition).getChildItem(i).getChecked())
                            cleanupMemory += root.get(groupPosition).getChildItem(i).getSize();
                    }
                }
                else
                {
                    for (int i = 0; i < root.get(groupPosition).getChildrenCount(); i++)
                    {
                        if (root.get(groupPosition).getChildItem(i).getChecked())
                            cleanupMemory -= root.get(groupPosition).getChildItem(i).getSize();
                    }
                }

                // The children are set only after the sums, because the sums read their old
                // states.
                for (int i = 0; i < root.get(groupPosition).getChildrenCount(); i++)
                {
                    root.get(groupPosition).getChildItem(i).setChecked(!b);

                }
                adapter1.notifyDataSetChanged();
                setCleanupMemory();
            }

        }

    }
    /**
     * Created in the constructor and shared by setAdapterData, the clean methods and every click
     * handler that calls notifyDataSetChanged.
     */
    public ExpandableListAdapterTemp adapter1;
    /**
     * Builds root from CleanerData's lists. Each child is made from the list entry at the same
     * index, so child i of a group and entry i of its list describe the same item, and the clean
     * methods remove both at one index. Calling it again replaces root but adds to cleanupMemory
     * again rather than resetting it.
     */
    public void prepareData()
    {
        if(_constants == null)
            _constants = Constants.getInstance();
        // systemCache keeps the system-cache label, so cleanCacheDataSide can tell that entry
        // apart from per-app caches by name.
        String[] array = _constants.resources.getStringArray(R.array.systemcache);
        systemCache = array[0];
        root = new ArrayList<Group_AdvancedCleaner>();
        Group_AdvancedCleaner group1 = new Group_AdvancedCleaner(_constants.resources.getStringArray(R.array.cache_label)[0], 0, null);
        ExternalCachedAppInfo temp;
        if(cleanerData_Instance.listExternalCachedAppInfo!=null)
        {
            for (int i = 0; i < cleanerData_Instance.listExternalCachedAppInfo.size(); i++) {
                // Cache children start checked (last argument true), and each size is added to the
                // group total.
                group1.addChildrenItem(new Child_AdvancedCleaner(cleanerData_Instance.listExternalCachedAppInfo.get(i).appName, cleanerData_Instance.listExternalCachedAppInfo.get(i).icon, cleanerData_Instance.listExternalCachedAppInfo.get(i).size, null, null, true));
                group1.setSize(group1.getSize() + cleanerData_Instance.listExternalCachedAppInfo.get(i).size);
            }
            // A system-cache entry is added only when its size is positive and the list does not
            // already start with it. It goes to position 0 of the cache group and to index 0 of
            // the shared list, which keeps child and list positions aligned. The name check stops
            // a second prepareData call from adding it twice.
            if (cleanerData_Instance.systemCacheSize > 0)
                if (cleanerData_Instance.listExternalCachedAppInfo.size() == 0) {
                    group1.addChildrenItem(new Child_AdvancedCleaner(_constants.resources.getStringArray(R.array.systemcache)[0], _constants.resources.getDrawable(R.drawable.system_cache), cleanerData_Instance.systemCacheSize, null, null, true), 0);
                    group1.setSize(group1.getSize() + cleanerData_Instance.systemCacheSize);
                    temp = new ExternalCachedAppInfo();
                    Drawable icon = _constants.resources.getDrawable(R.drawable.system_cache);
                    temp = new ExternalCachedAppInfo();
                    temp.appName = _constants.resources.getStringArray(R.array.systemcache)[0];
                    temp.icon = icon;
                    temp.size = cleanerData_Instance.systemCacheSize;
                    temp.isCheckedToDelete = true;
                    cleanerData_Instance.listExternalCachedAppInfo.add(0, temp);

                } else if (cleanerData_Instance.listExternalCachedAppInfo.size() > 0 && !(cleanerData_Instance.listExternalCachedAppInfo.get(0).appName.equals(systemCache))) {
                    group1.addChildrenItem(new Child_AdvancedCleaner(_constants.resources.getStringArray(R.array.systemcache)[0], _constants.resources.getDrawable(R.drawable.system_cache), cleanerData_Instance.systemCacheSize, null, null, true), 0);
                    group1.setSize(group1.getSize() + cleanerData_Instance.systemCacheSize);
                    temp = new ExternalCachedAppInfo();
                    Drawable icon = _constants.resources.getDrawable(R.drawable.system_cache);
                    temp = new ExternalCachedAppInfo();
                    temp.appName = _constants.resources.getStringArray(R.array.systemcache)[0];
                    temp.icon = icon;
                    temp.size = cleanerData_Instance.systemCacheSize;
                    temp.isCheckedToDelete = true;
                    cleanerData_Instance.listExternalCachedAppInfo.add(0, temp);

                }
        }
        // A missing or empty cache list leaves the cache group unchecked, so boostData does not
        // count it as selected.
        if (cleanerData_Instance.listExternalCachedAppInfo != null) {
            if (cleanerData_Instance.listExternalCachedAppInfo.size() == 0)
                group1.setChecked(false);
        }
        else
            group1.setChecked(false);

        root.add(group1);

        // The other group is built the same way: children start checked, and a missing or empty
        // list leaves the group unchecked.
        Group_AdvancedCleaner group2 = new Group_AdvancedCleaner(_constants.resources.getStringArray(R.array.other_label)[0], 0, null);

        if(cleanerData_Instance.listOtherInfo!=null)
        {
            for (int i = 0; i < cleanerData_Instance.listOtherInfo.size(); i++) {
                group2.addChildrenItem(new Child_AdvancedCleaner(cleanerData_Instance.listOtherInfo.get(i).name, cleanerData_Instance.listOtherInfo.get(i).drawable, cleanerData_Instance.listOtherInfo.get(i).size, null, null, true));
                group2.setSize(group2.getSize() + cleanerData_Instance.listOtherInfo.get(i).size);
            }
            if (cleanerData_Instance.listOtherInfo.size() == 0)
                group2.setChecked(false);
        }
        else
            group2.setChecked(false);
        root.add(group2);

        // This sum runs before the APK group is added, so only cache and other sizes start in
        // cleanupMemory, matching their children being created checked. Cache 50 and other 30 add
        // 80, while an APK group of 100 adds nothing until its items are checked.
        if(root!=null)
        {
            for(int i=0;i<root.size();i++)
            {
                cleanupMemory += root.get(i).getSize();
            }
        }

        Group_AdvancedCleaner group3 = new Group_AdvancedCleaner(_constants.resources.getString(R.string.apk_files), 0, null);


        if(cleanerData_Instance.listLeftOverApk!=null)
        {
            for (int i = 0; i < cleanerData_Instance.listLeftOverApk.size(); i++) {
                // Leftover APK children start unchecked (last argument false), but their sizes
                // still count toward the group total and so toward the freeable amount.
                group3.addChildrenItem(new Child_AdvancedCleaner(cleanerData_Instance.listLeftOverApk.get(i).apkName, cleanerData_Instance.listLeftOverApk.get(i).imgIcon, cleanerData_Instance.listLeftOverApk.get(i).longSize, null, null, false));
                group3.setSize(group3.getSize() + cleanerData_Instance.listLeftOverApk.get(i).longSize);
            }
        }
        root.add(group3);

    }

    String systemCache;

    /**
     * Runs the cleanup. It first checks that something is selected, then deletes, stores the
     * amount, resets the totals and, once every group is empty, returns to MainActivity.
     */
    void boostData()
    {
        boolean isAnySelected = false;

        // Looks for a checked group, or failing that a checked child, starting from the last
        // group, and the first hit ends the search. For example, with nothing checked in groups 2
        // and 1 but one child checked in group 0, the final pass returns true.
        outerloop:
            for (int g = root.size()-1; g >=0; g--)
                if (root.get(g).getChecked()) {
                    isAnySelected = true;
                    break;
                } else {
                    if (!isAnySelected) {
                        int count = root.get(g).getChildrenCount();

                        for (int c = 0; c < count; c++) {

                            if (root.get(g).getChildItem(c).getChecked()) {
                                isAnySelected = true;
                                break outerloop;
                            }

                        }

                    } else
                        break outerloop;
                }

        if (isAnySelected)
        {
            // The wave and ring are hidden and stop drawing while items are removed, then shown
            // again once the labels are refreshed.
            stopWave();
            // The amount is stored and copied to cleanupMemoryToSent before cleanCheckedData runs,
            // because the clean routines and the reset below change cleanupMemory.
            _constants.storeJunkCleanData(cleanupMemory);
            cleanupMemoryToSent = cleanupMemory;
            cleanCheckedData();

            // The checked items are gone at this point, so the cleanup total restarts at zero.
            // Unchecked items stay in the list and can be checked again.
            cleanupMemory=0;
            setFreeableMemory();
            setCleanupMemory();

            NotificationManager notificationManager = (NotificationManager) _constants.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Also cancels notification id 4, in addition to id 1 handled in onResume.
            notificationManager.cancel(4);

            if(waveViewCleaner!=null)
            {
                waveViewCleaner.setWillNotDraw(false);
                waveViewCleaner.setVisibility(View.VISIBLE);
            }
            if(progress!=null)
            {
                progress.setWillNotDraw(false);
                progress.setVisibility(View.VISIBLE);
            }
            // The screen closes only when all three groups are empty and allowTouch permits.
            // Otherwise it stays open and shows the items that remain.
            if(root!=null)
            {
                boolean isEmpty = true;
                for(int i=0;i<root.size();i++)
                {
                    if(root.get(i).getChildrenCount()!=0)
                        isEmpty=false;
                }

                if(isEmpty)
                {
                    if(_constants.allowTouch())
                    {
                        Intent intent=new Intent(getBaseContext(), MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // MainActivity gets the extra name=fromstorage, as with the hardware back
                        // key. The on-screen back button in onClick sends no extra.
                        intent.putExtra("name","fromstorage");
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
        else
        {
            // Nothing is selected: allowBack is set and a message is shown with the color string
            // #016EB3, and no files are touched.
            _constants.allowBack = true;
            _constants.showCustomAlert(_constants.mContext,_constants.resources.getString(R.string.noItemSelectedCleaner),"#016EB3");
        }

    }

    /**
     * Hides the wave and the ring and stops them drawing. boostData calls it before removing items
     * and shows both again afterwards.
     */
    public void stopWave()
    {
        if(waveViewCleaner!=null)
        {
            waveViewCleaner.setWillNotDraw(true);
            waveViewCleaner.setVisibility(View.GONE);
        }
        if(progress!=null)
        {
            progress.setWillNotDraw(true);
            progress.setVisibility(View.GONE);
        }
    }


    /**
     * Visits the groups from last to first and hands each non-empty one to the routine for its
     * index. A group left empty afterwards gets size zero and is unchecked, so it no longer counts
     * as selected.
     */
    void cleanCheckedData()
    {

        for (int g = root.size()-1; g >=0 ; g--)
        {
            if(root.get(g).getChildrenCount()>0)
            {
                if(g==0)//cache
                {
                    cleanCacheData(root.get(g).getChildrenCount());
                }
                else
                if(g==1)//other
                {
                    cleanOtherData(root.get(g).getChildrenCount(), root.get(g));
                }
                else
                if(g==2)//obsolete apk
                {
                    cleanObsoleteApkData(root.get(g).getChildrenCount(), root.get(g));
                }
            }

            if(root.get(g).getChildrenCount()<=0)
            {
                root.get(g).setSize(0);
                root.get(g).setChecked(false);
            }
        }

        // Freeable is recomputed from the lowered group sizes before the button state is decided.
        setFreeableMemory();

        setButtonDeactive();
    }

    /**
     * When no group has children, the cleanup button is hidden and made unclickable. In every
     * case, each empty group is collapsed.
     */
    void setButtonDeactive()
    {
        boolean isEmpty = true;
        for(int i = root.size()-1; i>=0; i--)
        {
            if(root.get(i).getChildrenCount()>0)
               isEmpty = false;
        }

        if(isEmpty)
        {
            findViewById(R.id.relativeCleanup).setVisibility(View.GONE);
            findViewById(R.id.relativeCleanup).setClickable(false);
        }
        if(root!=null && exlistview_standard!=null)
            for(int i=0;i<root.size();i++)
            {
                if(root.get(i).getChildrenCount()<=0)
                    exlistview_standard.collapseGroup(i);
            }
    }

    /**
     * Removes the checked cache items, walking from the last index down so that removing item i
     * does not shift items not yet visited. With items 0 to 3 and items 1 and 3 checked, item 3
     * goes first and index 1 still names the same entry.
     */
    void cleanCacheData(int count)
    {
        float temp =0f ;
        ExternalCachedAppInfo tempObj = null;
        for (int cnt1 = count-1 ; cnt1>=0 ; cnt1--)
        {
           if (root.get(0).getChildItem(cnt1).getChecked())
           {
               tempObj = cleanerData_Instance.listExternalCachedAppInfo.get(cnt1);
               // The system-cache entry is recognised by its label. Every other entry is a per-app
               // cache with a list of paths.
               if (!tempObj.appName.equals(_constants.resources.getStringArray(R.array.systemcache)[0]))
               {
                   if (tempObj.cacheFilePath != null)//If path is not null then
                   {
                       for (int j = 0; j < tempObj.cacheFilePath.size(); j++)
                       {
                           try
                           {
                               // Each path is removed by starting an rm -r process. Runtime.exec
                               // returns once the process has started, without waiting for it to
                               // finish. An IOException from starting it is printed, and the next
                               // path is tried.
                               Runtime.getRuntime().exec(new String[]{"rm", "-r", (String) tempObj.cacheFilePath.get(j)});
                           } catch (IOException e)
                           {
                               e.printStackTrace();
                           }
                       }
                   }
               }
               else//system cache
               {
                   // The system cache is cleaned through CleanerData rather than by path.
                   cleanerData_Instance.cleanSystemCache(false);
               }
               // temp collects the negated size of each removed item and is passed to
               // storeJunkCleanData after the loop. Removed items of 5 and 7 make it -12.
               temp-=root.get(0).getChildItem(cnt1).getSize();
               // The shared external-cache total in CleanerData is lowered by the same size.
               cleanerData_Instance.externalCacheSize = cleanerData_Instance.externalCacheSize - root.get(0).getChildItem(cnt1).getSize();



               // The group size is lowered before the child is removed, because the size is read
               // from that child.
               root.get(0).setSize(root.get(0).getSize()-root.get(0).getChildItem(cnt1).getSize());
               root.get(0).removeChildrenItem(cnt1);

               // The list entry is removed at the same index as the child, keeping the two aligned
               // for the next, lower index.
               cleanerData_Instance.listExternalCachedAppInfo.remove(cnt1);

               adapter1.notifyDataSetChanged();
           }
        }
        _constants.storeJunkCleanData(temp);
    }

    /**
     * Same backward walk as cleanCacheData, over the other group. tempGroup is used to read checks
     * and sizes while root.get(1) is updated; cleanCheckedData passes root.get(1), so both are the
     * same group.
     */
    void cleanOtherData(int count, Group_AdvancedCleaner tempGroup)
    {
        OtherInfo tempObj = null;
        for (int cnt2 = count-1 ; cnt2>=0 ; cnt2--)
        {
            if (tempGroup.getChildItem(cnt2).getChecked())
            {
                tempObj = cleanerData_Instance.listOtherInfo.get(cnt2);
                // cleanupMemory and CleanerData's otherInfoSize are lowered as soon as the item is
                // checked, before the path is tested.
                cleanupMemory -= tempGroup.getChildItem(cnt2).getSize();
                cleanerData_Instance.otherInfoSize = cleanerData_Instance.otherInfoSize - tempGroup.getChildItem(cnt2).getSize();
                // An entry with a null path stays in both the group and the list. Otherwise the
                // label picks the CleanerData clean method, which gets the list index, and each
                // branch then lowers the group size and removes the child.
                if (tempObj.path != null)
                {
                    if(tempObj.label.equals("thumbnail"))
                    {
                        cleanerData_Instance.cleanThumbnail(cnt2);
                        root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(cnt2).getSize());
                        root.get(1).removeChildrenItem(cnt2);
                        adapter1.notifyDataSetChanged();
                    }
                    else
                    if(tempObj.label.equals("logfile"))
                    {
                        cleanerData_Instance.cleanLogFile(cnt2);
                        root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(cnt2).getSize());
                        root.get(1).removeChildrenItem(cnt2);
                        adapter1.notifyDataSetChanged();
                    }
                    else
                    if(tempObj.label.equals("tempfile"))
                    {
                        cleanerData_Instance.cleanTempFile(cnt2);
                        root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(cnt2).getSize());
                        root.get(1).removeChildrenItem(cnt2);
                        adapter1.notifyDataSetChanged();
                    }
                    else
                    if(tempObj.label.equals("emptyfolder"))
                    {
                        cleanerData_Instance.cleanEmptyFolder(cnt2);
                        root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(cnt2).getSize());
                        root.get(1).removeChildrenItem(cnt2);
                        adapter1.notifyDataSetChanged();
                    }
                    else
                    if(tempObj.label.equals("applifier"))
                    {
                        cleanerData_Instance.cleanApplifier(cnt2);
                        root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(cnt2).getSize());
                        root.get(1).removeChildrenItem(cnt2);
                        adapter1.notifyDataSetChanged();
                    }
                    else
                    if(tempObj.label.equals("scoreloop"))
                    {
                        cleanerData_Instance.cleanScoreloop(cnt2);
                        root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(cnt2).getSize());
                        root.get(1).removeChildrenItem(cnt2);
                        adapter1.notifyDataSetChanged();
                    }
                    else
                    if(tempObj.label.equals("cb"))
                    {
                        cleanerData_Instance.cleanCb(cnt2);
                        root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(cnt2).getSize());
                        root.get(1).removeChildrenItem(cnt2);
                        adapter1.notifyDataSetChanged();
                    }
                    else
                    if(tempObj.label.equals("youmicache"))
                    {
                        cleanerData_Instance.cleanYoumiCache(cnt2);
                        root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(cnt2).getSize());
                        root.get(1).removeChildrenItem(cnt2);
                        adapter1.notifyDataSetChanged();
                    }
                    else
                    if(tempObj.label.equals("adhub"))
                    {
                        cleanerData_Instance.cleanAdHub(cnt2);
                        root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(cnt2).getSize());
                        root.get(1).removeChildrenItem(cnt2);
                        adapter1.notifyDataSetChanged();
                    }
                    else
                    if(tempObj.label.equals("tapjoy"))
                    {
                        cleanerData_Instance.cleanTapJoy(cnt2);
                        root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(cnt2).getSize());
                        root.get(1).removeChildrenItem(cnt2);
                        adapter1.notifyDataSetChanged();
                    }
                    else
                    if(tempObj.label.equals("adc"))
                    {
                        cleanerData_Instance.cleanAdc(cnt2);
                        root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(cnt2).getSize());
                        root.get(1).removeChildrenItem(cnt2);
                        adapter1.notifyDataSetChanged();
                    }
                    else
                    if(tempObj.label.equals("ftgame"))
                    {
                        cleanerData_Instance.cleanFtGame(cnt2);
                        root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(cnt2).getSize());
                        root.get(1).removeChildrenItem(cnt2);
                        adapter1.notifyDataSetChanged();
                    }
                    else
                    if(tempObj.label.equals("burstly"))
                    {
                        cleanerData_Instance.cleanBurstly(cnt2);
                        root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(cnt2).getSize());
                        root.get(1).removeChildrenItem(cnt2);
                        adapter1.notifyDataSetChanged();
                    }
                    else
                    if(tempObj.label.equals("vungle"))
                    {
                        cleanerData_Instance.cleanVungle(cnt2);
                        root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(cnt2).getSize());
                        root.get(1).removeChildrenItem(cnt2);
                        adapter1.notifyDataSetChanged();
                    }
                    else
                    if(tempObj.label.equals("millenial"))
                    {
                        cleanerData_Instance.cleanMillenial(cnt2);
                        root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(cnt2).getSize());
                        root.get(1).removeChildrenItem(cnt2);
                        adapter1.notifyDataSetChanged();
                    }
                    else
                    if(tempObj.label.equals("obsoleteapk"))
                    {
                        cleanerData_Instance.cleanObsoleteApk(cnt2);
                        root.get(1).setSize(root.get(1).getSize() - root.get(1).getChildItem(cnt2).getSize());
                        root.get(1).removeChildrenItem(cnt2);
                        adapter1.notifyDataSetChanged();
                    }

                    // The list entry is removed for every entry with a path, after whichever
                    // branch matched.
                    cleanerData_Instance.listOtherInfo.remove(cnt2);
                }
            }
        }

    }

    /**
     * Deletes the checked leftover APK items, walking backwards for the same index reason as
     * cleanCacheData. A path that names a directory is passed to a_2.a, and any other path goes
     * through File.delete.
     */
    void cleanObsoleteApkData(int count, Group_AdvancedCleaner tempGroup)
    {
        LeftOverApk tempObj = null;

        for (int cnt3 = count-1 ; cnt3>=0 ; cnt3--)
        {
            if(tempGroup.getChildItem(cnt3).getChecked())
            {
                tempObj = cleanerData_Instance.listLeftOverApk.get(cnt3);
                cleanupMemory -= tempGroup.getChildItem(cnt3).getSize();
                cleanerData_Instance.apkLeftOverSize = cleanerData_Instance.apkLeftOverSize - tempGroup.getChildItem(cnt3).getSize();
                // An entry with a null apkPath keeps its place in the group and the list, although
                // the two totals above were already lowered.
                if(tempObj.apkPath!=null)
                {
                    File folder = new File(tempObj.apkPath);
                    if(folder.isDirectory())
                        try {
                            org.apache.commons.a.a_2.a(folder);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    else
                        folder.delete();
                    root.get(2).setSize(root.get(2).getSize() - root.get(2).getChildItem(cnt3).getSize());
                    root.get(2).removeChildrenItem(cnt3);

                    adapter1.notifyDataSetChanged();
                    cleanerData_Instance.listLeftOverApk.remove(cnt3);
                }
            }
        }
    }

    /**
     * Recomputes totalFreeable from the current group sizes, so the additions made in
     * setAdapterData do not carry over. While root is null, the previous totalFreeable is shown
     * unchanged.
     */
    public void setFreeableMemory()
    {
        if(root!=null)
        {
            totalFreeable = 0;
            for(int i=0;i<root.size();i++)
                totalFreeable += root.get(i).getSize();
        }
        _constants.formatSize(totalFreeable);

        TextView txtFreeableSize = (TextView) findViewById(R.id.txtFreeableSize);
        // Only the number goes here, with two decimals. The unit goes into the separate label
        // below.
        txtFreeableSize.setText(String.format("%.2f", _constants.size1));

        TextView txtFreeableCleanerSizeMeasure = (TextView) findViewById(R.id.txtFreeableCleanerSizeMeasure);
        // The unit and the word Freeable share one label through HTML font tags: the suffix in
        // white, a non-breaking space, then Freeable in #22BCFE.
        txtFreeableCleanerSizeMeasure.setText(Html.fromHtml("<html><body><font color=\"#FFFFFF\">" + _constants.suffix + "&nbsp </font><font color=\"" + "#22BCFE" + "\">" + "Freeable" + "</font></body></html>"));

    }

    /**
     * The back button returns to MainActivity when allowTouch permits, clearing the task, and
     * finishes this screen.
     */
    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.relativeBackButton)
        {
            if (_constants.allowTouch())
            {
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }

        // The cleanup button works only after the list has been built, so a tap before then is
        // ignored.
        if(view.getId()==R.id.relativeCleanup && isDataLoaded)
        {
            boostData();
        }

    }
    /** Action handler : clean a single child item from its side button */
    class ClickChildSide implements View.OnClickListener {
        OtherInfo otherInfo;
        int groupPosition, childPosition;

        /**
         * Keeps the positions from bind time. The row's listener is replaced on every bind, so
         * they match the row's current item.
         */
        public ClickChildSide(int groupPosition, int childPosition) {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        public void onClick(View v) {
            if (groupPosition == 0)// cache
                cleanCacheDataSide(groupPosition, childPosition);
            else if (groupPosition == 1)// other
                cleanOtherDataSide(groupPosition, childPosition);
            else if (groupPosition == 2)// obsolete apk
                cleanUselessInstallerDataSide(groupPosition, childPosition);
            // Labels are refreshed after the removal. setCleanupMemory rewrites txtCleanupSize
            // after any text the cache routine put there.
            setCleanupMemory();
            setFreeableMemory();

            // When the group is now empty, it is zeroed and unchecked, and the header holder the
            // adapter bound last is dimmed. Otherwise that holder is shown at full opacity with a
            // clickable check area.
            if(root.get(groupPosition).getChildrenCount()<=0)
            {
                adapter1.holderHeader.relativeRoot.setAlpha(0.3f);
                root.get(groupPosition).setSize(0);
                root.get(groupPosition).setChecked(false);
            }
            else
            {
                adapter1.holderHeader.relativeRoot.setAlpha(1f);
                adapter1.holderHeader.relativeChkbox.setClickable(true);
            }
        }
    }

    /** Clean the Cache data Clean single item from the side itself */
    void cleanCacheDataSide(int groupPosition, int childPosition)
    {
        ExternalCachedAppInfo tempObj = null;

        tempObj = cleanerData_Instance.listExternalCachedAppInfo
                .get(childPosition);
        // The system-cache entry is matched against systemCache, which prepareData sets. Other
        // entries have their paths removed with rm -r, as in cleanCacheData. The item is removed
        // whether or not it is checked.
        if (tempObj.appName.equals(systemCache))// System cache
        {
            cleanerData_Instance.cleanSystemCache(false);
        } else {
            if (tempObj.cacheFilePath != null)// If path is not null then
            {
                for (int j = 0; j < tempObj.cacheFilePath.size(); j++)
                {
                    try
                    {
                        Runtime.getRuntime().exec(
                                new String[]{"rm", "-r", (String) tempObj.cacheFilePath.get(j)});
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The item's full size is always stored, but cleanupMemory drops only if the item was
        // counted in it, that is, if it was checked.
        _constants.storeJunkCleanData(root.get(groupPosition).getChildItem(childPosition).getSize());
        if(root.get(groupPosition).getChildItem(childPosition).getChecked())
            cleanupMemory-= root.get(groupPosition).getChildItem(childPosition).getSize();
        root.get(groupPosition).setSize(root.get(groupPosition).getSize()-root.get(groupPosition).getChildItem(childPosition).getSize());
        // The child and its list entry are removed at the same index, so later indices stay
        // aligned.
        root.get(groupPosition).removeChildrenItem(childPosition);
        cleanerData_Instance.listExternalCachedAppInfo
                .remove(childPosition);
        adapter1.notifyDataSetChanged();

        // The cleanup label shows, in bold, the human-readable total of the cache and other
        // groups. Groups of 40 and 25 show bytesToHuman(65).
        if (root != null)
        {
            SpannableString memory = null;

            float usedMemory = root.get(0).getSize()
                    + root.get(1).getSize();
            String mem_String = _constants.bytesToHuman(usedMemory);

            memory = new SpannableString(mem_String);
            memory.setSpan(new StyleSpan(Typeface.BOLD), 0, memory.length(), 0);
            TextView txtCleanupSize = (TextView) findViewById(R.id.txtCleanupSize);
            txtCleanupSize.setText(memory);
        }
    }

    /** Clean the other data from side */
    void cleanOtherDataSide(int groupPosition, int childPosition)
    {
        // Cleans one other item by its label, as cleanOtherData does. It then stores the item's
        // size, lowers cleanupMemory if the item was checked, and removes it from group 1 and
        // listOtherInfo at the same index. An item with a null path is left untouched.
        OtherInfo tempObj = null;

        tempObj = cleanerData_Instance.listOtherInfo.get(childPosition);
        if (tempObj.path != null) {
            if (tempObj.label.equals("thumbnail"))
                cleanerData_Instance.cleanThumbnail(childPosition);
            else if (tempObj.label.equals("logfile"))
                cleanerData_Instance.cleanLogFile(childPosition);
            else if (tempObj.label.equals("tempfile"))
                cleanerData_Instance.cleanTempFile(childPosition);
            else if (tempObj.label.equals("emptyfolder"))
                cleanerData_Instance.cleanEmptyFolder(childPosition);
            else if (tempObj.label.equals("applifier"))
                cleanerData_Instance.cleanApplifier(childPosition);
            else if (tempObj.label.equals("scoreloop"))
                cleanerData_Instance.cleanScoreloop(childPosition);
            else if (tempObj.label.equals("cb"))
                cleanerData_Instance.cleanCb(childPosition);
            else if (tempObj.label.equals("youmicache"))
                cleanerData_Instance.cleanYoumiCache(childPosition);
            else if (tempObj.label.equals("adhub"))
                cleanerData_Instance.cleanAdHub(childPosition);
            else if (tempObj.label.equals("tapjoy"))
                cleanerData_Instance.cleanTapJoy(childPosition);
            else if (tempObj.label.equals("adc"))
                cleanerData_Instance.cleanAdc(childPosition);
            else if (tempObj.label.equals("ftgame"))
                cleanerData_Instance.cleanFtGame(childPosition);
            else if (tempObj.label.equals("burstly"))
                cleanerData_Instance.cleanBurstly(childPosition);
            else if (tempObj.label.equals("vungle"))
                cleanerData_Instance.cleanVungle(childPosition);
            else if (tempObj.label.equals("millenial"))
                cleanerData_Instance.cleanMillenial(childPosition);
            else if (tempObj.label.equals("obsoleteapk"))
                cleanerData_Instance.cleanObsoleteApk(childPosition);

            _constants.storeJunkCleanData(root.get(1).getChildItem(childPosition).getSize());
            if(root.get(groupPosition).getChildItem(childPosition).getChecked())
                cleanupMemory-= root.get(1).getChildItem(childPosition).getSize();
            root.get(1).setSize(root.get(1).getSize()-root.get(1).getChildItem(childPosition).getSize());
            root.get(1).removeChildrenItem(childPosition);
            cleanerData_Instance.listOtherInfo.remove(childPosition);
            adapter1.notifyDataSetChanged();
        }
    }

    /** Clean the unwanted installer data. clean single item from the side */
    void cleanUselessInstallerDataSide(int groupPosition, int childPosition) {
        // Deletes one leftover APK path, a directory through a_2.a and a file through File.delete.
        // It then removes the item from group 2 and listLeftOverApk at the same index. An item
        // with a null path stays in place.
        LeftOverApk tempObj = null;

        tempObj = cleanerData_Instance.listLeftOverApk.get(childPosition);
        if (tempObj.apkPath != null)
        {
            File folder = new File(tempObj.apkPath);
            if (folder.isDirectory())
                try
                {
                    org.apache.commons.a.a_2.a(folder);
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            else
                folder.delete();

            // Only a checked item lowers cleanupMemory, and only then is the new cleanupMemory
            // value passed to storeJunkCleanData.
            if(root.get(groupPosition).getChildItem(childPosition).getChecked())
            {
                cleanupMemory-= root.get(groupPosition).getChildItem(childPosition).getSize();
                _constants.storeJunkCleanData(cleanupMemory);
            }

            // The group size is lowered before the child is removed, because the size is read from
            // that child.
            root.get(groupPosition).setSize(root.get(groupPosition).getSize()
                    - root.get(groupPosition).getChildItem(childPosition).getSize());
            root.get(groupPosition).removeChildrenItem(childPosition);
            cleanerData_Instance.listLeftOverApk.remove(childPosition);
            adapter1.notifyDataSetChanged();
        }
    }



    /**
     * Shows cleanupMemory with two decimals and the suffix from formatSize. A value at or below
     * zero is first set to zero, so -3 shows as 0.00.
     */
    public void setCleanupMemory()
    {

        if(cleanupMemory <=0)
            cleanupMemory=0;
        _constants.formatSize(cleanupMemory);
        TextView txtCleanupSize = (TextView)findViewById(R.id.txtCleanupSize);
        txtCleanupSize.setText(String.format("%.02f", _constants.size1) + _constants.suffix);
    }

    /**
     * Copy of cleanupMemory taken in boostData just before cleaning. The cleaning and the reset
     * that follow do not change it.
     */
    float cleanupMemoryToSent;

    /**
     * The total size is formatted and copied into mem_String before formatSize runs again for the
     * used size, because the second call replaces size1 and suffix. The header then reads
     * used/total, each part with two decimals and its own suffix.
     */
    public void setCleanerPercentage()
    {

        _constants.formatSize(_constants.getTotalStorageSize());
        String mem_String;
        mem_String = String.format("%.02f", _constants.size1) + _constants.suffix;

        _constants.formatSize(_constants.getUsedStorageSize());
        TextView txtCleanupRemaining = (TextView) findViewById(R.id.txtCleanerStisticsHeader);
        txtCleanupRemaining.setText(String.format("%.02f", _constants.size1) + _constants.suffix + "/" + mem_String);

        // The percentage is one spannable string: every character but the last at normal size and
        // the trailing % at 0.7 size. For 64, "64" is full size and "%" is 70% size.
        SpannableString memory_percentage = new SpannableString(_constants.mStoragePercentage + "%");
        int last = memory_percentage.length();
        memory_percentage.setSpan(new RelativeSizeSpan(1f), 0, memory_percentage.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        memory_percentage.setSpan(new RelativeSizeSpan(.7f), last - 1, memory_percentage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView txtCleanerPercentageStats = (TextView) findViewById(R.id.txtCleanerPercentageStats);
        txtCleanerPercentageStats.setText(memory_percentage);


    }

    /**
     * Back, while allowTouch permits, returns to MainActivity with name=fromstorage, clearing the
     * task, and finishes this screen. super.onKeyDown is not called in that case. Any other key,
     * or back when allowTouch refuses, goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int key, KeyEvent event)
    {

        if (key == KeyEvent.KEYCODE_BACK && _constants.allowTouch())
        {
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("name","fromstorage");
            startActivity(intent);
            finish();
            return false;
        }

        return super.onKeyDown(key, event);
    }

    /**
     * Reached through the listener registered in onCreate. It builds the groups the first time
     * only, in the order prepareData, setAdapterData, then the two labels, because the adapter and
     * the labels read root.
     */
    @Override
    public void onTrashDataLoadedNotification(double size) {
        if(!isDataLoaded)
        {
            prepareData();
            setAdapterData();
            setFreeableMemory();
            setCleanupMemory();
            isDataLoaded = true;
        }
    }
}
