/*
 * Keeps the current user's signature and initials images in app-private storage in step with a
 * server copy, running each request on the IntentService worker thread. For the sync action it
 * fetches the server record and compares each drawing's server last-modified time with a per-user
 * local time held in default shared preferences. From that it picks an action code: 1 upload, 3
 * download, 4 delete, -1 nothing. syncSignature carries the action out through WebserviceManager
 * and the file helpers, and each success writes the server time back as both the server and the
 * local time, so the next run finds them equal. Initials are handled before the signature, and the
 * isActive and isPending flags set in onStartCommand decide whether a request runs at all and
 * whether uploads, deletes and download writes are skipped.
 */
package com.zalvetra.zenvirel;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.zalvetra.zenvirel.Scribo.DebugHelper;
import com.zalvetra.zenvirel.manager.WebserviceManager;
import com.zalvetra.zenvirel.model.signature.InitialsDrawing;
import com.zalvetra.zenvirel.model.signature.SignatureDrawing;
import com.zalvetra.zenvirel.model.signature.SignatureResponse;
import com.zalvetra.zenvirel.model.signature.SignatureToUploadDetail;
import com.zalvetra.zenvirel.model.signature.SignatureUploadModel;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.zalvetra.zenvirel.util.FileUtils;
import com.google.gson.Gson;

import app.documents.ImageStorage;
import app.prefs.SecurePreferences;
import signature.SignatureController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class SignatureSyncService extends IntentService {

    private final String TAG_CLASS_NAME = getClass().getSimpleName();
    private WebserviceManager webserviceManager;
    /**
     * Holds the last HTTP response from a fetch, upload or delete; each request overwrites it, so
     * it is only read right after the call that set it.
     */
    HttpResponse response;
    /**
     * Default shared preferences and a single editor made from them in onCreate; the editor is
     * reused for every write and flushed with apply().
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    private int responseCode;
    /**
     * Filled from the latest fetch in onHandleIntent and read later by downloadAndSaveSignature,
     * which takes element 0; null when the server sent an empty list.
     */
    private List<SignatureDrawing> signatureDrawingList;
    private List<InitialsDrawing> initialsDrawingList;

    /*
     * Instead of using hardcode text in different classes
     * keeping them here.
     */
    private static final String SIGNATURE_TYPE_SIGNATURE = "signature";
    private static final String SIGNATURE_TYPE_INITIALS = "initials";

    /**
     * Sync status and server time keys are shared by all users, while the local modified time keys
     * below get the user email (and for initials also "_initials") appended where they are used.
     */
    private static final String SHARED_PREF_SIGNATURE_SYNC_STATUS = "signature_sync_status";
    private static final String SHARED_PREF_INITIALS_SYNC_STATUS = "initials_sync_status";
    private static final String SHARED_PREF_SIGNATURE_SERVER_MODIFIED_TIME = "signature_server_modified_time";
    private static final String SHARED_PREF_INITIALS_SERVER_MODIFIED_TIME = "initials_server_modified_time";
    private static final String SHARED_PREF_SIGNATURE_LOCAL_MODIFIED_TIME = "signature_local_modified_time";
    private static final String SHARED_PREF_INITIALS_LOCAL_MODIFIED_TIME = "initials_local_modified_time";

    /**
     * Recomputed from preferences at the start of each handled request: the signature file is
     * "<email>.png" and the initials file "<email>_initials.png", both in app-private storage.
     */
    String currentUserEmail;
    private String selfSignatureFileName;
    private String selfInitialsFileName;
    /**
     * Local modified times default to 0 when no key exists, which the status methods treat as
     * never synced.
     */
    long signatureLocalModifiedTime, initialsLocalModifiedTime;
    int signatureSyncStatus, initialsSyncStatus;

    /** Filled by SignatureSyncServiceInjector (newer injection set); the sync below reads the default preferences. */
    SecurePreferences securePreferences;
    Gson gson;
    ImageStorage imageStorage;
    SharedPreferences sharedPreferences;
    SignatureController signatureController;

    private boolean isRunning = false;

    // These handle a request arriving while another one is being handled.
    private boolean isActive = false;
    /**
     * isActive is set by the first start and stays true afterwards; isPending is set by any start
     * that arrives while isActive is true and is cleared at the end of onHandleIntent.
     */
    private boolean isPending = false;

    /**
     * Value holder passed to updateSharedPreferencesForSignature; fields left unset keep their
     * defaults, so a delete stores 0 as both times.
     */
    class SignatureData {
        private final String TAG_CLASS_NAME = getClass().getSimpleName();

        private String signatureType;
        private long serverModifiedTime;
        private int syncStatus;

        public String getSignatureType() {
            return signatureType;
        }

        public void setSignatureType(String signatureType) {
            this.signatureType = signatureType;
        }

        public long getServerModifiedTime() {
            return serverModifiedTime;
        }

        public void setServerModifiedTime(long serverModifiedTime) {
            this.serverModifiedTime = serverModifiedTime;
        }

        public int getSyncStatus() {
            return syncStatus;
        }

        public void setSyncStatus(int syncStatus) {
            this.syncStatus = syncStatus;
        }
    }

    public SignatureSyncService() {
        super("SignatureSyncService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        webserviceManager = WebserviceManager.getWebserviceManager();

        // onCreate runs before any onStartCommand or onHandleIntent, so preferences and editor are
        // ready when requests are handled.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on the main thread for each startService call, before the superclass queues the
        // intent for onHandleIntent on the worker thread.
        if (isActive == false) {
            isActive = true;
        } else {
            // If a pending request come after active request then make it true.
            if (isPending == false) {
                isPending = true;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A request handled while a later one is marked pending does no sync work and leaves both
        // flags as they are.
        if (isActive == true && isPending == true) {
            return;
        }

        if (isActive == true) {
            String action = intent.getAction();

            currentUserEmail = preferences.getString("SessionUser", "");
            selfInitialsFileName = currentUserEmail + "_initials";
            selfSignatureFileName = currentUserEmail;
            // Sync status defaults to 3 when nothing was stored.
            signatureSyncStatus = preferences.getInt(SHARED_PREF_SIGNATURE_SYNC_STATUS, 3);
            initialsSyncStatus = preferences.getInt(SHARED_PREF_INITIALS_SYNC_STATUS, 3);
            // The keys include the user, so a different SessionUser starts from 0, and the status
            // methods then decide by whether the local file exists.
            signatureLocalModifiedTime = preferences.getLong(SHARED_PREF_SIGNATURE_LOCAL_MODIFIED_TIME + currentUserEmail, 0);
            initialsLocalModifiedTime = preferences.getLong(SHARED_PREF_INITIALS_LOCAL_MODIFIED_TIME + currentUserEmail + "_initials", 0);

            // Returning here also skips the pending-flag update at the end of the method.
            if (!ZenviRelUtil.isConnectingToInternet(SignatureSyncService.this)) {
                // If Not connected to internet then return from it
                return;
            }

            // Only this action triggers syncing; any other action goes straight to the flag
            // update.
            if (action.equals("ACTION_SYNC_SIGNATURE_NORMAL")) {
                SignatureResponse signatureResponse = fetchSignatureInformation();
                // A null result (no response, a non-200 status, or a body Gson parses to null)
                // ends the sync with no local change.
                if (signatureResponse != null) {
                    signatureDrawingList = parseSignatureInformation(signatureResponse);
                    initialsDrawingList = parseInitialsInformation(signatureResponse);

                    // An empty initials list comes back as null and means nothing is on the
                    // server, so status 1 tries to upload the local file; syncSignature stops
                    // quietly if that file does not exist.
                    if (initialsDrawingList != null) {
                        int INITIALS_SYNC_STATUS = getInitialsSyncStatus(initialsDrawingList);
                        if (INITIALS_SYNC_STATUS != -1) {
                            syncSignature(INITIALS_SYNC_STATUS, SIGNATURE_TYPE_INITIALS, selfInitialsFileName);
                        }
                    } else if(initialsDrawingList == null) {
                        syncSignature(1, SIGNATURE_TYPE_INITIALS, selfInitialsFileName);
                    }

                    if (signatureDrawingList != null) {
                        // -1 means the local and server times match, so nothing is done for the
                        // signature.
                        int SIGNATURE_SYNC_STATUS = getSignatureSyncStatus(signatureDrawingList);
                        if (SIGNATURE_SYNC_STATUS != -1) {
                            syncSignature(SIGNATURE_SYNC_STATUS, SIGNATURE_TYPE_SIGNATURE, selfSignatureFileName);
                        }
                    }else if (signatureDrawingList == null) {
                        syncSignature(1, SIGNATURE_TYPE_SIGNATURE, selfSignatureFileName);
                    }
                }
            }
        }

        // Clears the pending mark once this request is done; isActive stays true.
        if (isPending == true) {
            isActive = true;
            isPending = false;
        }
    }

    /**
     * Returns the parsed server record only for an HTTP 200; a null response or any other status
     * gives null.
     */
    private SignatureResponse fetchSignatureInformation() {
        response = webserviceManager.getSignatureDrawingFromServer(getApplicationContext());
        if (response == null) {
            return null;
        }
        responseCode = response.getStatusLine().getStatusCode();

        if (responseCode == HttpURLConnection.HTTP_OK) {
            Gson gson = new Gson();
            String responseString = webserviceManager.getResponseData(response);
            DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + responseCode);

            // Gson maps the JSON body onto SignatureResponse, which supplies both drawing lists.
            return gson.fromJson(responseString, SignatureResponse.class);

        } else {
            return null;
        }
    }

    /**
     * Returns the signature list, or null when it is empty or the response is null, which the
     * handler reads as nothing on the server.
     */
    private List<SignatureDrawing> parseSignatureInformation(SignatureResponse response) {
        if (response != null) {
            List<SignatureDrawing> drawingList = response.getSignatureDrawingList();
            if (drawingList.size() != 0) {
                return drawingList;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same as parseSignatureInformation for initials, but the response must be non-null; the
     * handler checks that before calling.
     */
    private List<InitialsDrawing> parseInitialsInformation(SignatureResponse response) {

        List<InitialsDrawing> drawingList = response.getInitialsDrawingList();
        if (drawingList.size() != 0) {
            return drawingList;
        } else {
            return null;
        }
    }

    /**
     * Decides the signature action from element 0 of the server list. With local time 0 the local
     * file decides between upload and download. Otherwise, with local 1000 and server 900 the
     * local copy is newer: it is uploaded if the file exists, or deleted on the server if it does
     * not. With local 900 and server 1000 the server is newer: it is downloaded unless its
     * isDeleted flag is 1, which gives delete. Equal times give -1.
     */
    private int getSignatureSyncStatus(List<SignatureDrawing> signatureDrawingList) {
        if (signatureDrawingList.size() <= 0) {
            return 3;
        }
        SignatureDrawing signatureDrawing = signatureDrawingList.get(0);

        if (signatureLocalModifiedTime == 0) {
            // Local modified time not set yet: upload an existing local file, otherwise download
            if (doesSignatureFileExists(selfSignatureFileName)) {
                return 1;
            } else {
                return 3;
            }
        }

        // If localModifiedTime and serverModifiedTime both are same, then do nothing
        if (signatureLocalModifiedTime > signatureDrawing.getLastModifiedTime()) {
            // Same check as doesSignatureFileExists, written inline.
            if (getApplicationContext().getFileStreamPath(selfSignatureFileName + ".png").exists()) {
                return 1;
            } else {
                return 4;
            }
        } else if (signatureLocalModifiedTime < signatureDrawing.getLastModifiedTime()) {
            if (signatureDrawing.getIsDeleted() == 1) {
                return 4;
            } else {
                return 3;
            }
        } else
            return -1;
    }

    /**
     * Mirrors getSignatureSyncStatus for initials, with the same codes and the same comparison of
     * local and server times.
     */
    private int getInitialsSyncStatus(List<InitialsDrawing> initialsDrawingList) {
        if (initialsDrawingList.size() <= 0) {
            return 3;
        }

        InitialsDrawing initialsDrawing = initialsDrawingList.get(0);

        if (initialsLocalModifiedTime == 0) {
            // Local modified time not set yet: upload an existing local file, otherwise download
            if (doesSignatureFileExists(selfInitialsFileName)) {
                return 1;
            } else {
                return 3;
            }
        }

        if (initialsLocalModifiedTime > initialsDrawing.getLastModifiedTime()) {
            if (doesSignatureFileExists(selfInitialsFileName)) {
                return 1;
            } else {
                return 4;
            }
        } else if (initialsLocalModifiedTime < initialsDrawing.getLastModifiedTime()) {
            if (initialsDrawing.getIsDeleted() == 1) {
                return 4;
            } else {
                return 3;
            }
        } else
            return -1;
    }

    // Converting the signature from the stored file to Base64 encoded String
    private String convertImageToBase64EncodedString(String filename) throws FileNotFoundException {
        String filePath;

        filePath = getApplicationContext().getFileStreamPath(filename + ".png").getAbsolutePath();

        File signatureFile = new File(filePath);
        // Returns null when the file is missing or cannot be decoded as a bitmap; the upload path
        // in syncSignature stops on null.
        if (!signatureFile.exists()) {
            return null;
        }

        // The file is decoded and re-encoded as PNG rather than read as raw bytes; PNG is
        // lossless, so the pixels are kept.
        Bitmap signatureImage = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        String base64EncodedString = null;

        if (signatureImage != null && byteArrayOutputStream != null) {
            signatureImage.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();

            // Base64.DEFAULT inserts line breaks into long output.
            base64EncodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);
        }

        return base64EncodedString;
    }

    /**
     * Decodes the Base64 payload and builds a bitmap; a payload that is not an image gives a null
     * bitmap, which saveSignatureBitmapAsPNG then ignores.
     */
    private Bitmap convertBase64StringToBitmap(String data) throws FileNotFoundException {
        byte[] byteFormat = Base64.decode(data, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(byteFormat, 0, byteFormat.length);

        return bitmap;
    }

    // Saving the signature as PNG
    private void saveSignatureBitmapAsPNG(Bitmap bitmap, String filename) throws FileNotFoundException {

        // A null bitmap writes nothing; otherwise MODE_PRIVATE replaces any existing file of that
        // name, and the stream is closed even if compression throws.
        FileOutputStream fileOutputStream = null;
        if (bitmap != null) {
            fileOutputStream = getApplicationContext().openFileOutput(filename + ".png", Context.MODE_PRIVATE);

            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            } finally {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Sending signature to the server
    private long uploadImageToServer(String signatureType, String base64EncodedString) {
        // 0 is the failure value: it is returned for a null response, a status other than 201, or
        // any exception, and syncSignature skips the preference update on 0.
        long serverReceivedTime = 0;
        SignatureToUploadDetail signatureToUploadDetail = new SignatureToUploadDetail();

        signatureToUploadDetail.setSignatureType(signatureType);
        signatureToUploadDetail.setBase64EncodedImage(base64EncodedString);

        try {
            // sending signature to server which returns the serverReceviedTime as lastModifiedTime
            response = webserviceManager.sendSignatureToServer(getApplicationContext(), signatureToUploadDetail);
            if (isSuccess(response, 0)) {

                String responseString = webserviceManager.getResponseData(response);
                Gson gson = new Gson();
                // The server's receipt time becomes the new last-modified time, stored for both
                // the server and the local copy.
                serverReceivedTime = gson.fromJson(responseString, SignatureUploadModel.class).getLastModifiedTime();
            }
        } catch (Exception e) {
            DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
            e.printStackTrace();
        }

        return serverReceivedTime;
    }

    /**
     * Carries out one status code for one drawing type; any other code, including -1, does
     * nothing. Upload and delete are skipped entirely while another request is pending, and
     * download only skips its file write and preference update.
     */
    private void syncSignature(int status, String signatureType, String fileName) {
        switch (status) {
            case 3:
                // Download Signature From Server
                downloadAndSaveSignature(signatureType);
                break;
            case 4:
                // Delete Signature From server
                if (!isPending) {
                    if (deleteFileFromServer(signatureType)) {
                        // The local file is removed only after the server confirms the delete with
                        // 204.
                        deleteSignatureFromLocalStorage(fileName);

                        // after deleting updating the localModified time
                        SignatureData signatureData = new SignatureData();
                        signatureData.setSyncStatus(3);
                        signatureData.setSignatureType(signatureType);

                        updateSharedPreferencesForSignature(signatureData);
                    }
                }

                break;
            case 1: {
                // Upload Signature to server
                if (!isPending) {
                    try {
                        String base64EncodedString = convertImageToBase64EncodedString(fileName);
                        if (base64EncodedString == null)
                            break;
                        long serverReceivedTime = uploadImageToServer(signatureType, base64EncodedString);
                        // On 0 the stored times stay as they were, so the next run compares the
                        // same values again.
                        if (serverReceivedTime == 0)
                            break;

                        SignatureData signatureData = new SignatureData();
                        signatureData.setSignatureType(signatureType);
                        signatureData.setSyncStatus(3);
                        signatureData.setServerModifiedTime(serverReceivedTime);

                        if(signatureType.equals(SIGNATURE_TYPE_SIGNATURE)) {

                        }else if(signatureType.equals(SIGNATURE_TYPE_INITIALS)) {

                        }

                        // Storing the server time as the local time makes the next comparison
                        // equal, so the next run returns -1 for this drawing.
                        updateSharedPreferencesForSignature(signatureData);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
            break;
            default:
        }
    }

    /**
     * Takes element 0 of the stored list for the type, so it depends on the list from this
     * request's fetch; any type other than the signature constant is handled as initials.
     */
    private void downloadAndSaveSignature(String signatureType) {
        String image_data_encoded = "";
        String signatureData;
        long lastModifiedTime;
        String fileName;

        if (signatureType.equals(SIGNATURE_TYPE_SIGNATURE)) {
            SignatureDrawing signatureDrawing = getSignatureDrawing(signatureDrawingList, 0);
            signatureData = signatureDrawing.getData();
            lastModifiedTime = signatureDrawing.getLastModifiedTime();
            fileName = selfSignatureFileName;
        } else {
            InitialsDrawing initialsDrawing = getInitialsDrawing(initialsDrawingList, 0);
            signatureData = initialsDrawing.getData();
            lastModifiedTime = initialsDrawing.getLastModifiedTime();
            fileName = selfInitialsFileName;
        }

        // Only the second comma-separated part of the data is decoded; null or empty data leaves
        // the payload empty, which produces no bitmap.
        if (signatureData != null && !signatureData.isEmpty()) {
            image_data_encoded = parseImageFromString(signatureData);
        }
        Bitmap drawingBitmap = null;
        try {
            drawingBitmap = convertBase64StringToBitmap(image_data_encoded);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // Skip writing while another request is pending
            if (!isPending) {
                saveSignatureBitmapAsPNG(drawingBitmap, fileName);

                // updating local modifiedTime
                SignatureData mSignatureData = new SignatureData();
                mSignatureData.setSignatureType(signatureType);
                mSignatureData.setServerModifiedTime(lastModifiedTime);
                mSignatureData.setSyncStatus(3);

                if (signatureType.equals(SIGNATURE_TYPE_SIGNATURE)) {

                } else if (signatureType.equals(SIGNATURE_TYPE_INITIALS)) {

                }
                // Preferences are updated even when no bitmap was written, storing the server time
                // as the local time.
                updateSharedPreferencesForSignature(mSignatureData);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private SignatureDrawing getSignatureDrawing(List<SignatureDrawing> signatureDrawingList, int index) {
        return signatureDrawingList.get(index);
    }

    private InitialsDrawing getInitialsDrawing(List<InitialsDrawing> initialsDrawingList, int index) {
        return initialsDrawingList.get(index);
    }

    /**
     * Returns the second comma-separated part, so the string needs at least one comma; for "a,b,c"
     * the result is "b".
     */
    private String parseImageFromString(String encodedImage) {
        String[] encodedString = encodedImage.split(",");
        return encodedString[1];
    }

    /**
     * Maps the caller's flag to the expected status: 0 (upload) expects 201, 1 (delete) expects
     * 204, 2 expects 200; a null response or any other flag gives false.
     */
    private boolean isSuccess(HttpResponse response, int actionFlag) {
        if (response != null) {

            int httpResponseCode = response.getStatusLine().getStatusCode();
            DebugHelper.logRequest(TAG_CLASS_NAME, "Response Code : " + httpResponseCode);

            switch (actionFlag) {
                case 0:
                    if (httpResponseCode == HttpStatus.SC_CREATED)
                        return true;
                    break;
                case 1:
                    if (httpResponseCode == HttpStatus.SC_NO_CONTENT)
                        return true;
                    break;
                case 2:
                    if (httpResponseCode == HttpStatus.SC_OK)
                        return true;
                    break;
                default:
            }
        }
        return false;
    }

    /**
     * Writes the server time, sync status and user-keyed local time for the given type, and
     * apply() then saves them asynchronously; a type other than the two constants writes nothing
     * but still calls apply().
     */
    private void updateSharedPreferencesForSignature(SignatureData signatureData) {
        String sigType = signatureData.getSignatureType();

        switch (sigType) {
            case SIGNATURE_TYPE_SIGNATURE:
                editor.putLong(SHARED_PREF_SIGNATURE_SERVER_MODIFIED_TIME, signatureData.getServerModifiedTime());
                editor.putInt(SHARED_PREF_SIGNATURE_SYNC_STATUS, signatureData.getSyncStatus());
                editor.putLong(SHARED_PREF_SIGNATURE_LOCAL_MODIFIED_TIME + currentUserEmail, signatureData.getServerModifiedTime());
                break;
            case SIGNATURE_TYPE_INITIALS:
                editor.putLong(SHARED_PREF_INITIALS_SERVER_MODIFIED_TIME, signatureData.getServerModifiedTime());
                editor.putInt(SHARED_PREF_INITIALS_SYNC_STATUS, signatureData.getSyncStatus());
                editor.putLong(SHARED_PREF_INITIALS_LOCAL_MODIFIED_TIME + currentUserEmail + "_initials", signatureData.getServerModifiedTime());
                break;
        }

        editor.apply();
    }

    private void deleteSignatureFromLocalStorage(String selfSignatureFileName) {
        FileUtils.deletePrivateFile(getApplicationContext(), selfSignatureFileName + ".png");
    }

    /**
     * True only when the server replies 204; a null response or any exception gives false, and the
     * caller then leaves the local file and preferences alone.
     */
    private boolean deleteFileFromServer(String signatureType) {
        boolean isUploaded = false;
        try {
            response = webserviceManager.deleteSignatureFromServer(getApplicationContext(), signatureType);
            isUploaded = isSuccess(response, 1);

        } catch (Exception e) {
            DebugHelper.logRequest(TAG_CLASS_NAME, "Exception : " + e.getMessage(), 1);
            e.printStackTrace();
        }

        if (isUploaded) {
            return true;
        } else {
            return false;
        }
    }

    private boolean doesSignatureFileExists(String signatureFileName) {
        File localSignatureFile = getApplicationContext().getFileStreamPath(signatureFileName + ".png");
        if (localSignatureFile.exists())
            return true;
        else {
            return false;
        }
    }
}
