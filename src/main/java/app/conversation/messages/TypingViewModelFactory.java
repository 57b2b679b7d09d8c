package app.conversation.messages;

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
public final class TypingViewModelFactory implements un.d_2 {
    public final no.a_2<GetChannelUseCase> provider;
    public final no.a_2<SubscribeChannelNotificationsUseCase> provider2;
    public final no.a_2<MarkThreadAsReadUseCase> provider3;
    public final no.a_2<HideChannelUseCase> provider4;
    public final no.a_2<WorkspacePreferences> provider5;
    public final no.a_2<UserIdStore> provider6;
    public final no.a_2<SendTypingUseCase> sendTypingUseCaseProvider;
    public final no.a_2<TypingEventStore> provider7;
    public final no.a_2<ChannelsRepository> provider8;
    public final no.a_2<MessagesRepository> messagesRepositoryProvider;
    public final no.a_2<WorkspaceRepository> workspaceProvider;
    public final no.a_2<EmojiRepository> provider9;
    public final no.a_2<mp.a0_2> provider10;

    /**
     * provider3 is typed MarkThreadAsReadUseCaseFactory and provider5 and provider6 are typed
     * un.b_2. Each must be assignable to the no.a_2 field it is stored in.
     */
    public TypingViewModelFactory(no.a_2<GetChannelUseCase> provider, no.a_2<SubscribeChannelNotificationsUseCase> provider2, MarkThreadAsReadUseCaseFactory provider3, no.a_2<HideChannelUseCase> provider4, un.b_2 provider5, un.b_2 provider6, no.a_2<SendTypingUseCase> sendTypingUseCaseProvider, no.a_2<TypingEventStore> provider7, no.a_2<ChannelsRepository> provider8, no.a_2<MessagesRepository> messagesRepositoryProvider, no.a_2<WorkspaceRepository> workspaceProvider, no.a_2<EmojiRepository> provider9, no.a_2<mp.a0_2> provider10) {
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

    @Override
    public final Object get() {
        // Every dependency is resolved into a local first, in constructor-parameter order. This
        // fixes the resolution order before construction begins, and a provider that throws stops
        // the build before the view model exists.
        GetChannelUseCase getChannelUseCase = this.provider.get();
        SubscribeChannelNotificationsUseCase subscribeChannelNotificationsUseCase = this.provider2.get();
        MarkThreadAsReadUseCase markThreadAsReadUseCase = this.provider3.get();
        HideChannelUseCase hideChannelUseCase = this.provider4.get();
        WorkspacePreferences workspacePreferences = this.provider5.get();
        UserIdStore userIdStore = this.provider6.get();
        SendTypingUseCase sendTypingUseCase = this.sendTypingUseCaseProvider.get();
        TypingEventStore typingEventStore = this.provider7.get();
        ChannelsRepository channelsRepository = this.provider8.get();
        MessagesRepository messagesRepository = this.messagesRepositoryProvider.get();
        WorkspaceRepository workspaceRepository = this.workspaceProvider.get();
        EmojiRepository emojiRepository = this.provider9.get();
        mp.a0_2 coroutineScopeHolder = this.provider10.get();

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
