/*
 * Applies an array of channel archive and membership updates through ChannelDao's updater within a
 * single transaction and returns Unit, so either every update in the array commits or, if one
 * throws, none do.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import app.channel.update.ChannelArchiveIsMemberUpdate;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertArrayRunner implements Callable {
    public final ChannelDao owner;
    public final ChannelArchiveIsMemberUpdate[] values;

    public InsertArrayRunner(ChannelDao channelDao, ChannelArchiveIsMemberUpdate[] channelArchiveIsMemberUpdateArr) {
        this.owner = channelDao;
        this.values = channelArchiveIsMemberUpdateArr;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ChannelDao channelDao = this.owner;
        RoomDatabase database = channelDao.database;
        database.beginTransaction();
        try {
            channelDao.updater.updateArchived(this.values);
            // Marks the transaction for commit only after the whole array was applied.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
