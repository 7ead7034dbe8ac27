package app.purchase.data;

public interface ConfigSourceApi {
  /**
   * Same shape as AppConfigApi.getAppConfig: it takes no arguments and returns io.reactivex.Observable.
   */
  io.reactivex.Observable getConfig();
}
