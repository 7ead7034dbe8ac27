package com.zalvetra.zenvirel.presentation.model.file_listing

import android.os.Parcel
import android.os.Parcelable

/**
 * File-list entry for a signed document (type "1", view type 6): a self-signed copy, or a
 * completed envelope when [isEnvelope] is set. Adds the owner, the signers and the envelope's
 * documents to DocumentItem's fields; these are parcelled after the base fields.
 */
class SignedItem @JvmOverloads constructor(
    id: Long,
    fileId: String?,
    name: String?,
    type: String?,
    createdTime: String?,
    modifiedTime: String?,
    fileSize: String?,
    pageCount: String?,
    dateText: String?,
    createdDateText: String?,
    title: String?,
    documentTypeIcon: Int,
    viewType: Int,
    val pendingFileSourceFileId: Long? = null,
    val checksum: String? = null,
    /** The "signed by" line shown under the title. */
    val subtitle: String? = null,
    val ownerEmail: String? = null,
    val ownerFirstName: String? = null,
    val ownerLastName: String? = null,
    val hasMarkers: Boolean = false,
    val isInPerson: Boolean = false,
    val isOrdered: Boolean = false,
    val isEnvelope: Boolean = false,
    /** When the envelope was sent, as the server gives it. */
    val initiatedDate: String? = null,
    val initiatedDateText: String? = null,
    var recipients: List<RecipientItem>? = null,
    /** The documents of an envelope; null until the details have been loaded. */
    var envelopeInfos: List<EnvelopeInfoItem>? = null
) : DocumentItem(id, fileId, name, type, createdTime, modifiedTime, fileSize, pageCount, dateText, createdDateText, title, documentTypeIcon, viewType) {

    /** Everyone who signed: the recipients of the envelope. */
    val signers: List<RecipientItem>?
        get() = recipients

    /** A signed copy dates from when it was created, as the server gives it. */
    val signedDate: String?
        get() = createdTime

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeValue(pendingFileSourceFileId)
        parcel.writeString(checksum)
        parcel.writeString(subtitle)
        parcel.writeString(ownerEmail)
        parcel.writeString(ownerFirstName)
        parcel.writeString(ownerLastName)
        parcel.writeByte(if (hasMarkers) 1 else 0)
        parcel.writeByte(if (isInPerson) 1 else 0)
        parcel.writeByte(if (isOrdered) 1 else 0)
        parcel.writeByte(if (isEnvelope) 1 else 0)
        parcel.writeString(initiatedDate)
        parcel.writeString(initiatedDateText)
        parcel.writeTypedList(recipients)
        parcel.writeTypedList(envelopeInfos)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignedItem> = object : Parcelable.Creator<SignedItem> {
            override fun createFromParcel(parcel: Parcel): SignedItem = SignedItem(
                parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(),
                parcel.readInt(),
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(),
                parcel.readByte().toInt() != 0, parcel.readByte().toInt() != 0,
                parcel.readByte().toInt() != 0, parcel.readByte().toInt() != 0,
                parcel.readString(), parcel.readString(),
                parcel.createTypedArrayList(RecipientItem.CREATOR),
                parcel.createTypedArrayList(EnvelopeInfoItem.CREATOR)
            )

            override fun newArray(size: Int): Array<SignedItem?> = arrayOfNulls(size)
        }
    }
}
