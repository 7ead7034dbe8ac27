/*
 * Represents the three outcomes of an operation: Loading with nothing attached, Success carrying a
 * value, and Failure carrying an ErrorResponse. Each nested class builds through the public
 * constructor that takes a marker, passing null, and that constructor delegates to the private
 * one. Success and Failure compare by their single field, but Loading keeps Object identity
 * equality, so two separate Loading instances are not equal.
 */
package app.resource;

import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class Result<T> {
    private Result() {
    }

    public Result(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Loading<T> extends Result<T> {

        public Loading() {
            super((DefaultConstructorMarker)null);
        }
    }

    public static final class Success<T> extends Result<T> {
        private final T data;

        public final T getData() {
            return this.data;
        }

        public Success(T data) {
            super((DefaultConstructorMarker)null);
            this.data = data;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Result.Success)) {
                return false;
            }
            Result.Success success = (Result.Success) other;
            // areEqual treats two nulls as equal, so a Success(null) equals any other
            // Success(null), whatever its type argument.
            if (!Intrinsics.areEqual(this.data, success.data)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Object data = this.data;
            // A null payload hashes to 0, which keeps hashCode consistent with the null handling
            // in equals.
            return data == null ? 0 : data.hashCode();
        }

        @Override
        public String toString() {
            return "Success(data=" + this.data + ")";
        }
    }

    public static final class Failure<T> extends Result<T> {
        private final ErrorResponse error;

        public final ErrorResponse getError() {
            return this.error;
        }

        public Failure(ErrorResponse error) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Result.Failure)) {
                return false;
            }
            Result.Failure failure = (Result.Failure) other;
            // Two Failures are equal exactly when their ErrorResponse objects are equal by their
            // own equals.
            if (!Intrinsics.areEqual(this.error, failure.error)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // error goes through Intrinsics.checkNotNullParameter in the constructor and is never reassigned, so hashCode
            // calls it without a null branch.
            return this.error.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(error=" + this.error + ")";
        }
    }
}
