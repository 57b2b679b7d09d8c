/*
 * Returns one of two objects depending on the kind fixed at construction. Kind 0 returns the
 * database's workspacePermissionsDao(), typed as RemoteFileDao, after a null check. Any other kind
 * builds a new AuthRepository around the AuthService from the source provider.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.auth.AuthService;
import app.database.dao.RemoteFileDao;
import login.AuthRepository;

public final class WorkspacePermissionsDaoProvider implements Factory {
    public final int kind;
    public final Object source;

    /**
     * Kind 0 takes an AlriliaDatabaseFactory, and any other kind a provider of AuthService.
     */
    public WorkspacePermissionsDaoProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                RemoteFileDao remoteFileDao = ((AlriliaDatabaseFactory) this.source).database.workspacePermissionsDao();
                // Throws NullPointerException if the database returns null for this DAO.
                Preconditions.checkNotNullFromProvides(remoteFileDao);
                return remoteFileDao;
            default:
                // A new repository is built on each call, with a fresh AuthService lookup from the
                // provider.
                return new AuthRepository((AuthService) ((Provider) this.source).get());
        }
    }
}
