package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.channel.update.ChannelLastMarkUpdate;
import d5.f_2;

/**
 * The statement sets lastMarkTimestampMilli and markedAsUnread for the row whose channelId matches
 * the fourth parameter.
 */
public final class ChannelMarkUpdater extends EntityDeletionOrUpdateAdapter<ChannelLastMarkUpdate> {
    protected ChannelMarkUpdater() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `channel` SET `channelId` = ?,`lastMarkTimestampMilli` = ?,`markedAsUnread` = ? WHERE `channelId` = ?";
    }

    @Override
    public final void bind(f_2 supportStatement, ChannelLastMarkUpdate channelLastMarkUpdate) {
        supportStatement.m(1, null);
        supportStatement.K(2, 0L);
        supportStatement.K(3, 0);
        supportStatement.m(4, null);
    }
}
