/*
 * Undoes what an install added when a package-removal broadcast arrives, all on the main thread
 * inside onReceive. A matching backup entry moves from group 0 back to group 1, which is the
 * reverse of the install receiver. The package is removed from the app manager list and
 * listThirdPartyApps, with totalAppsCount lowered for each removal. It is also removed from
 * listAppInPhone and listAppInSdCard, and each screen's adapter, count and size are refreshed.
 */
package com.briletia.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briletia.speed_booster_junk_cleaner.AppManagerFragment;
import com.briletia.speed_booster_junk_cleaner.Fragment_Backup;
import com.briletia.speed_booster_junk_cleaner.Fragment_MoveToInternal;
import com.briletia.speed_booster_junk_cleaner.Fragment_MoveToSdcard;
import com.briletia.template.Constants;
import com.briletia.utils.Child_Apps;
import com.briletia.utils.Child_Backup;

public class AppUnInstalledReceiver extends BroadcastReceiver {

    Constants _constants = Constants.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The data is expected as "package:<name>", and the text after the first colon is the
        // package name.
        if (intent.getData() != null) {

            String packageName = intent.getData().toString().split(":")[1];

            //<----------- move app from backup item list to app item list --------------------
            Fragment_Backup fragment = Fragment_Backup.getInstance();
            // Unlike the app manager check below, there is no size check here, so root must
            // already hold groups 0 and 1.
            if (fragment != null && fragment.root != null) {
                Child_Backup item = null;
                boolean isItemRemovedFromApp = false;

                // Only the first backup entry in group 0 with this package name is removed; the
                // loop stops there.
                for (int j = 0; j < fragment.root.get(0).getChildrenCountBackup(); j++) {
                    item = fragment.root.get(0).getChildItem(j);
                    if (item.packageName.equals(packageName)) {
                        isItemRemovedFromApp = true;
                        fragment.root.get(0).removeChildrenItem(j);
                        if (fragment.adapter != null) {
                            fragment.adapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }

                // The flag is needed because item still holds the last entry checked even when
                // none matched. Without it, an unrelated entry would be copied into group 1.
                if (isItemRemovedFromApp) {
                    fragment.root.get(1).addChildrenItem(item);
                    if (fragment.adapter != null) {
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            }
            AppManagerFragment fragmentApp = AppManagerFragment.getInstance();

            if (fragmentApp != null && fragmentApp.root != null && fragmentApp.root.size() == 2) {
                // Each matching Child_Apps entry is removed with its listThirdPartyApps entry and
                // one off the total count; i steps back so the entry moved into its place is checked.
                for (int i = 0; i < fragmentApp.root.get(1).getChildrenCount(); i++) {

                    if ((fragmentApp.root.get(1).getChildItem(i) instanceof Child_Apps) && (((Child_Apps) fragmentApp.root.get(1).getChildItem(i)).packageName.equals(packageName))) {

                        // indexOf makes the remove run only when listThirdPartyApps actually
                        // contains the name.
                        if (fragmentApp.listThirdPartyApps != null && fragmentApp.listThirdPartyApps.indexOf(packageName) != -1) {
                            fragmentApp.listThirdPartyApps.remove(packageName);
                        }
                        fragmentApp.root.get(1).removeChildrenItem(i--);
                        _constants.totalAppsCount -= 1;
                        if (fragmentApp.listAdapter != null) {
                            fragmentApp.listAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            Fragment_MoveToInternal fragmentMoveToInternal = Fragment_MoveToInternal.getInstance();
            if (fragmentMoveToInternal != null) {
                if (_constants.listAppInPhone != null && _constants.listAppInPhone.size() != 0) {

                    // The loop walks backwards so that removing index i does not shift entries not
                    // yet checked, and every duplicate is removed.
                    for (int i = _constants.listAppInPhone.size() - 1; i >= 0; i--) {

                        if (_constants.listAppInPhone.get(i).packageName.equals(packageName)) {

                            _constants.listAppInPhone.remove(i); // remove the app
                        }
                    }

                    // The adapter, count and size are refreshed only when the list was non-empty
                    // before the removal.
                    if (fragmentMoveToInternal.adapter != null) {
                        fragmentMoveToInternal.adapter.notifyDataSetChanged();
                        fragmentMoveToInternal.setApkCount();
                        fragmentMoveToInternal.adapter.getApkTotalSize();
                    }
                }
            }


            Fragment_MoveToSdcard fragmentMoveToSdcard = Fragment_MoveToSdcard.getInstance();
            if (fragmentMoveToSdcard != null) {
                if (_constants.listAppInSdCard != null && _constants.listAppInSdCard.size() != 0) {

                    // Same backward removal as the phone list, applied to the apps on the SD card.
                    for (int i = _constants.listAppInSdCard.size() - 1; i >= 0; i--) {

                        if (_constants.listAppInSdCard.get(i).packageName.equals(packageName)) {

                            _constants.listAppInSdCard.remove(i); // remove the app
                        }
                    }
                    if (fragmentMoveToSdcard.adapter != null) {
                        fragmentMoveToSdcard.adapter.notifyDataSetChanged();
                        fragmentMoveToSdcard.setApkCount();
                        fragmentMoveToSdcard.adapter.getApkTotalSize();
                    }
                }
            }
        }
    }
}
