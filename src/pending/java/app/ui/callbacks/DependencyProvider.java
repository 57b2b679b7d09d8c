/*
 * Builds, on each get() call, one of eleven view models or use cases chosen by the integer id
 * fixed at construction, taking their dependencies from three InstanceProviders. Ids 0 through 9
 * each have a branch, and every other id, negative ones included, falls to the default branch.
 * What each provider slot must supply depends on the id, so the wiring must match the types each
 * branch casts to, or a ClassCastException follows. Each branch creates a new object; whether the
 * dependencies are shared depends on the providers.
 */
package app.ui.callbacks;

import activeuser.ActiveUserDao;
import activeuser.UpdateActiveUserFromWebSocketUseCase;

import app.calls.repository.CallsRepository;
import app.channel.data.ChannelsRepository;
import app.conversation.share.MessageShareViewModel;
import app.events.usecase.LinkPreviewFilesUseCase;
import app.events.usecase.UpdateToDefaultTimeZoneUseCase;
import app.interactor.ContextProvider;
import app.interactor.UseCase;
import app.notifications2.MarkLocallyAsReadUseCase;
import app.notifications2.NotificationsManager;
import app.profile.EditUserProfileViewModel;
import app.text.MessageTextFormatter;
import app.threads.ThreadsRepository2;
import app.threads.usecase.MarkThreadAsReadUseCase;
import app.socket.WebSocketService;
import app.workspace.WorkspacePreferences;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.conversation.data.SendTypingUseCase;
import com.alrilia.feature.workspace.WorkspaceRepository;

import contacts.GroupContactsViewModel;

import conversation.integrations.Provider;

import app.home.OpenDirectChannelWithUserUseCase;

import inject.InstanceProvider;

import messages.LinkPreviewRepository;

import reactions.ReactionsRepository;
import reactions.ToggleReactionUseCase;

import ui.AttachmentDao;
import ui.FileDao;
import ui.UsersDao;

import users.UsersRepository;

public final class DependencyProvider implements Provider {
    /**
     * Selects the branch in get() and never changes after construction.
     */
    public final int id;
    /**
     * In every branch that builds a UseCase the third provider must supply the ContextProvider,
     * while in the view-model branches it supplies a constructor argument.
     */
    public final InstanceProvider firstProvider;
    public final InstanceProvider secondProvider;
    public final InstanceProvider thirdProvider;

    public DependencyProvider(InstanceProvider provider, InstanceProvider provider2, InstanceProvider provider3, int id) {
        this.id = id;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }

    @Override
    public final Object get() {
        InstanceProvider provider;
        InstanceProvider provider2;
        InstanceProvider provider3;
        UseCase useCase;
        switch (this.id) {
            case 0:
                provider = this.firstProvider;
                provider2 = this.secondProvider;
                provider3 = this.thirdProvider;
                // Providers are resolved left to right in argument order: users, then calls, then
                // the direct-channel use case.
                return new InviteCallParticipantsViewModel((UsersRepository) provider.get(), (CallsRepository) provider2.get(), (OpenDirectChannelWithUserUseCase) provider3.get());
            case 1: {
                provider = this.firstProvider;
                provider2 = this.secondProvider;
                provider3 = this.thirdProvider;
                // Here the providers are resolved first, second, third into locals and then passed
                // in a different order, channels repository first, so the resolution order differs
                // from the constructor's parameter order.
                AttachmentDao attachmentDao = (AttachmentDao) provider.get();
                WorkspacePreferences workspacePreferences = (WorkspacePreferences) provider2.get();
                ChannelsRepository channelsRepository = (ChannelsRepository) provider3.get();
                return new GroupContactsViewModel(channelsRepository, attachmentDao, workspacePreferences);
            }
            case 2:
                provider = this.firstProvider;
                provider2 = this.secondProvider;
                provider3 = this.thirdProvider;
                useCase = new SendTypingUseCase((AttachmentDao) provider.get(), (WebSocketService) provider2.get());
                // The ContextProvider is assigned to the field after construction rather than
                // through the constructor; every UseCase branch repeats this two-step pattern.
                useCase.contextProvider = (ContextProvider) provider3.get();
                return useCase;
            case 3:
                provider = this.firstProvider;
                provider2 = this.secondProvider;
                provider3 = this.thirdProvider;
                return new MessageShareViewModel((WorkspacePreferences) provider.get(), (MessagesRepository) provider2.get(), (MessageTextFormatter) provider3.get());
            case 4:
                provider = this.firstProvider;
                provider2 = this.secondProvider;
                provider3 = this.thirdProvider;
                useCase = new LinkPreviewFilesUseCase((LinkPreviewRepository) provider.get(), (FileDao) provider2.get());
                useCase.contextProvider = (ContextProvider) provider3.get();
                return useCase;
            case 5:
                provider = this.firstProvider;
                provider2 = this.secondProvider;
                provider3 = this.thirdProvider;
                // The first provider itself is passed rather than its result, so the time-zone use
                // case receives the provider and decides when to resolve it; only the second
                // provider is resolved here.
                useCase = new UpdateToDefaultTimeZoneUseCase(provider, (ActiveUserDao) provider2.get());
                useCase.contextProvider = (ContextProvider) provider3.get();
                return useCase;
            case 6:
                provider = this.firstProvider;
                provider2 = this.secondProvider;
                provider3 = this.thirdProvider;
                useCase = new MarkLocallyAsReadUseCase((ChannelsRepository) provider.get(), (ThreadsRepository2) provider2.get());
                useCase.contextProvider = (ContextProvider) provider3.get();
                return useCase;
            case 7:
                provider = this.firstProvider;
                provider2 = this.secondProvider;
                provider3 = this.thirdProvider;
                return new EditUserProfileViewModel((WorkspacePreferences) provider.get(), (UsersDao) provider2.get(), (WorkspaceRepository) provider3.get());
            case 8:
                provider = this.firstProvider;
                provider2 = this.secondProvider;
                provider3 = this.thirdProvider;
                useCase = new ToggleReactionUseCase((WorkspacePreferences) provider.get(), (ReactionsRepository) provider2.get());
                useCase.contextProvider = (ContextProvider) provider3.get();
                return useCase;
            case 9:
                provider = this.firstProvider;
                provider2 = this.secondProvider;
                provider3 = this.thirdProvider;
                useCase = new MarkThreadAsReadUseCase((ThreadsRepository2) provider.get(), (NotificationsManager) provider2.get());
                useCase.contextProvider = (ContextProvider) provider3.get();
                return useCase;
            // Reached for id 10 and for any value outside 0 to 9, building
            // UpdateActiveUserFromWebSocketUseCase from the active-user DAO and the workspace
            // repository.
            default:
                provider = this.firstProvider;
                provider2 = this.secondProvider;
                provider3 = this.thirdProvider;
                useCase = new UpdateActiveUserFromWebSocketUseCase((ActiveUserDao) provider.get(), (WorkspaceRepository) provider2.get());
                useCase.contextProvider = (ContextProvider) provider3.get();
                return useCase;
        }
    }
}
