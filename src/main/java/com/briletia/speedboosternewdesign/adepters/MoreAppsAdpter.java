/*
 * Fills a ListView with promoted apps described by MoreAppsView items. For each row, getView sets
 * the name and image, labels the button as open or install depending on whether the mapped package
 * is installed, and wires a click through to widget_ad_play. Short codes are mapped to package
 * names in two separate switches, checkForButtonName and getPackgeName. widget_ad_play either
 * launches the installed app or its store page, or it shows a redirect dialog whose dismissal
 * calls notifyDataSetChanged, so the labels are checked again. The view fields are shared by all
 * rows and reassigned inside getView, so checkForButtonName always acts on the row being built.
 */
package com.briletia.speedboosternewdesign.adepters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.dialog.Google_redirect_dialog;
import com.briletia.speedboosternewdesign.template.Constants;
import com.briletia.speedboosternewdesign.template.SharedPreferenceApplication;
import com.briletia.speedboosternewdesign.util.FirebaseUtils;

import java.util.List;

public class MoreAppsAdpter extends BaseAdapter {
    /**
     * These hold the views of whichever row getView built last, not of any particular row.
     */
    public ImageView imgAppIcon;
    public TextView txtAppName, btnInstall;
    public Google_redirect_dialog google_redirect_dialog;
    public Constants constants = Constants.getInstance();
    /**
     * Used as the campaign value in the store URL that widget_ad_play builds.
     */
    public String appName = "PhoneCleaner-SpeedBooster";
    private Context mContext;
    private List<MoreAppsView> moreAppsList;
    private Activity mActivty;

    public MoreAppsAdpter(Context mContext, Activity mActivty, List<MoreAppsView> moreAppsList) {
        this.mContext = mContext;
        this.mActivty = mActivty;
        this.moreAppsList = moreAppsList;
    }

    /**
     * Needs btnInstall to be assigned first. An installed package gives the first entry of
     * R.array.open, otherwise R.string.install. Unknown codes, including "sbjc", fall to the
     * default, which checks the same package as "ac".
     */
    private void checkForButtonName(String appName) {
        switch (appName) {
            case "al":
                if (isAppInstalled("com.briletia.applock.protect.lock.app")) {
                    btnInstall.setText(mContext.getResources().getStringArray(R.array.open)[0]);
                } else {
                    btnInstall.setText(mContext.getResources().getString(R.string.install));
                }
                break;
            case "sw":
                if (isAppInstalled("com.briletia.timer.multiple.alarm.stopwatch")) {
                    btnInstall.setText(mContext.getResources().getStringArray(R.array.open)[0]);
                } else {
                    btnInstall.setText(mContext.getResources().getString(R.string.install));
                }
                break;

            case "st":
                if (isAppInstalled("com.briletia.sleep.timer.off.music.relax")) {
                    btnInstall.setText(mContext.getResources().getStringArray(R.array.open)[0]);
                } else {
                    btnInstall.setText(mContext.getResources().getString(R.string.install));
                }
                break;

            case "mi":
                if (isAppInstalled("com.briletia.mirror")) {
                    btnInstall.setText(mContext.getResources().getStringArray(R.array.open)[0]);
                } else {
                    btnInstall.setText(mContext.getResources().getString(R.string.install));
                }
                break;

            case "fl":
                if (isAppInstalled("com.briletia.flashlight")) {
                    btnInstall.setText(mContext.getResources().getStringArray(R.array.open)[0]);
                } else {
                    btnInstall.setText(mContext.getResources().getString(R.string.install));
                }
                break;

            case "mg":
                if (isAppInstalled("com.briletia.magnifyingglass")) {
                    btnInstall.setText(mContext.getResources().getStringArray(R.array.open)[0]);
                } else {
                    btnInstall.setText(mContext.getResources().getString(R.string.install));
                }
                break;
            case "fa":
                if (isAppInstalled("com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight")) {
                    btnInstall.setText(mContext.getResources().getStringArray(R.array.open)[0]);
                } else {
                    btnInstall.setText(mContext.getResources().getString(R.string.install));
                }
                break;
            case "cl":
                if (isAppInstalled("com.briletia.calculator.free.app")) {
                    btnInstall.setText(mContext.getResources().getStringArray(R.array.open)[0]);
                } else {
                    btnInstall.setText(mContext.getResources().getString(R.string.install));
                }
                break;

            case "ac":
                if (isAppInstalled("com.briletia.alarm.clock.smart.sleep.timer.music")) {
                    btnInstall.setText(mContext.getResources().getStringArray(R.array.open)[0]);
                } else {
                    btnInstall.setText(mContext.getResources().getString(R.string.install));
                }
                break;

            default:
                if (isAppInstalled("com.briletia.alarm.clock.smart.sleep.timer.music")) {
                    btnInstall.setText(mContext.getResources().getStringArray(R.array.open)[0]);
                } else {
                    btnInstall.setText(mContext.getResources().getString(R.string.install));
                }
                break;
        }
    }

    /**
     * An unknown code returns the same package as "ac".
     */
    private String getPackgeName(String appName) {
        switch (appName) {
            case "al":
                return "com.briletia.applock.protect.lock.app";
            case "sw":
                return "com.briletia.timer.multiple.alarm.stopwatch";
            case "st":
                return "com.briletia.sleep.timer.off.music.relax";
            case "mi":
                return "com.briletia.mirror";
            case "fl":
                return "com.briletia.flashlight";
            case "mg":
                return "com.briletia.magnifyingglass";
            case "fa":
                return "com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight";
            case "cl":
                return "com.briletia.calculator.free.app";
            case "ac":
                return "com.briletia.alarm.clock.smart.sleep.timer.music";
            case "sbjc":
                return "com.briletia.speed_booster_junk_cleaner";

            default:
                return "com.briletia.alarm.clock.smart.sleep.timer.music";
        }
    }

    /**
     * Scans every installed application for an exact package-name match. Any Error or Exception
     * during the query is reported as not installed.
     */
    private boolean isAppInstalled(String packageName) {

        try {
            List<ApplicationInfo> packages = mContext.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo packageInfo : packages) {
                if (packageInfo.packageName.equals(packageName))
                    return true;
            }
            return false;
        } catch (Error | Exception errorException) {
            return false;
        }
    }

    public int getCount() {
        return moreAppsList.size();
    }

    /**
     * Returns the position itself, boxed, not the MoreAppsView at that position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Both branches bind the same way and differ only in whether a view is inflated. Each call
     * sets a fresh click listener, which replaces the one from the view's previous item.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MoreAppsView listValues = moreAppsList.get(position);
        if (convertView == null) {

            // With a null root, the layout's root layout_* attributes have no parent to be
            // resolved against.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.more_apps_details, null);

            txtAppName = (TextView) convertView.findViewById(R.id.txtAppName);
            imgAppIcon = (ImageView) convertView.findViewById(R.id.imgAppicon);

            txtAppName.setText(listValues.getAppName());
            imgAppIcon.setBackgroundResource(listValues.getMoreAppsImage());
            btnInstall = (TextView) convertView.findViewById(R.id.btnInstall);
            checkForButtonName(listValues.getAppShortCut());

            btnInstall.setOnClickListener(view -> {
                /*DEVELOPMENT*/FirebaseUtils.developmentCrashlyticsLog("DEV_Moreapps_InstallButton_Clk");
                widget_ad_play(mContext, getPackgeName(listValues.getAppShortCut()));
            });

            // For any selected language other than English, the button text is shrunk to 10 sp.
            if (!SharedPreferenceApplication.getInstance().getSelLanguage(mContext).equalsIgnoreCase("en")) {
                btnInstall.setTextSize(10);
            }
        } else {

            txtAppName = (TextView) convertView.findViewById(R.id.txtAppName);
            imgAppIcon = (ImageView) convertView.findViewById(R.id.imgAppicon);

            txtAppName.setText(listValues.getAppName());
            imgAppIcon.setBackgroundResource(listValues.getMoreAppsImage());
            btnInstall = (TextView) convertView.findViewById(R.id.btnInstall);
            checkForButtonName(listValues.getAppShortCut());

            btnInstall.setOnClickListener(view -> {
                /*DEVELOPMENT*/FirebaseUtils.developmentCrashlyticsLog("DEV_Moreapps_InstallButton_Clk");
                widget_ad_play(mContext, getPackgeName(listValues.getAppShortCut()));
            });
            if (!SharedPreferenceApplication.getInstance().getSelLanguage(mContext).equalsIgnoreCase("en")) {
                btnInstall.setTextSize(10);
            }
        }

        return convertView;
    }

    /**
     * The packageName argument is checked with isAppInstalled here, while the button label was
     * chosen from the short code in checkForButtonName.
     */
    public void widget_ad_play(Context mContext, String packageName) {
        if (isAppInstalled(packageName)) {
            // getLaunchIntentForPackage returns null when the package has no launcher activity,
            // and that case falls back to a store details URI.
            Intent LaunchIntent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
            if (LaunchIntent != null) {
                // NO_HISTORY keeps the launched activity out of the history stack once the user
                // leaves it.
                LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                LaunchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "&referrer=utm_source%3DSA%26utm_campaign%3D" + appName));
                LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                // Request code 190. Failures such as no activity being able to handle the intent
                // are printed and otherwise ignored.
                mActivty.startActivityForResult(LaunchIntent, 190);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Closes any dialog that is still showing before the reference is replaced, so at most
            // one redirect dialog is left open.
            if (google_redirect_dialog != null && google_redirect_dialog.isShowing()) {
                google_redirect_dialog.dismiss();
            }
            google_redirect_dialog = new Google_redirect_dialog(mContext, R.style.Theme_Gangully, packageName);
            google_redirect_dialog.show();
            // Refresh the install/open labels once the redirect dialog closes
            google_redirect_dialog.setOnDismissListener(dialogInterface -> notifyDataSetChanged());

        }


    }


}
