/*
 * Raw Comparator, held in one shared instance, that orders DetailProcess objects by title without
 * regard to letter case. It upper-cases both titles and compares them, so "browser" sorts before
 * "Camera".
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.IgnoreRamScreen_Fragment;
import com.briletia.speedboosternewdesign.util.DetailProcess;

import java.lang.ref.WeakReference;
import java.util.Comparator;

public final class IgnoredProcessTitleComparator implements Comparator {
    public static final IgnoredProcessTitleComparator instance = new IgnoredProcessTitleComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments must be DetailProcess objects with non-null titles, or the cast or
        // toUpperCase throws.
        DetailProcess detailProcess = (DetailProcess) obj;
        DetailProcess detailProcess2 = (DetailProcess) obj2;
        WeakReference<IgnoreRamScreen_Fragment> weakReference = IgnoreRamScreen_Fragment._instance;
        return detailProcess.getTitle().toUpperCase().compareTo(detailProcess2.getTitle().toUpperCase());
    }
}
