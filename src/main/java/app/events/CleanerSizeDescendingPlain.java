/*
 * Largest-first order for Child_AdvancedCleaner items, done by passing the second item's size
 * first to Float.compare; sizes 3 and 7 give a positive result, so 7 sorts ahead.
 */
package app.events;

import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;

import java.util.Comparator;

public final class CleanerSizeDescendingPlain implements Comparator {
    public static final CleanerSizeDescendingPlain instance = new CleanerSizeDescendingPlain();

    @Override
    public final int compare(Object obj, Object obj2) {
        Child_AdvancedCleaner cleaner = (Child_AdvancedCleaner) obj;
        return Float.compare(((Child_AdvancedCleaner) obj2).getSize(), cleaner.getSize());
    }
}
