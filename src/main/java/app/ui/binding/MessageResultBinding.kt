/*
 * Holds the views of a result row as read-only properties set once by the primary constructor,
 * including two Groups, an avatar, two RecyclerViews and a run of text views. getRoot exposes the
 * private root typed as ConstraintLayout. Because the parameter types are non-null Kotlin types, a
 * Java caller passing null fails at construction instead of leaving a null property.
 */
package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import com.alrilia.feature.conversation.EmojiImageTextView

/**
 * Views of item_result_message. The adapter looks them up itself and passes them by name.
 */
class MessageResultBinding(
    private val root: ConstraintLayout,
    val groupChannel: Group,
    val groupHeader: Group,
    val imageViewAvatar: AvatarStatusView,
    val imageViewChannelPrivacy: ImageView,
    val imageViewSwap: ImageView,
    val rvLinkPreviews: RecyclerView,
    val rvSecondaryAttachments: RecyclerView,
    val textViewAdditionalInfo: TextView,
    val textViewAuthor: TextView,
    val textViewChannelName: TextView,
    val textViewDate: TextView,
    val textViewFileNames: TextView,
    val textViewMessage: EmojiImageTextView,
    val textViewOrder: TextView,
    val textViewStatusEmoji: TextView,
    val textViewTimestamp: TextView,
    val textViewTotalElements: TextView,
    val viewChannelBackground: View,
) : ViewBinding {
    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the layout type
     * without a cast.
     */
    override fun getRoot(): ConstraintLayout = root
}
