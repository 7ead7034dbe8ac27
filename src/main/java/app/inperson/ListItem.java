/*
 * Row model for the in-person request list: viewType tells which of the five payloads is
 * meaningful, and the others stay null. InPersonRequestFragment pairs type 0 with headerItem, 1
 * with roleItem, 2 with addItem, 4 with nameItem and 6 with detailsItem. Types 3 and 5 carry no
 * payload.
 */
package app.inperson;

public class ListItem {

    private NameHolder nameItem;
    private SignerRow detailsItem;
    private TextHolder headerItem;
    private SignerRow2 roleItem;
    private AddItem addItem;


    private int viewType;


    public NameHolder getNameItem() {
        return nameItem;
    }

    public SignerRow getDetailsItem() {
        return detailsItem;
    }

    public TextHolder getHeaderItem() {
        return headerItem;
    }

    public SignerRow2 getRoleItem() {
        return roleItem;
    }

    public AddItem getAddItem() {
        return addItem;
    }

    public int getViewType() {
        return viewType;
    }

    public void setNameItem(NameHolder nameItem) {
        this.nameItem = nameItem;
    }

    public void setDetailsItem(SignerRow detailsItem) {
        this.detailsItem = detailsItem;
    }

    public void setHeaderItem(TextHolder headerItem) {
        this.headerItem = headerItem;
    }

    public void setRoleItem(SignerRow2 roleItem) {
        this.roleItem = roleItem;
    }

    public void setAddItem(AddItem addItem) {
        this.addItem = addItem;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
