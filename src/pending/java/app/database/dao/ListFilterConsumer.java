/*
 * Wraps a call to DraftDao2's default insertAndDeleteInTransaction as a one-argument function
 * taking the coroutine continuation. The captured DAO and both lists are passed in field order,
 * and the call's result, which may be the suspension marker, is returned unchanged.
 */
package app.database.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ListFilterConsumer implements Function1 {
  public final DraftDao2Impl this$0;

  public final List $messages;

  public final List $conversationId;

  public ListFilterConsumer(DraftDao2Impl draftDao2, List list, List list2) {
    this.this$0 = draftDao2;
    this.$messages = list;
    this.$conversationId = list2;
  }

  @Override
  public final Object invoke(Object arg) {
    Continuation continuation = (Continuation) arg;
    DraftDao2Impl draftDao2 = this.this$0;
    return DraftDao2.DefaultImpls.insertAndDeleteInTransaction(draftDao2, this.$messages, this.$conversationId, continuation);
  }
}
