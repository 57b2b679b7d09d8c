/*
 * Maps a MessageEntity onto all 29 columns of the message table for Room's EntityInsertionAdapter,
 * which takes the SQL from createQuery and calls bind once per entity. Each field goes to the
 * placeholder at the same position as its column in the column list, so adding or reordering a
 * column means changing the query and bind together. Nullable fields go through bindNull, booleans
 * become 1 or 0, and SingleMessageQuery and MessageWithRelationsQuery reverse these conversions
 * when reading.
 */
package ui;

import androidx.room.EntityInsertionAdapter;
import app.entities.MessageEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MessageInsertAdapter extends EntityInsertionAdapter {
   @Override
   public String createQuery() {
      // OR REPLACE makes a row that clashes on a uniqueness constraint be deleted and replaced by
      // the new one, so inserting an already stored message overwrites it instead of failing.
      return "INSERT OR REPLACE INTO `message` (`messageId`,`workspaceId`,`channelId`,`text`,`blocks`,`author`,`timestamp`,`timestampMilli`,"
              + "`savedTimestampMilli`,`subtype`,`threadRootId`,`edited`,`deleted`,`retryCount`,`lastReplyTimestamp`,"
              + "`threadLastReplyTimestamp`,`lastMarkTimestamp`,`threadLastMarkTimestamp`,`repliesCount`,`localId`,`isFollowing`,"
              + "`replySentToChannel`,`rootMessageText`,`updateMessageFlag`,`authorType`,`isEphemeralMessage`,`markedAsUnread`,"
              + "`authorAppId`,`draftId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object entity) {
      MessageEntity message = (MessageEntity) entity;
      String messageId = message.messageId;
      // Columns 1 to 4 are bound with no null check, as are author, timestamp, subtype,
      // threadRootId and authorType below, so those entity fields must hold a value.
      statement.bindString(1, messageId);
      String workspaceId = message.workspaceId;
      statement.bindString(2, workspaceId);
      String channelId = message.channelId;
      statement.bindString(3, channelId);
      String text = message.text;
      statement.bindString(4, text);
      String blocks = message.blocks;
      // blocks is nullable, so a null becomes SQL NULL rather than a string.
      if (blocks == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, blocks);
      }

      String author = message.author;
      statement.bindString(6, author);
      String timestamp = message.timestamp;
      statement.bindString(7, timestamp);
      long timestampMilli = message.timestampMilli;
      statement.bindLong(8, timestampMilli);
      // savedTimestampMilli is a boxed Long; null stays NULL in the row, while a value is unboxed
      // for bindLong.
      Long savedTimestampMilli = message.savedTimestampMilli;
      if (savedTimestampMilli == null) {
         statement.bindNull(9);
      } else {
         statement.bindLong(9, savedTimestampMilli);
      }

      String subtype = message.subtype;
      statement.bindString(10, subtype);
      String threadRootId = message.threadRootId;
      statement.bindString(11, threadRootId);
      // edited and deleted are primitive booleans, stored as 1 or 0.
      statement.bindLong(12, (long) (message.edited ? 1 : 0));
      statement.bindLong(13, (long) (message.deleted ? 1 : 0));
      Integer retryCount = message.retryCount;
      if (retryCount == null) {
         statement.bindNull(14);
      } else {
         // retryCount is unboxed and widened to long; e.g. 3 is bound as 3L, and null is kept as
         // NULL above.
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

      // isFollowing has three states: null binds NULL, true binds 1, false binds 0; the
      // intermediate Integer carries the null through to the bindNull branch.
      Boolean isFollowing = message.isFollowing;
      Integer isFollowingValue;
      if (isFollowing == null) {
         isFollowingValue = null;
      } else {
         isFollowingValue = isFollowing.booleanValue() ? 1 : 0;
      }

      if (isFollowingValue == null) {
         statement.bindNull(21);
      } else {
         statement.bindLong(21, isFollowingValue.intValue());
      }

      // replySentToChannel is stored as 1 or 0; UpdateRootTextQuery only touches rows where it is
      // 1.
      statement.bindLong(22, (long) (message.replySentToChannel ? 1 : 0));
      String rootMessageText = message.rootMessageText;
      if (rootMessageText == null) {
         statement.bindNull(23);
      } else {
         statement.bindString(23, rootMessageText);
      }

      // updateMessageFlag is a primitive long, so it always has a value; IncrementUpdateFlagQuery
      // later raises it by 1 in place.
      long updateMessageFlag = message.updateMessageFlag;
      statement.bindLong(24, updateMessageFlag);
      String authorType = message.authorType;
      statement.bindString(25, authorType);
      // isEphemeralMessage and markedAsUnread are stored as 1 or 0; both delete queries filter on
      // the ephemeral column.
      statement.bindLong(26, (long) (message.isEphemeralMessage ? 1 : 0));
      statement.bindLong(27, (long) (message.markedAsUnread ? 1 : 0));
      String authorAppId = message.authorAppId;
      if (authorAppId == null) {
         statement.bindNull(28);
      } else {
         statement.bindString(28, authorAppId);
      }

      String draftId = message.draftId;
      // draftId fills placeholder 29, matching the last column in the INSERT list.
      if (draftId == null) {
         statement.bindNull(29);
      } else {
         statement.bindString(29, draftId);
      }
   }

   protected MessageInsertAdapter() {
      super(null);
   }
}
