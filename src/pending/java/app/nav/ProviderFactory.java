/*
 * Builds a new object on each get call, of the kind picked by factoryId: an incoming-call view
 * model, a channel notification-settings use case, a TempWebSocketService or a
 * DirectMessagesViewModel. The four providers are held untyped and cast only inside get, so their
 * order must match what the chosen branch reads. A mismatch shows up as a ClassCastException when
 * get runs, not at construction. Every branch reads each provider once, from provider0 through
 * provider3.
 */
package app.nav;

import android.content.Context;

import app.calls.repository.CallsRepository;
import app.callback.EmojisRepository;
import app.channel.UpdateChannelNotificationSettingsUseCase;
import app.channel.data.ChannelsRepository;
import app.interactor.ContextProvider;
import app.interactor.UseCase;
import app.text.MessageTextFormatter;
import app.websocket.TempWebSocketService;
import app.workspace.WebSocketConnectionApi;
import app.workspace.WorkspacePreferences;

import kotlinx.coroutines.CoroutineDispatcher;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.events.events.WebSocketEventHandler;
import com.alrilia.feature.workspace.WorkspaceRepository;

import credentials.CredentialsRepository;

import direct.DirectMessagesViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

// Several injection factories share this class; factoryId selects which object is built.
public final class ProviderFactory implements Factory {
    /**
     * factoryId selects what get builds, and the type each provider must supply depends on it.
     */
    public final int factoryId;
    /**
     * provider0 supplies the first dependency of every branch, for example a Context when
     * factoryId is 0 and a MessagesRepository in the default branch.
     */
    public final Provider provider0;
    public final Provider provider1;
    public final Provider provider2;
    public final Provider provider3;

    /**
     * factoryId comes last, and provider2 and provider3 are taken as Factory but stored as Provider.
     */
    public ProviderFactory(Provider provider0, Provider provider1, Factory provider2, Factory provider3, int factoryId) {
        this.factoryId = factoryId;
        this.provider0 = provider0;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
    }

    @Override
    public final Object get() {
        // Each case pulls values from the providers again, so whether objects are shared between
        // calls depends on what those providers hand back.
        switch (this.factoryId) {
            case 0:
                Context context = (Context) this.provider0.get();
                CallsRepository callsRepository = (CallsRepository) this.provider1.get();
                CredentialsRepository credentialsRepository = (CredentialsRepository) this.provider2.get();
                // provider3 must supply a CoroutineDispatcher here, and it is passed last to the
                // view model.
                CoroutineDispatcher scope = (CoroutineDispatcher) this.provider3.get();
                return new IncomingCallViewModel(context, callsRepository, credentialsRepository, scope);
            case 1:
                ChannelsRepository channelsRepository = (ChannelsRepository) this.provider0.get();
                WorkspaceRepository workspaceRepository = (WorkspaceRepository) this.provider1.get();
                // In case 1, provider2 must yield WorkspacePreferences and provider3 a
                // ContextProvider, and provider3 is read only after the use case is built.
                WorkspacePreferences workspacePreferences = (WorkspacePreferences) this.provider2.get();
                // The constructor takes workspacePreferences before workspaceRepository, the
                // reverse of the providers' order.
                UseCase updateChannelNotificationSettingsUseCase = new UpdateChannelNotificationSettingsUseCase(channelsRepository, workspacePreferences, workspaceRepository);
                // contextProvider is set after construction, so the use case is complete only once
                // this line runs.
                updateChannelNotificationSettingsUseCase.contextProvider = (ContextProvider) this.provider3.get();
                // get returns Object, so the caller casts the result to the product it expects for
                // this factoryId.
                return updateChannelNotificationSettingsUseCase;
            case 2:
                // Case 2 passes the four provider values straight through in provider order,
                // without the reordering done in case 1.
                WebSocketEventHandler webSocketEventHandler = (WebSocketEventHandler) this.provider0.get();
                WebSocketConnectionApi webSocketConnectionApi = (WebSocketConnectionApi) this.provider1.get();
                CredentialsRepository credentialsRepository2 = (CredentialsRepository) this.provider2.get();
                WorkspacePreferences workspacePreferences2 = (WorkspacePreferences) this.provider3.get();
                return new TempWebSocketService(webSocketEventHandler, webSocketConnectionApi, credentialsRepository2, workspacePreferences2);
            // Any factoryId other than 0 to 2 builds a DirectMessagesViewModel.
            default:
                // For example, factoryId 3 or -1 lands here, so provider0 must then supply a
                // MessagesRepository.
                MessagesRepository messagesRepository = (MessagesRepository) this.provider0.get();
                EmojisRepository emojisRepository = (EmojisRepository) this.provider1.get();
                WorkspacePreferences workspacePreferences3 = (WorkspacePreferences) this.provider2.get();
                MessageTextFormatter messageTextFormatter = (MessageTextFormatter) this.provider3.get();
                return new DirectMessagesViewModel(messagesRepository, emojisRepository, workspacePreferences3, messageTextFormatter);
        }
    }
}
