/*
 * Hands out, by kind, either the link preview DAO of the database held in an
 * AlriliaDatabaseFactory or a ModuleSource's options.primary.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.database.dao.LinkPreviewDao;
import rtc.ModuleSource;

public final class LinkPreviewDaoProvider implements Factory {
    public final int kind;
    public final Object source;

    /**
     * Kind 0 needs an AlriliaDatabaseFactory source; other kinds need a ModuleSource, whose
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
                LinkPreviewDao linkPreviewDao = ((AlriliaDatabaseFactory) this.source).database.linkPreviewDao();
                // Throws if the database returns a null DAO, so kind 0 never yields null.
                Preconditions.checkNotNullFromProvides(linkPreviewDao);
                return linkPreviewDao;
            default:
                // Unlike case 0, no null check is made, so a null primary is returned as null.
                return ((ModuleSource) this.source).options.primary;
        }
    }
}
