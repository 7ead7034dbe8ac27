/*
 * A checked exception whose only content is the message string passed in.
 */
package app.util;

public class AppException extends Exception {

    public AppException(String cause) {
        super(cause);
    }
}
