/*
 * Declares calls that fetch a pending file's details and save its verification, answering with a
 * Single and a Completable.
 */
package twofa.api;

import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface PendingFileApi {
    Single fetchPendingFile(PendingFileDetails pendingFileDetails);
    Completable saveVerification(String pdfFileId , String pendingFileId);
}
