/*
 * Feeds every emitted reaction list to one ReactionsDialogCollector until collection ends.
 */
package com.alrilia.feature.threads.ui

import kotlinx.coroutines.flow.Flow
import app.recent.reactions.ReactionListItem

suspend fun Flow<List<ReactionListItem>>.collectReactions(
  fragment: ThreadsFragment,
) = collect(ReactionsDialogCollector(fragment))
