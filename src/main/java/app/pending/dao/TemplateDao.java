package app.pending.dao;

import app.entity.VerifiedPendingEntity;

/**
 * Unlike the other interfaces here, this one does not extend BaseDao.
 */
public interface TemplateDao {
    boolean existsRole(String templateId, String roleId);

    hg.w_2 observeRoles(String templateId, String roleId);

    hg.b_2 insertRole(VerifiedPendingEntity verifiedPendingEntity);
}
