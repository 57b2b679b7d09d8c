/*
 * Adapts a call to the link-preview delete-and-insert routine into a one-argument function: the
 * repository and two lists are captured at construction, and invoke supplies only the coroutine
 * Continuation, returning whatever the routine returns.
 */
package app.database.dao;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class FlowMapperOne implements Function1 {
    public final ChannelRepository handler;
    public final List ids;
    public final List tags;

    public FlowMapperOne(ChannelRepository channelRepository, List list, List list2) {
        this.handler = channelRepository;
        this.ids = list;
        this.tags = list2;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        ChannelRepository channelRepository = this.handler;
        // getClass() throws NullPointerException here if the repository is null, before
        // delegating.
        channelRepository.getClass();
        return LinkPreviewDao.DefaultImpls.deleteAndInsertLinkPreviews(channelRepository, this.ids, this.tags, continuation);
    }
}
