/*
 * Shows recent and suggested custom statuses in one RecyclerView list, recent entries first, with
 * a header above the first row of each group. Other classes fill recentStatuses and
 * suggestedStatuses in place and must notify the adapter afterwards. getItemCount and getItem both
 * read these two lists, so they set the row count and which list a position maps to. Each bound
 * row gets click and long-click listeners built from its status and this adapter. onStatusClick
 * and onStatusLongClick start as no-op handlers until they are replaced.
 */
package customstatus.setstatus

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.StatusItemBinding
import app.ui.hide
import app.ui.show
import android.view.LayoutInflater
import com.alrilia.R
import com.alrilia.feature.custom_status.api.CustomStatusDefinitions
import com.alrilia.feature.custom_status.clear_after.ClearAfter
import emoji.EmojiRepository

class StatusListAdapter(
    val emojiRepository: EmojiRepository
) : RecyclerView.Adapter<StatusListAdapter.StatusViewHolder>() {

    inner class StatusViewHolder(
        val binding: StatusItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The status text's layout padding is captured once, when the holder is created and before
         * any bind changes it, so a recycled row can get its padding back after it was set to
         * zero.
         */
        val statusPaddingLeft = binding.textViewStatus.paddingLeft
        val statusPaddingTop = binding.textViewStatus.paddingTop
        val statusPaddingRight = binding.textViewStatus.paddingRight
        val statusPaddingBottom = binding.textViewStatus.paddingBottom
    }

    /**
     * Changed in place by other classes, which must call a notify method afterwards; these fields
     * do not notify the adapter.
     */
    val suggestedStatuses:
            ArrayList<CustomStatusDefinitions> = arrayListOf()

    val recentStatuses:
            ArrayList<CustomStatusDefinitions> = arrayListOf()

    /**
     * Does nothing, so clicks are ignored until onStatusClick is assigned.
     */
    private object DefaultStatusClickHandler : Function1<CustomStatusDefinitions, Unit> {
        override fun invoke(p1: CustomStatusDefinitions) {

        }
    }

    var onStatusClick:
            Function1<CustomStatusDefinitions, Unit> = DefaultStatusClickHandler

    /**
     * Does nothing, so long clicks are ignored until onStatusLongClick is assigned.
     */
    private object DefaultStatusLongClickHandler : Function1<CustomStatusDefinitions, Unit> {
        override fun invoke(p1: CustomStatusDefinitions) {

        }
    }

    var onStatusLongClick:
            Function1<CustomStatusDefinitions, Unit> = DefaultStatusLongClickHandler

    override fun getItemCount(): Int {
        // Example: 3 recent and 2 suggested statuses give 5 rows, positions 0 to 4.
        return suggestedStatuses.size + recentStatuses.size
    }

    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        with(holder) {
            // Positions below recentStatuses.size read recents, and the rest are offset into
            // suggestions; with 3 recents, position 4 is suggestedStatuses[1].
            val s = getItem(position)
            val emojiValue = emojiRepository.getEmojiValue(s.code)
            with(binding) {
                when {
                    // An empty emoji lookup shows the image view and sets the text padding to
                    // zero. Otherwise the image is hidden and the captured padding is restored.
                    // Both branches set every value, because a recycled holder may carry the other
                    // case's settings.
                    emojiValue.isEmpty() -> {
                        imageViewCustomStatusEmoji.show()
                        textViewStatus.setPadding(
                            0,
                            0,
                            0,
                            0
                        )
                    }
                    else -> {
                        imageViewCustomStatusEmoji.hide()
                        textViewStatus.setPadding(
                            statusPaddingLeft,
                            statusPaddingTop,
                            statusPaddingRight,
                            statusPaddingBottom
                        )
                    }
                }
                // ClearAfter maps the stored expiration to a string resource id, which is resolved
                // with the row's context.
                val desiredString = with(root.context) {
                    getString(ClearAfter.fromExpiration(s.expiration))
                }
                // Row text is the emoji, a space, the status, " - " and the clear-after label; an
                // empty emoji leaves a leading space.
                textViewStatus.text = StringBuilder().append(emojiValue).append(" ")
                    .append(s.status)
                    .append(" - ")
                    .append(desiredString)
                    .toString()
                // Listeners are replaced on every bind, so a recycled row refers to the status it
                // now shows and not the one it held before.
                textViewStatus.setOnClickListener(
                    CustomStatusClickListener(s, this@StatusListAdapter)
                )
                textViewStatus.setOnLongClickListener(
                    CustomStatusLongClickListener(s, this@StatusListAdapter)
                )
                // With recents, position 0 shows the recents header, and position
                // recentStatuses.size shows the suggestions header if there are suggestions. Every
                // other row hides the header, which also resets recycled rows. Example: 2 recents
                // and 3 suggestions put headers at positions 0 and 2.
                when {
                    recentStatuses.isNotEmpty() -> {
                        when {
                            position == 0 -> {
                                with(textViewHeader) {
                                    text = root.context.getString(R.string.status_header_recents)
                                    show()
                                }
                            }
                            suggestedStatuses.isNotEmpty() -> {
                                when {
                                    position == recentStatuses.size -> {
                                        with(textViewHeader) {
                                            text = root.context.getString(R.string.status_header_suggestions)
                                            show()
                                        }
                                    }
                                    else -> binding.textViewHeader.hide()
                                }
                            }
                            else -> binding.textViewHeader.hide()
                        }
                    }
                    // This branch runs only when there are no recents, so recentStatuses.size is 0
                    // and only the first row gets the suggestions header.
                    suggestedStatuses.isNotEmpty() -> {
                        when {
                            position == recentStatuses.size -> {
                                with(textViewHeader) {
                                    text = root.context.getString(R.string.status_header_suggestions)
                                    show()
                                }
                            }
                            else -> binding.textViewHeader.hide()
                        }
                    }
                    else -> binding.textViewHeader.hide()
                }
            }
        }
    }

    /**
     * Builds the binding by hand. Each required child is looked up in turn, and id is updated
     * before each lookup, so a missing view is named in the exception.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_custom_status, parent, false)
        var id = R.id.image_view_custom_status_emoji
        val imageViewCustomStatusEmoji = ViewBindings.findChildViewById<ImageView>(view, id)
        if (imageViewCustomStatusEmoji != null) {
            id = R.id.text_view_header
            val textViewHeader = ViewBindings.findChildViewById<TextView>(view, id)
            if (textViewHeader != null) {
                id = R.id.text_view_status
                val textViewStatus = ViewBindings.findChildViewById<TextView>(view, id)
                if (textViewStatus != null) {
                    // The inflated root must be a LinearLayout, or this cast throws a
                    // ClassCastException.
                    val bound = StatusItemBinding(
                        view as LinearLayout,
                        imageViewCustomStatusEmoji,
                        textViewHeader,
                        textViewStatus
                    )
                    return StatusViewHolder(bound)
                }
            }
        }
        // Reached only when one of the three child views is missing from the inflated layout.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
    }

    // Recent statuses come first, followed by the suggested ones
    private fun getItem(position: Int): CustomStatusDefinitions = when (position) {
        in 0 until recentStatuses.size -> recentStatuses[position]
        else -> suggestedStatuses[position - recentStatuses.size]
    }
}
