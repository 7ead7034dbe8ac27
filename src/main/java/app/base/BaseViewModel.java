/*
 * Base for view models that share one Gson instance and one CompositeDisposable. Subclasses add
 * their Rx subscriptions to getDisposables() and turn failures into ErrorResponse values with
 * mapError, which passes the stored Gson to ErrorResponseMapper.toErrorResponse.
 */
package app.base;

import androidx.lifecycle.ViewModel;

import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewModel extends ViewModel {
   private final Gson gson;
   private final CompositeDisposable disposables = new CompositeDisposable();

   public BaseViewModel(Gson gson) {
      Intrinsics.checkNotNullParameter(gson, "gson");
      this.gson = gson;
   }

   @Override
   protected void onCleared() {
      super.onCleared();
      // Disposing the composite here cancels every subscription added through getDisposables(), so
      // no Rx work outlives the cleared view model.
      this.disposables.dispose();
   }

   protected final CompositeDisposable getDisposables() {
      return this.disposables;
   }

   protected final ErrorResponse mapError(Throwable throwable) {
      Intrinsics.checkNotNullParameter(throwable, "throwable");
      return ErrorResponseMapper.INSTANCE.toErrorResponse(this.gson, throwable);
   }
}
