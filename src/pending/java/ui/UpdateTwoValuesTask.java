/*
 * Runs the MessageDao's shared update statement with two string arguments inside a transaction and
 * returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpdateTwoValuesTask implements Callable {
  public final  MessageDao this$0;

  public final  String $value;

  public final  String $uid;

  public UpdateTwoValuesTask( MessageDao $receiver,  String $value,  String $uid) {
    this.this$0 = $receiver;
    this.$value = $value;
    this.$uid = $uid;
  }

  @Override
   public Object call() {
     final SharedSQLiteStatement _stmt = this.this$0.updateStatement;
     final  RoomDatabase _db = this.this$0.database;
     // The statement is borrowed from the DAO, and the outer finally releases it even if binding
     // or execution throws later.
     final SupportSQLiteStatement _internal = _stmt.acquire();
     int _argIndex = 1;
    // The value goes at index 1 and the uid at index 2; swapping them would bind each to the
    // other's placeholder.
    _internal.bindString(_argIndex, $value);
    _argIndex = 2;
    _internal.bindString(_argIndex, $uid);
    try {
      _db.beginTransaction();
      try {
        _internal.executeUpdateDelete();
        // Reached only when the update completes; otherwise endTransaction rolls it back.
        _db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        _db.endTransaction();
      }
    } finally {
      _stmt.release(_internal);
    }
  }
}
