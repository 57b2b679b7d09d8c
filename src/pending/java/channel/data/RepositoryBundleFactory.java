/*
 * Builds a ChannelsRepository from twenty injected sources: workspace preferences, a message
 * repository, many DAOs, a file preview gateway and the database itself. The constructor stores
 * each provider in a field, and get() resolves all twenty, then passes them in one constructor
 * call. Values travel by position, so each dependency's parameter, field, local and argument must
 * stay at the same position in every list.
 */
package channel.data;

import app.database.dao.PreviewMessageDao;
import dao.ChannelDao;
import app.database.dao.ChannelSectionDao;
import app.database.dao.ChatDao;
import app.database.dao.FilesDao;
import app.database.dao.ItemDao;
import app.database.dao.LinkPreviewDao;
import app.database.dao.MessageReminderDao;
import app.database.dao.MessagesDao;
import app.database.dao.OutboxDao;
import app.database.dao.PinnedMessageDao;
import app.database.dao.RecordDao;
import app.database.dao.ReactionsDao;
import app.database.dao.ScheduledMessageDao;
import app.database.dao.SecondaryAttachmentDao;
import app.database.query.ThreadsUnreadDao;
import app.workspace.WorkspacePreferences;

import com.alrilia.feature.database.AlriliaDatabase;

import app.messages.MessageRepository;

import app.di.modules.FilePreviewGateway;

import inject.Provider;
import factory.Factory;

public final class RepositoryBundleFactory implements Factory {
	/**
	 * Every call resolves each provider once, from first to last, before anything is built. If any
	 * provider throws, no repository is created, and the next call resolves all of them again.
	 */
	@Override
	public final Object get() {
		// Field names do not describe their contents: clientProvider yields WorkspacePreferences
		// and callProvider yields the OutboxDao, so read the declared types, not the names.
		WorkspacePreferences workspacePreferences = clientProvider.get();
		MessageRepository messageRepository = preferencesProvider.get();
		MessagesDao messagesDao = syncProvider.get();
		ChannelDao channelDao = sessionProvider.get();
		ChannelSectionDao channelSectionDao = networkProvider.get();
		ThreadsUnreadDao threadStore = ownerProvider.get();
		PinnedMessageDao pinnedMessageDao = cacheProvider.get();
		ItemDao itemDao = searchProvider.get();
		ScheduledMessageDao scheduledMessageDao = attachmentProvider.get();
		ChatDao chatDao = draftProvider.get();
		FilePreviewGateway filePreviewGateway = inboxProvider.get();
		MessageReminderDao messageReminderDao = reactionProvider.get();
		SecondaryAttachmentDao secondaryAttachmentDao = pollProvider.get();
		ReactionsDao reactionsDao = threadProvider.get();
		LinkPreviewDao linkPreviewDao = mentionProvider.get();
		// This PreviewMessageDao is kept in a local called attachmentDao and goes in sixteenth,
		// just after the LinkPreviewDao.
		PreviewMessageDao attachmentDao = pinProvider.get();
		FilesDao filesDao = bookmarkProvider.get();
		OutboxDao outboxDao = callProvider.get();
		RecordDao recordDao = presenceProvider.get();
		AlriliaDatabase database = databaseProvider.get();

		// Argument order must match the ChannelsRepository constructor. The twenty values go in
		// the same order they were read above, ending with the database.
		return new ChannelsRepository(
			workspacePreferences,
			messageRepository,
			messagesDao,
			channelDao,
			channelSectionDao,
			threadStore,
			pinnedMessageDao,
			itemDao,
			scheduledMessageDao,
			chatDao,
			filePreviewGateway,
			messageReminderDao,
			secondaryAttachmentDao,
			reactionsDao,
			linkPreviewDao,
			attachmentDao,
			filesDao,
			outboxDao,
			recordDao,
			database
		);
	}

	/**
	 * Each field is final and set once in the constructor. The declaration order mirrors the
	 * constructor parameters; for example, the fourth field, sessionProvider, holds the ChannelDao
	 * provider.
	 */
	public final Provider<WorkspacePreferences> clientProvider;
	public final Provider<MessageRepository> preferencesProvider;
	public final Provider<MessagesDao> syncProvider;
	public final Provider<ChannelDao> sessionProvider;
	public final Provider<ChannelSectionDao> networkProvider;
	public final Provider<ThreadsUnreadDao> ownerProvider;
	public final Provider<PinnedMessageDao> cacheProvider;
	public final Provider<ItemDao> searchProvider;
	public final Provider<ScheduledMessageDao> attachmentProvider;
	public final Provider<ChatDao> draftProvider;
	public final Provider<FilePreviewGateway> inboxProvider;
	public final Provider<MessageReminderDao> reactionProvider;
	public final Provider<SecondaryAttachmentDao> pollProvider;
	public final Provider<ReactionsDao> threadProvider;
	public final Provider<LinkPreviewDao> mentionProvider;
	public final Provider<PreviewMessageDao> pinProvider;
	public final Provider<FilesDao> bookmarkProvider;
	public final Provider<OutboxDao> callProvider;
	public final Provider<RecordDao> presenceProvider;
	public final Provider<AlriliaDatabase> databaseProvider;

	/**
	 * Only stores the providers and resolves none of them here, so building the dependencies waits
	 * until get().
	 */
	public RepositoryBundleFactory(
		Provider<WorkspacePreferences> workspacePreferences,
		Provider<MessageRepository> messageRepository,
		Provider<MessagesDao> messagesDao,
		Provider<ChannelDao> channelDao,
		Provider<ChannelSectionDao> channelSectionDao,
		Provider<ThreadsUnreadDao> threadStore,
		Provider<PinnedMessageDao> pinnedMessageDao,
		Provider<ItemDao> itemDao,
		Provider<ScheduledMessageDao> scheduledMessageDao,
		Provider<ChatDao> chatDao,
		Provider<FilePreviewGateway> filePreviewGateway,
		Provider<MessageReminderDao> messageReminderDao,
		Provider<SecondaryAttachmentDao> secondaryAttachmentDao,
		Provider<ReactionsDao> reactionsDao,
		Provider<LinkPreviewDao> linkPreviewDao,
		Provider<PreviewMessageDao> attachmentDao,
		Provider<FilesDao> filesDao,
		Provider<OutboxDao> outboxDao,
		Provider<RecordDao> recordDao,
		Provider<AlriliaDatabase> database
	) {
		// Each parameter goes into the field at the same position, such as messagesDao into
		// syncProvider and recordDao into presenceProvider. Any change here must be mirrored in
		// get().
		clientProvider = workspacePreferences;
		preferencesProvider = messageRepository;
		syncProvider = messagesDao;
		sessionProvider = channelDao;
		networkProvider = channelSectionDao;
		ownerProvider = threadStore;
		cacheProvider = pinnedMessageDao;
		searchProvider = itemDao;
		attachmentProvider = scheduledMessageDao;
		draftProvider = chatDao;
		inboxProvider = filePreviewGateway;
		reactionProvider = messageReminderDao;
		pollProvider = secondaryAttachmentDao;
		threadProvider = reactionsDao;
		mentionProvider = linkPreviewDao;
		pinProvider = attachmentDao;
		bookmarkProvider = filesDao;
		callProvider = outboxDao;
		presenceProvider = recordDao;
		databaseProvider = database;
	}
}
