/*
 * Runs the ScheduledMessageDao's shared delete-by-key statement for one key inside a transaction
 * and returns Unit. The statement is acquired, bound, executed, and then released in the outer
 * finally, after the transaction has ended, even if the delete throws.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByKeyCallable2 implements Callable<Unit> {

  public final ScheduledMessageDao dao;

  public final String key;

  public DeleteByKeyCallable2(ScheduledMessageDao dao, String key) {
    this.dao = dao;
    this.key = key;
  }

  @Override
  public final Unit call() {
    ScheduledMessageDao dao = this.dao;

    SharedSQLiteStatement deleteByThreadIdStatement = dao.deleteByKeyStatement;

    RoomDatabase db = dao.database;

    SupportSQLiteStatement statement = deleteByThreadIdStatement.acquire();

    // The key fills the first placeholder of the shared statement.
    statement.bindString(1, this.key);

    try {
      db.beginTransaction();
      try {
        statement.executeUpdateDelete();

        db.setTransactionSuccessful();

        return Unit.INSTANCE;
      } finally {
        db.endTransaction();
      }
    } finally {
      deleteByThreadIdStatement.release(statement);
    }
  }
}
