/*
 * Defers a remote-file replacement: the DAO and the two lists captured at construction are applied
 * when invoke receives the continuation. Whatever the default implementation returns is passed
 * back unchanged.
 */
package app.database.dao;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;

/**
 * Forwards owner, both lists and the argument, cast to Continuation, to replaceRemoteFilesForMessages.
 */
public final class ListAggregateConsumer implements Function1 {
  public final ChannelKeyDao owner;

  public final List first;

  public final List second;

  public ListAggregateConsumer(ChannelKeyDao owner, ArrayList first, ArrayList second) {
    this.owner = owner;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke(Object arg) {
    Continuation continuation = (Continuation) arg;
    final ChannelKeyDao dao = owner;
    // getClass acts as a null check and throws NullPointerException if owner is null, before the
    // call is made.
    dao.getClass();
    return FilesDao.DefaultImpls.replaceRemoteFilesForMessages(dao, first, second, continuation);
  }
}
