/*
 * Sorts Child_AdvancedCleaner items largest first by handing the second item's size to
 * Float.compare first; sizes 1, 6, 3 sort to 6, 3, 1.
 */
package app.events;

import com.briletia.speedboosternewdesign.RecycleExpandable.Child_AdvancedCleaner;

import java.util.Comparator;

public final class WhatsAppSizeDescending implements Comparator {
    public static final WhatsAppSizeDescending instance = new WhatsAppSizeDescending();

    @Override
    public final int compare(Object obj, Object obj2) {
        Child_AdvancedCleaner cleaner = (Child_AdvancedCleaner) obj;
        Child_AdvancedCleaner cleaner1 = (Child_AdvancedCleaner) obj2;
        return Float.compare(cleaner1.getSize(), cleaner.getSize());
    }
}
