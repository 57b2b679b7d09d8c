package com.alrilia.feature.conversation.data.blocks

import app.workspace.WorkspacePreferences
import com.alrilia.feature.emoji.Emoji
import com.alrilia.feature.emoji.EmojiSkinVariation

/*
 * The names the rich text sections read emojis and the theme by.
 */

internal val Emoji.skinTones: Boolean
    get() = skin_tones

internal val Emoji.skinVariations: List<EmojiSkinVariation>
    get() = skin_variations

internal val WorkspacePreferences.isDarkTheme: Boolean
    get() = isDarkTheme()
