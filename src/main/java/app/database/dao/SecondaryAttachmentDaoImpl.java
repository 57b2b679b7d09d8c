/*
 * Stores and removes the attachment rows of messages in secondary_attachment, running each
 * operation as a coroutine on Room's executor. Writes go through a reusable insertion adapter, a
 * shared delete-by-message statement or statements compiled per call, and each opens its own
 * transaction. Reads are handed to the loader of the SavedItemDaoImpl built in the constructor,
 * which also supplies the converter that turns the fields list into JSON text.
 * deleteAndInsertAttachmentsForMessages is the one operation that groups several steps, running
 * the interface's default body inside a single suspending transaction.
 */
package app.database.dao;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.SecondaryAttachmentEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data access for the secondary_attachment table. Rows are read through the shared loader of
 * SavedItemDaoImpl.
 */
public final class SecondaryAttachmentDaoImpl implements SecondaryAttachmentDao {
  public final RoomDatabase __db;

  /**
   * A separate SavedItemDaoImpl on the same database. This class uses its loadSecondaryAttachments
   * loader and its attachmentFieldsConverter instead of reading cursors or serializing fields
   * itself.
   */
  public final SavedItemDaoImpl __relations;

  public final EntityInsertionAdapter<SecondaryAttachmentEntity> __insertionAdapterOfSecondaryAttachmentEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAttachmentsForMessage;

  public SecondaryAttachmentDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__relations = new SavedItemDaoImpl(database);
    this.__insertionAdapterOfSecondaryAttachmentEntity = new EntityInsertionAdapter<SecondaryAttachmentEntity>(database) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 leaves its key to the
        // database, while any other id is written as given. OR REPLACE then overwrites any
        // existing row that conflicts with the new one instead of failing the insert.
        return "INSERT OR REPLACE INTO `secondary_attachment` (`id`,`workspaceId`,`messageId`,`channelId`,`color`,`pretext`,`authorName`,`authorLink`,`authorIcon`,`thumbnailUrl`,`imageUrl`,`fallback`,`fields`,`footer`,`footerIcon`,`text`,`title`,`titleLink`,`ts`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, SecondaryAttachmentEntity entity) {
        // Positions 1 to 19 follow the column list in createQuery. Reordering one without the
        // other stores values in the wrong columns, and SQLite checks no names.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getWorkspaceId());
        statement.bindString(3, entity.getMessageId());
        statement.bindString(4, entity.getChannelId());
        __bindNullable(statement, 5, entity.getColor());
        __bindNullable(statement, 6, entity.getPretext());
        __bindNullable(statement, 7, entity.getAuthorName());
        __bindNullable(statement, 8, entity.getAuthorLink());
        __bindNullable(statement, 9, entity.getAuthorIcon());
        __bindNullable(statement, 10, entity.getThumbnailUrl());
        __bindNullable(statement, 11, entity.getImageUrl());
        __bindNullable(statement, 12, entity.getFallback());
        // The fields list is stored as JSON text produced by the converter's adapter. A null list
        // is bound as NULL instead of being passed to the adapter.
        __bindNullable(statement, 13, entity.getFields() == null ? null : __relations.attachmentFieldsConverter.getAdapter().toJson(entity.getFields()));
        __bindNullable(statement, 14, entity.getFooter());
        __bindNullable(statement, 15, entity.getFooterIcon());
        __bindNullable(statement, 16, entity.getText());
        __bindNullable(statement, 17, entity.getTitle());
        __bindNullable(statement, 18, entity.getTitleLink());
        // ts is a boxed Long, so null needs its own branch; unboxing a null into bindLong would
        // throw.
        if (entity.getTs() == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, entity.getTs());
        }
      }
    };
    // SharedSQLiteStatement compiles this DELETE once and hands the same statement out again after
    // release, so every acquire must be paired with a release.
    this.__preparedStmtOfDeleteAttachmentsForMessage = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM secondary_attachment WHERE messageId = ?";
      }
    };
  }

  /**
   * Shared binder for the nullable text columns, positions 5 to 18 except the converted fields at
   * 13, which passes its JSON or null through it too.
   */
  private static void __bindNullable(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  @Override
  public final Object deleteAndInsertAttachmentsForMessages(final List<String> messageIds, final List<SecondaryAttachmentEntity> attachments, Continuation<? super Unit> continuation) {
    // withTransaction runs the interface's default body inside one suspending transaction. Its
    // deletes and inserts therefore commit together or, if anything in it throws, are all rolled
    // back.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> SecondaryAttachmentDao.DefaultImpls.deleteAndInsertAttachmentsForMessages(SecondaryAttachmentDaoImpl.this, messageIds, attachments, __cont), continuation);
  }

  @Override
  public final Object findAttachments(final String messageId, Continuation<? super List<SecondaryAttachmentEntity>> continuation) {
    // The true flag makes Room run the callable inside a transaction, so the loader's reads all
    // see one state of the table.
    return CoroutinesRoom.execute(__db, true, new Callable<List<SecondaryAttachmentEntity>>() {
      @Override
      public List<SecondaryAttachmentEntity> call() {
        final ArrayMap<String, ArrayList<SecondaryAttachmentEntity>> _collectionAttachments = new ArrayMap<>();
        // Seeding the map with the message id and an empty list gives the loader a key to query
        // and a list to fill. The value returned is that entry after loading.
        _collectionAttachments.put(messageId, new ArrayList<>());
        __relations.loadSecondaryAttachments(_collectionAttachments);
        return _collectionAttachments.get(messageId);
      }
    }, continuation);
  }

  @Override
  public final Object insertAttachments(final List<SecondaryAttachmentEntity> attachments, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The whole list is inserted in one transaction. If any row fails, endTransaction runs
        // without setTransactionSuccessful and none of the rows remain.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSecondaryAttachmentEntity.insert(attachments);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteAttachmentsForMessage(final String messageId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is bound before the transaction starts. The outer finally returns it to
        // the shared pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAttachmentsForMessage.acquire();
        _stmt.bindString(1, messageId);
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
          __preparedStmtOfDeleteAttachmentsForMessage.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public final Object deleteAttachmentsForMessages(final List<String> messageIds, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM secondary_attachment WHERE messageId IN (");
        // One placeholder is added per id, and the ids are bound in list order from index 1. For
        // ids a, b, c the text becomes "messageId IN (?,?,?)", with a at 1, b at 2 and c at 3. An
        // empty list yields "IN ()".
        StringUtil.appendPlaceholders(_stringBuilder, messageIds.size());
        _stringBuilder.append(")");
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
  public final Object deleteAttachmentsForChannel(final String channelId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // Unlike the per-message delete, this statement is compiled anew on each call instead of
        // being taken from a shared pool.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM secondary_attachment WHERE channelId = ?");
        _stmt.bindString(1, channelId);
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
        // Removes every attachment row of the workspace, whatever message or channel it belongs
        // to.
        final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM secondary_attachment WHERE workspaceId = ?");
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
}
