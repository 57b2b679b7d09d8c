/*
 * Binds a CallParticipantJunction to the four placeholders of an insert into
 * call_participant_junction. Because the SQL uses INSERT OR REPLACE, a row whose key already
 * exists is replaced rather than rejected.
 */
package ui;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import app.entities.CallParticipantJunction;

public final class CallParticipantJunctionInsert extends EntityInsertionAdapter {
    protected CallParticipantJunctionInsert() {
        super(null);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `call_participant_junction` (`callId`,`userId`,`messageId`,`workspaceId`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object o) {
        // Bind indexes must follow the column order in createQuery: callId is 1, userId is 2,
        // messageId is 3 and workspaceId is 4.
        final CallParticipantJunction callParticipantJunction = (CallParticipantJunction)o;
        statement.bindString(1, callParticipantJunction.getCallId());
        statement.bindString(2, callParticipantJunction.getUserId());
        statement.bindString(3, callParticipantJunction.getMessageId());
        statement.bindString(4, callParticipantJunction.getWorkspaceId());
    }
}
