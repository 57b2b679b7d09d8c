/*
 * Runs the LinkPreviewDao's shared delete-by-key statement with one string id bound, inside a
 * transaction, and returns Unit as a Callable result.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByKeyTask2 implements Callable {
  public final  LinkPreviewDao this$0;

  public final  String $id;

  public DeleteByKeyTask2( LinkPreviewDao $receiver,  String $id) {
    this.this$0 = $receiver;
    this.$id = $id;
  }

  @Override
   public Object call() {
     final SharedSQLiteStatement _stmt = this.this$0.deleteByKeyStatement;
     final  RoomDatabase _db = this.this$0.database;
     // The statement is borrowed from the DAO; the outer finally releases it whether the delete
     // succeeds or throws, so the shared statement is not left held.
     final SupportSQLiteStatement _internal = _stmt.acquire();
     int _argIndex = 1;
    _internal.bindString(_argIndex, $id);
    try {
      _db.beginTransaction();
      try {
        _internal.executeUpdateDelete();
        // Reached only when the delete completes; otherwise endTransaction rolls it back.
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
