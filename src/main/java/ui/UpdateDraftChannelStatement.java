package ui;

/**
 * Placeholder 1 is the new channelId and placeholder 2 is localId. Rows are matched by localId
 * alone, in any workspace.
 */
public final class UpdateDraftChannelStatement extends androidx.room.d0_2 {
    protected UpdateDraftChannelStatement() {
        super(null);
    }

    @Override
    public final String b() {
        return "UPDATE draft_message SET channelId=? WHERE localId=?";
    }
}
