package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.ChannelSectionDao;
import rtc.ModuleSource;

public final class ChannelSectionDaoProvider implements Factory {
    public final int kind;
    public final Object database;

    /**
     * Kind 0 reads source as an AlriliaDatabaseFactory and every other value as a ModuleSource; the
     * wrong pairing throws ClassCastException on get().
     */
    public ChannelSectionDaoProvider(int kind, Object source) {
        this.kind = kind;
        this.database = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ChannelSectionDao channelSectionDao = ((AlriliaDatabaseFactory) this.database).database.channelSectionDao();
                Preconditions.checkNotNullFromProvides(channelSectionDao);
                return channelSectionDao;
            default:
                ((ModuleSource) this.database).options.getClass();
                return null;
        }
    }
}
