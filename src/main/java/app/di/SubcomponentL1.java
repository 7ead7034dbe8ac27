package app.di;

/**
 * Has nothing beyond vf.b_2 and an empty abstract Builder.
 */
public interface SubcomponentL1 extends vf.b_2 {
    abstract class Builder extends vf.b_2.a_2 {
    }
}
