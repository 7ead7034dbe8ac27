/*
 * Combines the Resettable and Source contracts with one value accessor.
 */
package app.types;

import source.Source;

public interface Provider extends Resettable, Source {
    /**
     * Returns Object, so using the result as a specific type needs a cast.
     */
    Object get();
}
