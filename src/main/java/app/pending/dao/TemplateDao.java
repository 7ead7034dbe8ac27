package app.pending.dao;

import app.entity.VerifiedPendingEntity;

/**
 * Unlike the other interfaces here, this one does not extend BaseDao.
 */
public interface TemplateDao {
    boolean existsRole(String templateId, String roleId);

    io.reactivex.Single observeRoles(String templateId, String roleId);

    io.reactivex.Completable insertRole(VerifiedPendingEntity verifiedPendingEntity);
}
