package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.activeUser.ActiveUserDao;
import rtc.ModuleSource;

public final class ActiveUserDaoProvider implements Factory {
    public final int kind;
    public final Object database;

    /**
     * Kind 0 expects an AlriliaDatabaseFactory as source and any other kind a ModuleSource; a mismatch
     * fails with ClassCastException in get().
     */
    public ActiveUserDaoProvider(int kind, Object source) {
        this.kind = kind;
        this.database = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ActiveUserDao activeUserDao = ((AlriliaDatabaseFactory) this.database).database.activeUserDao();
                Preconditions.checkNotNullFromProvides(activeUserDao);
                return activeUserDao;
            default:
                ((ModuleSource) this.database).options.getClass();
                return null;
        }
    }
}
