package com.briletia.template;

import android.content.Context;
import android.widget.ImageView;

/**
 * Defined nowhere in the tree: written from its callers (Constants.houseAd_Happylock, moved from the older
 * Constants), which only create it and set its background. The banner image of a house ad.
 */
public class ScaleImageView_HappylockHouseAd extends ImageView {

    /**
     * It can be created only in code; there is no constructor for XML inflation.
     */
    public ScaleImageView_HappylockHouseAd(Context context) {
        super(context);
    }
}
