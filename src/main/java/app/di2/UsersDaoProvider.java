/*
 * Supplies the database's usersDao(), typed as WorkspaceUsersDao, by reading the
 * AlriliaDatabaseFactory's database on every get() call.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.WorkspaceUsersDao;

public final class UsersDaoProvider implements Factory {
    public final AlriliaDatabaseFactory database;

    public UsersDaoProvider(AlriliaDatabaseFactory entityRepository) {
        this.database = entityRepository;
    }

    @Override
    public final Object get() {
        WorkspaceUsersDao workspaceUsersDao = this.database.database.usersDao();
        // Throws NullPointerException if the database returns null for this DAO.
        Preconditions.checkNotNullFromProvides(workspaceUsersDao);
        return workspaceUsersDao;
    }
}
