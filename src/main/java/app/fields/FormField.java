/*
 * Holds one form field on a PDF page: its name, kind, page, order, marker title, PDFTron
 * annotation and whether it is required. Equality is decided by the field name alone.
 */
package app.fields;

import com.pdftron.pdf.Annot;

import kotlin.jvm.internal.Intrinsics;

public final class FormField {
    private final String fieldName;
    private final FieldType type;
    private final int pageNumber;
    private final int order;


    private final String markerTitle;

    private final Annot annotation;
    private final boolean required;

    public FormField(String fieldName, FieldType type, int pageNumber, int order, String markerTitle, Annot annotation, boolean required) {
        // Only markerTitle and annotation are null-checked; fieldName and type may be null.
        Intrinsics.checkNotNullParameter(markerTitle, "markerTitle");
        Intrinsics.checkNotNullParameter(annotation, "annotation");
        this.fieldName = fieldName;
        this.type = type;
        this.pageNumber = pageNumber;
        this.order = order;
        this.markerTitle = markerTitle;
        this.annotation = annotation;
        this.required = required;
    }

    public final Annot getAnnotation() {
        return this.annotation;
    }

    public final String getMarkerTitle() {
        return this.markerTitle;
    }

    public final int getPageNumber() {
        return this.pageNumber;
    }

    @Override
    public boolean equals(Object other) {
        FormField field = (FormField) other;
        // Two fields with equal names are equal regardless of page or annotation. A null argument
        // gives false, and two null names count as equal.
        return field != null && Intrinsics.areEqual(field.fieldName, this.fieldName);
    }

}
