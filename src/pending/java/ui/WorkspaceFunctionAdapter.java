/*
 * Bundles a workspace id, message ids and entities so that a suspending delete-then-insert of
 * saved messages can be passed around as a one-argument Kotlin function that takes the
 * continuation.
 */
package ui;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class WorkspaceFunctionAdapter implements Function1 {
    public final MessageDao repository;
    public final String workspaceId;
    public final List messageIds;
    public final List entities;

    /**
     * The lists are stored as given, not copied, so changes the caller makes before invoke runs
     * are seen by the delete-and-insert.
     */
    public WorkspaceFunctionAdapter(MessageDao repository, String workspaceId, ArrayList messageIds, ArrayList entities) {
        this.repository = repository;
        this.workspaceId = workspaceId;
        this.messageIds = messageIds;
        this.entities = entities;
    }

    @Override
    public final Object invoke(Object p1) {
        // p1 must be a Continuation, otherwise the cast throws ClassCastException.
        return SavedMessageDao.DefaultImpls.deleteAndInsertSavedMessages(this.repository, this.workspaceId, this.messageIds, this.entities,
                (Continuation) p1);
    }
}
