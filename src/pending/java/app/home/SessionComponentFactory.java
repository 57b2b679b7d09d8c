/*
 * Assembles a WorkspaceViewModel from eighteen providers, handing the view model one value from
 * each in a fixed order. The constructor only records the providers. Each get resolves all
 * eighteen again and passes them straight to the view model constructor. Two inputs are types
 * built by other factories in this document: a WorkerProcessor, as ConversationComponentFactory
 * builds, and a RefreshTokensForSecondaryWorkspacesUseCase, as ComponentFactory's default variant
 * builds. Unlike those factories, this one assigns nothing to its result after construction.
 */
package app.home;

import analytics.AnalyticsTracker;
import app.calls.scope.AppScope;
import app.channel.data.ChannelsRepository;
import app.callback.EmojisRepository;
import app.di2.MessagePublishingService;
import app.di.providers2.FileUploadingService;
import app.usergroup.UserGroupRepository;
import app.workspace.GetWorkspaceInfoUseCase;
import app.workspace.RefreshTokensForSecondaryWorkspacesUseCase;
import app.workspace.WorkspacePreferences;
import users.UsersRepository;
import com.alrilia.feature.notifications.RegisterPushTokenUseCase;
import com.alrilia.feature.workspace.WorkspaceRepository;
import dependencies.DelegatingProvider;
import javax.inject.Provider;
import inject.InstanceProvider;
import retention.RetentionRepository;
import threads.ThreadPresenter;

/**
 * Builds a new WorkspaceViewModel from eighteen providers each time get is called.
 */
public final class SessionComponentFactory implements Provider {
    /**
     * The field names do not describe what each provider supplies. The generic type gives the
     * dependency.
     */
    public final InstanceProvider<EmojisRepository> accountProvider;
    public final InstanceProvider<AnalyticsTracker> analyticsProvider;
    public final InstanceProvider<RetentionRepository> cacheProvider;
    public final InstanceProvider<GetWorkspaceInfoUseCase> chatProvider;
    /**
     * Typed WorkspacePreferences, like KeyboardComponentFactory's userProvider, and both are
     * filled by a DelegatingProvider.
     */
    public final InstanceProvider<WorkspacePreferences> settingsProvider;
    /**
     * Its value is cast to RefreshTokensForSecondaryWorkspacesUseCase, the type ComponentFactory
     * builds for any variant outside 0 to 2.
     */
    public final InstanceProvider<RefreshTokensForSecondaryWorkspacesUseCase> syncProvider;
    public final InstanceProvider<CurrentWorkspaceUseCase> dispatcherProvider;
    public final InstanceProvider<MessagePublishingService> draftProvider;
    public final InstanceProvider<ActiveUserDao> fileProvider;
    public final InstanceProvider<UserGroupRepository> keyProvider;
    public final InstanceProvider<ThreadPresenter> linkProvider;
    public final InstanceProvider<ChannelsRepository> networkProvider;
    public final InstanceProvider<RegisterPushTokenUseCase> notificationsProvider;
    public final InstanceProvider<FileUploadingService> pushProvider;
    public final InstanceProvider<UsersRepository> reactionProvider;
    /**
     * Supplies the AppScope that is the view model's first constructor argument, and is also the
     * first parameter callers pass.
     */
    public final InstanceProvider<AppScope> sessionProvider;
    /**
     * Its value is cast to WorkerProcessor, the type ConversationComponentFactory's get returns as
     * Object.
     */
    public final InstanceProvider<WorkerProcessor> storageProvider;
    public final InstanceProvider<WorkspaceRepository> workspaceProvider;

    /**
     * Callers must pass the providers in this parameter order. It differs from the field order but
     * matches the order of the view model's constructor arguments.
     */
    public SessionComponentFactory(InstanceProvider sessionProvider, InstanceProvider storageProvider, InstanceProvider chatProvider, InstanceProvider notificationsProvider, InstanceProvider dispatcherProvider, InstanceProvider fileProvider, InstanceProvider syncProvider, InstanceProvider draftProvider, InstanceProvider pushProvider, InstanceProvider networkProvider, InstanceProvider reactionProvider, InstanceProvider keyProvider, InstanceProvider linkProvider, InstanceProvider accountProvider, InstanceProvider workspaceProvider, DelegatingProvider settingsProvider, InstanceProvider cacheProvider, InstanceProvider analyticsProvider) {
        // The parameters are raw, so a provider placed in the wrong position compiles and is
        // stored here. The mismatch only shows when get casts its value.
        this.sessionProvider = sessionProvider;
        this.storageProvider = storageProvider;
        this.chatProvider = chatProvider;
        this.notificationsProvider = notificationsProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.fileProvider = fileProvider;
        this.syncProvider = syncProvider;
        this.draftProvider = draftProvider;
        this.pushProvider = pushProvider;
        this.networkProvider = networkProvider;
        this.reactionProvider = reactionProvider;
        this.keyProvider = keyProvider;
        this.linkProvider = linkProvider;
        this.accountProvider = accountProvider;
        this.workspaceProvider = workspaceProvider;
        // This one arrives as a DelegatingProvider but is stored like the others.
        this.settingsProvider = settingsProvider;
        this.cacheProvider = cacheProvider;
        // Analytics is the eighteenth and last constructor argument, as well as the last
        // parameter.
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * As a raw Provider implementation, this returns the view model as Object, and callers must
     * cast it.
     */
    @Override
    public final Object get() {
        // Each provider is queried once per call. A provider returning the wrong type fails here
        // with ClassCastException.
        WorkspaceViewModel workspaceViewModel = new WorkspaceViewModel((AppScope) this.sessionProvider.get(), (WorkerProcessor) this.storageProvider.get(), (GetWorkspaceInfoUseCase) this.chatProvider.get(), (RegisterPushTokenUseCase) this.notificationsProvider.get(), (CurrentWorkspaceUseCase) this.dispatcherProvider.get(), (ActiveUserDao) this.fileProvider.get(), (RefreshTokensForSecondaryWorkspacesUseCase) this.syncProvider.get(), (MessagePublishingService) this.draftProvider.get(), (FileUploadingService) this.pushProvider.get(), (ChannelsRepository) this.networkProvider.get(), (UsersRepository) this.reactionProvider.get(), (UserGroupRepository) this.keyProvider.get(), (ThreadPresenter) this.linkProvider.get(), (EmojisRepository) this.accountProvider.get(), (WorkspaceRepository) this.workspaceProvider.get(), (WorkspacePreferences) this.settingsProvider.get(), (RetentionRepository) this.cacheProvider.get(), (AnalyticsTracker) this.analyticsProvider.get());
        // Arguments are evaluated left to right, so if an earlier provider or cast throws, later
        // providers are never queried and no view model is created.
        return workspaceViewModel;
    }
}
