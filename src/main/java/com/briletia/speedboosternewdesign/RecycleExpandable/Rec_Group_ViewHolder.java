package com.briletia.speedboosternewdesign.RecycleExpandable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of a group header row; a click on the row is passed on as a group click.
 */
public abstract class Rec_Group_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  private OnGroupClickListener listener;

  public Rec_Group_ViewHolder(View itemView) {
    super(itemView);
    itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if (listener != null) {
      // The position at click time is passed on. During a pending layout change it can be
      // RecyclerView.NO_POSITION (−1).
      listener.onGroupClick(getAdapterPosition());
    }
  }

  public void setOnGroupClickListener(OnGroupClickListener listener) {
    this.listener = listener;
  }

  /**
   * Empty hooks for subclasses to override.
   */
  public void expand() {
  }

  public void collapse() {
  }
}
