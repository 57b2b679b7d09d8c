/*
 * Deletes file previews of one channel through the DAO's shared delete statement, with the saved
 * timestamp as parameter 1 and the channel id as parameter 2, inside a transaction.
 */
package app.filepreview;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import d5.f_2;

import do_.z_2;

import java.util.concurrent.Callable;

public final class DeleteFilePreviewsByChannelCallable implements Callable<z_2> {
   public final FilePreviewDao dao;

   public final String channelId;

   public final Long savedTimestampMilli;

   public DeleteFilePreviewsByChannelCallable(FilePreviewDao dao, Long l, String str) {
      this.dao = dao;
      this.savedTimestampMilli = l;
      this.channelId = str;
   }

   @Override
   public final z_2 call() {
      FilePreviewDao filePreviewDao = this.dao;
      SharedSQLiteStatement sharedSQLiteStatement = filePreviewDao.deleteStatement;
      RoomDatabase roomDatabase = filePreviewDao.db;
      f_2 acquire = sharedSQLiteStatement.acquire();
      Long l = this.savedTimestampMilli;
      // A null timestamp takes its own branch because unboxing it with longValue() would throw
      // NullPointerException.
      if (l == null) {
         acquire.h0(1);
      } else {
         acquire.K(1, l.longValue());
      }

      acquire.m(2, this.channelId);

      z_2 result;
      try {
         roomDatabase.beginTransaction();

         try {
            acquire.s();
            roomDatabase.setTransactionSuccessful();
            result = z_2.a;
         } finally {
            roomDatabase.endTransaction();
         }
      } finally {
         // Release sits in the outer finally so the shared statement goes back even if the
         // transaction fails to begin or the delete throws.
         sharedSQLiteStatement.release(acquire);
      }

      return result;
   }
}
