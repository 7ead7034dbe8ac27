/*
 * Callback for the copy-field sheet's required toggle that passes the new flag and the field's
 * stored type to the fragment, which saves the flag and rebuilds the field label.
 */
package com.zalvetra.zenvirel.signdoc;

import com.pdftron.pdf.Annot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class RequiredToggleCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    final String fieldType;
    final RequestSignatureCreatorFragment fragment;
    final Annot annot;

    public final void onRequiredToggled(boolean isRequired) {
        // A null field type, present when the annotation lacked field_type text, skips the update,
        // so neither flag nor label changes.
        if (fieldType != null) {
            RequestSignatureCreatorFragment.refreshFieldText(fragment, annot, fieldType, isRequired);
        }
    }

    @Override
    public Unit invoke(Boolean flag) {
        onRequiredToggled(flag.booleanValue());
        return Unit.INSTANCE;
    }

    RequiredToggleCallback(String str, RequestSignatureCreatorFragment requestSignatureCreatorFragment, Annot annot) {
        super(1);
        this.fieldType = str;
        this.fragment = requestSignatureCreatorFragment;
        this.annot = annot;
    }
}
