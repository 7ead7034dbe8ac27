package signers;

/**
 * Listener for changes in recipients
 */
public interface ChangeListener {


    /**
     * Called when the recipients change
     * */
    public void onRecipientsChanged();
}
