/*
 * Lists recent emoji reactions followed by one trailing add cell, so the item count is always one
 * more than the list. For example, with three reactions positions 0 to 2 show emoji, and position
 * 3, view type 1, shows the add layout. Assigning reactions goes through an observable delegate
 * that redraws the whole list, and each bind attaches a click listener that calls the matching
 * callback.
 */
package app.recent.reactions

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.emoji.Emoji
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Suppressed because the delegate below calls notifyDataSetChanged instead of finer-grained
 * updates.
 */
@SuppressLint("NotifyDataSetChanged")
internal class RecentReactionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both callbacks must be assigned before a bound row is clicked; an unset one throws when its
     * listener runs.
     */
    lateinit var onAddClick: () -> Unit
    lateinit var onReactionClick: (emoji: String) -> Unit

    internal var reactions: List<Emoji> by ReactionsProperty()

    override fun getItemCount(): Int = reactions.size + 1
    override fun getItemViewType(position: Int): Int {
        return if (position == reactions.size) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates RecentReactionViewHolder.
        val item = (holder as RecentReactionViewHolder)
        val viewType = getItemViewType(position)
        with(item.itemView) {
            when (viewType) {
                1 -> {
                    setOnClickListener {
                        onAddClick()
                    }
                }
                else -> {
                    val reaction = reactions[position]
                    // The regular layout must contain text_emoji, or the non-null assertion
                    // throws.
                    findViewById<TextView>(R.id.text_emoji)!!.text = reaction.emoji
                    setOnClickListener {
                        onReactionClick(reaction.emoji)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            1 -> LayoutInflater.from(parent.context).inflate(R.layout.recent_reaction_list_item_add, parent, false)
            else -> LayoutInflater.from(parent.context).inflate(R.layout.recent_reaction_list_item, parent, false)
        }
        return RecentReactionViewHolder(view)
    }

    internal class RecentReactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private inner class ReactionsProperty : ObservableProperty<List<Emoji>>(emptyList()) {
        override fun afterChange(property: KProperty<*>, oldValue: List<Emoji>, newValue: List<Emoji>) {
            notifyDataSetChanged()
        }
    }
}
