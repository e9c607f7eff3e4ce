/*
 * Orders BigFiles by size, largest first, by swapping the arguments to Float.compare: sizes 5, 2,
 * 9 sort to 9, 5, 2.
 */
package app.events;

import com.briletia.speedboosternewdesign.util.BigFiles;

import java.util.Comparator;

public final class BigFilesSizeDescending implements Comparator {
    public static final BigFilesSizeDescending instance = new BigFilesSizeDescending();

    @Override
    public final int compare(Object obj, Object obj2) {
        BigFiles files = (BigFiles) obj;
        BigFiles files1 = (BigFiles) obj2;
        return Float.compare(files1.getSize(), files.getSize());
    }
}
