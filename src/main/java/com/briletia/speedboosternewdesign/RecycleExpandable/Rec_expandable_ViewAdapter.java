package com.briletia.speedboosternewdesign.RecycleExpandable;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.template.UnifiedNativeAdViewHolder;
import com.briletia.speedboosternewdesign.util.Admobe_netive_controller;

import app.text.TextHelper;

import java.util.List;

/**
 * The base class for an {@link RecyclerView.Adapter}. This
 * adapter manages the functionality for expanding and collapsing {@link RecyclerView.ViewHolder}
 * objects that represent an {@link Recycle_ExpandableGroup}. It should only be used in situations where
 * the {@link Recycle_ExpandableGroup} is used to denote a one-level hierarchy.
 * The model this provides is as follows:
 *
 * <Group>
 *   -- <Item/>
 * <Group2>
 *   -- <Item/>
 *   -- <Item/>
 *
 *  In this example, {@code <Group>} is represented by a special view holder,
 *  the {@link Rec_Group_ViewHolder} (which has special support for expanding and
 *  collapsing) while each {@code <Item>} is represented by a {@link Rec_child_viewHolder}.
 *  {@code <Group2>} is also represented by a {@link Rec_Group_ViewHolder} and
 *  its items are also represented by a ChildViewHolder.
 *
 * */

public abstract class Rec_expandable_ViewAdapter<GVH extends Rec_Group_ViewHolder, CVH extends Rec_child_viewHolder>
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ExpandCollapseListener,  OnGroupClickListener,OnChildClickListner{

  private OnGroupClickListener groupClickListener;
  public final Rec_expandableList expandableList;
  private final Rec_ExpandCollapseController expandCollapseController;
  private GroupExpandCollapseListener expandCollapseListener;
 public RecyclerView recyclerView;


  /**
   * Default constructor which requires a {@link List} of a
   * {@link Recycle_ExpandableGroup} instances to represent the data set being represented
   * by this {@link Rec_expandable_ViewAdapter}
   *
   * @param groups The list of {@link Recycle_ExpandableGroup} instances that contain the actual
   *               data to display in this adapter.
   */
  public Rec_expandable_ViewAdapter(List<? extends Recycle_ExpandableGroup> groups) {
    // The list holds the groups and tracks which are expanded; the controller shares it and calls
    // this adapter back through ExpandCollapseListener.
    expandableList = new Rec_expandableList(groups);
    expandCollapseController = new Rec_ExpandCollapseController(expandableList, this);
  }

  /**
   * The onCreateViewHolder implementation should always return a
   * {@link RecyclerView.ViewHolder} instance corresponding to a group
   * view for this position.
   *
   * @param parent The parent {@link ViewGroup} to extract LayoutParams
   *               from.
   * @return A {@link RecyclerView.ViewHolder} corresponding to a
   * group item.
   */
  public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

  /**
   * The onCreateViewHolder implementation should always return a
   * {@link RecyclerView.ViewHolder} instance corresponding to a child
   * view for this position.
   *
   * @param parent The parent {@link ViewGroup} to extract LayoutParams
   *               from.
   * @return A {@link RecyclerView.ViewHolder} corresponding to a
   * child item.
   */
  public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

  /**
   * The onBindViewHolder implementation should update the contents of the
   * {@link RecyclerView.ViewHolder} to reflect the item at the given
   * position while also taking the expanded/collapsed state of the group into account.
   *
   * @param holder A {@link RecyclerView.ViewHolder} which should be updated to
   *               represent the contents of the child item at the given position.
   * @param flatPosition The flat position in the list to bind this {@link RecyclerView.ViewHolder} to
   * @param group The the {@link Recycle_ExpandableGroup} that this child belongs to
   * @param childIndex The index of this child item in the given {@code group}
   */
  public abstract void onBindChildViewHolder(
      CVH holder,
      int flatPosition,
      Recycle_ExpandableGroup group,
      int childIndex);

  /**
   * The onBindViewHolder implementation should update the contents of the
   * {@link RecyclerView.ViewHolder} to reflect the item at the given
   * position while also taking the expanded/collapsed state of the group into account.
   *
   * @param holder A {@link RecyclerView.ViewHolder} which should be updated to
   *               represent the contents of the group item at the given position.
   * @param flatPosition The flat position in the list to bind this {@link RecyclerView.ViewHolder} to
   * @param group The the {@link Recycle_ExpandableGroup} to bind data from
   */
  public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, Recycle_ExpandableGroup group);

  public List<? extends Recycle_ExpandableGroup> getGroups() {
    return expandableList.groups;
  }

  @Override
  public int getItemCount() {
    // Counts only visible rows: every group header plus the children of expanded groups. Children
    // of collapsed groups are not counted.
    return expandableList.getVisibleItemCount();
  }

  @Override
  public int getItemViewType(int flatPosition) {
    // Type codes used in this adapter are 2 for a group header, 1 for a child and 3 for a native
    // ad row.
    return expandableList.getUnflattenedPosition(flatPosition).type;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // Kept so subclasses can reach the attached list.
    this.recyclerView=recyclerView;

  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {
    // Maps the flat adapter position back to a group index and, for non-header rows, a child index
    // inside that group.
    Rec_expandable_ListPosition listPosition = expandableList.getUnflattenedPosition(flatPosition);
    Recycle_ExpandableGroup group = expandableList.getExpandableGroup(listPosition);
    switch (listPosition.type) {
      case 2: // group
        Rec_Group_ViewHolder groupViewHolder = (Rec_Group_ViewHolder) holder;
        onBindGroupViewHolder((GVH) groupViewHolder, flatPosition, group);
        // A group with no items gets no expand or collapse call, so its holder keeps whatever
        // state it was bound with.
        if(group.getItemCount()>0) {
          if (isGroupExpanded(group)) {
            groupViewHolder.expand();
          } else {
            groupViewHolder.collapse();
          }
        }
        break;
      case 1: // child
        onBindChildViewHolder(
            (CVH) holder, flatPosition, group, listPosition.childPos);
        break;
      case 3: // native ad
        // When ads are removed or there is no connection, an ad row is left unbound and shows
        // whatever it last displayed.
        if(!SharedPreferenceApplication.getInstance().getRemovedAds(Constants.constants.mContext)&& Constants.getInstance().checkInternetConnection()) {

            final UnifiedNativeAdViewHolder viewHolder = (UnifiedNativeAdViewHolder) holder;

            // This assumes an ad row's group is a Genre_Appmanager whose item at childPos is a
            // NativeAd; anything else throws ClassCastException here.
            NativeAd nativeAd = (NativeAd) ((Genre_Appmanager) group).getItems().get(listPosition.childPos);
                if (nativeAd != null) {
            populateNativeAdView(nativeAd, viewHolder.getAdView());
                } else if (Admobe_netive_controller.getInstance().nativeAd != null) {
                    // Fall back to the shared preloaded ad
                    populateNativeAdView(Admobe_netive_controller.getInstance().nativeAd, viewHolder.getAdView());
                }
            }
        break;
    }
  }

  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // With ads removed, only types 1 and 2 get a holder and any other type returns null, so no ad
    // rows may be in the list in that state.
    if(SharedPreferenceApplication.getInstance().getRemovedAds(Constants.getInstance().mContext)){
      switch (viewType) {
        case 2: // group
          GVH gvh = onCreateGroupViewHolder(parent, viewType);
          // Header clicks come back to onGroupClick, which drives expand and collapse.
          gvh.setOnGroupClickListener(this);
          return gvh;
        case 1: // child
          return onCreateChildViewHolder(parent, viewType);
        default:
          return null;
      }
    }else {
      switch (viewType) {
        case 2: // group
          GVH gvh = onCreateGroupViewHolder(parent, viewType);
          gvh.setOnGroupClickListener(this);
          return gvh;
        case 1: // child
          return onCreateChildViewHolder(parent, viewType);

        case 3:
          // Create the view holder (and inflate the layout) for each
          // native ad.
          return new UnifiedNativeAdViewHolder(TextHelper.inflate(parent, R.layout.ad_unifiednewfinal, parent, false));

        default:
          // Any unrecognised view type is treated as an ad row.
          return new UnifiedNativeAdViewHolder(TextHelper.inflate(parent, R.layout.ad_unifiednewfinal, parent, false));
      }
    }
  }

  /**
   * A missing body or call-to-action is made INVISIBLE, so it keeps its layout space. A missing
   * icon is made GONE, so its space collapses.
   */
  private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

// These assets aren't guaranteed to be in every native ad, so it's important to
// check before trying to display them.
    if (nativeAd.getBody() == null) {
      adView.getBodyView().setVisibility(View.INVISIBLE);
    } else {
      adView.getBodyView().setVisibility(View.VISIBLE);
      ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
    }

    if (nativeAd.getCallToAction() == null) {
      adView.getCallToActionView().setVisibility(View.INVISIBLE);
    } else {
      adView.getCallToActionView().setVisibility(View.VISIBLE);
      ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
    }

    if (nativeAd.getIcon() == null) {
      adView.getIconView().setVisibility(View.GONE);
    } else {
      ((ImageView) adView.getIconView()).setImageDrawable(
          nativeAd.getIcon().getDrawable());
      adView.getIconView().setVisibility(View.VISIBLE);
    }

// Assign native ad object to the native view.
    adView.setNativeAd(nativeAd);

  }

  /**
   * Toggles the expanded/collapsed state of the {@link Recycle_ExpandableGroup}
   * at the given {@code flatPos}
   */
  public boolean toggleGroup(int flatPos) {
    return expandCollapseController.toggleGroup(flatPos);
  }

  public boolean isGroupExpanded(int flatPos) {
    return expandCollapseController.isGroupExpanded(flatPos);
  }

  public boolean isGroupExpanded(Recycle_ExpandableGroup group) {
    return expandCollapseController.isGroupExpanded(group);
  }

  /**
   * The outer listener is told first and cannot veto the click; the toggle always runs and its
   * result is returned.
   */
  @Override
  public boolean onGroupClick(int flatPos) {
    if (groupClickListener != null) {
      groupClickListener.onGroupClick(flatPos);
    }
    return expandCollapseController.toggleGroup(flatPos);
  }

  @Override
  public void onChild_click() {
  }

  @Override
  public void onGroupExpanded(int positionStart, int itemCount) {
    // positionStart is the first child row, so positionStart - 1 is the group header, which is
    // rebound to update its state. For example, expanding a header at row 3 with 2 children
    // inserts rows 4 and 5 and refreshes row 3.
    notifyItemChanged(positionStart - 1);
    if (itemCount > 0) {
      notifyItemRangeInserted(positionStart, itemCount);
      if (expandCollapseListener != null) {
        int groupIndex =
            expandableList.getUnflattenedPosition(positionStart).groupPos;
        expandCollapseListener.onGroupExpanded(getGroups().get(groupIndex));
      }

    }
  }

  @Override
  public void onGroupCollapsed(int positionStart, int itemCount) {
    // After collapse, positionStart - 1 is still the header row and is refreshed.
    notifyItemChanged(positionStart - 1);
    if (itemCount > 0) {
      notifyItemRangeRemoved(positionStart, itemCount);
      if (expandCollapseListener != null) {
        int groupIndex =
            expandableList.getUnflattenedPosition(positionStart - 1).groupPos;
        expandCollapseListener.onGroupCollapsed(getGroups().get(groupIndex));
      }
    }
  }


}
