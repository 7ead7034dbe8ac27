package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.document.AnnotationPayload;
import com.zalvetra.zenvirel.model.remote.document.SelfSignTransactionPayload;

public interface AnnotationApi {

  hg.w_2 saveAnnotation(long signatureId, AnnotationPayload requestBody);

  hg.w_2 fetchAnnotations();

  /**
   * Takes two body objects, a SelfSignTransactionPayload and then an AnnotationPayload, after the
   * page number.
   */
  hg.w_2 saveSelfSignAnnotation(
      long pageNumber, SelfSignTransactionPayload requestBody,
      AnnotationPayload requestBody2);
}
