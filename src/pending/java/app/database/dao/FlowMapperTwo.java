/*
 * Captures a message DAO, workspace id, channel id, author, a request time in milliseconds and
 * message ids, and on invoke passes them with the given coroutine Continuation to the messages
 * delete-and-insert routine, returning its result.
 */
package app.database.dao;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class FlowMapperTwo implements Function1 {
    public final MessageDao repository;
    public final String workspaceId;
    public final String channelId;
    public final String author;
    public final long requestMillis;
    public final List messageIds;

    public FlowMapperTwo(MessageDao messageDao, String str, String str2, String str3, long j, List list) {
        this.repository = messageDao;
        this.workspaceId = str;
        this.channelId = str2;
        this.author = str3;
        this.requestMillis = j;
        this.messageIds = list;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        String str = this.workspaceId;
        String str2 = this.channelId;
        String str3 = this.author;
        long j = this.requestMillis;
        List list = this.messageIds;
        // The single argument must be a Continuation, or this cast throws ClassCastException.
        Continuation continuation = (Continuation) obj;
        MessageDao messageDao = this.repository;
        // getClass() forces a NullPointerException when the DAO is null, before any delegation.
        messageDao.getClass();
        return MessagesDao.DefaultImpls.deleteAndInsertMessages(messageDao, str, str2, str3, j, list, continuation);
    }
}
