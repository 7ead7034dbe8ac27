// Stand-in for PSPDFKit (com.pspdfkit, not served): a text form field with its typed text.
package com.pspdfkit.forms;

import com.pspdfkit.annotations.WidgetAnnotation;

public class TextFormElement extends FormElement {

    private String text;

    public TextFormElement(String name, WidgetAnnotation annotation) {
        super(name, annotation);
    }

    public String getText() {
        return text;
    }

    public boolean setText(String text) {
        this.text = text;
        return true;
    }
}
