package ui;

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
        androidx.room.v_2 db = channelDao.database;
        db.beginTransaction();
        try {
            channelDao.updateAdapter.f(this.entities);
            db.setTransactionSuccessful();
            db.endTransaction();
            do_.z_2 unit = do_.z_2.a;
            return unit;
        } catch (Throwable error) {
            db.endTransaction();
            throw error;
        }
    }
}
