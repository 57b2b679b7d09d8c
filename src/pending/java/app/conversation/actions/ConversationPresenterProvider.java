/*
 * A dependency-injection factory that builds one of two objects from the same fourteen injected
 * providers, chosen by the index fixed at construction. For index 0, each provider's result is
 * cast and passed in slot order to the MessagesViewModel constructor. For any other index, the
 * same slots hold different types: thirteen go into a MessageDeletedUseCase, and the last supplies
 * its contextProvider field after construction. Because the meaning of each slot depends on the
 * index, the providers must be wired in the order that index expects, or the casts inside get fail
 * only when get is called.
 */
package app.conversation.actions;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.users.AffectedUsersDao;
import app.analytics.AnalyticsTracker;
import app.channel.data.ChannelsRepository;
import app.core.BaseUseCase;
import app.interactor.ContextProvider;
import app.files.FilesRepository;
import messages.LinkPreviewRepository;
import app.messages.MessageActionUseCase;
import app.messages.MessageReader;
import app.messages.MessageSender;
import app.messages.MessageUpdater;
import app.messages.MessagesLoader;
import app.notifications.NotificationsManager;
import app.messages.MessageRepository;
import app.settings.SettingsStore;
import app.sync.SyncManager;
import app.threads.ThreadsDataSource;
import app.events.usecase.MessageDeletedUseCase;
import app.users.UsersRepository;

import com.alrilia.feature.conversation.MessagesViewModel;
import com.alrilia.feature.conversation.data.MessagesRepository;

import ui.AttachmentsDao;
import ui.BookmarksDao;
import ui.ChannelDao2;
import ui.DraftDao;
import app.database.dao.FilesDao;
import ui.MemberDao;
import app.database.dao.MessagesDao;
import ui.ReactionsDao;
import app.database.dao.SecondaryAttachmentDao;

public final class ConversationPresenterProvider implements Factory {
    /**
     * The provider fields are untyped. What each slot holds depends on index, so the field names
     * give position only, not content.
     */
    public final Provider eighthProvider;
    public final Provider eleventhProvider;
    public final Provider fifthProvider;
    public final Provider firstProvider;
    public final Provider fourthProvider;
    /**
     * Decides which object get builds, and never changes after construction.
     */
    public final int index;
    public final Provider ninthProvider;
    public final Provider repositoryProvider;
    public final Provider secondProvider;
    public final Provider seventhProvider;
    public final Provider sixthProvider;
    public final Provider tenthProvider;
    public final Provider thirdProvider;
    public final Provider thirteenthProvider;
    public final Provider twelfthProvider;

    /**
     * The parameter order differs from the field declaration order: repositoryProvider comes
     * fourth, between thirdProvider and fourthProvider, and index comes last.
     */
    public ConversationPresenterProvider(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider repositoryProvider, Provider fourthProvider, Provider fifthProvider, Provider sixthProvider, Provider seventhProvider, Provider eighthProvider, Provider ninthProvider, Provider tenthProvider, Provider eleventhProvider, Provider twelfthProvider, Provider thirteenthProvider, int index) {
        this.index = index;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.repositoryProvider = repositoryProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
        this.seventhProvider = seventhProvider;
        this.eighthProvider = eighthProvider;
        this.ninthProvider = ninthProvider;
        this.tenthProvider = tenthProvider;
        this.eleventhProvider = eleventhProvider;
        this.twelfthProvider = twelfthProvider;
        this.thirteenthProvider = thirteenthProvider;
    }

    // Index 0 builds the messages view model, any other index the message deletion use case.
    @Override
    public final Object get() {
        // Each branch calls get on every provider exactly once per call, in slot order. Whether
        // objects are shared between calls is up to the providers.
        switch (this.index) {
            case 0: {
                MessagesLoader messagesLoader = (MessagesLoader) this.firstProvider.get();
                SyncManager syncManager = (SyncManager) this.secondProvider.get();
                ThreadsDataSource threadsRepository = (ThreadsDataSource) this.thirdProvider.get();
                // In this branch repositoryProvider holds the MessagesRepository. In the other
                // branch that type comes from fourthProvider.
                MessagesRepository repository = (MessagesRepository) this.repositoryProvider.get();
                ChannelsRepository channelsRepository = (ChannelsRepository) this.fourthProvider.get();
                NotificationsManager notificationsManager = (NotificationsManager) this.fifthProvider.get();
                SettingsStore settingsStore = (SettingsStore) this.sixthProvider.get();
                FilesRepository filesRepository = (FilesRepository) this.seventhProvider.get();
                MessageUpdater messageUpdater = (MessageUpdater) this.eighthProvider.get();
                MessageActionUseCase messageActionUseCase = (MessageActionUseCase) this.ninthProvider.get();
                MessageReader messageReader = (MessageReader) this.tenthProvider.get();
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) this.eleventhProvider.get();
                UsersRepository usersRepository = (UsersRepository) this.twelfthProvider.get();
                MessageSender messageSender = (MessageSender) this.thirteenthProvider.get();
                // The arguments follow the provider slots one to one, so swapping two providers in
                // the wiring swaps which constructor parameters receive them.
                return new MessagesViewModel(messagesLoader, syncManager, threadsRepository, repository, channelsRepository, notificationsManager, settingsStore, filesRepository, messageUpdater, messageActionUseCase, messageReader, analyticsTracker, usersRepository, messageSender);
            }
            default: {
                MessagesDao messagesDao = (MessagesDao) this.firstProvider.get();
                ChannelDao2 channelThreadDao = (ChannelDao2) this.secondProvider.get();
                MessageRepository messagesRepository = (MessageRepository) this.thirdProvider.get();
                // In this branch repositoryProvider supplies a FilesDao, not a repository.
                FilesDao filesRepository = (FilesDao) this.repositoryProvider.get();
                // The MessagesRepository comes from the fifth slot here, but from
                // repositoryProvider when index is 0.
                MessagesRepository baseMessagesRepository = (MessagesRepository) this.fourthProvider.get();
                DraftDao draftsRepository = (DraftDao) this.fifthProvider.get();
                SecondaryAttachmentDao secondaryAttachmentsDao = (SecondaryAttachmentDao) this.sixthProvider.get();
                ReactionsDao reactionsDao = (ReactionsDao) this.seventhProvider.get();
                BookmarksDao bookmarksDao = (BookmarksDao) this.eighthProvider.get();
                MemberDao memberDao = (MemberDao) this.ninthProvider.get();
                AttachmentsDao attachmentsDao = (AttachmentsDao) this.tenthProvider.get();
                LinkPreviewRepository linkPreviewRepository = (LinkPreviewRepository) this.eleventhProvider.get();
                AffectedUsersDao affectedUsersRepository = (AffectedUsersDao) this.twelfthProvider.get();
                // Thirteen providers feed the constructor in slot order. thirteenthProvider is not
                // a constructor argument.
                BaseUseCase messageDeletedUseCase = new MessageDeletedUseCase(messagesDao, channelThreadDao, messagesRepository, filesRepository, baseMessagesRepository, draftsRepository, secondaryAttachmentsDao, reactionsDao, bookmarksDao, memberDao, attachmentsDao, linkPreviewRepository, affectedUsersRepository);
                // The context provider is set through the BaseUseCase field after construction.
                // The object is only returned after this assignment, so callers never see it
                // unset.
                messageDeletedUseCase.contextProvider = (ContextProvider) this.thirteenthProvider.get();
                return messageDeletedUseCase;
            }
        }
    }
}
