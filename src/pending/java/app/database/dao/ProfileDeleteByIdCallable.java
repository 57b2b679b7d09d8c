/*
 * Deletes through the profile loader DAO's shared deleteByIdStatement with one bound string inside
 * a transaction, and returns Unit.INSTANCE rather than a row count.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class ProfileDeleteByIdCallable implements Callable {
  public final ProfileLoaderDao owner;

  public final String id;

  public ProfileDeleteByIdCallable(ProfileLoaderDao owner, String id) {
    this.owner = owner;
    this.id = id;
  }

  @Override
  public final Object call() {
    final ProfileLoaderDao dao = owner;
    final SharedSQLiteStatement _stmtVal = dao.deleteByIdStatement;
    final RoomDatabase _db = dao.db;
    // The statement is borrowed, and release in the outer finally returns it whether the
    // transaction commits or an exception rolls it back.
    final SupportSQLiteStatement _stmt = _stmtVal.acquire();
    _stmt.bindString(1, id);
    try {
      _db.beginTransaction();
      try {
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
