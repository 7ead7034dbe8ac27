package app.ui;

/**
 * Constants shared by the network layer.
 */
public final class AppConstants {

    /**
     * User-Agent value sent with every API request.
     */
    public static final String USER_AGENT = "ZenviRel-Android";

    private AppConstants() {
    }
}
