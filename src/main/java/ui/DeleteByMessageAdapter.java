package ui;

public final class DeleteByMessageAdapter extends androidx.room.d0_2 {
    protected DeleteByMessageAdapter() {
        super(null);
    }

    @Override // androidx.room.d0_2
    public final String b() {
        // Parameters are messageId, channelId and workspaceId, in that order.
        return "DELETE FROM pinned_messages WHERE messageId=? AND channelId=? AND workspaceId = ?";
    }
}
