/*
 * Hands each actionable message variant to one MessageActionsCollector until collection ends.
 */
package com.alrilia.feature.threads.ui

import kotlinx.coroutines.flow.Flow
import app.conversation.actions.ActionableMessageVariant

suspend fun Flow<ActionableMessageVariant>.collectActionables(
  fragment: ThreadsFragment,
) = collect(MessageActionsCollector(fragment))
