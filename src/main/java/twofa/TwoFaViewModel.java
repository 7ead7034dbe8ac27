/*
 * Runs three one-time-password requests, namely send, resend and verify, each reporting through
 * its own MutableLiveData. A call builds a request from its arguments, posts Loading, subscribes
 * to the matching TwoFaCoordinator call and adds the subscription to the base class's disposables;
 * the callback then posts Success with the response or Failure with an ErrorResponse made by
 * mapError. The same LiveData is returned by the call and by its getter, so observers of either
 * see the same states. onCleared disposes the collected subscriptions before the base cleanup
 * runs.
 */
package twofa;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.resource.Result;

import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.SendOtpResponse;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpResponse;
import com.google.gson.Gson;

import app.base.BaseViewModel;
import kotlin.jvm.internal.Intrinsics;

import twofa.repository.TwoFaCoordinator;

public final class TwoFaViewModel extends BaseViewModel {
   private final TwoFaCoordinator twoFaUseCase;
   /**
    * Holds the state of the latest sendOtp call; resend and verify have their own holders, so a
    * resend in flight does not overwrite the send result.
    */
   private final MutableLiveData sendOtpResult;
   private final MutableLiveData resendOtpResult;
   private final MutableLiveData verifyOtpResult;
   private final void onSendOtpSuccess(SendOtpResponse it) {
      Intrinsics.checkNotNullParameter(this, "");
      // postValue may be called from any thread, which matters because the subscription callbacks
      // may run off the main thread.
      this.sendOtpResult.postValue(new Result.Success(it));
   }

   private final void onSendOtpError(Throwable it) {
      Intrinsics.checkNotNullParameter(this, "");
      MutableLiveData result = this.sendOtpResult;
      Intrinsics.checkNotNullExpressionValue(it, "");
      // The error is turned into an ErrorResponse by the base class's mapError, using the Gson
      // passed to the constructor.
      ErrorResponse response = this.mapError(it);
      result.postValue((new Result.Failure(response)));
   }

   private final void onResendOtpSuccess(SendOtpResponse it) {
      Intrinsics.checkNotNullParameter(this, "");
      this.resendOtpResult.postValue(new Result.Success(it));
   }

   private final void onResendOtpError(Throwable it) {
      Intrinsics.checkNotNullParameter(this, "");
      MutableLiveData result = this.resendOtpResult;
      Intrinsics.checkNotNullExpressionValue(it, "");
      ErrorResponse response = this.mapError(it);
      result.postValue((new Result.Failure(response)));
   }

   private final void onVerifyOtpSuccess(VerifyOtpResponse it) {
      Intrinsics.checkNotNullParameter(this, "");
      this.verifyOtpResult.postValue(new Result.Success(it));
   }

   private final void onVerifyOtpError(Throwable it) {
      Intrinsics.checkNotNullParameter(this, "");
      MutableLiveData result = this.verifyOtpResult;
      Intrinsics.checkNotNullExpressionValue(it, "");
      ErrorResponse response = this.mapError(it);
      result.postValue((new Result.Failure(response)));
   }

   public TwoFaViewModel(Gson gson, TwoFaCoordinator twoFaUseCase) {
      super(gson);
      Intrinsics.checkNotNullParameter(gson, "gson");
      Intrinsics.checkNotNullParameter(twoFaUseCase, "twoFaUseCase");
      this.twoFaUseCase = twoFaUseCase;
      this.sendOtpResult = new MutableLiveData();
      this.resendOtpResult = new MutableLiveData();
      this.verifyOtpResult = new MutableLiveData();
   }

   public final MutableLiveData getSendOtpResult() {
      return this.sendOtpResult;
   }

   public final MutableLiveData getResendOtpResult() {
      return this.resendOtpResult;
   }

   public final MutableLiveData getVerifyOtpResult() {
      return this.verifyOtpResult;
   }

   /**
    * Calls saveVerification with the two ids and discards both completion and error; no LiveData
    * is updated, so callers get no signal of the outcome.
    */
   public final void removeRecipient(String pendingFileId, String recipientId) {
      Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
      Intrinsics.checkNotNullParameter(recipientId, "recipientId");
      this.getDisposables().add(this.twoFaUseCase.saveVerification(pendingFileId, recipientId).subscribe(() -> { }, error -> { }));
   }

   public final LiveData sendOtp(String pendingFileId, String pendingFileName, boolean isTwilioViaSlack) {
      Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
      Intrinsics.checkNotNullParameter(pendingFileName, "pendingFileName");
      SendOtpRequest model = new SendOtpRequest(pendingFileId, pendingFileName);
      // Loading is posted before subscribing; since postValue hands values to the main thread
      // later, a fast result posted before that handoff can replace Loading, and observers then
      // see only the result.
      this.sendOtpResult.postValue(new Result.Loading());
      // The boolean flag is passed unchanged to the coordinator, which chooses how the code is
      // delivered.
      this.getDisposables().add(this.twoFaUseCase.sendOtp(model, isTwilioViaSlack).subscribe(response -> onSendOtpSuccess((SendOtpResponse) response), error -> onSendOtpError((Throwable) error)));
      return this.sendOtpResult;
   }

   public final LiveData resendOtp(String pendingFileId, String pendingFileName, boolean isTwilioViaSlack) {
      Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
      Intrinsics.checkNotNullParameter(pendingFileName, "pendingFileName");
      SendOtpRequest model = new SendOtpRequest(pendingFileId, pendingFileName);
      // Resend uses the same request type as send, but reports only through resendOtpResult.
      this.resendOtpResult.postValue(new Result.Loading());
      this.getDisposables().add(this.twoFaUseCase.resendOtp(model, isTwilioViaSlack).subscribe(response -> onResendOtpSuccess((SendOtpResponse) response), error -> onResendOtpError((Throwable) error)));
      return this.resendOtpResult;
   }

   public final LiveData verifyOtp(String code, String pendingFileId, boolean isTwilioViaSlack) {
      Intrinsics.checkNotNullParameter(code, "");
      Intrinsics.checkNotNullParameter(pendingFileId, "pendingFileId");
      // The entered code and the pending file id make up the verification request.
      VerifyOtpRequest model = new VerifyOtpRequest(code, pendingFileId);
      this.verifyOtpResult.postValue(new Result.Loading());
      this.getDisposables().add(this.twoFaUseCase.verifyOtp(model, isTwilioViaSlack).subscribe(response -> onVerifyOtpSuccess((VerifyOtpResponse) response), error -> onVerifyOtpError((Throwable) error)));
      return this.verifyOtpResult;
   }

   @Override
   protected void onCleared() {
      // Disposing before super.onCleared ends every pending subscription while this object is
      // still intact.
      this.getDisposables().dispose();
      super.onCleared();
   }
}
