package app.settings;

import app.database.dao.ItemDao;
import app.database.dao.WorkspaceUsersDao;
import app.workspace.UserIdStore;
import app.workspace.WorkspacePreferences;

import com.alrilia.feature.settings.NotificationSettingsViewModel;
import com.alrilia.feature.settings.SetSyncPeriodUseCase;
import com.alrilia.feature.settings.UpdateNotificationSettingsUseCase;
import com.alrilia.feature.workspace.WorkspaceRepository;

/**
 * Builds a new NotificationSettingsViewModel on each get(). The constructor parameters arrive in a
 * different order from the field declarations.
 */
public final class SettingsViewModelProvider implements un.d_2 {
    public final no.a_2<ItemDao> accountProvider;
    public final no.a_2<WorkspaceUsersDao> notificationProvider;
    public final no.a_2<WorkspacePreferences> repositoryProvider;
    public final no.a_2<SetSyncPeriodUseCase> notifyProvider;
    public final no.a_2<UpdateNotificationSettingsUseCase> settingsProvider;
    public final no.a_2<UserIdStore> userProvider;
    public final no.a_2<WorkspaceRepository> workspaceProvider;

    public SettingsViewModelProvider(un.b_2 repositoryProvider, un.b_2 userProvider, no.a_2 workspaceProvider, no.a_2 accountProvider, no.a_2 notificationProvider, no.a_2 settingsProvider, no.a_2 notifyProvider) {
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
        // Argument order must match the NotificationSettingsViewModel constructor, not the order
        // of the field declarations.
        return new NotificationSettingsViewModel(this.repositoryProvider.get(), this.userProvider.get(), this.workspaceProvider.get(), this.accountProvider.get(), this.notificationProvider.get(), this.settingsProvider.get(), this.notifyProvider.get());
    }
}
