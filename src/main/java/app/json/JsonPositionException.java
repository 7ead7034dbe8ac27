/*
 * Unchecked exception that keeps the character offset, line and column of a JSON error and appends
 * line:column to its message.
 */
package app.json;

public class JsonPositionException extends RuntimeException {

    private final int offset;
    private final int line;
    private final int column;

    JsonPositionException(String message, int offset, int line, int column) {
        super(message + " at " + line + ":" + column);
        this.offset = offset;
        this.line = line;
        this.column = column;
    }

}
