/*
 * Routes every emitted pair into one EmojiPickerCollector until collection ends.
 */
package com.alrilia.feature.threads.ui

import kotlinx.coroutines.flow.Flow

suspend fun Flow<Pair<String, String>>.collectEmojiPicks(
  fragment: ThreadsFragment,
) = collect(EmojiPickerCollector(fragment))
