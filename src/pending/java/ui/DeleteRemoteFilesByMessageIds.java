/*
 * Deletes every remote_file row whose messageId is in the given list. It compiles SQL sized to
 * that list and runs it inside a transaction, returning Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteRemoteFilesByMessageIds implements Callable {
  public final  FileDao this$0;

  public final  List $messageIds;

  public DeleteRemoteFilesByMessageIds( FileDao $receiver,  List $messageIds) {
    this.this$0 = $receiver;
    this.$messageIds = $messageIds;
  }

  @Override
   public Object call() {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("DELETE FROM remote_file WHERE messageId IN (");
    // One placeholder per id; two ids give "IN (?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, $messageIds.size());
    _stringBuilder.append(")");
     final String _sql = _stringBuilder.toString();
     final SupportSQLiteStatement _stmt = this.this$0.database.compileStatement(_sql);
     // Ids are bound from index 1 in list order, and a non-String element fails the cast.
     int _argIndex_1 = 1;
    for ( String _item: (List<String>) $messageIds) {
      _stmt.bindString(_argIndex_1, _item);
      _argIndex_1 ++;
    }
     final  RoomDatabase _db =  this.this$0.database;
    // Only the execution is inside the transaction; compiling and binding happen before it starts.
    _db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      _db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      _db.endTransaction();
    }
  }
}
