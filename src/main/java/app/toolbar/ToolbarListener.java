/*
 * Receives the clear and rotate clicks forwarded by the edit toolbar controller.
 */
package app.toolbar;

public interface ToolbarListener {

    void onClearClicked();

    void onRotateClicked();

}
