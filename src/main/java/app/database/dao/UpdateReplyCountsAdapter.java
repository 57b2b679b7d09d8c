package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import chat.channel.update.LastReplyTimestampUpdate;

public final class UpdateReplyCountsAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        // UPDATE OR ABORT stops this statement and reverts its changes when a constraint fails.
        return "UPDATE OR ABORT `message` SET `messageId` = ?,`lastReplyTimestamp` = ?,`threadLastReplyTimestamp` = ?,`repliesCount` = ? WHERE `messageId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        LastReplyTimestampUpdate entity = (LastReplyTimestampUpdate) value;
        // messageId is bound twice: index 1 rewrites the key to the same value, and index 5
        // selects the row.
        statement.bindString(1, entity.messageId);
        statement.bindString(2, entity.lastReplyTimestamp);
        statement.bindLong(3, entity.threadLastReplyTimestamp);
        statement.bindLong(4, entity.repliesCount);
        statement.bindString(5, entity.messageId);
    }

    protected UpdateReplyCountsAdapter() {
        super(null);
    }
}
