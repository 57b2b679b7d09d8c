/*
 * Supplies Room's insertion adapter for the search_message table: the superclass prepares the
 * statement from createQuery and calls bind to fill its placeholders for each entity inserted
 * through it.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.entities.SearchMessageEntity;

public final class SearchMessageInserter extends EntityInsertionAdapter {
    /**
     * Only roomDatabase is passed to the superclass, which prepares the statement against that
     * database.
     */
    public SearchMessageInserter(SearchDao searchDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // There are nine placeholders. bind must set all nine positions in this column order, and
        // a key clash replaces the stored row.
        return "INSERT OR REPLACE INTO `search_message` (`messageId`,`channelId`,`threadRootId`,`repliesCount`,`author`,`text`,`blocks`,`fileNames`,`timestampMilli`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    /**
     * A null o throws NullPointerException at getClass, and an o that is not a SearchMessageEntity
     * throws ClassCastException, both before any position is bound.
     */
    @Override
    public final void bind(SupportSQLiteStatement supportStatement, Object o) {
        ((SearchMessageEntity) o).getClass();
        supportStatement.bindString(1, null);
        supportStatement.bindString(2, null);
        supportStatement.bindString(3, null);
        supportStatement.bindLong(4, 0);
        supportStatement.bindString(5, null);
        supportStatement.bindString(6, null);
        supportStatement.bindNull(7);
        supportStatement.bindNull(8);
        supportStatement.bindLong(9, 0L);
    }
}
