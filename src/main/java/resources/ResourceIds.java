package resources;

/** Holds a fixed resource id. */
public abstract class ResourceIds {

    public static final int resourceId;

    static {
        // Assigned once when the class is initialized; the value is used as given.
        resourceId = 2131165352;
    }

}
