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
    /**
     * Roles keep the order of source.getItems(). Each role carries only id, role id, color and
     * name.
     */
    public final TemplateDocument toTemplateDocument(TemplateHolder source) {
        Intrinsics.checkNotNullParameter(source, "source");

        Iterable items = source.getItems();
        Collection mapped = (Collection<TemplateRole>) new ArrayList(
                CollectionsKt.collectionSizeOrDefault(items, 10)
        );
        for (Object element : items) {
            TemplateRoleEntity it = (TemplateRoleEntity) element;
            TemplateRole role = new TemplateRole(
                    it.getId(),
                    it.getRoleId(),
                    it.getRoleColor(),
                    it.getRoleName()
            );
            mapped.add(role);
        }
        List roles = (List) mapped;

        Integer isEnvelope;
        Integer isInPerson;
        Integer isOrdered;
        Integer isPublicLink;
        // isEnvelope, isInPerson, isOrdered and isPublicLink are true only for exactly 1; null or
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
                (isEnvelope = source.getTemplateEntity().getIsEnvelope()) != null && isEnvelope == 1,
                (isInPerson = source.getTemplateEntity().getIsInPerson()) != null && isInPerson == 1,
                (isOrdered = source.getTemplateEntity().getIsOrdered()) != null && isOrdered == 1,
                (isPublicLink = source.getTemplateEntity().getIsPublicLink()) != null && isPublicLink == 1,
                source.getTemplateEntity().getLegacyTemplateId(),
                source.getTemplateEntity().getMessage(),
                source.getTemplateEntity().getHasMarkers() == 1,
                roles
        );
    }

}
