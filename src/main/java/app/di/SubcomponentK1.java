package app.di;

/**
 * Adds nothing to vf.b_2. Its Builder is empty and abstract.
 */
public interface SubcomponentK1 extends vf.b_2 {
    abstract class Builder extends vf.b_2.a_2 {
    }
}
