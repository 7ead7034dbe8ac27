/*
 * Writes JSON text to a Writer. Arrays and objects are written by walking their elements or
 * entries, and each value is handed this writer to write itself, so nesting recurses through the
 * same instance. Strings are quoted, and characters that may not appear raw are replaced by
 * backslash escapes. Each piece of punctuation has its own protected method, which a subclass may
 * override.
 */
package app.json;

import java.io.IOException;
import java.io.Writer;

class JsonWriter {

    /**
     * escapeChar returns these shared arrays directly; writeString only reads them, and a change
     * to one would alter every later string.
     */
    private static final char[] quoteEscape = {'\\', '"'};
    private static final char[] backslashEscape = {'\\', '\\'};
    private static final char[] newlineEscape = {'\\', 'n'};
    private static final char[] returnEscape = {'\\', 'r'};
    private static final char[] tabEscape = {'\\', 't'};
    /**
     * JSON allows U+2028 and U+2029 raw, but some JavaScript parsers treat them as line
     * terminators inside string literals, so they are written escaped.
     */
    private static final char[] lineSeparatorEscape = {'\\', 'u', '2', '0', '2', '8'};
    private static final char[] paragraphSeparatorEscape = {'\\', 'u', '2', '0', '2', '9'};
    private static final char[] hexDigits = {
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'a',
            'b',
            'c',
            'd',
            'e',
            'f'
    };

    protected final Writer out;

    JsonWriter(Writer out) {
        this.out = out;
    }

    /**
     * Returns the escape sequence for a character, or null if the character is written as is.
     */
    private static char[] escapeChar(char ch) {

        if (ch == '"') {
            return quoteEscape;
        } else if (ch == '\\') {
            return backslashEscape;
        } else if (ch == '\n') {
            return newlineEscape;
        } else if (ch == '\r') {
            return returnEscape;
        } else if (ch == '\t') {
            return tabEscape;
        } else if (ch == '\u2028') {
            return lineSeparatorEscape;
        } else if (ch == '\u2029') {
            return paragraphSeparatorEscape;
        } else if (ch < 0x20) {
            // This array is allocated on each call because its last two digits depend on the
            // character.
            char[] escaped = new char[6];
            escaped[0] = '\\';
            escaped[1] = 'u';
            escaped[2] = '0';
            escaped[3] = '0';
            escaped[4] = hexDigits[(ch >> 4) & 0xF];
            escaped[5] = hexDigits[(ch) & 0xF];
            return escaped;
        } else {
            return null;
        }
    }

    void writeRaw(String rawValue) throws IOException {
        out.write(rawValue);
    }

    protected void writeArray(JsonArray2 value) throws IOException {
        beginArray();
        boolean first = true;
        // A comma goes before every element except the first, so an empty array writes [].
        for (JsonElement element : value) {
            if (!first) {
                writeComma();
            }
            element.write(this);
            first = false;
        }
        endArray();
    }

    protected void writeComma() throws IOException {
        out.write(',');
    }

    protected void beginArray() throws IOException {
        out.write('[');
    }

    protected void beginObject() throws IOException {
        out.write('{');
    }

    protected void endArray() throws IOException {
        out.write(']');
    }

    protected void endObject() throws IOException {
        out.write('}');
    }

    protected void writeColon() throws IOException {
        out.write(':');
    }

    protected void writeObject(JsonObject2 value) throws IOException {
        beginObject();
        boolean first = true;
        for (JsonObject2.JsonEntry entry : value) {
            if (!first) {
                writeEntrySeparator();
            }
            // Names are escaped in the same way as string values.
            writeString(entry.getName());
            writeColon();
            entry.getValue().write(this);
            first = false;
        }
        endObject();
    }

    protected void writeEntrySeparator() throws IOException {
        out.write(',');
    }

    /**
     * A null value throws NullPointerException at length(), after the opening quote has already
     * been written. An empty string writes "".
     */
    void writeString(String value) throws IOException {
        out.write('\"');
        final int end = value.length();
        char[] data = new char[end];
        value.getChars(0, end, data, 0);

        // prev marks the first character that has not been written yet. Runs of plain characters
        // go out in one call rather than one at a time.
        int prev = 0;
        for (int offset = 0; offset < end; offset++) {
            char[] escaped = escapeChar(data[offset]);
            if (escaped != null) {
                // flush so far
                out.write(data, prev, offset - prev);
                out.write(escaped);
                prev = offset + 1;
            }
        }
        // Writes the tail after the last escape. For a"b the loop writes a and then \" and sets
        // prev to 2, so this call writes b.
        out.write(data, prev, end - prev);
        out.write('\"');
    }

}
