/*
 * Factory behind a javax.inject Provider that builds one of four objects, chosen by the int given
 * at construction. Each get call asks all six injected providers for a value in slot order, casts
 * each value to the type that variant expects and constructs a new instance from them. In the
 * three use case variants the sixth value is not a constructor argument; it is assigned to the
 * contextProvider field after construction. The view model variant takes all six values through
 * its constructor.
 */
package app.auth.login;

import app.users.AffectedUsersDao;
import analytics.AnalyticsTracker;
import app.auth4.AuthService;
import app.auth4.TokenRefreshInterceptor;
import app.calls.scope.AppScope;
import app.drafts.TempMessagesRepository;
import app.home.OpenDirectChannelWithUserUseCase;
import app.interactor.ContextProvider;
import app.interactor.UseCase;
import app.messages2.DeleteMessageUseCase;
import app.search.SearchManager;
import app.search.SearchRepository;
import app.search.SearchViewModel;
import app.socket.WebSocketService;
import app.workspace.ActiveWorkspaceStore;
import app.workspace.RefreshTokensForSecondaryWorkspacesUseCase;
import app.workspace.WorkspacePreferences;
import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.workspace.WorkspaceRepository;
import credentials.CredentialsRepository;
import credentials.RefreshTokenUseCase;
import javax.inject.Provider;
import inject.InstanceProvider;
import ui.ChannelDao2;
import ui.ConversationDao;
import app.database.dao.FilesDao;

// Builds the binding selected by variant.
public final class ComponentFactory implements Provider {
    /**
     * The meaning of each provider slot depends on variant: firstProvider supplies an AuthService
     * for variant 0 but WorkspacePreferences for variant 2 and the default branch. A provider
     * wired to the wrong slot fails only at get time, with a ClassCastException.
     */
    public final InstanceProvider firstProvider;
    public final InstanceProvider secondProvider;
    public final InstanceProvider thirdProvider;
    public final InstanceProvider fourthProvider;
    public final InstanceProvider fifthProvider;
    public final InstanceProvider sixthProvider;
    /**
     * 0 builds LoginUseCase, 1 DeleteMessageUseCase and 2 SearchViewModel; any other value,
     * negative ones included, builds RefreshTokensForSecondaryWorkspacesUseCase.
     */
    public final int variant;

    /**
     * The variant is the last argument, after the six providers in slot order.
     */
    public ComponentFactory(InstanceProvider firstProvider, InstanceProvider secondProvider, InstanceProvider thirdProvider, InstanceProvider fourthProvider, InstanceProvider fifthProvider, InstanceProvider sixthProvider, int i) {
        this.variant = i;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so every call builds a fresh object; the providers decide whether the
        // dependencies they return are shared.
        switch (this.variant) {
            case 0:
                AuthService authService = (AuthService) this.firstProvider.get();
                ConversationDao conversationDao = (ConversationDao) this.secondProvider.get();
                TokenRefreshInterceptor tokenRefreshInterceptor = (TokenRefreshInterceptor) this.thirdProvider.get();
                WorkspacePreferences workspacePreferences = (WorkspacePreferences) this.fourthProvider.get();
                WebSocketService webSocketService = (WebSocketService) this.fifthProvider.get();
                UseCase loginUseCase = new LoginUseCase(authService, conversationDao, tokenRefreshInterceptor, workspacePreferences, webSocketService);
                // The field is set after the constructor returns, so the use case's constructor
                // cannot rely on contextProvider.
                loginUseCase.contextProvider = (ContextProvider) this.sixthProvider.get();
                return loginUseCase;
            case 1:
                MessagesRepository messagesRepository = (MessagesRepository) this.firstProvider.get();
                ChannelDao2 channelDao2 = (ChannelDao2) this.secondProvider.get();
                FilesDao filesDao = (FilesDao) this.thirdProvider.get();
                AffectedUsersDao affectedUsersDao = (AffectedUsersDao) this.fourthProvider.get();
                TempMessagesRepository tempMessagesRepository = (TempMessagesRepository) this.fifthProvider.get();
                // The delete message inputs follow the same pattern as login: five constructor
                // arguments, then the context provider.
                UseCase deleteMessageUseCase = new DeleteMessageUseCase(messagesRepository, channelDao2, filesDao, affectedUsersDao, tempMessagesRepository);
                deleteMessageUseCase.contextProvider = (ContextProvider) this.sixthProvider.get();
                return deleteMessageUseCase;
            case 2:
                WorkspacePreferences workspacePreferences2 = (WorkspacePreferences) this.firstProvider.get();
                SearchRepository searchRepository = (SearchRepository) this.secondProvider.get();
                SearchManager searchManager = (SearchManager) this.thirdProvider.get();
                OpenDirectChannelWithUserUseCase openDirectChannelWithUserUseCase = (OpenDirectChannelWithUserUseCase) this.fourthProvider.get();
                ActiveWorkspaceStore activeWorkspaceStore = (ActiveWorkspaceStore) this.fifthProvider.get();
                AppScope appScope = (AppScope) this.sixthProvider.get();
                // Unlike the other variants, the sixth provider here supplies an AppScope passed
                // to the constructor, and no contextProvider is assigned.
                return new SearchViewModel(workspacePreferences2, searchRepository, searchManager, openDirectChannelWithUserUseCase, activeWorkspaceStore, appScope);
            // Reached for every variant other than 0, 1 and 2, so an unexpected value builds the
            // token refresh use case rather than failing.
            default:
                WorkspacePreferences workspacePreferences3 = (WorkspacePreferences) this.firstProvider.get();
                WorkspaceRepository workspaceRepository = (WorkspaceRepository) this.secondProvider.get();
                CredentialsRepository credentialsRepository = (CredentialsRepository) this.thirdProvider.get();
                RefreshTokenUseCase refreshTokenUseCase = (RefreshTokenUseCase) this.fourthProvider.get();
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.fifthProvider.get();
                UseCase refreshTokensForSecondaryWorkspacesUseCase = new RefreshTokensForSecondaryWorkspacesUseCase(workspacePreferences3, workspaceRepository, credentialsRepository, refreshTokenUseCase, analyticsTracker);
                // The same post-construction assignment as in variants 0 and 1.
                refreshTokensForSecondaryWorkspacesUseCase.contextProvider = (ContextProvider) this.sixthProvider.get();
                return refreshTokensForSecondaryWorkspacesUseCase;
        }
    }
}
