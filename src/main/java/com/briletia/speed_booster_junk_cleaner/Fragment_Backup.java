/*
 * Shows the app's saved backup files as an expandable list with two groups, lets the user check
 * single files, whole groups or everything, and deletes the checked files. The shared root list of
 * Group_Backup holds every check flag: each click handler rewrites those flags and calls
 * notifyDataSetChanged, and the adapter redraws the group, child and header checkboxes from root.
 * Deleting a backup also clears isBackupAvail on the matching Child_Apps entry in
 * AppManagerFragment's second group, matched by package name. A bulk clean runs boostAnimation,
 * then runnable 500 ms after the shake ends, then runnableNewScreenLoad 1500 ms later, which opens
 * a result screen and restores the list.
 */
package com.briletia.speed_booster_junk_cleaner;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.briletia.adapters.AppIconRequestHandler;
import com.briletia.template.Constants;
import com.briletia.template.ImageLoader;
import com.briletia.utils.AnimatedExpandableListView;
import com.briletia.utils.AnimatedExpandableListView.AnimatedExpandableListAdapter;
import com.briletia.utils.Child_Apps;
import com.briletia.utils.Child_Backup;
import com.briletia.utils.Group_Backup;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Kept as a single instance through getInstance, so root, adapter and the check flags outlive each
 * rebuilt view.
 */
public class Fragment_Backup extends Fragment implements OnClickListener {
    View rootView;
    RelativeLayout relativeChkBox;
    CheckBox chkBoxBackup;
    AnimatedExpandableListView exlistview;
    /**
     * Created with two groups: index 0 uses the third-party title and index 1 the not-installed
     * title. Many methods read indexes 0 and 1 directly, so root must keep at least two groups.
     * This class only removes children from the groups and never adds them.
     */
    public List<Group_Backup> root;
    public ExpandableListAdapter adapter;
    Handler handler, handlerNewScreenLoad;
    Constants _constants = Constants.getInstance();
    private Picasso mPicasso;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Set only by getInstance. The static reference keeps the fragment and its root data alive
     * between visits to the screen.
     */
    public static Fragment_Backup _instance;

    public Fragment_Backup() {
        // On Android N and later, replaces the process-wide StrictMode VM policy with one built
        // from a fresh default builder.
        if (Constants.getInstance().checkOsVersion(Build.VERSION_CODES.N)) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            if (Build.VERSION.SDK_INT >= 18)
                builder.detectFileUriExposure();
        }
    }

    /**
     * Lazily creates the shared fragment on the first call and returns that same object on every
     * later call.
     */
    public static Fragment_Backup getInstance() {
        if (_instance == null)
            _instance = new Fragment_Backup();

        return _instance;
    }

    /**
     * Assigned in onAttach. The status bar colour, back handling and the FileProvider install path
     * all read it, so they need the fragment to be attached first.
     */
    androidx.fragment.app.FragmentActivity fragmentActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tag written here is what onResume compares against, so resumes that arrive while
        // another screen is current are ignored.
        _constants.currentScreen = "appmanager_backup_f";
        _constants.getResources();
        rootView = inflater.inflate(R.layout.fragment_backup, container, false);

        // On Android O and later, icons come from a Picasso instance that has
        // AppIconRequestHandler added. setDataChild uses mPicasso only on O and later, and uses
        // ImageLoader below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (container.getContext() != null) {
                Picasso.Builder builder = new Picasso.Builder(container.getContext());
                builder.addRequestHandler(new AppIconRequestHandler(container.getContext()));
                mPicasso = builder.build();
            }
        }
        handlerNewScreenLoad = new Handler();
        handler = new Handler();

        // root is built only once because the instance is reused. Later onCreateView calls keep
        // the existing groups, their children and their check flags.
        if (root == null) {
            root = new ArrayList<Group_Backup>();
            Group_Backup group = new Group_Backup(_constants.resources.getStringArray(R.array.thirdparty)[0], 0, null, false);
            root.add(group);
            Group_Backup group_1 = new Group_Backup(_constants.resources.getStringArray(R.array.not_installed)[0], 0, null, false);
            root.add(group_1);

            if (root != null && adapter != null)
                adapter.notifyDataSetChanged();
        }

        // The list screen uses this orange status bar colour. boostAnimation switches to a dark
        // colour, and runnableNewScreenLoad, onResume and this line set it back.
        setStatusBarColor(Color.parseColor("#D9892B"));
        setLayout();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Other screens call onResume on this fragment directly, as this file also does for the
        // fragment it returns to, so the guard stops work when this screen is not current.
        if (!_constants.currentScreen.equals("appmanager_backup_f"))
            return;

        // Install_App sets this flag before it starts an installer. Any resume of this screen
        // clears it again.
        _constants.isInstallFromApp = false;

        // Group titles are read again from the current resources on each resume. Size checks keep
        // this from failing if root has fewer than two groups.
        if (root != null) {
            if (root.size() > 0)
                root.get(0).title = _constants.resources.getStringArray(R.array.thirdparty)[0];
            if (root.size() > 1)
                root.get(1).title = _constants.resources.getStringArray(R.array.not_installed)[0];
        }

        // Returning true consumes any touch that reaches the root view itself, so the touch does
        // not pass to views behind this fragment in the shared container.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The root view must be focusable and hold focus, or the key listener below never receives
        // the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The check reacts only to ACTION_DOWN, so one press is handled once. It also
                // requires allowBack, which boostAnimation sets to false, so back is ignored while
                // the clean animation plays.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && _constants.allowBack) {

                    // After d() is called on the manager, the top back stack entry's name is used
                    // as a tag to find its fragment. That fragment becomes currentScreen and has
                    // onResume called by hand. Example: 3 entries give index 2. With 0 entries the
                    // index is -1 and the lookup is skipped.
                    androidx.fragment.app.FragmentManager appfragment_manager = fragmentActivity.getSupportFragmentManager();
                    appfragment_manager.d();

                    int appfragment_count = appfragment_manager.getBackStackEntryCount();
                    int appfragment_popcount = appfragment_count - 1;

                    if (appfragment_popcount >= 0) {
                        androidx.fragment.app.Fragment fragment = appfragment_manager.findFragmentByTag(appfragment_manager.getBackStackEntryAt(appfragment_popcount).getName());
                        _constants.currentScreen = fragment.getTag();
                        fragment.onResume();
                    }
                    // The back key is consumed whenever the conditions above hold, even when no
                    // back stack entry was left to resume.
                    return true;
                }
                return false;
            }
        });
        setStatusBarColor(Color.parseColor("#D9892B"));
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // One-shot flag: a zero-duration animation is returned and the flag is reset, so only the
        // next transition skips its animation.
        if (_constants.sDisableFragmentAnimations) {
            Animation a = new Animation() {
            };
            a.setDuration(0);
            _constants.sDisableFragmentAnimations = false;
            return a;
        }

        // Unlike the flag above, isAnimationToCall is not reset here, so every transition stays
        // instant for as long as it is true.
        if (_constants.isAnimationToCall) {
            Animation a = new Animation() {
            };
            a.setDuration(0);
            return a;
        } else {
            int anim;
            // Entering uses leftin and leaving uses leftout.
            if (enter) {
                anim = R.anim.leftin;
            } else {
                anim = R.anim.leftout;
            }
            final Animation a = AnimationUtils.loadAnimation(getActivity(), anim);

            a.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                }
            });
            return a;
        }
    }

    void setLayout() {
        LayoutParams lp;
        // The custom action bar's height is set to the value from getActionBarHeight before the
        // title is filled in.
        lp = rootView.findViewById(R.id.rel_actionbackup).getLayoutParams();
        lp.height = _constants.getActionBarHeight(getActivity());
        TextView txt_appmanager = rootView.findViewById(R.id.txtTitle_backup);
        String name = _constants.resources.getStringArray(R.array.backup)[0];
        // Capitalises only the first letter of the title. Example: "BACKUP" becomes "Backup".
        name = name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase();
        txt_appmanager.setText(name);
        // Text sizes in this file follow one pattern: an integer read from the string array,
        // multiplied by provision1 and divided by 100f. Example: an entry of 18 with provision1 of
        // 50 gives 9.0. The float divisor keeps fractions.
        txt_appmanager.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.backup)[1]) * _constants.provision1 / 100f);
        rootView.findViewById(R.id.relativeBackButton_backup).setOnClickListener(this);

        relativeChkBox = rootView.findViewById(R.id.relativeChkBox_backup);
        relativeChkBox.setOnClickListener(this);
        relativeChkBox.setVisibility(View.VISIBLE);
        chkBoxBackup = rootView.findViewById(R.id.chkBox_backup_appmanager);
        // Runs 50 ms later through a new main-thread Handler, so the header checkbox is matched to
        // root after this setup has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setCheckboxDeactive();
            }
        }, 50);

        rootView.findViewById(R.id.relativeBackButton_backup).setOnClickListener(this);
        rootView.findViewById(R.id.view).setBackgroundColor(Color.rgb(205, 128, 39));
        exlistview = (AnimatedExpandableListView) rootView.findViewById(R.id.explistview);
        adapter = new ExpandableListAdapter();
        exlistview.setAdapter(adapter);
        exlistview.setDividerHeight(1);
        // Sets the length of the expand and collapse animation to 200 ms.
        exlistview.ANIMATION_DURATION = 200;
        // Always returns true, which stops the list's own toggling. Only the animated expand and
        // collapse run, and groups with no children do not react at all.
        exlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                if (root.get(groupPosition).getChildrenCountBackup() <= 0)
                    return true;
                else if (exlistview.isGroupExpanded(groupPosition))
                    exlistview.collapseGroupWithAnimation(groupPosition);
                else
                    exlistview.expandGroupWithAnimation(groupPosition);

                return true;
            }
        });
        // Clicks on this button reach the btnClean case of onClick.
        Button buttonCollapseAll = rootView.findViewById(R.id.btnClean);
        buttonCollapseAll.setOnClickListener(this);
        buttonCollapseAll.setTypeface(_constants.robotoRegular);
        buttonCollapseAll.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.cleanup)[1]) * _constants.provision1 / 100f);
        buttonCollapseAll.setText(_constants.resources.getStringArray(R.array.cleanup)[0]);
        // The interstitial is loaded here only when the RemoveAds preference is false.
        // runnableNewScreenLoad shows it after a clean if it has loaded.
        if (!_constants.preference.getBoolean("RemoveAds",false)) {
            InterstatitialAdsLoad(getContext());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClean:
                // Used below only to refresh AppManagerFragment's list after the clean.
                AppManagerFragment fragment = AppManagerFragment.getInstance();
                if (root == null)
                    return;
                // cleanSize is reset and then summed from the byte lengths of the checked files.
                // Example: checked files of 1,000 and 2,500 bytes give 3,500. The sizes are read
                // before setBackupClean deletes the files, because a deleted file reports a length
                // of 0.
                cleanSize = 0;
                long imageSize = 0;
                boolean isItemClean = false, is_itemSelected = false;
                // isItemClean is true when any group has children. is_itemSelected is true when
                // any child is checked.
                for (int i = root.size() - 1; i >= 0; i--) {
                    if (root.get(i).getChildrenCountBackup() != 0)
                        isItemClean = true;
                    for (int j = root.get(i).getChildrenCountBackup() - 1; j >= 0; j--) {
                        if (root.get(i).getChildItem(j).getChecked()) {
                            File file = new File(root.get(i).getChildItem(j).path);
                            imageSize = file.length();
                            cleanSize = cleanSize + imageSize;
                            is_itemSelected = true;
                        }
                    }
                }
                // The total is stored before the branch below, so it is stored even when nothing
                // is selected and the sum is 0.
                _constants.storeBackupCleanData(cleanSize);
                // There are three outcomes. No backups shows the empty-list alert. Some checked
                // items start the animation and delete those files. Backups with none checked show
                // the no-selection alert.
                if (!isItemClean) {
                    _constants.showCustomAlert(_constants.mContext, _constants.resources.getString(R.string.emptylist), "#D9892B");
                    return;
                } else if (is_itemSelected) {
                    // The animation starts before setBackupClean deletes the files. Both run on
                    // this same click, and the result screen opens later from the posted
                    // runnables.
                    boostAnimation(cleanSize);
                    setBackupClean();
                } else
                    _constants.showCustomAlert(_constants.mContext, _constants.resources.getString(R.string.noItemSelectedCleaner), "#D9892B");

                // After deletion, any group left empty is unchecked and collapsed, so its header
                // does not stay checked with nothing under it.
                for (int i = 0; i < root.size(); i++) {
                    if (root.get(i).getChildrenCountBackup() <= 0) {
                        root.get(i).setChecked(false);
                        if (exlistview != null)
                            exlistview.collapseGroup(i);
                    }
                }
                setCheckboxDeactive();
                if (fragment.listAdapter != null)
                    fragment.listAdapter.notifyDataSetChanged();
                if (adapter != null)
                    adapter.notifyDataSetChanged();

                break;
            // This is the select-all toggle. When groups 0 and 1 are both empty, it forces the box
            // unchecked and makes it unclickable. Otherwise it flips the box and copies the new
            // value to every group and every child.
            case R.id.relativeChkBox_backup:
                if (root == null)
                    return;

                boolean bolcheck;
                if ((root.get(0).getChildrenCountBackup() == 0) && (root.get(1).getChildrenCountBackup() == 0)) {
                    relativeChkBox.setClickable(false);
                    bolcheck = false;
                    chkBoxBackup.setChecked(bolcheck);
                } else {
                    relativeChkBox.setClickable(true);
                    bolcheck = !chkBoxBackup.isChecked();
                    chkBoxBackup.setChecked(bolcheck);
                }
                for (int i = 0; i < root.size(); i++) {
                    root.get(i).setChecked(bolcheck);
                    for (int j = 0; j < root.get(i).getChildrenCountBackup(); j++)
                        root.get(i).getChildItem(j).setChecked(bolcheck);
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;

            // Mirrors the back key handling in onResume, but this path is gated by allowTouch
            // instead of allowBack.
            case R.id.relativeBackButton_backup:
                if (_constants.allowTouch()) {
                    androidx.fragment.app.FragmentManager appfragment_manager = fragmentActivity.getSupportFragmentManager();
                    appfragment_manager.d();
                    int appfragment_count = appfragment_manager.getBackStackEntryCount();
                    int appfragment_popcount = appfragment_count - 1;

                    if (appfragment_popcount >= 0) {
                        androidx.fragment.app.Fragment topFragment = appfragment_manager.findFragmentByTag(appfragment_manager.getBackStackEntryAt(appfragment_popcount).getName());
                        _constants.currentScreen = topFragment.getTag();
                        topFragment.onResume();
                    }
                }
                break;
        }
    }

    /**
     * Sets the header checkbox to checked only when every child in groups 0 and 1 is checked. If
     * both groups are empty, the box is unchecked and made unclickable. Example: group 0 has two
     * checked children and group 1 has one unchecked child, so check becomes true and the box is
     * cleared.
     */
    void setCheckboxDeactive() {
        if (root == null)
            return;

        boolean check = false;
        if ((root.get(0).getChildrenCountBackup() == 0) && (root.get(1).getChildrenCountBackup() == 0)) {
            chkBoxBackup.setChecked(false);
            relativeChkBox.setClickable(false);
            return;
        } else
            relativeChkBox.setClickable(true);
        for (int j = 0; j < root.get(0).getChildrenCountBackup(); j++) {
            if (!root.get(0).getChildItem(j).getChecked()) {
                check = true;
                break;
            }
        }
        // The second group is scanned only when no unchecked child was found in the first.
        if (!check)
            for (int j = 0; j < root.get(1).getChildrenCountBackup(); j++) {
                if (!root.get(1).getChildItem(j).getChecked()) {
                    check = true;
                    break;
                }
            }
        if (check)
            chkBoxBackup.setChecked(false);
        else
            chkBoxBackup.setChecked(true);
    }

    /**
     * Captures the group and child positions and the file path when the row is bound. The adapter
     * binds a new listener on every redraw, so positions stay current after removals.
     */
    class Clean_App implements OnClickListener {
        int childPosition;
        int groupPosition;
        String filePath;

        public Clean_App(int groupPosition, int childPosition, String path) {
            this.childPosition = childPosition;
            this.filePath = path;
            this.groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            onSingleClean(filePath, childPosition, groupPosition);
        }
    }

    /**
     * Deletes one backup file, clears the matching Child_Apps backup flag, removes the row and
     * refreshes both lists. The package list is built only when AppManagerFragment's root has
     * exactly two groups. Otherwise it stays empty and indexOf returns -1.
     */
    void onSingleClean(String f_path, int childPosition, int groupPosition) {
        File file = null;
        AppManagerFragment fragment = AppManagerFragment.getInstance();
        file = new File(f_path);
        // The size is stored before the delete, because File.length reports 0 for a file that no
        // longer exists.
        _constants.storeBackupCleanData(file.length());
        file.delete();
        List<String> ListPackageName = new ArrayList<String>();
        if (fragment != null) {
            if (fragment.root != null) {
                if (fragment.root.size() == 2) {
                    for (int i = 0; i < fragment.root.get(1).getChildrenCount(); i++) {
                        if (fragment.root.get(1).getChildItem(i) instanceof Child_Apps) {
                            Child_Apps item = (Child_Apps) fragment.root.get(1).getChildItem(i);
                            ListPackageName.add(item.packageName);
                        }
                    }
                }
            }
        }
        // indexOf returns the first entry with an equal package name, or -1 when there is no
        // match. The index is then used to read the child at that position in AppManagerFragment's
        // second group.
        int index = ListPackageName.indexOf(root.get(groupPosition).getChildItem(childPosition).packageName);
        if (index != -1 && fragment.root.get(1).getChildItem(index) instanceof Child_Apps) {
            Child_Apps item = (Child_Apps) fragment.root.get(1).getChildItem(index);
            item.isBackupAvail = false;
        }
        // Removing the child shifts later children down by one. The adapter refresh at the end
        // rebinds every row with its new position.
        root.get(groupPosition).removeChildrenItem(childPosition);

        // A group emptied by this removal is unchecked and collapsed, the same as after a bulk
        // clean.
        if (root.get(groupPosition).getChildrenCountBackup() <= 0) {
            root.get(groupPosition).setChecked(false);
            if (exlistview != null)
                exlistview.collapseGroup(groupPosition);
        }
        if (root.get(0).getChildrenCountBackup() == 0 && root.get(1).getChildrenCountBackup() == 0) {
            chkBoxBackup.setChecked(false);
        }
        fragment.listAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads root directly for every count, group and child. All changes to check flags and
     * children appear only after notifyDataSetChanged.
     */
    public class ExpandableListAdapter extends AnimatedExpandableListAdapter {
        /**
         * These holder fields are reassigned on each getGroupView or getRealChildView call. The
         * setLayout and setData helpers read them, so they must run in the same call, right after
         * the assignment.
         */
        ViewHolder_Header holderHeader;
        ViewHolder_Child holderChild;
        ImageLoader imgLoader = new ImageLoader(_constants.mContext);

        @Override
        public int getGroupCount() {
            if (root != null)
                return root.size();
            else
                return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return root.get(groupPosition);
        }

        /**
         * Every id is 0 and hasStableIds is false, so the list identifies rows by position only.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        /**
         * AnimatedExpandableListAdapter asks for the real child count through this method. Here it
         * is the backup count of the group.
         */
        @Override
        public int getRealChildrenCount(int groupPosition) {
            return root.get(groupPosition).getChildrenCountBackup();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return root.get(groupPosition).getChildItem(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Looks up and styles the header views once for each newly inflated header. Later bindings
         * reuse the holder stored in the view's tag.
         */
        void setLayoutHeader(View v, final int groupPosition, float padding) {
            holderHeader.txtAppName = (TextView) v.findViewById(R.id.txtAppName);
            holderHeader.txtAppName.setTypeface(_constants.robotoRegular);
            holderHeader.txtAppName.setText(root.get(groupPosition).getTitle());
            holderHeader.txtAppName.setTextSize(Integer.parseInt(_constants.resources.getString(R.string.headerbackup)) * _constants.provision1 / 100f);

            holderHeader.chkBox = (CheckBox) v.findViewById(R.id.chkBox);
            holderHeader.chkBox.setVisibility(View.VISIBLE);
            holderHeader.relativeChkBox = (RelativeLayout) v.findViewById(R.id.relativeChkBox);
            holderHeader.txtAppCount = (TextView) v.findViewById(R.id.txtAppCount);
            holderHeader.imgIndicator = (ImageView) v.findViewById(R.id.imgGroupIndicator);
        }

        /**
         * The listener is attached again on every bind so it carries the current group position.
         * Empty groups are dimmed to 0.3 alpha and disabled.
         */
        void setDataHeader(Group_Backup group, final int groupPosition) {
            boolean notcheckChild = false;
            holderHeader.txtAppName.setText(group.getTitle());
            holderHeader.txtAppCount.setText("" + group.getChildrenCountBackup());
            holderHeader.chkBox.setChecked(group.getChecked());
            holderHeader.relativeChkBox.setOnClickListener(new ClickHeader(groupPosition));

            if (group.getChildrenCountBackup() <= 0) {
                holderHeader.relativeChkBox.setAlpha(0.3f);
                holderHeader.relativeChkBox.setEnabled(false);
                holderHeader.chkBox.setChecked(false);
            } else {
                holderHeader.relativeChkBox.setAlpha(1);
                holderHeader.relativeChkBox.setEnabled(true);
            }
            // The checkbox finally reflects the children, not the group's own flag set a few lines
            // above. It is checked only when the group has children and all of them are checked.
            // Example: 3 children with 2 checked leaves it unchecked.
            if (root.get(groupPosition).getChildrenCountBackup() <= 0) {
                notcheckChild = true;
            } else {
                for (int i = 0; i < root.get(groupPosition).getChildrenCountBackup(); i++) {
                    if (!root.get(groupPosition).getChildItem(i).getChecked()) {
                        notcheckChild = true;
                        break;
                    }
                }
            }
            if (notcheckChild)
                holderHeader.chkBox.setChecked(false);
            else
                holderHeader.chkBox.setChecked(true);
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded, View v, ViewGroup parent) {
            final Group_Backup group = (Group_Backup) getGroup(groupPosition);

            // A new header is inflated without a parent, and its holder is stored in the tag. A
            // recycled view brings back its holder from that tag.
            if (v == null) {
                LayoutInflater infalInflater = (LayoutInflater) _constants.mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = infalInflater.inflate(R.layout.header_backup, null);
                holderHeader = new ViewHolder_Header();
                setLayoutHeader(v, groupPosition, 12f);
                v.setTag(holderHeader);
            } else
                holderHeader = (ViewHolder_Header) v.getTag();

            // setBackground is used on Jelly Bean and later, and setBackgroundDrawable on older
            // versions. An expanded group shows right_arrow and a collapsed group shows
            // down_arrow.
            if (_constants.checkOsVersion(Build.VERSION_CODES.JELLY_BEAN)) {
                if (isExpanded)
                    holderHeader.imgIndicator.setBackground(_constants.resources.getDrawable(R.drawable.right_arrow));
                else
                    holderHeader.imgIndicator.setBackground(_constants.resources.getDrawable(R.drawable.down_arrow));
            } else {
                if (isExpanded)
                    holderHeader.imgIndicator.setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.right_arrow));
                else
                    holderHeader.imgIndicator.setBackgroundDrawable(_constants.resources.getDrawable(R.drawable.down_arrow));
            }
            setDataHeader(group, groupPosition);
            return v;
        }

        /**
         * Flips the group's own flag and copies it to all of that group's children. It then clears
         * the top checkbox if group 0 or group 1 has children and is unchecked, and checks it
         * otherwise. Example: toggling group 0 on while group 1 is empty checks the top box.
         */
        class ClickHeader implements OnClickListener {
            int groupPosition;

            public ClickHeader(int groupPosition) {
                this.groupPosition = groupPosition;
            }

            @Override
            public void onClick(View v) {
                boolean check = false;
                check = !root.get(groupPosition).getChecked();
                root.get(groupPosition).setChecked(check);

                for (int i = 0; i < root.get(groupPosition).getChildrenCountBackup(); i++)
                    root.get(groupPosition).getChildItem(i).setChecked(check);

                check = false;

                if (root.get(0).getChildrenCountBackup() > 0 && !root.get(0).getChecked())
                    check = true;

                if (root.get(1).getChildrenCountBackup() > 0 && !root.get(1).getChecked())
                    check = true;

                if (check)
                    chkBoxBackup.setChecked(false);
                else
                    chkBoxBackup.setChecked(true);

                adapter.notifyDataSetChanged();
            }
        }

        /**
         * The row's clean button sizes its text from the third entry of the cleanup array, while
         * the bottom clean button uses the second entry.
         */
        void setLayoutChild(View v) {
            holderChild.imgIcon = (ImageView) v.findViewById(R.id.imgIcon);
            holderChild.txtAppName = (TextView) v.findViewById(R.id.txtAppName);
            holderChild.txtVersionName = (TextView) v.findViewById(R.id.txtVersionName);
            holderChild.relativeFront = (RelativeLayout) v.findViewById(R.id.front);
            holderChild.btnClean = (Button) v.findViewById(R.id.btnClean);
            holderChild.btnClean.setText(_constants.resources.getStringArray(R.array.cleanup)[0]);
            holderChild.btnClean.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.cleanup)[2]) * _constants.provision1 / 100f);
            holderChild.btnInstall = (Button) v.findViewById(R.id.btnInstall);
            holderChild.btnInstall.setText(_constants.resources.getStringArray(R.array.install)[0]);
            holderChild.btnInstall.setTextSize(Integer.parseInt(_constants.resources.getStringArray(R.array.install)[1]) * _constants.provision1 / 100f);
            holderChild.chkBox = (CheckBox) v.findViewById(R.id.chkBox);
            holderChild.relativeChkBox = (RelativeLayout) v.findViewById(R.id.relativeChkBox);

            holderChild.txtAppName.setTypeface(_constants.robotoMedium);
            holderChild.txtVersionName.setTypeface(_constants.robotoRegular);
        }

        /**
         * Below Android O, the icon is loaded by package name through ImageLoader only when
         * child.ai is set. From O onward, Picasso loads a "pname:" address, which the
         * AppIconRequestHandler registered in onCreateView handles.
         */
        void setDataChild(Child_Backup child, int groupPosition, int childPosition) {
            holderChild.txtAppName.setText(child.appName);


            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (child.ai != null)
                    imgLoader.DisplayImage(child.packageName, R.drawable.ic_launcher, holderChild.imgIcon);
            } else
                mPicasso.load("pname:" + child.packageName).
                        placeholder(R.drawable.ic_launcher).noFade().
                        fit().centerCrop().into(holderChild.imgIcon);

            holderChild.txtVersionName.setText(child.versionName);

            // The install button is hidden for group 0 and shown for group 1.
            if (groupPosition == 0) {
                holderChild.btnInstall.setVisibility(View.GONE);
            } else {
                holderChild.btnInstall.setVisibility(View.VISIBLE);
            }


            holderChild.chkBox.setChecked(child.getChecked());
            // New listeners are created on every bind, so each one captures the row's current
            // positions, path and package info.
            holderChild.relativeChkBox.setOnClickListener(new ClickChild(groupPosition, childPosition, child));
            holderChild.btnClean.setOnClickListener(new Clean_App(groupPosition, childPosition, child.path));
            holderChild.btnInstall.setOnClickListener(new Install_App(childPosition, child.path, child.pInfo));
        }

        @Override
        public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View v, ViewGroup parent) {

            final Child_Backup child = (Child_Backup) getChild(groupPosition, childPosition);

            // Inflates the child layout once and keeps its holder in the tag. Recycled rows skip
            // setLayoutChild and only rebind their data.
            if (v == null) {
                LayoutInflater infalInflater = (LayoutInflater) _constants.mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = infalInflater.inflate(R.layout.child_backup, null);
                holderChild = new ViewHolder_Child();
                setLayoutChild(v);
                v.setTag(holderChild);
            } else
                holderChild = (ViewHolder_Child) v.getTag();

            setDataChild(child, groupPosition, childPosition);
            return v;
        }

        /**
         * Toggles one child. It then sets the group's flag to checked only if every child in that
         * group is checked. Finally it sets the top checkbox to checked only if every non-empty
         * group is checked. This check loops over all of root, while the other handlers look only
         * at indexes 0 and 1.
         */
        class ClickChild implements OnClickListener {
            int groupPosition;
            int childPosition;
            Child_Backup child;

            public ClickChild(int groupItem, int position, Child_Backup item) {
                groupPosition = groupItem;
                childPosition = position;
                child = item;
            }

            @Override
            public void onClick(View v) {
                boolean check_header = false;
                child.toggle();
                check_header = false;
                for (int i = 0; i < root.get(groupPosition).getChildrenCountBackup(); i++) {
                    if (!root.get(groupPosition).getChildItem(i).getChecked())
                        check_header = true;
                }
                if (check_header)
                    root.get(groupPosition).setChecked(false);
                else
                    root.get(groupPosition).setChecked(true);

                check_header = false;


                for (int i = 0; i < root.size(); i++) {
                    if (root.get(i).getChildrenCountBackup() != 0) {
                        if (!root.get(i).getChecked())
                            check_header = true;
                    }
                }
                if (check_header)
                    chkBoxBackup.setChecked(false);
                else
                    chkBoxBackup.setChecked(true);

                adapter.notifyDataSetChanged();
            }
        }

        class ViewHolder_Header {
            ImageView imgIndicator;
            TextView txtAppName, txtAppCount;
            RelativeLayout relativeChkBox;
            CheckBox chkBox;
        }

        class ViewHolder_Child {
            ImageView imgIcon;
            View view;
            TextView txtAppName;
            TextView txtVersionName;
            RelativeLayout relativeFront;
            Button btnClean, btnInstall;
            CheckBox chkBox;
            RelativeLayout relativeChkBox;
        }

        /**
         * Rows cannot be selected. All interaction goes through the checkbox areas and buttons
         * that have their own listeners.
         */
        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return false;
        }
    }

    /**
     * Sets isInstallFromApp and opens the backup file in a package installer, using request code
     * 120. On Android O and later, only a toast is shown.
     */
    class Install_App implements OnClickListener {
        public int childPosition;
        String filepath;

        public Install_App(int position, String path, PackageInfo packageInfo) {
            this.childPosition = position;
            this.filepath = path;
        }

        @Override
        public void onClick(View v) {
            _constants.isInstallFromApp = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Toast toast = Toast.makeText(_constants.mContext, _constants.resources.getString(R.string.toast_installapp), Toast.LENGTH_LONG);
                toast.show();
            } else {
                // On N up to O, the file is shared as a FileProvider content address with a read
                // grant. The authority is the app's package name plus a fixed suffix, and it must
                // match the provider declared for the app. Below N, a plain file address is used.
                if (_constants.checkOsVersion(Build.VERSION_CODES.N)) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.setDataAndType(
                            FileProvider.getUriForFile(fragmentActivity, fragmentActivity.getApplicationContext().
                                    getPackageName() + ".com.briletia.speed_booster_junk_cleaner.fileProvider", new File(filepath)),
                            "application/vnd.android.package-archive");
                    startActivityForResult(i, 120);
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.fromFile(new File(filepath)), "application/vnd.android.package-archive");
                    startActivityForResult(i, 120);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Disables back, sets a dark status bar, hides the action bar, list and bottom area, and shows
     * the animation panel. The dustbin then shakes through eleven 87 ms rotations that alternate
     * between -7 and 7 degrees and end at 0, about 957 ms in total.
     */
    public void boostAnimation(float cleansize) {

        _constants.allowBack = false;
        setStatusBarColor(Color.parseColor("#262A33"));
        rootView.findViewById(R.id.rel_actionbackup).setVisibility(View.GONE);
        rootView.findViewById(R.id.relativeAnimation).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.explistview).setVisibility(View.GONE);
        rootView.findViewById(R.id.relative).setVisibility(View.GONE);
        rootView.findViewById(R.id.relativeAnimation).setBackgroundColor(Color.rgb(38, 42, 51));

        AnimatorSet animation = new AnimatorSet();
        ImageView dustbin = rootView.findViewById(R.id.imgAnimCenterImage);
        dustbin.setBackgroundResource(R.drawable.dustbin_close);
        dustbin.setRotation(0);
        ObjectAnimator ani1 = ObjectAnimator.ofFloat(dustbin, "rotation", -7f);
        ani1.setDuration(87);
        ObjectAnimator ani2 = ObjectAnimator.ofFloat(dustbin, "rotation", 7f);
        ani2.setDuration(87);
        ObjectAnimator ani3 = ObjectAnimator.ofFloat(dustbin, "rotation", -7f);
        ani3.setDuration(87);
        ObjectAnimator ani4 = ObjectAnimator.ofFloat(dustbin, "rotation", 7f);
        ani4.setDuration(87);
        ObjectAnimator ani5 = ObjectAnimator.ofFloat(dustbin, "rotation", -7f);
        ani5.setDuration(87);
        ObjectAnimator ani6 = ObjectAnimator.ofFloat(dustbin, "rotation", 7f);
        ani6.setDuration(87);
        ObjectAnimator ani7 = ObjectAnimator.ofFloat(dustbin, "rotation", -7f);
        ani7.setDuration(87);
        ObjectAnimator ani8 = ObjectAnimator.ofFloat(dustbin, "rotation", 7f);
        ani8.setDuration(87);
        ObjectAnimator ani9 = ObjectAnimator.ofFloat(dustbin, "rotation", -7f);
        ani9.setDuration(87);
        ObjectAnimator ani10 = ObjectAnimator.ofFloat(dustbin, "rotation", 7f);
        ani10.setDuration(87);
        ObjectAnimator ani11 = ObjectAnimator.ofFloat(dustbin, "rotation", 0f);
        ani11.setDuration(87);


        animation.playSequentially(ani1, ani2, ani3, ani4, ani5, ani6, ani7, ani8, ani9, ani10, ani11);

        RelativeLayout imgInnerBar = (RelativeLayout) rootView.findViewById(R.id.imgInnerBar);
        imgInnerBar.setRotationY(0);
        animation.start();

        animation.setInterpolator(new LinearInterpolator());
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // When the shake ends, imgInnerBar flips to 180 degrees around Y over 1000 ms, and
            // runnable is posted to run 500 ms later, halfway through the flip.
            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator imageViewObjectAnimator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.imgInnerBar),
                        "rotationY", 180f);
                imageViewObjectAnimator.setDuration(1000);
                imageViewObjectAnimator.start();
                handler.postDelayed(runnable, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    /**
     * Swaps the center image to the checkmark and sets its Y rotation to -180. It changes the
     * inner bar's background and then schedules the screen change 1500 ms later. That is about 2
     * seconds after the shake ends.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            ImageView animImage = (ImageView) rootView.findViewById(R.id.imgAnimCenterImage);
            animImage.setBackgroundResource(R.drawable.checkmark_done);
            animImage.setRotationY(-180);
            RelativeLayout imgInnerBar = (RelativeLayout) rootView.findViewById(R.id.imgInnerBar);
            imgInnerBar.setBackgroundResource(R.drawable.inner_appmanager);
            handlerNewScreenLoad.postDelayed(runnableNewScreenLoad, 1500);

        }
    };

    /**
     * Sends cleanSize as the float "message" and passes along isFromOneTouch when that argument is
     * present. If the fragment manager is null, it returns before anything else, leaving the
     * animation panel showing and back disabled until onPause resets them.
     */
    Runnable runnableNewScreenLoad = new Runnable() {
        @Override
        public void run() {
            Bundle bundle = new Bundle();
            bundle.putFloat("message", cleanSize);
            if (getArguments() != null && getArguments().getString("isFromOneTouch") != null)
                bundle.putString("isFromOneTouch", getArguments().getString("isFromOneTouch"));

            androidx.fragment.app.FragmentManager fragment_manager = getFragmentManager();

            if (fragment_manager == null)
                return;

            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragment_manager.beginTransaction();

            if (new Random().nextInt(2) + 1 == 1) {
                FragmentAppClean fb = new FragmentAppClean();
            } else {
                FragmentAppClean2 fb = new FragmentAppClean2();
            }

            Fragment toFragment;

            // Switches between the two result screens on each clean through the countAppClean
            // preference. With 0 stored, FragmentAppClean is used and 1 is saved. Otherwise
            // FragmentAppClean2 is used and 0 is saved.
            if (_constants.preference.getInt("countAppClean", 0) == 0) {
                toFragment = FragmentAppClean.getInstance();
                _constants.editor.putInt("countAppClean", 1);
                _constants.editor.apply();

            } else {
                toFragment = FragmentAppClean2.getInstance();
                _constants.editor.putInt("countAppClean", 0);
                _constants.editor.apply();
            }
            toFragment.setArguments(bundle);
            // The target is passed with the container id and the tag "appmanager_cleanscreen_f",
            // and the same string is passed to the one-argument call.
            fragmentTransaction.a(R.id.containerMainScreen, toFragment, "appmanager_cleanscreen_f");
            fragmentTransaction.a("appmanager_cleanscreen_f");

            // An IllegalStateException from c() is caught and printed. The views below are still
            // restored and back is allowed again.
            try {
                fragmentTransaction.c();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
            rootView.findViewById(R.id.relativeAnimation).setVisibility(View.GONE);
            rootView.findViewById(R.id.rel_actionbackup).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.explistview).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.relative).setVisibility(View.VISIBLE);
            setStatusBarColor(Color.parseColor("#D9892B"));
            _constants.allowBack = true;

            // Shows the interstitial loaded in setLayout, but only if ads are enabled and loading
            // has finished. Otherwise nothing is shown.
            if (!_constants.preference.getBoolean("RemoveAds",false)) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

        }
    };

    /**
     * Restores the list layout and allowBack, so leaving during the animation does not leave the
     * screen in its animation state or with back disabled.
     */
    @Override
    public void onPause() {
        super.onPause();
        rootView.findViewById(R.id.relativeAnimation).setVisibility(View.GONE);
        rootView.findViewById(R.id.rel_actionbackup).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.explistview).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.relative).setVisibility(View.VISIBLE);
        _constants.allowBack = true;
    }

    /**
     * Runs only on Lollipop and later. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set before the
     * window will draw the given status bar colour.
     */
    void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = fragmentActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Collapses every group that has no children. It does nothing until both root and the list
     * view exist.
     */
    void setButtonDeactive() {
        if (root != null && exlistview != null) {
            for (int i = 0; i < root.size(); i++) {
                if (root.get(i).getChildrenCountBackup() <= 0)
                    exlistview.collapseGroup(i);
            }
        }
    }

    /**
     * Written by the bulk-clean branch of onClick. runnableNewScreenLoad reads it about 3 seconds
     * later, after the animation.
     */
    long cleanSize = 0;

    /**
     * Deletes every checked backup file and removes its row. Children are visited from last to
     * first, so removeChildrenItem(j) never shifts a child that has not been visited. Example:
     * with 4 children where 1 and 3 are checked, 3 is removed first and then 1. Only
     * AppManagerFragment's list is refreshed here, and onClick refreshes this fragment's list
     * afterwards.
     */
    public void setBackupClean() {
        File file = null;
        List<String> ListPackageName = new ArrayList<String>();
        AppManagerFragment fragment = AppManagerFragment.getInstance();
        if (fragment != null) {
            if (fragment.root != null) {
                if (fragment.root.size() == 2) {
                    for (int i = 0; i < fragment.root.get(1).getChildrenCount(); i++) {
                        if (fragment.root.get(1).getChildItem(i) instanceof Child_Apps) {
                            Child_Apps item = (Child_Apps) fragment.root.get(1).getChildItem(i);
                            ListPackageName.add(item.packageName);
                        }
                    }
                }
            }
        }
        // Each deleted child also clears isBackupAvail on the Child_Apps entry with the same
        // package name, found the same way as in onSingleClean.
        for (int i = root.size() - 1; i >= 0; i--) {
            for (int j = root.get(i).getChildrenCountBackup() - 1; j >= 0; j--) {
                if (root.get(i).getChildItem(j).getChecked()) {
                    if (fragment != null) {
                        int index = ListPackageName.indexOf(root.get(i).getChildItem(j).packageName);
                        if (index != -1 && fragment.root.get(1).getChildItem(index) instanceof Child_Apps) {
                            Child_Apps item = (Child_Apps) fragment.root.get(1).getChildItem(index);
                            item.isBackupAvail = false;
                        }
                    }
                    file = new File(root.get(i).getChildItem(j).path);
                    file.delete();
                    root.get(i).removeChildrenItem(j);
                }
            }
        }

        if (fragment != null && fragment.listAdapter != null) {
            fragment.listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates a new interstitial and picks the live or test ad unit from the isadlive flag. It
     * then requests an ad. The listener attached afterwards has empty callbacks, so a load or
     * failure changes nothing here.
     */
    public void InterstatitialAdsLoad(Context context) {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        if (_constants.isadlive)
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_id));
        else
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_testad));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdClosed() {

            }
        });
    }
}
