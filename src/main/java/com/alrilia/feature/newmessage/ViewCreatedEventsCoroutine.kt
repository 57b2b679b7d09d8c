/*
 * Feeds every shared event from the draft view model to ViewEventCollector, and collects nothing
 * when that view model is null.
 */
package com.alrilia.feature.newmessage

internal class ViewCreatedEventsCoroutine(
    private val thisFragment: NewMessageFragment,
) {
    suspend fun invokeSuspend() {
        this.thisFragment.draftViewModel?.sharedEvents?.collect(
            collector = ViewEventCollector(thisFragment = this.thisFragment),
        )
    }
}
