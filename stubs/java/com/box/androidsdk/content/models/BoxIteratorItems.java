// Stand-in for the Box Android SDK v4 (com.box.androidsdk.content.models.BoxIteratorItems): the
// items of one folder listing.
package com.box.androidsdk.content.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BoxIteratorItems implements Iterable<BoxItem> {

    private final List<BoxItem> items;

    /**
     * Copies a list, where the SDK parses listing JSON; null means empty.
     */
    public BoxIteratorItems(List<BoxItem> items) {
        this.items = items == null
                ? Collections.<BoxItem>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(items));
    }

    public BoxItem get(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }

    @Override
    public Iterator<BoxItem> iterator() {
        return items.iterator();
    }
}
