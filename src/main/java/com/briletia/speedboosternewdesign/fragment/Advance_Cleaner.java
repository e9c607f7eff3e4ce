/*
 * Builds a list of large files from the shared CleanerData scan and lets the user select and
 * delete them. preparedata fills the row list and running byte total when the view is created, and
 * onResume then binds that list to Adavce_Adapter and wires the select-all, clean and back
 * controls. The adapter's static counter, the isgroupselected flag and the rows' checked states
 * together track what is selected. cleandata deletes the checked files, removes them from both
 * lists and refreshes the size label and empty state. formatSize writes the shared suffix field,
 * so its result must be read together with suffix right after each call.
 */
package com.briletia.speedboosternewdesign.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.adepters.Adavce_Adapter;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.CustomTypefaceSpan;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Advance_Cleaner extends Fragment implements View.OnClickListener {
    private View rootview;
    /**
     * Weakly held, so getInstance hands back the same fragment only while something else still
     * references it; otherwise a new one is made.
     */
    public static WeakReference<Advance_Cleaner> _instance;
    public static Advance_Cleaner getInstance() {
        Advance_Cleaner instance = _instance == null ? null : _instance.get();
        if (instance == null) {
            instance = new Advance_Cleaner();
            _instance = new WeakReference<>(instance);
        }
        return instance;
    }

    private final Constants constants = Constants.getInstance();
    private final SharedPreferenceApplication sh = SharedPreferenceApplication.getInstance();
    /**
     * True means the next tap on the select-all row checks every item; it starts false because
     * onResume shows all items as checked.
     */
    private boolean grouptoggle = false ;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView reads it.
     */
    private Context mContext;
    private final List<Child_AdvancedCleaner> list = new ArrayList<>();
    private Adavce_Adapter adavce_adapter ;
    /**
     * Byte sum of the rows still listed; preparedata adds to it and cleandata subtracts each
     * deleted file.
     */
    private  long totalsize = 0 ;
    /**
     * Unit label written by formatSize as a side effect and read right after the call that set it.
     */
    private  String suffix ;
    private AppCompatCheckBox groupcheck ;
    private boolean isgroupselected ;

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.relativeChkbox:
                FirebaseUtils.crashlyticsLog("AdvanceClean_SelectAllCheckbox_Clk");

                // Flips between selecting and clearing all rows and keeps the checkbox,
                // isgroupselected and row states in step.
                if(grouptoggle){
                    grouptoggle = false ;
                    groupcheck.setChecked(true);
                    isgroupselected = true ;
                    setGroup(true);
                }else {
                    grouptoggle = true ;
                    groupcheck.setChecked(false);
                    isgroupselected = false ;
                    setGroup(false);
                }
                break;

            case R.id.clean_advance:
                FirebaseUtils.crashlyticsLog("AdvanceClean_CleanButton_Clk");

                // When select-all is on every row is checked, so the scan for a checked row is
                // skipped.
                if(isgroupselected){
                    cleandata();
                }else {
                    boolean ischecked = false ;
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if(list.get(i).getChecked()){
                            ischecked = true ;
                            break;
                        }
                    }
                    if(ischecked)
                        cleandata();
                    else
                        Toast.makeText(mContext,getResources().getString(R.string.noItemSelectedCleaner), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.img_arrow:
                FirebaseUtils.crashlyticsLog("AdvanceClean_BackButton_Clk");
                // Pops this screen, then finds the fragment now on top by using its back-stack
                // entry name as a tag and calls its onResume directly so currentScreen and its UI
                // refresh.
                FragmentManager fragmentManager = constants.fragmentManager;
                fragmentManager.popBackStackImmediate();
                if(fragmentManager.getBackStackEntryCount()-1 >= 0) {
                    Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
                    if (fragment != null) {
                        constants.currentScreen = fragment.getTag();
                        fragment.onResume();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.storage_advance, container, false);
        constants.currentScreen = "trash_advance_f";
        constants.setfontscale(mContext);
        constants.setLocale(mContext);
        // Builds the rows before onResume creates the adapter that displays them.
        preparedata();
        FirebaseUtils.crashlyticsCurrentScreen("Advance_Cleaner");
        return rootview;
    }


    @Override
    public void onResume() {
        super.onResume();
        constants.addScreenEvent("AdvanceCleanerScreen");

        if(getActivity()!=null && ((AppCompatActivity)getActivity()).getSupportActionBar()!=null)
            ((AppCompatActivity)getActivity()).getSupportActionBar().hide();

        // Every resume starts with all rows shown as selected, matching the true checked flag each
        // row is created with in preparedata.
        groupcheck = rootview.findViewById(R.id.groupcheck);
        groupcheck.setChecked(true);
        isgroupselected = true;
        RecyclerView recyclerView = rootview.findViewById(R.id.recycleview_advance);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutManager);
        adavce_adapter = new Adavce_Adapter(list, this);
        recyclerView.setAdapter(adavce_adapter);

        rootview.findViewById(R.id.relativeChkbox).setOnClickListener(this);
        rootview.findViewById(R.id.clean_advance).setOnClickListener(this);
        rootview.findViewById(R.id.header).setOnClickListener(null);
        rootview.findViewById(R.id.img_arrow).setOnClickListener(this);
        // Consumes only the ACTION_DOWN of the back key and does the same pop-and-resume as the
        // arrow button; the matching ACTION_UP returns false.
        rootview.setOnKeyListener((v, keyCode, event) -> {
            if( keyCode == KeyEvent.KEYCODE_BACK)
            {
                if(event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    FragmentManager fragmentManager = constants.fragmentManager;
                    fragmentManager.popBackStackImmediate();
                    if(fragmentManager.getBackStackEntryCount()-1 >= 0) {
                        Fragment fragment = fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName());
                        if (fragment != null) {
                            constants.currentScreen = fragment.getTag();
                            fragment.onResume();
                        }
                    }
                    constants.allowBack = true;
                    return true;
                }
            }
            return false;
        });

        //status bar color on Lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = constants.activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(23, 96, 199));
        }
        //drawer lock
        constants.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // With no big files the controls are dimmed, made unclickable and the no-data text shown,
        // as cleandata also does after the last row is removed.
        if(list.size() < 1) {
            groupcheck.setChecked(false);
            rootview.findViewById(R.id.relativeChkbox).setClickable(false);
            rootview.findViewById(R.id.relativeFront).setAlpha(0.3f);
            rootview.findViewById(R.id.trace_bottomlyt).setAlpha(0.3f);
            rootview.findViewById(R.id.clean_advance).setAlpha(0.3f);
            rootview.findViewById(R.id.clean_advance).setClickable(false);
            rootview.findViewById(R.id.txtNoData).setVisibility(View.VISIBLE);
            groupcheck.setBackground(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the shared selection count so it does not carry over to the next time the screen
        // is opened.
        Adavce_Adapter.counter = 0;
        rootview.setOnClickListener(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        rootview.findViewById(R.id.rel_main_storage).setOnClickListener(null);
    }



    private void setGroup(boolean ischecked) {
        // Sets the adapter's static counter to the number of checked rows (all or none), which
        // checkgroup compares against the list size.
        Adavce_Adapter.counter = 0;
        if(ischecked){
            for (int i = list.size() - 1; i >= 0; i--) {
                list.get(i).setChecked(true);
            }
            Adavce_Adapter.counter = list.size();
        }else {
            for (int i = list.size() - 1; i >= 0; i--) {
                list.get(i).setChecked(false);
            }
            Adavce_Adapter.counter = 0;
        }
        adavce_adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private void preparedata() {
        CleanerData cleanerData = CleanerData.getInstance();
        for (int j = 0; j < cleanerData.listBigFile.size(); j++) {
            // sets suffix for this file's size
            formatSize(cleanerData.listBigFile.get(j).size);

            // A GB-sized file is never kept; an MB-sized file is kept when its MB value reaches
            // the big-file threshold, e.g. 300 MB with a threshold of 100 passes.
            if(!suffix.equalsIgnoreCase("GB") && (suffix.equalsIgnoreCase("KB") || suffix.equalsIgnoreCase("B") || formatSize(cleanerData.listBigFile.get(j).size) >= sh.getBigFileValue(constants.mContext))) {
                    Child_AdvancedCleaner advancedCleaner = new Child_AdvancedCleaner(cleanerData.listBigFile.get(j).fileName,
                            cleanerData.listBigFile.get(j).icon, cleanerData.listBigFile.get(j).size, null, true);
                    advancedCleaner.setPath(cleanerData.listBigFile.get(j).filePath);
                    // Records the file's position in listBigFile so cleandata can remove the
                    // matching entry later.
                    advancedCleaner.setListIndex(j);
                    list.add(advancedCleaner);
                    totalsize += advancedCleaner.getSize();
            }
        }
        String title  = getResources().getString(R.string.bigfiles)+" ("+">"+sh.getBigFileValue(mContext)+" "+getResources().getString(R.string.mb)+")";
        ((TextView) rootview.findViewById(R.id.txt_bigfiles)).setText(title);
        // Two-decimal total with unit, e.g. 1,572,864 bytes shows as "1.50 MB".
        String extension = String.format(Locale.US, "%.02f", formatSize(totalsize)) + " " + suffix;
        ((TextView) rootview.findViewById(R.id.txtSize)).setText(extension);

    }




    /**
     * Divides by 1024 at most three times, stopping below 1024 or at GB; e.g. 5,242,880 gives 5120
     * KB then 5.00 with suffix MB. Under 1024 the input is returned unchanged with suffix B.
     */
    private double formatSize(double totalsize) {
        double newsize;
        suffix = "B";
        if (totalsize >= 1024) {
            suffix = "KB";
            newsize = totalsize / 1024;
            if (newsize >= 1024) {
                suffix = "MB";
                newsize = newsize / 1024;
                if (newsize >= 1024) {
                    suffix = "GB";
                    newsize = newsize / 1024;
                }
            }
            return newsize;
        } else
            return totalsize;
    }


    /**
     * Called with the adapter as the listener; turns select-all on only when the counter equals
     * the number of rows.
     */
    public void checkgroup() {
        if(list.size() ==  Adavce_Adapter.counter){
            groupcheck.setChecked(true);
            isgroupselected = true;
        }else {
            groupcheck.setChecked(false);
            isgroupselected = false;
        }
    }


    private void cleandata() {
        CleanerData cleanerData = CleanerData.getInstance();
        float size = 0;
        // Walks from the end so removing row i does not shift rows not yet visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            if(list.get(i).getChecked()){
                Child_AdvancedCleaner child = list.get(i);
                File file = new File(child.path);
                file.delete();

                size += list.get(i).getSize();
                totalsize -= child.getSize();

                try {
                    int removedIndex = child.getListIndex();
                    // Removing from listBigFile shifts later entries down by one, so every row
                    // whose index was above the removed one is decremented; e.g. removing index 2
                    // moves index 5 to 4.
                    cleanerData.listBigFile.remove(removedIndex);
                    for (Child_AdvancedCleaner other : list) {
                        if (other.getListIndex() > removedIndex)
                            other.setListIndex(other.getListIndex() - 1);
                    }
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
                list.remove(i);
                adavce_adapter.notifyItemRemoved(i);
                // Rebinds the rows after the removed one so their positions stay current.
                adavce_adapter.notifyItemRangeChanged(i, list.size());
            }
        }
        // Freed size of this run only, shown in the success message in place of the ### marker.
        String extension = String.format(Locale.US, "%.02f", formatSize(size)) + suffix;
        String str = mContext.getResources().getStringArray(R.array.cleansuccess_installpopup)[0].replace("###", extension);
        SpannableString string = new SpannableString(str);
        Typeface font = ResourcesCompat.getFont(mContext,R.font.roboto_regular);
        CustomTypefaceSpan span = new CustomTypefaceSpan("", font);
        string.setSpan(span, 0, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        Toast.makeText(mContext,string,Toast.LENGTH_LONG).show();
        // Adds the bytes freed this run to the stored lifetime cleaned total.
        sh.setjunkcleandata(mContext, sh.getjunkcleandata(mContext) + size);

        // Resets a negative total to zero and dims the controls once nothing is left to clean.
        if (totalsize < 0 || list.size() == 0)
        {
            totalsize = 0;
            groupcheck.setChecked(false);
            rootview.findViewById(R.id.relativeChkbox).setClickable(false);
            rootview.findViewById(R.id.relativeFront).setAlpha(0.3f);
            rootview.findViewById(R.id.trace_bottomlyt).setAlpha(0.3f);
            rootview.findViewById(R.id.clean_advance).setAlpha(0.3f);
            rootview.findViewById(R.id.clean_advance).setClickable(false);
            rootview.findViewById(R.id.txtNoData).setVisibility(View.VISIBLE);
            groupcheck.setBackground(null);
        }else
            rootview.findViewById(R.id.txtNoData).setVisibility(View.GONE);
        // Shows the remaining total of listed files after the deletions.
        String title = String.format(Locale.US, "%.02f", formatSize(totalsize)) + " " + suffix;
        ((TextView) rootview.findViewById(R.id.txtSize)).setText(title);
    }

}
