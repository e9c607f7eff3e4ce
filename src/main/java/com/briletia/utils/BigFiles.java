/*
 * Describes one large file: its name, path, size and icon. All are set in the constructor and can
 * also be read as public fields.
 */
package com.briletia.utils;

import android.graphics.drawable.Drawable;

public class BigFiles {
    public String fileName;
    public String filePath;
    public Drawable icon;
    public float size;
    public BigFiles(String fileName, float size, String filePath, Drawable icon) {
        this.fileName = fileName;
        this.size = size;
        this.filePath = filePath;
        this.icon = icon;
    }
    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public float getSize() {
        return size;
    }
}
