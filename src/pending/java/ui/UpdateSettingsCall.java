/*
 * Writes a set of settings values for one key through WorkspaceDao's shared updateSettingsByKey
 * statement inside a transaction, and returns Unit. The constructor captures the values. call
 * binds them to placeholders 1 through 9 in a fixed order and then runs the update once.
 */
package ui;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.StringListTypeConverter;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateSettingsCall implements Callable {
   public final WorkspaceDao dao;
   public final String key;
   public final String type;
   public final String value;
   public final String format;
   public final List list;
   public final int limit;
   public final boolean useOldFallback;
   public final String stringList;
   public final String label;

   public UpdateSettingsCall(WorkspaceDao dao, String key, String type, String value, String format, List list, int limit, boolean useOldFallback, String stringList, String label) {
      this.dao = dao;
      this.key = key;
      this.type = type;
      this.value = value;
      this.format = format;
      this.list = list;
      this.limit = limit;
      this.useOldFallback = useOldFallback;
      this.stringList = stringList;
      this.label = label;
   }

   @Override
   public final Object call() {
      WorkspaceDao dao = this.dao;
      SharedSQLiteStatement updateSettingsByKey = dao.updateSettingsByKey;
      RoomDatabase __db = dao.db;
      SupportSQLiteStatement _stmt = updateSettingsByKey.acquire();
      // key, the converted list and label are bound with bindString and no null check. type,
      // value, format and stringList each switch to bindNull when they are null.
      _stmt.bindString(1, this.key);
      String _tmpType = this.type;
      if (_tmpType == null) {
         _stmt.bindNull(2);
      } else {
         _stmt.bindString(2, _tmpType);
      }

      String _tmpValue = this.value;
      if (_tmpValue == null) {
         _stmt.bindNull(3);
      } else {
         _stmt.bindString(3, _tmpValue);
      }

      String _tmpFormat = this.format;
      if (_tmpFormat == null) {
         _stmt.bindNull(4);
      } else {
         _stmt.bindString(4, _tmpFormat);
      }

      // StringListTypeConverter turns the whole list into one string, so the list fills a single
      // placeholder.
      _stmt.bindString(5, StringListTypeConverter.toString(this.list));
      // limit is widened from int to long. useOldFallback is stored as 1 for true and 0 for false,
      // because SQLite has no boolean type.
      _stmt.bindLong(6, this.limit);
      _stmt.bindLong(7, this.useOldFallback ? 1L : 0L);
      String _tmpStringList = this.stringList;
      if (_tmpStringList == null) {
         _stmt.bindNull(8);
      } else {
         _stmt.bindString(8, _tmpStringList);
      }

      // label fills the last placeholder, 9. Adding a parameter means renumbering the binds to
      // match the statement.
      _stmt.bindString(9, this.label);

      Unit result;
      try {
         __db.beginTransaction();

         try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            result = Unit.INSTANCE;
         } finally {
            __db.endTransaction();
         }
      } finally {
         // The pooled statement is released in the outer finally, so it is returned even when the
         // update throws.
         updateSettingsByKey.release(_stmt);
      }

      return result;
   }
}
