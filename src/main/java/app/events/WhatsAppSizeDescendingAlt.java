/*
 * Same largest-first order as WhatsAppSizeDescending; because the arguments are swapped, a NaN
 * size sorts ahead of every numeric size instead of after them.
 */
package app.events;

import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;

import java.util.Comparator;

public final class WhatsAppSizeDescendingAlt implements Comparator {
    public static final WhatsAppSizeDescendingAlt instance = new WhatsAppSizeDescendingAlt();

    @Override
    public final int compare(Object obj, Object obj2) {
        Child_AdvancedCleaner cleaner = (Child_AdvancedCleaner) obj;
        Child_AdvancedCleaner cleaner1 = (Child_AdvancedCleaner) obj2;
        return Float.compare(cleaner1.getSize(), cleaner.getSize());
    }
}
