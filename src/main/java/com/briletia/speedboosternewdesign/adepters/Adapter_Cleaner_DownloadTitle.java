/*
 * Draws a breadcrumb bar from the titles in Constants.listTitleDownload as one hand-built
 * horizontal row inside a single list item. Each title is a TextView with an arrow and a blue and
 * grey underline. The last title is blue with a dropup arrow, and the rest are grey with a right
 * arrow. Tapping a title trims the list back to it, lowers popBackStack by the number removed,
 * asks Download_Fragment to reload its folder data and rebinds. After layout, a bar narrower than
 * the screen gets a white filler with a grey base line so it reaches the screen width.
 */
package com.briletia.speedboosternewdesign.adepters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.Download_Fragment;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;

public class Adapter_Cleaner_DownloadTitle extends RecyclerView.Adapter<Adapter_Cleaner_DownloadTitle.MyViewholder> implements View.OnClickListener {
    /**
     * Pixel sizes come from system display metrics as densityDpi * dp / 160 in integer math. This
     * one is 50 dp, 150 px at 480 dpi. dp3Height is 2 dp, which gives 3 px at 240 dpi.
     */
    private final int dp70 = Resources.getSystem().getDisplayMetrics().densityDpi * 50 / DisplayMetrics.DENSITY_DEFAULT;
    private final int dp67 = Resources.getSystem().getDisplayMetrics().densityDpi * 48 / DisplayMetrics.DENSITY_DEFAULT;
    private final int dp62 = Resources.getSystem().getDisplayMetrics().densityDpi * 46 / DisplayMetrics.DENSITY_DEFAULT;
    private final int dp30Margin = Resources.getSystem().getDisplayMetrics().densityDpi * 10 / DisplayMetrics.DENSITY_DEFAULT;
    private final int dp3Height = (Resources.getSystem().getDisplayMetrics().densityDpi * 2 / DisplayMetrics.DENSITY_DEFAULT);
    private final int dpSmallMargin = Resources.getSystem().getDisplayMetrics().densityDpi * 16 / DisplayMetrics.DENSITY_DEFAULT;
    private final Context mContext;
    private final Constants _constants;
    /**
     * Rebuilt on every bind and read later by the global layout listener that bind registers.
     */
    private LinearLayout linearParent;
    /**
     * Scratch layout-params holder reused for each view built during a bind.
     */
    private LinearLayout.LayoutParams lParam = null;

    public Adapter_Cleaner_DownloadTitle(Context mContext) {
        _constants = Constants.getInstance();
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // The whole breadcrumb is one row, so the count is fixed at one whatever the number of
        // titles.
        return 1;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens on a tap unless allowTouch() returns true.
        if (_constants.allowTouch()) {

            // The view id is the tapped title's index. The loop drops the last title until the
            // tapped one is the last, and decrements popBackStack once per title removed.
            int size = _constants.listTitleDownload.size();
            // With four titles and a tap on id 1, the loop runs for i = 2 and 3. It removes two
            // titles, leaves two, and lowers popBackStack by 2. A tap on the last title removes
            // nothing but still reloads.
            for (int i = v.getId() + 1; i < size; i++) {
                _constants.listTitleDownload.remove(_constants.listTitleDownload.size() - 1);
                _constants.popBackStack--;
            }
            Download_Fragment fragment = Download_Fragment.getInstance();
            if (fragment != null) {
                // Asks the fragment to reload its folder data after the titles are trimmed;
                // nothing is reloaded when the fragment instance is null.
                fragment.loadFolderDataOnTitleTap();

            }

            // A full rebind is needed because the row's views are built from the now shorter title
            // list.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder holder, int i) {
        linearParent = new LinearLayout(mContext);
        linearParent.setOrientation(LinearLayout.HORIZONTAL);

        for (int nCount = 0; nCount < _constants.listTitleDownload.size(); nCount++) {
            LinearLayout linear = new LinearLayout(mContext);
            // -1 is MATCH_PARENT, and each title column is dp70 high.
            linear.setLayoutParams(new LinearLayout.LayoutParams(-1, dp70));
            linear.setOrientation(LinearLayout.VERTICAL);

            TextView txtHeader = new TextView(mContext);

            LinearLayout vwLineSeperator;
            // The current (last) title sits on a shorter white strip (dp62). Earlier titles get a
            // dp67 strip with no colour set. Both are indented by dp30Margin.
            if (nCount == (_constants.listTitleDownload.size() - 1)) {
                vwLineSeperator = new LinearLayout(mContext);
                vwLineSeperator.setLayoutParams(new LinearLayout.LayoutParams(-1, dp62));
                lParam = (LinearLayout.LayoutParams) vwLineSeperator.getLayoutParams();
                lParam.setMargins(dp30Margin, 0, 0, 0);
                vwLineSeperator.setLayoutParams(lParam);
                vwLineSeperator.setOrientation(LinearLayout.HORIZONTAL);
                vwLineSeperator.setBackgroundColor(Color.WHITE);
            } else {
                vwLineSeperator = new LinearLayout(mContext);
                vwLineSeperator.setLayoutParams(new LinearLayout.LayoutParams(-1, dp67));
                lParam = (LinearLayout.LayoutParams) vwLineSeperator.getLayoutParams();
                lParam.setMargins(dp30Margin, 0, 0, 0);
                vwLineSeperator.setLayoutParams(lParam);
                vwLineSeperator.setOrientation(LinearLayout.HORIZONTAL);
            }
            txtHeader.setText(_constants.listTitleDownload.get(nCount));
            String lang = SharedPreferenceApplication.getInstance().getSelLanguage(mContext);
            // Start gravity is applied only when the saved language is Urdu ("ur").
            if (lang.equalsIgnoreCase("ur")) {
                txtHeader.setGravity(Gravity.START);
            }
            txtHeader.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lParam = (LinearLayout.LayoutParams) txtHeader.getLayoutParams();
            lParam.gravity = Gravity.CENTER_VERTICAL;
            txtHeader.setLayoutParams(lParam);
            if ((_constants.listTitleDownload.size() - 1) == nCount) {
                txtHeader.setTextColor(Color.rgb(34, 116, 230));
            } else {
                txtHeader.setTextColor(Color.rgb(80, 93, 93));
            }
            txtHeader.setTextSize(14);
            // The id is the title index. Every title shares one click handler, and that handler
            // reads the id to find the tapped level.
            txtHeader.setId(nCount);
            txtHeader.setTypeface(ResourcesCompat.getFont(mContext, R.font.roboto_regular));
            txtHeader.setOnClickListener(this);

            LinearLayout imvArrow = new LinearLayout(mContext);
            DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
            // A 15 dp square arrow, converted with the context's own display metrics, unlike the
            // fields above, which use system metrics.
            float fpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics);
            float wpixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics);
            imvArrow.setLayoutParams(new LinearLayout.LayoutParams((int) wpixels, (int) fpixels));
            lParam = (LinearLayout.LayoutParams) imvArrow.getLayoutParams();
            lParam = (LinearLayout.LayoutParams) imvArrow.getLayoutParams();
            lParam.setMargins(dp30Margin, 0, 0, 0);
            imvArrow.setLayoutParams(lParam);
            lParam.gravity = Gravity.CENTER_VERTICAL;
            imvArrow.setLayoutParams(lParam);
            if ((_constants.listTitleDownload.size() - 1) == nCount) {
                imvArrow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.dropup));
            } else {
                imvArrow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.right_arrow));
            }

            vwLineSeperator.addView(txtHeader);
            vwLineSeperator.addView(imvArrow);

            linear.addView(vwLineSeperator);

            // Under each title sits a blue fill with a dpSmallMargin right margin and a grey
            // bottom line dp3Height tall, aligned to the container's bottom.
            RelativeLayout relative = new RelativeLayout(mContext);

            View view = new View(mContext);
            view.setBackgroundColor(Color.rgb(34, 116, 230));
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            relative.addView(view);
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParam.setMargins(0, 0, (dpSmallMargin), 0);
            view.setLayoutParams(layoutParam);

            View bottomLine = new View(mContext);
            bottomLine.setBackgroundColor(Color.rgb(216, 216, 216));
            bottomLine.setLayoutParams(new LinearLayout.LayoutParams(-1, dp3Height));
            relative.addView(bottomLine);
            RelativeLayout.LayoutParams marginParam = (RelativeLayout.LayoutParams) bottomLine.getLayoutParams();
            marginParam.addRule(RelativeLayout.RIGHT_OF, view.getId());
            marginParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomLine.setLayoutParams(marginParam);

            linear.addView(relative);
            linearParent.addView(linear);
        }

        holder.linearLayout.addView(linearParent);
        // The bar's width is known only after layout, so the filler is added in a global layout
        // listener.
        linearParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so it runs once per bind even though adding
                // the filler triggers another layout pass.
                linearParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // With screenWidth 1080 and a 700 px bar, the filler and its white upper strip are
                // 380 px wide. The check uses the measured width, and the size uses getWidth().
                if (linearParent.getMeasuredWidth() < _constants.screenWidth) {
                    LinearLayout linearWhitePortion = new LinearLayout(mContext);
                    linearWhitePortion.setLayoutParams(new LinearLayout.LayoutParams((_constants.screenWidth - linearParent.getWidth()), dp70));
                    linearWhitePortion.setOrientation(LinearLayout.VERTICAL);

                    LinearLayout linearUppr = new LinearLayout(mContext);
                    linearUppr.setBackgroundColor(Color.WHITE);
                    linearUppr.setLayoutParams(new LinearLayout.LayoutParams((_constants.screenWidth - linearParent.getWidth()), dp67));
                    linearUppr.setOrientation(LinearLayout.HORIZONTAL);
                    linearWhitePortion.addView(linearUppr);

                    View view = new View(mContext);
                    view.setBackgroundColor(Color.rgb(216, 216, 216));
                    view.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                    lParam = (LinearLayout.LayoutParams) view.getLayoutParams();
                    linearWhitePortion.addView(view);

                    linearParent.addView(linearWhitePortion);

                    holder.linearLayout.removeAllViews();
                    holder.linearLayout.addView(linearParent);
                }
            }
        });
    }

    @SuppressLint("ResourceType")
    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View adapter_rel = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_title, parent, false);

        return new MyViewholder(adapter_rel);
    }

    public class MyViewholder extends RecyclerView.ViewHolder {
        public final LinearLayout linearLayout;

        public MyViewholder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.relative);
            // Fixes the item's container to dp70, the same height as each title column.
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, dp70));
        }
    }

}
