/*
 * Ascending size order for Child_AdvancedCleaner items; Float.compare treats NaN as greater than
 * every number, so a NaN size sorts last, and equal sizes return 0.
 */
package app.events;

import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;

import java.util.Comparator;

public final class CleanerSizeAscendingPlain implements Comparator {
    public static final CleanerSizeAscendingPlain instance = new CleanerSizeAscendingPlain();

    @Override
    public final int compare(Object obj, Object obj2) {
        Child_AdvancedCleaner cleaner = (Child_AdvancedCleaner) obj;
        Child_AdvancedCleaner cleaner1 = (Child_AdvancedCleaner) obj2;
        return Float.compare(cleaner.getSize(), cleaner1.getSize());
    }
}
