/*
 * Runs the PendingDeleteDao's shared delete-by-id statement for one id inside a transaction and
 * returns Unit. The statement is acquired from the shared holder, bound, executed, and then
 * released in the outer finally, after the transaction has ended, even when the delete fails.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByIdCallable22 implements Callable<Unit> {

  public final PendingDeleteDao dao;

  public final String id;

  public DeleteByIdCallable22(PendingDeleteDao dao, String id) {
    this.dao = dao;
    this.id = id;
  }

  @Override
  public final Unit call() {
    PendingDeleteDao dao = this.dao;

    SharedSQLiteStatement deleteByThreadIdStatement = dao.deleteByIdStatement;

    RoomDatabase db = dao.database;

    SupportSQLiteStatement statement = deleteByThreadIdStatement.acquire();

    // The id fills the first and only placeholder of the shared statement.
    statement.bindString(1, this.id);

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
