package app.di;

/**
 * Declares nothing of its own beyond vf.b_2 and Builder.
 */
public interface SubcomponentK0 extends vf.b_2 {
    abstract class Builder extends vf.b_2.a_2 {
    }
}
