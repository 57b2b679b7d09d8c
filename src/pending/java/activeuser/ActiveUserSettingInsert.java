/*
 * Applies one TimezoneUpdate through the DAO's update adapter inside a transaction and returns
 * Unit.
 */
package activeuser;

import app.workspace.TimezoneUpdate;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ActiveUserSettingInsert implements Callable {
    public final TimezoneUpdate setting;
    public final ActiveUserDao dao;

    public ActiveUserSettingInsert(ActiveUserDao activeUserDao, TimezoneUpdate userSetting) {
        this.dao = activeUserDao;
        this.setting = userSetting;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__updateAdapterOfTimezoneUpdate.e(this.setting);
            // Success is set only after the adapter returns; if it throws, the flag stays unset
            // and endTransaction rolls the change back.
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
