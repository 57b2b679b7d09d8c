/*
 * Writes an array of reactions through the DAO's insertionAdapter in a single transaction and
 * returns Unit.
 */
package ui;

import kotlin.Unit;

import java.util.concurrent.Callable;

import com.alrilia.feature.database.model.ReactionEntity;

public final class ReactionInserter implements Callable {
    public final ReactionEntity[] entities;
    public final ConversationDao dao;

    public ReactionInserter(ConversationDao conversationDao, ReactionEntity[] reactionEntities) {
        this.dao = conversationDao;
        this.entities = reactionEntities;
    }

    @Override
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            this.dao.insertionAdapter.g(this.entities);
            // If any write throws, this line is skipped and endTransaction rolls back the whole
            // batch, so none of the array is kept.
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
