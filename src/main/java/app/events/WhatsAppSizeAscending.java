/*
 * Sorts Child_AdvancedCleaner items by size, smallest first, using Float.compare, so that 0.0
 * sorts after -0.0 and a NaN size sorts last.
 */
package app.events;

import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;

import java.util.Comparator;

public final class WhatsAppSizeAscending implements Comparator {
    public static final WhatsAppSizeAscending instance = new WhatsAppSizeAscending();

    @Override
    public final int compare(Object obj, Object obj2) {
        Child_AdvancedCleaner cleaner = (Child_AdvancedCleaner) obj;
        Child_AdvancedCleaner cleaner1 = (Child_AdvancedCleaner) obj2;
        return Float.compare(cleaner.getSize(), cleaner1.getSize());
    }
}
