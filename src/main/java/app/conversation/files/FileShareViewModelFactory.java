/*
 * Dagger factory that builds a fresh UploadFileUseCase on each get() from workspace preferences
 * and the file repository, then sets its coroutine contexts.
 */
package app.conversation.files;

import dagger.internal.DelegateFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.di.providers.FileRepository;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.workspace.WorkspacePreferences;

public final class FileShareViewModelFactory implements Factory {
    public final Provider<WorkspacePreferences> provider;
    public final Provider<FileRepository> repositoryProvider;
    public final Provider<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    /**
     * The preferences come through a Dagger DelegateFactory, so get() must not run before Dagger
     * has set that delegate.
     */
    public FileShareViewModelFactory(DelegateFactory provider2, Provider<FileRepository> provider3) {
        this.provider = provider2;
        this.repositoryProvider = provider3;
    }

    @Override
    public final Object get() {
        UploadFileUseCase uploadFileUseCase = new UploadFileUseCase(this.provider.get(), this.repositoryProvider.get());
        // The contexts are assigned after the constructor returns, so the use case's constructor
        // cannot rely on them.
        uploadFileUseCase.contextProvider = this.membersInjector.get();
        return uploadFileUseCase;
    }
}
