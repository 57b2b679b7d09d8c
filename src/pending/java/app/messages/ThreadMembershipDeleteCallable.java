/*
 * Deletes the thread membership rows for one channel by binding channelId at position 1 of the
 * DAO's deleteQuery statement and running it with s() inside a Room transaction. The statement
 * taken from a() goes back to c() in the outer finally, after the transaction ends, even if
 * execution fails.
 */
package app.messages;

import androidx.room.RoomDatabase;

import kotlin.Unit;

import d5.f_2;

import java.util.concurrent.Callable;

public final class ThreadMembershipDeleteCallable implements Callable<Unit> {
    public final ThreadMembershipDao dao;
    public final String channelId;

    public ThreadMembershipDeleteCallable(ThreadMembershipDao dao, String channelId) {
        this.dao = dao;
        this.channelId = channelId;
    }

    @Override
    public final Unit call() throws Exception {
        final f_2 _stmt = dao.deleteQuery.a();
        final RoomDatabase _db = dao.database;
        int _argIndex = 1;
        _stmt.m(_argIndex, channelId);
        try {
            _db.beginTransaction();
            try {
                _stmt.s();
                _db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                _db.endTransaction();
            }
        } finally {
            dao.deleteQuery.c(_stmt);
        }
    }
}
