package app.di2;

import app.database.dao.MessagesDao;

public final class MessagesDaoProvider implements un.d_2 {
    public final EntityRepository database;

    public MessagesDaoProvider(EntityRepository entityRepository) {
        this.database = entityRepository;
    }

    /**
     * A fresh lookup on appDatabase per get(); no instance is held here.
     */
    @Override
    public final Object get() {
        MessagesDao messagesDao = this.database.appDatabase.messagesDao();
        c1.b_2.e(messagesDao);
        return messagesDao;
    }
}
