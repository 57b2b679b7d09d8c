/*
 * A BlockUI variant holding an ordered list of TypedBlock elements.
 */
package message.ui

import app.richtext.TypedBlock

data class BlockActionsUI(
    val elements: List<TypedBlock>
) : BlockUI
