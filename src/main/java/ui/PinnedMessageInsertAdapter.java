/*
 * Writes pinned message entities through Room: bind copies each entity's four fields into the
 * insert that createQuery defines, one field per placeholder.
 */
package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entities.PinnedMessageEntity;

public final class PinnedMessageInsertAdapter extends EntityInsertionAdapter {
    protected PinnedMessageInsertAdapter() {
        super(null);
    }

    @Override // EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportStatement, Object obj) {
        PinnedMessageEntity pinnedMessageEntity = (PinnedMessageEntity) obj;
        // Placeholder numbers follow the column list in createQuery, so reordering one side
        // without the other writes values into the wrong columns.
        supportStatement.bindString(1, pinnedMessageEntity.getMessageId());
        supportStatement.bindString(2, pinnedMessageEntity.getWorkspaceUserId());
        supportStatement.bindString(3, pinnedMessageEntity.getChannelId());
        supportStatement.bindString(4, pinnedMessageEntity.getWorkspaceId());
    }

    @Override
    public final String createQuery() {
        // OR REPLACE makes an insert whose key collides with an existing row replace that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `pinned_messages` (`messageId`,`workspaceUserId`,`channelId`,`workspaceId`) VALUES (?,?,?,?)";
    }
}
