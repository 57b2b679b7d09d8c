/*
 * Shows a mixed list of header rows and status rows, picking a layout for each row from the item's
 * class. getItemViewType maps each item to a view type, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder casts the holder back to the same kind before filling it, so these
 * three mappings must stay in step. Lists reach the adapter through ListAdapter and are compared
 * with ItemDiffCallback. Taps and long presses on a status row go to the two constructor
 * callbacks, which do nothing by default.
 */
package customstatus

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.auth.loadEmoji
import app.auth.setGone
import app.auth.show
import app.binding.ItemCustomStatusBinding
import app.binding.ItemCustomStatusHeaderBinding
import app.callback.CustomEmojiUi
import app.customstatus.CustomStatusDefinitionsData
import app.customstatus.HeaderStatusItem
import app.customstatus.StatusItem

import com.alrilia.R
import com.alrilia.feature.custom_status.clear_after.ClearAfter
import com.alrilia.feature.emoji_and_gifs.emoji.Emoji

/**
 * Adapter for RecyclerView to display custom status items.
 *
 * Shows [HeaderStatusItem] header rows and [CustomStatusDefinitionsData] status rows in a single list.
 */
class CustomStatusAdapter(
    private val onStatusClick: (CustomStatusDefinitionsData) -> Unit = {},
    private val onRecentLongClick: (CustomStatusDefinitionsData) -> Unit = {},
) : ListAdapter<StatusItem, RecyclerView.ViewHolder>(ItemDiffCallback) {

    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_STATUS = 2
    }

    // No else branch is given, so a new StatusItem subtype needs a branch here, in
    // onBindViewHolder and in ItemDiffCallback.
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is HeaderStatusItem -> VIEW_TYPE_HEADER
            is CustomStatusDefinitionsData -> VIEW_TYPE_STATUS
        }

    /**
     * Create custom status [RecyclerView.ViewHolder]
     *
     * @param parent the [ViewGroup]
     * @param viewType the view type
     *
     * @return new [RecyclerView.ViewHolder]
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any view type other than the two constants throws, which only happens if getItemViewType
        // starts returning something new.
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                // attachToParent is false because RecyclerView adds the row view to the parent
                // itself.
                val binding = ItemCustomStatusHeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }
            VIEW_TYPE_STATUS -> {
                val binding = ItemCustomStatusBinding.inflate(inflater, parent, false)
                StatusViewHolder(binding)
            }
            else -> error("Not implemented")
        }
    }

    /**
     * Binds header or status data to the corresponding [RecyclerView.ViewHolder].
     *
     * @param holder the current [RecyclerView.ViewHolder]
     * @param position the position to bind
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because RecyclerView passes a holder created for this position's view
        // type; a mismatch would throw ClassCastException.
        when (val item = getItem(position)) {
            is HeaderStatusItem -> (holder as HeaderViewHolder).bind(item)
            is CustomStatusDefinitionsData -> (holder as StatusViewHolder).bind(item)
        }
    }

    /**
     * ViewHolder for header rows.
     */
    private class HeaderViewHolder(
        private val binding: ItemCustomStatusHeaderBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HeaderStatusItem) {
            // A literal title takes precedence over titleResId; when both are null, getString
            // receives 0.
            val title = item.title ?: binding.textTitle.context.getString(item.titleResId ?: 0)
            // With a prefix, for example prefix "Recent" and title "Work", the text becomes
            // "Recent Work" with one space between.
            binding.textTitle.text = if (item.prefixResId != null) {
                "${binding.textTitle.context.getString(item.prefixResId)} $title"
            } else {
                title
            }
        }
    }

    /**
     * ViewHolder for status rows, binds [CustomStatusDefinitionsData] to UI.
     */
    private inner class StatusViewHolder(
        private val binding: ItemCustomStatusBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are reused, so each branch below sets visibility and text explicitly rather than
         * relying on defaults from a previous row.
         */
        fun bind(item: CustomStatusDefinitionsData) {
            binding.apply {
                // Exactly one of the image view and the text view is shown for each emoji kind,
                // and both are hidden when there is no emoji.
                when (item.emoji) {
                    is CustomEmojiUi -> {
                        imageViewCustomStatusEmoji.show()
                        textViewEmojiStatus.setGone()
                        // Custom emoji are loaded from their image URL, while standard emoji are
                        // drawn as text.
                        imageViewCustomStatusEmoji.loadEmoji(item.emoji.imageUrl)
                    }

                    is Emoji -> {
                        imageViewCustomStatusEmoji.setGone()
                        textViewEmojiStatus.show()
                        textViewEmojiStatus.text = item.emoji.emoji
                    }

                    null -> {
                        imageViewCustomStatusEmoji.setGone()
                        textViewEmojiStatus.setGone()
                    }
                }

                // A blank status leaves the old text in place, but the next line hides the view,
                // so text from a recycled row never shows.
                if (item.status.isNotBlank()) {
                    textViewStatus.text = item.status
                }
                textViewStatus.isVisible = item.status.isNotBlank()

                // A custom expiration has no fixed label
                val clearAfterText = when (ClearAfter.fromValue(item.expiration)) {
                    // ClearAfter.fromValue turns the stored expiration into one of these choices;
                    // since no else is given, each new choice needs a label here.
                    ClearAfter.NEVER -> R.string.clear_never
                    ClearAfter.MIN_30 -> R.string.clear_min_30
                    ClearAfter.HOUR_1 -> R.string.clear_hour_1
                    ClearAfter.HOUR_4 -> R.string.clear_hour_4
                    ClearAfter.TODAY -> R.string.clear_today
                    ClearAfter.THIS_WEEK -> R.string.clear_this_week
                    ClearAfter.CUSTOM -> null
                }
                // Setting null for CUSTOM keeps a recycled row from showing the previous row's
                // label.
                if (clearAfterText != null) {
                    textViewTime.text = root.context.getString(clearAfterText)
                } else {
                    textViewTime.text = null
                }

                // Listeners are replaced on each bind so they capture this row's item rather than
                // one bound earlier.
                layout.apply {
                    setOnClickListener {
                        onStatusClick(item)
                    }
                    setOnLongClickListener {
                        onRecentLongClick(item)
                        // Returning true consumes the long press, so no click is fired after it.
                        true
                    }
                }
            }
        }
    }
}
