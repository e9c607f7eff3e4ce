/*
 * Lists items for advanced cleaning, each with a name, an icon, a size and a checkbox, and lets
 * the user tick them. Each tap flips the item's checked flag and its box, moves the static counter
 * of ticked items, and then calls checkgroup on the Advance_Cleaner fragment so it can react.
 * Sizes are scaled to B, KB, MB or GB and shown with two decimals.
 */
package com.briletia.speedboosternewdesign.adepters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.fragment.Advance_Cleaner;

import java.util.List;
import java.util.Locale;

public class Adavce_Adapter extends RecyclerView.Adapter<Adavce_Adapter.MyViewHolder> {
    private final List<Child_AdvancedCleaner> list;
    private final Advance_Cleaner advance_cleaner;
    /**
     * Holds the unit of the size most recently passed to formatSize, which sets it as a side
     * effect. onBindViewHolder reads it right after that call.
     */
    private String suffix;
    /**
     * Because it is static, every instance of this adapter shares it. It goes up by one per tick
     * and down by one per untick made here.
     */
    public static int counter = 0;

    public Adavce_Adapter(List<Child_AdvancedCleaner> list, Advance_Cleaner advance_cleaner) {
        this.list = list;
        this.advance_cleaner = advance_cleaner;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout relativeChkbox;
        public final TextView txtAppName;
        public final TextView txtSize;
        public final ImageView imgIcon;
        public final AppCompatCheckBox childcheck;

        public MyViewHolder(View view) {
            super(view);
            relativeChkbox = (RelativeLayout) view.findViewById(R.id.relativeChkbox);
            imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            txtAppName = (TextView) view.findViewById(R.id.txtAppName);
            txtSize = (TextView) view.findViewById(R.id.txtSize);
            childcheck = (AppCompatCheckBox) view.findViewById(R.id.childcheck);
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null here.
        return list.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {
        holder.txtAppName.setText(list.get(pos).getFullname());
        // Java evaluates the concatenation from left to right, so formatSize runs and sets suffix
        // before suffix is read. For example, 1536 becomes 1.5 with suffix KB and is shown as
        // "1.50 KB".
        String size = String.format(Locale.US, "%.02f", formatSize(list.get(pos).getSize())) + " " + suffix;
        holder.txtSize.setText(size);
        holder.imgIcon.setImageDrawable(list.get(pos).getIcon());
        // The checked state is set again from the model on every bind because holders are recycled
        // between rows.
        holder.childcheck.setChecked(list.get(pos).getChecked());

        holder.relativeChkbox.setOnClickListener(view -> {
            if (list.get(pos).getChecked()) {
                list.get(pos).setChecked(false);
                holder.childcheck.setChecked(false);
                counter--;
            } else {
                list.get(pos).setChecked(true);
                holder.childcheck.setChecked(true);
                counter++;
            }
            // The fragment is notified after every toggle, in either direction.
            advance_cleaner.checkgroup();
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_advance, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Divides by 1024 at most three times and stops at the first value below 1024. For example,
     * 3221225472 becomes 3.0 GB. Anything of 1024 GB or more stays in GB, so 2^41 gives 2048 GB.
     * Values below 1024, negatives included, stay in B.
     */
    private double formatSize(double dsize) {
        suffix = "B";
        if (dsize >= 1024) {
            suffix = "KB";
            dsize /= 1024;
            if (dsize >= 1024) {
                suffix = "MB";
                dsize /= 1024;
                if (dsize >= 1024) {
                    suffix = "GB";
                    dsize /= 1024;
                }
            }
        }
        return dsize;
    }

}
