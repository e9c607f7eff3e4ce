/*
 * Shows the startup-app list screen. Each start creates and runs a LoadDataforStartup loader,
 * which onDetach stops, and setadapter binds a Startup list into the recycle_ignore RecyclerView.
 * State is shared through the Constants singleton: current screen tag, drawer, fragment manager,
 * and a spare root view and context. The on-screen back button and the hardware back key both go
 * through backpress.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.adepters.StartupAdapter;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;
import com.briletia.speedboosternewdesign.util.LoadDataforStartup;
import com.briletia.speedboosternewdesign.util.Startup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public class StartupFragment extends Fragment {

    public static WeakReference<StartupFragment> _instance;
    private final Constants _constants = Constants.getInstance();
    private View rootView;
    private Context mContext;
    private LoadDataforStartup loadDataforStartup;
    /**
     * The colour is changed only on API 21 and above, on the window of the activity held in
     * Constants rather than this fragment's host.
     */
    private void setStatusBarColor()
    {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = _constants.activity.getWindow();
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(Color.rgb(23, 96, 199));
        }
    }

    /**
     * Pops the top entry synchronously, then looks up the entry now on top by using its name as a
     * fragment tag. If that fragment is found, its tag becomes the current screen and its onResume
     * is called directly. When the stack is now empty (count 0, so count-1 is -1), nothing more
     * happens.
     */
    private void backpress()
    {
        FragmentManager fragmentManager = Constants.getInstance().fragmentManager;
        fragmentManager.popBackStackImmediate();
        if((fragmentManager.getBackStackEntryCount()-1)>=0) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1).getName());
            if(fragment != null){
                Constants.getInstance().currentScreen = fragment.getTag();
                fragment.onResume();
            }
        }
    }

    /**
     * Creates an instance when none was made or the weak reference has been cleared.
     */
    public static StartupFragment getInstance(){
        if (_instance == null || _instance.get() == null){
            _instance = new WeakReference<>(new StartupFragment());
        }
        return _instance.get();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _constants.setfontscale(mContext);
        _constants.setLocale(mContext);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        rootView = LayoutInflater.from(mContext).inflate(R.layout.ignore_ram, container, false);
        // A second inflation of the same layout is kept in Constants so setadapter has a view to
        // bind into on an instance whose own rootView was never created.
        _constants.rootView2 = LayoutInflater.from(mContext).inflate(R.layout.ignore_ram, container, false);

        _constants.currentScreen  = "ram_startup_f";
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Listeners are cleared and the loader from onStart is stopped, so no work continues after
        // detaching.
        rootView.setOnTouchListener(null);
        rootView.setOnKeyListener(null);
        loadDataforStartup.terminateService();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar is hidden only when a host exists and actually has one, so requireNonNull cannot
        // throw here.
        if(getActivity()!=null && ((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).hide();
        }
        _constants.addScreenEvent("StartupManager");
        FirebaseUtils.crashlyticsCurrentScreen("StartupFragment");
        setStatusBarColor();
        TextView tv = rootView.findViewById(R.id.txt_add_remove);
        tv.setText(mContext.getResources().getString(R.string.txtStartupHelp));
        _constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onStart() {
        super.onStart();
        rootView.findViewById(R.id.btnBack).setBackground(mContext.getResources().getDrawable(R.drawable.backarrow));

        rootView.findViewById(R.id.btn_add).setBackground(mContext.getResources().getDrawable(R.drawable.add));
        // A new loader is made on every start and replaces the previous reference; onDetach
        // terminates only the latest one.
        loadDataforStartup = new LoadDataforStartup();
        loadDataforStartup.callExecutor();
        rootView.findViewById(R.id.rel_add).setVisibility(View.GONE);

        rootView.findViewById(R.id.rel_nodata).setVisibility(View.GONE);
        TextView tv_title = rootView.findViewById(R.id.txtTitle);
        tv_title.setText(getResources().getString(R.string.txtSettingsStartupList));
        (rootView.findViewById(R.id.relativeBackButton)).setOnClickListener(view -> {
            // The on-screen button honours Constants.allowTouch(), while the hardware key below
            // calls backpress unconditionally.
            if(_constants.allowTouch()) {
                backpress();
            }
        });

        // The root view must be focusable and hold focus, or its key listener never receives the
        // back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        rootView.setOnKeyListener((v, keyCode, event) -> {
            // Only BACK key-down is consumed; key-up and other keys return false and pass on.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                backpress();
                return true;
            }
            return false;
        });
    }

    /**
     * Falls back to the Constants copies of the view and context when this instance has none, for
     * example a fresh object from getInstance. A new layout manager and adapter are built on each
     * call, so each call replaces the shown list.
     */
    public void setadapter(ArrayList<Startup> appsWithRamConsumptionData){
        if(rootView == null){
            rootView = _constants.rootView2;
        }
        if(mContext == null){
            mContext = _constants.mContext;
        }
        RecyclerView rv = rootView.findViewById(R.id.recycle_ignore);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        StartupAdapter rAdapter = new StartupAdapter(mContext, appsWithRamConsumptionData);
        rv.setAdapter(rAdapter);
        rAdapter.notifyDataSetChanged();
    }
}
