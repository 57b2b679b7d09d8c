/*
 * Inserts an array of credential entities through the owning DAO's insert adapter inside one
 * database transaction, and returns Unit.INSTANCE.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import app.entity.CredentialsEntity;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class CredentialsInsertCallable implements Callable {
  public final CredentialsDao owner;

  public final CredentialsEntity[] items;

  public CredentialsInsertCallable(CredentialsDao owner, CredentialsEntity[] items) {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public final Object call() {
    final CredentialsDao dao = owner;
    final RoomDatabase _db = dao.db;
    // If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls back every
    // row of this batch.
    _db.beginTransaction();
    try {
      dao.insertAdapter.insert(items);
      _db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      _db.endTransaction();
    }
  }
}
