package app.purchase.data;

public interface AppConfigApi {
  /**
   * Same shape as ConfigSourceApi.getConfig: it takes no arguments and returns io.reactivex.Observable.
   */
  io.reactivex.Observable getAppConfig();
}
