package ui;

import androidx.room.k_2;
import androidx.room.v_2;
import d5.f_2;
import app.entities.SavedItemEntity;

/**
 * Insert statement for saved_item. OR IGNORE leaves an existing id untouched, keeping its earlier
 * savedTimestampMilli.
 */
public final class SavedItemInsertAdapter extends k_2 {
    @Override
    public final String b() {
        return "INSERT OR IGNORE INTO `saved_item` (`id`,`savedTimestampMilli`) VALUES (?,?)";
    }

    @Override // androidx.room.k_2
    public final void d(f_2 stmt, Object item) {
        SavedItemEntity entity = (SavedItemEntity) item;
        // Parameter indices follow the column list.
        stmt.m(1, entity.id);
        stmt.K(2, entity.savedTimestampMilli);
    }

    protected SavedItemInsertAdapter(v_2 database) {
        super(database);
    }
}
