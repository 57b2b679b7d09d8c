/*
 * Maps every row of a scheduled-message query into a ScheduledMessageEntity and returns the list.
 * call opens a transaction on the DAO's database, looks up the column indexes once and reads all
 * rows. It marks the transaction successful only after the whole cursor is read. The query is kept
 * between calls and released in finalize.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entities.ScheduledMessageEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ScheduledMessageLoader2 implements Callable {
   public final ScheduledMessageDao dao;
   public final RoomSQLiteQuery query;

   public ScheduledMessageLoader2(ScheduledMessageDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() {
      RoomDatabase __db = this.dao.db;
      // Reading inside a transaction gives one consistent view of the table. An exception before
      // setTransactionSuccessful leaves the flag unset, so endTransaction rolls back.
      __db.beginTransaction();

      ArrayList<ScheduledMessageEntity> _result;
      try {
         Cursor _cursor = DBUtil.query(__db, this.query, false);

         try {
            // Each index lookup throws if its column is missing from the result, so the query must
            // select all ten of these columns.
            int _cursorIndexOfScheduledMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduledMessageId");
            int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            int _cursorIndexOfBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "blocks");
            int _cursorIndexOfSendAt = CursorUtil.getColumnIndexOrThrow(_cursor, "sendAt");
            int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
            int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
            int _cursorIndexOfRecurrenceType = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrenceType");
            int _cursorIndexOfEndAfterOccurrences = CursorUtil.getColumnIndexOrThrow(_cursor, "endAfterOccurrences");
            int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            _result = new ArrayList<>(_cursor.getCount());

            while (_cursor.moveToNext()) {
               String scheduledMessageId = _cursor.getString(_cursorIndexOfScheduledMessageId);
               String text = _cursor.getString(_cursorIndexOfText);
               String author = _cursor.getString(_cursorIndexOfAuthor);
               String blocks;
               // blocks and recurrenceType are the only columns checked with isNull, so they are
               // the only fields that may reach the entity as null.
               if (_cursor.isNull(_cursorIndexOfBlocks)) {
                  blocks = null;
               } else {
                  blocks = _cursor.getString(_cursorIndexOfBlocks);
               }

               // sendAt and endDate are read as longs and endAfterOccurrences as an int, each
               // without an isNull check.
               long sendAt = _cursor.getLong(_cursorIndexOfSendAt);
               String workspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
               String channelId = _cursor.getString(_cursorIndexOfChannelId);
               String recurrenceType;
               if (_cursor.isNull(_cursorIndexOfRecurrenceType)) {
                  recurrenceType = null;
               } else {
                  recurrenceType = _cursor.getString(_cursorIndexOfRecurrenceType);
               }

               int endAfterOccurrences = _cursor.getInt(_cursorIndexOfEndAfterOccurrences);
               long endDate = _cursor.getLong(_cursorIndexOfEndDate);
               // Arguments follow the ScheduledMessageEntity constructor order. Reordering
               // same-typed values would still compile but would misplace the data.
               _result.add(new ScheduledMessageEntity(scheduledMessageId, text, author, blocks, sendAt, workspaceId, channelId, recurrenceType, endAfterOccurrences, endDate));
            }

            __db.setTransactionSuccessful();
         } finally {
            _cursor.close();
         }
      } finally {
         __db.endTransaction();
      }

      return _result;
   }

   @Override
   public final void finalize() {
      // Keeping the release here lets repeated calls reuse the same query object.
      this.query.release();
   }
}
