/*
 * Runnable that calls loadbannerAd on the screen held in this$0 of the RAMLoading_Screen1$7 owner.
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.RAMLoading_Screen1$7;

public final class BannerAdLoader implements Runnable {
    public final RAMLoading_Screen1$7 owner;

    @Override
    public final void run() {
        owner.this$0.loadbannerAd();
    }

    public BannerAdLoader(RAMLoading_Screen1$7 owner) {
        this.owner = owner;
    }
}
