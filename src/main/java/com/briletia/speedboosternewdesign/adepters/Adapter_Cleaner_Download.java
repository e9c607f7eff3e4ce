/*
 * Shows the downloaded files in the shared CleanerData singleton's listDownloadDetail as rows with
 * a name, a formatted size, an icon and a checkbox. Tapping a row's checkbox area flips that
 * entry's isChecked flag. It then rescans the whole list and ticks the Download_Fragment's own
 * checkbox only when every entry is checked. Tapping rel_click_get passes the row's adapter
 * position to the listener given to setOnItemClickListener. The list is read straight from the
 * singleton on every count and bind, so changes made to it elsewhere show only after the adapter
 * is notified.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.Download_Fragment;
import com.briletia.speedboosternewdesign.template.CleanerData;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.AppIconRequestHandler;
import com.briletia.speedboosternewdesign.util.DownloadDetail;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class Adapter_Cleaner_Download extends RecyclerView.Adapter<Adapter_Cleaner_Download.MyViewHolder> {
    private final Constants _constants;
    private final CleanerData cleanerData_Instance;
    /**
     * Set by the click handler: true when at least one entry in the list is unchecked.
     */
    private boolean isContainFalse;
    public onItemClickListener mItemClickListener;
    private final Download_Fragment fragment_download;
    /**
     * Scratch reference shared by binding and the click handlers, so each handler fetches its own
     * entry again before using it.
     */
    private DownloadDetail downloadDetail;
    private final Picasso mPicasso;

    public Adapter_Cleaner_Download(Context act_applications) {
        _constants = Constants.getInstance();
        cleanerData_Instance = CleanerData.getInstance();
        isContainFalse = false;
        fragment_download = Download_Fragment.getInstance();
        // A private Picasso that has AppIconRequestHandler added, so the "pname:" + package
        // requests in onBindViewHolder go through that handler.
        Picasso.Builder builder = new Picasso.Builder(act_applications);
        builder.addRequestHandler(new AppIconRequestHandler(act_applications));
        mPicasso = builder.build();
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return cleanerData_Instance.listDownloadDetail != null ? cleanerData_Instance.listDownloadDetail.size() : 0;
    }

    public void setOnItemClickListener(onItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int i) {
        downloadDetail = cleanerData_Instance.listDownloadDetail.get(i);
        {
            String path = downloadDetail.fileName + "";
            holder.txtFileName.setText(path);
        }
        // formatSize stores the scaled value in size1 and the unit in suffix
        _constants.formatSize(downloadDetail.size);
        // If formatSize leaves size1 at 1.5 and suffix at "MB", the text is "1.50MB".
        // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale.
        String size = String.format(Locale.ENGLISH, "%.02f", _constants.size1) + _constants.suffix;
        holder.txtAppSize.setText(size);

        if (downloadDetail.drawable == null) {
            holder.imgAppIcon.setImageResource(R.drawable.ic_launcher);

        } else {
            // Matches "apk" anywhere in the name. Below Android O the stored drawable is shown.
            // From O on, the icon is loaded by package name, and the launcher icon is used when
            // there is no package info.
            if (downloadDetail.fileName.contains("apk")) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    holder.imgAppIcon.setImageDrawable(downloadDetail.drawable);
                } else {
                    if (downloadDetail.packageInfo != null && downloadDetail.packageInfo.packageName != null) {

                        mPicasso.load("pname:" + downloadDetail.packageInfo.packageName).placeholder(R.drawable.ic_launcher).noFade().into(holder.imgAppIcon);
                    } else {
                        mPicasso.load(R.drawable.ic_launcher).into(holder.imgAppIcon);
                    }
                }
            } else {
                holder.imgAppIcon.setImageDrawable(downloadDetail.drawable);
            }
        }

        // The checkbox is driven by the entry's isChecked flag, so a recycled holder never keeps
        // the previous row's tick.
        holder.chkBox.setChecked(downloadDetail.isChecked);
        holder.linearCleanerDownloadChkBox.setOnClickListener(view -> {
            // Reloads the entry at the bound position, because the shared field may by now hold
            // whatever row was bound last.
            downloadDetail = cleanerData_Instance.listDownloadDetail.get(i);
            downloadDetail.isChecked = !downloadDetail.isChecked;
            isContainFalse = false;
            // Stops at the first unchecked entry. With three entries where the second is
            // unchecked, the loop sets isContainFalse on count 1 and breaks.
            for (int count = 0; count < cleanerData_Instance.listDownloadDetail.size(); count++) {
                if (!cleanerData_Instance.listDownloadDetail.get(count).getChecked()) {
                    isContainFalse = true;
                    break;
                }
            }
            // holder.chkBox is set to the all-checked result here. notifyItemChanged then rebinds
            // the row, and the rebind sets the box again from the entry's own isChecked.
            if (isContainFalse) {
                fragment_download.chkBox.setChecked(false);
                holder.chkBox.setChecked(false);
            } else {
                fragment_download.chkBox.setChecked(true);
                holder.chkBox.setChecked(true);
            }
            notifyItemChanged(i);
        });
    }

    @SuppressLint("ResourceType")
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View adapter_rel = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download, parent, false);

        return new MyViewHolder(adapter_rel);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public final AppCompatCheckBox chkBox;
        public final TextView txtFileName, txtAppSize;
        public final ImageView imgAppIcon;
        public final View view;
        public final RelativeLayout linearCleanerDownloadChkBox, rel_click_get;

        public MyViewHolder(View view) {
            super(view);

            linearCleanerDownloadChkBox = view.findViewById(R.id.linearCleanerDownloadChkBox);
            txtFileName = view.findViewById(R.id.txtFileName);
            chkBox = view.findViewById(R.id.chkBox);
            imgAppIcon = view.findViewById(R.id.imgAppIcon);
            txtAppSize = view.findViewById(R.id.txtAppSize);
            this.view = view.findViewById(R.id.view);

            // A 1 px separator line. Its left margin and the icon's are screenWidth * 8 / 320, so
            // a 1080 px wide screen gives 27 px.
            this.view.getLayoutParams().height = 1;
            RelativeLayout.LayoutParams paramasw = (RelativeLayout.LayoutParams) this.view.getLayoutParams();
            paramasw.setMargins(_constants.screenWidth * 8 / 320, 0, 0, 0);
            this.view.setLayoutParams(paramasw);

            RelativeLayout.LayoutParams paramasw_imgAppIcon = (RelativeLayout.LayoutParams) imgAppIcon.getLayoutParams();
            paramasw_imgAppIcon.setMargins(_constants.screenWidth * 8 / 320, 0, 0, 0);
            imgAppIcon.setLayoutParams(paramasw_imgAppIcon);
            rel_click_get = view.findViewById(R.id.rel_click_get);
            rel_click_get.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    // The position is read at tap time, so it follows moves after binding.
                    // RecyclerView may report NO_POSITION (-1), which is passed on unchanged.
                    mItemClickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    public interface onItemClickListener {
        void onItemClick(int position);

    }
}
