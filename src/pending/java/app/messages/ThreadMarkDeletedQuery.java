/*
 * Supplies through b() the SQL that flags thread_static rows as deleted for one workspace and
 * message.
 */
package app.messages;

import androidx.room.d0_2;

public final class ThreadMarkDeletedQuery extends d0_2 {
    @Override
    public final String b() {
        return "UPDATE thread_static SET deleted=1 WHERE workspaceId=? AND messageId=?";
    }

    protected ThreadMarkDeletedQuery() {
        super(null);
    }
}
