/*
 * Captures a DAO, a channel id and a list of files as a one-argument Kotlin function. When it is
 * invoked with a coroutine Continuation, it passes all three to the default
 * replaceRemoteFilesForMessage and returns that call's result.
 */
package app.database.dao;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ChannelListConsumer implements Function1 {
    public final ChannelKeyDao repo;
    public final String key;
    public final List list;


    public ChannelListConsumer(ChannelKeyDao filesDao, String channelId, List files) {
        super();
        this.repo = filesDao;
        this.key = channelId;
        this.list = files;
    }

    @Override
    public final Object invoke(Object continuation) {
        // The cast requires the argument to be the caller's Continuation, and a ClassCastException
        // stops the call otherwise.
        return FilesDao.DefaultImpls.replaceRemoteFilesForMessage(this.repo, this.key, this.list, (Continuation) continuation);
    }
}
