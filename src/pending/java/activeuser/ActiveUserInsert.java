/*
 * Inserts one ActiveUserEntity through the DAO's insert adapter inside a database transaction and
 * returns Unit.
 */
package activeuser;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ActiveUserInsert implements Callable {
    public final ActiveUserEntity user;
    public final ActiveUserDao dao;

    public ActiveUserInsert(ActiveUserDao activeUserDao, ActiveUserEntity activeUserEntity) {
        this.dao = activeUserDao;
        this.user = activeUserEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__insertAdapterOfActiveUserEntity.f(this.user);
            // Success is marked only after the adapter returns; if it throws, this step is skipped
            // and endTransaction rolls the insert back.
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
