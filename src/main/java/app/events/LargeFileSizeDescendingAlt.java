/*
 * Same largest-first order as LargeFileSizeDescending: for sizes 2 and 10 the call
 * Float.compare(10, 2) returns positive, placing 10 ahead; the casts throw ClassCastException for
 * other types.
 */
package app.events;

import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;

import java.util.Comparator;

public final class LargeFileSizeDescendingAlt implements Comparator {
    public static final LargeFileSizeDescendingAlt instance = new LargeFileSizeDescendingAlt();

    @Override
    public final int compare(Object obj, Object obj2) {
        Child_AdvancedCleaner cleaner = (Child_AdvancedCleaner) obj;
        Child_AdvancedCleaner cleaner1 = (Child_AdvancedCleaner) obj2;
        return Float.compare(cleaner1.getSize(), cleaner.getSize());
    }
}
