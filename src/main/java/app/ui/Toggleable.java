package app.ui;

/**
 * A selection that an action mode switches on and off and that counts its selected items. As an
 * ActionModeHost, being marked active switches the selection mode and a reset clears the selection.
 */
public interface Toggleable extends ActionModeHost {

    boolean isActive();

    int getUsageCount();

    void clearUsage();

    void setActive(boolean active);

    @Override
    default void setActionModeActive(boolean active) {
        setActive(active);
    }

    @Override
    default void reset() {
        clearUsage();
    }
}
