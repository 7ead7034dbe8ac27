/*
 * Callback invoked when the share item of the share toolbar is tapped.
 */
package app.toolbar;

public interface ShareListener {
  void onShare();
}
