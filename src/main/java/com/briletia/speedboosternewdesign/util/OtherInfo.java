/*
 * Mutable holder for a named entry's path, size and icon; label starts as two spaces.
 */
package com.briletia.speedboosternewdesign.util;

import android.graphics.drawable.Drawable;

public class OtherInfo {
    public String name;
    public String path;
    public String label = "  ";
    public float size;
    public Drawable drawable;
}
