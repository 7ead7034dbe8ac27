/*
 * Builds one TemplateDocument from a TemplateHolder. The holder's role entities become
 * TemplateRole objects in order. The holder's template entity supplies the file fields, flags,
 * link, message and radio-button flag.
 */
package app.mapping;

import com.zalvetra.zenvirel.model.cache.TemplateDocument;
import com.zalvetra.zenvirel.model.cache.TemplateRole;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.entity.TemplateRoleEntity;

import signing.tupple.TemplateHolder;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateDocumentMapper {
    public final TemplateDocument toTemplateDocument(TemplateHolder source) {
        Intrinsics.checkNotNullParameter(source, "source");

        // getItems is iterated directly, so it must not be null; an empty role list gives a
        // document with an empty roles list.
        Iterable items = source.getItems();
        Collection mapped = (Collection<TemplateRole>) new ArrayList(
                CollectionsKt.collectionSizeOrDefault(items, 10)
        );
        for (Object element : items) {
            TemplateRoleEntity it = (TemplateRoleEntity) element;
            // Only id, role id, color and name are copied into each role.
            TemplateRole role = new TemplateRole(
                    it.getId(),
                    it.getRoleId(),
                    it.getRoleColor(),
                    it.getRoleName()
            );
            mapped.add(role);
        }
        List roles = (List) mapped;

        // These locals let each nullable flag be read once, null-checked and then compared,
        // without unboxing a null.
        Integer isOrdered;
        Integer isOwned;
        Integer isPublic;
        Integer isShared;
        // isOrdered, isOwned, isPublic and isShared are true only for exactly 1; null or
        // any other value gives false.
        return new TemplateDocument(
                source.getTemplateEntity().getId(),
                source.getTemplateEntity().getFileId(),
                source.getTemplateEntity().getName(),
                source.getTemplateEntity().getType(),
                source.getTemplateEntity().getCreatedTime(),
                source.getTemplateEntity().getModifiedTime(),
                source.getTemplateEntity().getSize(),
                source.getTemplateEntity().getPageCount(),
                (isOrdered = source.getTemplateEntity().isOrdered()) != null && isOrdered == 1,
                (isOwned = source.getTemplateEntity().isOwned()) != null && isOwned == 1,
                (isPublic = source.getTemplateEntity().isPublic()) != null && isPublic == 1,
                (isShared = source.getTemplateEntity().isShared()) != null && isShared == 1,
                source.getTemplateEntity().getLink(),
                source.getTemplateEntity().getMessage(),
                source.getTemplateEntity().getHasRadioButtons() == 1,
                roles
        );
    }

}
