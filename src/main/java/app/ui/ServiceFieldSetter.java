/*
 * Writes the repository, session and preferences fields of a RequestForSignatureService from
 * outside that class; each setter assigns one field and does nothing else.
 */
package app.ui;

import android.content.SharedPreferences;

import app.document.viewmodel.DocumentFilePresenter;
import app.prefs.SecurePreferences;

import com.zalvetra.zenvirel.RequestForSignatureService;

public abstract class ServiceFieldSetter {
    public static void setRepository(RequestForSignatureService object, SecurePreferences value) {
        object.repository  = value;
    }
    public static void setSession(RequestForSignatureService object, DocumentFilePresenter value) {
        object.session  = value;
    }
    public static void setPreferences(RequestForSignatureService object, SharedPreferences value) {
        object.preferences  = value;
    }
}
