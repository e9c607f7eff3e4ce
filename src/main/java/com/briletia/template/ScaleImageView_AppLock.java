package com.briletia.template;

import android.content.Context;
import android.widget.ImageView;

/**
 * Defined nowhere in the tree: written from its callers (Constants.ad_AppLock, moved from the older
 * Constants), which only create it and set its background. The banner image of a house ad.
 */
public class ScaleImageView_AppLock extends ImageView {

    /**
     * There is no (Context, AttributeSet) constructor, so this view can be created only in code,
     * not inflated from XML.
     */
    public ScaleImageView_AppLock(Context context) {
        super(context);
    }
}
