package app.di;

/**
 * Adds nothing to vf.b_2. The nested Builder stays empty and abstract.
 */
public interface SubcomponentI extends vf.b_2 {
    abstract class Builder extends vf.b_2.a_2 {
    }
}
