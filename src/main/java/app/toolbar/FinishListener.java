/*
 * Callback for a tap on the enabled finish icon of the edit toolbar.
 */
package app.toolbar;

public interface FinishListener {
    void onFinish();
}
