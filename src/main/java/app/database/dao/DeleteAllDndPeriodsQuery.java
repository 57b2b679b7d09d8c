package app.database.dao;

import androidx.room.i0_2;

public final class DeleteAllDndPeriodsQuery extends i0_2 {
    protected DeleteAllDndPeriodsQuery() {
        super(null);
    }

    @Override
    public final String b() {
        // There is no WHERE, so every dnd_period row for every user goes.
        return "DELETE FROM dnd_period";
    }
}
