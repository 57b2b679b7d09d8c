/*
 * Reads one MessageEntity from a caller-built Room query inside a transaction and returns it, or
 * null when the query yields no row. It finds each of the 29 message columns by name, maps the
 * first cursor row field by field, and undoes the storage conversions of MessageInsertAdapter: 1/0
 * columns become booleans and NULL stays null for the nullable fields. Unlike
 * MessageWithRelationsQuery it loads no related data.
 */
package ui;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entities.MessageEntity;

import java.util.concurrent.Callable;

public final class SingleMessageQuery implements Callable<MessageEntity> {
   /**
    * Built and bound by the caller; released in the finally block of call(), so each instance
    * serves one call.
    */
   public final RoomSQLiteQuery $query;

   /**
    * Used only for its database.
    */
   public final MessageDao_Impl messageDao;

   public SingleMessageQuery(MessageDao_Impl messageDao, RoomSQLiteQuery query) {
      this.messageDao = messageDao;
      this.$query = query;
   }

   @Override
   public MessageEntity call() {
      RoomSQLiteQuery query = this.$query;
      RoomDatabase database = this.messageDao.database;
      // The transaction wraps a single read; setTransactionSuccessful is reached only if mapping
      // finishes without throwing.
      database.beginTransaction();
      try {
         Cursor _cursor = DBUtil.query(database, query, false);
         try {
            // Indexes are resolved by column name, so the SELECT may order its columns freely.
            int columnIndexOrThrow = CursorUtil.getColumnIndex(_cursor, "messageId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndex(_cursor, "workspaceId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndex(_cursor, "channelId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndex(_cursor, "text");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndex(_cursor, "blocks");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndex(_cursor, "author");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndex(_cursor, "timestamp");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndex(_cursor, "timestampMilli");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndex(_cursor, "savedTimestampMilli");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndex(_cursor, "subtype");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndex(_cursor, "threadRootId");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndex(_cursor, "edited");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndex(_cursor, "deleted");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndex(_cursor, "retryCount");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndex(_cursor, "lastReplyTimestamp");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndex(_cursor, "threadLastReplyTimestamp");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndex(_cursor, "lastMarkTimestamp");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndex(_cursor, "threadLastMarkTimestamp");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndex(_cursor, "repliesCount");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndex(_cursor, "localId");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndex(_cursor, "isFollowing");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndex(_cursor, "replySentToChannel");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndex(_cursor, "rootMessageText");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndex(_cursor, "updateMessageFlag");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndex(_cursor, "authorType");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndex(_cursor, "isEphemeralMessage");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndex(_cursor, "markedAsUnread");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndex(_cursor, "authorAppId");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndex(_cursor, "draftId");
            // Stays null when the cursor is empty, and that null is returned.
            MessageEntity messageEntity = null;
            // moveToFirst is false on an empty result; any rows after the first are ignored.
            if (_cursor.moveToFirst()) {
               String messageId = _cursor.getString(columnIndexOrThrow);
               String workspaceId = _cursor.getString(columnIndexOrThrow2);
               String channelId = _cursor.getString(columnIndexOrThrow3);
               String text = _cursor.getString(columnIndexOrThrow4);
               String blocks = _cursor.isNull(columnIndexOrThrow5) ? null : _cursor.getString(columnIndexOrThrow5);
               String author = _cursor.getString(columnIndexOrThrow6);
               String timestamp = _cursor.getString(columnIndexOrThrow7);
               // timestampMilli and updateMessageFlag are read as primitive longs, so these
               // columns are expected to hold values.
               long timestampMilli = _cursor.getLong(columnIndexOrThrow8);
               Long savedTimestampMilli = _cursor.isNull(columnIndexOrThrow9) ? null : Long.valueOf(_cursor.getLong(columnIndexOrThrow9));
               String subtype = _cursor.getString(columnIndexOrThrow10);
               String threadRootId = _cursor.getString(columnIndexOrThrow11);
               // 1/0 columns become booleans by comparing with 0; any non-zero value reads as
               // true.
               boolean edited = _cursor.getInt(columnIndexOrThrow12) != 0;
               boolean deleted = _cursor.getInt(columnIndexOrThrow13) != 0;
               // Each nullable column is tested with isNull before reading, so NULL is kept as
               // null instead of a number.
               Integer retryCount;
               if (_cursor.isNull(columnIndexOrThrow14)) {
                  retryCount = null;
               } else {
                  retryCount = _cursor.getInt(columnIndexOrThrow14);
               }

               String lastReplyTimestamp;
               if (_cursor.isNull(columnIndexOrThrow15)) {
                  lastReplyTimestamp = null;
               } else {
                  lastReplyTimestamp = _cursor.getString(columnIndexOrThrow15);
               }

               Long threadLastReplyTimestamp;
               if (_cursor.isNull(columnIndexOrThrow16)) {
                  threadLastReplyTimestamp = null;
               } else {
                  threadLastReplyTimestamp = _cursor.getLong(columnIndexOrThrow16);
               }

               String lastMarkTimestamp;
               if (_cursor.isNull(columnIndexOrThrow17)) {
                  lastMarkTimestamp = null;
               } else {
                  lastMarkTimestamp = _cursor.getString(columnIndexOrThrow17);
               }

               Long threadLastMarkTimestamp;
               if (_cursor.isNull(columnIndexOrThrow18)) {
                  threadLastMarkTimestamp = null;
               } else {
                  threadLastMarkTimestamp = _cursor.getLong(columnIndexOrThrow18);
               }

               Integer repliesCount;
               if (_cursor.isNull(columnIndexOrThrow19)) {
                  repliesCount = null;
               } else {
                  repliesCount = _cursor.getInt(columnIndexOrThrow19);
               }

               String localId;
               if (_cursor.isNull(columnIndexOrThrow20)) {
                  localId = null;
               } else {
                  localId = _cursor.getString(columnIndexOrThrow20);
               }

               // Two steps keep the three states of isFollowing: NULL gives null, 0 gives false
               // and any other value true, e.g. 1 gives true.
               Integer isFollowingValue;
               if (_cursor.isNull(columnIndexOrThrow21)) {
                  isFollowingValue = null;
               } else {
                  isFollowingValue = _cursor.getInt(columnIndexOrThrow21);
               }

               Boolean isFollowing;
               if (isFollowingValue == null) {
                  isFollowing = null;
               } else {
                  isFollowing = isFollowingValue.intValue() != 0;
               }

               boolean replySentToChannel = _cursor.getInt(columnIndexOrThrow22) != 0;
               String rootMessageText;
               if (_cursor.isNull(columnIndexOrThrow23)) {
                  rootMessageText = null;
               } else {
                  rootMessageText = _cursor.getString(columnIndexOrThrow23);
               }

               long updateMessageFlag = _cursor.getLong(columnIndexOrThrow24);
               String authorType = _cursor.getString(columnIndexOrThrow25);
               boolean isEphemeralMessage = _cursor.getInt(columnIndexOrThrow26) != 0;
               boolean markedAsUnread = _cursor.getInt(columnIndexOrThrow27) != 0;
               String authorAppId = _cursor.isNull(columnIndexOrThrow28) ? null : _cursor.getString(columnIndexOrThrow28);
               // draftId starts as null and is set only when the column holds a value.
               String draftId = null;
               if (!_cursor.isNull(columnIndexOrThrow29)) {
                  draftId = _cursor.getString(columnIndexOrThrow29);
               }

               // Argument order must match the MessageEntity constructor, which is also the column
               // order used by MessageInsertAdapter.
               messageEntity = new MessageEntity(messageId, workspaceId, channelId, text, blocks, author, timestamp, timestampMilli,
                       savedTimestampMilli, subtype, threadRootId, edited, deleted, retryCount, lastReplyTimestamp, threadLastReplyTimestamp,
                       lastMarkTimestamp, threadLastMarkTimestamp, repliesCount, localId, isFollowing, replySentToChannel, rootMessageText,
                       updateMessageFlag, authorType, isEphemeralMessage, markedAsUnread, authorAppId, draftId);
            }

            // Reached only when mapping succeeds; a throw above skips it, and endTransaction then
            // rolls the transaction back.
            database.setTransactionSuccessful();
            return messageEntity;
         } finally {
            // The cursor is closed and the query released before the transaction ends, even if a
            // read throws.
            _cursor.close();
            query.release();
         }
      } finally {
         database.endTransaction();
      }
   }
}
