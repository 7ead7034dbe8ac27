/*
 * Converts one colour string into an int colour code.
 */
package app.signercolor;

public interface ColorCodeMapper {
  int parseColor(String input);
}
