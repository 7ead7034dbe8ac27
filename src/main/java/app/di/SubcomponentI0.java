package app.di;

/**
 * Declares nothing beyond vf.b_2. Its Builder is abstract and empty.
 */
public interface SubcomponentI0 extends vf.b_2 {
    abstract class Builder extends vf.b_2.a_2 {
    }
}
