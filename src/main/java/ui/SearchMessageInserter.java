package ui;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.entities.SearchMessageEntity;

public final class SearchMessageInserter extends EntityInsertionAdapter {
    public SearchMessageInserter(SearchDao searchDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // There are nine placeholders. bind must set all nine positions in this column order, and
        // a key clash replaces the stored row.
        return "INSERT OR REPLACE INTO `search_message` (`messageId`,`channelId`,`threadRootId`,`repliesCount`,`author`,`text`,`blocks`,`fileNames`,`timestampMilli`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(d5.f_2 supportStatement, Object o) {
        ((SearchMessageEntity) o).getClass();
        supportStatement.m(1, null);
        supportStatement.m(2, null);
        supportStatement.m(3, null);
        supportStatement.K(4, 0);
        supportStatement.m(5, null);
        supportStatement.m(6, null);
        supportStatement.h0(7);
        supportStatement.h0(8);
        supportStatement.K(9, 0L);
    }
}
