/*
 * Gives classes that are not view models the same Gson-backed error mapping as BaseViewModel.
 * mapErrorBasic uses ErrorResponseMapper.toErrorResponse, and mapErrorDetailed uses
 * toErrorResponseWithMessage, which keeps the IOException's own message instead of a fixed code
 * string.
 */
package app.base;

import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.google.gson.Gson;

import java.io.IOException;

import app.resource.Resource;

import kotlin.jvm.internal.Intrinsics;

public abstract class ErrorHandler {
   private final Gson gson;

   public ErrorHandler(Gson gson) {
      Intrinsics.checkNotNullParameter(gson, "gson");
      this.gson = gson;
   }

   protected final ErrorResponse mapErrorBasic(Throwable throwable) {
      Intrinsics.checkNotNullParameter(throwable, "throwable");
      return ErrorResponseMapper.INSTANCE.toErrorResponse(this.gson, throwable);
   }

   /**
    * Differs from mapErrorBasic only for IOException; HTTP, business and unknown failures map the
    * same way.
    */
   protected final ErrorResponse mapErrorDetailed(Throwable throwable) {
      Intrinsics.checkNotNullParameter(throwable, "throwable");
      return ErrorResponseMapper.INSTANCE.toErrorResponseWithMessage(this.gson, throwable);
   }

   public interface Callback2 {
      void onDone();

      void onItem(Resource resource);

      void writeTo(Resource resource) throws IOException;
   }
}
