/*
 * Binds four strings in order to the dao's shared statement, runs it as an update or delete in a
 * transaction and returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpdateFourFieldsCallable implements Callable {
  public final ConversationDao dao;

  public final String firstArg;

  public final String secondArg;

  public final String thirdArg;

  public final String fourthArg;

  public UpdateFourFieldsCallable(ConversationDao dao, String firstArg, String secondArg,
      String thirdArg, String fourthArg) {
    this.dao = dao;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
    this.thirdArg = thirdArg;
    this.fourthArg = fourthArg;
  }

  @Override
  public Object call() {
    final SharedSQLiteStatement pool = this.dao.statementPool;
    final RoomDatabase database = this.dao.database;
    final SupportSQLiteStatement stmt = pool.acquire();
    // Placeholders 1 to 4 take firstArg to fourthArg in that order; each field's position must
    // match its placeholder in the statement's SQL.
    stmt.bindString(1, this.firstArg);
    stmt.bindString(2, this.secondArg);
    stmt.bindString(3, this.thirdArg);
    stmt.bindString(4, this.fourthArg);
    try {
      database.beginTransaction();
      try {
        stmt.executeUpdateDelete();
        // Set only once execution returns; an exception skips it and the transaction ends without
        // committing. The affected row count is discarded.
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    } finally {
      // Returns the statement to the pool after endTransaction, whether or not execution
      // succeeded.
      pool.release(stmt);
    }
  }
}
