/*
 * Stores an Auth0 credentials manager and a context given at construction and implements
 * ErrorHandler. The constructor takes the manager first and the context second.
 */
package app.auth.header;

import android.content.Context;

import com.auth0.android.authentication.storage.BaseCredentialsManager;

public class SessionCredentialsHolder implements ErrorHandler {

	private Context context;
	private BaseCredentialsManager credentialsManager;

	public SessionCredentialsHolder(BaseCredentialsManager credentialsManager, Context context) {
		this.context = context;
		this.credentialsManager = credentialsManager;

	}
}
