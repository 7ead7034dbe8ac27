/*
 * A list row for a document template: it extends DocumentItem with ordering, ownership, enabled,
 * lock and share flags, identifiers, a role list and a title, and can travel through a Parcel. Of
 * this class's own fields, only enabled can change after construction. writeToParcel appends its
 * fields after DocumentItem's, and the Parcel constructor reads them back in that same sequence,
 * so the two must change together. Several getters read the same stored field under different
 * names.
 */
package com.zalvetra.zenvirel.presentation.model.file_listing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class TemplateItem extends DocumentItem {
    public static final TemplateItemCreator CREATOR = new TemplateItemCreator();
    private boolean enabled;
    private final boolean locked;
    /**
     * Raw list. The Parcel constructor rebuilds it with TemplateRoleItem.CREATOR, so its entries
     * must be TemplateRoleItem instances.
     */
    private final List roles;
    private final boolean required;
    private final boolean sendable;
    private final boolean sequential;
    private final int roleCount;
    private final String templateId;
    private final String templateName;
    private final String title;

    /**
     * The first thirteen values go straight to DocumentItem; the rest follow the order
     * writeToParcel uses.
     */
    public TemplateItem(long id, String groupId, String folderId, String uriString, String fileType, String filePath, String fileHash, String key1, String key2, String fileName, String bookmarkId, int dateSynced, int dateCreated, boolean isSequential, boolean isRequired, boolean isEnabled, boolean isLocked, String templateName, String templateId, List roles, String title, int roleCount, boolean isSendable) {
        super(id, groupId, folderId, uriString, fileType, filePath, fileHash, key1, key2, fileName, bookmarkId, dateSynced, dateCreated);
        this.sequential = isSequential;
        this.required = isRequired;
        this.enabled = isEnabled;
        this.locked = isLocked;
        this.templateName = templateName;
        this.templateId = templateId;
        this.roles = roles;
        this.title = title;
        this.roleCount = roleCount;
        this.sendable = isSendable;
    }

    public final boolean isSequential() {
        return this.sequential;
    }

    public final boolean isRequired() {
        return this.required;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Puts the title before the roles when titleFirst is set, otherwise the roles before the title.
    public final String formatTitleWithRoles(boolean titleFirst, String titleRoles) {
        // For example, title "NDA" and roles "Signer" give "NDA :Signer" when titleFirst is true
        // and "Signer: NDA" otherwise; the two patterns put the space on different sides of the
        // colon. Arrays.copyOf only copies the two-element argument array.
        if (titleFirst) {
            return String.format(Locale.getDefault(), "%s :%s", Arrays.copyOf(new Object[]{this.title, titleRoles}, 2));
        }
        return String.format(Locale.getDefault(), "%s: %s", Arrays.copyOf(new Object[]{titleRoles, this.title}, 2));
    }

    public final String getTitle() {
        return this.title;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // The four flags are stored as single bytes, 1 for true, and each is read back as true for
        // any nonzero byte.
        parcel.writeByte(this.sequential ? (byte) 1 : 0);
        parcel.writeByte(this.required ? (byte) 1 : 0);
        parcel.writeByte(this.enabled ? (byte) 1 : 0);
        parcel.writeByte(this.locked ? (byte) 1 : 0);
        parcel.writeString(this.templateName);
        parcel.writeString(this.templateId);
        // Written as a typed list without class names, so the reader must name
        // TemplateRoleItem.CREATOR; a null list reads back as null.
        parcel.writeTypedList(this.roles);
        parcel.writeString(this.title);
        parcel.writeInt(this.roleCount);
        parcel.writeByte(this.sendable ? (byte) 1 : 0);
    }

    public final String getTemplateName() {
        return this.templateName;
    }

    /**
     * Whether the template has a public link to share; FileListingMapper passes that link in the
     * place of templateName, so a template without one is not shared.
     */
    public final boolean isShared() {
        // Null and empty both count as not shared. A single space counts as shared, since only
        // emptiness is checked.
        return this.templateName != null && !this.templateName.isEmpty();
    }

    /**
     * Whether the signed-in user owns the template; FileListingMapper passes the owned flag in the
     * place this class keeps as "required".
     */
    public final boolean isOwned() {
        return this.required;
    }

    /** The template's message, which FileListingMapper passes in the place of templateId. */
    public final String getMessage() {
        return this.templateId;
    }

    /**
     * The template's public link, which FileListingMapper passes in the place of templateName; the
     * QR code screen encodes it.
     */
    public final String getQrCodeContent() {
        return this.templateName;
    }

    public final String getTemplateId() {
        return this.templateId;
    }

    public final List getRoles() {
        return this.roles;
    }

    public int describeContents() {
        return 0;
    }

    public static final class TemplateItemCreator implements Parcelable.Creator<TemplateItem> {
        private TemplateItemCreator() {
        }

        public TemplateItem createFromParcel(Parcel parcel) {
            return new TemplateItem(parcel);
        }

        public TemplateItem[] newArray(int size) {
            return new TemplateItem[size];
        }
    }

    public TemplateItem(Parcel parcel) {
        // Java evaluates these reads left to right, so they consume the parcel as the parent's
        // long, ten strings and two ints, then four flag bytes, two strings, the role list, the
        // title, the role count and the sendable byte.
        this(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readByte() != 0, parcel.readByte() != 0, parcel.readByte() != 0, parcel.readByte() != 0, parcel.readString(), parcel.readString(), parcel.createTypedArrayList(TemplateRoleItem.CREATOR), parcel.readString(), parcel.readInt(), parcel.readByte() != 0);
    }
}
