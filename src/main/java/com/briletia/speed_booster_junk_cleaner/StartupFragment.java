/*
 * Lists the installed non-system apps that hold the RECEIVE_BOOT_COMPLETED permission, lets the
 * user check them, and saves the checked package names through the shared Constants singleton.
 * onCreateView inflates the layout and starts LoadData. Its background step builds the list with
 * getAppsBootCompletedPermission, and onPostExecute sets an Adapter_Startup on the list view. That
 * list view is assigned by setLayout during onStart, so the adapter step depends on onStart having
 * run first. setStartupListData writes the checked names back on pause and on every back action,
 * and currentScreen in Constants decides which fragment's onResume does its work.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.briletia.adapters.Adapter_Startup;
import com.briletia.template.Constants;
import com.briletia.template.StartUp;
import com.briletia.utils.DetailProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class StartupFragment extends Fragment implements View.OnClickListener {

    /**
     * Created lazily by getInstance and then reused, so field values such as listStartUp carry
     * over between visits to this screen.
     */
    static StartupFragment _instance;
    FragmentActivity fragmentActivity;
    Constants _constants = Constants.getInstance();

    ArrayList<StartUp> listStartUp;
    TextView txtIgnoredAppCount;
    Resources resources;
    View rootView;
    StartUp startUp;
    List<StartUp> listStartUpApp;
    ListView listview_ignoredlist;
    int searchBoxAnimDuration = 250;
    float animValue = 0;
    public List<DetailProcess> sortedList = new ArrayList<>();
    public List<DetailProcess> duplicateList = new ArrayList<>();

    public static StartupFragment getInstance() {
        if (_instance == null) {
            _instance = new StartupFragment();
        }
        return _instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.fragmentActivity = (FragmentActivity) activity;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.startup_fragment, container, false);
        // Later calls read the context and resources from Constants, including the background load
        // in LoadData.
        _constants.mContext = container.getContext();
        resources = _constants.getResources();
        _constants.currentScreen = "ram_startup_f";

        //list startup
        (new LoadData()).execute();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume does nothing unless this fragment is the current screen. The back handling
        // below calls onResume directly on the fragment underneath after setting currentScreen to
        // that fragment's tag.
        if (!_constants.currentScreen.equals("ram_startup_f")) {
            return;
        }

        setStatusBarColor(Color.rgb(3, 121, 50));

        // The root view must be focusable and focused to receive key events, so the back key
        // reaches the key listener below.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches that no child view handles stop at the root and do not pass to views
                // behind this fragment.
                return true;
            }
        });

        rootView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    setStartupListData();
                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    fragmentManager.d();
                    // This test means at least one back-stack entry remains. The top entry's name
                    // is used as a fragment tag, and that fragment becomes currentScreen and is
                    // resumed by hand.
                    if ((fragmentManager.getBackStackEntryCount() - 1) >= 0) {
                        Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt((fragmentManager.getBackStackEntryCount()) - 1).getName());
                        _constants.currentScreen = currentFragment.getTag();
                        currentFragment.onResume();
                    }
                    // Returning true consumes the back press so it is not handled a second time.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The offset scales with screen height; for example, a screenHeight of 960 gives -70 * 960
        // / 480 = -140.
        animValue = (-70 * _constants.screenHeight) / 480;
        setLayout();
    }

    @Override
    public void onPause() {
        super.onPause();

        //save list data
        setStartupListData();
    }

    /**
     * Stores only the package names of checked entries. If the list has not loaded yet, nothing
     * is saved.
     */
    void setStartupListData() {
        if (this.listStartUp == null) {
            return;
        }
        // This local list shadows the field, so the code uses this.listStartUp to reach the loaded
        // entries.
        List<String> listStartUp = new ArrayList<>();
        if (this.listStartUp != null) {
            for (int i = 0; i < this.listStartUp.size(); i++) {
                StartUp startUpRef = (this.listStartUp.get(i));
                if (startUpRef.isChecked) {
                    listStartUp.add(startUpRef.packageName);
                }
            }
        }
        // The saved list is replaced as a whole, so entries that were unchecked drop out.
        _constants.setSatartupList(listStartUp);
    }

    void setLayout() {
                /* Action bar */
        RelativeLayout rel_actionstartup = (RelativeLayout) rootView.findViewById(R.id.rel_actionstartup);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rel_actionstartup.getLayoutParams();
        int actionBarHeightInPixels = _constants.getActionBarHeight(getActivity());
        // The bar height is set to the action bar height in pixels that Constants reports for this
        // activity.
        params.height = actionBarHeightInPixels;
        rel_actionstartup.setLayoutParams(params);

            /* AppTitle */
        TextView apptitle = (TextView) rootView.findViewById(R.id.txtTitle);
        apptitle.setText(resources.getStringArray(R.array.txtSettingsStartupList)[0]);
        // Text size is provision1 times the percentage stored at index 2 of the string array,
        // divided by 100; for example, 40 and "50" give 20.
        apptitle.setTextSize(_constants.provision1 * (Integer.parseInt(resources.getStringArray(R.array.txtSettingsStartupList)[2])) / 100.0F);
        RelativeLayout relativeback = (RelativeLayout) rootView.findViewById(R.id.relativeBackButton);
        relativeback.setOnClickListener(this);
        TextView text_title = (TextView) rootView.findViewById(R.id.txtTitle);
        text_title.setOnClickListener(this);

            /* Ignoredlist Title */
        TextView txtignoredlist = (TextView) rootView.findViewById(R.id.txtAddRemoveLabel);
        txtignoredlist.setTextSize(_constants.provision1 * (Integer.parseInt(resources.getStringArray(R.array.add_remove_startupmanager)[1])) / 100.0F);
        txtignoredlist.setText(resources.getStringArray(R.array.add_remove_startupmanager)[0]);

        txtIgnoredAppCount = (TextView) rootView.findViewById(R.id.txtIgnoredAppCount);

            /* ListView of startup apps */
        listview_ignoredlist = (ListView) rootView.findViewById(R.id.lstView_ignorelist);
        listview_ignoredlist.setDividerHeight(1);
    }

    @Override
    public void onClick(View view) {
        // While touch is not allowed, every click is ignored.
        if (!_constants.allowTouch()) {
        } else {
            if (view.getId() == R.id.relativeBackButton) {
                if (_constants.allowBack) {
                    setStartupListData();
                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    fragmentManager.d();
                    if ((fragmentManager.getBackStackEntryCount() - 1) >= 0) {
                        Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt((fragmentManager.getBackStackEntryCount()) - 1).getName());
                        _constants.currentScreen = currentFragment.getTag();
                        currentFragment.onResume();
                    }
                }
            } else if (view.getId() == R.id.txtTitle) {
                if (_constants.allowBack) {
                    setStartupListData();
                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                    fragmentManager.d();
                    if ((fragmentManager.getBackStackEntryCount() - 1) >= 0) {
                        Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt((fragmentManager.getBackStackEntryCount()) - 1).getName());
                        _constants.currentScreen = currentFragment.getTag();
                        currentFragment.onResume();
                    }
                }
            }
        }
    }

    private ArrayList<StartUp> getAppsBootCompletedPermission(Context mContext) {
        PackageManager localPackageManager = mContext.getPackageManager();
        Iterator localIterator = localPackageManager.getInstalledPackages(0).iterator();

        List<String> listStartUp = _constants.getStartUpList();
        ArrayList<StartUp> loadedList = new ArrayList<>();

        while (true) {
            if (!localIterator.hasNext())
                break;
            PackageInfo localPackageInfo = (PackageInfo) localIterator.next();
            // Apps are skipped if they are system apps or if checkPermission returns anything
            // other than 0, which is PERMISSION_GRANTED.
            if (((localPackageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) || (localPackageManager.checkPermission("android.permission.RECEIVE_BOOT_COMPLETED", localPackageInfo.packageName) != 0))
                continue;
            // The startUp field is reused as a scratch reference, but each loop pass creates a new
            // object.
            startUp = new StartUp();
            startUp.appName = localPackageInfo.applicationInfo.loadLabel(localPackageManager).toString();
            startUp.packageName = localPackageInfo.packageName;
            // An app starts out checked only if its package name was in the previously saved list.
            startUp.isChecked = listStartUp.contains(localPackageInfo.packageName);
            // The entry whose label equals this app's own name is left out of the list.
            if (!startUp.appName.equals(resources.getString(R.string.app_name)))
                loadedList.add(startUp);
        }

        Collections.sort(loadedList, new Comparator<StartUp>() {
            @Override
            public int compare(StartUp lhs, StartUp rhs) {
                // The arguments are in reverse order so checked apps sort first. For a checked lhs
                // and an unchecked rhs, compare(false, true) returns -1. Collections.sort is
                // stable, so the install order is kept within each group.
                return Boolean.compare(rhs.isChecked, lhs.isChecked);
            }
        });

        // The field keeps the same objects that onPostExecute hands to the adapter, so
        // setStartupListData saves their isChecked values as they are at save time.
        this.listStartUp = loadedList;
        return this.listStartUp;
    }

    void setStatusBarColor(int color) {
        // On versions before Lollipop the status bar color is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = fragmentActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    class LoadData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            /* Load apps that start on boot */
            listStartUpApp = getAppsBootCompletedPermission(_constants.mContext);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter is stored in Constants so other code can reach it. This runs on the UI
            // thread after doInBackground has set listStartUpApp.
            _constants.adapter_startup = new Adapter_Startup(_constants.mContext, listStartUpApp);
            listview_ignoredlist.setAdapter(_constants.adapter_startup);
        }
    }


}
