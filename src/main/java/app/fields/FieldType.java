/*
 * Field kinds, each with the label it maps to; toString returns that label.
 */
package app.fields;

public enum FieldType {
    SIGNATURE("signature"),
    INITIAL("initials"),
    TEXT("text"),
    NAME("name"),
    EMAIL("email"),
    DATE("date"),
    CHECK("checkbox"),
    CHOICE("choice"),
    RADIO("radio"),
    OTHER("other");

    String label;

    FieldType(String str) {
        this.label = str;
    }


    /**
     * Matches against labels without regard to case, so "Checkbox" gives CHECK but "check" gives
     * OTHER. Unknown or null labels also fall back to OTHER.
     */
    public static FieldType fromLabel(String label) {
        for (FieldType type : FieldType.values()) {
            if (type.toString().equalsIgnoreCase(label)) {
                return type;
            }
        }
        return OTHER;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
