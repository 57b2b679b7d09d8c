package com.alrilia.feature.search

import app.chat.MentionsAdapter
import app.state.LabeledParcelable
import app.workspace.factories.MentionsRepository
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible

/** The labels of every mentionable user, channel and user group, by id. */
internal val MentionsRepository.mentions
    get() = mentionLabelsFlow

/** Shows the suggestions; every suggestion of the search screen is a mention item. */
internal fun MentionsAdapter.setItems(items: List<Suggestible>) =
    submitList(items.map { it as LabeledParcelable })
