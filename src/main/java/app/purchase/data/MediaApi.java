/*
 * Declares eight media calls returning untyped Single; fetch, update, delete and upload take
 * mediaId and fileId longs, and the rest take none.
 */
package app.purchase.data;

public interface MediaApi {

  io.reactivex.Single fetchMedia(long mediaId, long fileId);
  io.reactivex.Single updateMedia(long mediaId, long fileId);
  io.reactivex.Single deleteMedia(long mediaId, long fileId);
  io.reactivex.Single uploadMedia(long mediaId, long fileId);
  io.reactivex.Single fetchMediaCount();
  io.reactivex.Single fetchMediaThumbnails();
  io.reactivex.Single fetchMediaList();
  io.reactivex.Single clearMedia();
}
