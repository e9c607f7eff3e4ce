package com.briletia.utils;

import android.content.Context;

/**
 * Defined nowhere in the tree: written from its callers. BroadcastReceiver_AutoKill creates it from
 * a Context and hands it to DetailProcess.fetchApplicationInfo(PackagesInfo), which does not read it.
 */
public class PackagesInfo {

    /**
     * The context is not kept, so an instance holds no state.
     */
    public PackagesInfo(Context context) {
    }
}
