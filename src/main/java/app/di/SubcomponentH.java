package app.di;

/**
 * Adds no members of its own. The empty abstract Builder takes everything from vf.b_2.a_2.
 */
public interface SubcomponentH extends vf.b_2 {
    abstract class Builder extends vf.b_2.a_2 {
    }
}
