package com.briletia.speedboosternewdesign.RecycleExpandable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a child row below a group header.
 */
public abstract class Rec_child_viewHolder extends RecyclerView.ViewHolder {

  /**
   * Adds nothing to ViewHolder. It only keeps child holders apart from group holders by type.
   */
  public Rec_child_viewHolder(View itemView) {
    super(itemView);
  }
}
