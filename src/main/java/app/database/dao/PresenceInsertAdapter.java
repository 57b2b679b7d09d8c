package app.database.dao;

import app.sqlite.f_2;
import androidx.room.a0_2;
import androidx.room.k_2;
import app.entity.PresenceAndStatusEntity;

public final class PresenceInsertAdapter extends k_2 {
    public final StringUpdateDao outer;

    public PresenceInsertAdapter(StringUpdateDao dao, a0_2 database) {
        super(database);
        this.outer = dao;
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `presence_and_status` (`userId`,`workspaceId`,`status`,`presence`) VALUES (?,?,?,?)";
    }

    @Override
    public final void d(f_2 sqliteStatement, Object obj) {
        PresenceAndStatusEntity entity = (PresenceAndStatusEntity) obj;
        sqliteStatement.n(1, entity.userId);
        sqliteStatement.n(2, entity.workspaceId);
        // This is evaluated only for its null check: a null converter throws NullPointerException
        // here.
        this.outer.statusConverter.getClass();
        cp.k_2.f("statusEntity", entity.status);
        // Status is stored by name(), so renaming a constant leaves rows written earlier holding
        // the old name.
        sqliteStatement.n(3, entity.status.name());
        // Presence is written as 1 or 0, and ResetPresenceQuery later sets every row back to 0.
        sqliteStatement.M(4, (long) (entity.presence ? 1 : 0));
    }
}
