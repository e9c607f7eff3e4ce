/*
 * Descending size comparator shared through instance; both arguments must be Child_AdvancedCleaner
 * or the casts throw ClassCastException, and equal sizes compare as 0.
 */
package app.events;

import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;

import java.util.Comparator;

public final class WhatsAppSizeDescendingFourth implements Comparator {
    public static final WhatsAppSizeDescendingFourth instance = new WhatsAppSizeDescendingFourth();

    @Override
    public final int compare(Object obj, Object obj2) {
        Child_AdvancedCleaner cleaner = (Child_AdvancedCleaner) obj;
        Child_AdvancedCleaner cleaner1 = (Child_AdvancedCleaner) obj2;
        return Float.compare(cleaner1.getSize(), cleaner.getSize());
    }
}
