package app.pending.dao;

/**
 * Entities are passed as Object. Implementations cast them, so a wrong type shows up only at run
 * time.
 */
public interface BaseDao {

    void insert(Object entity);

    hg.m_2 insertAsync(Object entity);
}
