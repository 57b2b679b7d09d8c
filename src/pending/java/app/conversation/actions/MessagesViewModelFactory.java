/*
 * Builds a ConversationViewModel for Dagger. The constructor only stores thirteen providers, and
 * each get() call pulls one value from every provider in field order and hands them to a new view
 * model. Nothing is cached here, so two get() calls give two view models; whether their
 * dependencies are shared depends on the providers passed in.
 */
package app.conversation.actions;

import dagger.internal.DelegateFactory;

import app.calls.scope.ClockProvider;
import app.callback.EmojisRepository;
import app.channel.ClearChannelNotificationsUseCase;
import app.channel.GetChannelUseCase;
import app.channel.SetChannelHiddenUseCase;
import app.channel.data.ChannelsRepository;
import app.text.MessageTextFormatter;
import app.text.ProviderFactory;
import app.threads.usecase.MarkThreadAsReadUseCase;
import app.typing.TypingRepository;
import app.ui.callbacks.DependencyProvider;
import app.workspace.WorkspacePreferences;
import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.conversation.data.SendTypingUseCase;
import com.alrilia.feature.workspace.WorkspaceRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for the ConversationViewModel class. The field names do not match the types they
 * hold. For example, tokenProvider supplies MarkThreadAsReadUseCase and preferencesProvider
 * supplies MessageTextFormatter. Go by the generic type.
 */
public final class MessagesViewModelFactory implements Factory {
    /**
     * All thirteen providers are final and are set once in the constructor; get() only reads them.
     */
    public final Provider<GetChannelUseCase> messageDetailsProvider;
    public final Provider<ClearChannelNotificationsUseCase> channelProvider;
    public final Provider<MarkThreadAsReadUseCase> tokenProvider;
    public final Provider<SetChannelHiddenUseCase> threadProvider;
    public final Provider<WorkspacePreferences> sessionProvider;
    /**
     * sendTypingUseCase and messagesRepository are the only fields whose names match the types
     * they hold.
     */
    public final Provider<SendTypingUseCase> sendTypingUseCase;
    public final Provider<TypingRepository> draftProvider;
    public final Provider<ChannelsRepository> reactionProvider;
    public final Provider<MessagesRepository> messagesRepository;
    public final Provider<WorkspaceRepository> workspaceProvider;
    public final Provider<EmojisRepository> settingsProvider;
    public final Provider<ClockProvider> dispatcherProvider;
    public final Provider<MessageTextFormatter> preferencesProvider;

    /**
     * Several parameters are declared as DependencyProvider, DelegateFactory or ProviderFactory. Each is
     * assigned to a Provider field, so each must implement Provider. The constructor does not
     * check for nulls; a null provider fails later, in get().
     */
    public MessagesViewModelFactory(
            Provider getChannelUseCase,
            Provider clearChannelNotificationsUseCase,
            DependencyProvider markThreadAsReadUseCase,
            Provider setChannelHiddenUseCase,
            DelegateFactory workspacePreferences,
            Provider sendTypingUseCase,
            Provider typingRepository,
            Provider channelsRepository,
            Provider messagesRepository,
            Provider workspaceRepository,
            Provider emojisRepository,
            Provider clockProvider,
            ProviderFactory messageTextFormatter) {
        // Parameters map to fields by position, not by name: getChannelUseCase goes to
        // messageDetailsProvider, markThreadAsReadUseCase to tokenProvider, and so on down the
        // list.
        this.messageDetailsProvider = getChannelUseCase;
        this.channelProvider = clearChannelNotificationsUseCase;
        this.tokenProvider = markThreadAsReadUseCase;
        this.threadProvider = setChannelHiddenUseCase;
        this.sessionProvider = workspacePreferences;
        this.sendTypingUseCase = sendTypingUseCase;
        this.draftProvider = typingRepository;
        this.reactionProvider = channelsRepository;
        this.messagesRepository = messagesRepository;
        this.workspaceProvider = workspaceRepository;
        this.settingsProvider = emojisRepository;
        this.dispatcherProvider = clockProvider;
        this.preferencesProvider = messageTextFormatter;
    }

    /**
     * Factory extends Provider, so this get() is what Dagger calls whenever a
     * ConversationViewModel is needed.
     */
    @Override // javax.inject.Provider
    public final Object get() {
        // Providers are queried one at a time in this order; if one throws, the later ones are
        // never called and no view model is built.
        GetChannelUseCase getChannelUseCase = this.messageDetailsProvider.get();
        ClearChannelNotificationsUseCase clearChannelNotificationsUseCase = this.channelProvider.get();
        MarkThreadAsReadUseCase markThreadAsReadUseCase = this.tokenProvider.get();
        SetChannelHiddenUseCase setChannelHiddenUseCase = this.threadProvider.get();
        // sessionProvider was passed in as a DelegateFactory, and Dagger's DelegateFactory throws
        // IllegalStateException when get() runs before its delegate is set, so this factory must
        // not be used until the graph wiring is finished.
        WorkspacePreferences workspacePreferences = this.sessionProvider.get();
        SendTypingUseCase typingUseCase = this.sendTypingUseCase.get();
        TypingRepository typingRepository = this.draftProvider.get();
        ChannelsRepository channelsRepository = this.reactionProvider.get();
        MessagesRepository repository = this.messagesRepository.get();
        WorkspaceRepository workspaceRepository = this.workspaceProvider.get();
        EmojisRepository emojisRepository = this.settingsProvider.get();
        // dispatcherProvider yields the ClockProvider and preferencesProvider the
        // MessageTextFormatter, the last two view model arguments.
        ClockProvider clockProvider = this.dispatcherProvider.get();
        MessageTextFormatter messageTextFormatter = this.preferencesProvider.get();
        // The arguments are positional and follow the field order. If the ConversationViewModel
        // constructor is reordered, this call must be reordered with it.
        return new ConversationViewModel(getChannelUseCase, clearChannelNotificationsUseCase, markThreadAsReadUseCase, setChannelHiddenUseCase, workspacePreferences, typingUseCase, typingRepository, channelsRepository, repository, workspaceRepository, emojisRepository, clockProvider, messageTextFormatter);
    }
}
