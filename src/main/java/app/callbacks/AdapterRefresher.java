package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.AppManager$3;

/**
 * Posted so the owning AppManager screen rebuilds its list adapter on the thread that runs it.
 */
public final class AdapterRefresher implements Runnable {
    public final AppManager$3 owner;

    @Override
    public final void run() {
        owner.this$0.setAdapter();
    }

    public AdapterRefresher(AppManager$3 owner) {
        this.owner = owner;
    }
}
