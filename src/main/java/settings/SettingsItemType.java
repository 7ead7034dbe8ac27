/*
 * Row kinds for the settings list; each value doubles as the RecyclerView view type, so the values
 * must stay distinct.
 */
package settings;

public enum SettingsItemType {
    HEADER_ITEM(0),
    PERSONAL_DETAILS_ITEM(1),
    PLAN_DETAILS_ITEM(2),
    SUB_SETTINGS_ITEM(3);


    private final int value;
    private SettingsItemType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
};
