// Stand-in for an ImmutableList (Firebase Crashlytics' internal model.ImmutableList, from(...)), under
// the name the app's billing code uses for it.
package app.common.data.report.internal.model;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

public final class ImmutableList<E> extends AbstractList<E> implements RandomAccess {

    private final List<E> list;

    private ImmutableList(List<E> list) {
        this.list = list;
    }

    @SafeVarargs
    public static <E> ImmutableList<E> from(E... elements) {
        return new ImmutableList<>(new ArrayList<>(Arrays.asList(elements)));
    }

    public static <E> ImmutableList<E> from(List<E> list) {
        return new ImmutableList<>(new ArrayList<>(list));
    }

    @Override
    public E get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }
}
