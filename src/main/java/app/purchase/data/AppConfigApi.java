package app.purchase.data;

public interface AppConfigApi {
  /**
   * Same shape as ConfigSourceApi.getConfig: it takes no arguments and returns hg.p_2.
   */
  hg.p_2 getAppConfig();
}
