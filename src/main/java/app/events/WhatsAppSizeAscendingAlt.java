/*
 * Same smallest-first size order as WhatsAppSizeAscending; for sizes 8 and 3, compare returns
 * positive, so the item of size 3 comes first.
 */
package app.events;

import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;

import java.util.Comparator;

public final class WhatsAppSizeAscendingAlt implements Comparator {
    public static final WhatsAppSizeAscendingAlt instance = new WhatsAppSizeAscendingAlt();

    @Override
    public final int compare(Object obj, Object obj2) {
        Child_AdvancedCleaner cleaner = (Child_AdvancedCleaner) obj;
        Child_AdvancedCleaner cleaner1 = (Child_AdvancedCleaner) obj2;
        return Float.compare(cleaner.getSize(), cleaner1.getSize());
    }
}
