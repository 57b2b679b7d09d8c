/*
 * Holds the state of a message preview screen: a channel name, a conversation snapshot, retry and
 * search triggers, and a paged message stream. The handler classes in this package fill its live
 * data and emit into its triggers. Emitting a channel id into searchTrigger restarts the paged
 * preview query for that channel through flatMapLatest, which drops the previous query. Each
 * page's messages are mapped for display on Dispatchers.IO, and cachedIn shares the pages within
 * viewModelScope.
 */
package app.search.preview

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.map
import app.channels.GetChannelUseCase
import app.conversation.messages.LoadFromMessageUseCase
import app.ui.common2.BaseViewModel
import app.workspace.UserIdStore
import app.workspace.WorkspacePreferences
import com.alrilia.feature.conversation.data.ConversationItem
import com.alrilia.feature.conversation.data.MessagesRepository
import com.alrilia.feature.database.embedded.toMessage
import emoji.EmojiRepository
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiSkinVariation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class MessagesPreviewViewModel constructor(
  workspaceContext: WorkspacePreferences,
  workspaceTimezone: UserIdStore,
  val loadFromMessageUseCase: LoadFromMessageUseCase,
  val getChannelUseCase: GetChannelUseCase,
  val messagesRepository: MessagesRepository,
  val emojisRepository: EmojiRepository
) : BaseViewModel() {

  /** Channel name prefixed with `#` */
  val channelIdLiveData: MediatorLiveData<String> = MediatorLiveData()
  /**
   * The same MediatorLiveData instance as channelIdLiveData, under a second name.
   */
  val channelIdReadOnly = channelIdLiveData

  /**
   * Set by ChannelLiveDataUpdater each time the channel live data emits a non-null value.
   */
  val conversationItemLiveData: MutableLiveData<ConversationItem> = MutableLiveData()
  val conversationItemReadOnly = conversationItemLiveData

  /** Emits when loading the message failed with a terminal failure. */
  val retryTrigger: MutableSharedFlow<Unit> =
    MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  /**
   * Read once, at construction; with no active user, constructing the view model throws
   * IllegalStateException.
   */
  val userId = workspaceContext.getActiveUserId() ?: error("No active user")

  /**
   * Replay of 1 with DROP_OLDEST keeps only the latest channel id, so tryEmit never fails and a
   * collector of messages that starts late still gets the current channel. For example, emitting A
   * and then B before anyone collects leaves only B.
   */
  val searchTrigger: MutableSharedFlow<String> =
    MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

  /** The emoji map in the form the message mapper takes; converted once, on first use. */
  private val previewEmojiMap: Map<String, Emoji> by lazy {
    // Copies each repository emoji into an Emoji and keeps the map keys. Each skin variation is
    // rebuilt from its emoji field alone.
    emojisRepository.emojiMap.mapValues { (_, emoji) ->
      Emoji(
        emoji = emoji.emoji,
        category = emoji.category,
        alias = emoji.alias,
        chosenSkinTone = emoji.chosenSkinTone,
        tags = emoji.tags,
        skin_variations = emoji.skin_variations.map { EmojiSkinVariation(it.emoji) },
        skin_tones = emoji.skin_tones,
      )
    }
  }

  /** Paged messages of the channel emitted by [searchTrigger] */
  @OptIn(ExperimentalCoroutinesApi::class)
  val messages =
    searchTrigger.flatMapLatest { messagesRepository.observeMessages(it, isThread = false, isPreview = true) }
        .map {
          // emojiMap is read once for each message. flowOn moves the mapping to
          // Dispatchers.IO, and cachedIn shares the pages within viewModelScope.
          it.map { message ->
            message.toMessage(workspaceTimezone, userId, previewEmojiMap, true, false)
          }
        }
        .flowOn(Dispatchers.IO)
        .cachedIn(viewModelScope)
}
