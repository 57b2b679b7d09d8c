/*
 * A no-argument function that forwards the captured document item to the captured holder's
 * onDocumentOpenClick callback.
 */
package feature.search.listeners

import files.preview.DocumentFilePreviewItem

class ListenerDispatchLambda(
    private val binding: FileItemViewHolder,
    private val item: DocumentFilePreviewItem
) : Function0<Unit> {
    override fun invoke() {
        binding.listener.onDocumentOpenClick(item)
    }
}
