package app.database.dao;

import androidx.room.i0_2;

public final class ResetPresenceQuery extends i0_2 {
    protected ResetPresenceQuery() {
        super(null);
    }

    @Override
    public final String b() {
        // This clears presence in every row of every workspace and leaves status untouched.
        return "UPDATE presence_and_status SET presence = 0";
    }
}
