package com.briletia.template;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.ImageView;

/**
 * Shows an installed app's icon in an ImageView. Written from its callers (the older RAM, startup and
 * app-manager screens, which use it below API 26): the older version names it but holds it nowhere.
 */
public class ImageLoader {
	private final Context mContext;

	public ImageLoader(Context context) {
		mContext = context;
	}

	/**
	 * Shows the icon of the app with this package name, or stubId when no such app is installed.
	 */
	public void DisplayImage(String packageName, int stubId, ImageView imageView) {
		try {
			// Only NameNotFoundException, thrown for a package that is not installed, falls back
			// to stubId. The lookup runs on the calling thread.
			imageView.setImageDrawable(mContext.getPackageManager().getApplicationIcon(packageName));
		} catch (PackageManager.NameNotFoundException e) {
			imageView.setImageResource(stubId);
		}
	}
}
