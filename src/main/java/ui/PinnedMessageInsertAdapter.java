package ui;

import app.entities.PinnedMessageEntity;

public final class PinnedMessageInsertAdapter extends androidx.room.k_2 {
    protected PinnedMessageInsertAdapter() {
        super(null);
    }

    /**
     * Positions 1 to 4 must match the column order in the SQL below.
     */
    @Override // androidx.room.k_2
    public final void d(d5.f_2 supportStatement, Object obj) {
        PinnedMessageEntity pinnedMessageEntity = (PinnedMessageEntity) obj;
        supportStatement.m(1, pinnedMessageEntity.messageId);
        supportStatement.m(2, pinnedMessageEntity.workspaceUserId);
        supportStatement.m(3, pinnedMessageEntity.channelId);
        supportStatement.m(4, pinnedMessageEntity.workspaceId);
    }

    @Override
    public final String b() {
        // OR REPLACE makes a conflicting insert overwrite the existing row instead of failing.
        return "INSERT OR REPLACE INTO `pinned_messages` (`messageId`,`workspaceUserId`,`channelId`,`workspaceId`) VALUES (?,?,?,?)";
    }
}
