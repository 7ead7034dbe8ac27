// Stand-in for the OneDrive SDK (com.onedrive.sdk.extensions.ItemCollectionPage): one page of an
// item's children.
package com.onedrive.sdk.extensions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemCollectionPage {

    private final List<Item> currentPage;

    public ItemCollectionPage(List<Item> items) {
        this.currentPage = items == null
                ? Collections.<Item>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(items));
    }

    public List<Item> getCurrentPage() {
        return currentPage;
    }
}
