/*
 * Feeds a RecyclerView with a list of app entries in which null entries stand for native ad rows.
 * Content rows show name, size text and a Glide-loaded icon; when the list is of installed apps,
 * each row also gets a checkbox whose state is kept in step with the static
 * AppManagerNew.selectedItems collection and the entry's own checked flag, and the host hears of
 * each toggle through AdapterCallback. Ad rows draw on the singleton Admobe_netive_controller. The
 * first ad-row bind registers a listener that re-binds every null slot once an ad loads, and any
 * bind while an ad is ready inflates and fills a fresh NativeAdView. maxCount records the highest
 * position bound so far.
 */
package com.briletia.speedboosternewdesign.adepters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.AppManagerNew;
import com.briletia.speedboosternewdesign.template.AppsDataInfo;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.util.Admobe_netive_controller;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Objects;

public class NewAppManagerAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; getItemViewType picks AD_TYPE for null entries and CONTENT_TYPE for all
     * others, and onCreateViewHolder maps each code to its layout.
     */
    private static final int CONTENT_TYPE = 1;
    private static final int AD_TYPE = 2;
    private final Context context;
    private final ArrayList<AppsDataInfo> applicationInfoList;
    private final AdapterCallback callback;
    /**
     * Highest position passed to onBindViewHolder so far, for either row type; it only grows, so
     * binding positions 0, 3, then 2 leaves it at 3.
     */
    public int maxCount = 0;

    /**
     * When false, rows hide the checkbox and archived label and skip all selection wiring.
     */
    private final boolean isInstalledAppsList;
    private final Admobe_netive_controller admobe_netive_controller = Admobe_netive_controller.getInstance();
    /**
     * Starts true and is cleared on the first ad-row bind, so each adapter instance registers its
     * listener with the controller once.
     */
    private boolean isPendingToSetAdListener;

    public NewAppManagerAdpter(Context mContext, ArrayList<AppsDataInfo> data, AdapterCallback callback, boolean isInstalledAppsList) {
        context = mContext;
        this.applicationInfoList = data;
        this.callback = callback;
        this.isInstalledAppsList = isInstalledAppsList;
        isPendingToSetAdListener = true;
    }

    /**
     * Maps the ad layout's headline, body, call-to-action and icon views into adView, fills each
     * one the ad supplies, hides the ones it lacks, and only then attaches the ad.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.txt_app_nam));
        adView.setBodyView(adView.findViewById(R.id.txt_str));
        adView.setCallToActionView(adView.findViewById(R.id.btn_install));
        adView.setIconView(adView.findViewById(R.id.app_icon));

        // The headline is guaranteed to be in every NativeAd.
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the body's space in the layout, while a missing icon below uses GONE
            // and frees its space.
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Host hook run after each checkbox toggle in onCheckBoxToggled; selectAll does not call it.
     */
    public interface AdapterCallback {

        void checkBoxUpdate();
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry marks a native ad slot
        if (this.applicationInfoList.get(position) == null) {
            return AD_TYPE;
        }
        return CONTENT_TYPE;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectAll(boolean flag) {
        AppManagerNew.selectedItems.clear();
        if (flag)
            AppManagerNew.selectedItems.addAll(applicationInfoList);

        // addAll also copied the null ad slots, so nulls are removed until contains(null) reports
        // none.
        while (AppManagerNew.selectedItems.contains(null)) {
            AppManagerNew.selectedItems.remove(null);
        }


        for (int i = 0; i < this.applicationInfoList.size(); i++) {
            if (applicationInfoList.get(i) != null) {
                // An entry only holds a checkbox once its row was bound in an installed-apps list,
                // so entries never shown have none.
                if (applicationInfoList.get(i).getCheckBox() != null) {
                    applicationInfoList.get(i).getCheckBox().setChecked(flag);
                }
                applicationInfoList.get(i).setChecked(flag);
            }
        }
    }

    /**
     * Runs after a click has already flipped the box: the new box state is copied into the entry
     * and added to or removed from selectedItems. The position must point at a content entry,
     * since a null ad slot would fail here.
     */
    public void onCheckBoxToggled(int position, @NonNull ViewHolder holder) {


        applicationInfoList.get(position).setChecked(holder.checkBox.isChecked());

        if (holder.checkBox.isChecked()) {
            AppManagerNew.selectedItems.add(applicationInfoList.get(position));
        } else {
            AppManagerNew.selectedItems.remove(applicationInfoList.get(position));
        }

        if (callback != null)
            callback.checkBoxUpdate();
    }

    @Override
    public int getItemCount() {
        return applicationInfoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The type comes from the holder, so the cast below always matches the holder
        // onCreateViewHolder built.
        int viewType = holder.getItemViewType();
        if (viewType == CONTENT_TYPE) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // Any exception while binding a content row is printed and the row is left as far as
            // it got.
            try {
                viewHolder.nameTextView.setText(applicationInfoList.get(position).getAppName());
                viewHolder.appVersionTextView.setText(applicationInfoList.get(position).getAppSizeText());

                if (!(isInstalledAppsList)) {
                    viewHolder.checkBox.setVisibility(View.GONE);
                    viewHolder.archivedTextView.setVisibility(View.GONE);
                } else {
                    // Records the row's checkbox on the entry so selectAll can tick visible rows
                    // without a rebind.
                    applicationInfoList.get(position).setCheckBox(viewHolder.checkBox);

                    // On rebind, membership in selectedItems decides the state, and the entry's
                    // flag is overwritten to match it.
                    if (AppManagerNew.selectedItems.contains(applicationInfoList.get(position))) {
                        viewHolder.checkBox.setChecked(true);
                        applicationInfoList.get(position).setChecked(true);
                    } else {
                        viewHolder.checkBox.setChecked(false);
                        applicationInfoList.get(position).setChecked(false);
                    }

                    if (applicationInfoList.get(position).isBackuped()) {
                        viewHolder.archivedTextView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.archivedTextView.setVisibility(View.GONE);
                    }

                    // A recycled holder gets a new listener on each bind, tied to the position of
                    // this bind.
                    viewHolder.checkBox.setOnClickListener(v -> onCheckBoxToggled(position, viewHolder));
                }

                Glide.with(context).load(applicationInfoList.get(position).getAppIcon())
                        .placeholder(R.drawable.ic_launcher).into(viewHolder.icon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (isPendingToSetAdListener) {
                // Registered once per adapter; only the load event does anything here.
                admobe_netive_controller.setOnAdsShowingListner(new Admobe_netive_controller.AdmobeAdsListner() {
                    @Override
                    public void onAdLoaded() {
                        // Re-binds every null slot, so ad rows bound before the ad arrived pick it
                        // up. For [a, null, b, null] this notifies positions 1 and 3.
                        for (int i = 0; i < applicationInfoList.size(); i++) {
                            if (applicationInfoList.get(i) == null) {
                                notifyItemChanged(i);
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
                isPendingToSetAdListener = false;
            }

            // The frame is only filled when the controller has finished loading and holds an ad;
            // otherwise the row keeps whatever its frame already held.
            if (!admobe_netive_controller.isNativeAdLoading && admobe_netive_controller.nativeAd != null) {
                NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
                // Inflated without a parent through the activity held in Constants, then filled by
                // populateUnifiedNativeAdView before it goes into the frame.
                NativeAdView adView = (NativeAdView) Constants.getInstance().activity.
                        getLayoutInflater().inflate(R.layout.ad_unifiednewfinal, null);
                NativeAd nativeAd = admobe_netive_controller.nativeAd;
                populateUnifiedNativeAdView(nativeAd, adView);
                // The frame is cleared before each new ad view is added, so a rebound ad row
                // holds only one ad view.
                nativeAdViewHolder.liveNativeAdFrameLayout.removeAllViews();
                nativeAdViewHolder.liveNativeAdFrameLayout.addView(adView);
            }

        }
        maxCount = Math.max(position, maxCount);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            return new NativeAdViewHolder(LayoutInflater.from(context).inflate(R.layout.native_ads_list_adapter_item, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.new_appmanager_itemview, parent, false));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameTextView;
        private final ImageView icon;
        private final CheckBox checkBox;
        private final TextView archivedTextView;
        private final TextView appVersionTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            nameTextView = itemView.findViewById(R.id.txtAppName);
            archivedTextView = itemView.findViewById(R.id.archived);
            checkBox = itemView.findViewById(R.id.checkbox);
            appVersionTextView = itemView.findViewById(R.id.txtAppversion);
        }
    }

    /**
     * Holds the frame that receives each inflated NativeAdView.
     */
    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {

        public final FrameLayout liveNativeAdFrameLayout;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            liveNativeAdFrameLayout = itemView.findViewById(R.id.liveNativeAdFrameLayout);
        }
    }
}
