/*
 * Builds and binds a Room update that sets a channel's muted flag, matching the row by channelId.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelMuteSettingsUpdate;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ChannelMutedUpdater extends EntityDeletionOrUpdateAdapter<ChannelMuteSettingsUpdate> {
    protected ChannelMutedUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes SQLite roll back just this statement and report an error if a constraint
        // fails.
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isMuted` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, ChannelMuteSettingsUpdate channelMuteSettingsUpdate) {
        supportStatement.bindString(1, channelMuteSettingsUpdate.getChannelId());
        // Muted is stored as 1, unmuted as 0.
        supportStatement.bindLong(2, (long)(channelMuteSettingsUpdate.isMuted() ? 1 : 0));
        supportStatement.bindString(3, channelMuteSettingsUpdate.getChannelId());
    }
}
