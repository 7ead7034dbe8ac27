package app.pending;

import com.google.gson.Gson;

/**
 * Converts one model object into another class with the same JSON shape: the source is written
 * to JSON with the given Gson and read back as the target class, so fields match by their
 * serialized names. A null source gives null.
 */
public final class GsonParser {

    private final Gson gson;

    public GsonParser(Gson gson) {
        this.gson = gson;
    }

    public <T> T convert(Object source, Class<T> type) {
        if (source == null) {
            return null;
        }
        return gson.fromJson(gson.toJson(source), type);
    }

    /** Same as convert; the name used by the signing screens. */
    public <T> T parse(Object source, Class<T> type) {
        return convert(source, type);
    }
}
