package app.di;

/**
 * Adds no members. The empty abstract Builder extends vf.b_2.a_2.
 */
public interface SubcomponentJ extends vf.b_2 {
    abstract class Builder extends vf.b_2.a_2 {
    }
}
