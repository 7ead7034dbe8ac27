// Stand-in for the PDF SDK's radio group (com.pdftron.pdf.annots.RadioButtonGroup): the buttons
// of a radio field.
package com.pdftron.pdf.annots;

import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Field;
import com.pdftron.sdf.Obj;

import java.util.List;

/**
 * Wraps a radio field; its buttons are the field's widgets, fetched anew on each call.
 */
public class RadioButtonGroup {

    private final Field field;

    public RadioButtonGroup(Field field) {
        this.field = field;
    }

    public Field getField() {
        return field;
    }

    public int getNumButtons() throws PDFNetException {
        return field.widgets().size();
    }

    public RadioButtonWidget getButton(int index) throws PDFNetException {
        List<Obj> widgets = field.widgets();
        if (index < 0 || index >= widgets.size()) {
            throw new PDFNetException("No radio button " + index);
        }
        return new RadioButtonWidget(widgets.get(index));
    }
}
