/*
 * Keeps a list of items that is never null, because it starts as an empty ArrayList and the setter
 * rejects null. Beside it sits a TemplateEntity in a public field, which must be assigned before
 * it is read through the getter.
 */
package signing.tupple;

import java.util.ArrayList;
import java.util.List;

import app.entity.TemplateEntity;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateHolder {
    private List items = new ArrayList();
    public TemplateEntity templateEntity;

    public final List getItems() {
        return this.items;
    }

    // Throws if read before being assigned.
    public final TemplateEntity getTemplateEntity() {
        TemplateEntity templateEntity = this.templateEntity;
        if (templateEntity != null) {
            return templateEntity;
        }
        Intrinsics.throwUninitializedPropertyAccessException("templateEntity");
        return null;
    }

    public final void setItems(List list) {
        // Throws on a null argument before the field changes, so the previous list stays in place.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.items = list;
    }
}
