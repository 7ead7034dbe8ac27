package com.zalvetra.zenvirel.view.integrations.dropbox

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.LinearLayout
import com.dropbox.core.android.Auth
import app.importdialog.ImportType
import app.ui.MixpanelTracker
import dropbox.DropboxClientFactory

/**
 * Signs the user in to Dropbox and stores the token under "ACCESS_TOKEN", where DropboxImport and
 * the settings read it. With " redirect_to_fm" (default true) the Dropbox file list opens next;
 * otherwise the caller gets RESULT_OK.
 */
class DropboxAuthentication : Activity() {

    lateinit var sharedPref: SharedPreferences
    private var importFromDashboard = false
    private var redirectToFileManager = true
    private var importType = ImportType.IMPORT_ORIGINAL_DOCUMENT
    private var loginStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty layout is enough, since this activity only hosts the sign-in.
        setContentView(LinearLayout(this))
        if (!::sharedPref.isInitialized) sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        importFromDashboard = intent.getBooleanExtra("import_doc_from_dashboard", false)
        // The key begins with a space, as the callers write it.
        redirectToFileManager = intent.getBooleanExtra(" redirect_to_fm", true)
        intent.getStringExtra("import_doc_type")?.let { importType = ImportType.valueOf(it) }

        loginStarted = true
        // Leaves for the Dropbox login (on the server that zenvirel.dropbox names, if any); control
        // comes back through onResume.
        Auth.startOAuth2Authentication(this, APP_KEY, null, null, null, DropboxClientFactory.webHost())
    }

    private var leftForLogin = false

    override fun onPause() {
        super.onPause()
        // The first resume comes before the login screen covers this one; only a later one is the return.
        leftForLogin = loginStarted
    }

    override fun onResume() {
        super.onResume()
        if (leftForLogin && !isFinishing) {
            val token = Auth.getOAuth2Token()
            // Coming back without a token means the login was cancelled or failed.
            if (token != null) onSignedIn(token) else finish()
        }
    }

    private fun onSignedIn(token: String) {
        // commit writes synchronously, so the file list started next already finds the token.
        sharedPref.edit().putString("ACCESS_TOKEN", token).commit()
        val properties = HashMap<String, Any>()
        properties["cloud_type"] = "dropbox"
        MixpanelTracker.trackEvent(this, "FEATURE_CLOUD_STORAGE", properties)
        if (redirectToFileManager) {
            val intent = Intent(this, DropboxImport::class.java)
            intent.putExtra("import_doc_from_dashboard", importFromDashboard)
            intent.putExtra("import_doc_type", importType.name)
            startActivity(intent)
        } else {
            setResult(RESULT_OK)
        }
        finish()
    }

    companion object {
        /** The app key registered with Dropbox for this app. */
        const val APP_KEY = "YOUR_DROPBOX_APP_KEY"
    }
}
