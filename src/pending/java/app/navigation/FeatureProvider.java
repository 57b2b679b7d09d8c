/*
 * Acts as a single javax.inject Provider that builds one of nine objects chosen by typeId. Values
 * 0 to 7 pick a specific case, and any other value falls through to MarkAllThreadsAsReadUseCase.
 * Each get() asks the three stored providers for fresh dependencies and constructs a new object.
 * The role of each provider slot depends on typeId, so the caller must supply providers in the
 * order the chosen case expects. In every case the providers are queried first, second, third, and
 * several results get their contextProvider set from the third provider after construction.
 */
package app.navigation;

import app.calls.scope.ClockProvider;
import app.channel.data.ChannelsRepository;
import app.drafts.TempMessagesRepository;
import app.events.usecase.FileDeletedUseCase;
import app.files.usecase.CreateUploadJobTask;
import app.files2.FilePreviewRepository;
import app.interactor.ContextProvider;
import app.navigation.args2.PinnedMessagesRepository;
import app.navigation.args2.UnpinMessageUseCase;
import retrofit2.Retrofit;
import app.threads.ThreadsRepository2;
import app.threads.usecase.MarkAllThreadsAsReadUseCase;
import app.ui.base.PushTokenStore;
import app.workspace.WorkspacePreferences;

import javax.inject.Provider;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.database.AlriliaDatabase;
import com.alrilia.feature.notifications.RegisterPushTokenUseCase;
import com.alrilia.feature.settings.UpdateNotificationSettingsUseCase;
import com.alrilia.feature.workspace.WorkspaceRepository;

import conversation.integrations.InstanceProvider;

import reactions.ReactionsRepository;
import reactions.ReactionsViewModel;
import reactions.ToggleReactionUseCase;

import search2.SearchUseCase;

import ui.ChannelDao2;
import ui.MemberDao;

public final class FeatureProvider implements Provider {

    public final InstanceProvider firstProvider;

    public final InstanceProvider secondProvider;

    public final InstanceProvider thirdProvider;

    // Selects which instance get() builds.
    public final int typeId;

    public FeatureProvider(InstanceProvider firstProvider, InstanceProvider secondProvider, InstanceProvider thirdProvider, int typeId) {
        this.typeId = typeId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        int typeId = this.typeId;
        InstanceProvider thirdProvider = this.thirdProvider;
        InstanceProvider secondProvider = this.secondProvider;
        InstanceProvider firstProvider = this.firstProvider;
        switch (typeId) {
            case 0: {
                // Fetched into a local so the first provider is queried before the second, even
                // though its value is the middle constructor argument.
                WorkspacePreferences workspacePreferences = (WorkspacePreferences) firstProvider.get();
                return new MessageEditingAudience((ChannelsRepository) secondProvider.get(), workspacePreferences, (WorkspaceRepository) thirdProvider.get());
            }
            case 1:
                WorkspacePreferences workspacePreferences = (WorkspacePreferences) firstProvider.get();
                UnpinMessageUseCase unpinMessageUseCase = new UnpinMessageUseCase(workspacePreferences, (PinnedMessagesRepository) secondProvider.get());
                // Set before returning, so callers never receive the use case without its
                // contextProvider. The same post-construction step recurs in cases 2, 4, 7 and the
                // default.
                unpinMessageUseCase.contextProvider = (ContextProvider) thirdProvider.get();
                return unpinMessageUseCase;
            case 2:
                FileDeletedUseCase fileDeletedUseCase = new FileDeletedUseCase((AlriliaDatabase) firstProvider.get(), (FilePreviewRepository) secondProvider.get());
                fileDeletedUseCase.contextProvider = (ContextProvider) thirdProvider.get();
                return fileDeletedUseCase;
            case 3:
                // Here all three dependencies go straight to the constructor, and the third
                // provider supplies a TempMessagesRepository rather than a ContextProvider.
                return new CreateUploadJobTask((WorkspacePreferences) firstProvider.get(), (ChannelDao2) secondProvider.get(), (TempMessagesRepository) thirdProvider.get());
            case 4:
                RegisterPushTokenUseCase registerPushTokenUseCase = new RegisterPushTokenUseCase((WorkspaceRepository) firstProvider.get(), (PushTokenStore) secondProvider.get());
                registerPushTokenUseCase.contextProvider = (ContextProvider) thirdProvider.get();
                return registerPushTokenUseCase;
            case 5:
                // Cases 5 and 6 likewise use the third slot as a constructor argument, so a
                // ContextProvider there would fail the cast.
                return new ReactionsViewModel((ReactionsRepository) firstProvider.get(), (ToggleReactionUseCase) secondProvider.get(), (ClockProvider) thirdProvider.get());
            case 6:
                return new SearchUseCase((Retrofit) firstProvider.get(), (MemberDao) secondProvider.get(), (MessagesRepository) thirdProvider.get());
            case 7: {
                // As in case 0, the first provider is read ahead so lookup order stays first,
                // second, third, although the constructor takes the workspace repository last.
                WorkspaceRepository workspaceRepository = (WorkspaceRepository) firstProvider.get();
                UpdateNotificationSettingsUseCase updateNotificationSettingsUseCase = new UpdateNotificationSettingsUseCase((WorkspacePreferences) secondProvider.get(), workspaceRepository);
                updateNotificationSettingsUseCase.contextProvider = (ContextProvider) thirdProvider.get();
                return updateNotificationSettingsUseCase;
            }
            default:
                // Any typeId outside 0 to 7, negative values included, lands here.
                MarkAllThreadsAsReadUseCase markAllThreadsAsReadUseCase = new MarkAllThreadsAsReadUseCase((ThreadsRepository2) firstProvider.get(), (WorkspacePreferences) secondProvider.get());
                markAllThreadsAsReadUseCase.contextProvider = (ContextProvider) thirdProvider.get();
                return markAllThreadsAsReadUseCase;
        }
    }
}
