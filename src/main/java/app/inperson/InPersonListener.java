/*
 * Callbacks from recipient rows to their host: remove a row, add a CC row, or rename.
 */
package app.inperson;

public interface InPersonListener {


    void onItemRemoved(int index);
    void onAddRecipientClicked();
    void onRenameRequested(int position, String name);

}
