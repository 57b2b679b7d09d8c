/*
 * Supplies Room with an UPDATE that rewrites the five credential columns of the row keyed by the
 * entity's workspaceId. Because of OR ABORT, SQLite aborts the statement if a constraint fails.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.entity.CredentialsEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CredentialUpdateAdapter extends EntityDeletionOrUpdateAdapter<CredentialsEntity> {
    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `credential` SET `workspaceId` = ?,`token` = ?,`refreshToken` = ?,`filesToken` = ?,`userId` = ? WHERE `workspaceId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, CredentialsEntity credentialsEntity) {
        // Positions 1 to 5 follow the order of the SET list in createQuery, so changing the column
        // order there needs the same change here.
        sqliteStatement.bindString(1, credentialsEntity.getWorkspaceId());
        sqliteStatement.bindString(2, credentialsEntity.getToken());
        sqliteStatement.bindString(3, credentialsEntity.getRefreshToken());
        sqliteStatement.bindString(4, credentialsEntity.getFilesToken());
        // userId is the only value checked for null, and it is written as SQL NULL. The other
        // strings go to bindString unchecked.
        if (credentialsEntity.getUserId() == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindString(5, credentialsEntity.getUserId());
        }
        // The same workspaceId fills the WHERE placeholder, so the key column is set to the value
        // it already has and the row is matched by the entity's own id.
        sqliteStatement.bindString(6, credentialsEntity.getWorkspaceId());
    }

    protected CredentialUpdateAdapter() {
        super(null);
    }
}
