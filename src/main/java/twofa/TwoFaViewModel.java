package twofa;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.x_2;

import app.resource.Result;

import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.zalvetra.zenvirel.model.two_fa.SendOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.SendOtpResponse;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpRequest;
import com.zalvetra.zenvirel.model.two_fa.VerifyOtpResponse;
import com.google.gson.Gson;

import app.base.BaseViewModel;
import app.util2.j_2;

import twofa.repository.TwoFaCoordinator;

public final class TwoFaViewModel extends BaseViewModel {
   private final TwoFaCoordinator twoFaUseCase;
   private final x_2 sendOtpResult;
   private final x_2 resendOtpResult;
   private final x_2 verifyOtpResult;
   private final void onSendOtpSuccess(SendOtpResponse it) {
      j_2.f(this, "");
      this.sendOtpResult.m(new Result.Success(it));
   }

   private final void onSendOtpError(Throwable it) {
      j_2.f(this, "");
      x_2 result = this.sendOtpResult;
      j_2.e(it, "");
      ErrorResponse response = this.mapError(it);
      result.m((new Result.Failure(response)));
   }

   private final void onResendOtpSuccess(SendOtpResponse it) {
      j_2.f(this, "");
      this.resendOtpResult.m(new Result.Success(it));
   }

   private final void onResendOtpError(Throwable it) {
      j_2.f(this, "");
      x_2 result = this.resendOtpResult;
      j_2.e(it, "");
      ErrorResponse response = this.mapError(it);
      result.m((new Result.Failure(response)));
   }

   private final void onVerifyOtpSuccess(VerifyOtpResponse it) {
      j_2.f(this, "");
      this.verifyOtpResult.m(new Result.Success(it));
   }

   private final void onVerifyOtpError(Throwable it) {
      j_2.f(this, "");
      x_2 result = this.verifyOtpResult;
      j_2.e(it, "");
      ErrorResponse response = this.mapError(it);
      result.m((new Result.Failure(response)));
   }

   public TwoFaViewModel(Gson gson, TwoFaCoordinator twoFaUseCase) {
      j_2.f(gson, "gson");
      j_2.f(twoFaUseCase, "twoFaUseCase");
      super(gson);
      this.twoFaUseCase = twoFaUseCase;
      this.sendOtpResult = new x_2();
      this.resendOtpResult = new x_2();
      this.verifyOtpResult = new x_2();
   }

   public final x_2 getSendOtpResult() {
      return this.sendOtpResult;
   }

   public final x_2 getResendOtpResult() {
      return this.resendOtpResult;
   }

   public final x_2 getVerifyOtpResult() {
      return this.verifyOtpResult;
   }

   public final void removeRecipient(String pendingFileId, String recipientId) {
      j_2.f(pendingFileId, "pendingFileId");
      j_2.f(recipientId, "recipientId");
      this.getDisposables().d(this.twoFaUseCase.saveVerification(pendingFileId, recipientId).p());
   }

   public final LiveData sendOtp(String pendingFileId, String pendingFileName, boolean isTwilioViaSlack) {
      j_2.f(pendingFileId, "pendingFileId");
      j_2.f(pendingFileName, "pendingFileName");
      SendOtpRequest model = new SendOtpRequest(pendingFileId, pendingFileName);
      this.sendOtpResult.m(new Result.Loading());
      this.getDisposables().d(this.twoFaUseCase.sendOtp(model, isTwilioViaSlack).z(response -> onSendOtpSuccess((SendOtpResponse) response), error -> onSendOtpError((Throwable) error)));
      return this.sendOtpResult;
   }

   public final LiveData resendOtp(String pendingFileId, String pendingFileName, boolean isTwilioViaSlack) {
      j_2.f(pendingFileId, "pendingFileId");
      j_2.f(pendingFileName, "pendingFileName");
      SendOtpRequest model = new SendOtpRequest(pendingFileId, pendingFileName);
      this.resendOtpResult.m(new Result.Loading());
      this.getDisposables().d(this.twoFaUseCase.resendOtp(model, isTwilioViaSlack).z(response -> onResendOtpSuccess((SendOtpResponse) response), error -> onResendOtpError((Throwable) error)));
      return this.resendOtpResult;
   }

   public final LiveData verifyOtp(String code, String pendingFileId, boolean isTwilioViaSlack) {
      j_2.f(code, "");
      j_2.f(pendingFileId, "pendingFileId");
      VerifyOtpRequest model = new VerifyOtpRequest(code, pendingFileId);
      this.verifyOtpResult.m(new Result.Loading());
      this.getDisposables().d(this.twoFaUseCase.verifyOtp(model, isTwilioViaSlack).z(response -> onVerifyOtpSuccess((VerifyOtpResponse) response), error -> onVerifyOtpError((Throwable) error)));
      return this.verifyOtpResult;
   }

   @Override
   protected void onCleared() {
      this.getDisposables().e();
      super.onCleared();
   }
}
