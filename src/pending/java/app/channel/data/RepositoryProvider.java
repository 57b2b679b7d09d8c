/*
 * Builds one of two repositories on demand. The constructor only stores 21 a_2 providers and a
 * switchIndex. Each get() asks every provider for a value, casts each value to the type of the
 * matching constructor slot, and passes them all to the repository that switchIndex selects. No
 * field changes after construction, so whether two builds share a dependency depends only on what
 * each provider returns.
 */
package app.channel.data;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.database.AlriliaDatabase;

import app.files2.FileRepository;
import app.messages.MessageRepository;
import app.messages.MessageStore;
import app.messages.MessageWriter;
import retrofit2.Retrofit;
import app.text.MessageTextFormatter;
import app.workspace.WorkspacePreferences;
import chat.access.ChannelAccessStore;
import co.a_2;
import dn.d_2;
import app.users.AffectedUsersDao;
import messages.LinkPreviewRepository;
import ui.AttachmentDao;
import ui.BookmarksDao;
import ui.ChannelDao2;
import ui.ChannelSectionDao;
import ui.DraftDao;
import ui.DraftsDao;
import app.database.dao.FilesDao;
import ui.IntegrationsDao;
import ui.LinkPreviewDao;
import ui.MemberDao;
import app.database.dao.MessagesDao;
import ui2.PendingFilesDao;
import ui.ReactionsDao;
import ui.ScheduledMessageDao2;
import app.database.dao.SecondaryAttachmentDao;
import ui.WorkspaceDao;

/**
 * switchIndex 0 builds a ChannelsRepository and any other value a MessagesRepository; every get()
 * builds a new instance.
 */
public final class RepositoryProvider implements d_2 {
    /**
     * Read only in get(). 0 selects channels, and every other value, such as 1 or -1, falls to the
     * default branch. Because it is final, one instance always builds the same repository type.
     */
    public final int switchIndex;
    /**
     * Field names do not say what a provider supplies: each is cast to a different type per
     * branch. workspaceProvider yields WorkspacePreferences for channels but Retrofit for
     * messages.
     */
    public final a_2 workspaceProvider;
    /**
     * Supplies Retrofit for channels and LinkPreviewRepository for messages.
     */
    public final a_2 userProvider;
    /**
     * The only provider cast to the same type, MessagesDao, in both branches.
     */
    public final a_2 channelProvider;
    public final a_2 messageProvider;
    public final a_2 fileProvider;
    /**
     * Supplies MessageStore for channels, while draftProvider supplies MessageStore for messages.
     */
    public final a_2 presenceProvider;
    public final a_2 draftProvider;
    public final a_2 scheduleProvider;
    public final a_2 searchProvider;
    public final a_2 notificationProvider;
    public final a_2 realtimeProvider;
    public final a_2 threadProvider;
    public final a_2 reactionProvider;
    /**
     * Supplies ReactionsDao for channels but AlriliaDatabase for messages.
     */
    public final a_2 databaseProvider;
    public final a_2 syncProvider;
    public final a_2 inviteProvider;
    public final a_2 cacheProvider;
    public final a_2 profileProvider;
    public final a_2 settingsProvider;
    public final a_2 tokenProvider;
    /**
     * The last provider argument before switchIndex, and it fills the final slot of both
     * repository constructors.
     */
    public final a_2 clockProvider;

    /**
     * switchIndex comes after all 21 providers; both branches read every provider.
     */
    public RepositoryProvider(a_2 workspaceProvider, a_2 userProvider, a_2 channelProvider, a_2 messageProvider, a_2 fileProvider, a_2 presenceProvider, a_2 draftProvider,
                        a_2 scheduleProvider, a_2 searchProvider, a_2 notificationProvider, a_2 realtimeProvider, a_2 threadProvider, a_2 reactionProvider, a_2 databaseProvider,
                        a_2 syncProvider, a_2 inviteProvider, a_2 cacheProvider, a_2 profileProvider, a_2 settingsProvider, a_2 tokenProvider, a_2 clockProvider,
                        int switchIndex) {
        // Only references are stored here. No provider's get() runs until get() is called on this
        // object, so constructing it creates no dependency.
        this.switchIndex = switchIndex;
        this.workspaceProvider = workspaceProvider;
        this.userProvider = userProvider;
        this.channelProvider = channelProvider;
        this.messageProvider = messageProvider;
        this.fileProvider = fileProvider;
        this.presenceProvider = presenceProvider;
        this.draftProvider = draftProvider;
        this.scheduleProvider = scheduleProvider;
        this.searchProvider = searchProvider;
        this.notificationProvider = notificationProvider;
        this.realtimeProvider = realtimeProvider;
        this.threadProvider = threadProvider;
        this.reactionProvider = reactionProvider;
        this.databaseProvider = databaseProvider;
        this.syncProvider = syncProvider;
        this.inviteProvider = inviteProvider;
        this.cacheProvider = cacheProvider;
        this.profileProvider = profileProvider;
        this.settingsProvider = settingsProvider;
        this.tokenProvider = tokenProvider;
        this.clockProvider = clockProvider;
    }

    /**
     * The result is typed Object, so a caller must cast it to the repository that switchIndex
     * selects. A mismatched cast fails in the caller with ClassCastException.
     */
    @Override
    public final Object get() {
        // Each provider's get() is called once per build, in field order.
        switch(switchIndex) {
        // Arguments are evaluated left to right before the constructor runs. If a provider throws,
        // the providers after it are not called and no ChannelsRepository is built.
        case 0:
            // Slot order is fixed by the ChannelsRepository constructor; a provider wired to the
            // wrong slot fails only at runtime, with ClassCastException.
            return new ChannelsRepository((WorkspacePreferences) workspaceProvider.get(), (Retrofit) userProvider.get(),
                    (MessagesDao) channelProvider.get(), (AttachmentDao) messageProvider.get(), (ChannelSectionDao) fileProvider.get(),
                    (MessageStore) presenceProvider.get(), (BookmarksDao) draftProvider.get(), (WorkspaceDao) scheduleProvider.get(),
                    (ScheduledMessageDao2) searchProvider.get(), (FilesDao) notificationProvider.get(), (FileRepository) realtimeProvider.get(),
                    (DraftDao) threadProvider.get(), (SecondaryAttachmentDao) reactionProvider.get(),
                    (ReactionsDao) databaseProvider.get(), (LinkPreviewDao) syncProvider.get(), (MemberDao) inviteProvider.get(),
                    (PendingFilesDao) cacheProvider.get(), (ChannelDao2) profileProvider.get(), (AffectedUsersDao) settingsProvider.get(),
                    (ChannelAccessStore) tokenProvider.get(), (AlriliaDatabase) clockProvider.get());
        // Casting null never throws, so a provider that returns null is not caught here or in case
        // 0, and the null reaches the repository constructor as it is.
        default:
            // Same 21 providers with different types per slot: clockProvider supplies
            // MessageTextFormatter here but the database for channels, and reactionProvider
            // supplies WorkspacePreferences here.
            return new MessagesRepository((Retrofit) workspaceProvider.get(), (LinkPreviewRepository) userProvider.get(),
                    (MessagesDao) channelProvider.get(), (ReactionsDao) messageProvider.get(),
                    (PendingFilesDao) fileProvider.get(), (ChannelDao2) presenceProvider.get(),
                    (MessageStore) draftProvider.get(), (MessageRepository) scheduleProvider.get(),
                    (MessageWriter) searchProvider.get(), (DraftsDao) notificationProvider.get(),
                    (MemberDao) realtimeProvider.get(), (SecondaryAttachmentDao) threadProvider.get(),
                    (WorkspacePreferences) reactionProvider.get(), (AlriliaDatabase) databaseProvider.get(),
                    (DraftDao) syncProvider.get(), (ScheduledMessageDao2) inviteProvider.get(),
                    (FilesDao) cacheProvider.get(), (AttachmentDao) profileProvider.get(),
                    (IntegrationsDao) settingsProvider.get(), (AffectedUsersDao) tokenProvider.get(),
                    (MessageTextFormatter) clockProvider.get());
        }
    }
}
