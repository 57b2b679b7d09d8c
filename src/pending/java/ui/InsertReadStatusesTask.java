/*
 * Upserts an array of workspace read-status updates through the WorkspaceDao's readStatusDao
 * inside one transaction and returns Unit. If the upsert throws, the commit mark is never set, so
 * endTransaction discards the batch.
 */
package ui;

import androidx.room.RoomDatabase;
import app.entities.WorkspaceReadStatusUpdate;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertReadStatusesTask implements Callable {
  public final  WorkspaceDao this$0;

  public final  WorkspaceReadStatusUpdate[] $readStatuses;

  public InsertReadStatusesTask( WorkspaceDao $receiver,  WorkspaceReadStatusUpdate[] $readStatuses) {
    this.this$0 = $receiver;
    this.$readStatuses = $readStatuses;
  }

  @Override
   public Object call() {
     final  RoomDatabase _db =  this.this$0.database;
    _db.beginTransaction();
    try {
       this.this$0. readStatusDao.upsert($readStatuses);
      _db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      _db.endTransaction();
    }
  }
}
