package com.zalvetra.zenvirel.signdoc

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import com.zalvetra.zenvirel.Log
import com.zalvetra.zenvirel.MixpanelEventLog
import com.zalvetra.zenvirel.Signature
import com.zalvetra.zenvirel.SignatureActivity
import com.zalvetra.zenvirel.cache.fileStorage.utils.FileHelper
import com.zalvetra.zenvirel.cache.fileStorage.utils.ImageFileHelper
import com.zalvetra.zenvirel.markers.MarkerEngine
import com.zalvetra.zenvirel.signdoc.tools.ToolManager
import java.io.FileNotFoundException
import java.io.IOException
import java.util.HashMap

abstract class DocumentEditFragment : DocumentViewFragment() , MarkerEngine.MarkerMenuListener, ToolManager.FormFillChangeListener, ToolManager.PreToolManagerListener {
    private var originalState = false

   
    private var shouldShowFinalizeOption : Boolean = false
    private var originalSignatureHeight: Int = 0
    private var originalSignatureWidth: Int = 0
    private var signatureFragment: Signature? = null
    lateinit var fileHelper: FileHelper
    lateinit var imageFileHelper: ImageFileHelper


    /**
     * This turns the drawable with the given name into a PNG file in app-private storage (mode 0
     * is MODE_PRIVATE). The image is then placed from that file path.
     */
    fun placeCheckbox(selectedCheckbox: String) {
        dismissCoachMark2()
        shouldShowFinalizeOption = true
        originalState = false
        val drawableId = resources.getIdentifier(selectedCheckbox, "drawable", "com.zalvetra.zenvirel")
        val bitmap = BitmapFactory.decodeResource(resources, drawableId)
        try {
            val outStream = activityContext?.openFileOutput("$selectedCheckbox.png", 0)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
            try {
                outStream?.flush()
                outStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            var imagePath = activityContext?.getFileStreamPath("$selectedCheckbox.png")?.absolutePath
            // With no activity context, an empty path is still passed on to initImage.
            if (null == imagePath) imagePath = ""
            initImage(imagePath, false)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // Only file type "2" marks the draft as modified.
        if (getFileType() == "2") {
            isDraftModified = true
        }

        invalidateOptionsMenu()
    }

    private fun displayFreestyleText() {
        shouldShowFinalizeOption = true
        originalState = false
        // The freestyle image is placed only for person type 7 with a saved "signeasy_freestyle"
        // image. Otherwise only the two flags change.
        if (imageFileHelper.isUserSignatureAvailable("signeasy_freestyle") && Signature.signaturePersonType == 7) {
            setSignatureView(ImageView(activityContext))
            getSignatureView()!!.tag = "signature_view"
            getSignatureView()!!.setBackgroundResource(2131231616)
            var imagePath = ""
            if (Signature.signaturePersonType == 7) {
                imagePath = activityContext!!.getFileStreamPath("signeasy_freestyle.png").absolutePath
                Log.v("", "::imagePath::$imagePath")
            }
            Log.i("ZenviRelLog", "Signature width height:$originalSignatureWidth;$originalSignatureHeight")
            initImage(imagePath, false)
            invalidateOptionsMenu()
            if (getFileType() == "2") {
                isDraftModified = true
            }
        }


    }

    private fun displaySignature() {

        val file = fileHelper.removeFileExtension(getFileName())
        shouldShowFinalizeOption = true
        originalState = false
        val isPersonType1 = imageFileHelper.isUserSignatureAvailable(getCurrentUser()) && Signature.signaturePersonType == 1
        // Types 2, 3, 5 and 6 look up images keyed by the document name without its extension, so
        // each document has its own. Types 1 and 4 are keyed by the current user and are reused
        // across documents.
        val isPersonType2 = imageFileHelper.isUserSignatureAvailable("signature_1" + file) && Signature.signaturePersonType == 2
        val isPersonType3 = imageFileHelper.isUserSignatureAvailable("signature_2" + file) && Signature.signaturePersonType == 3
        val isPersonType4 = imageFileHelper.isUserSignatureAvailable(getCurrentUser() + "_initials") && Signature.signaturePersonType == 4
        val isPersonType5 = imageFileHelper.isUserSignatureAvailable("first_initials" + file) && Signature.signaturePersonType == 5
        val isPersonType6 = imageFileHelper.isUserSignatureAvailable("second_initials" + file) && Signature.signaturePersonType == 6

        // Only one flag can be true, since each also requires a matching person type. When none
        // holds, nothing is placed, but the finalize and original-state flags set above stay
        // changed.
        if (isPersonType1 || isPersonType2 || isPersonType3 || isPersonType4 || isPersonType5 || isPersonType6) {

        } else {
            return
        }
        setSignatureView(ImageView(activityContext))
        getSignatureView()!!.tag = "signature_view"
        getSignatureView()!!.setBackgroundResource(2131231616)
        var imagePath = ""
        // the person type selects which saved image file gets placed
        when(Signature.signaturePersonType)
        {
            1 ->  {
                imagePath = activityContext!!.getFileStreamPath(getCurrentUser() + ".png").absolutePath
                Log.v("", "::imagePath::$imagePath")
            }
            2 -> imagePath = activityContext!!.getFileStreamPath("signature_1$file.png").absolutePath
            3 -> imagePath = activityContext!!.getFileStreamPath("signature_2$file.png").absolutePath
            4 -> imagePath = activityContext!!.getFileStreamPath(getCurrentUser() + "_initials.png").absolutePath
            5 -> imagePath = activityContext!!.getFileStreamPath("first_initials$file.png").absolutePath
            6 -> imagePath = activityContext!!.getFileStreamPath("second_initials$file.png").absolutePath
        }
        Log.i("ZenviRelLog", "Signature width height:$originalSignatureWidth;$originalSignatureHeight")
        initImage(imagePath, false)
        invalidateOptionsMenu()
        if (getFileType() == "2") {
            isDraftModified = true
        }
    }

    fun signatureOrInitials(signaturePersonType: Int) {
        Signature.signaturePersonType = signaturePersonType
        val file = fileHelper.removeFileExtension(getFileName())
        // The person type is stored on the shared Signature state before anything else, because
        // displaySignature reads that value back rather than taking a parameter.
        val isPersonType1 = imageFileHelper.isUserSignatureAvailable(getCurrentUser()) && Signature.signaturePersonType == 1
        val isPersonType2 = imageFileHelper.isUserSignatureAvailable("signature_1" + file) && Signature.signaturePersonType == 2
        val isPersonType3 = imageFileHelper.isUserSignatureAvailable("signature_2" + file) && Signature.signaturePersonType == 3
        val isPersonType4 = imageFileHelper.isUserSignatureAvailable(getCurrentUser() + "_initials") && Signature.signaturePersonType == 4
        val isPersonType5 = imageFileHelper.isUserSignatureAvailable("first_initials" + file) && Signature.signaturePersonType == 5
        val isPersonType6 = imageFileHelper.isUserSignatureAvailable("second_initials" + file) && Signature.signaturePersonType == 6

        if (isPersonType1 || isPersonType2 || isPersonType3 || isPersonType4 || isPersonType5 || isPersonType6) {
            Log.i("ZenviRelLog", "==========SignDocument===signatureOrInitials===true")
            displaySignature()
            // Only the user's own saved signature (type 1) is logged as an analytics event. Other
            // types are placed without logging.
            if (isPersonType1) {
                val map = HashMap<String, Any>()
                map["type"] = "saved_signature"
                MixpanelEventLog.logEvent(activityContext, "SIGNATURE_DRAWN", map)
            }
        } else {
            Log.i("ZenviRelLog", "==========SignDocument===signatureOrInitials===false")
            // nothing saved for the requested type yet, so let the user draw it
            if (documentHostFragment != null && documentHostFragment!!.isTablet()) {
                signatureFragment = Signature()
                val args = Bundle()
                args.putString("fileName", fileHelper.removeFileExtension(getFileName()))
                signatureFragment?.arguments = args
                // Both the tablet dialog and the activity path use request code 3, so one result
                // handler can serve both.
                signatureFragment?.setTargetFragment(this, 3)
                signatureFragment?.show(parentFragmentManager, "")
            } else {
                val intent = Intent(activityContext, SignatureActivity::class.java)
                intent.putExtra("fileName", fileHelper.removeFileExtension(getFileName()))
                startActivityForResult(intent, 3)
            }
        }
    }
    /**
     * When the document cannot be rotated, a long toast is shown and the document is left as is.
     */
    protected open fun handleRotation() {
        if (canRotateDocument()) {
            rotateDocument()
        } else {
            Toast.makeText(activityContext!!.applicationContext, 2131887068, Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        /**
         * This lives in the companion object, so one value is shared by every instance of this
         * fragment.
         */
        private var isDraftModified = false
    }

}
