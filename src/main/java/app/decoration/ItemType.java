/*
 * Kind of import entry; DocumentAdapter shows a folder icon only for TYPE_FOLDER.
 */
package app.decoration;

public enum ItemType {
    TYPE_FILE, TYPE_FOLDER;
    }
