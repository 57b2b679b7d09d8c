/*
 * Binds one message entity into an insert on the preview_message table for Room's insertion
 * adapter. bind maps entity fields to the 26 placeholders by position, turning nullable values
 * into SQL NULL, booleans into 1 or 0, and the blocks list into JSON via the owning FileDao's
 * converter. Several column names differ from the entity fields bound to them, so the order of the
 * binds, not the names, decides which field lands in which column.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.MessageEntity;
import app.entity.WorkspaceUserMessageEntity;

public final class PreviewMessageInsertAdapter extends EntityInsertionAdapter {
    public final FileDao owner;

    public PreviewMessageInsertAdapter(FileDao fileDao, RoomDatabase database) {
        super(database);
        this.owner = fileDao;
    }

    @Override // androidx.room.EntityInsertionAdapter, androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // INSERT OR IGNORE makes SQLite skip a row that would violate a uniqueness or primary-key
        // constraint instead of raising an error, leaving the row already stored unchanged.
        return "INSERT OR IGNORE INTO `preview_message` (`messageId`,`workspaceId`,`channelId`,`text`,`blocks`,`author`,`timestamp`,`timestampMilli`,`savedTimestampMilli`,`subtype`,`threadRootId`,`edited`,`deleted`,`retryCount`,`lastReplyTimestamp`,`threadLastReplyTimestamp`,`lastMarkTimestamp`,`threadLastMarkTimestamp`,`repliesCount`,`localId`,`isFollowing`,`replySentToChannel`,`rootMessageText`,`updateMessageFlag`,`authorType`,`isEphemeralMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        // The argument must be a WorkspaceUserMessageEntity or the cast throws.
        MessageEntity workspaceUserMessageEntity = (WorkspaceUserMessageEntity) obj;
        SupportSQLiteStatement statement = sqliteStatement;
        statement.bindString(1, workspaceUserMessageEntity.messageId);
        statement.bindString(2, workspaceUserMessageEntity.workspaceId);
        statement.bindString(3, workspaceUserMessageEntity.channelId);
        statement.bindString(4, workspaceUserMessageEntity.text);
        // The blocks list is converted to JSON; a null result is stored as NULL rather than as
        // text.
        String json = this.owner.blocksConverter.toJson(workspaceUserMessageEntity.blocks);
        if (json == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, json);
        }
        statement.bindString(6, workspaceUserMessageEntity.author);
        statement.bindString(7, workspaceUserMessageEntity.timestamp);
        statement.bindLong(8, workspaceUserMessageEntity.timestampMilli);
        // Column 9, savedTimestampMilli, takes editedTimestampMilli, with null kept as NULL.
        Long l = workspaceUserMessageEntity.editedTimestampMilli;
        if (l == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, l);
        }
        statement.bindString(10, workspaceUserMessageEntity.subtype);
        statement.bindString(11, workspaceUserMessageEntity.threadRootId);
        // Positions 12 and 13 receive isPinned and isEdited as 1 or 0.
        statement.bindLong(12, workspaceUserMessageEntity.isPinned ? 1 : 0);
        statement.bindLong(13, workspaceUserMessageEntity.isEdited ? 1 : 0);
        // Nullable counts, strings and timestamps from here to position 23 bind NULL when absent,
        // so the stored row keeps the difference between missing and zero.
        Integer num = workspaceUserMessageEntity.replyCount;
        if (num == null) {
            statement.bindNull(14);
        } else {
            statement.bindLong(14, num.intValue());
        }
        String str = workspaceUserMessageEntity.permalink;
        if (str == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, str);
        }
        Long l2 = workspaceUserMessageEntity.editedAtMilli;
        if (l2 == null) {
            statement.bindNull(16);
        } else {
            statement.bindLong(16, l2);
        }
        String str2 = workspaceUserMessageEntity.clientMsgId;
        if (str2 == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, str2);
        }
        Long l3 = workspaceUserMessageEntity.lastReplyAtMilli;
        if (l3 == null) {
            statement.bindNull(18);
        } else {
            statement.bindLong(18, l3);
        }
        Integer num2 = workspaceUserMessageEntity.reactionCount;
        if (num2 == null) {
            statement.bindNull(19);
        } else {
            statement.bindLong(19, num2.intValue());
        }
        String str3 = workspaceUserMessageEntity.forwardedFrom;
        if (str3 == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, str3);
        }
        Boolean bool = workspaceUserMessageEntity.isBookmarked;
        // The nullable Boolean becomes three states: null stays NULL, true binds 1, false binds 0.
        Integer valueOf = bool == null ? null : Integer.valueOf(bool.booleanValue() ? 1 : 0);
        if (valueOf == null) {
            statement.bindNull(21);
        } else {
            statement.bindLong(21, valueOf.intValue());
        }
        statement.bindLong(22, workspaceUserMessageEntity.isHidden ? 1 : 0);
        String str4 = workspaceUserMessageEntity.threadId;
        if (str4 == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, str4);
        }
        // The last three columns take non-null values directly: scheduledAtMilli as an integer,
        // authorType as text, isSystem as 1 or 0.
        statement.bindLong(24, workspaceUserMessageEntity.scheduledAtMilli);
        statement.bindString(25, workspaceUserMessageEntity.authorType);
        statement.bindLong(26, workspaceUserMessageEntity.isSystem ? 1 : 0);
    }
}
