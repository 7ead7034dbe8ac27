package dao;

import app.entity.VerifiedPendingEntity;

/**
 * zenvirel_verified_pending as VerifiedPendingDaoImpl declares it (the database hands it out as
 * verifiedPendingDao()): the pending files whose signer already passed verification, one row per
 * doc_file_id and recipient_id.
 */
public interface VerifiedPendingDao {

    boolean existsRole(String fileId, String recipientId);

    io.reactivex.Single<Boolean> observeRoles(String fileId, String recipientId);

    io.reactivex.Completable insertRole(VerifiedPendingEntity verifiedPendingEntity);
}
