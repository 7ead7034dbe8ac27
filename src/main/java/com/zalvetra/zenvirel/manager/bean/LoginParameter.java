package com.zalvetra.zenvirel.manager.bean;

/**
 * Credentials of an email login: the email and password that go into the Basic authorization
 * header, and the app version the login was made with. The fields stay null until set.
 */
public class LoginParameter {
	private String userEmail = null;
	private String userPassword = null;
	private String appVersion = null;

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
}
