package app.share;

import com.pdftron.pdf.Annot;

import app.signdoc.binding.SignFieldType;

/**
 * Receives the choice made in AddToAllPagesBottomSheet: copy the signature or initials annotation
 * to all pages, or only to the following ones.
 */
public interface AddToAllPageOptionsListener {
    void onOptionSelected(boolean applyToAllPages, SignFieldType annotationSubType, Annot annotation);
}
