// Stands in for the maker's Flipper app-console SDK (ctrip.flipper.appconsole; not served): a bounded
// queue that drops the oldest entry when full.
package ctrip.flipper.appconsole;

import java.util.ArrayList;
import java.util.List;

public class DevClientDataQueue<T> {
    private final int maxSize;
    private final List<T> items = new ArrayList<>();

    public DevClientDataQueue(int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized void add(T item) {
        items.add(item);
        while (maxSize > 0 && items.size() > maxSize) {
            items.remove(0);
        }
    }

    public synchronized T get(int index) {
        return items.get(index);
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized void clear() {
        items.clear();
    }

    public synchronized List<T> toList() {
        return new ArrayList<>(items);
    }
}
