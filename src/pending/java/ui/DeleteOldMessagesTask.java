/*
 * Deletes remote_file rows of one channel whose messageId is not in the given list and whose
 * addedAt is before a cutoff, all in one transaction. The SQL is built on each call, because the
 * length of the id list fixes how many placeholders the NOT IN clause needs.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteOldMessagesTask implements Callable {
  public final  FileDao this$0;

  public final  String $channelId;

  public final  List $messageIds;

  public final  long $before;

  public DeleteOldMessagesTask( FileDao $receiver,  ArrayList $messageIds,  String $channelId,
       long $before) {
    this.this$0 = $receiver;
    this.$messageIds = $messageIds;
    this.$channelId = $channelId;
    this.$before = $before;
  }

  @Override
   public Object call() {
     final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("\n    DELETE FROM \n      remote_file \n    WHERE \n      channelId=? \n      AND messageId NOT IN (");
     int _argIndex = 1;
    final  int _inputSize = $messageIds.size();
    // Appends one comma-separated ? per id, so three ids give "?,?,?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("      AND addedAt < ?");
    _stringBuilder.append("\n");
    _stringBuilder.append("    ");
     final String _sql = _stringBuilder.toString();
     // Compiled fresh on each call instead of using a shared statement, since the SQL text changes
     // with the list size.
     final SupportSQLiteStatement _stmt = this.this$0.database.compileStatement(_sql);
     // Binding order follows the SQL: channel id at index 1, the ids from index 2, then the
     // cutoff.
     int _argIndex_1 = 1;
    _stmt.bindString(_argIndex_1, $channelId);
    _argIndex_1 = 2;
    // Every element must be a String, or the cast fails with ClassCastException.
    for ( String _item: (List<String>) $messageIds) {
      _stmt.bindString(_argIndex_1, _item);
      _argIndex_1 ++;
    }
    // The cutoff follows the last id; with three ids they take indexes 2 to 4, so the cutoff goes
    // at 2 + 3 = 5.
    _argIndex = 2 + _inputSize;
    _stmt.bindLong(_argIndex, $before);
     final  RoomDatabase _db =  this.this$0.database;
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
