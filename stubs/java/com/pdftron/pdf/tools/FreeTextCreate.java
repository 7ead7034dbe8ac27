// Stand-in for the PDF SDK's free-text creation tool (com.pdftron.pdf.tools.FreeTextCreate), as
// far as the app uses it: the custom-data keys under which a placed field keeps its date format
// and its field type (read with Annot.getCustomData).
package com.pdftron.pdf.tools;

public class FreeTextCreate {

    public static final String KeySEDateFormat = "date_format";
    public static final String KeySEAnnotType = "type";
}
