/*
 * Supplies Room with the SQL and bindings to delete stored credentials by workspace, so each
 * deletion through this adapter removes every credential row whose workspaceId equals the
 * entity's.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.entity.CredentialsEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CredentialDeleteAdapter extends EntityDeletionOrUpdateAdapter<CredentialsEntity> {
    @Override
    public final String createQuery() {
        return "DELETE FROM `credential` WHERE `workspaceId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, CredentialsEntity credentialsEntity) {
        // Only the entity's workspaceId is read, and it fills the single placeholder at position
        // 1; the other fields play no part in which rows go.
        sqliteStatement.bindString(1, credentialsEntity.getWorkspaceId());
    }

    protected CredentialDeleteAdapter() {
        super(null);
    }
}
