/*
 * Shows Child_AdvancedCleaner items with name, stored icon and a checkbox, and hides the size
 * text. A null icon falls back to the launcher drawable. Tapping a row's checkbox area, when
 * constants.allowTouch() permits, flips the item's checked flag and the box, with no running total
 * and no screen callback, unlike PhoneBoosterAdapter.
 */
package com.briletia.speedboosternewdesign.adepters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;
import com.briletia.speedboosternewdesign.template.Constants;

import java.util.List;

public class PhoneBoosterAdapter_Oreo extends RecyclerView.Adapter<PhoneBoosterAdapter_Oreo.ViewHolder> {

    private final Constants constants = Constants.getInstance();
    private final List<Child_AdvancedCleaner> child_list;

    private final Context mContext;

    public PhoneBoosterAdapter_Oreo(Context c, List<Child_AdvancedCleaner> list) {
        child_list = list;
        mContext = c;
    }

    @Override
    public int getItemCount() {
        return child_list != null ? child_list.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.txtAppName.setText(child_list.get(position).getFullname());

        formatSize(child_list.get(position).getSize());


        // Hidden on every bind, so these rows show no size even though the layout has the view.
        holder.txtSize.setVisibility(View.GONE);


        if (child_list.get(position).getIcon() == null) {
            holder.imgIcon.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_launcher));
        } else {
            holder.imgIcon.setImageDrawable(child_list.get(position).getIcon());
        }

        holder.checkBox.setChecked(child_list.get(position).getChecked());

        // Only the item's flag and the visible box change here. The position is the one captured
        // at bind time.
        holder.relativeChkbox.setOnClickListener(v -> {
            if (constants.allowTouch()) {
                if (child_list.get(position).getChecked()) {
                    child_list.get(position).setChecked(false);
                    holder.checkBox.setChecked(false);
                } else {
                    child_list.get(position).setChecked(true);
                    holder.checkBox.setChecked(true);
                }

            }
        });


    }

    @Override
    public PhoneBoosterAdapter_Oreo.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_trash, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Scales by 1024 up to three times like PhoneBoosterAdapter.formatSize but keeps no suffix, so
     * the result alone does not show the unit: 3,145,728 and 3072 both return 3.0.
     */
    public double formatSize(double size) {

        double size1 = size;

        if (size >= 1024) {
            size1 = size / 1024;
            if (size1 >= 1024) {
                size1 /= 1024;
                if (size1 >= 1024) {
                    size1 /= 1024;
                }
            }
        }
        return size1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout relativeChkbox;
        public TextView txtAppName;
        public TextView txtSize;
        public CheckBox checkBox;
        public ImageView imgIcon;

        public ViewHolder(View view) {
            super(view);
            relativeChkbox = view.findViewById(R.id.relativeChkbox);
            txtAppName = view.findViewById(R.id.txtAppName);
            txtSize = view.findViewById(R.id.txtSize);
            imgIcon = view.findViewById(R.id.imgIcon);
            checkBox = view.findViewById(R.id.chkBox);
        }


    }
}
