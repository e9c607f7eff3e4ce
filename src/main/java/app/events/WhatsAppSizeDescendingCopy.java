/*
 * Largest-first size comparator; for items sized 2.5 and 9, Float.compare(9, 2.5) returns
 * positive, so the item of size 9 is placed before the 2.5 item.
 */
package app.events;

import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;

import java.util.Comparator;

public final class WhatsAppSizeDescendingCopy implements Comparator {
    public static final WhatsAppSizeDescendingCopy instance = new WhatsAppSizeDescendingCopy();

    @Override
    public final int compare(Object obj, Object obj2) {
        Child_AdvancedCleaner cleaner = (Child_AdvancedCleaner) obj;
        Child_AdvancedCleaner cleaner1 = (Child_AdvancedCleaner) obj2;
        return Float.compare(cleaner1.getSize(), cleaner.getSize());
    }
}
