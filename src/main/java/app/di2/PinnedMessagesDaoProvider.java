/*
 * Provides the PinnedMessageDao by calling pinnedMessagesDao() on the database held by the
 * AlriliaDatabaseFactory, repeating the lookup on every get().
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.PinnedMessageDao;

public final class PinnedMessagesDaoProvider implements Factory {
    public final AlriliaDatabaseFactory database;

    public PinnedMessagesDaoProvider(AlriliaDatabaseFactory entityRepository) {
        this.database = entityRepository;
    }

    @Override
    public final Object get() {
        PinnedMessageDao pinnedMessageDao = this.database.database.pinnedMessagesDao();
        // Throws NullPointerException when the database returns null, so the graph never holds a
        // null DAO.
        Preconditions.checkNotNullFromProvides(pinnedMessageDao);
        return pinnedMessageDao;
    }
}
