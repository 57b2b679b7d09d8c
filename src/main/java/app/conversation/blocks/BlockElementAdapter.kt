/*
 * Renders the interactive elements of one message as a list of buttons and select menus.
 * getItemViewType turns each block's subtype into a code, onCreateViewHolder builds the matching
 * holder from the adapter's own message and source values, and onBindViewHolder casts the holder
 * back and fills it from the block. Each bound view takes its enabled state from the holder, its
 * bottom margin from whether it is the last row, and a click listener that hands the block to the
 * holder's callback. BlockDiffCallback decides which rows DiffUtil treats as the same.
 */
package app.conversation.blocks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.systemDpToPx
import app.binding.ViewHolderBlockButtonItemBinding
import app.binding.ViewHolderBlockDynamicMenuItemBinding
import app.binding.ViewHolderBlockStaticMenuItemBinding
import app.blocks.adapters.ActionButtonHolder
import app.blocks.adapters.AttachmentHolder
import app.blocks.adapters.ImageMessageHolder
import app.messages.listeners.CallHandler
import ni.ConfirmStyle
import app.richtext.TypedBlock
import app.ui.ViewClicks
import com.alrilia.R
import com.alrilia.feature.conversation.data.SourceType
import com.alrilia.feature.conversation.data.blocks.BlockButton
import com.alrilia.feature.conversation.data.blocks.BlockDynamicSelectMenu
import com.alrilia.feature.conversation.data.blocks.BlockStaticSelectMenu
import com.alrilia.feature.conversation.data.blocks.Option
import com.alrilia.feature.conversation.data.blocks.OptionGroup

/**
 * Every holder it creates receives the same callback, messageId, contextId, sourceType and
 * isInThread, and clicks report the holder's copies of these. Submitting another message's blocks
 * to this instance would therefore still report this messageId.
 */
class BlockElementAdapter(
    val callback: CallHandler,
    val messageId: String,
    val contextId: String?,
    val sourceType: SourceType,
    val isInThread: Boolean,
) : ListAdapter<TypedBlock, RecyclerView.ViewHolder>(BlockDiffCallback) {
    /**
     * These codes must match the cases in onCreateViewHolder. A TypedBlock subtype without a code
     * here gets 0, which onCreateViewHolder rejects.
     */
    override fun getItemViewType(position: Int) =
        when (getItem(position)) {
            is BlockButton -> 1
            is BlockStaticSelectMenu -> 2
            is BlockDynamicSelectMenu -> 3
            // No other block has a view; onCreateViewHolder throws for it.
            else -> 0
        }

    /**
     * Each branch casts to the holder type that onCreateViewHolder built for the same code, so the
     * casts hold only while getItemViewType and onCreateViewHolder stay in step. The item is read
     * at bind time, so a recycled holder always shows the block now at its position.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // With three blocks, itemCount is 3 and only position 2 is last, so only that row gets the
        // extra bottom space.
        val isLast = position == itemCount - 1
        when (val item = getItem(position)) {
            is BlockButton -> {
                val buttonHolder = holder as ActionButtonHolder
                val binding = buttonHolder.binding
                // The enabled flag is read from the holder rather than from the block.
                binding.blockButton.isEnabled = buttonHolder.enabled
                val button = binding.blockButton
                button.text = item.text.text
                // Both branches write the margin because holders are recycled: a holder that was
                // last keeps its 8 dp margin unless it is set back to 0 when bound to an earlier
                // position. The params object is assigned back so the view picks up the change.
                if (isLast) {
                    val params = button.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = 8.systemDpToPx()
                    button.layoutParams = params
                } else {
                    val params = button.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = 0
                    button.layoutParams = params
                }
                // Buttons without a known style use the primary colors.
                when (item.style) {
                    // The first four values go through the holder's color lookup, while the ripple
                    // is passed as a raw resource id. SECONDARY and the danger branch pass 0 in
                    // the second slot where PRIMARY passes a color.
                    ConfirmStyle.PRIMARY ->
                        buttonHolder.applyColors(
                            buttonHolder.color(R.color.white),
                            buttonHolder.color(R.color.buttonColorPrimary),
                            buttonHolder.color(R.color.colorPrimaryDisabled),
                            buttonHolder.color(R.color.button_primary_state),
                            R.color.buttonPrimaryColorRipple,
                        )
                    ConfirmStyle.SECONDARY ->
                        buttonHolder.applyColors(
                            buttonHolder.color(R.color.textColorPrimary),
                            0,
                            buttonHolder.color(R.color.colorSecondaryDisabled),
                            buttonHolder.color(R.color.strokeColor),
                            R.color.buttonSecondaryColorRipple,
                        )
                    // DANGER and DESTRUCTIVE share one look, using the attention color for both
                    // the first and fourth values.
                    ConfirmStyle.DANGER, ConfirmStyle.DESTRUCTIVE ->
                        buttonHolder.applyColors(
                            buttonHolder.color(R.color.textColorAttention),
                            0,
                            buttonHolder.color(R.color.colorDangerDisabled),
                            buttonHolder.color(R.color.textColorAttention),
                            R.color.buttonDangerColorRipple,
                        )
                    else ->
                        buttonHolder.applyColors(
                            buttonHolder.color(R.color.white),
                            buttonHolder.color(R.color.buttonColorPrimary),
                            buttonHolder.color(R.color.colorPrimaryDisabled),
                            buttonHolder.color(R.color.button_primary_state),
                            R.color.buttonPrimaryColorRipple,
                        )
                }
                // The listener is replaced on every bind so it captures this block. It sends the
                // holder's messageId and sourceType, with null as the second argument.
                button.setOnClickListener(
                    ViewClicks.Listener { buttonHolder.callback.onCallRequested(buttonHolder.messageId, null, buttonHolder.sourceType, item) },
                )
            }

            is BlockStaticSelectMenu -> {
                // Code 2 builds an ImageMessageHolder, so the static menu is bound through that
                // type.
                val menuHolder = holder as ImageMessageHolder
                val binding = menuHolder.binding
                if (isLast) {
                    val view = binding.blockButtonStaticMenu
                    val params = view.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = 8.systemDpToPx()
                    view.layoutParams = params
                } else {
                    val view = binding.blockButtonStaticMenu
                    val params = view.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = 0
                    view.layoutParams = params
                }
                binding.blockButtonStaticMenu.isEnabled = menuHolder.enabled
                val button = binding.blockButtonStaticMenu
                // Copying selectedOption into a local lets the null check smart-cast it for the
                // text read below.
                val selectedOption = item.selectedOption
                // Shows the selected option, else the initial one, else a generic label.
                val label =
                    if (selectedOption != null) {
                        selectedOption.text.text
                    } else {
                        // Example: with no selection and an initial OptionGroup holding options A
                        // and B, the button shows A's text. An empty group, a null initial option
                        // or any other type falls back to the static menu label string.
                        when (val initialOption = item.initialOption) {
                            is Option -> initialOption.text.text
                            is OptionGroup ->
                                if (initialOption.options.isNotEmpty()) {
                                    initialOption.options[0].text.text
                                } else {
                                    binding.root.context.getString(R.string.interactive_elements_static_menu_label)
                                }
                            null -> binding.root.context.getString(R.string.interactive_elements_static_menu_label)
                            else -> binding.root.context.getString(R.string.interactive_elements_static_menu_label)
                        }
                    }
                button.text = label
                button.setOnClickListener(
                    ViewClicks.Listener { menuHolder.callback.onCallRequested(menuHolder.messageId, null, menuHolder.sourceType, item) },
                )
            }

            is BlockDynamicSelectMenu -> {
                // Code 3 builds an AttachmentHolder. The dynamic menu repeats the static menu's
                // margin, enabled and label steps on its own view, and it falls back to the same
                // static menu label string.
                val menuHolder = holder as AttachmentHolder
                val binding = menuHolder.binding
                if (isLast) {
                    val view = binding.blockButtonDynamicMenu
                    val params = view.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = 8.systemDpToPx()
                    view.layoutParams = params
                } else {
                    val view = binding.blockButtonDynamicMenu
                    val params = view.layoutParams as ViewGroup.MarginLayoutParams
                    params.bottomMargin = 0
                    view.layoutParams = params
                }
                binding.blockButtonDynamicMenu.isEnabled = menuHolder.enabled
                val button = binding.blockButtonDynamicMenu
                val label =
                    if (item.selectedOption != null) {
                        item.selectedOption.text.text
                    } else {
                        when (val initialOption = item.initialOption) {
                            is Option -> initialOption.text.text
                            is OptionGroup ->
                                if (initialOption.options.isNotEmpty()) {
                                    initialOption.options[0].text.text
                                } else {
                                    binding.root.context.getString(R.string.interactive_elements_static_menu_label)
                                }
                            null -> binding.root.context.getString(R.string.interactive_elements_static_menu_label)
                            else -> binding.root.context.getString(R.string.interactive_elements_static_menu_label)
                        }
                    }
                button.text = label
                button.setOnClickListener(
                    ViewClicks.Listener {
                        // As for the static menu, the click passes the holder's messageId along
                        // with the block.
                        menuHolder.callback.onCallRequested(menuHolder.messageId, null, menuHolder.sourceType, item)
                    },
                )
            }
        }
    }

    /**
     * The inflater is the receiver of with, and each binding is inflated with attachToParent false
     * because RecyclerView attaches the item view itself. Code 0 and any unknown code reach the
     * else branch and throw, so a list may hold only the three block types shown.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = with(LayoutInflater.from(parent.context)) {
        when (viewType) {
            1 ->
                ActionButtonHolder(
                    ViewHolderBlockButtonItemBinding.inflate(this, parent, false),
                    callback,
                    messageId,
                    contextId,
                    sourceType,
                    isInThread,
                )
            2 ->
                ImageMessageHolder(
                    ViewHolderBlockStaticMenuItemBinding.inflate(this, parent, false),
                    callback,
                    messageId,
                    contextId,
                    sourceType,
                    isInThread,
                )
            3 ->
                AttachmentHolder(
                    ViewHolderBlockDynamicMenuItemBinding.inflate(this, parent, false),
                    callback,
                    messageId,
                    contextId,
                    sourceType,
                    isInThread,
                )
            else -> throw IllegalStateException("Attachment not yet implemented")
        }
    }

    /**
     * areItemsTheSame compares whole blocks, so a block whose fields change counts as a different
     * item. DiffUtil then reports a removal and an insertion instead of a change, and
     * areContentsTheSame only sees pairs that are already equal.
     */
    public object BlockDiffCallback : DiffUtil.ItemCallback<TypedBlock>() {
        /**
         * Blocks of different subtypes never match. Any other TypedBlock pair falls back to plain
         * equality.
         */
        override fun areItemsTheSame(
            oldItem: TypedBlock,
            newItem: TypedBlock,
        ) = when (oldItem) {
            is BlockButton -> if (newItem is BlockButton) oldItem == newItem else false
            is BlockStaticSelectMenu -> if (newItem is BlockStaticSelectMenu) oldItem == newItem else false
            is BlockDynamicSelectMenu -> if (newItem is BlockDynamicSelectMenu) oldItem == newItem else false
            else -> oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: TypedBlock,
            newItem: TypedBlock,
        ) = oldItem == newItem
    }
}
