/*
 * Runs the MessageDao's shared update-with-timestamp statement, binding two strings and an event
 * timestamp, inside a transaction, and returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpdateWithTimestampTask implements Callable {
  public final  MessageDao this$0;

  public final  String $value;

  public final  String $uid;

  public final  long $eventTs;

  public UpdateWithTimestampTask( MessageDao $receiver,  String $value,  String $uid,
       long $eventTs) {
    this.this$0 = $receiver;
    this.$value = $value;
    this.$uid = $uid;
    this.$eventTs = $eventTs;
  }

  @Override
   public Object call() {
     final SharedSQLiteStatement _stmt = this.this$0.updateWithTimestampStatement;
     final  RoomDatabase _db = this.this$0.database;
     // The shared statement is borrowed here and handed back in the outer finally, whether the
     // update succeeds or throws.
     final SupportSQLiteStatement _internal = _stmt.acquire();
     // Indexes follow the placeholder order: value at 1, uid at 2, and the timestamp bound as a
     // long at 3.
     int _argIndex = 1;
    _internal.bindString(_argIndex, $value);
    _argIndex = 2;
    _internal.bindString(_argIndex, $uid);
    _argIndex = 3;
    _internal.bindLong(_argIndex, $eventTs);
    try {
      _db.beginTransaction();
      try {
        _internal.executeUpdateDelete();
        // Without this mark, for example when the update throws, endTransaction discards the
        // change.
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
