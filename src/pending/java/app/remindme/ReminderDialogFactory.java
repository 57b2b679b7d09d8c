/*
 * Each get call builds a fresh RemindMeViewModel, fetching a UserIdStore from the provider again
 * every time rather than caching one.
 */
package app.remindme;

import com.alrilia.feature.conversation.remind_me.dialog.RemindMeViewModel;

import factory.InstanceFactory;
import factory.InstanceProvider;

import inject.DependencyProvider;

import app.workspace.UserIdStore;

public final class ReminderDialogFactory implements InstanceFactory {
    public final DependencyProvider<UserIdStore> workspaceMemberIdStoreProvider;

    /**
     * The provider is stored as given; no store is fetched until get runs.
     */
    public ReminderDialogFactory(InstanceProvider provider) {
        this.workspaceMemberIdStoreProvider = provider;
    }

    @Override
    public final Object get() {
        UserIdStore userIdStore = this.workspaceMemberIdStoreProvider.get();
        return new RemindMeViewModel(userIdStore);
    }
}
