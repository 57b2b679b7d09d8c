/*
 * Maps a thread entity onto the 22 positional parameters of an INSERT OR REPLACE into
 * thread_static, so Room's insertion adapter can write one row per entity. createQuery supplies
 * the SQL, and bind fills the placeholders for each item in the same order as the column list.
 * Nullable values become SQL NULL and booleans become 1 or 0. The blocks value is turned into JSON
 * by the dao's converter before binding.
 */
package app.database.query;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.threads2.ThreadEntity;

public final class ThreadStaticInsertAdapter extends EntityInsertionAdapter {
   public final MessageDao this$0;

   public ThreadStaticInsertAdapter(MessageDao dao, RoomDatabase database) {
      super(database);
      this.this$0 = dao;
   }

   @Override
   public final String createQuery() {
      // With OR REPLACE, a row that collides on a unique or primary key is replaced by the new
      // one, so writing an existing row again overwrites it instead of failing.
      return "INSERT OR REPLACE INTO `thread_static` (`messageId`,`localId`,`threadRootId`,`workspaceId`,`channelId`,`subtype`,`text`,`author`,`blocks`,`deleted`,`repliesCount`,`timestamp`,`timestampMilli`,`threadLastReplyTimestamp`,`threadLastMarkTimestamp`,`savedTimestampMilli`,`isFollowing`,`replySentToChannel`,`unread`,`edited`,`rootMessageText`,`authorType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object item) {
      ThreadEntity entity = (ThreadEntity) item;
      statement.bindString(1, entity.getMessageId());
      if (entity.getLocalId() == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.getLocalId());
      }

      if (entity.getThreadRootId() == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, entity.getThreadRootId());
      }

      statement.bindString(4, entity.getWorkspaceId());
      statement.bindString(5, entity.getChannelId());
      statement.bindString(6, entity.getSubtype());
      statement.bindString(7, entity.getText());
      statement.bindString(8, entity.getAuthor());
      // blocks is serialized to JSON by the dao's converter. A null result is stored as NULL
      // rather than as text.
      String blocks = this.this$0.converter.toJson(entity.getBlocks());

      if (blocks == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, blocks);
      }

      statement.bindLong(10, (long)(entity.getDeleted() ? 1 : 0));
      Integer repliesCount = entity.getRepliesCount();
      if (repliesCount == null) {
         statement.bindNull(11);
      } else {
         // The Integer is unboxed only in this branch, after the null check, so a missing count
         // never throws.
         statement.bindLong(11, (long)repliesCount);
      }

      statement.bindString(12, entity.getTimestamp());
      statement.bindLong(13, entity.getTimestampMilli());
      if (entity.getThreadLastReplyTimestamp() == null) {
         statement.bindNull(14);
      } else {
         statement.bindLong(14, entity.getThreadLastReplyTimestamp());
      }

      if (entity.getThreadLastMarkTimestamp() == null) {
         statement.bindNull(15);
      } else {
         statement.bindLong(15, entity.getThreadLastMarkTimestamp());
      }

      if (entity.getSavedTimestampMilli() == null) {
         statement.bindNull(16);
      } else {
         statement.bindLong(16, entity.getSavedTimestampMilli());
      }

      // isFollowing has three states: null stays NULL, true becomes 1 and false becomes 0. This
      // keeps a missing value distinct from an explicit false.
      Boolean following = entity.isFollowing();
      Integer followingValue;
      if (following == null) {
         followingValue = null;
      } else {
         if (following) {
            followingValue = 1;
         } else {
            followingValue = 0;
         }
      }

      if (followingValue == null) {
         statement.bindNull(17);
      } else {
         statement.bindLong(17, (long)followingValue);
      }

      statement.bindLong(18, (long)(entity.getReplySentToChannel() ? 1 : 0));
      statement.bindLong(19, (long)(entity.getUnread() ? 1 : 0));
      statement.bindLong(20, (long)(entity.getEdited() ? 1 : 0));
      if (entity.getRootMessageText() == null) {
         statement.bindNull(21);
      } else {
         statement.bindString(21, entity.getRootMessageText());
      }

      // authorType binds last at index 22, matching the final column. Any new column needs a
      // column name, a placeholder and a bind, all at the same position.
      statement.bindString(22, entity.getAuthorType());
   }
}
