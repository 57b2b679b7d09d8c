/*
 * Supplies through b() the SQL that removes every thread_membership row for one channel.
 */
package app.messages;

import androidx.room.d0_2;

public final class ThreadMembershipDeleteQuery extends d0_2 {
    @Override
    public final String b() {
        return "DELETE FROM thread_membership WHERE channelId=?";
    }

    protected ThreadMembershipDeleteQuery() {
        super(null);
    }
}
