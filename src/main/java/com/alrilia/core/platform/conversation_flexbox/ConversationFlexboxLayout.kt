/*
 * Keeps a FlexboxLayout of conversation cards in step with a list of ConversationItem values,
 * treating every child but the last as a card tagged with its item id. setItems removes cards
 * whose tag is missing from the new list, recolors surviving cards by isSelected, and inflates
 * cards for the rest just before the trailing child. Clicking a card passes its item to
 * onItemSelected.
 */
package com.alrilia.core.platform.conversation_flexbox

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.card.MaterialCardView
import com.alrilia.R
import app.auth.loadWithNullablePlaceholder
import app.auth.setGone
import app.ui.show

class ConversationFlexboxLayout(
    context: Context,
    attrs: AttributeSet
) : FlexboxLayout(context, attrs, 0) {
    /**
     * Receives the item captured when the card was inflated; later setItems calls only recolor
     * that card, so the captured item keeps its earlier isSelected.
     */
    var onItemSelected: (ConversationItem) -> Unit = {}

    private fun getCurrentItemIds(): List<String> {
        val ids = mutableListOf<String>()
        repeat(childCount) { id ->
            val child = getChildAt(id)
            if (id < itemCount) {
                ids.add(child.tag.toString())
            }
        }
        return ids
    }

    // The last child is not an item, so it is left out of the count.
    private val itemCount: Int
        get() = childCount - 1

    /**
     * Expects the trailing non-item child to exist; with no children itemCount is -1, both scans
     * find nothing, and addView with index -1 appends at the end.
     */
    fun setItems(items: List<ConversationItem>) {
        val currentIds = getCurrentItemIds()
        // Raw tags, so a null id stays null instead of becoming the text "null".
        val currentTags = (0 until itemCount).map { getChildAt(it).tag }
        val newIds = items.map { it.id }.toSet()

        (currentTags - newIds).forEach { id ->
            repeat(childCount) { i ->
                val view = getChildAt(i)
                // The index check keeps the trailing child from being removed even if its tag
                // matches.
                if (i < itemCount && view.tag == id) removeView(view)
            }
        }

        // Runs after removal, so itemCount counts only surviving cards. Existing cards keep their
        // place and new ones follow them, so child order can differ from the order of items.
        items.forEach { item ->
            if (currentTags.contains(item.id)) {
                repeat(childCount) { i ->
                    val view = getChildAt(i)
                    // This scan also covers the trailing child; the as? cast skips any match that
                    // is not a MaterialCardView.
                    if (view.tag == item.id) {
                        (view as? MaterialCardView)?.setCardBackgroundColor(
                            ContextCompat.getColor(
                                context,
                                if (item.isSelected) R.color.chipSelectedBackground else R.color.savedBackground
                            )
                        )
                    }
                }
            } else {
                // Not attached yet, so the card gets this layout's LayoutParams while addView
                // below still chooses its index.
                LayoutInflater.from(context).inflate(
                    R.layout.item_destination_cardview,
                    this,
                    false
                ).run {
                    // A missing required child fails at once, with its resource name in the
                    // message.
                    val avatarStatusView = findViewById<ImageView>(
                        R.id.avatarStatusView
                    ) ?: throw NullPointerException(
                        "Missing required view with ID: " + resources.getResourceName(R.id.avatarStatusView)
                    )
                    val tvGroupIcon = findViewById<AppCompatTextView>(
                        R.id.tvGroupIcon
                    ) ?: throw NullPointerException(
                        "Missing required view with ID: " + resources.getResourceName(R.id.tvGroupIcon)
                    )
                    val textView = findViewById<TextView>(
                        R.id.tvName
                    ) ?: throw NullPointerException(
                        "Missing required view with ID: " + resources.getResourceName(R.id.tvName)
                    )
                    val itemView = this as MaterialCardView
                    itemView.tag = item.id
                    // Only Group shows tvGroupIcon; the other variants show avatarStatusView
                    // instead.
                    when (item) {
                        is ConversationItem.User -> {
                            avatarStatusView.show()
                            tvGroupIcon.setGone()
                            avatarStatusView.loadWithNullablePlaceholder(
                                item.iconUrl.orEmpty(),
                                R.drawable.ic_user_avatar,
                            )
                        }

                        is ConversationItem.Group -> {
                            avatarStatusView.setGone()
                            tvGroupIcon.show()
                            tvGroupIcon.text = item.membersCount
                        }

                        is ConversationItem.Channel -> {
                            avatarStatusView.show()
                            tvGroupIcon.setGone()
                            // Falls back to ic_user_avatar when iconResId is null.
                            avatarStatusView.setBackgroundResource(
                                item.iconResId ?: R.drawable.ic_user_avatar,
                            )
                        }

                        is ConversationItem.AlriliaBot -> {
                            avatarStatusView.show()
                            tvGroupIcon.setGone()
                            // Passes an empty string rather than this item's iconUrl field.
                            avatarStatusView.loadWithNullablePlaceholder(
                                "",
                                R.drawable.ic_user_avatar,
                            )
                        }
                    }
                    textView.text = item.name
                    itemView.setCardBackgroundColor(
                        ContextCompat.getColor(
                            this@ConversationFlexboxLayout.context,
                            if (item.isSelected) R.color.chipSelectedBackground else R.color.savedBackground
                        )
                    )
                    itemView.setOnClickListener {
                        onItemSelected(item)
                    }
                    // Inserts just before the trailing child: with two cards plus the trailer,
                    // itemCount is 2, so the card lands at index 2 and the trailer moves to index
                    // 3.
                    addView(itemView, itemCount)
                }
            }
        }
    }
}
