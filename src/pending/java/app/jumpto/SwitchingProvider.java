/*
 * Dependency factory that can build either a JumpToViewModel or a ToggleReactionUseCase. The three
 * providers hold different types for each choice, and get() casts them to match. A caller must
 * therefore pair the index with providers of the right types, or the casts throw
 * ClassCastException. Each get() call reads the providers again and builds a new object.
 */
package app.jumpto;

import calls.ComponentProvider;

import calls.Factory;

import inject.Provider;

import app.workspace.WorkspacePreferences;

import users.UsersRepository;

import channel.data.ChannelsRepository;

import app.di.sync.ReactionsRepository;

import app.di.sync.ToggleReactionUseCase;

import app.usecase.CoroutineContexts;

import app.usecase.UseCase;

public final class SwitchingProvider implements Factory {
    /**
     * Index 0 builds the view model, and every other value builds the use case.
     */
    public final int caseIndex;
    public final Provider wpProvider;
    /**
     * Supplies a UsersRepository for index 0 and a ReactionsRepository otherwise.
     */
    public final Provider repositoryProvider;
    /**
     * Supplies a ChannelsRepository for index 0 and a CoroutineContexts otherwise.
     */
    public final Provider channelsOrContextsProvider;

    public SwitchingProvider(ComponentProvider wp, Provider repository, Provider channelsOrContexts, int index) {
        this.caseIndex = index;
        this.wpProvider = wp;
        this.repositoryProvider = repository;
        this.channelsOrContextsProvider = channelsOrContexts;
    }

    @Override
    public final Object get() {
        // The index selects which of the two objects this factory builds
        switch (this.caseIndex) {
            case 0:
                WorkspacePreferences wpProperty = (WorkspacePreferences) this.wpProvider.get();
                UsersRepository usersRepositoryProperty = (UsersRepository) this.repositoryProvider.get();
                ChannelsRepository channelsRepositoryReference = (ChannelsRepository) this.channelsOrContextsProvider.get();
                return new JumpToViewModel(wpProperty, usersRepositoryProperty, channelsRepositoryReference);
            default:
                WorkspacePreferences wpProperty2 = (WorkspacePreferences) this.wpProvider.get();
                ReactionsRepository reactionsRepositoryReference = (ReactionsRepository) this.repositoryProvider.get();
                UseCase reference = new ToggleReactionUseCase(wpProperty2, reactionsRepositoryReference);
                // The coroutine contexts are not passed to the constructor. They are set as a
                // field after construction, before the use case is returned.
                reference.annotation_contextProvider = (CoroutineContexts) this.channelsOrContextsProvider.get();
                return reference;
        }
    }
}
