/*
 * Deletes credential rows by workspaceId; Room's deletion adapter runs this statement with each
 * entity bound in turn.
 */
package ui;

import androidx.room.EntityDeletionOrUpdateAdapter;
import app.entities.CredentialsEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CredentialDeleteAdapter extends EntityDeletionOrUpdateAdapter<CredentialsEntity> {
    @Override
    public final String createQuery() {
        return "DELETE FROM `credential` WHERE `workspaceId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, CredentialsEntity entity) {
        // workspaceId is the only parameter, so every other field of the entity plays no part in
        // which row is deleted.
        statement.bindString(1, entity.workspaceId);
    }

    protected CredentialDeleteAdapter() {
        super(null);
    }
}
