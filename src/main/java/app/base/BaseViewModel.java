package app.base;

import androidx.lifecycle.ViewModel;

import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.google.gson.Gson;

import kg.b_2;

import app.util2.j_2;

/**
 * Base for view models that turn failures into ErrorResponse through the shared
 * ErrorResponseMapper. Subscriptions go into one container per view model.
 */
public abstract class BaseViewModel extends ViewModel {
   private final Gson gson;
   private final b_2 disposables = new b_2();

   public BaseViewModel(Gson gson) {
      j_2.f(gson, "gson");
      this.gson = gson;
   }

   @Override
   protected void onCleared() {
      super.onCleared();
      // The container is handled when the view model is discarded, after the superclass has
      // cleared.
      this.disposables.e();
   }

   protected final b_2 getDisposables() {
      return this.disposables;
   }

   protected final ErrorResponse mapError(Throwable throwable) {
      j_2.f(throwable, "throwable");
      return ErrorResponseMapper.INSTANCE.toErrorResponse(this.gson, throwable);
   }
}
