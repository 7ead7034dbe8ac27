/*
 * Runs three signature requests through a SignatureInteractor and reports each outcome to a
 * callback. sign, fetchDetails and upload each store their callback in a dedicated field, call its
 * onDone, then subscribe to the interactor's stream and keep the subscription in one
 * CompositeDisposable. Results arrive through static handlers that read the field at completion
 * time: success goes to writeTo with a SUCCESS Resource and failure to onItem with a FAILURE
 * Resource. Because the field is read late, a second call of the same operation before the first
 * finishes sends both outcomes to the newer callback.
 */
package signature;

import app.base.ErrorHandler;
import app.resource.Resource;
import app.resource.ResultStatus;
import com.zalvetra.zenvirel.model.remote.signature.SignatureDetails;
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadDetails;
import com.zalvetra.zenvirel.model.remote.signature.SignatureUploadResponse;
import com.google.gson.Gson;
import signature2.SignatureInteractor;
import java.io.IOException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SignatureController extends ErrorHandler {
   private final SignatureInteractor signatureUseCase;
   private final Gson gson;
   /**
    * Collects every subscription made by the three request methods.
    */
   private final io.reactivex.disposables.CompositeDisposable disposables;
   /**
    * Each callback field is overwritten per request and may be null, in which case that request's
    * results are dropped.
    */
   private ErrorHandler.Callback2 signCallback;
   private ErrorHandler.Callback2 detailsCallback;
   private ErrorHandler.Callback2 uploadCallback;

   public SignatureController(SignatureInteractor signatureUseCase, Gson gson) {
      super(gson);
      Intrinsics.checkNotNullParameter(signatureUseCase, "signatureUseCase");
      Intrinsics.checkNotNullParameter(gson, "gson");
      this.signatureUseCase = signatureUseCase;
      this.gson = gson;
      this.disposables = new io.reactivex.disposables.CompositeDisposable();
   }

   /**
    * The Boolean response is not passed on; the SUCCESS Resource carries no data.
    */
   private static final void onSignSuccess(SignatureController controller, Boolean response) throws IOException {
      Intrinsics.checkNotNullParameter(controller, "controller");
      Callback2 callback = controller.signCallback;
      if (callback != null) {
         callback.writeTo(new Resource(ResultStatus.SUCCESS, (Object)null, (String)null, 6, (DefaultConstructorMarker)null));
      }

   }

   private static final void onSignError(SignatureController controller, Throwable it) {
      Intrinsics.checkNotNullParameter(controller, "controller");
      Callback2 callback = controller.signCallback;
      if (callback != null) {
         // The sign failure carries no data: the error is not mapped, unlike the details and
         // upload failures.
         callback.onItem(new Resource(ResultStatus.FAILURE, (Object)null, (String)null, 6, (DefaultConstructorMarker)null));
      }

   }

   private static final void onDetailsSuccess(SignatureController controller, SignatureDetails response) throws IOException {
      Intrinsics.checkNotNullParameter(controller, "controller");
      Callback2 callback = controller.detailsCallback;
      if (callback != null) {
         // The fetched SignatureDetails become the Resource's data.
         callback.writeTo(new Resource(ResultStatus.SUCCESS, response, (String)null, 4, (DefaultConstructorMarker)null));
      }

   }

   private static final void onDetailsError(SignatureController controller, Throwable error) {
      Intrinsics.checkNotNullParameter(controller, "controller");
      Callback2 callback = controller.detailsCallback;
      if (callback != null) {
         ResultStatus status = ResultStatus.FAILURE;
         Intrinsics.checkNotNullExpressionValue(error, "error");
         // The error is converted by mapErrorBasic from ErrorHandler and carried as the Resource's
         // data.
         callback.onItem(new Resource(status, controller.mapErrorBasic(error), (String)null, 4, (DefaultConstructorMarker)null));
      }

   }

   private static final void onUploadSuccess(SignatureController controller, SignatureUploadResponse response) throws IOException {
      Intrinsics.checkNotNullParameter(controller, "controller");
      Callback2 callback = controller.uploadCallback;
      if (callback != null) {
         // The upload response becomes the Resource's data.
         callback.writeTo(new Resource(ResultStatus.SUCCESS, response, (String)null, 4, (DefaultConstructorMarker)null));
      }

   }

   private static final void onUploadError(SignatureController controller, Throwable error) {
      Intrinsics.checkNotNullParameter(controller, "controller");
      Callback2 callback = controller.uploadCallback;
      if (callback != null) {
         ResultStatus status = ResultStatus.FAILURE;
         Intrinsics.checkNotNullExpressionValue(error, "error");
         callback.onItem(new Resource(status, controller.mapErrorBasic(error), (String)null, 4, (DefaultConstructorMarker)null));
      }

   }

   public final void sign(String signatureType, ErrorHandler.Callback2 callback) {
      Intrinsics.checkNotNullParameter(signatureType, "signatureType");
      // Set before subscribing, so a stream that completes at once still finds this callback.
      this.signCallback = callback;
      if (callback != null) {
         // onDone runs before the request is subscribed, so it comes ahead of either outcome.
         callback.onDone();
      }

      this.disposables.add(this.signatureUseCase.deleteSignature(signatureType).subscribe(
            result -> onSignSuccess(this, (Boolean) result),
            error -> onSignError(this, (Throwable) error)));
   }

   public final void fetchDetails(ErrorHandler.Callback2 callback) {
      this.detailsCallback = callback;
      if (callback != null) {
         callback.onDone();
      }

      // A null callback still triggers the request; its outcome is simply discarded.
      this.disposables.add(this.signatureUseCase.getSignatures().subscribe(
            result -> onDetailsSuccess(this, (SignatureDetails) result),
            error -> onDetailsError(this, (Throwable) error)));
   }

   public final void upload(SignatureUploadDetails uploadDetails, ErrorHandler.Callback2 callback) {
      Intrinsics.checkNotNullParameter(uploadDetails, "uploadDetails");
      this.uploadCallback = callback;
      if (callback != null) {
         callback.onDone();
      }

      this.disposables.add(this.signatureUseCase.uploadSignature(uploadDetails).subscribe(
            result -> onUploadSuccess(this, (SignatureUploadResponse) result),
            error -> onUploadError(this, (Throwable) error)));
   }
}
