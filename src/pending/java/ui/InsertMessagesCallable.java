/*
 * Runs the DAO's insertionAdapter over an array of MessageEntity objects inside one Room
 * transaction, packaged as a Callable whose result is Kotlin's Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import kotlin.Unit;
import app.entities.MessageEntity;

import java.util.concurrent.Callable;

public final class InsertMessagesCallable implements Callable<Unit> {
   public final MessageEntity[] messages;

   public final MessageDao_Impl messageDao;

   public InsertMessagesCallable(MessageDao_Impl messageDao, MessageEntity[] messages) {
      this.messageDao = messageDao;
      this.messages = messages;
   }

   @Override
   public Unit call() {
      MessageDao_Impl dao = this.messageDao;
      RoomDatabase database = dao.database;
      // The transaction is begun before the try so that the finally block only ends a transaction
      // that really started.
      database.beginTransaction();

      try {
         // If this call throws, setTransactionSuccessful is skipped and endTransaction in the
         // finally block rolls back every write made inside the transaction.
         dao.insertionAdapter.g(this.messages);
         database.setTransactionSuccessful();
         // Unit.INSTANCE is the Kotlin unit value, returned because there is no result to report.
         return Unit.INSTANCE;
      } finally {
         database.endTransaction();
      }
   }
}
