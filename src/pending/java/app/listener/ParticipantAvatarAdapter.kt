/*
 * Shows a row of participant avatars that may end in a "+N" avatar or a reply count label. Each
 * item's class picks one of three view types, and each type inflates its own layout into its own
 * holder. Binding casts the holder and the item back to the matching classes. Avatar images go
 * through loadTransformed with a placeholder drawable and a corner radius that each holder reads
 * once from corner_radius_mini. Items are diffed by plain equality.
 */
package app.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.DualViewBinding
import app.binding.RichTextItemBinding
import app.binding.SwitchContainerBinding
import app.ui.dpToPx
import app.auth.loadTransformed
import com.alrilia.R
import message.ui.AvatarItemUI
import message.ui.AvatarMoreItemUI
import message.ui.AvatarReplyCountItemUI
import message.ui.AvatarUI

class ParticipantAvatarAdapter : ListAdapter<AvatarUI, RecyclerView.ViewHolder>(AvatarItemDiff) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // These numbers must match the branches of onCreateViewHolder; any item that is neither of
        // the first two classes gets type 3, the reply count layout.
        return when (item) {
            is AvatarItemUI -> 1
            is AvatarMoreItemUI -> 2
            else -> 3
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val view = inflater.inflate(R.layout.view_holder_avatar, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                // The layout's root is the ImageView itself, so it is passed as both the root and
                // the content view.
                val imageView = view as ImageView
                val binding = RichTextItemBinding(imageView, imageView, 4)
                AvatarViewHolder(binding)
            }

            2 -> {
                val view = inflater.inflate(R.layout.view_holder_avatar_more, parent, false)
                // Id of the view being looked up, reported if it is missing
                var missingId = R.id.ivAvatar
                val avatarIv = ViewBindings.findChildViewById<ImageView>(view, R.id.ivAvatar)
                if (avatarIv != null) {
                    // Advanced before each lookup so the exception names the first absent view.
                    missingId = R.id.tvParticipantNumber
                    val tvMoreParticipants = ViewBindings.findChildViewById<TextView>(view, R.id.tvParticipantNumber)
                    if (tvMoreParticipants != null) {
                        val binding = SwitchContainerBinding(view as FrameLayout, avatarIv, tvMoreParticipants, 2)
                        return MoreAvatarViewHolder(binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            3 -> {
                val view = inflater.inflate(R.layout.view_holder_avatar_reply_count, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                // Here the root is a TextView, used as both views of the pair.
                val textView = view as TextView
                val binding = DualViewBinding(textView, textView, 0)

                ReplyCountViewHolder(binding)
            }

            else -> throw IllegalArgumentException("Unsupported view type!")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The casts below hold because getItemViewType chose the holder type from the same item
        // class; a mismatch would throw ClassCastException.
        when (item) {
            is AvatarItemUI -> {
                holder as AvatarViewHolder
                item as AvatarItemUI
                (holder.binding.messageView as ImageView).loadTransformed(item.avatarUrl,
                    holder.cornerRadius,
                    R.drawable.ic_user_avatar_24)
            }
            is AvatarMoreItemUI -> {
                holder as MoreAvatarViewHolder
                item as AvatarMoreItemUI

                with(holder.binding) {
                    avatarIv.loadTransformed(item.avatarUrl, holder.cornerRadius, R.drawable.ic_user_avatar_24)
                    // For moreCount 5 the label reads "+5".
                    tvMoreParticipants.text = "+${item.moreCount}"
                }
            }
            is AvatarReplyCountItemUI -> {
                holder as ReplyCountViewHolder
                item as AvatarReplyCountItemUI

                with(holder.binding.first) {
                    // Top padding is 0 when avatars sit before the label and 4 dp in pixels when
                    // the label stands alone; the other sides keep their current values.
                    setPadding(paddingLeft, if (item.hasParticipantAvatars) 0 else dpToPx(4), paddingRight, paddingBottom)
                }

                // With avatars, the label uses the replies plural, which picks its form from
                // replyCount and also inserts the count, so replyCount 1 and 3 may pick different
                // forms. Without avatars, it uses all_threads_show_more_replies filled with the
                // count.
                with(holder.binding.first as TextView) {
                    text =
                        if (item.hasParticipantAvatars) resources.getQuantityString(R.plurals.replies,
                                item.replyCount,
                                item.replyCount) else resources.getString(R.string.all_threads_show_more_replies,
                                                                           item.replyCount)
                }
            }
        }
    }

    class AvatarViewHolder(
        val binding: RichTextItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once per holder, so binds reuse the pixel size instead of resolving the dimension
         * each time.
         */
        val cornerRadius = binding.root.resources.getDimensionPixelSize(R.dimen.corner_radius_mini)
    }

    class MoreAvatarViewHolder(
        val binding: SwitchContainerBinding
    ) : RecyclerView.ViewHolder(binding.container) {
        val cornerRadius = binding.container.resources.getDimensionPixelSize(R.dimen.corner_radius_mini)
    }

    /**
     * Its view is binding.first, the TextView root that onBindViewHolder pads and fills.
     */
    class ReplyCountViewHolder(val binding: DualViewBinding) : RecyclerView.ViewHolder(binding.first)

    object AvatarItemDiff : DiffUtil.ItemCallback<AvatarUI>() {
        /**
         * Equality serves as both the identity and the content check, so any change to an item
         * replaces its view instead of updating it.
         */
        override fun areItemsTheSame(oldItem: AvatarUI, newItem: AvatarUI): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: AvatarUI, newItem: AvatarUI): Boolean {
            return oldItem == newItem
        }
    }
}
