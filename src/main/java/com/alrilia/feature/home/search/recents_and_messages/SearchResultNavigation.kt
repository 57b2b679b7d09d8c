package com.alrilia.feature.home.search.recents_and_messages

import android.content.Intent
import app.search.SearchViewModel

/** Opens the channel of the message picked on the search screen; a result without one does nothing. */
internal fun SearchViewModel.handleAttachmentActivityResult(data: Intent) {
    data.getStringExtra("EXTRA_CHANNEL_ID")?.let { navigationEvents.tryEmit(it) }
}
