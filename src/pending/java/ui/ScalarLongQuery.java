/*
 * Reads one long from the first column of the first row of a query inside a transaction, returning
 * null when there is no value.
 */
package ui;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class ScalarLongQuery implements Callable {
   public final CredentialDao dao;
   public final RoomSQLiteQuery query;

   public ScalarLongQuery(CredentialDao dao, RoomSQLiteQuery query) {
      this.dao = dao;
      this.query = query;
   }

   @Override
   public final Object call() {
      RoomSQLiteQuery query = this.query;
      RoomDatabase __db = this.dao.db;
      __db.beginTransaction();

      Long _result;
      try {
         Cursor _cursor = DBUtil.query(__db, query, false);

         try {
            // An empty cursor and a NULL in column 0 both give null. A first row holding 42 gives
            // Long 42, and any later rows are ignored.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
               _result = Long.valueOf(_cursor.getLong(0));
            } else {
               _result = null;
            }

            __db.setTransactionSuccessful();
         } finally {
            _cursor.close();
            // The query is released right after this single read, in the same finally as the
            // cursor. The loaders instead release it in finalize.
            query.release();
         }
      } finally {
         __db.endTransaction();
      }

      return _result;
   }
}
