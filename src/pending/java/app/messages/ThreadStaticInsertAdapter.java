/*
 * Maps a ThreadEntity onto a 22-column upsert into thread_static: b() gives the SQL and d() binds
 * each field at the position of its column. Nullable fields are routed to h0 when absent, and
 * booleans are stored as 1 or 0.
 */
package app.messages;

import androidx.room.k_2;

import d5.f_2;

import app.threads2.ThreadEntity;

public final class ThreadStaticInsertAdapter extends k_2 {
    @Override
    public final String b() {
        // With OR REPLACE, a row that conflicts on a unique or primary key is deleted and this one
        // is inserted in its place, so saving a thread again overwrites all 22 columns.
        return "INSERT OR REPLACE INTO `thread_static` (`messageId`,`localId`,`threadRootId`,`workspaceId`,`channelId`,`subtype`,`text`,`author`,`blocks`,`deleted`,`repliesCount`,`timestamp`,`timestampMilli`,`threadLastReplyTimestamp`,`threadLastMarkTimestamp`,`savedTimestampMilli`,`isFollowing`,`replySentToChannel`,`unread`,`edited`,`rootMessageText`,`authorType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(f_2 statement, Object o) {
        final ThreadEntity entity = (ThreadEntity) o;
        // Positions are 1-based and follow the column list exactly, so adding or reordering a
        // column means changing both b() and every index here.
        statement.m(1, entity.messageId);
        if (entity.localId == null) {
            statement.h0(2);
        } else {
            statement.m(2, entity.localId);
        }
        if (entity.threadRootId == null) {
            statement.h0(3);
        } else {
            statement.m(3, entity.threadRootId);
        }
        statement.m(4, entity.workspaceId);
        statement.m(5, entity.channelId);
        statement.m(6, entity.subtype);
        statement.m(7, entity.text);
        statement.m(8, entity.author);
        if (entity.blocks == null) {
            statement.h0(9);
        } else {
            statement.m(9, entity.blocks);
        }
        // Non-null booleans are stored as integers: for example, deleted=true binds 1L and false
        // binds 0L.
        statement.K(10, entity.deleted ? 1L : 0L);
        if (entity.repliesCount == null) {
            statement.h0(11);
        } else {
            // The null check comes first, so the value is only cast when it is present.
            statement.K(11, (long) entity.repliesCount);
        }
        statement.m(12, entity.timestamp);
        statement.K(13, entity.timestampMilli);
        if (entity.threadLastReplyTimestamp == null) {
            statement.h0(14);
        } else {
            statement.K(14, entity.threadLastReplyTimestamp);
        }
        if (entity.threadLastMarkTimestamp == null) {
            statement.h0(15);
        } else {
            statement.K(15, entity.threadLastMarkTimestamp);
        }
        if (entity.savedTimestampMilli == null) {
            statement.h0(16);
        } else {
            statement.K(16, entity.savedTimestampMilli);
        }
        final Integer _tmp;
        // isFollowing has three states: null binds through h0 at position 17, true binds 1 and
        // false binds 0, so a null value stays distinct from false.
        if (entity.isFollowing == null) {
            _tmp = null;
        } else {
            _tmp = entity.isFollowing ? 1 : 0;
        }
        if (_tmp == null) {
            statement.h0(17);
        } else {
            statement.K(17, (long) (_tmp));
        }
        statement.K(18, entity.replySentToChannel ? 1L : 0L);
        statement.K(19, entity.unread ? 1L : 0L);
        statement.K(20, entity.edited ? 1L : 0L);
        if (entity.rootMessageText == null) {
            statement.h0(21);
        } else {
            statement.m(21, entity.rootMessageText);
        }
        statement.m(22, entity.authorType);
    }

    protected ThreadStaticInsertAdapter() {
        super(null);
    }
}
