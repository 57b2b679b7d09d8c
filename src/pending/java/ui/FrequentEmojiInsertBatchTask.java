/*
 * Wraps a batch write of emoji entities as a Callable whose call hands the stored array to the
 * EmojiDao's insertionAdapter g inside one database transaction and returns Unit.
 */
package ui;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import app.entities.EmojiEntity;

import java.util.concurrent.Callable;

/**
 * Passes every emoji entity to insertionAdapter in one transaction. A throw ends it unmarked and
 * propagates.
 */
public final class FrequentEmojiInsertBatchTask implements Callable {
    public final EmojiDao dao;
    public final EmojiEntity[] entities;

    public FrequentEmojiInsertBatchTask(EmojiDao emojiDao, EmojiEntity[] emojis) {
        this.dao = emojiDao;
        this.entities = emojis;
    }

    @Override
    public final Object call() {
        EmojiDao emojiDao = this.dao;
        RoomDatabase db = emojiDao.database;
        db.beginTransaction();
        try {
            emojiDao.insertionAdapter.g(this.entities);
            db.setTransactionSuccessful();
            // On success the transaction is ended here, before Unit is returned. On failure the
            // catch ends it instead.
            db.endTransaction();
            Unit unit = Unit.INSTANCE;
            return unit;
        } catch (Throwable error) {
            db.endTransaction();
            throw error;
        }
    }
}
