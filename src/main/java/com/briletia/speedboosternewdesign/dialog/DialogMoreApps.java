/*
 * A full-screen dialog that shows a grid of nine other apps. onCreate inflates the layout, sets
 * the fullscreen window flag and takes the title from the first entry of R.array.moreapps_line1.
 * It then wires the back icon to MoreAppsCloseListener. Finally it builds the app list and hands
 * it, together with the context and the activity, to MoreAppsAdpter for the GridView.
 */
package com.briletia.speedboosternewdesign.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.adepters.MoreAppsAdpter;
import com.briletia.speedboosternewdesign.adepters.MoreAppsView;

import app.dialog.listeners.MoreAppsCloseListener;

import java.util.ArrayList;
import java.util.List;

public class DialogMoreApps extends Dialog {
    public Context mContext;
    public Activity mActivity;
    private List<MoreAppsView> moreAppsViewList;

    /**
     * The context is used for resource lookups, and the activity is passed through to the adapter.
     */
    public DialogMoreApps(Context context, int themeResId, Activity mActactivitybundle) {
        super(context, themeResId);
        mContext = context;
        mActivity = mActactivitybundle;
    }


    /**
     * Builds a new list on each call. Each entry pairs a drawable, a display name and a short
     * code, and the order of the add calls is the order of the grid.
     */
    private void addMoreAppsData() {
        moreAppsViewList = new ArrayList<MoreAppsView>();
        moreAppsViewList.add(new MoreAppsView(R.drawable.flashlight_moreapps, "Flashlight", "fl"));
        moreAppsViewList.add(new MoreAppsView(R.drawable.magnifying_glass_spot_ads, "MagnifyingGlass", "mg"));
        moreAppsViewList.add(new MoreAppsView(R.drawable.alarmclock_ads, "Alarm Clock", "ac"));
        moreAppsViewList.add(new MoreAppsView(R.drawable.applock_spotad, "App Lock", "al"));
        moreAppsViewList.add(new MoreAppsView(R.drawable.calculator_moreapps, "Calculator", "cl"));
        moreAppsViewList.add(new MoreAppsView(R.drawable.flashalert_moreapps, "Flash Alerts", "fa"));
        moreAppsViewList.add(new MoreAppsView(R.drawable.sleeptimer_spotad, "Sleep Timer", "st"));
        moreAppsViewList.add(new MoreAppsView(R.drawable.mirror_spot_ads, "Mirror", "mi"));
        moreAppsViewList.add(new MoreAppsView(R.drawable.stopwatch_spotad, "Stopwatch", "sw"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_apps);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        GridView grdMoreApps = (GridView) findViewById(R.id.grd_moreApps_list);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBack);

        txtTitle.setText(mContext.getResources().getStringArray(R.array.moreapps_line1)[0]);
        imgBack.setOnClickListener(new MoreAppsCloseListener(this));
        // Must run before the adapter is created, because the adapter receives this list.
        addMoreAppsData();
        MoreAppsAdpter moreAppsAdpter = new MoreAppsAdpter(mContext, mActivity, moreAppsViewList);
        grdMoreApps.setAdapter(moreAppsAdpter);
    }
}
