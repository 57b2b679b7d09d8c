/*
 * Dagger factory making a new LinkPreviewFilesUseCase on every get() from the link preview
 * repository and the files DAO, with the shared coroutine contexts assigned afterwards.
 */
package app.events.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.database.dao.FilesDao;
import app.link_preview.LinkPreviewRepository;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

public final class ConversationFactory implements Factory {
    public final Provider<LinkPreviewRepository> provider;
    public final Provider<FilesDao> secondProvider;
    public final Provider<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public ConversationFactory(Provider<LinkPreviewRepository> provider2, Provider<FilesDao> provider3) {
        this.provider = provider2;
        this.secondProvider = provider3;
    }

    @Override
    public final Object get() {
        // The repository is read before the DAO, matching the constructor's parameter order.
        LinkPreviewFilesUseCase linkPreviewFilesUseCase = new LinkPreviewFilesUseCase(this.provider.get(), this.secondProvider.get());
        // Assigned after construction, so it is not available inside the use case constructor.
        linkPreviewFilesUseCase.contextProvider = this.membersInjector.get();
        return linkPreviewFilesUseCase;
    }
}
