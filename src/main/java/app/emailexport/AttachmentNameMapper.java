/*
 * Maps an attachment to its document id as a CharSequence, used as the transform when the fragment
 * joins attachments into a comma-separated id string. The single shared INSTANCE holds no state.
 */
package app.emailexport;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import com.zalvetra.zenvirel.email_export.AttachmentDetails;

import kotlin.jvm.functions.Function1;

final class AttachmentNameMapper extends Lambda<CharSequence> implements Function1<AttachmentDetails, CharSequence> {
    public static final AttachmentNameMapper INSTANCE = new AttachmentNameMapper();

    AttachmentNameMapper() {
        super(1);
    }

    public final CharSequence toDisplayName(AttachmentDetails it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getDocumentId();
    }

    @Override
    public CharSequence invoke(AttachmentDetails attachmentDetails) {
        AttachmentDetails attachmentDetails2 = attachmentDetails;
        toDisplayName(attachmentDetails2);
        return attachmentDetails2.getDocumentId();
    }
}
