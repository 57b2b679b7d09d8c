/*
 * Writes one workspace read-status row through the WorkspaceDao's shared statement by binding nine
 * parameters and running executeInsert inside a transaction. workspaceId and userId are bound
 * directly, while threadId, channelId, lastMessageId and note become SQL NULL when they are null.
 * The status and the members list are serialized to text by converters, and notify is stored as 1
 * or 0. The statement is released after the transaction ends, even on failure.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.alrilia.feature.database.model.WorkspaceReadStatus;
import app.converters.WorkspaceReadStatusConverter;
import app.entity.StringListTypeConverter;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class UpdateWorkspaceReadStatusCallable implements Callable<Unit> {

  public final WorkspaceDao dao;

  public final String workspaceId;

  public final String userId;

  public final String threadId;

  public final String channelId;

  public final String lastMessageId;

  public final WorkspaceReadStatus status;

  public final List members;

  public final boolean notify;

  public final String note;

  public UpdateWorkspaceReadStatusCallable(WorkspaceDao dao, String workspaceId, String userId, String threadId,
      String channelId, String lastMessageId, WorkspaceReadStatus status, List members, boolean notify,
      String note) {
    this.dao = dao;
    this.workspaceId = workspaceId;
    this.userId = userId;
    this.threadId = threadId;
    this.channelId = channelId;
    this.lastMessageId = lastMessageId;
    this.status = status;
    this.members = members;
    this.notify = notify;
    this.note = note;
  }

  @Override
  public final Unit call() {
    WorkspaceDao dao = this.dao;

    SharedSQLiteStatement updateValueStatement = dao.updateReadStatusStatement;

    RoomDatabase db = dao.database;

    SupportSQLiteStatement statement = updateValueStatement.acquire();

    statement.bindString(1, this.workspaceId);

    statement.bindString(2, this.userId);

    // Nullable values need bindNull, so positions 3 to 5 and position 9 may be empty in the
    // written row.
    if (this.threadId == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, this.threadId);
    }

    if (this.channelId == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, this.channelId);
    }

    if (this.lastMessageId == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, this.lastMessageId);
    }

    // getClass here only null-checks the converter field; the conversion itself is a static call.
    dao.workspaceReadStatusConverter.getClass();

    statement.bindString(6, WorkspaceReadStatusConverter.toStorageString(
        this.status));

    // Null-checks the dao's emojiConverter field; the members are then encoded by the static
    // StringListTypeConverter.toString.
    dao.emojiConverter.getClass();

    final List _tmpMembers = this.members;

    statement.bindString(7, StringListTypeConverter.toString(_tmpMembers));

    // SQLite stores booleans as integers, so true binds 1 and false binds 0.
    statement.bindLong(8, this.notify ? 1L : 0L);

    if (this.note == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, this.note);
    }

    try {
      db.beginTransaction();
      try {
        // The row id that executeInsert returns is discarded.
        statement.executeInsert();

        db.setTransactionSuccessful();

        return Unit.INSTANCE;
      } finally {
        db.endTransaction();
      }
    } finally {
      updateValueStatement.release(statement);
    }
  }
}
