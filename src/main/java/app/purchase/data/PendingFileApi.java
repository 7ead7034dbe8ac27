/*
 * One call that saves a PendingFileRequest and returns an untyped Single.
 */
package app.purchase.data;

import com.zalvetra.zenvirel.model.cache.request.PendingFileRequest;

public interface PendingFileApi {
  io.reactivex.Single savePendingFile(PendingFileRequest requestBody);
}
