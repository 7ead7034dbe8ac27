/*
 * Signs a user in against the web service and imports a document that another app hands over
 * through a content or file URI. If a stored session exists, onCreate copies the shared stream
 * into app storage, records it in the document provider and forwards to the home screen. If not,
 * it sets flag, shows an error and waits for login. The Login task posts the credentials off the
 * main thread. Its onPostExecute then saves SessionUser, UserPassword and SessionValid in default
 * shared preferences, starts credit updates, creates the user's directories and repeats the
 * pending import when flag is set.
 */
package com.zalvetra.zenvirel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.manager.bean.LoginParameter;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * class used for user login operation
 *
 */
public class UserLogin extends Activity {
	private EditText email, password = null;
	private Button loginSend = null;
	private Activity context = null;
	/**
	 * Set by doValidate to the message for the first failing check and shown by the click handler
	 * when validation fails; a successful check leaves the previous value in place.
	 */
	private String validationMessage = null;
	
	// field for identify to start login from import doc functionality.
	private boolean flag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		context = UserLogin.this;
		email = (EditText) findViewById(R.id.login_email_input);
		password = (EditText) findViewById(R.id.login_password_input);
		loginSend = (Button) findViewById(R.id.login_send);
		
		loginSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validation runs before the connectivity check, so invalid input with no network
				// shows the validation message rather than the no-internet one.
				if(doValidate()) {
					if(ZenviRelUtil.isInternetAvailable(context)) {
						// Order matters: Login.doInBackground reads index 0 as the email, 1 as the
						// password and 2 as the app version, and both inputs are trimmed first.
						final String[] loginParams =new String[] {
								email.getText().toString().trim(),
								password.getText().toString().trim(),
								ZenviRelUtil.getCurrentApplicationVersion(context)
						};
						Login login = new Login();
						login.execute(loginParams);					
					} else {
						ZenviRelUtil.showFinishErrorMessage(context, getString(R.string.no_internet_available));
					}
				} else {
					ZenviRelUtil.showErrorMessage(context, validationMessage);
				}
			}
		});
		
		// a document shared from another app is imported directly when a session exists
		String scheme = getIntent().getScheme();		
		if(scheme != null && ("content".equalsIgnoreCase(scheme) || scheme.equalsIgnoreCase("file"))) {
			Log.d("\nscheme not null... continur the file uploading process", "");
			
			String userName = "";
			boolean isSessionValid = false;
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(UserLogin.this);
			// Both lookups have defaults, so a device that never logged in counts as having no
			// session and an empty user name.
			isSessionValid = settings.getBoolean("SessionValid", false);
			userName = settings.getString("SessionUser", "");
			
			if(isSessionValid) {
				String fileName = null;
				// Content URIs take the provider's display name, while file URIs use the last
				// component of the URI string.
				if ("content".equalsIgnoreCase(scheme)) {
					fileName = getContentName(getContentResolver(), getIntent().getData());
				} else if(scheme.equalsIgnoreCase("file")) {
					fileName = getFileName(getContentResolver(), getIntent().getData());
				}
				
				try {					
					// A null name becomes a generated attachment name; otherwise it is
					// URL-decoded, so %20 becomes a space, and then cut to its final path
					// component, e.g. a decoded a/b/report.pdf gives report.pdf.
					fileName = fileName == null ? ZenviRelUtil.getAttachmentName() : getBaseName(URLDecoder.decode(fileName, "UTF-8"));
					final InputStream file = getContentResolver().openInputStream(getIntent().getData());
					
					// updateAttachmentInfo looks the file up by this same name with
					// getFileStreamPath, so a row is added only if the save left a non-empty file
					// there.
					ZenviRelUtil.saveFile(context, userName, false, file, fileName);
					
					// update the attachment info
					updateAttachmentInfo(fileName);
					
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// If the shared stream cannot be opened, the import is dropped and the home
					// screen opens without import extras; returning keeps the forwarding below
					// from also running.
					startActivity(new Intent("zenvirel.home"));
					finish();
					return;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				Intent intent = new Intent("zenvirel.home");
				
				UserHome.isFileImportNeeded = true;
				UserHome.importFileName = fileName;
				
				// The import name is set both in UserHome's static fields and in the DocImport and
				// FileOpen extras, and REORDER_TO_FRONT brings an existing home activity forward
				// instead of stacking a new one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("DocImport", true);
				intent.putExtra("FileOpen", fileName);
				
				startActivity(intent);
				finish();
			} else {				
				// Marks that this launch carried a document, so a later successful login in
				// Login.onPostExecute reads the same intent data and completes the import.
				flag = true;				
				ZenviRelUtil.showErrorMessage(UserLogin.this,getString(R.string.doc_import_no_session));
			}
		}
		
		Log.d("Log in class on create method done", "");
	}
	
	/**
	 * update the new document info when document import from mail.
	 * 
	 * @param fileName
	 */
	private void updateAttachmentInfo(String fileName) {
		// getFileStreamPath resolves the name inside the app's private files directory, and a row
		// is inserted only when that file exists with at least one byte, so an empty or failed
		// save adds nothing.
		File file = getApplicationContext().getFileStreamPath(fileName);
		String filePath = file.getAbsolutePath();
		Log.d("FILE PATH = ", filePath);
		boolean isFileExists = file.exists();
		long fileLength = file.length();
		if(isFileExists && (fileLength > 0)) {
			// adding entry to db
			String currentUser = "";
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(UserLogin.this);
			currentUser = sp.getString("SessionUser", "");
			
			// The type is the text after the last dot, e.g. report.final.pdf gives pdf; a name
			// without a dot yields the whole name as its type.
			String[] arr = fileName.split("\\.");
			String extension = arr[arr.length-1];
			Log.d("\nfile extension : ", extension);
			
			ContentValues cv = new ContentValues();
			cv.put("doc_file_name", fileName);
			Log.d("\nreceived file from mail app : ", fileName);
			// Sign and upload status start at 0 and the page count is stored as a single space,
			// with the session user as owner.
			cv.put("doc_sign_status", 0);
			cv.put("doc_upload_status", 0);
			cv.put("doc_page_count", " ");
			cv.put("doc_owner", currentUser);
			cv.put("doc_type", extension);
			getContentResolver().insert(ZenviRelConstant.ZENVIREL_DOCUMENT_URI, cv);
		}
	}
	
	/**
	 * reduces a file name to its last path component
	 * 
	 * @param fileName
	 * @return
	 */
	private String getBaseName(String fileName) {
		// Null is passed through so callers can fall back to a generated name; File.getName keeps
		// only the text after the last separator, e.g. /sdcard/x.pdf gives x.pdf, and a result
		// that is empty, . or .. is replaced by a generated attachment name.
		if (fileName == null) {
			return null;
		}
		String name = new File(fileName).getName();
		if (name.equals("") || name.equals(".") || name.equals("..")) {
			return ZenviRelUtil.getAttachmentName();
		}
		return name;
	}
	
	/**
	 * method to get the name of file
	 * 
	 * @param resolver
	 * @param uri
	 * @return
	 */
	private String getFileName(ContentResolver resolver, Uri uri) {
		File aFile = new File(uri.toString());
		String name = aFile.getName();
		if(name != null && name != "") {
			return name;
		} else {
			
			return ZenviRelUtil.getAttachmentName();
		}
	}
	
	/**
	 * method to get the name of content from URI 
	 * 
	 * @param resolver
	 * @param uri
	 * @return
	 */
	private String getContentName(ContentResolver resolver, Uri uri) {
		Cursor cursor = null;
		String name = null;
		
		File aFile = new File(uri.toString());
		String nam = aFile.getName();
		
		Log.d("test : ", "cvhjhlk'p;l;sdf dsfs dsfsdssg sgdfsgfd gdfgfdg dfggfdgfdgfd gfdgfd gfdg  ");
		Log.d("\nURI = ", uri.toString());
		Log.d("\n name of the file = ", nam);
		
		Log.d("\n uri last segment path = ", uri.getLastPathSegment());		

        try {
                // The first query asks for all columns and reads DISPLAY_NAME from the first row
                // only if that column exists; a SecurityException from a provider that refuses
                // access counts as no name.
                cursor = resolver.query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                if(nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                    Log.d("\n content; anme : ", name);
                }
                }
        }
        catch (SecurityException e) {
               name = null;
        }
        finally {
                // Closing in finally releases the cursor on every path, including after the caught
                // exception.
                if (cursor != null)
                		cursor.close();
        }

        // When no usable name was found, a second query with an explicit _ID and DISPLAY_NAME
        // projection is tried; a null cursor returns null, which both callers replace with a
        // generated name.
        if (name == null || "".equals(name)) {
              // fall back to querying the id and display name columns
    		name = null;
    		final String[] ID_PROJECTION = { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME };
    		cursor = resolver.query(uri, ID_PROJECTION, null, null, null);
    		if (cursor == null) {
    			return null;
    		}
    		Log.e("importdebug", "cur count="+cursor.getCount());
    		// Read the results
    		if (cursor.moveToFirst()) {
    			int idColumn = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
    			int nameColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
    			// Every row is visited and name is overwritten each time, so with several rows the
    			// last row's display name is the one returned.
    			do {
    				String id = cursor.getString(idColumn);
    				name = cursor.getString(nameColumn);
    				Log.e("importdebug", "id = " + id + ", name = " + name);
    			} while (cursor.moveToNext());
    		}
    		cursor.close();
        }
		return name;		
	}
	
	/**
	 * method to validate the login details
	 * 
	 * @return
	 */
	private boolean doValidate() {
		// The email must be non-empty and pass checkEmailValidity before the password is looked
		// at, so only the first failure's message is stored; e.g. a bad email with an empty
		// password reports the email message.
		boolean valid = false;
		String inputData = email.getText().toString().trim(); 
		if(!inputData.equals("") &&  ZenviRelUtil.checkEmailValidity(inputData)) {
			inputData = password.getText().toString().trim();
			if(inputData.equals("")) {
				validationMessage = getString(R.string.password_validation_message);
			} else {
				valid = true;
			}
		} else {
			validationMessage = getString(R.string.email_validation_message);	
		}
		return valid;
	}
	
	/**
	 * Runs the login call in the background and keeps the entered credentials in its fields so
	 * that onPostExecute, on the UI thread, can store them after a success.
	 */
	private class Login extends AsyncTask<String, Void, Void> {
		
		private ProgressDialog progressDialog = null;	
		private String response = null;
		private String currentUser = null;
		private String userPassword = null;
		
		@Override
		protected void onPreExecute() {		
			super.onPreExecute();		
			progressDialog = ProgressDialog.show(context, "", getString(R.string.login_progress_message), true);
		}

		@Override
		protected Void doInBackground(String... params) {
			WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();
			LoginParameter loginParameter = new LoginParameter();
			// Email and password are encoded for the request and the app version is sent as given,
			// while the raw trimmed values are kept for preferences.
			loginParameter.setUserEmail(ZenviRelUtil.getEncodedParam(params[0]));
			loginParameter.setUserPassword(ZenviRelUtil.getEncodedParam(params[1]));
			loginParameter.setAppVersion(params[2]);
			currentUser = params[0];
			userPassword = params[1];
			try {
				response = webserviceManager.doLogin(context, loginParameter);
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {		
			super.onPostExecute(result);
			if(progressDialog != null) {
				progressDialog.dismiss();
			}
			if(response != null) {
				// Each reply is compared as a whole string, ignoring case; a reply other than the
				// three handled ones leaves the screen as it is with no message.
				if ("200, ok".equalsIgnoreCase(response)) {
					SharedPreferences loginDetails = PreferenceManager.getDefaultSharedPreferences(context);
					SharedPreferences.Editor editor = loginDetails.edit();
					editor.putString("SessionUser", currentUser);
					editor.putString("UserPassword", userPassword);					
					editor.putBoolean("SessionValid", true);
					// commit writes synchronously, so the session is stored before the home screen
					// opens or a later shared document checks SessionValid in onCreate.
					editor.commit();
					
					// get the set of valid credits if user is a subscriber or start trial account
					CreditsManager.startCreditUpdate(getApplicationContext());
					
					// create directory structure for sign, saved, upload and pdf
					ZenviRelUtil.createDirectoryStructure(context, currentUser);
					Intent intent = new Intent("zenvirel.home");
					
					if(flag) {
						// import the document that was shared before login
						String fileName = null;
						// The name is derived again from the launching intent, choosing the file
						// or content helper by scheme, then cut by getBaseName; unlike onCreate,
						// it is not URL-decoded here.
						fileName = getBaseName("file".equalsIgnoreCase(getIntent().getScheme()) ? getFileName(getContentResolver(), getIntent().getData()) : getContentName(getContentResolver(), getIntent().getData()));
						if (fileName == null) {
							fileName = ZenviRelUtil.getAttachmentName();
						}
						
						try {							
							final InputStream file = getContentResolver().openInputStream(getIntent().getData());
							
							ZenviRelUtil.saveFile(context, currentUser, false, file, fileName);
							
							updateAttachmentInfo(fileName);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							// If the stream cannot be opened, the home screen still opens, just
							// without the import flag and extras.
							context.startActivity(intent);
							context.finish();
							return;
						}
						
						
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.putExtra("DocImport", true);
						intent.putExtra("FileOpen", fileName);
						
					} 					
					// Finishing after the start removes the login screen from the back stack, so
					// Back from home does not return to it.
					context.startActivity(intent);					
					context.finish();					
				} else if ("Invalid User Id or Password".equalsIgnoreCase(response)) {
					ZenviRelUtil.showErrorMessage(context, getString(R.string.login_fail_message));
				} else if ("500 error".equalsIgnoreCase(response)) {
					ZenviRelUtil.showErrorMessage(context, getString(R.string.login_error_message));	
				}
			} else {
				ZenviRelUtil.showErrorMessage(context, getString(R.string.login_error_message));
			}
		}
		
	}
}
