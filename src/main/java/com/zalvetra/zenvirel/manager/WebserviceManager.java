/*
 * Wraps each call the Android client makes to the document service's REST endpoints as a method on
 * a lazily created singleton. Each method builds its URL from AppConfig.onServer or a Uri.Builder
 * on the same base, encodes its inputs as form pairs, a multipart body or JSON, and passes them to
 * ClientHttpRequest or ClientHttpsRequest. Most methods return the raw HttpResponse, or null when
 * their input check fails or building the body throws. Most methods first store
 * ZenviRelUtil.getHeader(context) in the static header field, so the calls share that field: one
 * that sends it without refreshing goes out with whatever the last call or getWebserviceManager
 * stored. Callers read bodies through getResponseData or getFileResource, while doLogin and
 * doRegistration turn status codes into fixed texts.
 */
package com.zalvetra.zenvirel.manager;

import app.ui.AppConfig;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.zalvetra.zenvirel.CustomMultiPartEntity;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.iab.Products;
import com.zalvetra.zenvirel.manager.bean.DeleteDoc;
import com.zalvetra.zenvirel.manager.bean.FileDownload;
import com.zalvetra.zenvirel.manager.bean.FileUpload;
import com.zalvetra.zenvirel.manager.bean.LoginParameter;
import com.zalvetra.zenvirel.manager.bean.RegistrationParameter;
import com.zalvetra.zenvirel.manager.bean.RenameDoc;
import com.zalvetra.zenvirel.model.RequestSignatureAdapterModel;
import com.zalvetra.zenvirel.model.requests.Recipients;
import com.zalvetra.zenvirel.model.requests.TemplateRequestForSignature;
import com.zalvetra.zenvirel.model.signature.SignatureToUploadDetail;
import com.zalvetra.zenvirel.util.Base64;
import com.zalvetra.zenvirel.util.ClientHttpRequest;
import com.zalvetra.zenvirel.util.ClientHttpsRequest;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class WebserviceManager implements CustomMultiPartEntity.UploadProgressListener {
	/**
	 * Resolves to the runtime class's simple name and is the tag on every DebugHelper.logRequest
	 * line written here.
	 */
	private final String TAG_CLASS_NAME = this.getClass().getSimpleName();
	/**
	 * The one instance handed out by both getWebserviceManager overloads. It is created on the
	 * first request and never replaced afterwards.
	 */
	@SuppressLint("StaticFieldLeak")
	private static WebserviceManager webserviceManager = null;
	/**
	 * Shared by every call on the singleton. Most methods overwrite it before sending; the others
	 * (v4TriggerResetPasswordMail, v4SyncUserSettings, the v5 template calls, the referral invite
	 * and v4CreateRequestForPendingDocument) send the session's header read by the getter.
	 */
	private static Header header = null;

	/**
	 * Private, so instances come only from the synchronized getWebserviceManager overloads.
	 */
	private WebserviceManager() {

	}

	/**
	 * v4GetFiles and v5GetTemplates call this on the calling thread, after the request returns and
	 * before they return. It receives the same response they return, which may be null.
	 */
	public interface ServerDocumentListener {
		void onComplete(HttpResponse response);
	}

	/** The application, kept from the calls that name a context (the application's start is the first). */
	@SuppressLint("StaticFieldLeak")
	private static Context appContext = null;

	/**
	 * Every call reads the session's header afresh, so the calls that send the shared header go
	 * out with the session's current token.
	 */
	public static synchronized WebserviceManager getWebserviceManager(Context context) {
		// Creation happens under the class lock, so concurrent first calls still share a single
		// instance.
		if (webserviceManager == null) {
			webserviceManager = new WebserviceManager();
		}
		// Keeps the application context, not the caller's, in the static field, and the
		// no-argument overload reuses it later.
		appContext = context.getApplicationContext();
		header = ZenviRelUtil.getHeader(context);
		return webserviceManager;
	}

	/**
	 * Reads the session's header as the overload with a context does, from the application.
	 */
	public static synchronized WebserviceManager getWebserviceManager() {
		// Once any context has been seen, delegates to the other overload, which also refreshes
		// appContext and the shared header.
		if (appContext != null) {
			return getWebserviceManager(appContext);
		}
		// Before any context is known, the shared header is left as it is, which is null at start.
		if (webserviceManager == null) {
			webserviceManager = new WebserviceManager();
		}
		return webserviceManager;
	}

	// Getting response data from HttpResponse
	public String getResponseData(HttpResponse response) {
		// Reads the whole body as text. Any failure, including a response whose entity is null and
		// so throws NullPointerException inside the try, is logged and yields null instead of an
		// exception.
		String responseData = null;
		InputStream inputStream = null;
		try {
			inputStream = response.getEntity().getContent();
			if (inputStream != null)
				responseData = getStringFromInputStream(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ZenviRelLog", "Exception while hitting the webservice. Error message is - " + e.getMessage());
		} finally {
			// Runs whether reading succeeded or failed, and the stream handed over may still be
			// null at this point.
			FileUtils.closeConnection(inputStream);
		}
        // The complete body, whatever it holds, goes to the verbose log.
        Log.v("", ":::Response Data: " + responseData);
		return responseData;
	}

	/**
	 * Returns the entity's stream unread and unclosed, so the caller owns it and must close it. An
	 * IOException gives null, but a response without an entity throws NullPointerException,
	 * because only IOException is caught.
	 */
	public InputStream getFileResource(HttpResponse response) {
		HttpEntity res_entity = response.getEntity();

		InputStream inputStream = null;
		try {
			inputStream = res_entity.getContent();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return inputStream;
	}

	// Converting InputStream to String
	private String getStringFromInputStream(InputStream inputStream)
			throws IOException {
		// Characters are appended one UTF-16 unit at a time, so surrogate pairs such as emoji come
		// through intact.
		StringBuilder builder = new StringBuilder();
		int ch;
		// The body is decoded as UTF-8, so text outside ASCII (e.g. "é") arrives as written.
		InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
		// read() returns -1 only at the end of the stream.
		while ((ch = reader.read()) != -1) {
			builder.append((char) ch);
		}
		return builder.toString();
	}

	public HttpResponse v4TriggerResetPasswordMail(String email) {
		HttpResponse httpResponse = null;
		// A null e-mail returns null without any request, but an empty string is still sent.
		if (email == null) {
			return httpResponse;
		}
		ArrayList<NameValuePair> nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("email", email));

		String v4AccountHref = AppConfig.onServer("https://api.docservice.example/v4/password/reset/");
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4AccountHref);
		// Sends the shared header as it was last stored; this method does not refresh it.
		httpResponse = ClientHttpRequest.getPostResponse(v4AccountHref, nameValuePairs, header);

		return httpResponse;
	}
	
	/**
	 * Reads the stored session e-mail and user id from default preferences, using empty strings
	 * when they are absent. The three account fields are passed through
	 * ZenviRelUtil.getEncodedParam, while the id is sent as stored. The multipart body goes out
	 * through ClientHttpsRequest with no header, and the shared header is not touched.
	 */
	public HttpResponse resetEmailId(Context context,  String  password,  String newEmailId) throws IOException {
        DebugHelper.logRequest(TAG_CLASS_NAME, "URL : "+AppConfig.onServer("https://account.docservice.example/v3/request_change_acct_id.php"));
        HttpResponse httpResponse = null;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String emailId = sharedPreferences.getString("SessionUser", "");
        String userId = sharedPreferences.getString("UserId", "");

        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        multipartEntity.addPart("mail_id", new StringBody(ZenviRelUtil.getEncodedParam(emailId)));
        multipartEntity.addPart("pwd", new StringBody(ZenviRelUtil.getEncodedParam(password)));
        multipartEntity.addPart("new_mail_id", new StringBody(ZenviRelUtil.getEncodedParam(newEmailId)));
        multipartEntity.addPart("id", new StringBody(userId));

        Log.d("ZenviRelLog", "android client sending reset email id request :");
        httpResponse = (HttpResponse) ClientHttpsRequest.getPostResponse(AppConfig.onServer("https://account.docservice.example/v3/request_change_acct_id.php"), multipartEntity);
        Log.d("ZenviRelLog", "android client got response for reset email id : " + httpResponse);

        return httpResponse;
    }

    @Override
    public void transferred(final long num)
    {
        new Handler().post(new Runnable() {
            @Override
            public void run() {

            }
        });
        // Logs each progress value reported through UploadProgressListener.
        android.util.Log.d("transferred   ", num + "") ;
    }

	/**
	 * The header parameter shadows the static field, so the caller chooses the credentials and the
	 * shared header is neither read nor changed. v4GetIntercomUser works the same way.
	 */
	public HttpResponse v4GetUser( Context context, Header header){
		HttpResponse httpResponse = null;
		String v4UserHref = AppConfig.onServer("https://api.docservice.example/v4/user/");
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4UserHref);
		Log.d(TAG_CLASS_NAME, ":::url:" + v4UserHref);
		Log.d(TAG_CLASS_NAME, ":::header set:" + (header != null));
		httpResponse = ClientHttpRequest
				.getGetResponse(context, v4UserHref, header);
		return httpResponse;
	}

	public HttpResponse v4GetIntercomUser(Context context, Header header) {
		HttpResponse httpResponse = null;
		String intercomUserDetails = AppConfig.onServer("https://api.docservice.example/v4/external/intercom/user");
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + intercomUserDetails);
		httpResponse = ClientHttpRequest.getGetResponse(context, intercomUserDetails, header);
		return httpResponse;
	}

	/**
	 * Posts the registration form with a null header. The result is read back by doRegistration.
	 */
	public HttpResponse v4DoRegister(Context context, RegistrationParameter registrationParameter) {

		HttpResponse httpResponse = null;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("email", registrationParameter.getUserEmail()));
		nameValuePairs.add(new BasicNameValuePair("password_hash", registrationParameter.getUserPassword()));
		nameValuePairs.add(new BasicNameValuePair("platform", registrationParameter.getClientType()));
		nameValuePairs.add(new BasicNameValuePair("version", registrationParameter.getAppVersion()));
		nameValuePairs.add(new BasicNameValuePair("login_source", registrationParameter.getLoginSource()));

		// ANDROID_ID can be null or empty, and "NA" is sent in that case. The same rule is
		// repeated in every method here that sends device_id.
		String deviceID = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (deviceID != null && !deviceID.isEmpty()) {
			nameValuePairs.add(new BasicNameValuePair("device_id", deviceID));
		} else {
			nameValuePairs.add(new BasicNameValuePair("device_id", "NA"));
		}

		// The full name is split at spaces: the first token becomes first_name and the rest are
		// joined as last_name. For example "Ana Maria Lopez" gives "Ana" and "Maria Lopez" once
		// trimmed, and a single word gives an empty last name. An empty name or one made only of
		// spaces makes nextToken throw NoSuchElementException, which is not caught here.
		if (registrationParameter.getUserName() != null) {
			String fullName = registrationParameter.getUserName();
			String firstName = "", lastName = "";

			if (fullName != null) {
				StringTokenizer st = new StringTokenizer(fullName, " ");

				firstName = st.nextToken();
				lastName = "";
				while (st.hasMoreTokens()) {
					lastName += st.nextToken() + " ";
				}
			}
			nameValuePairs.add(new BasicNameValuePair("first_name", firstName.trim()));
			nameValuePairs.add(new BasicNameValuePair("last_name", lastName.trim()));
		}

		// referral_code is added only when it is non-empty.
		if (registrationParameter.getReferralCode() != null && !registrationParameter.getReferralCode().equals("")) {
			nameValuePairs.add(new BasicNameValuePair("referral_code", registrationParameter.getReferralCode()));
		}

		nameValuePairs.add(new BasicNameValuePair("source", "se"));

		String v4UserHref = AppConfig.onServer("https://api.docservice.example/v4/user/");
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4UserHref);

		httpResponse = ClientHttpRequest.getPostResponse(v4UserHref, nameValuePairs, null);
		return httpResponse;
	}

	public HttpResponse v4GetSettingsFromServer(Context context) {
		// Refreshes the shared header from the context before the GET.
		header = ZenviRelUtil.getHeader(context);
		HttpResponse settingsFromServerResponse = null;
		String v4UserSettingsHref = AppConfig.onServer("https://api.docservice.example/v4/user/settings/");
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4UserSettingsHref);
		Log.d(" v4 settings url ", v4UserSettingsHref);
		settingsFromServerResponse = ClientHttpRequest.getGetResponse(
				context, v4UserSettingsHref, header);
		return settingsFromServerResponse;
	}
	
	public HttpResponse v4SyncUserSettings(Context context){
		
		HttpResponse syncUserSettingsResponse;
		
		SharedPreferences sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(context);
		// Sends the settings text stored under "settings", or an empty string when nothing is
		// stored, as a form PUT with the shared header as last stored.
		String settingsXMLString =  sharedPreferences.getString("settings", "");
		
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("settings_xml_string", settingsXMLString));

		String v4UserHref = AppConfig.onServer("https://api.docservice.example/v4/user/settings/");
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4UserHref);

		syncUserSettingsResponse =  ClientHttpRequest.getPutResponse(v4UserHref, nameValuePairs , header);
		return syncUserSettingsResponse;
	}


	/**
	 * Lists files of one type, or a single file. The type code maps "0" to original, "1" to
	 * signed, "2" to draft and "4" to pending. Other numbers stay as their digits, and non-numeric
	 * text throws NumberFormatException, which is not caught. For example, type "1" with id "123"
	 * appends "signed/123" to the files base.
	 */
	public HttpResponse v4GetFiles(Context context, String userFileType, String fileId, ServerDocumentListener serverDocumentListener) {

		HttpResponse downloadFileResponse = null;
		header = ZenviRelUtil.getHeader(context);

		int fileTypeValue;

		if (userFileType!=null && !userFileType.isEmpty()) {
			fileTypeValue = Integer.parseInt(userFileType);
			switch (fileTypeValue) {
				case 0:
					userFileType = "original";
					break;
				case 2:
					userFileType = "draft";
					break;
				case 1:
					userFileType = "signed";

					break;
				case 4:
					userFileType = "pending";
					break;
			}
		}else{
			userFileType = "";
		}
		if (fileId ==null || fileId.isEmpty()){
			fileId = "";
		}
		// The separating slash is added even when the type and the id are both empty.
		String v4FilesURL =  AppConfig.onServer("https://api.docservice.example/v4/files/") + userFileType +
								"/" + fileId ;

		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4FilesURL);

		downloadFileResponse = ClientHttpRequest.getGetResponse(context,
				v4FilesURL, header );

		// The listener sees the response before this method returns it.
		if(serverDocumentListener != null) {
			serverDocumentListener.onComplete(downloadFileResponse);
		}
		return downloadFileResponse;
	}
	public HttpResponse v5GetTemplates(Context context, String templateId , ServerDocumentListener serverDocumentListener) {
		HttpResponse downloadFileResponse = null;
		header = ZenviRelUtil.getHeader(context);

		// A null or empty templateId leaves the bare template base, which is requested as is.
		if (templateId ==null || templateId.isEmpty()){
			templateId = "";
		}
		String v5TemplateURL =  AppConfig.onServer("https://api.docservice.example/v5/library/template/") +
				templateId ;

		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v5TemplateURL);

		downloadFileResponse = ClientHttpRequest.getGetResponse(context,
				v5TemplateURL, header );

		if(serverDocumentListener != null) {
			serverDocumentListener.onComplete(downloadFileResponse);
		}
		return downloadFileResponse;
	}


	/**
	 * Sends a JSON PUT with the shared header. The hash goes in only when making the template
	 * private, for example {"make_public":false,"hash":h}. Any exception, including JSON or
	 * encoding failures, is logged and gives null.
	 */
	public HttpResponse v5PutTemplateLinkSharing(boolean makePublic, String  templateId, String hash ){
		HttpResponse httpResponse = null;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("make_public", makePublic);
			if (!makePublic) {
				jsonObject.put("hash", hash);
			}

			StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
			entity.setContentType("application/json");

			String v5File = AppConfig.onServer("https://api.docservice.example/v5/library/template/")+templateId;
			DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v5File);
			httpResponse = ClientHttpRequest.getPutResponseWithJSONContentType(v5File, entity, header);

		}catch (Exception e){

			e.printStackTrace();
			DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
		}
		return httpResponse;
	}




	public HttpResponse v4SendReferralInvitations(List<RequestSignatureAdapterModel> recipients, String referral_url, String custom_message){


		Uri.Builder uriBuilder = new Uri.Builder();
		String authority = getV4Authority();

		// An empty list returns null before anything is built, while a null list throws
		// NullPointerException at this check.
		if(recipients.size() == 0) {
			//There is no recipient, return immediately
			return null;
		}
		try {

			JSONObject postDataForREST = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			JSONObject json;
			Iterator<RequestSignatureAdapterModel> recipientsIterator = recipients.iterator();
			while (recipientsIterator.hasNext()) {
				json = new JSONObject();
				RequestSignatureAdapterModel requestSignatureAdapterModel = recipientsIterator.next();
				json.put("email", requestSignatureAdapterModel.getEmail());

				String firstNameAndLastName = requestSignatureAdapterModel.getName();

				// Name fields go in only when a name is present, and ZenviRelUtil splits the name
				// into first and last parts.
				if(firstNameAndLastName != null){
					json.put("first_name", ZenviRelUtil.getFirstNameOfContact(firstNameAndLastName));
					json.put("last_name", ZenviRelUtil.getLastNameOfContact(firstNameAndLastName));
				}
				jsonArray.put(json);
			}

			if(custom_message != null) {
				postDataForREST.put("message", custom_message);
			}

			if(referral_url != null) {
				postDataForREST.put("link", URLEncoder.encode(referral_url, "UTF-8"));
			}
			postDataForREST.put("recipients", jsonArray);

			StringEntity dataForPost = new StringEntity(postDataForREST.toString(), "UTF-8");
			dataForPost.setContentType("application/json");
			uriBuilder.scheme(getV4Scheme()).authority(authority).
					appendPath("v4").appendPath("user").appendPath("referral").appendPath("invite");

			String  url =  uriBuilder.build().toString();
			DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + url);

			// Posts the JSON with the shared header as last stored. Encoding or JSON failures fall
			// through to return null.
			return ClientHttpRequest.getPostResponseWithJSONContentType(url, dataForPost , header);

		} catch (UnsupportedEncodingException  |JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public HttpResponse v4DoDocumentDownload(Context context, FileDownload fileDownload) {

		HttpResponse downloadFileResponse;

		String userFileType = fileDownload.getUserFileType();

		// A null or non-numeric type throws NumberFormatException. Type codes map as in
		// v4GetFiles.
		int fileTypeValue = Integer.parseInt(userFileType);

		switch (fileTypeValue) {
			case 0:
				userFileType = "original";
				break;
			case 2:
				userFileType = "draft";
				break;
			case 1:
				userFileType = "signed";

				break;
			case 4:
				userFileType = "pending";
				break;
		}

		String fileId = fileDownload.getFileId();

		// Use the in-person signing token when present, otherwise the user's token
		Header header;
		// This local header shadows the static field, so the shared header keeps its value on
		// either branch.
		if (fileDownload.isInpersonSigning()){
			header = ZenviRelUtil.getHeader(fileDownload.getInPersonToken());
		}else{
			header = ZenviRelUtil.getHeader(context);

		}

		// Trailing slashes are added because appendEncodedPath keeps the segments as given. For
		// example, type "4" with id "55" gives
		// /v4/files/pending/55/download/?platform=Android&app_version=<versionName>.
		if (userFileType == null || userFileType.isEmpty()) {
			userFileType = "";
		} else {
			userFileType = userFileType + "/";
		}

		if (fileId == null || fileId.isEmpty()){
			fileId = "";
		}else {
			fileId = fileId + "/";
		}

		Uri.Builder uriBuilder = new Uri.Builder();
		String authority = getV4Authority();

		PackageManager manager = context.getPackageManager();
		String version;
		try {
			version = manager.getPackageInfo(context.getPackageName(),0).versionName;
		} catch (PackageManager.NameNotFoundException exception) {
			exception.printStackTrace();
			// "0" is sent as app_version when the package lookup fails.
			version = "0";
		}

		uriBuilder.scheme(getV4Scheme()).authority(authority).
				appendPath("v4").appendPath("files").appendEncodedPath(userFileType).
				appendEncodedPath(fileId).appendEncodedPath("download/").appendQueryParameter("platform", "Android").appendQueryParameter("app_version",version);

		// The check compares against "pending/" because the slash was added above, and it adds the
		// extra parameter only when viewing an in-person pending document.
		if (fileDownload.isViewInPersonDocument() && userFileType.equals("pending/")) {
			uriBuilder.appendQueryParameter("view_all_fields","true");
		}

		String url =  uriBuilder.build().toString();

		Log.d("FilesUrl",url);

		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + url);

		downloadFileResponse = ClientHttpRequest.getGetResponse(context,
				url, header);

		return downloadFileResponse;
	}

	public HttpResponse v5DoTemplateDocumentDownload(Context context,FileDownload fileDownload ) {
		HttpResponse downloadFileResponse;
		String fileId = fileDownload.getFileId();


		// Refreshes the shared header even when the null fileId check below returns early.
		header = ZenviRelUtil.getHeader(context);


		if (fileId == null){
			return null;
		}

		Uri.Builder uriBuilder = new Uri.Builder();
		String authority = getV4Authority();

		// appendPath encodes the id, giving /v5/library/template/<id>/download.
		uriBuilder.scheme(getV4Scheme()).authority(authority).
				appendPath("v5").appendPath("library").appendPath("template").
				appendPath(fileId).appendPath("download");

		String url =  uriBuilder.build().toString();

		Log.d("FilesUrl",url);

		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + url);

		downloadFileResponse = ClientHttpRequest.getGetResponse(context,
				url, header);

		return downloadFileResponse;
	}


	public HttpResponse v4DoRenameDocument(Context context,
			RenameDoc renamedoc) {
		HttpResponse responseString;

		String userFileType = renamedoc.getUserFileType();

		// There is no case for pending here, so "4" stays as "4" in the path. For example, type
		// "2" with id "77" becomes files/draft/77, and the new name is sent as a form PUT.
		switch (Integer.parseInt(userFileType)) {
		case 0:
			userFileType = "original";
			break;
		case 2:
			userFileType = "draft";
			break;
		case 1:
			userFileType = "signed";

			break;
		}

		// Getting old file id
		String oldFileId = renamedoc.getOldFileId();

		// Building the parameter
		NameValuePair nameValuePair = new BasicNameValuePair("name",
				renamedoc.getNewFileName());
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(nameValuePair);

		header = ZenviRelUtil.getHeader(context);

		if (userFileType == null || userFileType.isEmpty()) {
			userFileType = "";
		} else {
			userFileType = userFileType + "/";
		}

		if (oldFileId == null || oldFileId.isEmpty()) {
			oldFileId = "";
		}

		String v4RenameFileURL = AppConfig.onServer("https://api.docservice.example/v4/files/")
				+ userFileType + oldFileId;

		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4RenameFileURL);
		Log.d("RenameDoc Url", v4RenameFileURL);
		responseString = ClientHttpRequest.getPutResponse(v4RenameFileURL,
				nameValuePairs, header);
		return responseString;
	}

	public HttpResponse v5RenameTemplateDocument(RenameDoc renamedoc) {
		HttpResponse responseString = null;

		try {
			JSONObject jsonObject = new JSONObject();
			// The name is sent with its file extension removed by ZenviRelUtil, using the shared
			// header as last stored. Any exception gives null.
			jsonObject.put("name",ZenviRelUtil.removeFileExtension(renamedoc.getNewFileName()));

			StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
			entity.setContentType("application/json");

			String v4RenameFileURL = AppConfig.onServer("https://api.docservice.example/v5/library/template/rename/")
					+ renamedoc.getOldFileId();


			DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4RenameFileURL);
			responseString = ClientHttpRequest.getPutResponseWithJSONContentType(v4RenameFileURL,
					entity, header);
		}catch (Exception e){

			e.printStackTrace();
			DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
		}
		return responseString;
	}



	public HttpResponse v4DoOriginalDocumentUpload(Context context,
			FileUpload fileUpload) {
		HttpResponse responseString = null;

		String userFileType = fileUpload.getFileType();
		// The switch reads a fixed "0", so this method always uploads under files/original/,
		// whatever getFileType returns.
		switch (Integer.parseInt("0")) {
		case 0:
			userFileType = "original";
			break;
		case 1:
			userFileType = "signed";

			break;
		case 2:
			userFileType = "draft";
			break;
		}

		// Building the parameters
		MultipartEntity multipartEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			String fileName = fileUpload.getUserFileName();
			// A name with no dot gets the extension appended, so "contract" with "pdf" becomes
			// "contract.pdf". A name with a dot anywhere, such as "v1.2 notes", is left unchanged.
			if (!fileName.contains(".")) {
				fileName = fileName + "."
						+ fileUpload.getUserFileExtension();
			}
			multipartEntity.addPart("name", new StringBody(fileName,
					Charset.forName("UTF-8")));
			multipartEntity.addPart("size",
					new StringBody(fileUpload.getFileSize()));
			multipartEntity.addPart("file",
					new FileBody(fileUpload.getUserFile()));
		} catch (UnsupportedEncodingException exception) {
			exception.printStackTrace();
		}

		header = ZenviRelUtil.getHeader(context);

		if (userFileType == null || userFileType.isEmpty()) {
			userFileType = "";
		} else {
			userFileType = userFileType + "/";
		}

		String v4UploadFileURL = AppConfig.onServer("https://api.docservice.example/v4/files/")
				+ userFileType;
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4UploadFileURL);
		Log.d("upload Url", v4UploadFileURL);
		responseString = ClientHttpRequest.getPostResponseForFiles(
				v4UploadFileURL, multipartEntity, header);

		return responseString;
	}

	public HttpResponse v4DoDraftDocumentUpload(Context context,
			FileUpload fileUpload) {
		HttpResponse responseString = null;

		// Getting the user file type and it's value
		String userFileType = fileUpload.getFileType();
		// The switch again reads a fixed "0", so userFileType only reaches the log below. The URL
		// itself is fixed to files/draft/.
		switch (Integer.parseInt("0")) {
		case 0:
			userFileType = "original";
			break;
		case 1:
			userFileType = "signed";
			break;
		case 2:
			userFileType = "draft";
			break;
		}
		Log.d(" Draft upload fileType", userFileType);
		// Building the parameters
		MultipartEntity multipartEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);

		try {
			String deviceId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			String appVersion = ZenviRelUtil.getCurrentApplicationVersion(context);

			if (deviceId!=null && !deviceId.isEmpty()) {
				multipartEntity.addPart("device_id", new StringBody(deviceId));
			}else{
				multipartEntity.addPart("device_id", new StringBody("NA"));
			}
			multipartEntity.addPart("version", new StringBody(appVersion));
			multipartEntity.addPart("platform", new StringBody("android"));


			multipartEntity.addPart("name", new StringBody(fileUpload
					.getUserFileName(), Charset.forName("UTF-8")));
			multipartEntity.addPart("size",
					new StringBody(fileUpload.getFileSize()));
			multipartEntity.addPart("file",
					new FileBody(fileUpload.getUserFile()));
		} catch (UnsupportedEncodingException exception) {
			exception.printStackTrace();
		}

		header = ZenviRelUtil.getHeader(context);

		String v4UploadFileURL = AppConfig.onServer("https://api.docservice.example/v4/files/draft/");
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4UploadFileURL);

		Log.d(" Draft upload Url", v4UploadFileURL);

		responseString = ClientHttpRequest
																	.getPostResponseForFiles(
																			v4UploadFileURL,
																			multipartEntity,
																			header);

		return responseString;
	}

	public HttpResponse v4DoSingleDocumentDelete(Context context, String fileType, String csvFileIds ){
		HttpResponse responseString = null;

		int fileTypeValue = Integer.parseInt(fileType);


		// Maps "0", "1" and "2" to folder names. Other codes stay as digits, and non-numeric text
		// throws NumberFormatException.
		switch (fileTypeValue){
			case 0:
				fileType = "original";
				break;
			case 2:
				fileType = "draft";
				break;
			case 1:
				fileType = "signed";
				break;
		}

		header = ZenviRelUtil.getHeader(context);
		String userFileType = fileType;
		if (userFileType == null || userFileType.isEmpty()) {
			userFileType = "";
		}

		Uri.Builder uriBuilder = new Uri.Builder();
		String authority = getV4Authority();
		// Uri.Builder encodes the segments and the query, so ids "12,15" are sent as id=12%2C15.
		// The POST carries no form body.
		uriBuilder.scheme(getV4Scheme()).authority(authority).
				appendPath("v4").appendPath("files").appendPath(userFileType).appendPath("delete").appendQueryParameter("id", csvFileIds);

		String v4DeleteFilesURL=  uriBuilder.build().toString();
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4DeleteFilesURL);


		responseString = ClientHttpRequest.getPostResponse(v4DeleteFilesURL, null, header);

		return responseString;
	}
		public HttpResponse v4DoDeleteDocument(Context context,DeleteDoc deleteDoc) {
		HttpResponse responseString = null;

		// Getting user file type
		String userFileType = deleteDoc.getUserFileType();

		// Uses the same mapping and URL shape as v4DoSingleDocumentDelete, with the type and ids
		// taken from the DeleteDoc.
		switch (Integer.parseInt(userFileType)) {
		case 0:
			userFileType = "original";
			break;
		case 2:
			userFileType = "draft";
			break;
		case 1:
			userFileType = "signed";
			break;
		}
		Log.d(" Delete Files fileType", userFileType);
		// Building the parameters.
		header = ZenviRelUtil.getHeader(context);

		if (userFileType == null || userFileType.isEmpty()) {
			userFileType = "";
		}

		Uri.Builder uriBuilder = new Uri.Builder();
		String authority = getV4Authority();
		uriBuilder.scheme(getV4Scheme()).authority(authority).
				appendPath("v4").appendPath("files").appendPath(userFileType).appendPath("delete").appendQueryParameter("id", deleteDoc.getCsvFileIds());

		String v4DeleteFilesURL=  uriBuilder.build().toString();
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4DeleteFilesURL);
		Log.d(" Delete files Url", v4DeleteFilesURL);


		responseString = ClientHttpRequest.getPostResponse(v4DeleteFilesURL,
				null, header);

		return responseString;
	}

	public HttpResponse v5DeleteSingleTemplateDocument(String csvFileIds) {
		HttpResponse responseString = null;
		// Building the parameters.
		Uri.Builder uriBuilder = new Uri.Builder();
		String authority = getV4Authority();
		try {


			// The id text becomes one encoded path segment, and the DELETE has no body. It uses
			// the shared header, and any exception gives null.
			uriBuilder.scheme(getV4Scheme()).authority(authority).
					appendPath("v5").appendPath("library").appendPath("template").appendPath(csvFileIds);
			String v5DeleteTemplateFileURL = uriBuilder.build().toString();
			DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v5DeleteTemplateFileURL);
			responseString = ClientHttpRequest.getDeleteResponseWithJSONContentType(v5DeleteTemplateFileURL,
					null, header);
		}catch (Exception e){

			e.printStackTrace();
			DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
		}
		return responseString;
	}

	public HttpResponse v5DeleteTemplateDocument(DeleteDoc deleteDoc){
		HttpResponse responseString = null;
		// Building the parameters.
		Uri.Builder uriBuilder = new Uri.Builder();
		String authority = getV4Authority();
		try {

			JSONObject jsonObject = new JSONObject();
			// Sends the ids as {"id":"<csv>"} in the body of a DELETE on the collection path, with
			// the shared header as last stored.
			jsonObject.put("id", deleteDoc.getCsvFileIds());
			StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
			entity.setContentType("application/json");

			uriBuilder.scheme(getV4Scheme()).authority(authority).
					appendPath("v5").appendPath("library").appendPath("template");
			String v5DeleteTemplateFileURL = uriBuilder.build().toString();
			DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v5DeleteTemplateFileURL);
			responseString = ClientHttpRequest.getDeleteResponseWithJSONContentType(v5DeleteTemplateFileURL,
					entity, header);
		}catch (JSONException e){
			e.printStackTrace();

		}catch (Exception e){

			e.printStackTrace();
			DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
		}

		return responseString;
	}

	public HttpResponse v4DoReimportDocument(Context context,
			RenameDoc renameDoc) {
		HttpResponse responseString = null;

		// Building multipart entity
		MultipartEntity multipartEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			multipartEntity.addPart("name", new StringBody(renameDoc
					.getNewFileName(), Charset.forName("UTF-8")));
		} catch (UnsupportedEncodingException exception) {
			exception.printStackTrace();
		}

		header = ZenviRelUtil.getHeader(context);
		// Reimport always targets the signed folder. The multipart body carries only the new name,
		// and the URL ends in files/signed/<id>/reimport/.
		String v4ReimportFilesURL = AppConfig.onServer("https://api.docservice.example/v4/files/")
				+ "signed" + "/" + renameDoc.getOldFileId() + "/reimport/";

		Log.d("reimport Url", v4ReimportFilesURL);
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4ReimportFilesURL);

		responseString = ClientHttpRequest.getPostResponseForFiles(
				v4ReimportFilesURL, multipartEntity, header);

		return responseString;
	}

	public HttpResponse v4SendReminderForPendingDocument(Context context, String requestHash) {
		HttpResponse responseString = null;
		// The header is refreshed first. A null or empty hash then returns null without a request,
		// and the same holds for decline and cancel below.
		header = ZenviRelUtil.getHeader(context);
		if (requestHash != null && !requestHash.equals("")) {
			String v4FileURL = AppConfig.onServer("https://api.docservice.example/v4/files/pending/") + requestHash + "/" + "remind";
			DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4FileURL);
			responseString = ClientHttpRequest
					.getPostResponse(v4FileURL, null, header);
		}
		return responseString;
	}

	public HttpResponse v4DeclineRequestForPendingDocument(Context context, String requestHash,String customMessage) {
		HttpResponse responseString = null;
		header = ZenviRelUtil.getHeader(context);
		if (requestHash != null && !requestHash.equals("")) {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
			// The message pair is added only when it is non-null. Otherwise the POST goes out with
			// an empty form.
			if(customMessage != null) {
				nameValuePairs.add(new BasicNameValuePair("message", customMessage));
			}
			String v4FileURL = AppConfig.onServer("https://api.docservice.example/v4/files/pending/") + requestHash + "/" +"decline";
			DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4FileURL);
			responseString = ClientHttpRequest.getPostResponse(v4FileURL, nameValuePairs, header);
		}
		return responseString;
	}

	public HttpResponse v4CancelRequestForPendingDocument(Context context, String requestHash,String customMessage) {
		HttpResponse responseString = null;
		header = ZenviRelUtil.getHeader(context);
		if (requestHash != null && !requestHash.equals("")) {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
			if(customMessage != null) {
				nameValuePairs.add(new BasicNameValuePair("message", customMessage));
			}
			String v4FileURL = AppConfig.onServer("https://api.docservice.example/v4/files/pending/") + requestHash + "/" +"cancel";
			DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4FileURL);
			responseString = ClientHttpRequest.getPostResponse(v4FileURL, nameValuePairs, header);
		}
		return responseString;
	}

	public HttpResponse v4CreateRequestForPendingDocument(String originalFileId, List<String> emailList,String customMessage,List<String> ccList, boolean is_ordered)  {

		// Returns null without a request when the id is empty or no recipient is given.
		if (originalFileId != null && !originalFileId.equals("") && (emailList != null && emailList.size() != 0) ) {

			try {
				JSONObject postDataForREST = new JSONObject();
				JSONArray jsonArray = new JSONArray();
				JSONObject json;
				Iterator iterator = emailList.iterator();
				while (iterator.hasNext()) {
					json = new JSONObject();
					String email = (String) iterator.next();
					json.put("email", email);
					// Recipients are sent with empty first and last names, so only their e-mail
					// addresses identify them.
					json.put("first_name", "");
					json.put("last_name", "");
					jsonArray.put(json);
				}

				JSONArray json_ccList = new JSONArray();

				// A null ccList throws NullPointerException here, which the catch below logs
				// before the method returns null.
				Iterator iterator_ccList = ccList.iterator();
				while (iterator_ccList.hasNext()) {
					json = new JSONObject();
					String email = (String) iterator_ccList.next();
					json.put("email", email);
					json.put("first_name", "");
					json.put("last_name", "");
					json_ccList.put(json);
				}

				if(customMessage != null) {
					postDataForREST.put("message", customMessage);
				}
				// is_ordered is sent as 1 or 0, not as a JSON boolean.
				int intValueForIsOrdered = is_ordered ? 1 :0;
				postDataForREST.put("is_ordered", intValueForIsOrdered);
				// A non-numeric id throws NumberFormatException, which is caught and gives null.
				// The shared header is sent as last stored.
				postDataForREST.put("original_file_id", Integer.parseInt(originalFileId));
				postDataForREST.put("recipients", jsonArray);
				postDataForREST.put("cc", json_ccList);
				StringEntity dataForPost = new StringEntity(postDataForREST
						.toString(), "UTF-8");
				dataForPost.setContentType("application/json");

				DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + AppConfig.onServer("https://api.docservice.example/v4/files/pending"));

				return ClientHttpRequest.getPostResponseWithJSONContentType(AppConfig.onServer("https://api.docservice.example/v4/files/pending"),
						dataForPost, header);
			} catch (Exception e) {
				e.printStackTrace();
				DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
			}
		}
		return null;

	}

	public HttpResponse v5CreateRequestForTemplateDocument(TemplateRequestForSignature templateRequestForSignature)  {


		try {
			JSONArray jsonArray;
			JSONObject json;
			JSONObject postDataForREST = new JSONObject();

			// The template and role ids are parsed as longs, and a failure is caught below and
			// gives null. Flags are sent as JSON booleans.
			postDataForREST.put("template_file_id", Long.parseLong(templateRequestForSignature.templateFileId));
			postDataForREST.put("is_ordered", templateRequestForSignature.isOrdered);
			postDataForREST.put("is_in_person", templateRequestForSignature.isInPerson);

			jsonArray = new JSONArray();
			for (Recipients recipients : templateRequestForSignature.recipients) {
				json = new JSONObject();
				json.put("color", recipients.color);
				json.put("type", recipients.type);
				json.put("email", recipients.email);
				json.put("role_id",Long.parseLong(recipients.roleId));
				json.put("first_name",recipients.name);
				jsonArray.put(json);
			}
			postDataForREST.put("recipients",jsonArray);


			JSONArray jsonArray_ccList = new JSONArray();
			for (String email : templateRequestForSignature.ccMailList) {
				json = new JSONObject();
				json.put("email", email);
				json.put("first_name", "");
				json.put("last_name", "");
				jsonArray_ccList.put(json);
			}

			postDataForREST.put("cc", jsonArray_ccList);

			// org.json drops a key whose value is null, so a null message or name is simply left
			// out of the body.
			postDataForREST.put("message", templateRequestForSignature.message);
			postDataForREST.put("name", templateRequestForSignature.fileName);
			postDataForREST.put("is_renamed", templateRequestForSignature.isRenamed);
			postDataForREST.put("aadhaar_enabled", templateRequestForSignature.aadhaarEnabled);

			StringEntity dataForPost = new StringEntity(postDataForREST
					.toString(), "UTF-8");
			dataForPost.setContentType("application/json");

			DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + AppConfig.onServer("https://api.docservice.example/v5/files/pending/template") );

			return ClientHttpRequest.getPostResponseWithJSONContentType(AppConfig.onServer("https://api.docservice.example/v5/files/pending/template"),
					dataForPost, header);
		} catch (Exception e) {
			e.printStackTrace();
			DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
		}

		return null;

	}


	public HttpResponse v4GetPendingFileStatusUsingHash(Context context, String requestHash) {

		HttpResponse setResponse = null;
		header = ZenviRelUtil.getHeader(context);
		if (requestHash != null && !requestHash.equals("")) {
			// The hash is appended to the query without URL encoding.
			String v4PendingFileStatus = AppConfig.onServer("https://api.docservice.example/v4/files/pending/status") + "?" + "request_hash" + "=" + requestHash;
			DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4PendingFileStatus);
			setResponse = ClientHttpRequest.getGetResponse(context,v4PendingFileStatus,header);
		}
		return setResponse;
	}

	/**
	 * Exchanges a Facebook token through ClientHttpsRequest with no header, leaving the shared
	 * header untouched. The same pattern is used for Google below.
	 */
	public HttpResponse getAccessTokenForFacebookLogin(Context context, String email, String accessToken) throws IOException {
		HttpResponse httpResponse = null;
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + AppConfig.onServer("https://api.docservice.example/v4/token/facebook/"));
		MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		multipartEntity.addPart("email", new StringBody(email));
		multipartEntity.addPart("access_token", new StringBody(accessToken));

		String deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		String appVersion = ZenviRelUtil.getCurrentApplicationVersion(context);

		if (deviceId!=null && !deviceId.isEmpty()) {
			multipartEntity.addPart("device_id", new StringBody(deviceId));
		}else{
			multipartEntity.addPart("device_id", new StringBody("NA"));
		}
		multipartEntity.addPart("version", new StringBody(appVersion));
		multipartEntity.addPart("platform", new StringBody("android"));
		httpResponse = (HttpResponse) ClientHttpsRequest.getPostResponse(AppConfig.onServer("https://api.docservice.example/v4/token/facebook/"), multipartEntity);
		return httpResponse;
	}

	public HttpResponse getAccessTokenForEmailLogin(Context context, String password, String email) throws IOException {
		HttpResponse httpResponse = null;

		LoginParameter loginParameter = new LoginParameter();
		loginParameter.setUserEmail(email);
		loginParameter.setUserPassword(password);

		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + AppConfig.onServer("https://api.docservice.example/v4/token/"));

		String deviceID = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		String appVersion = ZenviRelUtil.getCurrentApplicationVersion(context);
		MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		if (deviceID!=null && !deviceID.isEmpty()) {
			multipartEntity.addPart("device_id", new StringBody(deviceID));
		}else{
			multipartEntity.addPart("device_id", new StringBody("NA"));
		}
		multipartEntity.addPart("version", new StringBody(appVersion));
		multipartEntity.addPart("platform", new StringBody("android"));

		// The credentials go only in the header built from the LoginParameter. Storing it in the
		// shared field means later calls that do not refresh the header send these login
		// credentials until the next getWebserviceManager call.
		header = ZenviRelUtil.getHeader(loginParameter);
		httpResponse = ClientHttpRequest.getPostResponseWithMultiPart(AppConfig.onServer("https://api.docservice.example/v4/token/"), multipartEntity, header);
		return httpResponse;

	}

	public HttpResponse getAccessTokenForGoogleLogin(Context context, String email, String accessToken) throws IOException {
		HttpResponse httpResponse = null;
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + AppConfig.onServer("https://api.docservice.example/v4/token/google/"));
		MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		String deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		String appVersion = ZenviRelUtil.getCurrentApplicationVersion(context);
		if (deviceId!=null && !deviceId.isEmpty()) {
			multipartEntity.addPart("device_id", new StringBody(deviceId));
		}else{
			multipartEntity.addPart("device_id", new StringBody("NA"));
		}
		multipartEntity.addPart("version", new StringBody(appVersion));
		multipartEntity.addPart("platform", new StringBody("android"));
		multipartEntity.addPart("email", new StringBody(email));
		multipartEntity.addPart("access_token", new StringBody(accessToken));

		httpResponse = (HttpResponse) ClientHttpsRequest.getPostResponse(AppConfig.onServer("https://api.docservice.example/v4/token/google/"),multipartEntity);
		return httpResponse;
	}

	public HttpResponse getGoogleProfile(Context context, String accessToken) {
		HttpResponse httpResponse = null;
        String info = "https://www.googleapis.com/oauth2/v1/userinfo?alt=json&access_token=" + accessToken;
		// The access token is left out of the logged URL
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + "https://www.googleapis.com/oauth2/v1/userinfo?alt=json");
		// The Google profile is fetched with a null header, because the token travels in the
		// query.
		httpResponse = ClientHttpRequest.getGetResponse(context, info,null);

		return httpResponse;
	}

	/**
	 * PUTs a new version of a draft to files/draft/<fileId>, sending the size and last-modified
	 * time with the file. Only an encoding failure is caught.
	 */
	public HttpResponse v4DoDraftDocumentUpdate(Context context,
												FileUpload fileUpdate) {
		HttpResponse responseString = null;

		// Building the parameters
		MultipartEntity multipartEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);

		try {
			String deviceId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			String appVersion = ZenviRelUtil.getCurrentApplicationVersion(context);

			if (deviceId!=null && !deviceId.isEmpty()) {
				multipartEntity.addPart("device_id", new StringBody(deviceId));
			}else{
				multipartEntity.addPart("device_id", new StringBody("NA"));
			}

			multipartEntity.addPart("version", new StringBody(appVersion));
			multipartEntity.addPart("platform", new StringBody("android"));

			multipartEntity.addPart("size",
					new StringBody(fileUpdate.getFileSize()));
			multipartEntity.addPart("file_last_modified_time",
					new StringBody(fileUpdate.getFileModifiedTime()));
			multipartEntity.addPart("file",
					new FileBody(fileUpdate.getUserFile()));
		} catch (UnsupportedEncodingException e1) {
			DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e1.getMessage(), 1);
			e1.printStackTrace();
		}

		header = ZenviRelUtil.getHeader(context);

		String url = AppConfig.onServer("https://api.docservice.example/v4/files/draft/")
				+ fileUpdate.getfileId();
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + url);
		Log.d(" Draft upload Url", url);

		responseString = ClientHttpRequest.getPutResponseForFiles(
				url, multipartEntity, header);

		return responseString;
	}

	public HttpResponse v4UpdateIABTransaction(Context context, String receiptData, String productName, long microprice, String currencyCode){

		NameValuePair validationNameValuePair;
		String subscriptionPlanId = null;
		ArrayList<NameValuePair> subscriptionParametersList = new ArrayList<NameValuePair>();
		// "PAYG" maps to the ten-document plan. Every other name is compared with strings read
		// from resources. When nothing matches, iap_id is omitted, and a null productName throws
		// NullPointerException.
		if(productName.equals("PAYG")) {
			subscriptionPlanId =  Products.get10DocsPlan();
		} else if(productName.equals(context.getString(2131821422))){
			subscriptionPlanId =  Products.getProPlan();
			}else if(productName.equals(context.getString(2131820717))) {
			subscriptionPlanId =  Products.getBusinessPlan();
		}else if(productName.equals(context.getString(2131821423))){
			subscriptionPlanId =  Products.getProPlan();
			}else if(productName.equals(context.getString(2131820718))) {
			subscriptionPlanId =  Products.getBusinessPlanforIndia();
		}else if(productName.equals(context.getString(2131821424))){
			subscriptionPlanId = Products.getProMonthPlan();
			}else if(productName.equals(context.getString(2131820719))){
			subscriptionPlanId =Products.getBusinessMonthPlan();
		}else if(productName.equals(context.getString(2131821425))){
			  subscriptionPlanId =Products.getProPlanMonthforIndia();
			}else if(productName.equals(context.getString(2131820720))){
			subscriptionPlanId = Products.getBusinessPlanMonthforIndia();
		}

		validationNameValuePair = new BasicNameValuePair("receipt_data",receiptData);
		subscriptionParametersList.add(validationNameValuePair);
		if (subscriptionPlanId != null) {
			subscriptionParametersList.add(new BasicNameValuePair("iap_id", subscriptionPlanId));
		}

		// The amount is sent in micro-units as a decimal string, so 4990000 becomes "4990000".
		subscriptionParametersList.add(new BasicNameValuePair("amount", microprice + ""));
		subscriptionParametersList.add(new BasicNameValuePair("currency_code", currencyCode));
		header = ZenviRelUtil.getHeader(context);

		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + AppConfig.onServer("https://api.docservice.example/v4/purchase/android"));

		return ClientHttpRequest.getPostResponse(AppConfig.onServer("https://api.docservice.example/v4/purchase/android"), subscriptionParametersList, header);

	}

	public  HttpResponse v4ExpireToken(Context context, String tokenToExpire){

		HttpResponse tokenExpirationResponse = null;

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("access_token",tokenToExpire));

		header = ZenviRelUtil.getHeader(context);
		// For a non-empty token, the session header is replaced by a Basic header. It encodes the
		// token, ":" and the Base64 of a fixed text, and then Base64-encodes the whole. A null or
		// empty token keeps the session header.
		if (tokenToExpire!=null && !tokenToExpire.equalsIgnoreCase("")){
			header = new BasicHeader("Authorization", "Basic "+
					Base64.encode(( tokenToExpire + ":" + Base64.encode("empty_placeholder".getBytes())).getBytes()));
		}

		String v4ExpireToken = AppConfig.onServer("https://api.docservice.example/v4/token/expire/");
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4ExpireToken);
		tokenExpirationResponse = ClientHttpRequest.getPostResponse(v4ExpireToken,nameValuePairs,header);

		return tokenExpirationResponse;
	}
	public HttpResponse v4FetchInAppMessage(Context context){
		HttpResponse inAppMessageFromServerResponse;
		header = ZenviRelUtil.getHeader(context);
		// The query carries the default locale, such as "en_US", and the last stored message id,
		// or -1 when none is stored.
		String urlForInAppMessage = AppConfig.onServer("https://api.docservice.example/v4/user/inappmsg/android/") + "?" + "locale=" + Locale.getDefault().toString()+"&msg_id="+ PreferenceManager.getDefaultSharedPreferences(context).getInt("INAPP_MSG_MESSAGE_ID", -1);
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + urlForInAppMessage);


		inAppMessageFromServerResponse = ClientHttpRequest.getGetResponse(context,
				urlForInAppMessage, header);

		return inAppMessageFromServerResponse;
	}

	public HttpResponse v4UpdateUserAppVersion(Context context){
		HttpResponse updateUserAppVersionResponse;
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();

		header = ZenviRelUtil.getHeader(context);

		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// If the package lookup failed, packageInfo is still null and this line throws
		// NullPointerException.
		String version = packageInfo.versionName;

		nameValuePairs.add(new BasicNameValuePair("version", version));
		nameValuePairs.add(new BasicNameValuePair("platform", "android"));

		String v4UserHref = AppConfig.onServer("https://api.docservice.example/v4/user/");
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4UserHref);

		updateUserAppVersionResponse = ClientHttpRequest.getPutResponse(v4UserHref, nameValuePairs , header);
		Log.i("App Update","Requested App Update");
		return updateUserAppVersionResponse;
	}
	

	public HttpResponse createNewAccessToken(Context context){
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + AppConfig.onServer("https://api.docservice.example/v4/token/"));

		HttpResponse accessToken = null;

		String deviceID = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String appVersion = ZenviRelUtil.getCurrentApplicationVersion(context);

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
		if (deviceID!=null && !deviceID.isEmpty()) {

			nameValuePairs.add(new BasicNameValuePair("device_id", deviceID));
		}else{
			nameValuePairs.add(new BasicNameValuePair("device_id", "NA"));
		}
		nameValuePairs.add(new BasicNameValuePair("version", appVersion));
		nameValuePairs.add(new BasicNameValuePair("platform","android"));

		header = ZenviRelUtil.getHeader(context);

		// Posts device, version and platform as a form with the refreshed session header, and
		// returns the raw response.
		accessToken = (HttpResponse) ClientHttpRequest.getPostResponse(AppConfig.onServer("https://api.docservice.example/v4/token/"), nameValuePairs , header);

		return accessToken;
	}


	public HttpResponse sendSignatureToServer(Context context, SignatureToUploadDetail signatureToUploadDetail){

		HttpResponse uploadSignatureResponse;

		header = ZenviRelUtil.getHeader(context);

		String base64EncodedImageData = signatureToUploadDetail.getBase64EncodedImage();
		String signatureType = signatureToUploadDetail.getSignatureType();


		ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("type", signatureType));
		// The image is sent as a data URI, "data:image/png;base64," followed by the encoded data.
		nameValuePairs.add(new BasicNameValuePair("signature", "data:image/png;base64," + base64EncodedImageData));


		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + AppConfig.onServer("https://api.docservice.example/v4/drawing/"));

		uploadSignatureResponse = ClientHttpRequest.getPostResponse(AppConfig.onServer("https://api.docservice.example/v4/drawing/"), nameValuePairs, header);
		return uploadSignatureResponse;
	}

	public HttpResponse deleteSignatureFromServer(Context context,String  signatureType) {

		HttpResponse signatureDeletionApiResponse;
		header = ZenviRelUtil.getHeader(context);
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
		// The signature type names which drawing to remove, and is posted with the refreshed
		// session header.
		nameValuePairs.add(new BasicNameValuePair("type", signatureType));
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + AppConfig.onServer("https://api.docservice.example/v4/drawing/delete/"));

		signatureDeletionApiResponse = ClientHttpRequest.getPostResponse(AppConfig.onServer("https://api.docservice.example/v4/drawing/delete/"), nameValuePairs, header);
		return signatureDeletionApiResponse;
	}

	public HttpResponse getSignatureDrawingFromServer(Context context){
		HttpResponse signFromServerResponse;
		header = ZenviRelUtil.getHeader(context);
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + AppConfig.onServer("https://api.docservice.example/v4/drawing/"));

		signFromServerResponse = ClientHttpRequest.getGetResponse(context, AppConfig.onServer("https://api.docservice.example/v4/drawing/"),header);
		return signFromServerResponse;
	}

	public HttpResponse v4PendingFileFinalize(FileUpload fileUpload, Context context, final String requestEmail){

		String fileId = fileUpload.getfileId();
		MultipartEntity multipartEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		// Any exception while building the body is only logged, and the parts added so far are
		// still posted.
		try {
			multipartEntity.addPart("file",
					new FileBody(fileUpload.getUserFile()));
			multipartEntity.addPart("platform", new StringBody("android"));
			multipartEntity.addPart("last_modified_time",
					new StringBody(fileUpload.getFileModifiedTime()));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// A non-empty requestEmail builds the header from that value instead of the session. The
		// URL ends in files/pending/<fileId>/finalize.
		if (TextUtils.isEmpty(requestEmail)){
			header = ZenviRelUtil.getHeader(context);
		}else {
			header = ZenviRelUtil.getHeader(requestEmail);
		}
		String v4UploadFileURL = AppConfig.onServer("https://api.docservice.example/v4/files/pending/") + fileId + "/finalize";
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4UploadFileURL);
		Log.d("upload Url", v4UploadFileURL);
		return ClientHttpRequest.getPostResponseForFiles(
				v4UploadFileURL, multipartEntity, header);
	}


	public HttpResponse v4FetchUserReferralInformation(Context context){
		HttpResponse getUserReferralResponse;

		header = ZenviRelUtil.getHeader(context);
		String v4UserReferral = AppConfig.onServer("https://api.docservice.example/v4/user/referral");
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4UserReferral);

		getUserReferralResponse = ClientHttpRequest.getGetResponse(context, v4UserReferral,header);

		return getUserReferralResponse;
	}

	public HttpResponse v4FetchAllTransactions(Context context,int limit,int offset){
		HttpResponse fetchTransactionsResponse;


		header = ZenviRelUtil.getHeader(context);

		// The paging values go into the query as given, so limit 20 with offset 40 gives
		// "?limit=20&offset=40".
		String fetchAllTransactionsUrl = AppConfig.onServer("https://api.docservice.example/v4/purchase/") + "?limit="+limit+"&offset="+offset;

		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + fetchAllTransactionsUrl);

		fetchTransactionsResponse = ClientHttpRequest.getGetResponse(context, fetchAllTransactionsUrl,header);

		return fetchTransactionsResponse;
	}


	public String v4FetchUserVerificationStatus(Context context){
		String getVerificationStatus;

		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + AppConfig.onServer("https://api.docservice.example/v4/user/status"));
		// Uses the two-argument overload, which returns the body as a String, not a response.
		getVerificationStatus = ClientHttpRequest.getGetResponse(context, AppConfig.onServer("https://api.docservice.example/v4/user/status"));
		return getVerificationStatus;
	}

	public HttpResponse v4ResendVerificationLink(Context context){
		HttpResponse responseString = null;
		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + AppConfig.onServer("https://api.docservice.example/v4/user/verify"));
		// The header is passed straight in, so the shared field keeps its value.
		responseString = ClientHttpRequest.getPostResponse(AppConfig.onServer("https://api.docservice.example/v4/user/verify"), null,
				ZenviRelUtil.getHeader(context));

		return responseString;
	}

	public HttpResponse v4UploadDiagnosticLog(Context context,File zipFile) {
		HttpResponse responseString = null;

		// Building multipart entity
		MultipartEntity multipartEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		// Only UnsupportedEncodingException is caught, and the zip is then posted with the
		// refreshed session header.
		try {
			multipartEntity.addPart("file",
					new FileBody(zipFile));
			multipartEntity.addPart("platform",
					new StringBody("android"));
		} catch (UnsupportedEncodingException exception) {
			exception.printStackTrace();
		}

		header = ZenviRelUtil.getHeader(context);
		String diagnosticLogHref = AppConfig.onServer("https://api.docservice.example/v4/user/logs/");

		DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + diagnosticLogHref);
		Log.d("upload Url", diagnosticLogHref);

		responseString = ClientHttpRequest.getPostResponseForFiles(
				diagnosticLogHref, multipartEntity, header);

		return responseString;
	}

	public HttpResponse v4FetchSigningUrl(Context context, String recipientEmail, String requestHash){
		HttpResponse setResponse = null;
		try {
			header = ZenviRelUtil.getHeader(context);
			Uri.Builder uriBuilder = new Uri.Builder();
			String authority = getV4Authority();
			// Builds /v4/files/pending/<hash>/signing/url and posts recipient_email. Any exception
			// here is swallowed and gives null.
			uriBuilder.scheme(getV4Scheme()).authority(authority).
					appendPath("v4").appendPath("files").appendPath("pending").appendPath(requestHash).appendPath("signing").appendPath("url");;

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
			nameValuePairs.add(new BasicNameValuePair("recipient_email", recipientEmail));
			String v4GetSigningUrl = uriBuilder.build().toString();
			Log.d("inperson", v4GetSigningUrl);

			DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + v4GetSigningUrl);

			setResponse = ClientHttpRequest.getPostResponse(v4GetSigningUrl, nameValuePairs,  header);
		}catch(Exception e){
			//eat error, ignorable
		}
		return setResponse;
	}

	public HttpResponse v4FetchSignerToken(Context context, String requestHash){
		HttpResponse setResponse;
		try {
			header = ZenviRelUtil.getHeader(context);

			Uri.Builder uriBuilder = new Uri.Builder();
			String authority = getV4Authority();
			// GETs the pending status with the hash, platform and a fixed app_version in the
			// query, with a null header. Any exception returns null.
			uriBuilder.scheme(getV4Scheme()).authority(authority).
					appendPath("v4").appendPath("files").appendPath("pending").appendPath("status").appendQueryParameter("request_hash", requestHash).appendQueryParameter("platform", "Android").appendQueryParameter("app_version", "6.0.1");

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
			nameValuePairs.add(new BasicNameValuePair("recipient_email", requestHash));
			String V4_SIGNER_TOKEN_URL = uriBuilder.build().toString();
			Log.d("inperson", "token url : " + V4_SIGNER_TOKEN_URL);

			DebugHelper.logRequest(TAG_CLASS_NAME, "URL : " + V4_SIGNER_TOKEN_URL);

			setResponse = ClientHttpRequest.getGetResponse(context, V4_SIGNER_TOKEN_URL, null);
		}catch(Exception e){
			return null;
		}
		return setResponse;
	}


	/**
	 * E-mail login of the first login screen (UserLogin). The parameter holds the e-mail and
	 * password Base64-encoded (ZenviRelUtil.getEncodedParam); they are decoded and sent to the
	 * token endpoint (getAccessTokenForEmailLogin). The answer is given as the texts that screen
	 * tells apart: "200, ok" on success, "Invalid User Id or Password" when the server refuses the
	 * credentials (400, 401, 403), "500 error" otherwise, and null when there was no response.
	 */
	public String doLogin(Context context, LoginParameter loginParameter) throws IOException {
		// Both inputs are Base64-decoded as UTF-8 before they go to getAccessTokenForEmailLogin,
		// which sends them in the header.
		String email = new String(org.apache.commons.codec.binary.Base64.decodeBase64(loginParameter.getUserEmail()), "UTF-8");
		String password = new String(org.apache.commons.codec.binary.Base64.decodeBase64(loginParameter.getUserPassword()), "UTF-8");
		HttpResponse response = getAccessTokenForEmailLogin(context, password, email);
		if (response == null) {
			return null;
		}
		int statusCode = response.getStatusLine().getStatusCode();
		// Both 200 and 201 count as success here, and the same holds in doRegistration.
		if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_CREATED) {
			return "200, ok";
		}
		if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST || statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
			return "Invalid User Id or Password";
		}
		return "500 error";
	}

	/**
	 * Registration of the first sign-up screen (UserRegistration) through v4DoRegister. The answer
	 * is given as the texts that screen tells apart: "Your registration was successful." on
	 * success, "There is already an account with this email id." when the e-mail is taken (409),
	 * "500 error" otherwise, and null when there was no response.
	 */
	public String doRegistration(Context context, RegistrationParameter registrationParameter) throws IOException {
		HttpResponse response = v4DoRegister(context, registrationParameter);
		if (response == null) {
			return null;
		}
		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode == HttpURLConnection.HTTP_OK || statusCode == HttpURLConnection.HTTP_CREATED) {
			return "Your registration was successful.";
		}
		if (statusCode == HttpURLConnection.HTTP_CONFLICT) {
			return "There is already an account with this email id.";
		}
		return "500 error";
	}

	private String getV4Authority(){
		// Parsed on each call, so it always follows what AppConfig.onServer returns. If the base
		// comes back unchanged, this is "api.docservice.example".
		return Uri.parse(AppConfig.onServer("https://api.docservice.example/")).getEncodedAuthority();
	}

	private String getV4Scheme(){
		// Gives the scheme of the same base, which is "https" if it is unchanged, and is paired
		// with getV4Authority in every Uri.Builder here.
		return Uri.parse(AppConfig.onServer("https://api.docservice.example/")).getScheme();
	}
	
}
