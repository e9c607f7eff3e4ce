/*
 * Holds the views of a group header row, looked up once by id when the holder is built, so binding
 * code can set title, size and checkbox without searching the layout again.
 */
package com.briletia.speedboosternewdesign.RecycleExpandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;

/**
 * Group header row: title, size or count, and a checkbox inside a clickable area.
 */
public class GenreViewHolder extends Rec_Group_ViewHolder {

  public final TextView genreName;
  public final TextView txtSize;
  public final CheckBox chkBox;
  public final RelativeLayout relativeChkbox;
  public final View rel_Main;

  public GenreViewHolder(View itemView) {
    // The superclass constructor registers the row's click handler, which passes clicks on as
    // group clicks.
    super(itemView);
    genreName = itemView.findViewById(R.id.genreName);
    txtSize = itemView.findViewById(R.id.txtSize);
    chkBox = itemView.findViewById(R.id.chkBox);
    relativeChkbox = itemView.findViewById(R.id.relativeChkbox);
    rel_Main = itemView.findViewById(R.id.rel_Main);
  }

  /**
   * Reads the title from the group itself, so any group type can be bound.
   */
  public void setGenreTitle(Recycle_ExpandableGroup genre) {
    genreName.setText(genre.getTitle());
  }
}
