package app.conversation;

import app.database.dao.AttachmentDao2;
import app.database.dao.BlockDao;
import app.database.dao.ChatDao;
import app.database.dao.FilesDao;
import app.database.dao.MessageReminderDao;
import app.database.dao.MessagesDao;
import app.database.dao.OutboxDao;
import app.database.dao.RecordDao;
import app.database.dao.ReactionsDao;
import app.database.dao.ScheduledMessageDao;
import app.database.dao.SecondaryAttachmentDao;
import app.database.query.ThreadApi;
import app.database.query.ThreadBatchApi;
import app.database.query.ThreadStore;
import app.link_preview.LinkPreviewRepository;
import app.workspace.WorkspacePreferences;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.database.AlriliaDatabase;

import mr.d0_2;

import no.a_2;

import un.d_2;

/**
 * Builds a new MessagesRepository from eighteen providers each time get is called.
 */
public final class MessagesRepositoryFactory implements d_2 {
  public final a_2<d0_2> scopeProvider;

  public final a_2<LinkPreviewRepository> linkPreviewRepositoryProvider;

  public final a_2<MessagesDao> messagesDaoProvider;

  public final a_2<ReactionsDao> reactionsDaoProvider;

  public final a_2<FilesDao> filesDaoProvider;

  public final a_2<OutboxDao> outboxDaoProvider;

  public final a_2<ThreadStore> threadStoreProvider;

  public final a_2<ThreadApi> threadApiProvider;

  public final a_2<ThreadBatchApi> threadBatchApiProvider;

  public final a_2<BlockDao> blockDaoProvider;

  public final a_2<RecordDao> recordDaoProvider;

  public final a_2<AttachmentDao2> attachmentDaoProvider;

  public final a_2<SecondaryAttachmentDao> secondaryAttachmentDaoProvider;

  public final a_2<WorkspacePreferences> workspacePreferencesProvider;

  public final a_2<AlriliaDatabase> databaseProvider;

  public final a_2<MessageReminderDao> messageReminderDaoProvider;

  public final a_2<ScheduledMessageDao> scheduledMessageDaoProvider;

  public final a_2<ChatDao> chatDaoProvider;

  /**
   * Parameter order mirrors the MessagesRepository constructor. Every provider has a distinct type
   * argument, so swapping two arguments at a call site fails to compile.
   */
  public MessagesRepositoryFactory(a_2<d0_2> scopeProvider,
      a_2<LinkPreviewRepository> linkPreviewRepositoryProvider, a_2<MessagesDao> messagesDaoProvider,
      a_2<ReactionsDao> reactionsDaoProvider, a_2<FilesDao> filesDaoProvider,
      a_2<OutboxDao> outboxDaoProvider, a_2<ThreadStore> threadStoreProvider,
      a_2<ThreadApi> threadApiProvider, a_2<ThreadBatchApi> threadBatchApiProvider,
      a_2<BlockDao> blockDaoProvider, a_2<RecordDao> recordDaoProvider,
      a_2<AttachmentDao2> attachmentDaoProvider, a_2<SecondaryAttachmentDao> secondaryAttachmentDaoProvider,
      a_2<WorkspacePreferences> workspacePreferencesProvider, a_2<AlriliaDatabase> databaseProvider,
      a_2<MessageReminderDao> messageReminderDaoProvider, a_2<ScheduledMessageDao> scheduledMessageDaoProvider,
      a_2<ChatDao> chatDaoProvider) {
    // Fields are only stored here; no provider is resolved until get runs, so construction touches
    // neither the database nor the scope.
    this.scopeProvider = scopeProvider;
    this.linkPreviewRepositoryProvider = linkPreviewRepositoryProvider;
    this.messagesDaoProvider = messagesDaoProvider;
    this.reactionsDaoProvider = reactionsDaoProvider;
    this.filesDaoProvider = filesDaoProvider;
    this.outboxDaoProvider = outboxDaoProvider;
    this.threadStoreProvider = threadStoreProvider;
    this.threadApiProvider = threadApiProvider;
    this.threadBatchApiProvider = threadBatchApiProvider;
    this.blockDaoProvider = blockDaoProvider;
    this.recordDaoProvider = recordDaoProvider;
    this.attachmentDaoProvider = attachmentDaoProvider;
    this.secondaryAttachmentDaoProvider = secondaryAttachmentDaoProvider;
    this.workspacePreferencesProvider = workspacePreferencesProvider;
    this.databaseProvider = databaseProvider;
    this.messageReminderDaoProvider = messageReminderDaoProvider;
    this.scheduledMessageDaoProvider = scheduledMessageDaoProvider;
    this.chatDaoProvider = chatDaoProvider;
  }

  @Override
  public final Object get() {
    // Providers resolve left to right in Java argument order. If any get throws, the later ones
    // are never resolved and no repository is built. Each call resolves all eighteen again.
    return new MessagesRepository(scopeProvider.get(), linkPreviewRepositoryProvider.get(), messagesDaoProvider.get(), reactionsDaoProvider.get(), filesDaoProvider.get(), outboxDaoProvider.get(), threadStoreProvider.get(), threadApiProvider.get(), threadBatchApiProvider.get(), blockDaoProvider.get(), recordDaoProvider.get(), attachmentDaoProvider.get(), secondaryAttachmentDaoProvider.get(), workspacePreferencesProvider.get(), databaseProvider.get(), messageReminderDaoProvider.get(), scheduledMessageDaoProvider.get(), chatDaoProvider.get());
  }
}
