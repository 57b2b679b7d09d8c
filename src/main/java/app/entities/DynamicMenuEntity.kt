/*
 * Holds one menu's choices as a flat options list and/or option groups, either nullable, keyed by
 * workspace, app, trigger and channel.
 */
package app.entities

import com.alrilia.feature.conversation.data.blocks.Option
import com.alrilia.feature.conversation.data.blocks.OptionGroup

data class DynamicMenuEntity(
    val workspaceId: String,
    val appId: String,
    val triggerId: String,
    val channelId: String,
    val onAction: String,
    val options: List<Option>?,
    val optionGroups: List<OptionGroup>?
)
