package ui;

import androidx.room.RoomSQLiteQuery;
import app.attachment2.AttachmentItem;
import app.attachment2.RemoteFile2;
import com.alrilia.feature.database.embedded.User;
import app.channel.embedded.ChannelWithUsers;
import app.channel.embedded.DraftMessageEmbedded;
import emoji.EmojiConverter;
import app.entities.DraftMessageEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps each draft row to a DraftMessageEmbedded with its attachments, remote files, channel and
 * users. The main rows and the related rows are all read inside one transaction.
 */
public final class MessageListQuery implements Callable {
  public final MessageDao2 dao;

  public MessageListQuery(MessageDao2 dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  public final RoomSQLiteQuery query;

  @Override
  public final Object call() {
    // The transaction opens before the cursor and ends in the outer finally, after the cursor's
    // own finally has closed it.
    dao.database.beginTransaction();
    try {
      final var _cursor = a5.b_2.b(dao.database, query, true);
      try {
        final int _cursorIndexOfId = a5.a_2.b(_cursor, "id");
        final int _cursorIndexOfLocalId = a5.a_2.b(_cursor, "localId");
        final int _cursorIndexOfWorkspaceId = a5.a_2.b(_cursor, "workspaceId");
        final int _cursorIndexOfChannelId = a5.a_2.b(_cursor, "channelId");
        final int _cursorIndexOfThreadId = a5.a_2.b(_cursor, "threadId");
        final int _cursorIndexOfText = a5.a_2.b(_cursor, "text");
        final int _cursorIndexOfBlocks = a5.a_2.b(_cursor, "blocks");
        final int _cursorIndexOfTimestampMillis = a5.a_2.b(_cursor, "timestampMillis");
        final int _cursorIndexOfAlsoSendToChannel = a5.a_2.b(_cursor, "alsoSendToChannel");
        final int _cursorIndexOfFileIds = a5.a_2.b(_cursor, "fileIds");
        final var _collectionAttachments = new w.a_2<java.lang.String, java.util.ArrayList< AttachmentItem>>();
        final var _collectionRemoteFiles = new w.a_2<java.lang.String, java.util.ArrayList< RemoteFile2>>();
        final var _collectionChannel = new w.a_2<java.lang.String, ChannelWithUsers>();
        final var _collectionUsers = new w.a_2<java.lang.String, java.util.ArrayList<User>>();
        // First pass: collect the keys of the related rows, which are then loaded in bulk.
        while (_cursor.moveToNext()) {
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
          if (_cursor.isNull(_cursorIndexOfChannelId)) {
            _cursor3 = null;
          } else {
            _cursor3 = _cursor.getString(_cursorIndexOfChannelId);
          }
          if (_cursor3 != null) {
            _collectionChannel.put(_cursor3, null);
          }
          java.lang.String _cursor4;
          _cursor4 = _cursor.getString(_cursorIndexOfId);
          if (_collectionUsers.containsKey(_cursor4) == false) {
            _collectionUsers.put(_cursor4, new ArrayList<User>());
          }
        }
        // This rewinds so the second pass sees every row again. The setters must run before it
        // because it reads from these maps.
        _cursor.moveToPosition(-1);
        dao.setAttachments(_collectionAttachments);
        dao.setRemoteFiles(_collectionRemoteFiles);
        dao.setChannels(_collectionChannel);
        dao.setUsers(_collectionUsers);
        final var _result = new ArrayList<DraftMessageEmbedded>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final DraftMessageEntity _item;
          final java.lang.String _tmpId;
          // Id, workspaceId, timestampMillis, alsoSendToChannel and fileIds are read without a
          // NULL check. The other text columns fall back to null.
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final java.lang.String _tmpLocalId;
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
          _tmp = _cursor.getInt(_cursorIndexOfAlsoSendToChannel);
          // Any nonzero value means true.
          _tmpAlsoSendToChannel = _tmp != 0;
          final java.util.ArrayList _tmpFileIds;
          final java.lang.String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfFileIds);
        // File ids are stored as one string and converted into a list.
        _tmpFileIds = EmojiConverter.fromString(_tmp_1);
        _item = new DraftMessageEntity(_tmpId, _tmpLocalId, _tmpWorkspaceId, _tmpChannelId, _tmpThreadId, _tmpText, _tmpBlocks, _tmpTimestampMillis, _tmpAlsoSendToChannel, _tmpFileIds);
        final java.util.ArrayList<AttachmentItem> _tmpAttachmentsCollection;
        _tmpAttachmentsCollection = _collectionAttachments.get(_cursor.getString(_cursorIndexOfId));
        final java.util.ArrayList<RemoteFile2> _tmpRemoteFilesCollection;
        _tmpRemoteFilesCollection = _collectionRemoteFiles.get(_cursor.getString(_cursorIndexOfId));
        final ChannelWithUsers _tmpChannelCollection;
        java.lang.String _cursor5;
        // A draft with a NULL channelId gets a null channel and no map lookup.
        if (_cursor.isNull(_cursorIndexOfChannelId)) {
          _cursor5 = null;
        } else {
          _cursor5 = _cursor.getString(_cursorIndexOfChannelId);
        }
        if (_cursor5 != null) {
          _tmpChannelCollection = _collectionChannel.get(_cursor5);
        } else {
          _tmpChannelCollection = null;
        }
        final java.util.ArrayList<User> _tmpUsersCollection;
        _tmpUsersCollection = _collectionUsers.get(_cursor.getString(_cursorIndexOfId));
        _result.add(new DraftMessageEmbedded(_item, _tmpAttachmentsCollection, _tmpRemoteFilesCollection, _tmpChannelCollection, _tmpUsersCollection));
      }
      // The transaction is marked successful only after every row has been mapped. If anything
      // throws earlier, it ends unmarked.
      dao.database.setTransactionSuccessful();
      return _result;
    } finally {
      _cursor.close();
    }
    } finally {
      dao.database.endTransaction();
    }
  }

  /**
   * This runs only when the object is garbage-collected, not when call returns.
   */
  @Override
  public final void finalize() {
    query.i();
  }
}
