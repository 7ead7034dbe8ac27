package app.toggle;

/**
 * Something that a validator or a selection switches on and off.
 */
public interface Toggleable {
    void setEnabled(boolean enabled);
}
