/*
 * Builds one of twelve objects on each get call and lets the selector fixed at construction decide
 * which one. Every branch reads the first, second and third providers in that order and casts each
 * result to the type the constructor expects. It then returns a new instance, so nothing is cached
 * between calls. Branches that build a use case pass only two providers to the constructor, then
 * assign the third provider's ExecutionContext to the contextProvider field before returning the
 * object as a UseCase. A provider that yields the wrong type makes its cast throw
 * ClassCastException.
 */
package app.calls.repository;

import app.calls.scope.ClockProvider;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.workspace.WorkspaceRepository;

import retrofit2.Retrofit;

import app.upload.ThreeStepsFileUploader;

import app.channel.members.AddChannelMemberUseCase;

import app.workspace.WorkspacePreferences;

import app.conversation.actions.MessageActionsViewModel;

import ui.BookmarksDao;
import dao.CallsDao;
import ui.ConversationDao;
import ui.AttachmentDao;
import dao.FilesDao;
import ui.UsersDao;

import app.callback.EmojiViewModel;
import app.callback.EmojisRepository;

import app.calls.network.ExternalCallsApi;
import app.calls.network.CallsApi;
import app.channel.data.ChannelsRepository;
import interactor.ExecutionContext;
import app.interactor.UseCase;
import app.share.providers.FileRepository;
import app.attachments.WorkspaceFileUseCase;
import app.events.usecase.MessageScheduledUseCase;
import app.drafts.TempMessagesRepository;
import app.home.CurrentWorkspaceUseCase;
import startup.WorkspaceIdResolver;
import users.UsersRepository;
import users.UserApi;

import co.a_2;
import dn.d_2;

public final class ModuleFactory implements d_2 {
    public final a_2 firstProvider;
    public final a_2 secondProvider;
    public final a_2 thirdProvider;
    /**
     * Values 0 through 10 select a dedicated branch; any other value, including a negative one,
     * reaches the default branch and yields a UsersRepository.
     */
    public final int selector;

    /**
     * The selector is the last argument, and the providers keep the order given here, which each
     * branch relies on when matching them to constructor parameters.
     */
    public ModuleFactory(a_2 p1, a_2 p2, a_2 p3, int p4) {
        this.selector = p4;
        this.firstProvider = p1;
        this.secondProvider = p2;
        this.thirdProvider = p3;
    }

    @Override
    public final Object get() {
        // the selector decides which dependency this factory builds
        int index = this.selector;
        a_2 thirdProvider = this.thirdProvider;
        a_2 secondProvider = this.secondProvider;
        a_2 firstProvider = this.firstProvider;
        switch(index) {
            case 0: {
                Object externalCallsApi = firstProvider.get();
                Object callsApi = secondProvider.get();
                Object callsDao = thirdProvider.get();
                // Case 0 expects an ExternalCallsApi, a CallsApi and a CallsDao, in provider
                // order.
                return new CallsRepository(((ExternalCallsApi)externalCallsApi), ((CallsApi)callsApi), ((CallsDao)callsDao));
            }
            case 1: {
                Object channelsRepository = firstProvider.get();
                Object preferences = secondProvider.get();
                AddChannelMemberUseCase useCase = new AddChannelMemberUseCase(((ChannelsRepository)channelsRepository), ((WorkspacePreferences)preferences));
                // The context is set only after construction, so the use case has none until this
                // line runs; cases 4, 6, 8 and 9 repeat the same two-step build.
                useCase.contextProvider = (ExecutionContext) thirdProvider.get();
                return ((UseCase)useCase);
            }
            case 2: {
                Object contactRepository = firstProvider.get();
                Object bookmarksDao = secondProvider.get();
                Object messagesRepository = thirdProvider.get();
                // The first provider must supply a Retrofit here; the result is the
                // PinnedMessagesRepository from the navigation args package.
                return new app.navigation.args2.PinnedMessagesRepository(((Retrofit)contactRepository), ((BookmarksDao)bookmarksDao), ((MessagesRepository)messagesRepository));
            }
            case 3: {
                Object workspaceRepository = firstProvider.get();
                Object emojisRepository = secondProvider.get();
                Object clockProvider = thirdProvider.get();
                // View models such as this one take all three dependencies through the
                // constructor, so nothing is assigned afterwards.
                return new MessageActionsViewModel(((WorkspaceRepository)workspaceRepository), ((EmojisRepository)emojisRepository), ((ClockProvider)clockProvider));
            }
            case 4: {
                Object preferences = firstProvider.get();
                Object fileRepository = secondProvider.get();
                WorkspaceFileUseCase useCase = new WorkspaceFileUseCase(((WorkspacePreferences)preferences), ((FileRepository)fileRepository));
                useCase.contextProvider = (ExecutionContext) thirdProvider.get();
                return ((UseCase)useCase);
            }
            case 5: {
                Object preferences = firstProvider.get();
                Object emojisRepository = secondProvider.get();
                Object clockProvider = thirdProvider.get();
                return new EmojiViewModel(((WorkspacePreferences)preferences), ((EmojisRepository)emojisRepository), ((ClockProvider)clockProvider));
            }
            case 6: {
                Object tempMessagesRepository = firstProvider.get();
                Object filesDao = secondProvider.get();
                MessageScheduledUseCase useCase = new MessageScheduledUseCase(((TempMessagesRepository)tempMessagesRepository), ((FilesDao)filesDao));
                useCase.contextProvider = (ExecutionContext) thirdProvider.get();
                return ((UseCase)useCase);
            }
            case 7: {
                // Both providers must supply a Retrofit. The order matters because the
                // constructor takes them as first and second arguments.
                Object firstRepository = firstProvider.get();
                Object secondRepository = secondProvider.get();
                Object preferences = thirdProvider.get();
                return new ThreeStepsFileUploader(((Retrofit)firstRepository), ((Retrofit)secondRepository), ((WorkspacePreferences)preferences));
            }
            case 8: {
                Object preferences = firstProvider.get();
                Object workspaceRepository = secondProvider.get();
                CurrentWorkspaceUseCase useCase = new CurrentWorkspaceUseCase(((WorkspacePreferences)preferences), ((WorkspaceRepository)workspaceRepository));
                useCase.contextProvider = (ExecutionContext) thirdProvider.get();
                return ((UseCase)useCase);
            }
            case 9: {
                Object preferences = firstProvider.get();
                Object conversationDao = secondProvider.get();
                // WorkspaceIdResolver is handled as a UseCase, so it follows the same
                // set-context-then-return pattern as the other use cases.
                WorkspaceIdResolver useCase = new WorkspaceIdResolver(((WorkspacePreferences)preferences), ((ConversationDao)conversationDao));
                useCase.contextProvider = (ExecutionContext) thirdProvider.get();
                return ((UseCase)useCase);
            }
            case 10: {
                Object preferences = firstProvider.get();
                Object usersDao = secondProvider.get();
                Object attachmentDao = thirdProvider.get();
                // Case 10 expects a WorkspacePreferences, a UsersDao and an AttachmentDao; the
                // default branch shares the first two types but expects a UserApi third.
                return new thread.ThreadPresenter(((WorkspacePreferences)preferences), ((UsersDao)usersDao), ((AttachmentDao)attachmentDao));
            }
            // Reached by any selector outside 0 through 10; an unknown selector never throws and
            // always builds a UsersRepository.
            default: {
                Object preferences = firstProvider.get();
                Object usersDao = secondProvider.get();
                Object userApi = thirdProvider.get();
                return new UsersRepository(((WorkspacePreferences)preferences), ((UsersDao)usersDao), ((UserApi)userApi));
            }
        }
    }
}
