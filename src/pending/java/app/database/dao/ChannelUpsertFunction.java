/*
 * Wraps a call to getMessageDetails on the message DAO as a one-argument function that receives
 * only the coroutine continuation, so the stored strings travel with it until it is invoked.
 */
package app.database.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Passes the stored name, handle and description to getMessageDetails, with the argument cast to
 * Continuation passed last.
 */
public final class ChannelUpsertFunction implements Function1 {
    public final MessageDao dao;
    public final String name;
    public final String handle;
    public final String description;

    public ChannelUpsertFunction(MessageDao messageDao, String name, String handle, String description) {
        this.dao = messageDao;
        this.name = name;
        this.handle = handle;
        this.description = description;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Continuation, or this cast throws ClassCastException.
        Continuation continuation = (Continuation) obj;
        MessageDao messageDao = this.dao;
        // getClass is called only so that a null dao throws NullPointerException here, before the
        // delegate runs.
        messageDao.getClass();
        // The delegate's return value is passed back unchanged.
        return MessageMapper.MessageMapperImpl.getMessageDetails(messageDao, name, handle, description, continuation);
    }
}
