/*
 * Bundles a DAO and a channel id as a one-argument Kotlin function. Calling it with a coroutine
 * Continuation runs the default updateAudioItem for that id and returns that call's result.
 */
package app.database.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ChannelKeyConsumer implements Function1 {
    public final ChannelKeyDao repo;
    public final String key;

    public ChannelKeyConsumer(ChannelKeyDao filesDao, String channelId) {
        super();
        this.repo = filesDao;
        this.key = channelId;
    }

    @Override
    public final Object invoke(Object continuation) {
        // The argument is cast to Continuation, so any other object fails here before the DAO is
        // reached.
        return FilesDao.DefaultImpls.updateAudioItem(this.repo, this.key, (Continuation) continuation);
    }
}
