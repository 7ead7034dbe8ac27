package com.zalvetra.zenvirel.manager.bean;

/**
 * Parameters of a new account registration. The string fields stay null until set; the client
 * type is always "android", which the server receives as the platform.
 */
public class RegistrationParameter {
	private String userEmail = null;
	private String userPassword = null;
	private String userName = null;
	private String appVersion = null;
	private String loginSource = null;
	private String referralCode = null;
	private final String clientType = "android";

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

	/**
	 * The full name as typed; the request splits it into first and last name.
	 */
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getLoginSource() {
		return loginSource;
	}

	public void setLoginSource(String loginSource) {
		this.loginSource = loginSource;
	}

	public String getReferralCode() {
		return referralCode;
	}

	public void setReferralCode(String referralCode) {
		this.referralCode = referralCode;
	}

	public String getClientType() {
		return clientType;
	}
}
