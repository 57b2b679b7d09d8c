/*
 * Updates one ActiveUserEntity through the DAO's update adapter inside a transaction and returns
 * Unit.
 */
package activeuser;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ActiveUserUpdate implements Callable {
    public final ActiveUserEntity user;
    public final ActiveUserDao dao;

    public ActiveUserUpdate(ActiveUserDao activeUserDao, ActiveUserEntity activeUserEntity) {
        this.dao = activeUserDao;
        this.user = activeUserEntity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__update_adapter_ActiveUserEntity.e(this.user);
            // Success is marked only after the adapter returns; on an exception endTransaction
            // rolls the update back.
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
