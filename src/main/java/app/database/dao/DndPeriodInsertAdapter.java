package app.database.dao;

import app.sqlite.f_2;
import androidx.room.k_2;
import app.entity.DndPeriodEntity;

public final class DndPeriodInsertAdapter extends k_2 {
    protected DndPeriodInsertAdapter() {
        super(null);
    }

    @Override
    public final String b() {
        // A row that conflicts on a unique key is replaced rather than failing the insert.
        return "INSERT OR REPLACE INTO `dnd_period` (`userId`,`start`,`end`) VALUES (?,?,?)";
    }

    @Override
    public final void d(f_2 sqliteStatement, Object obj) {
        DndPeriodEntity dndPeriodEntity = (DndPeriodEntity) obj;
        // Positions 1 to 3 follow the column order userId, start, end in b().
        sqliteStatement.n(1, dndPeriodEntity.userId);
        sqliteStatement.M(2, dndPeriodEntity.start);
        sqliteStatement.M(3, dndPeriodEntity.end);
    }
}
