package app.di2;

import app.auth.AuthService;
import app.database.dao.RemoteFileDao;
import login.AuthRepository;

public final class WorkspacePermissionsDaoProvider implements un.d_2 {
    public final int kind;
    public final Object source;

    /**
     * Kind 0 takes an EntityRepository, and any other kind a provider of AuthService.
     */
    public WorkspacePermissionsDaoProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                RemoteFileDao remoteFileDao = ((EntityRepository) this.source).appDatabase.workspacePermissionsDao();
                c1.b_2.e(remoteFileDao);
                return remoteFileDao;
            default:
                // A new AuthRepository is built on each call.
                return new AuthRepository((AuthService) ((no.a_2) this.source).get());
        }
    }
}
