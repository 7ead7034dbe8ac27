/*
 * Collects a new document name, appends ".pdf", and sends a rename or reimport request through
 * RenameReimportViewModel, showing progress and results in dialogs on the host activity. Callers
 * supply the file name, source type, file id and fragments through setters. They inject
 * credentialsManager, nameFormatter and documentService through RenameDialogBinder, and call
 * attach before the dialog is built. OK and the keyboard Done action both run performAction, which
 * validates the text and hands a SignatureRequest to a new RenameTask. The task's callback drives
 * a progress dialog, and handleResponse turns status and error codes into dialogs and refreshes
 * the list, search or file fragment.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.auth0.android.authentication.storage.BaseCredentialsManager;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.file_listing.BaseDocumentListFragment;
import com.zalvetra.zenvirel.file_listing.fragments.DocumentListFragment;
import com.zalvetra.zenvirel.file_listing.search.SearchListFragment;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.RenameReImportResponse;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequest;
import com.zalvetra.zenvirel.model.remote.document.rename_reimport.request.RenameReimportRequestBody;
import com.zalvetra.zenvirel.model.remote.user.ErrorBody;
import com.zalvetra.zenvirel.model.remote.user.ErrorResponse;

import app.base.ErrorHandler;
import app.document.viewmodel.RenameReimportViewModel;
import app.documents.DocumentFileManager;
import app.prefs.SecurePreferences;
import signatures.SignatureRequest;
import app.resource.Resource;
import app.ui.AppLogger;
import app.ui.InjectableDialogFragment;
import app.util.ConfigFetcher;
import app.util.ZenviRelUtils;
import app.util.JsonUtils;
import app.util.SnackbarUtils;

public class ReimportDialog extends InjectableDialogFragment
{

  /**
   * Activity passed to attach. The builder in onCreateDialog and every alert and progress dialog
   * from RenameTask use it, so attach must run first.
   */
  private Context context;
  /**
   * Package-private so RenameDialogBinder can inject it; it is used only for the logout dialog on
   * a 401 response.
   */
  BaseCredentialsManager credentialsManager;
  private EditText nameField;
  private String fileName;
  private String sourceType;
  /**
   * Set by attach to the stored user email. buildRequest passes it through
   * ZenviRelUtils.processString as the request name.
   */
  private String sourceId = null;
  private String fileId;
  private String inputName;
  private String userId;
  /**
   * Chooses the title, the service call in send and the response branch in handleResponse; attach
   * resets it to false.
   */
  private boolean isReimport = false;
  private BaseDocumentListFragment listFragment;
  DocumentListFragment fileFragment;
  SearchListFragment searchFragment;
  /**
   * nameFormatter and documentService are injected by RenameDialogBinder. Both must be set before
   * onCreateDialog, which calls sanitizeFileName, and before any request is sent.
   */
  DocumentFileManager nameFormatter;
  RenameReimportViewModel documentService;


  /**
   * Inner class, so it reads the dialog's fields and context while a request runs; performAction
   * creates a new one for each request.
   */
  class RenameTask
  {
    private final String tag = getClass().getSimpleName();
    private ProgressDialog progressDialog;

    RenameTask()
    {
    }

    /**
     * Ends the list's selection mode first, even for a null response. The status checks that
     * follow only open dialogs and do not stop the isReimport branches below, so a 404 dialog can
     * be followed by the error-body handling.
     */
    protected void handleResponse(RenameReImportResponse renameReImportResponse)
    {
      if (listFragment != null) {
        listFragment.finishSelectionMode();
      }

      if (renameReImportResponse == null) {
        return;
      }

      if (renameReImportResponse.getResponseCode() == 401) {
        ZenviRelUtils.showLogoutDialog(credentialsManager, (Activity) context,
            context.getResources().getString(R.string.auth_failure));
      } else if (renameReImportResponse.getResponseCode() >= 500) {
        ZenviRelUtils.showErrorDialog(context,
            context.getResources().getString(R.string.internal_server_error));
      }
      else if (renameReImportResponse.getResponseCode() == 404) {
        ZenviRelUtils.showErrorDialog(context, context.getResources().getString(R.string.file_not_found));
      }
      if(isReimport) {
        if (renameReImportResponse.isRenamedOnServer()) {
          if (listFragment != null) {
            listFragment.fetchDocuments();
          }
        }
        else{
          com.zalvetra.zenvirel.model.remote.user.ErrorBody errorBody=renameReImportResponse.getErrorBody();
          // Error codes are matched exactly; an error body with any other code shows nothing here.
          if(errorBody!=null && errorBody.getError_code().equals("filename_exists")){

              AlertDialog.Builder builder=new AlertDialog.Builder(context);
              builder.setMessage(context.getString(R.string.file_already_exists));
              builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.cancel();
                }
              });
            builder.show();
          }
          else if( errorBody!=null && errorBody.getError_code().equals("file_limit_max")){
            // ConfigFetcher.getContent runs on a worker thread, and the alert is built through
            // runOnUiThread because dialogs must be shown on the main thread.
            Thread thread =new Thread(new Runnable() {
              @Override
              public void run() {
                  String content = ConfigFetcher.getInstance().getContent();
                  getActivity().runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                          String fileLimitCount = JsonUtils.getValue(content, "errorMessages", "fileLimit");
                          // Replaces the {fileLimit} placeholder in the string resource with the
                          // trimmed config value; a value of " 25 " is inserted as "25".
                          String fileLimitMessage = context.getString(R.string.file_max_limit).replace("{fileLimit}", fileLimitCount.trim());
                          AppLogger.info("", "fileLimitCount" + fileLimitCount);
                          AppLogger.info("", "fileLimitMessage" + fileLimitMessage);
                          AlertDialog.Builder builder = new AlertDialog.Builder(context);
                          builder.setMessage(fileLimitMessage);
                          builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                              @Override
                              public void onClick(DialogInterface dialog, int which) {
                                  dialog.cancel();
                              }
                          });
                          builder.show();
                      }
                  });
              }
          });
          thread.start();
        }
      }
    }
        else {
          // On success a local broadcast asks listeners to refresh, the search list reloads, and
          // the file fragment receives the sanitized new name read back from the request.
          if (renameReImportResponse.isRenamedOnServer()) {
            Intent intent = new Intent("broadcast_refresh_all");
            ZenviRelUtils.sendLocalBroadcast(context, intent);
            if (searchFragment != null) {
              searchFragment.refreshList();
            }
            if (fileFragment != null) {
              fileFragment.onFileRenamed(nameFormatter.sanitizeFileName(renameReImportResponse.getRenameReimportRequest().getNewFileName()));
            }
          }
          else {
            // Uses the unknown-error string when the response carries no error body.
            com.zalvetra.zenvirel.model.remote.user.ErrorBody errorBody = renameReImportResponse.getErrorBody();
            String errorMessage;
            if (errorBody != null) {
              errorMessage = errorBody.getMessage();
            } else {
              errorMessage = context.getString(R.string.unknown_error);
            }
              ZenviRelUtils.showServerErrorDialog(context, errorMessage, true);
          }
        }

      // Runs after every non-null response; with no connection and a list fragment present, it
      // adds the retry snackbar.
      if (!ZenviRelUtils.isNetworkConnected(context) && listFragment != null) {
        listFragment.showSnackbar(context.getString(R.string.error_internet_connection_try_again));
      }
    }

    /**
     * Turns the packed SignatureRequest into a RenameReimportRequest and starts the chosen service
     * call with a callback bound to this task.
     */
    void send(SignatureRequest signatureRequest) {
        // Routing: onDone opens the blocking progress dialog, writeTo closes it and passes the
        // response to handleResponse, and onItem closes it and reports the error response.
        ErrorHandler.Callback2 callBack = new ErrorHandler.Callback2() {
            @Override
            public void onItem(Resource item) {
                dismissProgress();
                    showErrorFromResponse((ErrorResponse) item.getData());
            }

            @Override
            public void onDone() {
                showProgress();
            }

            @Override
            public void writeTo(Resource item) {
                dismissProgress();
                handleResponse((RenameReImportResponse) item.getData());
            }
        };


        // For source type "7" the body carries the sanitized new name, and otherwise the raw name;
        // the request also keeps the raw name separately. sourceType must be set, because equals
        // is called on it.
        String requestUrl = sourceType.equals("7") ?
                nameFormatter.sanitizeFileName(signatureRequest.getRequestUrl()) : signatureRequest.getRequestUrl();
        RenameReimportRequestBody body = new RenameReimportRequestBody(requestUrl);
        RenameReimportRequest renameReimportRequest=new RenameReimportRequest(body,ZenviRelUtils.getConvertTypeName(signatureRequest.getRequestSignerId()), signatureRequest.getRequestOwner(), signatureRequest.getRequestUrl(), signatureRequest.getRequestType());
        // Calls renameFile when isReimport is set. Otherwise it calls renameAndReimportFile for
        // source type "7" and reimportFile for every other type.
        if (isReimport) {
            documentService.renameFile(renameReimportRequest, callBack);
        } else {
            if(sourceType.equals("7"))
                documentService.renameAndReimportFile(renameReimportRequest, callBack);
            else
                documentService.reimportFile(renameReimportRequest,callBack);
        }
    }

      private void dismissProgress() {
          if (progressDialog != null && progressDialog.isShowing()) {
              progressDialog.dismiss();
          }
      }

      private void showProgress() {
          // Creates a new non-cancelable dialog on each call, and dismissProgress closes only the
          // most recent one.
          progressDialog = new ProgressDialog(context);
          progressDialog.setCancelable(false);
          progressDialog.setMessage(getString(R.string.doc_merge_progress));
          progressDialog.show();
      }
  }

  public ReimportDialog()
  {
  }

  /**
   * Always appends ".pdf" to the given text, so "Q3 report" becomes "Q3 report.pdf".
   */
  private String appendPdfExtension(String newName)
  {
    StringBuilder sb = new StringBuilder();
    sb.append(newName);
    sb.append(".");
    sb.append("pdf");
    AppLogger.debug("ZenviRelLog", "Adding Extensiion:" + sb.toString());
    return sb.toString();
  }

  /**
   * Only trims the text; dots and extensions are kept as typed, and the result is also stored in
   * inputName.
   */
  private String readName(EditText et)
  {
    String name = et.getText().toString().trim();
    AppLogger.debug("ZenviRelLog", "Initial Text:" + name);
    inputName = name;
    return name;
  }

  /**
   * Fills SignatureRequest fields by position, not by meaning: owner holds the file id, url holds
   * the new name with ".pdf", id holds the user id, type holds the current file name, signer id
   * holds the source type, and name holds the processed email. send reads them back in this
   * layout.
   */
  private SignatureRequest buildRequest(String newName)
  {
    SignatureRequest sr = new SignatureRequest();
    sr.setRequestOwner(fileId);
    sr.setRequestUrl(newName);
    sr.setRequestId(userId);
    sr.setRequestType(fileName);
    AppLogger.info("file name to be sent", fileName);
    sr.setRequestSignerId(sourceType);
    sr.setRequestName(ZenviRelUtils.processString(sourceId));

    return sr;
  }

  /**
   * Reports only when isReimport is false. filename_exists gets its own message; every other code,
   * and a missing error body, gets the unknown-error text.
   */
  private void showErrorFromResponse(ErrorResponse errorResponse) {
      if (!isReimport) {
          ErrorBody errorBody = errorResponse.getErrorBody();
          String errorMessage = context.getString(R.string.unknown_error);
          if (errorBody != null && errorBody.getError_code() != null && errorBody.getError_code().equals("filename_exists")) {
              errorMessage = context.getString(R.string.file_already_exists);
          }
          ZenviRelUtils.showErrorDialog(context, errorMessage);

      }

  }

  /**
   * Shared by the OK button and the Done key. When offline, it returns early only if a list
   * fragment can show the snackbar; without one the request is still attempted.
   */
  private void performAction() {
    ZenviRelUtils.hideKeyboard(context, nameField);
    if (!ZenviRelUtils.isNetworkConnected(context)) {
      if (listFragment != null) {
        listFragment.showSnackbar(getString(R.string.error_internet_connection_try_again));
        return;
      }
    }
    String newName = readName(nameField);
    // Blank text shows an error and keeps the dialog open, and so does a name rejected by
    // isValidPath.
    if (TextUtils.isEmpty(newName.trim())) {
      showError(getString(R.string.error_nothing_entered));
    }
    else if(nameFormatter.isValidPath(newName)){
      // Both branches append ".pdf" and send the same request; isReimport matters only later,
      // inside RenameTask. dismiss runs right after the request starts, because progress and
      // results are shown through context, not through this dialog.
      if (isReimport) {
        reimport(newName);

      } else {
        submitRename(newName);
      }
      dismiss();
    }
    else {
        showError(getString(R.string.error_special_chars_not_allowed));
    }
  }
  private void reimport(String newName) {
    newName = appendPdfExtension(newName);

    SignatureRequest signatureRequest = buildRequest(newName);
    new RenameTask().send(signatureRequest);
  }

  private void showError(String text) {
    if (getParentFragment() != null && getParentFragment().getView() != null) {
      SnackbarUtils.show(getParentFragment().getView(), text, 0);
    } else {
      Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }
  }

  public void submitRename(String newName)
  {
    newName = appendPdfExtension(newName);

    SignatureRequest sr = buildRequest(newName);
    new RenameTask().send(sr);
  }

  /**
   * Must run before onCreateDialog. It keeps the parent as listFragment only when the parent is a
   * BaseDocumentListFragment, and reads the user's email and id for later requests.
   */
  public void attach(Activity context, SecurePreferences sharedPreferences) {
    this.context = context;

    Fragment fragment = getParentFragment();
    if (fragment != null && fragment instanceof BaseDocumentListFragment) {
      listFragment = (BaseDocumentListFragment) fragment;
    }

    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    sourceId = sharedPreferences.getUserEmail();
   userId = defaultSharedPreferences.getString("UserId", "");
    isReimport = false;
  }

  public void configureTitle(AlertDialog.Builder builder) {
      builder.setTitle(isReimport ? R.string.reimport_document : R.string.rename_document);

  }

  public void setFileName(String name) {
    this.fileName = name;
  }

  /**
   * send calls equals on this value, so it must be set before any request.
   */
  public void setSourceType(String typeId) {
    this.sourceType = typeId;
  }

  public void setFileFragment(DocumentListFragment file) {
    this.fileFragment = file;
  }

  public void setSearchFragment(SearchListFragment search) {
    this.searchFragment = search;
  }

  public void setFileId(String fileId) {
    this.fileId = fileId;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

    View v = LayoutInflater.from(getActivity()).inflate(R.layout.rename_document, null);
    nameField = (EditText) v.findViewById(R.id.rename_doc);
    nameField.setText(nameFormatter.sanitizeFileName(fileName));
    nameField.setSelection(nameField.getText().length());

    // OK gets a null listener so onShow can install one that does not close the dialog on its own,
    // which keeps the dialog open after a rejected name.
    AlertDialog.Builder builder =
        new AlertDialog.Builder(context)
            .setPositiveButton(getString(R.string.ok), null)
            .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                ZenviRelUtils.hideKeyboard(getActivity(), nameField);
                dismiss();
              }
            })
            .setCancelable(true);

    builder.setView(v);
    configureTitle(builder);

    final AlertDialog dialog = builder.create();
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface alertDialog) {
        Button b = dialog.getButton(Dialog.BUTTON_POSITIVE);
        b.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            performAction();

          }
        });
      }
    });
    dialog.setCanceledOnTouchOutside(true);

    nameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Done runs the same performAction as OK and consumes the event; other actions return
        // false.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          performAction();
          return true;
        }

        return false;
      }
    });

    return dialog;
  }
}
