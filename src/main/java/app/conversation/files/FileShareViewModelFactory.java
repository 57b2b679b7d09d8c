package app.conversation.files;

import app.di.providers.FileRepository;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.workspace.WorkspacePreferences;

/**
 * Despite the name, get() returns a new UploadFileUseCase each time.
 */
public final class FileShareViewModelFactory implements un.d_2 {
    public final no.a_2<WorkspacePreferences> provider;
    public final no.a_2<FileRepository> repositoryProvider;
    public final no.a_2<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public FileShareViewModelFactory(un.b_2 provider2, no.a_2<FileRepository> provider3) {
        this.provider = provider2;
        this.repositoryProvider = provider3;
    }

    @Override
    public final Object get() {
        UploadFileUseCase uploadFileUseCase = new UploadFileUseCase(this.provider.get(), this.repositoryProvider.get());
        // Set after construction, so the use case's constructor cannot rely on it. The source is
        // always EditorFactoryInstance.INSTANCE, never a constructor argument.
        uploadFileUseCase.contextProvider = this.membersInjector.get();
        return uploadFileUseCase;
    }
}
