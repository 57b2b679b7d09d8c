package app.network.api;

import androidx.room.i0_2;

public final class DeleteAllFilePreviewsStatement extends i0_2 {
    @Override
    public final String b() {
        // Removes only rows with an empty channelId, not the whole table.
        return "DELETE FROM file_preview WHERE channelId=''";
    }

    protected DeleteAllFilePreviewsStatement() {
        super(null);
    }
}
