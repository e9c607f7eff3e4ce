/*
 * Another smallest-first size comparator for Child_AdvancedCleaner; equal sizes return 0, so a
 * stable sort leaves those items in their original relative order.
 */
package app.events;

import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;

import java.util.Comparator;

public final class WhatsAppSizeAscendingCopy implements Comparator {
    public static final WhatsAppSizeAscendingCopy instance = new WhatsAppSizeAscendingCopy();

    @Override
    public final int compare(Object obj, Object obj2) {
        Child_AdvancedCleaner cleaner = (Child_AdvancedCleaner) obj;
        Child_AdvancedCleaner cleaner1 = (Child_AdvancedCleaner) obj2;
        return Float.compare(cleaner.getSize(), cleaner1.getSize());
    }
}
