package edge;

import geometry.edge.Side;

/**
 * The two sides a crop handle drags. first is the side the pointer drives, second the side
 * derived from it; the fields are public and mutable so a handle can swap their order.
 */
public final class SidePair {

    public Side first;

    public Side second;

    public SidePair(Side first, Side second) {
        this.first = first;
        this.second = second;
    }
}
