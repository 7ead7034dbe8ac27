package app.purchase.data;

public interface ConfigSourceApi {
  /**
   * Same shape as AppConfigApi.getAppConfig: it takes no arguments and returns hg.p_2.
   */
  io.reactivex.Observable getConfig();
}
