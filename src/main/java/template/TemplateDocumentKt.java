/*
 * Formats template data for display as a comma-separated list of role names and a share icon
 * resource.
 */
package template;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.model.cache.TemplateDocument;
import com.zalvetra.zenvirel.model.cache.TemplateRole;

public abstract class TemplateDocumentKt {
    /**
     * Roles A and B give "A, B", a single role gives just its name, and no roles give an empty
     * string.
     */
    public static final String joinRoleNames(TemplateDocument document) {
        String roles = "";
        int size = document.getRoles().size();

        for (int i = 0; i < size; ++i) {
            roles = roles + ((TemplateRole) document.getRoles().get(i)).getRoleName();
            if (i != document.getRoles().size() - 1) {
                roles = roles + ", ";
            }
        }

        return roles;
    }

    /**
     * Returns -1 when the document is not shared, so callers must check the value before using it
     * as a resource id.
     */
    public static final int getSharedIconRes(TemplateDocument document) {
        return document.isShared() ? R.drawable.ic_template_share : -1;
    }
}
