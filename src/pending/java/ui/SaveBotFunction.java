/*
 * Captures a MessageDao together with the arguments for insertMessagesWithThreads, so the
 * suspending insert can run later as a Function1. The single argument of that Function1 is the
 * Continuation.
 */
package ui;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class SaveBotFunction implements Function1 {

  public final MessageDao dao;

  public final String name;

  public final String displayName;

  public final String avatar;

  public final long timestamp;

  public final List list;

  public SaveBotFunction(MessageDao dao, String name, String displayName, String avatar,
      long timestamp, List list) {
    this.dao = dao;
    this.name = name;
    this.displayName = displayName;
    this.avatar = avatar;
    this.timestamp = timestamp;
    this.list = list;
  }

  @Override
  public final Object invoke(Object p) {
    String name = this.name;

    String displayName = this.displayName;

    String avatar = this.avatar;

    Continuation _continue = (Continuation) p;

    MessageDao dao = this.dao;

    // getClass serves as a null check on the dao before the call is delegated.
    dao.getClass();

    // Whatever DefaultImpls returns, including a suspension marker, is passed straight back to the
    // caller.
    return MessagesDao.DefaultImpls.insertMessagesWithThreads(dao, name,
        displayName, avatar, this.timestamp, this.list, _continue);
  }
}
