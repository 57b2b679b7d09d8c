/*
 * Keeps ten values fixed at construction and, each time invoke runs with a continuation, passes
 * them with the stored repository to a static helper and returns that helper's result. All fields
 * are final, so repeated invocations pass the same values; only the continuation differs between
 * calls.
 */
package ui;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Captures draft fields and forwards them to WorkspaceDaoDefaultImpls.upsertWorkspaceWithStatus,
 * together with the continuation passed to invoke.
 */
public final class SearchFunction implements Function1 {
    /**
     * Passed as the helper's first argument, ahead of the draft values.
     */
    public final WorkspaceDao repository;
    public final String workspaceId;
    public final String channelId;
    public final String threadId;
    public final String text;
    public final String blocks;
    /**
     * Held as a boxed Integer, so this field can store null, unlike alsoSendToChannel, which is a
     * primitive and always has a value.
     */
    public final Integer timestampMillis;
    public final List fileIds;
    public final boolean alsoSendToChannel;
    public final String fileId;

    public SearchFunction(
            WorkspaceDao repository,
            String workspaceId,
            String channelId,
            String threadId,
            String text,
            String blocks,
            Integer timestampMillis,
            List fileIds,
            boolean alsoSendToChannel,
            String id
    ) {
        this.repository = repository;
        this.workspaceId = workspaceId;
        this.channelId = channelId;
        this.threadId = threadId;
        this.text = text;
        this.blocks = blocks;
        this.timestampMillis = timestampMillis;
        this.fileIds = fileIds;
        this.alsoSendToChannel = alsoSendToChannel;
        // The constructor parameter id is stored as fileId and passed just before the
        // continuation.
        this.fileId = id;
    }

    @Override
    public Object invoke(Object o) {
        // Each field is copied to a local of the same name, and the locals are passed in
        // declaration order, with fileId last before the continuation.
        String workspaceId = this.workspaceId;
        String channelId = this.channelId;
        String threadId = this.threadId;
        String text = this.text;
        String blocks = this.blocks;
        Integer timestampMillis = this.timestampMillis;
        List fileIds = this.fileIds;
        boolean alsoSendToChannel = this.alsoSendToChannel;
        String fileId = this.fileId;
        
        // The argument must be a Continuation. Anything else throws ClassCastException.
        Continuation continuation = (Continuation) o;
        WorkspaceDao repo = this.repository;
        // The helper's result is returned as is, with no wrapping or conversion.
        return WorkspaceDaoDefaultImpls.upsertWorkspaceWithStatus(
                repo,
                workspaceId,
                channelId,
                threadId,
                text,
                blocks,
                timestampMillis,
                fileIds,
                alsoSendToChannel,
                fileId,
                continuation);
    }
}
