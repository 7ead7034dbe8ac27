package app.analytics;

import java.util.Objects;

public abstract class UpgradeSourceMapper {

    // Returns the first source with the given key, or UNKNOWN when none matches.
    public static final UpgradeSource findByKey(String key) {
        UpgradeSource result = null;

        for(UpgradeSource source : UpgradeSource.values()) {
            // Objects.equals lets a null key fall through to UNKNOWN, because every constant has a
            // non-null key.
            if (Objects.equals(source.getKey(), key)) {
                result = source;
                break;
            }
        }

        if (result == null) {
            result = UpgradeSource.UNKNOWN;
        }

        return result;
    }

}
