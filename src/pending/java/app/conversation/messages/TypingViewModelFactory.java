/*
 * Holds thirteen injected providers and turns them into a ConversationViewModel on demand. The
 * constructor only stores the providers and resolves none of them. get() resolves each provider
 * into a local and then passes all of them positionally to the ConversationViewModel constructor.
 * The stored providers are the only state shared between calls, so what each provider returns on a
 * given call decides the dependencies of that instance.
 */
package app.conversation.messages;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.DelegateFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.conversation.actions.ConversationViewModel;

import app.channels.GetChannelUseCase;
import app.channels.HideChannelUseCase;
import app.channels.SubscribeChannelNotificationsUseCase;
import app.di.MarkThreadAsReadUseCase;
import app.modules.MarkThreadAsReadUseCaseFactory;
import app.workspace.UserIdStore;
import app.workspace.WorkspacePreferences;
import channel.data.ChannelsRepository;
import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.conversation.data.SendTypingUseCase;
import com.alrilia.feature.workspace.WorkspaceRepository;
import emoji.EmojiRepository;
import typing.TypingEventStore;

/**
 * Builds a ConversationViewModel from thirteen providers. A new instance is created on every get()
 * call and none is cached.
 */
public final class TypingViewModelFactory implements Factory {
    /**
     * Each field is final and assigned once in the constructor, and get() only reads them, so the
     * same provider objects back every instance this factory builds.
     */
    public final Provider<GetChannelUseCase> provider;
    public final Provider<SubscribeChannelNotificationsUseCase> provider2;
    public final Provider<MarkThreadAsReadUseCase> provider3;
    public final Provider<HideChannelUseCase> provider4;
    public final Provider<WorkspacePreferences> provider5;
    public final Provider<UserIdStore> provider6;
    public final Provider<SendTypingUseCase> sendTypingUseCaseProvider;
    public final Provider<TypingEventStore> provider7;
    public final Provider<ChannelsRepository> provider8;
    public final Provider<MessagesRepository> messagesRepositoryProvider;
    public final Provider<WorkspaceRepository> workspaceProvider;
    public final Provider<EmojiRepository> provider9;
    public final Provider<CoroutineDispatcher> provider10;

    /**
     * provider3 is typed MarkThreadAsReadUseCaseFactory and provider5 and provider6 are typed
     * DelegateFactory. Each must be assignable to the Provider field it is stored in.
     */
    public TypingViewModelFactory(Provider<GetChannelUseCase> provider, Provider<SubscribeChannelNotificationsUseCase> provider2, MarkThreadAsReadUseCaseFactory provider3, Provider<HideChannelUseCase> provider4, DelegateFactory provider5, DelegateFactory provider6, Provider<SendTypingUseCase> sendTypingUseCaseProvider, Provider<TypingEventStore> provider7, Provider<ChannelsRepository> provider8, Provider<MessagesRepository> messagesRepositoryProvider, Provider<WorkspaceRepository> workspaceProvider, Provider<EmojiRepository> provider9, Provider<CoroutineDispatcher> provider10) {
        // No provider is invoked here, so a provider that fails does so only when get() is later
        // called.
        this.provider = provider;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
        this.sendTypingUseCaseProvider = sendTypingUseCaseProvider;
        this.provider7 = provider7;
        this.provider8 = provider8;
        this.messagesRepositoryProvider = messagesRepositoryProvider;
        this.workspaceProvider = workspaceProvider;
        this.provider9 = provider9;
        this.provider10 = provider10;
    }

    /**
     * The Factory is used raw, so this returns Object and a caller needing a ConversationViewModel
     * must cast the result.
     */
    @Override
    public final Object get() {
        // Every dependency is resolved into a local first, in constructor-parameter order. This
        // fixes the resolution order before construction begins, and a provider that throws stops
        // the build before the view model exists.
        GetChannelUseCase getChannelUseCase = this.provider.get();
        SubscribeChannelNotificationsUseCase subscribeChannelNotificationsUseCase = this.provider2.get();
        MarkThreadAsReadUseCase markThreadAsReadUseCase = this.provider3.get();
        HideChannelUseCase hideChannelUseCase = this.provider4.get();
        // provider5 is a DelegateFactory, so resolving it forwards to the delegate set on it. That
        // delegate must be set before get() runs, or the DelegateFactory throws.
        WorkspacePreferences workspacePreferences = this.provider5.get();
        // provider6 is also a DelegateFactory, so the same set-before-use rule holds for it.
        UserIdStore userIdStore = this.provider6.get();
        SendTypingUseCase sendTypingUseCase = this.sendTypingUseCaseProvider.get();
        TypingEventStore typingEventStore = this.provider7.get();
        ChannelsRepository channelsRepository = this.provider8.get();
        MessagesRepository messagesRepository = this.messagesRepositoryProvider.get();
        WorkspaceRepository workspaceRepository = this.workspaceProvider.get();
        EmojiRepository emojiRepository = this.provider9.get();
        // Despite the local's name, this value is the CoroutineDispatcher from provider10, and it
        // fills the last constructor parameter.
        CoroutineDispatcher coroutineScopeHolder = this.provider10.get();

        // Positions must match the ConversationViewModel constructor. Reordering these locals
        // changes which dependency fills which parameter.
        return new ConversationViewModel(
            getChannelUseCase,
            subscribeChannelNotificationsUseCase,
            markThreadAsReadUseCase,
            hideChannelUseCase,
            workspacePreferences,
            userIdStore,
            sendTypingUseCase,
            typingEventStore,
            channelsRepository,
            messagesRepository,
            workspaceRepository,
            emojiRepository,
            coroutineScopeHolder
        );
    }
}
