package com.briletia.template;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ImageView;

/**
 * Shows an installed app's icon in an ImageView (defined nowhere in the older version; written
 * from its callers, which use it below Android O).
 */
public class ImageLoader {

    private final PackageManager packageManager;

    public ImageLoader(Context context) {
        packageManager = context.getPackageManager();
    }

    /**
     * Shows the placeholder, then the icon of the package when it is installed.
     */
    public void DisplayImage(String packageName, int placeholderId, ImageView imageView) {
        imageView.setImageResource(placeholderId);
        try {
            imageView.setImageDrawable(packageManager.getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
