// Stand-in for the PDF SDK's radio group (com.soldebex.pdf.annots.RadioButtonGroup): the buttons
// of a radio field.
package com.soldebex.pdf.annots;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Field;
import com.soldebex.sdf.Obj;

import java.util.List;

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
