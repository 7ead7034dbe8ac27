// Stand-in for the OneDrive SDK (com.onedrive.sdk.extensions.IItemCollectionPage): one page of an
// item's children and the request for the next page, null on the last page.
package com.onedrive.sdk.extensions;

import java.util.List;

public interface IItemCollectionPage {

    List<Item> getCurrentPage();

    ItemCollectionRequestBuilder getNextPage();
}
