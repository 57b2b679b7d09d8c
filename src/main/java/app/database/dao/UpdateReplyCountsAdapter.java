/*
 * Room update adapter that writes a LastReplyTimestampUpdate's last-reply timestamps and reply
 * count onto the message row with the same messageId, leaving the mark-read columns untouched.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.channel.update.LastReplyTimestampUpdate;

public final class UpdateReplyCountsAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `message` SET `messageId` = ?,`lastReplyTimestamp` = ?,`threadLastReplyTimestamp` = ?,`repliesCount` = ? WHERE `messageId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        LastReplyTimestampUpdate entity = (LastReplyTimestampUpdate) value;
        // messageId fills positions 1 and 5, so the key is rewritten with itself and matched in
        // the WHERE; under UPDATE OR ABORT, a constraint failure aborts just this statement.
        statement.bindString(1, entity.getMessageId());
        statement.bindString(2, entity.getLastReplyTimestamp());
        statement.bindLong(3, entity.getThreadLastReplyTimestamp());
        statement.bindLong(4, entity.getRepliesCount());
        statement.bindString(5, entity.getMessageId());
    }

    protected UpdateReplyCountsAdapter() {
        super(null);
    }
}
