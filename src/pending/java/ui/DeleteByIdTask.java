/*
 * Runs the EmojiDao's shared delete statement with one string id bound, inside a transaction, and
 * returns Unit as a Callable result.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByIdTask implements Callable {
  public final  EmojiDao this$0;

  public final  String $id;

  public DeleteByIdTask( EmojiDao $receiver,  String $id) {
    this.this$0 = $receiver;
    this.$id = $id;
  }

  @Override
   public Object call() {
     final SharedSQLiteStatement _stmt = this.this$0.deleteStatement;
     final  RoomDatabase _db = this.this$0.database;
     // The statement is borrowed from the DAO, and the outer finally hands it back with release
     // even when the delete throws.
     final SupportSQLiteStatement _internal = _stmt.acquire();
     int _argIndex = 1;
    // The id fills the first placeholder of the shared statement.
    _internal.bindString(_argIndex, $id);
    try {
      _db.beginTransaction();
      try {
        _internal.executeUpdateDelete();
        // If this is skipped because the delete throws, endTransaction rolls the change back.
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
