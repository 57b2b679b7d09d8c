/*
 * Maps a WorkspaceMessageEntity onto the twenty-nine placeholders of an INSERT OR IGNORE into
 * preview_message, so an entity whose key already exists is skipped and the stored row kept. bind
 * fills parameters strictly in createQuery's column order, and nullable fields are written as SQL
 * NULL rather than a default.
 */
package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entities.MessageEntity;
import app.entities.WorkspaceMessageEntity;

public final class PreviewMessageInsertAdapter extends EntityInsertionAdapter {
    protected PreviewMessageInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `preview_message` (`messageId`,`workspaceId`,`channelId`,`text`,`blocks`,`author`,`timestamp`,`timestampMilli`,`savedTimestampMilli`,`subtype`,`threadRootId`,`edited`,`deleted`,`retryCount`,`lastReplyTimestamp`,`threadLastReplyTimestamp`,`lastMarkTimestamp`,`threadLastMarkTimestamp`,`repliesCount`,`localId`,`isFollowing`,`replySentToChannel`,`rootMessageText`,`updateMessageFlag`,`authorType`,`isEphemeralMessage`,`markedAsUnread`,`authorAppId`,`draftId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object o) {
        // The object is cast to WorkspaceMessageEntity but read through its MessageEntity fields;
        // any other type throws ClassCastException.
        final MessageEntity entity = (WorkspaceMessageEntity) o;
        // messageId, workspaceId, channelId and text go through bindString with no null check, so
        // these fields must be set.
        statement.bindString(1, entity.messageId);
        statement.bindString(2, entity.workspaceId);
        statement.bindString(3, entity.channelId);
        statement.bindString(4, entity.text);
        final String blocks = entity.blocks;
        if (blocks == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, blocks);
        }
        statement.bindString(6, entity.author);
        statement.bindString(7, entity.timestamp);
        statement.bindLong(8, entity.timestampMilli);
        // savedTimestampMilli is a boxed Long: null stays NULL, any other value is unboxed and
        // stored as a number.
        if (entity.savedTimestampMilli == null) {
            statement.bindNull(9);
        }
        else {
            statement.bindLong(9, entity.savedTimestampMilli.longValue());
        }
        // subtype and threadRootId are bound as text with no null branch.
        statement.bindString(10, entity.subtype);
        statement.bindString(11, entity.threadRootId);
        // edited and deleted become 1 or 0; the same mapping is used for replySentToChannel,
        // isEphemeralMessage and markedAsUnread.
        statement.bindLong(12, entity.edited ? 1L : 0);
        statement.bindLong(13, entity.deleted ? 1L : 0);
        Integer retryCount = entity.retryCount;
        if (retryCount == null) {
            statement.bindNull(14);
        } else {
            // The Integer is unboxed and widened to long, so a retryCount of 3 is stored as 3.
            statement.bindLong(14, retryCount.intValue());
        }
        final String lastReplyTimestamp = entity.lastReplyTimestamp;
        if (lastReplyTimestamp == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, lastReplyTimestamp);
        }
        // threadLastReplyTimestamp and threadLastMarkTimestamp are Long values and bind as
        // numbers, whereas lastReplyTimestamp and lastMarkTimestamp bind as text.
        final Long threadLastReplyTimestamp = entity.threadLastReplyTimestamp;
        if (threadLastReplyTimestamp == null) {
            statement.bindNull(16);
        } else {
            statement.bindLong(16, threadLastReplyTimestamp);
        }
        final String lastMarkTimestamp = entity.lastMarkTimestamp;
        if (lastMarkTimestamp == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, lastMarkTimestamp);
        }
        final Long threadLastMarkTimestamp = entity.threadLastMarkTimestamp;
        if (threadLastMarkTimestamp == null) {
            statement.bindNull(18);
        } else {
            statement.bindLong(18, threadLastMarkTimestamp);
        }
        final Integer repliesCount = entity.repliesCount;
        if (repliesCount == null) {
            statement.bindNull(19);
        } else {
            statement.bindLong(19, repliesCount.intValue());
        }
        final String localId = entity.localId;
        if (localId == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, localId);
        }
        final Boolean isFollowing = entity.isFollowing;
        Integer isFollowingValue;
        // isFollowing has three states: null becomes NULL, true becomes 1 and false becomes 0.
        if (isFollowing == null) {
            isFollowingValue = null;
        } else {
            isFollowingValue = isFollowing ? 1 : 0;
        }
        if (isFollowingValue == null) {
            statement.bindNull(21);
        } else {
            statement.bindLong(21, isFollowingValue.intValue());
        }
        statement.bindLong(22, entity.replySentToChannel ? 1L : 0);
        final String rootMessageText = entity.rootMessageText;
        if (rootMessageText == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, rootMessageText);
        }
        // updateMessageFlag is bound with no null branch.
        statement.bindLong(24, entity.updateMessageFlag);
        // authorType has no null branch and must be set.
        statement.bindString(25, entity.authorType);
        statement.bindLong(26, entity.isEphemeralMessage ? 1L : 0);
        statement.bindLong(27, entity.markedAsUnread ? 1L : 0);
        // authorAppId and draftId are optional and become NULL when absent.
        final String authorAppId = entity.authorAppId;
        if (authorAppId == null) {
            statement.bindNull(28);
        } else {
            statement.bindString(28, authorAppId);
        }
        final String draftId = entity.draftId;
        if (draftId == null) {
            statement.bindNull(29);
        } else {
            statement.bindString(29, draftId);
        }
    }
}
