/*
 * Executes the profile DAO's shared update statement with two bound strings inside a transaction
 * and returns Unit. It follows the same acquire, bind, transact and release sequence as the
 * message update callable.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class UpdateTwoStringsCallable implements Callable {
  public final ProfileLoaderDao owner;

  public final String first;

  public final String second;

  public UpdateTwoStringsCallable(ProfileLoaderDao owner, String first, String second) {
    this.owner = owner;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object call() {
    final ProfileLoaderDao dao = owner;
    final SharedSQLiteStatement _stmtVal = dao.updateStatement;
    final RoomDatabase _db = dao.db;
    final SupportSQLiteStatement _stmt = _stmtVal.acquire();
    _stmt.bindString(1, first);
    _stmt.bindString(2, second);
    try {
      _db.beginTransaction();
      try {
        // The nested finally blocks make release run after endTransaction. This holds even when
        // the update throws and the transaction is rolled back.
        _stmt.executeUpdateDelete();
        _db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        _db.endTransaction();
      }
    } finally {
      _stmtVal.release(_stmt);
    }
  }
}
