/*
 * When run, calls loadbannerAd on the outer fragment reached through the owner's this$0 field, on
 * whichever thread runs this task.
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen_Oreo$6;

public final class BannerLoadTask implements Runnable {
    public final RAMLoading_Screen_Oreo$6 owner;

    @Override
    public final void run() {
        this.owner.this$0.loadbannerAd();
    }

    public BannerLoadTask(RAMLoading_Screen_Oreo$6 ramloading_screen_oreo6) {
        this.owner = ramloading_screen_oreo6;
    }
}
