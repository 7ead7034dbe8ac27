/*
 * Chooses which sign-document fragment to show for a PdfUiFragmentConfiguration. The choice
 * depends on the type code of its DocumentItem and, for pending items, on their flags. One shared
 * instance is exposed and the constructor is private. createFragment handles the type codes and
 * hands pending items to createFragmentFor, which chooses among six fragments by isRenewable,
 * isLocked and isExpired. A null item, a null type or an unhandled code falls back to
 * SelectDocumentToPReviewFragment, and each call returns a new fragment.
 */
package app.signdoc.binding;

import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;
import com.zalvetra.zenvirel.signdoc.BaseSignDocFragment;
import com.zalvetra.zenvirel.signdoc.DraftSignFragment;
import com.zalvetra.zenvirel.signdoc.InPersonDocumentEditorFragment;
import com.zalvetra.zenvirel.signdoc.LegacyRSWithFieldSignFragment;
import com.zalvetra.zenvirel.signdoc.LegacyRSWithoutFieldSignFragment;
import com.zalvetra.zenvirel.signdoc.OriginalSignFragment;
import com.zalvetra.zenvirel.signdoc.PdfUiFragmentConfiguration;
import com.zalvetra.zenvirel.signdoc.RequestSignatureCreatorFragment;
import com.zalvetra.zenvirel.signdoc.RequestSignatureWithFieldSignFragment;
import com.zalvetra.zenvirel.signdoc.RequestSignatureWithoutFieldSignFragment;
import com.zalvetra.zenvirel.signdoc.SelectDocumentToPReviewFragment;
import com.zalvetra.zenvirel.signdoc.SignDocumentInPersonFragment;
import com.zalvetra.zenvirel.signdoc.SignedSignFragment;
import com.zalvetra.zenvirel.signdoc.TemplateSignFragment;

public final class PdfFragmentFactory {
    public static final PdfFragmentFactory instance = new PdfFragmentFactory();
    private PdfFragmentFactory() {
    }

    // Picks the fragment by the document's type code ("0", "1", "2", "4", "7")
    public final BaseSignDocFragment createFragment(PdfUiFragmentConfiguration pdfUiFragmentConfiguration) {
        // A missing item leaves docType null, which skips every branch and leads to the preview
        // fragment.
        DocumentItem item = pdfUiFragmentConfiguration.getDocumentItem();
        String docType = null;
        if (item != null) {
            docType = item.getType();
        }
        if (docType != null) {
            // The hash is compared first: a one-character string's hashCode is its char value, so
            // 48, 49, 50, 52 and 55 are "0", "1", "2", "4" and "7". equals then confirms the
            // match, and any other string falls through to the fallback.
            int hashCode = docType.hashCode();
            if (hashCode != 48) {
                if (hashCode != 49) {
                    if (hashCode != 50) {
                        if (hashCode != 52) {
                            if (hashCode != 55) {
                            }
                            else if (docType.equals("7")) {
                                return new TemplateSignFragment();
                            }
                        }
                        else if (docType.equals("4")){
                            // The item is fetched again from the configuration; createFragmentFor
                            // casts it, so a type "4" item has to be a PendingItem.
                            return createFragmentFor(pdfUiFragmentConfiguration.getDocumentItem());
                        }
                    }
                    else if (docType.equals("2")) {
                        return new DraftSignFragment();
                    }
                }
                else if (docType.equals("1")) {
                    return new SignedSignFragment();
                }

            }
            else if (docType.equals("0")) {
                // Without request-signature info the plain original fragment is used; with it, the
                // request-signature creator.
                if (pdfUiFragmentConfiguration.getRequestSignatureInfo() == null) {
                    return new OriginalSignFragment();
                }

                return new RequestSignatureCreatorFragment();
            }
        }

        return new SelectDocumentToPReviewFragment();
    }

    /**
     * isLocked is tested before isExpired on both sides. Renewable gives the in-person signing
     * fragment if locked, LegacyRS with fields if expired, and LegacyRS without fields otherwise.
     * Not renewable gives InPersonDocumentEditor if locked, RequestSignature with fields if
     * expired, and RequestSignature without fields otherwise.
     */
    private BaseSignDocFragment createFragmentFor(DocumentItem documentItem) {
        PendingItem pendingItem = (PendingItem )documentItem;
        // Casting null succeeds, so this check after the cast still catches a missing item and
        // throws IllegalArgumentException.
        if (pendingItem== null) {
            throw new IllegalArgumentException("Document Item can't be null");
        }
        if (pendingItem.isRenewable()) {
            // Example: an item that is renewable, locked and expired still gets
            // SignDocumentInPersonFragment, because locked is tested first.
            if (pendingItem.isLocked()) {
                return new SignDocumentInPersonFragment();
            }
            else if (pendingItem.isExpired()) {
                return new LegacyRSWithFieldSignFragment();
            } else {
                return new LegacyRSWithoutFieldSignFragment();
            }
        } else if (pendingItem.isLocked()) {
            return new InPersonDocumentEditorFragment();

        } else if (pendingItem.isExpired()) {
            return new RequestSignatureWithFieldSignFragment();
        }
        return new RequestSignatureWithoutFieldSignFragment();
    }
}
