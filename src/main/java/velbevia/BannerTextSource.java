package velbevia;

/**
 * Supplies the text of one banner: title, body and action label.
 */
public interface BannerTextSource {
    String getTitle();
    String getBody();
    String getActionLabel();
}
