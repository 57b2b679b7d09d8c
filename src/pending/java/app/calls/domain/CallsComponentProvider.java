/*
 * Builds a CallsViewModel from sixteen dependencies, each held as a javax.inject.Provider. The
 * constructor stores the injected providers and fills two of them, the notifications manager and
 * the text parser, from shared singleton factories. get() then draws one value from each provider
 * in field order and passes them straight to the CallsViewModel constructor. The only state is
 * these final fields, set once, so get() can be called any number of times after construction.
 */
package app.calls.domain;

import app.analytics.AnalyticsTracker;

import app.audio2.AudioRouteController;
import app.audio.AudioRouteControllerFactory;

import app.call.sound.CallSoundController;

import app.calls.direct.DirectCallsManager;

import app.calls.group.AnalyticsTrackerFactory;
import calls.group.GroupCallsManager;

import app.calls.notifications.CallNotificationsManager;
import app.calls.notifications.CallNotificationsManagerFactory;

import app.calls.repository.CallsRepository;

import app.callback.EmojisRepository;

import app.channel.data.ChannelsRepository;

import credentials.CredentialsRepository;
import app.credentials.CredentialsRepositoryFactory;

import users.UsersRepository;

import app.text.MessageTextFormatter;
import app.text.MessageTextParser;
import app.text.MessageTextParserFactory;

import app.socket.WebSocketService;

import app.workspace.WorkspacePreferences;

import com.alrilia.feature.calls.CallsViewModel;
import com.alrilia.feature.workspace.WorkspaceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new CallsViewModel on every get().
 */
public final class CallsComponentProvider implements Factory {
    /**
     * Every provider field is final and assigned exactly once in the constructor, so the set of
     * dependencies cannot change between get() calls.
     */
    public final Provider<CallsRepository> callsRepositoryProvider;
    public final Provider<CallSoundController> callSoundControllerProvider;
    public final Provider<WorkspacePreferences> workspacePreferencesProvider;
    public final Provider<WorkspaceRepository> workspaceRepositoryProvider;
    public final Provider<ChannelsRepository> channelsRepositoryProvider;
    public final Provider<AnalyticsTracker> analyticsTrackerProvider;
    public final Provider<AudioRouteController> audioRouteControllerProvider;
    public final Provider<EmojisRepository> emojisRepositoryProvider;
    public final Provider<UsersRepository> usersRepositoryProvider;
    public final Provider<DirectCallsManager> directCallsManagerProvider;
    public final Provider<GroupCallsManager> groupCallsManagerProvider;
    /**
     * Unlike most fields, this one is never filled from a constructor argument.
     */
    public final Provider<CallNotificationsManager> callNotificationsManagerProvider;
    public final Provider<MessageTextFormatter> messageTextFormatterProvider;
    /**
     * Like callNotificationsManagerProvider, this one is filled from a shared factory instance,
     * not from a constructor argument.
     */
    public final Provider<MessageTextParser> messageTextParserProvider;
    public final Provider<CredentialsRepository> credentialsRepositoryProvider;
    public final Provider<WebSocketService> webSocketServiceProvider;

    /**
     * Some parameters are concrete factory types rather than Provider, but each is stored and used
     * only through its Provider field.
     */
    public CallsComponentProvider(Provider callsRepositoryProvider, Provider callSoundControllerProvider, dn.b_2 workspacePreferencesProvider,
            Provider workspaceRepositoryProvider, Provider channelsRepositoryProvider, AnalyticsTrackerFactory analyticsTrackerProvider,
            AudioRouteControllerFactory audioRouteControllerProvider, Provider emojisRepositoryProvider, Provider usersRepositoryProvider,
            Provider directCallsManagerProvider, Provider groupCallsManagerProvider, Provider messageTextFormatterProvider,
            CredentialsRepositoryFactory credentialsRepositoryProvider, Provider webSocketServiceProvider) {
        // The notifications manager and text parser providers are taken from these shared
        // singleton factories, not from constructor arguments, so callers cannot swap them.
        CallNotificationsManagerFactory notificationsManagerFactory = CallNotificationsManagerFactory.InstanceHolder.INSTANCE;
        // Each factory instance comes from a holder class, so every CallsComponentProvider stores
        // the same factory object in its field.
        MessageTextParserFactory messageTextParserFactory = MessageTextParserFactory.InstanceHolder.INSTANCE;
        // The stores do no null checks, so a null argument is only noticed as a
        // NullPointerException when get() calls that provider.
        this.callsRepositoryProvider = callsRepositoryProvider;
        this.callSoundControllerProvider = callSoundControllerProvider;
        this.workspacePreferencesProvider = workspacePreferencesProvider;
        this.workspaceRepositoryProvider = workspaceRepositoryProvider;
        this.channelsRepositoryProvider = channelsRepositoryProvider;
        // The concrete factory is stored through its Provider-typed field, so get() uses only its
        // get() method.
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.audioRouteControllerProvider = audioRouteControllerProvider;
        this.emojisRepositoryProvider = emojisRepositoryProvider;
        this.usersRepositoryProvider = usersRepositoryProvider;
        this.directCallsManagerProvider = directCallsManagerProvider;
        this.groupCallsManagerProvider = groupCallsManagerProvider;
        // The singleton factory itself serves as the Provider, and its get() supplies the manager
        // on each call.
        this.callNotificationsManagerProvider = notificationsManagerFactory;
        this.messageTextFormatterProvider = messageTextFormatterProvider;
        // The parser factory likewise acts as the Provider, so get() obtains each parser from it.
        this.messageTextParserProvider = messageTextParserFactory;
        this.credentialsRepositoryProvider = credentialsRepositoryProvider;
        this.webSocketServiceProvider = webSocketServiceProvider;
    }

    /**
     * The return type is Object because Factory is used raw, so callers receive a CallsViewModel
     * they must cast.
     */
    @Override
    public final Object get() {
        // Every get() asks each provider again. Whether those dependencies are shared across view
        // models depends on each provider's scoping, not on this class.
        CallsRepository callsRepository = callsRepositoryProvider.get();
        // Providers are called in field order. Reordering these lines changes the order in which
        // any provider side effects, such as first-time creation, happen.
        CallSoundController callSoundController = callSoundControllerProvider.get();
        WorkspacePreferences workspacePreferences = workspacePreferencesProvider.get();
        WorkspaceRepository workspaceRepository = workspaceRepositoryProvider.get();
        ChannelsRepository channelsRepository = channelsRepositoryProvider.get();
        // The value comes from the AnalyticsTrackerFactory passed to the constructor.
        AnalyticsTracker analyticsTracker = analyticsTrackerProvider.get();
        // The value comes from the AudioRouteControllerFactory passed to the constructor.
        AudioRouteController audioRouteController = audioRouteControllerProvider.get();
        EmojisRepository emojisRepository = emojisRepositoryProvider.get();
        UsersRepository usersRepository = usersRepositoryProvider.get();
        DirectCallsManager directCallsManager = directCallsManagerProvider.get();
        GroupCallsManager groupCallsManager = groupCallsManagerProvider.get();
        // The manager comes from the shared factory chosen in the constructor, not from an
        // injected argument.
        CallNotificationsManager callNotificationsManager = callNotificationsManagerProvider.get();
        MessageTextFormatter messageTextFormatter = messageTextFormatterProvider.get();
        // The parser is also drawn from the shared factory stored at construction.
        MessageTextParser messageTextParser = messageTextParserProvider.get();
        // The value comes from the CredentialsRepositoryFactory passed to the constructor.
        CredentialsRepository credentialsRepository = credentialsRepositoryProvider.get();
        // If any provider call throws, the exception propagates and no view model is built, and
        // dependencies already obtained are not released by this class.
        WebSocketService webSocketService = webSocketServiceProvider.get();
        // The argument order must match the CallsViewModel constructor's parameter order.
        return new CallsViewModel(callsRepository, callSoundController, workspacePreferences, workspaceRepository, channelsRepository,
                analyticsTracker, audioRouteController, emojisRepository, usersRepository, directCallsManager, groupCallsManager,
                callNotificationsManager, messageTextFormatter, messageTextParser, credentialsRepository, webSocketService);
    }
}
