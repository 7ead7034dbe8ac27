/*
 * Per-index lookup of a visibility flag and a float scale.
 */
package advancedsettings;

public interface ValueProvider {
    boolean isVisibleAt(int i);

    float scaleAt(int i);
}
