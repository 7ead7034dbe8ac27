package app.inperson;

/**
 * The signing-order row of the in-person list. It starts with the template's order and can be
 * switched by the user; the request is sent with the switched value. The row is hidden when the
 * template has a single role, since one signer has no order.
 */
public class AddItem {

    private boolean orderEnabled;
    private final boolean hidden;

    public AddItem(boolean sequential, boolean hidden) {
        this.orderEnabled = sequential;
        this.hidden = hidden;
    }

    /** Whether signers sign one after another, as the request will be sent. */
    public boolean isSequential() {
        return orderEnabled;
    }

    public boolean isOrderEnabled() {
        return orderEnabled;
    }

    public void setOrderEnabled(boolean orderEnabled) {
        this.orderEnabled = orderEnabled;
    }

    public boolean isHidden() {
        return hidden;
    }
}
