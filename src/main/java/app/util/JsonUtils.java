package app.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one value from the remote config text: {@code key} is the enclosing entry and
 * {@code subKey} the value inside it. JSON text is read as an object of objects; any other text is
 * taken as the XML form of the config and read through {@link ConfigFetcher#extractValue}.
 * Returns null when the entry or the value is absent.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String readValue(String content, String key, String subKey) {
        if (content == null) {
            return null;
        }
        String text = content.trim();
        if (text.startsWith("{")) {
            try {
                JSONObject entry = new JSONObject(text).optJSONObject(key);
                if (entry == null || !entry.has(subKey) || entry.isNull(subKey)) {
                    return null;
                }
                return entry.getString(subKey);
            } catch (JSONException e) {
                return null;
            }
        }
        String value = ConfigFetcher.getInstance().extractValue(text, subKey, key);
        return value == null || value.isEmpty() ? null : value;
    }

    public static String getValue(String content, String key, String subKey) {
        return readValue(content, key, subKey);
    }
}
