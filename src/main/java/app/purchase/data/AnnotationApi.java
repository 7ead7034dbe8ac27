/*
 * Declares three annotation calls returning untyped Single; saveSelfSignAnnotation takes a long
 * page number plus both a transaction payload and an annotation payload.
 */
package app.purchase.data;

import com.zalvetra.zenvirel.model.remote.document.AnnotationPayload;
import com.zalvetra.zenvirel.model.remote.document.SelfSignTransactionPayload;

public interface AnnotationApi {

  io.reactivex.Single saveAnnotation(long signatureId, AnnotationPayload requestBody);

  io.reactivex.Single fetchAnnotations();

  io.reactivex.Single saveSelfSignAnnotation(
      long pageNumber, SelfSignTransactionPayload requestBody,
      AnnotationPayload requestBody2);
}
