package app.pending.dao;

import java.util.List;

public interface RecordDao extends BaseDao {

  /**
   * This is a raw List. The element type is not declared, so callers must cast.
   */
  List fetchByRecordId(long id);

}
