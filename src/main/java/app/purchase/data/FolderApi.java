/*
 * Declares eight folder calls returning untyped Single; move, rename, delete and copy take two
 * long ids, and the rest take none.
 */
package app.purchase.data;

public interface FolderApi {
  io.reactivex.Single fetchFolders();

  io.reactivex.Single fetchRootFolder();

  io.reactivex.Single createFolder();

  io.reactivex.Single moveFolder(long docId, long record);

  io.reactivex.Single renameFolder(long docId, long record);

  io.reactivex.Single fetchFolderTree();

  io.reactivex.Single deleteFolder(long docId, long lastFolderId);

  io.reactivex.Single copyFolder(long docId, long record);
}
