/*
 * Builds and binds the single header row that a paging list shows at its end to describe the open
 * conversation. The owner sets item, flags and detailsVisible, and onBindViewHolder reads them on
 * each bind. It first blanks the content when details are hidden, then branches on the runtime
 * type of the ConversationItem (self, direct, group or channel). Each branch sets the avatar or
 * channel icon, the details text, the help-center link, the bot label and the add-button states
 * through the holder. onCreateViewHolder inflates the header layout and builds its binding by
 * hand, failing fast when a required child view is absent, and displayLoadStateAsItem decides
 * whether the row exists at all.
 */
package conversation.header

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.calls.scope.DateTimeUtils
import androidx.recyclerview.widget.RecyclerView
import app.conversation.message.ConversationHeaderViewHolder
import app.conversation.message.ConversationListener
import app.ui.binding.ItemHeaderConversationBinding
import app.ui.hide
import app.ui.show
import app.workspace.UserIdStore
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarArgument
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import com.alrilia.feature.conversation.data.ConversationItem
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.viewbinding.ViewBindings
import text.PresenceIcons

/**
 * Both constructor values are passed unchanged to every holder that onCreateViewHolder creates and
 * are not read during bind.
 */
class ConversationHeaderAdapter(
    val context: UserIdStore,
    val callback: ConversationListener
) : LoadStateAdapter<ConversationHeaderViewHolder>() {

    /**
     * The conversation described by the header; while it is null the bind changes nothing beyond
     * the detailsVisible reset. It is a plain property, so assigning it calls no notify method,
     * and the row shows a new value only when it is next bound.
     */
    var item: ConversationItem? = null
    /**
     * In every branch of onBindViewHolder, first is passed as canInvitePeople and second as
     * canAddDescription; both start false, so no add buttons are enabled until the owner sets
     * them.
     */
    var flags: Pair<Boolean, Boolean> = Pair(false, false)
    /**
     * When false, onBindViewHolder begins by turning off all three add buttons and blanking the
     * avatar, icon, title, details text, bot label and help-center text.
     */
    var detailsVisible = true

    override fun onBindViewHolder(holder: ConversationHeaderViewHolder, loadState: LoadState) {
        // The item block below still runs after this reset when item is non-null and sets the
        // avatar, title, details text and buttons again for its type, so the blanked state fully
        // holds only while item is null.
        if (!detailsVisible) {
            holder.updateAddButtons(
                canManageChannel = false,
                canInvitePeople = false,
                canAddDescription = false
            )
            holder.binding.ivProfilePhoto.visibility = View.GONE
            holder.binding.ivCreatedInfoChannelIcon.visibility = View.GONE
            holder.binding.channelName.text = ""
            holder.binding.tvCreatedInfoChannelDetails.text = ""
            holder.binding.txtAppBot.hide()
            holder.binding.tvHelpCenter.hide()
        }

        // The two flag values are copied into locals once so that every branch hands the same pair
        // to updateAddButtons.
        item?.also { conversationItem ->
            val showDescription =
                flags.first
            val showAddPeople =
                flags.second

            // The holder keeps the item itself and gets the conversation id, not its name, as
            // title; the name goes to channelName.
            holder.item = conversationItem
            holder.title = conversationItem.id
            holder.binding.channelName.text = conversationItem.name
            // Hidden on every bind; only a suspended or deleted direct partner shows it again.
            holder.binding.tvHelpCenter.hide()
            if (conversationItem is ConversationItem.SelfItem) {
                holder.binding.apply {
                    ivProfilePhoto.show()
                    ivProfilePhoto.setAvatar(AvatarArgument.ImageUrl(conversationItem.displayName))
                    ivCreatedInfoChannelIcon.hide()
                    // The icon is hidden just above and this branch does not show it again, so the
                    // presence state is set on a view that stays hidden for self conversations.
                    PresenceIcons.setPresenceIcon(
                        ivCreatedInfoChannelIcon,
                        isBot = false,
                        isAdmin = false,
                        isDoNotDisturb = conversationItem.isDoNotDisturb,
                        isOnline = conversationItem.isOnline,
                        userRole = conversationItem.userRole,
                    )
                    tvCreatedInfoChannelDetails.setText(R.string.conversation_header_self_channel)
                }
                // Self, direct and group conversations always pass canManageChannel = false; only
                // the channel branch takes that value from the item.
                holder.updateAddButtons(
                    canManageChannel = false,
                    canInvitePeople = showDescription,
                    canAddDescription = showAddPeople
                )
                holder.binding.txtAppBot.hide()

            } else if (conversationItem is ConversationItem.DirectItem) {
                holder.binding.apply {
                    ivProfilePhoto.show()
                    ivProfilePhoto.setAvatar(
                        AvatarArgument.ImageUrl(conversationItem.displayName)
                    )
                    ivCreatedInfoChannelIcon.hide()
                    // The one-on-one string takes the partner's name as its single format
                    // argument.
                    tvCreatedInfoChannelDetails.text =
                        holder.itemView.resources.getString(
                            R.string.conversation_header_one_on_one,
                            conversationItem.name,
                        )
                    if (conversationItem.isSuspended || conversationItem.isDeleted) {
                        // Taken from the binding root, this local context shadows the adapter's
                        // context property, which is a UserIdStore and not an Android Context.
                        val context = root.context
                        tvHelpCenter.show()
                        // The help_center string must occur inside
                        // conversation_header_help_center: otherwise indexOf returns -1 and
                        // setSpan rejects the negative start. For a 40-character message whose
                        // link text starts at index 28, the span covers 28 to 40.
                        tvHelpCenter.text = SpannableString(
                            context.getString(R.string.conversation_header_help_center)
                        ).apply {

                            // Only the trailing "help center" part of the text is a link
                            setSpan(
                                URLSpan("https://chat.example/help/"),
                                this.indexOf(context.getString(R.string.help_center)),
                                length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        // LinkMovementMethod makes taps on the URLSpan open the link; without it
                        // the span would be drawn but ignore touches.
                        tvHelpCenter.movementMethod = LinkMovementMethod.getInstance()
                    }
                }
                holder.updateAddButtons(
                    canManageChannel = false,
                    canInvitePeople = showDescription,
                    canAddDescription = showAddPeople
                )
                holder.binding.txtAppBot.apply {
                    // For direct conversations the app-bot label shows only when the partner is
                    // deleted; a suspended partner gets the help-center text but not this label.
                    visibility = if (conversationItem.isDeleted) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

            } else if (conversationItem is ConversationItem.GroupItem) {
                holder.updateAddButtons(
                    canManageChannel = false,
                    canInvitePeople = showDescription,
                    canAddDescription = showAddPeople
                )

                holder.binding.apply {
                    tvCreatedInfoChannelDetails.setText(R.string.conversation_header_group)
                    // The group avatar shows memberCount minus one as text, so a group of 5
                    // members shows "4" and a group of 1 shows "0".
                    ivProfilePhoto.setAvatar(
                        AvatarArgument.Text(
                            text = (conversationItem.memberCount - 1).toString(),
                        )
                    )
                    ivCreatedInfoChannelIcon.hide()
                    ivProfilePhoto.show()
                }
                holder.binding.txtAppBot.hide()

            } else if (conversationItem is ConversationItem.ChannelItem) {
                holder.binding.apply {
                    ivProfilePhoto.hide()
                    ivCreatedInfoChannelIcon.show()
                    // Channels swap the avatar for an icon that PresenceIcons picks from isPublic.
                    PresenceIcons.setTagOrLockIcon(
                        view = ivCreatedInfoChannelIcon,
                        isPublic = conversationItem.isPublic,
                    )
                    // Archived channels get a fixed string. Other channels fill in the creator,
                    // lastActivityAt formatted by DateTimeUtils.formatDate with the holder's workspace timezone, and
                    // the channel name, in that argument order.
                    tvCreatedInfoChannelDetails.text = if (conversationItem.isArchived) {
                        holder.itemView.resources.getString(R.string.conversation_header_channel_main)
                    } else {
                        holder.itemView.resources.getString(
                            R.string.conversation_header_channel_regular,
                            conversationItem.createdBy,
                            DateTimeUtils.formatDate(
                                conversationItem.lastActivityAt,
                                holder.workspaceTimezone,
                            ),
                            conversationItem.name,
                        )
                    }
                }
                // Channels are the only type that can enable the manage button, and only when
                // isDefault is true.
                holder.updateAddButtons(
                    canManageChannel = conversationItem.isDefault,
                    canInvitePeople = showDescription,
                    canAddDescription = showAddPeople
                )
                holder.binding.txtAppBot.hide()
            }

        }
    }

    /**
     * Each required child is looked up in turn, and missingId is updated before every lookup. When
     * one comes back null, the exception therefore names exactly that view. For example, a layout
     * without tvHelpCenter fails with that resource name after the first six lookups succeed.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): ConversationHeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_header_conversation, parent, false)
        var missingId = R.id.channelName
        val channelName = ViewBindings.findChildViewById<View>(view, R.id.channelName) as TextView?
        if (channelName != null) {
            // The inflated root must be a LinearLayout; any other root type fails here with a
            // ClassCastException, not the missing-view message.
            val root = view as LinearLayout
            missingId = R.id.ivCreatedInfoChannelIcon
            val ivCreatedInfoChannelIcon = ViewBindings.findChildViewById<View>(view, R.id.ivCreatedInfoChannelIcon) as ImageView?
            if (ivCreatedInfoChannelIcon != null) {
                missingId = R.id.ivProfilePhoto
                val ivProfilePhoto = ViewBindings.findChildViewById<View>(view, R.id.ivProfilePhoto) as AvatarStatusView?
                if (ivProfilePhoto != null) {
                    missingId = R.id.llAddDescription
                    val llAddDescription = ViewBindings.findChildViewById<View>(view, R.id.llAddDescription) as TextView?
                    if (llAddDescription != null) {
                        missingId = R.id.llAddPeople
                        val llAddPeople = ViewBindings.findChildViewById<View>(view, R.id.llAddPeople) as TextView?
                        if (llAddPeople != null) {
                            missingId = R.id.tvCreatedInfoChannelDetails
                            val tvCreatedInfoChannelDetails =
                                ViewBindings.findChildViewById<View>(view, R.id.tvCreatedInfoChannelDetails) as TextView?
                            if (tvCreatedInfoChannelDetails != null) {
                                missingId = R.id.tvHelpCenter
                                val tvHelpCenter = ViewBindings.findChildViewById<View>(view, R.id.tvHelpCenter) as TextView?
                                if (tvHelpCenter != null) {
                                    missingId = R.id.txtAppBot
                                    val txtAppBot = ViewBindings.findChildViewById<View>(view, R.id.txtAppBot) as TextView?
                                    if (txtAppBot != null) {
                                        // The binding receives the views in constructor order, so
                                        // a reordering of ItemHeaderConversationBinding's
                                        // parameters must be matched here.
                                        return ConversationHeaderViewHolder(
                                            ItemHeaderConversationBinding(
                                                root,
                                                channelName,
                                                ivCreatedInfoChannelIcon,
                                                ivProfilePhoto,
                                                llAddDescription,
                                                llAddPeople,
                                                tvCreatedInfoChannelDetails,
                                                tvHelpCenter,
                                                txtAppBot
                                            ),
                                            context,
                                            callback
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the full
        // package:type/entry name used in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // The header is shown only once the end of the list has been reached
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        // Both conditions must hold. NotLoading(false), Loading and Error all give false, so
        // LoadStateAdapter reports zero items and the header row is removed.
        return loadState.endOfPaginationReached && loadState == LoadState.NotLoading(true)
    }
}
