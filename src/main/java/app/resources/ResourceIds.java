/*
 * Holds one int constant, stringResourceId, for code needing that fixed identifier.
 */
package app.resources;

public abstract class ResourceIds {
    public static final int stringResourceId = 2131298743;
}
