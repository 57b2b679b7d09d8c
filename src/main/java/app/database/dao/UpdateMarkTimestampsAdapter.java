/*
 * Room update adapter that copies a LastReplyAndMarkReadTimestampsUpdate onto the message row with
 * its messageId, writing reply and mark-read timestamps plus the reply count in one statement.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.channel.update.LastReplyAndMarkReadTimestampsUpdate;

public final class UpdateMarkTimestampsAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `message` SET `messageId` = ?,`lastReplyTimestamp` = ?,`threadLastReplyTimestamp` = ?,`repliesCount` = ?,`lastMarkTimestamp` = ?,`threadLastMarkTimestamp` = ? WHERE `messageId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        LastReplyAndMarkReadTimestampsUpdate entity = (LastReplyAndMarkReadTimestampsUpdate) value;
        // Positions 1 and 7 both take the messageId, so the SET rewrites the key with its own
        // value and the WHERE finds the row; the other binds follow the SET column order, with
        // strings for message-level timestamps and longs for thread-level ones.
        statement.bindString(1, entity.getMessageId());
        statement.bindString(2, entity.getLastReplyTimestamp());
        statement.bindLong(3, entity.getThreadLastReplyTimestamp());
        statement.bindLong(4, entity.getRepliesCount());
        statement.bindString(5, entity.getLastMarkTimestamp());
        statement.bindLong(6, entity.getThreadLastMarkTimestamp());
        statement.bindString(7, entity.getMessageId());
    }

    protected UpdateMarkTimestampsAdapter() {
        super(null);
    }
}
