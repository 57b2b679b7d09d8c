/*
 * Turns the parts of one chat message into RecyclerView rows: link previews, reminders,
 * attachments, shared messages, file lists, reactions, thread reply summaries and call cards.
 * getItemViewType maps each ListItem subtype to a number from 1 to 8. onCreateViewHolder builds
 * the holder for that number, and onBindViewHolder casts the holder back and fills it, so the
 * three number tables must stay in step. The constructor values go to the holders when they are
 * created, and binding reads them back from the holder, not from the adapter. ListAdapter compares
 * submitted lists with ItemDiffCallback, which treats two items as the same row only when they are
 * fully equal.
 */
package app.chat.list

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.calls.scope.DateTimeUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.auth.setTextOrHide
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.alrilia.R
import com.alrilia.core.platform.ConstraintLayoutOnTouchPropagated
import com.alrilia.core.platform.RecyclerViewOnTouchPropagated
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import com.alrilia.feature.conversation.data.MessageText
import app.ui.binding.AttachmentViewHolderBinding
import app.ui.binding.DualRecyclerBinding
import app.ui.binding.LinkPreviewFilesBinding
import app.ui.binding.ViewHolderCallItemBinding
import app.ui.binding.ViewSwitchBinding
import app.ui.binding.ContainerSwitchBinding
import app.ui.binding.ViewHolderSharedMessageBinding
import app.ui.binding.ViewHolderThreadRepliesBinding
import app.ui.dpToPx
import app.ui.dpToPxFromSystem
import app.ui.hide
import app.ui.show
import app.ui.loadRoundedImage
import app.ui.adapters.CallButtonClickListener
import app.ui.adapters.CallItemViewHolder
import app.insets.ClickableMovementMethod
import app.calls.model.CallStatus
import app.calls.model.ParticipantStatus
import app.messageui.CallInfoItemUi
import app.messageui.ListItem
import app.messageui.LinkPreviewUi
import app.messageui.MessageAttachmentUi
import app.messageui.MessageFilesUi
import app.messageui.MessageReactionsUi
import app.messageui.ReminderItem
import app.conversation.SharedMessageItem
import app.messageui.ThreadRepliesItem
import app.filepreview.ui.AttachmentClickHandler
import app.filepreview.ui.FileClickHandler
import app.filepreview.ui.FileMessageViewHolder
import app.filepreview.ui.FlexboxAdapterHolder
import app.filepreview.ui.LinearAdapterHolder
import app.filepreview.ui.ListAdapterHolder
import app.filepreview.ui.MessageLinkClickHandler
import app.filepreview.ui.MessageViewHolder
import app.filepreview.ui.ReplyListHolder
import app.filepreview.ui.SharedFilesViewHolder
import app.filepreview.ui.SharedLinkClickHandler
import app.filepreview.ui.SharedMessageClickListener
import app.richtext2.RichTextEditor
import app.workspace.UserIdStore
import app.conversation.files2.FileListAdapter2
import call.queue.CallEventListener
import app.ui.callparticipants.ParticipantSpacingDecoration
import app.audio3.AudioPlayer
import app.users.CommonUtils
import timber.log.Timber
import com.bumptech.glide.load.resource.bitmap.CenterCrop

/**
 * Адаптер для элементов сообщения: вложений, превью ссылок, пересланных сообщений,
 * напоминаний, файлов, реакций, ответов в треде и звонков.
 *
 * @param textFormatter Сервис для rich-text форматирования.
 * @param listener Слушатель событий элементов.
 * @param workspaceTimezone Часовой пояс рабочего пространства.
 */
internal class MessageListAdapter(
    private val threadListener: AudioPlayer,
    private val textFormatter: RichTextEditor,
    private val compact: Boolean,
    internal val listener: CallEventListener,
    private val workspaceTimezone: UserIdStore,
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(ItemDiffCallback) {

    /**
     * The numbers here must match the branches of onCreateViewHolder and the holder casts in
     * onBindViewHolder. The when has no else, so the compiler checks that every ListItem subtype
     * gets a number. A new subtype therefore needs a number here, a holder branch in
     * onCreateViewHolder and a bind branch in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SharedMessageItem -> 2
            is LinkPreviewUi -> 3
            is ReminderItem -> 4
            is MessageAttachmentUi -> 1
            is MessageFilesUi -> 5
            is MessageReactionsUi -> 6
            is ThreadRepliesItem -> 7
            is CallInfoItemUi -> 8
        }
    }

    /**
     * Each branch casts the holder to the class that onCreateViewHolder made for that item's type
     * number, so a mismatch between the tables fails with ClassCastException at bind time. Holders
     * are recycled, so any view state a branch does not set again keeps the value from the item
     * bound before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is LinkPreviewUi -> (holder as FileMessageViewHolder).bind(item)
            is ReminderItem -> {
                (holder as LinearAdapterHolder).adapter.submitList(item.reminders)
            }
            is MessageAttachmentUi -> {
                val attachmentHolder = holder as SharedFilesViewHolder
                val binding = attachmentHolder.binding
                attachmentHolder.item = item
                // If parseColor throws, the failure is only logged and setColorFilter is skipped,
                // so the line keeps the filter it had from the previous bind.
                try {
                    val lineColor = attachmentHolder.parseColor(item.color)
                    binding.vLine.setColorFilter(lineColor)
                } catch (e: Exception) {
                    Timber.d("Failed to set line color.")
                    Timber.e(e)
                }
                val tvTitle = binding.tvTitle
                val title = item.title
                tvTitle.setTextOrHide(title)
                tvTitle.maxLines = attachmentHolder.titleMaxLines
                val titleLink = item.titleLink
                // The whole title becomes one link only when the title and titleLink are both
                // non-empty and titleLink passes URLUtil.isValidUrl. For example, a titleLink of
                // "not a url" fails the check, and Linkify then scans the title text already set,
                // so only web addresses and emails inside the title become links.
                if (!title.isNullOrEmpty() && !titleLink.isNullOrEmpty() && URLUtil.isValidUrl(titleLink)) {
                    val spannable = SpannableString(title)
                    // The span runs from 0 to title.length, so the link covers every character of
                    // the title.
                    spannable.setSpan(URLSpan(titleLink), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvTitle.text = spannable
                } else {
                    Linkify.addLinks(tvTitle, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
                }
                binding.tvAuthorName.setTextOrHide(item.authorName)
                val tvPretext = binding.tvPretext
                // A null pretext is replaced by an empty string before formatting, so format
                // always receives a MessageText.
                tvPretext.setTextOrHide(
                    attachmentHolder.textFormatter.format(
                        MessageText(item.pretext ?: "", null),
                        true,
                        false,
                        AttachmentClickHandler(attachmentHolder)
                    )
                )
                // Clickable spans in a TextView need a movement method to receive taps, which is
                // why one is set on both formatted views.
                tvPretext.movementMethod = ClickableMovementMethod.getInstance()
                val text = attachmentHolder.textFormatter.format(
                    item.text,
                    true,
                    false,
                    MessageLinkClickHandler(attachmentHolder)
                )
                val tvText = binding.tvText
                tvText.text = text
                // Visibility is decided from item.text before formatting, not from the formatted
                // result.
                if (item.text.isEmpty()) {
                    tvText.hide()
                } else {
                    tvText.show()
                }
                tvText.movementMethod = ClickableMovementMethod.getInstance()
                val fields = item.fields
                val rvFields = binding.rvFields
                // Null and empty field lists both hide the list. A new list is submitted only when
                // there are fields, so a hidden list keeps the previous item's fields in its
                // adapter.
                if (fields.isNullOrEmpty()) {
                    rvFields.hide()
                } else {
                    attachmentHolder.fieldsAdapter.submitList(fields)
                    rvFields.show()
                }
                // Подвал: "footer | время" или только одна из частей
                val footerText = StringBuilder()
                val ts = item.ts
                val footer = item.footer
                // With ts set and footer "Bot" the text is "Bot | " followed by the date. With ts
                // set and a blank footer it is only the date, and with ts null it is only the
                // footer. With neither, the builder stays empty and an empty string goes to
                // setTextOrHide.
                if (ts != null) {
                    if (!footer.isNullOrBlank()) {
                        footerText.append(footer)
                        footerText.append(" | ")
                    }
                    // The date is formatted in the holder's workspaceTimezone, the value the
                    // adapter passed in when it created the holder.
                    footerText.append(DateTimeUtils.formatDateOrEmpty(ts, attachmentHolder.workspaceTimezone))
                } else if (!footer.isNullOrBlank()) {
                    footerText.append(footer)
                }
                binding.tvFooter.setTextOrHide(footerText.toString())
                val ivAuthor = binding.ivAuthor
                val authorIcon = item.authorIcon
                // URLUtil.isValidUrl returns false for null or empty strings, so a missing icon
                // makes the view GONE. The avatar is loaded only when the URL passes the check.
                val authorIconValid = URLUtil.isValidUrl(authorIcon)
                ivAuthor.visibility = if (authorIconValid) View.VISIBLE else View.GONE
                if (authorIconValid) {
                    ivAuthor.setAvatar(AvatarArgument.Url(authorIcon))
                }
                val ivFooter = binding.ivFooter
                val footerIcon = item.footerIcon
                // Same rule as the author icon: visibility and loading both depend on the single
                // isValidUrl result.
                val footerIconValid = URLUtil.isValidUrl(footerIcon)
                ivFooter.visibility = if (footerIconValid) View.VISIBLE else View.GONE
                if (footerIconValid) {
                    ivFooter.setAvatar(AvatarArgument.Url(footerIcon))
                }
                val imageUrl = item.imageUrl
                val ivImageBottom = binding.ivImageBottom
                // There are two layouts. Without imageUrl the small thumbnail is used, and it is
                // hidden again when thumbUrl is null. With imageUrl the large bottom image
                // replaces the thumbnail. An empty but non-null thumbUrl still goes to
                // loadRoundedImage.
                if (imageUrl.isNullOrEmpty()) {
                    ivImageBottom.hide()
                    val ivThumbnail = binding.ivThumbnail
                    ivThumbnail.show()
                    val thumbUrl = item.thumbUrl
                    if (thumbUrl != null) {
                        ivThumbnail.loadRoundedImage(thumbUrl)
                    } else {
                        ivThumbnail.hide()
                    }
                } else {
                    ivImageBottom.show()
                    binding.ivThumbnail.hide()
                    val itemView = attachmentHolder.itemView
                    val parentWidth = attachmentHolder.parentWidth
                    // parentWidth is the RecyclerView's measuredWidth, read once when the holder
                    // was created. For example, with parentWidth 1000 px and dpToPx(20) giving 50,
                    // the width is 950 and the height is (600 - 50) = 550.
                    val width = parentWidth - itemView.dpToPx(20)
                    val height = (parentWidth * 0.6f - itemView.dpToPx(20)).toInt()
                    ivImageBottom.layoutParams.width = width
                    ivImageBottom.layoutParams.height = height
                    // override makes Glide decode at the computed size, and CenterCrop fills that
                    // box. The squared placeholder shows until the image arrives.
                    Glide.with(ivImageBottom)
                        .load(imageUrl)
                        .placeholder(R.drawable.image_loading_placeholder_squared)
                        .transform(CenterCrop())
                        .override(width, height)
                        .into(ivImageBottom)
                }
            }
            is SharedMessageItem -> {
                val sharedHolder = holder as MessageViewHolder
                val binding = sharedHolder.binding
                // A new listener is built on each bind so that it captures the current item. A
                // listener left from an earlier bind would act on that earlier item.
                binding.root.setOnClickListener(SharedMessageClickListener(item, sharedHolder))
                binding.ivAuthor.setAvatar(AvatarArgument.Url(item.authorAvatar))
                binding.tvAuthorName.text = item.authorName
                val tvTextValue = binding.tvTextValue
                // The check uses the raw string inside the message text, before formatting.
                if (item.text.text.isEmpty()) {
                    tvTextValue.hide()
                } else {
                    tvTextValue.show()
                }
                tvTextValue.text = sharedHolder.textFormatter.format(
                    item.text,
                    false,
                    false,
                    SharedLinkClickHandler(sharedHolder)
                )
                tvTextValue.movementMethod = ClickableMovementMethod.getInstance()
                // TextView.setMovementMethod turns clickable and long-clickable on, so these two
                // lines must come after it. Placed before it, they would be overridden.
                tvTextValue.isLongClickable = false
                tvTextValue.isClickable = false
                val files = item.files
                // Each bind with files builds a fresh FileListAdapter2 and LinearLayoutManager, so
                // no file adapter carries over from a recycled holder. With no files the list is
                // only hidden.
                if (files.isNotEmpty()) {
                    val filesAdapter = FileListAdapter2(
                        sharedHolder.threadListener,
                        FileClickHandler(sharedHolder),
                        2
                    )
                    val manager = LinearLayoutManager(binding.root.context)
                    val rvFiles = binding.rvSharedMessageFiles
                    rvFiles.layoutManager = manager
                    rvFiles.adapter = filesAdapter
                    filesAdapter.submitList(files)
                    rvFiles.show()
                } else {
                    binding.rvSharedMessageFiles.hide()
                }
                val time = DateTimeUtils.formatDateOrEmpty(item.timestamp, sharedHolder.workspaceTimezone)
                // A null channel name falls back to the unknown_channel string, and
                // message_posted_in then combines the channel and the time.
                val channelName = item.channelName
                    ?: sharedHolder.itemView.context.getString(R.string.unknown_channel)
                binding.tvFooter.text =
                    binding.root.context.getString(R.string.message_posted_in, channelName, time)
            }
            is MessageFilesUi -> (holder as ListAdapterHolder).adapter.submitList(item.files)
            is MessageReactionsUi -> (holder as FlexboxAdapterHolder).adapter.submitList(item.reactions)
            is ThreadRepliesItem -> {
                val repliesHolder = holder as ReplyListHolder
                val avatars = item.replyAvatarUrls
                // The avatar list is submitted even when empty, which clears the avatars of a
                // recycled holder.
                repliesHolder.avatarsAdapter.submitList(avatars)
                val tvRepliesCount = repliesHolder.binding.tvRepliesCount
                // With no avatars the count gets 4 dp of top padding, and with avatars it gets
                // none. The other three paddings are kept as they are.
                val topPadding = if (avatars.isEmpty()) dpToPxFromSystem(4) else 0
                tvRepliesCount.setPadding(
                    tvRepliesCount.paddingLeft,
                    topPadding,
                    tvRepliesCount.paddingRight,
                    tvRepliesCount.paddingBottom
                )
                val itemView = repliesHolder.itemView
                val replyCount = item.replies
                // With avatars, the text uses the replies plural chosen by replyCount. Without
                // avatars, it uses the all_threads_show_more_replies string filled with the same
                // count.
                tvRepliesCount.text = if (avatars.isNotEmpty()) {
                    itemView.resources.getQuantityString(R.plurals.replies, replyCount, replyCount)
                } else {
                    itemView.resources.getString(R.string.all_threads_show_more_replies, replyCount)
                }
            }
            is CallInfoItemUi -> {
                val callHolder = holder as CallItemViewHolder
                val binding = callHolder.binding
                val participantsAdapter = callHolder.participantsAdapter
                binding.rvCallParticipantAvatars.adapter = participantsAdapter
                // A new decoration object is made on every bind, but it is added only when the
                // list has none, so rebinding does not stack spacing.
                val decoration = ParticipantSpacingDecoration()
                val rvAvatars = binding.rvCallParticipantAvatars
                // The decoration is added once per view, the layout manager is set on every bind,
                // and the adapter is assigned both before and after them.
                if (rvAvatars.itemDecorationCount == 0) {
                    rvAvatars.addItemDecoration(decoration)
                }
                val manager = LinearLayoutManager(binding.root.context)
                manager.orientation = RecyclerView.HORIZONTAL
                rvAvatars.layoutManager = manager
                rvAvatars.adapter = participantsAdapter
                // The converted status drives the icon, the title, the participant filter and the
                // description branch below.
                val status = item.status.toCallStatusUI()
                val participants = item.participants
                // Во время звонка показываются только подключившиеся участники
                val shownParticipants = if (status == CallStatus.STARTED) {
                    participants.filter { it.status == ParticipantStatus.JOINED }
                } else {
                    participants
                }
                // shownCount is taken after filtering, so the joined counts below include only
                // JOINED participants while the status is STARTED, and everyone otherwise.
                val shownCount = shownParticipants.size
                participantsAdapter.submitList(shownParticipants)
                binding.ivCallIcon.setImageResource(status.icon)
                binding.tvCallTitle.setText(status.title)
                val startedAt = item.startedAt
                val workspaceTimezone = callHolder.workspaceTimezone
                val startedTime = DateTimeUtils.formatShortTime(startedAt, workspaceTimezone)
                val userId = item.userId
                // isJoined scans the full participant list, not the filtered one, for an entry
                // with the item's userId and JOINED status. The ordinal 0 branch uses it to pick
                // the button color, label and listener.
                val isJoined = participants.any {
                    it.userId == userId && it.status == ParticipantStatus.JOINED
                }
                val itemView = callHolder.itemView
                val tvJoinedSecond = binding.tvParticipantsJoinedSecond
                val tvJoinedFirst = binding.tvParticipantsJoinedFirst
                val btnCall = binding.btnCall
                // The branches follow the enum's position, not its names, so reordering CallStatus
                // entries changes which branch runs. Ordinals 1 and 3 get their text from the
                // holder's buildDescription, and any other ordinal gives an empty description.
                val description = when (status.ordinal) {
                    0 -> {
                        val startedText = itemView.context.getString(R.string.call_started_at, startedTime)
                        val context = itemView.context
                        btnCall.visibility = View.VISIBLE
                        // A joined user sees leave_call on textColorAttention, and anyone else
                        // sees join_call on buttonColorPrimary. The listener captures isJoined and
                        // the item as they are at this bind.
                        val colorRes = if (isJoined) R.color.textColorAttention else R.color.buttonColorPrimary
                        btnCall.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
                        val buttonTextRes = if (isJoined) R.string.leave_call else R.string.join_call
                        btnCall.text = itemView.context.getString(buttonTextRes)
                        btnCall.setOnClickListener(CallButtonClickListener(callHolder, isJoined, item))
                        // When shownCount is 0, the joined-count views are left as the previous
                        // bind set them.
                        if (shownCount > 0) {
                            tvJoinedSecond.text = itemView.context.resources
                                .getQuantityString(R.plurals.people_joined, shownCount, shownCount)
                            tvJoinedFirst.hide()
                            tvJoinedSecond.show()
                        }
                        startedText
                    }
                    1 -> callHolder.buildDescription(item, startedTime)
                    2 -> {
                        btnCall.visibility = View.GONE
                        val endedAt = item.endedAt
                        // With endedAt null the description is empty and the joined-count views
                        // are not touched. The button is still hidden.
                        if (endedAt != null) {
                            val endedTime = DateTimeUtils.formatShortTime(endedAt, workspaceTimezone)
                            // The timestamps are in milliseconds. For example, 5,431,000 ms gives
                            // 5431 s, which splits into seconds 31, totalMinutes 90, minutes 30
                            // and hours 1.
                            val durationSeconds = (endedAt - startedAt) / 1000
                            val seconds = (durationSeconds % 60).toInt()
                            val totalMinutes = durationSeconds / 60
                            var minutes = (totalMinutes % 60).toInt()
                            var hours = (totalMinutes / 60).toInt()
                            val resources = itemView.resources
                            // Округление до старшей единицы
                            if (minutes > 0 && seconds > 30) {
                                minutes++
                            }
                            // In the 5431 s example, seconds 31 raise minutes to 31, which then
                            // raises hours to 2. The minute step must come first for that carry to
                            // work. 95 s (1 min 35 s) becomes 2 minutes. Seconds round into
                            // minutes only when minutes is already above 0, so 45 s stays 45
                            // seconds.
                            if (hours > 0 && minutes > 30) {
                                hours++
                            }
                            // Only the largest non-zero unit is shown, as a quantity string with
                            // that unit's plural.
                            val duration = if (hours > 0) {
                                resources.getQuantityString(R.plurals.unit_hour, hours, hours)
                            } else if (minutes > 0) {
                                resources.getQuantityString(R.plurals.unit_minute, minutes, minutes)
                            } else {
                                resources.getQuantityString(R.plurals.unit_second, seconds, seconds)
                            }
                            val endedText = itemView.resources.getString(R.string.call_ended_at, endedTime, duration)
                            // The ended card fills the first joined-count view and hides the
                            // second. The ordinal 0 branch does the reverse.
                            tvJoinedFirst.text = itemView.context.resources
                                .getQuantityString(R.plurals.people_joined, shownCount, shownCount)
                            tvJoinedFirst.show()
                            tvJoinedSecond.hide()
                            endedText
                        } else {
                            ""
                        }
                    }
                    3 -> callHolder.buildDescription(item, startedTime)
                    else -> ""
                }
                binding.tvCallDescription.text = description
                val tvDetails = binding.tvParticipantDetails
                // Empty shows "no one", one shows "you" or that person's name, and more than three
                // shows the overflow count (5 gives "+2"). Two or three clear the text.
                if (shownParticipants.isEmpty()) {
                    tvDetails.text = itemView.context.getString(R.string.no_one_in_call)
                } else if (shownParticipants.size == 1) {
                    val participant = shownParticipants.first()
                    tvDetails.text = if (participant.userId == userId) {
                        itemView.context.getString(R.string.you)
                    } else {
                        CommonUtils.firstNamePart(participant.name ?: "")
                    }
                } else if (shownParticipants.size > 3) {
                    tvDetails.text = "+${shownParticipants.size - 3}"
                } else {
                    tvDetails.text = ""
                }
                // The start margin is 0 when no one is shown and 8 dp otherwise. The params are
                // assigned back so the view lays itself out with the new margin.
                val params = tvDetails.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = dpToPxFromSystem(if (shownParticipants.isEmpty()) 0 else 8)
                tvDetails.layoutParams = params
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each branch returns the holder for one type number from getItemViewType. Any other
        // number reaches error(), which throws IllegalStateException.
        return when (viewType) {
            1 -> {
                val binding = AttachmentViewHolderBinding.inflate(inflater, parent)
                // parent.measuredWidth is read once here, and the holder keeps it for sizing the
                // bottom image on every later bind.
                SharedFilesViewHolder(
                    binding, parent.measuredWidth, textFormatter, compact,
                    listener, workspaceTimezone
                )
            }

            2 -> {
                val root = inflater.inflate(R.layout.view_holder_shared_message, parent, false)
                // Обязательные view проверяются по очереди; в ошибке указывается первая отсутствующая
                var missingId = R.id.ivAuthor
                val ivAuthor = ViewBindings.findChildViewById<AvatarStatusView>(root, R.id.ivAuthor)
                if (ivAuthor != null) {
                    missingId = R.id.rvSharedMessageFiles
                    val rvSharedMessageFiles =
                        ViewBindings.findChildViewById<RecyclerViewOnTouchPropagated>(root, R.id.rvSharedMessageFiles)
                    if (rvSharedMessageFiles != null) {
                        missingId = R.id.tvAuthorName
                        val tvAuthorName = ViewBindings.findChildViewById<TextView>(root, R.id.tvAuthorName)
                        if (tvAuthorName != null) {
                            missingId = R.id.tvFooter
                            val tvFooter = ViewBindings.findChildViewById<TextView>(root, R.id.tvFooter)
                            if (tvFooter != null) {
                                missingId = R.id.tvTextValue
                                val tvTextValue = ViewBindings.findChildViewById<TextView>(root, R.id.tvTextValue)
                                if (tvTextValue != null) {
                                    missingId = R.id.tvViewFullMessage
                                    // tvViewFullMessage and vLineVertical must exist for the
                                    // holder to be built, but only the other five views and the
                                    // root are stored in the binding.
                                    if (ViewBindings.findChildViewById<TextView>(root, R.id.tvViewFullMessage) != null) {
                                        missingId = R.id.vLineVertical
                                        if (ViewBindings.findChildViewById<ImageView>(root, R.id.vLineVertical) != null) {
                                            // The layout root must be a ConstraintLayout, or this
                                            // cast throws ClassCastException.
                                            val binding = ViewHolderSharedMessageBinding(
                                                root as ConstraintLayout,
                                                ivAuthor,
                                                rvSharedMessageFiles,
                                                tvAuthorName,
                                                tvFooter,
                                                tvTextValue
                                            )
                                            return MessageViewHolder(
                                                binding,
                                                textFormatter,
                                                threadListener,
                                                listener,
                                                workspaceTimezone
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // This is reached only when one of the lookups returned null. getResourceName
                // turns missingId into its full resource name for the message.
                throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(missingId)
                )
            }

            3 -> {
                // Casting parent to RecyclerView throws if the adapter is attached to any other
                // kind of parent.
                val binding = LinkPreviewFilesBinding.inflate(inflater, parent as RecyclerView)
                FileMessageViewHolder(
                    binding,
                    parent.measuredWidth,
                    listener,
                    textFormatter,
                    workspaceTimezone,
                    threadListener
                )
            }

            4 -> {
                // With attachToRoot false, inflate returns the layout's own root. That root is the
                // list itself, so the same view fills both slots of the binding.
                val root = inflater.inflate(R.layout.view_holder_message_reminders, parent, false)
                    ?: throw NullPointerException("rootView")
                val recycler = root as RecyclerViewOnTouchPropagated
                val binding = ContainerSwitchBinding(recycler, recycler, 1)
                LinearAdapterHolder(binding, workspaceTimezone)
            }

            5 -> {
                val root = inflater.inflate(R.layout.view_holder_message_files, parent, false)
                    ?: throw NullPointerException("rootView")
                // Same pattern as type 4: the inflated root is the list, passed twice to the
                // binding.
                val recycler = root as RecyclerViewOnTouchPropagated
                val binding = DualRecyclerBinding(recycler, recycler)
                ListAdapterHolder(binding, threadListener, listener, FileItemClickLambda(this))
            }

            6 -> {
                val root = inflater.inflate(R.layout.view_holder_emojis, parent, false)
                    ?: throw NullPointerException("rootView")
                // Same pattern again, with the emoji layout's root as the list.
                val recycler = root as RecyclerViewOnTouchPropagated
                val binding = ViewSwitchBinding(recycler, recycler, 1)
                FlexboxAdapterHolder(binding, listener)
            }

            7 -> {
                val root = inflater.inflate(R.layout.view_holder_thread_replies, parent, false)
                // Uses the same missing-view chain as type 2, with two required views.
                var missingId = R.id.rvAvatars
                val rvAvatars = ViewBindings.findChildViewById<RecyclerViewOnTouchPropagated>(root, R.id.rvAvatars)
                if (rvAvatars != null) {
                    missingId = R.id.tvRepliesCount
                    val tvRepliesCount = ViewBindings.findChildViewById<TextView>(root, R.id.tvRepliesCount)
                    if (tvRepliesCount != null) {
                        // The layout root must be a ConstraintLayoutOnTouchPropagated for this
                        // cast to succeed.
                        val binding = ViewHolderThreadRepliesBinding(
                            root as ConstraintLayoutOnTouchPropagated,
                            rvAvatars,
                            tvRepliesCount
                        )
                        return ReplyListHolder(binding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(missingId)
                )
            }

            8 -> {
                val root = inflater.inflate(R.layout.view_holder_call_item, parent, false)
                // Eleven lookups run in order. containerParticipants, divider and leftContainer
                // must exist, but they are not stored in the binding, which keeps the root and the
                // other eight views.
                var missingId = R.id.btnCall
                val btnCall = ViewBindings.findChildViewById<MaterialButton>(root, R.id.btnCall)
                if (btnCall != null) {
                    missingId = R.id.containerParticipants
                    if (ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.containerParticipants) != null) {
                        missingId = R.id.divider
                        if (ViewBindings.findChildViewById<View>(root, R.id.divider) != null) {
                            missingId = R.id.ivCallIcon
                            val ivCallIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.ivCallIcon)
                            if (ivCallIcon != null) {
                                missingId = R.id.leftContainer
                                if (ViewBindings.findChildViewById<LinearLayout>(root, R.id.leftContainer) != null) {
                                    missingId = R.id.rvCallParticipantAvatars
                                    val rvCallParticipantAvatars =
                                        ViewBindings.findChildViewById<RecyclerView>(root, R.id.rvCallParticipantAvatars)
                                    if (rvCallParticipantAvatars != null) {
                                        missingId = R.id.tvCallDescription
                                        val tvCallDescription =
                                            ViewBindings.findChildViewById<TextView>(root, R.id.tvCallDescription)
                                        if (tvCallDescription != null) {
                                            missingId = R.id.tvCallTitle
                                            val tvCallTitle =
                                                ViewBindings.findChildViewById<TextView>(root, R.id.tvCallTitle)
                                            if (tvCallTitle != null) {
                                                missingId = R.id.tvParticipantDetails
                                                val tvParticipantDetails =
                                                    ViewBindings.findChildViewById<TextView>(root, R.id.tvParticipantDetails)
                                                if (tvParticipantDetails != null) {
                                                    missingId = R.id.tvParticipantsJoinedFirst
                                                    val tvParticipantsJoinedFirst =
                                                        ViewBindings.findChildViewById<TextView>(
                                                            root,
                                                            R.id.tvParticipantsJoinedFirst
                                                        )
                                                    if (tvParticipantsJoinedFirst != null) {
                                                        missingId = R.id.tvParticipantsJoinedSecond
                                                        val tvParticipantsJoinedSecond =
                                                            ViewBindings.findChildViewById<TextView>(
                                                                root,
                                                                R.id.tvParticipantsJoinedSecond
                                                            )
                                                        if (tvParticipantsJoinedSecond != null) {
                                                            val binding = ViewHolderCallItemBinding(
                                                                root as MaterialCardView,
                                                                btnCall,
                                                                ivCallIcon,
                                                                rvCallParticipantAvatars,
                                                                tvCallDescription,
                                                                tvCallTitle,
                                                                tvParticipantDetails,
                                                                tvParticipantsJoinedFirst,
                                                                tvParticipantsJoinedSecond
                                                            )
                                                            // The participant adapter is not set here.
                                                            // onBindViewHolder reads it from the holder and
                                                            // attaches it to the avatar list on every bind.
                                                            return CallItemViewHolder(binding, listener, workspaceTimezone)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(missingId)
                )
            }

            else -> error("Attachment not yet implemented")
        }
    }

    /**
     * Items are the same only when they are fully equal, so DiffUtil treats any change inside an
     * item as removing the old row and inserting a new one, not as an in-place update. Items of
     * different subtypes never match.
     */
    private object ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) =
            when (oldItem) {
                is LinkPreviewUi -> newItem is LinkPreviewUi && oldItem == newItem
                is MessageAttachmentUi -> newItem is MessageAttachmentUi && oldItem == newItem
                is MessageFilesUi -> newItem is MessageFilesUi && oldItem == newItem
                is MessageReactionsUi -> newItem is MessageReactionsUi && oldItem == newItem
                is ReminderItem -> newItem is ReminderItem && oldItem == newItem
                is SharedMessageItem -> newItem is SharedMessageItem && oldItem == newItem
                is ThreadRepliesItem -> newItem is ThreadRepliesItem && oldItem == newItem
                    is CallInfoItemUi -> newItem is CallInfoItemUi && oldItem == newItem
            }

        /**
         * DiffUtil calls this only for pairs that areItemsTheSame already found equal, so it
         * returns true for every pair it sees.
         */
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
    }
}
