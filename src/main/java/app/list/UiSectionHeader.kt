/*
 * A list row heading a section, keyed by id, with its title, type string, expanded state and
 * optional emoji.
 */
package app.list

import app.callback.EmojiItem

data class UiSectionHeader(
    val id: String,
    val title: String,
    val type: String,
    val isExpanded: Boolean,
    val emoji: EmojiItem?,
) : UiItem
