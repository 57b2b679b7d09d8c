/*
 * Room insertion adapter for message rows that maps each MessageEntity onto the 26 columns of an
 * INSERT OR REPLACE statement, so writing a message whose key already exists replaces the stored
 * row. It holds the MessageDao_Impl that built it in order to reach that DAO's blocks converter,
 * which turns the blocks list into JSON text.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.MessageEntity;

public final class InsertMessageAdapter extends EntityInsertionAdapter {
    /**
     * Owning DAO; bind reads its blocksConverter on every row it writes.
     */
    public final MessageDao_Impl messageDao;

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `message` (`messageId`,`workspaceId`,`channelId`,`text`,`blocks`,`author`,`timestamp`,`timestampMilli`,`savedTimestampMilli`,`subtype`,`threadRootId`,`edited`,`deleted`,`retryCount`,`lastReplyTimestamp`,`threadLastReplyTimestamp`,`lastMarkTimestamp`,`threadLastMarkTimestamp`,`repliesCount`,`localId`,`isFollowing`,`replySentToChannel`,`rootMessageText`,`updateMessageFlag`,`authorType`,`isEphemeralMessage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        MessageEntity message = (MessageEntity) value;
        // Bind positions must stay in step with the column list in createQuery: position n fills
        // the nth listed column, so adding or reordering a column means changing both.
        statement.bindString(1, message.messageId);
        statement.bindString(2, message.workspaceId);
        statement.bindString(3, message.channelId);
        statement.bindString(4, message.text);
        // Blocks are stored as JSON made by the converter; when the converter returns null, the
        // column gets SQL NULL.
        String blocksJson = this.messageDao.blocksConverter.toJson(message.blocks);
        if (blocksJson == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, blocksJson);
        }
        statement.bindString(6, message.author);
        statement.bindString(7, message.timestamp);
        statement.bindLong(8, message.timestampMilli);
        // Nullable fields are bound as NULL when absent; non-null values go straight to bindString
        // or bindLong.
        Long savedTimestampMilli = message.savedTimestampMilli;
        if (savedTimestampMilli == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, savedTimestampMilli);
        }
        statement.bindString(10, message.subtype);
        statement.bindString(11, message.threadRootId);
        // Booleans are stored as integers, with true as 1 and false as 0.
        statement.bindLong(12, (long) (message.edited ? 1 : 0));
        statement.bindLong(13, (long) (message.deleted ? 1 : 0));
        Integer retryCount = message.retryCount;
        if (retryCount == null) {
            statement.bindNull(14);
        } else {
            // retryCount and repliesCount are unboxed to int and widened to long for bindLong.
            statement.bindLong(14, retryCount.intValue());
        }
        String lastReplyTimestamp = message.lastReplyTimestamp;
        if (lastReplyTimestamp == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, lastReplyTimestamp);
        }
        Long threadLastReplyTimestamp = message.threadLastReplyTimestamp;
        if (threadLastReplyTimestamp == null) {
            statement.bindNull(16);
        } else {
            statement.bindLong(16, threadLastReplyTimestamp);
        }
        String lastMarkTimestamp = message.lastMarkTimestamp;
        if (lastMarkTimestamp == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, lastMarkTimestamp);
        }
        Long threadLastMarkTimestamp = message.threadLastMarkTimestamp;
        if (threadLastMarkTimestamp == null) {
            statement.bindNull(18);
        } else {
            statement.bindLong(18, threadLastMarkTimestamp);
        }
        Integer repliesCount = message.repliesCount;
        if (repliesCount == null) {
            statement.bindNull(19);
        } else {
            statement.bindLong(19, repliesCount.intValue());
        }
        String localId = message.localId;
        if (localId == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, localId);
        }
        Boolean isFollowing = message.isFollowing;
        // isFollowing has three states: null stays NULL, true becomes 1 and false becomes 0, which
        // keeps an unknown follow state distinct from not following.
        Integer isFollowingValue = isFollowing == null ? null : Integer.valueOf(isFollowing.booleanValue() ? 1 : 0);
        if (isFollowingValue == null) {
            statement.bindNull(21);
        } else {
            statement.bindLong(21, isFollowingValue.intValue());
        }
        statement.bindLong(22, (long) (message.replySentToChannel ? 1 : 0));
        String rootMessageText = message.rootMessageText;
        if (rootMessageText == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, rootMessageText);
        }
        statement.bindLong(24, message.updateMessageFlag);
        statement.bindString(25, message.authorType);
        statement.bindLong(26, (long) (message.isEphemeralMessage ? 1 : 0));
    }

    public InsertMessageAdapter(MessageDao_Impl messageDao, RoomDatabase database) {
        super(database);
        this.messageDao = messageDao;
    }
}
