/*
 * Holds a file's name, float size, path and icon in final fields set once by the constructor;
 * getSize returns the same value as the public size field.
 */
package com.briletia.speedboosternewdesign.util;

import android.graphics.drawable.Drawable;

public class BigFiles {
    public final String fileName;
    public final float size;
    public final String filePath;
    public final Drawable icon;

    public BigFiles(String title, float size, String ubsoluepath, Drawable icon1) {
        this.fileName=title;
        this.size=size;
        this.filePath=ubsoluepath;
        this.icon=icon1;
    }

    public float getSize() {
        return size;
    }
}
