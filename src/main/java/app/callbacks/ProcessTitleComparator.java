/*
 * Sorts DetailProcess items alphabetically by title, ignoring case by upper-casing both titles in
 * the default locale. For example, "chrome" sorts before "Maps". Both titles must be non-null.
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.fragment.IgnoreRamScreenUnselect_Fragment;
import com.briletia.speedboosternewdesign.util.DetailProcess;

import java.lang.ref.WeakReference;
import java.util.Comparator;

public final class ProcessTitleComparator implements Comparator {
    public static final ProcessTitleComparator INSTANCE = new ProcessTitleComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        DetailProcess process1 = (DetailProcess) o1;
        DetailProcess process2 = (DetailProcess) o2;
        WeakReference<IgnoreRamScreenUnselect_Fragment> weakReference = IgnoreRamScreenUnselect_Fragment._instance;
        return process1.getTitle().toUpperCase().compareTo(process2.getTitle().toUpperCase());
    }
}
