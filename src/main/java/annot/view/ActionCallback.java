/*
 * Listener that receives a selected item string or a dismissal.
 */
package annot.view;

public interface ActionCallback {
   void onItemSelected(String item);

   void onDismiss();
}
