/*
 * Same smallest-first order as LargeFileSizeAscending: sizes 4.5 and 1.2 compare as positive, so
 * 1.2 sorts first; NaN sizes land after every number.
 */
package app.events;

import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;

import java.util.Comparator;

public final class LargeFileSizeAscendingAlt implements Comparator {
    public static final LargeFileSizeAscendingAlt instance = new LargeFileSizeAscendingAlt();

    @Override
    public final int compare(Object obj, Object obj2) {
        Child_AdvancedCleaner cleaner = (Child_AdvancedCleaner) obj;
        Child_AdvancedCleaner cleaner1 = (Child_AdvancedCleaner) obj2;
        return Float.compare(cleaner.getSize(), cleaner1.getSize());
    }
}
