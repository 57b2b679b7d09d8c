package ui;

/**
 * Placeholder 1 is workspaceId and placeholder 2 is localId. A row is deleted only when both
 * match.
 */
public final class DeleteDraftMessageStatement extends androidx.room.d0_2 {
    protected DeleteDraftMessageStatement() {
        super(null);
    }

    @Override
    public final String b() {
        return "DELETE FROM draft_message WHERE workspaceId=? AND localId=?";
    }
}
