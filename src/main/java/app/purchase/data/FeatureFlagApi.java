package app.purchase.data;

public interface FeatureFlagApi {
  /**
   * Takes no arguments and returns hg.i_2, unlike the hg.w_2 used by most APIs here.
   */
  hg.i_2 getFlags();
}
