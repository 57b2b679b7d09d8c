/*
 * A Dagger factory whose classId decides what get() builds from two injected providers. Ids 0, 1,
 * 2, 5 and 6 wrap a repository or DAO from the first provider in a use case, then set its
 * contextProvider from the second provider. Ids 3, 4 and 7 pass both provided values straight to a
 * constructor, so ids 0 to 7 make a new object on every call. Any other id yields an EglBase. It
 * reuses the one the first provider gives, or creates one whose release is registered with the
 * memory manager.
 */
package app.calls.domain;

import app.channel.DeleteAllChannelDataUseCase;
import app.channel.data.ChannelsRepository;

import app.drafts.TempMessagesRepository;

import app.events.usecase.DraftMessageDeletedUseCase;
import app.events.usecase.UpdateChannelHiddenStatusUseCase;

import app.gifs.GifApi;

import app.gifs3.GifsDataSource;
import app.gifs3.GifsRepositoryImpl;

import app.memory.MemoryManager;

import app.messages2.AppsApi;
import app.messages2.RemoveMessageReminder;

import app.reporting.ReportViewModel;

import ui.FilesDao;
import ui.IntegrationsDao;

import app.usecase.ContextProvider;
import app.interactor.UseCase;

import app.workspace.WorkspacePreferences;

import com.alrilia.feature.conversation.data.MessagesRepository;

import conversation.integrations.IntegrationsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import livekit.org.webrtc.EglBase;

import report.ReportRepository;

public final class ServiceFactory implements Factory {
    public final int classId;
    public final Provider first;
    public final Provider second;

    @Override
    public final Object get() {
        int i = this.classId;
        Provider provider2 = this.second;
        Provider provider = this.first;
        switch (i) {
            case 0:
                // The context provider is assigned to a field after construction rather than
                // passed to the constructor.
                FilesDao filesDao = (FilesDao) provider.get();
                UseCase useCase = new FilesUseCase(filesDao);
                useCase.contextProvider = (ContextProvider) provider2.get();
                return useCase;
            case 1:
                ChannelsRepository channelsRepository = (ChannelsRepository) provider.get();
                UseCase useCase2 = new DeleteAllChannelDataUseCase(channelsRepository);
                useCase2.contextProvider = (ContextProvider) provider2.get();
                return useCase2;
            case 2:
                MessagesRepository messagesRepository = (MessagesRepository) provider.get();
                UseCase useCase3 = new RemoveMessageReminder(messagesRepository);
                useCase3.contextProvider = (ContextProvider) provider2.get();
                return useCase3;
            case 3:
                // Arguments are evaluated left to right, so the first provider is still read
                // before the second.
                return new IntegrationsRepository((AppsApi) provider.get(), (IntegrationsDao) provider2.get());
            case 4:
                return new GifsRepositoryImpl((GifApi) provider.get(), (GifsDataSource) provider2.get());
            case 5:
                TempMessagesRepository tempMessagesRepository = (TempMessagesRepository) provider.get();
                UseCase useCase4 = new DraftMessageDeletedUseCase(tempMessagesRepository);
                useCase4.contextProvider = (ContextProvider) provider2.get();
                return useCase4;
            case 6:
                ChannelsRepository channelsRepository2 = (ChannelsRepository) provider.get();
                UseCase useCase5 = new UpdateChannelHiddenStatusUseCase(channelsRepository2);
                useCase5.contextProvider = (ContextProvider) provider2.get();
                return useCase5;
            case 7:
                return new ReportViewModel((ReportRepository) provider.get(), (WorkspacePreferences) provider2.get());
            default:
                EglBase eglBase = (EglBase) provider.get();
                MemoryManager memoryManager = (MemoryManager) provider2.get();
                // A null memory manager fails here, before any EGL context is created, even when
                // the first provider already supplied one.
                Intrinsics.checkNotNullParameter(memoryManager, "memoryManager");
                // Only a context created here gets a release hook. One supplied by the provider is
                // returned as is, and no release is registered for it.
                if (eglBase == null) {
                    eglBase = EglBase.create();
                    // The lambda needs an effectively final variable and eglBase is reassigned
                    // above, so the new context is captured through this copy.
                    EglBase createdEglBase = eglBase;
                    // The memory manager releases the newly created EGL context when it cleans up
                    memoryManager.register(() -> createdEglBase.release());
                    Intrinsics.checkNotNullExpressionValue(eglBase, "apply(...)");
                }
                return eglBase;
        }
    }

    /**
     * The arguments come in the order first provider, second provider, then id. The providers must
     * yield the types that id's case casts to, or get() fails with ClassCastException.
     */
    public ServiceFactory(Provider provider, Provider provider2, int i) {
        this.classId = i;
        this.first = provider;
        this.second = provider2;
    }
}
