/*
 * Dagger factory that builds a NotificationSettingsViewModel from seven providers. Each provider
 * is resolved on every get() call and the results are passed in a fixed order. Field names do not
 * match the types the fields supply, so go by each field's generic type. Keep the get() argument
 * order matching the view model's constructor.
 */
package app.settings;

import app.database.dao.ItemDao;
import app.database.dao.WorkspaceUsersDao;
import app.workspace.UserIdStore;
import app.workspace.WorkspacePreferences;

import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.SetSyncPeriodUseCase;
import com.alrilia.feature.settings.UpdateNotificationSettingsUseCase;
import com.alrilia.feature.workspace.WorkspaceRepository;

public final class SettingsViewModelProvider implements dagger.internal.Factory {
    public final javax.inject.Provider<ItemDao> accountProvider;
    public final javax.inject.Provider<WorkspaceUsersDao> notificationProvider;
    public final javax.inject.Provider<WorkspacePreferences> repositoryProvider;
    public final javax.inject.Provider<SetSyncPeriodUseCase> notifyProvider;
    public final javax.inject.Provider<UpdateNotificationSettingsUseCase> settingsProvider;
    public final javax.inject.Provider<UserIdStore> userProvider;
    public final javax.inject.Provider<WorkspaceRepository> workspaceProvider;

    /**
     * The preferences and user providers arrive as DelegateFactory instances, whose bindings
     * Dagger sets after construction; both must be set before get() is called.
     */
    public SettingsViewModelProvider(dagger.internal.DelegateFactory repositoryProvider, dagger.internal.DelegateFactory userProvider, javax.inject.Provider workspaceProvider, javax.inject.Provider accountProvider, javax.inject.Provider notificationProvider, javax.inject.Provider settingsProvider, javax.inject.Provider notifyProvider) {
        this.repositoryProvider = repositoryProvider;
        this.userProvider = userProvider;
        this.workspaceProvider = workspaceProvider;
        this.accountProvider = accountProvider;
        this.notificationProvider = notificationProvider;
        this.settingsProvider = settingsProvider;
        this.notifyProvider = notifyProvider;
    }

    @Override
    public Object get() {
        // Argument order follows the constructor parameters, not the field declarations:
        // preferences, UserIdStore, WorkspaceRepository, ItemDao, WorkspaceUsersDao, then the
        // update and sync-period use cases.
        return new NotificationSettingsViewModel(this.repositoryProvider.get(), this.userProvider.get(), this.workspaceProvider.get(), this.accountProvider.get(), this.notificationProvider.get(), this.settingsProvider.get(), this.notifyProvider.get());
    }
}
