/*
 * Assembles a SavedItemsViewModel from workspace preferences, a user-id store and a
 * SavedItemsRepository, each fetched from its provider when get() runs. Constructor arguments map
 * in order to the settings, config and repository providers.
 */
package app.saveditems;

import app.workspace.UserIdStore;
import app.workspace.WorkspacePreferences;

import no.Provider;

import un.Factory;

public final class ChatScreenFactory implements Factory {
    public final Provider<WorkspacePreferences> settingsProvider;
    public final Provider<UserIdStore> configProvider;
    public final Provider<SavedItemsRepository> viewModelProvider;

    public ChatScreenFactory(un.b_2 provider, un.b_2 provider2, Provider provider3) {
        this.settingsProvider = provider;
        this.configProvider = provider2;
        this.viewModelProvider = provider3;
    }

    @Override
    public final Object get() {
        WorkspacePreferences workspacePreferences = this.settingsProvider.get();
        UserIdStore userIdStore = this.configProvider.get();
        // Despite the local name, this value is the SavedItemsRepository. It is passed to the view
        // model last, matching that constructor's parameter order.
        SavedItemsRepository chatViewModel = this.viewModelProvider.get();
        SavedItemsViewModel viewModel = new SavedItemsViewModel(workspacePreferences, userIdStore, chatViewModel);
        return viewModel;
    }
}
