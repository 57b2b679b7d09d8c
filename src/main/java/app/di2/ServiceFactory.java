package app.di2;

import app.calls.scope.f0_2;

import app.network.coroutines.ContactRepository;
import app.messages.MessageStore;
import app.workspace.ActiveWorkspaceStore;

import ui.FileDao;
import ui.LinkPreviewDao;
import ui.MessagesDao;

/**
 * Builds a new MessagePublishingService on every get(), fetching each dependency from its provider
 * at that moment.
 */
public final class ServiceFactory implements dn.d_2 {
    public final co.a_2<ActiveWorkspaceStore> primaryProvider;
    public final co.a_2<f0_2> scopeProvider;
    public final co.a_2<MessagesDao> contextProvider;
    public final co.a_2<MessageStore> userProvider;
    public final co.a_2<ContactRepository> workspaceProvider;
    public final co.a_2<FileDao> channelProvider;
    public final co.a_2<LinkPreviewDao> settingsProvider;

    /**
     * Arguments are stored strictly by position, whatever their names say. get() passes the fields
     * on in that same order, so reordering either side rewires the service.
     */
    public ServiceFactory(
        dn.b_2 activeWorkspaceStore,
        co.a_2 blueprintProvider,
        co.a_2 messagesDao,
        co.a_2 userProvider,
        co.a_2 channelRepositoryProvider,
        co.a_2 linkPreviewDaoContextProvider,
        co.a_2 channelAddonBotDaoContextProvider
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
        ActiveWorkspaceStore prim = this.primaryProvider.get();
        f0_2 scope = this.scopeProvider.get();
        MessagesDao ctx = this.contextProvider.get();
        MessageStore user = this.userProvider.get();
        ContactRepository ws = this.workspaceProvider.get();
        FileDao ch = this.channelProvider.get();
        LinkPreviewDao settings = this.settingsProvider.get();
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
