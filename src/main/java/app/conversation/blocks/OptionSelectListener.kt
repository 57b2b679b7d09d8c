/*
 * Single-method callback that receives one Option and no other context.
 */
package app.conversation.blocks

import com.alrilia.feature.conversation.data.blocks.Option

public interface OptionSelectListener {
    public fun onOptionSelected(option: @JvmSuppressWildcards Option)
}
