/*
 * Deletes file_preview_cache rows whose id is in a given list: it builds an IN (...) statement
 * sized to the list, fills it in list order and runs it in a transaction.
 */
package app.filepreview;

import androidx.room.RoomDatabase;

import d5.f_2;

import do_.z_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteCacheByIdsCallable implements Callable<z_2> {
   public final CacheDatabase database;

   public final List ids;

   public DeleteCacheByIdsCallable(CacheDatabase database, ArrayList list) {
      this.database = database;
      this.ids = list;
   }

   @Override
   public final z_2 call() {
      StringBuilder stringBuilder = android.gov.nist.javax.sdp.b_2.a("DELETE FROM file_preview_cache WHERE id IN (");
      // The text appended here for ids.size() has to leave room for exactly as many parameters as
      // ids, since positions 1 to n are filled below; for ["a","b","c"] the ids go to 1, 2 and 3.
      a5.c_2.c(this.ids.size(), stringBuilder);
      String str = stringBuilder.append(")").toString();
      CacheDatabase database = this.database;
      f_2 compileStatement = database.db.compileStatement(str);
      final List list = this.ids;
      int index = 1;

      // The unchecked cast expects every element to be a String; any other element type fails with
      // ClassCastException here.
      for (String str2 : (List<String>) list) {
         compileStatement.m(index, str2);
         ++index;
      }

      RoomDatabase roomDatabase = database.db;
      roomDatabase.beginTransaction();

      z_2 result;
      try {
         compileStatement.s();
         roomDatabase.setTransactionSuccessful();
         result = z_2.a;
      } finally {
         roomDatabase.endTransaction();
      }

      return result;
   }
}
