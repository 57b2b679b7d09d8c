/*
 * Serves one of two objects chosen by the kind fixed at construction. Kind 0 returns the
 * database's workspacesDao() and null-checks it. Every other kind, for example 1 or 2, takes the
 * default branch and builds a new LinkPreviewRepository around the LinkPreviewDao from the source
 * provider.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.database.dao.LinkPreviewDao;
import app.link_preview.LinkPreviewRepository;

public final class WorkspacesDaoProvider implements Factory {
    public final int kind;
    public final Object source;

    /**
     * Kind 0 expects an AlriliaDatabaseFactory; other kinds expect a provider of LinkPreviewDao, wrapped
     * in a new LinkPreviewRepository on each call.
     */
    public WorkspacesDaoProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                var workspacesDao = ((AlriliaDatabaseFactory) this.source).database.workspacesDao();
                Preconditions.checkNotNullFromProvides(workspacesDao);
                return workspacesDao;
            default:
                // A new repository object is built on each call.
                return new LinkPreviewRepository((LinkPreviewDao) ((Provider) this.source).get());
        }
    }
}
