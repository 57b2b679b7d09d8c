/*
 * Provides the MessagesDao from the database inside an AlriliaDatabaseFactory, calling
 * messagesDao() again whenever get() runs.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.MessagesDao;

public final class MessagesDaoProvider implements Factory {
    public final AlriliaDatabaseFactory database;

    public MessagesDaoProvider(AlriliaDatabaseFactory entityRepository) {
        this.database = entityRepository;
    }

    @Override
    public final Object get() {
        MessagesDao messagesDao = this.database.database.messagesDao();
        // A null DAO fails here with NullPointerException, not later at the point of use.
        Preconditions.checkNotNullFromProvides(messagesDao);
        return messagesDao;
    }
}
