package app.ui;

/**
 * Constants shared by the network layer.
 */
public final class AppConstants {

    /**
     * User-Agent value sent with every API request.
     */
    public static final String USER_AGENT = "ZenviRel-Android";

    /**
     * Ink colour names as stored in the formatting preferences; the same list and order as
     * ZenviRelConstant.COLORS (0 blue, 3 red, 5 black).
     */
    public static final String[] COLOR_NAMES = com.zalvetra.zenvirel.ZenviRelConstant.COLORS;

    private AppConstants() {
    }
}
