/*
 * Orders battery_Apps from largest to smallest size by returning second minus first. For example,
 * sizes 500 and 200 give -300, which puts 500 first.
 */
package app.callbacks;

import com.briletia.speedboosternewdesign.util.battery_Apps;

import java.util.Comparator;

public final class BatterySizeComparator implements Comparator {
    public static final BatterySizeComparator INSTANCE = new BatterySizeComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        battery_Apps first = (battery_Apps) o1;
        battery_Apps second = (battery_Apps) o2;
        return (int) (second.getSize() - first.getSize());
    }
}
