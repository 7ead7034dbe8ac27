/*
 * Maps a file-type code string to the singleton builder for that type. Codes "0", "1", "2", "4"
 * and "7" are recognized, and anything else, null included, throws IllegalArgumentException.
 */
package app.documentdetail;

public final class FileTypeResolver {

    public static final FileTypeResolver INSTANCE = new FileTypeResolver();

    private FileTypeResolver() {
    }

    public final DocumentDetailsBuilder resolveFileType(String documentDetailFileType) {
        if (documentDetailFileType != null) {

            // A one-character string's hashCode equals its char value, so "1" hashes to 49. The
            // switch narrows by hash, and each equals check rejects longer strings whose hash
            // happens to match.
            switch (documentDetailFileType.hashCode()) {
                case 48: {
                    if (documentDetailFileType.equals("0")) {
                        return OriginalDocumentDetails.INSTANCE;
                    }
                    break;
                }
                case 49: {
                    if (documentDetailFileType.equals("1")) {
                        return DocumentDetailBuilder.INSTANCE;
                    }
                    break;
                }
                case 50: {
                    if (documentDetailFileType.equals("2")) {
                        return DraftDocumentDetails.INSTANCE;
                    }
                    break;
                }
                case 52: {
                    if (documentDetailFileType.equals("4")) {
                        return PendingDetailsBuilder.INSTANCE;
                    }
                    break;
                }
                case 55: {
                    if (documentDetailFileType.equals("7")) {
                        return TemplateDetailsBuilder.INSTANCE;
                    }
                    break;
                }
            }
        }

       // Reached for null, unlisted codes and hash matches that fail equals, so callers must pass
       // a supported code or catch this exception.
       throw new IllegalArgumentException("file type not found");
    }
}
