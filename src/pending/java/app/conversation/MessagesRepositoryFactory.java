/*
 * Wires a MessagesRepository for Dagger. The constructor records eighteen providers in public
 * final fields, and get then asks each provider for its value and passes the values to the
 * repository constructor in the order the fields are declared. The providers are the only state
 * the class keeps. They are fixed once the object exists, so the same factory can serve any number
 * of get calls.
 */
package app.conversation;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.database.dao.PreviewMessageDao;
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
import app.database.query.ThreadsMembershipDao;
import app.database.query.ThreadsUnreadDao;
import app.link_preview.LinkPreviewRepository;
import app.workspace.WorkspacePreferences;

import com.alrilia.feature.conversation.data.MessagesRepository;
import com.alrilia.feature.database.AlriliaDatabase;

import mr.d0_2;



/**
 * Builds a new MessagesRepository from eighteen providers each time get is called.
 */
public final class MessagesRepositoryFactory implements Factory {
  /**
   * Its value becomes the first MessagesRepository constructor argument. Each field below feeds
   * the next argument in declaration order, so reordering these fields without changing get leaves
   * the call unchanged, but the two are easiest to check when they match.
   */
  public final Provider<d0_2> scopeProvider;

  public final Provider<LinkPreviewRepository> linkPreviewRepositoryProvider;

  public final Provider<MessagesDao> messagesDaoProvider;

  public final Provider<ReactionsDao> reactionsDaoProvider;

  public final Provider<FilesDao> filesDaoProvider;

  public final Provider<OutboxDao> outboxDaoProvider;

  /**
   * Holds a ThreadsUnreadDao provider, whatever the field name suggests. get passes its value as
   * the seventh repository argument.
   */
  public final Provider<ThreadsUnreadDao> threadStoreProvider;

  public final Provider<ThreadApi> threadApiProvider;

  /**
   * Holds a ThreadsMembershipDao provider. get passes its value as the ninth repository argument.
   */
  public final Provider<ThreadsMembershipDao> threadBatchApiProvider;

  public final Provider<BlockDao> blockDaoProvider;

  public final Provider<RecordDao> recordDaoProvider;

  /**
   * Holds a PreviewMessageDao provider, not a dao with attachment in its type name. get passes its
   * value as the twelfth repository argument.
   */
  public final Provider<PreviewMessageDao> attachmentDaoProvider;

  public final Provider<SecondaryAttachmentDao> secondaryAttachmentDaoProvider;

  public final Provider<WorkspacePreferences> workspacePreferencesProvider;

  /**
   * Supplies the whole AlriliaDatabase as the fifteenth argument, next to the individual DAOs the
   * repository also receives.
   */
  public final Provider<AlriliaDatabase> databaseProvider;

  public final Provider<MessageReminderDao> messageReminderDaoProvider;

  public final Provider<ScheduledMessageDao> scheduledMessageDaoProvider;

  public final Provider<ChatDao> chatDaoProvider;

  /**
   * Parameter order mirrors the MessagesRepository constructor. Every provider has a distinct type
   * argument, so swapping two arguments at a call site fails to compile.
   */
  public MessagesRepositoryFactory(Provider<d0_2> scopeProvider,
      Provider<LinkPreviewRepository> linkPreviewRepositoryProvider, Provider<MessagesDao> messagesDaoProvider,
      Provider<ReactionsDao> reactionsDaoProvider, Provider<FilesDao> filesDaoProvider,
      Provider<OutboxDao> outboxDaoProvider, Provider<ThreadsUnreadDao> threadStoreProvider,
      Provider<ThreadApi> threadApiProvider, Provider<ThreadsMembershipDao> threadBatchApiProvider,
      Provider<BlockDao> blockDaoProvider, Provider<RecordDao> recordDaoProvider,
      Provider<PreviewMessageDao> attachmentDaoProvider, Provider<SecondaryAttachmentDao> secondaryAttachmentDaoProvider,
      Provider<WorkspacePreferences> workspacePreferencesProvider, Provider<AlriliaDatabase> databaseProvider,
      Provider<MessageReminderDao> messageReminderDaoProvider, Provider<ScheduledMessageDao> scheduledMessageDaoProvider,
      Provider<ChatDao> chatDaoProvider) {
    // Fields are only stored here; no provider is resolved until get runs, so construction touches
    // neither the database nor the scope.
    this.scopeProvider = scopeProvider;
    // No argument is checked for null. A null provider is stored as is and surfaces only as a
    // NullPointerException when get calls it, after the providers before it have already been
    // resolved.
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

  /**
   * Factory is implemented as a raw type, so get returns Object and callers must cast the result
   * to MessagesRepository. The result is not stored anywhere, so whatever holds the factory
   * decides how long a repository lives.
   */
  @Override
  public final Object get() {
    // Providers resolve left to right in Java argument order. If any get throws, the later ones
    // are never resolved and no repository is built. Each call resolves all eighteen again.
    return new MessagesRepository(scopeProvider.get(), linkPreviewRepositoryProvider.get(), messagesDaoProvider.get(), reactionsDaoProvider.get(), filesDaoProvider.get(), outboxDaoProvider.get(), threadStoreProvider.get(), threadApiProvider.get(), threadBatchApiProvider.get(), blockDaoProvider.get(), recordDaoProvider.get(), attachmentDaoProvider.get(), secondaryAttachmentDaoProvider.get(), workspacePreferencesProvider.get(), databaseProvider.get(), messageReminderDaoProvider.get(), scheduledMessageDaoProvider.get(), chatDaoProvider.get());
  }
}
