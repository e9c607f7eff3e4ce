/*
 * Orders BigFiles by size, smallest first: sizes 5, 2, 9 sort to 2, 5, 9; any other element type
 * throws ClassCastException.
 */
package app.events;

import com.briletia.speedboosternewdesign.util.BigFiles;

import java.util.Comparator;

public final class BigFilesSizeAscending implements Comparator {
    public static final BigFilesSizeAscending instance = new BigFilesSizeAscending();

    @Override
    public final int compare(Object obj, Object obj2) {
        BigFiles files = (BigFiles) obj;
        BigFiles files1 = (BigFiles) obj2;
        return Float.compare(files.getSize(), files1.getSize());
    }
}
