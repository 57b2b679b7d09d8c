package app.database.dao;

/**
 * Passes the stored name, handle and description to getMessageDetails, with the argument cast to
 * so.d_2 passed last.
 */
public final class ChannelUpsertFunction implements bp.l_2 {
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
    public final Object c(Object obj) {
        so.d_2 continuation = (so.d_2) obj;
        MessageDao messageDao = this.dao;
        // Throws NullPointerException here when dao is null, before anything is forwarded.
        messageDao.getClass();
        return MessageMapper.MessageMapperImpl.getMessageDetails(messageDao, name, handle, description, continuation);
    }
}
