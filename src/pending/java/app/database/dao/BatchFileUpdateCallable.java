/*
 * Applies an array of ChannelLastMarkUpdate values through the dao's lastMarkDao inside one
 * database transaction, and returns Kotlin's Unit so it can run as a Callable.
 */
package app.database.dao;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import app.channel.update.ChannelLastMarkUpdate;

import java.util.concurrent.Callable;

public final class BatchFileUpdateCallable implements Callable {
    public final ChannelLastMarkUpdate[] files;
    public final ChannelDao dao;

    public BatchFileUpdateCallable(ChannelDao dao, ChannelLastMarkUpdate[] files) {
        this.dao = dao;
        this.files = files;
    }

    @Override
    public final Object call() {
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            this.dao.lastMarkDao.updateLastMarks(this.files);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        }
        finally {
            database.endTransaction();
        }
    }
}
