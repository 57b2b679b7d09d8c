/*
 * Builds one of thirteen objects on demand, choosing by an index fixed at construction and feeding
 * it from two injected providers. Use case branches pass the first provider's value to the
 * constructor and then set contextProvider from the second. View model and service branches pass
 * both values as constructor arguments. The fallback hands over the two providers unresolved. Each
 * call returns a new object and calls get() on the providers again.
 */
package app.audio3;

import android.content.Context;

import app.drafts.TempMessagesRepository;
import app.events.usecase.CreateOrUpdateDraftMessageUseCase;
import app.events.usecase.MarkThreadAsFollowingUseCase;
import app.events.usecase.PinnedMessageEventUseCase;
import app.events.usecase.ScheduledMessageProcessedUseCase;
import app.events.usecase.UpdateUserDndUseCase;
import app.interactor.ContextProvider;
import app.interactor.UseCase;
import app.invite.InvitePeopleViewModel;
import app.navigation.args2.PinnedMessagesRepository;
import app.scheduledmessage.ScheduledMessageSendNowUseCase;
import app.threads.ThreadsRepository;
import app.threads.usecase.ThreadTimestampUseCase;
import app.socket.WebSocketService;
import app.workspace.WorkspacePreferences;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.events.events.RealtimeEventHandler;
import com.alrilia.feature.workspace.WorkspaceRepository;

import search.SearchRepository;
import search.filters.SearchFiltersViewModel;

import ui.UsersDao;

import users.UsersRepository;

import workspaces.GetWorkspaceUseCase;

import services.ServiceProvider;

/**
 * The index picks the object built. Most branches take two providers, but the meaning of each
 * provider depends on the index.
 */
public final class EventsFactory implements dn.d_2 {
    /**
     * Cases 2 to 7, 10 and 11 cast this to the repository or DAO the use case needs, for example
     * TempMessagesRepository for cases 2, 4 and 7; cases 0, 1, 8 and 9 use it as the first
     * constructor argument.
     */
    public final co.a_2 firstProvider;
    /**
     * A ContextProvider in every use case branch, but a constructor argument such as
     * AudioDataSource or SearchRepository in cases 0, 1, 8 and 9.
     */
    public final co.a_2 secondProvider;
    public final int index;

    /**
     * Stores the providers without calling them; their values are first read in get().
     */
    public EventsFactory(co.a_2 first, co.a_2 second, int index) {
        this.index = index;
        this.firstProvider = first;
        this.secondProvider = second;
    }

    @Override
    public final Object get() {
        // The order of the cases does not matter. Any index outside 0 to 11 builds a
        // ServiceProvider.
        switch (this.index) {
            case 2:
                // Use cases get only the first provider in their constructor. The coroutine
                // context comes from the second provider and is assigned afterwards, so it is set
                // before the use case is returned.
                UseCase createOrUpdateDraftMessageUseCase = new CreateOrUpdateDraftMessageUseCase((TempMessagesRepository) this.firstProvider.get());
                // If the second provider yields something other than a ContextProvider, the cast
                // throws here, after the use case was built and the first provider already called.
                createOrUpdateDraftMessageUseCase.contextProvider = (ContextProvider) this.secondProvider.get();
                return createOrUpdateDraftMessageUseCase;
            case 3:
                UseCase markThreadAsFollowingUseCase = new MarkThreadAsFollowingUseCase((MessagesRepository) this.firstProvider.get());
                markThreadAsFollowingUseCase.contextProvider = (ContextProvider) this.secondProvider.get();
                return markThreadAsFollowingUseCase;
            case 4:
                UseCase scheduledMessageProcessedUseCase = new ScheduledMessageProcessedUseCase((TempMessagesRepository) this.firstProvider.get());
                scheduledMessageProcessedUseCase.contextProvider = (ContextProvider) this.secondProvider.get();
                return scheduledMessageProcessedUseCase;
            case 5:
                UseCase pinnedMessageEventUseCase = new PinnedMessageEventUseCase((PinnedMessagesRepository) this.firstProvider.get());
                pinnedMessageEventUseCase.contextProvider = (ContextProvider) this.secondProvider.get();
                return pinnedMessageEventUseCase;
            case 6:
                // Case 6 is the only use case here that takes a DAO rather than a repository.
                UseCase updateUserDndUseCase = new UpdateUserDndUseCase((UsersDao) this.firstProvider.get());
                updateUserDndUseCase.contextProvider = (ContextProvider) this.secondProvider.get();
                return updateUserDndUseCase;
            case 7:
                UseCase scheduledMessageSendNowUseCase = new ScheduledMessageSendNowUseCase((TempMessagesRepository) this.firstProvider.get());
                scheduledMessageSendNowUseCase.contextProvider = (ContextProvider) this.secondProvider.get();
                return scheduledMessageSendNowUseCase;
            case 8:
                // View models 8 and 9 take both providers as constructor arguments and have no
                // context to assign.
                return new InvitePeopleViewModel((WorkspaceRepository) this.firstProvider.get(), (UsersRepository) this.secondProvider.get());
            case 9:
                return new SearchFiltersViewModel((WorkspacePreferences) this.firstProvider.get(), (SearchRepository) this.secondProvider.get());
            case 10:
                UseCase threadTimestampUseCase = new ThreadTimestampUseCase((ThreadsRepository) this.firstProvider.get());
                threadTimestampUseCase.contextProvider = (ContextProvider) this.secondProvider.get();
                return threadTimestampUseCase;
            case 11:
                // Cases 1, 8 and 11 all read a WorkspaceRepository, but from different slots: the
                // second in case 1, the first in cases 8 and 11.
                UseCase getWorkspaceUseCase = new GetWorkspaceUseCase((WorkspaceRepository) this.firstProvider.get());
                getWorkspaceUseCase.contextProvider = (ContextProvider) this.secondProvider.get();
                return getWorkspaceUseCase;
            case 0:
                // Cases 0 and 1 also pass both resolved values to the constructor, first then
                // second, and set no context.
                return new AudioPlayerFactoryImpl((Context) this.firstProvider.get(), (AudioDataSource) this.secondProvider.get());
            case 1:
                return new WebSocketService((RealtimeEventHandler) this.firstProvider.get(), (WorkspaceRepository) this.secondProvider.get());
            default:
                // The providers themselves are passed, not their values, so nothing is resolved
                // here.
                return new ServiceProvider(this.firstProvider, this.secondProvider);
        }
    }
}
