/*
 * Resolves file type strings to host destination ids through a singleton with no state, throwing
 * for any code it does not list.
 */
package documents;

import com.zalvetra.zenvirel.R;

/**
 * Maps a file type code to the navigation destination that hosts it.
 */
public final class FileTypeDestinations {

    public static final FileTypeDestinations INSTANCE = new FileTypeDestinations();

    private FileTypeDestinations() {
    }

    /**
     * Matches exact strings: "1", "2" and "4" go to document_host_dest, "0" and "7" to
     * library_host_dest. Null and any other value, such as "3" or " 1", leave the switch and reach
     * the IllegalArgumentException.
     */
    public final int destinationForFileType(String fileType) {
        if (fileType != null) {
            switch (fileType) {
                case "1":
                case "2":
                case "4": {
                    return R.id.document_host_dest;
                }
                case "0":
                case "7": {
                    return R.id.library_host_dest;
                }
                default:
            }
        }
        throw new IllegalArgumentException("Not a valid file type");
    }
}
