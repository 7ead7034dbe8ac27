package app.di;

import vf.b_2;

/**
 * Declares nothing beyond b_2; Builder adds no members to b_2.a_2.
 */
public interface SubcomponentBindingT1 extends b_2 {
  abstract class Builder extends b_2.a_2 {
  }
}
