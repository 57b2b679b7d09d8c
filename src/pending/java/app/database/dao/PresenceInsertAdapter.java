/*
 * Room insertion adapter that writes PresenceAndStatusEntity rows to presence_and_status,
 * replacing any row that conflicts on a key. The status enum is stored by its name, and the
 * boolean presence as 1 or 0.
 */
package app.database.dao;

import kotlin.jvm.internal.Intrinsics;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import app.entity.PresenceAndStatusEntity;

public final class PresenceInsertAdapter extends EntityInsertionAdapter {
    public final StringUpdateDao outer;

    public PresenceInsertAdapter(StringUpdateDao dao, RoomDatabase database) {
        super(database);
        this.outer = dao;
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `presence_and_status` (`userId`,`workspaceId`,`status`,`presence`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        PresenceAndStatusEntity entity = (PresenceAndStatusEntity) obj;
        sqliteStatement.bindString(1, entity.getUserId());
        sqliteStatement.bindString(2, entity.getWorkspaceId());
        // The getClass call only touches statusConverter, so a null converter on the outer DAO
        // throws NullPointerException here.
        this.outer.statusConverter.getClass();
        // A null status fails this check with Kotlin's null-parameter error before name() is
        // reached.
        Intrinsics.checkNotNullParameter(entity.getStatus(), "statusEntity");
        sqliteStatement.bindString(3, entity.getStatus().name());
        // true maps to 1 and false to 0, so ResetPresenceQuery's presence = 0 turns every row
        // false.
        sqliteStatement.bindLong(4, (long) (entity.getPresence() ? 1 : 0));
    }
}
