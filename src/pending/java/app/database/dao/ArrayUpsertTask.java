/*
 * Upserts an array of channel notification settings updates through the channel DAO's upsert
 * adapter inside one database transaction, returning Unit so it can serve as a Callable result for
 * Kotlin code.
 */
package app.database.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;
import kotlin.Unit;
import app.channel.update.ChannelNotificationSettingsUpdate;

public final class ArrayUpsertTask implements Callable<Object> {
    public final ChannelDao dao;
    public final ChannelNotificationSettingsUpdate[] updates;

    public ArrayUpsertTask(ChannelDao channelDao, ChannelNotificationSettingsUpdate[] channelNotificationSettingsUpdateArr) {
        this.dao = channelDao;
        this.updates = channelNotificationSettingsUpdateArr;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            this.dao.notificationSettingsUpsertAdapter.upsert(this.updates);
            // Reached only after the whole array is upserted; if upsert throws, endTransaction
            // rolls every row back.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
