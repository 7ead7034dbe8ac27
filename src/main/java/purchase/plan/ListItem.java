package purchase.plan;

import settings.SettingsItemType;

/**
 * One row of the settings list. The item type picks the row's layout; clickable rows get a
 * divider under them, inset from the leading edge by the row's spacing.
 */
public interface ListItem {
   boolean isClickable();

   SettingsItemType getItemType();

   float getSpacing();

   /** Divider under the row: only rows that can be tapped are separated. */
   default boolean isSelectable() {
      return this.isClickable();
   }

   /** Leading inset of the divider, in pixels. */
   default float getScale() {
      return this.getSpacing();
   }
}
