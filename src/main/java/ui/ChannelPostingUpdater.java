/*
 * Builds and binds a Room update that writes a channel's three posting permissions (whether
 * posting, threads and mentions are allowed) in one statement matched by channelId.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelPostingPermissionsUpdate;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelPostingUpdater extends EntityDeletionOrUpdateAdapter<ChannelPostingPermissionsUpdate> {
    protected ChannelPostingUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isPostingAllowed` = ?,`allowThreads` = ?,`allowMentions` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, ChannelPostingPermissionsUpdate channelPostingPermissionsUpdate) {
        supportStatement.bindString(1, channelPostingPermissionsUpdate.getChannelId());
        // Each permission is bound as 1 when allowed and 0 when not; indexes 2 to 4 follow the SET
        // order in the query.
        supportStatement.bindLong(2, (long)(channelPostingPermissionsUpdate.isPostingAllowed() ? 1 : 0));
        supportStatement.bindLong(3, (long)(channelPostingPermissionsUpdate.getAllowThreads() ? 1 : 0));
        supportStatement.bindLong(4, (long)(channelPostingPermissionsUpdate.getAllowMentions() ? 1 : 0));
        // Index 5 is the WHERE key, the same channelId as index 1.
        supportStatement.bindString(5, channelPostingPermissionsUpdate.getChannelId());
    }
}
