/*
 * Turns a stored DAO, channel id and message list into a one-argument Kotlin function. Invoked
 * with a coroutine Continuation, it passes all four to
 * EmojiDao.DefaultImpls.insertAndDeleteInTransaction and returns that call's result.
 */
package app.database.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class ChannelMessagesTransform implements Function1 {
    public final UploadJobDao owner;
    public final String channelId;
    public final List messages;

    public ChannelMessagesTransform(UploadJobDao dao, String str, ArrayList arrayList) {
        this.owner = dao;
        this.channelId = str;
        this.messages = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        UploadJobDao uploadJobDao = this.owner;
        // getClass() throws NullPointerException when owner is null, so a missing DAO fails here
        // before the delegate is reached.
        uploadJobDao.getClass();
        return EmojiDao.DefaultImpls.insertAndDeleteInTransaction(uploadJobDao, this.channelId, this.messages, continuation);
    }
}
