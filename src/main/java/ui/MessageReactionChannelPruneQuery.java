/*
 * Deletes message_reaction rows in one channel whose addedAt is strictly earlier than a cutoff;
 * parameter 1 is the channelId and parameter 2 the cutoff, and the newlines and spaces are only
 * layout.
 */
package ui;

import androidx.room.SharedSQLiteStatement;

public final class MessageReactionChannelPruneQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n"
            + "    DELETE FROM \n"
            + "      message_reaction \n"
            + "    WHERE \n"
            + "      channelId = ? \n"
            + "      AND addedAt < ?\n"
            + "    ";
    }

    protected MessageReactionChannelPruneQuery() {
        super(null);
    }
}
