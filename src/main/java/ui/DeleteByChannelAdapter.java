package ui;

public final class DeleteByChannelAdapter extends androidx.room.d0_2 {
    protected DeleteByChannelAdapter() {
        super(null);
    }

    @Override // androidx.room.d0_2
    public final String b() {
        // Removes every pinned message in one channel. Parameters are channelId, then workspaceId.
        return "DELETE FROM pinned_messages WHERE channelId=? AND workspaceId = ?";
    }
}
