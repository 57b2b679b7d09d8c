/*
 * Runs one two-argument update through the DAO's markDeletedQuery statement inside a Room
 * transaction and returns Unit, so it can be submitted as a Callable. The statement from a() is
 * bound, run with s(), and handed back through c() in the outer finally, even if s() throws.
 */
package app.messages;

import androidx.room.RoomDatabase;

import kotlin.Unit;

import d5.f_2;

import java.util.concurrent.Callable;

public final class MarkThreadDeletedCallable implements Callable<Unit> {
    public final ThreadDao dao;
    public final Long localId;
    public final String messageId;

    public MarkThreadDeletedCallable(ThreadDao dao, Long localId, String messageId) {
        this.dao = dao;
        this.localId = localId;
        this.messageId = messageId;
    }

    @Override
    public final Unit call() throws Exception {
        final f_2 _stmt = dao.markDeletedQuery.a();
        final RoomDatabase _db = dao.database;
        int _argIndex = 1;
        // A null localId is bound through h0 instead of K at position 1.
        if (localId == null) {
            _stmt.h0(_argIndex);
        } else {
            _stmt.K(_argIndex, localId);
        }
        _argIndex = 2;
        _stmt.m(_argIndex, messageId);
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
            dao.markDeletedQuery.c(_stmt);
        }
    }
}
