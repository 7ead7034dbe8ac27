// Stand-in for PSPDFKit (com.pspdfkit, not served): the form fields of an open document.
package com.pspdfkit.forms;

import java.util.List;

public interface FormProvider {

    List<FormElement> getFormElements();
}
