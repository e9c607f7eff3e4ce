package com.briletia.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.briletia.speedboosternewdesign.util.Child_Apps;

/**
 * A backed-up app row (defined nowhere in the older version; written from its callers). It is an
 * app row with the path of its backup file, as the main version's backup rows are, so it can join
 * the main backup screen's groups.
 */
public class Child_Backup extends Child_Apps {

    public Child_Backup(String appName, PackageInfo info, ApplicationInfo aInfo, String packageName, String versionName, Drawable icon, boolean isChecked, String path) {
        // All arguments pass unchanged to Child_Apps, with the backup path last. This class adds
        // no state of its own.
        super(appName, info, aInfo, packageName, versionName, icon, isChecked, path);
    }
}
