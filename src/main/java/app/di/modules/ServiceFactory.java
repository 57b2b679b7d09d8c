package app.di.modules;

import android.content.Context;

import app.database.dao.FilesDao;
import app.database.dao.WorkspaceUsersDao;
import app.files.api.FilesApi;
import app.files2.FileStore;
import app.network.api.ChannelRemoteSource;
import app.saveditems.SavedItemsRepository;
import app.search.SearchRepository;

import java.io.File;

/**
 * Each get() builds a new FilePreviewRepository, reading every provider once. Field names don't
 * match what they supply; the generic type does. The two File providers share a type, so swapping
 * them compiles but exchanges the cache and files directories.
 */
public final class ServiceFactory implements un.d_2 {
    public final no.a_2<Context> contextProvider;
    public final no.a_2<FilesApi> prefsProvider;
    public final no.a_2<ChannelRemoteSource> apiProvider;
    public final no.a_2<FilesDao> dbProvider;
    public final no.a_2<WorkspaceUsersDao> workspaceUsersDaoProvider;
    public final no.a_2<FilePreviewStore> sessionProvider;
    public final no.a_2<SearchRepository> crashProvider;
    public final no.a_2<SavedItemsRepository> clockProvider;
    public final no.a_2<FileStore> keyProvider;
    public final no.a_2<File> cacheDirProvider;
    public final no.a_2<File> filesDirProvider;

    /**
     * provider10 feeds the cache directory and provider11 the files directory.
     */
    public ServiceFactory(no.a_2<Context> provider, no.a_2<FilesApi> provider2, no.a_2<ChannelRemoteSource> provider3,
            no.a_2<FilesDao> provider4, no.a_2<WorkspaceUsersDao> provider5, no.a_2<FilePreviewStore> provider6,
            no.a_2<SearchRepository> provider7, no.a_2<SavedItemsRepository> provider8, no.a_2<FileStore> provider9,
            no.a_2<File> provider10, no.a_2<File> provider11) {
        this.contextProvider = provider;
        this.prefsProvider = provider2;
        this.apiProvider = provider3;
        this.dbProvider = provider4;
        this.workspaceUsersDaoProvider = provider5;
        this.sessionProvider = provider6;
        this.crashProvider = provider7;
        this.clockProvider = provider8;
        this.keyProvider = provider9;
        this.cacheDirProvider = provider10;
        this.filesDirProvider = provider11;
    }

    @Override
    public final Object get() {
        return new FilePreviewRepository(this.contextProvider.get(), this.prefsProvider.get(), this.apiProvider.get(), this.dbProvider.get(), this.workspaceUsersDaoProvider.get(), this.sessionProvider.get(), this.crashProvider.get(), this.clockProvider.get(), this.keyProvider.get(), this.cacheDirProvider.get(), this.filesDirProvider.get());
    }
}
