/*
 * Two signature sources with integer codes; fromValue maps 1 to DRAW and every other integer, such
 * as 0 or 7, to IMPORT.
 */
package app.ui.dialog2;

public enum AddSignatureOption {
  DRAW(1),
  IMPORT(2);

  public static final Companion Companion = new Companion();

  private final int value;

  AddSignatureOption(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  public static final class Companion {

    private Companion() {
    }

    public final AddSignatureOption fromValue(int value) {
      return value == 1 ? DRAW : IMPORT;
    }
  }
}
