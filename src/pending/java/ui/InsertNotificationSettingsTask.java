/*
 * Upserts a batch of channel notification settings through the ChannelDao's settingsDao inside one
 * transaction and returns Unit. If upsert throws, setTransactionSuccessful is skipped and
 * endTransaction rolls the whole batch back.
 */
package ui;

import androidx.room.RoomDatabase;
import app.channel.update.ChannelNotificationSettingsUpdate;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertNotificationSettingsTask implements Callable {
  public final  ChannelDao this$0;

  public final  ChannelNotificationSettingsUpdate[] $settings;

  public InsertNotificationSettingsTask( ChannelDao $receiver,  ChannelNotificationSettingsUpdate[] $settings) {
    this.this$0 = $receiver;
    this.$settings = $settings;
  }

  @Override
   public Object call() {
     final  RoomDatabase _db =  this.this$0.database;
    _db.beginTransaction();
    try {
       // The array goes to upsert as given, in a single call.
       this.this$0. settingsDao.upsert($settings);
      _db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      _db.endTransaction();
    }
  }
}
