/*
 * Activity that runs the ML Kit document scanner and returns the scan as a PDF copied into
 * app-specific external storage. onCreate checks total RAM, then startScanner registers the result
 * launcher and, on a fresh start only, requests the scanner's IntentSender and launches it.
 * handleScanResult copies the returned PDF to a timestamped file and passes its file Uri back with
 * RESULT_OK. A cancelled scan, a copy error or a failure to get the intent all finish the
 * activity, the last two after a toast.
 */
package com.zalvetra.zenvirel.view.integrations

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.zalvetra.zenvirel.R
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

class ScanDocumentActivity: FragmentActivity() {
    private lateinit var scannerLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * True when recreated from saved state, meaning a scan is already in progress.
     */
    private var restoredState = false

    private fun createScannedFileName(): String {
        // Local time to the second, so names sort by scan time.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        return "ScannedDocument_$timeStamp.pdf"
    }

    private fun startScanner() {
        // Camera capture only, no gallery import, at most 25 pages, PDF output, full scanner UI.
        val options = GmsDocumentScannerOptions.Builder()
            .setGalleryImportAllowed(false)
            .setPageLimit(25)
            .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_PDF)
            .setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_FULL)
            .build()

        val scanner = GmsDocumentScanning.getClient(options)

        // Registered on every onCreate, recreations included, so a result from an already open
        // scanner reaches the new instance; registration must happen before the activity is
        // started, which calling from onCreate satisfies.
        scannerLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            handleScanResult(result)
        }

        // After recreation the scanner is already open; the registered launcher receives its result.
        if (restoredState) return
        scanner.getStartScanIntent(this)
            .addOnSuccessListener { intentSender ->
                launchScanner(intentSender)
            }
            .addOnFailureListener { e ->
                onScanFailed(e)
            }
    }

    private fun handleScanResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val scanResult =
                GmsDocumentScanningResult.fromActivityResultIntent(result.data)
            val pdfUri = scanResult?.pdf?.uri
            if (pdfUri != null) {
                val returnIntent = Intent()
                val fileName = createScannedFileName()
                // Target is the app's Documents directory on external storage.
                val destinationFile = File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName)
                // Copy the PDF file to the desired location
                try {
                    contentResolver.openInputStream(pdfUri)?.use { inputStream ->
                        FileOutputStream(destinationFile).use { outputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }
                    // The caller gets a file Uri to the copy, not the scanner's content Uri.
                    returnIntent.data = Uri.fromFile(destinationFile) // Returning the file URI
                    setResult(RESULT_OK, returnIntent)
                    finish()
                } catch (e: Exception) {
                    Toast.makeText(
                        this,
                        getString(R.string.scan_doc_save_error_message),
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
            }
        } else {
            finish() // User cancelled scanning or an error occurred
        }
    }

    private fun launchScanner(intentSender: IntentSender) {
        val request = IntentSenderRequest.Builder(intentSender).build()
        scannerLauncher.launch(request)
    }

    private fun onScanFailed(e: Exception) {
        Toast.makeText(this,
            getString(R.string.scan_failed_error_message), Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun isDeviceCompatible(): Boolean {
        val actManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        actManager.getMemoryInfo(memInfo)
        // totalMem is in bytes; dividing by 1048576 gives MB, so a 2 GB device reports 2048 and
        // passes, while 1.5 GB (1536) fails.
        val totalRamMB = memInfo.totalMem / (1024 * 1024)
        val minRamMB = 1700
        return totalRamMB >= minRamMB
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoredState = savedInstanceState != null
        if (isDeviceCompatible()) {
            startScanner()
        } else {
            Toast.makeText(this,
                getString(R.string.device_compatible_error_message), Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
