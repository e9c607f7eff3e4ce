/*
 * Largest-first order for Child_AdvancedCleaner entries, obtained by comparing the second
 * argument's size against the first; a NaN size therefore sorts ahead of every number.
 */
package app.events;

import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;

import java.util.Comparator;

public final class LargeFileSizeDescending implements Comparator {
    public static final LargeFileSizeDescending instance = new LargeFileSizeDescending();

    @Override
    public final int compare(Object obj, Object obj2) {
        Child_AdvancedCleaner cleaner = (Child_AdvancedCleaner) obj;
        Child_AdvancedCleaner cleaner1 = (Child_AdvancedCleaner) obj2;
        return Float.compare(cleaner1.getSize(), cleaner.getSize());
    }
}
