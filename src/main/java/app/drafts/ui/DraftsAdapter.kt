/*
 * Binds draft items to RecyclerView rows. Each row shows a relative timestamp, an icon chosen by
 * channel type, the conversation name, the formatted text and any attachments. The list lives in
 * items, whose delegate refreshes the whole adapter on each assignment. Taps reach DraftCallback
 * through listeners attached once per holder and through a file listener created for each row.
 * Each holder keeps its current draft in data, which onBindViewHolder sets first.
 */
package app.drafts.ui

import app.drafts.isEmpty
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import app.calls.scope.DateTimeUtils
import androidx.recyclerview.widget.RecyclerView
import app.audio3.AudioPlayer
import app.channel.update.ChannelType
import app.conversation.files2.AttachmentsAdapter
import app.richtext2.RichTextEditor
import text.PresenceIcons
import app.thread.TextHelper
import app.ui.binding.DraftMessageItemBinding
import app.ui.hide
import app.ui.loadCircleImageWithPlaceholder
import app.ui.show
import app.workspace.UserIdStore
import com.alrilia.R
import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem

internal class DraftsAdapter(
    private val messageFormatter: RichTextEditor,
    val callback: DraftCallback,
    private val audioPlayer: AudioPlayer,
    private val timeFormatter: UserIdStore,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only assigning a new list triggers notifyDataSetChanged, through ItemsObservable.
     */
    internal var items by ItemsObservable(this)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = DraftMessageItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DraftViewHolder(binding, callback)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DraftViewHolder).data = items[position]
        val draft = holder.data
        holder.binding.apply {
            tvTimestamp.text = DateTimeUtils.formatRelativeDay(draft.timestamp, root.context, timeFormatter)
            // Public and private channels get fixed icons. Any other type falls through to the
            // member-count check.
            when (draft.channelType) {
                ChannelType.Public -> ivIcon.setImageResource(R.drawable.ic_public_channel)
                ChannelType.Private -> ivIcon.setImageResource(R.drawable.ic_private_channel)
                else -> {
                    val memberCount = draft.channelMemberCount
                    // A count above two shows the group icon. Two or fewer, or an unknown count,
                    // shows the avatar. For example, 3 members gets the group icon and 2 gets the
                    // avatar.
                    if (memberCount != null && memberCount > 2) {
                        PresenceIcons.setGroupIcon(ivIcon, memberCount)
                    } else {
                        ivIcon.loadCircleImageWithPlaceholder(url = draft.participantAvatar)
                    }
                }
            }
            // A thread id takes precedence over the channel name. With neither a thread nor a
            // name, the unknown label shows at half opacity. The alpha chosen here also decides
            // the bold style below.
            val (channelName, alpha) = when {
                !draft.threadId.isNullOrBlank() -> {
                    val context = root.resources.getString(
                        R.string.draft_thread_location, draft.channelName)
                    context to 1f
                }
                !draft.channelName.isNullOrBlank() -> draft.channelName!! to 1f
                else -> root.resources.getString(R.string.draft_unknown) to 0.5f
            }
            tvConversationName.text = channelName
            tvConversationName.alpha = alpha
            // Bold for a known conversation and normal for the unknown label, keyed off the alpha
            // chosen above.
            tvConversationName.setTypeface(tvConversationName.typeface, if (alpha == 1f) Typeface.BOLD else Typeface.NORMAL)
            // Both branches set alpha because holders are reused. Without the reset, a row could
            // keep the faded look of an earlier empty draft.
            if (draft.text.isEmpty()) {
                tvMessage.setText(R.string.draft_no_message)
                tvMessage.alpha = 0.5f
            } else {
                tvMessage.text = messageFormatter.toSpanned(draft.text)
                tvMessage.alpha = 1f
            }
            val filesWithSegments = TextHelper.toTempFileItems(draft.files)
            // A new AttachmentsAdapter is set on each bind, so a recycled row never shows another
            // draft's files. show() undoes a hide() left from an earlier bind.
            if (filesWithSegments.isEmpty()) {
                rvFiles.hide()
            } else {
                val fileListener = DraftFileListener(this@DraftsAdapter, draft)
                rvFiles.adapter = AttachmentsAdapter(
                    listener = fileListener,
                    showDeleteButton = false,
                    audioCallback = audioPlayer,
                )
                (rvFiles.adapter as AttachmentsAdapter).submitList(filesWithSegments)
                rvFiles.show()
            }
        }
    }

    /**
     * The listeners get the holder itself rather than a draft, so when fired they can act on
     * whichever draft is bound at that moment.
     */
    inner class DraftViewHolder(
        val binding: DraftMessageItemBinding,
        callback: DraftCallback
    ) : RecyclerView.ViewHolder(binding.root) {
        lateinit var data: DraftMessageItem

        init {
            with(binding) {
                root.setOnClickListener(DraftClickListener(callback, this@DraftViewHolder))
                root.setOnLongClickListener(DraftLongClickListener(callback, this@DraftViewHolder))
            }
        }
    }
}

/**
 * Lets the bind code call toSpanned on the editor instance. It forwards to
 * RichTextEditor.toSpanned, passing this editor.
 */
private fun RichTextEditor.toSpanned(text: com.alrilia.feature.conversation.data.MessageText) = RichTextEditor.toSpanned(this, text)
