package app.di2;

import app.database.dao.LinkPreviewDao;
import rtc.ModuleSource;

public final class LinkPreviewDaoProvider implements un.d_2 {
    public final int kind;
    public final Object source;

    /**
     * Kind 0 needs an EntityRepository source; other kinds need a ModuleSource, whose
     * options.primary is handed out unchanged.
     */
    public LinkPreviewDaoProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                LinkPreviewDao linkPreviewDao = ((EntityRepository) this.source).appDatabase.linkPreviewDao();
                c1.b_2.e(linkPreviewDao);
                return linkPreviewDao;
            default:
                return ((ModuleSource) this.source).options.primary;
        }
    }
}
