/*
 * Builds a ChannelDetailsViewModel on demand for dependency injection. The constructor keeps ten
 * providers, and each get() call asks every provider for a value and passes the values by position
 * to a new view model. Nothing is cached here, so each get() returns a fresh view model; whether
 * its dependencies are shared depends on the providers passed in.
 */
package app.listeners;

import app.channels.HideChannelUseCase;
import app.channels.MuteChannelUseCase;
import app.database.dao.ChannelsDao;
import app.pinned.PinnedMessagesRepository;
import app.workspace.UserIdStore;
import app.workspace.WorkspacePreferences;

import channel.data.ChannelsRepository;
import channel.members.ArchiveChannelUseCase;
import channel.members.JoinChannelUseCase;

import com.alrilia.feature.channel.details.ChannelDetailsViewModel;
import com.alrilia.feature.workspace.WorkspaceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChannelDetailsViewModel_Factory implements Factory {
  /**
   * The field names do not match their types. userSessionProvider yields ChannelsDao,
   * channelRepositoryProvider yields WorkspacePreferences, messageRepositoryProvider yields
   * UserIdStore, and workspacePreferencesProvider yields WorkspaceRepository. Go by the types.
   */
  public final Provider<ChannelsDao> userSessionProvider;
  public final Provider<WorkspacePreferences> channelRepositoryProvider;
  public final Provider<UserIdStore> messageRepositoryProvider;
  public final Provider<JoinChannelUseCase> joinChannelUseCaseProvider;
  public final Provider<HideChannelUseCase> hideChannelUseCaseProvider;
  public final Provider<MuteChannelUseCase> muteChannelUseCaseProvider;
  public final Provider<ArchiveChannelUseCase> archiveChannelUseCaseProvider;
  public final Provider<ChannelsRepository> channelsRepositoryProvider;
  public final Provider<PinnedMessagesRepository> pinnedMessagesRepositoryProvider;
  public final Provider<WorkspaceRepository> workspacePreferencesProvider;

  /**
   * Two of the parameters are DelegateFactory instances, which Dagger uses to break dependency
   * cycles. Their delegate must be set before get() runs here, or their own get() throws an
   * IllegalStateException.
   */
  public ChannelDetailsViewModel_Factory(Provider userSessionProvider, dagger.internal.DelegateFactory channelRepositoryProvider,
      dagger.internal.DelegateFactory messageRepositoryProvider, Provider joinChannelUseCaseProvider, Provider hideChannelUseCaseProvider,
      Provider muteChannelUseCaseProvider, Provider archiveChannelUseCaseProvider,
      Provider channelsRepositoryProvider, Provider pinnedMessagesRepositoryProvider,
      Provider workspacePreferencesProvider) {
    // The parameters are raw Provider types, so the fields' generic types are not checked on
    // assignment. A provider that yields the wrong type only fails with a ClassCastException when
    // get() casts its value.
    this.userSessionProvider = userSessionProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.joinChannelUseCaseProvider = joinChannelUseCaseProvider;
    this.hideChannelUseCaseProvider = hideChannelUseCaseProvider;
    this.muteChannelUseCaseProvider = muteChannelUseCaseProvider;
    this.archiveChannelUseCaseProvider = archiveChannelUseCaseProvider;
    this.channelsRepositoryProvider = channelsRepositoryProvider;
    this.pinnedMessagesRepositoryProvider = pinnedMessagesRepositoryProvider;
    this.workspacePreferencesProvider = workspacePreferencesProvider;
  }

  @Override
  public final Object get() {
    // The position of each call here, not the field name, decides which constructor slot the value
    // fills.
    return new ChannelDetailsViewModel(this.userSessionProvider.get(),
        this.channelRepositoryProvider.get(),
        this.messageRepositoryProvider.get(),
        this.joinChannelUseCaseProvider.get(),
        this.hideChannelUseCaseProvider.get(),
        this.muteChannelUseCaseProvider.get(),
        this.archiveChannelUseCaseProvider.get(),
        this.channelsRepositoryProvider.get(),
        this.pinnedMessagesRepositoryProvider.get(),
        this.workspacePreferencesProvider.get());
  }
}
