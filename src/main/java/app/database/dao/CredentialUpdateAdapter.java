package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.entity.CredentialsEntity;
import app.sqlite.SqliteStatement;

/**
 * Updates a credential row, matched by workspaceId.
 */
public final class CredentialUpdateAdapter extends EntityDeletionOrUpdateAdapter<CredentialsEntity> {
    @Override
    public final String createQuery() {
        // There are six placeholders: five SET columns plus the WHERE key, which is bound again in
        // slot 6.
        return "UPDATE OR ABORT `credential` SET `workspaceId` = ?,`token` = ?,`refreshToken` = ?,`filesToken` = ?,`userId` = ? WHERE `workspaceId` = ?";
    }

    @Override
    public final void bind(SqliteStatement sqliteStatement, CredentialsEntity credentialsEntity) {
        sqliteStatement.bindString(1, credentialsEntity.workspaceId);
        sqliteStatement.bindString(2, credentialsEntity.token);
        sqliteStatement.bindString(3, credentialsEntity.refreshToken);
        sqliteStatement.bindString(4, credentialsEntity.filesToken);
        // userId is the only nullable field here, so it is bound as SQL NULL when absent.
        if (credentialsEntity.userId == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindString(5, credentialsEntity.userId);
        }
        sqliteStatement.bindString(6, credentialsEntity.workspaceId);
    }

    protected CredentialUpdateAdapter() {
        super(null);
    }
}
