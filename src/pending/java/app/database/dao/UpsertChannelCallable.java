/*
 * Upserts a single ReplyCountUpdate through the message DAO's assembly_lines_queue adapter inside
 * a transaction, then returns Kotlin's Unit.
 */
package app.database.dao;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import app.threads2.ReplyCountUpdate;

import java.util.concurrent.Callable;

public final class UpsertChannelCallable implements Callable {
    public final MessageDao dao;
    public final ReplyCountUpdate entity;

    public UpsertChannelCallable(MessageDao messageDao, ReplyCountUpdate replyCountUpdate) {
        this.dao = messageDao;
        this.entity = replyCountUpdate;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MessageDao messageDao = this.dao;
        RoomDatabase database = messageDao.database;
        database.beginTransaction();
        try {
            messageDao.assembly_lines_queue.upsert(this.entity);
            // Success is marked only after the upsert returns normally; if it throws,
            // endTransaction rolls the write back and the exception reaches the caller.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
