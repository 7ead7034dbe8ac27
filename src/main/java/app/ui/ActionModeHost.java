package app.ui;

/**
 * What an action mode switches while it is shown: the host is marked active or inactive, and its
 * selection is reset.
 */
public interface ActionModeHost {

    void setActionModeActive(boolean active);

    void reset();
}
