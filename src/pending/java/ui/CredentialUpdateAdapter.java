/*
 * Updates the credential row whose workspaceId matches the entity, rewriting all seven columns
 * from its fields; UPDATE OR ABORT aborts the statement if a constraint is violated.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.entities.CredentialsEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CredentialUpdateAdapter extends EntityDeletionOrUpdateAdapter<CredentialsEntity> {
    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `credential` SET `workspaceId` = ?,`token` = ?,`refreshToken` = ?,`filesToken` = ?,`exchangeToken` = ?,`userId` = ?,`insertedAtTimestamp` = ? WHERE `workspaceId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, CredentialsEntity entity) {
        statement.bindString(1, entity.workspaceId);
        statement.bindString(2, entity.token);
        statement.bindString(3, entity.refreshToken);
        statement.bindString(4, entity.filesToken);
        statement.bindString(5, entity.exchangeToken);
        // userId is bound as SQL NULL when the entity has none, so the column can hold no user.
        if (entity.userId == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.userId);
        }
        statement.bindLong(7, entity.insertedAtTimestamp);
        // Parameter 8 is the WHERE key and takes the same workspaceId as parameter 1, so an update
        // rewrites a row in place and never changes its workspaceId.
        statement.bindString(8, entity.workspaceId);
    }

    protected CredentialUpdateAdapter() {
        super(null);
    }
}
