/*
 * Lists the apps whose package names are stored in the database ignore list, and opens a screen
 * for adding more. getIgnoreAppslist keeps the entries of Constants.listIgnoredApp whose package
 * is in the DatabaseHandler ignore list. onResume then removes duplicates, sorts the list by title
 * and passes it to an Adapter_Ignorelist_Remove in a RecyclerView. The list is only rebuilt while
 * Constants.currentScreen still holds the "ram_ignore_f" tag set in onCreateView. The back key and
 * the back button pop the shared back stack and call onResume on the fragment that is revealed.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.annotation.TargetApi;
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

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.adepters.Adapter_Ignorelist_Remove;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.DatabaseHandler;
import com.briletia.speedboosternewdesign.util.DetailProcess;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import app.callbacks.IgnoredProcessTitleComparator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class IgnoreRamScreen_Fragment extends Fragment {
    public static WeakReference<IgnoreRamScreen_Fragment> _instance;
    private final Constants constants = Constants.getInstance();
    private Context mContext;
    private View rootView;
    /**
     * Replaced by getIgnoreAppslist on every qualifying resume; onResume then de-duplicates and
     * sorts this same object in place before handing it to the adapter.
     */
    private List<DetailProcess> alredyaddedapps = new ArrayList<DetailProcess>();

    /**
     * Singleton held only through a WeakReference: once the fragment is collected, get() returns
     * null and a new fragment is created.
     */
    public static IgnoreRamScreen_Fragment getInstance() {
        if (_instance == null || _instance.get() == null) {
            _instance = new WeakReference<IgnoreRamScreen_Fragment>(new IgnoreRamScreen_Fragment());
        }
        return _instance.get();
    }

    /**
     * Pops synchronously, then finds the new top entry by name. This works because fragments are
     * added with the same string as tag and back-stack name, as in showignoreAddFragment. Example:
     * with 2 entries, after the pop count is 0 and entry 0 is resumed; with 1 entry, count is -1
     * and nothing is resumed.
     */
    private void backpress() {
        FragmentManager fm = Constants.getInstance().fragmentManager;
        fm.popBackStackImmediate();
        int count = fm.getBackStackEntryCount() - 1;
        if (count >= 0) {
            FragmentManager.BackStackEntry backToEntry = fm.getBackStackEntryAt(count);
            Fragment prev = fm.findFragmentByTag(backToEntry.getName());
            if (prev != null) {
                // The revealed fragment was covered by an add, not a replace, so its onResume is
                // called by hand and it becomes the current screen again.
                Constants.getInstance().currentScreen = prev.getTag();
                prev.onResume();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = constants.activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(23, 96, 199));
        }
    }

    public void handleBackPress() {
        // The back button does nothing while allowTouch returns false.
        if (constants.allowTouch()) {
            backpress();
        }
    }

    public void getIgnoreAppslist() {
        DatabaseHandler dbh = DatabaseHandler.getInstance(mContext);

        // The old list is emptied before being replaced, and the previously set adapter still
        // references that old object.
        alredyaddedapps.clear();
        alredyaddedapps = new ArrayList<DetailProcess>();
        List<String> listcontact = dbh.getIgnoreList();
        if (listcontact.size() != 0) {
            // The set drops repeated package names; the copy is only used for contains, so its
            // order does not matter.
            Set<String> hs = new HashSet<String>();
            hs.addAll(listcontact);
            List<String> ignorepackage_list = new ArrayList(hs);


            // The result follows the order of listIgnoredApp. An empty database list leaves the
            // result empty, and duplicates here are removed later in onResume.
            for (int j = 0; j < constants.listIgnoredApp.size(); j++) {

                if (ignorepackage_list.contains(constants.listIgnoredApp.get(j).packageName)) {

                    alredyaddedapps.add(constants.listIgnoredApp.get(j));
                }
            }
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        constants.setLocale(mContext);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        rootView = LayoutInflater.from(mContext).inflate(R.layout.ignore_ram, container, false);
        // onResume compares against this tag to decide whether to rebuild the list.
        constants.currentScreen = "ram_ignore_f";

        constants.setfontscale(mContext);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        rootView.setOnClickListener(null);
        rootView.setOnClickListener(null);
    }



    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        constants.addScreenEvent("IgnoreListScreen");
        FirebaseUtils.crashlyticsCurrentScreen("IgnoreRamScreen_Fragment");
        setStatusBarColor();
        constants.setLocale(mContext);
        TextView btn_add_ignore = rootView.findViewById(R.id.txt_add_remove);
        btn_add_ignore.setText(getResources().getString(R.string.IgnorListHelp2));
        // Once a screen added on top has changed currentScreen, the list and listeners are not
        // rebuilt; only the help text above is refreshed.
        if (!constants.currentScreen.equals("ram_ignore_f")) {
            return;
        }
        getIgnoreAppslist();
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        final RecyclerView recycle_ignorealist = (RecyclerView) rootView.findViewById(R.id.recycle_ignore);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        recycle_ignorealist.setLayoutManager(llm);
        // drop duplicate entries while keeping their order
        Set<DetailProcess> set = new LinkedHashSet<>(alredyaddedapps);
        alredyaddedapps.clear();
        alredyaddedapps.addAll(set);

        // Sorting runs after de-duplication, so the adapter receives each entry once, in title
        // order.
        Collections.sort(alredyaddedapps, IgnoredProcessTitleComparator.instance);
        Adapter_Ignorelist_Remove adapter = new Adapter_Ignorelist_Remove(mContext, alredyaddedapps);
        recycle_ignorealist.setAdapter(adapter);

        // With an empty list, the help panel is shown and a tap on the blank area opens the add
        // screen; showNodata then repeats part of this setup.
        if (alredyaddedapps != null && alredyaddedapps.size() < 1) {
            rootView.findViewById(R.id.help).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.help).setBackground(mContext.getResources().getDrawable(R.drawable.helpicon));
            rootView.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showignoreAddFragment();
                }
            });
            rootView.findViewById(R.id.rel_txt).setVisibility(View.GONE);
            showNodata();

        } else {
            rootView.findViewById(R.id.help).setVisibility(View.GONE);

            rootView.findViewById(R.id.rel_nodata).setVisibility(View.GONE);
            rootView.findViewById(R.id.rel_txt).setVisibility(View.VISIBLE);
        }

        rootView.findViewById(R.id.btn_add).setBackground(mContext.getResources().getDrawable(R.drawable.add));
        rootView.findViewById(R.id.rel_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showignoreAddFragment();
            }
        });

        // The key listener only receives events while the root view has focus, so focus is
        // requested first.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN pops the stack, so a press pops once; ACTION_UP falls through
                // and returns false. Unlike the back button, this path does not check allowTouch.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        backpress();
                        return true;
                    }
                }
                return false;
            }
        });

        rootView.findViewById(R.id.btnBack).setBackground(mContext.getResources().getDrawable(R.drawable.backarrow));

        rootView.findViewById(R.id.relativeBackButton).setOnClickListener(v -> handleBackPress());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The navigation drawer stays locked closed while this screen is started.
        constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void showignoreAddFragment() {
        FragmentManager fragmentManager = getParentFragmentManager();
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Clearing the static reference makes getInstance build a new unselect fragment each
            // time instead of reusing the old one.
            IgnoreRamScreenUnselect_Fragment._instance = null;
            // The tag and the back-stack name are the same string, which lets backpress find this
            // fragment by entry name.
            transaction.add(R.id.containerMainScreen, IgnoreRamScreenUnselect_Fragment.getInstance(), "ram_ignoreUnselect_f");
            transaction.addToBackStack("ram_ignoreUnselect_f");

            // The transaction is committed even if the activity state was already saved, so it can
            // be lost on restore instead of throwing.
            transaction.commitAllowingStateLoss();

        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }


    /**
     * Shows the help and no-data panels, hides the list caption, and makes a tap on the blank area
     * open the add screen.
     */
    public void showNodata() {
        rootView.findViewById(R.id.help).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.rel_nodata).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.rel_txt).setVisibility(View.GONE);

        rootView.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showignoreAddFragment();
            }
        });
    }

}
