package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelMuteSettingsUpdate;
import d5.f_2;

public final class ChannelMutedUpdater extends EntityDeletionOrUpdateAdapter<ChannelMuteSettingsUpdate> {
    protected ChannelMutedUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        // channelId is set to the same value the WHERE clause matches, so the key itself never
        // changes.
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`isMuted` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(f_2 supportStatement, ChannelMuteSettingsUpdate channelMuteSettingsUpdate) {
        supportStatement.m(1, channelMuteSettingsUpdate.channelId);
        // true is stored as 1, false as 0.
        supportStatement.K(2, (long)(channelMuteSettingsUpdate.isMuted ? 1 : 0));
        supportStatement.m(3, channelMuteSettingsUpdate.channelId);
    }
}
