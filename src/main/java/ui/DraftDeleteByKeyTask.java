package ui;

import java.util.concurrent.Callable;

/**
 * Runs the DAO's shared deleteByKeyStatement with key at position 1, inside a transaction.
 */
public final class DraftDeleteByKeyTask implements Callable {
    public final MessageDao dao;
    public final String key;

    public DraftDeleteByKeyTask(MessageDao messageDao, String key) {
        this.dao = messageDao;
        this.key = key;
    }

    @Override
    public final Object call() {
        MessageDao messageDao = this.dao;
        androidx.room.d0_2 sharedStatement = messageDao.deleteByKeyStatement;
        androidx.room.v_2 db = messageDao.database;
        d5.f_2 statement = sharedStatement.a();
        statement.m(1, this.key);
        // The normal path hands the statement back before returning. The outer catch hands it back
        // when executing or the transaction throws.
        try {
            db.beginTransaction();
            try {
                statement.s();
                db.setTransactionSuccessful();
                db.endTransaction();
                sharedStatement.c(statement);
                return do_.z_2.a;
            } catch (Throwable error) {
                db.endTransaction();
                throw error;
            }
        } catch (Throwable error) {
            sharedStatement.c(statement);
            throw error;
        }
    }
}
