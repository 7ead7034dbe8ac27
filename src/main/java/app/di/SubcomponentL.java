package app.di;

/**
 * Adds no members. The empty abstract Builder comes from vf.b_2.a_2.
 */
public interface SubcomponentL extends vf.b_2 {
    abstract class Builder extends vf.b_2.a_2 {
    }
}
