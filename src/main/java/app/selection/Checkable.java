package app.selection;

/**
 * Any item that can be "checked" should implement this interface.
 */
public interface Checkable {
    /**
     * Returns the checked state
     * @return true if checked
     */
    boolean isChecked();

    /**
     * Counterpart of isChecked; implementations store the value that isChecked reports.
     */
    void setChecked(boolean checked);
}
