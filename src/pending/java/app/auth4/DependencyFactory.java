/*
 * Constructs, on each get(), the object that the action number names, from the values of four
 * providers. Actions 0 to 10 each map to one class, and any other number maps to a
 * CronetOkHttpProvider. The use cases for actions 1, 4, 6, 7 and 8 get their ContextProvider from
 * the fourth provider by field assignment after construction. All other branches pass all four
 * values to the constructor. Each provider is read once per call, and a value of the wrong type
 * throws ClassCastException at its cast.
 */
package app.auth4;

import android.content.Context;

import app.channel.ClearChannelNotificationsUseCase;
import app.channel.data.ChannelsRepository;
import app.callback.CustomEmojiApi;
import app.callback.EmojisRepository;
import app.conversation.actions.SuggestionsViewModel;
import app.events.usecase.NewUserInChannelUseCase;
import app.events.usecase.UpdateSecondaryWorkspaceReadStatusUseCase;
import app.events.usecase.UserLeftChannelUseCase;
import app.interactor.ContextProvider;
import app.messages2.SendMessageUseCase;
import channel.NewChannelViewModel;
import app.notifications2.NotificationsManager;
import app.saveditems.SavedItemsRepository;
import app.saveditems.SavedItemsViewModel;
import app.text.MessageTextFormatter;
import app.text.links.WorkspaceAnalytics;
import app.video.player.CronetOkHttpProvider;
import app.video.player.VideoCache;
import app.workspace.WorkspaceApi;
import app.workspace.WorkspacePreferences;
import app.workspace.factories.MentionsRepository;
import app.usergroup.UserGroupViewModel;

import javax.inject.Provider;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.workspace.WorkspaceRepository;

import conversation.integrations.IntegrationsRepository;

import dagger.internal.Factory;

import ui.AttachmentDao;
import ui.ConversationDao;
import app.database.dao.EmojiDao;
import ui.FileRepository;

import users.UsersRepository;

/** Builds one of several dependencies from four providers, selected by {@code action}. */
public final class DependencyFactory implements Factory {

    /**
     * Yields a different type per action: ConversationDao for 0; WorkspacePreferences for 1, 2, 4,
     * 5 and 9; MentionsRepository for 3; AttachmentDao for 6 and 8; WorkspaceRepository for 7;
     * UsersRepository for 10; and a Context otherwise.
     */
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    /**
     * Supplies the ContextProvider for actions 1, 4, 6, 7 and 8. For the other actions it is the
     * last constructor argument, such as the AuthApi for 0 or the MessageTextFormatter for 9.
     */
    public final Provider fourthProvider;
    /**
     * Fixed at construction. For example, action 5 makes every get() return a new
     * EmojisRepository, and action 11 or -1 makes it return a CronetOkHttpProvider.
     */
    public final int action;

    public DependencyFactory(
            Provider firstProvider,
            Provider secondProvider,
            Provider thirdProvider,
            Provider fourthProvider,
            int action) {
        this.action = action;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @SuppressWarnings({"unchecked", "CyclomaticComplexity", "GenericUseVarargs"})
    @Override
    public Object get() {
        switch (this.action) {
            case 0:
                // TokenRefreshInterceptor and AuthApi are not imported, so they are types of this
                // package. The default branch casts its third value to the same interceptor type.
                AuthService newInstance6
                        = new AuthService(
                        (ConversationDao) firstProvider.get(),
                        (WorkspaceRepository) secondProvider.get(),
                        (TokenRefreshInterceptor) thirdProvider.get(),
                        (AuthApi) fourthProvider.get());

                return newInstance6;
            case 1:
                ClearChannelNotificationsUseCase newInstance8
                        = new ClearChannelNotificationsUseCase(
                        (WorkspacePreferences) firstProvider.get(),
                        (ChannelsRepository) secondProvider.get(),
                        (NotificationsManager) thirdProvider.get());

                // ClearChannelNotificationsUseCase takes only three values in its constructor, so
                // the fourth is stored in contextProvider before the use case is returned. Actions
                // 4, 6, 7 and 8 follow the same pattern.
                newInstance8.contextProvider
                        = (ContextProvider) fourthProvider.get();
                return newInstance8;
            case 2:
                NewChannelViewModel newInstance9
                        = new NewChannelViewModel(
                        (WorkspacePreferences) firstProvider.get(),
                        (ChannelsRepository) secondProvider.get(),
                        (WorkspaceRepository) thirdProvider.get(),
                        (WorkspaceAnalytics) fourthProvider.get());

                return newInstance9;
            case 3:
                SuggestionsViewModel newInstance4
                        = new SuggestionsViewModel(
                        (MentionsRepository) firstProvider.get(),
                        (WorkspaceRepository) secondProvider.get(),
                        (IntegrationsRepository) thirdProvider.get(),
                        (WorkspacePreferences) fourthProvider.get());

                return newInstance4;
            case 4:
                SendMessageUseCase newInstance2
                        = new SendMessageUseCase(
                        (WorkspacePreferences) firstProvider.get(),
                        (MessagesRepository) secondProvider.get(),
                        (WorkspaceAnalytics) thirdProvider.get());

                newInstance2.contextProvider
                        = (ContextProvider) fourthProvider.get();
                return newInstance2;
            case 5:
                EmojisRepository newInstance5
                        = new EmojisRepository(
                        (WorkspacePreferences) firstProvider.get(),
                        (EmojiDao) secondProvider.get(),
                        (WorkspaceApi) thirdProvider.get(),
                        (CustomEmojiApi) fourthProvider.get());

                return newInstance5;
            case 6: {
                // The attachment DAO is read first but passed second. The providers are read in
                // their own order, while the constructor wants the ChannelsRepository first.
                AttachmentDao attachmentDao = (AttachmentDao) firstProvider.get();
                ChannelsRepository channelsRepository = (ChannelsRepository) secondProvider.get();
                WorkspacePreferences workspacePreferences = (WorkspacePreferences) thirdProvider.get();
                NewUserInChannelUseCase newUserInChannelUseCase
                        = new NewUserInChannelUseCase(
                        channelsRepository,
                        attachmentDao,
                        workspacePreferences);

                newUserInChannelUseCase.contextProvider
                        = (ContextProvider) fourthProvider.get();
                return newUserInChannelUseCase;
            }
            case 7: {
                // The first provider's WorkspaceRepository is passed last, the second provider's
                // WorkspacePreferences stays second, and the third provider's ChannelsRepository
                // goes first. Apart from the middle value, the constructor order is the reverse of
                // the provider order.
                WorkspaceRepository workspaceRepository = (WorkspaceRepository) firstProvider.get();
                WorkspacePreferences workspacePreferences = (WorkspacePreferences) secondProvider.get();
                ChannelsRepository channelsRepository = (ChannelsRepository) thirdProvider.get();
                UpdateSecondaryWorkspaceReadStatusUseCase newInstance7
                        = new UpdateSecondaryWorkspaceReadStatusUseCase(
                        channelsRepository,
                        workspacePreferences,
                        workspaceRepository);

                newInstance7.contextProvider
                        = (ContextProvider) fourthProvider.get();
                return newInstance7;
            }
            case 8: {
                // This has the same shape as action 6, except that the preferences come from the
                // second provider and the channels repository from the third. Swapping which
                // provider holds each type between the two actions would fail at the casts.
                AttachmentDao attachmentDao = (AttachmentDao) firstProvider.get();
                WorkspacePreferences workspacePreferences = (WorkspacePreferences) secondProvider.get();
                ChannelsRepository channelsRepository = (ChannelsRepository) thirdProvider.get();
                UserLeftChannelUseCase newInstance3
                        = new UserLeftChannelUseCase(
                        channelsRepository,
                        attachmentDao,
                        workspacePreferences);

                newInstance3.contextProvider
                        = (ContextProvider) fourthProvider.get();
                return newInstance3;
            }
            case 9:
                // Takes the EmojisRepository from the third provider; this is the same type that
                // action 5 builds. Action 10 reads it from the fourth provider instead.
                SavedItemsViewModel newInstance1
                        = new SavedItemsViewModel(
                        (WorkspacePreferences) firstProvider.get(),
                        (SavedItemsRepository) secondProvider.get(),
                        (EmojisRepository) thirdProvider.get(),
                        (MessageTextFormatter) fourthProvider.get());

                return newInstance1;
            case 10:
                UserGroupViewModel newInstance
                        = new UserGroupViewModel(
                        (UsersRepository) firstProvider.get(),
                        (WorkspacePreferences) secondProvider.get(),
                        (FileRepository) thirdProvider.get(),
                        (EmojisRepository) fourthProvider.get());

                return newInstance;
            default:
                // Reached for any action other than 0 to 10. The Context comes from the first
                // provider and the WorkspacePreferences from the last, unlike actions 1, 2, 4, 5
                // and 9, which take the preferences from the first.
                CronetOkHttpProvider instance
                        = new CronetOkHttpProvider(
                        (Context) firstProvider.get(),
                        (VideoCache) secondProvider.get(),
                        (TokenRefreshInterceptor) thirdProvider.get(),
                        (WorkspacePreferences) fourthProvider.get());

                return instance;
        }
    }
}
