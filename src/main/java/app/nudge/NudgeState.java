/*
 * Lists the three stages a nudge can be in, each paired with the int stored for it in preferences.
 */
package app.nudge;

public enum NudgeState {
    NONE(-1),
    PENDING(0),
    DONE(1);
    
    public static final Companion Companion = new Companion();
    private final int value;

    NudgeState(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Reverses getValue: any int other than 0 or 1 maps to NONE, so both the -1 default and 7
         * give NONE.
         */
        public final NudgeState fromValue(int i) {
            if (i == 0) {
                return NudgeState.PENDING;
            }
            if (i != 1) {
                return NudgeState.NONE;
            }
            return NudgeState.DONE;
        }
    }
}
