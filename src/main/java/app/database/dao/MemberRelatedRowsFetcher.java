package app.database.dao;

import bp.l_2;
import oo.b0_2;
import v.b_2;

/**
 * Passes its argument, cast to b_2, to MemberDao.fetchRelatedRows, and always returns b0_2.a.
 */
public final class MemberRelatedRowsFetcher implements l_2 {
  public final MemberDao target;

  public MemberRelatedRowsFetcher(MemberDao target) {
    this.target = target;
  }

  @Override
  public final Object c(Object arg) {
    b_2 map = (b_2) arg;
    target.fetchRelatedRows(map);
    return b0_2.a;
  }
}
