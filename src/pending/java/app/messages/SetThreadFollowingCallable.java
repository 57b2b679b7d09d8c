/*
 * Writes the following flag for one message through the DAO's setFollowingQuery statement inside a
 * Room transaction and returns Unit, so it can run as a Callable. The statement comes from a(), is
 * run by s(), and goes back through c() once the transaction has ended.
 */
package app.messages;

import androidx.room.RoomDatabase;

import kotlin.Unit;

import d5.f_2;

import java.util.concurrent.Callable;

public final class SetThreadFollowingCallable implements Callable<Unit> {
    public final ThreadDao dao;
    public final boolean following;
    public final String messageId;

    public SetThreadFollowingCallable(ThreadDao dao, boolean following, String messageId) {
        this.dao = dao;
        this.following = following;
        this.messageId = messageId;
    }

    @Override
    public final Unit call() throws Exception {
        final f_2 _stmt = dao.setFollowingQuery.a();
        final RoomDatabase _db = dao.database;
        int _argIndex = 1;
        // The flag is bound as an integer: true binds 1 and false binds 0.
        final int _tmp = following ? 1 : 0;
        _stmt.K(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.m(_argIndex, messageId);
        try {
            _db.beginTransaction();
            try {
                _stmt.s();
                // Without this call, endTransaction rolls the update back, as happens when s()
                // throws.
                _db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                _db.endTransaction();
            }
        } finally {
            dao.setFollowingQuery.c(_stmt);
        }
    }
}
