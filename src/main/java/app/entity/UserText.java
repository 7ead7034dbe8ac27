/*
 * Holds an immutable id, text and user email; with no equals or hashCode overrides, instances
 * compare by identity, not by content.
 */
package app.entity;

public final class UserText {
    private final long id;
    private final String text;
    private final String userEmail;

    public final String getText() {
        return this.text;
    }

    public final long getId() {
        return id;
    }

    public final String getUserEmail() {
        return this.userEmail;
    }

    public UserText(long id, String text, String userEmail) {
        super();
        this.id = id;
        this.text = text;
        this.userEmail = userEmail;
    }
}
