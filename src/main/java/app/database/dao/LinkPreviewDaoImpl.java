/*
 * Writes and reads link previews in the link_preview table through Room, binding the 28 columns of
 * a LinkPreviewEntity by position on insert and reading them back by column name. The two user-id
 * lists pass through StringListTypeConverter in both directions. Deletes pick previews by message
 * ids, by channel or by workspace; the channel delete reuses one SharedSQLiteStatement, while the
 * other deletes compile their statement on each call. Each write runs in its own transaction on
 * Room's coroutine executor, and deleteAndInsertLinkPreviews wraps the default body of the
 * interface in withTransaction.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.LinkPreviewEntity;
import app.entity.StringListTypeConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the link_preview table. Previews belong to a message; the two user-id
 * lists are stored as JSON arrays.
 */
public final class LinkPreviewDaoImpl implements LinkPreviewDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<LinkPreviewEntity> __insertionAdapterOfLinkPreviewEntity;

  /**
   * Compiled once and handed out by acquire; each acquire must be matched by a release, so that
   * the next caller can take the statement.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByChannel;

  public LinkPreviewDaoImpl(RoomDatabase database) {
    this.__db = database;
    // With OR REPLACE, a preview that conflicts on a key overwrites the stored row instead of
    // failing.
    this.__insertionAdapterOfLinkPreviewEntity = new EntityInsertionAdapter<LinkPreviewEntity>(database) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `link_preview` (`id`,`messageId`,`workspaceId`,`channelId`,`rootMessageId`,`rootChannelId`,`author`,`authorUrl`,`contentLength`,`description`,`expandedBy`,`height`,`hiddenBy`,`html`,`iconHeight`,`iconUrl`,`iconWidth`,`order`,`providerName`,`thumbnailHeight`,`thumbnailUrl`,`thumbnailWidth`,`title`,`type`,`url`,`version`,`width`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, LinkPreviewEntity entity) {
        // Positions 1 to 6, 24, 25 and 28 are bound with no NULL check, while nullable text and
        // integers go through bindText and bindInt.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getMessageId());
        statement.bindString(3, entity.getWorkspaceId());
        statement.bindString(4, entity.getChannelId());
        statement.bindString(5, entity.getRootMessageId());
        statement.bindString(6, entity.getRootChannelId());
        bindText(statement, 7, entity.getAuthor());
        bindText(statement, 8, entity.getAuthorUrl());
        bindInt(statement, 9, entity.getContentLength());
        bindText(statement, 10, entity.getDescription());
        // Stored as converter text and read back in readRow through
        // StringListTypeConverter.fromString, so the two directions must agree on the format.
        statement.bindString(11, StringListTypeConverter.toString(entity.getExpandedBy()));
        bindInt(statement, 12, entity.getHeight());
        statement.bindString(13, StringListTypeConverter.toString(entity.getHiddenBy()));
        bindText(statement, 14, entity.getHtml());
        bindInt(statement, 15, entity.getIconHeight());
        bindText(statement, 16, entity.getIconUrl());
        bindInt(statement, 17, entity.getIconWidth());
        bindInt(statement, 18, entity.getOrder());
        bindText(statement, 19, entity.getProviderName());
        bindInt(statement, 20, entity.getThumbnailHeight());
        bindText(statement, 21, entity.getThumbnailUrl());
        bindInt(statement, 22, entity.getThumbnailWidth());
        bindText(statement, 23, entity.getTitle());
        statement.bindString(24, entity.getType());
        statement.bindString(25, entity.getUrl());
        bindText(statement, 26, entity.getVersion());
        bindInt(statement, 27, entity.getWidth());
        statement.bindLong(28, entity.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteByChannel = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM link_preview WHERE channelId=?";
      }
    };
  }

  /**
   * Binds SQL NULL for a null string, so that optional text columns stay empty rather than being
   * bound as text.
   */
  private static void bindText(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /**
   * A non-null Integer is unboxed and widened to long, while null binds NULL instead of throwing
   * on unboxing.
   */
  private static void bindInt(SupportSQLiteStatement statement, int index, Integer value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, value);
    }
  }

  /**
   * Deletes the previews of the given messages.
   */
  @Override
  public final Object deleteLinkPreviewsByIds(final String[] messageIds, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM link_preview WHERE messageId IN (");
        // One placeholder per id: three ids build "IN (?,?,?)", bound at 1, 2 and 3, and an empty
        // array builds "IN ()", which matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, messageIds.length);
        _stringBuilder.append(")");
        // Built and compiled inside the callable because the SQL text depends on the length of the
        // array.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : messageIds) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object insertLinkPreviews(final LinkPreviewEntity[] linkPreviews, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.beginTransaction();
        try {
          // The whole array goes in one transaction, so if any row throws, none of them stay.
          __insertionAdapterOfLinkPreviewEntity.insert(linkPreviews);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object findLinkPreviewsByMessageId(String messageId, Continuation<? super List<LinkPreviewEntity>> continuation) {
    // Bound before the callable runs and released in its finally after the single run, so this
    // query is never reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM link_preview WHERE messageId = ?", 1);
    _statement.bindString(1, messageId);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<LinkPreviewEntity>>() {
      @Override
      public List<LinkPreviewEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<LinkPreviewEntity> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // readRow finds each column by name, so SELECT * works whatever the stored column
            // order.
            _result.add(readRow(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Runs the given channel delete statement: the previews of every message of that channel go.
   */
  @Override
  public final Object deleteLinkPreviewsByMessageId(final String channelId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The outer finally hands the statement back to the shared slot even when the delete or
        // the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByChannel.acquire();
        // Binding on each acquire replaces whatever the previous caller bound.
        _stmt.bindString(1, channelId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByChannel.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Deletes the previews of every message of the workspace.
   */
  @Override
  public final Object deletePreviewsFromWorkspace(final String workspaceId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Compiled again on each call, unlike the shared channel delete.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM link_preview WHERE workspaceId = ?");
        _stmt.bindString(1, workspaceId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteByWorkspaceId(final String workspaceId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Runs the same SQL as deletePreviewsFromWorkspace.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM link_preview WHERE workspaceId = ?");
        _stmt.bindString(1, workspaceId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteAndInsertLinkPreviews(final List<String> ids, final List<LinkPreviewEntity> linkPreviews, Continuation<? super Unit> continuation) {
    // withTransaction runs the default body of the interface in one transaction, so a failure at
    // any step rolls back all of its changes.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LinkPreviewDao.DefaultImpls.deleteAndInsertLinkPreviews(LinkPreviewDaoImpl.this, ids, linkPreviews, __cont), continuation);
  }

  /**
   * Looks the column up by name on every call, so readRow performs 28 lookups per row; a missing
   * column throws IllegalArgumentException, and NULL maps to null.
   */
  private static Integer readInt(Cursor _cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
    return _cursor.isNull(index) ? null : _cursor.getInt(index);
  }

  /**
   * A NULL column gives null rather than text, which is what the nullable fields of the entity
   * receive.
   */
  private static String readText(Cursor _cursor, String column) {
    final int index = CursorUtil.getColumnIndexOrThrow(_cursor, column);
    return _cursor.isNull(index) ? null : _cursor.getString(index);
  }

  private static LinkPreviewEntity readRow(Cursor _cursor) {
    // Arguments follow the constructor order, which is not the insert's column order; timestamp is
    // read with getLong without a NULL check.
    return new LinkPreviewEntity(
        readText(_cursor, "id"),
        readText(_cursor, "messageId"),
        readText(_cursor, "workspaceId"),
        readText(_cursor, "channelId"),
        readText(_cursor, "rootMessageId"),
        readText(_cursor, "rootChannelId"),
        readText(_cursor, "author"),
        readText(_cursor, "authorUrl"),
        readInt(_cursor, "contentLength"),
        readText(_cursor, "description"),
        StringListTypeConverter.fromString(readText(_cursor, "expandedBy")),
        readInt(_cursor, "height"),
        StringListTypeConverter.fromString(readText(_cursor, "hiddenBy")),
        readText(_cursor, "html"),
        readInt(_cursor, "iconHeight"),
        readText(_cursor, "iconUrl"),
        readInt(_cursor, "iconWidth"),
        readInt(_cursor, "order"),
        readText(_cursor, "providerName"),
        readInt(_cursor, "thumbnailHeight"),
        readText(_cursor, "thumbnailUrl"),
        readInt(_cursor, "thumbnailWidth"),
        readText(_cursor, "title"),
        readText(_cursor, "type"),
        readText(_cursor, "url"),
        readText(_cursor, "version"),
        readInt(_cursor, "width"),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp")));
  }
}
