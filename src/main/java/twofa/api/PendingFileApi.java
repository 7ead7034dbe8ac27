package twofa.api;

import com.zalvetra.zenvirel.model.remote.document.PendingFileDetails;

import hg.b_2;
import hg.w_2;

/**
 * saveVerification takes the PDF file id first, then the pending file id.
 */
public interface PendingFileApi {
    w_2 fetchPendingFile(PendingFileDetails pendingFileDetails);
    b_2 saveVerification(String pdfFileId , String pendingFileId);
}
