/*
 * Lists the entries of constants.listIgnoredApp whose package names are absent from the ignore
 * list stored by DatabaseHandler, in a RecyclerView through Adapter_Ignorelist_Add. onCreateView
 * tags the screen in constants.currentScreen and opens the database handler. onResume builds the
 * list, removes repeated entries and sorts by ProcessTitleComparator, but only while currentScreen
 * still holds this screen's tag. The back key, the back button and BackClickListener lead to
 * backpress, which pops the back stack and resumes the fragment now on top. A weakly held shared
 * instance is handed out by getInstance and cleared in onDestroy.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.adepters.Adapter_Ignorelist_Add;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.DatabaseHandler;
import com.briletia.speedboosternewdesign.util.DetailProcess;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.callbacks.ProcessTitleComparator;
import app.shared.common.callbacks.BackClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class IgnoreRamScreenUnselect_Fragment extends Fragment {

    /**
     * Weak, so this static field does not keep a destroyed fragment in memory; onDestroy also
     * drops it.
     */
    public static WeakReference<IgnoreRamScreenUnselect_Fragment> _instance;
    public DatabaseHandler databaseHandler;

    private View rootView;
    private final Constants constants = Constants.getInstance();
    private Context mContext;
    /**
     * Filled by getIgnoreAppslist on each qualifying resume and never cleared beforehand, so
     * repeats build up. onResume then collapses them with a LinkedHashSet, which at least merges
     * the same objects added twice.
     */
    private final List<DetailProcess> notaddedapps = new ArrayList<>();

    /**
     * Pops the back stack, then makes the new top fragment current by tag and calls its onResume.
     * When the stack is empty afterwards, it does only the pop.
     */
    private void backpress() {
        FragmentManager fGetManager = Constants.getInstance().fragmentManager;
        fGetManager.popBackStackImmediate();
        // Set Current Fragment
        if ((int) fGetManager.getBackStackEntryCount() - 1 >= 0) {
            FragmentManager.BackStackEntry backStackEntry = Constants.getInstance().fragmentManager.getBackStackEntryAt((int) fGetManager.getBackStackEntryCount() - 1);
            Fragment currentFragment = fGetManager.findFragmentByTag(backStackEntry.getName());
            if (currentFragment != null) {
                Constants.getInstance().currentScreen = currentFragment.getTag();
                currentFragment.onResume();
            }
        }
    }

    /**
     * Matching is by packageName. For example, a stored list [a, b, a] and listIgnoredApp packages
     * a and c add only c. When the stored list is empty, every entry is added.
     */
    private void getIgnoreAppslist() {
        List<String> ignoredapslist = databaseHandler.getIgnoreList();
        if (ignoredapslist.size() != 0) {
            Set<String> stringSettemp = new HashSet<>(ignoredapslist); // Your Initia list , its unordered and contains duplicates
            ArrayList<String> listWithoutDuplicates = new ArrayList<>(stringSettemp); // Now the duplicates are removed.
            for (int i = 0; i < constants.listIgnoredApp.size(); i++) {
                if (!listWithoutDuplicates.contains(constants.listIgnoredApp.get(i).packageName)) {
                    notaddedapps.add(constants.listIgnoredApp.get(i)); // Add
                }
            }
        } else {
            notaddedapps.addAll(constants.listIgnoredApp);
        }
    }

    /**
     * The shared instance is held through a WeakReference, so the static field does not keep the
     * fragment alive. Once the fragment has been collected, a new one is created.
     */
    public static IgnoreRamScreenUnselect_Fragment getInstance() {
        if (_instance == null || _instance.get() == null)
            _instance = new WeakReference<>(new IgnoreRamScreenUnselect_Fragment());
        return _instance.get();
    }

    private void setStatusBarColor() {

        // Window.setStatusBarColor exists only from API 21, so older devices keep their status bar
        // color.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = constants.activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(23, 96, 199));
        }
    }

    // Back button click

    public void handleBackPress() {
        // Gated by allowTouch(), unlike the hardware back key handler in onResume, which calls
        // backpress directly.
        if (constants.allowTouch())
            backpress();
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

    // Return onCreateView

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        constants.setLocale(mContext);
        // Inflates with mContext from onAttach rather than the given inflater, so onAttach must
        // already have run.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.ignore_ram, container, false);
        // onResume checks this tag before building the list.
        constants.currentScreen = "ram_ignoreUnselect_f";
        databaseHandler = DatabaseHandler.getInstance(mContext);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (_instance != null)
            _instance = null;
        super.onDestroy();
    }
    // onDetach

    @Override
    public void onDetach() {
        super.onDetach();

        // Assumes onCreateView has set rootView.
        rootView.setOnClickListener(null);
        rootView.setOnTouchListener(null);
    }
    // onResume

    @Override
    public void onResume() {
        super.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        constants.addScreenEvent("IgnoreListSelectScreen");
        FirebaseUtils.crashlyticsCurrentScreen("IgnoreRamScreenUnselect_Fragment");
        setStatusBarColor();

        // Set help text
        ((TextView) rootView.findViewById(R.id.txt_add_remove)).setText(getResources().getString(R.string.IgnorListHelp1));
        // Check Current Screen
        if (!constants.currentScreen.equals("ram_ignoreUnselect_f")) {
            return;
        }
        getIgnoreAppslist();
        // Set Focus On Screen
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // Handle On Back Press
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Call
                backpress();
                return true;
            }
            return false;
        });
        // Set Adapter
        final RecyclerView mListview = rootView.findViewById(R.id.recycle_ignore);
        mListview.setLayoutManager(new LinearLayoutManager(mContext));

        // remove duplicates from notaddedapps list
        Set<DetailProcess> reNotaddedapps = new LinkedHashSet<>(notaddedapps);
        notaddedapps.clear();
        notaddedapps.addAll(reNotaddedapps);

        // sort notaddedapps list according to name
        Collections.sort(notaddedapps, ProcessTitleComparator.INSTANCE);

        Adapter_Ignorelist_Add adapter_Apps = new Adapter_Ignorelist_Add(mContext, notaddedapps);
        mListview.setAdapter(adapter_Apps);
        // An empty list shows rel_nodata instead of leaving the RecyclerView blank.
        if (notaddedapps.size() < 1) {
            rootView.findViewById(R.id.rel_nodata).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.rel_nodata).setVisibility(View.GONE);
        }
        // OnClick Listeners

        rootView.findViewById(R.id.relativeBackButton).setOnClickListener(v -> {
            if (constants.allowTouch()) {
                backpress();
            }
        });

        constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set Back Button
        rootView.findViewById(R.id.btnBack).setBackground(mContext.getResources().getDrawable(R.drawable.backarrow));
        // rel_add is hidden on every start.
        rootView.findViewById(R.id.rel_add).setVisibility(View.GONE);
        // Set Click Listener
        rootView.findViewById(R.id.relativeBackButton).setOnClickListener(new BackClickListener(this));
    }

    /**
     * Only shows the no-data view; nothing here hides it again until the next onResume rebuilds
     * the list.
     */
    public void showNodata() {
        rootView.findViewById(R.id.rel_nodata).setVisibility(View.VISIBLE);
    }
}
