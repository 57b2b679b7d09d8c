/*
 * Builds, by kind, one of two view models or one of five use cases from the two injected
 * providers, with a new instance on every get() call. The meaning of each provider depends on the
 * kind: first always supplies the main dependency, and second supplies either a second constructor
 * argument or the use case's context provider. The kind is fixed at construction, so one instance
 * always yields the same type.
 */
package app.conversation.actions;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.alrilia.feature.settings.SnoozeNotificationsUseCase;
import com.alrilia.feature.workspace.WorkspaceRepository;

import channels.ChannelsServiceRepository;
import drafts.ConversationRepository;
import app.share.providers.FileRepository;
import app.files.usecase.DeleteFileUseCase;
import integrations.AppIntegrationsRepository;
import app.interactor.ContextProvider;
import app.interactor.UseCase;
import app.schedule.ScheduleMessagesViewModel;
import app.scheduledmessage.ScheduledMessageDeleteUseCase;
import session.Session;
import app.events.usecase.AppIntegrationUseCase;
import app.events.usecase.UpdateChannelSectionsUseCase;
import app.workspace.WorkspacePreferences;

/**
 * Builds one of seven objects by kind. Each call reads first.get() and then second.get() and
 * constructs a new instance, so nothing is cached here.
 */
public final class ProviderFactory implements Factory {
  public final int kind;
  public final Provider first;
  public final Provider second;

  /**
   * The second argument is declared as a Dagger Factory but stored as a Provider. Dagger's Factory
   * extends Provider, so get() works on it unchanged.
   */
  public ProviderFactory(Provider first, Factory second, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object get() {
    int kind = this.kind;
    Provider second = this.second;
    Provider first = this.first;
    // Any kind other than 0 to 5, including negative values or values above 5, falls to the
    // default case and builds the snooze-notifications use case.
    switch (kind) {
      case 0:
        // For kinds 0 and 4 the order matters: first must supply WorkspacePreferences, and second
        // the session or repository. Swapped providers fail with ClassCastException.
        WorkspacePreferences prefs = (WorkspacePreferences) first.get();
        Session session = (Session) second.get();
        return new AddMeetingLinkViewModel(prefs, session);
      case 1:
        AppIntegrationsRepository repo = (AppIntegrationsRepository) first.get();
        // Use cases get their context provider as a field after construction. Kinds 1, 2, 3, 5 and
        // the default follow this pattern, while kinds 0 and 4 pass both values to the
        // constructor.
        UseCase useCase = new AppIntegrationUseCase(repo);
        // The context provider is assigned before the use case is returned, so the caller gets a
        // fully set-up object.
        useCase.contextProvider = (ContextProvider) second.get();
        return useCase;
      case 2:
        ChannelsServiceRepository repo2 = (ChannelsServiceRepository) first.get();
        UseCase useCase2 = new UpdateChannelSectionsUseCase(repo2);
        useCase2.contextProvider = (ContextProvider) second.get();
        return useCase2;
      case 3:
        FileRepository repo3 = (FileRepository) first.get();
        UseCase useCase3 = new DeleteFileUseCase(repo3);
        useCase3.contextProvider = (ContextProvider) second.get();
        return useCase3;
      case 4:
        WorkspacePreferences prefs2 = (WorkspacePreferences) first.get();
        ConversationRepository repo4 = (ConversationRepository) second.get();
        return new ScheduleMessagesViewModel(prefs2, repo4);
      case 5:
        ConversationRepository repo5 = (ConversationRepository) first.get();
        UseCase useCase4 = new ScheduledMessageDeleteUseCase(repo5);
        useCase4.contextProvider = (ContextProvider) second.get();
        return useCase4;
      default:
        // The default case reads a WorkspaceRepository from first, so an unexpected kind still
        // needs providers of the right types.
        WorkspaceRepository repo6 = (WorkspaceRepository) first.get();
        UseCase useCase5 = new SnoozeNotificationsUseCase(repo6);
        useCase5.contextProvider = (ContextProvider) second.get();
        return useCase5;
    }
  }
}
