/*
 * Creates a MessagePublishingService for Dagger. The constructor captures seven providers, and
 * each get() asks every provider for one value, in field order, then passes the seven values by
 * position to the service constructor. No instance is kept here, so any reuse of a dependency
 * depends on what each provider returns.
 */
package app.di2;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.Retrofit;
import app.messages.MessageStore;
import app.workspace.ActiveWorkspaceStore;

import ui.FileDao;
import ui.LinkPreviewDao;
import ui.MessagesDao;

/**
 * Builds a new MessagePublishingService on every get(), fetching each dependency from its provider
 * at that moment.
 */
public final class ServiceFactory implements Factory {
    /**
     * The first constructor argument is a DelegateFactory stored as this provider. Its delegate
     * must be set before get() runs, or reading it fails.
     */
    public final Provider<ActiveWorkspaceStore> primaryProvider;
    public final Provider<CoroutineScope> scopeProvider;
    public final Provider<MessagesDao> contextProvider;
    public final Provider<MessageStore> userProvider;
    public final Provider<Retrofit> workspaceProvider;
    public final Provider<FileDao> channelProvider;
    public final Provider<LinkPreviewDao> settingsProvider;

    /**
     * Arguments are stored strictly by position, whatever their names say. get() passes the fields
     * on in that same order, so reordering either side rewires the service.
     */
    public ServiceFactory(
        DelegateFactory activeWorkspaceStore,
        Provider blueprintProvider,
        Provider messagesDao,
        Provider userProvider,
        Provider channelRepositoryProvider,
        Provider linkPreviewDaoContextProvider,
        Provider channelAddonBotDaoContextProvider
    ) {
        this.primaryProvider = activeWorkspaceStore;
        this.scopeProvider = blueprintProvider;
        this.contextProvider = messagesDao;
        this.userProvider = userProvider;
        this.workspaceProvider = channelRepositoryProvider;
        this.channelProvider = linkPreviewDaoContextProvider;
        this.settingsProvider = channelAddonBotDaoContextProvider;
    }

    @Override
    public Object get() {
        // Providers are read one after another in declaration order. If one throws, the later ones
        // are not called and no service is built.
        ActiveWorkspaceStore prim = this.primaryProvider.get();
        CoroutineScope scope = this.scopeProvider.get();
        MessagesDao ctx = this.contextProvider.get();
        MessageStore user = this.userProvider.get();
        Retrofit ws = this.workspaceProvider.get();
        FileDao ch = this.channelProvider.get();
        LinkPreviewDao settings = this.settingsProvider.get();
        // The seven values go to the constructor in the same positions as the fields, so the type
        // of each field must match the parameter at that position.
        return new MessagePublishingService(
            prim,
            scope,
            ctx,
            user,
            ws,
            ch,
            settings
        );
    }
}
