/*
 * Binds an expandable list of app groups, made of group headers and swipeable app rows. Groups
 * whose title contains the third-party string get checkboxes. Ticking a header ticks all of its
 * apps, and ticking apps one by one ticks the header once the static counter reaches the group's
 * child count. Third-party rows offer uninstall and backup, other rows offer disable, and each
 * action goes to the AppManager fragment, which is also asked to refresh its backup button on
 * every bind. Right-to-left languages change the name alignment and the swipe edge.
 */
package com.briletia.speedboosternewdesign.adepters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.ChildViewHolder;
import com.briletia.speedboosternewdesign.RecycleExpandable.GenreViewHolder;
import com.briletia.speedboosternewdesign.RecycleExpandable.Genre_Appmanager;
import com.briletia.speedboosternewdesign.RecycleExpandable.Group_AdvancedCleaner;
import com.briletia.speedboosternewdesign.RecycleExpandable.Group_Appmanager;
import com.briletia.speedboosternewdesign.RecycleExpandable.Rec_expandable_ViewAdapter;
import com.briletia.speedboosternewdesign.RecycleExpandable.Recycle_ExpandableGroup;
import com.briletia.speedboosternewdesign.RecycleExpandable.SwipeLayout;
import com.briletia.speedboosternewdesign.fragment.AppManager;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.AppIconRequestHandler;
import com.briletia.speedboosternewdesign.util.Child_Apps;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppmanagerAdapter extends Rec_expandable_ViewAdapter <GenreViewHolder, ChildViewHolder> {
    /**
     * Holds the header of the group bound most recently. Each group bind overwrites it, and so
     * does a header click.
     */
    private Group_Appmanager groupobj;
    private final Picasso mPicasso;
    private final Context mContext;
    /**
     * Because it is static, every instance shares it. It counts ticked app rows and is compared
     * against a group's child count.
     */
    public static int counter = 0;
    private final AppManager appManager;
    private final Constants constants = Constants.getInstance();

    public AppmanagerAdapter(List<? extends Recycle_ExpandableGroup> recycle_ExpandableGroupList, Context mcontext, AppManager appManager) {
        super(recycle_ExpandableGroupList);
        this.mContext = mcontext;
        // Each adapter builds its own Picasso instance with the app icon request handler, and rows
        // load icons through "pname:" URIs.
        Picasso.Builder builder = new Picasso.Builder(mcontext);
        builder.addRequestHandler(new AppIconRequestHandler(mcontext));
        mPicasso = builder.build();
        this.appManager = appManager;
    }

    @Override
    public GenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // The locale is set before inflating so that text resolved during inflation uses the
        // selected language.
        constants.setLocale(mContext);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_appmgr, parent, false);
        return new GenreViewHolder(view);

    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        constants.setLocale(mContext);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_appmgr, parent, false);
        return new ChildViewHolder(view);

    }

    @Override
    public void onBindChildViewHolder(final ChildViewHolder holder, final int pos, final Recycle_ExpandableGroup group, final int inner_pos) {

        // pos is the row's position in the whole adapter, while inner_pos indexes the app within
        // its group's item list.
        final Child_Apps app = (Child_Apps) ((Genre_Appmanager) group).getItems().get(inner_pos);
        final Group_Appmanager _groupobj = ((Genre_Appmanager) group).get_groupObject();
        if (((Genre_Appmanager) group).getItems().get(inner_pos) instanceof Child_Apps) {
            if (holder.imgIcon != null && mPicasso != null) {
                mPicasso.load("pname:" + app.packageName).placeholder(R.drawable.ic_launcher).into(holder.imgIcon);
            }
            holder.txtAppversion.setText(app.versionName);
            holder.txtAppName.setText(app.appName);
            String lang = SharedPreferenceApplication.getInstance().getSelLanguage(mContext);
            // For ar, ur and iw the app name is aligned to the end, and for every other language
            // to the start.
            if(lang.equalsIgnoreCase("ar") || lang.equalsIgnoreCase("ur") || lang.equalsIgnoreCase("iw")){
                holder.txtAppName.setGravity(Gravity.END);
            }else {
                holder.txtAppName.setGravity(Gravity.START);
            }

            holder.txtSize.setVisibility(View.GONE);

            SharedPreferenceApplication sharedPreferenceApplication = SharedPreferenceApplication.getInstance();
            // For ar, iw, fa and ur the row swipes from the left edge and is laid out right to
            // left. All other languages swipe from the right.
            if ( sharedPreferenceApplication.getSelLanguage(mContext).equalsIgnoreCase("ar") ||
                    sharedPreferenceApplication.getSelLanguage(mContext).equalsIgnoreCase("iw")||
                    sharedPreferenceApplication.getSelLanguage(mContext).equalsIgnoreCase("fa")||
                    sharedPreferenceApplication.getSelLanguage(mContext).equalsIgnoreCase("ur"))
            {
                holder.head.setDragEdge(SwipeLayout.DragEdge.Left);
                holder.head.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }else {
                holder.head.setDragEdge(SwipeLayout.DragEdge.Right);
            }

            // The group's kind is decided by whether its title contains the localized third-party
            // string. A change to that resource therefore changes which rows get checkboxes.
            if (_groupobj.getTitle().contains(mContext.getString(R.string.thirdparty))) {
                holder.relativeChkbox.setVisibility(View.VISIBLE);
                holder.txtuninstall.setVisibility(View.VISIBLE);
                holder.txtbackup.setText(mContext.getString(R.string.backup));
                // The tick is set again from the model because holders are recycled.
                holder.chkBox.setChecked(app.getChecked());

                // The row area and the checkbox toggle the same way. Both need
                // constants.allowTouch() and appManager.allowCheckBoxTap to be true.
                holder.relativeChkbox.setOnClickListener(v -> {
                    final Group_Appmanager _group = ((Genre_Appmanager) group).get_groupObject();
                    if (constants.allowTouch()) {
                        if (appManager.allowCheckBoxTap) {
                            checkListnerforChild(((Child_Apps) (((Genre_Appmanager) group).getItems().get(inner_pos))), _group, holder, pos);
                        }
                    }
                });
                holder.chkBox.setOnClickListener(v -> {
                    final Group_Appmanager _group = ((Genre_Appmanager) group).get_groupObject();
                    if (constants.allowTouch()) {
                        if (appManager.allowCheckBoxTap) {
                            checkListnerforChild(((Child_Apps) (((Genre_Appmanager) group).getItems().get(inner_pos))), _group, holder, pos);
                        }
                    }
                });
                // The fragment receives the inner position and the package name, read again from
                // the group at click time.
                holder.txtuninstall.setOnClickListener(v -> appManager.thirdpartyuninstall(inner_pos, ((Child_Apps) (((Genre_Appmanager) group).getItems().get(inner_pos))).packageName));
                holder.txtbackup.setOnClickListener(v -> appManager.takebackup(inner_pos, ((Child_Apps) (((Genre_Appmanager) group).getItems().get(inner_pos))).packageName));
                // txtSize was hidden above and is shown again only for apps that have a backup.
                if (((Child_Apps) ((Genre_Appmanager) group).getItems().get(inner_pos)).isBackupAvail)
                    holder.txtSize.setVisibility(View.VISIBLE);
                else
                    holder.txtSize.setVisibility(View.GONE);

            } else {
                // In non-third-party groups the same swipe button becomes disable, uninstall is
                // hidden, and the checkbox is made INVISIBLE so that it still takes its space.
                holder.txtbackup.setText(mContext.getString(R.string.disable));
                holder.txtuninstall.setVisibility(View.GONE);
                holder.relativeChkbox.setVisibility(View.INVISIBLE);
                holder.txtbackup.setOnClickListener(v -> appManager.disableSystemApp(((Child_Apps) (((Genre_Appmanager) group).getItems().get(inner_pos))).packageName));
            }
            holder.back.setVisibility(View.VISIBLE);
        }
        // Runs after every child bind, whatever type the item is.
        appManager.checkToShowBackupButton();
    }

    /**
     * An untick always clears the group header's tick. A tick sets it only when counter equals the
     * group's child count. For example, in a group of 3 with counter at 2, the third tick makes
     * counter 3 and ticks the header. Both paths notify positions 0 to pos-1, with
     * Group_AdvancedCleaner.class as payload, so that the header above the row is redrawn.
     */
    private void checkListnerforChild(Child_Apps c, Group_Appmanager _group, ChildViewHolder holder, int pos) {
        if (c.getChecked()) {
            c.setChecked(false);
            counter--;
            holder.chkBox.setChecked(false);
            _group.setChecked(false);
            notifyItemRangeChanged(0, pos, Group_AdvancedCleaner.class);
        } else {
            counter++;
            c.setChecked(true);
            holder.chkBox.setChecked(true);
            List list = _group.getchildlist();
            // The static counter is compared with this group's list size. The group's own checked
            // flag must still be false for it to be set here.
            if (!_group.getChecked() && list.size() == counter) {
                _group.setChecked(true);
                notifyItemRangeChanged(0, pos, Group_AdvancedCleaner.class);
            }
        }
    }

    @Override
    public void onBindGroupViewHolder(GenreViewHolder holder, final int pos, Recycle_ExpandableGroup group) {
        // Every group bind also asks the fragment to recheck whether its backup button should
        // show.
        groupobj = ((Genre_Appmanager) group).get_groupObject();
        appManager.checkToShowBackupButton();

        holder.genreName.setText(groupobj.getTitle());

        // Any language other than en gets a smaller header text of 11sp, since setTextSize(int) is
        // measured in sp.
        if (!SharedPreferenceApplication.getInstance().getSelLanguage(mContext).equalsIgnoreCase("en"))
        {
            holder.genreName.setTextSize(11);
        }
        // An empty group loses its click listeners, is shown unticked and shows "0", so a recycled
        // holder keeps nothing from an earlier group.
        if (groupobj.getChildrenCount() == 0) {
            holder.rel_Main.setOnClickListener(null);
            holder.relativeChkbox.setOnClickListener(null);
            holder.chkBox.setChecked(false);
            holder.txtSize.setText("0");

        } else {
            if (groupobj.getTitle().contains(mContext.getString(R.string.thirdparty))) {
                holder.relativeChkbox.setVisibility(View.VISIBLE);
                holder.txtSize.setVisibility(View.INVISIBLE);
                holder.chkBox.setChecked(groupobj.getChecked());

                // A header click sets every child to the new state through setgrouplist and
                // refreshes size+1 rows from pos, header included, with Child_Apps.class as
                // payload. It then sets counter to 0 or to the child count, so a group of 5 gives
                // 5, which matches the comparison in checkListnerforChild.
                holder.relativeChkbox.setOnClickListener(v -> {
                    final Group_Appmanager _group = ((Genre_Appmanager) group).get_groupObject();
                    groupobj = _group;
                    if (constants.allowTouch()) {
                        if (groupobj.getChecked()) {
                            holder.chkBox.setChecked(false);
                            groupobj.setChecked(false);
                            setgrouplist(((Genre_Appmanager) group).get_groupObject(), false);
                            notifyItemRangeChanged(pos, groupobj.getchildlist().size() + 1, Child_Apps.class);
                            counter = 0;
                        } else {
                            holder.chkBox.setChecked(true);
                            groupobj.setChecked(true);
                            setgrouplist(((Genre_Appmanager) group).get_groupObject(), true);
                            notifyItemRangeChanged(pos, groupobj.getchildlist().size() + 1, Child_Apps.class);
                            counter = groupobj.getchildlist().size();
                        }
                    }
                });
            }
            else {
                // Other groups show no checkbox and show their number of apps instead.
                holder.relativeChkbox.setVisibility(View.GONE);
                holder.txtSize.setVisibility(View.VISIBLE);
                String size12 = String.valueOf(((Genre_Appmanager) group).get_groupObject().getchildlist().size());
                holder.txtSize.setText(size12);
            }
        }
    }

    /**
     * Sets the checked flag on each Child_Apps in the list and skips items of any other type. The
     * backward loop gives the same result as a forward one.
     */
    private void setgrouplist(Group_Appmanager _groupObject, boolean isselect) {
        List l = _groupObject.getchildlist();
        for (int index = l.size() - 1; index >= 0; index--) {
            if (l.get(index) instanceof Child_Apps)
                ((Child_Apps) l.get(index)).setChecked(isselect);
        }
    }

}
