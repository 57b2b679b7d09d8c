/*
 * Wraps the fragment's adapter refresh as a no-argument function value.
 */
package com.alrilia.feature.conversation

class RefreshMessagesReference(
    private val fragment: BaseMessagesFragment<*>,
) : Function0<Unit> {

    override fun invoke() {
        fragment.messagesAdapter.refresh()
    }
}
