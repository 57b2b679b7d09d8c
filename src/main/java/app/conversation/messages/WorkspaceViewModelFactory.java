package app.conversation.messages;

import app.chat.MentionsRepository;
import app.workspace.WorkspacePreferences;
import com.alrilia.feature.workspace.WorkspaceRepository;
import commands.model.IntegrationsRepository;
import commands.model.IntegrationsRepositoryProvider;
import emoji.EmojiRepository;

/**
 * Creates a SuggestionsViewModel from five providers and resolves each one on every get() call.
 */
public final class WorkspaceViewModelFactory implements un.d_2 {
    public final no.a_2<MentionsRepository> mentionsRepositoryProvider;
    public final no.a_2<WorkspaceRepository> workspaceRepositoryProvider;
    public final no.a_2<IntegrationsRepository> integrationsRepositoryProvider;
    public final no.a_2<EmojiRepository> emojiRepositoryProvider;
    public final no.a_2<WorkspacePreferences> workspacePreferencesProvider;

    /**
     * The integrations and preferences parameters are typed IntegrationsRepositoryProvider and
     * un.b_2, so each must be assignable to the no.a_2 field that stores it.
     */
    public WorkspaceViewModelFactory(no.a_2<MentionsRepository> mentionsRepositoryProvider, no.a_2<WorkspaceRepository> workspaceRepositoryProvider, IntegrationsRepositoryProvider integrationsRepositoryProvider, no.a_2<EmojiRepository> emojiRepositoryProvider, un.b_2 workspacePreferencesProvider) {
        this.mentionsRepositoryProvider = mentionsRepositoryProvider;
        this.workspaceRepositoryProvider = workspaceRepositoryProvider;
        this.integrationsRepositoryProvider = integrationsRepositoryProvider;
        this.emojiRepositoryProvider = emojiRepositoryProvider;
        this.workspacePreferencesProvider = workspacePreferencesProvider;
    }

    @Override
    public final Object get() {
        // Arguments are resolved left to right, in the order the SuggestionsViewModel constructor
        // declares them.
        return new SuggestionsViewModel(
            this.mentionsRepositoryProvider.get(),
            this.workspaceRepositoryProvider.get(),
            this.integrationsRepositoryProvider.get(),
            this.emojiRepositoryProvider.get(),
            this.workspacePreferencesProvider.get()
        );
    }
}
