package app.di2;

import app.database.dao.WorkspaceUsersDao;

public final class UsersDaoProvider implements un.d_2 {
    public final EntityRepository database;

    public UsersDaoProvider(EntityRepository entityRepository) {
        this.database = entityRepository;
    }

    /**
     * Every get() asks appDatabase again; no dao is kept by this provider.
     */
    @Override
    public final Object get() {
        WorkspaceUsersDao workspaceUsersDao = this.database.appDatabase.usersDao();
        c1.b_2.e(workspaceUsersDao);
        return workspaceUsersDao;
    }
}
