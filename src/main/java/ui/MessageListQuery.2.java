package ui;

import android.database.Cursor;

import androidx.room.v_2;
import androidx.room.z_2;
import app.livekit.CursorUtil;
import app.livekit.DbUtil;
import app.entities.MessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every row of the bound query to a MessageEntity in cursor order. An empty result gives an
 * empty list, never null.
 */
public final class MessageListQuery implements Callable<List<MessageEntity>> {
   public final z_2 $query;

   public final MessageDao_Impl messageDao;

   public MessageListQuery(MessageDao_Impl messageDao, z_2 query) {
      this.messageDao = messageDao;
      this.$query = query;
   }

   @Override
   public List<MessageEntity> call() {
      z_2 query = this.$query;
      v_2 database = this.messageDao.database;
      // The whole read runs in a transaction. The outer finally always ends it, even when mapping
      // throws.
      database.beginTransaction();
      try {
         Cursor _cursor = DbUtil.query(database, query, false);
         try {
            // Indices are looked up once by name, so the SELECT column order does not matter, and
            // the loop reuses them for every row.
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
            // The capacity is the cursor's row count, so the list holds every row without
            // regrowing.
            ArrayList<MessageEntity> _result2 = new ArrayList<>(_cursor.getCount());

            // moveToNext from the cursor's initial position visits each row once, starting with
            // the first.
            while (_cursor.moveToNext()) {
               String messageId = _cursor.getString(columnIndexOrThrow);
               String workspaceId = _cursor.getString(columnIndexOrThrow2);
               String channelId = _cursor.getString(columnIndexOrThrow3);
               String text = _cursor.getString(columnIndexOrThrow4);
               String blocks = _cursor.isNull(columnIndexOrThrow5) ? null : _cursor.getString(columnIndexOrThrow5);
               String author = _cursor.getString(columnIndexOrThrow6);
               String timestamp = _cursor.getString(columnIndexOrThrow7);
               long timestampMilli = _cursor.getLong(columnIndexOrThrow8);
               Long savedTimestampMilli = _cursor.isNull(columnIndexOrThrow9) ? null : Long.valueOf(_cursor.getLong(columnIndexOrThrow9));
               String subtype = _cursor.getString(columnIndexOrThrow10);
               String threadRootId = _cursor.getString(columnIndexOrThrow11);

               // Stored as an integer: 0 is false, and any other value is true.
               boolean edited = _cursor.getInt(columnIndexOrThrow12) != 0;

               boolean deleted = _cursor.getInt(columnIndexOrThrow13) != 0;

               // Nullable columns are checked with isNull first, so NULL maps to null rather than
               // a default value.
               Integer retryCount = _cursor.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(_cursor.getInt(columnIndexOrThrow14));

               String lastReplyTimestamp = _cursor.isNull(columnIndexOrThrow15) ? null : _cursor.getString(columnIndexOrThrow15);

               Long threadLastReplyTimestamp = _cursor.isNull(columnIndexOrThrow16) ? null : Long.valueOf(_cursor.getLong(columnIndexOrThrow16));

               String lastMarkTimestamp = _cursor.isNull(columnIndexOrThrow17) ? null : _cursor.getString(columnIndexOrThrow17);

               Long threadLastMarkTimestamp = _cursor.isNull(columnIndexOrThrow18) ? null : Long.valueOf(_cursor.getLong(columnIndexOrThrow18));

               Integer repliesCount = _cursor.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(_cursor.getInt(columnIndexOrThrow19));

               String localId = _cursor.isNull(columnIndexOrThrow20) ? null : _cursor.getString(columnIndexOrThrow20);

               // isFollowing has three states. NULL stays null, which is distinct from false.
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
               String rootMessageText = _cursor.isNull(columnIndexOrThrow23) ? null : _cursor.getString(columnIndexOrThrow23);
               long updateMessageFlag = _cursor.getLong(columnIndexOrThrow24);
               String authorType = _cursor.getString(columnIndexOrThrow25);

               boolean isEphemeralMessage = _cursor.getInt(columnIndexOrThrow26) != 0;

               boolean markedAsUnread = _cursor.getInt(columnIndexOrThrow27) != 0;

               String authorAppId = _cursor.isNull(columnIndexOrThrow28) ? null : _cursor.getString(columnIndexOrThrow28);

               String draftId = _cursor.isNull(columnIndexOrThrow29) ? null : _cursor.getString(columnIndexOrThrow29);

               // The argument order must match the MessageEntity constructor. Many neighbouring
               // arguments share a type, so a swap would still compile.
               MessageEntity messageEntity = new MessageEntity(messageId, workspaceId, channelId, text, blocks, author, timestamp, timestampMilli,
                       savedTimestampMilli, subtype, threadRootId, edited, deleted, retryCount, lastReplyTimestamp, threadLastReplyTimestamp,
                       lastMarkTimestamp, threadLastMarkTimestamp, repliesCount, localId, isFollowing, replySentToChannel, rootMessageText,
                       updateMessageFlag, authorType, isEphemeralMessage, markedAsUnread, authorAppId, draftId);
               _result2.add(messageEntity);
            }

            // Reached only after every row is mapped. A failure on any row returns no list.
            database.setTransactionSuccessful();
            return _result2;
         } finally {
            // The cursor is closed before endTransaction runs, on both success and failure.
            _cursor.close();
            query.i();
         }
      } finally {
         database.endTransaction();
      }
   }
}
