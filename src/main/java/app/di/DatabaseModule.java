package app.di;

import android.content.Context;

import app.document.sync.DocumentSyncManager;
import app.document.sync.FileRepositoryImpl;
import app.documents.DocumentFileManager;
import app.documents.FormStorage;
import app.documents.ImageStorage;
import app.file.storage.LocalFileManager;
import app.network.AttachmentApi;
import app.network.DocumentApi;
import app.network.SignedFileApi;
import app.prefs.SecurePreferences;
import app.signer.SignatureVerificationRepository;

import com.google.gson.Gson;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

import twofa.api.PendingFileApi;

/**
 * Builds the local stores: the file managers under the app's document directories (forms, images,
 * documents), the local attachment queue, the verified-signature cache over the database, and the
 * document sync and signed-file stores that join the database, the session and the files.
 */
public class DatabaseModule {

  public FormStorage createAccountCache(Context context, SecurePreferences sharedPref) {
    return new FormStorage(context, sharedPref);
  }

  public DocumentFileManager createUserCache(Context context, SecurePreferences sharedPref) {
    return new DocumentFileManager(context, sharedPref);
  }

  public ImageStorage createSignCache(Context context, SecurePreferences sharedPref) {
    return new ImageStorage(context, sharedPref);
  }

  public PendingFileApi createSignatureDao(SecurePreferences sharedPref, SignEasyDatabase database) {
    return new SignatureVerificationRepository(sharedPref, database);
  }

  public AttachmentApi createQueue(DocumentFileManager fileHelper) {
    return new LocalFileManager(fileHelper);
  }

  public DocumentApi createSyncStore(Context context, SecurePreferences session, Gson gson,
      DocumentFileManager fileStore, SignEasyDatabase database) {
    return new DocumentSyncManager(context, session, gson, fileStore, database);
  }

  public SignedFileApi createDocumentStore(Context context, SecurePreferences userSession, Gson gson,
      DocumentFileManager fileLookup, SignEasyDatabase database) {
    return new FileRepositoryImpl(context, userSession, gson, fileLookup, database);
  }
}
