/*
 * An immutable triple of name, email and order. The expiry row passes a label, formatted text and
 * a color int as order.
 */
package app.inperson;

class SignerRow {

    private String name;
    private String email;

    private int order;

    public SignerRow(String name, String email, int order) {
        this.name = name;
        this.email = email;
        this.order = order;
    }

    public String getEmail() {
        return email;
    }

    public int getOrder() {
        return order;
    }

    public String getName() {
        return name;
    }
}
