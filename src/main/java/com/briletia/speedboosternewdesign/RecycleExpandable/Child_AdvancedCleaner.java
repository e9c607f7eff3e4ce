/*
 * Holds one selectable row of the advanced cleaner list: display name, path, size, date, icon,
 * checked flag, an index back into its source list, and an optional package name and call detail.
 * Both constructors pass the icon through setIcon. On Android O and later, setIcon stores an
 * adaptive icon as a flattened bitmap and keeps other drawables, including null, as given. Size
 * and date are stored exactly as passed.
 */
package com.briletia.speedboosternewdesign.RecycleExpandable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.utils.CallDetail;

import java.util.Date;

public class Child_AdvancedCleaner {

    public String fullname;
    public String path;
    private float size;
    private Drawable icon;
    private boolean isChecked;
    Date date;
    private int listIndex;
    private String packagename;
    CallDetail callDetail;

    /**
     * Builds a row without call detail, so callDetail stays null. Path, package name and list
     * index keep their defaults until their setters run.
     */
    public Child_AdvancedCleaner(String fullname, Drawable icon, float size, Date date, boolean isChecked) {
        this.fullname = fullname;
        this.isChecked = isChecked;
        setIcon(icon);
        setSize(size);
        this.date = date;
    }

    public Child_AdvancedCleaner(String fullname, Drawable icon, float size, Date date, CallDetail callDetail, boolean isChecked) {
        this.fullname = fullname;
        this.isChecked = isChecked;
        setIcon(icon);
        setSize(size);
        this.date = date;
        this.callDetail = callDetail;
    }

    public Date getDate() {
        return date;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * Index of the source entry (e.g. in listBigFile) this row was built from.
     */
    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void toggle() {
        isChecked = !isChecked;
    }

    public boolean getChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Never returns null: a null name is reported as the literal "bn".
     */
    public String getFullname() {
        return fullname != null ? fullname : "bn";
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * This first assignment stands whenever the branches below don't replace it. That covers any
     * drawable before Android O, and on O and later a null, bitmap or other non-adaptive drawable.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (icon instanceof BitmapDrawable) {
                this.icon = icon;
            } else if (icon instanceof AdaptiveIconDrawable) {
                AdaptiveIconDrawable adaptiveIcon = (AdaptiveIconDrawable) icon;
                Drawable backgroundDr = adaptiveIcon.getBackground();
                Drawable foregroundDr = adaptiveIcon.getForeground();
                // Background goes in slot 0 and foreground in slot 1 because LayerDrawable paints
                // in array order, so the foreground lands on top.
                Drawable[] drr = new Drawable[2];
                drr[0] = backgroundDr;
                drr[1] = foregroundDr;
                LayerDrawable layerDrawable = new LayerDrawable(drr);
                int width = layerDrawable.getIntrinsicWidth();
                int height = layerDrawable.getIntrinsicHeight();
                // The bitmap takes the layered drawable's intrinsic size. Bitmap.createBitmap
                // rejects a width or height of zero or less, so the layers must report a positive
                // size.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Bounds are set to the whole canvas so the layers fill the bitmap; a Drawable's
                // default bounds are empty and would draw nothing.
                layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                layerDrawable.draw(canvas);
                // Uses the resources held by the Constants instance, so those must be set before
                // an adaptive icon is converted.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(Constants.getInstance().resources, bitmap);
                this.icon = bitmapDrawable;
            }
        } else {
            this.icon = icon;
        }
    }
}
