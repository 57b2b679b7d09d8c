/*
 * Binds the four string fields of a PinnedMessageEntity into a prepared INSERT OR REPLACE for
 * pinned_messages, one value per placeholder.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;

import com.alrilia.feature.database.model.PinnedMessageEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Insert statement for pinned_messages. OR REPLACE makes a conflicting row overwrite the existing
 * one instead of aborting the insert.
 */
public final class PinnedMessageInsertAdapter extends EntityInsertionAdapter<PinnedMessageEntity> {
    protected PinnedMessageInsertAdapter() {
        super(null);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `pinned_messages` (`messageId`,`workspaceUserId`,`channelId`,`workspaceId`) VALUES (?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    protected final void bind(SupportSQLiteStatement sqliteStatement, PinnedMessageEntity pinnedMessageEntity) {
        // Delegates all binding to d, so any change to the column mapping belongs there.
        d(sqliteStatement, pinnedMessageEntity);
    }

    /**
     * Binding is 1-based and follows the placeholder order, so a goes to messageId, b to
     * workspaceUserId, c to channelId and d to workspaceId.
     */
    public final void d(SupportSQLiteStatement sqliteStatement, PinnedMessageEntity pinnedMessageEntity) {
        PinnedMessageEntity pinnedMessageEntity2 = pinnedMessageEntity;
        sqliteStatement.bindString(1, pinnedMessageEntity2.a);
        sqliteStatement.bindString(2, pinnedMessageEntity2.b);
        sqliteStatement.bindString(3, pinnedMessageEntity2.c);
        sqliteStatement.bindString(4, pinnedMessageEntity2.d);
    }
}
