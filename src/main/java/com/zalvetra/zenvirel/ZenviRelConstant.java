package com.zalvetra.zenvirel;

import android.net.Uri;

/**
 * App-wide constants: preference keys, the local document table's content URI and the values
 * that the remote configuration file is compared with.
 */
public final class ZenviRelConstant {

    private ZenviRelConstant() {
    }

    /** Default-preferences flag: false once the first launch has been handled. */
    public static final String IS_FIRST_LAUNCH = "IS_FIRST_LAUNCH";

    /** Default-preferences flag: true once the user tapped sign up or log in for the first time. */
    public static final String HAS_PERFORMED_FIRST_ACTION = "HAS_PERFORMED_FIRST_ACTION";

    /** The local documents table of the app's content provider. */
    public static final Uri ZENVIREL_DOCUMENT_URI = DocumentContract.DocumentEntry.CONTENT_URI;

    /** The configuration's androidUpdate/testMode value under which the update notice is shown. */
    public static final String TEST_MODE_OFF = "off";

    /** The configuration's serverHealthStatus/serverStatusCode value of a healthy server. */
    public static final String SERVER_AVAILABLE = "200";

    /** The local text history table (texts typed into text and initials fields). */
    public static final Uri ZENVIREL_TEXT_HISTORY_URI = com.zalvetra.zenvirel.data.provider.ZenviRelContract.TextHistory.CONTENT_URI;

    /** Ink colour names, in the order of R.array.color_list and of the indexes that the colour
     *  picker (dialogs/ColorPickerDialog) reports: blue is 0, red 3 and black 5. */
    public static final String[] COLORS = {"Blue", "Purple", "Green", "Red", "Yellow", "Black", "Orange", "Brown", "Cyan", "Gray"};

    /** The ARGB values of COLORS, index for index. */
    public static final int[] COLORS_VALUE = {0xFF0000FF, 0xFF800080, 0xFF008000, 0xFFFF0000, 0xFFFFFF00, 0xFF000000,
            0xFFFFA500, 0xFF8B4513, 0xFF00FFFF, 0xFF808080};

    /** The text colours of the date style screen, in the order of R.array.colors_array (the
     *  same palette and indexes as COLORS_VALUE: blue 0, red 3, black 5). */
    public static final int[] TXT_COLORS_VALUE = COLORS_VALUE;

    /** The text and date colours, in the order of R.array.colors_array_new: blue, red, black. */
    public static final int[] COLORS_VALUE1 = {0xFF0000FF, 0xFFFF0000, 0xFF000000};

    /** The names of COLORS_VALUE1, index for index. */
    public static final String[] COLORS1 = {"Blue", "Red", "Black"};

    /** Date formats as the settings show them; FORMAT_PATTERNS holds their patterns, index for index. */
    public static final String[] FORMAT_DISPLAY_TEXTS = {"DD/MM/YY", "MM/DD/YY", "MM/DD/YYYY", "DD/MM/YYYY", "YYYY/MM/DD",
            "DD-MMM-YYYY", "DD MMMM YYYY", "EEEE, DD MMM YYYY", "DD.MM.YY", "DD.MM.YYYY"};

    /** SimpleDateFormat patterns of FORMAT_DISPLAY_TEXTS. */
    public static final String[] FORMAT_PATTERNS = {"dd/MM/yy", "MM/dd/yy", "MM/dd/yyyy", "dd/MM/yyyy", "yyyy/MM/dd",
            "dd-MMM-yyyy", "dd MMMM yyyy", "EEEE, dd MMM yyyy", "dd.MM.yy", "dd.MM.yyyy"};

    /** Extensions, without the dot, of the files an import accepts: PDF, office, text and image files. */
    public static final String[] SUPPORTED_FILE_EXTENSIONS = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx",
            "txt", "html", "htm", "rtf", "odt", "odp", "ods", "xml", "png", "jpg", "jpeg", "gif", "bmp", "tif", "tiff"};
}
