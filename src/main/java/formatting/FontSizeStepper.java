/*
 * Steps a font size by 5, leaving it unchanged when the step would cross a limit.
 */
package formatting;

public final class FontSizeStepper {
    public static final FontSizeStepper INSTANCE = new FontSizeStepper();

    private FontSizeStepper() {

    }

    public final int increase(int fontSize) {
        int newFontSize = fontSize + 5;
        // The result must stay below 300: 290 becomes 295, but 295 stays 295.
        if(newFontSize < 300) {
            return newFontSize;
        }
        return fontSize;
    }
    public final int decrease(int fontSize) {
        int newFontSize = fontSize - 5;
        // The result must stay above 4: 10 becomes 5, but 9 stays 9.
        if (newFontSize > 4) {
            return newFontSize;
        }
        return fontSize;
    }
}
