/*
 * Opens a tapped URL in a file preview activity, started from the given fragment.
 */
package com.alrilia.feature.search.results.messages

import app.channel.createFilePreviewIntentFromUrl

class UrlOpener(private val fragment: MessagesResultFragment) : (String) -> Unit {
    override operator fun invoke(url: String) {
        fragment.startActivity(createFilePreviewIntentFromUrl(fragment.requireContext(), url))
    }
}
