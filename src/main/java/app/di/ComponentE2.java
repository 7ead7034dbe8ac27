package app.di;

/**
 * Declares no members of its own; everything comes from vf.b_2.
 */
public interface ComponentE2 extends vf.b_2 {

    /**
     * Adds nothing beyond what vf.b_2.a_2 already declares.
     */
    abstract class Builder extends vf.b_2.a_2 {
    }
}
