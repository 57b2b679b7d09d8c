/*
 * Builds a SuggestionsViewModel from five providers for mentions, workspace, integrations, emoji
 * and workspace preferences data. The constructor stores the providers without resolving them.
 * Each get() resolves all five in argument order and returns a new view model without caching it.
 */
package app.conversation.messages;

import dagger.internal.DelegateFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.workspace.factories.MentionsRepository;
import app.workspace.WorkspacePreferences;
import com.alrilia.feature.workspace.WorkspaceRepository;
import commands.model.IntegrationsRepository;
import commands.model.IntegrationsRepositoryProvider;
import emoji.EmojiRepository;

public final class WorkspaceViewModelFactory implements Factory {
    /**
     * The fields are passed positionally to SuggestionsViewModel in declaration order, so adding a
     * dependency means adding it at the matching position in the field list, the constructor and
     * get().
     */
    public final Provider<MentionsRepository> mentionsRepositoryProvider;
    public final Provider<WorkspaceRepository> workspaceRepositoryProvider;
    public final Provider<IntegrationsRepository> integrationsRepositoryProvider;
    public final Provider<EmojiRepository> emojiRepositoryProvider;
    public final Provider<WorkspacePreferences> workspacePreferencesProvider;

    /**
     * The integrations and preferences parameters are typed IntegrationsRepositoryProvider and
     * DelegateFactory, so each must be assignable to the Provider field that stores it.
     */
    public WorkspaceViewModelFactory(Provider<MentionsRepository> mentionsRepositoryProvider, Provider<WorkspaceRepository> workspaceRepositoryProvider, IntegrationsRepositoryProvider integrationsRepositoryProvider, Provider<EmojiRepository> emojiRepositoryProvider, DelegateFactory workspacePreferencesProvider) {
        this.mentionsRepositoryProvider = mentionsRepositoryProvider;
        this.workspaceRepositoryProvider = workspaceRepositoryProvider;
        this.integrationsRepositoryProvider = integrationsRepositoryProvider;
        this.emojiRepositoryProvider = emojiRepositoryProvider;
        // The DelegateFactory is stored without being called, because a delegate whose target is
        // not yet set fails if asked for a value.
        this.workspacePreferencesProvider = workspacePreferencesProvider;
    }

    @Override
    public final Object get() {
        return new SuggestionsViewModel(
            this.mentionsRepositoryProvider.get(),
            this.workspaceRepositoryProvider.get(),
            this.integrationsRepositoryProvider.get(),
            this.emojiRepositoryProvider.get(),
            this.workspacePreferencesProvider.get()
        );
    }
}
