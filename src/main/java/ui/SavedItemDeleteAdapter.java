package ui;

import androidx.room.d0_2;
import androidx.room.v_2;

/**
 * Statement for deleteAll. It has no WHERE clause, so it removes every saved_item row.
 */
public final class SavedItemDeleteAdapter extends d0_2 {
    @Override // androidx.room.d0_2
    public final String b() {
        return "DELETE FROM saved_item";
    }

    protected SavedItemDeleteAdapter(v_2 database) {
        super(database);
    }
}
