/*
 * Lists processes that can be added to the ignore list. Each row shows the title and an icon
 * loaded by package name, with the size text and checkbox hidden and the add control shown.
 * Tapping add stores the package name through DatabaseHandler, removes the entry from the list
 * given to the constructor and updates the rows. When the list becomes empty, the
 * IgnoreRamScreenUnselect_Fragment singleton is told to show its no-data state.
 */
package com.briletia.speedboosternewdesign.adepters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.IgnoreRamScreenUnselect_Fragment;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.DatabaseHandler;
import com.briletia.speedboosternewdesign.util.AppIconRequestHandler;
import com.briletia.speedboosternewdesign.util.DetailProcess;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Adapter_Ignorelist_Add extends RecyclerView.Adapter<Adapter_Ignorelist_Add.MyViewHolder> {

    private final Picasso mPicasso;

    /**
     * The caller's list itself is kept, so the removals made on tap are visible to whoever passed
     * it in.
     */
    private final List<DetailProcess> ignoreLists;
    private final DatabaseHandler databaseHandler;
    private final Context mContext;
    private final Constants constants = Constants.getInstance();

    public Adapter_Ignorelist_Add(Context act_applications, List<DetailProcess> list) {
        this.ignoreLists = list;
        Picasso.Builder builder = new Picasso.Builder(act_applications);
        builder.addRequestHandler(new AppIconRequestHandler(act_applications));
        mPicasso = builder.build();
        mContext = act_applications;
        databaseHandler = DatabaseHandler.getInstance(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return ignoreLists != null ? ignoreLists.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int i) {
        // The size text and checkbox are hidden on every bind, so reused holders always have the
        // same add-only look.
        holder.txtSize.setVisibility(View.GONE);
        holder.relativeChkbox.setVisibility(View.GONE);

        holder.imgcheck.setImageResource(R.drawable.ignore_add);
        holder.txtAppName.setText(ignoreLists.get(i).getTitle());
        holder.rel_check.setVisibility(View.VISIBLE);

        // Both branches issue the same "pname:" request with the launcher icon as placeholder.
        // Only from Android O on is the fade-in turned off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mPicasso.load("pname:" + ignoreLists.get(i).packageName).placeholder(R.drawable.ic_launcher).into(holder.imgIcon);
        } else {
            mPicasso.load("pname:" + ignoreLists.get(i).packageName).placeholder(R.drawable.ic_launcher).noFade().into(holder.imgIcon);
        }

        // The handler uses the index captured at bind time. notifyItemRangeChanged rebinds the
        // rows from i onward so each one captures its new index after the shift.
        holder.rel_check.setOnClickListener(v -> {
            // Ignored unless allowTouch() returns true.
            if (constants.allowTouch()) {
                // The package name is saved before the entry is removed, because removal drops the
                // only reference to it in this adapter.
                databaseHandler.addIgnroreList(ignoreLists.get(i).packageName);
                ignoreLists.remove(i);
                notifyItemRemoved(i);
                notifyItemRangeChanged(i, ignoreLists.size());
                // Once the last entry is gone the fragment shows its empty state. No rows remain
                // to be tapped after that.
                if (ignoreLists.size() < 1) {
                    IgnoreRamScreenUnselect_Fragment ignoreRamScreenUnselect_fragment = IgnoreRamScreenUnselect_Fragment.getInstance();
                    ignoreRamScreenUnselect_fragment.showNodata();
                }
            }
        });
    }

    @SuppressLint("ResourceType")
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflates with the context given to the constructor rather than the parent's.
        View adapter_rel = LayoutInflater.from(mContext).inflate(R.layout.child_trash, parent, false);
        return new MyViewHolder(adapter_rel);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imgcheck, imgIcon;
        public final RelativeLayout relativeChkbox, rel_check;
        public final TextView txtAppName, txtSize;

        public MyViewHolder(View adapter_rel) {
            super(adapter_rel);
            relativeChkbox = adapter_rel.findViewById(R.id.relativeChkbox);
            txtAppName = adapter_rel.findViewById(R.id.txtAppName);
            txtSize = adapter_rel.findViewById(R.id.txtSize);
            imgIcon = adapter_rel.findViewById(R.id.imgIcon);
            imgcheck = adapter_rel.findViewById(R.id.imgcheck);
            rel_check = adapter_rel.findViewById(R.id.rel_check);
        }
    }
}
