package app.purchase.data;

public interface FolderApi {
  hg.w_2 fetchFolders();

  hg.w_2 fetchRootFolder();

  hg.w_2 createFolder();

  hg.w_2 moveFolder(long docId, long record);

  hg.w_2 renameFolder(long docId, long record);

  hg.w_2 fetchFolderTree();

  /**
   * Both arguments are longs, docId first. A swap still compiles.
   */
  hg.w_2 deleteFolder(long docId, long lastFolderId);

  hg.w_2 copyFolder(long docId, long record);
}
