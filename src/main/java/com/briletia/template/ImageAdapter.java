/*
 * Fills a grid of language flags. Each cell shows one bitmap from mThumbIds, and above it a shared
 * background image that is visible only where the cell's name matches the current language. The
 * cell count follows the bitmap list, and names is read at the same index. Cell sizes are derived
 * from the screen dimensions held by the Constants singleton.
 */
package com.briletia.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.template.Constants;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
    /**
     * The singleton supplies the context, screen size, current language and asset loading.
     */
    Constants constants = Constants.getInstance();
    public List<Bitmap> mThumbIds = null;
    /**
     * Reassigned on each getView call, so it refers to the row most recently bound.
     */
    ViewHolder holder = null;
    LayoutInflater inflater = null;
    List<String> names = new ArrayList<String>();
    /**
     * names needs an entry for every bitmap index, because getView reads both lists at the same
     * position.
     */
    public ImageAdapter(List<Bitmap> imageIds, List<String> Names) {
        mThumbIds = imageIds;
        names = Names;
        // Uses the singleton's context, so mContext must be set before an adapter is built.
        inflater = (LayoutInflater) constants.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return mThumbIds.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"NewApi", "InflateParams"})
    public View getView(int position, View convertView, ViewGroup parent) {

        View vi = convertView;
        // A new row is inflated only when there is no recycled view. Its holder is stored as the
        // view tag, so recycled rows skip the findViewById lookups.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.grid_language_row, null);
            holder = new ViewHolder();
            holder.imgGridLanguageBg = (ImageView) vi.findViewById(R.id.imgLanguageGridBg);
            holder.imgGridLanguageFlag = (ImageView) vi.findViewById(R.id.imgLanguageGridFlag);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        // Sizes are scaled from a 640x960 reference layout
        holder.imgGridLanguageBg.getLayoutParams().height = constants.screenHeight * 56 / 960;
        // On a 1080x1920 screen the background becomes 1920*56/960 = 112 px high and 1080*64/640 =
        // 108 px wide.
        holder.imgGridLanguageBg.getLayoutParams().width = constants.screenWidth * 64 / 640;
        try {
            // The background is reloaded from assets on every bind. An IOException only prints a
            // trace, leaving the background the view already had.
            WeakReference<Bitmap> ref = new WeakReference<Bitmap>(constants.getImagesFromAssets("language/flag-bg.png"));
            // setBackground exists only from API level 16, so the version check picks it there and
            // uses setBackgroundDrawable below that.
            if (constants.checkOsVersion(16))
                holder.imgGridLanguageBg.setBackground(new BitmapDrawable(constants.mContext.getResources(), ref.get()));
            else
                holder.imgGridLanguageBg.setBackgroundDrawable(new BitmapDrawable(constants.mContext.getResources(), ref.get()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The same scaling on 1080x1920 gives 1920*38/960 = 76 px high and 1080*50/640 = 84 px
        // wide, with integer division dropping the fraction.
        holder.imgGridLanguageFlag.getLayoutParams().height = constants.screenHeight * 38 / 960;
        holder.imgGridLanguageFlag.getLayoutParams().width = constants.screenWidth * 50 / 640;

        // Below, the name match ignores case, and INVISIBLE rather than GONE keeps unselected
        // cells the same size.
        if (constants.checkOsVersion(16))
            holder.imgGridLanguageFlag.setBackground(new BitmapDrawable(constants.mContext.getResources(), mThumbIds.get(position)));
        else
            holder.imgGridLanguageFlag.setBackgroundDrawable(new BitmapDrawable(constants.mContext.getResources(), mThumbIds.get(position)));

        // Highlight the currently selected language
        if (constants.language.equalsIgnoreCase(names.get(position)))
            holder.imgGridLanguageBg.setVisibility(View.VISIBLE);
        else
            holder.imgGridLanguageBg.setVisibility(View.INVISIBLE);
        return vi;
    }

    /**
     * Caches a row's two image views in the view tag.
     */
    public class ViewHolder {
        public ImageView imgGridLanguageBg;
        public ImageView imgGridLanguageFlag;
    }
}
