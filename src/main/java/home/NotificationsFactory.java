/*
 * Dagger factory that builds a new WorkspaceViewModel on every get() from fifteen injected
 * providers. The constructor only stores each provider, and get() resolves them all and passes the
 * results positionally to the view model's constructor. Nothing is cached here, so whether a
 * dependency is shared between view models depends only on how its own provider is scoped.
 */
package home;

import users.UsersRepository;
import um.DataSource;
import app.di.database.RetentionRepository;
import app.di.providers2.FileUploadingService;
import emoji.EmojiRepository;
import app.publishing.MessagePublishingService;
import app.userGroup.args.UserGroupRepository;
import app.workspace.GetWorkspaceInfoUseCase;
import app.workspace.state.WorkspaceDataHolder;
import app.workspace.WorkspacePreferences;
import channel.data.ChannelsRepository;
import com.alrilia.feature.notifications.RegisterPushTokenUseCase;
import com.alrilia.feature.workspace.WorkspaceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * The raw Factory interface types get() as Object, but the concrete result is always a
 * WorkspaceViewModel.
 */
public final class NotificationsFactory implements Factory {
    /**
     * Each field holds the provider for one view-model argument, listed in the same order the
     * constructor of WorkspaceViewModel takes them.
     */
    public final Provider<DataSource> dataSourceProvider;
    public final Provider<LogoutUseCase> logoutUseCaseProvider;
    public final Provider<GetWorkspaceInfoUseCase> getWorkspaceInfoUseCaseProvider;
    public final Provider<RegisterPushTokenUseCase> registerPushTokenUseCaseProvider;
    public final Provider<GetCurrentWorkspaceUseCase> getCurrentWorkspaceUseCaseProvider;
    public final Provider<MessagePublishingService> messagePublishingServiceProvider;
    public final Provider<FileUploadingService> fileUploadingServiceProvider;
    public final Provider<ChannelsRepository> channelsRepositoryProvider;
    public final Provider<UsersRepository> usersRepositoryProvider;
    public final Provider<UserGroupRepository> userGroupRepositoryProvider;
    public final Provider<WorkspaceDataHolder> workspaceDataHolderProvider;
    public final Provider<EmojiRepository> emojiRepositoryProvider;
    public final Provider<WorkspaceRepository> workspaceRepositoryProvider;
    public final Provider<WorkspacePreferences> workspacePreferencesProvider;
    public final Provider<RetentionRepository> retentionRepositoryProvider;

    /**
     * Parameter n is stored in field n, and field n becomes view-model argument n. Because the
     * parameters are raw, swapping two of them compiles but throws ClassCastException in get().
     * provider14 is declared as a DelegateFactory yet stored as Provider<WorkspacePreferences>, so that type
     * must implement Provider.
     */
    public NotificationsFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, Provider provider11, Provider provider12, Provider provider13, dagger.internal.DelegateFactory provider14, Provider provider15) {
        this.dataSourceProvider = provider;
        this.logoutUseCaseProvider = provider2;
        this.getWorkspaceInfoUseCaseProvider = provider3;
        this.registerPushTokenUseCaseProvider = provider4;
        this.getCurrentWorkspaceUseCaseProvider = provider5;
        this.messagePublishingServiceProvider = provider6;
        this.fileUploadingServiceProvider = provider7;
        this.channelsRepositoryProvider = provider8;
        this.usersRepositoryProvider = provider9;
        this.userGroupRepositoryProvider = provider10;
        this.workspaceDataHolderProvider = provider11;
        this.emojiRepositoryProvider = provider12;
        this.workspaceRepositoryProvider = provider13;
        // A DelegateFactory is what Dagger uses to break dependency cycles; its delegate has to be
        // set before get() reaches this field, or that call fails.
        this.workspacePreferencesProvider = provider14;
        this.retentionRepositoryProvider = provider15;
    }

    @Override
    public final Object get() {
        // Java evaluates these arguments left to right, so providers are asked in field order,
        // from data source to retention repository; if any provider throws, the view model is
        // never created and later providers are not called.
        return new WorkspaceViewModel(this.dataSourceProvider.get(), this.logoutUseCaseProvider.get(), this.getWorkspaceInfoUseCaseProvider.get(), this.registerPushTokenUseCaseProvider.get(), this.getCurrentWorkspaceUseCaseProvider.get(), this.messagePublishingServiceProvider.get(), this.fileUploadingServiceProvider.get(), this.channelsRepositoryProvider.get(), this.usersRepositoryProvider.get(), this.userGroupRepositoryProvider.get(), this.workspaceDataHolderProvider.get(), this.emojiRepositoryProvider.get(), this.workspaceRepositoryProvider.get(), this.workspacePreferencesProvider.get(), this.retentionRepositoryProvider.get());
    }
}
