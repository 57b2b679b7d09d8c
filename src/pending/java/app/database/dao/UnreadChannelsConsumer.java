/*
 * Runs ChannelSectionDao's default insertAndDeleteInTransaction for the GroupDao with the captured
 * workspace, the fixed id "UNREAD_DEFAULT" and the section array. It takes the continuation as its
 * argument and returns the call's result unchanged.
 */
package app.database.dao;

import app.entity.ChannelSectionEntity;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class UnreadChannelsConsumer implements Function1 {
  public final GroupDao this$0;

  public final ChannelSectionEntity[] $filter;

  public final String $id;

  public final String $workspaceId;

  public UnreadChannelsConsumer(GroupDao groupDao, String str, ChannelSectionEntity[] channelSectionEntityArr) {
    this.this$0 = groupDao;
    this.$workspaceId = str;
    // The id is fixed here; the constructor takes only the workspace and the sections.
    this.$id = "UNREAD_DEFAULT";
    this.$filter = channelSectionEntityArr;
  }

  @Override
  public final Object invoke(Object arg) {
    Continuation continuation = (Continuation) arg;
    GroupDao groupDao = this.this$0;
    return ChannelSectionDao.DefaultImpls.insertAndDeleteInTransaction(groupDao, this.$workspaceId, this.$id, this.$filter, continuation);
  }
}
