/*
 * Sets isDeleted to 1 on each search_file row whose fileId is in the given array. The IN clause is
 * built with one placeholder per id, compiled as a fresh statement rather than a shared one,
 * bound, and run in a transaction.
 */
package app.database.dao;

import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class MarkSearchFilesDeletedCallable implements Callable<Unit> {
  public final SearchAddCustomEmojiFlow __db;

  public final String[] __fileIds;

  public MarkSearchFilesDeletedCallable(final SearchAddCustomEmojiFlow __db,
      final String[] fileIds) {
    this.__db = __db;
    this.__fileIds = fileIds;
  }

  @Override
  public Unit call() {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("UPDATE search_file SET isDeleted = 1 WHERE fileId IN (");
    final int _inputSize = __fileIds.length;
    // For three ids this produces "... WHERE fileId IN (?,?,?)", and the loop below binds them at
    // indexes 1, 2 and 3 in array order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.roomDatabase.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : __fileIds) {
      _stmt.bindString(_argIndex, _item);
      _argIndex ++;
    }
    __db.roomDatabase.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.roomDatabase.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      // The transaction is ended first, then the one-off statement is closed; an IOException from
      // close is swallowed so it cannot replace the method's result or an exception already
      // thrown.
      __db.roomDatabase.endTransaction();
      try {
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }
}
