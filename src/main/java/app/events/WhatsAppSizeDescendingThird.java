/*
 * Orders Child_AdvancedCleaner items from largest to smallest size; reversing Float.compare's
 * arguments puts 0.0 ahead of -0.0 and still returns 0 for equal sizes.
 */
package app.events;

import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;

import java.util.Comparator;

public final class WhatsAppSizeDescendingThird implements Comparator {
    public static final WhatsAppSizeDescendingThird instance = new WhatsAppSizeDescendingThird();

    @Override
    public final int compare(Object obj, Object obj2) {
        Child_AdvancedCleaner cleaner = (Child_AdvancedCleaner) obj;
        Child_AdvancedCleaner cleaner1 = (Child_AdvancedCleaner) obj2;
        return Float.compare(cleaner1.getSize(), cleaner.getSize());
    }
}
