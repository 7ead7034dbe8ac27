package app.di;

/**
 * Declares no members. The nested Builder inherits all from vf.b_2.a_2.
 */
public interface SubcomponentL0 extends vf.b_2 {
    abstract class Builder extends vf.b_2.a_2 {
    }
}
