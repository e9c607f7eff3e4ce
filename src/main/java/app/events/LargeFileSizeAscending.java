/*
 * Sorts Child_AdvancedCleaner entries smallest size first; a stable sort such as Collections.sort
 * keeps equal-sized entries in their prior order because compare returns 0 for them.
 */
package app.events;

import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;

import java.util.Comparator;

public final class LargeFileSizeAscending implements Comparator {
    public static final LargeFileSizeAscending instance = new LargeFileSizeAscending();

    @Override
    public final int compare(Object obj, Object obj2) {
        Child_AdvancedCleaner cleaner = (Child_AdvancedCleaner) obj;
        Child_AdvancedCleaner cleaner1 = (Child_AdvancedCleaner) obj2;
        return Float.compare(cleaner.getSize(), cleaner1.getSize());
    }
}
