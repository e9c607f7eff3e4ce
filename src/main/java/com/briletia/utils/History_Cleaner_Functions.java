/*
 * Clears the clipboard, counts its current contents and opens the system app-details screen for a
 * given package. One shared instance is created on first request and returned after that. The
 * clipboard methods choose between the old text clipboard and the clip-based one by SDK level.
 */
package com.briletia.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;

import com.briletia.speedboosternewdesign.template.Constants;

import java.util.List;

public class History_Cleaner_Functions
{	

	static History_Cleaner_Functions objHistoryCleaner = null;

	Constants _constants = Constants.getInstance();

	/**
	 * Creates the instance on the first call only; later calls return the same object.
	 */
	public static History_Cleaner_Functions getInstance() {
		if (objHistoryCleaner == null) {
			objHistoryCleaner = new History_Cleaner_Functions();
		}
		return objHistoryCleaner;
	}
	

	String GooglePlayStorePackageNameOld = "com.google.market";
	String GooglePlayStorePackageNameNew = "com.android.vending";
	boolean googlePlayStoreInstalled = false;
	List<String> url;
	/**
	 * Opens the settings app's installed-app details screen for the package named by ClassName,
	 * naming that activity's component directly.
	 */
	void cleanGmailHistory(String ClassName, Context context)
	{
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setClassName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
		intent.setData(Uri.fromParts("package", ClassName, null));
		context.startActivity(intent);
	}
	
	/**
	 * 
	 * @param cont Context for different activities
	 * Erase Clipboard text by passing nothing
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void cleanClipBoardData(Context cont)
	{
		// Below API 11 only the older text clipboard exists, so it is cleared by setting its text
		// to null.
		if(Build.VERSION.SDK_INT < 11)
		{
			ClipboardManager clipboard = (ClipboardManager)cont.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(null);
		}
		else
		{
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) cont.getSystemService(Context.CLIPBOARD_SERVICE);
			// Clearing here means replacing the primary clip with one empty plain-text item.
			android.content.ClipData clip = android.content.ClipData.newPlainText("", "");
			clipboard.setPrimaryClip(clip);
		}
	}
	
	/**
	 * Returns the clip's item count only when its first item has non-empty text. Empty or null
	 * text, a null item, no primary clip or a null manager all give 0. For example, a clip holding
	 * one item with text "abc" returns 1.
	 */
	public int getClipBoardCount(Context context, android.content.ClipboardManager clipboardManager) 
	{
		int count = 0;
		if (clipboardManager != null) {
			if (clipboardManager.hasPrimaryClip()) {
				android.content.ClipData cdata = clipboardManager.getPrimaryClip();
				if (cdata != null) {
					if (cdata.getItemCount() >= 1) {
						android.content.ClipData.Item item = cdata.getItemAt(0);
						if (item != null) {
							CharSequence text = item.getText();
							if (text != null) {
								if (!text.equals("")) {
									count = cdata.getItemCount();
								} else {
									count = 0;
								}
							}
						}
					} else {
						// Reached only when the clip holds no items, so this also yields 0.
						count = cdata.getItemCount();
					}
				}
			}
		}
		return count;
	}
	
	/**
	 * Always returns 1; the context is not read.
	 */
	public int getBrowserHistoryCount(Context context) 
	{
		int bookmarksCount = 1;
		return bookmarksCount;
	}

}
