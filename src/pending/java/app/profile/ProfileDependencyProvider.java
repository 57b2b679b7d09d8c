/*
 * Factory that builds a new EditUserProfileViewModel on each get call. It draws one value from
 * each of five providers and passes them to the constructor in a fixed order. Going by the
 * declared types, those values are WorkspacePreferences, WorkspaceUsersDao, WorkspaceRepository,
 * PreferencesProvider and ShareBundle, whatever the field names suggest.
 */
package app.profile;

import app.di.DelegateProvider;
import app.di.Factory;
import app.di.Provider;
import app.di2.ChatApiProvider;
import app.providers.DependencyProvider;
import app.providers.PreferencesProvider;
import app.providers.ShareBundle;
import app.database.dao.WorkspaceUsersDao;
import app.workspace.WorkspacePreferences;

import com.alrilia.feature.workspace.WorkspaceRepository;

/** Provides dependencies needed to run profile viewmodel */
public final class ProfileDependencyProvider implements Factory {
  public final Provider<WorkspacePreferences> userProvider;
  public final Provider<WorkspaceUsersDao> sessionProvider;
  public final Provider<WorkspaceRepository> workspaceProvider;
  public final Provider<PreferencesProvider> preferencesProvider;
  public final Provider<ShareBundle> settingsProvider;

  /**
   * sessionProvider and workspaceProvider arrive as raw Provider, so their element types go
   * unchecked on assignment; a wrong type surfaces as ClassCastException at the matching get call
   * below.
   */
  public ProfileDependencyProvider(
      DelegateProvider userProvider,
      Provider sessionProvider,
      Provider workspaceProvider,
      ChatApiProvider preferencesProvider,
      DependencyProvider settingsProvider) {
    this.userProvider = userProvider;
    this.sessionProvider = sessionProvider;
    this.workspaceProvider = workspaceProvider;
    this.preferencesProvider = preferencesProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get() {
    // All five providers are queried again on every get call, in field order.
    WorkspacePreferences user = userProvider.get();
    WorkspaceUsersDao session = sessionProvider.get();
    WorkspaceRepository workspace = workspaceProvider.get();
    PreferencesProvider preferences = preferencesProvider.get();
    ShareBundle settings = settingsProvider.get();
    return new EditUserProfileViewModel(user, session, workspace, preferences, settings);
  }
}
