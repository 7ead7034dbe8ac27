/*
 * Picks the shared singleton action provider for a document's file type code, and the factory
 * itself is used through its single instance.
 */
package app.documentactions;

public final class ActionProviderFactory {
    public static final ActionProviderFactory instance = new ActionProviderFactory();

    private ActionProviderFactory() {}

    // Maps a file type code to the provider of its detail actions.
    public final ActionProvider getProvider(String fileType) {
        if (fileType != null) {
            // A one-character string hashes to that character's code, so "4" hashes to 52; equals
            // then confirms the exact string, since longer strings can share the hash.
            switch (fileType.hashCode()) {
                case 48:
                    if (fileType.equals("0")) return OriginalActionProvider.instance;
                    break;
                case 49:
                    if (fileType.equals("1")) return SignedActionProvider.instance;
                    break;
                case 50:
                    if (fileType.equals("2")) return DraftActionProvider.instance;
                    break;
                case 52:
                    if (fileType.equals("4")) return PendingActionProvider.instance;
                    break;
                case 55:
                    if (fileType.equals("7")) return TemplateActionProvider.instance;
                    break;
            }
        }
        // Reached for null, for codes such as "3" or "5", and for any other string.
        throw new IllegalArgumentException("file type not found");
    }
}
