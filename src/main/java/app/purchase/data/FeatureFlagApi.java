package app.purchase.data;

public interface FeatureFlagApi {
  /**
   * Takes no arguments and returns io.reactivex.Flowable, unlike the io.reactivex.Single used by most APIs here.
   */
  io.reactivex.Flowable getFlags();
}
