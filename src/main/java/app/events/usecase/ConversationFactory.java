package app.events.usecase;

import app.database.dao.FilesDao;
import app.link_preview.LinkPreviewRepository;
import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;

/**
 * Despite the name, get() builds a LinkPreviewFilesUseCase from the link-preview repository first,
 * then the files DAO.
 */
public final class ConversationFactory implements un.d_2 {
    public final no.a_2<LinkPreviewRepository> provider;
    public final no.a_2<FilesDao> secondProvider;
    public final no.a_2<CoroutineContexts> membersInjector = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;

    public ConversationFactory(no.a_2<LinkPreviewRepository> provider2, no.a_2<FilesDao> provider3) {
        this.provider = provider2;
        this.secondProvider = provider3;
    }

    @Override
    public final Object get() {
        LinkPreviewFilesUseCase linkPreviewFilesUseCase = new LinkPreviewFilesUseCase(this.provider.get(), this.secondProvider.get());
        // Set after construction, so the constructor cannot use it.
        linkPreviewFilesUseCase.contextProvider = this.membersInjector.get();
        return linkPreviewFilesUseCase;
    }
}
