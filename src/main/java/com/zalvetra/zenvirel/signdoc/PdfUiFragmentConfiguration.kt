/*
 * Carries the options for opening one document in the viewer as a Parcelable value that is built
 * only through its Builder. The private constructor copies every Builder field once, so later
 * changes to a Builder never reach a built configuration. newBuilder goes the other way and copies
 * the current values back, which is how a caller makes a changed copy. writeToParcel and
 * CREATOR.createFromParcel must stay in lockstep: they handle the same items in the same order,
 * with the flags packed into one 22-slot boolean array and the two models that are not Parcelable
 * sent as Gson JSON strings. Adding an option means updating the property, the Builder field and
 * setter, newBuilder, flags and createFromParcel.
 */
package com.zalvetra.zenvirel.signdoc

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.zalvetra.zenvirel.model.remote.XfdfDetails
import com.zalvetra.zenvirel.model.remote.document.rs.TransactionResponse
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem
import com.zalvetra.zenvirel.presentation.model.file_listing.RecipientItem
import com.zalvetra.zenvirel.rs_initiation.TransactionCreationData

/**
 * How the viewer opens one document: the document itself, where the user came from (dashboard,
 * list, notification, deep link, share, search, widget), which signing mode applies (self,
 * in person, remote) and what to do on exit. The viewer fragments read it from their arguments and
 * the 2FA screen from its intent, both under [EXTRA_KEY]; it is built with [Builder].
 *
 * The transaction response is not Parcelable, so it travels as its JSON text.
 */
class PdfUiFragmentConfiguration private constructor(b: Builder) : Parcelable {

    /**
     * Written with writeParcelable, so DocumentItem's own Parcelable code decides what crosses. A
     * null item is written as null and read back as null.
     */
    val documentItem: DocumentItem? = b.documentItem
    /** The transaction a request-signature creator continues; null for every other screen. */
    val transactionData: TransactionCreationData? = b.transactionData
    /**
     * A null response writes a null string, which createFromParcel skips, so it comes back as null
     * rather than as an empty object.
     */
    val transactionResponse: TransactionResponse? = b.transactionResponse
    val inPersonRecipient: RecipientItem? = b.inPersonRecipient
    /** The signers' annotations (XFDF) of the document, when the viewer had them already. */
    val xfdfDetails: XfdfDetails? = b.xfdfDetails

    val isStandaloneViewer: Boolean = b.standaloneViewer
    val isFromDashboard: Boolean = b.fromDashboard
    val isFromFileList: Boolean = b.fromFileList
    val isFromNotification: Boolean = b.fromNotification
    val isFromDeepLink: Boolean = b.fromDeepLink
    val isFromShare: Boolean = b.fromShare
    val isFromSearch: Boolean = b.fromSearch
    val isFromWidget: Boolean = b.fromWidget
    val finishOnExit: Boolean = b.finishOnExit
    val isMergeRedirect: Boolean = b.mergeRedirect
    /**
     * This is the only mutable option. writeToParcel and newBuilder read its value at call time,
     * so a change made after build carries into parcels and copies made later.
     */
    var isFileUploaded: Boolean = b.fileUploaded
    val isReadOnly: Boolean = b.readOnly
    val hideNavigationIcon: Boolean = b.hideNavigationIcon
    val isInPersonSigning: Boolean = b.inPersonSigning
    val isViewInPersonDocument: Boolean = b.viewInPersonDocument
    val isSelfSigner: Boolean = b.selfSigner
    val isRemoteSign: Boolean = b.remoteSign
    val isReturnToList: Boolean = b.returnToList
    val isTemplate: Boolean = b.template
    val isEnvelope: Boolean = b.envelope
    val isAadhaarEnabled: Boolean = b.aadhaarEnabled
    /** The document is kept on the device only (not synced to the server). */
    val isOfflineDocument: Boolean = b.offlineDocument

    /**
     * These eight strings go into the parcel in declaration order, from source to customHeader,
     * and createFromParcel reads them back in that same order; a null stays null.
     */
    val source: String? = b.source
    val sourceName: String? = b.sourceName
    val fileImportedFrom: String? = b.fileImportedFrom
    val extraMessage: String? = b.extraMessage
    val snackbarMessage: String? = b.snackbarMessage
    val selectedTab: String? = b.selectedTab
    val recipientEmail: String? = b.recipientEmail
    val customHeader: String? = b.customHeader

    /** Same as [finishOnExit], under the name the exit paths use. */
    val isFinishOnExit: Boolean
        get() = finishOnExit

    /** The request-signature details: present only when the document opens in the creator. */
    val requestSignatureInfo: TransactionCreationData?
        get() = transactionData

    /**
     * Copies every value, including the current isFileUploaded, into a fresh Builder. A caller can
     * then change a few options and build a new configuration without touching this one. An option
     * left out here would reset to its Builder default in the copy.
     */
    fun newBuilder(): Builder = Builder().also { n ->
        n.documentItem = documentItem; n.transactionData = transactionData
        n.transactionResponse = transactionResponse; n.inPersonRecipient = inPersonRecipient
        n.standaloneViewer = isStandaloneViewer; n.fromDashboard = isFromDashboard
        n.fromFileList = isFromFileList; n.fromNotification = isFromNotification
        n.fromDeepLink = isFromDeepLink; n.fromShare = isFromShare; n.fromSearch = isFromSearch
        n.fromWidget = isFromWidget; n.finishOnExit = finishOnExit; n.mergeRedirect = isMergeRedirect
        n.fileUploaded = isFileUploaded; n.readOnly = isReadOnly; n.hideNavigationIcon = hideNavigationIcon
        n.inPersonSigning = isInPersonSigning; n.viewInPersonDocument = isViewInPersonDocument
        n.selfSigner = isSelfSigner; n.remoteSign = isRemoteSign; n.returnToList = isReturnToList
        n.template = isTemplate; n.envelope = isEnvelope; n.aadhaarEnabled = isAadhaarEnabled
        n.source = source; n.sourceName = sourceName; n.fileImportedFrom = fileImportedFrom
        n.extraMessage = extraMessage; n.snackbarMessage = snackbarMessage; n.selectedTab = selectedTab
        n.recipientEmail = recipientEmail; n.customHeader = customHeader
        n.xfdfDetails = xfdfDetails; n.offlineDocument = isOfflineDocument
    }

    /**
     * Packs the 22 boolean options in a fixed order. Each index here must be the slot that
     * createFromParcel reads into the same option; for example, finishOnExit is slot 8 in both.
     */
    private fun flags(): BooleanArray = booleanArrayOf(
        isStandaloneViewer, isFromDashboard, isFromFileList, isFromNotification, isFromDeepLink,
        isFromShare, isFromSearch, isFromWidget, finishOnExit, isMergeRedirect, isFileUploaded,
        isReadOnly, hideNavigationIcon, isInPersonSigning, isViewInPersonDocument, isSelfSigner,
        isRemoteSign, isReturnToList, isTemplate, isEnvelope, isAadhaarEnabled, isOfflineDocument
    )

    /**
     * Writes the document item, transaction data, transaction response JSON, recipient, XFDF JSON,
     * the flag array and then the eight strings. createFromParcel must read exactly this sequence,
     * because a parcel holds no field names to match by.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(documentItem, flags)
        parcel.writeParcelable(transactionData, flags)
        parcel.writeString(transactionResponse?.let { Gson().toJson(it) })
        parcel.writeParcelable(inPersonRecipient, flags)
        parcel.writeString(xfdfDetails?.let { Gson().toJson(it) })
        // writeBooleanArray stores the length before the values. The reader's array must have that
        // same length of 22, or Parcel.readBooleanArray throws.
        parcel.writeBooleanArray(flags())
        for (text in arrayOf(source, sourceName, fileImportedFrom, extraMessage, snackbarMessage,
                selectedTab, recipientEmail, customHeader)) {
            parcel.writeString(text)
        }
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * A mutable holder for every option, all false or null until set. Its fields are internal, so
     * the constructor and CREATOR read and fill them directly instead of going through the
     * setters.
     */
    class Builder {
        internal var documentItem: DocumentItem? = null
        internal var transactionData: TransactionCreationData? = null
        internal var transactionResponse: TransactionResponse? = null
        internal var inPersonRecipient: RecipientItem? = null
        internal var xfdfDetails: XfdfDetails? = null
        internal var standaloneViewer = false
        internal var fromDashboard = false
        internal var fromFileList = false
        internal var fromNotification = false
        internal var fromDeepLink = false
        internal var fromShare = false
        internal var fromSearch = false
        internal var fromWidget = false
        internal var finishOnExit = false
        internal var mergeRedirect = false
        internal var fileUploaded = false
        internal var readOnly = false
        internal var hideNavigationIcon = false
        internal var inPersonSigning = false
        internal var viewInPersonDocument = false
        internal var selfSigner = false
        internal var remoteSign = false
        internal var returnToList = false
        internal var template = false
        internal var envelope = false
        internal var aadhaarEnabled = false
        internal var offlineDocument = false
        internal var source: String? = null
        internal var sourceName: String? = null
        internal var fileImportedFrom: String? = null
        internal var extraMessage: String? = null
        internal var snackbarMessage: String? = null
        internal var selectedTab: String? = null
        internal var recipientEmail: String? = null
        internal var customHeader: String? = null

        /**
         * Each setter stores one value and returns this Builder through apply, so calls can be
         * chained, as in Builder().setReadOnly(true).build().
         */
        fun setDocumentItem(value: DocumentItem?) = apply { documentItem = value }
        fun setTransactionData(value: TransactionCreationData?) = apply { transactionData = value }
        fun setTransactionResponse(value: TransactionResponse?) = apply { transactionResponse = value }
        fun setInPersonRecipient(value: RecipientItem?) = apply { inPersonRecipient = value }
        fun setStandaloneViewer(value: Boolean) = apply { standaloneViewer = value }
        fun setFromDashboard(value: Boolean) = apply { fromDashboard = value }
        fun setFromFileList(value: Boolean) = apply { fromFileList = value }
        fun setFromNotification(value: Boolean) = apply { fromNotification = value }
        fun setFromDeepLink(value: Boolean) = apply { fromDeepLink = value }
        fun setFromShare(value: Boolean) = apply { fromShare = value }
        fun setFromSearch(value: Boolean) = apply { fromSearch = value }
        fun setFromWidget(value: Boolean) = apply { fromWidget = value }
        fun setFinishOnExit(value: Boolean) = apply { finishOnExit = value }
        fun setMergeRedirect(value: Boolean) = apply { mergeRedirect = value }
        fun setFileUploaded(value: Boolean) = apply { fileUploaded = value }
        fun setReadOnly(value: Boolean) = apply { readOnly = value }
        fun setHideNavigationIcon(value: Boolean) = apply { hideNavigationIcon = value }
        fun setInPersonSigning(value: Boolean) = apply { inPersonSigning = value }
        fun setViewInPersonDocument(value: Boolean) = apply { viewInPersonDocument = value }
        fun setSelfSigner(value: Boolean) = apply { selfSigner = value }
        fun setRemoteSign(value: Boolean) = apply { remoteSign = value }
        fun setReturnToList(value: Boolean) = apply { returnToList = value }
        fun setTemplate(value: Boolean) = apply { template = value }
        fun setEnvelope(value: Boolean) = apply { envelope = value }
        fun setAadhaarEnabled(value: Boolean) = apply { aadhaarEnabled = value }
        fun setXfdfDetails(value: XfdfDetails?) = apply { xfdfDetails = value }
        fun setOfflineDocument(value: Boolean) = apply { offlineDocument = value }
        fun setSource(value: String?) = apply { source = value }
        fun setSourceName(value: String?) = apply { sourceName = value }
        fun setFileImportedFrom(value: String?) = apply { fileImportedFrom = value }
        fun setExtraMessage(value: String?) = apply { extraMessage = value }
        fun setSnackbarMessage(value: String?) = apply { snackbarMessage = value }
        fun setSelectedTab(value: String?) = apply { selectedTab = value }
        fun setRecipientEmail(value: String?) = apply { recipientEmail = value }
        fun setCustomHeader(value: String?) = apply { customHeader = value }

        /**
         * Hands this Builder to the private constructor, which reads each field once. Building
         * twice gives two independent configurations, each holding the values of that moment.
         */
        fun build(): PdfUiFragmentConfiguration = PdfUiFragmentConfiguration(this)
    }

    companion object {
        /** The argument / intent extra key the viewer and the 2FA screen read it from. */
        const val EXTRA_KEY = "extra_pdf_ui_fragment_configuration"

        @JvmField
        val CREATOR: Parcelable.Creator<PdfUiFragmentConfiguration> =
            object : Parcelable.Creator<PdfUiFragmentConfiguration> {
                override fun createFromParcel(parcel: Parcel): PdfUiFragmentConfiguration {
                    // This class's loader is passed to readParcelable so the app's own Parcelable
                    // types, such as DocumentItem, TransactionCreationData and RecipientItem, can
                    // be instantiated when the parcel is read.
                    val loader = PdfUiFragmentConfiguration::class.java.classLoader
                    val b = Builder()
                    b.documentItem = parcel.readParcelable(loader)
                    b.transactionData = parcel.readParcelable(loader)
                    // Reverses the JSON step of writeToParcel; a null string means no response was
                    // written.
                    b.transactionResponse = parcel.readString()
                        ?.let { Gson().fromJson(it, TransactionResponse::class.java) }
                    b.inPersonRecipient = parcel.readParcelable(loader)
                    b.xfdfDetails = parcel.readString()
                        ?.let { Gson().fromJson(it, XfdfDetails::class.java) }
                    // The length of 22 matches flags(). The array is filled in place and then
                    // copied back, slot by slot, in the order that flags() lists the options.
                    val f = BooleanArray(22)
                    parcel.readBooleanArray(f)
                    b.standaloneViewer = f[0]; b.fromDashboard = f[1]; b.fromFileList = f[2]
                    b.fromNotification = f[3]; b.fromDeepLink = f[4]; b.fromShare = f[5]
                    b.fromSearch = f[6]; b.fromWidget = f[7]; b.finishOnExit = f[8]
                    b.mergeRedirect = f[9]; b.fileUploaded = f[10]; b.readOnly = f[11]
                    b.hideNavigationIcon = f[12]; b.inPersonSigning = f[13]
                    b.viewInPersonDocument = f[14]; b.selfSigner = f[15]; b.remoteSign = f[16]
                    b.returnToList = f[17]; b.template = f[18]; b.envelope = f[19]
                    b.aadhaarEnabled = f[20]; b.offlineDocument = f[21]
                    // The eight strings come last and are read in the order that writeToParcel's
                    // loop wrote them.
                    b.source = parcel.readString(); b.sourceName = parcel.readString()
                    b.fileImportedFrom = parcel.readString(); b.extraMessage = parcel.readString()
                    b.snackbarMessage = parcel.readString(); b.selectedTab = parcel.readString()
                    b.recipientEmail = parcel.readString(); b.customHeader = parcel.readString()
                    // Goes through build, so a configuration rebuilt from a parcel is constructed
                    // the same way as any other.
                    return b.build()
                }

                // Used by the framework for typed arrays; every slot starts as null.
                override fun newArray(size: Int): Array<PdfUiFragmentConfiguration?> = arrayOfNulls(size)
            }
    }
}
