package com.alrilia.feature.search.results.messages

import app.channels.createFileUrlPreviewIntent

class UrlOpener(private val fragment: MessagesResultFragment) : (String) -> Unit {
    override operator fun invoke(url: String) {
        // Throws if the fragment is not attached to a context.
        fragment.requireContext().createFileUrlPreviewIntent(url = url)
    }
}
