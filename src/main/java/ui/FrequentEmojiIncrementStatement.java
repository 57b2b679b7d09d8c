package ui;

/**
 * Placeholder 1 is code and placeholder 2 is workspaceId, the reverse of the insert order. If no
 * row matches, nothing changes.
 */
public final class FrequentEmojiIncrementStatement extends androidx.room.d0_2 {
    protected FrequentEmojiIncrementStatement() {
        super(null);
    }

    @Override
    public final String b() {
        return "UPDATE frequent_emoji SET frequency=frequency+1 WHERE code=? AND workspaceId=?";
    }
}
