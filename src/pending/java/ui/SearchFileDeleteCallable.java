/*
 * Marks as deleted the search_file rows whose fileId is in the given array: it builds an UPDATE
 * with one placeholder per id, binds the ids in array order, and runs the statement inside a
 * transaction, returning Unit.
 */
package ui;

import androidx.room.util.StringUtil;

import androidx.room.RoomDatabase;
import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class SearchFileDeleteCallable implements Callable {
  public final String[] fileIds;

  public final SearchDao searchDao;

  public SearchFileDeleteCallable(SearchDao searchDao, String[] fileIds) {
    this.searchDao = searchDao;
    this.fileIds = fileIds;
  }

  @Override
  public final Object call() {
    StringBuilder builder = StringUtil.newStringBuilder().append("UPDATE search_file SET isDeleted = 1 WHERE fileId IN (");
    String[] strArr = fileIds;
    // For three ids this appends "?,?,?", giving "IN (?,?,?)".
    StringUtil.appendPlaceholders(builder, strArr.length);
    builder.append(")");
    String sql = builder.toString();
    SupportSQLiteStatement compileStatement = this.searchDao.database.compileStatement(sql);
    // SQLite bind indexes start at 1, so the first id fills the first placeholder and the last id
    // the last one.
    int argCount = 1;
    for (String str : strArr) {
      compileStatement.bindString(argCount, str);
      argCount = argCount + 1;
    }
    RoomDatabase database2 = this.searchDao.database;
    database2.beginTransaction();
    try {
      compileStatement.executeUpdateDelete();
      database2.setTransactionSuccessful();
      Unit unit = Unit.INSTANCE;
      return unit;
    } finally {
      database2.endTransaction();
    }
  }
}
