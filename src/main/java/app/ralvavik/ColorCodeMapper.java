package app.ralvavik;

public interface ColorCodeMapper {
  /**
   * Turns one palette string from RalvaVikProvider into its int entry.
   */
  int parseColor(String input);
}
