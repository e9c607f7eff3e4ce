/*
 * Shows the list of apps held in Constants.listIgnoredApp, sorted so checked entries come first,
 * and lets the user filter it through a search box that slides in and out of the header. The
 * Constants singleton carries the state shared with other screens: currentScreen, allowBack, the
 * list adapter and mContext. Calls run in a fixed order. onAttach keeps the host activity,
 * onCreateView inflates the view and captures the window, onStart builds the layout and adapter,
 * and onResume sets the status bar and back-key handling. When the screen pauses or the back
 * button is clicked, the package names of checked entries are written back with setIgnoreList.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briletia.adapters.Adapter_Ignorelist_RAM;
import com.briletia.template.Constants;
import com.briletia.utils.DetailProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IgnoreRamScreen_Fragment extends Fragment implements View.OnClickListener{

    /**
     * One shared instance, created by getInstance; disableSearch reaches the search box through
     * it.
     */
    static IgnoreRamScreen_Fragment  _instance = null;
    Constants _constants=Constants.getInstance();
    View rootView;
    ListView listview_ignoredlist;
    /**
     * Set in onAttach; used for the window, for system services and for the fragment manager in
     * both back paths.
     */
    androidx.fragment.app.c_2 fragmentActivity;
    /**
     * Length in milliseconds of each slide of the search box.
     */
    int searchBoxAnimDuration = 250;

    EditText edtSearchBox;
    Window window;
    /**
     * y position of the hidden search box, set in onStart as (-70*screenHeight)/480 in integer
     * math. For example, a screenHeight of 800 gives -56000/480, which truncates to -116.
     */
    float animValue = 0.0f;

    public List<DetailProcess> sortedList = new ArrayList<DetailProcess>();
    public List<DetailProcess> duplicateList = new ArrayList<DetailProcess>();

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static IgnoreRamScreen_Fragment getInstance() {
        if (_instance == null) {
            _instance = new IgnoreRamScreen_Fragment();
        }
        return _instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not of this type.
        fragmentActivity=(androidx.fragment.app.c_2)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // onResume compares against this tag, so it only acts while this screen is the current
        // one.
        _constants.currentScreen="ram_ignore_f";
        _constants.getResources();
        rootView =inflater.inflate(R.layout.ram_ignorescreen_fragment, container, false);
        rootView.setOnClickListener(this);
        // Updated only when a container exists; enableKeyBoard and the adapter both read this
        // context.
        if(container !=null)
            _constants.mContext = container.getContext();
        window = fragmentActivity.getWindow();
        // With no container the inflated rootView is still kept, but null is returned, so no view
        // is shown.
        if(container == null)
            return null;
        else
            return rootView;
    }

    public void onResume()
    {
        super.onResume();
        // Other screens' back handling call onResume directly on whichever fragment becomes top,
        // so this guard keeps a stale instance from taking over the status bar and keys.
        if(!_constants.currentScreen.equals("ram_ignore_f"))
            return;

        setStatusBarColor(Color.rgb(3, 121, 50));
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();

        // Returning true consumes every touch that reaches the root view.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        rootView.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN handles a back press once rather than on both down
                // and up.
                if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    androidx.fragment.app.h fm = fragmentActivity.getSupportFragmentManager();
                    // pop this screen and resume the fragment now on top of the back stack
                    fm.d();
                    // The lookup below runs only when the count from e() is at least one.
                    if(fm.e()-1>=0)
                    {
                        Fragment frag = fm.a(fm.a(fm.e()-1).g());
                        // Setting currentScreen to the tag first lets that fragment's own onResume
                        // guard pass.
                        _constants.currentScreen = frag.getTag();
                        frag.onResume();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recomputed on every start so the hidden position follows the current screenHeight.
        animValue = (-70*_constants.screenHeight)/480;
        setLayout();
        // setLayout has just made the box INVISIBLE, so here this always resolves to
        // disableKeyboard.
        if(edtSearchBox.getVisibility()==View.VISIBLE)
            enableKeyBoard();
        else
            disableKeyboard();
    }

    /**
     * Slides the box back to animValue and clears the text and filter at once. When the slide
     * ends, it restores the search icon, hides the box, sets allowBack and hides the keyboard. The
     * null check covers calls made before setLayout has run.
     */
    public void disableSearch(){
        if (edtSearchBox == null)
            return;

        ObjectAnimator anim = ObjectAnimator.ofFloat(edtSearchBox, "y", 0.0f + animValue);
        anim.setDuration(searchBoxAnimDuration);
        anim.start();
        // Clearing the text also fires the TextWatcher, which filters with the empty string.
        getInstance().edtSearchBox.setText("");
        if(_constants.adapter_ignorelist != null)
            _constants.adapter_ignorelist.filter("");
        // Adding the listener after start() still catches the end, because the animation advances
        // on later frames.
        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ((Button)rootView.findViewById(R.id.btnSettings)).setBackgroundResource(R.drawable.search);
                edtSearchBox.setVisibility(View.INVISIBLE);
                _constants.allowBack = true;
                disableKeyboard();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        _constants.adapter_ignorelist.notifyDataSetChanged();
    }

    /**
     * Hides the keyboard using the root view's window token, and sets the window's soft input mode
     * so it stays hidden.
     */
    void disableKeyboard() {
        InputMethodManager imm = (InputMethodManager)fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * toggleSoftInput flips the keyboard's state, so it shows the keyboard only if it is currently
     * hidden.
     */
    void enableKeyBoard() {
        InputMethodManager imm = (InputMethodManager)_constants.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the keyboard and saving the selection here persists the checks however the screen
        // is left.
        disableKeyboard();
        setIgnoreListData();
    }

    /**
     * Collects the packageName of each entry whose isCheckedToDelete is true. A null list yields
     * an empty list, which is still passed to setIgnoreList. allowBack is reset to true so the
     * back button works again.
     */
    void setIgnoreListData(){
        List<String> ignoredList = new ArrayList<String>();
        if (_constants.listIgnoredApp != null) {
            for (int j = 0; j < _constants.listIgnoredApp.size(); j++) {
                DetailProcess p = _constants.listIgnoredApp.get(j);
                if(p.isCheckedToDelete)
                    ignoredList.add(p.packageName);
            }
        }
        _constants.setIgnoreList(ignoredList);
        _constants.allowBack = true;
    }

    @SuppressLint("NewApi")
    void setLayout()
    {
        RelativeLayout headerLayout=(RelativeLayout)rootView.findViewById(R.id.rel_actionignore);

        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)headerLayout.getLayoutParams();
        // Matches the header height to the activity's action bar height.
        layoutParams.height = _constants.getActionBarHeight(getActivity());
        headerLayout.setLayoutParams(layoutParams);

        TextView txtView_title=(TextView)rootView.findViewById(R.id.txtTitle);
        txtView_title.setText(_constants.resources.getStringArray(R.array.ignorelist)[0]);
        // Index 2 of the array is parsed as an integer and scaled by provision1/100. For example,
        // "20" with provision1 of 150 gives 30. A value that is not an integer throws
        // NumberFormatException.
        txtView_title.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.ignorelist)[2])*_constants.provision1/100.0f);

        ((Button)rootView.findViewById(R.id.btnSettings)).setBackgroundResource(R.drawable.search);
        edtSearchBox=(EditText)rootView.findViewById(R.id.edtIgnoreSearch);
        RelativeLayout.LayoutParams paramsSearch=(RelativeLayout.LayoutParams)edtSearchBox.getLayoutParams();
        // Height is 30/480 of screenHeight, so a 960 px screen gives 60 px. The left margin is
        // 10/640 of the width and the top margin is 7/960 of the height.
        paramsSearch.height=(30*_constants.screenHeight/480);
        paramsSearch.setMargins((10*_constants.screenWidth/640),(7*_constants.screenHeight/960),0,0);
        edtSearchBox.setVisibility(View.INVISIBLE);
        edtSearchBox.setHint(_constants.resources.getString(R.string.searchApp));

        RelativeLayout relativeSettings = (RelativeLayout)rootView.findViewById(R.id.relativeSettings);

        // If any step inside throws, the exception is printed and setLayout still goes on to the
        // title click listener and the list setup.
        try {
            // Changing the id makes clicks on this layout reach the relativeSearch case in
            // onClick.
            relativeSettings.setId(R.id.relativeSearch);
            Button btnSearch = (Button) rootView.findViewById(R.id.btnSettings);
            RelativeLayout.LayoutParams paramsButton = (RelativeLayout.LayoutParams) btnSearch.getLayoutParams();
            paramsButton.setMargins(0, 20 * _constants.screenHeight / 960, 8 * _constants.screenWidth / 320, 0);
            btnSearch.setLayoutParams(paramsButton);

            relativeSettings.setOnClickListener(this);

            edtSearchBox.setOnEditorActionListener(new EditText.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the IME search action is consumed; any other action returns false so
                    // the default handling runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                        InputMethodManager imm = (InputMethodManager) fragmentActivity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInputFromWindow(edtSearchBox.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                        return true;
                    }
                    return false;
                }
            });

            edtSearchBox.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    // Filters with the box's full text on every change, including when the text is
                    // cleared in code.
                    String charSequence = edtSearchBox.getText().toString();
                    _constants.adapter_ignorelist.filter(charSequence);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


        rootView.findViewById(R.id.relativeBackButton).setOnClickListener(this);
        rootView.findViewById(R.id.txtTitle).setOnClickListener(this);

        TextView head=(TextView)rootView.findViewById(R.id.txtAddRemoveLabel);
        head.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.add_remove_ignorelist)[1])*_constants.provision1/100.0f);
        head.setText(_constants.resources.getStringArray(R.array.add_remove_ignorelist)[0]);

        listview_ignoredlist=(ListView)rootView.findViewById(R.id.lstView_ignorelist);
        // ignored (checked) apps first
        Collections.sort(_constants.listIgnoredApp, new Comparator<DetailProcess>() {
            @Override
            public int compare(DetailProcess lhs, DetailProcess rhs) {
                // Comparing rhs before lhs orders true ahead of false. Collections.sort is stable,
                // so order within each group is kept: [A false, B true, C false] becomes [B, A,
                // C].
                return Boolean.compare(rhs.isCheckedToDelete, lhs.isCheckedToDelete);
            }
        });
        // A new adapter is built on each setLayout and stored in Constants, where the filters and
        // disableSearch reach it.
        _constants.adapter_ignorelist=new Adapter_Ignorelist_RAM(_constants.mContext,_constants.listIgnoredApp);
        listview_ignoredlist.setAdapter(_constants.adapter_ignorelist);
        listview_ignoredlist.setDividerHeight(1);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while Constants.allowTouch() returns false.
        if(!_constants.allowTouch())	return;
        switch(v.getId())
        {
            case R.id.relativeBackButton:
                // allowBack is false while the search box is open, so the back button does nothing
                // until search closes.
                if(_constants.allowBack) {
                    // The selection is saved before the screen is popped.
                    setIgnoreListData();
                    androidx.fragment.app.h fm = fragmentActivity.getSupportFragmentManager();
                    fm.d();
                    if (fm.e() - 1 >= 0) {
                        Fragment frag = fm.a(fm.a(fm.e() - 1).g());
                        _constants.currentScreen = frag.getTag();
                        frag.onResume();
                    }
                }
                break;
            case R.id.relativeSearch:
                _constants.buttonAnimation(v, 0.5f, 0.5f);
                // Delaying by twice ButtonAnimationDuration lets the button animation play before
                // the box moves.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    public void run() {
                        // allowBack doubles as the "search closed" flag: true opens the box and
                        // false closes it.
                        if (_constants.allowBack) {
                            rootView.findViewById(R.id.btnSettings).setBackgroundResource(R.drawable.cancel);
                            // Clearing allowBack here blocks the back button while the box is
                            // shown.
                            _constants.allowBack = false;
                            edtSearchBox.setVisibility(View.VISIBLE);
                            edtSearchBox.requestFocus();

                            enableKeyBoard();

                            // The slide target is screenHeight*6/960, so a 960 px screen gives y =
                            // 6.
                            ObjectAnimator anim = ObjectAnimator.ofFloat(edtSearchBox, "y", _constants.screenHeight * 6 / 960);
                            anim.setDuration(searchBoxAnimDuration);
                            anim.start();
                            edtSearchBox.setText("");
                        } else {
                            // The close path clears the text and filter before sliding the box
                            // back to animValue. The icon, allowBack and visibility are restored
                            // only when the slide ends.
                            disableKeyboard();
                            rootView.requestFocus();
                            edtSearchBox.setText("");
                            _constants.adapter_ignorelist.filter("");
                            final ObjectAnimator anim = ObjectAnimator.ofFloat(edtSearchBox, "y", 0.0f + animValue);
                            anim.setDuration(searchBoxAnimDuration);
                            anim.start();
                            anim.addListener(new Animator.AnimatorListener() {

                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    ((Button) rootView.findViewById(R.id.btnSettings)).setBackgroundResource(R.drawable.search);
                                    _constants.allowBack = true;
                                    edtSearchBox.setVisibility(View.INVISIBLE);

                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }
                            });

                        }
                    }
                }, 2 * _constants.ButtonAnimationDuration);
                break;
        }
    }

    @SuppressLint("NewApi")
    void setStatusBarColor(int color)
    {
        // Window.setStatusBarColor exists from Lollipop on; older versions leave the status bar
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = fragmentActivity.getWindow();
            // The window must draw system bar backgrounds for the status bar color to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
