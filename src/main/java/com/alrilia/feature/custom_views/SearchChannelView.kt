/*
 * A compound search input: a chip container of conversation items sits beside a text field, and
 * user actions go to one optional listener as SearchChannelEvent values. Picking a chip sends
 * ChannelSelected. Tapping the container opens the keyboard and sends DeselectAllChannels. Typing
 * goes through SearchTextWatcher as SearchChannelTextChange. Callers push state back with
 * setItems, which rebuilds the chips and resets the field. Events raised before
 * setSearchChannelViewListener is called are dropped, because the listener is still null.
 */
package com.alrilia.feature.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.auth.showKeyboard
import app.binding.ConversationInputBinding
import app.text.SpanStripFilter
import app.text.links.ViewClickListener
import chat.input.SearchChipKeyListener
import com.alrilia.R
import com.alrilia.core.platform.conversation_flexbox.ConversationItem2

class SearchChannelView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, DEFAULT_FLAGS) {

    private val binding: ConversationInputBinding
    /**
     * This is the styled hint. It is shown only while there are no chips; otherwise a single space
     * replaces it.
     */
    private var hintText: String = ""
    private val textWatcher: SearchTextWatcher
    var listener: SearchChannelListener? = null
        private set

    init {
        // The layout is inflated with attachToRoot false and then added by hand, so bind receives
        // the inflated root itself.
        binding = ConversationInputBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.search_channel_view, this, false)
                .also { addView(it) }
        )
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchChannelView)
        textWatcher = SearchTextWatcher(this)
        // Index 0 is the first attribute declared in the SearchChannelView styleable. If that
        // attribute is absent, the hint falls back to an empty string.
        hintText = typedArray.getString(0) ?: ""
        binding.etSearch.hint = hintText
        binding.searchChipContainer.setOnItemSelected {
            listener?.onEvent(SearchChannelEvent.ChannelSelected(item = it))
        }
        binding.searchChipContainer.setOnClickListener(ViewClickListener {
            binding.etSearch.showKeyboard()
            listener?.onEvent(SearchChannelEvent.DeselectAllChannels)
        })
        binding.etSearch.setOnKeyListener(SearchChipKeyListener(binding, this))
        binding.etSearch.filters = arrayOf(SpanStripFilter(1))
        binding.etSearch.addTextChangedListener(textWatcher)
        // The array is recycled only after its last read. It must not be used after this line.
        typedArray.recycle()
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }

    fun setItems(items: List<ConversationItem2>) {
        binding.searchChipContainer.setItems(items.map { it.toChipItem() })

        // The watcher is detached around the clear, so wiping the field does not send an
        // empty-query SearchChannelTextChange.
        binding.etSearch.removeTextChangedListener(textWatcher)
        binding.etSearch.editableText.clear()
        binding.etSearch.addTextChangedListener(textWatcher)

        val hasSelectedItems = items.any { it.isSelected() }

        // With any selected item, the field gets alpha 0: it is invisible but still takes input,
        // and the keyboard is raised for it. With no selection it is fully visible.
        val targetAlpha = if (hasSelectedItems) 0f else 1f
        binding.etSearch.alpha = targetAlpha

        if (hasSelectedItems) {
            binding.etSearch.showKeyboard()
        }
        binding.etSearch.hint = if (items.isEmpty()) hintText else " "
        if (items.isEmpty()) {
            // showKeyboard is called only once the field is laid out with no pending layout.
            // Otherwise it waits for the next layout pass, and the listener removes itself so the
            // keyboard is shown only once.
            if (binding.etSearch.isLaidOut && !binding.etSearch.isLayoutRequested) {
                binding.etSearch.showKeyboard()
            } else {
                binding.etSearch.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v?.removeOnLayoutChangeListener(this)
                        binding.etSearch.showKeyboard()
                    }
                })
            }
        }
    }

    fun setSearchChannelViewListener(searchChannelViewListener: SearchChannelListener) {
        listener = searchChannelViewListener
    }

    sealed class SearchChannelEvent {

        data object RemoveSelectedChannels : SearchChannelEvent()

        data object DeselectAllChannels : SearchChannelEvent()

        data class SearchChannelTextChange(val query: String) : SearchChannelEvent()

        data class ChannelSelected(val item: ConversationItem2) : SearchChannelEvent()
    }

    /**
     * As a fun interface, the listener can be passed as a lambda.
     */
    fun interface SearchChannelListener {
        fun onEvent(event: SearchChannelEvent)
    }
}
