/*
 * Mutable holder for one import entry: title, id, path, modified and created strings, a checksum
 * and an ItemType. Only type has a default, set in the constructor; every string stays null until
 * its setter runs. DocumentAdapter reads the title and type to draw a row.
 */
package app.decoration;

public final class ImportItem {
    private String title;
    private String id;
    private String path;
    private String modified;
    private ItemType type;
    private String checksum;
    private String created;
    /**
     * Because of this default, an entry shows the file icon unless it is set to TYPE_FOLDER.
     */
    public ImportItem() {
        type = ItemType.TYPE_FILE;
    }
    public final String getId() {
        return this.id;
    }
    public final String getTitle() {
        return this.title;
    }
    public final String getPath() {
        return this.path;
    }
    public final String getChecksum() {
        return this.checksum;
    }
    public final ItemType getType() {
        return this.type;
    }
    public final String getModified() {
        return this.modified;
    }
    public final String getCreated() {
        return this.created;
    }

    public final void setId(String s) {
        id = s;
    }

    public final void setCreated(String s) {
        created = s;
    }

    public final void setTitle(String s) {
        title = s;
    }

    public final void setModified(String s) {
        modified = s;
    }

    public final void setPath(String s) {
        path = s;
    }

    public final void setChecksum(String s) {
        checksum = s;
    }

    public final void setType(ItemType type) {
        this.type = type;
    }


}
