package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import chat.channel.update.LastReplyAndMarkReadTimestampsUpdate;

public final class UpdateMarkTimestampsAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        // Seven parameters, with messageId at both 1 and 7. Index 1 rewrites the key to the same
        // value, and 7 selects the row.
        return "UPDATE OR ABORT `message` SET `messageId` = ?,`lastReplyTimestamp` = ?,`threadLastReplyTimestamp` = ?,`repliesCount` = ?,`lastMarkTimestamp` = ?,`threadLastMarkTimestamp` = ? WHERE `messageId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        LastReplyAndMarkReadTimestampsUpdate entity = (LastReplyAndMarkReadTimestampsUpdate) value;
        // Indexes 2 to 6 must follow the SET list order. Both mark timestamps and both reply
        // timestamps are written together.
        statement.bindString(1, entity.messageId);
        statement.bindString(2, entity.lastReplyTimestamp);
        statement.bindLong(3, entity.threadLastReplyTimestamp);
        statement.bindLong(4, entity.repliesCount);
        statement.bindString(5, entity.lastMarkTimestamp);
        statement.bindLong(6, entity.threadLastMarkTimestamp);
        statement.bindString(7, entity.messageId);
    }

    protected UpdateMarkTimestampsAdapter() {
        super(null);
    }
}
