package app.purchase.data;

public interface MediaApi {

  /**
   * The four per-item calls all take mediaId then fileId, both longs.
   */
  hg.w_2 fetchMedia(long mediaId, long fileId);
  hg.w_2 updateMedia(long mediaId, long fileId);
  hg.w_2 deleteMedia(long mediaId, long fileId);
  hg.w_2 uploadMedia(long mediaId, long fileId);
  hg.w_2 fetchMediaCount();
  hg.w_2 fetchMediaThumbnails();
  hg.w_2 fetchMediaList();
  hg.w_2 clearMedia();
}
