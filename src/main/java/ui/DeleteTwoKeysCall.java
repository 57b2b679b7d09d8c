package ui;

import java.util.concurrent.Callable;

/**
 * Runs the DAO's shared two-parameter statement in its own transaction, with first and second
 * passed to m() at positions 1 and 2.
 */
public final class DeleteTwoKeysCall implements Callable {
    public final ConversationDao conversationDao;
    public final String first;
    public final String second;

    public DeleteTwoKeysCall(ConversationDao conversationDao, String first, String second) {
        this.conversationDao = conversationDao;
        this.first = first;
        this.second = second;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        androidx.room.v_2 db = this.conversationDao.db;
        androidx.room.d0_2 sharedStatement = this.conversationDao.twoKeyStatement;
        d5.f_2 stmt = sharedStatement.a();
        stmt.m(1, this.first);
        stmt.m(2, this.second);
        do_.z_2 result;
        try {
            db.beginTransaction();
            try {
                stmt.s();
                // Reached only when s() returns normally, so a failure ends the transaction
                // without it being marked successful.
                db.setTransactionSuccessful();
                result = do_.z_2.a;
            } finally {
                db.endTransaction();
            }
        } finally {
            // This outer finally passes the statement to c() even when beginTransaction throws.
            sharedStatement.c(stmt);
        }
        return result;
    }
}
