// Stand-in for PSPDFKit (com.pspdfkit, not served): a form field with its widget annotation.
package com.pspdfkit.forms;

import com.pspdfkit.annotations.WidgetAnnotation;

public class FormElement {

    private final String name;
    private final WidgetAnnotation annotation;

    public FormElement(String name, WidgetAnnotation annotation) {
        this.name = name;
        this.annotation = annotation;
    }

    public String getName() {
        return name;
    }

    public WidgetAnnotation getAnnotation() {
        return annotation;
    }
}
