/*
 * Room update adapter that writes a FollowThreadUpdate's isFollowing flag onto the message row
 * with the same messageId.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.threads2.FollowThreadUpdate;

public final class UpdateFollowingAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `message` SET `messageId` = ?,`isFollowing` = ? WHERE `messageId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        FollowThreadUpdate entity = (FollowThreadUpdate) value;
        statement.bindString(1, entity.getMessageId());
        // isFollowing is stored as 1 or 0; messageId is bound twice, so the SET leaves the key
        // unchanged and the WHERE selects that same row.
        statement.bindLong(2, (long) (entity.isFollowing() ? 1 : 0));
        statement.bindString(3, entity.getMessageId());
    }

    protected UpdateFollowingAdapter() {
        super(null);
    }
}
