// Stand-in for the OneDrive SDK (com.onedrive.sdk.extensions.ItemCollectionPage): one page of an
// item's children. A local folder is listed in one page, so there is no next page.
package com.onedrive.sdk.extensions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemCollectionPage implements IItemCollectionPage {

    private final List<Item> currentPage;

    public ItemCollectionPage(List<Item> items) {
        this.currentPage = items == null
                ? Collections.<Item>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(items));
    }

    public List<Item> getCurrentPage() {
        return currentPage;
    }

    public ItemCollectionRequestBuilder getNextPage() {
        return null;
    }
}
