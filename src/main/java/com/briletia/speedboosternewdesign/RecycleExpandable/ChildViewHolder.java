package com.briletia.speedboosternewdesign.RecycleExpandable;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;

/**
 * Child row shared by the cleaner, app manager and backup lists. Views a row layout lacks stay
 * null (for example txtAppversion, head and back exist only in the app manager row).
 */
public class ChildViewHolder extends Rec_child_viewHolder {

  public final ImageView imgIcon;
  public final TextView txtAppName;
  public final TextView txtAppversion;
  public final TextView txtSize;
  public final CheckBox chkBox;
  public final RelativeLayout relativeChkbox;
  public final TextView txtuninstall;
  public final TextView txtbackup;
  /** The swipe row; swiping it reveals {@link #back} with the uninstall and backup actions. */
  public final com.daimajia.swipe.SwipeLayout head;
  public final View back;

  /**
   * All lookups run once per holder, so binding reuses these references instead of searching the
   * view tree on every bind.
   */
  public ChildViewHolder(View itemView) {
    super(itemView);
    imgIcon = itemView.findViewById(R.id.imgIcon);
    txtAppName = itemView.findViewById(R.id.txtAppName);
    txtAppversion = itemView.findViewById(R.id.txtAppversion);
    txtSize = itemView.findViewById(R.id.txtSize);
    chkBox = itemView.findViewById(R.id.chkBox);
    relativeChkbox = itemView.findViewById(R.id.relativeChkbox);
    txtuninstall = itemView.findViewById(R.id.txtuninstall);
    txtbackup = itemView.findViewById(R.id.txtbackup);
    // The field is typed as the library SwipeLayout, so this package's SwipeLayout subclass in the
    // row layout fits it.
    head = itemView.findViewById(R.id.head);
    back = itemView.findViewById(R.id.back);
  }

  /**
   * Despite its name, this sets the app name. It throws NullPointerException on a row layout
   * without txtAppName.
   */
  public void setArtistName(String name) {
    txtAppName.setText(name);
  }
}
