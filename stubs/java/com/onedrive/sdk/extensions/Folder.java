// Stand-in for the OneDrive SDK (com.onedrive.sdk.extensions.Folder): the facet that marks an item
// as a folder.
package com.onedrive.sdk.extensions;

public class Folder {
}
