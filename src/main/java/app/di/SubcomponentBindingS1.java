package app.di;

import vf.b_2;

/**
 * Adds no members to b_2; Builder is an empty b_2.a_2 subclass.
 */
public interface SubcomponentBindingS1 extends b_2 {
  abstract class Builder extends b_2.a_2 {
  }
}
