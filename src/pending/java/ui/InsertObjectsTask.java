/*
 * Inserts an array of link preview entities through the LinkPreviewDao's insert adapter within one
 * transaction and returns Unit. An exception from insert skips setTransactionSuccessful, so
 * endTransaction rolls the batch back.
 */
package ui;

import androidx.room.RoomDatabase;
import app.entities.LinkPreviewEntity;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class InsertObjectsTask implements Callable {
  public final  LinkPreviewDao this$0;

  public final  LinkPreviewEntity[] $objects;

  public InsertObjectsTask( LinkPreviewDao $receiver,  LinkPreviewEntity[] $objects) {
    this.this$0 = $receiver;
    this.$objects = $objects;
  }

  @Override
   public Object call() {
     final  RoomDatabase _db =  this.this$0.database;
    _db.beginTransaction();
    try {
       this.this$0. insertAdapter.insert($objects);
      _db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      _db.endTransaction();
    }
  }
}
