/*
 * Shared Runnable that records the "NoInterNetConnectionDialog" screen event on the Constants
 * singleton each time it runs.
 */
package app.events;

import com.briletia.speedboosternewdesign.template.Constants;

public final class NoInternetEventTask implements Runnable {
    public static final NoInternetEventTask instance = new NoInternetEventTask();

    @Override
    public final void run() {
        Constants.getInstance().addScreenEvent("NoInterNetConnectionDialog");
    }
}
