/*
 * Shows the ignore list as rows with an app name, an icon and a delete button, and lets the user
 * remove entries from it. A tap on a row's delete button removes that entry from the database
 * handler and from the backing list, then tells the RecyclerView which row went away. When the
 * last entry is gone, the ignore-list fragment is asked to show its empty state. Icons come from a
 * Picasso instance built here with an extra request handler for app icons.
 */
package com.briletia.speedboosternewdesign.adepters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.IgnoreRamScreen_Fragment;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.DatabaseHandler;
import com.briletia.speedboosternewdesign.util.AppIconRequestHandler;
import com.briletia.speedboosternewdesign.util.DetailProcess;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Adapter_Ignorelist_Remove extends RecyclerView.Adapter<Adapter_Ignorelist_Remove.MyViewHolder> {
    /**
     * The list passed in is kept as the same object, so removals made here also change the
     * caller's list.
     */
    private final List<DetailProcess> ignoreLists;
    private final Picasso mPicasso;
    private final Context mContext;
    private final DatabaseHandler databaseHandler;
    private final Constants constants = Constants.getInstance();

    public Adapter_Ignorelist_Remove(Context mcontext, List<DetailProcess> ignorelist) {
        this.ignoreLists = ignorelist;
        // Each adapter builds its own Picasso instance, so the icon handler added below applies
        // only to loads made through mPicasso.
        Picasso.Builder builder = new Picasso.Builder(mcontext);
        builder.addRequestHandler(new AppIconRequestHandler(mcontext));
        mPicasso = builder.build();
        this.mContext = mcontext;
        databaseHandler = DatabaseHandler.getInstance(mcontext);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
        return ignoreLists != null ? ignoreLists.size() : 0;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout relativeChkbox;
        public final TextView txtAppName;
        public final TextView txtSize;
        public final ImageView imgIcon;
        public final ImageView imgcheck;
        public final RelativeLayout rel_check;

        public MyViewHolder(View view) {
            super(view);
            relativeChkbox = (RelativeLayout) view.findViewById(R.id.relativeChkbox);
            txtAppName = (TextView) view.findViewById(R.id.txtAppName);
            txtSize = (TextView) view.findViewById(R.id.txtSize);
            imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            imgcheck = (ImageView) view.findViewById(R.id.imgcheck);
            rel_check = (RelativeLayout)view.findViewById(R.id.rel_check);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {

        // The shared row layout also has a size text and a checkbox. This screen hides both and
        // uses rel_check as a delete button.
        holder.txtSize.setVisibility(View.GONE);
        holder.relativeChkbox.setVisibility(View.GONE);
        holder.imgcheck.setImageResource(R.drawable.ignore_delete);

        holder.txtAppName.setText(ignoreLists.get(pos).getTitle());
        holder.rel_check.setVisibility(View.VISIBLE);
        // Both branches request the same "pname:" URI, which goes to the request handler added in
        // the constructor, and show the launcher icon until it loads. On Android O and newer the
        // fade-in is skipped.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            mPicasso.load("pname:" + ignoreLists.get(pos).packageName).placeholder(R.drawable.ic_launcher).into(holder.imgIcon);
            } else {
            mPicasso.load("pname:" + ignoreLists.get(pos).packageName).placeholder(R.drawable.ic_launcher).noFade().into(holder.imgIcon);
        }
        holder.rel_check.setOnClickListener(v -> {
            if(constants.allowTouch()) {
                // The database entry is removed first, keyed by package name, while the list entry
                // at pos still exists to read it from.
                databaseHandler.removeAppData(ignoreLists.get(pos).packageName);
                ignoreLists.remove(pos);
                notifyItemRemoved(pos);
                // Rebinding the rows from pos onward gives their click listeners the new
                // positions, because each listener reads ignoreLists at the pos captured when it
                // was bound.
                notifyItemRangeChanged(pos, ignoreLists.size());
                if (ignoreLists.size() == 0) {
                    // The fragment is reached through its static instance, so it must exist when
                    // the last entry is removed.
                    IgnoreRamScreen_Fragment.getInstance().showNodata();
                }
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent but not attached, because RecyclerView adds it
        // itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.child_trash, parent, false);
        return new MyViewHolder(view);
    }
}
