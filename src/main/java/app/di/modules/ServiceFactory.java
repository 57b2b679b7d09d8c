/*
 * Builds a FilePreviewRepository from eleven providers each time get() is called, so every call
 * yields a new repository built from whatever the providers return at that moment. The constructor
 * only stores the providers, and nothing is resolved until get().
 */
package app.di.modules;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.content.Context;

import app.database.dao.FilesDao;
import app.database.dao.WorkspaceUsersDao;
import app.files.api.FilesApi;
import app.files2.FileStore;
import app.network.api.ChannelRemoteSource;
import app.saveditems.SavedItemsRepository;
import app.search.SearchRepository;

import java.io.File;

public final class ServiceFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<FilesApi> prefsProvider;
    public final Provider<ChannelRemoteSource> apiProvider;
    public final Provider<FilesDao> dbProvider;
    public final Provider<WorkspaceUsersDao> workspaceUsersDaoProvider;
    public final Provider<FilePreviewStore> sessionProvider;
    public final Provider<SearchRepository> crashProvider;
    public final Provider<SavedItemsRepository> clockProvider;
    public final Provider<FileStore> keyProvider;
    /**
     * Two providers share the type File, so only their position tells the cache directory from the
     * files directory. Swapping them would still compile.
     */
    public final Provider<File> cacheDirProvider;
    public final Provider<File> filesDirProvider;

    /**
     * Parameters are kept in the same order as FilePreviewRepository's constructor arguments, and
     * get() relies on that order when it passes them through.
     */
    public ServiceFactory(Provider<Context> provider, Provider<FilesApi> provider2, Provider<ChannelRemoteSource> provider3,
            Provider<FilesDao> provider4, Provider<WorkspaceUsersDao> provider5, Provider<FilePreviewStore> provider6,
            Provider<SearchRepository> provider7, Provider<SavedItemsRepository> provider8, Provider<FileStore> provider9,
            Provider<File> provider10, Provider<File> provider11) {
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
        // Each provider is asked once per call, in field order from context to files directory.
        // The result is returned as Object to satisfy the raw Factory interface.
        return new FilePreviewRepository(this.contextProvider.get(), this.prefsProvider.get(), this.apiProvider.get(), this.dbProvider.get(), this.workspaceUsersDaoProvider.get(), this.sessionProvider.get(), this.crashProvider.get(), this.clockProvider.get(), this.keyProvider.get(), this.cacheDirProvider.get(), this.filesDirProvider.get());
    }
}
