/*
 * Wraps a batch of ChannelArchiveIsMemberUpdate entries as a Callable whose call passes the whole
 * array to the ChannelDao's updateAdapter f inside one transaction on the DAO's database, and
 * returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import app.channel.update.ChannelArchiveIsMemberUpdate;

import java.util.concurrent.Callable;

/**
 * Applies all ChannelArchiveIsMemberUpdate entries through the channel DAO's updateAdapter in one
 * transaction. A throw ends it unmarked and propagates.
 */
public final class LinkPreviewInsertTask implements Callable {
    public final ChannelDao dao;
    public final ChannelArchiveIsMemberUpdate[] entities;

    public LinkPreviewInsertTask(ChannelDao channelDao, ChannelArchiveIsMemberUpdate[] updates) {
        this.dao = channelDao;
        this.entities = updates;
    }

    @Override
    public final Object call() {
        ChannelDao channelDao = this.dao;
        RoomDatabase db = channelDao.database;
        db.beginTransaction();
        try {
            channelDao.updateAdapter.f(this.entities);
            // Runs only after f returns without throwing. A throw from f skips this line, so the
            // transaction ends without being marked successful.
            db.setTransactionSuccessful();
            db.endTransaction();
            Unit unit = Unit.INSTANCE;
            return unit;
        } catch (Throwable error) {
            db.endTransaction();
            throw error;
        }
    }
}
