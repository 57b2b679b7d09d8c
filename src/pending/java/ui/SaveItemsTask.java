/*
 * Inserts an array of destination user entities through the DestinationUserDao's destinationDao in
 * a single transaction and returns Unit. A failing insert leaves the transaction unmarked, so
 * endTransaction rolls the batch back.
 */
package ui;

import androidx.room.RoomDatabase;
import app.entities.DestinationUserEntity;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class SaveItemsTask implements Callable {
  public final  DestinationUserDao this$0;

  public final  DestinationUserEntity[] $objects;

  public SaveItemsTask( DestinationUserDao $receiver,  DestinationUserEntity[] $objects) {
    this.this$0 = $receiver;
    this.$objects = $objects;
  }

  @Override
   public Object call() {
     final  RoomDatabase _db =  this.this$0.database;
    _db.beginTransaction();
    try {
       this.this$0. destinationDao.insert($objects);
      _db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      _db.endTransaction();
    }
  }
}
