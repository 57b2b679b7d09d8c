/*
 * One factory class serves two bindings chosen by providerIndex: 0 builds a HomeViewModel from ten
 * providers, and any other index builds a GetWorkspaceInfoUseCase from the first nine and then
 * sets the tenth as its coroutine contexts. The fields are raw and their names do not follow what
 * they hold, so a provider's meaning depends on the index, and get() casts each result to the type
 * needed at that position.
 */
package home;

import app.calls.inject.NotificationSharedPref;
import app.channels.MuteChannelUseCase;
import app.database.dao.BlockDao;
import app.database.dao.ChannelSectionDao;
import app.database.dao.SyncStateDao;
import emoji.EmojiRepository;
import app.threads.ThreadsDataSource;
import app.threads.ThreadsRepository;
import app.usecase.CoroutineContexts;
import app.userGroup.args.UserGroupRepository;
import app.workspace.GetWorkspaceInfoUseCase;
import app.workspace.WorkspacePreferences;
import channel.data.ChannelsRepository;
import channel.members.JoinChannelUseCase;
import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.workspace.WorkspaceRepository;
import commands.model.IntegrationsRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConversationFactory implements Factory {
    /**
     * Only 0 selects HomeViewModel; every other value, negatives included, falls to the default
     * branch.
     */
    public final int providerIndex;
    /**
     * Holds a BlockDao provider when the index is 0 but a WorkspaceRepository provider otherwise;
     * the other fields change meaning the same way.
     */
    public final Provider workspaceProvider;
    public final Provider userProvider;
    public final Provider repositoryProvider;
    public final Provider settingsProvider;
    public final Provider workspaceContextProvider;
    public final Provider cacheProvider;
    public final Provider notificationProvider;
    public final Provider syncProvider;
    public final Provider eventProvider;
    public final Provider messageProvider;

    /**
     * The index comes last; provider n must supply the type used at position n of the chosen
     * branch, e.g. with index 0 provider5 must yield WorkspacePreferences, while for the use case
     * provider2 must.
     */
    public ConversationFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9, Provider provider10, int i10) {
        this.providerIndex = i10;
        this.workspaceProvider = provider;
        this.userProvider = provider2;
        this.repositoryProvider = provider3;
        this.settingsProvider = provider4;
        this.workspaceContextProvider = provider5;
        this.cacheProvider = provider6;
        this.notificationProvider = provider7;
        this.syncProvider = provider8;
        this.eventProvider = provider9;
        this.messageProvider = provider10;
    }

    @Override
    public final Object get() {
        switch (this.providerIndex) {
            case 0:
                // A provider wired for the other branch makes one of these casts throw
                // ClassCastException here, not when the factory is built.
                return new HomeViewModel((BlockDao) this.workspaceProvider.get(), (ChannelSectionDao) this.userProvider.get(), (MessagesRepository) this.repositoryProvider.get(), (ChannelsRepository) this.settingsProvider.get(), (WorkspacePreferences) this.workspaceContextProvider.get(), (ThreadsDataSource) this.cacheProvider.get(), (EmojiRepository) this.notificationProvider.get(), (NotificationSharedPref) this.syncProvider.get(), (MuteChannelUseCase) this.eventProvider.get(), (JoinChannelUseCase) this.messageProvider.get());
            default:
                // Only nine providers feed the constructor; messageProvider is kept for the field
                // assignment below.
                GetWorkspaceInfoUseCase getWorkspaceInfoUseCase = new GetWorkspaceInfoUseCase((WorkspaceRepository) this.workspaceProvider.get(), (WorkspacePreferences) this.userProvider.get(), (ChannelsRepository) this.repositoryProvider.get(), (UserGroupRepository) this.settingsProvider.get(), (EmojiRepository) this.workspaceContextProvider.get(), (ThreadsDataSource) this.cacheProvider.get(), (MessagesRepository) this.notificationProvider.get(), (SyncStateDao) this.syncProvider.get(), (IntegrationsRepository) this.eventProvider.get());
                // Contexts are assigned after construction, so the use case's constructor runs
                // before contextProvider is set.
                getWorkspaceInfoUseCase.contextProvider = (CoroutineContexts) this.messageProvider.get();
                return getWorkspaceInfoUseCase;
        }
    }
}
