package app.di;

/**
 * Has no members of its own. Builder only extends vf.b_2.a_2.
 */
public interface SubcomponentI1 extends vf.b_2 {
    abstract class Builder extends vf.b_2.a_2 {
    }
}
