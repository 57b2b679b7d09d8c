/*
 * Reads draft messages, and in the nested Entities class plain message rows, each inside a
 * transaction on the DAO's database. The outer call runs the query and collects draft ids and
 * channel ids as keys in four ArrayMaps. It then hands those maps to the DAO's setters, rewinds
 * the cursor and builds one DraftMessageEmbedded per row, from the entity plus the attachments,
 * remote files, channel and users found under its keys. Entities maps each row to a MessageEntity
 * with no related data. The outer query object is released only in finalize, while Entities
 * releases its query as soon as its cursor is closed.
 */
package ui;

import app.entities.MessageEntity;
import androidx.room.RoomDatabase;
import android.database.Cursor;
import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.RoomSQLiteQuery;
import app.attachment2.AttachmentItem;
import app.attachment2.RemoteFile2;
import com.alrilia.feature.database.embedded.User;
import app.channel.embedded.ChannelWithUsers;
import app.channel.embedded.DraftMessageEmbedded;
import app.entity.StringListTypeConverter;
import app.entities.DraftMessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * call does not release its query, so the same instance can be called again; the release happens
 * in finalize.
 */
public final class MessageListQuery implements Callable {
  /**
   * Supplies the database for the transaction and the setters that receive the key maps.
   */
  public final MessageDao2 dao;

  public MessageListQuery(MessageDao2 dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  /**
   * The bound query that every call runs; it is released only in finalize.
   */
  public final RoomSQLiteQuery query;

  @Override
  public final Object call() {
    // The transaction opens before the query, so the read, the setter calls and the building of
    // results all happen in one transaction, which commits only after every row is built.
    dao.database.beginTransaction();
    try {
      final var _cursor = DBUtil.query(dao.database, query, true);
      try {
        // Column indexes are resolved by name once; if any of these ten is missing from the
        // result, IllegalArgumentException is thrown before any row is read.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
        final int _cursorIndexOfWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
        final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
        final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "threadId");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final int _cursorIndexOfBlocks = CursorUtil.getColumnIndexOrThrow(_cursor, "blocks");
        final int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMillis");
        final int _cursorIndexOfAlsoSendToChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "alsoSendToChannel");
        final int _cursorIndexOfFileIds = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIds");
        // Attachments, remote files and users are keyed by the draft id column; the channel map is
        // keyed by channelId, which may be NULL.
        final var _collectionAttachments = new ArrayMap<java.lang.String, java.util.ArrayList< AttachmentItem>>();
        final var _collectionRemoteFiles = new ArrayMap<java.lang.String, java.util.ArrayList< RemoteFile2>>();
        final var _collectionChannel = new ArrayMap<java.lang.String, ChannelWithUsers>();
        final var _collectionUsers = new ArrayMap<java.lang.String, java.util.ArrayList<User>>();
        // First pass: collect the keys of the related rows, which are then loaded in bulk.
        while (_cursor.moveToNext()) {
          // Each id gets one empty list even if it repeats on several rows, so a draft with no
          // related rows ends up with an empty list rather than null.
          java.lang.String _cursor1;
          _cursor1 = _cursor.getString(_cursorIndexOfId);
          if (_collectionAttachments.containsKey(_cursor1) == false) {
            _collectionAttachments.put(_cursor1, new ArrayList<AttachmentItem>());
          }
          java.lang.String _cursor2;
          _cursor2 = _cursor.getString(_cursorIndexOfId);
          if (_collectionRemoteFiles.containsKey(_cursor2) == false) {
            _collectionRemoteFiles.put(_cursor2, new ArrayList<RemoteFile2>());
          }
          java.lang.String _cursor3;
          // A NULL channelId adds no key, so drafts without a channel skip the channel map
          // entirely.
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _cursor3 = null;
          } else {
            _cursor3 = _cursor.getString(_cursorIndexOfChannelId);
          }
          // Unlike the other maps, put runs here without a containsKey check. That does no harm,
          // because the value is always null, and a repeated channel id just overwrites null with
          // null.
          if (_cursor3 != null) {
            _collectionChannel.put(_cursor3, null);
          }
          java.lang.String _cursor4;
          _cursor4 = _cursor.getString(_cursorIndexOfId);
          if (_collectionUsers.containsKey(_cursor4) == false) {
            _collectionUsers.put(_cursor4, new ArrayList<User>());
          }
        }
        // This rewinds, so the second loop reads every row again from the top. The setters below
        // run after all keys exist and before any draft is built.
        _cursor.moveToPosition(-1);
        dao.setAttachments(_collectionAttachments);
        dao.setRemoteFiles(_collectionRemoteFiles);
        dao.setChannels(_collectionChannel);
        dao.setUsers(_collectionUsers);
        // Holds one DraftMessageEmbedded per row, in cursor order, with capacity set from the row
        // count.
        final var _result = new ArrayList<DraftMessageEmbedded>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final DraftMessageEntity _item;
          final java.lang.String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final java.lang.String _tmpLocalId;
          // localId, channelId, threadId, text and blocks are nullable and are checked with
          // isNull; id, workspaceId, timestampMillis, the flag and fileIds are read directly.
          if (_cursor.isNull(_cursorIndexOfLocalId)) {
            _tmpLocalId = null;
          } else {
            _tmpLocalId = _cursor.getString(_cursorIndexOfLocalId);
          }
          final java.lang.String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorIndexOfWorkspaceId);
          final java.lang.String _tmpChannelId;
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _tmpChannelId = null;
          } else {
            _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
          }
          final java.lang.String _tmpThreadId;
          if (_cursor.isNull(_cursorIndexOfThreadId)) {
            _tmpThreadId = null;
          } else {
            _tmpThreadId = _cursor.getString(_cursorIndexOfThreadId);
          }
          final java.lang.String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final java.lang.String _tmpBlocks;
          if (_cursor.isNull(_cursorIndexOfBlocks)) {
            _tmpBlocks = null;
          } else {
            _tmpBlocks = _cursor.getString(_cursorIndexOfBlocks);
          }
          final long _tmpTimestampMillis;
          _tmpTimestampMillis = _cursor.getLong(_cursorIndexOfTimestampMillis);
          final boolean _tmpAlsoSendToChannel;
          final int _tmp;
          // The flag is stored as an integer: 0 means false and any other value true, so 1 gives
          // true.
          _tmp = _cursor.getInt(_cursorIndexOfAlsoSendToChannel);
          _tmpAlsoSendToChannel = _tmp != 0;
          final java.util.ArrayList _tmpFileIds;
          final java.lang.String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfFileIds);
        // fileIds is stored as one string and turned back into an ArrayList by
        // StringListTypeConverter.
        _tmpFileIds = StringListTypeConverter.fromString(_tmp_1);
        _item = new DraftMessageEntity(_tmpId, _tmpLocalId, _tmpWorkspaceId, _tmpChannelId, _tmpThreadId, _tmpText, _tmpBlocks, _tmpTimestampMillis, _tmpAlsoSendToChannel, _tmpFileIds);
        final java.util.ArrayList<AttachmentItem> _tmpAttachmentsCollection;
        // Lookups use the same id column that keyed the maps in the first pass, so each draft gets
        // the list created for its id.
        _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
        final java.util.ArrayList<RemoteFile2> _tmpRemoteFilesCollection;
        _tmpRemoteFilesCollection = _collectionRemoteFiles.get(_cursor.getString(_cursorIndexOfId));
        final ChannelWithUsers _tmpChannelCollection;
        java.lang.String _cursor5;
        // The channel key is read again in the same way as in the first pass; a NULL channelId
        // gives a null channel without touching the map.
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _cursor5 = null;
        } else {
          _cursor5 = _cursor.getString(_cursorIndexOfChannelId);
        }
        // A non-null channel id always has a key, but its value stays null unless setChannels
        // filled it.
        if (_cursor5 != null) {
          _tmpChannelCollection = _collectionChannel.get(_cursor5);
        } else {
          _tmpChannelCollection = null;
        }
        final java.util.ArrayList<User> _tmpUsersCollection;
        _tmpUsersCollection = _collectionUsers.get(_cursor.getString(_cursorIndexOfId));
        // Arguments follow DraftMessageEmbedded's constructor: entity, attachments, remote files,
        // channel, users.
        _result.add(new DraftMessageEmbedded(_item, _tmpAttachmentsCollection, _tmpRemoteFilesCollection, _tmpChannelCollection, _tmpUsersCollection));
      }
      // Marks the transaction to commit. If any step above throws, this call is skipped and
      // endTransaction rolls back.
      dao.database.setTransactionSuccessful();
      return _result;
    } finally {
      // The cursor is closed on every path, including when building a row throws.
      _cursor.close();
    }
    } finally {
      // Ends the transaction after the cursor is closed, and commits only if
      // setTransactionSuccessful ran.
      dao.database.endTransaction();
    }
  }

  /**
   * Releases the query when the object is finalized, not when call returns, so the query stays
   * usable for repeated calls until then.
   */
  @Override
  public final void finalize() {
    query.release();
  }

  /**
   * Loads plain MessageEntity rows with no related objects. Unlike the outer class, it releases
   * its query at the end of call, so each instance serves one call.
   */
  public static final class Entities implements Callable<List<MessageEntity>> {
     /**
      * The query to run; it is released in the inner finally of call.
      */
     public final RoomSQLiteQuery $query;

     /**
      * Supplies only the database; no setters are called.
      */
     public final MessageDao_Impl messageDao;

     public Entities(MessageDao_Impl messageDao, RoomSQLiteQuery query) {
        this.messageDao = messageDao;
        this.$query = query;
     }

     @Override
     public List<MessageEntity> call() {
        RoomSQLiteQuery query = this.$query;
        RoomDatabase database = this.messageDao.database;
        // Wraps the read in a transaction, like the outer call; it commits only after every row is
        // converted.
        database.beginTransaction();
        try {
           Cursor _cursor = DBUtil.query(database, query, false);
           try {
              // These use getColumnIndex, not the OrThrow form, despite the variable names, so a
              // missing column gives -1 and is not caught at this point.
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
              // Sized from the row count; the list holds one entity per row, in cursor order.
              ArrayList<MessageEntity> _result2 = new ArrayList<>(_cursor.getCount());

              while (_cursor.moveToNext()) {
                 // Non-null columns are read directly; nullable ones go through isNull, so SQL
                 // NULL becomes a Java null.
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

                 boolean edited = _cursor.getInt(columnIndexOrThrow12) != 0;

                 boolean deleted = _cursor.getInt(columnIndexOrThrow13) != 0;

                 Integer retryCount = _cursor.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(_cursor.getInt(columnIndexOrThrow14));

                 String lastReplyTimestamp = _cursor.isNull(columnIndexOrThrow15) ? null : _cursor.getString(columnIndexOrThrow15);

                 Long threadLastReplyTimestamp = _cursor.isNull(columnIndexOrThrow16) ? null : Long.valueOf(_cursor.getLong(columnIndexOrThrow16));

                 String lastMarkTimestamp = _cursor.isNull(columnIndexOrThrow17) ? null : _cursor.getString(columnIndexOrThrow17);

                 Long threadLastMarkTimestamp = _cursor.isNull(columnIndexOrThrow18) ? null : Long.valueOf(_cursor.getLong(columnIndexOrThrow18));

                 Integer repliesCount = _cursor.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(_cursor.getInt(columnIndexOrThrow19));

                 String localId = _cursor.isNull(columnIndexOrThrow20) ? null : _cursor.getString(columnIndexOrThrow20);

                 // isFollowing is read in two steps: NULL gives null, and otherwise the integer is
                 // turned into a Boolean below.
                 Integer isFollowingValue;
                 if (_cursor.isNull(columnIndexOrThrow21)) {
                    isFollowingValue = null;
                 } else {
                    isFollowingValue = _cursor.getInt(columnIndexOrThrow21);
                 }

                 // Three-state: null for NULL, false for 0 and true for any other value, such as
                 // 1.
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

                 // The entity is built with the same column-to-argument order as in
                 // MessageCursorConverter, so a change to MessageEntity's constructor must be made
                 // in both places.
                 MessageEntity messageEntity = new MessageEntity(messageId, workspaceId, channelId, text, blocks, author, timestamp, timestampMilli,
                         savedTimestampMilli, subtype, threadRootId, edited, deleted, retryCount, lastReplyTimestamp, threadLastReplyTimestamp,
                         lastMarkTimestamp, threadLastMarkTimestamp, repliesCount, localId, isFollowing, replySentToChannel, rootMessageText,
                         updateMessageFlag, authorType, isEphemeralMessage, markedAsUnread, authorAppId, draftId);
                 _result2.add(messageEntity);
              }

              // Commits only after all rows are built; an exception above skips this and the
              // transaction rolls back.
              database.setTransactionSuccessful();
              return _result2;
           } finally {
              _cursor.close();
              // Releasing here, after the cursor is closed, ends this query's use; the outer class
              // instead waits for finalize.
              query.release();
           }
        } finally {
           // Runs last, after the cursor is closed and the query released; without
           // setTransactionSuccessful the transaction rolls back.
           database.endTransaction();
        }
     }
  }
}
