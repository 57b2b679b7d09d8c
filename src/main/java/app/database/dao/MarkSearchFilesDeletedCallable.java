package app.database.dao;

import app.sqlite.SqliteStatement;

import oo.b0_2;

import java.util.concurrent.Callable;

public final class MarkSearchFilesDeletedCallable implements Callable<b0_2> {
  public final SearchAddCustomEmojiFlow __db;

  public final String[] __fileIds;

  public MarkSearchFilesDeletedCallable(final SearchAddCustomEmojiFlow __db,
      final String[] fileIds) {
    this.__db = __db;
    this.__fileIds = fileIds;
  }

  @Override
  public b0_2 call() {
    // The placeholder count depends on the array length, so the SQL is compiled on each call
    // rather than taken from a shared statement.
    final StringBuilder _stringBuilder = android.gov.nist.javax.sdp.b_2.a("UPDATE search_file SET isDeleted = 1 WHERE fileId IN (");
    final int _inputSize = __fileIds.length;
    com.google.android.gms.internal.measurement.j1_2.a(_inputSize, _stringBuilder);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SqliteStatement _stmt = __db.roomDatabase.compileStatement(_sql);
    int _argIndex = 1;
    // Ids bind in array order from position 1. For example, three ids go to positions 1, 2 and 3.
    for (String _item : __fileIds) {
      _stmt.bindString(_argIndex, _item);
      _argIndex ++;
    }
    __db.roomDatabase.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.roomDatabase.setTransactionSuccessful();
      return b0_2.a;
    } finally {
      __db.roomDatabase.endTransaction();
    }
  }
}
