/*
 * Turns any Throwable from a network or business call into an ErrorResponse whose code tells the
 * kinds of failure apart: the HTTP status for HttpException, 600 for IOException, 603 for
 * BusinessException and 601 for anything else. HTTP errors take their body from the server's JSON
 * error body, read through Gson; the other kinds get a fixed ErrorBody. The two public entry
 * points differ only in the body built for an IOException, and both print the stack trace before
 * mapping.
 */
package app.base;

import com.zalvetra.zenvirel.model.common.BusinessException;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

public final class ErrorResponseMapper {
   public static final ErrorResponseMapper INSTANCE = new ErrorResponseMapper();

   private ErrorResponseMapper() {
   }

   /**
    * Uses the status of the wrapped Retrofit response. If reading or parsing the error body
    * throws, it still returns that status, with an error_body_parse_error body that carries the
    * status code and message.
    */
   private final ErrorResponse parseHttpError(Gson gson, HttpException httpError) {
      int code = httpError.response().code();

      ErrorBody body;
      try {
         ResponseBody errorBody = httpError.response().errorBody();
         body = gson.fromJson(errorBody != null ? errorBody.charStream() : null, ErrorBody.class);
      } catch (Exception e) {
         return new ErrorResponse(code, new ErrorBody("error_body_parse_error", "http exception : " + httpError.code() + " : " + httpError.message()));
      }

      return new ErrorResponse(code, body);
   }

   public final ErrorResponse toErrorResponse(Gson gson, Throwable throwable) {
      Intrinsics.checkNotNullParameter(gson, "gson");
      Intrinsics.checkNotNullParameter(throwable, "throwable");
      throwable.printStackTrace();
      // The order of the checks matters: HttpException is tested before IOException, so anything that is
      // both gets parsed as an HTTP error.
      return throwable instanceof HttpException ? this.parseHttpError(gson, (HttpException)throwable) : (throwable instanceof IOException ? new ErrorResponse(600, new ErrorBody("internet_failed_error", "internet_failed_error")) : (throwable instanceof BusinessException ? new ErrorResponse(603, ((BusinessException)throwable).getErrorBody()) : new ErrorResponse(601, new ErrorBody("UNKNOWN_EXCEPTION", "UNKNOWN_EXCEPTION"))));
   }

   /**
    * Example: an IOException whose message and localized message are both null becomes 600 with
    * body (io_exception, reason not found). With the message timeout it becomes (io_exception,
    * timeout).
    */
   public final ErrorResponse toErrorResponseWithMessage(Gson gson, Throwable throwable) {
      Intrinsics.checkNotNullParameter(gson, "gson");
      Intrinsics.checkNotNullParameter(throwable, "throwable");
      throwable.printStackTrace();
      ErrorResponse response;
      if (throwable instanceof HttpException) {
         response = this.parseHttpError(gson, (HttpException)throwable);
      } else if (throwable instanceof IOException) {
         String message = throwable.getMessage();
         if (message == null) {
            message = ((IOException)throwable).getLocalizedMessage();
            if (message == null) {
               message = "reason not found";
            }
         }

         response = new ErrorResponse(600, new ErrorBody("io_exception", message));
      } else {
         response = throwable instanceof BusinessException ? new ErrorResponse(603, ((BusinessException)throwable).getErrorBody()) : new ErrorResponse(601, new ErrorBody("UNKNOWN_EXCEPTION", "UNKNOWN_EXCEPTION"));
      }

      return response;
   }
}
