package banner;

/**
 * Tag shown on an in-app banner card; the value is the server's tagIconType string.
 */
public enum BannerTagType {
    EMPTY(""),
    ANNOUNCEMENT("announcement"),
    FEATURE("feature"),
    MAINTENANCE("maintenance"),
    SALES("sales"),
    SURVEY("survey"),
    WARNING("warning");

    public static final Lookup lookup = new Lookup();

    private final String value;

    BannerTagType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public static final class Lookup {
        private Lookup() {
        }

        /**
         * Case-insensitive match on the value; null, empty or unknown strings give EMPTY.
         */
        public final BannerTagType fromValue(String value) {
            if (value != null) {
                for (BannerTagType type : BannerTagType.values()) {
                    if (type.value.equalsIgnoreCase(value.trim())) {
                        return type;
                    }
                }
            }
            return EMPTY;
        }
    }
}
