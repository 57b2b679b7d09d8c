/*
 * Writes DndPeriodEntity objects into dnd_period through Room's insertion adapter; a row that
 * conflicts on a key is replaced instead of failing the insert.
 */
package app.database.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import app.entity.DndPeriodEntity;

public final class DndPeriodInsertAdapter extends EntityInsertionAdapter {
    protected DndPeriodInsertAdapter() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `dnd_period` (`userId`,`start`,`end`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        // Any object handed to this adapter must be a DndPeriodEntity or the cast throws;
        // positions 1 to 3 follow the column order in createQuery.
        DndPeriodEntity dndPeriodEntity = (DndPeriodEntity) obj;
        sqliteStatement.bindString(1, dndPeriodEntity.getUserId());
        sqliteStatement.bindLong(2, dndPeriodEntity.getStart());
        sqliteStatement.bindLong(3, dndPeriodEntity.getEnd());
    }
}
