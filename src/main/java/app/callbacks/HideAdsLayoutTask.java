/*
 * Makes the adslayout view inside the outer fragment's root view invisible (4 is View.INVISIBLE).
 * Unlike GONE, this keeps the view's space in the layout.
 */
package app.callbacks;

import com.briletia.speed_booster_junk_cleaner.R;
import com.briletia.speedboosternewdesign.fragment.MainScreen_Fragment;

public final class HideAdsLayoutTask implements Runnable {
    public final MainScreen_Fragment.AdsListener task;

    public HideAdsLayoutTask(MainScreen_Fragment.AdsListener listener) {
        this.task = listener;
    }

    @Override
    public final void run() {
        task.outer.rootView.findViewById(R.id.adslayout).setVisibility(4);
    }
}
