package app.di;

/**
 * Has no members of its own. Builder inherits everything from vf.b_2.a_2.
 */
public interface SubcomponentJ0 extends vf.b_2 {
    abstract class Builder extends vf.b_2.a_2 {
    }
}
