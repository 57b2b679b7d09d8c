/*
 * Maps a ThreadMembershipEntity onto a four-placeholder insert into thread_membership, and d()
 * binds the fields in the same order as the column list in b().
 */
package app.messages;

import androidx.room.k_2;

import d5.f_2;

import app.threads2.ThreadMembershipEntity;

public final class ThreadMembershipInsertAdapter extends k_2 {
    @Override
    public final String b() {
        // With OR IGNORE, a row that conflicts with a unique or primary key constraint is skipped
        // instead of failing the statement.
        return "INSERT OR IGNORE INTO `thread_membership` (`workspaceId`,`channelId`,`messageId`,`userId`) VALUES (?,?,?,?)";
    }

    @Override
    public final void d(f_2 statement, Object o) {
        final ThreadMembershipEntity entity = (ThreadMembershipEntity) o;
        statement.m(1, entity.workspaceId);
        statement.m(2, entity.channelId);
        statement.m(3, entity.messageId);
        statement.m(4, entity.userId);
    }

    protected ThreadMembershipInsertAdapter() {
        super(null);
    }
}
