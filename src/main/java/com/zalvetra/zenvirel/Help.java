/*
 * Shows the help screen: a toolbar with an up button and text rows that open FAQs or a chat
 * conversation, open web pages in a browser, or send the diagnostic log file. Sending the log goes
 * click, then confirmation dialog, then onConfirmation, then uploadDiagnosticLogs, then
 * UploadLogTask. The task shows a progress dialog on the UI thread, calls sendDiagnosticLog on a
 * background thread, and toasts the result. The progress dialog lives in the activity field
 * mProgressDialog so the task's pre and post steps share it.
 */
package com.zalvetra.zenvirel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.dialogs.DiagnosticLogConfirmationDialog;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.util.FreshChatUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;

public class Help extends AppCompatActivity implements View.OnClickListener, DiagnosticLogConfirmationDialog.EventCallback {

    private TextView faq;
    private TextView feedback;
    private TextView website;
    private TextView termsOfSercvice;
    private TextView privacyPolicy;
    private TextView legal;
    /**
     * Equals the runtime class's simple name, so it is "Help" unless the activity is subclassed;
     * it tags request-log entries written during upload.
     */
    private final String TAG_CLASS_NAME = getClass().getSimpleName();
    /**
     * Stays null when no debug log path exists; then the send-log row never gets a click listener
     * and tapping it does nothing.
     */
    private TextView sendLog = null;
    /**
     * Created in UploadLogTask.onPreExecute and dismissed in onPostExecute; a second upload
     * replaces the reference held here.
     */
    ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help2);

        String title = getString(R.string.help_menu);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Lollipop ..
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.app_background_color_dark));
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show or hide the default home button
        }

        faq = (TextView) findViewById(R.id.help_faq);
        feedback = (TextView) findViewById(R.id.help_feedback);
        website = (TextView) findViewById(R.id.help_website);
        termsOfSercvice = (TextView) findViewById(R.id.help_terms_of_service);
        privacyPolicy = (TextView) findViewById(R.id.help_privacy_polocy);
        legal = (TextView) findViewById(R.id.help_legal);

        // The send-log row is wired only when the log path is non-null and non-empty;
        // sendDiagnosticLog repeats this check because it reads the path again at upload time.
        String logFilePath = DebugHelper.getFilePath();
        if (logFilePath!=null && !logFilePath.isEmpty())
        {
            sendLog = (TextView) findViewById(R.id.help_send_log);
            sendLog.setOnClickListener(this);
        }

        faq.setOnClickListener(this);
        feedback.setOnClickListener(this);
        website.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
        termsOfSercvice.setOnClickListener(this);
        legal.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar up arrow closes the screen; the item still goes to super, and its return
        // value is passed back.
        if (itemId == android.R.id.home) { // for back button is homescreen button
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help_faq:
                FreshChatUtil.showFaqs(getApplicationContext());
                break;
            case R.id.help_feedback:
                // Records a feedback event tagged with user_path "help" before the conversation
                // opens.
                Map<String,Object> properties = new HashMap<String,Object>();
                properties.put("user_path", "help");
                MixpanelEventLog.logEvent(this, "SEND_FEEDBACK", properties);

                // The user and user type are set before showing the conversation so the chat opens
                // with them in place.
                FreshChatUtil.setUser(getApplicationContext());
                FreshChatUtil.setUserType(getApplicationContext());
                FreshChatUtil.showConversation(getApplicationContext());

                break;
            case R.id.help_website:
                Intent intentWebsite = new Intent(Intent.ACTION_VIEW);
                intentWebsite.setData(Uri.parse("http://vendor.example"));
                startActivity(intentWebsite);
                break;
            // Reachable only when onCreate registered the listener, which needs a non-empty log
            // path.
            case R.id.help_send_log:
                showDiagnosticDataConfirmationDialog();
                break;
            case R.id.help_privacy_polocy:
                Intent intentPrivacy = new Intent(Intent.ACTION_VIEW);
                intentPrivacy.setData(Uri.parse("http://vendor.example/privacy"));
                startActivity(intentPrivacy);
                break;
            case R.id.help_terms_of_service:
                Intent intentTerms = new Intent(Intent.ACTION_VIEW);
                intentTerms.setData(Uri.parse("http://vendor.example/terms"));
                startActivity(intentTerms);
                break;
            case R.id.help_legal:
                Intent intentLegal = new Intent(Intent.ACTION_VIEW);
                intentLegal.setData(Uri.parse("http://vendor.example/legal"));
                startActivity(intentLegal);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfirmation() {
        uploadDiagnosticLogs();
    }


    public void showDiagnosticDataConfirmationDialog() {
        DiagnosticLogConfirmationDialog diagnosticLogConfirmationDialog = new DiagnosticLogConfirmationDialog();
        diagnosticLogConfirmationDialog.setCallback(this);
        diagnosticLogConfirmationDialog.setMessage(getString(R.string.send_log_dialog_message));
        diagnosticLogConfirmationDialog.show(getFragmentManager(), "send_diagnostic_confirmation");
    }

    public void uploadDiagnosticLogs() {
        UploadLogTask task = new UploadLogTask();
        // Runs with no arguments; doInBackground ignores its params.
        task.execute();
    }

    /**
     * Only the result type is used: a ready-to-show message string; no progress updates are
     * published.
     */
    private class UploadLogTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(Help.this);
            // Not cancelable, so the user cannot dismiss it before the upload finishes and
            // onPostExecute closes it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage(getString(R.string.progress_dialog_sending));
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread because sendDiagnosticLog makes a blocking network call; the
            // boolean becomes either the sent text or the generic error text.
            boolean status = sendDiagnosticLog();
            String message = status ? getString(R.string.sent) : getString(R.string.error_something_went_wrong);
            return message;
        }

        @Override
        protected void onPostExecute(String message) {
            // Guards against the dialog field being null before dismissing.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            super.onPostExecute(message);
        }
    }

    /**
     * Returns true only when the path is non-empty, the file exists, and the server answers 200 or
     * 201. A null path, a missing file, a null response, any other status or a thrown exception
     * returns false. For example, a 201 gives true and a 500 gives false.
     */
    boolean sendDiagnosticLog() {
        String logFilePath = DebugHelper.getFilePath();
        if (logFilePath == null || logFilePath.isEmpty()) {
            return false;
        }
        File file = new File(logFilePath);
        if (file.exists()) {
            WebserviceManager webserviceManager = WebserviceManager.getWebserviceManager();
            HttpResponse response = null;
            boolean isSuccess = false;

            Log.i("ZenviRelLog", "Upload File Flow - Step 2");
            try {
                Log.i("ZenviRelLog", "Upload File Flow - Step 3");
                // Blocking upload of the whole file; a null return is treated as failure.
                response = webserviceManager.v4UploadDiagnosticLog(this, file);

                if (response != null) {
                    DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + response.getStatusLine().getStatusCode());
                    // Both 200 (HTTP_OK) and 201 (HTTP_CREATED) count as success.
                    if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK || response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_CREATED) { // success
                        // The response body is read and logged only for a successful status.
                        String responseData = webserviceManager.getResponseData(response);
                        DebugHelper.logRequest(TAG_CLASS_NAME, "Response Data : " + responseData);
                        Log.d("UploadLog", responseData + "");
                        // Set last in the try block, so an exception while reading or logging the
                        // body leaves the result false.
                        isSuccess = true;
                    }
                }
                Log.i("ZenviRelLog", "Upload File Flow - Step 4");
            } catch (Exception e) {
                DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
                Log.i("ZenviRelLog", "error occurred while uploading the file:");
                Log.i("ZenviRelLog", "Upload File Flow - Step 5");
                e.printStackTrace();
            }
            // The response may be null here, after either a null return or an exception.
            Log.i("ZenviRelLog", "android client got response from server after file uploaded, response :" + response);
            return isSuccess;
        } else {
            return false;
        }
    }

}
