package config;

import hg.p_2;

/**
 * Single accessor for the app configuration object.
 */
public interface AppConfigProvider {

    p_2 getAppConfig();
}
