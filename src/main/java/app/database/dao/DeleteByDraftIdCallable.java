/*
 * Runs the owning DAO's shared delete statement with one string argument inside a transaction, and
 * returns Unit.INSTANCE in place of the affected-row count.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class DeleteByDraftIdCallable implements Callable {
  public final CredentialsDao owner;

  public final String id;

  public DeleteByDraftIdCallable(CredentialsDao owner, String id) {
    this.owner = owner;
    this.id = id;
  }

  @Override
  public final Object call() {
    final CredentialsDao dao = owner;
    final SharedSQLiteStatement _stmtVal = dao.deleteByIdStatement;
    final RoomDatabase _db = dao.db;
    // The compiled statement is borrowed from the shared holder and handed back in the outer
    // finally, even when the delete or the commit throws.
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
