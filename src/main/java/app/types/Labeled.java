/*
 * Extends the Described contract with a getter for a string label.
 */
package app.types;

public interface Labeled extends Described {
    String getLabel();
}
