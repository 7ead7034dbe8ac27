/*
 * Declares a single source of app configuration, delivered as an Observable.
 */
package config;

import io.reactivex.Observable;

public interface AppConfigProvider {

    Observable getAppConfig();
}
