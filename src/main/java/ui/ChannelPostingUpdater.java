package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelPostingPermissionsUpdate;
import d5.f_2;

/**
 * Updates the three posting permission flags of one channel in a single statement.
 */
public final class ChannelPostingUpdater extends EntityDeletionOrUpdateAdapter<ChannelPostingPermissionsUpdate> {
    protected ChannelPostingUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isPostingAllowed` = ?,`allowThreads` = ?,`allowMentions` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(f_2 supportStatement, ChannelPostingPermissionsUpdate channelPostingPermissionsUpdate) {
        supportStatement.m(1, channelPostingPermissionsUpdate.channelId);
        // Slots 2 to 4 follow the column order of the SET list, and each flag is stored as 1 or 0.
        supportStatement.K(2, (long)(channelPostingPermissionsUpdate.isPostingAllowed ? 1 : 0));
        supportStatement.K(3, (long)(channelPostingPermissionsUpdate.allowThreads ? 1 : 0));
        supportStatement.K(4, (long)(channelPostingPermissionsUpdate.allowMentions ? 1 : 0));
        supportStatement.m(5, channelPostingPermissionsUpdate.channelId);
    }
}
