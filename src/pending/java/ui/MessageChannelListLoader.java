/*
 * Loads pinned-message rows inside a transaction and pairs each with its MessageEmbedded. A first
 * pass over the cursor collects every messageId as a key in an ArrayMap, the DAO's
 * loadEmbeddedMessages receives that map once, and a second pass builds each PinnedMessageEntity
 * and looks its message up in the map. The query is kept across calls and released only on
 * finalization.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.collection.ArrayMap;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.channel.embedded.MessageEmbedded;
import app.channel.embedded.PinnedMessageInChannelDetailsEmbedded;
import app.entities.PinnedMessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageChannelListLoader implements Callable {
  public final RoomSQLiteQuery query;
  public final EventHandler dao;

  public MessageChannelListLoader(EventHandler dao, RoomSQLiteQuery query) {
    this.query = query;
    this.dao = dao;
  }

  @Override
  public final Object call() {
    final List<PinnedMessageInChannelDetailsEmbedded> _result;
    RoomDatabase __db = dao.database;
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, query, true);
      try {
        final int _cursorMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
        final int _cursorWorkspaceUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceUserId");
        final int _cursorChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
        final int _cursorWorkspaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "workspaceId");
        final ArrayMap<String, MessageEmbedded> _collectionMessage = new ArrayMap<String, MessageEmbedded>();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorMessageId);
          // Each key starts with a null value; repeated messageIds collapse into one key, so the
          // batch load sees each id once.
          _collectionMessage.put(_tmpKey, null);
        }
        // Rewinds to before the first row so the second moveToNext loop starts at row zero;
        // without it the loop would find the cursor past the end and return an empty list.
        _cursor.moveToPosition(-1);
        // Runs after the key pass and before mapping, because the lookups in the loop below read
        // this map after the call returns.
        dao.loadEmbeddedMessages(_collectionMessage);
        final List<PinnedMessageInChannelDetailsEmbedded> _result_1 = new ArrayList<PinnedMessageInChannelDetailsEmbedded>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final PinnedMessageInChannelDetailsEmbedded _item;
          final PinnedMessageEntity _tmpPinned;
          final String _tmpMessageId;
          _tmpMessageId = _cursor.getString(_cursorMessageId);
          final String _tmpWorkspaceUserId;
          _tmpWorkspaceUserId = _cursor.getString(_cursorWorkspaceUserId);
          final String _tmpChannelId;
          _tmpChannelId = _cursor.getString(_cursorChannelId);
          final String _tmpWorkspaceId;
          _tmpWorkspaceId = _cursor.getString(_cursorWorkspaceId);
          _tmpPinned = new PinnedMessageEntity(_tmpMessageId,_tmpWorkspaceUserId,_tmpChannelId,_tmpWorkspaceId);
          final MessageEmbedded _tmpMessage;
          final String _tmpKey_1;
          _tmpKey_1 = _cursor.getString(_cursorMessageId);
          // A key whose value is still null after the batch load produces a pair with a null
          // message; the row is not skipped.
          _tmpMessage = _collectionMessage.get(_tmpKey_1);
          _item = new PinnedMessageInChannelDetailsEmbedded(_tmpPinned,_tmpMessage);
          _result_1.add(_item);
        }
        _result = _result_1;
        __db.setTransactionSuccessful();
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  /**
   * Releasing only here keeps the query usable for repeated runs of call.
   */
  @Override
  public final void finalize() {
    query.release();
  }
}
