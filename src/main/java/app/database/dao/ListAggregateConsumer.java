package app.database.dao;

import bp.l_2;
import java.util.ArrayList;
import java.util.List;
import so.d_2;

/**
 * Forwards owner, both lists and the argument, cast to d_2, to replaceRemoteFilesForMessages.
 */
public final class ListAggregateConsumer implements l_2 {
  public final ChannelKeyDao owner;

  public final List first;

  public final List second;

  public ListAggregateConsumer(ChannelKeyDao owner, ArrayList first, ArrayList second) {
    this.owner = owner;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object c(Object arg) {
    d_2 continuation = (d_2) arg;
    final ChannelKeyDao dao = owner;
    // This is called only to throw NullPointerException when owner is null.
    dao.getClass();
    return FilesDao.DefaultImpls.replaceRemoteFilesForMessages(dao, first, second, continuation);
  }
}
