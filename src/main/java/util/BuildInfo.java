package util;

import app.ui.AppConfig;

/**
 * Facts about the build that runs.
 */
public final class BuildInfo {

    private BuildInfo() {
    }

    /**
     * True for the production build, the one whose unexpected cases are reported.
     */
    public static boolean isEnabled() {
        return "prod".equals(AppConfig.getInstance().getEnvironment());
    }
}
