package app.di2;

import app.database.dao.ChannelSectionDao;
import rtc.ModuleSource;

public final class ChannelSectionDaoProvider implements un.d_2 {
    public final int kind;
    public final Object database;

    /**
     * Kind 0 reads source as an EntityRepository and every other value as a ModuleSource; the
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
                ChannelSectionDao channelSectionDao = ((EntityRepository) this.database).appDatabase.channelSectionDao();
                c1.b_2.e(channelSectionDao);
                return channelSectionDao;
            default:
                ((ModuleSource) this.database).options.getClass();
                return null;
        }
    }
}
