package com.zalvetra.zenvirel.billing_v3;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String). You can get the message by calling
 * {@link #getMessage()}. You
 * can also inquire whether a result is a success or a failure by
 * calling {@link #isSuccess()} and {@link #isFailure()}.
 */
public class IabResult {
	int mResponse;
	String mMessage;
	
	public IabResult(int response, String message) {
		mResponse = response;
		// A null or blank message falls back to the code's description alone. Otherwise the
		// description is appended in parentheses.
		if (message == null || message.trim().length() == 0) {
			mMessage = IabHelper.getResponseDesc(response);
		}
		else {
			mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
		}
	}
	/** Returns the message. */
    public String getMessage() {
        return mMessage;
    }
    
	/** Returns whether the operation was successful. */
    public boolean isSuccess() {        
        // Only response 0 counts as success, every other code is a failure.
        return mResponse == 0;
    }

	/** Returns whether the operation was a failure. */
    public boolean isFailure() {
        return !isSuccess();
    }

	/** Returns a human-readable representation of this object. */
	public String toString() {
		return "IabResult: " + getMessage();
	}
}
