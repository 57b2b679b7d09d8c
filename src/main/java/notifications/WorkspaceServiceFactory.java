/*
 * Assembles a NotificationSync from ten injected dependencies, among them a coroutine scope, the
 * workspace and channels repositories, credentials, the rich text editor, an Android context and a
 * user details use case. The constructor only stores the providers, and nothing is resolved until
 * get() runs.
 */
package notifications;

import android.content.Context;

import app.credentials.CredentialsSource;
import app.notifications.NotificationRepository;
import app.richtext2.RichTextEditor;
import app.workspace.UserIdStore;
import app.workspace.WorkspacePreferences;

import channel.data.ChannelsRepository;

import com.alrilia.feature.workspace.WorkspaceRepository;

import members.GetUserDetailsUseCase;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * The field names do not follow the types they provide: dataProvider supplies the CoroutineScope
 * and authProvider the GetUserDetailsUseCase, so match them by type.
 */
public final class WorkspaceServiceFactory implements Factory {
  public final Provider<CoroutineScope> dataProvider;

  public final Provider<UserIdStore> accountProvider;

  public final Provider<WorkspacePreferences> userProvider;

  public final Provider<WorkspaceRepository> workspaceProvider;

  public final Provider<ChannelsRepository> sessionProvider;

  public final Provider<CredentialsSource> storageProvider;

  public final Provider<RichTextEditor> configProvider;

  public final Provider<Context> contextProvider;

  public final Provider<NotificationRepository> syncProvider;

  public final Provider<GetUserDetailsUseCase> authProvider;

  public WorkspaceServiceFactory(Provider<CoroutineScope> dataProvider,
      Provider<UserIdStore> accountProvider, Provider<WorkspacePreferences> userProvider,
      Provider<WorkspaceRepository> workspaceProvider,
      Provider<ChannelsRepository> sessionProvider, Provider<CredentialsSource> storageProvider,
      Provider<RichTextEditor> configProvider, Provider<Context> contextProvider,
      Provider<NotificationRepository> syncProvider, Provider<GetUserDetailsUseCase> authProvider) {
    this.dataProvider = dataProvider;
    this.accountProvider = accountProvider;
    this.userProvider = userProvider;
    this.workspaceProvider = workspaceProvider;
    this.sessionProvider = sessionProvider;
    this.storageProvider = storageProvider;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
    this.syncProvider = syncProvider;
    this.authProvider = authProvider;
  }

  /**
   * Each call resolves all ten providers in field order and passes the values by position, so any
   * reordering must follow NotificationSync's parameter order. A provider that throws stops
   * construction.
   */
  @Override
  public final Object get() {
    return new NotificationSync(dataProvider.get(), accountProvider.get(), userProvider.get(), workspaceProvider.get(), sessionProvider.get(), storageProvider.get(), configProvider.get(), contextProvider.get(), syncProvider.get(), authProvider.get());
  }
}
