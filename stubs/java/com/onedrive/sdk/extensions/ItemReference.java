// Stand-in for the OneDrive SDK (com.onedrive.sdk.extensions.ItemReference): points at another
// item, such as an item's parent.
package com.onedrive.sdk.extensions;

public class ItemReference {

    public String id;
}
