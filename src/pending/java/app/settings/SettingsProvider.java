/*
 * Factory that builds a new UpdateNotificationSettingsUseCase on each get call. Each call pulls
 * the repository and preferences from their providers and attaches coroutine contexts from one
 * fixed holder.
 */
package app.settings;

import app.usecase.CoroutineContexts;
import app.usecase.EditorFactoryHolder;
import app.usecase.UseCase;
import app.workspace.WorkspacePreferences;
import com.alrilia.feature.settings.UpdateNotificationSettingsUseCase;
import com.alrilia.feature.workspace.WorkspaceRepository;
import calls.Factory;
import calls.Provider;

public final class SettingsProvider implements Factory {

   public final inject.Provider<WorkspaceRepository> workspaceProvider;

   public final inject.Provider<WorkspacePreferences> dataProvider;

   public final inject.Provider<CoroutineContexts> helperProvider;

   public SettingsProvider(inject.Provider workspaceProvider, Provider dataProvider) {
      // The contexts provider is not injected: every instance uses the same EditorFactoryHolder
      // instance.
      EditorFactoryHolder holder = EditorFactoryHolder.EditorFactoryInstance.INSTANCE;
      this.workspaceProvider = workspaceProvider;
      this.dataProvider = dataProvider;
      this.helperProvider = holder;
   }

   @Override
   public final Object get() {
      WorkspaceRepository workspaceRepository = this.workspaceProvider.get();
      WorkspacePreferences workspacePreferences = this.dataProvider.get();
      UseCase useCase = new UpdateNotificationSettingsUseCase(workspacePreferences, workspaceRepository);
      // Contexts are assigned after construction, since the use case constructor takes only
      // preferences and repository, in that order.
      useCase.coroutineContexts = this.helperProvider.get();
      return useCase;
   }
}
