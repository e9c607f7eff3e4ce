/*
 * Supplies fixed single-element iterators of coroutine services, the Android main dispatcher
 * factory and exception pre-handler, in place of ServiceLoader discovery, creating each provider
 * eagerly on every call.
 */
package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

// Fixed service lists that stand in for ServiceLoader lookups.
public final class CoroutineServices {
    public static Iterator dispatcherFactories() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            // Keeps the failure type a ServiceLoader iterator would raise, with the original
            // throwable as cause.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static Iterator exceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            // Same wrapping as the dispatcher list.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }
}
